package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the Host element; its content handling comes from HostTypeImpl.
 */
public
class    HostImpl        extends HostTypeImpl         
implements Host
{

  public HostImpl(){
    super();
  }


  /**
   * Creates a new Host element in the sbrm namespace within the given document.
   */
  public HostImpl(XMLDocument document){
    super("Host", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public HostImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public HostImpl(XMLElement node){
    super(node);
  }

}
