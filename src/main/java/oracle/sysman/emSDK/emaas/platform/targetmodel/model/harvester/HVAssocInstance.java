/*
 * Holds one association between a source entity and a destination entity, each given by a GUID and
 * a type, together with the association type, the tenant and the creation time. There is only the
 * implicit no-argument constructor, so every field stays null until its setter runs. Jackson and
 * JAXB fill the object through the getter and setter pairs, and Jackson skips unknown JSON
 * properties instead of failing.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVAssocInstance {
    private static final long serialVersionUID = 1L;	
    
	private Long tenantId;
	// Free text; nothing here limits it to a known set of association kinds.
	private String assocType;
	private String sourceEntityGuid;
	private String sourceEntityType;
	private String destEntityGuid;
	private String destEntityType;
	private Timestamp createdDate;
	
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	public Long getTenantId() {
		return tenantId;
	}
	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}
	public String getAssocType() {
		return assocType;
	}
	public void setSourceEntityGuid(String sourceEntityGuid) {
		this.sourceEntityGuid = sourceEntityGuid;
	}
	public String getSourceEntityGuid() {
		return sourceEntityGuid;
	}
	public void setSourceEntityType(String sourceEntityType) {
		this.sourceEntityType = sourceEntityType;
	}
	public String getSourceEntityType() {
		return sourceEntityType;
	}
	public void setDestEntityGuid(String destEntityGuid) {
		this.destEntityGuid = destEntityGuid;
	}
	public String getDestEntityGuid() {
		return destEntityGuid;
	}
	public void setDestEntityType(String destEntityType) {
		this.destEntityType = destEntityType;
	}
	public String getDestEntityType() {
		return destEntityType;
	}
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}
	public Timestamp getCreatedDate() {
		return createdDate;
	}
}
