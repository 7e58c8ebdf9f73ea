package lantenix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class ThreadedClient {
  
    private static String dir, nick;
    private static int puerto;

    public static void main(String[] args) throws UnknownHostException, IOException {
    // Argumentos: nick, dirección y puerto, en el orden del constructor, que los guarda.
    new ThreadedClient(args[0], args[1], Integer.parseInt(args[2]));
    Socket s = new Socket(dir, puerto);
    InputStream is = s.getInputStream();
    final BufferedReader br = new BufferedReader(new InputStreamReader(is));
    // Echo starts itself from its instance initializer. As a daemon thread it does not keep the
    // JVM alive.
    class Echo extends Thread {
      {
        setDaemon(true);
        start();
      }
      @Override
    public void run() {
        try {
        // readLine returns null once the server closes the connection, and the echo ends there.
        for (String linea; (linea = br.readLine()) != null; )
          System.out.println(linea);
      } catch (IOException e) {}
      }
    }
    new Echo();
    PrintStream ps = new PrintStream(s.getOutputStream());
    BufferedReader teclado =
      new BufferedReader(new InputStreamReader(System.in));
    while (true) {
      // Each keyboard line is sent as one text line. "exit" is sent to the server before
      // System.exit runs; the end of the keyboard input exits without sending anything.
      String q = teclado.readLine(); if (q == null) System.exit(0); ps.println(q);
      if (q.equals("exit")) System.exit(0);
    }
    }
    
    ThreadedClient(String nick, String dir, int puerto){
        // These fields are static, so every instance overwrites the values that main reads.
        this.dir=dir;
        this.puerto=puerto;
        this.nick=nick;
    }
  
}
