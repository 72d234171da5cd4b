package oracle.sysman.db.datasecurity.tde;

import java.util.ArrayList;
import java.util.List;

/**
 * A tablespace of a database with its TDE encryption details and, where read, its space usage
 * and data files.
 */
public class DBTablespace
{
    private String name;

    /** ONLINE, OFFLINE or READ ONLY (DBA_TABLESPACES.STATUS). */
    private String status;

    /** YES or NO (DBA_TABLESPACES.ENCRYPTED). */
    private String encrypted;

    private String encryptionAlgo;

    /** Conversion state from V$ENCRYPTED_TABLESPACES (12.2 and later): NORMAL, ENCRYPTING, DECRYPTING, REKEYING. */
    private String encryptionStatus;

    /** The container (PDB) of the tablespace, when read from the CDB root. */
    private String containerName;

    private String usedPercent;

    private double allocatedUsedPercent;

    private String autoExtensible;

    private double totalSizeGB;

    private double usedSizeGB;

    private double freeSizeGB;

    private int datafileCount;

    private String contents;

    private String extentManagement;

    private String segmentSpaceManagement;

    private List<String> datafiles = new ArrayList<String>();

    public DBTablespace()
    {
    }

    public DBTablespace(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getEncrypted()
    {
        return encrypted;
    }

    public void setEncrypted(String encrypted)
    {
        this.encrypted = encrypted;
    }

    /**
     * True when DBA_TABLESPACES reports the tablespace as encrypted.
     */
    public boolean isEncryptedTablespace()
    {
        return "YES".equalsIgnoreCase(encrypted);
    }

    public String getEncryptionAlgo()
    {
        return encryptionAlgo;
    }

    public void setEncryptionAlgo(String encryptionAlgo)
    {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionStatus()
    {
        return encryptionStatus;
    }

    public void setEncryptionStatus(String encryptionStatus)
    {
        this.encryptionStatus = encryptionStatus;
    }

    public String getContainerName()
    {
        return containerName;
    }

    public void setContainerName(String containerName)
    {
        this.containerName = containerName;
    }

    /** Used space in percent of the maximum size (DBA_TABLESPACE_USAGE_METRICS), as text. */
    public String getUsedPercent()
    {
        return usedPercent;
    }

    public void setUsedPercent(String usedPercent)
    {
        this.usedPercent = usedPercent;
    }

    /** Used space in percent of the allocated size. */
    public double getAllocatedUsedPercent()
    {
        return allocatedUsedPercent;
    }

    public void setAllocatedUsedPercent(double allocatedUsedPercent)
    {
        this.allocatedUsedPercent = allocatedUsedPercent;
    }

    /** YES when any data file of the tablespace can extend itself. */
    public String getAutoExtensible()
    {
        return autoExtensible;
    }

    public void setAutoExtensible(String autoExtensible)
    {
        this.autoExtensible = autoExtensible;
    }

    public double getTotalSizeGB()
    {
        return totalSizeGB;
    }

    public void setTotalSizeGB(double totalSizeGB)
    {
        this.totalSizeGB = totalSizeGB;
    }

    public double getUsedSizeGB()
    {
        return usedSizeGB;
    }

    public void setUsedSizeGB(double usedSizeGB)
    {
        this.usedSizeGB = usedSizeGB;
    }

    public double getFreeSizeGB()
    {
        return freeSizeGB;
    }

    public void setFreeSizeGB(double freeSizeGB)
    {
        this.freeSizeGB = freeSizeGB;
    }

    public int getDatafileCount()
    {
        return datafileCount;
    }

    public void setDatafileCount(int datafileCount)
    {
        this.datafileCount = datafileCount;
    }

    /** PERMANENT, TEMPORARY or UNDO. */
    public String getContents()
    {
        return contents;
    }

    public void setContents(String contents)
    {
        this.contents = contents;
    }

    public String getExtentManagement()
    {
        return extentManagement;
    }

    public void setExtentManagement(String extentManagement)
    {
        this.extentManagement = extentManagement;
    }

    public String getSegmentSpaceManagement()
    {
        return segmentSpaceManagement;
    }

    public void setSegmentSpaceManagement(String segmentSpaceManagement)
    {
        this.segmentSpaceManagement = segmentSpaceManagement;
    }

    /**
     * Full names of the data files of the tablespace, as last read from the database.
     */
    public List<String> getDatafiles()
    {
        return datafiles;
    }

    public void setDatafiles(List<String> datafiles)
    {
        this.datafiles = datafiles == null ? new ArrayList<String>() : datafiles;
    }

    @Override
    public String toString()
    {
        return "DBTablespace [name=" + name + ", status=" + status + ", encrypted=" + encrypted + ", encryptionAlgo="
            + encryptionAlgo + ", containerName=" + containerName + "]";
    }
}
