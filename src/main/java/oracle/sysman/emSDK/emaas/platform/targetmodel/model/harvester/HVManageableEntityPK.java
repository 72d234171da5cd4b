/*
 * Holds only the fields that identify a managed entity: tenant, GUID, type, name and omrId,
 * without its other details or availability data. It defines no equals or hashCode, so two
 * instances with the same values count as different keys in a HashMap or HashSet.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVManageableEntityPK implements Serializable {
    private static final long serialVersionUID = 1L;	

    private Long tenantId;
	private String entityGuid;
	private String entityType;
	private String entityName;
	private String omrId;
	
	public HVManageableEntityPK () {		
	}	
	
	// Leaves tenantId and omrId null for the caller to set.
	public HVManageableEntityPK (String entityGuid, String entityType, String entityName) {
		super();
		this.entityGuid = entityGuid;
		this.entityType = entityType;
		this.entityName = entityName;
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

	public void setOmrId(String omrId) {
		this.omrId = omrId;
	}

	public String getOmrId() {
		return omrId;
	}
	
}
