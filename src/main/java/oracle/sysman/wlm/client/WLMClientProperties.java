/*
 * Reads workload management client settings from a ConfigManager, obtained from a page's servlet
 * context, a given servlet context or the default instance depending on the constructor used. Each
 * getter reads its property on every call with no caching. The factory MBean name falls back to a
 * default pattern when unset or empty, and the JMX DB port falls back to 0 when missing or not an
 * integer. The certificate file comes from the ConfigManager's CA certificate location rather than
 * a named property, and the other getters return the stored value as is.
 */
package oracle.sysman.wlm.client;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * class that provides property values for WLMClient 
 *
 */
public class WLMClientProperties 
{

    public WLMClientProperties(PageInfo pageInfo) 
    {
        // A null pageInfo throws NullPointerException here.
        m_cfgmgr = ConfigManager.getInstance(pageInfo.getServletContext());
    }
    
    
    public WLMClientProperties() 
    {
    	m_cfgmgr = ConfigManager.getInstance();
    }
    
    public WLMClientProperties(ServletContext context) 
    {
        m_cfgmgr = ConfigManager.getInstance(context);
    }
    
    public String getFactoryMBeanName()
    {
        String factMBean = m_cfgmgr.getProperty("oracle.sysman.appqos.client.FactoryMBeanName");
        if((factMBean == null) || (factMBean.length() == 0))
        {
            // The trailing "*" makes this an ObjectName pattern that matches any MBean in the
            // dbwlm domain with type=factory, whatever its other key properties.
            factMBean = "dbwlm:type=factory,*";  //default;
        }
        return factMBean;
    }
    
    public String getServerName()
    {
        return m_cfgmgr.getProperty("oracle.sysman.appqos.client.serverName");
    }
    
    public int getJMXDBPort()
    {
        String jmxDBPort = m_cfgmgr.getProperty("oracle.sysman.appqos.client.jmxDBPort");
        try
        {
            // Example: "7001" gives 7001, while a missing value or "abc" makes parseInt throw
            // NumberFormatException and the method return 0.
            return Integer.parseInt(jmxDBPort);
        }
        catch (Exception e)
        {
            return 0;
        }
    }
    
    public String getTlsSecProp()
    {
    	return m_cfgmgr.getProperty("oracle.sysman.appqos.client.tlsSecProp");
    }
    
    public String getSystemID()
    {
        return m_cfgmgr.getProperty("oracle.sysman.appqos.client.systemID");
    }
    
    public String getCertificateFile()
    {
    	return m_cfgmgr.getCACertFileLoc();
    	       
    }
    
    public String getStubMode()
    {
    	return m_cfgmgr.getProperty("oracle.sysman.appqos.client.stubMode");
    }
    
    
    private ConfigManager m_cfgmgr=null;
    private String m_clusterName=null;
    static WLMClientProperties currObj=null;
}
