package lantenix;

import calvinix.Grafico;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Owns one socket and its object streams. On UnknownHostException or IOException the fields stay
 * null, so getOs, getSocket and getEscucha then return null.
 */
public class Conexion {

    //Clase de tipo conexión que ser utilizará para las diferentes conexiones necesarias en el chat

    static final Color ROJO = new Color(0xFF,0x66,0x66);
    static final Color VERDE = new Color(0x99,0xFF,0x99);

    //Clases que se admiten al leer mensajes del servidor
    private static final ObjectInputFilter FILTRO =
            ObjectInputFilter.Config.createFilter("chat.*;java.lang.*;java.util.*;!*");

    private int id;

    private Socket s;

    private ObjectInputStream is;
    private ObjectOutputStream os;

    private String quien;

    private Grafico gui;
    private Comunicaciones com;

    private Escuchador escucha;

    //Constructor para el objeto conexión principal
    public Conexion(String dir, int puerto, Grafico gui, Comunicaciones com, int id){

        // The main connection leaves com and quien null. com is only handed to the listener.
        this.gui=gui;
        this.id=id;

        //Intentamos crear el socket y los streamings asociados
        try{
            s=new Socket (dir, puerto);

            // The output stream is created first because the ObjectInputStream constructor blocks
            // until it reads the peer's stream header. Creating the input first on both ends would
            // leave both waiting.
            os=new ObjectOutputStream(s.getOutputStream());
            is=new ObjectInputStream(s.getInputStream());
            // The filter is set before the listener makes its first readObject call. It accepts
            // classes in package chat (not its subpackages, since ".*" covers one package),
            // java.lang and java.util. Anything else is rejected by "!*", and readObject throws
            // InvalidClassException, an IOException.
            is.setObjectInputFilter(FILTRO);

            escucha = new Escuchador(id, gui, com, is);

        } catch(UnknownHostException e){
            gui.ponTextoConexion("Host no disponible", ROJO);
        } catch (IOException e){
            gui.ponTextoConexion("Fallo en la conexión", ROJO);
        }
    }

    //Constructor del objeto conexión usado para los chats privados
    public Conexion(String dir, int puerto, Grafico gui, Comunicaciones com, int id, String quien){
        this.gui=gui;
        this.id=id;
        this.com=com;
        // Private chats also keep the other client's nick, which getQuien returns.
        this.quien=quien;

        //Intentamos crear el socket y los streamings asociados
        try{
            s=new Socket(dir, puerto);

            os=new ObjectOutputStream(s.getOutputStream());
            is=new ObjectInputStream(s.getInputStream());
            is.setObjectInputFilter(FILTRO);

            escucha = new Escuchador(id, gui, com, is);

        } catch(UnknownHostException e){
            gui.ponTextoConexion("Host no disponible", ROJO);
        } catch (IOException e){
            gui.ponTextoConexion("Fallo en la conexión", ROJO);
        }

    }

    //Devolvemos el stream de salida de la conexión
    public ObjectOutputStream getOs(){
        return os;
    }

    //Devolvemos el thread de escucha de la conexión
    public Escuchador getEscucha(){
        return escucha;
    }

    //Devolvemos el socket de la conexión
    public Socket getSocket(){
        return s;
    }

    //Devolvemos el destinatario del chat privado
    public String getQuien(){
        return quien;
    }

}
