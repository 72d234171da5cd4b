package oracle.sysman.emo.adm.schema.dblink;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a database link: its owner (PUBLIC for a public link) and name (inherited), the
 * service name of the remote database, and how the link connects: m_linkUserName is
 * "connectedUser", "currentUser" or "fixedUser", the latter with the fixed user's name and
 * password (entered twice on the page).
 */
public class DbLinkAttributes extends SchemaAttributes
{
  public boolean m_isPublic = false;
  public String m_linkServiceName = "";
  public String m_linkUserName = "connectedUser";
  public String m_fixedUserUsername = "";
  public String m_fixedUserPassword = "";
  public String m_fixedUserConfirmPassword = "";

  public DbLinkAttributes()
  {
    super();
  }
}
