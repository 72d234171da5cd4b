package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchSysPrivGrant extends CMSynchNamedGrant
{
  /**
   * Constructor.
   * @param grantee          the grantee of this grant
   * @param privilegeName    the name of the privilege, as a String
   */
  public CMSynchSysPrivGrant(CMSynchGranteeWorkItem grantee, String privilegeName)
  {
    super(grantee, privilegeName);
  }

  /**
   * get grant type.
   * @return grant type
   */
  int getGrantType()
  {
    // Type 0 marks a system privilege grant; other grant kinds return their own codes.
    return 0;
  }

  /**
   * get grant DDL script.
   * @return  grant DDL script.
   */
  protected String getGrantDDL()
  {
    // The privilege name is appended unquoted while the grantee is wrapped in double quotes, which
    // keeps its case and special characters.
    StringBuffer sb = new StringBuffer("GRANT ");
    sb.append(getPrivilegeName());
    sb.append(" TO \"");
    sb.append(getGranteeName());
    sb.append("\"");
    // For system privileges the regrant flag maps to WITH ADMIN OPTION.
    if (getRegrant())
      sb.append(" WITH ADMIN OPTION");

    return new String(sb);
  }

  /**
   * get revoke DDL script.
   * @return  revoke DDL script.
   */
  protected String getRevokeDDL()
  {
    // REVOKE takes no ADMIN OPTION clause, so the regrant flag plays no part here.
    StringBuffer sb = new StringBuffer("REVOKE ");
    sb.append(getPrivilegeName());
    sb.append(" FROM \"");
    sb.append(getGranteeName());
    sb.append("\"");

    return new String(sb);
  }

}
