/*
 * Carries one privilege grant or check for a user: user name, privilege name, target object id and
 * an access result. Jackson writes it with null fields omitted.
 */
package oracle.sysman.emSDK.emaas.authz.bean;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PrivilegeGrant
{
  /**
   * Object id kept when no specific object is given, as by the no-arg and two-argument
   * constructors.
   */
  public static final String CLASSOBJID = "0000000000000000";
  private String userName;
  private String privilgeName;
  private String objectId = CLASSOBJID;
  /**
   * Stays false until setAccess runs. Being a primitive, it is always written, since NON_NULL
   * drops only nulls.
   */
  private boolean access = false;

  public PrivilegeGrant() {
  }

  public PrivilegeGrant(String userName, String privilegeName)
  {
    this.userName = userName;
    this.privilgeName = privilegeName;
  }

  public PrivilegeGrant(String userName, String privilegeName, String objectId)
  {
    this(userName, privilegeName);
    this.objectId = objectId;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public void setObjectId(String objectId)
  {
    this.objectId = objectId;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getPrivilgeName()
  {
    return privilgeName;
  }

  public void setPrivilgeName(String privilgeName)
  {
    this.privilgeName = privilgeName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setAccess(boolean access)
  {
    this.access = access;
  }

  public boolean isAccess()
  {
    return access;
  }
}
