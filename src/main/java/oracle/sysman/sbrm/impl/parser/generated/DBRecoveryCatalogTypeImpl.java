/*
 * Maps a recovery catalog element to typed properties on the JaxbNode base. The four strings live
 * as unqualified attributes and are converted with JaxbDatatypeConverter on every read and write.
 * The credentials and the catalog action are child elements in the shared namespace, held in slots
 * 0 and 1. When an existing element is wrapped, populateNodeArray fills those slots by matching
 * child names, and the child getters then read them.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBRecoveryCatalogTypeImpl extends JaxbNode
  implements DBRecoveryCatalogType
{
  public DBRecoveryCatalogTypeImpl() {}

  public DBRecoveryCatalogTypeImpl(XMLDocument ownerDoc)
  {
    super("DBRecoveryCatalog", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBRecoveryCatalogTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBRecoveryCatalogTypeImpl(XMLElement node) {
    super(node);
  }

  public void setSID(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute name is the upper-case "SID"; the getter must use the same spelling and the
    // empty namespace to find it.
    super.setJaxbAttr("SID", "", lexval);
  }

  public String getSID() {
    String lexval = super.getJaxbAttr("SID", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setTargetName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetName", "", lexval);
  }

  public String getTargetName() {
    String lexval = super.getJaxbAttr("targetName", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setConnectString(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("connectString", "", lexval);
  }

  public String getConnectString() {
    String lexval = super.getJaxbAttr("connectString", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setTargetType(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetType", "", lexval);
  }

  public String getTargetType() {
    String lexval = super.getJaxbAttr("targetType", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setDBCredentials(DBCredentialsType value) {
    // Slot 0 matches the position of "DBCredentials" in the schema array and the slot that
    // populateNodeArray fills for that name.
    super.setElement("DBCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public DBCredentialsType getDBCredentials()
  {
    // A new credentials wrapper in the same owner document is passed to getElement with slot 0,
    // and the result is cast back to the interface type.
    DBCredentialsTypeImpl obj = new DBCredentialsTypeImpl(getOwnerDocument());
    return (DBCredentialsType)super.getElement("DBCredentials", "http://www.oracle.com/sbrm", obj, 0); } 
  public void setRecoveryCatalogAction(RecoveryCatalogActionType value) { super.setElement("RecoveryCatalogAction", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }

  public RecoveryCatalogActionType getRecoveryCatalogAction() {
    // Works like getDBCredentials but uses slot 1 and the catalog action wrapper type.
    RecoveryCatalogActionTypeImpl obj = new RecoveryCatalogActionTypeImpl(getOwnerDocument());
    return (RecoveryCatalogActionType)super.getElement("RecoveryCatalogAction", "http://www.oracle.com/sbrm", obj, 1); } 
  public void populateNodeArray(XMLNode node) {
    XMLNode child = (XMLNode)node.getFirstChild();
    int i = 0;
    while (child != null) {
      String name = child.getLocalName();
      String namespace = child.getNamespaceURI();
      // Text and other nameless nodes are skipped without touching a slot.
      if (name == null) {
        child = (XMLNode)child.getNextSibling();
        i++;
      } else {
        // Turning a missing namespace into the empty string keeps the equals calls from throwing;
        // such a child then matches neither name.
        if (namespace == null) {
          namespace = "";
        }

        // A child has to match both the local name and the namespace; a DBCredentials child in
        // another namespace is ignored, and a repeated match overwrites the earlier one.
        if ((name != null) && (name.equals("DBCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, child);
        }

        if ((name != null) && (name.equals("RecoveryCatalogAction")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, child);
        }

        child = (XMLNode)child.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }

  /**
   * The order of names sets the slot numbers: DBCredentials is 0 and RecoveryCatalogAction is 1,
   * as used by the accessors above.
   */
  protected static final Object[] _DBRecoveryCatalogType = { "DBCredentials", "RecoveryCatalogAction" };

  protected Object[] getSchemaObject() {
    return _DBRecoveryCatalogType;
  }
}
