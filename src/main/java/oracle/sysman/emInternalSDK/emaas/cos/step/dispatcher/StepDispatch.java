/*
 * Pairs one step's definition with its step context; a dispatcher receives a list of these to
 * execute.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;

public interface StepDispatch<T extends StepDefinition> extends StepContextual
{
	public T getStepDefinition();
}
