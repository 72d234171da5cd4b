package oracle.omc.db.service.cos.v2;

import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class Input
{
	/**
	 * Map of maps; null leaves workerVars out of the JSON entirely because of NON_NULL inclusion.
	 */
	private Map<String, Map<String, Object>> workerVars;

	/**
	 * @return the workerVars
	 */
	public Map<String, Map<String, Object>> getWorkerVars() {
		return workerVars;
	}

	/**
	 * @param workerVars the workerVars to set
	 */
	public void setWorkerVars(Map<String, Map<String, Object>> workerVars) {
		this.workerVars = workerVars;
	}
}
