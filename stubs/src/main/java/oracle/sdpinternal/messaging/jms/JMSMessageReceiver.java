// Stand-in for the vendor messaging class oracle.sdpinternal.messaging.jms.JMSMessageReceiver: consumes a JMS destination
// (connection factory and destination looked up in JNDI) through javax.jms and hands each message to a QueueListener.
package oracle.sdpinternal.messaging.jms;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.sdp.messaging.MessagingException;

public class JMSMessageReceiver {
    private final String factoryName;
    private final String destinationName;
    private final String selector;
    private final QueueListener listener;
    private final int sessions;
    private Connection connection;

    JMSMessageReceiver(String factoryName, String destinationName, String selector, QueueListener listener, int sessions) {
        this.factoryName = factoryName;
        this.destinationName = destinationName;
        this.selector = selector;
        this.listener = listener;
        this.sessions = sessions;
    }

    public synchronized void start() throws MessagingException {
        if (connection != null) {
            return;
        }
        try {
            InitialContext ctx = new InitialContext();
            ConnectionFactory cf = (ConnectionFactory) ctx.lookup(factoryName);
            Destination dest = (Destination) ctx.lookup(destinationName);
            Connection c = cf.createConnection();
            for (int i = 0; i < sessions; i++) {
                Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                MessageConsumer consumer = s.createConsumer(dest, selector);
                consumer.setMessageListener(listener::onMessage);
            }
            c.start();
            connection = c;
        } catch (NamingException | JMSException e) {
            throw new MessagingException("cannot receive from " + factoryName + ":" + destinationName + ": " + e.getMessage(), e);
        }
    }

    /** Stops receiving and closes the connection. */
    public synchronized void release() {
        if (connection != null) {
            try {
                connection.close();
            } catch (JMSException e) {
                // closing only
            } finally {
                connection = null;
            }
        }
    }
}
