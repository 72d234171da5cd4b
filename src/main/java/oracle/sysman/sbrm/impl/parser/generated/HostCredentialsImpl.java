package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the HostCredentials element; both credential children come from HostCredentialsTypeImpl.
 */
public
class    HostCredentialsImpl        extends HostCredentialsTypeImpl         
implements HostCredentials
{

  public HostCredentialsImpl(){
    super();
  }


  /**
   * Creates a new HostCredentials element in the sbrm namespace within the given document.
   */
  public HostCredentialsImpl(XMLDocument document){
    super("HostCredentials", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public HostCredentialsImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public HostCredentialsImpl(XMLElement node){
    super(node);
  }

}
