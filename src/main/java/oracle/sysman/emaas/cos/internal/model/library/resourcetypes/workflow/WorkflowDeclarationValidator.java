/*
 * Checks that the input and output schemas declared under plan.declaration of a workflow
 * definition conform to a JSON schema read from a classpath resource. The validator is a lazy
 * singleton. The first getInstance call loads the nested holder class, whose static initializer
 * runs the constructor. The constructor parses the resource and stores the compiled schema in a
 * static field. If that load fails, the holder keeps the exception and every later getInstance
 * call rethrows it wrapped. validateDeclaration takes input and output from the definition and
 * passes each through validateJsonSchema and validate, which turn schema report messages into a
 * single ValidationException that is rethrown as ServiceException.
 */
package oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.fge.jsonschema.core.report.ListProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Defines a util to validate the input/output declaration specs. The schemas of input and output are validated against grammar for
 * workflow.
 */

public class WorkflowDeclarationValidator {

    private static final Logger LOG = LogManager.getLogger(WorkflowDeclarationValidator.class);

    /**
     * Compiled declaration schema, written by the constructor and read by validate(JsonNode); it
     * stays null until the holder class has initialized.
     */
    private static JsonSchema workflowDeclarationSchema = null;
    /**
     * Looked up through the class loader, so the name is resolved from the classpath root rather
     * than from this class's package.
     */
    private static final String WORKFLOW_DECLARATION_JSON_SCHEMA_JSON = "workflowDeclarationJsonSchema.json";
    /**
     * Shared by loadJsonSchemaFromFile for the schema resource and by validateDeclaration(String)
     * for definition text.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Called only from the holder's static initializer; a load failure, already a
     * WorkflowException, is wrapped once more as ServiceException.
     */
    private WorkflowDeclarationValidator() throws ServiceException {
        LOG.debug("Validating the library declaration json provided");
        // Initialize validator
        try {
            workflowDeclarationSchema = loadJsonSchemaFromFile(WORKFLOW_DECLARATION_JSON_SCHEMA_JSON);
        } catch (Exception e) {
            throw new ServiceException("Error while reading json schema for workflow library declaration", e);
        }
        LOG.debug("workflow library declaration json validation complete. No errors found.");
    }

    /**
     * The JVM runs this static block once, on first access from getInstance, and class
     * initialization is synchronized, so concurrent callers see one instance. Catching here stops
     * a failed load from surfacing as ExceptionInInitializerError.
     */
    private static class InitializeWorkflowDeclarationValidator {
        static WorkflowDeclarationValidator instance = null;
        static Exception error = null;

        static {
            try {
                instance = new WorkflowDeclarationValidator();
            } catch (Exception e) {
                error = e;
                LOG.error("Error while reading json schema for workflow library declaration", e);
            }
        }
    }

    /**
     * After a failed load the instance is null, so the saved cause is rethrown on each call
     * instead of returning null.
     */
    public static WorkflowDeclarationValidator getInstance() throws ServiceException {
        if (InitializeWorkflowDeclarationValidator.error != null) {
            throw new ServiceException("error initializing validator", InitializeWorkflowDeclarationValidator.error);
        }
        return InitializeWorkflowDeclarationValidator.instance;
    }

    /**
     * try-with-resources closes the stream on every path; a parse or schema build failure is
     * logged and rethrown as WorkflowException naming the file.
     */
    private JsonSchema loadJsonSchemaFromFile(String fileName) throws WorkflowException {
        try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(fileName)) {
            final JsonNode schemaNode = OBJECT_MAPPER.readValue(inputStream, JsonNode.class);
            return getSchemaFromJsonNode(schemaNode);
        } catch (Exception e) {
            String errorMessage = String.format("Error while reading json schema for workflow library declaration from %s", fileName);
            LOG.error(errorMessage, e);
            throw new WorkflowException(errorMessage, e);
        }
    }

    private void validate(final JsonNode declarationNode) throws ValidationException {
        validate(declarationNode, workflowDeclarationSchema);
    }

    /**
     * The report's JSON form is an array with one node per message, so size zero means the payload
     * conforms. Each message becomes pointer->message. Because JsonNode.toString emits JSON,
     * pointer /properties/a with message m gives "/properties/a"->"m" with the quotes, and a
     * message without a pointer starts with null. A message containing the exactly-one-schema text
     * is reworded to name only the pointer.
     */
    private void validate(final JsonNode payload, final JsonSchema jsonSchema) throws ValidationException {
        List<String> parsingErrors = new ArrayList<>();
        try {
            // A report of another type makes this cast fail, and the catch below turns that into
            // ValidationException.
            ListProcessingReport processingMessages = (ListProcessingReport) jsonSchema.validate(payload);
            JsonNode processingResult = processingMessages.asJson();
            if (processingResult.size() != 0) {
                final Iterator<JsonNode> jsonNodeIterator = processingResult.elements();
                while (jsonNodeIterator.hasNext()) {
                    JsonNode error = jsonNodeIterator.next();
                    JsonNode errorInstance = error.get("instance");
                    String errorKey = null;
                    if (errorInstance != null) {
                        errorKey = (errorInstance.get("pointer") != null) ? errorInstance.get("pointer").toString() : null;
                    }

                    String errorString = errorKey + "->" + ((error.get("message") != null) ? error.get("message").toString() : null);
                    if (errorString.contains("instance failed to match exactly one schema")) {
                        errorString = "Invalid/empty value found for " + (errorKey);
                    }

                    parsingErrors.add(errorString);
                }
            }
        } catch (Exception e) {
            String errorMessage = String.format("Error while validating json string: %s", e.getMessage());
            LOG.error(errorMessage, e);
            throw new ValidationException(errorMessage, e);
        }
        // Thrown after the try block so the catch above does not wrap the collected errors again;
        // all messages are reported together.
        if (!parsingErrors.isEmpty()) {
            final String errorMessage = String.format("Validation of json string failed with errors %s", Arrays.toString(parsingErrors.toArray()));
            LOG.error(errorMessage);
            throw new ValidationException(errorMessage);
        }
    }

    /**
     * A definition with no plan, no declaration, or neither input nor output only logs and
     * returns. Input is checked before output, so an invalid input throws before output is
     * examined.
     */
    public void validateDeclaration(final JsonNode workflowDefinitionNode) throws ServiceException {
        JsonNode declarationNode = getDeclarationNode(workflowDefinitionNode);
        JsonNode declarationInput = getDeclarationInputNode(declarationNode);
        JsonNode declarationOutput = getDeclarationOutputNode(declarationNode);

        if (declarationInput != null) {
            //validate that input is valid json schema
            validateJsonSchema(declarationInput);
        } else {
            LOG.info("No valid declaration input found");
        }
        if (declarationOutput != null) {
            //validate that output is valid json schema
            validateJsonSchema(declarationOutput);
        } else {
            LOG.info("No valid declaration output found");
        }
    }

    /**
     * readTree throws IOException for malformed text; requireNonNull makes a null parse result
     * fail rather than pass as a missing declaration.
     */
    public void validateDeclaration(final String workflowDefinitionString) throws ServiceException, IOException {
        final JsonNode workflowDefinitionNode = Objects.requireNonNull(OBJECT_MAPPER.readTree(workflowDefinitionString));
        validateDeclaration(workflowDefinitionNode);
    }

    /**
     * A null node yields a null schema with no error; a factory failure is logged and wrapped in
     * ServiceException.
     */
    private JsonSchema getSchemaFromJsonNode(JsonNode jsonNode) throws ServiceException {
        JsonNode schemaNode = jsonNode;
        JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
        JsonSchema schema = null;
        if (schemaNode != null) {
            try {
                schema = factory.getJsonSchema(schemaNode);
            } catch (Exception e) {
                String errorMessage = "Error while reading json schema for declaration input ";
                LOG.error(errorMessage, e);
                throw new ServiceException(errorMessage, e);
            }
        }
        return schema;
    }

    /**
     * Wraps any failure from validate, keeping its message, so callers see only ServiceException.
     */
    private void validateJsonSchema(final JsonNode jsonNode) throws ServiceException {
        if (jsonNode != null) {
            //validate declared schema against workflow schema. This validates that existing workflow validator is able to parse the declared schema.
            try {
                validate(jsonNode);
                LOG.info("Intput/output of declaration is valid json schema.");
            } catch (Exception ex) {
                final String errorMessage = String.format("Error while validating input/output of declaration. The input/output is not a valid json schema. %s", ex.getMessage());
                LOG.error(errorMessage, ex);
                throw new ServiceException(errorMessage, ex);
            }
        }
    }

    private JsonNode getDeclarationInputNode(final JsonNode declarationNode) {
        if (declarationNode != null) {
            return declarationNode.get("input");
        }
        return null;
    }

    private JsonNode getDeclarationOutputNode(final JsonNode declarationNode) {
        if (declarationNode != null) {
            return declarationNode.get("output");
        }
        return null;
    }

    /**
     * Returns plan.declaration, or null when the definition, plan or declaration is absent; get on
     * a non-object plan node also yields null.
     */
    private JsonNode getDeclarationNode(final JsonNode workflowDefinitionNode) {
        if (workflowDefinitionNode != null) {
            JsonNode plan = workflowDefinitionNode.get("plan");
            if(plan!=null){
                return workflowDefinitionNode.get("plan").get("declaration");
            }
        }
        return null;
    }
}
