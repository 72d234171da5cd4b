/*
 * Binds a disk location element that carries a defaultLocation boolean attribute and a repeated
 * list of Location children. populateNodeArray registers each Location child found among the
 * direct children in list slot 0, which getLocation then reads. createJaxbNode wraps Location
 * children as LocationTypeImpl objects. The attribute is unqualified and stored as text:
 * setDefaultLocation formats it with printBoolean, and isDefaultLocation parses it back with
 * parseBoolean.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DiskLocationTypeImpl
    extends JaxbNode
    implements DiskLocationType
{

  /**
   * 
   *       Generic type of a disk location consisting of a list of locations.
   *       
   */
  public DiskLocationTypeImpl() {}
  public DiskLocationTypeImpl(XMLDocument oDoc)
  {
    super("DiskLocation", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskLocationTypeImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskLocationTypeImpl(XMLElement elem)
  {
    super(elem);
  }

  public void setDefaultLocation(boolean value)
  {
    String valToSet = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("defaultLocation", "", valToSet);
  }

  public boolean isDefaultLocation()
  {
    String valToGet = super.getJaxbAttr("defaultLocation", "");
    boolean dtv = JaxbDatatypeConverter.parseBoolean(valToGet);
    return dtv;
  }

  public java.util.List getLocation()
  {
    return super.getList("Location", "http://www.oracle.com/sbrm", this, 0);
  }

  public Object createJaxbNode(XMLNode elem)
  {
    String localName = elem.getLocalName();
    String namespaceURI = elem.getNamespaceURI();
    // Treating a missing namespace as empty lets the equals test run without a null check. A
    // Location with no namespace therefore does not match and is built by the base class instead.
    if (namespaceURI == null) namespaceURI="";

    if (localName.equals("Location")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
      LocationTypeImpl newobj = new LocationTypeImpl((XMLElement)elem);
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

      // Only children named Location in the sbrm namespace are added to the list. A same-named
      // child in another namespace is skipped here.
      if (localName != null && localName.equals("Location")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
        super.setNodeVectorValue("Location", "http://www.oracle.com/sbrm", this, 0, cur);
      }
    }
    super.populateNodeArray(elem);
  }

  protected static final Object [] _Location = {
  };

  protected static final Object [] _DiskLocationType = {
    _Location,
  };

  protected Object [] getSchemaObject() {
    return _DiskLocationType;
  }

}
