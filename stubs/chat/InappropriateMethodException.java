/*
 * Sustituto (stub) de chat.InappropriateMethodException, de la biblioteca de mensajes que el
 * cliente comparte con su servidor de chat y que no está disponible.
 */
package chat;

/**
 * Se lanza al pedir a un mensaje un dato que su tipo no lleva.
 */
public class InappropriateMethodException extends Exception {

    public InappropriateMethodException(String mensaje) {
        super(mensaje);
    }
}
