// Stand-in for the vendor JDBC queueing event oracle.jdbc.aq.AQNotificationEvent; a queue notification.
package oracle.jdbc.aq;

import java.util.EventObject;

public abstract class AQNotificationEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public enum EventType { REGULAR, DEREG }

    protected AQNotificationEvent(Object source) {
        super(source);
    }

    public abstract EventType getEventType();

    public abstract String getQueueName();
}
