/*
 * Binds the Day element, whose text content is an integer held as a BigInteger. setValue and
 * getValue delegate directly to the base class's BigInteger content accessors. The schema
 * descriptor is empty because this class maps no child elements or attributes.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 *                     an integer describing a day
 *                 
 */
public class DayImpl
    extends JaxbNode
    implements Day
{

  /**
   * 
   *                     an integer describing a day
   *                 
   */
  public DayImpl() {}
  public DayImpl(XMLDocument oDoc)
  {
    super("Day", "http://www.oracle.com/sbrm", oDoc);
  }

  public DayImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DayImpl(XMLElement elem)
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

  protected static final Object [] _Day = {
  };

  protected Object [] getSchemaObject() {
    return _Day;
  }

}
