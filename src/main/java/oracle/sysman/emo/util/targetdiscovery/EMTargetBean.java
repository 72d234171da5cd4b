package oracle.sysman.emo.util.targetdiscovery;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain holder for the settings shared by every target that discovery creates: name, type,
 * display name, the host it runs on, the URL of the agent that monitors it and its instance
 * properties. Subclasses add the settings of a target type (see {@link DBTargetBean}). No setter
 * validates its value.
 */
public class EMTargetBean
{
    private String targetName;
    private String targetType;
    private String displayName;
    private String hostName;
    private String agentUrl;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public EMTargetBean()
    {
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    /** Sets the display name; null means the target name is shown. */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /** Returns the display name, or the target name when none is set. */
    public String getDisplayName()
    {
        return displayName != null ? displayName : targetName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setAgentUrl(String agentUrl)
    {
        this.agentUrl = agentUrl;
    }

    public String getAgentUrl()
    {
        return agentUrl;
    }

    /** Sets an instance property; a null value removes it. */
    public void setProperty(String name, String value)
    {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, value);
    }

    public String getProperty(String name)
    {
        return properties.get(name);
    }

    /** Returns the instance properties, in the order they were set (live map). */
    public Map<String, String> getProperties()
    {
        return properties;
    }
}
