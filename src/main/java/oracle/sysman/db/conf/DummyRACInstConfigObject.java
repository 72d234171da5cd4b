package oracle.sysman.db.conf;

import java.util.Locale;

import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * RACInstConfigObject built from fixed listener and instance values.
 */
public class DummyRACInstConfigObject extends RACInstConfigObject
{
	
	/**
	 * These values are set in the constructor and returned by the overridden getters in place of
	 * values read from the target.
	 */
	protected String m_listenerHost = null;
	protected String m_port = null;
	protected String m_sid = null;
	protected String m_preferredConnStr = null;
    
    /**
     * Class Constructor for DummyRACInstConfigObject
     * @param listenerHost listener host name
     * @param listenerPort listener port number
     * @param instName instance name
     * @param connString preferred connect string
     * @param url emd url
     */
    public DummyRACInstConfigObject( String listenerHost, String listenerPort, String instName, String connString, String url, TargetInstance targetInstance, Locale clientLocale)
    {
        m_listenerHost = listenerHost;
        m_port = listenerPort;
        m_sid = instName;
        m_preferredConnStr = connString;
        
        // m_current is filled in directly. The target properties list starts empty as
        // GenDataObjectList(false).
        m_current.m_emdURL = url;
        m_current.m_targetInst = targetInstance;
        m_current.m_cPropsList = new GenDataObjectList(false);
        
    	// set up client locale
    	this.setClientLocale(clientLocale);
		
    	// get resource bundle for messages
    	this.dbconfigBundle = this.getBundle(DBConfigMsg.class.getName());
    }
    
	@Override
	public String getHost(){
		return this.m_listenerHost;
	}
	
	@Override
	public String getPort(){
		return m_port;
	}
	
	@Override
	public String getSid(){
		return m_sid;
	}
	
	@Override
	public String getPreferredConnectString(){
		return m_preferredConnStr;
	}
	
	/**
	 * Always reports edit mode for this object.
	 */
	@Override
	public boolean isEdit()
	{
		return( true );
	}
    
    
}
