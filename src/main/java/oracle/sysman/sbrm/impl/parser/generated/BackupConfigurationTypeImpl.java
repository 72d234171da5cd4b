/*
 * Maps a backup configuration onto an XML element through JaxbNode. The four scalar properties
 * live as unqualified attributes, and JaxbDatatypeConverter turns each one to and from its lexical
 * string form. The eleven nested sections live as child elements in the sbrm namespace, and each
 * is bound to a fixed slot number. That one number is shared by the setter, the getter,
 * populateNodeArray (which records existing children by slot while walking a parsed node) and the
 * position of the name in _BackupConfigurationType. A new or reordered child needs the same index
 * in all four places.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BackupConfigurationTypeImpl extends JaxbNode implements BackupConfigurationType 
{
    public BackupConfigurationTypeImpl() 
    {
        super();
    }

    /**
     * Uses the same BackupConfiguration name and sbrm namespace that BackupConfigurationImpl
     * passes explicitly, so both classes produce the same element.
     */
    public BackupConfigurationTypeImpl(XMLDocument ownerDoc)
    {
        super("BackupConfiguration", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupConfigurationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists instead of building a new one under an owner document.
     */
    public BackupConfigurationTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * Converts the Calendar to a lexical dateTime string and stores it as the lastModifiedTime
     * attribute. The empty namespace argument keeps the attribute unqualified.
     */
    public void setLastModifiedTime(Calendar value)
    {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbAttr("lastModifiedTime", "", lexval); 
    }

    /**
     * Reads the attribute text back and parses it into a Calendar, reversing setLastModifiedTime.
     */
    public Calendar getLastModifiedTime() 
    {
        String lexval = super.getJaxbAttr("lastModifiedTime", "");
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void setRevisionNumber(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("revisionNumber", "", lexval); 
    }

    public String getRevisionNumber() 
    {
        String lexval = super.getJaxbAttr("revisionNumber", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The boolean is stored in its lexical form via printBoolean and read back through
     * parseBoolean in isUseDefaultSetting.
     */
    public void setUseDefaultSetting(boolean value)
    {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbAttr("useDefaultSetting", "", lexval); 
    }

    public boolean isUseDefaultSetting() 
    {
        String lexval = super.getJaxbAttr("useDefaultSetting", "");
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        if (!value) value = false;
        return value;
    }

    public void setConfigID(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("configID", "", lexval); 
    }

    public String getConfigID() 
    {
        String lexval = super.getJaxbAttr("configID", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Slot 0 holds the Callback child. The argument is cast to JaxbNode, so a CallbackType
     * implementation that does not extend JaxbNode fails with ClassCastException, while null
     * passes the cast unchanged.
     */
    public void setCallback(CallbackType value) 
    {
        super.setElement("Callback", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
    }
    
    /**
     * Builds a fresh CallbackTypeImpl tied to this node's owner document on each call, and passes
     * it to getElement with the same slot 0 that setCallback uses.
     */
    public CallbackType getCallback() 
    {
        CallbackTypeImpl obj = new CallbackTypeImpl(getOwnerDocument());
        return (CallbackType)super.getElement("Callback", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Slot numbers follow the schema order. DiskBackup uses 1 here, in getDiskBackup, in
     * populateNodeArray and at position 1 of _BackupConfigurationType.
     */
    public void setDiskBackup(DiskBackupType value) 
    {
        super.setElement("DiskBackup", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
    }
    
    public DiskBackupType getDiskBackup() 
    {
        DiskBackupTypeImpl obj = new DiskBackupTypeImpl(getOwnerDocument());
        return (DiskBackupType)super.getElement("DiskBackup", "http://www.oracle.com/sbrm", obj, 1);
    }

    public void setTapeBackup(TapeBackupType value) 
    {
        super.setElement("TapeBackup", "http://www.oracle.com/sbrm", (JaxbNode)value, 2);
    }
    
    public TapeBackupType getTapeBackup() 
    {
        TapeBackupTypeImpl obj = new TapeBackupTypeImpl(getOwnerDocument());
        return (TapeBackupType)super.getElement("TapeBackup", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * DBLRA uses slot 3 in the same way. Each remaining child repeats this setter and getter pair
     * with the next slot, ending with UserData at 10.
     */
    public void setDBLRA(DBLRAType value) 
    {
        super.setElement("DBLRA", "http://www.oracle.com/sbrm", (JaxbNode)value, 3);
    }
    
    public DBLRAType getDBLRA() 
    {
        DBLRATypeImpl obj = new DBLRATypeImpl(getOwnerDocument());
        return (DBLRAType)super.getElement("DBLRA", "http://www.oracle.com/sbrm", obj, 3);
    }

    public void setOracleCloud(OracleCloudType value) 
    {
        super.setElement("OracleCloud", "http://www.oracle.com/sbrm", (JaxbNode)value, 4);
    }
    
    public OracleCloudType getOracleCloud() 
    {
        OracleCloudTypeImpl obj = new OracleCloudTypeImpl(getOwnerDocument());
        return (OracleCloudType)super.getElement("OracleCloud", "http://www.oracle.com/sbrm", obj, 4);
    }

    public void setPolicy(PolicyType value) 
    {
        super.setElement("Policy", "http://www.oracle.com/sbrm", (JaxbNode)value, 5);
    }
    
    public PolicyType getPolicy() 
    {
        PolicyTypeImpl obj = new PolicyTypeImpl(getOwnerDocument());
        return (PolicyType)super.getElement("Policy", "http://www.oracle.com/sbrm", obj, 5);
    }

    public void setCompression(CompressionType value) 
    {
        super.setElement("Compression", "http://www.oracle.com/sbrm", (JaxbNode)value, 6);
    }
    
    public CompressionType getCompression() 
    {
        CompressionTypeImpl obj = new CompressionTypeImpl(getOwnerDocument());
        return (CompressionType)super.getElement("Compression", "http://www.oracle.com/sbrm", obj, 6);
    }

    public void setRmanEncryption(RmanEncryptionType value) 
    {
        super.setElement("RmanEncryption", "http://www.oracle.com/sbrm", (JaxbNode)value, 7);
    }
    
    public RmanEncryptionType getRmanEncryption() 
    {
        RmanEncryptionTypeImpl obj = new RmanEncryptionTypeImpl(getOwnerDocument());
        return (RmanEncryptionType)super.getElement("RmanEncryption", "http://www.oracle.com/sbrm", obj, 7);
    }

    public void setRecoveryCatalogSettings(RecoveryCatalogSettingsType value) 
    {
        super.setElement("RecoveryCatalogSettings", "http://www.oracle.com/sbrm", (JaxbNode)value, 8);
    }
    
    public RecoveryCatalogSettingsType getRecoveryCatalogSettings() 
    {
        RecoveryCatalogSettingsTypeImpl obj = new RecoveryCatalogSettingsTypeImpl(getOwnerDocument());
        return (RecoveryCatalogSettingsType)super.getElement("RecoveryCatalogSettings", "http://www.oracle.com/sbrm", obj, 8);
    }

    public void setDatabaseService(DatabaseServiceType value) 
    {
        super.setElement("DatabaseService", "http://www.oracle.com/sbrm", (JaxbNode)value, 9);
    }
    
    public DatabaseServiceType getDatabaseService() 
    {
        DatabaseServiceTypeImpl obj = new DatabaseServiceTypeImpl(getOwnerDocument());
        return (DatabaseServiceType)super.getElement("DatabaseService", "http://www.oracle.com/sbrm", obj, 9);
    }

    public void setUserData(UserDataType value) 
    {
        super.setElement("UserData", "http://www.oracle.com/sbrm", (JaxbNode)value, 10);
    }
    
    public UserDataType getUserData() 
    {
        UserDataTypeImpl obj = new UserDataTypeImpl(getOwnerDocument());
        return (UserDataType)super.getElement("UserData", "http://www.oracle.com/sbrm", obj, 10);
    }

    /**
     * Walks the direct children of node in document order. Each Callback through UserData element
     * in the sbrm namespace is recorded under its slot with setNodeArrayValue, and other children
     * are passed over. The superclass version runs only after the loop, once each known child has
     * been recorded.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) 
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // DOM gives a null local name for nodes that are not elements or attributes, such as
            // text, and for elements created without namespace support. These nodes are skipped
            // before any string comparison.
            if (name == null) 
            {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }

            // A child with no namespace gets the empty string, so the equals calls below cannot
            // throw. Such a child then matches none of the sbrm names.
            if (namespace == null) namespace = "";
            // Each check compares both the local name and the namespace, so a Callback child in
            // another namespace is not recorded. For example, a DiskBackup element in the sbrm
            // namespace fails the Callback test, passes the next one and lands in slot 1.
            if (name != null && name.equals("Callback") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(0, n);
            if (name != null && name.equals("DiskBackup") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(1, n);
            if (name != null && name.equals("TapeBackup") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(2, n);
            if (name != null && name.equals("DBLRA") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(3, n);
            if (name != null && name.equals("OracleCloud") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(4, n);
            if (name != null && name.equals("Policy") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(5, n);
            if (name != null && name.equals("Compression") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(6, n);
            if (name != null && name.equals("RmanEncryption") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(7, n);
            if (name != null && name.equals("RecoveryCatalogSettings") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(8, n);
            if (name != null && name.equals("DatabaseService") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(9, n);
            if (name != null && name.equals("UserData") && namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(10, n);
            n = (XMLNode)n.getNextSibling();
            i++;
        }

        // Delegates to JaxbNode once the slot values are set.
        super.populateNodeArray(node);
    }

   /**
    * Child names in slot order. Each name's position equals the index its accessor pair uses, from
    * Callback at 0 through UserData at 10.
    */
   protected static final Object[] _BackupConfigurationType = new Object[] {
        "Callback", 
        "DiskBackup", 
        "TapeBackup", 
        "DBLRA", 
        "OracleCloud", 
        "Policy", 
        "Compression", 
        "RmanEncryption", 
        "RecoveryCatalogSettings", 
        "DatabaseService", 
        "UserData", 
    };

    /**
     * Hands the slot-ordered name list to JaxbNode.
     */
    protected Object[] getSchemaObject()
    {
        return _BackupConfigurationType;
    }

}
