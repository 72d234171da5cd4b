/*
 * Checks raw workflow submission JSON against a JSON schema: one of three built-in schemas for
 * single-step, multi-step and library submissions, or a schema string supplied by the caller. The
 * built-in schemas are loaded from the classpath once, when the component is built. The overloads
 * funnel into one method that parses the payload, picks the schema, and turns each schema message
 * that has an instance node into a pointer->message text. Parsing and processing failures are
 * wrapped in a ValidationException, and the collected messages are thrown together as one. A
 * static helper checks submission ids against a shared pattern and accepts null.
 */
package oracle.sysman.emaas.cos.service.facade.validator;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.fge.jsonschema.core.report.ListProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emaas.cos.service.common.WorkflowSubmissionType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class WorkflowSubmissionValidator {
  private static final Logger LOG = LogManager.getLogger(WorkflowSubmissionValidator.class);

  private final JsonSchema singleStepSchema;
  private final JsonSchema multiStepSchema;
  private final JsonSchema libraryWfSchema;
  private static final String SINGLE_STEP_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON = "singleStepWorkflowSubmissionJsonSchema.json";
  private static final String MULTI_STEP_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON = "multiStepWorkflowSubmissionJsonSchema.json";
  private static final String LIBRARY_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON = "libraryWorkflowSubmissionJsonSchema.json";
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  public WorkflowSubmissionValidator() throws WorkflowException {
    LOG.debug("Validating the workflow submission json provided");
    try {
      // All three schemas must load; if any one fails, construction aborts with a
      // WorkflowException.
      this.singleStepSchema = loadJsonSchemaFromFile(SINGLE_STEP_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON);
      this.multiStepSchema = loadJsonSchemaFromFile(MULTI_STEP_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON);
      this.libraryWfSchema = loadJsonSchemaFromFile(LIBRARY_WORKFLOW_SUBMISSION_JSON_SCHEMA_JSON);
    } catch (Exception e) {
      LOG.error("Error while reading json schema for workflow submission", e);
      throw new WorkflowException("Error while reading json schema for workflow submission", e);
    }

    LOG.debug("Workflow submission json validation complete. No errors found.");
  }

  private JsonSchema loadJsonSchemaFromFile(String fileName) throws WorkflowException {
    // Each call compiles its own schema from the named classpath resource; read or parse errors
    // are logged with the file name and rethrown.
    try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(fileName)) {
      JsonNode schemaNode = OBJECT_MAPPER.readValue(inputStream, JsonNode.class);
      JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
      return factory.getJsonSchema(schemaNode);
    } catch (Exception e) {
      String errorMessage = "Error while reading json schema for workflow submission from " + fileName;
      LOG.error(errorMessage, e);
      throw new WorkflowException(errorMessage, e);
    }
  }

  /**
   * With no type given, the single-step schema is used.
   */
  public void validate(String workflowSubmissionJson) throws ValidationException {
    validate(workflowSubmissionJson, WorkflowSubmissionType.SINGLE_STEP);
  }

  /**
   * Validates the workflow post api request
   *
   * @param workflowSubmissionJson
   * @throws ValidationException
   */
  public void validate(String workflowSubmissionJson, WorkflowSubmissionType workflowSubmissionType) throws ValidationException {
    // A null schema string selects one of the built-in schemas by submission type.
    validate(workflowSubmissionJson, workflowSubmissionType, null);
  }

  /**
   * Validates the workflow post api request
   *
   * @param schemaString
   * @param workflowSubmissionJson
   * @throws ValidationException
   */
  public void validate(String workflowSubmissionJson, WorkflowSubmissionType workflowSubmissionType, String schemaString) throws ValidationException {
    final List<String> parsingErrors = new ArrayList<>();
    try {
      JsonNode payload = OBJECT_MAPPER.readTree(workflowSubmissionJson);
      ListProcessingReport processingMessages = null;

      if (schemaString == null) {
        // MULTI_STEP and SINGLE_STEP each pick their own schema, and any other type falls through
        // to the library schema; a null type throws inside the try and comes back as a
        // ValidationException.
        processingMessages = workflowSubmissionType.equals(WorkflowSubmissionType.MULTI_STEP) ? (ListProcessingReport) multiStepSchema.validate(payload) : workflowSubmissionType.equals(
            WorkflowSubmissionType.SINGLE_STEP) ? (ListProcessingReport) singleStepSchema.validate(payload) : (ListProcessingReport) libraryWfSchema.validate(payload);
      } else {
        // A caller-supplied schema is parsed and compiled on every call, so bad schema text
        // surfaces as a ValidationException rather than a WorkflowException.
        JsonNode schemaNode = OBJECT_MAPPER.readTree(schemaString);
        JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
        JsonSchema schema = factory.getJsonSchema(schemaNode);
        processingMessages = (ListProcessingReport) schema.validate(payload);
      }

      JsonNode processingResult = processingMessages.asJson();
      if (processingResult.size() != 0) {
        Iterator<JsonNode> jsonNodeIterator = processingResult.elements();
        while (jsonNodeIterator.hasNext()) {
          JsonNode error = jsonNodeIterator.next();
          JsonNode errorInstance = error.get("instance");
          // Messages without an instance node are skipped, so they never make the submission fail.
          if (errorInstance == null) {
            continue;
          }
          String errorKey = errorInstance.get("pointer") != null ? errorInstance.get("pointer").toString() : null;
          // The pointer text keeps its JSON quotes, so a root-level error has the key "" and is
          // labelled "Workflow Submission"; for example, a root error becomes "Workflow
          // Submission"->"msg", while an error under /steps becomes "/steps"->"msg".
          String errorString = errorKey.equalsIgnoreCase("\"\"") ? "\"Workflow Submission\"->" + error.get("message").toString() : errorKey + "->" + error.get("message").toString();
          //Replace the "exactly one schema" mismatch message with a clearer one
          if (errorString.contains("instance failed to match exactly one schema")) {
            // The replacement drops the schema's wording and keeps only the quoted pointer of the
            // offending value.
            errorString = "Invalid/empty value found for " + errorKey;
          }
          parsingErrors.add(errorString);
        }
      }
    } catch (Exception e) {
      // Any exception from parsing, compiling the schema or building messages becomes one generic
      // ValidationException with the cause attached.
      String errorMessage = "Error while validating workflow submission";
      LOG.error(errorMessage, e);
      throw new ValidationException(errorMessage, e);
    }
    // All collected messages are reported in a single exception, not just the first one.
    if (!parsingErrors.isEmpty()) {
      String errorMessage = String.format("Validation of workflow submission failed with errors %s", parsingErrors.toString());
      LOG.error(errorMessage);
      throw new ValidationException(errorMessage);
    }
  }

  public static boolean isValidSubmissionID(String submissionId) {
    LOG.info("Validation Submission ID:{}", submissionId);
    // A null id counts as valid; otherwise matches() requires the whole id to fit the pattern, not
    // just a prefix or substring.
    boolean result = submissionId == null || CosConstants.VALID_WORKFLOW_SUBMISSIONID_PATTERN.matcher(submissionId).matches();
    LOG.info("Submission id validation status : {}", result);
    return result;
  }
}
