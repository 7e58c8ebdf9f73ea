/*
 * A dialog that shows a fixed, read-only text block inside a scroll pane, with a standalone main
 * that opens it on its own.
 */
package calvinix;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class About extends JDialog {

    private JScrollPane jScrollPane1;
    private JTextPane textoAcercaDe;
    
    public About(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        textoAcercaDe = new JTextPane();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Acerca de...");
        // Only the location (300,300) matters here; pack() at the end replaces the zero width and
        // height with the text pane's preferred size.
        setBounds(new Rectangle(300, 300, 0, 0));
        getContentPane().setLayout(new FlowLayout());

        textoAcercaDe.setEditable(false);
        textoAcercaDe.setText("\n"+
                           "            TxatxiTxat v2.0\n"+
                           "    Programado por Iker Etxeberria    \n"+
                           "    para la asignatura TAP2008    \n");
        // The pane is read-only and unfocusable, so the text can neither be edited nor take
        // keyboard focus.
        textoAcercaDe.setFocusable(false);
        jScrollPane1.setViewportView(textoAcercaDe);
        getContentPane().add(jScrollPane1);

        pack();
    }

    /**
     * Standalone preview that builds a throwaway parent frame. Closing the dialog here ends the
     * JVM through the added listener, whereas the DISPOSE_ON_CLOSE setting alone only disposes it,
     * as when Grafico opens it.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                About dialog = new About(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
}
