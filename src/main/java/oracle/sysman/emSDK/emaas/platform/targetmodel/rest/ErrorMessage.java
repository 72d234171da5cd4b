/*
 * Builds an error response body that cannot change once constructed; Jackson leaves out its null
 * fields. Three constructors serve code that raises errors, and the @JsonCreator one rebuilds an
 * instance from JSON. The status code and the message are each exposed through two getters, one
 * marked @LegacyIgnore and one @LegacyView, so each view can use its own key for the same value.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Defines the JSON for the error
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ErrorMessage {
  private final int httpStatusCode;
  private final String errorName;
  private final String errorCode;
  private final String uiErrorCode;
  private final String message;
  /**
   * final fixes only the array reference. The same array object is stored and returned, so whoever
   * holds it can still change its elements.
   */
  private final String[] developerMessage;

  /**
   * Constructor that takes (httpStatusCode, errorName, message, developerMessage)
   */
  public ErrorMessage(int httpStatusCode, String errorName, String message, String[] developerMessage) {
    // With uiErrorCode null, that key is omitted from the JSON.
    this(httpStatusCode, errorName, message, developerMessage, null);
  }


  /**
   * Constructor that takes (httpStatusCode, errorName, message, developerMessage, uiErrorCode);
   * the error code is derived from the error name
   */
  public ErrorMessage(int httpStatusCode, String errorName, String message, String[] developerMessage, String uiErrorCode) {
    this.httpStatusCode = httpStatusCode;
    this.errorName = errorName;
    if (errorName != null) {
      // Dots in the name become colons under a urn prefix, so the name Target.NotFound gives the
      // code urn:Target:NotFound.
      this.errorCode = "urn:" + errorName.replace('.', ':');
    } else {
      // A null name leaves the code null, and both keys are then omitted.
      this.errorCode = errorName;
    }
    this.message = message;
    this.developerMessage = developerMessage;
    this.uiErrorCode = uiErrorCode;
  }

  /**
   * Constructor that takes (httpStatusCode, errorCode, errorMessage)
   */
  public ErrorMessage(int httpStatusCode, String errorCode, String message) {
    this.httpStatusCode = httpStatusCode;
    this.errorName = null;
    // The code is used verbatim here, without the urn prefix, and errorName stays null, so its key
    // is left out.
    this.errorCode = errorCode;
    this.message = message;
    this.developerMessage = null;
    this.uiErrorCode = null;
  }

  /**
   * JSON keys map to parameters by the names given: the message is read from errorMessage, and the
   * code is taken as sent rather than derived. Other keys are dropped because of ignoreUnknown.
   */
  @JsonCreator
  public ErrorMessage(@JsonProperty("httpStatusCode") int httpStatusCode,
      @JsonProperty("errorName") String errorName,
      @JsonProperty("errorMessage") String message,
      @JsonProperty("errorCode") String errorCode,
      @JsonProperty("uiErrorCode") String uiErrorCode,
      @JsonProperty("developerMessage") String[] developerMessage) {
    this.httpStatusCode = httpStatusCode;
    this.errorName = errorName;
    this.errorCode = errorCode;
    this.message = message;
    this.developerMessage = developerMessage;
    this.uiErrorCode = uiErrorCode;
  }

  @LegacyIgnore
  public int getHttpStatusCode() {
    return this.httpStatusCode;
  }

  @LegacyIgnore
  public String getErrorCode() {
    return this.errorCode;
  }

  @LegacyIgnore
  public String getErrorMessage() {
    return message;
  }

  @LegacyView
  public int getStatus() {
    return this.httpStatusCode;
  }

  @LegacyView
  public String getErrorName() {
    return errorName;
  }

  @LegacyView
  public String getMessage() {
    return message;
  }

  public String[] getDeveloperMessage() {
    return this.developerMessage;
  }

  /**
   * Jackson derives the key uiErrorCode from this getter name, matching the creator's parameter,
   * so the value survives a write and read back.
   */
  public String getuiErrorCode() {
    return uiErrorCode;
  }


  @Override
  public String toString() {
    return "ErrorMessage [httpStatusCode="
        + httpStatusCode
        + ", errorName="
        + errorName
        + ", errorCode="
        + errorCode
        + ", uiErrorCode="
        + uiErrorCode
        + ", message="
        + message
        + ", developerMessage="
        + Arrays.toString(developerMessage)
        + "]";
  }

  /**
   * Reports only the status code, code and message, read through the getters.
   */
  public String toShortString() {
    return "ErrorMessage{" +
        "httpStatusCode=" + this.getHttpStatusCode() +
        ", errorCode=" + this.getErrorCode() +
        ", errorMessage=" + this.getErrorMessage();
  }


}
