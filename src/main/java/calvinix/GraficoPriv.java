/*
 * Builds a Swing window for a private chat: a read-only conversation area between a green
 * connection-status strip above and a program-message strip below, with a typing area and an
 * "Enviar" button along the bottom and a menu bar of Conexión, Opciones and Ayuda. The constructor
 * lays everything out once through initComponents. initComponents ends with pack(), so the frame
 * takes its size from the components' preferred sizes. The send button routes each click to
 * botonEnviarActionPerformed. main opens a standalone instance on the Swing event dispatch thread.
 */
package calvinix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Ventana que muestra un chat privado entre dos usuarios
 */
public class GraficoPriv extends javax.swing.JFrame {
    
    /**
     * Every component field stays null until the constructor runs initComponents, which creates
     * and wires them all.
     */
    private JButton botonEnviar;
    private JMenu menuConexion;
    private JMenu menuOpciones;
    private JMenu menuAyuda;
    private JMenuBar jMenuBar1;
    private JMenuItem menuItemCerrar;
    private JMenuItem menuItemAbout;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator2;
    private JTextField textoConexion;
    private JTextArea textoConversacion;
    private JTextArea textoEnviar;
    private JTextField textoMensaje;
    
    public GraficoPriv() {
        initComponents();
    }
    
    
    private void initComponents() {                        
         jPanel1 = new JPanel();
         jScrollPane1 = new JScrollPane();
         textoEnviar = new JTextArea();
         botonEnviar = new JButton();
         jPanel3 = new JPanel();
         jScrollPane4 = new JScrollPane();
         textoConversacion = new JTextArea();
         textoMensaje = new JTextField();
         textoConexion = new JTextField();
         jMenuBar1 = new JMenuBar();
         menuConexion = new JMenu();
         jSeparator2 = new JSeparator();
         menuItemCerrar = new JMenuItem();
         menuOpciones = new JMenu();
         menuAyuda = new JMenu();
         menuItemAbout = new JMenuItem();

         // DISPOSE_ON_CLOSE releases only this frame and never calls System.exit, so closing the
         // private window leaves the rest of the program running.
         setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
         setTitle("Privado con ");
         // Lower bound of 400x500 pixels; pack() below cannot make the frame smaller than this.
         setMinimumSize(new Dimension(400, 500));
         // BorderLayout with 5-pixel horizontal and vertical gaps between the bottom input panel
         // and the central conversation panel.
         getContentPane().setLayout(new BorderLayout(5, 5));

         // BorderLayout gives a PAGE_END child its preferred height and stretches its width, so 72
         // fixes the height of the input strip while its width follows the frame.
         jPanel1.setPreferredSize(new Dimension(311, 72));
         jPanel1.setLayout(new BorderLayout(5, 0));

         textoEnviar.setColumns(20);
         textoEnviar.setRows(3);
         textoEnviar.setToolTipText("Escribe aquí tu mensaje");
         // With a fixed preferred size, the scroll pane sizes its viewport from 204x70 rather than
         // from the rows and columns set above.
         textoEnviar.setPreferredSize(new Dimension(204, 70));
         jScrollPane1.setViewportView(textoEnviar);

         jPanel1.add(jScrollPane1, BorderLayout.CENTER);

         botonEnviar.setText("Enviar");
         botonEnviar.setToolTipText("Enviar mensaje");
         // BorderLayout ignores maximum sizes; in LINE_END the button gets its preferred width of
         // 100 and is stretched to the panel's full height.
         botonEnviar.setMaximumSize(new Dimension(73, 73));
         botonEnviar.setPreferredSize(new Dimension(100, 50));
         // Anonymous listener that forwards each click to botonEnviarActionPerformed with the
         // original event.
         botonEnviar.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 botonEnviarActionPerformed(evt);
             }
         });
         jPanel1.add(botonEnviar, BorderLayout.LINE_END);

         getContentPane().add(jPanel1, BorderLayout.PAGE_END);

         // A 2-pixel vertical gap separates the status strip, the conversation area and the
         // message strip.
         jPanel3.setLayout(new BorderLayout(0, 2));

         textoConversacion.setColumns(20);
         // Read-only; the user types only in textoEnviar, and this area just displays text.
         textoConversacion.setEditable(false);
         textoConversacion.setRows(5);
         textoConversacion.setPreferredSize(new Dimension(200, 74));
         jScrollPane4.setViewportView(textoConversacion);

         jPanel3.add(jScrollPane4, BorderLayout.CENTER);

         // The same RGB background is reused below for every menu, the separator and both menu
         // items.
         textoMensaje.setBackground(new Color(236, 233, 216));
         textoMensaje.setEditable(false);
         textoMensaje.setText("Has iniciado una conversación privada...");
         textoMensaje.setToolTipText("Mensajes del programa");
         // Not focusable, so Tab moves past both status fields straight to the editable areas.
         textoMensaje.setFocusable(false);
         jPanel3.add(textoMensaje, BorderLayout.PAGE_END);

         textoConexion.setBackground(new Color(153, 255, 153));
         textoConexion.setEditable(false);
         textoConexion.setText("Conectado -> Privado");
         textoConexion.setToolTipText("Estado de la conexión");
         textoConexion.setFocusable(false);
         jPanel3.add(textoConexion, BorderLayout.PAGE_START);

         getContentPane().add(jPanel3, BorderLayout.CENTER);

         menuConexion.setBackground(new Color(236, 233, 216));
         menuConexion.setText("Conexión");

         jSeparator2.setBackground(new Color(236, 233, 216));
         menuConexion.add(jSeparator2);

         menuItemCerrar.setBackground(new Color(236, 233, 216));
         menuItemCerrar.setText("Cerrar Privado");
         menuConexion.add(menuItemCerrar);

         jMenuBar1.add(menuConexion);

         menuOpciones.setBackground(new Color(236, 233, 216));
         menuOpciones.setText("Opciones");
         jMenuBar1.add(menuOpciones);

         menuAyuda.setBackground(new Color(236, 233, 216));
         menuAyuda.setText("Ayuda");

         menuItemAbout.setBackground(new Color(236, 233, 216));
         menuItemAbout.setText("Acerca de...");
         menuAyuda.add(menuItemAbout);

         jMenuBar1.add(menuAyuda);

         setJMenuBar(jMenuBar1);
         // Sets the name that assistive technologies report, which is separate from the window
         // title set above.
         getAccessibleContext().setAccessibleName("MyMessenger");

         // Lays out and sizes the frame from its children's preferred sizes, subject to the
         // minimum size set above.
         pack();
    }                       

    private void botonEnviarActionPerformed(ActionEvent evt) {                                            
               
    }                                           
    
    /**
     * Standalone entry that uses invokeLater so the window is built and shown on the event
     * dispatch thread.
     */
    public static void main(String args[]) {     
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GraficoPriv().setVisible(true);
            }
        });
    }                         
}
