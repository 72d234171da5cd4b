package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the FileList element; all content handling comes from FileListTypeImpl.
 */
public
class    FileListImpl        extends FileListTypeImpl         
implements FileList
{

  public FileListImpl(){
    super();
  }


  /**
   * Creates a new FileList element in the sbrm namespace within the given document.
   */
  public FileListImpl(XMLDocument document){
    super("FileList", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FileListImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FileListImpl(XMLElement node){
    super(node);
  }

}
