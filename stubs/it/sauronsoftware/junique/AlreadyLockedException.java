/*
 * Stand-in for the JUnique library: thrown when another process holds the lock of an id.
 */
package it.sauronsoftware.junique;

public class AlreadyLockedException extends Exception {

    public AlreadyLockedException(String id) {
        super("Lock already held: " + id);
    }
}
