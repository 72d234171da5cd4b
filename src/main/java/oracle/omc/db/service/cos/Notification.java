/*
 * Jackson bean for one notification: a name, a type, a list of statuses and an input map. The
 * constructor creates an empty statuses list and an empty input map, so addStatus and the input
 * setters work without null checks. There are no setters for these collections, so callers change
 * the returned instances directly.
 */
package oracle.omc.db.service.cos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
* Class to hold notification details
*/
public class Notification {
	private String name = null;
	private String type = null;
	private List<String> statuses= null;
	private Map<String, Object> input = null;
	private static final String DP_SERVICE_NAME = "dataPipelineServiceName";
	private static final String PAYLOAD = "payload";
	private static final String PAYLOAD_DETAILS = "details";
	
	public Notification(String name, String type){
		this.name = name;
		this.type = type;
		this.statuses = new ArrayList<String>(1);
		this.input = new HashMap<String, Object>();
	}
	
	/**
	 * Stores the name under "dataPipelineServiceName" in the input map; a later call overwrites
	 * it.
	 */
	public void setDataPipelineServiceName(String payloadName) {
		getInput().put(DP_SERVICE_NAME, payloadName);
	}
	
	/**
	 * Stores details as {"details": details} under "payload", replacing any payload set earlier.
	 */
	public void setPayloadDetails(String details) {
		Map<String, String> detailsMap = new HashMap<String, String>();
		detailsMap.put(PAYLOAD_DETAILS, details);
		getInput().put(PAYLOAD, detailsMap);
	}

	public void addStatus(String status) {
		getStatuses().add(status);
	}
    
	public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getStatuses() {
		return statuses;
	}
	
    public Map<String, Object> getInput() {
		return input;
	}	
    
}
