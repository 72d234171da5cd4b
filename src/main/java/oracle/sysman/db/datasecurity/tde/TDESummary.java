package oracle.sysman.db.datasecurity.tde;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of the TDE set-up of a database: its keystore (and a secondary one, if any), the master
 * key in use and how long it has been in use, and what is encrypted.
 */
public class TDESummary
{
    private Keystore keystore;

    private Keystore secondaryKeystore;

    private boolean isSecondayKeystoreExists = false;

    private MasterKey currentMasterKeyInUse;

    /** Days since the master key in use was activated. */
    private int durationOfKeyInUse = 0;

    private List<DBTablespace> encryptedTablespaces = new ArrayList<DBTablespace>();

    private List<DBTable> tablesWithEncryptedColumns = new ArrayList<DBTable>();

    private int noOfEncryptedTableSpaces = 0;

    private int noOfEncryptedColumns = 0;

    public TDESummary()
    {
    }

    public Keystore getKeystore()
    {
        return keystore;
    }

    public void setKeystore(Keystore keystore)
    {
        this.keystore = keystore;
    }

    public Keystore getSecondaryKeystore()
    {
        return secondaryKeystore;
    }

    public void setSecondaryKeystore(Keystore secondaryKeystore)
    {
        this.secondaryKeystore = secondaryKeystore;
    }

    public boolean isIsSecondayKeystoreExists()
    {
        return isSecondayKeystoreExists;
    }

    public void setIsSecondayKeystoreExists(boolean isSecondayKeystoreExists)
    {
        this.isSecondayKeystoreExists = isSecondayKeystoreExists;
    }

    public MasterKey getCurrentMasterKeyInUse()
    {
        return currentMasterKeyInUse;
    }

    public void setCurrentMasterKeyInUse(MasterKey currentMasterKeyInUse)
    {
        this.currentMasterKeyInUse = currentMasterKeyInUse;
    }

    public int getDurationOfKeyInUse()
    {
        return durationOfKeyInUse;
    }

    public void setDurationOfKeyInUse(int durationOfKeyInUse)
    {
        this.durationOfKeyInUse = durationOfKeyInUse;
    }

    public List<DBTablespace> getEncryptedTablespaces()
    {
        return encryptedTablespaces;
    }

    public void setEncryptedTablespaces(List<DBTablespace> encryptedTablespaces)
    {
        this.encryptedTablespaces = encryptedTablespaces;
    }

    public List<DBTable> getTablesWithEncryptedColumns()
    {
        return tablesWithEncryptedColumns;
    }

    public void setTablesWithEncryptedColumns(List<DBTable> tablesWithEncryptedColumns)
    {
        this.tablesWithEncryptedColumns = tablesWithEncryptedColumns;
    }

    public int getNoOfEncryptedTableSpaces()
    {
        return noOfEncryptedTableSpaces;
    }

    public void setNoOfEncryptedTableSpaces(int noOfEncryptedTableSpaces)
    {
        this.noOfEncryptedTableSpaces = noOfEncryptedTableSpaces;
    }

    public int getNoOfEncryptedColumns()
    {
        return noOfEncryptedColumns;
    }

    public void setNoOfEncryptedColumns(int noOfEncryptedColumns)
    {
        this.noOfEncryptedColumns = noOfEncryptedColumns;
    }
}
