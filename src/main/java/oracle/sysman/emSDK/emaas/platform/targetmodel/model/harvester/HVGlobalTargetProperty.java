/*
 * Holds a fixed set of descriptive text properties for one target, keyed by the target's GUID and
 * type. An instance is built either empty, for Jackson and JAXB to fill through the setters, or
 * through the nine-argument constructor followed by setters for the fields it leaves out. Unknown
 * JSON properties are skipped, so extra fields in the input do not make reading fail. No value is
 * checked or normalised; each is stored as it arrives.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVGlobalTargetProperty implements Serializable {
    private static final long serialVersionUID = 1L;	

	private String targetGuid;
	private String targetType;
	private String department;
	private String lifecycleStatus;
	private String lineOfBusiness;
	private String location;	
	private String targetVersion;
	private String operatingSystem;
	private String platform;
	private String contact;
	private String costCenter;
	// Only its setter fills this; neither constructor sets it.
	private String customerSupportIdentifier;
	
	public HVGlobalTargetProperty () {		
	}	

	// targetGuid, targetType and customerSupportIdentifier are not parameters and stay null until
	// their setters run. Every argument is a String, so swapping two of them compiles without
	// warning. Keep this order: department, lifecycleStatus, lineOfBusiness, location,
	// targetVersion, operatingSystem, platform, contact, costCenter.
	public HVGlobalTargetProperty(String department, String lifecycleStatus,
			                      String lineOfBusiness, String location, 
			                      String targetVersion, String operatingSystem, 
			                      String platform, String contact, String costCenter)
	{
		super();
		this.department = department;
		this.lifecycleStatus = lifecycleStatus;
		this.lineOfBusiness = lineOfBusiness;
		this.location = location;
		this.targetVersion = targetVersion;
		this.operatingSystem = operatingSystem;
		this.platform = platform;
		this.contact = contact;
		this.costCenter = costCenter;
	}
	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return targetGuid;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDepartment() {
		return department;
	}
	public void setLifecycleStatus(String lifecycleStatus) {
		this.lifecycleStatus = lifecycleStatus;
	}
	public String getLifecycleStatus() {
		return lifecycleStatus;
	}
	public void setLineOfBusiness(String lineOfBusiness) {
		this.lineOfBusiness = lineOfBusiness;
	}
	public String getLineOfBusiness() {
		return lineOfBusiness;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLocation() {
		return location;
	}
	public void setTargetVersion(String targetVersion) {
		this.targetVersion = targetVersion;
	}
	public String getTargetVersion() {
		return targetVersion;
	}
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	public String getOperatingSystem() {
		return operatingSystem;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getPlatform() {
		return platform;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContact() {
		return contact;
	}
	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}
	public String getCostCenter() {
		return costCenter;
	}

	public void setCustomerSupportIdentifier(String customerSupportIdentifier) {
		this.customerSupportIdentifier = customerSupportIdentifier;
	}
	public String getCustomerSupportIdentifier() {
		return customerSupportIdentifier;
	}
}
