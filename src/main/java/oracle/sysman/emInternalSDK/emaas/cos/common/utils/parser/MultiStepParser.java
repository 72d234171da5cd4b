/*
 * Validates one step of a multi-step plan and builds a Step from it. getParseErrors gathers the
 * base class's errors plus those of the optional pre, operation, post, publish and vars
 * sub-parsers. Each sub-parser is created only when its key is present and is kept in a field.
 * localParseLogic then reads those fields, so it depends on getParseErrors having run on this
 * instance.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Action;
import oracle.sysman.emaas.cos.internal.model.workflow.PostAction;
import oracle.sysman.emaas.cos.internal.model.workflow.PreAction;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.StepImpl;

import org.codehaus.jackson.JsonNode;

public class MultiStepParser extends StepParser
{
	private ActionParser operationActionParser;
	private PreActionParser preActionParser;
	private PostActionParser postActionParser;
	private PublishActionParser publishActionParser;
	private StepVariablesParser stepVariablesParser;

	public MultiStepParser(JsonNode stepNode)
	{
		super(Objects.requireNonNull(stepNode));
	}

	@Override
	public List<String> getParseErrors()
	{
		List<String> parseErrors = new ArrayList<>();

		// Sub-parser errors are gathered by calling getParseErrors directly, so all sections are
		// reported together instead of stopping at the first failure. Every call rebuilds the
		// sub-parsers.
		parseErrors.addAll(super.getParseErrors());

		if (stepNode.has("pre")) {
			preActionParser = new PreActionParser(stepNode.get("pre"));
			parseErrors.addAll(preActionParser.getParseErrors());
		}

		if (stepNode.has("operation")) {
			operationActionParser = new ActionParser(stepNode.get("operation"));
			parseErrors.addAll(operationActionParser.getParseErrors());
		}

		if (stepNode.has("post")) {
			postActionParser = new PostActionParser(stepNode.get("post"));
			parseErrors.addAll(postActionParser.getParseErrors());
		}

		if (stepNode.has("publish")) {
			publishActionParser = new PublishActionParser(stepNode.get("publish"));
			parseErrors.addAll(publishActionParser.getParseErrors());
		}

		if (stepNode.has("vars")) {
			stepVariablesParser = new StepVariablesParser(stepNode.get("vars"));
			parseErrors.addAll(stepVariablesParser.getParseErrors());
		}

		return parseErrors;
	}

	@Override
	protected Step localParseLogic() throws Exception
	{
		String stepName = stepNode.get("name").asText();
		// Without a step input parser the step gets an empty map, not null.
		Map<String, Object> input = stepInputParser != null ? stepInputParser.localParseLogic() : Collections.<String, Object>emptyMap();

		PreAction preAction = preActionParser != null ? preActionParser.localParseLogic() : null;

		Action operationAction = operationActionParser != null ? operationActionParser.localParseLogic() : null;
		// A missing operation throws here instead of yielding a step with no action. The other
		// sections just become null.
		if (operationAction == null) {
			throw new Exception("Error while parsing - operationAction cannot be null");
		}

		PostAction postAction = postActionParser != null ? postActionParser.localParseLogic() : null;
		Map<String, Object> publishedVars = publishActionParser != null ? publishActionParser.localParseLogic() : null;
		Map<String, Object> stepVars = stepVariablesParser != null ? stepVariablesParser.localParseLogic() : null;

		// The step's type is taken from the operation action.
		return new StepImpl(stepName, operationAction.getType(), input, preAction, operationAction, postAction, publishedVars, stepVars);
	}

	@Override
	protected List<String> parseSingleStep()
	{
		List<String> parseErrors = new ArrayList<>();
		if (!stepNode.has("operation")) {
			parseErrors.add("operation not found in the step definition for multistep.");
		}
		return parseErrors;
	}
}
