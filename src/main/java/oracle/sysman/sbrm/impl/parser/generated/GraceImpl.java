/*
 * Binds a Grace element in the sbrm namespace whose content is one integer, held as a BigInteger,
 * with no attributes or child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public
class    GraceImpl        extends JaxbNode                 
implements Grace
{
  public GraceImpl(){
    super();
  }


  public GraceImpl(XMLDocument document){
    super("Grace", "http://www.oracle.com/sbrm", document);
  }

  public GraceImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  public GraceImpl(XMLElement node){
    super(node);
  }


  public void setValue(java.math.BigInteger  value)
  {
    super.setJaxbBigIntegerValue(value);
  }

  public java.math.BigInteger getValue()
  {
    // Reads the element content as a BigInteger, the same form setValue stores.
    return (java.math.BigInteger )super.getJaxbBigIntegerValue();
  }




  protected static final Object[] _Grace = new Object[] {
  };

  /**
   * No child elements, so the schema array is empty.
   */
  protected Object[] getSchemaObject(){ return _Grace; }
}
