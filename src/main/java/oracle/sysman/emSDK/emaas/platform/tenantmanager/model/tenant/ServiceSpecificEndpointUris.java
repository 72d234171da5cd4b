/*
 * Pairs a service type string with a map of named URIs and gives the pair value equality over both
 * fields. Null fields are left out of JSON output, and unknown JSON properties are ignored.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ServiceSpecificEndpointUris {
  
  public static final String FRIENDLY_URL_ENDPOINT_KEY = "omcFriendlyUrl";
  
  private String ServiceType;
  
  private Map <String, URI> uriMap;

  public String getServiceType() {
    return ServiceType;
  }

  public void setServiceType(String ServiceType) {
    this.ServiceType = ServiceType;
  }

  public Map<String, URI> getUriMap() {
    return uriMap;
  }

  public void setUriMap(Map<String, URI> uriMap) {
    this.uriMap = uriMap;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Uses the same two fields as equals; with both null, the result is 7*89*89 = 55447.
    hash = 89 * hash + Objects.hashCode(this.ServiceType);
    hash = 89 * hash + Objects.hashCode(this.uriMap);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (obj == null) {
        return false;
    }
    if (getClass() != obj.getClass()) {
        return false;
    }
    final ServiceSpecificEndpointUris other = (ServiceSpecificEndpointUris) obj;
    if (!Objects.equals(this.ServiceType, other.ServiceType)) {
        return false;
    }
    // Map equality compares entries, so two instances with the same keys and URIs are equal even
    // if their maps are different Map classes.
    if (!Objects.equals(this.uriMap, other.uriMap)) {
        return false;
    }
    return true;
  }
  
  
}
