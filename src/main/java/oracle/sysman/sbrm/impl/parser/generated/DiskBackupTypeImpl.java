/*
 * Binds an element with a DBDiskBackup child and an FSDiskBackup child, each kept in a fixed
 * node-array slot: 0 for DBDiskBackup and 1 for FSDiskBackup. populateNodeArray fills those slots
 * from the element's direct children. The setters and getters read and write the same indices
 * through the base class, and the indices follow the order of the names in the schema descriptor.
 * Reordering the descriptor, or changing an index in one place but not the others, would mix up
 * the two children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DiskBackupTypeImpl
    extends JaxbNode
    implements DiskBackupType
{

  /**
   * 
   *               abstract disk backup type.
   *             
   */
  public DiskBackupTypeImpl() {}
  public DiskBackupTypeImpl(XMLDocument oDoc)
  {
    super("DiskBackup", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskBackupTypeImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskBackupTypeImpl(XMLElement elem)
  {
    super(elem);
  }

  public void setDBDiskBackup(DBDiskBackupType value)
  {
    super.setElement("DBDiskBackup", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public DBDiskBackupType getDBDiskBackup()
  {
    DBDiskBackupType retVal = null;
    // Each call builds a new DBDiskBackupTypeImpl in this node's owner document and hands it to
    // the base lookup for slot 0. The caller gets whatever value that lookup returns, which is not
    // necessarily this new object.
    retVal = new DBDiskBackupTypeImpl(getOwnerDocument());
    retVal = (DBDiskBackupType )super.getElement("DBDiskBackup", "http://www.oracle.com/sbrm", (JaxbNode)retVal, 0);
    return retVal;
  }

  public void setFSDiskBackup(FSDiskBackupType value)
  {
    super.setElement("FSDiskBackup", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }

  public FSDiskBackupType getFSDiskBackup()
  {
    FSDiskBackupType retVal = null;
    retVal = new FSDiskBackupTypeImpl(getOwnerDocument());
    retVal = (FSDiskBackupType )super.getElement("FSDiskBackup", "http://www.oracle.com/sbrm", (JaxbNode)retVal, 1);
    return retVal;
  }

  public void populateNodeArray(XMLNode elem)
  {
    int i=0;

    for (XMLNode cur = (XMLNode)elem.getFirstChild(); cur != null; cur = (XMLNode)cur.getNextSibling(), i++) {
      String localName = cur.getLocalName();
      String namespaceURI = cur.getNamespaceURI();

      // Skip nodes without a local name; a missing namespace counts as empty.
      if (localName == null) continue;
      else if (namespaceURI == null) namespaceURI = "";

      if (localName != null && localName.equals("DBDiskBackup")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(0, cur);
      }
      if (localName != null && localName.equals("FSDiskBackup")  && namespaceURI.equals("http://www.oracle.com/sbrm")) {
        super.setNodeArrayValue(1, cur);
      }
    }
    super.populateNodeArray(elem);
  }

  protected static final Object [] _DiskBackupType = {
    "DBDiskBackup",
    "FSDiskBackup",
  };

  protected Object [] getSchemaObject() {
    return _DiskBackupType;
  }

}
