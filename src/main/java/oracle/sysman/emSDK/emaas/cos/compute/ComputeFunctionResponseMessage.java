/*
 * Carries the result of a compute function run: a status code, an optional error payload, a
 * MessageKey and a variables map. Jackson builds it through the annotated constructor, and every
 * field also has a setter, so an instance can be changed after it is built. Null fields are left
 * out on write and unknown properties are ignored on read.
 */
package oracle.sysman.emSDK.emaas.cos.compute;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.cos.message.MessageKey;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ComputeFunctionResponseMessage {
  private int statusCode;
  /**
   * Typed as Object so that any JSON value, such as a string or a nested object, can be held as
   * the error payload.
   */
  private Object errorMessage;
  private MessageKey messageKey;
  private Map<String, Object> variables;

  @JsonCreator
  public ComputeFunctionResponseMessage(@JsonProperty("messageKey") MessageKey messageKey, @JsonProperty("statusCode") int statusCode,
      @JsonProperty("errorMessage") Object errorMessage, @JsonProperty("variables") Map<String, Object> variables) {
    this.messageKey = messageKey;
    this.statusCode = statusCode;
    this.errorMessage = errorMessage;
    this.variables = variables;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public Object getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(Object errorMessage) {
    this.errorMessage = errorMessage;
  }

  public MessageKey getMessageKey() {
    return messageKey;
  }

  public void setMessageKey(MessageKey messageKey) {
    this.messageKey = messageKey;
  }

  public Map<String, Object> getVariables() {
    return variables;
  }

  public void setVariables(Map<String, Object> variables) {
    this.variables = variables;
  }

  @Override
  public int hashCode() {
    // All four fields feed the hash and all of them can be set, so changing one after the object
    // is placed in a hash-based collection leaves it unfindable there.
    return Objects.hash(statusCode, errorMessage, messageKey, variables);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof ComputeFunctionResponseMessage))
      return false;
    ComputeFunctionResponseMessage that = (ComputeFunctionResponseMessage)o;
    // statusCode is boxed to Integer for Objects.equals, which then compares the values.
    return Objects.equals(this.getStatusCode(), that.getStatusCode()) && Objects.equals(this.getErrorMessage(), that.getErrorMessage()) && Objects
        .equals(this.getMessageKey(), that.getMessageKey()) && Objects.equals(this.getVariables(), that.getVariables());
  }

  @Override
  public String toString() {
    return String
        .format("ComputeFunctionResponseMessage:{statusCode=%s,  errorMessage=%s, messageKey=%s, variables=%s}", statusCode, errorMessage,
            messageKey != null ? messageKey.toString() : null, variables);
  }
}
