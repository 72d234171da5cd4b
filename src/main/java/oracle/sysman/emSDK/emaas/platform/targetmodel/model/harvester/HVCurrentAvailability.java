/*
 * Pairs a target GUID with its current availability status code, held as an Integer that may be
 * null. Jackson skips unknown JSON properties when it reads this object.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown=true)
public class HVCurrentAvailability implements Serializable {
    private static final long serialVersionUID = 1L;	

    private String targetGuid;
	private Integer availabilityStatus;
	
	public HVCurrentAvailability () {		
	}	

	// Leaves targetGuid null, so callers set it afterwards with setTargetGuid.
	public HVCurrentAvailability (Integer availabilityStatus) {
		super();
		this.availabilityStatus = availabilityStatus;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return targetGuid;
	}
	public void setAvailabilityStatus(Integer availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}
	public Integer getAvailabilityStatus() {
		return availabilityStatus;
	}
}
