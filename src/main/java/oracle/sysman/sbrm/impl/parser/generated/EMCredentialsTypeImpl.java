/*
 * Maps an EMCredentials element onto two child text elements in the sbrm namespace,
 * CredentialSetName and CredentialName. Each accessor converts between a Java string and lexical
 * text, then reads or writes a fixed slot, 0 or 1, of the node array that JaxbNode keeps.
 * populateNodeArray fills those slots from an existing DOM subtree before the superclass pass
 * runs. getSchemaObject lists the child names in the same slot order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EMCredentialsTypeImpl extends oracle.xml.jaxb.JaxbNode implements EMCredentialsType {
  public EMCredentialsTypeImpl() {

  }

  public EMCredentialsTypeImpl(XMLDocument ownerDoc) {
    super("EMCredentialsType", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public EMCredentialsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public EMCredentialsTypeImpl(XMLElement node) {
    super(node);
  }

  public void setCredentialSetName(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // Slot 0 must agree with the index used in populateNodeArray and with the first entry of the
    // schema array.
    super.setJaxbElement("CredentialSetName", "http://www.oracle.com/sbrm", lexval, 0);
  }

  public String getCredentialSetName() {
    String lexval = super.getJaxbElement("CredentialSetName", "http://www.oracle.com/sbrm", 0);
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void setCredentialName(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("CredentialName", "http://www.oracle.com/sbrm", lexval, 1);
  }

  public String getCredentialName() {
    String lexval = super.getJaxbElement("CredentialName", "http://www.oracle.com/sbrm", 1);
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text nodes between elements, are skipped so that
      // whitespace never lands in a slot.
      if( name == null){
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      // A missing namespace is treated as empty so the equals checks below cannot throw; an
      // unqualified CredentialName then matches nothing.
      if(namespace == null){
        namespace = "";
      }
      if(name != null && name.equals("CredentialSetName") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(0, n);
      }
      // Each matching sibling calls setNodeArrayValue again for the same slot.
      if(name != null && name.equals("CredentialName") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(1, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

   protected static final Object[]
    _EMCredentialsType = new Object[]{"CredentialSetName","CredentialName"};

   protected Object[] getSchemaObject() {
     return _EMCredentialsType;
   }
}
