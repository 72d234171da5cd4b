package oracle.sysman.emSDK.emaas.platform.agent.management.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  Class representing the lightweight form of the cloud agent.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class CloudAgent implements Serializable {
	/**
	 * A null status is left out of serialized output under the NON_DEFAULT inclusion on this
	 * class.
	 */
	public enum Status {
		UP, DOWN, UPLOAD_STOPPED, UNKNOWN
	}

	/**
	 * Only meId takes part in the subclass hashCode, and it is half of its equals.
	 */
	private String meId;
	/**
	 * Kept as a string as received, with no date parsing here.
	 */
	private String lastCheckinDate;
	private CloudAgent.Status status;

	/**
	 * @return the meId
	 */
	public String getMeId() {
		return meId;
	}

	/**
	 * @param meId the meId to set
	 */
	public void setMeId(String meId) {
		this.meId = meId;
	}

	/**
	 * @return the lastCheckinDate
	 */
	public String getLastCheckinDate() {
		return lastCheckinDate;
	}

	/**
	 * @param lastCheckinDate the lastCheckinDate to set
	 */
	public void setLastCheckinDate(String lastCheckinDate) {
		this.lastCheckinDate = lastCheckinDate;
	}

	/**
	 * @return the status
	 */
	public CloudAgent.Status getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(CloudAgent.Status status) {
		this.status = status;
	}
}
