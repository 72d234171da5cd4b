/*
 * Holds one named and typed property value of a target, linked by the target GUID and the tenant.
 * HVManageableEntity keeps a list of these. The type, name and value are plain strings with no
 * checks.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVTargetProperty implements Serializable {
    private static final long serialVersionUID = 1L;	

	// An Integer here, while the other harvester classes in this package hold tenantId as a Long,
	// so convert when copying between them.
	private Integer tenantId;
	private String targetGuid;
	private String propertyName;
	private String propertyType;
	private String propertyValue;
	
	public HVTargetProperty () {		
	}	
	
	// The parameter order is targetGuid, propertyType, propertyName, propertyValue, with the type
	// before the name. All four are Strings, so a swap compiles silently. tenantId stays null.
	public HVTargetProperty(String targetGuid, String propertyType, String propertyName, String propertyValue) 
	{
		super();
		this.targetGuid = targetGuid;
		this.propertyType = propertyType;
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public void setTenantId(Integer tenantId) {
		this.tenantId = tenantId;
	}
	public Integer getTenantId() {
		return tenantId;
	}
	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return targetGuid;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public String getPropertyType() {
		return propertyType;
	}
	
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	
	public String getPropertyValue() {
		return propertyValue;
	}
}
