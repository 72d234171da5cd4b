/*
 * Holds one audit setting: an operation type from the OP_TYPE_* constants, how auditing is applied
 * on success and on failure (the AUDIT_BY_* constants name these values), and an optional user.
 * Equality by value over all four fields lets list lookups such as contains match separate copies,
 * and clone gives an independent copy.
 */
package oracle.sysman.emo.adm.security.ols;

/**
 * Represents one object per row in an audit options table.
 */
public class AuditOption implements Cloneable
{
  public final static int OP_TYPE_POLICY_APPLIED = 0;
  public final static int OP_TYPE_POLICY_REMOVED = 1;
  public final static int OP_TYPE_LABEL_PRIVS_SET = 2;
  public final static int OP_TYPE_ALL_POLICY_PRIVS = 3;

  public final static int AUDIT_BY_SESSION = 1;
  public final static int AUDIT_BY_ACCESS = 2;
  public final static int AUDIT_BY_NONE = 0;

  /**
   * Stays -1 only until a constructor runs, since both constructors call setType.
   */
  private int type = -1;
  /**
   * Both modes start at 0, the same value as AUDIT_BY_NONE, until a setter changes them.
   */
  private int auditByOnSuccess = 0;
  private int auditByOnFailure = 0;  
  private String auditUser = null;

  public AuditOption(int auditType)
  {
    setType(auditType);
  }

  public AuditOption(String user, int auditType)
  {
    setAuditUser(user);
    setType(auditType);
  }  

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getAuditUser()
  {
    return auditUser;
  }

  public void setAuditUser(String auditUser)
  {
    this.auditUser = auditUser;
  }


  public int getAuditByOnSuccess()
  {
    return auditByOnSuccess;
  }

  public void setAuditByOnSuccess(int auditByOnSuccess)
  {
    this.auditByOnSuccess = auditByOnSuccess;
  }

  public int getAuditByOnFailure()
  {
    return auditByOnFailure;
  }

  public void setAuditByOnFailure(int auditByOnFailure)
  {
    this.auditByOnFailure = auditByOnFailure;
  }

  public boolean equals(Object obj)
  {
    if(obj instanceof AuditOption)
    {
      AuditOption otherObj = (AuditOption)obj;
      if(this.getType() != otherObj.getType()) return false;
      if(this.getAuditByOnSuccess() != otherObj.getAuditByOnSuccess()) return false;
      if(this.getAuditByOnFailure() != otherObj.getAuditByOnFailure()) return false;      
      // A null user equals only another null user, so two options with no user can still match.
      if(this.getAuditUser() == null)
      {
        if(otherObj.getAuditUser() != null) return false;
      }
      else if(!this.getAuditUser().equals(otherObj.getAuditUser())) return false;
      
      return true;
    }
    else return false;
  }

  /**
   * A shallow field copy is enough here because the fields are ints and an immutable String; the
   * catch never runs since the class implements Cloneable.
   */
  public Object clone()
  {
    AuditOption obj = null;
    try
    {
      obj = (AuditOption)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return obj;
  }
}
