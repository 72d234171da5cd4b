package oracle.sysman.emo.util.remoteBrowser;

/**
 * A RemoteBrowserItem represents either a file or a directory on a remote host.
 * Each file or directory that is displayed in the details table is stored as an instance of this class.
 */
public class RemoteBrowserItem
{
    private String m_sName = null;
    private String m_sOwner = null;
    private String m_sGroup = null;
    private String m_sModified = null;
    private long m_lSize = 0;
    /**
     * The type defaults to FILE, so an item built with the no-arg constructor counts as a file.
     */
    private int m_iType = RemoteBrowserConst.FILE;

    public RemoteBrowserItem() {
    }

    public RemoteBrowserItem(String name, String owner, String group, String modified, long size, int type)
    {
        setName(name);
        setOwner(owner);
        setGroup(group);
        setLastModified(modified);
        setSize(size);
        setType(type);
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String value)
    {
        m_sName = value;
    }

    public String getOwner()
    {
        return m_sOwner;
    }

    public void setOwner(String value)
    {
        m_sOwner = value;
    }

    public String getGroup()
    {
        return m_sGroup;
    }

    public void setGroup(String value)
    {
        m_sGroup = value;
    }

    public String getLastModified()
    {
        return m_sModified;
    }

    public void setLastModified(String value)
    {
        m_sModified = value;
    }

    public long getSize()
    {
        return m_lSize;
    }

    public void setSize(long value)
    {
        m_lSize = value;
    }

    public int getType()
    {
        return m_iType;
    }

    public void setType(int value)
    {
        m_iType = value;
    }
}
