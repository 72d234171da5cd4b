/*
 * Binds a host-credentials element in the sbrm namespace with two child elements,
 * BasicHostCredentials in slot 0 and EMCredentials in slot 1. Setters store a JaxbNode in the
 * slot. Getters pass a fresh instance bound to the owner document to getElement. populateNodeArray
 * records matching parsed children in the same slots before delegating to JaxbNode. The indexes
 * and _HostCredentialsType must stay in step.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public
class    HostCredentialsTypeImpl        extends JaxbNode         
implements HostCredentialsType
{

  public HostCredentialsTypeImpl(){
    super();
  }


  public HostCredentialsTypeImpl(XMLDocument document){
    // This constructor names the new element HostCredentialsType, while HostCredentialsImpl
    // supplies HostCredentials through the three-argument constructor.
    super("HostCredentialsType", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public HostCredentialsTypeImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public HostCredentialsTypeImpl(XMLElement node){
    super(node);
  }

  public void setBasicHostCredentials(BasicCredentialsType value){
    // The cast means value must be a JaxbNode, for example a BasicCredentialsTypeImpl, or a
    // ClassCastException is thrown.
    super.setElement("BasicHostCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public BasicCredentialsType getBasicHostCredentials(){
    // The new BasicCredentialsTypeImpl shares this node's owner document and goes to getElement
    // with slot 0; the result is cast to the interface.
    BasicCredentialsTypeImpl obj = new BasicCredentialsTypeImpl(this.getOwnerDocument());
    return  (BasicCredentialsType)super.getElement("BasicHostCredentials",
                                                   "http://www.oracle.com/sbrm", obj, 0);
  }

  public void setEMCredentials(EMCredentialsType value){
    super.setElement("EMCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }

  public EMCredentialsType getEMCredentials(){
    EMCredentialsTypeImpl obj = new EMCredentialsTypeImpl(this.getOwnerDocument());
    return  (EMCredentialsType)super.getElement("EMCredentials",
                                                "http://www.oracle.com/sbrm", obj, 1);
  }

  // has another JaxbNode node
  public void populateNodeArray(XMLNode node){
    XMLNode n     = (XMLNode)node.getFirstChild();
    int   i     = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text nodes, are skipped.
      if (name == null) {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      } else {
        if (namespace == null) namespace = "";
        // A child is recorded only when both name and namespace match, so an unqualified
        // BasicHostCredentials is not recorded.
        if (name != null && name.equals("BasicHostCredentials") && namespace.equals("http://www.oracle.com/sbrm")) {
          super.setNodeArrayValue(0, n);
        }
        if (name != null && name.equals("EMCredentials") && namespace.equals("http://www.oracle.com/sbrm")) {
          super.setNodeArrayValue(1, n);
        }
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }


  /**
   * Child element names in slot order, matching indexes 0 and 1 above.
   */
  protected static final Object[] _HostCredentialsType = new Object[] {
    "BasicHostCredentials", "EMCredentials"
  };

  protected Object[] getSchemaObject(){
    return _HostCredentialsType;
  }
}
