/*
 * Immutable work item serialized to JSON with its fields in the order id, type, parameters,
 * version. Null id, type or parameters are left out, but version is a primitive and is always
 * written. The three-argument constructor sets version to 1. toString leaves out the version and
 * feeds the submit debug log.
 */
package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "id", "type", "parameters", "version" })
public class WorkItem
{

  private static final int DEFAULT_VERSION = 1;

  private final String id;
  private final String type;
  private final Object parameters;
  private final int version;

  public WorkItem(String id, String type, Object parameters, int version)
  {
    this.id = id;
    this.type = type;
    this.parameters = parameters;
    this.version = version;
  }

  public WorkItem(String id, String type, Object parameters)
  {
    this(id, type, parameters, DEFAULT_VERSION);
  }

  public String getId()
  {
    return id;
  }

  public String getType()
  {
    return type;
  }

  public Object getParameters()
  {
    return parameters;
  }

  @Override
  public String toString()
  {
    return "[" + id + "," + type + " , " + parameters + "]";
  }

  public int getVersion()
  {
    return version;
  }

}
