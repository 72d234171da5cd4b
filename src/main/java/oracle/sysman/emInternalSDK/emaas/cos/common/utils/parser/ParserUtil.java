package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * An utility type for commonly used parser methods.
 *
 */
public class ParserUtil {
    /**
     * Only the multistep submission and definition entry points log, each recording the current
     * login user name before parsing.
     */
    private static final Logger LOGGER = LogManager.getLogger(ParserUtil.class);

    /**
     * Private constructor, because the class holds only static helpers and is never instantiated.
     */
    private ParserUtil() {
    }

    //Does not perform null input validation.
    public static <K, V> Map<K, V> jsonToMap(final ObjectMapper objectMapper, final JsonNode jsonNode,
                                             final Class<K> keyClass, final Class<V> valueClass) {
        // Building the map type from the mapper's own type factory lets convertValue bind keys and
        // values to the requested classes, so a caller can get a Map<String, Integer> and not raw
        // objects.
        final TypeFactory typeFactory = objectMapper.getTypeFactory();
        final JavaType javaType = typeFactory.constructMapType(Map.class, keyClass, valueClass);
        return objectMapper.convertValue(jsonNode, javaType);
    }

    //Does not perform null input validation.
    public static Map<String, Object> jsonToMap(final ObjectMapper objectMapper, final JsonNode jsonNode) {
        // Values stay as Object, so nested JSON objects come back as maps and arrays as lists
        // rather than as JsonNode.
        return jsonToMap(objectMapper, jsonNode, String.class, Object.class);
    }

    /**
     * Method to check if the workflow is a multistep workflow.
     */
    public static boolean isMultiStep(String payloadDetails) {
        // This is a plain substring test on the raw text, not a JSON parse, so a "workerVars" key
        // at any depth, or the same quoted text inside a string value, counts as multistep. A null
        // payload gives false.
        if (payloadDetails != null && payloadDetails.indexOf("\"workerVars\"") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method to check if the workflow is a reference workflow.
     */
    public static boolean isLibraryWorkflow(String payloadDetails) throws JSONException {
        if (payloadDetails != null) {
            // Unlike isMultiStep, this parses the text, so a non-null payload that is not a JSON
            // object throws JSONException and does not return false. Only a top-level "reference"
            // key counts.
            JSONObject jsonObject = new JSONObject(payloadDetails);
            if (jsonObject.has("reference")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to parse a multistep workflow submission message.
     *
     * @param workflowSubmissionJson - the json format workflow submission message
     * @param workflowDefinitionJson - the json format workflow definition message(for reference workflows)
     * @param isValidationRequired   - if true, will perform a thorough validation process
     *                               if false, will only perform a light weight validation, assuming the json format payload is well formed
     * @param tenantId               - tenantId
     * @return - abstracted WorkflowSubmissionMessage object
     */
    public static WorkflowSubmissionMessage parseMultiStepWorkflowSubmissionAsMessage(final String workflowSubmissionJson,
                                                                                      final String workflowDefinitionJson,
                                                                                      final boolean isValidationRequired,
                                                                                      final String tenantId) throws Exception {
        LOGGER.info("Creating MultiStepWorkflowSubmissionParser for user:" + LoginDataStore.getUserName());
        // The first constructor argument is always passed as null here. The user name and the
        // current UTC time are read at call time and fixed into the parser.
        MultiStepWorkflowSubmissionParser workflowSubmissionParser = new MultiStepWorkflowSubmissionParser(null,
                workflowSubmissionJson, tenantId, LoginDataStore.getUserName(), DateUtils.getCurrentTimeUTC(),
                workflowDefinitionJson);

        return workflowSubmissionParser.parse(isValidationRequired);
    }

    /**
     * Method to parse Workflow definition message to a WorkflowDefinition object
     *
     * @param workflowDefinitionJson - the string of workflow definition message.
     * @param isValidationRequired   - if set true, the validator works in an aggressive way otherwise it works more smoothly.
     * @param tenantId               - tenantId
     * @return - An abstracted WorkflowDefinition object.
     */
    public static WorkflowDefinition parseMultistepWorkflowDefinitionMessage(
            final String workflowDefinitionJson, final boolean isValidationRequired, final String tenantId) throws Exception {
        LOGGER.info("Creating MultiStepWorkflowDefinitionParser for user:" + LoginDataStore.getUserName());
        final ObjectMapper objectMapper = new ObjectMapper();
        // readTree can yield null for empty input, and requireNonNull turns that into an immediate
        // NullPointerException rather than a failure later inside the parser.
        final JsonNode workflowDefinitionNode = Objects.requireNonNull(objectMapper.readTree(workflowDefinitionJson));
        final MultiStepWorkflowDefinitionParser multiStepWorkflowDefinitionParser = new MultiStepWorkflowDefinitionParser(workflowDefinitionNode);

        return multiStepWorkflowDefinitionParser.parse(isValidationRequired);
    }
}
