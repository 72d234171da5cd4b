/*
 * Jackson picks the concrete capture details class from the workloadCaptureTypeName property,
 * either ONE_TIME_CAPTURE or POLLING_CAPTURE, and each subclass supplies its own validate check.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "workloadCaptureTypeName")
@JsonSubTypes({
  @JsonSubTypes.Type(value = OneTimeCaptureDetails.class, name = "ONE_TIME_CAPTURE"),
  @JsonSubTypes.Type(value = PollingCaptureDetails.class, name = "POLLING_CAPTURE") })
public abstract class WorkloadCaptureTypeDetails
{
  public abstract void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
}
