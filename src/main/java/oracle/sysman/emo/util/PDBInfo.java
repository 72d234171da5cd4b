/*
 * Holds one PDB's name, uid, dbid and conId, given at construction. It also holds a target name
 * and type, which stay null until setTargetInfo sets them.
 */
package oracle.sysman.emo.util;

/**
  * Class to store PDB information 
  */
public class PDBInfo
{
	protected String m_name;
	protected long m_uid;
	protected long m_dbid;
	protected long m_conId;
    protected String m_targetName;
    protected String m_targetType;

	public PDBInfo(long uid, long dbid, long conId, String name)
	{
		m_uid = uid;
		m_dbid = dbid;
		m_conId = conId;
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public long getUid()
	{
		return m_uid;
	}

	public long getDbId()
	{
		return m_dbid;
	}

	public long getConId()
	{
		return m_conId;
	}
	
    public String getTargetType()
    {
        return m_targetType;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }
    
    /**
     * Name and type are set together in this one call, since there are no separate setters for
     * them.
     */
    public void setTargetInfo(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }
}
