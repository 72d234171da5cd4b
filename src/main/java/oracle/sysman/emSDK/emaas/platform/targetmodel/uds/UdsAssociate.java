/*
 * Holds one association of an entity: the associated entity's type and name plus a map of string
 * tags, exposed to JSON and XML through bean getters and setters. Jackson omits null fields and
 * writes the rest in the order type, name, tags. Equality and hashing both cover exactly these
 * three fields, so two associations with the same type, name and tags match as set members or map
 * keys.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"entityType", "entityName", "tags"})
@ApiModel(value = "UdsAssociation", description = "@(UDS_MODEL_ASSOCIATE)")
public class UdsAssociate {
	
	private String entityType;
	
	private String entityName;
	
	private Map<String, String> tags;
	
	public UdsAssociate() {
		
	}
	
	// Keeps the caller's tags map reference as is, so later changes to that map show through
	// getTags, equals and hashCode.
	public UdsAssociate(String entityType, String entityName, Map<String, String> tags) {
		this.entityType = entityType;
		this.entityName = entityName;
		this.tags = tags;
	}
	
	@DefaultView	
	@ApiModelProperty(value = "The entity type of the associate",
					  example = "omc_host_linux",
					  required = true)						 
	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	@DefaultView	
	@ApiModelProperty(value = "The entity name of the associate",
			  example = "MyLinuxHost",
			  required = true)		
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	@DefaultView
	@ApiModelProperty(value = "The association tags",
			  		  required = true)						 
	public Map<String, String> getTags() {
		return tags;
	}

	public void setTags(Map<String, String> tags) {
		this.tags = tags;
	}	
	
	@Override
	public int hashCode() {

		// Folds the three field hashes with seed 7 and multiplier 13 in declaration order, so the
		// same two values placed in type and name swapped give, in general, a different hash.
		int hash = 7;
		hash = 13 * hash + ObjectUtils.hashCode(this.entityType);
		hash = 13 * hash + ObjectUtils.hashCode(this.entityName);
		hash = 13 * hash + ObjectUtils.hashCode(this.tags);		

		return hash;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match rather than instanceof, so an instance of a subclass never equals a
		// UdsAssociate.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final UdsAssociate other = (UdsAssociate) obj;

		if (!ObjectUtils.equals(this.entityType, other.entityType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.entityName, other.entityName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.tags, other.tags)) {
			return false;
		}

		return true;
	}
	
	@Override
	public String toString() {
		// The prefix uses the API model name UdsAssociation rather than the class name.
		return "UdsAssociation{" + "entityType=" + entityType + ", entityName=" + entityName + ", tags=" + tags + '}';
	}
}
