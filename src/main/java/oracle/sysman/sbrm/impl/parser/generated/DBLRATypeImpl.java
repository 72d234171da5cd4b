/*
 * Maps the attributes of a DBLRA element to typed properties on the JaxbNode base. Each setter
 * turns the value into its lexical form with JaxbDatatypeConverter and writes it as an attribute
 * with an empty namespace. Each getter reads the same attribute back and parses it. The type has
 * no child elements, so the schema array is empty and populateNodeArray records no slots before it
 * hands the node to the base class.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBLRATypeImpl extends JaxbNode
  implements DBLRAType
{
  public DBLRATypeImpl() {}

  public DBLRATypeImpl(XMLDocument ownerDoc)
  {
    super("DBLRA", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBLRATypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBLRATypeImpl(XMLElement node) {
    super(node);
  }

  public void setOamTargetName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace keeps the attribute unqualified, and getOamTargetName must read it with
    // the same empty namespace to find it.
    super.setJaxbAttr("oamTargetName", "", lexval);
  }

  public String getOamTargetName() {
    String lexval = super.getJaxbAttr("oamTargetName", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setEncryptionOption(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("encryptionOption", "", lexval);
  }

  public String getEncryptionOption() {
    String lexval = super.getJaxbAttr("encryptionOption", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setVpcUserName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("vpcUserName", "", lexval);
  }

  public String getVpcUserName() {
    String lexval = super.getJaxbAttr("vpcUserName", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setType(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType() {
    String lexval = super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setParallelism(BigInteger value) {
    // printInteger writes the decimal form, so a parallelism of 4 is stored as the attribute text
    // "4".
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("parallelism", "", lexval);
  }

  public BigInteger getParallelism() {
    String lexval = super.getJaxbAttr("parallelism", "");
    BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
    // an absent attribute means a parallelism of 1
    if (value == null)
      value = new BigInteger("1");
    // A stored "8" comes back as 8; only a null parse result is replaced by the default of 1.
    return value;
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode child = (XMLNode)node.getFirstChild();
    int i = 0;
    while (child != null) {
      String name = child.getLocalName();
      String namespace = child.getNamespaceURI();
      // Nameless nodes are skipped here, and named children are skipped below as well, because
      // this type defines no child names to record.
      if (name == null) {
        child = (XMLNode)child.getNextSibling();
        i++;
      } else {
        if (namespace == null) {
          namespace = "";
        }

        child = (XMLNode)child.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty because the type declares no child elements, which is why populateNodeArray never fills
   * a slot.
   */
  protected static final Object[] _DBLRAType = new Object[0];

  protected Object[] getSchemaObject() {
    return _DBLRAType;
  }
}
