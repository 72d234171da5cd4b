// Stand-in for the vendor event-notification class oracle.eons.Subscriber: receives the notifications it subscribed to.
package oracle.eons;

public abstract class Subscriber {
    /** Waits for the next notification (blocking when asked to), or returns null. */
    public abstract MessageNotification receive(boolean block);

    /** Waits at most the given milliseconds for the next notification, or returns null. */
    public abstract MessageNotification receive(long timeoutMillis);

    public abstract void close();
}
