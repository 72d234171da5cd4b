/*
 * Names RESTStepDefinition as the step definition type for steps of type "REST", so the step
 * framework can find which interface describes their fields.
 */
package oracle.sysman.emaas.cos.step.rest;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinitionProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;

import org.springframework.stereotype.Component;

@StepFacetProvider(stepType = "REST")
@Component
public class RESTStepDefinitionProvider implements StepDefinitionProvider<RESTStepDefinition>
{
	@Override
	public Class<RESTStepDefinition> getStepDefinitionClass()
	{
		return RESTStepDefinition.class;
	}
}
