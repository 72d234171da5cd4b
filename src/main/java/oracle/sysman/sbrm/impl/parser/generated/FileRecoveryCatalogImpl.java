package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the FileRecoveryCatalog element; the location attribute comes from
 * FileRecoveryCatalogTypeImpl.
 */
public
class    FileRecoveryCatalogImpl        extends FileRecoveryCatalogTypeImpl         
implements FileRecoveryCatalog
{

  public FileRecoveryCatalogImpl(){
    super();
  }


  /**
   * Creates a new FileRecoveryCatalog element in the sbrm namespace within the given document.
   */
  public FileRecoveryCatalogImpl(XMLDocument document){
    super("FileRecoveryCatalog", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FileRecoveryCatalogImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FileRecoveryCatalogImpl(XMLElement node){
    super(node);
  }

}
