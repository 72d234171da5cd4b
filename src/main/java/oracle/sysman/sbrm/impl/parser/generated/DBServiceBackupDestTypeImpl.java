/*
 * Maps the two boolean backup destination flags to child elements in the shared namespace rather
 * than to attributes. Each setter converts the boolean to text with printBoolean and stores it
 * through setJaxbElement in a fixed slot: 0 for BackupToDisk and 1 for the storage service flag.
 * The getters read the same slot back and parse it. When an existing element is wrapped,
 * populateNodeArray fills those slots from matching children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBServiceBackupDestTypeImpl extends JaxbNode
  implements DBServiceBackupDestType
{
  public DBServiceBackupDestTypeImpl() {}

  public DBServiceBackupDestTypeImpl(XMLDocument ownerDoc)
  {
    super("DBServiceBackupDest", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBServiceBackupDestTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBServiceBackupDestTypeImpl(XMLElement node) {
    super(node);
  }

  public void setBackupToDisk(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // printBoolean gives the text "true" or "false", which becomes the content of the BackupToDisk
    // child in slot 0.
    super.setJaxbElement("BackupToDisk", "http://www.oracle.com/sbrm", lexval, 0);
  }

  public boolean isBackupToDisk() {
    // Reads slot 0, the same one the setter writes and populateNodeArray fills, and parses the
    // text back into a boolean.
    String lexval = super.getJaxbElement("BackupToDisk", "http://www.oracle.com/sbrm", 0);
    return JaxbDatatypeConverter.parseBoolean(lexval); } 
  public void setBackupToOracleStorageService(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("BackupToOracleStorageService", "http://www.oracle.com/sbrm", lexval, 1);
  }

  public boolean isBackupToOracleStorageService() {
    String lexval = super.getJaxbElement("BackupToOracleStorageService", "http://www.oracle.com/sbrm", 1);
    return JaxbDatatypeConverter.parseBoolean(lexval); } 
  public void populateNodeArray(XMLNode node) {
    XMLNode child = (XMLNode)node.getFirstChild();
    int i = 0;
    while (child != null) {
      String name = child.getLocalName();
      String namespace = child.getNamespaceURI();
      if (name == null) {
        child = (XMLNode)child.getNextSibling();
        i++;
      } else {
        if (namespace == null) {
          namespace = "";
        }

        // Each child must match both name and namespace; if the flag appears twice, the later
        // element replaces the earlier one in slot 0.
        if ((name != null) && (name.equals("BackupToDisk")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, child);
        }

        if ((name != null) && (name.equals("BackupToOracleStorageService")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, child);
        }

        child = (XMLNode)child.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }

  /**
   * The order of names fixes the slots: BackupToDisk is 0 and BackupToOracleStorageService is 1.
   */
  protected static final Object[] _DBServiceBackupDestType = { "BackupToDisk", "BackupToOracleStorageService" };

  protected Object[] getSchemaObject() {
    return _DBServiceBackupDestType;
  } 
}
