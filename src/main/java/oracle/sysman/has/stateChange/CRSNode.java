/*
 * Holds one cluster node's host name, clusterware status and its active, configured and new
 * configured roles. It exposes them as table cells by column index, so CRSNodesStringComparator
 * can sort a list of nodes by any displayed column.
 */
package oracle.sysman.has.stateChange;

import oracle.sysman.has.util.HASConstants;

public class CRSNode
{


    private String m_hostName;
    private String m_clusterwareStatus;
    private HASConstants.NodeRole m_activeNodeRole;
    private HASConstants.NodeRole m_configuredNodeRole;
    private HASConstants.NodeRole m_newConfiguredNodeRole;

    public String getHostName()
    {
        return m_hostName;
    }
    public void setHostName(String hostName)
    {
        m_hostName = hostName;
    }

    public String getClusterwareStatus()
    {
        return m_clusterwareStatus;
    }
    public void setClusterwareStatus(String clusterwareStatus)
    {
        m_clusterwareStatus = clusterwareStatus;
    }

    public HASConstants.NodeRole getActiveNodeRole()
    {
        return m_activeNodeRole;
    }
    /**
     * Returns null rather than the text null when no role is set; the other two Str getters do the
     * same.
     */
    public String getActiveNodeRoleStr()
    {
         return (m_activeNodeRole != null)? m_activeNodeRole.toString():null;
    }

    public void setActiveNodeRole(HASConstants.NodeRole restartNodeRole)
    {
        m_activeNodeRole = restartNodeRole;
    }

    public HASConstants.NodeRole getConfiguredNodeRole()
    {
        return m_configuredNodeRole;
    }
    public String getConfiguredNodeRoleStr()
    {
        return (m_configuredNodeRole!= null)?m_configuredNodeRole.toString():null;
    }

    public void setConfiguredNodeRole(HASConstants.NodeRole configuredNodeRole)
    {
        m_configuredNodeRole = configuredNodeRole;
    }
    public HASConstants.NodeRole getNewConfiguredNodeRole()
    {
        return m_newConfiguredNodeRole;
    }
    public String getNewConfiguredNodeRoleStr()
    {
        return (m_newConfiguredNodeRole!=null)? m_newConfiguredNodeRole.toString() :null;
    }
    public void setNewConfiguredNodeRole(HASConstants.NodeRole newConfiguredNodeRole)
    {
        m_newConfiguredNodeRole = newConfiguredNodeRole ;
    }


    /**
     * Column 0 is the host name, 1 the clusterware status, 2 the active role and 3 the new
     * configured role. The configured role has no column, and any other index, such as 4, gives
     * null.
     */
    public String getDataAtColumn( int colIndex )
    {
        
        switch( colIndex )
        {
            case 0:
                return getHostName();
            case 1:
                return getClusterwareStatus();
            case 2:
                return getActiveNodeRoleStr();
            case 3:
                return getNewConfiguredNodeRoleStr();
            default:
                return null;
        }
        
    }
}
