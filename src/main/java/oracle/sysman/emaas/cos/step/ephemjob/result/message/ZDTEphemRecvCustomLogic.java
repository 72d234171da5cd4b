package oracle.sysman.emaas.cos.step.ephemjob.result.message;

import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.service.executor.kafka.common.worksource.KafkaStepMessageSource;
import oracle.sysman.emaas.cos.service.rest.endpoint.CustomEndPointLogic;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ZDT Step receive endpoint custom logic
 * this allows setting the slice name for ephemeral jobs.
 */
public class ZDTEphemRecvCustomLogic implements CustomEndPointLogic {
    /**
     * Logger
     */
    private static final Logger LOG = LogManager.getLogger(ZDTEphemRecvCustomLogic.class);
    
    /**
     * Unmarshall Job target (String) for Executable step, returning the
     * slice name and the step
     * @param message the Kafka step message
     * @throws Exception if an error is encountered while rebuilding the step
     * @return a slice to step mapping
     */
    @Override
    public Tuple<Object, String> apply(Object message) throws Exception {
        // A message that cannot be parsed yields null, and no slice mapping is made.
        ExecutableStep job = parseMessage(message);
        if (job == null)
            return null;
        else
            return new Tuple(job, job.getStepContext().getSliceName());
    }
    
    /**
     * Parse the message, isolating for
     * further operations regarding
     * slice name
     * @param message the message ongoing
     * @return the step, null if an issue
     */
    ExecutableStep parseMessage(Object message)  {
        ExecutableStep job=null;
        try {
            if (message!=null)  {
                // Only String payloads are accepted. Other types throw here, and the catch below
                // turns that into a logged null.
                if (!(message instanceof String))  {
                    String errMsg = String
                        .format("Invalid class for message: %s", message.getClass().getName());
                    throw new IllegalArgumentException(errMsg);
                }
                String messageStr=(String)message;
                KafkaStepMessageSource source = new KafkaStepMessageSource();
                // The step is rebuilt as an ExecutableStepImpl from the message text.
                job = (ExecutableStep)source.convertMessage(ExecutableStepImpl.class.getCanonicalName(), messageStr);
            }
        } catch (Throwable ex)  {
            job=null;
            String errMsg = String
                .format("Could not parse message %s, ignoring", message);
                LOG.error(errMsg, ex);
        }
        return job;
    }
}
