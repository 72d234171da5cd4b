/*
 * Maps four optional child elements of a DatabaseService node to typed objects, each held in a
 * fixed slot of the base JaxbNode node array: DiskRecoveryWindow 0, StorageServiceRecoveryWindow
 * 1, UnprotectedWindow 2 and DBServiceBackupDest 3. Setters store a node in its slot. Getters
 * build a fresh wrapper bound to the owner document and let getElement return the slot's node.
 * populateNodeArray fills the slots from an existing tree, so the slot numbers, the name tests and
 * the order of _DatabaseServiceType must all agree.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DatabaseServiceTypeImpl extends JaxbNode implements DatabaseServiceType{

  public DatabaseServiceTypeImpl()
  {
    super();
    
  }
  
  public DatabaseServiceTypeImpl(XMLDocument dOwner)
  {
    super("DatabaseService", "http://www.oracle.com/sbrm", dOwner);
    
  }

  public DatabaseServiceTypeImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
    
  }

  public DatabaseServiceTypeImpl(XMLElement element)
  {
    super(element);
    
  }

  public void setDiskRecoveryWindow(DiskRecoveryWindowType value)
  {
    // Passing anything that is not a JaxbNode, such as a separate implementation of the interface,
    // fails with ClassCastException.
    super.setElement("DiskRecoveryWindow", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }

  public DiskRecoveryWindowType getDiskRecoveryWindow()
  {
    DiskRecoveryWindowTypeImpl obj = new DiskRecoveryWindowTypeImpl(getOwnerDocument());
    // The wrapper is created with this node's owner document on each call and passed to getElement
    // for slot 0.
    return (DiskRecoveryWindowType) super.getElement("DiskRecoveryWindow", "http://www.oracle.com/sbrm", obj, 0);
  }

  public void setStorageServiceRecoveryWindow(StorageServiceRecoveryWindowType value)
  {
    super.setElement("StorageServiceRecoveryWindow", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
  }

  public StorageServiceRecoveryWindowType getStorageServiceRecoveryWindow()
  {
    StorageServiceRecoveryWindowTypeImpl obj = new StorageServiceRecoveryWindowTypeImpl(getOwnerDocument());
    return (StorageServiceRecoveryWindowType) super.getElement("StorageServiceRecoveryWindow", "http://www.oracle.com/sbrm", obj, 1);
  }

  public void setUnprotectedWindow(UnprotectedWindowType value)
  {
    super.setElement("UnprotectedWindow", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
  }

  public UnprotectedWindowType getUnprotectedWindow()
  {
    UnprotectedWindowTypeImpl obj = new UnprotectedWindowTypeImpl(getOwnerDocument());
    return (UnprotectedWindowType) super.getElement("UnprotectedWindow", "http://www.oracle.com/sbrm", obj, 2);
  }

  public void setDBServiceBackupDest(DBServiceBackupDestType value)
  {
    super.setElement("DBServiceBackupDest", "http://www.oracle.com/sbrm", (JaxbNode) value, 3);
  }

  public DBServiceBackupDestType getDBServiceBackupDest()
  {
    DBServiceBackupDestTypeImpl obj = new DBServiceBackupDestTypeImpl(getOwnerDocument());
    return (DBServiceBackupDestType) super.getElement("DBServiceBackupDest", "http://www.oracle.com/sbrm", obj, 3);
  }

  /**
   * Scans the direct children once. The four name tests are independent, so each child is compared
   * against every name, and a match is recorded at the same slot index the accessors use.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes with no local name are skipped and can never fill a slot.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      // Null namespaces become empty strings so the equals checks below do not throw; those
      // children then match nothing.
      if (namespace == null)
      {
        namespace = "";
        
      }
      if (name != null && name.equals("DiskRecoveryWindow") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(0, n);
        
      }
      if (name != null && name.equals("StorageServiceRecoveryWindow") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(1, n);
        
      }
      if (name != null && name.equals("UnprotectedWindow") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(2, n);
        
      }
      if (name != null && name.equals("DBServiceBackupDest") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(3, n);
        
      }
      n = (XMLNode) n.getNextSibling();
      i++;
      
    }
    super.populateNodeArray(node);
    
  }

  /**
   * Names listed in slot order, DiskRecoveryWindow at 0 through DBServiceBackupDest at 3, matching
   * the indices used by the accessors and populateNodeArray.
   */
  protected final static Object[] _DatabaseServiceType = {"DiskRecoveryWindow", "StorageServiceRecoveryWindow", "UnprotectedWindow", "DBServiceBackupDest"};

  protected Object[] getSchemaObject()
  {
    return _DatabaseServiceType;
    
  }
  
}
