/*
 * Makes the SDK compute function response readable by Jackson, binding messageKey, statusCode,
 * errorMessage and variables to the superclass constructor.
 */
package oracle.sysman.emaas.cos.internal.model.action;

import java.util.Map;

import oracle.sysman.emSDK.emaas.cos.compute.ComputeFunctionResponseMessage;
import oracle.sysman.emSDK.emaas.cos.message.MessageKey;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class InternalComputeActionResult extends ComputeFunctionResponseMessage
{
  /**
   * errorMessage is typed Object, so the JSON value can be a string or a nested structure.
   */
  public InternalComputeActionResult(@JsonProperty("messageKey") MessageKey messageKey, @JsonProperty("statusCode") int statusCode, @JsonProperty("errorMessage") Object errorMessage, @JsonProperty("variables") Map<String, Object> variables)
  {
    super(messageKey, statusCode, errorMessage, variables);
  }
}
