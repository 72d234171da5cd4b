/*
 * Bean bound from the work depot result reply, with JSON "uid" mapped to workItemId. status holds
 * the raw numeric code, and getStatusEnum converts it on each call; it is excluded from JSON by
 * the class annotation. An unknown code such as 50 gives null from getStatusEnum.
 */
package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties("statusEnum")
public class WorkItemState
{

  private String workItemId;
  private WorkItemStateDetails def;
  private int status;
  private String errorMessage;

  @JsonProperty("uid")
  public String getWorkItemId()
  {
    return workItemId;
  }

  public void setWorkItemId(String workItemId)
  {
    this.workItemId = workItemId;
  }

  public WorkItemStateDetails getDef()
  {
    return def;
  }

  public void setDef(WorkItemStateDetails def)
  {
    this.def = def;
  }

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public WorkItemStatus getStatusEnum()
  {
    return WorkItemStatus.getStatusEnum(status);
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

}
