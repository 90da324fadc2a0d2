/*
 * Stand-in for the JUnique library: the handler type that JUnique.acquireLock takes. The program
 * passes null and sends no messages between instances.
 */
package it.sauronsoftware.junique;

public interface MessageHandler {

    String handle(String message);
}
