/*
 * No-op implementation of WLMFactoryMBean: every method does nothing, and each one that returns a
 * value returns null, so callers get null names, system lists and versions.
 */
package oracle.sysman.wlm.client;

import javax.management.MBeanException;
import javax.management.ObjectName;

public class WLMFactoryStubs implements WLMFactoryMBean {
     public ObjectName startWLMInstance(String systemID )  throws MBeanException {return null; }

	public void destroyWLMInstance(String systemID )  throws MBeanException {}  
	
	public void stopWLMInstance(String systemID )  throws MBeanException {} 
	
	public String[] fetchWLMManagedSystems() throws MBeanException {return null;} 
	
	public String getWLMVersion()  throws MBeanException {return null;}

}
