/*
 * Binds a FileRecoveryCatalog element in the sbrm namespace that carries a single unqualified
 * location attribute, converted through JaxbDatatypeConverter. It declares no child elements, so
 * its schema array is empty and populateNodeArray records nothing of its own.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public
class    FileRecoveryCatalogTypeImpl        extends JaxbNode         
implements FileRecoveryCatalogType
{

  public FileRecoveryCatalogTypeImpl(){
    super();
  }


  public FileRecoveryCatalogTypeImpl(XMLDocument document){
    super("FileRecoveryCatalog", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FileRecoveryCatalogTypeImpl(String nodeName, String namespace,
                                XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FileRecoveryCatalogTypeImpl(XMLElement node){
    super(node);
  }

  public void setLocation(String value){
    String lexval = (String)JaxbDatatypeConverter.printString(value);
    // Stored with an empty namespace, so the attribute is unqualified; getLocation reads it back
    // under the same key.
    super.setJaxbAttr("location", "", lexval);
  }

  public String getLocation(){
    String lexval       = (String)super.getJaxbAttr("location", "");
    String  value = JaxbDatatypeConverter.parseString(lexval);
    return  value;
  }

  public void populateNodeArray(XMLNode node){
    // Walks the direct children but matches no names, so no slot is set here; the only effective
    // work is the superclass call at the end.
    XMLNode n     = (XMLNode)node.getFirstChild();
    int   i     = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      } else {
        if (namespace == null) namespace = "";
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }


  /**
   * Empty because the type has no child-element slots.
   */
  protected static final Object[] _FileRecoveryCatalogType = new Object[] {
  };

  protected Object[] getSchemaObject(){
    return _FileRecoveryCatalogType;
  }
}
