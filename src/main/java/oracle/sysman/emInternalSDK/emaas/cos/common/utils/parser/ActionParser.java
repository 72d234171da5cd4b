package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.workflow.Action;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.ActionImpl;

import org.codehaus.jackson.JsonNode;

/**
 * {@link JsonNode} parser for actions.
 */
public class ActionParser
        extends AbstractParser<Action>
{

    /**
     * raw JSON node which needs to be parsed and converted into a
     * {@link Action}
     */
    protected final JsonNode actionNode;

    /**
     * Set only by getParseErrors, and only when a parameters field exists; localParseLogic relies
     * on it being set, so validation must run first.
     */
    protected ActionParametersParser actionParametersParser;


    /**
     * Constructor
     *
     * @param actionNode action node which to be parsed
     */
    public ActionParser(JsonNode actionNode)
    {
        this.actionNode = Objects.requireNonNull(actionNode);
    }


    @Override
    public List<String> getParseErrors()
    {
        //to hold all parser errors
        List<String> parseErrors = new ArrayList<>();

        if (actionNode.has("type")) {
            boolean validStepType = false;
            for (StepType stepType : StepType.values()) {
                // Matching ignores case because the input is upper-cased before comparing it with
                // each StepType name.
                if (actionNode.get("type").asText().toUpperCase().equals(stepType.toString())) {
                    validStepType = true;
                    break;
                }
            }
            if (!validStepType) {
                // The stage name comes from getStage so that subclasses can report a different
                // context in this message.
                parseErrors.add("type" + " is not a valid type in " + getStage() + " action.");
            }
        } else {
            parseErrors.add("type" + " not found in the action definition.");
        }

        // optional parameters of the action
        if (actionNode.has("parameters")) {
            actionParametersParser = new ActionParametersParser(actionNode.get("parameters"));
            parseErrors.addAll(actionParametersParser.getParseErrors());
        }

        return parseErrors;
    }


    /**
     * Performs the actual parsing logic of this parser
     */
    @Override
    protected Action localParseLogic()
            throws Exception
    {
        // Assumes a type field exists; with validation skipped and no type, get returns null and
        // this line throws.
        String actionType = actionNode.get("type").asText().toUpperCase();
        // Without parameters, or without an earlier validation run, the action gets an empty map.
        Map<String, Object> parameters = actionParametersParser != null ? actionParametersParser.localParseLogic() : Collections.emptyMap();
        return new ActionImpl(actionType, parameters);
    }


    /**
     * Subclasses override this to change the stage named in error messages.
     */
    protected String getStage()
    {
        return "operation";
    }
}
