/*
 * Holds the service name, version and path of one endpoint as three strings fixed at construction,
 * since there are no setters. Jackson leaves null fields out of serialized JSON and skips unknown
 * properties when reading.
 */
package oracle.sysman.emSDK.emaas.ocs.model.rest.omc;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class is meant for holding a micro-service URI information
 * 
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceManagerURIEndpoint
{
  private String serviceName;
  private String version;
  private String path;

  /**
   * Any argument may be null; a null field is then dropped from the JSON output rather than
   * written as null.
   */
  public ServiceManagerURIEndpoint(String serviceName, String version, String path)
  {
    this.serviceName = serviceName;
    this.version = version;
    this.path = path;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public String getVersion()
  {
    return version;
  }

  public String getPath()
  {
    return path;
  }
}
