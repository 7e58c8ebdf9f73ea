/*
 * Builds and drives the chat client window: a conversation log, a compose area with Enviar, a
 * participant list with Privado, two status fields and the Conexión, Opciones and ? menus. One
 * class serves both the main window (id 0) and private conversation windows (non-zero id), which
 * habilitaPrivado strips down. User actions are forwarded to the Comunicaciones in com: sending
 * and leaving pass this window's id, while Desconectar and the list refresh pass a fixed 0. Public
 * pon*, habilita* and addTexto methods let outside code update the display. com stays null until
 * ponComunicaciones is called, and only the Salir and close paths check for that.
 */
package calvinix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import lantenix.Comunicaciones;

/**
 * Ventana principal del cliente.
 */
public class Grafico extends JFrame {
    
    /**
     * Connection used by every handler that talks to the server. It is null until
     * ponComunicaciones is called, and only menuItemSalirActionPerformed and windowClosing test it
     * before use.
     */
    private Comunicaciones com;
    private int id; // identificador (0=Cliente principal, otro=Privado)

    private JButton botonEnviar;
    private JButton botonPrivado;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JSeparator jSeparator1;
    private JList listaInvitados;
    private JMenu menuAyuda;
    private JMenu menuConexion;
    private JMenuItem menuItemAbout;
    private JMenuItem menuItemAyuda;
    private JMenuItem menuItemConectar;
    private JMenuItem menuItemDesconectar;
    private JMenuItem menuItemGuarda;
    private JMenuItem menuItemPideLista;
    private JMenuItem menuItemSalir;
    private JSeparator menuItemSeparador1;
    private JMenu menuOpciones;
    private JTextField textoConexion;
    private JTextArea textoConversacion;
    private JTextArea textoEnviar;
    private JTextField textoMensaje;

    //Constructor
    public Grafico(int id) {
        initComponents();
        // id is assigned after the widgets are built. initComponents never reads it, so this order
        // does not matter.
        this.id = id;
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        textoEnviar = new JTextArea();
        botonEnviar = new JButton();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jSeparator1 = new JSeparator();
        botonPrivado = new JButton();
        jScrollPane5 = new JScrollPane();
        listaInvitados = new JList<String>();
        jPanel3 = new JPanel();
        jScrollPane4 = new JScrollPane();
        textoConversacion = new JTextArea();
        textoMensaje = new JTextField();
        textoConexion = new JTextField();
        jMenuBar1 = new JMenuBar();
        menuConexion = new JMenu();
        menuItemConectar = new JMenuItem();
        menuItemDesconectar = new JMenuItem();
        menuItemSeparador1 = new JSeparator();
        menuItemSalir = new JMenuItem();
        menuOpciones = new JMenu();
        menuItemGuarda = new JMenuItem();
        menuItemPideLista = new JMenuItem();
        menuAyuda = new JMenu();
        menuItemAyuda = new JMenuItem();
        menuItemAbout = new JMenuItem();

        // The close button runs windowClosing, which leaves as Salir does. habilitaPrivado
        // switches private windows to DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                Grafico.this.windowClosing(evt);
            }
        });
        setTitle("TxatxiTxat");
        // Only the location is meaningful. pack() replaces the zero size, and the 400x500 minimum
        // stops the window from shrinking below that.
        setBounds(new Rectangle(250, 100, 0, 0));
        setMinimumSize(new Dimension(400, 500));
        getContentPane().setLayout(new BorderLayout(5, 5));

        jPanel1.setLayout(new BorderLayout(5,0));

        textoEnviar.setColumns(1);
        textoEnviar.setRows(5);
        textoEnviar.setToolTipText("Escribe aquí tu mensaje");
        textoEnviar.setAutoscrolls(false);
        jScrollPane1.setViewportView(textoEnviar);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        botonEnviar.setText("Enviar");
        botonEnviar.setToolTipText("Enviar mensaje");
        botonEnviar.setMaximumSize(new Dimension(73, 73));
        botonEnviar.setPreferredSize(new Dimension(100, 50));
        botonEnviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botonEnviarActionPerformed(evt);
            }
        });
        jPanel1.add(botonEnviar, BorderLayout.LINE_END);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        jPanel2.setPreferredSize(new Dimension(100, 254));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout(0, 5));

        jSeparator1.setMinimumSize(new Dimension(10, 10));
        jSeparator1.setPreferredSize(new Dimension(50, 150));
        jPanel4.add(jSeparator1, BorderLayout.PAGE_END);

        botonPrivado.setText("Privado");
        botonPrivado.setToolTipText("Iniciar conversación privada");
        botonPrivado.setPreferredSize(new Dimension(101, 23));
        botonPrivado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botonPrivadoActionPerformed(evt);
            }
        });
        jPanel4.add(botonPrivado, BorderLayout.CENTER);

        jPanel2.add(jPanel4, BorderLayout.PAGE_END);

        listaInvitados.setToolTipText("Lista de participantes");
        listaInvitados.setPreferredSize(new Dimension(70, 96));
        jScrollPane5.setViewportView(listaInvitados);

        jPanel2.add(jScrollPane5, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.LINE_END);

        jPanel3.setLayout(new BorderLayout(0, 2));

        textoConversacion.setColumns(20);
        // The log is read-only; text reaches it only through addTexto.
        textoConversacion.setEditable(false);
        textoConversacion.setRows(5);
        textoConversacion.setToolTipText("Aquí aparece la conversación que estás manteniendo con los participantes");
        textoConversacion.setAlignmentX(1.0F);
        textoConversacion.setAlignmentY(1.0F);
        textoConversacion.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jScrollPane4.setViewportView(textoConversacion);
        textoConversacion.getAccessibleContext().setAccessibleDescription(null);

        jPanel3.add(jScrollPane4, BorderLayout.CENTER);

        textoMensaje.setEditable(false);
        textoMensaje.setText("Sin conexión");
        textoMensaje.setToolTipText("Mensajes del programa");
        textoMensaje.setFocusable(false);
        textoMensaje.setOpaque(false);
        jPanel3.add(textoMensaje, BorderLayout.PAGE_END);

        // The red background marks the disconnected state. ponTextoConexion replaces both text and
        // colour, and menuItemDesconectarActionPerformed restores this same red.
        textoConexion.setBackground(new Color(255, 102, 102));
        textoConexion.setEditable(false);
        textoConexion.setText("Todavía no estás conectado");
        textoConexion.setToolTipText("Estado de la conexión");
        textoConexion.setFocusable(false);
        jPanel3.add(textoConexion, BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        menuConexion.setBackground(new Color(236, 233, 216));
        menuConexion.setText("Conexión");

        menuItemConectar.setBackground(new Color(236, 233, 216));
        menuItemConectar.setText("Conectar");
        menuItemConectar.setOpaque(false);
        menuItemConectar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConectarActionPerformed(evt);
            }
        });
        menuConexion.add(menuItemConectar);

        menuItemDesconectar.setBackground(new Color(236, 233, 216));
        menuItemDesconectar.setText("Desconectar");
        menuItemDesconectar.setOpaque(false);
        menuItemDesconectar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemDesconectarActionPerformed(evt);
            }
        });
        menuConexion.add(menuItemDesconectar);

        menuItemSeparador1.setBackground(new Color(236, 233, 216));
        menuConexion.add(menuItemSeparador1);

        menuItemSalir.setBackground(new Color(236, 233, 216));
        menuItemSalir.setText("Salir");
        menuItemSalir.setOpaque(false);
        menuItemSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemSalirActionPerformed(evt);
            }
        });
        menuConexion.add(menuItemSalir);

        jMenuBar1.add(menuConexion);

        menuOpciones.setBackground(new Color(236, 233, 216));
        menuOpciones.setText("Opciones");

        menuItemGuarda.setText("Guardar Convesación");
        menuItemGuarda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemGuardaActionPerformed(evt);
            }
        });
        menuOpciones.add(menuItemGuarda);

        menuItemPideLista.setText("Actualizar lista de participantes");
        // Starts disabled and is turned on only by habilitaPideLista(true). Desconectar turns it
        // off again.
        menuItemPideLista.setEnabled(false);
        menuItemPideLista.setOpaque(false);
        menuItemPideLista.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemPideListaActionPerformed(evt);
            }
        });
        menuOpciones.add(menuItemPideLista);

        jMenuBar1.add(menuOpciones);

        menuAyuda.setBackground(new Color(236, 233, 216));
        menuAyuda.setText("?");

        menuItemAyuda.setText("Ayuda");
        menuItemAyuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAyudaActionPerformed(evt);
            }
        });
        menuAyuda.add(menuItemAyuda);

        menuItemAbout.setBackground(new Color(236, 233, 216));
        menuItemAbout.setText("Acerca de...");
        menuItemAbout.setOpaque(false);
        menuItemAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAboutActionPerformed(evt);
            }
        });
        menuAyuda.add(menuItemAbout);

        jMenuBar1.add(menuAyuda);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * "Enviar"
     */
    private void botonEnviarActionPerformed(ActionEvent evt) {
        // Sends the whole compose text, even when empty, tagged with this window's id, so the main
        // window and every private window share one Comunicaciones. The compose area is not
        // cleared here. The button is disabled by habilitaConectar(true), which main calls at
        // start-up, until habilitaConectar(false) re-enables it.
        com.mandaMensaje(textoEnviar.getText(), id);
    }

    /**
     * "Privado"
     */
    private void botonPrivadoActionPerformed(ActionEvent evt) {
        // getSelectedValue is null when nothing is selected, which shows a hint instead of sending
        // a request. Otherwise the selected entry's toString is passed on.
        if (listaInvitados.getSelectedValue()!=null){
            com.peticionPrivado(listaInvitados.getSelectedValue().toString());
        } else {
            ponTextoMensaje("Selecciona algún participante");
        }
    }

    /**
     * "Menú Conexión Conectar"
     */
    private void menuItemConectarActionPerformed(ActionEvent evt) {
        // The dialog is modal, so setVisible blocks here until ConnectDialog disposes itself after
        // creating a Comunicaciones, or until the user closes it.
        new ConnectDialog(this,true).setVisible(true);
    }
    
    /**
     * "Menú Conexión Salir"
     */
    private void menuItemSalirActionPerformed(ActionEvent evt) {
        // Follows the same steps as windowClosing: notify com, if one is set, that this window is
        // leaving. Then exit the JVM for the main window (id 0), or just dispose a private one.
        if (com!=null) com.salir(id);
        if (id==0) System.exit (0);
        else { // Privado
            dispose();
        }
    }

    /**
     * "Menú ? Acerca de..."
     */
    private void menuItemAboutActionPerformed(ActionEvent evt) {
        // Modal, so this handler returns only after the About dialog is closed.
        new About(this,true).setVisible(true);
    }

    /**
     * "Menú Conexion Desconectar"
     */
    private void menuItemDesconectarActionPerformed(ActionEvent evt) {
        // Always sends 0, the main window's id, whatever this window's id is; habilitaPrivado
        // hides this item in private windows. The rest resets the display to the disconnected
        // state: empty list, red status field, Conectar enabled, list refresh disabled. com is
        // kept, not set back to null.
        com.salir(0);
        listaInvitados.setListData(new Vector());
        textoConexion.setBackground(new Color(255,102,102));
        textoConexion.setText("No estás conectado");
        textoMensaje.setText("Desconectado");
        habilitaConectar(true);
        habilitaPideLista(false);
    }

    /**
     * "Menú Opciones Pide Lista de Participantes"
     */
    private void menuItemPideListaActionPerformed(ActionEvent evt) {
        // Requests the list under id 0. The item is reachable only after habilitaPideLista(true)
        // has enabled it.
        com.pideLista(0);
    }

    /**
     * "Menú Opciones Guarda Conversación"
     */
    private void menuItemGuardaActionPerformed(ActionEvent evt) {
        doSave();
    }

    /**
     * "Menú ? Ayuda"
     */
    private void menuItemAyudaActionPerformed(ActionEvent evt) {
        showPDF();
    }

    /**
     * Método main. Lanza la aplicación.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The main window gets id 0, which makes Salir and the close button end the whole
                // program.
                Grafico principal = new Grafico(0);
                principal.setVisible(true);
                // Starts in the disconnected state (Conectar on; compose area, Enviar, Privado and
                // Desconectar off), so no control that dereferences com is usable yet.
                principal.habilitaConectar(true);
            }
        });
    }

    /**
     * Pone el texto de "Mensaje de conexion" y su color.
     */
    public void ponTextoConexion(String cadena,Color color){
        textoConexion.setText(cadena);
        // The colour is applied together with the text, so callers set both in one call. The
        // disconnected state uses Color(255,102,102).
        textoConexion.setBackground(color);
    }
    
    /**
     * Pone el texto de "Mensaje del propio programa"
     */
    public void ponTextoMensaje(String cadena){
        textoMensaje.setText(cadena);
    }

    /**
     * Pone el texto de "Escribe tu mensaje aqui"
     */
    public void ponTextoEnviar(String cadena){
        textoEnviar.setText(cadena);
    }

    /**
     * Actualiza en pantalla la lista de participantes
     */
    public void ponLista(Vector v){
        // Replaces the list's model with a new one built from v. Swapping the model clears any
        // current selection, so Privado needs a fresh pick afterwards.
        listaInvitados.setListData(v);
    }

    /**
     * Habilita/Deshabilita la opcion de conectar
     */
    public void habilitaConectar(boolean b){
        // b=true means disconnected: Conectar enabled, and Desconectar, compose area, Enviar and
        // Privado disabled. b=false flips each of them. The list-refresh item is handled
        // separately by habilitaPideLista.
        menuItemConectar.setEnabled(b);
        menuItemDesconectar.setEnabled(!b);
        textoEnviar.setEnabled(!b);
        botonEnviar.setEnabled(!b);
        botonPrivado.setEnabled(!b);
    }

    /**
     * Habilita/Desahabilita la opcion de Pedir Lista de participantes
     * @param b
     */
    public void habilitaPideLista(boolean b){
        menuItemPideLista.setEnabled(b);
    }

    /**
     * Establece la clase de Comunicaciones a la ventana principal
     * @param com
     */
    public void ponComunicaciones(Comunicaciones com){
        // Must run before any handler other than Salir or the close path touches com; those
        // handlers dereference it without a null check.
        this.com=com;
    }

    /**
     * Añade una linea de texto en la Conversación
     * @param cadena
     */
    public void addTexto(String cadena) {
        // A newline is appended after every string, so a string that already ends in one leaves an
        // empty line in the log.
        textoConversacion.append(cadena+"\n");
    }

    /**
     * Getter
     * @return Comunicaciones com
     */
    public Comunicaciones getCom(){
        // Returns null until ponComunicaciones has been called.
        return com;
    }
    
    /**
     * Oculta los controles principales y hace que al cerrar se libere la ventana.
     */
    public void habilitaPrivado(){
        // Hides everything tied to the shared session (participant list, Privado, list refresh,
        // Conectar, Desconectar), leaving the log, compose area, Enviar and the renamed Cerrar
        // Privado. id is not changed here; the window must have been built with a non-zero id, or
        // Cerrar Privado and closing will exit the program.
        botonPrivado.setVisible(false);
        listaInvitados.setVisible(false);
        menuItemPideLista.setVisible(false);
        jSeparator1.setVisible(false);
        menuItemConectar.setVisible(false);
        menuItemDesconectar.setVisible(false);
        menuItemSalir.setText("Cerrar Privado");
        textoMensaje.setText("Conectado...");
        // The window listener still runs windowClosing before this default operation, so a private
        // window is disposed either way.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * Cierra la conexión y la ventana; si es la principal, sale del programa.
     */
    public void windowClosing(WindowEvent e) {
        // Passes this window's id to salir. While com is still null the call is skipped, so
        // closing before connecting just exits or disposes.
        if (com != null) com.salir(id);
        if (id == 0) System.exit(0);
        else {dispose();} // Privado
    }

    /**
     * Avisa de que no se encuentra el archivo ayuda.pdf
     */
    public void showPDF(){
        // Only shows the notice; no file is looked up.
        javax.swing.JOptionPane.showMessageDialog(this, "Archivo ayuda.pdf no encontrado");
    }

    /**
     * Guarda la Conversación a un fichero elegido por el usuario.
     */
    private void doSave() {

        // The chooser opens in the process's current working directory.
        JFileChooser fd = new JFileChooser(".");
        fd.setDialogTitle("Guardar conversación como...");
        // Crear un filtro
        FileFilter filtroTxt =
                createFileFilter("Archivos de texto TXT", true, "txt");
        // Añadir el filtro
        fd.addChoosableFileFilter(filtroTxt);
        int action = fd.showSaveDialog(this);

        // Cancel, closing the chooser, or a chooser error all return without writing anything.
        if (action != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The file is used exactly as chosen; no .txt extension is appended even when the TXT
        // filter is active.
        File file = fd.getSelectedFile();

        // Comprobar si el fichero ya existe
        if (file.exists()) {
            action = JOptionPane.showConfirmDialog(this,
                    "¿Reemplazar archivo existente?");
            // showConfirmDialog offers Yes, No and Cancel. Only Yes overwrites; any other answer,
            // including closing the prompt, abandons the save.
            if (action != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Escribir fichero en el disco
        try {
            // FileWriter truncates an existing file and encodes the text with the platform default
            // charset.
            PrintWriter out = new PrintWriter(new FileWriter(file));
            out.print(textoConversacion.getText());

            // PrintWriter swallows I/O errors; checkError flushes and reports them. Throwing here
            // sends a write failure to the same message box as a failure to open the file.
            if (out.checkError()) {
                throw new IOException("Error al escribir al archivo.");
            }

            out.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this,"Lo siento, ha ocurrido un error:\n" +
                    e.getMessage());
        }

    }

    private FileFilter createFileFilter(String description,
            boolean showExtensionInDescription,
            String... extensions) {
        // Example: ("Archivos de texto TXT", true, "txt") yields the description "Archivos de
        // texto TXT (.txt)". With false, the description is passed to FileNameExtensionFilter
        // unchanged.
        if (showExtensionInDescription) {
            description =
                    createFileNameFilterDescriptionFromExtensions(
                    description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }

    private String createFileNameFilterDescriptionFromExtensions(
            String description,
            String[] extensions) {
        // A null description yields only the bracketed list, e.g. "(.txt)". extensions must have
        // at least one element, because extensions[0] is read unconditionally and an empty array
        // throws ArrayIndexOutOfBoundsException.
        String fullDescription = (description == null) ? "(" :
            description + " (";
        // aniadir todas las extensiones a la descripcion del filtro
        fullDescription += "." + extensions[0];
        // Any further extensions are comma-separated: {"txt","log"} gives "(.txt, .log)".
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }
        fullDescription += ")";
        return fullDescription;
    }

}
