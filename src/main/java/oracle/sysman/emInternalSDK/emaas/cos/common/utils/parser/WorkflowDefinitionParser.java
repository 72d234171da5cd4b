/*
 * Validates a workflow definition JSON object and builds a WorkflowDefinitionImpl from its plan or
 * template, reference, input and options sections. getParseErrors checks which top-level sections
 * exist and what shape they have, then creates a child parser for each present section and appends
 * its errors. localParseLogic only calls those child parsers, so it must follow getParseErrors,
 * and any section without a parser becomes null. The input parser is chosen by trying three input
 * formats in turn. All helpers share the parseErrors field, and processPhraseRelatedNode may clear
 * it, which getParseErrors makes up for.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emaas.cos.internal.model.workflow.Option;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowDefinitionImpl;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.JsonNodeFactory;

/**
 * Defines Parser for WorkflowDefinition parsing.
 *
 */
public class WorkflowDefinitionParser extends AbstractParser<WorkflowDefinition> {

    protected final JsonNode workflowDefinitionNode;
    protected PlanParser planParser;
    protected WorkflowInputParser workflowInputParser;
    protected ReferenceParser referenceParser;
    protected OptionParser optionParser;
    /**
     * Created once in the constructor and appended to by each helper; processPhraseRelatedNode can
     * also clear it.
     */
    protected List<String> parseErrors;

    public WorkflowDefinitionParser(JsonNode workflowDefinitionNode){
        this.workflowDefinitionNode = Objects.requireNonNull(workflowDefinitionNode);
        parseErrors = new ArrayList<>();
    }

    @Override
    public List<String> getParseErrors() {
        String planKey = null;
        String referenceKey = null;

        // At least one of the three sections must exist; without any of them the method returns
        // just this error.
        if(!workflowDefinitionNode.has("plan") && !workflowDefinitionNode.has("template") && !workflowDefinitionNode.has("reference")) {
            parseErrors.add("template or plan or reference not found in the workflow definition.");
        }

        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }

        // plan and template are alternatives, so with both present the method stops here with this
        // one error.
        if (workflowDefinitionNode.has("plan") && workflowDefinitionNode.has("template")) {
            parseErrors.add("workflow cannot be defined both template and plan(will be deprecated). Please only define with template");
        }

        if (!parseErrors.isEmpty()){
            return parseErrors;
        }

        // A plan and a reference may coexist only in the workflow library context; template
        // together with reference passes this point.
        if (workflowDefinitionNode.has("reference") && workflowDefinitionNode.has("plan") && !RequestContext.isWorkflowLibrary()) {
            parseErrors.add("workflow cannot be defined both plan and reference. Please only define with one.");
        }

        // template takes priority as the key for the plan parser; plan is used only when template
        // is absent.
        if (workflowDefinitionNode.has("template")) {
            planKey = "template";
            // isContainerNode is true for objects and arrays, so excluding arrays leaves only JSON
            // objects.
            if (!workflowDefinitionNode.get("template").isContainerNode() || workflowDefinitionNode.get("template").isArray()) {
                parseErrors.add("template has to be a container of name-value pairs.");
            }
        }
        else if (workflowDefinitionNode.has("plan")) {
            planKey = "plan";
            if (!workflowDefinitionNode.get("plan").isContainerNode() || workflowDefinitionNode.get("plan").isArray()) {
                parseErrors.add("plan has to be a container of name-value pairs.");
            }
        }

        if (workflowDefinitionNode.has("reference")) {
            referenceKey = "reference";
            if (!workflowDefinitionNode.get("reference").isContainerNode() || workflowDefinitionNode.get("reference").isArray()) {
                parseErrors.add("reference has to be a container of name-value pairs.");
            }
        }

        if ((workflowDefinitionNode.get("input")!=null) && (!workflowDefinitionNode.get("input").isContainerNode() || workflowDefinitionNode.get("input").isArray())) {
            parseErrors.add("input has to be a container of name-val pairs.");
        }

        if ((workflowDefinitionNode.get("options")!=null) && (!workflowDefinitionNode.get("options").isContainerNode() || workflowDefinitionNode.get("options").isArray())) {
            parseErrors.add("options has to be a container of name-val pairs.");
        }

        // The child parser still runs when the shape check failed, so its own errors are added as
        // well.
        if (planKey != null) {
            initializePlanParser(planKey);
        }

        if (referenceKey != null) {
            referenceParser = new ReferenceParser(workflowDefinitionNode.get(referenceKey));
            parseErrors.addAll(referenceParser.getParseErrors());
        }

        if (workflowDefinitionNode.has("options")) {
            optionParser = new OptionParser(workflowDefinitionNode.get("options"));
            parseErrors.addAll(optionParser.getParseErrors());
        }

        // Snapshot of the errors so far, because a successful input format match below can clear
        // parseErrors.
        List<String> parseErrorsBeforeInitWorkflowInput = new ArrayList<>(parseErrors);

        // In the workflow library context a missing input is allowed and no input parser is
        // created, so localParseLogic yields a null input.
        if (RequestContext.isWorkflowLibrary() && !workflowDefinitionNode.has("input")) {
            return parseErrors;
        }

        initializeWorkflowInputParser();

        // Earlier errors are added back only when a format match removed them from parseErrors.
        int errorCountBeforeInit = parseErrorsBeforeInitWorkflowInput.size();
        // Example: with one earlier plan error, a format2 match clears the list to size 0, which
        // is below 1, so the plan error is appended again; if format1 matched instead, the list
        // still starts with that error and nothing is added.
        if (!parseErrorsBeforeInitWorkflowInput.isEmpty() && (parseErrors.size() < errorCountBeforeInit
                || !parseErrors.subList(0, errorCountBeforeInit).equals(parseErrorsBeforeInitWorkflowInput))) {
            parseErrors.addAll(parseErrorsBeforeInitWorkflowInput);
        }

        return parseErrors;
    }

    @Override
    protected WorkflowDefinition localParseLogic() throws Exception {
        // Each part is null when getParseErrors never created its parser.
        final Plan plan = (planParser == null ? null : planParser.localParseLogic());
        final Reference reference = (referenceParser == null ? null : referenceParser.localParseLogic());
        final WorkflowInput workflowInput = (workflowInputParser == null ? null : workflowInputParser.localParseLogic());
        final Option options = (optionParser == null ? null : optionParser.localParseLogic());

        return new WorkflowDefinitionImpl(plan, workflowInput, reference, options);
    }

    protected void initializePlanParser(String planKey) {
        planParser = new PlanParser(workflowDefinitionNode.get(planKey));
        parseErrors.addAll(planParser.getParseErrors());
    }

    protected void initializeWorkflowInputParser() {
        final JsonNode inputNode = workflowDefinitionNode.get("input");
        // A default parser over a JSON null node, so workflowInputParser is never null after this
        // method; it is kept when input is absent or invalid, or when no format matches.
        workflowInputParser = new DefaultWorkflowInputParser(JsonNodeFactory.instance.nullNode());
        if (inputNode != null) {
            final JsonNode threadsNode = inputNode.get("threads");
            final JsonNode workersNode = inputNode.get("workers");
            // Exactly one of workers and threads must be given, and it must be non-empty; both go
            // through the same format matching.
            if (threadsNode == null && workersNode == null) {
                parseErrors.add("input cannot be empty.");
            } else if (threadsNode != null && workersNode != null) {
                parseErrors.add("input cannot be defined both workers and threads(will be deprecated). Please only define with workers");
            } else if (workersNode != null) {
                if (workersNode.size() == 0) {
                    parseErrors.add("workers cannot be empty.");
                } else {
                    processPhraseRelatedNode(workersNode);
                }
            } else {
                if (threadsNode.size() == 0) {
                    parseErrors.add("threads cannot be empty.");
                } else {
                    processPhraseRelatedNode(threadsNode);
                }
            }
        }

        // The chosen input parser's own validation is reported only when no other error is in the
        // list.
        if (parseErrors.isEmpty() && !workflowInputParser.isValid()) {
            parseErrors.addAll(workflowInputParser.getParseErrors());
        }
    }

    /**
     * Tries ArrayOfBagsWorkflowInputParser, FieldArraysWorkflowInputParser and
     * NamedEntriesWorkflowInputParser in that order, and keeps as workflowInputParser the first
     * one whose verifyInputFormat returns no errors.
     */
    protected void processPhraseRelatedNode(JsonNode phraseNode) {
        // accept format 1 first
        WorkflowInputParser format1Parser = new ArrayOfBagsWorkflowInputParser(phraseNode);
        List<String> workerFormatErrors = format1Parser.verifyInputFormat();

        // A format1 match leaves parseErrors untouched, so earlier errors survive without the
        // restore step in getParseErrors.
        if (workerFormatErrors.isEmpty()) {
            workerFormatErrors = null;
            workflowInputParser = format1Parser;
        } else {
            // The errors are copied before the returned list is cleared, so clearing it does not
            // remove them from parseErrors.
            parseErrors.addAll(workerFormatErrors);
            workerFormatErrors.clear();

            // try format2 since format1 is not compatible
            WorkflowInputParser format2Parser = new FieldArraysWorkflowInputParser(phraseNode);
            workerFormatErrors = format2Parser.verifyInputFormat();

            if (workerFormatErrors.isEmpty()) {
                // clear error messages for format1
                parseErrors.clear();
                workerFormatErrors = null;
                workflowInputParser = format2Parser;
            } else {
                parseErrors.addAll(workerFormatErrors);
                workerFormatErrors.clear();

                WorkflowInputParser format3Parser = new NamedEntriesWorkflowInputParser(phraseNode);
                workerFormatErrors = format3Parser.verifyInputFormat();

                if (workerFormatErrors.isEmpty()) {
                    // Clear error messages for format1 and format2
                    parseErrors.clear();
                    workerFormatErrors = null;
                    workflowInputParser = format3Parser;
                } else {
                    // When no format matches, the errors of all three attempts stay in parseErrors
                    // and the default input parser remains.
                    parseErrors.addAll(workerFormatErrors);
                    workerFormatErrors.clear();
                }
            }
        }
    }
}
