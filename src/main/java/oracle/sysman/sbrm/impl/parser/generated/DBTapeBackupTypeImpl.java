/*
 * Binds the attributes and one child element of a tape backup XML node to typed Java getters and
 * setters. String and integer properties are stored as unqualified attributes, and
 * JaxbDatatypeConverter turns them to and from text. ResourceWaitTime is a child node kept in slot
 * 0 of the base class's node array. populateNodeArray fills that slot from an existing XML tree,
 * and getSchemaObject lists child names in slot order, so the accessors, the scan and the array
 * must all agree on index 0.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBTapeBackupTypeImpl extends JaxbNode implements DBTapeBackupType{

  public DBTapeBackupTypeImpl()
  {
    super();
   
  }
  
  /**
   * Creates a new DBTapeBackup element in the sbrm namespace inside the given document.
   */
  public DBTapeBackupTypeImpl(XMLDocument dOwner)
  {
    super("DBTapeBackup", "http://www.oracle.com/sbrm", dOwner);
    
  }

  public DBTapeBackupTypeImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
    
  }

  public DBTapeBackupTypeImpl(XMLElement element)
  {
    super(element);
    
  }

  public void setEncryptionOption(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace argument makes this an unqualified attribute, the same form
    // getEncryptionOption reads back.
    super.setJaxbAttr("encryptionOption", "", lexval);
  }

  public String getEncryptionOption()
  {
    String lexval = super.getJaxbAttr("encryptionOption", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDevicePool(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("devicePool", "", lexval);
  }

  public String getDevicePool()
  {
    String lexval = super.getJaxbAttr("devicePool", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDrives(BigInteger value)
  {
    
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("drives", "", lexval);
  }

  public BigInteger getDrives()
  {
    String lexval = super.getJaxbAttr("drives", "");
    BigInteger value =  JaxbDatatypeConverter.parseInteger(lexval);
    // When the stored text parses to null, callers get 1 instead of null, so the drive count never
    // needs a null check.
    if (value == null)
    {
      value = new BigInteger("1");
      
    }
    return value;
  }

  public void setArchivelogCopies(BigInteger value)
  {
    
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("archivelogCopies", "", lexval);
  }

  public BigInteger getArchivelogCopies()
  {
    String lexval = super.getJaxbAttr("archivelogCopies", "");
    BigInteger value =  JaxbDatatypeConverter.parseInteger(lexval);
    // Same fallback to 1 as getDrives when parsing yields null.
    if (value == null)
    {
      value = new BigInteger("1");
      
    }
    return value;
  }

  public void setType(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval = super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDatafileCopies(BigInteger value)
  {
    
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("datafileCopies", "", lexval);
  }

  public BigInteger getDatafileCopies()
  {
    String lexval = super.getJaxbAttr("datafileCopies", "");
    BigInteger value =  JaxbDatatypeConverter.parseInteger(lexval);
    if (value == null)
    {
      value = new BigInteger("1");
      
    }
    return value;
  }

  public void setMediaFamily(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("mediaFamily", "", lexval);
  }

  public String getMediaFamily()
  {
    String lexval = super.getJaxbAttr("mediaFamily", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMmvParams(String value)
  {
    
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("mmvParams", "", lexval);
  }

  public String getMmvParams()
  {
    String lexval = super.getJaxbAttr("mmvParams", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setResourceWaitTime(ResourceWaitTimeType value)
  {
    // The value must be a JaxbNode subclass such as ResourceWaitTimeTypeImpl, or the cast throws
    // ClassCastException; slot 0 is the one populateNodeArray fills for a ResourceWaitTime child.
    super.setElement("ResourceWaitTime", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }

  public ResourceWaitTimeType getResourceWaitTime()
  {
    // A fresh wrapper bound to the same owner document is built on every call and handed to
    // getElement, whose slot 0 result is cast to ResourceWaitTimeType.
    ResourceWaitTimeTypeImpl obj = new ResourceWaitTimeTypeImpl(getOwnerDocument());
    return (ResourceWaitTimeType) super.getElement("ResourceWaitTime", "http://www.oracle.com/sbrm", obj, 0);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name, such as text or comment nodes under DOM rules, cannot match
      // any child name and are skipped.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      // A missing namespace becomes an empty string so the equals test below cannot throw; such a
      // child never matches the sbrm namespace.
      if (namespace == null)
      {
        namespace = "";
        
      }
      if (name != null && name.equals("ResourceWaitTime") && namespace.equals("http://www.oracle.com/sbrm"))
      {
        // With several matching children this runs once for each, and the last call is made for
        // the last one in document order.
        super.setNodeArrayValue(0, n);
        
      }
      n = (XMLNode) n.getNextSibling();
      i++;
      
    }
    super.populateNodeArray(node);
    
  }

  /**
   * Child element names in slot order; position 0 must stay in step with the index 0 used by the
   * accessors and populateNodeArray.
   */
  protected final static Object[] _DBTapeBackupType = {"ResourceWaitTime"};

  protected Object[] getSchemaObject()
  {
    return _DBTapeBackupType;
    
  }
}
