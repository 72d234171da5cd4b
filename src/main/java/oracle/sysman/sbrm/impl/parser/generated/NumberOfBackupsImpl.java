/*
 * Binds a NumberOfBackups element whose content is a single integer. The value is stored and read
 * through the base class's BigInteger value accessors, so the class needs only constructors, the
 * two accessors and an empty schema array.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class NumberOfBackupsImpl extends JaxbNode
  implements NumberOfBackups
{
  
  public NumberOfBackupsImpl()
  {
  }
  
  public NumberOfBackupsImpl(XMLDocument ownerDoc)
  {
    // The default element name and the sbrm namespace are used when the element is created for a
    // document.
    super("NumberOfBackups", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public NumberOfBackupsImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public NumberOfBackupsImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setValue(BigInteger value)
  {
    super.setJaxbBigIntegerValue(value);
  }
  
  public BigInteger getValue()
  {
    BigInteger value = super.getJaxbBigIntegerValue();
    return value;
  }
  
  /**
   * The array is empty because the element has no child elements.
   */
  protected static final Object[] _NumberOfBackups = new Object[0];
  
  protected Object[] getSchemaObject()
  {
    return _NumberOfBackups;
  }
}
