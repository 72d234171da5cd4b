/*
 * Holds backup encryption settings in one element. The algorithm is an unqualified attribute,
 * while UseWalletEncryption and UserSuppliedEncryption are child elements in slots 0 and 1. The
 * flag is stored as boolean text in slot 0, and the nested block goes through setElement and
 * getElement in slot 1. populateNodeArray fills the same two slots from a parsed element, so every
 * index here must agree with the one its accessor uses.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RmanEncryptionTypeImpl extends JaxbNode
    implements RmanEncryptionType
{
  public RmanEncryptionTypeImpl()
  {
  }

  public RmanEncryptionTypeImpl(XMLDocument ownerDoc)
  {
    super("RmanEncryption", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RmanEncryptionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RmanEncryptionTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setAlgorithm(String value)
  {
      String lexval = JaxbDatatypeConverter.printString(value);
      // Stored with an empty namespace, so the attribute is unqualified; getAlgorithm reads it the
      // same way.
      super.setJaxbAttr("algorithm", "", lexval);
  }

  public String getAlgorithm()
  {
    String lexval = super.getJaxbAttr("algorithm", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setUseWalletEncryption(boolean value)
  {
    // A value of true is written as the text "true" in slot 0.
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("UseWalletEncryption", "http://www.oracle.com/sbrm",
                             lexval, 0);
  }

  public boolean isUseWalletEncryption()
  {
    String lexval =
      super.getJaxbElement("UseWalletEncryption", "http://www.oracle.com/sbrm",
                           0);
    // Parses the text in slot 0 back into a boolean, so "true" yields true.
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return ( value == false ) ? false : value;
  }

  public void setUserSuppliedEncryption(UserSuppliedEncryptionType value)
  {
    super.setElement("UserSuppliedEncryption", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 1);
  }

  public UserSuppliedEncryptionType getUserSuppliedEncryption()
  {
    // A fresh UserSuppliedEncryptionTypeImpl in this node's owner document is the object
    // getElement works with for slot 1.
    UserSuppliedEncryptionTypeImpl obj = new UserSuppliedEncryptionTypeImpl(getOwnerDocument());
    return (UserSuppliedEncryptionType)super.getElement("UserSuppliedEncryption", "http://www.oracle.com/sbrm", (JaxbNode)obj, 1)
;
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name are skipped. A null namespace becomes the empty string so
      // the name checks cannot throw, and such children match no slot.
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      if (namespace == null)
        namespace = "";

      if (name != null && name.equals("UseWalletEncryption") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(0, n);
      }

      if (name != null && name.equals("UserSuppliedEncryption") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(1, n);
      }


      n = (XMLNode)n.getNextSibling();
    }

    super.populateNodeArray(node);
  }

  /**
   * Child names listed in slot order 0 and 1.
   */
  protected static final Object[] _RmanEncryptionType =
  {
    "UseWalletEncryption", "UserSuppliedEncryption"
  };

  protected Object[] getSchemaObject()
  {
    return _RmanEncryptionType;
  }
}
