// Stand-in for the vendor library class oracle.sdpinternal.messaging.jms.JMSMessageReceiverFactory (the library is not available here).
package oracle.sdpinternal.messaging.jms;

public class JMSMessageReceiverFactory {
}
