/*
 * Checked exception declared by FairRebalancingController.fairShare; it carries only a message.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

public class TopicNotInitializedException extends Exception {

    public TopicNotInitializedException(String message) { super (message); }
	
}
