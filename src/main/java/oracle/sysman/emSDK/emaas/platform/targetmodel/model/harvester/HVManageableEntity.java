/*
 * Describes one managed entity in a tenant: its GUID, type, names, parent GUID, manage status,
 * host, time zone region, emdUrl, created and deleted timestamps, omrId and group type.
 * Availability data comes in three forms: one HVCurrentAvailability object, a list of
 * HVMeAvailability periods, and a separate HVMeAvailability history list. Properties form a list
 * of HVTargetProperty. The three lists start empty and grow through the add methods. The matching
 * setters replace the list object itself, and the getters hand out the live list, so callers edit
 * this entity's data directly.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVManageableEntity implements Serializable {
    private static final long serialVersionUID = 1L;	
    
	private Long tenantId;
	private String entityGuid;
	private String entityType;
	private String entityName;
	private String displayName;
	private String parentGuid;
	// Kept as a raw Integer; it may be null when the entity is built empty.
	private Integer manageStatus;
	private String hostName;
	private String timezoneRegion;
	private String emdUrl;
	private Timestamp createdDate;
	private Timestamp deletedDate;
	private String omrId;
	private String groupType;	
	
	// Stays null unless setCurrentAvailability is called, because neither constructor creates it.
	private HVCurrentAvailability currentAvailability;
	
	// Set when declared, so both constructors get empty lists and the add methods work straight
	// away.
	private List<HVTargetProperty> targetProperties = new ArrayList<HVTargetProperty>();
	private List<HVMeAvailability> availabilities = new ArrayList<HVMeAvailability>();
	private List<HVMeAvailability> availabilityHistory = new ArrayList<HVMeAvailability>();
	
	public HVManageableEntity () {		
	}	
	
	// Fills the eleven core fields. tenantId, omrId, groupType and currentAvailability stay null,
	// and the three lists stay empty.
	public HVManageableEntity(String entityGuid, 
			                  String entityType, 
			                  String entityName,
			                  String displayName, 
			                  String parentGuid, 
			                  Integer manageStatus, 
			                  String hostName,
			                  String timezoneRegion, 
			                  String emdUrl, 
			                  Timestamp createdDate, 
			                  Timestamp deletedDate) 
	{
		super();
		this.entityGuid = entityGuid;
		this.entityType = entityType;
		this.entityName = entityName;
		this.displayName = displayName;
		this.parentGuid = parentGuid;
		this.manageStatus = manageStatus;
		this.hostName = hostName;
		this.timezoneRegion = timezoneRegion;
		this.emdUrl = emdUrl;
		this.createdDate = createdDate;
		this.deletedDate = deletedDate;
	}
	
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	public Long getTenantId() {
		return tenantId;
	}
	public void setEntityGuid(String entityGuid) {
		this.entityGuid = entityGuid;
	}
	public String getEntityGuid() {
		return entityGuid;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public String getEntityType() {
		return entityType;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}
	public String getParentGuid() {
		return parentGuid;
	}
	public void setManageStatus(Integer manageStatus) {
		this.manageStatus = manageStatus;
	}
	public Integer getManageStatus() {
		return manageStatus;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setTimezoneRegion(String timezoneRegion) {
		this.timezoneRegion = timezoneRegion;
	}
	public String getTimezoneRegion() {
		return timezoneRegion;
	}
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}
	public String getEmdUrl() {
		return emdUrl;
	}
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}
	public Timestamp getCreatedDate() {
		return createdDate;
	}
	public void setDeletedDate(Timestamp deletedDate) {
		this.deletedDate = deletedDate;
	}
	public Timestamp getDeletedDate() {
		return deletedDate;
	}

	public void setOmrId(String omrId) {
		this.omrId = omrId;
	}

	public String getOmrId() {
		return omrId;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setCurrentAvailability(HVCurrentAvailability currentAvailability) {
		this.currentAvailability = currentAvailability;
	}

	public HVCurrentAvailability getCurrentAvailability() {
		return currentAvailability;
	}

	// Appends to the current list. If setTargetProperties was given null, this throws
	// NullPointerException.
	public void addTargetProperty(HVTargetProperty targetProperty) {
		this.targetProperties.add(targetProperty);
	}
	
	// Stores the given list itself, not a copy, so later addTargetProperty calls go into the
	// caller's list.
	public void setTargetProperties(List<HVTargetProperty> targetProperties) {
		this.targetProperties = targetProperties;
	}

	public List<HVTargetProperty> getTargetProperties() {
		return targetProperties;
	}
	
	public void addAvailability(HVMeAvailability availability) {
		this.availabilities.add(availability);
	}
	
	// Adds to the history list, which is separate from the list addAvailability fills. Pick the
	// method that matches the list the reader will look in.
	public void addAvailabilityHistory(HVMeAvailability availability) {
		this.availabilityHistory.add(availability);
	}
		
	// Like setTargetProperties, this keeps the caller's list object, and a null here makes
	// addAvailability throw.
	public void setAvailabilities(List<HVMeAvailability> availabilities) {
		this.availabilities = availabilities;
	}

	public List<HVMeAvailability> getAvailabilities() {
		return availabilities;
	}

	public void setAvailabilityHistory(List<HVMeAvailability> availabilityHistory) {
		this.availabilityHistory = availabilityHistory;
	}

	public List<HVMeAvailability> getAvailabilityHistory() {
		return availabilityHistory;
	}
}
