package oracle.sysman.db.datasecurity.tde;

import java.util.ArrayList;
import java.util.List;

/**
 * A table that has TDE encrypted columns.
 */
public class DBTable
{
    private String name;

    private String owner;

    private String encryptionAlgo;

    private int encryptedColumnCount = 0;

    private List<String> encryptedColumnNames = new ArrayList<String>();

    private String containerName;

    public DBTable()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getEncryptionAlgo()
    {
        return encryptionAlgo;
    }

    public void setEncryptionAlgo(String encryptionAlgo)
    {
        this.encryptionAlgo = encryptionAlgo;
    }

    public int getEncryptedColumnCount()
    {
        return encryptedColumnCount;
    }

    public void setEncryptedColumnCount(int encryptedColumnCount)
    {
        this.encryptedColumnCount = encryptedColumnCount;
    }

    /**
     * The names of the encrypted columns, where they were read; the list can be added to.
     */
    public List<String> getEncryptedColumnNames()
    {
        return encryptedColumnNames;
    }

    public void setEncryptedColumnNames(List<String> encryptedColumnNames)
    {
        this.encryptedColumnNames = encryptedColumnNames == null ? new ArrayList<String>() : encryptedColumnNames;
    }

    /**
     * The container (PDB) of the table, when read from the CDB root; null otherwise.
     */
    public String getContainerName()
    {
        return containerName;
    }

    public void setContainerName(String containerName)
    {
        this.containerName = containerName;
    }
}
