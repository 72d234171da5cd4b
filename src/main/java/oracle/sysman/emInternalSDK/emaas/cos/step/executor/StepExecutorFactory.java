/*
 * Pairs one step type string with its definition class and the executor that runs steps of that
 * type.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.executor;

public interface StepExecutorFactory {
    public String getStepType();

    public Class<?> getStepDefinitionClass();

    public StepExecutor getExecutor();
}
