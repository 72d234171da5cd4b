package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The definition of a work item as the work depot reports it with the item's state: the id, type,
 * parameters and version it was queued with. Fields the depot adds and this class does not know
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkItemStateDetails
{

  private String id;
  private String type;
  private Object parameters;
  private int version;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Object getParameters()
  {
    return parameters;
  }

  public void setParameters(Object parameters)
  {
    this.parameters = parameters;
  }

  public int getVersion()
  {
    return version;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  @Override
  public String toString()
  {
    return "[" + id + "," + type + " , " + parameters + "]";
  }
}
