/*
 * Validates the entity input of a data bag against a JSON schema loaded once from the classpath
 * when the validator is built. It scans the step definition class for declared methods whose Field
 * annotation is named entity. For each one, it reads that input from the step properties, wraps it
 * under an entity key, and runs the schema over the resulting JSON. Schema messages are collected
 * and thrown together after the scan, while a null entity or any failure during conversion or
 * validation is thrown at once. The class is also marked as a facet provider for the ENTITY step
 * type and as a Spring component.
 */
package oracle.sysman.emaas.cos.service.facade.validator;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.fge.jsonschema.core.report.ListProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.info.StepProperties;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ConstraintValidator;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@StepFacetProvider(stepType = "ENTITY")
@Component
public class EntityValidator implements ConstraintValidator<StepDefinition> {
  private static final Logger LOG = LogManager.getLogger(EntityValidator.class);

  /**
   * Compiled once in the constructor and reused for every call to validate.
   */
  private final JsonSchema schema;
  private static final String ENTITY_INPUT_JSON_SCHEMA = "entityInputJsonSchema.json";
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  public EntityValidator() throws WorkflowException {

    // Any failure while reading, parsing or compiling the schema resource is rethrown as a
    // WorkflowException, so the validator cannot be built without a usable schema.
    try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(ENTITY_INPUT_JSON_SCHEMA)) {
      JsonNode schemaNode = OBJECT_MAPPER.readValue(inputStream, JsonNode.class);
      JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
      schema = factory.getJsonSchema(schemaNode);
    } catch (Exception e) {
      LOG.error("Error while reading json schema for entity", e);
      throw new WorkflowException("Error while reading json schema for entity", e);
    }
  }

  /**
   * Validates the entity input of the thread against the entity json schema
   *
   * @param bagName
   * @param stepProperties
   * @param rootBeanClass
   * @param internal
   * @throws ValidationException
   */
  @Override
  public void validate(String bagName, StepProperties stepProperties, Class<? extends StepDefinition> rootBeanClass, boolean internal, boolean isInternalFeaturePrivileged) throws ValidationException {
    LOG.debug("Running entity input validation on thread " + bagName);
    final List<String> parsingErrors = new ArrayList<>();

    Method[] methods = rootBeanClass.getDeclaredMethods();

    Field field;
    for (Method method : methods) {
      if (method.isAnnotationPresent(Field.class)) {
        field = method.getAnnotation(Field.class);
        if (field.name().equals("entity")) {
          NotNull fieldAnnotation = method.getAnnotation(NotNull.class);
          // if field annotation is external only and workflow execution is internal then don't verify input
          if (fieldAnnotation == null || !fieldAnnotation.externalOnly() || !internal) {
            LOG.debug("Running entity input validation inside thread " + bagName);

            // Get entity details
            Object entityDetails = stepProperties.getValueOfInputField(bagName, "entity");

            // A null entity fails immediately, before other methods are inspected, instead of
            // being collected with the schema messages.
            if (entityDetails == null) {
              LOG.error("Entity input is null in thread " + bagName);
              throw new ValidationException("Entity input is null in thread " + bagName);
            }

            // Wrapping gives {"entity": value}, so the schema is matched against an object whose
            // top-level key is entity.
            Map<String, Object> entityInput = new LinkedHashMap<>();
            entityInput.put("entity", entityDetails);

            try {
              // Serializing to text and reading it back turns whatever object the step properties
              // hold into a Jackson tree that the schema library accepts.
              JsonNode payload = OBJECT_MAPPER.readTree(OBJECT_MAPPER.writeValueAsString(entityInput));
              // If the report is of another type, the cast throws a ClassCastException, which the
              // catch below turns into a ValidationException.
              ListProcessingReport processingMessages = (ListProcessingReport) schema.validate(payload);
              JsonNode processingResult = processingMessages.asJson();

              // The report as JSON is an array with one node per message, so an empty array means
              // the entity passed.
              if (processingResult.size() != 0) {
                Iterator<JsonNode> jsonNodeIterator = processingResult.elements();
                while (jsonNodeIterator.hasNext()) {
                  JsonNode error = jsonNodeIterator.next();
                  // Each oneOf failure is replaced by a fixed message about entityId and
                  // entityByName, so the schema's own oneOf wording never reaches the caller.
                  if (error.get("keyword").asText().equals("oneOf")) {
                    parsingErrors.add("Only one of entityId or entityByName should be provided");
                    continue;
                  }
                  // toString on a text node keeps its JSON quotes, so each collected message
                  // appears quoted in the final error.
                  parsingErrors.add(error.get("message").toString());

                }
              }
            } catch (Exception e) {
              LOG.error("Error while validating entity in thread " + bagName, e);
              throw new ValidationException("Error while validating entity in thread " + bagName, e);
            }
          }
        }
      }
    }
    // Throwing only after every declared method is scanned means one exception lists all schema
    // messages found.
    if (!parsingErrors.isEmpty()) {
      LOG.error("Validation of entity in thread " + bagName + " failed with errors " + parsingErrors.toString());
      throw new ValidationException("Validation of entity in thread " + bagName + " failed with errors " + parsingErrors.toString());
    }
  }
}
