package oracle.omc.db.service.cos.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class Notification
{
    private static final String DP_SERVICE_NAME = "dataPipelineServiceName";
    private static final String PAYLOAD = "payload";
    private static final String PAYLOAD_DETAILS = "details";
	private String name = null;
	private String type = null;
	private List<String> statuses= null;
	private Map<String, Object> input = null;

	/**
	 * Starts statuses and input empty rather than null, so addStatus and the setters never hit a
	 * null collection.
	 */
	public Notification(String name, String type)
	{
		this.name = name;
		this.type = type;
		statuses = new ArrayList<String>(1);
		input = new HashMap<String, Object>();
	}
	
	/**
     * @param payloadName - the data pipeline service name
     */
	public void setDataPipelineServiceName(String payloadName){
		// Stored under "dataPipelineServiceName" in input; calling again replaces the earlier
		// value.
		getInput().put(DP_SERVICE_NAME, payloadName);
	}
	
	/**
     * Optional payload details
     */
	public void setPayloadDetails(String details) {
		// Replaces any previous payload with a new map holding only "details", giving input
		// {"payload": {"details": details}}.
		Map<String, String> payload = new HashMap<String, String>();
		payload.put(PAYLOAD_DETAILS, details);
		getInput().put(PAYLOAD, payload);
	}

	/**
	 * Helper method to add status
	 */
	public void addStatus(String status)
	{
		// Duplicates are not checked, so adding the same status twice lists it twice.
		getStatuses().add(status);
	}	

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
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * @return the statuses
	 */
	public List<String> getStatuses()
	{
		return statuses;
	}

	/**
	 * @return the input
	 */
	public Map<String, Object> getInput() {
		// Returns the live map, so changes by the caller go straight into the serialized input.
		return input;
	}
}
