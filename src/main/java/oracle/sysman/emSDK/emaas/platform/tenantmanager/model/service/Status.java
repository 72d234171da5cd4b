package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The status of a service request: the life cycle state and a message.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status
{

    @JsonProperty("state")
    private String state;
    @JsonProperty("message")
    private String message;
    @JsonProperty("last_update_time")
    private String lastUpdateTime;

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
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
        final Status other = (Status) obj;
        return Objects.equals(this.state, other.state)
            && Objects.equals(this.message, other.message)
            && Objects.equals(this.lastUpdateTime, other.lastUpdateTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(state, message, lastUpdateTime);
    }

    @Override
    public String toString()
    {
        return "Status{" + "state=" + state + ", " + "message=" + message + ", " + "lastUpdateTime=" + lastUpdateTime + "}";
    }
}
