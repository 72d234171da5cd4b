/*
 * Signals a failed consumer rebalance and hands only a reason message to the KafkaException base.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

public class ConsumerRebalanceFailedException extends KafkaException {
	private static final long serialVersionUID = 1L;

	public ConsumerRebalanceFailedException (String reason) { super (reason); }
	
}
