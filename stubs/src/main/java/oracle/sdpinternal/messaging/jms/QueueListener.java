// Stand-in for the vendor library class oracle.sdpinternal.messaging.jms.QueueListener (the library is not available here).
package oracle.sdpinternal.messaging.jms;

public interface QueueListener {
}
