package oracle.sysman.emaas.cos.service.executor;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.result.PostStepResultCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesConfigurable;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ContextBasedProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ContinuousMessageRetryHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ReentrantHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StepProcessorFactory extends ContextBasedProcessorFactory<ExecutableStepImpl, Object> implements PropertiesConfigurable {
    public static final String STEP_RESULT_COMMAND = "postStepResultCommandHandler";
    public static final String ALARM_CLOCK_REPOST_HANDLER = "alarmClockRepostHandler";


    private static final Logger LOG = LogManager.getLogger(StepProcessorFactory.class);
    /**
     * Built once when the class loads, so the service factories are scanned at that point and not
     * on each call.
     */
    private static final StepExecutorResolver
        STEP_EXECUTOR_RESOLVER = new StepExecutorResolver();

    private PostStepResultCommand stepResultCommand;
    private ReentrantHandler retryHandler;

    /**
     * This must run before any work is handed out. Until then the result command and the retry
     * handler are null.
     */
    @Override
    public void configure(PropertiesSource propertiesSource) {
        RuntimeEnvironment instance = RuntimeEnvironment.getInstance();
        stepResultCommand = instance.getBean(STEP_RESULT_COMMAND, PostStepResultCommand.class);
        retryHandler = new ContinuousMessageRetryHandler();
    }

    /**
     * Dispatch compares the step type string exactly against the names of the two supported
     * StepType values. A null input or any other type gives null, and no work is created.
     */
    @Override
    public Callable<Object> getCallable(ExecutableStepImpl obj) {
        if (obj == null) {
            return null;
        } else if (obj.getStepContext().getStepType().equals(StepType.EPHEMJOB.toString())) {
            return new StepExecutionWorkEphemJob(this, obj);
        } else if (obj.getStepContext().getStepType().equals(StepType.REST.toString())) {
            return new StepExecutionWorkRestStep(this, obj);
        } else {
            LOG.warn("ERROR: There are not step executors for step : " + obj.getStepContext().getStepType());
            return null;
        }
    }

    /**
     * The same continuous retry handler is returned for every step, whatever the source or work
     * is.
     */
    @Override
    public ReentrantHandler<ExecutableStepImpl, Object> getRetryHandler(ExecutableStepImpl source, Callable<Object> work) {
        return retryHandler;
    }

    public StepExecutorResolver getStepExecutorResolver() {
        return STEP_EXECUTOR_RESOLVER;
    }

    public PostStepResultCommand getStepResultCommand() {
        return stepResultCommand;
    }
}
