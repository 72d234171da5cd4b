/*
 * Binds an EncryptionOption element. The option value lives in an unqualified attribute, while
 * Algorithm, UseStoredKey and Passphrase are child elements in the sbrm namespace, held in
 * node-array slots 0, 1 and 2. Simple values pass through JaxbDatatypeConverter to and from
 * lexical text, and Passphrase is a nested JaxbNode. populateNodeArray binds an existing subtree
 * to those slots before the superclass pass, and the schema array lists the child names in slot
 * order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EncryptionOptionTypeImpl extends oracle.xml.jaxb.JaxbNode implements EncryptionOptionType {
  public EncryptionOptionTypeImpl() {

  }

  public EncryptionOptionTypeImpl(XMLDocument ownerDoc) {
    // A new node gets the element name EncryptionOption, not EncryptionOptionType.
    super("EncryptionOption", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public EncryptionOptionTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public EncryptionOptionTypeImpl(XMLElement node) {
    super(node);
  }

  public void setOption(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // The empty namespace makes option a plain attribute, so it takes no node-array slot and does
    // not appear in the schema array.
    super.setJaxbAttr("option", "", lexval);
  }

  public String getOption() {
    String lexval = super.getJaxbAttr("option", "");
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAlgorithm(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Algorithm", "http://www.oracle.com/sbrm", lexval, 0);
  }

  public String getAlgorithm() {
    String lexval = super.getJaxbElement("Algorithm", "http://www.oracle.com/sbrm", 0);
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * For example, setUseStoredKey(true) prints the boolean as text and stores it as the
   * UseStoredKey child in slot 1.
   */
  public void setUseStoredKey(boolean value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("UseStoredKey", "http://www.oracle.com/sbrm", lexval, 1);
  }

  public boolean isUseStoredKey() {
    String lexval = super.getJaxbElement("UseStoredKey", "http://www.oracle.com/sbrm", 1);
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
  }

  /**
   * The cast requires a JaxbNode-based implementation such as PassphraseTypeImpl; any other
   * PassphraseType implementation throws ClassCastException.
   */
  public void setPassphrase(PassphraseType value) {
    super.setElement("Passphrase", "http://www.oracle.com/sbrm", (JaxbNode)value, 2);
  }

  /**
   * Each call builds a new PassphraseTypeImpl in this node's owner document and passes it to
   * getElement for slot 2.
   */
  public PassphraseType getPassphrase() {
    PassphraseTypeImpl obj = new PassphraseTypeImpl(getOwnerDocument());
    return (PassphraseType)super.getElement("Passphrase", "http://www.oracle.com/sbrm", obj, 2);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // For example, children Algorithm, a whitespace text node and then Passphrase fill slots 0
      // and 2. The text node has no local name and is skipped, and slot 1 stays unset.
      if( name == null){
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      // Treating a null namespace as empty keeps the equals checks below from throwing.
      if(namespace == null){
        namespace = "";
      }
      if(name != null && name.equals("Algorithm") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(0, n);
      }
      if(name != null && name.equals("UseStoredKey") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(1, n);
      }
      if(name != null && name.equals("Passphrase") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(2, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

   protected static final Object[]
    _EncryptionOptionType = new Object[]{"Algorithm","UseStoredKey","Passphrase"};

   protected Object[] getSchemaObject() {
     return _EncryptionOptionType;
   }
}
