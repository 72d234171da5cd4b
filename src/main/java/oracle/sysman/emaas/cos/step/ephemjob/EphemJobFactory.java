/*
 * Registers the EphemJob step type together with EphemJobDefinition as its definition class. Each
 * getExecutor call returns a new EphemJobExecutor, so the per-run state of one executor is not
 * shared between callers.
 */
package oracle.sysman.emaas.cos.step.ephemjob;

import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutorFactory;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;

/**
 * Implementation of a StepExecutorFactory for OCS Step Type EphemJob.
 */
public class EphemJobFactory implements StepExecutorFactory {

    @Override
    public String getStepType() {
        return StepType.EPHEMJOB.toString();
    }

    @Override
    public Class<EphemJobDefinition> getStepDefinitionClass() {
        return EphemJobDefinition.class;
    }

    @Override
    public StepExecutor getExecutor() { return new EphemJobExecutor(); }
}
