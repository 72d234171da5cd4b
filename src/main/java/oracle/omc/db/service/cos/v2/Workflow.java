package oracle.omc.db.service.cos.v2;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service: the workflow of a definition, naming its source and version,
 * with its plan and input
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class Workflow
{
	private String source;
	private String version;
	private String name;
	private Plan plan;
	private Input input;

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Plan getPlan()
	{
		return plan;
	}

	public void setPlan(Plan plan)
	{
		this.plan = plan;
	}

	public Input getInput()
	{
		return input;
	}

	public void setInput(Input input)
	{
		this.input = input;
	}
}
