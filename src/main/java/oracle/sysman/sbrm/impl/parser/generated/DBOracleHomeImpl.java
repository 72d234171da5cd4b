/*
 * Implements DBOracleHome by reading and writing the value through setJaxbStringValue and
 * getJaxbStringValue on the element itself, not through attributes or child elements. The default
 * element name is DBOracleHome in the shared namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBOracleHomeImpl extends JaxbNode
  implements DBOracleHome
{
  public DBOracleHomeImpl() {}

  public DBOracleHomeImpl(XMLDocument ownerDoc)
  {
    super("DBOracleHome", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBOracleHomeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBOracleHomeImpl(XMLElement node) {
    super(node);
  }

  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }

  public String getValue()
  {
    return super.getJaxbStringValue();
  }

  /**
   * Empty because the element has no child elements to map to slots.
   */
  protected static final Object[] _DBOracleHome = new Object[0];

  protected Object[] getSchemaObject() {
    return _DBOracleHome;
  }
}
