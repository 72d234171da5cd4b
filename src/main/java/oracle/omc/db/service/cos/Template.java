package oracle.omc.db.service.cos;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Class to hold the reference to the workflow template (plan) to run
 */
public class Template
{
    private String name;

    private String version;

    private String source;

    public Template()
    {
    }

    public Template(String name, String version, String source)
    {
        this.name = name;
        this.version = version;
        this.source = source;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }
}
