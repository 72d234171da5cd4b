/*
 * Extends the selected-entity model with a list of member entities and a member count, for an
 * entity whose member hierarchy is affected by maintenance. It inherits the identity fields and
 * equals/hashCode from SelectedEntity, so equality still depends only on meId, but the exact class
 * check there keeps it from ever equaling a plain SelectedEntity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "EntityWithMembers", description = "Selected entitiy along with all its member target hierarchy")

public class EntityWithMembers extends SelectedEntity{
	
	/**
	 * Stores the list reference the setter receives, without copying it; it is null until set, and
	 * the NON_NULL rule then leaves it out of JSON.
	 */
	private List<SelectedEntity> memberEntities;
	/**
	 * A primitive starting at 0, so it is never null and is always written out; it is set on its
	 * own and is not derived from the size of memberEntities.
	 */
	private int count = 0;

	@DefaultView
	@ApiModelProperty(value = "Member entities impacted due to maintenance on selected entity", required = false)
	public List<SelectedEntity> getMemberEntities() {
		return memberEntities;
	}

	public void setMemberEntities(List<SelectedEntity> memberEntities) {
		this.memberEntities = memberEntities;
	}

	
	@DefaultView
	@ApiModelProperty(value = "Total numberof members for this entity", required = false)
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "EntityWithMembers [memberEntities=" + memberEntities + ", meId=" + getMeId() + ", entityName="
				+ getEntityName() + ", entityType=" + getEntityType() + ", hasMembers=" + getHasMembers() + "]";
	}
	

}
