package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the Failure element and reuses all of ScriptTypeImpl's content handling.
 */
public
class    FailureImpl        extends ScriptTypeImpl         
implements Failure
{

  public FailureImpl(){
    super();
  }


  /**
   * Creates a new Failure element in the sbrm namespace within the given document.
   */
  public FailureImpl(XMLDocument document){
    super("Failure", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FailureImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FailureImpl(XMLElement node){
    super(node);
  }

}
