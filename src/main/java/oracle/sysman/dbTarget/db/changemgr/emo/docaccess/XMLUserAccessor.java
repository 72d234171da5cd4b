package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * Accessor of a user's SXML document (/USER): authentication, tablespaces, profile, password
 * expiry, account lock and default consumer group.
 */
public class XMLUserAccessor extends XMLGranteeAccessor
{
  protected XMLUserAccessor()
  {
  }

  protected XMLUserAccessor(XMLNode xmlDoc, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlDoc, client);
  }

  protected String getTypePathElement()
  {
    return "USER";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_USER;
  }

  /** PASSWORD, EXTERNAL or GLOBAL. */
  public String getAuthenticationType()
  {
    if (nodeExists("sxml:EXTERNALLY") || nodeExists("sxml:EXTERNAL"))
      return "EXTERNAL";
    if (nodeExists("sxml:GLOBALLY") || nodeExists("sxml:GLOBAL"))
      return "GLOBAL";
    return "PASSWORD";
  }

  /** The distinguished name of a globally identified user. */
  public String getGlobalUsername()
  {
    String dn = selectTextValue("(sxml:GLOBALLY | sxml:GLOBAL | sxml:EXTERNAL_NAME)[1]");
    return (dn == null) ? "" : dn;
  }

  public String getDefaultTablespace()
  {
    return selectTextValue("sxml:DEFAULT_TABLESPACE");
  }

  public String getTemporaryTablespace()
  {
    return selectTextValue("sxml:TEMPORARY_TABLESPACE");
  }

  public String getProfile()
  {
    String profile = selectTextValue("sxml:PROFILE");
    return (profile == null) ? "DEFAULT" : profile;
  }

  /** "EXPIRE" when the password is expired, else "". */
  public String getPasswordExpiration()
  {
    return nodeExists("sxml:PASSWORD_EXPIRE") ? "EXPIRE" : "";
  }

  /** "LOCK" or "UNLOCK". */
  public String getAccountStatus()
  {
    if (nodeExists("sxml:ACCOUNT_LOCK"))
      return "LOCK";
    String status = selectTextValue("sxml:ACCOUNT_STATUS");
    return (status != null && status.toUpperCase().indexOf("LOCKED") >= 0) ? "LOCK" : "UNLOCK";
  }

  public String getDefaultConsumerGroup()
  {
    return selectTextValue("(sxml:DEFAULT_CONSUMER_GROUP | sxml:INITIAL_RSRC_CONSUMER_GROUP)[1]");
  }
}
