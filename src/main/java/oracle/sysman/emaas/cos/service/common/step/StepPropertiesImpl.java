package oracle.sysman.emaas.cos.service.common.step;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinitionProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emSDK.emaas.cos.model.action.Stage;
import oracle.sysman.emSDK.emaas.cos.topic.Topic;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.definition.StepDefinitionProxy;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.service.common.step.dispatcher.StepDispatchData;
import oracle.sysman.emaas.cos.service.common.step.facet.StepFacetFactory;

/**
 * The type Step properties.<br>
 * <br>
 * Note: this is an implementation detail. If you're looking for public APIs, please look at the interface
 * {@link StepProperties} instead.
 *
 */
public class StepPropertiesImpl implements StepProperties
{

	private final String stepName;
	private final String stepType;
	private final String stageName;

	private final Map<String, Object> stepInputs;

	private final Map<String, DataBag> dataBags;

	private final StepDefinitionProvider stepDefinitionProvider;

	/**
	 * Instantiates a new Step properties impl.
	 *
	 * @param step             the step
	 * @param dataBags         the data bags
	 * @param stepFacetFactory the step facet factory
	 * @param stageName        the stage name
	 * @throws WorkflowException the workflow exception
	 */
	public StepPropertiesImpl(Step step, List<DataBag> dataBags, StepFacetFactory stepFacetFactory, String stageName)
			throws WorkflowException
	{
		this.stepName = Objects.requireNonNull(step).getName();
		this.stepType = step.getType();
		this.stageName = stageName;

		// For steps with an operation action, inputs come from the stage's action: PRE uses the
		// pre action, POST uses the post action, and any other stage name uses the operation
		// action. Without an operation action, the plain step input is used.
		this.stepInputs = (step.getOperationAction() != null)
				? Stage.PRE.toString().equals(stageName)
				? step.getPreAction().getParameters()
				: Stage.POST.toString().equals(stageName)
				? step.getPostAction().getParameters()
				: step.getOperationAction().getParameters()
				: step.getStepInput();

		// Insertion order is kept. If a name is duplicated, the later bag replaces the earlier
		// one.
		this.dataBags = new LinkedHashMap<>();
		for (DataBag dataBag : Objects.requireNonNull(dataBags))
		{
			this.dataBags.put(dataBag.getName(), dataBag);
		}

		if (stepFacetFactory != null)
		{
			// With no facet factory the provider stays null, and createStepDefinition then fails
			// with a NullPointerException.
			this.stepDefinitionProvider = (StepDefinitionProvider) stepFacetFactory.getStepFacetProvider(StepDefinitionProvider.class, stepType);
		}
		else
		{
			this.stepDefinitionProvider = null;
		}

	}

	/**
	 * Gets the execution step name.
	 *
	 * @return the step name
	 */
	@Override
	public String getStepName()
	{
		return this.stepName;
	}

	/**
	 * Gets the step type.
	 *
	 * @return the step type
	 */
	@Override
	public String getStepType()
	{
		return this.stepType;
	}

	/**
	 * Gets value of input field.
	 *
	 * @param dataBagName the data bag name
	 * @param fieldName   the field name
	 * @return the value of input field
	 */
	@Override
	public Object getValueOfInputField(String dataBagName, String fieldName)
	{
		DataBag databag = this.dataBags.get(dataBagName);
		// For "oldEntity", the entity is read from the data bag first and then from the step
		// inputs. It is rendered as "type.name", or "" when the entity has no by-name form.
		if (fieldName.equals("oldEntity"))
		{
			if (databag != null && databag.getValueOf("entity") != null)
			{
				Object entityInInput = databag.getValueOf("entity");
				// A data bag may hold either a raw map or an Entity object, so both are handled.
				Entity entity = entityInInput instanceof Map ? Entity.fromMap((Map) entityInInput) : (Entity) entityInInput;
				return entity != null ? (entity.getEntityByName() != null ? entity.getEntityType() + "." + entity.getEntityName() : "") : null;
			}
			else if (this.stepInputs != null && this.stepInputs.get("entity") != null)
			{
				Entity entity = Entity.fromMap((Map) this.stepInputs.get("entity"));
				return entity != null ? (entity.getEntityByName() != null ? entity.getEntityType() + "." + entity.getEntityName() : "") : null;
			}
		}
		// The topic always comes from the step inputs, never from a data bag.
		if (fieldName.equals("topic"))
		{
			return Topic.fromMap((Map) this.stepInputs.get("topic"));
		}
		// A non-null data bag value takes precedence over the step input of the same name. A null
		// value in the bag falls back to the step input.
		if (databag != null && (databag.getValueOf(fieldName) != null) )
		{
			return databag.getValueOf(fieldName);
		}
		return this.stepInputs.get(fieldName);
	}

	/**
	 * Create step definition step definition.
	 *
	 * @param dataBagName the data bag name
	 * @return the step definition
	 * @throws WorkflowException the workflow exception
	 */
	@Override
	public StepDefinition createStepDefinition(String dataBagName)
			throws WorkflowException
	{
		final Class<? extends StepDefinition> stepDefinitionProviderClass = this.stepDefinitionProvider.getStepDefinitionClass();
		// Returns a dynamic proxy implementing the provider's definition interface. Calls are
		// served by StepDefinitionProxy from the step inputs and the named data bag, which may be
		// null.
		return stepDefinitionProviderClass.cast(
				Proxy.newProxyInstance(stepDefinitionProviderClass.getClassLoader(), new Class[]{stepDefinitionProviderClass},
						new StepDefinitionProxy(this.stepInputs, this.dataBags.get(dataBagName), stepDefinitionProviderClass.getCanonicalName())));
	}

	/**
	 * Create step dispatch step dispatch.
	 *
	 * @param stepContext the step context
	 * @return the step dispatch
	 * @throws WorkflowException the workflow exception
	 */
	@Override
	public StepDispatch<StepDefinition> createStepDispatch(StepContext stepContext)
			throws WorkflowException
	{
		// The thread id is used as the data bag name.
		return new StepDispatchData(createStepDefinition(stepContext.getThreadId()), stepContext);
	}

	/**
	 * Generate step context.
	 *
	 * @param executionContext the execution context
	 * @param threadId         the thread id
	 * @return the step context
	 */
	@Override
	public StepContext generateStepContext(ExecutionContext executionContext, String threadId)
	{
		Object entityInput = getValueOfInputField(threadId, "entity");
		// Only an Entity object is kept. A raw map from the step inputs gives a null entity.
		Entity entity = (entityInput != null) ? (entityInput instanceof Entity ? (Entity) entityInput : null) : null;
		Object uploadToLA = getValueOfInputField(threadId, "uploadToLA");
		Object logSource = getValueOfInputField(threadId, "logSource");
		// Step-level uploadToLA and logSource override the execution context values when they are
		// present. uploadToLA is parsed with Boolean.valueOf, so any text other than "true"
		// (ignoring case) gives false.
		return new StepContextImpl(this.stepName, "WORKER1", threadId, this.stepName, this.stepType, entity != null ? entity : null,
				uploadToLA == null ? executionContext.isUploadToLA() : Boolean.valueOf(uploadToLA.toString()),
				logSource == null ? executionContext.getLogSource() : logSource.toString(), executionContext, "PersistentJob");
	}
}
