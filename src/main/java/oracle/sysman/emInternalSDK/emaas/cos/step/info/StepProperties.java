/*
 * Exposes one step's input values, name and type, and builds its definition, dispatch and context.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.info;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;

public interface StepProperties {

    /**
     * Validators call this to fetch a field; NotNullValidator treats a null return as a missing
     * value.
     */
    public Object getValueOfInputField(String bagName, String field);

    /**
     * Builds a definition from a JSON string and signals bad input with a WorkflowException.
     */
    public StepDefinition createStepDefinition(String jsonAsString) throws WorkflowException;

    public StepDispatch<StepDefinition> createStepDispatch(StepContext context) throws WorkflowException;

    public String getStepName();

    public String getStepType();

    public StepContext generateStepContext(ExecutionContext context, String stepType);

}
