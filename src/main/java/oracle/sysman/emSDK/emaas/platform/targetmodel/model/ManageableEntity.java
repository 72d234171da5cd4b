/*
 * Holds one monitored entity as a bean that Jackson and JAXB turn to and from JSON or XML through
 * its getters and setters, with nested enums for availability, manage status, group type and
 * license codes. Several getter pairs read the same field under older and newer names, e.g.
 * getMeId and getEntityId, or getNamespace, getNamespaceId and, when a GUID is set, getOmrId. The
 * availability data is not kept in fields but in one string-keyed map. Only populateAvailability
 * and setAvailability build that map, the typed getters cast values out of it, and
 * setAvailabilityStatus and resetBootstrapStatusForAgent edit single keys in it. Each constructor
 * builds the map before reading the maintenance status from it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.PropertyDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MeAgentPing;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MeAvailabilityLatest;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.item.CompartmentItem;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceAvailabilityStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityTypeRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.LicenseRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.KeyExample;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With NON_NULL inclusion, null fields are left out of the JSON, which is why getCompartments and
 * getCompartmentsAssociated turn empty lists into null. ignoreUnknown lets input with extra fields
 * still be read. JsonPropertyOrder fixes the order of the first listed keys in the output.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"namespace", "entityId", "entityType", "entityName", "timezoneRegion", "properties", "selfLink", "availabilityStatus", "availabilityStatusTimestamp", "entityTypeRef", "emURL", "brownFieldMeId", "tags", "targetURL", "associations", "superTypes"})
@ApiModel( value="Entity", description = "@(MODEL_MANAGEABLE_ENTITY)")
public class ManageableEntity implements Serializable{

    // This must stay fixed so that serialized instances can still be read after the class changes.
    private static final long serialVersionUID = -2129044149318705295L;

    public static final String UNKNOWN_TIMEZONE = "UNKNOWN";


	public ManageableEntity(){}

	// Builds the resource path from a raw id, passing it through URLUtils.enc before appending it.
	// For example, id "x" gives "/data/mes/" followed by the encoded "x".
	public static String canonicalPath(String meId){
		return "/data/mes/" + URLUtils.enc(meId);
	}

	// Gives a new entity these defaults: MANAGED, timezone UTC, namespace EMAAS, class TARGET and
	// status UP. Both timestamps start as null and the ping status is absent.
	public ManageableEntity(String entityType, String entityName, String hostName){
		this.entityType = entityType;
		this.entityName = entityName;
		this.hostName = hostName;
		this.manageStatus = ManageStatus.MANAGED;
		this.timezoneRegion = "UTC";
		this.namespaceId = "EMAAS";
		this.meClass = ManageableEntityType.ManageableEntityClass.TARGET;
		// This must run before the next line, because getMaintenanceAvailStatus reads the
		// "maintenanceStatus" key that this call writes.
		populateAvailability(AvailabilityStatus.UP, null, null, null, MaintenanceAvailabilityStatus.NO_MAINTENANCE.ordinal());
		// Only the constructors write this field. Later calls to populateAvailability or
		// setAvailability change the map but not this field, and the getter always reads the map.
		this.maintenanceAvailStatus = getMaintenanceAvailStatus();
	}


	// Copies the given values as they are, with no null checks. The class is always TARGET and the
	// availability map is rebuilt from the status alone, with no timestamp, no ping and no
	// maintenance.
	public ManageableEntity(String meId, String entityType, String entityName, String namespaceId,
	String omrEntityGuid, String displayName, String parentMeId, ManageStatus manageStatus, AvailabilityStatus availabilityStatus,
						String hostName, String timezoneRegion, String omAgentUrl, String createdDate) {
		this.entityId = meId;
		this.entityType = entityType;
		this.entityName = entityName;
		this.namespaceId = namespaceId;
		this.omrEntityGuid = omrEntityGuid;
		this.displayName = displayName;
		this.parentEntityId = parentMeId;
		this.manageStatus = manageStatus;
		this.hostName = hostName;
		this.timezoneRegion = timezoneRegion;
		this.omAgentUrl = omAgentUrl;
		this.createdDate = createdDate;
		this.meClass = ManageableEntityType.ManageableEntityClass.TARGET;
		populateAvailability(availabilityStatus, null, null, null, MaintenanceAvailabilityStatus.NO_MAINTENANCE.ordinal());
		this.maintenanceAvailStatus = getMaintenanceAvailStatus();
	}


	// Same as the thirteen-argument constructor, but also stores the compartment list by
	// reference, so later changes by the caller or by getCompartments are shared.
	public ManageableEntity(String meId, String entityType, String entityName, String namespaceId,
		String omrEntityGuid, String displayName, String parentMeId, ManageStatus manageStatus, AvailabilityStatus availabilityStatus,
		String hostName, String timezoneRegion, String omAgentUrl, String createdDate, List<String> compartments) {
		this.entityId               = meId;
		this.entityType             = entityType;
		this.entityName             = entityName;
		this.namespaceId            = namespaceId;
		this.omrEntityGuid          = omrEntityGuid;
		this.displayName            = displayName;
		this.parentEntityId         = parentMeId;
		this.manageStatus           = manageStatus;
		this.hostName               = hostName;
		this.timezoneRegion         = timezoneRegion;
		this.omAgentUrl             = omAgentUrl;
		this.createdDate            = createdDate;
		this.meClass                = ManageableEntityType.ManageableEntityClass.TARGET;
		this.compartments 			= compartments;
		populateAvailability(availabilityStatus, null, null, null, MaintenanceAvailabilityStatus.NO_MAINTENANCE.ordinal());
		this.maintenanceAvailStatus = getMaintenanceAvailStatus();
	}

	// This is the widest constructor and the one cloneMe uses. Both compartment lists are kept by
	// reference.
	public ManageableEntity(String meId, String entityType, String entityName, String namespaceId,
							String omrEntityGuid, String displayName, String parentMeId, ManageStatus manageStatus, AvailabilityStatus availabilityStatus,
							String hostName, String timezoneRegion, String omAgentUrl, String createdDate, List<String> compartments,List<CompartmentItem> compartmentsAssociated) {
		this.entityId               = meId;
		this.entityType             = entityType;
		this.entityName             = entityName;
		this.namespaceId            = namespaceId;
		this.omrEntityGuid          = omrEntityGuid;
		this.displayName            = displayName;
		this.parentEntityId         = parentMeId;
		this.manageStatus           = manageStatus;
		this.hostName               = hostName;
		this.timezoneRegion         = timezoneRegion;
		this.omAgentUrl             = omAgentUrl;
		this.createdDate            = createdDate;
		this.meClass                = ManageableEntityType.ManageableEntityClass.TARGET;
		this.compartments 			= compartments;
		this.compartmentsAssociated = compartmentsAssociated;
		populateAvailability(availabilityStatus, null, null, null, MaintenanceAvailabilityStatus.NO_MAINTENANCE.ordinal());
		this.maintenanceAvailStatus = getMaintenanceAvailStatus();
	}

	@DefaultView
	@ApiModelProperty(value = "The License Package", required = false)
	public String getLicensePackage(){
		return licensePackage;
	}

	public void setLicensePackage(String licensePackage){
		this.licensePackage = licensePackage;

	}

	@DefaultView
	@ApiModelProperty(value = "The Add On Package", required = false)
	public String getAddOnPackage(){
		return addOnPackage;
	}

	public void setAddOnPackage(String addOnPackage){
		this.addOnPackage = addOnPackage;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The license reference", required = false)
	public LicenseRef getLicenseRef(){
		return licenseRef;
	}

	public void setLicenseRef(LicenseRef licenseRef) {
		this.licenseRef = licenseRef;
	}

	@DefaultView
	@LegacyIgnore
	@ReadOnly
	@ApiModelProperty(value="The self link to this entity", required=false)
	public String getSelfLink(){
		return selfLink;
	}

	public void setSelfLink(String canonicalLink){
		this.selfLink = canonicalLink;
	}

	@DefaultView
	@LegacyIgnore
	@ReadOnly
	@ApiModelProperty(value="The reference to the entity type", required=false)
	public EntityTypeRef getEntityTypeRef() {
		return entityTypeRef;
	}

	public void setEntityTypeRef(EntityTypeRef entityTypeRef) {
		this.entityTypeRef = entityTypeRef;
	}

	// Creates the map when it is missing, since setProperties(null) can clear it. A duplicate name
	// replaces the earlier property.
	public void addProperty(String propertyName, EntityProperty property){
		if(this.properties == null){
			this.properties = new HashMap<>();
		}
		this.properties.put(propertyName, property);
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty("The entity id. This is a system generated id")
	public String getEntityId() {
		return entityId;
	}

	// This is the legacy-view name for entityId. It returns the same value as getEntityId.
	@LegacyView
	@Deprecated
	public String getMeId() {
		return entityId;
	}

	@DefaultView
	@ApiModelProperty(value="The entity type",required=true,example="omc_host_linux")
	public String getEntityType() {
		return entityType;
	}

	@DefaultView
	@ApiModelProperty(value="The entity name",required=true,example="www.oracle.com")
	public String getEntityName() {
		return entityName;
	}

	// Returns namespaceId only when an OMR GUID is present. For example, guid null gives null even
	// if the namespace is "EMAAS".
	@Deprecated
	@LegacyView
	public String getOmrId() {
		if (omrEntityGuid == null){
			return null;
		}
		else{
			return namespaceId;
		}
	}


	@ExtendedView
	@ApiModelProperty( value="The namespace name for this entity",required=false,example="EMAAS")
	public String getNamespaceName() {
		return namespaceName;
	}

	@LegacyView
	@Deprecated
	public String getOmrEntityGuid() {
		return omrEntityGuid;
	}


	@LegacyView
	@Deprecated
	public String getDisplayName() {
		return displayName;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value="The entity display name",required=false)
	public String getEntityDisplayName() {
		return displayName;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value="The entity type display name", required=false)
	public String getEntityTypeDisplayName() {
		return entityTypeDisplayName;
	}

	// This is the legacy alias of getParentEntityId and reads the same field.
	@LegacyView
	public String getParentMeId() {
		return parentEntityId;
	}


	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value="The parent entity id",required=false)
	public String getParentEntityId() {
		return parentEntityId;
	}


	@ExtendedView
	@ApiModelProperty(value="The manage status of this entity",required=false,example="MANAGED")
	public ManageStatus getManageStatus() {
		return manageStatus;
	}

	@ExtendedView
	@ApiModelProperty(value="The name of the host of this entity",required=false)
	public String getHostName() {
		return hostName;
	}


	@ExtendedView
	@ApiModelProperty(value="The timezone region of this entity",required=false,example="UTC")
	public String getTimezoneRegion() {
		return timezoneRegion;
	}

	@LegacyView
	@Deprecated
	public String getOmAgentUrl() {
		return omAgentUrl;
	}

	@ExtendedView
	@ApiModelProperty(value = "The date at which this entity was created",required = false)
	public String getCreatedDate() {
		return createdDate;
	}


	@DefaultView
	@ApiModelProperty(value="The properties defined for this entity",required=false)
	@KeyExample("propertyName")
	public Map<String, EntityProperty> getProperties() {
		return properties;
	}

	@Deprecated
	public void setMeId(String meId) {
		this.entityId = meId;
	}

	public void setEntityId(String entityId) {
		this.entityId= entityId;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	// Writes namespaceId, the same field that setNamespace and setNamespaceId write.
	@Deprecated
	public void setOmrId(String omrId) {
		this.namespaceId = omrId;
	}


	public void setNamespaceName(String namespaceName) {
		this.namespaceName = namespaceName;
	}

	public void setOmrEntityGuid(String omrEntityGuid) {
		this.omrEntityGuid = omrEntityGuid;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEntityDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEntityTypeDisplayName(String entityTypeDisplayName) {
		this.entityTypeDisplayName = entityTypeDisplayName;
	}


	@Deprecated
	public void setParentMeId(String parentMeId) {
		this.parentEntityId = parentMeId;
	}

	public void setParentEntityId(String parentEntityId) {
		this.parentEntityId = parentEntityId;
	}

	public void setManageStatus(ManageStatus manageStatus) {
		this.manageStatus = manageStatus;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setTimezoneRegion(String timezoneRegion) {
		this.timezoneRegion = timezoneRegion;
	}

	public void setOmAgentUrl(String omAgentUrl) {
		this.omAgentUrl = omAgentUrl;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setProperties(Map<String, EntityProperty> properties) {
		this.properties = properties;
	}

	@Deprecated
	@LegacyView
	public String getNamespaceId() {
		return namespaceId;
	}

	@Deprecated
	public void setNamespaceId(String namespaceId) {
		this.namespaceId = namespaceId;
	}

	// Returns namespaceId, not namespaceName. The two are separate fields with separate setters.
	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The namespace of this entity", required = false, example = "EMAAS")
	public String getNamespace(){
		return namespaceId;
	}

	public void setNamespace(String namespace){
		this.namespaceId = namespace;
	}

	@LegacyView
	@Deprecated
	public ManageableEntityType.ManageableEntityClass getMeClass() {
		return meClass;
	}


	public void setMeClass(ManageableEntityType.ManageableEntityClass meClass) {
		this.meClass = meClass;
	}

	// Returns the same meClass field as the legacy getMeClass.
	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The entity class of this entity", required = false, example = "TARGET")
	public ManageableEntityType.ManageableEntityClass getEntityClass(){
		return meClass;
	}

	public void setEntityClass(ManageableEntityType.ManageableEntityClass entityClass){
		this.meClass = entityClass;
	}

	@ExtendedView
	@ApiModelProperty(value="The broken code of this entity", required=false)
	public Integer getBrokenCode() {
		return brokenCode;
	}

	public void setBrokenCode(Integer brokenCode) {
		this.brokenCode = brokenCode;
	}

	@ExtendedView
	@ApiModelProperty(value="The broken reason of this entity",required=false)
	public String getBrokenReason() {
		return brokenReason;
	}

	public void setBrokenReason(String brokenReason) {
		this.brokenReason = brokenReason;
	}


	// Changes only the "availabilityStatus" key. The agent-based availability and the timestamps
	// keep whatever populateAvailability or setAvailability stored.
	public void setAvailabilityStatus(AvailabilityStatus availabilityStatus){
		availabilities.put("availabilityStatus", availabilityStatus);
	}


	public void setAvailabilityStatusTimestamp(String availabilityStatusTimestamp){
		availabilities.put("availabilityStatusTimestamp", availabilityStatusTimestamp);
	}


	@DefaultView
	@ApiModelProperty(value="The availability status of this entity",required=false,example="UP")
	public AvailabilityStatus getAvailabilityStatus() {
		// Returns null when the map has no such key. The cast assumes the value was stored as an
		// AvailabilityStatus, which every writer in this class does.
		return (AvailabilityStatus)(availabilities.get("availabilityStatus"));
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value="The availability timestamp of this entity",required=false)
	public String getAvailabilityStatusTimestamp() {
		return (String)(availabilities.get("availabilityStatusTimestamp"));
	}

	@ExtendedView
	@ApiModelProperty(value="The agent ping status of this entity", required=false)
	public MeAgentPing.AgentPingStatus getAgentPingStatus() {
		// This is null after setAvailability with no agent ping, because that path never puts this
		// key.
		return (MeAgentPing.AgentPingStatus)(availabilities.get("agentPingStatus"));
	}

	@ExtendedView
	@ApiModelProperty(value="The agent based availability of this entity", required=false)
	public final AvailabilityStatus getAgentBasedAvailability(){
		return (AvailabilityStatus)(availabilities.get("agentBasedAvailability"));
	}

	@DefaultView
	@ApiModelProperty(value="Whether the entity is in maintenance", required=false)
	public final MaintenanceAvailabilityStatus getMaintenanceAvailStatus(){
		return  (MaintenanceAvailabilityStatus) availabilities.get("maintenanceStatus");
	}

	@ExtendedView
	@ApiModelProperty(value="The expiry time set for the entity", required=false)
	public String getExpirationDate(){
		return expirationDate;
	}

	public void setExpirationDate(String expDate){
		this.expirationDate = expDate;
	}

	@ExtendedView
	@ApiModelProperty(value="The agent based availability timestamp of this entity", required=false)
	public String getAgentBasedAvailabilityTimestamp(){
		return (String)(availabilities.get("agentBasedAvailabilityTimestamp"));
	}




	// Replaces the whole map, so any key set before is lost. The order of the puts matters: the
	// agent-based timestamp falls back to the status timestamp written two lines earlier.
	public void populateAvailability(AvailabilityStatus availStatus, Timestamp startTime, MeAgentPing.AgentPingStatus pingStatus, Timestamp collectionTime, Integer maintenanceAvail){

		this.availabilities = new HashMap<>();
		// A null maintenance value counts as NO_MAINTENANCE, so the "maintenanceStatus" key is
		// always looked up from a number.
		maintenanceAvail = maintenanceAvail != null ? maintenanceAvail : MaintenanceAvailabilityStatus.NO_MAINTENANCE.ordinal();

		availabilities.put("availabilityStatus", availStatus);
		availabilities.put("availabilityStatusTimestamp", startTime!=null?DateUtil.getISOTimeFmt(startTime):null);
		availabilities.put("agentPingStatus", pingStatus);
		// A stopped upload overrides the reported status. For example, UP with UPLOAD_STOPPED
		// stores agentBasedAvailability UNREACHABLE while availabilityStatus stays UP. Any other
		// ping, or none, copies availStatus.
		availabilities.put("agentBasedAvailability", MeAgentPing.AgentPingStatus.UPLOAD_STOPPED == pingStatus ? AvailabilityStatus.UNREACHABLE : availStatus);
		// If collectionTime is null, this reuses the already formatted status timestamp, which may
		// itself be null.
		availabilities.put("agentBasedAvailabilityTimestamp", collectionTime!=null?DateUtil.getISOTimeFmt(collectionTime):availabilities.get("availabilityStatusTimestamp"));
		availabilities.put("maintenanceStatus", MaintenanceAvailabilityStatus.getMaintenanceEntityStatus(maintenanceAvail));

	}

	// A null argument leaves the current map untouched. A non-null one rebuilds it from the
	// latest-availability record, with the same rules as populateAvailability.
	public void setAvailability(MeAvailabilityLatest availability){
		if(availability != null) {
			this.availabilities = new HashMap<>();
			availabilities.put("availabilityStatus", availability.getAvailability());
			availabilities.put("availabilityStatusTimestamp", availability.getStartTime() != null ? DateUtil.getISOTimeFmt(availability.getStartTime()) : null);

			MeAgentPing meAgentPing = availability.getMeAgentPing();
			if (meAgentPing != null) {
				availabilities.put("agentPingStatus", meAgentPing.getStatus());
				availabilities.put("agentBasedAvailability", MeAgentPing.AgentPingStatus.UPLOAD_STOPPED == meAgentPing.getStatus() ? AvailabilityStatus.UNREACHABLE : availability.getAvailability());
				// This falls back to the status timestamp stored above, so that put must
				// come first.
				availabilities.put("agentBasedAvailabilityTimestamp", meAgentPing.getCollectionTimeUtc() != null ? DateUtil.getISOTimeFmt(meAgentPing.getCollectionTimeUtc()) : availabilities.get("availabilityStatusTimestamp"));
			} else {
				// With no ping record, the agent-based values mirror the plain status and
				// timestamp, and the "agentPingStatus" key stays absent.
				availabilities.put("agentBasedAvailability", availability.getAvailability());
				availabilities.put("agentBasedAvailabilityTimestamp", availabilities.get("availabilityStatusTimestamp"));
			}

			// A null maintenance flag is stored directly as NO_MAINTENANCE, with no lookup.
			if (availability.getIsInMaintenance() != null) {
				availabilities.put("maintenanceStatus", MaintenanceAvailabilityStatus.getMaintenanceEntityStatus(availability.getIsInMaintenance()));
			}else{
				availabilities.put("maintenanceStatus", MaintenanceAvailabilityStatus.NO_MAINTENANCE);
			}
		}
	}

	@DefaultView
	@ApiModelProperty(value="The tags given to this entity",required=false)
	@KeyExample("aTagKey")
	public Map<String, String> getTags() {
		return tags;
	}

	public void setTags(Map<String, String> tags) {
		this.tags = tags;
	}

	// Both null and an empty map count as having no tags.
	public boolean hasTags() {
		return tags != null && !tags.isEmpty();
	}

	// Creates the map on first use. These extras are not part of the JSON output, because getExtra
	// is ignored.
	public void addExtra(String key, Object value) {
		if (this.extras == null) {
			this.extras = new HashMap<String, Object>();
		}
		this.extras.put(key, value);
	}

	@JsonIgnore
	public Map<String, Object> getExtra() {
		return this.extras;
	}

	@ExtendedView
	@ApiModelProperty(value = "The EM URL  of the brown field entity", required = false)
	public String getEmURL() {
		return emURL;
	}
	public void setEmURL(String emURL){
		this.emURL=emURL;
	}

	@ExtendedView
	@ApiModelProperty(value = "The brown field me ID of the entity", required = false)
	public String getBrownFieldMeId() {
		return brownFieldMeId;
	}
	public void setBrownFieldMeId(String brownFieldMeId){
		this.brownFieldMeId=brownFieldMeId;
	}
	@ExtendedView
	@ApiModelProperty(value = "The target URL of the brown field entity", required = false)
	public String getBrownFieldTargetURL() {
		return brownFieldTargetURL;
	}

	public void setBrownFieldTargetURL(String brownFieldTargetURL){
		this.brownFieldTargetURL=brownFieldTargetURL;
	}

	@DefaultView
	@ApiModelProperty(value="The associations of this entity", required=false)
	public List<Association> getAssociations() {
		return associations;
	}


	public void setAssociations(List<Association> associations) {
		this.associations = associations;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value="The entity type supertypes of this entity", required=false)
	public List<String> getSuperTypes() {
		return superTypes;
	}

	public void setSuperTypes(List<String> superTypes) {
		this.superTypes = superTypes;
	}




	@ExtendedView
	@ApiModelProperty(value="The compartments associated with this entity", required=false)
	public List<String> getCompartments() {
		// Cleans the stored list in place, not in a copy. Null or empty lists set the field to
		// null so that NON_NULL leaves the key out.
		if( compartments == null || compartments.size() < 1) {
			compartments = null;
			return compartments;
		}
		// Removes null and blank entries from the caller's list, so the list must support removal
		// when such entries exist. For example, ["a", " ", null] becomes ["a"].
		Iterator<String> iterator = compartments.iterator();
		while (iterator.hasNext()) {
			String compartment = iterator.next();
			if(compartment == null || compartment.trim().isEmpty()){
				iterator.remove();
			}
		}
		// If every entry was blank, this returns null but leaves an empty list in the field. The
		// next call then sets the field to null at the first check.
		if(compartments.isEmpty()){
			return null;
		}
		return compartments;
	}

	public void setCompartments(List<String> compartments) {
		this.compartments = compartments;
	}

	@ExtendedView
	@ApiModelProperty(value = "The compartments associated with this entity", required = false)
	public List<CompartmentItem> getCompartmentsAssociated() {
		// Like getCompartments, this nulls the field for an empty list, but it does not filter the
		// entries.
		if(compartmentsAssociated == null || compartmentsAssociated.isEmpty()){
			compartmentsAssociated = null;
		}
		return compartmentsAssociated;
	}
	public void setCompartmentsAssociated(List<CompartmentItem> compartmentsAssociated) {
		this.compartmentsAssociated = compartmentsAssociated;
	}

	@DefaultView
	@ApiModelProperty(value="The number of associations associated to this entity", example="5", required=false)
	public Integer getAssocCount() {
		return assocCount;
	}

	public void setAssocCount(Integer assocCount) {
		this.assocCount = assocCount;
	}

	@ExtendedView
	@ApiModelProperty(value = "The timestamp at which kafka message representing entity information was enqueued", required = false)
	public Timestamp getMsgEnqueueTime(){
		return msgEnqueueTime;
	}

	public void setMsgEnqueueTime(Timestamp msgEnqueueTime) {
		this.msgEnqueueTime = msgEnqueueTime;
	}

	@ExtendedView
	@ApiModelProperty(value = "The timestamp at which kafka message representing entity information was dequeued", required = false)
	public Timestamp getMsgDequeueTime(){
		return msgDequeueTime;
	}

	public void setMsgDequeueTime(Timestamp msgDequeueTime) {
		this.msgDequeueTime = msgDequeueTime;
	}


	/**
	 * Creates a copy of this entity. Only part of the fields is copied; the availability
	 * details are rebuilt from the availability status alone.
	 *
	 * @return a cloned instance of this ManageableEntity.
	 */
	public ManageableEntity cloneMe() {
		// The getters here read through legacy aliases. getCompartments also strips blank entries
		// from this entity's own list, and the clone receives that same list object. Only the
		// availability status reaches the constructor, so the clone's timestamps, ping status and
		// maintenance status are reset.
		ManageableEntity clonedMe = new ManageableEntity(getMeId(), getEntityType(), getEntityName(), getNamespaceId(),
				getOmrEntityGuid(), getDisplayName(), getParentMeId(), getManageStatus(), getAvailabilityStatus(),
				getHostName(), getTimezoneRegion(), getOmAgentUrl(), getCreatedDate(), getCompartments(), getCompartmentsAssociated());
		clonedMe.setNamespaceName(getNamespaceName());
		if(properties != null && ! properties.isEmpty()) {
			// Makes a shallow copy of the properties: the map is new but the EntityProperty values
			// are shared. The cast requires a HashMap, so a different Map type passed to
			// setProperties fails here.
			Map<String, EntityProperty> props = (Map<String, EntityProperty>) ((HashMap) properties).clone();
			clonedMe.setProperties(props);
		}
		clonedMe.setMeClass(getEntityClass());
		clonedMe.setBrokenCode(getBrokenCode());
		clonedMe.setBrokenReason(getBrokenReason());
		// The tags map is shared by reference, not copied, so changing tags on either entity
		// changes both.
		clonedMe.setTags(getTags());
		clonedMe.setLicensePackage(getLicensePackage());
		clonedMe.setAddOnPackage(getAddOnPackage());
		clonedMe.setExpirationDate(getExpirationDate());
		return clonedMe;
	}

	@Override
	public String toString() {
		// The availability and ping values come from the availability map through the getters. The
		// compartments, associations and extras are not included.
		return "ManageableEntity{" +
			   "meId=" + entityId +
			   ", entityType=" + entityType +
			   ", entityName=" + entityName +
			   ", namespaceId=" + namespaceId +
			   ", namespaceName=" + namespaceName +
			   ", omrEntityGuid=" + omrEntityGuid +
			   ", displayName=" + displayName +
			   ", parentMeId=" + parentEntityId +
			   ", manageStatus=" + manageStatus +
			   ", availabilityStatus=" + getAvailabilityStatus() +
			   ", agentPingStatus=" + getAgentPingStatus() +
			   ", hostName=" + hostName +
			   ", timezoneRegion=" + timezoneRegion +
			   ", createdDate=" + createdDate +
			   ", omAgentUrl=" + omAgentUrl +
			   ", brokenCode=" + brokenCode +
			   ", brokenReason=" + brokenReason +
			   ", licensePackage=" + licensePackage +
			   ", addOnPackage=" + addOnPackage +
			   ", properties=" + properties +
			   ", tags=" + tags +
			   '}';
	}

	/*
	 * Resets a NOT_APPLICABLE or PENDING_AFTER_ADDITION availability status to UNKNOWN.
	 */
	public void resetBootstrapStatusForAgent(){
		// Changes only the main status key, so a value of NOT_APPLICABLE or PENDING_AFTER_ADDITION
		// in agentBasedAvailability is left unchanged.
		if ((getAvailabilityStatus() == AvailabilityStatus.NOT_APPLICABLE) || (getAvailabilityStatus() == AvailabilityStatus.PENDING_AFTER_ADDITION)) {
			availabilities.put("availabilityStatus", AvailabilityStatus.UNKNOWN);
		}
	}


	private String entityId;

	private String entityType;

	private String entityName;

	private String namespaceId;

	private String namespaceName;

	private String omrEntityGuid;

	private String displayName;

	private String parentEntityId;

	private ManageStatus manageStatus;

	private String hostName;

	private String timezoneRegion;

	private String createdDate;

	private String omAgentUrl;

	private ManageableEntityType.ManageableEntityClass meClass;

	private Integer brokenCode;

	private String brokenReason;

	private String selfLink;

	private EntityTypeRef entityTypeRef;

    private String entityTypeDisplayName;

	private String licensePackage;

	private String addOnPackage;

	private LicenseRef licenseRef;

	private String emURL;

	private String brownFieldMeId;

	private String brownFieldTargetURL;

	private MaintenanceAvailabilityStatus maintenanceAvailStatus;

	private String expirationDate;

	private List<String> compartments;

	private List<CompartmentItem> compartmentsAssociated;


	private Timestamp msgEnqueueTime;

	private Timestamp msgDequeueTime;

	// Starts as an empty map, not null, so addProperty and cloneMe normally find a map. Only
	// setProperties(null) can remove it.
	@Validate(typeDef=PropertyDefinition.class)
	private Map<String, EntityProperty> properties = new HashMap<>();

	private List<Association> associations=null;

	private Integer assocCount;

	private List<String> superTypes =null;

	// Starts empty, so hasTags is false for a new entity until tags are added.
	private Map<String, String> tags = new HashMap<>();

	// The keys are availabilityStatus, availabilityStatusTimestamp, agentPingStatus,
	// agentBasedAvailability, agentBasedAvailabilityTimestamp and maintenanceStatus. The two
	// timestamps are held as ISO-formatted strings.
	private Map<String, Object> availabilities = new HashMap<String, Object>();

	// This stays null until the first addExtra call. getExtra returns null before that.
	private Map<String, Object> extras =  null;


	// Each of the 29 constants carries a display string, and its ordinal indexes the four parallel
	// name arrays below. Adding, removing or reordering a constant means editing every array at
	// the same index.
	public enum AvailabilityStatus {

      DOWN("Down"),
	  UP("Up"),
	  ERROR("Error"),
	  AGENT_DOWN("Agent Down"),
	  UNREACHABLE("Unreachable"),
	  BLACKOUT("Under Maintenance"),
	  UNKNOWN("Unknown"),
	  ERROR_CLEAR("Status Pending after Error"),
      UNKNOWN_NO_MEMBERS("Unknown: No Members"),
      UNKNOWN_PART_MEMB_BLACKOUT("Unknown: Some Members in Maintenance"),
      UNKNOWN_FULL_MEMB_BLACKOUT("Unknown: All Members in Maintenance"),
      UNKNOWN_MEMB_UNREACHABLE("Unknown: Members Unavailable"),
      UNKNOWN_MEMB_ERROR("Unknown: Members in Errors"),
      UNKNOWN_MEMB_UNKNOWN("Unknown: Members in Unknown Status"),
      PENDING_AFTER_ADDITION("Status Pending"),
      NOT_APPLICABLE("No Value"),
      AVAILABLE("Available"),
      AVAILABLE_NEEDS_ATTENTION("Available Needs Attention"),
      BACKUP_IN_PROGRESS("Backup in Progress"),
      SCALE_IN_PROGRESS("Scale in Progress"),
      UNAVAILABLE("Unavailable"),
      STOPPED("Stopped"),
      STOPPING("Stopping"),
      STARTING("Starting"),
      TERMINATING("Terminating"),
      TERMINATED("Terminated"),
      PROVISIONING("Provisioning"),
      RESTORE_IN_PROGRESS("Restore in Progress"),
      FAILED("Failed");


		private final String displayName;
		/**
		 * There is one entry per constant, in declaration order. For example, UNREACHABLE (ordinal
		 * 4) maps to "Not Heard From" here and to "OTHER" in the new summary array, but to
		 * "Unavailable" and "UNAVAILABLE" in the older pair.
		 */
		private static final String[] NEW_DISPLAY_STRING_ARRAY = {"Down", "Up", "Error", "Agent Down", "Not Heard From", "Blackout", "Unknown", "Unknown","Unknown","Unknown","Unknown", "Unknown", "Error", "Unknown" ,"Unknown","Not Applicable","Available", "Available Needs Attention", "Backup in Progress", "Scale in Progress", "Unavailable", "Stopped", "Stopping", "Starting", "Terminating", "Terminated", "Provisioning", "Restore in Progress", "Failed"};
		private static final String[] NEW_SUMMARY_STRING_ARRAY = {"DOWN", "UP", "OTHER", "OTHER", "OTHER", "OTHER", "OTHER", "OTHER","OTHER","OTHER","OTHER", "OTHER", "OTHER", "OTHER" ,"OTHER","NOT_APPLICABLE","UP", "OTHER", "OTHER", "OTHER", "DOWN", "OTHER", "OTHER", "OTHER", "OTHER", "DOWN", "OTHER", "OTHER", "DOWN"};
		private static final String[] DISPLAY_STRING_ARRAY = {"Down", "Up", "Error", "Agent Down", "Unavailable", "Blackout", "Unknown", "Pending after Error Clear","Unknown (No Members)","Unknown (Partial Blackout on Members)","Unknown (Full Blackout on Members)", "Unknown (Members unavailable)", "Unknown (Members in Error)", "Unknown (Members status unknown)" ,"Pending after addition","Not Applicable","Available", "Available Needs Attention", "Backup in Progress", "Scale in Progress", "Unavailable", "Stopped", "Stopping", "Starting", "Terminating", "Terminated", "Provisioning", "Restore in Progress", "Failed"};
		private static final String[] SUMMARY_STRING_ARRAY = {"DOWN", "UP", "ERROR", "UNKNOWN", "UNAVAILABLE", "UNKNOWN", "UNKNOWN", "UNKNOWN","UNKNOWN","UNKNOWN","UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN" ,"UNKNOWN","NOT_APPLICABLE","UP", "UNKNOWN", "UNKNOWN", "UNKNOWN", "DOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN", "DOWN", "UNKNOWN", "UNKNOWN", "DOWN"};

		/**
		 * These are the 13 constants from AVAILABLE through FAILED (ordinals 16 to 28). isOCIState
		 * and getOciAvailStateNames both use this list.
		 */
		private static final List<AvailabilityStatus> ociAvailStates = Arrays.asList(AvailabilityStatus.AVAILABLE, AvailabilityStatus.AVAILABLE_NEEDS_ATTENTION, AvailabilityStatus.BACKUP_IN_PROGRESS, AvailabilityStatus.SCALE_IN_PROGRESS, AvailabilityStatus.UNAVAILABLE, AvailabilityStatus.STOPPED, AvailabilityStatus.STOPPING, AvailabilityStatus.STARTING, AvailabilityStatus.TERMINATING, AvailabilityStatus.TERMINATED, AvailabilityStatus.PROVISIONING, AvailabilityStatus.RESTORE_IN_PROGRESS, AvailabilityStatus.FAILED);
		/**
		 * This must be declared after ociAvailStates, because static fields are set in order and
		 * the conversion needs the list to exist.
		 */
		private static List<String> ociAvailStateNames = convertToStringList(ociAvailStates);
		private static final AvailabilityStatus defaultAvailabilityStatus = UNKNOWN;

		AvailabilityStatus(String value) {
			this.displayName = value;
		}

		AvailabilityStatus() {
			this.displayName = null;
		}

		public String getDisplayName() {
			return displayName;
		}

		/**
		 * Indexes by ordinal, so this works only while the array length matches the number of
		 * constants. For example, NOT_APPLICABLE at ordinal 15 gives "NOT_APPLICABLE".
		 */
		public String getNewSummaryName() {
			return getNewSummaryNames()[this.ordinal()];
		}

		public String getNewDisplayName() {
			return getNewDisplayNames()[this.ordinal()];
		}

		public static String[] getDisplayNames() {
		    return DISPLAY_STRING_ARRAY;
		}

		public static String[] getSummaryNames() {
		    return SUMMARY_STRING_ARRAY;
		}

		public static String[] getNewDisplayNames() {
			return NEW_DISPLAY_STRING_ARRAY;
		}

		public static String[] getNewSummaryNames() {
			return NEW_SUMMARY_STRING_ARRAY;
		}

		public static List<AvailabilityStatus> getOciAvailStates(){
			return ociAvailStates;
		}

		public static List<String> getOciAvailStateNames(){
			return ociAvailStateNames;
		}

		public static AvailabilityStatus getDefaultAvailabilityStatus() { return defaultAvailabilityStatus; }

		/**
		 * @return the constant names of the given statuses, or null if the list is null
		 */
		public static List<String> convertToStringList(List<AvailabilityStatus> entityClasses) {
			if (entityClasses == null) {
				return null;
			}
			List<String> strClasses = new ArrayList<String>();
			for (AvailabilityStatus entityClass : entityClasses) {
				strClasses.add(entityClass.name());
			}
			return strClasses;
		}

		public boolean isOCIState(){
			return ociAvailStates.contains(this);
		}
	}

	// Holds the same 29 names as AvailabilityStatus in another sequence. For example, UP is
	// ordinal 1 there but 14 here, and DOWN is 0 in both. valueOf on a status name maps between
	// the two.
	public enum AvailabilityStatusOrder {

	  DOWN,ERROR,AGENT_DOWN,BLACKOUT,UNREACHABLE, UNKNOWN, UNKNOWN_MEMB_ERROR, UNKNOWN_MEMB_UNREACHABLE, UNKNOWN_MEMB_UNKNOWN, UNKNOWN_NO_MEMBERS, UNKNOWN_PART_MEMB_BLACKOUT, UNKNOWN_FULL_MEMB_BLACKOUT, ERROR_CLEAR, PENDING_AFTER_ADDITION, UP, NOT_APPLICABLE,AVAILABLE, AVAILABLE_NEEDS_ATTENTION, BACKUP_IN_PROGRESS, SCALE_IN_PROGRESS, UNAVAILABLE, STOPPED, STOPPING, STARTING, TERMINATING, TERMINATED, PROVISIONING, RESTORE_IN_PROGRESS, FAILED

	}

	public enum ManageStatus {
		IGNORED,
		NOT_YET_MANAGED,
		MANAGED,
		TARGET_COMPONENT,
		DELETED,
		INACTIVE,
		UNKNOWN
	}

	public enum GroupType {
		NOT_APPLICABLE,
		Static,
		Dynamic,
		Admin
	}

	public enum ConverterParam {
		PROPERTY_LIST,
		METADATA_SESSION_BEAN,
		MANAGEABLE_ENTITY_TYPE
	}

	// Each constant stores an explicit int code that getValue returns, so the code does not depend
	// on the constant's position.
	public enum LicenseScheme{
		NULL(0),
		LICENSE_VERSION_1(1);

		private final int value;

		LicenseScheme(int value){
			this.value = value;
		}

		public int getValue(){
			return value;
		}
  }

  // Each code is fixed by the constructor argument, from NONE as 0 to ENTERPRISE as 2.
  public enum License1{
		NONE(0),
		STANDARD(1),
		ENTERPRISE(2);

		private final int value;

		License1(int value){
			this.value = value;
		}

		public int getValue(){
			return value;
		}
	}

	// The add-on level codes are 0 for none and 1 for PREMIUM, and getValue returns them.
	public enum License2{
		NO_ADD_ON(0),
		PREMIUM(1);

		private final int value;

		License2(int value){
			this.value = value;
		}

		public int getValue(){
			return value;
		}
	}
}
