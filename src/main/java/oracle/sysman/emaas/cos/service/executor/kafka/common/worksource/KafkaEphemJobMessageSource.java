package oracle.sysman.emaas.cos.service.executor.kafka.common.worksource;

import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.service.executor.StepExecutorResolver;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This reads the ephemeral job consumer's topic instead of the REST step topic. Conversion is
 * inherited unchanged.
 */
public class KafkaEphemJobMessageSource extends KafkaStepMessageSource {
    private static final Logger LOG = LogManager.getLogger(KafkaEphemJobMessageSource.class);

    /**
     * Each instance gets its own resolver, which refills the shared static factory map.
     */
    public KafkaEphemJobMessageSource() {
        this(new StepExecutorResolver());
    }

    protected KafkaEphemJobMessageSource(StepExecutorResolver resolver) {
        super(EMCOSTopicConsumer.EPHEM_JOB_EXECUTOR_CONSUMER, resolver);
    }

}
