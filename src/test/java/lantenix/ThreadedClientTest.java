/*
 * Runs lantenix.ThreadedClient as a separate JVM with a nick, host and port, against a
 * ServerSocket owned by the test. The test plays the server through the accepted socket and the
 * user through the process's stdin and stdout. It checks that a server line is printed, that a
 * typed line is sent on, and that "exit" is sent and then ends the process with status 0.
 */
package lantenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ThreadedClientTest {

    @Test
    @Timeout(30)
    void mandaYMuestraLineasHastaExit() throws Exception {
        try (ServerSocket ss = new ServerSocket(0)) {
            // The process uses this JVM's java binary with target/classes, so the compiled classes
            // must already be there. stderr is merged in, so any error text would be what readLine
            // returns.
            Process cliente = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", "target/classes", "lantenix.ThreadedClient", "ana", "127.0.0.1", "" + ss.getLocalPort())
                    .redirectErrorStream(true).start();
            // accept blocks until the client connects. @Timeout(30) bounds the whole test if it
            // never does.
            try (Socket s = ss.accept()) {
                BufferedReader delCliente = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintStream alCliente = new PrintStream(s.getOutputStream(), true);
                BufferedReader pantalla = new BufferedReader(new InputStreamReader(cliente.getInputStream()));
                PrintStream teclado = new PrintStream(cliente.getOutputStream(), true);

                alCliente.println("hola ana");
                assertEquals("hola ana", pantalla.readLine());
                teclado.println("hola servidor");
                assertEquals("hola servidor", delCliente.readLine());
                teclado.println("exit");
                assertEquals("exit", delCliente.readLine());
                // waitFor returns false if the process is still running after 10 seconds.
                assertTrue(cliente.waitFor(10, TimeUnit.SECONDS));
                assertEquals(0, cliente.exitValue());
            }
        }
    }
}
