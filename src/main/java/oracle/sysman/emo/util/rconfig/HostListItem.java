/*
 * Holds one cluster host's state as plain fields behind accessors: its name, the instance on it,
 * selection and disabled flags, whether software is installed, and an integer status.
 */
package oracle.sysman.emo.util.rconfig;

public class HostListItem {

    private boolean m_selected;

    private boolean m_disabled;

    private String m_name;
    
    private String m_instanceName;

    private boolean m_isSoftwareInstalled;

    /**
     * Any int is accepted with no range check; like the boolean flags it starts at its default (0
     * or false), and the two strings stay null until their setters run.
     */
    private int m_status;

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setIsSoftwareInstalled(boolean isSoftwareInstalled)
    {
        m_isSoftwareInstalled = isSoftwareInstalled;
    }

    public boolean getIsSoftwareInstalled()
    {
        return m_isSoftwareInstalled;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setSelected(boolean selected)
    {
        m_selected = selected;
    }

    public boolean getSelected()
    {
        return m_selected;
    }

    public void setDisabled(boolean disabled)
    {
        m_disabled = disabled;
    }

    public boolean getDisabled()
    {
        return m_disabled;
    }
    
    /**
     * @return the instanceName
     */
    public String getInstanceName() {
        return m_instanceName;
    }
    
    /**
     * @param instanceName the instance name
     */
    public void setInstanceName(String instanceName) {
        this.m_instanceName = instanceName;
    }    

}
