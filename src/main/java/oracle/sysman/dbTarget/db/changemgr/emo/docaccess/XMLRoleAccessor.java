package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * XML Accessor class for the Role type, allows access to
 * <code>oracle.xml.parser.v2.XMLNode</code> represetation of an object as
 * well as providing getter/setter methods for metadata stored in the node.
 */
public class XMLRoleAccessor extends XMLGranteeAccessor
{
  /**
   * Element name returned as this type's path element.
   */
  private static String ROLE = "ROLE";

  /**
   * protected constructor so this class must initialize from an xmlnode
   */
  protected XMLRoleAccessor()
  {
  }

  /**
   * protected constructor so this class must initialize from an xmlnode
   * @param xmlDoc
   * @param client
   * @throws XMLAccessorException
   */
  protected XMLRoleAccessor(XMLNode xmlDoc, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlDoc, client);
  }

  protected String getTypePathElement()
  {
    return ROLE;
  }

  public String toString()
  {
    return super.toString();
  }

  // constants to get properties from sxml representation of a role/grantee
  // object
  private static String X_GLOBAL_NAME = "EXTERNAL_NAME";

  public String getGlobalName()
  {
    // The global name is read from the EXTERNAL_NAME element.
    return selectTextValue(X_GLOBAL_NAME);
  }


}
