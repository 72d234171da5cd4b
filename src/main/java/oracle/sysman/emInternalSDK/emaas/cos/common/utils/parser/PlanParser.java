/*
 * Validates a plan JSON object and turns it into a Plan with a name, an optional declaration and
 * its steps. getParseErrors checks the name and the steps array, then creates one StepParser per
 * step element, keeps it in stepParsers and collects its errors. localParseLogic builds each Step
 * from those kept parsers, so it only sees steps after getParseErrors has run.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Declaration;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.DeclarationImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.PlanImpl;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PlanParser extends AbstractParser<Plan> {
    final JsonNode planNode;

    /**
     * Holds one parser per element of the steps array, in array order; only getParseErrors fills
     * it and only localParseLogic reads it.
     */
    final List<StepParser> stepParsers;

    public PlanParser(final JsonNode planNode) {
        this.planNode = Objects.requireNonNull(planNode);
        this.stepParsers = new ArrayList<>();
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = parsePlanName();
        // Returning here means the loop below only runs once steps is known to exist and be an
        // array, so get("steps") is never null there.
        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        Iterator<JsonNode> iterator = planNode.get("steps").getElements();
        while (iterator.hasNext()) {
            StepParser stepParser = new StepParser(iterator.next());
            this.stepParsers.add(stepParser);
            parseErrors.addAll(stepParser.getParseErrors());
        }

        return parseErrors;
    }

    List<String> parsePlanName() {
        List<String> parseErrors = new ArrayList<>();
        if (!this.planNode.has("steps")) {
            parseErrors.add("steps not found in the plan.");
        } else if (!this.planNode.get("steps").isArray()) {
            parseErrors.add("steps has to be an array of step definitions, where each step definition is a container of name-value pairs.");
        }

        // The name is optional: when it is absent no error is added and localParseLogic passes a
        // null name.
        if (this.planNode.has("name")) {
            // String.matches tests the whole text, so this only demands at least one
            // non-whitespace character; "   " is reported as empty.
            if (!this.planNode.get("name").asText().matches("[\\s]*[\\S]+[\\s\\S]*")) {
                parseErrors.add("name cannot be empty.");
            } else if (!this.planNode.get("name").asText().matches("^[a-zA-Z0-9][a-zA-Z0-9_:\\-\\s]*")) {
                parseErrors.add("name is invalid. Allowed pattern is alphanumeric, space ':' '-' '_'");
            } else {
                if (this.planNode.get("name").asText().length() > 3999) {
                    parseErrors.add("Maximum allowed size for name is 3999");
                }
                if (this.planNode.get("name").asText().contains("|")) {
                    parseErrors.add("name cannot contain |");
                }
            }
        }
        return parseErrors;
    }

    @Override
    protected Plan localParseLogic() throws Exception {
        String name = null;
        JsonNode nameNode = this.planNode.get("name");
        if (nameNode != null) {
            name = nameNode.asText();
        }

        Declaration declaration = null;
        JsonNode declarationNode = this.planNode.get("declaration");
        if (declarationNode != null) {
            ObjectNode inputNode = null;
            // These casts throw ClassCastException if input or output is present but is not a JSON
            // object; an absent one is passed on as null.
            inputNode = (ObjectNode) declarationNode.get("input");
            ObjectNode outputNode = null;
            outputNode = (ObjectNode) declarationNode.get("output");
            declaration = new DeclarationImpl(inputNode, outputNode);
        }

        List<Step> steps = new ArrayList<>();
        for (StepParser stepParser : this.stepParsers) {
            Step step = stepParser.localParseLogic();
            steps.add(step);
        }
        return new PlanImpl(name, steps, declaration);
    }
}
