// Stand-in for the vendor library class oracle.sdpinternal.messaging.jms.JMSMessageReceiver (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.sdpinternal.messaging.jms;

public class JMSMessageReceiver {

    public void release() {
        throw new UnsupportedOperationException("JMSMessageReceiver.release needs the vendor library oracle.sdpinternal.messaging.jms, which is not available here");
    }
}
