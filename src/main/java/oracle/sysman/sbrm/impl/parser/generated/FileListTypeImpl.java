/*
 * Binds a FileList element in the sbrm namespace whose content is two repeatable child lists,
 * BackupFiles and RestoreFiles. Each list is reached through getList with index 0 or 1.
 * populateNodeArray files matching children into the same indexes with setNodeVectorValue.
 * createJaxbNode turns a child node into a BackupFilesTypeImpl or a RestoreFilesTypeImpl by its
 * name, and leaves any other node to the superclass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public
class    FileListTypeImpl        extends JaxbNode         
implements FileListType
{

  public FileListTypeImpl(){
    super();
  }


  public FileListTypeImpl(XMLDocument document){
    super("FileList", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FileListTypeImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FileListTypeImpl(XMLElement node){
    super(node);
  }

  // child node list of this class's children only.
  public java.util.List getBackupFiles(){
    // Returns the list for slot 0, passing this node as the owner; the returned object is cast to
    // java.util.List.
    return  (java.util.List)super.getList("BackupFiles",
                                          "http://www.oracle.com/sbrm", this, 0);
  }
  // child node list of this class's children only.
  public java.util.List getRestoreFiles(){
    return  (java.util.List)super.getList("RestoreFiles",
                                          "http://www.oracle.com/sbrm", this, 1);
  }

  // createJaxbNode is use for creating unknown node.
  public Object createJaxbNode(XMLNode node){
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Both the local name and the namespace must match. A null namespace is compared as the empty
    // string, so an unqualified BackupFiles element falls through to the superclass.
    if (name.equals("BackupFiles") && namespace.equals("http://www.oracle.com/sbrm"))
    {   
      BackupFilesTypeImpl obj = new BackupFilesTypeImpl((XMLElement)node);
      return obj;
    } else if (name.equals("RestoreFiles") && namespace.equals("http://www.oracle.com/sbrm"))
    {   
      RestoreFilesTypeImpl obj = new RestoreFilesTypeImpl((XMLElement)node);
      return obj;
    } else
    {   
      return super.createJaxbNode(node);
    }
  }



  // has another JaxbNode node
  public void populateNodeArray(XMLNode node){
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
        if (name != null && name.equals("BackupFiles") && namespace.equals("http://www.oracle.com/sbrm")) {
          // One call per matching child hands it to the vector for slot 0, along with its name,
          // namespace and this node as owner.
          super.setNodeVectorValue("BackupFiles", "http://www.oracle.com/sbrm", this, 0, n);
        }
        if (name != null && name.equals("RestoreFiles") && namespace.equals("http://www.oracle.com/sbrm")) {
          super.setNodeVectorValue("RestoreFiles", "http://www.oracle.com/sbrm", this, 1, n);
        }
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }


  protected static final Object[] _BackupFiles = new Object[] {};
  protected static final Object[] _RestoreFiles = new Object[] {};
  /**
   * Schema layout with one nested empty array per list slot, in the order BackupFiles then
   * RestoreFiles.
   */
  protected static final Object[] _FileListType = new Object[] {
    _BackupFiles,
    _RestoreFiles
  };

  protected Object[] getSchemaObject(){
    return _FileListType;
  }
}
