/*
 * Represents a grant of a role to a grantee and builds its GRANT and REVOKE statements, adding
 * WITH ADMIN OPTION when regrant is set. Roles that isOracleUserOrRole doesn't report are tracked
 * as work items. For the others, the role is checked on the target only, and a missing one makes
 * the grant ungrantable. canGrant, mustGrant and compareTo combine the superclass result with the
 * role work item or role name.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

import oracle.sysman.emo.cmu.CMUtilComment;

public class CMSynchRoleGrant extends CMSynchGrant
{
  /**
   * Stays null for system roles and when the lookup was deferred, which canGrant and mustGrant
   * treat as nothing to wait for.
   */
  private CMSynchRoleWorkItem m_roleWI;
  private String m_roleName;

  public CMSynchRoleGrant(CMSynchGranteeWorkItem grantee, CMSynchRoleWorkItem role)
  {
    super(grantee);
    m_roleWI = role;
    m_roleName = role.getName();
  }

  public CMSynchRoleGrant(CMSynchGranteeWorkItem grantee, String roleName,
      boolean deferFindRole)
      throws SQLException
  {
    super(grantee);
    m_roleName = roleName;
    // With deferFindRole set, no lookup or target check happens here and m_roleWI stays null.
    if (deferFindRole == false)
    {
      if (CMSynchGenerator.isOracleUserOrRole(roleName) == false)
      {  // Find customer created role.
        m_roleWI = (CMSynchRoleWorkItem)grantee.findDependencyObject(17, null, roleName);
      }
      else
      {
        boolean roleExists = grantee.getSynchGen().targetObjectExists(17, null, roleName);
        if (roleExists == false)
        {
          // Role does not exist, write an error
          grantee.logImpact("USER_ERR", "WARNING_SEV", 
             new CMUtilComment("SYS_ROLE", getGrantee().getName()),
             new CMUtilComment("ENSURE_PRIV_SYS_OBJECT_GRANTS"), 17, null, roleName);
          // A missing system role is logged as a warning and the grant is switched off instead of
          // throwing.
          setGrantable(false);
        }
      }
    }
  }


  int getGrantType()
  { // Role type
    return 1;
  }


  CMSynchRoleWorkItem getRole()
  {
    return m_roleWI;
  }


  protected boolean canGrant()
  {
    return super.canGrant() && (getRole() == null || getRole().getIsCreated());
  }


  /**
   * The grant must be issued if the superclass requires it, or if the role work item is in state 2
   * or 4.
   */
  protected boolean mustGrant()
  {
    return super.mustGrant() ||
        (getRole() != null && (getRole().getState() == 2 || 
          getRole().getState() == 4));
  }


  /**
   * For role R, grantee U and regrant on, this builds GRANT "R" TO "U" WITH ADMIN OPTION.
   */
  protected String getGrantDDL()
  {
    StringBuffer sb = new StringBuffer("GRANT ").append("\"").append(m_roleName).
      append("\"").append(" TO ").append("\"").append(getGranteeName()).append("\"");
    if (getRegrant())
    {
      sb.append(" WITH ADMIN OPTION");
    }
    return new String(sb);
  }


  protected String getRevokeDDL()
  {
    StringBuffer sb = new StringBuffer("REVOKE ").append("\"").append(m_roleName).
      append("\"").append(" FROM ").append("\"").append(getGranteeName()).append("\"");
    return new String(sb);
  }


  /**
   * Ties left by the superclass are broken by role name, so o must be a role grant.
   */
  public int compareTo(Object o)
  {
    int res = super.compareTo(o);
    if (res == 0)
    {
      CMSynchRoleGrant otherGrant = (CMSynchRoleGrant)o;
      res = m_roleName.compareTo(otherGrant.m_roleName);
    }
    return res;
  }
}
