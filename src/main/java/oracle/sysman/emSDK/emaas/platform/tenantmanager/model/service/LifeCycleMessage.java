package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A message about a life cycle operation of a tenant service: its time, severity and text.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class LifeCycleMessage
{

    @JsonProperty("timestamp")
    private String timestamp;
    @JsonProperty("severity")
    private String severity;
    @JsonProperty("message")
    private String message;

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getSeverity()
    {
        return severity;
    }

    public void setSeverity(String severity)
    {
        this.severity = severity;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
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
        final LifeCycleMessage other = (LifeCycleMessage) obj;
        return Objects.equals(this.timestamp, other.timestamp)
            && Objects.equals(this.severity, other.severity)
            && Objects.equals(this.message, other.message);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(timestamp, severity, message);
    }

    @Override
    public String toString()
    {
        return "LifeCycleMessage{" + "timestamp=" + timestamp + ", " + "severity=" + severity + ", " + "message=" + message + "}";
    }
}
