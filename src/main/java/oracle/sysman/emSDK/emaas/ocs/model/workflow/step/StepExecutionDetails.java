package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Step execution status and details, with the result of the step: its output, result and error
 * information and the references of its logs.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder( { "stepName", "workerName", "retry", "stage", "stepType", "runsOnEntityId", "groupEntityId", "status", "microStatus", "date",
                      "result", "resultInfo", "errorInfo", "logRefs" })
public class StepExecutionDetails extends StepExecution
{
  private String result;
  private String resultInfo;
  private String errorInfo;
  private String logRefs;

  public StepExecutionDetails()
  {
    // to be used by jackson deserializers
  }

  /**
   * Sets the status code from a status enum code; null gives 0.
   */
  @JsonIgnore
  public void setStatusCode(Number statusCode)
  {
    setStatusCode(statusCode == null ? 0 : statusCode.intValue());
  }

  /**
   * Sets the micro status code from a micro status enum code; null gives 0.
   */
  @JsonIgnore
  public void setMicroStatusCode(Number microStatusCode)
  {
    setMicroStatusCode(microStatusCode == null ? 0 : microStatusCode.intValue());
  }

  public String getResult()
  {
    return result;
  }

  public void setResult(String result)
  {
    this.result = result;
  }

  public String getResultInfo()
  {
    return resultInfo;
  }

  public void setResultInfo(String resultInfo)
  {
    this.resultInfo = resultInfo;
  }

  public String getErrorInfo()
  {
    return errorInfo;
  }

  public void setErrorInfo(String errorInfo)
  {
    this.errorInfo = errorInfo;
  }

  public String getLogRefs()
  {
    return logRefs;
  }

  public void setLogRefs(String logRefs)
  {
    this.logRefs = logRefs;
  }
}
