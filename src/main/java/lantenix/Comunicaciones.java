package lantenix;

import chat.ChatProtocol;
import chat.InvalidMessageException;

import calvinix.Grafico;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

/**
 * Index i in ventanas and conexiones refers to the same chat: 0 is the main window and server
 * connection, and each private chat takes the next index. The field id holds the index the next
 * private chat will get.
 */
public class Comunicaciones {
        
    //Funciones para gestionar las acciones relacionadas con la conexión del chat
    
    static final Color ROJO = new Color(0xFF,0x66,0x66);
    static final Color VERDE = new Color(0x99,0xFF,0x99);
    
    private String nick;
    private String dir;
    private int puerto;
    private int id;
    
    private Grafico gui;
    
    private Vector<Grafico> ventanas;
    private Vector<Conexion> conexiones;
    
    public Comunicaciones(String nick, String dir, int puerto, Grafico principal){
        
        //Guardamos los datos de interés en la clase
        this.nick=nick;
        this.dir=dir;
        this.puerto=puerto;
        
        //Guardamos la interfaz gráfica en un vector
        ventanas=new Vector();
        ventanas.add(principal);
        
        //Creamos el primer objeto de conexión con el servidor
        conexiones=new Vector();
        // The connection is stored before pideNick is called, because the listener answers a
        // confirmed nick by calling pideLista(0), which looks it up in conexiones.
        conexiones.add(new Conexion(dir, puerto, ventanas.elementAt(0), this, 0));
        // Without a server Conexion has already shown the failure, and the window stays
        // disconnected so that Conectar can be tried again.
        if (conexiones.elementAt(0).getOs() == null) return;
        // After this, id is 1, the slot for the first private chat.
        id++;
        
        //Mandamos la solicitud de conexión al servidor
        pideNick(nick, 0);
        
        //Guardamos en la interfaz las comunicaciones
        principal.ponComunicaciones(this);
        
        //Ajustamos los botones en la interfaz
        principal.habilitaConectar(false);
        principal.habilitaPideLista(true);
    }
    
    public String getNick(){
        return nick;
    }
    
    //Permite cambiar el nick en una sesión activa del chat
    public void cambiaNick(String nick){
        this.nick=nick;
        // A nick change is always requested on the main connection, index 0.
        pideNick(nick, 0);
    }
    
    //Manda al servidor la solicitud para crear un nuevo cliente con el nick solicitado
    public void pideNick(String nick, int id){
        
        //Mandamos al servidor el nuevo nick solicitado
        try{
            // Type 0 carries the requested nick. The parameter id shadows the field and picks both
            // the connection and the window.
            conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 0, nick));
            conexiones.elementAt(id).getOs().flush();
        } catch (IOException e){
            ventanas.elementAt(id).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(id).ponTextoConexion("Invalid Message", ROJO);
        }
    }
    
    //Solicita al servidor la lista de clientes conectados
    public void pideLista(int id){
        
        //Mandamos al servidor la orden de mandar la lista
        try {
            conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 4));
            conexiones.elementAt(id).getOs().flush();
        } catch (IOException e){
            ventanas.elementAt(id).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(id).ponTextoConexion("Invalid Message", ROJO);
        }
    }
    
    //Enviar petición para un privado
    public void peticionPrivado(String quien){
        
        //Preparamos el nuevo chat privado
        nuevoPrivado(quien);
        
        //Mandamos la petición al otro cliente
        try {
            // nuevoPrivado has just added a connection at index id, so the request goes out on the
            // new private connection. id advances even when the request can't be sent, because the
            // window and the connection are already in the vectors.
            // A private connection that could not be opened is reported as a failed send.
            if (conexiones.elementAt(id).getOs() == null) throw new IOException("Sin conexión");
            conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 1, nick, quien));
            conexiones.elementAt(id).getOs().flush();
        } catch (IOException e){
            ventanas.elementAt(0).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(0).ponTextoConexion("Invalid Message", ROJO);
        } finally {
            id++;
        }
    }
    
    //Cuando el destinario de la petición acepta hablar
    public void aceptarPrivado(String quien){
        
        //Preparamos el nuevo chat privado
        nuevoPrivado(quien);
        
        //Mandamos la notificación de aceptación al otro cliente
        try {
            // Same as peticionPrivado, with type 7 as the acceptance.
            if (conexiones.elementAt(id).getOs() == null) throw new IOException("Sin conexión");
            conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 7, nick, quien));
            conexiones.elementAt(id).getOs().flush();
        } catch (IOException e){
            ventanas.elementAt(0).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(0).ponTextoConexion("Invalid Message", ROJO);
        } finally {
            id++;
        }
    }
    
    //Cuando el destinario de la petición rechaza hablar
    public void rechazarPrivado(String quien){
        
        //Mandamos la notificación de rechazo al otro cliente
        try {
            // Rejecting creates no private chat, so the reply goes through the main connection and
            // id is left unchanged.
            conexiones.elementAt(0).getOs().writeObject(new ChatProtocol((byte) 9, nick, quien));
            conexiones.elementAt(0).getOs().flush();
            ventanas.elementAt(0).ponTextoMensaje("Has cerrado un privado con " + quien);
        } catch (IOException e){
            ventanas.elementAt(0).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(0).ponTextoConexion("Invalid Message", ROJO);
        }
    }
    
    //Mandar un mensaje a otro cliente
    public void mandaMensaje(String texto, int id){
        
        //Mandamos el mensaje
        try{
            conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 2, texto));
            conexiones.elementAt(id).getOs().flush();
            // This runs only when the write and flush did not throw.
            ventanas.elementAt(id).ponTextoEnviar("");
        } catch (IOException e){
            ventanas.elementAt(id).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(id).ponTextoConexion("Invalid Message", ROJO);
        }
    }
    
    //Crear y activar un nuevo chat privado
    public void nuevoPrivado(String quien){
        
        //Creamos una nueva ventana gráfica
        ventanas.add(new Grafico(id));
        // The window appended just above sits at position id only while id equals the vector size.
        ventanas.elementAt(id).habilitaPrivado();
        
        //Creamos el nuevo objeto de conexión con el servidor
        conexiones.add(new Conexion(dir, puerto, ventanas.elementAt(id), this, id, quien));
        
        //Damos información al usuario
        ventanas.elementAt(0).ponTextoMensaje("Iniciado privado con " + quien);
        ventanas.elementAt(id).ponTextoConexion("Privado con " + quien, VERDE);
        
        //Guardamos las comunicaciones en la nueva ventana
        ventanas.elementAt(id).ponComunicaciones(this);
        
        //Ponemos visible la nueva ventana
        ventanas.elementAt(id).setVisible(true);
        ventanas.elementAt(id).setTitle("Privado con " + quien);
    }
    
    //Orden de salir del chat
    public void salir(int id){
        
        //Cerramos la sesión cliente
        try{
            if(conexiones.elementAt(id).getOs() != null) {
                // Type 3 is written before the socket is closed, so it is sent while the
                // connection is still open.
                conexiones.elementAt(id).getOs().writeObject(new ChatProtocol((byte) 3));
                conexiones.elementAt(id).getSocket().close();
            }
            else {
                ventanas.elementAt(0).ponTextoConexion("pues no", ROJO);
            }
        } catch (IOException e){
            ventanas.elementAt(id).ponTextoConexion("Fallo en la conexión", ROJO);
        } catch (InvalidMessageException e){
            ventanas.elementAt(id).ponTextoConexion("Invalid Message", ROJO);
        }
    }
    
}
