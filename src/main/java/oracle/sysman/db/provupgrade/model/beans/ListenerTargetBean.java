/*
 * Adds listener-specific fields to a base target bean: name, port, scan name, linked database
 * target, and flags for GI, dependent, and new. The copy constructor accepts only
 * "oracle_listener" targets and reads DB_TARGET_NAME, LSNR_NAME, and LSNR_PORT from the additional
 * properties. equals and hashCode identify a listener by host, listener name, port, and home. The
 * target name is not part of that identity. So beans with different target names but matching
 * values are equal and fall into the same hash bucket.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.Map;

public class ListenerTargetBean extends BaseTargetBean
{
    private String m_listenerName = null;

    private String m_port = null;

    private String m_scanName = null;

    /**
     * False until setGIListener is called.
     */
    private boolean m_giListener = false;

    private String m_dbTargetName;
    
    /*
     * Categorizes the listener as a dependent node or just metadata
     * to be displayed as details in target pages.
     */
    private boolean m_dependentTarget = true;

    /**
     * True until setNewListener changes it.
     */
    private boolean m_newListener = true;

    public ListenerTargetBean(String targetName, String targetType, String hostName)
    {
        super(targetName, targetType, hostName);
    }

    /**
     * Rejects any type other than "oracle_listener", ignoring case. When the properties are null,
     * the database target name, listener name, and port stay null.
     */
    public ListenerTargetBean(BaseTargetBean targetBean)
    {
        super(targetBean);
        if("oracle_listener".equalsIgnoreCase(getTargetType()))
        {
            final Map<String, String> props = getAdditionalProperties();
            if(props!=null)
            {
                m_dbTargetName = props.get("DB_TARGET_NAME");
                m_listenerName = props.get("LSNR_NAME");
                m_port = props.get("LSNR_PORT");
            }
        }
        else
        {
            throw new IllegalArgumentException("Target type:"+getTargetType()+" is not an acceptable database listener target type.");
        }
    }

    public String getPort()
    {
        return m_port;
    }

    public void setPort(String port)
    {
        this.m_port = port;
    }

    public String getScanName()
    {
        return m_scanName;
    }

    public void setScanName(String scanName)
    {
        this.m_scanName = scanName;
    }

    public boolean isGIListener()
    {
        return m_giListener;
    }

    public void setGIListener(boolean giListener)
    {
        this.m_giListener = giListener;
    }

    public void setListenerName(String listernerName)
    {
        m_listenerName = listernerName;
    }

    public String getListenerName()
    {
        return m_listenerName;
    }

    public void setDbTargetName(String dbTargetName)
    {
        m_dbTargetName = dbTargetName;
    }

    public String getDbTargetName()
    {
        return m_dbTargetName;
    }
    
    @Override
    public boolean isDependentTarget()
    {
        return m_dependentTarget;
    }
 
    public void setDependentTarget(boolean dependentTarget)
    {
        this.m_dependentTarget = dependentTarget;
    }

    public boolean isNewListener()
    {
        return m_newListener;
    }

    public void setNewListener(boolean newListener)
    {
        this.m_newListener = newListener;
    }

    /**
     * Host and listener name are lowercased so that beans that equalsIgnoreCase treats as equal
     * get the same hash. Port and home are hashed with case intact because equals compares them
     * exactly. A null field contributes 0.
     */
    @Override
    public int hashCode()
    {
        final int prime  = 31;
        int result = 1;
        result = prime * result + ((getHostName() == null) ? 0 : getHostName().toLowerCase().hashCode());
        result = prime * result + ((m_listenerName == null) ? 0 : m_listenerName.toLowerCase().hashCode());
        result = prime * result + ((m_port == null) ? 0 : m_port.hashCode());
        result = prime * result + ((getOracleHome() == null) ? 0 : getOracleHome().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        
        if(obj == null)
        {
            return false;
        }
        
        // Exact class comparison, so an instance of a subclass never equals a plain
        // ListenerTargetBean.
        if(getClass()!=obj.getClass())
        {
            return false;
        }

        final ListenerTargetBean other = (ListenerTargetBean)obj;
        // Each field below is compared null-safely: two nulls match, and a null never matches a
        // non-null value.
        if(getHostName() == null)
        {
            if(other.getHostName()!=null)
            {
                return false;
            }
        }
        else if(!getHostName().equalsIgnoreCase(other.getHostName()))
        {
            return false;
        }
        
        if(m_listenerName == null)
        {
            if(other.m_listenerName!=null)
            {
                return false;
            }
        }
        else if(!m_listenerName.equalsIgnoreCase(other.m_listenerName))
        {
            return false;
        }
        
        // Port is compared exactly, so "1521" and " 1521" differ.
        if(m_port == null)
        {
            if(other.m_port!=null)
            {
                return false;
            }
        }
        else if(!m_port.equals(other.m_port))
        {
            return false;
        }
        
        // Home is case-sensitive, unlike host and listener name.
        if(getOracleHome()==null)
        {
            if(other.getOracleHome()!=null)
            {
                return false;
            }
        }
        else if(!getOracleHome().equals(other.getOracleHome()))
        {
            return false;
        }

        return true;
    }
}
