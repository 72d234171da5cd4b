/*
 * REST and JAXB model of an entity chosen for maintenance: its meId, names, types, class, whether
 * it has members, its maintenance window and its maintenance status code. The getters carry view
 * annotations that sort fields into a default set and an extended set, and several getters are
 * marked read-only. Identity rests on meId alone, because equals and hashCode both use only that
 * field, so two instances with the same meId count as one in sets and map keys even when their
 * other fields differ. EntityWithMembers extends it and inherits that identity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "SelectedEntity", description = "Entities selected by the user for putting under maintenance activity")

public class SelectedEntity {

	// Register Entity String ID
	private String meId;

	// Entity Name
	private String entityName;

	// Entity Type
	private String entityType;
	
	//Entity display type
	private String entityDisplayType;
	
	//Entity display name
	private String entityDisplayName;

	// Entity Class
	private ManageableEntityType.ManageableEntityClass meClass;

	// indicates if the selected target has members or not
	private Boolean hasMembers; 
	
	/**
	 * Start and end of the entity's maintenance window; both stay null unless set, and no ordering
	 * between them is enforced here.
	 */
	private Timestamp startTimeUtc;
	private Timestamp endTimeUtc;
	/**
	 * Boxed, so an unset status stays null and NON_NULL leaves it out of JSON, whereas a plain int
	 * would always be written as 0.
	 */
	private Integer entityStatus; //To hold maintenance status set on entity

	/**
	 * Leaves every field null; JAXB binding requires a no-argument constructor to build an
	 * instance before calling setters.
	 */
	public SelectedEntity() {
	}

	/**
	 * Sets only meId, which is all that equals and hashCode read, so an instance built this way
	 * already compares equal to any other with the same id.
	 */
	public SelectedEntity(String meId) {
		this.setMeId(meId);
	}

	@DefaultView
	@ApiModelProperty(value = "Entity Id", required = false)
	public String getMeId() {
		return meId;
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	@DefaultView
	@ApiModelProperty(value = "Entity name", required = false)
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	@DefaultView
	@ApiModelProperty(value = "Entity type", required = false)
	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	/**
	 * Boxed, so it can be null and is then omitted from JSON instead of reading as false.
	 */
	@DefaultView
	@ReadOnly
	@ApiModelProperty(value = "indicates if the selected target has members or not", required = false)
	public Boolean getHasMembers() {
		return hasMembers;
	}

	public void setHasMembers(Boolean hasMembers) {
		this.hasMembers = hasMembers;
	}

	@DefaultView
	@ApiModelProperty(value = "display name of entity type", required = false)
	public String getEntityDisplayType() {
		return entityDisplayType;
	}

	public void setEntityDisplayType(String entityDisplayType) {
		this.entityDisplayType = entityDisplayType;
	}

	@DefaultView
	@ApiModelProperty(value = "entity display name", required = false)
	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	@ExtendedView
	@ApiModelProperty(value = "entityClass", required = false)
	public ManageableEntityType.ManageableEntityClass getMeClass() {
		return meClass;
	}

	public void setMeClass(ManageableEntityType.ManageableEntityClass meClass) {
		this.meClass = meClass;
	}

	@ExtendedView
	@ReadOnly
	@ApiModelProperty(value = "Start Time", required = false)
	public Timestamp getStartTimeUtc() {
		return startTimeUtc;
	}

	public void setStartTimeUtc(Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}

	@ExtendedView
	@ReadOnly
	@ApiModelProperty(value = "End time", required = false)
	public Timestamp getEndTimeUtc() {
		return endTimeUtc;
	}

	public void setEndTimeUtc(Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}
	
	@ExtendedView
	@ReadOnly
	@ApiModelProperty(value = "Entity maintenance status", required = false)
	public Integer getEntityStatus() {
		return entityStatus;
	}

	public void setEntityStatus(Integer entityStatus) {
		this.entityStatus = entityStatus;
	}

	/**
	 * Hashes meId alone to stay consistent with equals; changing meId after an instance is placed
	 * in a HashSet or used as a HashMap key leaves it unreachable there.
	 */
	@Override
	public int hashCode() {
		return ObjectUtils.hash(this.meId);
	}

	@Override
	public boolean equals(Object obj) {
		// Checks for null first, so obj.getClass() below cannot throw.
		if (obj == null) {
			return false;
		}

		// Requires an exact class match rather than instanceof: an EntityWithMembers and a
		// SelectedEntity with the same meId are not equal, while two EntityWithMembers with the
		// same meId are, whatever their members or count.
		if (getClass() != obj.getClass()) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		SelectedEntity other = (SelectedEntity) obj;
		return ObjectUtils.equals(this.meId, other.meId);
	}

	/**
	 * Prints every field, including nulls; EntityWithMembers replaces it with its own format.
	 */
	@Override
	public String toString() {
		return "SelectedEntity [meId=" + meId + ", entityName=" + entityName + ", entityType=" + entityType
				+ ", entityDisplayType=" + entityDisplayType + ", entityDisplayName=" + entityDisplayName + ", meClass="
				+ meClass + ", hasMembers=" + hasMembers + ", startTimeUtc=" + startTimeUtc + ", endTimeUtc="
				+ endTimeUtc + ", entityStatus=" + entityStatus + "]";
	}

}
