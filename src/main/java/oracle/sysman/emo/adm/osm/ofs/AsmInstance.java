package oracle.sysman.emo.adm.osm.ofs;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class stores the information for an ASM instance
 */
public class AsmInstance
{
    public static String UNINITIALIZED_STRING = null;
    
    private EMConnection m_emInstanceConnection = null;
    private String m_sTargetName                = UNINITIALIZED_STRING;
    private String m_sHostName                  = UNINITIALIZED_STRING;
    private String m_sSID                       = UNINITIALIZED_STRING;
    private String m_sAgentUrl                  = UNINITIALIZED_STRING;
    private String m_sMessage                   = UNINITIALIZED_STRING;
    private int m_iStatus                       = 0;
    
    /**
     * Empty constructor
     */
    public AsmInstance()
    {
        
    }
    
    /**
     * Accessor method
     * @return EMConnection Instance connection for this ASM instance
     */
    public EMConnection getEMConnection()
    {
        return m_emInstanceConnection;
    }

    /**
     * Accessor setter method
     * @param emInstanceConnection Instance connection for this ASM instance
     */
    public void setEMConnection(EMConnection emInstanceConnection)
    {
        m_emInstanceConnection = emInstanceConnection;
    }
        
    /**
     * Accessor method
     * @return String TargetName of this ASM instance
     */
    public String getTargetName()
    {
        return m_sTargetName;
    }

    /**
     * Accessor setter method
     * @param sTargetName TargetName of this ASM instance
     */
    public void setTargetName(String sTargetName)
    {
        m_sTargetName = sTargetName;
    }
  
    /**
     * Convenience method
     * @return boolean If the target name has been initialized now or not 
     */
    public boolean isTargetNameInitialized()
    {
        return (m_sTargetName != UNINITIALIZED_STRING);
    }
    
    /**
     * Accessor method
     * @return String HostName of this ASM instance
     */
    public String getHostName()
    {
        return m_sHostName;
    }

    /**
     * Accessor setter method
     * @param sHostName HostName of this ASM instance
     */
    public void setHostName(String sHostName)
    {
        m_sHostName = sHostName;
    }

    /**
     * Convenience method
     * @return boolean If the host name has been initialized now or not 
     */
    public boolean isHostNameInitialized()
    {
        return (m_sHostName != UNINITIALIZED_STRING);
    }
    
    /**
     * Accessor method
     * @return String SID of this ASM instance
     */
    public String getSID()
    {
        return m_sSID;
    }

    /**
     * Accessor setter method
     * @param sSID SID of this ASM instance
     */
    public void setSID(String sSID)
    {
        m_sSID = sSID;
    }
  
    /**
     * Convenience method
     * @return boolean If the SID has been initialized now or not 
     */
    public boolean isSIDInitialized()
    {
        return (m_sSID != UNINITIALIZED_STRING);
    }

    /**
     * Accessor method
     * @return String AgentUrl for this ASM instance
     */
    public String getAgentUrl()
    {
        return m_sAgentUrl;
    }

    /**
     * Accessor setter method
     * @param sAgentUrl AgentUrl for this ASM instance
     */
    public void setAgentUrl(String sAgentUrl)
    {
        m_sAgentUrl = sAgentUrl;
    }

    /**
     * Convenience method
     * @return boolean If the AgentUrl has been initialized now or not 
     */
    public boolean isAgentUrlInitialized()
    {
        return (m_sAgentUrl != UNINITIALIZED_STRING && util.isValidString(m_sAgentUrl));
    }
    
    public String getMessage()
    {
        return m_sMessage;
    }
    
    public void setMessage(String sMessage)
    {
        m_sMessage=sMessage;
    }
    
    public boolean isMessageInitialized()
    {
        return (m_sMessage != UNINITIALIZED_STRING);
    }

    public int getStatus()
    {
        return m_iStatus;
    }
    
    public void setStatus(int iStatus)
    {
        m_iStatus=iStatus;
    }
}
