// Stand-in for the vendor messaging class oracle.sdpinternal.messaging.jms.JMSMessageReceiverFactory.
package oracle.sdpinternal.messaging.jms;

import oracle.sdp.messaging.MessagingException;

public class JMSMessageReceiverFactory {
    /**
     * A started receiver for "connectionFactoryJndiName:destinationJndiName", delivering the messages that match the
     * selector to the listener on the given number of sessions.
     */
    public static JMSMessageReceiver create(String name, String selector, QueueListener listener, int threads,
            boolean start) throws MessagingException {
        int colon = name.indexOf(':');
        if (colon < 0) {
            throw new MessagingException("receiver name must be <connection factory>:<destination>: " + name);
        }
        JMSMessageReceiver r = new JMSMessageReceiver(name.substring(0, colon), name.substring(colon + 1), selector,
                listener, Math.max(1, threads));
        if (start) {
            r.start();
        }
        return r;
    }
}
