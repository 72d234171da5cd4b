/*
 * Wraps an element whose date and time are held as two plain string attributes, date and time,
 * with no namespace. Each setter passes its value through JaxbDatatypeConverter.printString before
 * storing it, and each getter reads the attribute and passes it through parseString, so values
 * round-trip as strings. populateNodeArray maps no child elements itself; it only skips nodes
 * without a local name before handing the element to the base class. The schema descriptor is
 * empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DateTimeTypeImpl
    extends JaxbNode
    implements DateTimeType
{

  /**
   * 
   *                 Abstract type for date and time parts.
   *             
   */
  public DateTimeTypeImpl() {}
  public DateTimeTypeImpl(XMLDocument oDoc)
  {
    super("DateTimeType", "http://www.oracle.com/sbrm", oDoc);
  }

  public DateTimeTypeImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DateTimeTypeImpl(XMLElement elem)
  {
    super(elem);
  }

  public void setTime(String value)
  {
    String valToSet = JaxbDatatypeConverter.printString(value);
    // The empty string passed as the namespace makes time an unqualified attribute.
    super.setJaxbAttr("time", "", valToSet);
  }

  public String getTime()
  {
    String valToGet = super.getJaxbAttr("time", "");
    String dtv = JaxbDatatypeConverter.parseString(valToGet);
    return dtv;
  }

  public void setDate(String value)
  {
    String valToSet = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("date", "", valToSet);
  }

  public String getDate()
  {
    String valToGet = super.getJaxbAttr("date", "");
    String dtv = JaxbDatatypeConverter.parseString(valToGet);
    return dtv;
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

    }
    super.populateNodeArray(elem);
  }

  protected static final Object [] _DateTimeType = {
  };

  protected Object [] getSchemaObject() {
    return _DateTimeType;
  }

}
