package oracle.sysman.db.datasecurity.tde;

/**
 * Status of a TDE master key: whether it is the key in use and whether it has been backed up.
 */
public class MasterKeyStatus
{
    private String id;

    private boolean inUse = false;

    private boolean backedUp = false;

    public MasterKeyStatus()
    {
    }

    /**
     * The KEY_ID of the key the status belongs to.
     */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean isInUse()
    {
        return inUse;
    }

    public void setInUse(boolean inUse)
    {
        this.inUse = inUse;
    }

    public boolean isBackedUp()
    {
        return backedUp;
    }

    public void setBackedUp(boolean backedUp)
    {
        this.backedUp = backedUp;
    }
}
