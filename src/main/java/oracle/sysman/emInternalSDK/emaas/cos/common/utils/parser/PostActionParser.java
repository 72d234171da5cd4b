/*
 * Validates a post-stage action node and builds a PostAction from its type, parameters and
 * condition. The shared action checks come from ActionParser, and this subclass adds a restriction
 * on the type value.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.workflow.PostAction;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.PostActionImpl;

import org.codehaus.jackson.JsonNode;

public class PostActionParser extends ActionParser {
    public PostActionParser(JsonNode actionNode) {
        super(Objects.requireNonNull(actionNode));
    }

    @Override
    public List<String> getParseErrors() {
        final List<String> parseErrors = new ArrayList<>();

        parseErrors.addAll(super.getParseErrors());
        // The type check runs only when the superclass checks report no errors.
        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        // The value is upper-cased before comparing, so its letter case does not matter, and
        // either the INTERNAL_COMPUTE or the INTERNAL_COMPUTE_JS string is accepted.
        if (!actionNode.get("type").asText().toUpperCase().equals(StepType.INTERNAL_COMPUTE.toString()) &&
            !actionNode.get("type").asText().toUpperCase().equals(StepType.INTERNAL_COMPUTE_JS.toString())) {
            parseErrors.add("type is not a valid type in post action. Allowed only " + StepType.INTERNAL_COMPUTE
                .toString() + ".");
        }

        return parseErrors;
    }

    @Override
    protected PostAction localParseLogic() throws Exception {
        String actionType = actionNode.get("type").asText().toUpperCase();
        // Parameters default to an empty map when no parameters parser is set, the condition is
        // null when absent, and the type is kept upper-cased.
        Map<String, Object> parameters = actionParametersParser != null ? actionParametersParser.localParseLogic() :
            Collections.emptyMap();
        String actionCondition = actionNode.has("condition") ? actionNode.get("condition").asText() : null;
        return new PostActionImpl(actionType, parameters, actionCondition);
    }

    @Override
    protected String getStage() {
        return "post";
    }
}
