/*
 * Validates a multi-step workflow definition and builds a WorkflowDefinition from it.
 * getParseErrors checks name, source and version in a local list and returns those errors if there
 * are any; otherwise it defers to the base class. The overridden initializePlanParser and
 * initializeWorkflowInputParser write into the inherited parseErrors field. localParseLogic reads
 * name, source and version directly, so it expects validation to have passed, and it builds plan,
 * reference, options and input from the sub-parsers.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emaas.cos.internal.model.workflow.Option;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowDefinitionImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowInputImpl;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.JsonNodeFactory;

public class MultiStepWorkflowDefinitionParser extends WorkflowDefinitionParser
{
	public MultiStepWorkflowDefinitionParser(JsonNode workflowDefinitionNode)
	{
		super(Objects.requireNonNull(workflowDefinitionNode));
	}

	@Override
	public List<String> getParseErrors()
	{
		// This local list is separate from the inherited parseErrors field that the hooks below
		// append to.
		List<String> parseErrors = new ArrayList<>();

		if (!workflowDefinitionNode.has("name")) {
			parseErrors.add("name not found in the workflow definition.");
		}
		else if (!workflowDefinitionNode.get("name").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
			parseErrors.add("name cannot be empty.");
		}
		else if (!workflowDefinitionNode.get("name").asText().matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
			parseErrors.add("name is invalid. Allowed pattern is alphanumeric, space ':' '-' '_'");
		}
		else {
			if (workflowDefinitionNode.get("name").asText().length() > 3999) {
				parseErrors.add("Maximum allowed size for name is 3999");
			}
			if (workflowDefinitionNode.get("name").asText().contains("|")) {
				parseErrors.add("name cannot contain |");
			}
			// Definition names may not start with OMC_OCS_, a rule the submission parser does not
			// apply.
			if (workflowDefinitionNode.get("name").asText().startsWith("OMC_OCS_")) {
				parseErrors.add("name cannot start with OMC_OCS_");
			}
		}

		parseErrors.addAll(parseWorkflowSourceAndVersion());

		if (!parseErrors.isEmpty()) {
			return parseErrors;
		}

		// Reached only when name, source and version are all valid.
		return super.getParseErrors();
	}

	@Override
	protected WorkflowDefinition localParseLogic() throws Exception
	{
		String name = workflowDefinitionNode.get("name").asText();
		String source = workflowDefinitionNode.get("source").asText();
		String version = workflowDefinitionNode.get("version").asText();
		String entityType = workflowDefinitionNode.has("entityType") ? workflowDefinitionNode.get("entityType").asText() : null;

		// Stays empty when input or input.vars is absent, so the built WorkflowInput gets an empty
		// map rather than null.
		Map<String, Object> workflowVars = new HashMap<>();

		Plan plan = planParser == null ? null : planParser.localParseLogic();
		Reference reference = referenceParser == null ? null : referenceParser.localParseLogic();
		Option options = optionParser == null ? null : optionParser.localParseLogic();

		WorkflowInput workflowInput = null;

		if (workflowDefinitionNode.get("input") != null) {
			JsonNode varsNode = workflowDefinitionNode.get("input").get("vars");
			if (varsNode != null) {
				workflowVars = ParserUtil.jsonToMap(new ObjectMapper(), varsNode);
			}
		}

		// Input is left null only when the definition has no input and the request is for the
		// workflow library. Otherwise it is built from the threads of workflowInputParser, which
		// is the placeholder default parser when no worker layout matched.
		if (workflowDefinitionNode.get("input") == null && RequestContext.isWorkflowLibrary()) {
			workflowInput = null;
		}
		else {
			workflowInput = new WorkflowInputImpl(workflowVars, workflowInputParser.localParseLogic().getThreads());
		}

		// TODO : parse credentials from the plan.declaration section.
		return new WorkflowDefinitionImpl(name, source, version, plan, workflowInput, reference, entityType, options);
	}

	@Override
	protected void initializePlanParser(String definitionKey)
	{
		// Uses the multi-step plan parser for the section under definitionKey and appends its
		// errors to the inherited field.
		planParser = new MultiStepPlanParser(workflowDefinitionNode.get(definitionKey));
		parseErrors.addAll(planParser.getParseErrors());
	}

	private List<String> parseWorkflowSourceAndVersion()
	{
		List<String> parseErrors = new ArrayList<>();

		if (!workflowDefinitionNode.has("source")) {
			parseErrors.add("source not found in the workflow definition.");
		}
		else if (!workflowDefinitionNode.get("source").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
			parseErrors.add("source cannot be empty.");
		}
		else if (!workflowDefinitionNode.get("source").asText().matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
			parseErrors.add("source is invalid. Allowed pattern is alphanumeric, space ':' '-' '_'");
		}
		else {
			if (workflowDefinitionNode.get("source").asText().length() > 3999) {
				parseErrors.add("Maximum allowed size for source is 3999");
			}
			if (workflowDefinitionNode.get("source").asText().contains("|")) {
				parseErrors.add("source cannot contain |");
			}
		}

		if (!workflowDefinitionNode.has("version")) {
			parseErrors.add("version not found in the workflow definition.");
		}
		else if (!workflowDefinitionNode.get("version").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
			parseErrors.add("version cannot be empty.");
		}
		else if (!workflowDefinitionNode.get("version").asText().matches("^(\\d+\\.)?(\\d+\\.)?(\\*|\\d+)$")) {
			parseErrors.add("version is invalid. Allowed pattern is a sets of digits, it can be at most three numbers split by two '.', only the last digit can be '*'.");
		}
		else if (workflowDefinitionNode.get("version").asText().length() > 3999) {
			parseErrors.add("Maximum allowed size for version is 3999");
		}

		return parseErrors;
	}

	private List<String> parseSensitiveVariables()
	{
		List<String> parseErrors = new ArrayList<>();
		JsonNode planNode = workflowDefinitionNode.get("plan");
		if (null != planNode) {
			JsonNode declarationNode = planNode.get("declaration");
			if (null != declarationNode) {
				JsonNode inputNode = planNode.get("declaration").get("input");
				if (null != inputNode) {
					JsonNode inputProperties = inputNode.get("properties");
					if (null != inputProperties) {
						Iterator<JsonNode> elements = inputProperties.getElements();
						if (null != elements) {
							ObjectMapper objectMapper = new ObjectMapper();
							while (elements.hasNext()) {
								Map<String, Object> elementList = ParserUtil.jsonToMap(objectMapper, elements.next());
								for (Map.Entry<String, Object> propertyEntry : elementList.entrySet()) {
									if (("$ref".equals(propertyEntry.getKey())) && ("#/definitions/credential".equals(propertyEntry.getValue()))) {
										// TODO : parse credentials from the plan.declaration section.
									}
								}
							}
						}
					}
				}
			}
		}
		return parseErrors;
	}

	@Override
	protected void initializeWorkflowInputParser()
	{
		JsonNode inputNode = workflowDefinitionNode.get("input");
		workflowInputParser = new DefaultWorkflowInputParser(JsonNodeFactory.instance.nullNode()); //Placeholder parser until a workerVars format is matched

		if (null != inputNode) {
			JsonNode varsNode = inputNode.get("vars");
			JsonNode workerVarsNode = inputNode.get("workerVars");

			if (null == varsNode && null == workerVarsNode) {
				parseErrors.add("input cannot be empty.");
				return;
			}

			if (null != workerVarsNode) {
				if (workerVarsNode.size() == 0) {
					parseErrors.add("workerVars cannot be empty.");
				}
				else {
					processPhraseRelatedNode(workerVarsNode);
				}
			}

			if (null != varsNode) {
				Iterator<String> it = varsNode.getFieldNames();
				while (it.hasNext()) {
					String key = it.next();
					this.parseErrors.addAll(parseVariableKey(key));
				}
			}
		}
		if (parseErrors.isEmpty() && !workflowInputParser.isValid()) {
			parseErrors.addAll(workflowInputParser.getParseErrors());
		}
	}

}
