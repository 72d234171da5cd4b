/*
 * Mutable JSON bean that pairs a stage name with a StepExecutionResult, written with stageName
 * first, null fields omitted and unknown properties ignored on read.
 */
package oracle.sysman.emSDK.emaas.cos.model.workflow.step;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Class to represent Worker Execution Result
 *<pre>
 * StageName (string): - Name of the stage
 * Details (StepExecutionResult object): - Execution result
 * </pre>
 */
@SuppressWarnings("JavaDoc")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"stageName", "details"})
public class StepWorkerExecutionResult {

  private String stageName;
  // Package-private rather than private, so classes in this package can read or assign it without
  // going through the accessors.
  StepExecutionResult details;

  public String getStageName() {
    return stageName;
  }

  public void setStageName(String stageName) {
    this.stageName = stageName;
  }

  public StepExecutionResult getDetails() {
    return details;
  }

  public void setDetails(StepExecutionResult details) {
    this.details = details;
  }
}
