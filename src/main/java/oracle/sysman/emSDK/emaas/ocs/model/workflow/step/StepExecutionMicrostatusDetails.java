package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A class to hold additional details for a micro status, like sub-step handlers would want to capture. The idea is to have a version and then the fields that would be
 * captured against new versions.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class StepExecutionMicrostatusDetails
{
  /**
   * Every new instance starts at this version; the text it is read from can overwrite it through
   * the setter.
   */
  private String version = "1.0.0";
  private boolean resultTruncated;

  /**
   * Jackson builds instances through this constructor, binding the "resultTruncated" property;
   * there is no no-argument constructor.
   */
  public StepExecutionMicrostatusDetails(@JsonProperty("resultTruncated")
  boolean resultTruncated)
  {
    super();
    this.resultTruncated = resultTruncated;
  }

  /**
   * @return the version
   */
  public String getVersion()
  {
    return version;
  }

  /**
   * @param version
   *          the version to set
   */
  public void setVersion(String version)
  {
    this.version = version;
  }

  /**
   * @return the resultTruncated
   */
  public boolean isResultTruncated()
  {
    return resultTruncated;
  }

  /**
   * @param resultTruncated
   *          the resultTruncated to set
   */
  public void setResultTruncated(boolean resultTruncated)
  {
    this.resultTruncated = resultTruncated;
  }

}
