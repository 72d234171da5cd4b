/*
 * Holds a datafile's form state: its tablespace and status, size, increment and maximum with unit
 * codes, its disk group and template choices with their option lists, and its alias and file
 * identity. DBDatafileInitializer fills these fields, and copy transfers most of them between
 * instances.
 */
package oracle.sysman.emo.adm.storage.datafile;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

public class DatafileAttributes extends Attributes

{

    public String m_tablespace = "";
    public boolean m_bTemp = false;

    public boolean m_bOnline = true;

    public int m_status = 0;

    /**
     * The defaults give 100 with unit 3 (MB); the initializer replaces them with a KB size and
     * unit 2.
     */
    public long m_size = 100;
    public float m_used = 0;
    public short m_sizeUnit = 3;

    public boolean m_bMBSizeUnit = false;

    public boolean m_bReuse = false;

    public boolean m_bAutoExtend = false;

    /**
     * -1 matches NOTSPECIFIED, and the -2 default of m_maxSize matches UNLIMITEDSIZE.
     */
    public int m_increment = -1;

    public short m_incrementUnit = 3;

    public int m_maxSize = -2;
    public short m_maxSizeUnit = 3;
    public boolean m_maxSizeUnlimited = true;

    public String m_diskGroup = null;
    public String m_osm_name;
    public String m_osm_diskGroup;
    public String asm_target;
    
    public String m_fileNumber;
    public String m_fileType;
    public String m_fileName;
    //m_saveName used to remember the full file name save while getting the state of create page
    public String m_saveName;
    
    public String m_template;
    public String m_aliasName;
    public String m_aliasPath;
    public String m_storageType = "FILESYSTEM";

    public boolean m_isOMF = false;
    public boolean m_bOMFValid = true;

    public GenDataObjectList m_diskGroups;

    public GenDataObjectList m_templates;
    public String m_diskGroupNumber = null;

    public static final int UNLIMITEDSIZE = -2;
    public static final int NOTSPECIFIED = -1;

    //Online Status
    public static final int ONLINE  = 0;
    /**
     * The same values that the status decode in the initializer's SQL produces for m_status.
     */
    public static final int OFFLINE = 1;
    public static final int RECOVER = 2;
    public boolean m_bIsDroppable   =   true;

    /**
     * The option lists are shared by reference, not duplicated. m_osm_name and m_osm_diskGroup
     * take the source's name and disk group. The file number, type and name, m_saveName,
     * asm_target and m_bOMFValid are not copied.
     */
    public void copy(DatafileAttributes attr)
    {
        m_tablespace = attr.m_tablespace;
        m_bTemp = attr.m_bTemp;
        m_bOnline = attr.m_bOnline;
        m_status = attr.m_status;
        m_size = attr.m_size;
        m_used = attr.m_used;
        m_sizeUnit = attr.m_sizeUnit;
        m_bMBSizeUnit = attr.m_bMBSizeUnit;
        m_bReuse = attr.m_bReuse;
        m_bAutoExtend = attr.m_bAutoExtend;
        m_increment = attr.m_increment;
        m_incrementUnit = attr.m_incrementUnit;
        m_maxSize = attr.m_maxSize;
        m_maxSizeUnit = attr.m_maxSizeUnit;
        m_maxSizeUnlimited = attr.m_maxSizeUnlimited;

        name = attr.name;
        m_diskGroup = attr.m_diskGroup;
        m_osm_name = attr.name;
        m_osm_diskGroup = attr.m_diskGroup;
        m_template = attr.m_template;
        m_aliasName=attr.m_aliasName;
        m_aliasPath = attr.m_aliasPath;
        m_diskGroups        = attr.m_diskGroups;
        m_templates         = attr.m_templates;
        m_diskGroupNumber   = attr.m_diskGroupNumber;
        m_storageType       = attr.m_storageType;
        m_isOMF             = attr.m_isOMF;
        
        m_bIsDroppable      = attr.m_bIsDroppable;
    }

}
