/*
 * Eager singleton holding one OMCToAPIGwMQConnector, built in the private constructor and shared
 * through getConnector.
 */
package oracle.sysman.emaas.cos.mq;

import oracle.sysman.emaas.cos.mq.impl.OMCToAPIGwMQConnector;

public class OMCtoAPIGwMessageQFactory {
    private static final OMCtoAPIGwMessageQFactory INSTANCE = new OMCtoAPIGwMessageQFactory();

    /**
     * Set once in the private constructor and returned by every getConnector call.
     */
    private final MessageQConnector connector;

    private OMCtoAPIGwMessageQFactory() {
        connector = newConnector();
    }

    public static OMCtoAPIGwMessageQFactory getInstance() {
        return INSTANCE;
    }


    private <K, T> MessageQConnector<K, T> newConnector(){
        return new OMCToAPIGwMQConnector();
    }

    public <K, T> MessageQConnector<K, T> getConnector(){
        return connector;
    }
}
