// SKELETON stand-in for the vendor library class oracle.sdpinternal.messaging.jms.QueueListener.
package oracle.sdpinternal.messaging.jms;

public interface QueueListener {
}
