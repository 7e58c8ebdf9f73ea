/*
 * Sustituto (stub) del servidor de chat con el que habla el cliente (lantenix.Conexion). El
 * servidor original no forma parte del proyecto ni puede conseguirse; éste hace el trabajo real:
 * nicks, lista, mensajes a todos y chats privados, con mensajes chat.ChatProtocol sobre sockets.
 *
 * Uso: java -cp target/classes chat.Servidor [puerto]    (6000 si no se indica)
 */
package chat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Servidor {

    private ServerSocket ss;

    //Conexiones principales de los clientes, por nick
    private Map<String, Cliente> clientes = new LinkedHashMap<>();

    //Conexiones de los privados pedidos que aún no se han aceptado
    private List<Cliente> pendientes = new ArrayList<>();

    public Servidor(int puerto) throws IOException {
        ss = new ServerSocket(puerto);
    }

    //Atiende cada conexión nueva en su propio hilo
    public void atiende() throws IOException {
        while (true) {
            new Cliente(ss.accept()).start();
        }
    }

    public static void main(String[] args) throws IOException {
        new Servidor(args.length > 0 ? Integer.parseInt(args[0]) : 6000).atiende();
    }

    //Copia de las conexiones principales, para escribirles fuera del cerrojo
    private synchronized List<Cliente> todos() {
        return new ArrayList<>(clientes.values());
    }

    private synchronized Vector<String> lista() {
        return new Vector<>(clientes.keySet());
    }

    //Saca de los pendientes el privado que "de" pidió a "para"
    private synchronized Cliente saca(String de, String para) {
        for (Cliente c : pendientes) {
            if (c.nick.equals(de) && c.otro.equals(para)) {
                pendientes.remove(c);
                return c;
            }
        }
        return null;
    }

    //Una conexión de un cliente: la principal o la de un privado
    private class Cliente extends Thread {

        private Socket s;
        private ObjectOutputStream os;

        private String nick;            //En un privado, el nick de quien habla por esta conexión
        private String otro;            //En un privado, el nick del otro cliente
        private boolean privado;
        private volatile Cliente pareja; //En un privado aceptado, la conexión del otro extremo

        Cliente(Socket s) {
            this.s = s;
            setDaemon(true);
        }

        //Las escrituras en una conexión van de una en una
        synchronized void manda(ChatProtocol mensaje) {
            try {
                os.writeObject(mensaje);
                os.flush();
            } catch (IOException e) {
                //La conexión se ha caído: su propio hilo la da de baja
            }
        }

        @Override
        public void run() {
            try {
                os = new ObjectOutputStream(s.getOutputStream());
                ObjectInputStream is = new ObjectInputStream(s.getInputStream());
                while (trata((ChatProtocol) is.readObject())) {
                }
            } catch (Exception e) {
                //Socket cerrado o mensaje no válido: el cliente se va
            }
            try {
                sale();
                s.close();
            } catch (Exception e) {
                //Ya estaba cerrado
            }
        }

        //Trata un mensaje; devuelve false cuando el cliente se va
        boolean trata(ChatProtocol m) throws InvalidMessageException, InappropriateMethodException {
            switch (m.getTipo()) {
            case 0:
                cambiaNick(m.getArg0());
                break;
            case 1:
                pidePrivado(m.getArg0(), m.getArg1());
                break;
            case 2:
                reparte(new ChatProtocol((byte) 2, nick + ": " + m.getArg0()));
                break;
            case 3:
                return false;
            case 4:
                manda(new ChatProtocol((byte) 4, lista()));
                break;
            case 7:
                aceptaPrivado(m.getArg0(), m.getArg1());
                break;
            case 9:
                Cliente pide = saca(m.getArg1(), m.getArg0());
                if (pide != null) pide.manda(m);
                break;
            }
            return true;
        }

        //Un nick libre pasa a esta conexión; si está cogido se contesta con "" en vez del nick
        void cambiaNick(String nuevo) throws InvalidMessageException {
            boolean libre;
            synchronized (Servidor.this) {
                Cliente dueno = clientes.get(nuevo);
                libre = dueno == null || dueno == this;
                if (libre) {
                    clientes.remove(nick);
                    nick = nuevo;
                    clientes.put(nick, this);
                }
            }
            manda(new ChatProtocol((byte) 0, libre ? nuevo : ""));
            if (libre) avisa((byte) 5);
        }

        //Manda a los demás clientes que esta conexión entra (5) o se va (6)
        void avisa(byte tipo) throws InvalidMessageException {
            ChatProtocol aviso = new ChatProtocol(tipo, nick);
            for (Cliente c : todos()) {
                if (c != this) c.manda(aviso);
            }
        }

        //Un texto de un privado va a sus dos extremos; uno de la conexión principal, a todos
        void reparte(ChatProtocol texto) {
            if (privado) {
                manda(texto);
                if (pareja != null) pareja.manda(texto);
            } else if (nick != null) {
                for (Cliente c : todos()) c.manda(texto);
            }
        }

        void pidePrivado(String de, String para) throws InvalidMessageException {
            Cliente destino;
            synchronized (Servidor.this) {
                privado = true;
                nick = de;
                otro = para;
                destino = clientes.get(para);
                if (destino != null) pendientes.add(this);
            }
            if (destino != null) destino.manda(new ChatProtocol((byte) 1, de, para));
            else manda(new ChatProtocol((byte) 9, para, de));
        }

        void aceptaPrivado(String acepta, String pidio) throws InvalidMessageException {
            synchronized (Servidor.this) {
                privado = true;
                nick = acepta;
                otro = pidio;
            }
            pareja = saca(pidio, acepta);
            if (pareja != null) pareja.pareja = this;
            else manda(new ChatProtocol((byte) 9, pidio, acepta));
        }

        //Libera el nick de una conexión principal, o avisa al otro extremo de un privado
        void sale() throws InvalidMessageException {
            boolean principal;
            synchronized (Servidor.this) {
                pendientes.remove(this);
                principal = !privado && nick != null && clientes.remove(nick, this);
            }
            if (principal) avisa((byte) 6);
            if (pareja != null) pareja.manda(new ChatProtocol((byte) 9, nick, otro));
        }
    }
}
