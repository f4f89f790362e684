/*
 * A checked exception that carries only a message and has no cause constructor.
 */
package app.feed;

public final class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
