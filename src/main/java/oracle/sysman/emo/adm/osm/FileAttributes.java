package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.admObj.Attributes;

public class FileAttributes extends Attributes
{
    /**
     * A string describing the file number
     */
    public String fileNum = "";

    /**
     * A string describing the file name
     */
    public String fileName = "";

    /**
     * A string describing the file type
     */
    public String type = "";

    /**
     * A string describing the file redundancy
     */
    public String redundancy = "";

    /**
     * A string describing the block size
     */
    public String blockSize = "";

    /**
     * A string describing the number of blocks
     */
    public String blocks = "";

    /**
     * A string describing the file size
     */
    public String size = "";

    /**
     * A string describing the striped
     */
    public String striped = "";

    /**
     * A string describing the creation date
     */
    public String creationDate = "";

    /**
     * A string describing the modification date
     */
    public String modificationDate = "";

    /**
     * A string describing the system link
     */
    public String systemLink = "";

    /**
     * A string describing whether this is a directory
     */
    public String isDir = "";

    /**
     * A string describing whether this is a system file
     */
    public String isSystem = "";

    /**
     * A string describing the system name
     */
    public String systemName = "";

    /**
     * A string describing the primary extent zone
     */
    public String primaryExtentZone = "";

    /**
     * A string describing the mirror extent zone
     */
    public String mirrorExtentZone = "";

    /**
     * A string describing the file owner
     */
    public String owner = "";

    /**
     * A string describing the file group
     */
    public String group = "";

    /**
     * A string describing the file owner permission
     */
    public String ownerPermission = "";

    /**
     * A string describing the file group permission
     */
    public String groupPermission = "";

    /**
     * A string describing the file other permission
     */
    public String otherPermission = "";

    /**
     * A string describing the file disk group type
     */
    public String dgType = "";

    /**
     * A string describing the disk group asm version
     */
    public String asmVersion = "";

    /**
     * Boolean designating whether or not the dg suppports sparse
     */
    public boolean sparseSupported = false;

    /**
     * Booelan designating whether or not this is a sparse type
     */
    public boolean sparseType = false;

    /**
     * A string describing the physical size
     */
    public String physicalSize = "";

    /**
     * the file group of this file
     */
    public String fileGroup = "";
}
