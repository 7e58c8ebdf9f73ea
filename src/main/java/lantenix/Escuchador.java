package lantenix;

import chat.ChatProtocol;
import chat.InappropriateMethodException;

import calvinix.Grafico;
import calvinix.NickDialog;
import calvinix.PrivateDialog;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * There is one thread per connection. It starts itself in the constructor, so run may begin before
 * the creating Conexion has stored it in escucha.
 */
public class Escuchador extends Thread {
    
    //Clase Escuchador para leer el tráfico en una conexión del chat
    
    static final Color ROJO = new Color(0xFF,0x66,0x66);
    static final Color VERDE = new Color(0x99,0xFF,0x99); 
    
    private int id;
    
    private ObjectInputStream is;
    
    private Grafico gui;
    private Comunicaciones com;
    
    private ChatProtocol mensaje;
    
    public Escuchador(int id, Grafico gui, Comunicaciones com, ObjectInputStream is){
        
        //Guardamos datos en el escuchador
        this.gui=gui;
        this.com=com;
        this.is=is;
        this.id=id;
        
        //Inicializamos el escuchador
        start();
        
    }
    
    @Override
    public void run(){
        
        //Leemos mensajes del servidor
        try{
            
            // The loop only ends through an exception. The catch blocks report to gui and the
            // thread finishes.
            do {
                
                mensaje = (ChatProtocol) is.readObject();
                
                // Types without a case, such as 3 or 7, are read and dropped.
                switch(mensaje.getTipo()){
                    
                //Nos aseguramos de que sea posible usar ese nick en concreto
                case 0:
                    // The server echoes the nick on success. Any other value is reported as the
                    // nick being taken.
                    if(com.getNick().equals(mensaje.getArg0())){
                        gui.ponTextoMensaje("Conectado...");
                        gui.ponTextoConexion("Estás conectado como " + com.getNick(), VERDE);
                        // Uses this listener's id, so the list is requested on the same connection
                        // the reply came from.
                        com.pideLista(id);

                    } else {
                        gui.ponTextoMensaje("El nick está cogido");
                        new NickDialog(gui, true).setVisible(true);
                    }
                    break;
                
                //Caso de inicio de un privado, se pregunta al cliente si quiere serlo
                case 1:
                    new PrivateDialog(gui, true, mensaje.getArg0(), com).setVisible(true);
                    break;                    
                    
                //Caso de recibir un mensaje de otro cliente
                case 2:
                    gui.addTexto(mensaje.getArg0());
                    break; 
                    
                //Caso de recibir la lista de clientes conectados
                case 4:
                    gui.ponLista(mensaje.getVect());
                    break;
                    
                //Cuando un cliente se acaba de conectar
                case 5:
                    gui.addTexto(">>> " + mensaje.getArg0() + " ha entrado...");
                    // The sleep blocks this thread, so nothing else on this connection is read for
                    // 500 ms. An interrupt ends the loop through InterruptedException.
                    sleep(500);
                    com.pideLista(id);
                    break;
                
                //Cuando un cliente se acaba de desconectar
                case 6:
                    gui.addTexto("<<< " + mensaje.getArg0() + " se va...");
                    // Same pause as above, here for 1000 ms.
                    sleep(1000);
                    com.pideLista(id);
                    break;
                    
                //Privado cancelado
                case 9:
                    gui.ponTextoMensaje(mensaje.getArg0() + " no quiere hablar contigo");
                    gui.ponTextoConexion("Privado con " + mensaje.getArg0() + " interrumpido", ROJO);
                    gui.habilitaConectar(true);
                    break;
                    
                }
                
            }
            
            while(true);
            
        } catch (IOException e){
            gui.ponTextoMensaje("Error de conexión");
        } catch (ClassNotFoundException e){
            gui.ponTextoMensaje("Error001");
        } catch (InappropriateMethodException e){
            gui.ponTextoMensaje("IME");
        } catch (InterruptedException e){
            gui.ponTextoMensaje("Estoy esperando...");
        }
    }
    
}
