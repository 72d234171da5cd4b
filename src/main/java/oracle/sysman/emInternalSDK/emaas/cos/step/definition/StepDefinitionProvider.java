package oracle.sysman.emInternalSDK.emaas.cos.step.definition;

import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacet;

/** Exposes step definition information to a Chain of Service execution.
 * @param <T> the step definition (descriptor) associated with this provider.
 *  
 */
@StepFacet
public interface StepDefinitionProvider<T extends StepDefinition>
{
	/**
	 * Lets the execution find the concrete definition type T at runtime.
	 */
	Class<T> getStepDefinitionClass();
}
