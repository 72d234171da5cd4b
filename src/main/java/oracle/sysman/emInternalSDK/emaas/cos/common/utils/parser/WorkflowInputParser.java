/*
 * Base for the workflow input parsers. Each subclass checks its own JSON layout with
 * verifyInputFormat and turns the node into a list of maps with convertJsonToDataBagMaps.
 * localParseLogic then takes the "name" entry out of each map, wraps the rest in a DataBagImpl,
 * and rejects repeated names through the dataBagNames set. parseThreadName is a static check of
 * one worker name, whose rule depends on RequestContext.isMultiStep().
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.DataBagImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowInputImpl;

import org.codehaus.jackson.JsonNode;

/**
 * Parent parser for workflow input.
 */
public abstract class WorkflowInputParser extends AbstractParser<WorkflowInput> {

    private JsonNode dataBagsNode;

    /**
     * Names seen by localParseLogic; the set lives as long as the parser, so names are remembered
     * across calls.
     */
    private Set<String> dataBagNames;

    /**
     * Create one instance of this WorkflowInputParser.
     *
     * @param dataBagsNode To hook the dataBagsNode
     */
    public WorkflowInputParser(JsonNode dataBagsNode) {
        this.dataBagsNode = Objects.requireNonNull(dataBagsNode);
        this.dataBagNames = new HashSet<>();
    }

    public JsonNode getDataBagsNode() {
        return dataBagsNode;
    }

    /**
     * Convert Json Node into Data Bag Map which is a 'List<Map<String, Object>>'.
     *
     * @return Data Bag Map.
     */
    public abstract List<Map<String, Object>> convertJsonToDataBagMaps();

    /**
     * Convert Data Bag Map into WorkflowInputImpl.
     *
     * @return WorkflowInputImpl.
     */
    @Override
    protected WorkflowInput localParseLogic() throws Exception {
        List<Map<String, Object>> dataBagMaps = convertJsonToDataBagMaps();
        WorkflowInput workflowInput = new WorkflowInputImpl(new ArrayList<>(), new ArrayList<>());
        for (Map<String, Object> databagMap : dataBagMaps) {
            // The cast assumes the name entry is a String or absent; an absent name is null and is
            // tracked like any other name, so two unnamed entries collide.
            String name = (String) databagMap.get("name");
            verifyThreadNameUniqueness(name);
            // Removed before wrapping, so the bag's map holds only the other fields; this changes
            // the map returned by the subclass.
            databagMap.remove("name");
            workflowInput.getThreads().add(new DataBagImpl(name, databagMap));
        }

        return workflowInput;

    }

    private void verifyThreadNameUniqueness(String threadName) throws Exception {
        // A repeated name throws a plain Exception whose message names the worker, ending
        // localParseLogic.
        if (!dataBagNames.contains(threadName)) {
            dataBagNames.add(threadName);
        } else {
            throw new Exception("Worker " + threadName + " already exists");
        }
    }

    /**
     * Parse Worker Name.
     *
     * @param threadName parsed name of the threads node
     * @return error messages, empty list if no error
     */
    public static List<String> parseThreadName(String threadName) {
        // The length check comes first and returns on its own, unlike StepParser, where length and
        // character errors can both appear.
        if (threadName.length() > 256) {
            return Collections.singletonList("Maximum allowed size for workflow worker name is 256 chars,please check.");
        }
        // Same rules as for step names: multi-step mode allows only letters, digits and
        // underscore, without the OMC_OCS_ prefix, and otherwise hyphens are also allowed, so
        // "OMC_OCS_w1" is rejected only in multi-step mode.
        if (RequestContext.isMultiStep()) {
            if (threadName.matches("[\\w]+")) {
                if (threadName.startsWith("OMC_OCS_")) {
                    return Collections.singletonList(new StringBuilder(threadName).append(" cannot start with ").append("OMC_OCS_").toString());
                } else {
                    return Collections.emptyList();
                }
            }
        } else {
            if (threadName.matches("[\\w-]+")) {
                return Collections.emptyList();
            }
        }
        return Collections.singletonList(new StringBuilder(threadName)
                .append(" is not a valid Worker Name. Allowed characters ")
                .append("are ").append("alphabets(a-z, A-Z), numbers(0-9), _")
                .append(RequestContext.isMultiStep() ? "." : ", -").toString());
    }

    /**
     * Returns the layout errors for the node; an empty list means this subclass can parse it,
     * which WorkflowDefinitionParser uses to pick a format.
     */
    public abstract List<String> verifyInputFormat();
}
