package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

/**
 * Accessor of a view's SXML document (/VIEW): the query, the column aliases, the WITH CHECK
 * OPTION / READ ONLY constraint, and for object and XMLType views the type, the object
 * identifier and the XML schema.
 */
public class XMLViewAccessor extends XMLSchemaObjAccessor
{
  protected XMLViewAccessor()
  {
  }

  protected XMLViewAccessor(XMLNode xmlNode, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlNode, client);
  }

  protected String getTypePathElement()
  {
    return "VIEW";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_VIEW;
  }

  protected boolean isCommentableType()
  {
    return true;
  }

  /** The query of the view. */
  public String getText()
  {
    String text = selectTextValue("(sxml:SUBQUERY | sxml:TEXT)[1]");
    return (text == null) ? "" : text;
  }

  /** VALID or INVALID. */
  public String getStatus()
  {
    String status = selectTextValue("sxml:STATUS");
    return (status == null) ? "VALID" : status;
  }

  /** Name of the WITH CHECK OPTION or READ ONLY constraint; "" when there is none. */
  public String getConstraint()
  {
    String name = selectTextValue(
      "(.//sxml:CHECK_OPTION/sxml:NAME | .//sxml:READ_ONLY/sxml:NAME | .//sxml:WITH_OPTION//sxml:NAME)[1]");
    return (name == null) ? "" : name;
  }

  /** The column aliases as a quoted, comma separated list ("A","B"); null without aliases. */
  public String getAlias()
  {
    NodeList cols = selectNodes(X_COLUMN_LIST);
    if (cols == null || cols.getLength() == 0)
      return null;
    StringBuffer aliases = new StringBuffer();
    for (int i = 0; i < cols.getLength(); i++)
    {
      String name = selectTextValue((XMLNode) cols.item(i), X_NAME);
      if (name == null)
        continue;
      if (aliases.length() > 0)
        aliases.append(',');
      aliases.append('"').append(name).append('"');
    }
    return aliases.toString();
  }

  public String getObjectTypeSchema()
  {
    return selectTextValue("(sxml:TYPED_VIEW/sxml:SCHEMA | sxml:OBJECT_TYPE/sxml:SCHEMA | .//sxml:XMLSCHEMA_OWNER)[1]");
  }

  /** The type of an object view; XMLTYPE for an XMLType view. */
  public String getObjectTypeName()
  {
    String name = selectTextValue("(sxml:TYPED_VIEW/sxml:NAME | sxml:OBJECT_TYPE/sxml:NAME)[1]");
    if (name == null && nodeExists("(sxml:XMLTYPE_VIEW | .//sxml:XMLSCHEMA)"))
      return "XMLTYPE";
    return name;
  }

  /** The object identifier: DEFAULT, the attribute list, or for XMLType views an XPath query. */
  public String getObjectIdentifier()
  {
    if (nodeExists(".//sxml:OID/sxml:DEFAULT") || nodeExists(".//sxml:OBJECT_ID_DEFAULT"))
      return "DEFAULT";
    NodeList attrs = selectNodes(".//sxml:OID/" + X_COLUMN_LIST);
    if (attrs != null && attrs.getLength() > 0)
    {
      StringBuffer list = new StringBuffer();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        if (i > 0)
          list.append(',');
        list.append(selectTextValue((XMLNode) attrs.item(i), X_NAME));
      }
      return list.toString();
    }
    return selectTextValue("(.//sxml:OID | .//sxml:OBJECT_ID)[1]");
  }

  public String getSchemaURL()
  {
    return selectTextValue("(.//sxml:XMLSCHEMA | .//sxml:SCHEMA_URL)[1]");
  }

  public String getElement()
  {
    return selectTextValue("(.//sxml:ELEMENT | .//sxml:ELEMENT_NAME)[1]");
  }
}
