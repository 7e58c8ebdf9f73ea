/*
 * Sustituto (stub) de chat.ChatProtocol, el mensaje de la biblioteca que el cliente comparte con
 * su servidor de chat y que no está disponible. Viaja serializado por los sockets del chat.
 */
package chat;

import java.io.Serializable;
import java.util.Vector;

/**
 * Mensaje del chat: su tipo y sus datos.
 * 0 nick, 1 petición de privado, 2 texto, 3 salir, 4 lista, 5 entra un cliente, 6 se va un
 * cliente, 7 privado aceptado, 9 privado rechazado o cortado.
 */
public class ChatProtocol implements Serializable {

    private byte tipo;
    private String arg0;
    private String arg1;
    private Vector<String> vect;

    //Mensajes sin datos: 3 salir, 4 pedir la lista
    public ChatProtocol(byte tipo) throws InvalidMessageException {
        compruebaTipo(tipo, true, 3, 4);
        this.tipo = tipo;
    }

    //Mensajes con un texto: 0 nick, 2 texto, 5 entra, 6 se va
    public ChatProtocol(byte tipo, String arg0) throws InvalidMessageException {
        compruebaTipo(tipo, arg0 != null, 0, 2, 5, 6);
        this.tipo = tipo;
        this.arg0 = arg0;
    }

    //Mensajes de privado (quien lo manda, el otro): 1 petición, 7 aceptado, 9 rechazado
    public ChatProtocol(byte tipo, String arg0, String arg1) throws InvalidMessageException {
        compruebaTipo(tipo, arg0 != null && arg1 != null, 1, 7, 9);
        this.tipo = tipo;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    //Respuesta del servidor con la lista de clientes: 4
    public ChatProtocol(byte tipo, Vector<String> v) throws InvalidMessageException {
        compruebaTipo(tipo, v != null, 4);
        this.tipo = tipo;
        this.vect = v;
    }

    private static void compruebaTipo(byte tipo, boolean completo, int... validos)
            throws InvalidMessageException {
        if (!completo) {
            throw new InvalidMessageException("Falta un dato en el mensaje de tipo " + tipo);
        }
        for (int valido : validos) {
            if (tipo == valido) {
                return;
            }
        }
        throw new InvalidMessageException("El tipo " + tipo + " no va en esta forma de mensaje");
    }

    public byte getTipo() {
        return tipo;
    }

    public String getArg0() throws InappropriateMethodException {
        return dato(arg0, "arg0");
    }

    public String getArg1() throws InappropriateMethodException {
        return dato(arg1, "arg1");
    }

    public Vector<String> getVect() throws InappropriateMethodException {
        return dato(vect, "vect");
    }

    private <T> T dato(T valor, String nombre) throws InappropriateMethodException {
        if (valor == null) {
            throw new InappropriateMethodException("El mensaje de tipo " + tipo + " no lleva " + nombre);
        }
        return valor;
    }
}
