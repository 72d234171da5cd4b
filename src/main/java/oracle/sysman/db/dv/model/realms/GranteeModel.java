/*
 * Plain mutable holder for a grantee name and its type; both fields start null and are changed
 * only through their setters, with no checks.
 */
package oracle.sysman.db.dv.model.realms;

/**
 * Model holding a grantee name and its type
 *
 */
public class GranteeModel
{

 
  private String granteeName;
  private String granteeType;

  public void setGranteeName(String granteeName)
  {
    this.granteeName = granteeName;
  }

  public String getGranteeName()
  {
    return granteeName;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeType()
  {
    return granteeType;
  }
 


  
}
