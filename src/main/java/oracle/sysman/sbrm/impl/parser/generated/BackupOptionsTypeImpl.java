/*
 * Reads and writes the fifteen child elements of a BackupOptions node in the sbrm namespace. Each
 * property owns a fixed slot index from 0 to 14, equal to its position in _BackupOptionsType.
 * Text, flag and count setters turn the value into text with JaxbDatatypeConverter and store it in
 * that slot, and the matching getters read the text back and parse it. Nested structures go
 * through setElement and getElement with a bound child object. populateNodeArray fills the slots
 * from an existing DOM subtree by child name, so the slot numbers in the accessors, in that method
 * and in the schema array must stay in step.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BackupOptionsTypeImpl
        extends JaxbNode
        implements BackupOptionsType
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupOptionsTypeImpl()
    {
    }

    public BackupOptionsTypeImpl(XMLDocument ownerDoc)
    {
        // Uses BackupOptions as the default element name, the same name BackupOptionsImpl passes,
        // so both classes build the same element from a document alone.
        super("BackupOptions", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupOptionsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupOptionsTypeImpl(XMLElement node)
    {
        super(node);
    }

    // Public ---------------------------------------------------------------------------------------------------------


    // java.lang.String

    public void setBackupTo(String value)
    {
        // Text properties round-trip through printString and parseString. Slot 0 ties this
        // property to the first entry of _BackupOptionsType and to the BackupTo case in
        // populateNodeArray.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("BackupTo", "http://www.oracle.com/sbrm", lexval, 0);
    }

    public String getBackupTo()
    {
        String lexval = super.getJaxbElement("BackupTo", "http://www.oracle.com/sbrm", 0);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
    }


    // java.lang.String

    public void setBackupMode(String value)
    {
        // Slot 1. The value is kept as child text here, not as a BackupModeImpl node.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("BackupMode", "http://www.oracle.com/sbrm", lexval, 1);
    }

    public String getBackupMode()
    {
        String lexval = super.getJaxbElement("BackupMode", "http://www.oracle.com/sbrm", 1);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
    }


    public void setBackupType(BackupTypeType value)
    {
        // Nested children are stored as nodes rather than text. The cast throws ClassCastException
        // for an argument that is not a JaxbNode, while null passes the cast.
        super.setElement("BackupType", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public BackupTypeType getBackupType()
    {
        // Builds a new BackupTypeTypeImpl in this node's owner document on every call and passes
        // it to getElement to read slot 2 into. Two calls therefore return two distinct wrapper
        // objects.
        BackupTypeTypeImpl obj = new BackupTypeTypeImpl(getOwnerDocument());
        return (BackupTypeType) super.getElement("BackupType", "http://www.oracle.com/sbrm", obj, 2);
    }


    // boolean

    public void setBackupArchivelogs(boolean value)
    {
        // Flags are written with printBoolean and read back with parseBoolean. The child holds
        // text, and the getter returns a primitive.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("BackupArchivelogs", "http://www.oracle.com/sbrm", lexval, 3);
    }

    public boolean isBackupArchivelogs()
    {
        String lexval = super.getJaxbElement("BackupArchivelogs", "http://www.oracle.com/sbrm", 3);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
    }


    // boolean

    public void setDeleteArchiveLogsAfterBackup(boolean value)
    {
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("DeleteArchiveLogsAfterBackup", "http://www.oracle.com/sbrm", lexval, 4);
    }

    public boolean isDeleteArchiveLogsAfterBackup()
    {
        String lexval = super.getJaxbElement("DeleteArchiveLogsAfterBackup", "http://www.oracle.com/sbrm", 4);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
    }


    // boolean

    public void setDeleteObsoleteBackups(boolean value)
    {
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("DeleteObsoleteBackups", "http://www.oracle.com/sbrm", lexval, 5);
    }

    public boolean isDeleteObsoleteBackups()
    {
        String lexval = super.getJaxbElement("DeleteObsoleteBackups", "http://www.oracle.com/sbrm", 5);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
    }


    // boolean

    public void setUseProxyCopyByMMV(boolean value)
    {
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("UseProxyCopyByMMV", "http://www.oracle.com/sbrm", lexval, 6);
    }

    public boolean isUseProxyCopyByMMV()
    {
        String lexval = super.getJaxbElement("UseProxyCopyByMMV", "http://www.oracle.com/sbrm", 6);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
    }


    // java.math.BigInteger

    public void setMaxFilesPerBackupSet(java.math.BigInteger value)
    {
        // The count is stored as text in slot 7 and parsed back into a BigInteger with
        // parseInteger on read.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInteger(value);
        super.setJaxbElement("MaxFilesPerBackupSet", "http://www.oracle.com/sbrm", lexval, 7);
    }

    public java.math.BigInteger getMaxFilesPerBackupSet()
    {
        String lexval = super.getJaxbElement("MaxFilesPerBackupSet", "http://www.oracle.com/sbrm", 7);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseInteger(lexval);
    }


    public void setSectionSize(SectionSizeType value)
    {
        super.setElement("SectionSize", "http://www.oracle.com/sbrm", (JaxbNode) value, 8);
    }

    public SectionSizeType getSectionSize()
    {
        // Follows the same pattern as getBackupType: a new SectionSizeTypeImpl on each call,
        // reading slot 8.
        SectionSizeTypeImpl obj = new SectionSizeTypeImpl(getOwnerDocument());
        return (SectionSizeType) super.getElement("SectionSize", "http://www.oracle.com/sbrm", obj, 8);
    }


    // java.math.BigInteger

    public void setMaxAllowableCorruption(java.math.BigInteger value)
    {
        // Slot 9 sits between SectionSize at 8 and ArchivedLogOption at 10. Renumbering one slot
        // without the others would mix up which child each accessor reads.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInteger(value);
        super.setJaxbElement("MaxAllowableCorruption", "http://www.oracle.com/sbrm", lexval, 9);
    }

    public java.math.BigInteger getMaxAllowableCorruption()
    {
        String lexval = super.getJaxbElement("MaxAllowableCorruption", "http://www.oracle.com/sbrm", 9);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseInteger(lexval);
    }


    public void setArchivedLogOption(ArchivedLogOptionType value)
    {
        super.setElement("ArchivedLogOption", "http://www.oracle.com/sbrm", (JaxbNode) value, 10);
    }

    public ArchivedLogOptionType getArchivedLogOption()
    {
        // Follows the same pattern as getBackupType: a new ArchivedLogOptionTypeImpl on each call,
        // reading slot 10.
        ArchivedLogOptionTypeImpl obj = new ArchivedLogOptionTypeImpl(getOwnerDocument());
        return (ArchivedLogOptionType) super.getElement("ArchivedLogOption", "http://www.oracle.com/sbrm", obj, 10);
    }


    // java.lang.String

    public void setFSBackupType(String value)
    {
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("FSBackupType", "http://www.oracle.com/sbrm", lexval, 11);
    }

    public String getFSBackupType()
    {
        String lexval = super.getJaxbElement("FSBackupType", "http://www.oracle.com/sbrm", 11);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
    }


    // java.lang.String

    public void setBackupStrategy(String value)
    {
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // Slot 12. As with FSBackupType at 11, the value is kept as child text.
        super.setJaxbElement("BackupStrategy", "http://www.oracle.com/sbrm", lexval, 12);
    }

    public String getBackupStrategy()
    {
        String lexval = super.getJaxbElement("BackupStrategy", "http://www.oracle.com/sbrm", 12);
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
    }


    public void setScheduler(SchedulerType value)
    {
        super.setElement("Scheduler", "http://www.oracle.com/sbrm", (JaxbNode) value, 13);
    }

    public SchedulerType getScheduler()
    {
        // Follows the same pattern as getBackupType: a new SchedulerTypeImpl on each call, reading
        // slot 13.
        SchedulerTypeImpl obj = new SchedulerTypeImpl(getOwnerDocument());
        return (SchedulerType) super.getElement("Scheduler", "http://www.oracle.com/sbrm", obj, 13);
    }


    public void setUserData(UserDataType value)
    {
        // Slot 14 is the last index and the last entry of _BackupOptionsType.
        super.setElement("UserData", "http://www.oracle.com/sbrm", (JaxbNode) value, 14);
    }

    public UserDataType getUserData()
    {
        UserDataTypeImpl obj = new UserDataTypeImpl(getOwnerDocument());
        return (UserDataType) super.getElement("UserData", "http://www.oracle.com/sbrm", obj, 14);
    }

    /**
     * Walks the direct children of node once, front to back. Each child whose local name and
     * namespace match a property is recorded in that property's slot, and only then does
     * JaxbNode's own populateNodeArray run. Children with other names or another namespace take no
     * slot. If two siblings share a matching name, each is passed to the same slot in turn, the
     * last one last.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Under DOM, text and comment nodes report a null local name, so they fall through
            // here without taking a slot.
            if (name == null)
            {
                // skip
            }
            else
            {
                // Maps a missing namespace to the empty string so the equals tests below need no
                // null check. For example, an unqualified BackupTo child gets namespace "" and
                // matches no case.
                if (namespace == null)
                    namespace = "";
                    // The tests are separate ifs rather than an else chain, but the names all
                    // differ, so at most one can match a given child.
                    if (name != null && name.equals("BackupTo") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(0, n);
                    }
                    if (name != null && name.equals("BackupMode") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(1, n);
                    }
                    if (name != null && name.equals("BackupType") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(2, n);
                    }
                    if (name != null && name.equals("BackupArchivelogs") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(3, n);
                    }
                    if (name != null && name.equals("DeleteArchiveLogsAfterBackup") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(4, n);
                    }
                    if (name != null && name.equals("DeleteObsoleteBackups") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(5, n);
                    }
                    if (name != null && name.equals("UseProxyCopyByMMV") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(6, n);
                    }
                    if (name != null && name.equals("MaxFilesPerBackupSet") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(7, n);
                    }
                    // For example, a SectionSize child in the sbrm namespace goes to slot 8, the
                    // index getSectionSize reads and the ninth entry of _BackupOptionsType.
                    if (name != null && name.equals("SectionSize") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(8, n);
                    }
                    if (name != null && name.equals("MaxAllowableCorruption") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(9, n);
                    }
                    if (name != null && name.equals("ArchivedLogOption") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(10, n);
                    }
                    if (name != null && name.equals("FSBackupType") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(11, n);
                    }
                    if (name != null && name.equals("BackupStrategy") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(12, n);
                    }
                    if (name != null && name.equals("Scheduler") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(13, n);
                    }
                    if (name != null && name.equals("UserData") && namespace.equals("http://www.oracle.com/sbrm")) {
                        super.setNodeArrayValue(14, n);
                    }
            }
            n = (XMLNode) n.getNextSibling();
            ++i;
        }
        // Runs after this class has assigned its own slots.
        super.populateNodeArray(node);
    }

    // Protected ------------------------------------------------------------------------------------------------------

    protected Object[] getSchemaObject()
    {
        // Returns the shared static list of child names, whose order defines the slot indices used
        // throughout this class.
        return _BackupOptionsType;
    }

    /**
     * Entry n names the child held in slot n. For example, index 7 is MaxFilesPerBackupSet,
     * matching setMaxFilesPerBackupSet and the slot 7 case in populateNodeArray.
     */
    final static protected Object[] _BackupOptionsType =
            {
            "BackupTo",
            "BackupMode",
            "BackupType",
            "BackupArchivelogs",
            "DeleteArchiveLogsAfterBackup",
            "DeleteObsoleteBackups",
            "UseProxyCopyByMMV",
            "MaxFilesPerBackupSet",
            "SectionSize",
            "MaxAllowableCorruption",
            "ArchivedLogOption",
            "FSBackupType",
            "BackupStrategy",
            "Scheduler",
            "UserData",
            };

}
