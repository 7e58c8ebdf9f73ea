package calvinix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lantenix.Comunicaciones;

/**
 * Pide los parámetros necesarios para realizar la conexión al servidor:
 * Nick, puerto y dirección del servidor.
 */
public class ConnectDialog extends JDialog {
    
    /**
     * Owner window handed to Comunicaciones. It is set by casting the constructor's Frame, so any
     * owner that is not a Grafico throws ClassCastException before the widgets are built.
     */
    private Grafico principal;
    
    private JLabel dirLabel;

    private JTextField dirText;

    private JButton botonConectar;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel3;

    private JPanel jPanel4;

    private JPanel jPanel5;

    private JLabel nickLabel;

    private JTextField nickText;

    private JLabel puertoLabel;

    private JTextField puertoText;

    public ConnectDialog(Frame parent, boolean modal) {
        super(parent, modal);
        principal=(Grafico)parent;
        initComponents();
    }

    private void initComponents() {

        jPanel2 = new JPanel();
        botonConectar = new JButton();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        nickLabel = new JLabel();
        nickText = new JTextField();
        jPanel4 = new JPanel();
        puertoLabel = new JLabel();
        puertoText = new JTextField();
        jPanel5 = new JPanel();
        dirLabel = new JLabel();
        dirText = new JTextField();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Conexión");
        // These bounds only place the dialog at (300,300). pack() recomputes the size, and the
        // minimum size keeps it at least 150x70.
        setBounds(new Rectangle(300, 300, 150, 70));
        setMinimumSize(new Dimension(150, 70));
        setResizable(false);

        botonConectar.setText("Conectar");
        botonConectar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botonConectarActionPerformed(evt);
            }
        });
        jPanel2.add(botonConectar);

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        // Rows are placed by BorderLayout position rather than creation order: nick at PAGE_START,
        // address in CENTER, port at PAGE_END. On screen the order reads Nick, Dirección, Puerto.
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        nickLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); 
        nickLabel.setText("Nick:");
        nickLabel.setAlignmentX(5.0F);
        nickLabel.setAlignmentY(5.0F);
        nickLabel.setFocusable(false);
        // Each label gets the same 70-pixel preferred width, so the three fields line up in their
        // left-aligned rows.
        nickLabel.setPreferredSize(new Dimension(70, 14));
        jPanel3.add(nickLabel);

        nickText.setMinimumSize(new Dimension(67, 20));
        nickText.setPreferredSize(new Dimension(95, 20));
        // Enter in the nick field submits just like the button. The address and port fields have
        // no action listener.
        nickText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nickTextActionPerformed(evt);
            }
        });
        jPanel3.add(nickText);

        jPanel1.add(jPanel3, BorderLayout.PAGE_START);

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        puertoLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); 
        puertoLabel.setText("Puerto:");
        puertoLabel.setFocusable(false);
        puertoLabel.setPreferredSize(new Dimension(70, 14));
        jPanel4.add(puertoLabel);

        puertoText.setText("6000");
        puertoText.setPreferredSize(new Dimension(95, 20));
        jPanel4.add(puertoText);

        jPanel1.add(jPanel4, BorderLayout.PAGE_END);

        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

        dirLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); 
        dirLabel.setText("Dirección:");
        dirLabel.setFocusable(false);
        dirLabel.setPreferredSize(new Dimension(70, 14));
        jPanel5.add(dirLabel);

        dirText.setText("127.0.0.1");
        dirText.setMinimumSize(new Dimension(95, 20));
        dirText.setPreferredSize(new Dimension(95, 20));
        jPanel5.add(dirText);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Submits only when the nick is non-empty; a blank nick leaves the dialog open with no
     * message. The address is passed exactly as typed. An empty or non-numeric port makes
     * Integer.parseInt throw NumberFormatException before Comunicaciones is built, so the dialog
     * also stays open in that case.
     */
    private void botonConectarActionPerformed(ActionEvent evt) {
        if (!nickText.getText().equals("")){
            new Comunicaciones(nickText.getText(),
                               dirText.getText (),
                               Integer.parseInt(puertoText.getText()),
                               principal);
            // dispose runs only after the Comunicaciones constructor returns, so whatever that
            // constructor does with principal happens while this dialog is still showing.
            dispose();
        }
    }

    /**
     * Same check and construction as botonConectarActionPerformed, triggered by Enter in the nick
     * field; any change to validation or parameters has to be made in both.
     */
    private void nickTextActionPerformed(ActionEvent evt) {
        if (!nickText.getText().equals("")){
            new Comunicaciones(nickText.getText(),
                               dirText.getText(),
                               Integer.parseInt(puertoText.getText()),
                               principal);
            dispose();
        }
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Preview entry point. It builds a Grafico(0) owner that is never made visible,
                // and the added listener exits the JVM when the dialog is closed.
                ConnectDialog dialog = new ConnectDialog(new Grafico(0), true);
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
