/*
 * Binds an XML passphrase element to typed accessors: a nested Password element plus
 * PasswordKeyFile and Algorithm text children, all in the schema namespace. Each child owns a
 * fixed slot from 0 to 2. The same slot number is used by its accessor pair, by populateNodeArray
 * when an existing element is read, and by the position of its name in _BasicPassphraseType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BasicPassphraseTypeImpl
  extends JaxbNode
  implements BasicPassphraseType
{
  public BasicPassphraseTypeImpl()
  {
  }
  
  public BasicPassphraseTypeImpl(XMLDocument ownerDoc)
  {
    super("BasicPassphraseType", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public BasicPassphraseTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public BasicPassphraseTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setPassword(PasswordType value)
  {
    super.setElement("Password", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }
  
  public PasswordType getPassword()
  {
    // A fresh PasswordTypeImpl tied to this node's owner document is built on every call and
    // handed to getElement together with slot 0.
    PasswordTypeImpl obj = new PasswordTypeImpl(getOwnerDocument());
    return (PasswordType)super.getElement("Password", "http://www.oracle.com/sbrm", obj, 0);
  }
  
  public void setPasswordKeyFile(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("PasswordKeyFile", "http://www.oracle.com/sbrm", lexval, 1);
  }
  
  public String getPasswordKeyFile()
  {
    String lexval = super.getJaxbElement("PasswordKeyFile", "http://www.oracle.com/sbrm", 1);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setAlgorithm(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Algorithm", "http://www.oracle.com/sbrm", lexval, 2);
  }
  
  public String getAlgorithm()
  {
    String lexval = super.getJaxbElement("Algorithm", "http://www.oracle.com/sbrm", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    // Only direct children are scanned, in document order. Nodes without a local name, such as DOM
    // text or comment nodes, are skipped, and a null namespace becomes the empty string so the
    // equals checks can run.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("Password")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("PasswordKeyFile")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("Algorithm")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(2, n);
        }
        n = (XMLNode)n.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * The index of each name here is the slot number its accessors and populateNodeArray use, so
   * reordering this array without changing those numbers would misfile children.
   */
  protected static final Object[] _BasicPassphraseType = {"Password", "PasswordKeyFile", "Algorithm" };
  
  protected Object[] getSchemaObject()
  {
    return _BasicPassphraseType;
  }
}
