package oracle.sysman.emo.trb.eng;

/**
 * Base class for subobjects, holding the subobject name and an optional
 * storage instance.
 */
public abstract class TREngSubobject
{
    // Definition of Class Members
    protected String m_soName;

    private TREngStorage m_storage;
    
    protected TREngSubobject(String soName)
    {
        m_soName = soName;
    }

    /**
     * Setter for Storage instance
     */
    public void setStorage(TREngStorage storage) 
    {
        this.m_storage = storage;
    }

    /**
     * Returns the storage instance, creating an empty one if none exists yet
     */
    public TREngStorage getStorage()
    {
        // The storage is created lazily on first access, so a call to getStorage makes hasStorage
        // return true from then on, even if nothing is ever set on it.
        if (m_storage == null)
            m_storage = new TREngStorage();
        return m_storage;
    }
    
    /**
     * Indicates whether this instance has a storage instance
     */
    boolean hasStorage() 
    {
    	// Use this rather than getStorage to test for storage without creating an empty instance.
    	return (m_storage != null);
    }
    
}
