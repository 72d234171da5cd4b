/*
 * Validates a pre-stage action node and builds a PreAction from its type, parameters and
 * condition. ActionParser supplies the shared action checks, and this subclass narrows which type
 * values are allowed.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emaas.cos.internal.model.workflow.PreAction;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.PreActionImpl;

import org.codehaus.jackson.JsonNode;

public class PreActionParser extends ActionParser {
    public PreActionParser(final JsonNode actionNode) {
        super(Objects.requireNonNull(actionNode));
    }

    @Override
    public List<String> getParseErrors() {
        final List<String> parseErrors = new ArrayList<>();

        parseErrors.addAll(super.getParseErrors());
        // The type check is reached only when the superclass reports no errors.
        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        // Upper-casing first makes the comparison ignore letter case, and either the
        // INTERNAL_COMPUTE or the INTERNAL_COMPUTE_JS string passes.
        if (!actionNode.get("type").asText().toUpperCase().equals(StepType.INTERNAL_COMPUTE.toString()) &&
            !actionNode.get("type").asText().toUpperCase().equals(StepType.INTERNAL_COMPUTE_JS.toString())) {
            parseErrors.add("type is not a valid type in pre action. Allowed only " + StepType.INTERNAL_COMPUTE.toString() + ".");
        }

        return parseErrors;
    }

    @Override
    protected PreAction localParseLogic() throws Exception {
        String actionType = actionNode.get("type").asText().toUpperCase();
        // Without a parameters parser the parameters are an empty map; a missing condition becomes
        // null, and the type is stored upper-cased.
        Map<String, Object> parameters = actionParametersParser != null ? actionParametersParser.localParseLogic() :
            Collections.emptyMap();
        final String actionCondition = actionNode.has("condition") ? actionNode.get("condition").asText() : null;
        return new PreActionImpl(actionType, parameters, actionCondition);
    }

    @Override
    protected String getStage() {
        return "pre";
    }
}
