package oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacet;

/** A dispatcher for sending step execution requests.
 * @param <T> the step definition (descriptor) associated with this dispatcher.
 *  
 */
@StepFacet
public interface StepDispatcher<T extends StepDefinition>
{
	/**
	 * @param dispatches The step dispatches. The Nth element of this list indicates what should be executed.
	 */
	void dispatch(List<StepDispatch<T>> dispatches) throws WorkflowException;
}
