package oracle.sysman.db.pa.bean;

/**
 * An object privilege granted directly to a grantee (user or role) and unused (or used) in a\ncapture: the privilege, the object it is on, and the column for a column privilege.
 */
public class ObjectPrivDetail implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String policyName;
  private String granteeType;
  private String granteeName;
  private String objectPrivilege;
  private String objectOwner;
  private String objectName;
  private String objectType;
  private String columnName;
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

  public String getObjectPrivilege()
  {
    return objectPrivilege;
  }

  public void setObjectPrivilege(String objectPrivilege)
  {
    this.objectPrivilege = objectPrivilege;
  }

  public String getObjectOwner()
  {
    return objectOwner;
  }

  public void setObjectOwner(String objectOwner)
  {
    this.objectOwner = objectOwner;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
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
