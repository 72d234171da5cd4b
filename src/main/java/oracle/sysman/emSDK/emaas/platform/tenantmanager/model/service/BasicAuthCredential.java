package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A user name and password credential.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicAuthCredential
{

    @JsonProperty("username")
    private String username;
    @JsonProperty("password")
    private String password;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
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
        final BasicAuthCredential other = (BasicAuthCredential) obj;
        return Objects.equals(this.username, other.username)
            && Objects.equals(this.password, other.password);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(username, password);
    }

    @Override
    public String toString()
    {
        return "BasicAuthCredential{" + "username=" + username + "}";
    }
}
