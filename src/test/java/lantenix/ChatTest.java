/*
 * Runs real client windows against a chat.Servidor that each test starts on a free port in a
 * daemon thread, then waits with espera for the labels, lists and windows that each server reply
 * should produce. The helpers build on one another: abre opens a window and submits its
 * ConnectDialog, conecta also waits for the connected label, and pidePrivado drives a private
 * request from ana to beto. Clicks go through pulsa without waiting, because they may open modal
 * dialogs, and every component read goes through enSwing.
 */
package lantenix;

import static calvinix.PruebaSwing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import calvinix.ConnectDialog;
import calvinix.Grafico;
import calvinix.NickDialog;
import calvinix.PrivateDialog;
import chat.Servidor;

/**
 * Clientes reales, con sus ventanas, contra el servidor de chat en un puerto libre.
 */
class ChatTest {

    private int puerto;
    private Servidor servidor;

    @BeforeEach
    void arrancaServidor() throws Exception {
        // Binding port 0 gets a free port number. The socket is closed before new Servidor so that
        // the server can bind that same port.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        servidor = new Servidor(puerto);
        // atiende never returns on its own. Its IOException comes from accept once a test closes
        // the server's listening socket, and is dropped. The thread is a daemon so it does not
        // keep the JVM running.
        Thread hilo = new Thread(() -> {
            try {
                servidor.atiende();
            } catch (IOException e) {
            }
        });
        hilo.setDaemon(true);
        hilo.start();
    }

    @AfterEach
    void cierra() throws Exception {
        cierraTodas();
    }

    //Abre una ventana principal como Grafico.main y se conecta con Conexión > Conectar
    private Grafico abre(String nick) throws Exception {
        Grafico g = enSwing(() -> {
            // The window is built and shown on the Swing thread. Connect is enabled by hand, as
            // the initial state that GraficoTest checks.
            Grafico principal = new Grafico(0);
            principal.setVisible(true);
            principal.habilitaConectar(true);
            return principal;
        });
        pulsa(g, "menuItemConectar");
        // Filtering by owner picks the dialog of this window, not one opened for another window in
        // the same test.
        ConnectDialog dialogo = ventana(ConnectDialog.class, d -> d.getOwner() == g);
        escribe(dialogo, "nickText", nick);
        // The port is typed as text, like a user would.
        escribe(dialogo, "puertoText", "" + puerto);
        pulsa(dialogo, "botonConectar");
        return g;
    }

    private Grafico conecta(String nick) throws Exception {
        Grafico g = abre(nick);
        // abre alone does not wait for the connection. conecta waits until the server has
        // confirmed the nick, so later steps see a registered client.
        espera(nick + " conectado", () -> texto(g, "textoConexion").equals("Estás conectado como " + nick));
        return g;
    }

    /**
     * The model is copied into a Vector so that toString yields text like "[ana, beto]". The order
     * comes from the server, which keeps nicks in a LinkedHashMap in order of connection.
     */
    private static String lista(Grafico g) throws Exception {
        JList<?> lista = campo(g, "listaInvitados");
        ListModel<?> modelo = lista.getModel();
        Vector<Object> nicks = new Vector<>();
        for (int i = 0; i < modelo.getSize(); i++) nicks.add(modelo.getElementAt(i));
        return nicks.toString();
    }

    private static void esperaTexto(Grafico g, String componente, String parte) throws Exception {
        espera(parte, () -> texto(g, componente).contains(parte));
    }

    //ana pide un privado a beto con Privado, y beto contesta en PrivateDialog
    private void pidePrivado(Grafico ana, Grafico beto, String respuesta) throws Exception {
        // ana connected first, so index 1 is beto once this list is complete.
        espera("beto en la lista", () -> lista(ana).equals("[ana, beto]"));
        enSwing(() -> { ((JList<?>) campo(ana, "listaInvitados")).setSelectedIndex(1); return null; });
        pulsa(ana, "botonPrivado");
        // respuesta names the button field of beto's PrivateDialog: "siButton" to accept or
        // "noButton" to refuse.
        pulsa(ventana(PrivateDialog.class, d -> d.getOwner() == beto), respuesta);
    }

    private static Grafico privado(String con) throws Exception {
        // Private chats are Grafico windows told apart only by their title.
        return ventana(Grafico.class, g -> g.getTitle().equals("Privado con " + con));
    }

    @Test
    void conectarMuestraLaListaYElAvisoDeEntrada() throws Exception {
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        espera("lista de ana", () -> lista(ana).equals("[ana, beto]"));
        espera("lista de beto", () -> lista(beto).equals("[ana, beto]"));
        esperaTexto(ana, "textoConversacion", ">>> beto ha entrado...");
    }

    @Test
    void sinServidorSeCierraElDialogoYSePuedeVolverAConectar() throws Exception {
        ((ServerSocket) campo(servidor, "ss")).close();
        // The server's listening socket was just closed, so this connection is refused. The dialog
        // must close, the label must report the failure and Connect must be usable again.
        Grafico ana = abre("ana");
        espera("diálogo cerrado", () -> Arrays.stream(Window.getWindows()).noneMatch(
                w -> w instanceof ConnectDialog && w.isShowing()));
        assertEquals("Fallo en la conexión", texto(ana, "textoConexion"));
        assertTrue(enSwing(() -> ((JMenuItem) campo(ana, "menuItemConectar")).isEnabled()));
    }

    @Test
    void unNickCogidoSeCambiaEnNickDialog() throws Exception {
        conecta("ana");
        // The server answers a nick that is taken with an empty nick. The window is then expected
        // to report it and open a NickDialog owned by it, whose new nick registers that same
        // connection as beto.
        Grafico otro = abre("ana");
        esperaTexto(otro, "textoMensaje", "El nick está cogido");
        NickDialog dialogo = ventana(NickDialog.class, d -> d.getOwner() == otro);
        escribe(dialogo, "nickText", "beto");
        pulsa(dialogo, "botonConectar");
        esperaTexto(otro, "textoConexion", "Estás conectado como beto");
        espera("lista", () -> lista(otro).equals("[ana, beto]"));
    }

    @Test
    void unMensajeLlegaATodosYVaciaElAreaDeEnvio() throws Exception {
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        // The server prefixes the sender's nick and sends the text to every main connection, the
        // sender included, so ana also sees "ana: hola".
        escribe(ana, "textoEnviar", "hola");
        pulsa(ana, "botonEnviar");
        esperaTexto(ana, "textoConversacion", "ana: hola");
        esperaTexto(beto, "textoConversacion", "ana: hola");
        assertEquals("", texto(ana, "textoEnviar"));
    }

    @Test
    void actualizarListaLaPideDeNuevo() throws Exception {
        Grafico ana = conecta("ana");
        espera("lista", () -> lista(ana).equals("[ana]"));
        // A raw empty Vector clears the list on the client only. It shows "[ana]" again only if
        // menuItemPideLista really asks the server for the list.
        enSwing(() -> { ana.ponLista(new Vector()); return null; });
        pulsa(ana, "menuItemPideLista");
        espera("lista actualizada", () -> lista(ana).equals("[ana]"));
    }

    @Test
    void unPrivadoAceptadoLlevaLosMensajesALasDosVentanas() throws Exception {
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        // On acceptance the server pairs beto's new connection with ana's pending one, and a
        // private text goes to both ends. So each side's window must show beto's line.
        pidePrivado(ana, beto, "siButton");
        Grafico privadoDeAna = privado("beto");
        Grafico privadoDeBeto = privado("ana");
        escribe(privadoDeBeto, "textoEnviar", "secreto");
        pulsa(privadoDeBeto, "botonEnviar");
        esperaTexto(privadoDeAna, "textoConversacion", "beto: secreto");
        esperaTexto(privadoDeBeto, "textoConversacion", "beto: secreto");
    }

    @Test
    void unPrivadoRechazadoSeAvisaAQuienLoPidio() throws Exception {
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        // When beto refuses, the server passes the type 9 reply to ana's pending private
        // connection. Each side is expected to show its own notice.
        pidePrivado(ana, beto, "noButton");
        Grafico privadoDeAna = privado("beto");
        esperaTexto(privadoDeAna, "textoMensaje", "beto no quiere hablar contigo");
        esperaTexto(beto, "textoMensaje", "Has cerrado un privado con ana");
    }

    @Test
    void unPrivadoQueNoSePuedeAbrirNoDescuadraElSiguiente() throws Exception {
        Grafico ana = conecta("ana");
        conecta("beto");
        espera("beto en la lista", () -> lista(ana).equals("[ana, beto]"));
        ((ServerSocket) campo(servidor, "ss")).close();
        enSwing(() -> { ((JList<?>) campo(ana, "listaInvitados")).setSelectedIndex(1); return null; });
        pulsa(ana, "botonPrivado");
        pulsa(ana, "botonPrivado");
        espera("dos privados", () -> Arrays.stream(Window.getWindows()).filter(
                w -> w.isShowing() && w instanceof Grafico
                        && ((Grafico) w).getTitle().equals("Privado con beto")).count() == 2);
    }

    //Cierra el privado de beto, por el menú o por el botón de cerrar, y ana lo ve cortado
    private void cierraPrivado(boolean conMenu) throws Exception {
        // Closing beto's side ends its connection. The server's sale then sends type 9 to the
        // paired connection, which ana's private window must show as interrupted.
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        pidePrivado(ana, beto, "siButton");
        Grafico privadoDeAna = privado("beto");
        Grafico privadoDeBeto = privado("ana");
        if (conMenu) {
            pulsa(privadoDeBeto, "menuItemSalir");
        } else {
            // This is the event a title-bar close produces. It is posted with invokeLater so the
            // test thread does not wait for the close handler.
            EventQueue.invokeLater(() -> privadoDeBeto.dispatchEvent(
                    new WindowEvent(privadoDeBeto, WindowEvent.WINDOW_CLOSING)));
        }
        esperaTexto(privadoDeAna, "textoConexion", "Privado con beto interrumpido");
    }

    @Test
    void cerrarPrivadoAvisaAlOtroLado() throws Exception {
        cierraPrivado(true);
    }

    @Test
    void elBotonDeCerrarDeUnPrivadoAvisaAlOtroLado() throws Exception {
        cierraPrivado(false);
    }

    @Test
    void desconectarVuelveAlEstadoInicialYLosDemasLoVen() throws Exception {
        Grafico ana = conecta("ana");
        Grafico beto = conecta("beto");
        // When beto leaves, the server frees the nick and sends type 6 to the others. ana must
        // show the notice and drop beto from the list.
        pulsa(beto, "menuItemDesconectar");
        esperaTexto(beto, "textoConexion", "No estás conectado");
        esperaTexto(ana, "textoConversacion", "<<< beto se va...");
        espera("lista sin beto", () -> lista(ana).equals("[ana]"));
    }
}
