package oracle.sysman.emaas.cos.service.executor.kafka.common.worksink;

import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.kafka.common.worksink.EMCOSKafkaWorkSink;

/**
 * Every step is published to the REST step executor topic. The message type is set per step, so
 * consumers can tell step kinds apart.
 */
public class KafkaStepWorkSink<T> extends EMCOSKafkaWorkSink<T> {

    public KafkaStepWorkSink() {
        super(TopicResolver.EMCOSTopic.REST_STEP_EXECUTOR);
    }

    /**
     * For executable steps, the message type is the step type from the step context. Other objects
     * fall back to the parent's rule.
     */
    @Override
    protected String getMessageType(Object obj) {
        if (obj instanceof ExecutableStep) {
            ExecutableStep step = (ExecutableStep) obj;
            return step.getStepContext().getStepType();
        }

        return super.getMessageType(obj);
    }
}
