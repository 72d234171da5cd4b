package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An application id (OAuth client) registered for a service instance in the identity domain.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppId
{

    @JsonProperty("client_id")
    private String clientId;
    @JsonProperty("client_secret")
    private String clientSecret;
    @JsonProperty("name")
    private String name;

    public String getClientId()
    {
        return clientId;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public String getClientSecret()
    {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret)
    {
        this.clientSecret = clientSecret;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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
        final AppId other = (AppId) obj;
        return Objects.equals(this.clientId, other.clientId)
            && Objects.equals(this.clientSecret, other.clientSecret)
            && Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(clientId, clientSecret, name);
    }

    @Override
    public String toString()
    {
        return "AppId{" + "clientId=" + clientId + ", " + "clientSecret=" + clientSecret + ", " + "name=" + name + "}";
    }
}
