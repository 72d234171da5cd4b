/*
 * Satisfies the MessageProducer contract without sending anything: each send only writes a debug
 * log line, and close() does nothing. It implements the raw interface, so one instance accepts
 * keys and payloads of any type.
 */
package oracle.sysman.emaas.cos.mq.kafka.producer;

import java.util.List;

import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NoOpsProducer implements MessageProducer {
    private static final Logger logger = LogManager.getLogger(NoOpsProducer.class);

    @Override
    public void sendMessage(Object key, Object payload) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        // The payload is neither logged nor used.
        logger.debug("NoOps message {}", key);
    }

    @Override
    public void sendMessage(int partition, Object key, Object payload) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        logger.debug("NoOps message {}:{}", key, partition);
    }

    @Override
    public void sendMessage(ProducerRecord message) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        logger.debug("NoOps message {}:{}", message.getKey(), message.getPartition());
    }

    @Override
    public void sendMessages(List messages) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        // Calls size(), so a null list throws NullPointerException even though nothing is sent.
        logger.debug("NoOps message {}:{}", messages, messages.size());
    }

    @Override
    public void close() throws InternalMisConfigurationException {
        //NoOps
    }
}
