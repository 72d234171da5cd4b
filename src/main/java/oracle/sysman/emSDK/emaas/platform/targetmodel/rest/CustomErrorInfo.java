/*
 * Carries an error response as an immutable value: an HTTP status, an error code and message, and
 * optionally counts of received and rejected records. Jackson builds it from JSON through the
 * annotated five-argument constructor, skipping unknown keys. It writes it back through the
 * getters, so the keys "count" and "rejected" are used in both directions. The three-argument
 * constructor serves errors that have no record counts.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import io.swagger.annotations.ApiModelProperty;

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
@ApiConverted
public class CustomErrorInfo {
  /**
   * Primitive, so under NON_NULL it is always written, unlike the two counts.
   */
  private final int httpStatusCode;
  private final String errorCode;
  private final String errorMessage;
  private final Long receivedRecordsCount;
  private final Long rejectedRecordsCount;

  /**
   * Jackson calls this when reading JSON; its keys match the getter names, so JSON written from
   * this class reads back into the same field values.
   */
  @JsonCreator
  public CustomErrorInfo(
      @JsonProperty("httpStatusCode") int httpStatusCode,
      @JsonProperty("errorCode") String errorCode,
      @JsonProperty("errorMessage") String errorMessage,
      @JsonProperty("count") Long receivedRecordsCount,
      @JsonProperty(("rejected")) Long rejectedRecordsCount) {
    this.httpStatusCode = httpStatusCode;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.receivedRecordsCount = receivedRecordsCount;
    this.rejectedRecordsCount = rejectedRecordsCount;
  }

  public CustomErrorInfo(
      int httpStatusCode,
      String errorCode,
      String errorMessage) {
    this.httpStatusCode = httpStatusCode;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    // Null counts are omitted from the JSON by the class level NON_NULL setting.
    this.receivedRecordsCount = null;
    this.rejectedRecordsCount = null;
  }

  @DefaultView
  @ApiModelProperty(value = "The Http status cde", required = true)
  public int getHttpStatusCode() {
    return this.httpStatusCode;
  }

  @DefaultView
  @ApiModelProperty(value = "The error code", required = true)
  public String getErrorCode() {
    return this.errorCode;
  }

  @DefaultView
  @ApiModelProperty(value = "The error message", required = true)
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Serialized as "count", the name derived from the getter, not from the field.
   */
  @DefaultView
  @ApiModelProperty(value = "The number of records received", required = false)
  public Long getCount() {
    return receivedRecordsCount;
  }


  /**
   * Paired with the "rejected" constructor key; null when built by the three-argument constructor,
   * so the key is dropped from output.
   */
  @DefaultView
  @ApiModelProperty(value = "The number of records rejected", required = false)
  public Long getRejected() {
    return rejectedRecordsCount;
  }

  @Override
  public String toString() {
    // Uses field names, not JSON keys, so the output shows receivedRecordsCount where the JSON has
    // count.
    return "CustomErrorInfo [httpStatusCode="
        + httpStatusCode
        + ", errorCode="
        + errorCode
        + ", errorMessage="
        + errorMessage
        + ", receivedRecordsCount="
        + receivedRecordsCount
        + ", rejectedRecordsCount="
        + rejectedRecordsCount
        + "]";
  }


}
