/*
 * Binds a container element in the sbrm namespace that holds a repeated list of Database child
 * elements. populateNodeArray walks the element's direct children and registers each Database
 * child in list slot 0. getDatabase reads that same slot, so the two must keep the same index.
 * createJaxbNode turns a Database child into a DatabaseTypeImpl and leaves every other node to the
 * base class. getSchemaObject supplies a descriptor array whose single entry is the empty
 * _Database array.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DatabasesTypeImpl
    extends JaxbNode
    implements DatabasesType
{

  /**
   * 
   *           Container for Database stanzas
   * 
   */
  public DatabasesTypeImpl() {}
  public DatabasesTypeImpl(XMLDocument oDoc)
  {
    super("Databases", "http://www.oracle.com/sbrm", oDoc);
  }

  public DatabasesTypeImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DatabasesTypeImpl(XMLElement elem)
  {
    super(elem);
  }

  public java.util.List getDatabase()
  {
    return super.getList("Database", "http://www.oracle.com/sbrm", this, 0);
  }

  public Object createJaxbNode(XMLNode elem)
  {
    String localName = elem.getLocalName();
    String namespaceURI = elem.getNamespaceURI();
    // A missing namespace is treated as empty so the equals test below cannot fail on null. Such a
    // node never matches and is handed to the base class.
    if (namespaceURI == null) namespaceURI="";

    if (localName.equals("Database")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
      DatabaseTypeImpl newobj = new DatabaseTypeImpl((XMLElement)elem);
      return newobj;
    }
    return super.createJaxbNode(elem);
  }

  public void populateNodeArray(XMLNode elem)
  {
    int i=0;

    for (XMLNode cur = (XMLNode)elem.getFirstChild(); cur != null; cur = (XMLNode)cur.getNextSibling(), i++) {
      String localName = cur.getLocalName();
      String namespaceURI = cur.getNamespaceURI();

      // Skip nodes without a local name; a missing namespace counts as empty.
      if (localName == null) continue;
      else if (namespaceURI == null) namespaceURI = "";

      if (localName != null && localName.equals("Database")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
        super.setNodeVectorValue("Database", "http://www.oracle.com/sbrm", this, 0, cur);
      }
    }
    super.populateNodeArray(elem);
  }

  protected static final Object [] _Database = {
  };

  protected static final Object [] _DatabasesType = {
    _Database,
  };

  protected Object [] getSchemaObject() {
    return _DatabasesType;
  }

}
