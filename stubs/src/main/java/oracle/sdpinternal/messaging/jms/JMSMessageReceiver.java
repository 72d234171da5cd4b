// SKELETON stand-in for the vendor library class oracle.sdpinternal.messaging.jms.JMSMessageReceiver.
package oracle.sdpinternal.messaging.jms;

public class JMSMessageReceiver {
}
