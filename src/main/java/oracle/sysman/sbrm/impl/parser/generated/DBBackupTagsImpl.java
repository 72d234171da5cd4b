/*
 * Implements the DBBackupTags content on a JaxbNode, with DBRecoveryCatalog in slot 0, Databases
 * in slot 1 and Scheduler in slot 2. Setters pass the value and its slot to setElement. Getters
 * pass a fresh implementation object and the slot to getElement. populateNodeArray scans an
 * existing element's children, records the matching ones in those slots, and then delegates to the
 * base class. The purge and validate element classes reuse all of this by subclassing.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBBackupTagsImpl extends JaxbNode  implements DBBackupTags
{
  public DBBackupTagsImpl ()
  {
    super( );
  }
  public DBBackupTagsImpl ( XMLDocument ownerDoc )
  {
    super ( "DBBackupTags",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBBackupTagsImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBBackupTagsImpl (XMLElement node)
  {
    super ( node );
  }
  public void setDBRecoveryCatalog(DBRecoveryCatalogType value)
  {
    super.setElement ("DBRecoveryCatalog", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }
  public DBRecoveryCatalogType getDBRecoveryCatalog()
  {
    // Builds an empty DBRecoveryCatalogTypeImpl in this node's owner document and passes it with
    // slot 0 to getElement, casting what comes back.
    DBRecoveryCatalogTypeImpl obj = new DBRecoveryCatalogTypeImpl (this.getOwnerDocument());
    return (DBRecoveryCatalogType) super.getElement ("DBRecoveryCatalog", "http://www.oracle.com/sbrm", obj, 0);
  }
  public void setDatabases(DatabasesType value)
  {
    super.setElement ("Databases", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
  }
  public DatabasesType getDatabases()
  {
    DatabasesTypeImpl obj = new DatabasesTypeImpl (this.getOwnerDocument());
    return (DatabasesType) super.getElement ("Databases", "http://www.oracle.com/sbrm", obj, 1);
  }
  public void setScheduler(SchedulerType value)
  {
    super.setElement ("Scheduler", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
  }
  public SchedulerType getScheduler()
  {
    SchedulerTypeImpl obj = new SchedulerTypeImpl (this.getOwnerDocument());
    return (SchedulerType) super.getElement ("Scheduler", "http://www.oracle.com/sbrm", obj, 2);
  }
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while(n != null)
    {
       String name = n.getLocalName();
       String namespace = n.getNamespaceURI();
       // Only named nodes are considered. A child in no namespace gets an empty URI, so a
       // Scheduler child without the sbrm namespace is left out of every slot.
       if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
       if (namespace == null) namespace = "";
       if (name != null && name.equals("DBRecoveryCatalog") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(0, n); }
       if (name != null && name.equals("Databases") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(1, n); }
       // A Scheduler child in the sbrm namespace goes to slot 2. If two such children appear,
       // setNodeArrayValue is called for each, and the later sibling is called last.
       if (name != null && name.equals("Scheduler") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(2, n); }
       n = (XMLNode) n.getNextSibling();
       i++;
    };
    // Runs after this class has assigned its named slots, so they are set before the base pass
    // begins.
    super.populateNodeArray (node);
  }
  /**
   * The order here matches the slot numbers 0, 1 and 2 used by the accessors and
   * populateNodeArray.
   */
  protected static final Object[] _DBBackupTags = { "DBRecoveryCatalog","Databases","Scheduler" };
  protected Object[] getSchemaObject()
  {
    return _DBBackupTags;
  }
}
