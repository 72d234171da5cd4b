/*
 * Management interface for starting, stopping and destroying instances by system ID, listing
 * managed systems and reporting the version; startWLMInstance returns an ObjectName.
 */
package oracle.sysman.wlm.client;

import javax.management.MBeanException;
import javax.management.ObjectName;

public interface WLMFactoryMBean {

	ObjectName startWLMInstance(String systemID)  throws MBeanException;

	void destroyWLMInstance(String systemID)  throws MBeanException;  

	void stopWLMInstance(String systemID)  throws MBeanException; 

	String[] fetchWLMManagedSystems() throws MBeanException; 
	
	String getWLMVersion() throws MBeanException;
	
}
