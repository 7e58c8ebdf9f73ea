package calvinix;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/**
 * Ayudas de las pruebas para manejar las ventanas como un usuario, en el hilo de Swing.
 */
public class PruebaSwing {

    //Lee un campo privado de una ventana (sus componentes)
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object o, String nombre) throws Exception {
        Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static <T> T enSwing(Callable<T> c) throws Exception {
        if (EventQueue.isDispatchThread()) return c.call();
        FutureTask<T> tarea = new FutureTask<>(c);
        EventQueue.invokeAndWait(tarea);
        return tarea.get();
    }

    //Espera hasta 10 s a que la condición se cumpla en el hilo de Swing
    public static void espera(String que, Callable<Boolean> condicion) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (enSwing(condicion)) return;
            Thread.sleep(50);
        }
        fail("No llega: " + que);
    }

    //Espera una ventana visible de esa clase que cumpla la condición
    public static <T extends Window> T ventana(Class<T> clase, Predicate<T> condicion) throws Exception {
        Object[] hallada = new Object[1];
        espera(clase.getSimpleName(), () -> {
            for (Window w : Window.getWindows()) {
                if (clase.isInstance(w) && w.isShowing() && condicion.test(clase.cast(w))) hallada[0] = w;
            }
            return hallada[0] != null;
        });
        return clase.cast(hallada[0]);
    }

    //Pulsa un botón o una opción de menú sin esperar, porque puede abrir un diálogo modal
    public static void pulsa(Object ventana, String boton) throws Exception {
        AbstractButton b = campo(ventana, boton);
        EventQueue.invokeLater(b::doClick);
    }

    public static String texto(Object ventana, String componente) throws Exception {
        JTextComponent t = campo(ventana, componente);
        return enSwing(t::getText);
    }

    public static void escribe(Object ventana, String componente, String texto) throws Exception {
        JTextComponent t = campo(ventana, componente);
        enSwing(() -> { t.setText(texto); return null; });
    }

    public static void cierraTodas() throws Exception {
        enSwing(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }
}
