/*
 * Asks the user whether to accept a private conversation with quien and reports the answer through
 * the Comunicaciones given to the constructor. "Sí" calls aceptarPrivado and "No" calls
 * rechazarPrivado, each with quien, and then disposes the dialog. The title-bar close is ignored,
 * so in normal use the dialog closes only through one of the two buttons. The parent frame must be
 * a Grafico because of the cast in the constructor.
 */
package calvinix;

import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrivateDialog extends javax.swing.JDialog {
    
    private Grafico gui;
    private lantenix.Comunicaciones com;
    /**
     * Package-private name of the other user; it fills the question text and is passed back to com
     * on either answer.
     */
    String quien;
    
    public PrivateDialog(java.awt.Frame parent, boolean modal, String quien, lantenix.Comunicaciones com) {
        super(parent, modal);
        this.quien = quien;
        this.com = com;
        // A parent that is not a Grafico throws ClassCastException here, before initComponents
        // runs.
        gui = (Grafico) parent;
        initComponents();
        // Set after initComponents because textoPregunta is created there. The "\n" splits the
        // question across the two rows set below. A null quien shows as "null".
        textoPregunta.setText("¿Quieres mantener una conversación\nprivada con " + quien + "?");
    }
     
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        siButton = new JButton();
        noButton = new JButton();
        jPanel2 = new JPanel();
        textoPregunta = new JTextArea();
        
        // Ignoring the close box means the dialog cannot be dismissed without sending an answer to
        // com.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Inicio Privado");
        setBounds(new java.awt.Rectangle(300, 300, 0, 0));
        setMinimumSize(new java.awt.Dimension(220, 33));
        setResizable(false);
        // Centred flow with 15-pixel horizontal gaps between the two buttons.
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER,15,5));
        
        siButton.setText("Sí");
        siButton.setPreferredSize(new java.awt.Dimension(45, 30));
        siButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siButtonActionPerformed(evt);
            }
        });
        
        jPanel1.add(siButton);
        
        noButton.setText("No");
        noButton.setPreferredSize(new java.awt.Dimension(50, 30));
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });
        
        jPanel1.add(noButton);
        
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);
        
        textoPregunta.setBackground(new java.awt.Color(236, 233, 216));
        textoPregunta.setColumns(20);
        textoPregunta.setEditable(false);
        textoPregunta.setRows(2);
        textoPregunta.setAutoscrolls(false);
        textoPregunta.setFocusable(false);
        // Because the area is not opaque, the panel behind shows through and the background colour
        // set above is not painted.
        textoPregunta.setOpaque(false);
        jPanel2.add(textoPregunta);
        
        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);
        
        pack();
    }//GEN-END:initComponents
    
    private void noButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noButtonActionPerformed
        // The refusal is sent before disposing; if rechazarPrivado throws, the dialog stays open.
        com.rechazarPrivado(quien);
        this.dispose();
    }//GEN-LAST:event_noButtonActionPerformed
    
    private void siButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siButtonActionPerformed
        // The acceptance is sent before disposing; if aceptarPrivado throws, the dialog stays
        // open.
        com.aceptarPrivado(quien);
        this.dispose();
    }//GEN-LAST:event_siButtonActionPerformed
    
     
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Test entry with null quien and com. The dialog ignores the close box, but
                // windowClosing still reaches this listener, whose System.exit ends the run.
                PrivateDialog dialog = new PrivateDialog(new Grafico(0), true, null, null);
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
     * Declared after their use, but initComponents assigns every one of them before the
     * constructor or any handler reads it.
     */
    private  JButton noButton;
    private  JButton siButton;
    private  JPanel jPanel1;
    private  JPanel jPanel2;
    private  JTextArea textoPregunta;
}
