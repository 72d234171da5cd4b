/*
 * Binds the string-valued ActionRmanOracleHome element in the sbrm namespace to a JaxbNode;
 * setValue and getValue hand the text to and from the base class unchanged.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ActionRmanOracleHomeImpl extends JaxbNode implements ActionRmanOracleHome
{
 public ActionRmanOracleHomeImpl() {
 }

 public ActionRmanOracleHomeImpl(XMLDocument ownerDoc) {
  super("ActionRmanOracleHome", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ActionRmanOracleHomeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ActionRmanOracleHomeImpl(XMLElement node) {
  // Wraps an already existing XMLElement rather than creating one under an owner document.
  super(node);
 }

   public void setValue(String value) {
    super.setJaxbStringValue(value);
   }

   public String getValue() {
    return super.getJaxbStringValue();
   }


 protected static final Object _ActionRmanOracleHome[] = { };

  protected Object[] getSchemaObject() {
       return _ActionRmanOracleHome;
  }


}
