/*
 * Records one period in which a target had a given availability status, from startTime to endTime.
 * Nothing checks that endTime comes after startTime, and either bound may be null.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown=true)
public class HVMeAvailability implements Serializable {
    private static final long serialVersionUID = 1L;	

	private Long tenantId;
	private String targetGuid;
	private Integer availabilityStatus;
	private Timestamp startTime;
	private Timestamp endTime;
	
	public HVMeAvailability () {			
	}	
	
	// Takes the GUID, the status and the two bounds of the period; a null endTime is stored as is.
	public HVMeAvailability(String targetGuid, 
			                Integer availabilityStatus,
			                Timestamp startTime,
			                Timestamp endTime) 
	{
		super();
		this.targetGuid = targetGuid;
		this.availabilityStatus = availabilityStatus;
		this.startTime = startTime;
		this.endTime = endTime;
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

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	
}
