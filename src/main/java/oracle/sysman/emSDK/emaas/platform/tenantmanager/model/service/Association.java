package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An association of a service instance with another service (its endpoints by name).
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Association
{

    @JsonProperty("service_type")
    private String serviceType;
    @JsonProperty("service_instance_id")
    private String serviceInstanceId;
    @JsonProperty("endpoints")
    private Map<String, AssociationEndpoint> endpoints;

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceInstanceId()
    {
        return serviceInstanceId;
    }

    public void setServiceInstanceId(String serviceInstanceId)
    {
        this.serviceInstanceId = serviceInstanceId;
    }

    public Map<String, AssociationEndpoint> getEndpoints()
    {
        return endpoints;
    }

    public void setEndpoints(Map<String, AssociationEndpoint> endpoints)
    {
        this.endpoints = endpoints;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Association other = (Association) obj;
        return Objects.equals(this.serviceType, other.serviceType)
            && Objects.equals(this.serviceInstanceId, other.serviceInstanceId)
            && Objects.equals(this.endpoints, other.endpoints);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(serviceType, serviceInstanceId, endpoints);
    }

    @Override
    public String toString()
    {
        return "Association{" + "serviceType=" + serviceType + ", " + "serviceInstanceId=" + serviceInstanceId + ", " + "endpoints=" + endpoints + "}";
    }
}
