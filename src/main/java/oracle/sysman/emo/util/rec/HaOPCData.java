package oracle.sysman.emo.util.rec;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * POJO class to create the Json object for backupOnPrem REST request
 */

@XmlRootElement(name = "haOPCData")
@XmlType(propOrder = { "username", "password", "serviceName", "identityDomain",
        "location", "backupContainer", "opcHost", "overrideRestEndPoint" })
public class HaOPCData
{

    /**
     * 
     * Username on Oracle Public Cloud Service
     */
    private String m_username;
    
    /**
     * 
     * Password on Oracle Public Cloud Service
     */
    private String m_password;
    
    /**
     * 
     * Service Name
     */
    private String m_serviceName;
    
    /**
     * 
     * Identity Domain 
     */ 
    private String m_identityDomain;
    
    /**
     * 
     * Location like https:<hostname>:<port> to post the REST request on 
     */ 
    private String m_location;
    
    /**
     * 
     * Backup container
     */
    private String m_backupContainer;
    
    /**
     * 
     * OPC host name
     */
    private String m_opcHost;

    /**
     * 
     * ENDPOINT URL
     */
    private String m_overrideRestEndPoint;

    
    /**
     * 
     * set username
     */
    
    public void setUsername(String username) {
        this.m_username = username;
    }

    /**
     * 
     * get username
     */
    
    public String getUsername() {
        return m_username;
    }

    
    
    /**
     * 
     * set password of Oracle public cloud service
     */
    public void setPassword(String password) {
        this.m_password = password;
    }

  

    /**
     * 
     * get password of Oracle public cloud service
     */
    public String getPassword() {
        return m_password;
    }


    
    /**
     * 
     * set service name of Oracle public cloud service
     */
    public void setServiceName(String serviceName) {
        this.m_serviceName = serviceName;
    }

  

    /**
     * 
     * get service name of Oracle public cloud service
     */
    public String getServiceName() {
        return m_serviceName;
    }



    
    /**
     * 
     * set identity domain
     */
    public void setIdentityDomain(String identityDomain) {
        this.m_identityDomain = identityDomain;
    }

  

    /**
     * 
     * get identity domain
     */
    public String getIdentityDomain() {
        return m_identityDomain;
    }



    /**
     * 
     * set location
     */
    public void setLocation(String location) {
        this.m_location = location;
    }

  

    /**
     * 
     * get location
     */
    public String getLocation() {
        return m_location;
    }


    /**
     * 
     * set backup container
     */
    public void setBackupContainer(String backupContainer) {
        this.m_backupContainer = backupContainer;
    }

  

    /**
     * 
     * get backup container
     */
    public String getBackupContainer() {
        return m_backupContainer;
    }

    
    
    /**
     * 
     * set opcHost
     */
    public void setOpcHost(String opcHost) {
        this.m_opcHost = opcHost;
    }

  

    /**
     * 
     * get opcHost
     */
    public String getOpcHost() {
        return m_opcHost;
    }

    
    // Surrounding whitespace is trimmed. A null value is stored as null.
    public void setOverrideRestEndPoint(String overrideRestEndPoint) {
        if (overrideRestEndPoint != null) {
            this.m_overrideRestEndPoint = overrideRestEndPoint.trim();
        } else {
            this.m_overrideRestEndPoint = overrideRestEndPoint;
        }
    }
    
    public String getOverrideRestEndPoint() {
        return m_overrideRestEndPoint;
    }
}
