package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of a PL/SQL unit (procedure, function, package, package body, type). These have no
 * SXML; the document is the full DBMS_METADATA XML (SCHEMA_OBJ with OWNER_NAME, NAME and STATUS,
 * and SOURCE_LINES items holding the source) or a document with SCHEMA, NAME and SOURCE.
 */
public class XMLProcAccessor extends XMLAccessor
{
  protected XMLProcAccessor()
  {
  }

  protected XMLProcAccessor(XMLNode xmlDoc, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlDoc, client);
  }

  protected String getTypePathElement()
  {
    return "PROCEDURE";
  }

  /** Works on the whole document, whatever its root. */
  public void setXmlDoc(XMLNode doc) throws XMLAccessorException
  {
    setXmlNode(doc);
  }

  public String getSchemaName()
  {
    return selectTextValue("(//*[local-name()='SCHEMA_OBJ']/*[local-name()='OWNER_NAME']"
                           + " | //*[local-name()='SCHEMA'])[1]");
  }

  public String getObjectName()
  {
    return selectTextValue("(//*[local-name()='SCHEMA_OBJ']/*[local-name()='NAME']"
                           + " | /*/*[local-name()='NAME'] | //*[local-name()='NAME'])[1]");
  }

  public String getName()
  {
    return getObjectName();
  }

  /** Whether the unit is valid (STATUS 1 or VALID). */
  public boolean getStatus()
  {
    String status = selectTextValue("(//*[local-name()='SCHEMA_OBJ']/*[local-name()='STATUS']"
                                    + " | //*[local-name()='STATUS'])[1]");
    if (status == null)
      return true;
    status = status.trim();
    return "1".equals(status) || "VALID".equalsIgnoreCase(status);
  }

  /** The source text: the SOURCE_LINES in order, or a SOURCE element. */
  public String getSource()
  {
    NodeList lines = selectNodes("//*[local-name()='SOURCE_LINES_ITEM']/*[local-name()='SOURCE']");
    if (lines != null && lines.getLength() > 0)
    {
      StringBuffer source = new StringBuffer();
      for (int i = 0; i < lines.getLength(); i++)
      {
        Node line = lines.item(i);
        source.append(line.getTextContent());
      }
      return source.toString();
    }
    return selectTextValue("(//*[local-name()='SOURCE'])[1]");
  }
}
