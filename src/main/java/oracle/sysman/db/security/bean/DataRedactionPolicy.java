package oracle.sysman.db.security.bean;

/**
 * A Data Redaction policy of a database: the object it protects, its name, whether it is
 * enabled, and how many columns it redacts.
 */
public class DataRedactionPolicy
{
  private String objectOwner;
  private String objectName;
  private String policyName;
  private boolean enabled;
  private int redactedColumns;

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

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public int getRedactedColumns()
  {
    return redactedColumns;
  }

  public void setRedactedColumns(int redactedColumns)
  {
    this.redactedColumns = redactedColumns;
  }
}
