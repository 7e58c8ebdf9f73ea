/*
 * Checks the main chat window and the other windows that can be started on their own through their
 * main methods. It drives them with the PruebaSwing helpers, which read private components by
 * reflection and run every read on the Swing thread. After each test, cierra disposes every
 * window, so a window left over from one test cannot be matched by ventana in the next test.
 */
package calvinix;

import static calvinix.PruebaSwing.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GraficoTest {

    @AfterEach
    void cierra() throws Exception {
        cierraTodas();
    }

    @Test
    void arrancaSinConexionConSoloConectarHabilitado() throws Exception {
        Grafico.main(new String[0]);
        // Polls until a showing Grafico exists, so the checks do not depend on when main gets it
        // on screen.
        Grafico g = ventana(Grafico.class, w -> true);
        // All four enabled flags are read in one Swing call, so they describe the same moment.
        assertEquals(List.of(true, false, false, false), enSwing(() -> List.of(
                ((Component) campo(g, "menuItemConectar")).isEnabled(),
                ((Component) campo(g, "menuItemDesconectar")).isEnabled(),
                ((Component) campo(g, "botonEnviar")).isEnabled(),
                ((Component) campo(g, "botonPrivado")).isEnabled())));
        assertEquals("Todavía no estás conectado", texto(g, "textoConexion"));
    }

    @Test
    void losMainsDePruebaAbrenSuVentana() throws Exception {
        for (Class<? extends Window> clase : List.of(ConnectDialog.class, NickDialog.class,
                PrivateDialog.class, GraficoPriv.class)) {
            // Because main is static, invoke takes null as its target. The empty array is cast to
            // Object so that it is passed as the single String[] argument and is not spread out as
            // the varargs list.
            clase.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            Window w = ventana(clase, v -> true);
            // Each window is disposed before the next class is started.
            enSwing(() -> { w.dispose(); return null; });
        }
    }
}
