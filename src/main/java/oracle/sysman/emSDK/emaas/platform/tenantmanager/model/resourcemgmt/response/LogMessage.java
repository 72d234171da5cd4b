package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.response;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A log message of a resource management response: its time, level and text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogMessage
{

    @JsonProperty("timestamp")
    private String timestamp;
    @JsonProperty("level")
    private String level;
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

    public String getLevel()
    {
        return level;
    }

    public void setLevel(String level)
    {
        this.level = level;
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
        final LogMessage other = (LogMessage) obj;
        return Objects.equals(this.timestamp, other.timestamp)
            && Objects.equals(this.level, other.level)
            && Objects.equals(this.message, other.message);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(timestamp, level, message);
    }

    @Override
    public String toString()
    {
        return "LogMessage{" + "timestamp=" + timestamp + ", " + "level=" + level + ", " + "message=" + message + "}";
    }
}
