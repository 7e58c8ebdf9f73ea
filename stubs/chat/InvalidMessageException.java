/*
 * Sustituto (stub) de chat.InvalidMessageException, de la biblioteca de mensajes que el cliente
 * comparte con su servidor de chat y que no está disponible.
 */
package chat;

/**
 * Se lanza al construir un mensaje con un tipo que su forma no lleva, o con un dato nulo.
 */
public class InvalidMessageException extends Exception {

    public InvalidMessageException(String mensaje) {
        super(mensaje);
    }
}
