/*
 * Replaces expression values in a REST step definition with their evaluated results. The
 * executable step is turned into a JSON tree, and text values of the definition's top-level
 * fields, and of fields one level inside object fields, are evaluated by an EL processor that
 * exposes a BindingKeyExtractor as "binding". Changed values are written back into the tree; if at
 * least one changed, a new RESTInvocation is read from it and set as the step's definition, and
 * resolve reports whether that happened.
 */
package oracle.sysman.emaas.cos.step.rest.executor.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.el.uel30.javax.el.ELProcessor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class SensitiveValueResolver {
  private static final Logger LOGGER = LogManager.getLogger(SensitiveValueResolver.class);
  /**
   * Lets JSON read back into a RESTInvocation use field names without quotes.
   */
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
  private final ExecutableStep executableStep;
  private final ELProcessor elProcessor;

  public SensitiveValueResolver(final ExecutableStep executableStep) {
    this.executableStep = executableStep;
    this.elProcessor = getELProcessor(executableStep);
  }

  /**
   * The setter is called on ExecutableStepImpl, so the step must be that implementation or the
   * cast throws ClassCastException.
   */
  public boolean resolve() throws Exception {
    RESTInvocation restInvocationJSON = updateForSensitiveValues(executableStep);
    if (null != restInvocationJSON) {
      ((ExecutableStepImpl) executableStep).setStepDefinition(restInvocationJSON);
      return true;
    }
    return false;
  }

  private RESTInvocation updateForSensitiveValues(final ExecutableStep executableStep) throws Exception {
    JsonNode executableStepJSON = OBJECT_MAPPER.convertValue(executableStep, JsonNode.class);
    JsonNode restInvocationJSON = executableStepJSON.get("stepDefinition");
    Iterator<Map.Entry<String, JsonNode>> fieldsIterator = restInvocationJSON.getFields();

    boolean isAnyFieldUpdated = false;
    while (fieldsIterator.hasNext()) {
      Map.Entry<String, JsonNode> restInvocationField = fieldsIterator.next();
      JsonNode fieldJson = restInvocationField.getValue();
      // Only one nesting level is inspected: text values directly inside an object field are
      // evaluated, while arrays and deeper objects are left unchanged.
      if (fieldJson.isObject()) {
        Iterator<Map.Entry<String, JsonNode>> fieldsIteratorInside = fieldJson.getFields();
        if (fieldsIteratorInside != null) {
          while (fieldsIteratorInside.hasNext()) {
            Map.Entry<String, JsonNode> restInvocationFieldInside = fieldsIteratorInside.next();
            if (updateForSensitiveValue(restInvocationField.getValue(), restInvocationFieldInside.getKey(), restInvocationFieldInside.getValue())) {
              isAnyFieldUpdated = true;
            }
          }
        }
      } else {
        if (updateForSensitiveValue(restInvocationJSON, restInvocationField.getKey(), fieldJson)) {
          isAnyFieldUpdated = true;
        }
      }
    }

    if (isAnyFieldUpdated) {
      LOGGER.info("Substituted all sensitive value(s).");
      return OBJECT_MAPPER.readValue(restInvocationJSON, RESTInvocation.class);
    } else {
      LOGGER.info("No sensitive values found.");
      return null;
    }
  }

  private boolean updateForSensitiveValue(final JsonNode parent, final String key, final JsonNode fieldJsonNode) {
    // getTextValue is null for non-text nodes, so numbers, booleans, arrays and nulls are skipped.
    if (null != fieldJsonNode && !StringUtils.isBlank(fieldJsonNode.getTextValue())) {
      String sensitiveValue = (String) elProcessor.getValue(fieldJsonNode.getTextValue(), String.class);
      // Backslashes are stripped from the original before comparing: an original a\b that
      // evaluates to ab counts as unchanged and is not replaced.
      if (StringUtils.isNotBlank(sensitiveValue) && !(sensitiveValue.equals(fieldJsonNode.getTextValue().replaceAll("\\\\", "")))) {
        ((ObjectNode) parent).put(key, sensitiveValue);
        return true;
      }
    }
    return false;
  }

  /**
   * Each resolver builds its own processor, with the step's bindings readable in expressions under
   * the name binding.
   */
  private ELProcessor getELProcessor(final ExecutableStep executableStep) {
    ELProcessor elProcessor = new ELProcessor();
    BindingKeyExtractor bindingKeyExtractor = new BindingKeyExtractor(executableStep, OBJECT_MAPPER);
    Map<String, Object> beans = new HashMap<String, Object>();
    beans.put("binding", bindingKeyExtractor);
    elProcessor.defineBean("binding", bindingKeyExtractor);
    return elProcessor;
  }
}
