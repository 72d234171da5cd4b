// SKELETON stand-in for the vendor library class oracle.sdpinternal.messaging.jms.JMSMessageReceiverFactory.
package oracle.sdpinternal.messaging.jms;

public class JMSMessageReceiverFactory {
}
