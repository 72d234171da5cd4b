/*
 * Groups the Spring-injected step dispatchers, definition providers and constraint validators by
 * facet interface and step type, so that callers can look up implementations for one step type.
 * Providers come in through the constructor, but the lookup map is built lazily on the first query
 * by populateFacetInstances. Only instances whose concrete class carries a StepFacetProvider
 * annotation are filed, and each goes under the key "facet interface name:step type". Queries must
 * name an interface annotated with StepFacet that is also one of the three known facet types, or a
 * WorkflowException is thrown.
 */
package oracle.sysman.emaas.cos.service.common.step.facet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinitionProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatcher;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacet;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ConstraintValidator;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The StepFacetFactory is responsible for making available the implementations of Step Facets in the
 * classpath to other services.
 */
@Component
public class StepFacetFactory
{
	
	private static final Logger LOGGER = LogManager.getLogger(StepFacetFactory.class.getName());
	
	/**
	 * Kept only as the source for populateFacetInstances; entries without a StepFacetProvider
	 * annotation are never returned by a lookup.
	 */
	private List<? extends StepDispatcher> stepDispatchers;
	private List<? extends StepDefinitionProvider> stepDefinitionProviders;
	private List<? extends ConstraintValidator> constraintValidators;
	
	// On constructions inject all the collection of facet impls into this factory.
	@Autowired
	public StepFacetFactory(final List<StepDispatcher> stepDispatchers, final List<StepDefinitionProvider> stepDefinitionProviders, final List<ConstraintValidator> constraintValidators)
	{
		this.stepDispatchers = stepDispatchers;
		this.stepDefinitionProviders = stepDefinitionProviders;
		this.constraintValidators = constraintValidators;
	}

	/**
	 * Checked on the requested interface, not on the providers, to reject classes that are not
	 * facet interfaces.
	 */
	private final Class STEP_FACET_ANNOTATION = StepFacet.class;

    /**
     * Order matters: getFacetClass files a provider under the first entry it is assignable to, so
     * a class implementing several facets is found only under the earliest one.
     */
    private final List<Class> listOfAvailableStepFacets = Arrays.asList(
            StepDefinitionProvider.class,
            StepDispatcher.class ,
            ConstraintValidator.class);

	/**
	 * Holds, for each key, providers in the order filled: dispatchers, then definition providers,
	 * then validators, each in injection order.
	 */
	private Map<String, List<Object>> facetInstancesMap = new HashMap<>();

	/**
	 * Looks up step facet provider that matches the input interface type and step type
	 * @param stepFacetClass - step facet interface / class
	 * @param stepType - step type
	 * @return a single facet's reference
	 * @throws WorkflowException
	 */
	public Object getStepFacetProvider(Class stepFacetClass, String stepType) throws WorkflowException
	{

		// Returns the first provider of the list, so with several matching providers the earliest
		// injected one wins.
		List<Object> facetProviders = this.<Object>getStepFacetProviders(stepFacetClass, stepType);
		if (facetProviders != null && !facetProviders.isEmpty())
		{
			return facetProviders.get(0);
		}
		LOGGER.error("No Step Dispatcher implementation found in the classpath for the step type " + stepType);
		// Returns null rather than throwing when nothing matches, so callers must check for null.
		return null;
	}

	/**
	 * Looks up all step facet providers that matches the input interface type and step type
	 * @param stepFacetClass - step facet interface / class
	 * @param stepType - step type
	 * @return list of all matching facets' references.
	 * @throws WorkflowException
	 */
	public List<Object> getStepFacetProviders(Class stepFacetClass, String stepType) throws WorkflowException {
		// Null arguments fail here with a NullPointerException before any lookup.
		Objects.requireNonNull(stepType);
		Objects.requireNonNull(stepFacetClass);
		if (stepFacetClass.getAnnotation(STEP_FACET_ANNOTATION) == null) {
			LOGGER.error("The input class [" + stepFacetClass + "] is not a Step Facet. (No StepFacet annotation found)");
			throw new WorkflowException("The input class [" + stepFacetClass + "] is not a Step Facet. (No StepFacet annotation found)");
		}
		if( !listOfAvailableStepFacets.contains(stepFacetClass) )
		{
			LOGGER.error("No Step Facet classes found in the classpath.");
			throw new WorkflowException("No Step Facet classes found in the classpath.");
		}

		// Fills the map on first use; later calls find it non-empty and skip the work.
		populateFacetInstances();

		if(facetInstancesMap.containsKey(getKey(stepFacetClass,stepType))) {

			// Returns the list held in the map itself.
			return (List<Object>)facetInstancesMap.get(getKey(stepFacetClass,stepType));
		}
		// DATAPIPELINE steps may legitimately have no provider here, so only other types log the
		// miss.
		if (!stepType.equals(StepType.DATAPIPELINE.toString())) {
			LOGGER.error("No Step Dispatcher implementation found in the classpath for the step type " + stepType);
		}
		return null;
	}

	private String getKey(Class stepFacetClass, String stepType) {
		// For a dispatcher annotated with step type REST, the key is
		// "oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatcher:REST".
		return stepFacetClass.getName() + ":" + stepType;
	}

	/**
	 * Synchronized so concurrent first lookups cannot both build the map; the isEmpty guard makes
	 * it a one-time fill whenever at least one annotated provider exists.
	 */
	private synchronized void populateFacetInstances() {

		if (facetInstancesMap.isEmpty()) {
			if (stepDispatchers != null && !stepDispatchers.isEmpty()) {
                for (StepDispatcher stepDispatcher : stepDispatchers) {
                    addProviderToInstancesMap(stepDispatcher);
                }
            }
			if (stepDefinitionProviders != null && !stepDefinitionProviders.isEmpty()) {
				 for (StepDefinitionProvider stepDefinitionProvider : stepDefinitionProviders) {
					addProviderToInstancesMap(stepDefinitionProvider);
				}
			}
			if (constraintValidators != null && !constraintValidators.isEmpty()) {
                for (ConstraintValidator constraintValidator : constraintValidators) {
                    addProviderToInstancesMap(constraintValidator);
                }
            }
		}
	}

	private Class getFacetClass(Class providerClass)
	{

        // Scans in listOfAvailableStepFacets order and returns null when the class implements none
        // of them.
        for(Class facetClass : listOfAvailableStepFacets)
        {
            if (facetClass.isAssignableFrom(providerClass))
            {
                return  facetClass;
            }
        }
        return null;
	}

	private void addProviderToInstancesMap(Object providerInstance)
	{
		// Reads the annotation from the runtime class of the instance; instances without it are
		// skipped silently.
		StepFacetProvider stepFacetProvider = providerInstance.getClass().getAnnotation(StepFacetProvider.class);
		if(stepFacetProvider != null)
		{
			String mapKey = getKey(getFacetClass(providerInstance.getClass()),stepFacetProvider.stepType());
			List<Object> providers = facetInstancesMap.get(mapKey);
			if(providers == null) {
				providers = new ArrayList<>();
				facetInstancesMap.put(mapKey, providers);
			}
			// Duplicate providers for the same key are appended, not replaced.
			providers.add(providerInstance);
		}
	}

}
