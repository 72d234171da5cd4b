package oracle.sysman.emSDK.emaas.authz.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The message, sent on Kafka, that tells the services to drop cached access policy data: its
 * type tells what changed (0 a user, 4 a tenant's compartments, others an access policy of a
 * group), with the user, the tenant or the policy concerned.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserAccessPolicyCacheKafkaMessage
{
  public static final int TYPE_USER = 0;
  public static final int TYPE_TENANT = 4;

  private int type;
  private String tenantId;
  private UserSyncRequest userSyncRequest;
  private AccessPolicyVO accessPolicyVO;

  public UserAccessPolicyCacheKafkaMessage() {
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

  public UserSyncRequest getUserSyncRequest() {
    return userSyncRequest;
  }

  public void setUserSyncRequest(UserSyncRequest userSyncRequest) {
    this.userSyncRequest = userSyncRequest;
  }

  public AccessPolicyVO getAccessPolicyVO() {
    return accessPolicyVO;
  }

  public void setAccessPolicyVO(AccessPolicyVO accessPolicyVO) {
    this.accessPolicyVO = accessPolicyVO;
  }

  /**
   * The access policy that changed: the group it grants to, the compartment and the policy.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
  public static class AccessPolicyVO
  {
    private String groupName;
    private String compartmentId;
    private String policyName;

    public String getGroupName() {
      return groupName;
    }

    public void setGroupName(String groupName) {
      this.groupName = groupName;
    }

    public String getCompartmentId() {
      return compartmentId;
    }

    public void setCompartmentId(String compartmentId) {
      this.compartmentId = compartmentId;
    }

    public String getPolicyName() {
      return policyName;
    }

    public void setPolicyName(String policyName) {
      this.policyName = policyName;
    }
  }
}
