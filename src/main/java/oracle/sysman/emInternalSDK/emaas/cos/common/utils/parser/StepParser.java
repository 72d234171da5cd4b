/*
 * Validates one workflow step given as a JSON node and builds a Step from it. getParseErrors
 * checks the name, then parseSingleStep checks the type and, when an input section exists, creates
 * a StepInputParser and collects its errors. localParseLogic reads the name and type again and
 * reuses that input parser, so it must run after getParseErrors or the step gets an empty input
 * map. parseStepName applies one of two character rules, chosen by RequestContext.isMultiStep().
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.StepImpl;

import org.codehaus.jackson.JsonNode;

/**
 * Simple parser for one single Workflow Step.
 */
public class StepParser extends AbstractParser<Step> {

    /**
     * Required at construction; a null node fails at once with NullPointerException.
     */
    protected final JsonNode stepNode;

    /**
     * Set only by parseSingleStep, and left null when the step has no input section.
     */
    protected StepInputParser stepInputParser;

    /**
     * Creates a new instance of this class.
     *
     * @param stepNode JSON representation of a Workflow Step.
     */
    public StepParser(JsonNode stepNode) {
        this.stepNode = Objects.requireNonNull(stepNode);
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = new ArrayList<>();

        if(!stepNode.has("name")){
            parseErrors.add("name not found in the step definition.");
        }else{
            String stepName = stepNode.get("name").asText();

            // This length error does not stop the character check below, so an overlong name with
            // a bad character yields two messages.
            if (stepName.length() > 256) {
                parseErrors.add("Maximum allowed size for step name is 256 chars,please check.");
            }

            parseErrors.addAll(parseStepName(stepName));
        }

        // Runs even when the name is missing, so type and input errors are reported alongside the
        // name error.
        parseErrors.addAll(parseSingleStep());

        return parseErrors;
    }

    // Provides parsing error for a single step but not do validation on step Name
    protected List<String> parseSingleStep(){
        List<String> parseErrors = new ArrayList<>();

        if(!stepNode.has("type"))
        {
            parseErrors.add("type not found in the step definition.");
        }

        if(stepNode.has("input")){
            stepInputParser = new StepInputParser(stepNode.get("input"));
            parseErrors.addAll(stepInputParser.getParseErrors());
        }

        return parseErrors;
    }

    @Override
    protected Step localParseLogic() throws Exception {

        // Assumes both fields exist: get returns null for an absent field, so asText would throw
        // here.
        final String stepName = stepNode.get("name").asText();
        final String stepType = stepNode.get("type").asText();

        Map<String, Object> input;
        if(stepInputParser != null){
            input = stepInputParser.localParseLogic();
        }else{
            input = Collections.emptyMap();
        }

        return new StepImpl(stepName, stepType, input);
    }

    /**
     * Parse Step Name.
     *
     * @param stepName parsed name of the step
     * @return error messages, empty list if no error
     */
    public static List<String> parseStepName(String stepName) {
        if (RequestContext.isMultiStep()) {
            // matches needs the whole name to fit, and \w covers letters, digits and underscore,
            // so an empty name or one with a hyphen falls through to the generic message.
            if(stepName.matches("[\\w]+"))
            {
                if(stepName.startsWith("OMC_OCS_"))
                {
                    return Collections.singletonList(new StringBuilder(stepName).append(" cannot start with ").append("OMC_OCS_").toString());
                }else {
                    return Collections.emptyList();
                }
            }

        } else {
            // Outside multi-step mode hyphens are also allowed, so "deploy-app" passes here but
            // fails the multi-step rule.
            if(stepName.matches("[\\w-]+")) {
                return Collections.emptyList();
            }
        }

        return Collections.singletonList(new StringBuilder(stepName)
                .append(" is not a valid Step Name. Allowed characters ")
                .append("are ").append("alphabets(a-z, A-Z), numbers(0-9), _")
                .append(RequestContext.isMultiStep() ? "." : ", -").toString());
    }
}
