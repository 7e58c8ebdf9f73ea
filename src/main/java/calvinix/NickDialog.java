/*
 * Shows a small dialog asking for a nick and passes it to the communications object held by the
 * parent frame. The parent given to the constructor must be a Grafico, because it is cast and
 * later asked for getCom(). Pressing "Conectar" or Enter in the text field runs the same check:
 * non-empty text is sent through cambiaNick and the dialog is disposed, while empty text leaves it
 * open. cogeNick lets other code read the field's current text.
 */
package calvinix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NickDialog extends javax.swing.JDialog {
    
    /**
     * Parent frame, cast in the constructor and used as the source of the Comunicaciones object.
     */
    private Grafico principal;
    /**
     * Fetched from principal each time a nick is confirmed, not at construction, so it is whatever
     * getCom returns at that moment.
     */
    private lantenix.Comunicaciones com;
    
    private  JButton botonConectar; 
    private  JPanel jPanel1; 
    private  JPanel jPanel2; 
    private  JPanel jPanel3; 
    private  JPanel jPanel4; 
    private  JLabel mensajeLabel; 
    private  JLabel nickLabel; 
    private  JTextField nickText; 
    
    public NickDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The cast runs before initComponents, so a parent that is not a Grafico throws
        // ClassCastException before any component is built.
        principal = (Grafico) parent; 
        initComponents(); 
    }   
    
    private void initComponents() {//GEN-BEGIN:initComponents 
        jPanel2 = new JPanel(); 
        botonConectar = new JButton(); 
        jPanel1 = new JPanel(); 
        jPanel3 = new JPanel(); 
        mensajeLabel = new JLabel(); 
        jPanel4 = new JPanel(); 
        nickLabel = new JLabel(); 
        nickText = new JTextField(); 
         
        // Closing from the title bar only disposes the dialog; no nick is sent on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE); 
        setTitle("Conexión"); 
        // Places the dialog at 300,300; the zero width and height are replaced when pack() sizes
        // it.
        setBounds(new java.awt.Rectangle(300, 300, 0, 0)); 
        setMinimumSize(new java.awt.Dimension(150, 70)); 
        setResizable(false); 
        botonConectar.setText("Conectar"); 
        botonConectar.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent evt) { 
                botonConectarActionPerformed(evt); 
            } 
        }); 
         
        jPanel2.add(botonConectar); 
         
        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END); 
         
        jPanel1.setLayout(new java.awt.BorderLayout()); 
         
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT)); 
         
        mensajeLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); 
        mensajeLabel.setForeground(new java.awt.Color(255, 51, 0)); 
        mensajeLabel.setHorizontalAlignment(SwingConstants.CENTER); 
        // The warning text is set at construction and shown from the start; nothing in this class
        // changes or hides it.
        mensajeLabel.setText("Ese Nick está cogido. Piensa otro..."); 
        mensajeLabel.setFocusable(false); 
        mensajeLabel.setHorizontalTextPosition(SwingConstants.CENTER); 
        mensajeLabel.setPreferredSize(new Dimension(210, 14)); 
        jPanel3.add(mensajeLabel); 
         
        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START); 
         
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT)); 
         
        nickLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); 
        nickLabel.setText("Nick:"); 
        // JComponent clamps alignments into the range 0 to 1, so 5.0 is stored as 1.0; FlowLayout
        // does not read alignments in any case.
        nickLabel.setAlignmentX(5.0F); 
        nickLabel.setAlignmentY(5.0F); 
        nickLabel.setFocusable(false); 
        nickLabel.setPreferredSize(new Dimension(70, 14)); 
        jPanel4.add(nickLabel); 
         
        nickText.setPreferredSize(new Dimension(95, 20)); 
        // Enter in the field fires this listener, so typing a nick and pressing Enter confirms it
        // just as the button does.
        nickText.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent evt) { 
                nickTextActionPerformed(evt); 
            } 
        }); 
         
        jPanel4.add(nickText); 
         
        // LINE_START keeps the label and field at their preferred widths on the left instead of
        // stretching them.
        jPanel1.add(jPanel4, java.awt.BorderLayout.LINE_START); 
         
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER); 
        
        pack(); 
    }//GEN-END:initComponents
    
    private void botonConectarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botonConectarActionPerformed 
        // Only the exact empty string is rejected, so a nick made only of spaces passes and is
        // sent as typed.
        if(!nickText.getText().equals("")) { 
            com = principal.getCom(); 
            com.cambiaNick(nickText.getText()); 
            // Disposed only after cambiaNick returns; if that call throws, the dialog stays open
            // with the text intact.
            dispose(); 
        } 
    }//GEN-LAST:event_botonConectarActionPerformed 
    
    /**
     * Same steps as botonConectarActionPerformed. Keep the two in step.
     */
    private void nickTextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nickTextActionPerformed 
        if(!nickText.getText().equals("")) { 
            com = principal.getCom(); 
            com.cambiaNick(nickText.getText()); 
            dispose(); 
        } 
    }//GEN-LAST:event_nickTextActionPerformed 
    
    
       
   
    /**
     * Test entry that uses a new Grafico(0) as parent and ends the JVM when the dialog's window is
     * closed from the title bar.
     */
    public static void main(String args[]) { 
        java.awt.EventQueue.invokeLater(new Runnable() { 
            public void run() { 
                NickDialog dialog = new NickDialog(new Grafico(0), true); 
                dialog.addWindowListener(new java.awt.event.WindowAdapter() { 
                    public void windowClosing(WindowEvent e) { 
                        System.exit(0); 
                    } 
                }); 
                dialog.setVisible(true); 
            } 
        }); 
    } 
    
    
    /** 
     * Método que cogerá el nick introducido. 
     * @return Nick introducido en el NickDialog 
     */ 
    public String cogeNick() { 
        // Returns the text at the moment of the call, or an empty string if nothing has been
        // typed.
        return nickText.getText(); 
    }
}
