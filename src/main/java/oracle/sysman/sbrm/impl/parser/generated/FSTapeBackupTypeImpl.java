package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public
class    FSTapeBackupTypeImpl        extends JaxbNode         
implements FSTapeBackupType
{

  public FSTapeBackupTypeImpl(){
    super();
  }


  public FSTapeBackupTypeImpl(XMLDocument document){
    // Creates a new element named FSTapeBackup in the sbrm namespace inside the given document.
    super("FSTapeBackup", "http://www.oracle.com/sbrm", document);
  }

  /**
   * Constructor to support sub-types.  This constructor should not be used
   * by client applications.
   */
  public FSTapeBackupTypeImpl(String nodeName, String namespace,
                                XMLDocument document){
    super(nodeName, namespace, document);
  }

  /**
   * Constructor used in binding documents. This constructor should not be used
   * by client applications.
   */
  public FSTapeBackupTypeImpl(XMLElement node){
    super(node);
  }

  public void setPriority(java.math.BigInteger  value){
    // The BigInteger is printed to its lexical form and stored as the unqualified priority
    // attribute.
    String lexval = (String)JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("priority", "", lexval);
  }

  public java.math.BigInteger getPriority(){
    String lexval       = (String)super.getJaxbAttr("priority", "");
    BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
    // A null parse result falls back to 100, so this getter never returns null; if parseInteger
    // yields null, the caller gets 100.
    return  ((value==null)? new BigInteger("100") : value);
  }

  public void setDevicePool(String value){
    String lexval = (String)JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("devicePool", "", lexval);
  }

  public String getDevicePool(){
    String lexval       = (String)super.getJaxbAttr("devicePool", "");
    String  value = JaxbDatatypeConverter.parseString(lexval);
    return  value;
  }

  public void setOverwriteExistingFiles(boolean value){
    String lexval = (String)JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("overwriteExistingFiles", "", lexval);
  }

  public boolean  isOverwriteExistingFiles(){
    String lexval       = (String)super.getJaxbAttr("overwriteExistingFiles", "");
    boolean  value = JaxbDatatypeConverter.parseBoolean(lexval);
    // Both branches of the conditional yield value, so the result is exactly the parsed boolean.
    return  (! value) ?  false :  value;
  }

  public void setType(String value){
    String lexval = (String)JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType(){
    String lexval       = (String)super.getJaxbAttr("type", "");
    String  value = JaxbDatatypeConverter.parseString(lexval);
    return  value;
  }

  public void setMediaFamily(String value){
    String lexval = (String)JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("mediaFamily", "", lexval);
  }

  public String getMediaFamily(){
    String lexval       = (String)super.getJaxbAttr("mediaFamily", "");
    String  value = JaxbDatatypeConverter.parseString(lexval);
    return  value;
  }

  public void setPriviledged(boolean value){
    String lexval = (String)JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("priviledged", "", lexval);
  }

  public boolean  isPriviledged(){
    String lexval       = (String)super.getJaxbAttr("priviledged", "");
    boolean  value = JaxbDatatypeConverter.parseBoolean(lexval);
    return  (! value) ?  false :  value;
  }

  public void setEncryptionOption(EncryptionOptionType value){
    // Stores the child in slot 0. The cast requires the argument to be a JaxbNode, such as an
    // EncryptionOptionTypeImpl, or a ClassCastException is thrown.
    super.setElement("EncryptionOption", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public EncryptionOptionType getEncryptionOption(){
    // A fresh instance tied to this node's owner document is passed to getElement with slot 0, and
    // the result is cast back to the interface type.
    EncryptionOptionTypeImpl obj = new EncryptionOptionTypeImpl(this.getOwnerDocument());
    return  (EncryptionOptionType)super.getElement("EncryptionOption",
                                                   "http://www.oracle.com/sbrm", obj, 0);
  }

  public void setExpiration(ExpirationType value){
    super.setElement("Expiration", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }

  public ExpirationType getExpiration(){
    ExpirationTypeImpl obj = new ExpirationTypeImpl(this.getOwnerDocument());
    return  (ExpirationType)super.getElement("Expiration",
                                             "http://www.oracle.com/sbrm", obj, 1);
  }

  // has another JaxbNode node
  public void populateNodeArray(XMLNode node){
    // Scans only direct children, matching each by local name and namespace to record known
    // children in their slots.
    XMLNode n     = (XMLNode)node.getFirstChild();
    int   i     = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as DOM text nodes, are skipped.
      if (name == null) {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      } else {
        // A missing namespace is treated as empty, so the equals checks cannot throw and an
        // unqualified child never matches.
        if (namespace == null) namespace = "";
        if (name != null && name.equals("EncryptionOption") && namespace.equals("http://www.oracle.com/sbrm")) {
          // Each match calls setNodeArrayValue, so a repeated EncryptionOption child is passed to
          // slot 0 once per occurrence.
          super.setNodeArrayValue(0, n);
        }
        if (name != null && name.equals("Expiration") && namespace.equals("http://www.oracle.com/sbrm")) {
          super.setNodeArrayValue(1, n);
        }
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The superclass pass runs only after both slots have been recorded.
    super.populateNodeArray(node);
  }


  /**
   * Element names in slot order: index 0 is EncryptionOption and index 1 is Expiration, matching
   * the indexes used above.
   */
  protected static final Object[] _FSTapeBackupType = new Object[] {
    "EncryptionOption", "Expiration"
  };

  protected Object[] getSchemaObject(){
    return _FSTapeBackupType;
  }
}
