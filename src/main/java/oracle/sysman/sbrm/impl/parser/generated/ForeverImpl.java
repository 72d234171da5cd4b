package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the Forever element; all content handling comes from AnyTypeImpl.
 */
public
class    ForeverImpl        extends AnyTypeImpl         
implements Forever
{

  public ForeverImpl(){
    super();
  }


  /**
   * Creates a new Forever element in the sbrm namespace within the given document.
   */
  public ForeverImpl(XMLDocument document){
    super("Forever", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public ForeverImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public ForeverImpl(XMLElement node){
    super(node);
  }

}
