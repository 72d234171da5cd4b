package oracle.sysman.emaas.cos.service.executor;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StepExecutorResolver {
    private static final Logger LOG = LogManager.getLogger(StepExecutorResolver.class);

    /**
     * Shared by every resolver instance, since it is static; each new resolver reloads the service
     * factories into it. A later factory with the same step type replaces the earlier one.
     */
    protected static final Map<String, StepExecutorFactory> stepExecutorFactories = new HashMap<>();

    public StepExecutorResolver() {
        initFactories();
    }

    protected void initFactories() {
        for (StepExecutorFactory factory : ServiceLoader.load(StepExecutorFactory.class)) {
            addFactory(factory);
        }
    }

    protected void addFactory(StepExecutorFactory factory) {
        LOG.info("Adding factory for step type {}", factory.getStepType());
        stepExecutorFactories.put(factory.getStepType(), factory);
    }


    /**
     * Returns null when no factory is registered for the step type.
     */
    public StepExecutor getExecutor(String stepType) {
        StepExecutorFactory factory = stepExecutorFactories.get(stepType);

        return factory == null ? null : factory.getExecutor();
    }

    /**
     * Returns null for an unknown step type. Callers that pass the result to a JSON reader get no
     * class to bind to.
     */
    public Class<? extends StepDefinition> getStepDefinitionClass(String stepType) {
        StepExecutorFactory factory = stepExecutorFactories.get(stepType);

        return factory == null ? null : (Class<? extends StepDefinition>) factory.getStepDefinitionClass();
    }



}
