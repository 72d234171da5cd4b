// Stand-in for the vendor event-notification class oracle.eons.ONS: a connection to the notification network (none can be
// made here, see ONSFactory).
package oracle.eons;

public abstract class ONS {
    public abstract Subscriber createSubscriber(String subscription, String clientName, java.util.Properties properties,
            Object callback);

    public abstract void shutdown();
}
