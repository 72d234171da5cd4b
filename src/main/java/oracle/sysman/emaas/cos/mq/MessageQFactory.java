/*
 * Eager singleton that stores one DefaultMQConnector when INSTANCE is built; getConnector returns
 * that shared one, while newConnector builds a fresh connector on each call.
 */
package oracle.sysman.emaas.cos.mq;

import oracle.sysman.emaas.cos.mq.impl.DefaultMQConnector;

public class MessageQFactory {
	private static final MessageQFactory INSTANCE = new MessageQFactory();

	private static MessageQConnector connector;

	private MessageQFactory() {
		connector = newConnector();
	}

	public static MessageQFactory getInstance() {
		return INSTANCE;
	}


	public static <K, T> MessageQConnector<K, T> newConnector(){
		return new DefaultMQConnector();
	}

	public static <K, T> MessageQConnector<K, T> getConnector(){
		return connector;
	}
}
