/*
 * Contract for a stored access policy that grants a privilege to a group within a compartment for
 * one tenant, identified by a policy id. It also carries audit data: who granted and last updated
 * it, and when.
 */
package oracle.sysman.emSDK.emaas.authz.bean.def;

import java.sql.Timestamp;

public interface AccessPolicy {

	public String getTenantId();

	public void setTenantId(String tenantId);

	public String getPolicyId();

	public void setPolicyId(String policyId);

	public String getGroupName();

	public void setGroupName(String groupName);

	public String getCompartmentId();

	public void setCompartmentId(String compartmentId);

	public String getCompartmentName();

	public void setCompartmentName(String compartmentName);

	public String getPrivilegeName();

	public void setPrivilegeName(String privilegeName);

	public Timestamp getGrantTime();

	public void setGrantTime(Timestamp grantTime);

	public String getGrantedBy();

	public void setGrantedBy(String grantedBy);

	public Timestamp getUpdatedTime();

	public void setUpdatedTime(Timestamp updatedTime);

	public String getUpdatedBy();

	public void setUpdatedBy(String updatedBy);

}
