/*
 * Binds a recovery window element that combines an integer and a unit. The integer is the
 * element's text content, accessed as a BigInteger through the base class, and the unit is the
 * unqualified string attribute intervalUnit. For example, setValue(BigInteger.valueOf(7)) and
 * setIntervalUnit(u) give an element with content 7 and intervalUnit set to u. populateNodeArray
 * maps no children and passes the element on to the base class, so the schema descriptor is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DiskRecoveryWindowTypeImpl
    extends JaxbNode
    implements DiskRecoveryWindowType
{

  /**
   * 
   *       Generic type of a disk recovery window. It is defined as an integer plus an interval unit. 
   *       
   */
  public DiskRecoveryWindowTypeImpl() {}
  public DiskRecoveryWindowTypeImpl(XMLDocument oDoc)
  {
    super("DiskRecoveryWindow", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskRecoveryWindowTypeImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskRecoveryWindowTypeImpl(XMLElement elem)
  {
    super(elem);
  }

  public void setValue(BigInteger value)
  {
    super.setJaxbBigIntegerValue(value);  }

  public BigInteger getValue()
  {
    java.math.BigInteger retVal = super.getJaxbBigIntegerValue();
    return retVal;
  }

  public void setIntervalUnit(String value)
  {
    String valToSet = JaxbDatatypeConverter.printString(value);
    // The unit is written through printString and read back through parseString in
    // getIntervalUnit, so it round-trips as plain text.
    super.setJaxbAttr("intervalUnit", "", valToSet);
  }

  public String getIntervalUnit()
  {
    String valToGet = super.getJaxbAttr("intervalUnit", "");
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

  protected static final Object [] _DiskRecoveryWindowType = {
  };

  protected Object [] getSchemaObject() {
    return _DiskRecoveryWindowType;
  }

}
