package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * Parses a workflow submission of the multi-step engine. The workflow definition is either the
 * "workflow" element of the submission or, when given, a separate workflow definition document
 * (for example the payload of a library workflow).
 */
public class MultiStepWorkflowSubmissionParser extends WorkflowSubmissionParser {

  private static final String WORKFLOW_NOT_FOUND = "workflow not found in the workflow submission.";

  private final String workflowDefinitionJson;

  public MultiStepWorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId,
                                           Date creationTimeUTC) throws IOException {
    this(submissionId, rawSubmission, publicTenantId, userId, creationTimeUTC, null);
  }

  public MultiStepWorkflowSubmissionParser(String submissionId, String rawSubmission, String publicTenantId, String userId,
                                           Date creationTimeUTC, String workflowDefinitionJson) throws IOException {
    super(submissionId, rawSubmission, publicTenantId, userId, creationTimeUTC, null, "", workflowDefinitionJson);
    this.workflowDefinitionJson = workflowDefinitionJson;
  }

  @Override
  public List<String> getParseErrors() {
    List<String> parseErrors = super.getParseErrors();
    if (workflowDefinitionJson != null) {
      // the definition comes from its own document
      parseErrors.remove(WORKFLOW_NOT_FOUND);
      if (parseErrors.isEmpty() && !getWorkflowDefinitionParser().isValid()) {
        parseErrors.addAll(getWorkflowDefinitionParser().getParseErrors());
      }
    }
    return parseErrors;
  }

  @Override
  protected WorkflowDefinitionParser getWorkflowDefinitionParser() {
    if (workflowDefinitionParser == null) {
      JsonNode definitionNode;
      if (workflowDefinitionJson != null) {
        try {
          definitionNode = objectMapper.readTree(workflowDefinitionJson);
        } catch (IOException e) {
          throw new IllegalArgumentException("The workflow definition is not valid JSON: " + e.getMessage(), e);
        }
      } else {
        definitionNode = workflowSubmissionNode.get("workflow");
      }
      workflowDefinitionParser = new MultiStepWorkflowDefinitionParser(definitionNode);
    }
    return workflowDefinitionParser;
  }
}
