/*
 * Carries the criteria for searching trace records: module, log identifier, message text, and a
 * start and an end time. Each is a plain string with a getter and setter for JSON and XML binding.
 * Nothing here checks the time format or that the start comes before the end, and a field left
 * null is omitted when serialized.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TraceSearch
{
    private String module;
    private String logIdentifier;
    private String logMessage;
    /**
     * Both time bounds are kept as text, so any parsing or ordering is up to whoever reads them.
     */
    private String startTimeUTC;
    private String endTimeUTC;
    
    public String getModule()
    {
        return module;
    }
    public void setModule(String module)
    {
        this.module = module;
    }
    public String getLogIdentifier()
    {
        return logIdentifier;
    }
    public void setLogIdentifier(String logIdentifier)
    {
        this.logIdentifier = logIdentifier;
    }
    public String getLogMessage()
    {
        return logMessage;
    }
    public void setLogMessage(String logMessage)
    {
        this.logMessage = logMessage;
    }
    public String getStartTimeUTC()
    {
        return startTimeUTC;
    }
    public void setStartTimeUTC(String startTimeUTC)
    {
        this.startTimeUTC = startTimeUTC;
    }
    public String getEndTimeUTC()
    {
        return endTimeUTC;
    }
    public void setEndTimeUTC(String endTimeUTC)
    {
        this.endTimeUTC = endTimeUTC;
    }
}
