package oracle.omc.db.service.cos.v2;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service: the steps of a workflow, in order
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class Plan
{
	private List<Step> steps = new ArrayList<Step>();

	/**
	 * Steps run in the order they were added.
	 */
	public void addStep(Step step)
	{
		steps.add(step);
	}

	/**
	 * @return the steps
	 */
	public List<Step> getSteps()
	{
		return steps;
	}
}
