package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Details of the application of a service request.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationDetails
{

    @JsonProperty("application_name")
    private String applicationName;
    @JsonProperty("application_version")
    private String applicationVersion;
    @JsonProperty("application_uri")
    private String applicationUri;

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion()
    {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion)
    {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationUri()
    {
        return applicationUri;
    }

    public void setApplicationUri(String applicationUri)
    {
        this.applicationUri = applicationUri;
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
        final ApplicationDetails other = (ApplicationDetails) obj;
        return Objects.equals(this.applicationName, other.applicationName)
            && Objects.equals(this.applicationVersion, other.applicationVersion)
            && Objects.equals(this.applicationUri, other.applicationUri);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(applicationName, applicationVersion, applicationUri);
    }

    @Override
    public String toString()
    {
        return "ApplicationDetails{" + "applicationName=" + applicationName + ", " + "applicationVersion=" + applicationVersion + ", " + "applicationUri=" + applicationUri + "}";
    }
}
