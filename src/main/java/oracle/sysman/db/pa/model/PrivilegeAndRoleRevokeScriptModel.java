package oracle.sysman.db.pa.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.pa.bean.ObjectPrivDetail;
import oracle.sysman.db.pa.bean.RoleInfo;
import oracle.sysman.db.pa.bean.SysPrivDetail;
import oracle.sysman.emSDK.model.EMObject;

/**
 * The revoke script page of a capture: which grantees the script is for (granteeOption "ALL", or
 * "FEW" with the chosen users and roles), which kinds of grants it revokes (each option "NONE"
 * or not), the unused direct grants found for them, and the script's name and description. The
 * revoke and re-grant statements are built from the grants held here.
 */
public class PrivilegeAndRoleRevokeScriptModel extends EMObject
{
  public static final String OPTION_NONE = "NONE";
  public static final String OPTION_ALL = "ALL";
  public static final String OPTION_FEW = "FEW";

  private String policyName;
  private String scriptName;
  private String scriptDescription;
  private String granteeOption = OPTION_ALL;
  private List<String> selectedUsersForRevoke = new ArrayList<String>();
  private List<String> selectedGranteeRolesForRevoke = new ArrayList<String>();
  private String grantedRoleOption = OPTION_ALL;
  private String sysPrivOption = OPTION_ALL;
  private String objPrivOption = OPTION_ALL;
  private List<RoleInfo> unusedRoles = new ArrayList<RoleInfo>();
  private List<SysPrivDetail> unusedSysPrivs = new ArrayList<SysPrivDetail>();
  private List<ObjectPrivDetail> unusedObjPrivs = new ArrayList<ObjectPrivDetail>();

  private static String quote(String name)
  {
    if (name == null)
    {
      return "\"\"";
    }
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  private static String objectOf(ObjectPrivDetail p)
  {
    return quote(p.getObjectOwner()) + "." + quote(p.getObjectName());
  }

  /** REVOKE statements for the unused directly granted roles. */
  public List<String> getRoleRevokeScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (RoleInfo r : unusedRoles)
    {
      list.add("REVOKE " + quote(r.getRoleName()) + " FROM " + quote(r.getGranteeName()) + ";");
    }
    return list;
  }

  /** GRANT statements that give the revoked roles back. */
  public List<String> getRoleReGrantScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (RoleInfo r : unusedRoles)
    {
      list.add("GRANT " + quote(r.getRoleName()) + " TO " + quote(r.getGranteeName()) + ";");
    }
    return list;
  }

  /** REVOKE statements for the unused directly granted system privileges. */
  public List<String> getSysPrivRevokeScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (SysPrivDetail p : unusedSysPrivs)
    {
      list.add("REVOKE " + p.getPrivilege() + " FROM " + quote(p.getGranteeName()) + ";");
    }
    return list;
  }

  /** GRANT statements that give the revoked system privileges back, with their admin option. */
  public List<String> getSysPrivReGrantScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (SysPrivDetail p : unusedSysPrivs)
    {
      list.add("GRANT " + p.getPrivilege() + " TO " + quote(p.getGranteeName())
               + (p.isAdminOption() ? " WITH ADMIN OPTION" : "") + ";");
    }
    return list;
  }

  /**
   * REVOKE statements for the unused directly granted object privileges. A column privilege is
   * revoked on the whole object, as the database revokes it.
   */
  public List<String> getObjPrivRevokeScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (ObjectPrivDetail p : unusedObjPrivs)
    {
      String stmt = "REVOKE " + p.getObjectPrivilege() + " ON " + objectOf(p) + " FROM "
                    + quote(p.getGranteeName()) + ";";
      if (!list.contains(stmt))
      {
        list.add(stmt);
      }
    }
    return list;
  }

  /** GRANT statements that give the revoked object privileges back, with their grant option. */
  public List<String> getObjPrivReGrantScriptList()
  {
    List<String> list = new ArrayList<String>();
    for (ObjectPrivDetail p : unusedObjPrivs)
    {
      String column = p.getColumnName();
      list.add("GRANT " + p.getObjectPrivilege()
               + (column != null && column.length() > 0 ? " (" + quote(column) + ")" : "")
               + " ON " + objectOf(p) + " TO " + quote(p.getGranteeName())
               + (p.isAdminOption() ? " WITH GRANT OPTION" : "") + ";");
    }
    return list;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getScriptName()
  {
    return scriptName;
  }

  public void setScriptName(String scriptName)
  {
    this.scriptName = scriptName;
  }

  public String getScriptDescription()
  {
    return scriptDescription;
  }

  public void setScriptDescription(String scriptDescription)
  {
    this.scriptDescription = scriptDescription;
  }

  public String getGranteeOption()
  {
    return granteeOption;
  }

  public void setGranteeOption(String granteeOption)
  {
    this.granteeOption = granteeOption;
  }

  public List<String> getSelectedUsersForRevoke()
  {
    return selectedUsersForRevoke;
  }

  public void setSelectedUsersForRevoke(List<String> selectedUsersForRevoke)
  {
    this.selectedUsersForRevoke = selectedUsersForRevoke;
  }

  public List<String> getSelectedGranteeRolesForRevoke()
  {
    return selectedGranteeRolesForRevoke;
  }

  public void setSelectedGranteeRolesForRevoke(List<String> selectedGranteeRolesForRevoke)
  {
    this.selectedGranteeRolesForRevoke = selectedGranteeRolesForRevoke;
  }

  public String getGrantedRoleOption()
  {
    return grantedRoleOption;
  }

  public void setGrantedRoleOption(String grantedRoleOption)
  {
    this.grantedRoleOption = grantedRoleOption;
  }

  public String getSysPrivOption()
  {
    return sysPrivOption;
  }

  public void setSysPrivOption(String sysPrivOption)
  {
    this.sysPrivOption = sysPrivOption;
  }

  public String getObjPrivOption()
  {
    return objPrivOption;
  }

  public void setObjPrivOption(String objPrivOption)
  {
    this.objPrivOption = objPrivOption;
  }

  public List<RoleInfo> getUnusedRoles()
  {
    return unusedRoles;
  }

  public void setUnusedRoles(List<RoleInfo> unusedRoles)
  {
    this.unusedRoles = unusedRoles == null ? new ArrayList<RoleInfo>() : unusedRoles;
  }

  public List<SysPrivDetail> getUnusedSysPrivs()
  {
    return unusedSysPrivs;
  }

  public void setUnusedSysPrivs(List<SysPrivDetail> unusedSysPrivs)
  {
    this.unusedSysPrivs = unusedSysPrivs == null ? new ArrayList<SysPrivDetail>() : unusedSysPrivs;
  }

  public List<ObjectPrivDetail> getUnusedObjPrivs()
  {
    return unusedObjPrivs;
  }

  public void setUnusedObjPrivs(List<ObjectPrivDetail> unusedObjPrivs)
  {
    this.unusedObjPrivs = unusedObjPrivs == null ? new ArrayList<ObjectPrivDetail>() : unusedObjPrivs;
  }
}
