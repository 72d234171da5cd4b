package oracle.sysman.db.datasecurity.tde;

/**
 * A TDE master encryption key, as listed by V$ENCRYPTION_KEYS.
 */
public class MasterKey
{
    private String id;

    private String tag;

    private String owner;

    private String source;

    private String creationTimestamp;

    private String activationTimestamp;

    private String container;

    private MasterKeyStatus status;

    public MasterKey()
    {
    }

    public MasterKey(String tag)
    {
        this.tag = tag;
    }

    /** KEY_ID */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /** TAG given to the key when it was created. */
    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    /** CREATOR: the user that created the key. */
    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /** ORIGIN: how the key came about (LOCAL, IMPORTED, ...). */
    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getCreationTimestamp()
    {
        return creationTimestamp;
    }

    public void setCreationTimestamp(String creationTimestamp)
    {
        this.creationTimestamp = creationTimestamp;
    }

    public String getActivationTimestamp()
    {
        return activationTimestamp;
    }

    public void setActivationTimestamp(String activationTimestamp)
    {
        this.activationTimestamp = activationTimestamp;
    }

    /** The PDB (or, for a non-CDB, the database) that created the key. */
    public String getContainer()
    {
        return container;
    }

    public void setContainer(String container)
    {
        this.container = container;
    }

    public MasterKeyStatus getStatus()
    {
        return status;
    }

    public void setStatus(MasterKeyStatus status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return "MasterKey [id=" + id + ", tag=" + tag + ", container=" + container + "]";
    }
}
