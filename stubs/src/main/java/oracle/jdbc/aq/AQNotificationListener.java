// Stand-in for the vendor JDBC queueing listener oracle.jdbc.aq.AQNotificationListener.
package oracle.jdbc.aq;

import java.util.EventListener;

public interface AQNotificationListener extends EventListener {
    void onAQNotification(AQNotificationEvent event);
}
