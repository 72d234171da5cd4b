/*
 * Binds an FSDiskBackup element: a compressed flag kept in an unqualified attribute and a nested
 * DiskLocation element held in node-array slot 0. The flag is converted with JaxbDatatypeConverter
 * boolean printing and parsing. When the location is read, it comes back as a JaxbNode child built
 * in the same owner document. populateNodeArray links an existing DiskLocation child to slot 0
 * before the superclass pass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FSDiskBackupTypeImpl extends oracle.xml.jaxb.JaxbNode implements FSDiskBackupType {
  public FSDiskBackupTypeImpl() {

  }

  public FSDiskBackupTypeImpl(XMLDocument ownerDoc) {
    super("FSDiskBackup", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public FSDiskBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public FSDiskBackupTypeImpl(XMLElement node) {
    super(node);
  }

  public void setCompressed(boolean value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("compressed", "", lexval);
  }

  public boolean isCompressed() {
    String lexval = super.getJaxbAttr("compressed", "");
    boolean value =  oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
    // Both branches return the parsed flag, so the result is exactly what parseBoolean yields for
    // the attribute text.
    if(value == false){
      return false;
    }else{
      return value;
    }
  }

  public void setDiskLocation(DiskLocationType value) {
    // The cast requires a JaxbNode-based DiskLocationType, such as DiskLocationTypeImpl.
    super.setElement("DiskLocation", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public DiskLocationType getDiskLocation() {
    // A new DiskLocationTypeImpl is built on every call and handed to getElement for slot 0.
    DiskLocationTypeImpl obj = new DiskLocationTypeImpl(getOwnerDocument());
    return (DiskLocationType)super.getElement("DiskLocation", "http://www.oracle.com/sbrm", obj, 0);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Text and other nodes without a local name are skipped, so only the DiskLocation element
      // can fill slot 0.
      if( name == null){
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if(namespace == null){
        namespace = "";
      }
      if(name != null && name.equals("DiskLocation") && namespace.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(0, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

   /**
    * The single entry matches slot 0 as used by the DiskLocation accessors and populateNodeArray.
    */
   protected static final Object[]
    _FSDiskBackupType = new Object[]{"DiskLocation"};

   protected Object[] getSchemaObject() {
     return _FSDiskBackupType;
   }
}
