/*
 * Validates a plan made of multi-step steps and builds a Plan with optional published variables.
 * getParseErrors stops after any plan name errors. Otherwise it adds a MultiStepParser for each
 * element of steps to the inherited stepParsers list, collects their errors, and then checks
 * publish. localParseLogic builds the base plan and copies it with the published vars added.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.PlanImpl;

import org.codehaus.jackson.JsonNode;

public class MultiStepPlanParser extends PlanParser
{
	private PublishActionParser publishActionParser;

	public MultiStepPlanParser(JsonNode planNode)
	{
		super(Objects.requireNonNull(planNode));
	}

	@Override
	public List<String> getParseErrors()
	{
		List<String> parseErrors = new ArrayList<>();

		parseErrors.addAll(parsePlanName());
		if (!parseErrors.isEmpty()) {
			return parseErrors;
		}

		Iterator<JsonNode> iterator = planNode.get("steps").getElements();
		while (iterator.hasNext()) {
			MultiStepParser stepParser = new MultiStepParser(iterator.next());
			stepParsers.add(stepParser);
			parseErrors.addAll(stepParser.getParseErrors());
		}

		if (planNode.has("publish")) {
			publishActionParser = new PublishActionParser(planNode.get("publish"));
			parseErrors.addAll(publishActionParser.getParseErrors());
		}
		return parseErrors;
	}

	@Override
	public Plan localParseLogic() throws Exception
	{
		Plan plan = super.localParseLogic();
		Map<String, Object> publishedVars = publishActionParser != null ? publishActionParser.localParseLogic() : null;
		return new PlanImpl(plan.getName(), plan.getSteps(), plan.getDeclaration(), publishedVars);
	}
}
