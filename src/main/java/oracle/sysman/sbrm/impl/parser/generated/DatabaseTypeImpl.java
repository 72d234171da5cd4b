/*
 * Maps a Database XML node to the DatabaseType accessors. Eight string properties are unqualified
 * attributes converted through JaxbDatatypeConverter. DBOracleHome, DBOracleBase and BackupTags
 * are text-only child elements, while DBHostCredentials, RecoverOptions and Scope are nested
 * object elements. Each child element occupies a fixed slot, 0 to 5, in the base JaxbNode node
 * array; the setters or populateNodeArray fill these slots, and _DatabaseType lists the names in
 * the same order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DatabaseTypeImpl extends JaxbNode implements DatabaseType{

  public DatabaseTypeImpl()
  {
    super();
    
  }
  
  /**
   * Builds a new element named Database in the sbrm namespace, the same name DatabaseImpl passes
   * explicitly.
   */
  public DatabaseTypeImpl(XMLDocument dOwner)
  {
    super("Database", "http://www.oracle.com/sbrm", dOwner);
    
  }

  public DatabaseTypeImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
    
  }

  public DatabaseTypeImpl(XMLElement element)
  {
    // Wraps an already existing element instead of creating one.
    super(element);
    
  }

  public void setAnnotation(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("annotation", "", lexval);
  }

  public String getAnnotation()
  {
    String lexval = super.getJaxbAttr("annotation", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setSID(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("SID", "", lexval);
  }

  public String getSID()
  {
    String lexval = super.getJaxbAttr("SID", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDisplayMessage(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayMessage", "", lexval);
  }

  public String getDisplayMessage()
  {
    String lexval = super.getJaxbAttr("displayMessage", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDbName(String value)
  {
    
    // Only dbName uses the anySimpleType print and parse pair rather than the string pair, and its
    // two accessors must keep using the same pair.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("dbName", "", lexval);
  }

  public String getDbName()
  {
    String lexval = super.getJaxbAttr("dbName", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public void setTargetName(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetName", "", lexval);
  }

  public String getTargetName()
  {
    String lexval = super.getJaxbAttr("targetName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRmanBackupTag(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("rmanBackupTag", "", lexval);
  }

  public String getRmanBackupTag()
  {
    String lexval = super.getJaxbAttr("rmanBackupTag", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setConnectString(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("connectString", "", lexval);
  }

  public String getConnectString()
  {
    String lexval = super.getJaxbAttr("connectString", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTargetType(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetType", "", lexval);
  }

  public String getTargetType()
  {
    String lexval = super.getJaxbAttr("targetType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDBOracleHome(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    // A text-only child element rather than an attribute: setJaxbElement stores the lexical string
    // in slot 0, the slot populateNodeArray assigns to a DBOracleHome child.
    super.setJaxbElement("DBOracleHome", "http://www.oracle.com/sbrm", lexval, 0);
  }

  public String getDBOracleHome()
  {
    String lexval = super.getJaxbElement("DBOracleHome", "http://www.oracle.com/sbrm", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDBOracleBase(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 1, matching the DBOracleBase test in populateNodeArray.
    super.setJaxbElement("DBOracleBase", "http://www.oracle.com/sbrm", lexval, 1);
  }

  public String getDBOracleBase()
  {
    String lexval = super.getJaxbElement("DBOracleBase", "http://www.oracle.com/sbrm", 1);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDBHostCredentials(DBHostCredentialsType value)
  {
    // Nested object children go through setElement and need a JaxbNode such as
    // DBHostCredentialsTypeImpl; any other implementation of the interface makes the cast throw
    // ClassCastException.
    super.setElement("DBHostCredentials", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
  }

  public DBHostCredentialsType getDBHostCredentials()
  {
    // A new empty wrapper bound to this node's owner document is made on every call and passed to
    // getElement for slot 2; the result is cast back to the interface.
    DBHostCredentialsTypeImpl obj = new DBHostCredentialsTypeImpl(getOwnerDocument());
    return (DBHostCredentialsType) super.getElement("DBHostCredentials", "http://www.oracle.com/sbrm", obj, 2);
  }

  public void setRecoverOptions(RecoverOptionsType value)
  {
    super.setElement("RecoverOptions", "http://www.oracle.com/sbrm", (JaxbNode) value, 3);
  }

  public RecoverOptionsType getRecoverOptions()
  {
    RecoverOptionsTypeImpl obj = new RecoverOptionsTypeImpl(getOwnerDocument());
    return (RecoverOptionsType) super.getElement("RecoverOptions", "http://www.oracle.com/sbrm", obj, 3);
  }

  public void setScope(ScopeType value)
  {
    // Slot 4 for Scope, while RecoverOptions above uses 3, following the order of _DatabaseType.
    super.setElement("Scope", "http://www.oracle.com/sbrm", (JaxbNode) value, 4);
  }

  public ScopeType getScope()
  {
    ScopeTypeImpl obj = new ScopeTypeImpl(getOwnerDocument());
    return (ScopeType) super.getElement("Scope", "http://www.oracle.com/sbrm", obj, 4);
  }

  public void setBackupTags(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    // BackupTags is stored as text in the last slot, 5, after the three nested object slots.
    super.setJaxbElement("BackupTags", "http://www.oracle.com/sbrm", lexval, 5);
  }

  public String getBackupTags()
  {
    String lexval = super.getJaxbElement("BackupTags", "http://www.oracle.com/sbrm", 5);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Tests each direct child against all six names independently. A match records the node at the
   * index its accessors use, and the base class then receives the node.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children lacking a local name, such as text nodes, are passed over without any test.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      // An empty string replaces a null namespace so the equals calls cannot throw; those children
      // then match nothing.
      if (namespace == null)
      {
        namespace = "";
        
      }
      if (name != null && name.equals("DBOracleHome") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(0, n);
        
      }
      if (name != null && name.equals("DBOracleBase") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(1, n);
        
      }
      if (name != null && name.equals("DBHostCredentials") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(2, n);
        
      }
      if (name != null && name.equals("RecoverOptions") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(3, n);
        
      }
      if (name != null && name.equals("Scope") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(4, n);
        
      }
      if (name != null && name.equals("BackupTags") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        super.setNodeArrayValue(5, n);
        
      }
      n = (XMLNode) n.getNextSibling();
      i++;
      
    }
    super.populateNodeArray(node);
    
  }

  /**
   * Lists child names in slot order, DBOracleHome at 0 through BackupTags at 5, the same indices
   * the accessors and populateNodeArray use.
   */
  protected final static Object[] _DatabaseType = {"DBOracleHome", "DBOracleBase", "DBHostCredentials", "RecoverOptions", "Scope", "BackupTags"};

  protected Object[] getSchemaObject()
  {
    return _DatabaseType;
    
  }
  
}
