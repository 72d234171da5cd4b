// Stand-in for the vendor messaging interface oracle.sdpinternal.messaging.jms.QueueListener: receives queue messages.
package oracle.sdpinternal.messaging.jms;

import javax.jms.Message;

import oracle.sdp.messaging.MessagingException;

public interface QueueListener {
    void onMessage(Message message) throws MessagingException;
}
