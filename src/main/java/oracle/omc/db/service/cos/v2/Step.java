package oracle.omc.db.service.cos.v2;

import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service: one step of a plan, its name and the operation it runs
 * (an operation type and its parameters)
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class Step
{
	private String name;
	private Map<String, Object> operation;

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the operation
	 */
	public Map<String, Object> getOperation()
	{
		return operation;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(Map<String, Object> operation)
	{
		this.operation = operation;
	}
}
