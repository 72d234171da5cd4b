/*
 * Validates the action context of a workflow, an actionMappingId plus a list of entity ids, and
 * converts it into a WorkflowActionContextImpl. getParseErrors stops at the first failed check, so
 * it reports at most one message. localParseLogic reads the same two fields without checking them,
 * so it relies on getParseErrors having found them valid.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowActionContextImpl;

import org.codehaus.jackson.JsonNode;

/**
 * Defines Parser for WorkflowActionContext parsing.
 *
 */
public class WorkflowActionContextParser extends AbstractParser<WorkflowActionContext> {

    private final JsonNode workflowActionContextNode;

    /**
     * The list is a field; getParseErrors clears it at the start of each call.
     */
    private final List<String> parseErrors;

    public WorkflowActionContextParser(JsonNode workflowActionContextNode){
        this.workflowActionContextNode = Objects.requireNonNull(workflowActionContextNode);
        parseErrors = new ArrayList<>();
    }

    @Override
    public List<String> getParseErrors() {
        parseErrors.clear();
        // The checks run in a fixed order: the id is present and non-blank, then entityIds is
        // present, is an array, is non-empty, and has no blanks or repeats.
        if(!workflowActionContextNode.has("actionMappingId")) {
            parseErrors.add("actionMappingId is not found in workflow definition ");
            return parseErrors;
        }

        if(workflowActionContextNode.get("actionMappingId").asText().isEmpty()) {
            parseErrors.add("actionMappingId can't be blank in workflow definition ");
            return parseErrors;
        }

        if(!workflowActionContextNode.has("entityIds")) {
            parseErrors.add("entityIds is not found in workflow definition ");
            return parseErrors;
        }

        if(!workflowActionContextNode.get("entityIds").isArray()) {
            parseErrors.add("entityIds is not an array ");
            return parseErrors;
        }

        Iterator<JsonNode> iterator = workflowActionContextNode.get("entityIds").getElements();
        if(!iterator.hasNext()) {
            parseErrors.add("entityIds is an empty array ");
            return parseErrors;
        }

        // For example ["h1","h2","h1"] fails on the third element and ["h1",""] fails on the
        // second.
        if(areEntityIdsDuplicateOrBlank(workflowActionContextNode.get("entityIds"))) {
            parseErrors.add("entityIds has either duplicate or blank entity ids ");
            return parseErrors;
        }

        // Reached only when every check passed, so the list is empty.
        return parseErrors;
    }

    @Override
    public WorkflowActionContext localParseLogic() throws Exception {
        final String actionMappingId = workflowActionContextNode.get("actionMappingId").asText();
        final Iterator<JsonNode> iterator = workflowActionContextNode.get("entityIds").getElements();
        final List<String> entityIds = new ArrayList<>();
        // Keeps the array order; no blanks or repeats are filtered out here.
        while(iterator.hasNext()) {
            entityIds.add(iterator.next().asText());
        }

        return new WorkflowActionContextImpl(actionMappingId, entityIds);
    }

    private boolean areEntityIdsDuplicateOrBlank(JsonNode entityIdsNode) {
        Iterator<JsonNode> iterator = entityIdsNode.getElements();
        Set<String> entitySet = new HashSet<>();
        while(iterator.hasNext()) {
            final String entityId = iterator.next().asText();
            // HashSet.add returns false for a value already seen, so the first repeated or empty
            // id ends the scan with true.
            if( null == entityId || entityId.isEmpty() || !entitySet.add(entityId)) {
                return true;
            }
        }

        return false;
    }
}
