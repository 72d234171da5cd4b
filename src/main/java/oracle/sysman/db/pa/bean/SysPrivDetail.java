package oracle.sysman.db.pa.bean;

/**
 * A system privilege granted directly to a grantee (user or role) and unused in a capture.
 */
public class SysPrivDetail implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String policyName;
  private String granteeType;
  private String granteeName;
  private String privilege;
  private boolean adminOption;

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getGranteeType()
  {
    return granteeType;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeName()
  {
    return granteeName;
  }

  public void setGranteeName(String granteeName)
  {
    this.granteeName = granteeName;
  }

  public String getPrivilege()
  {
    return privilege;
  }

  public void setPrivilege(String privilege)
  {
    this.privilege = privilege;
  }

  public boolean isAdminOption()
  {
    return adminOption;
  }

  public void setAdminOption(boolean adminOption)
  {
    this.adminOption = adminOption;
  }
}
