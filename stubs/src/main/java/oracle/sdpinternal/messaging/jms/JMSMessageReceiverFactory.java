// Stand-in for the vendor library class oracle.sdpinternal.messaging.jms.JMSMessageReceiverFactory (the library is not available here).
package oracle.sdpinternal.messaging.jms;

public class JMSMessageReceiverFactory {

    public static oracle.sdpinternal.messaging.jms.JMSMessageReceiver create(String a0, String a1, Object a2, int a3, boolean a4) {
        throw new UnsupportedOperationException("JMSMessageReceiverFactory.create needs the vendor library oracle.sdpinternal.messaging.jms, which is not available here");
    }
}
