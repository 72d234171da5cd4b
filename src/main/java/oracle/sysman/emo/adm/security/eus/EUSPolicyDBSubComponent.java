/*
 * Represents one directory entry that ties a name and an OLS profile to a component. The profile,
 * the maximum read and write labels and the privileges come from an index-keyed property map. add
 * and remove call OLSUserManager with the connection's directory context and realm, this entry's
 * name and profile, and the component's name. Both catch every exception, log it and return its
 * text, and they return null on success, so EUSGroupComponentUtility.commit can collect errors
 * without stopping. Equality looks only at keys 0 and 1 of the property maps.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.ols.policy.OLSUserManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSPolicyDBSubComponent extends EUSSubComponent {
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(
    							"eus.EUSPolicyDBSubComponent");
	
	public EUSPolicyDBSubComponent(OIDConnection oidConnection, String sComponentName, 
			                       EUSComponentType componentType, Map sSubComponentProperties,
			                       EUSSubComponentType subCompType, EUSComponent eusComponent){
		super(oidConnection, sComponentName, componentType,
			      sSubComponentProperties, subCompType, eusComponent);
	}
	
	
	/**
	 * Keys 0 to 4 fill, in order, the policy name, the profile, the maximum read label, the
	 * maximum write label and the privileges. An absent key leaves that field null, and a
	 * non-String value throws ClassCastException.
	 */
	public void setProperties(Map sSubComponentProperties){
		_sPolicyName = (String) sSubComponentProperties.get(new Integer(0));
		_sProfileName = (String) sSubComponentProperties.get(new Integer(1));
		_sMaxReadLabel = (String) sSubComponentProperties.get(new Integer(2));
		_sMaxWriteLabel = (String) sSubComponentProperties.get(new Integer(3));
		_sPrivileges = (String) sSubComponentProperties.get(new Integer(4));
	}
	
	public String getProfileName(){
		return _sProfileName;
	}
	
	public String getMaxReadLabel(){
		return _sMaxReadLabel;
	}
	
	public String getMaxWriteLabel(){
		return _sMaxWriteLabel;
	}
	
	public String getPrivileges(){
		return _sPrivileges;
	}
	
	
	public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException{
		return 0;
	}
	
	public EUSSubComponentType[] getDistinctSubComponentTypes(){
		return null;
	}
	
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException{
		String sErrorMessage = null;
		try
		{
		  OIDConnection oidCon = getOIDConnection();
		  String sRealmName = oidCon.getRealm();

          OLSUserManager userManager = new OLSUserManager();
		  // The call uses this object's own name and profile together with the component name
		  // taken from eusComponent.
		  userManager.dropUser(oidCon.getDirContext(),
				               sRealmName,
				               this.getName(),
				               this.getProfileName(),
				               eusComponent.getComponentName());
		}
		catch (Exception e)
		{
		  s_log.error(e);
		  // The exception text becomes the return value instead of being thrown, so the caller
		  // decides how to report it.
		  sErrorMessage = e.toString();
		}
		return sErrorMessage;
	}
	
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException
	{
	  String sErrorMessage = null;
	  try
	  {
	    OIDConnection oidCon = getOIDConnection();
		String sRealmName = oidCon.getRealm();

        OLSUserManager userManager = new OLSUserManager();
        
        // Mirrors remove, with the same arguments passed to addUser.
        userManager.addUser(oidCon.getDirContext(),
	                		sRealmName,
	                		this.getName(),
	                		this.getProfileName(),
	                		eusComponent.getComponentName());
	  }
	  catch (Exception e)
	  {
	    s_log.error(e);
		sErrorMessage = e.toString();
	  }
	  return sErrorMessage;
	}
	
	public String create(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException{
		return null;
	}
	
	public String modify(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException{
		return null;
	}
	
	public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType,
			                                                     Locale locale) throws EntDBSecEUSException{
		return null;
	}
	
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale, Map searchProperties){
		return null;
	}
	
	public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, Map subComponentProperties) throws EntDBSecEUSException{
		return null;
	}
	
	public java.util.Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
	{
	  return null;
	}
	
	/**
	 * Two sub-components are equal when keys 0 and 1 of their property maps match ignoring case,
	 * so {0:"P1",1:"prof"} equals {0:"p1",1:"PROF"} whatever the other keys hold. Objects of any
	 * other type are never equal.
	 */
	public boolean equals(Object obj)
	{
	  boolean isEquals = false;
	  if(obj instanceof EUSSubComponent)
	  {
	    EUSSubComponent subComponent = (EUSSubComponent)obj;
	    Map thisProperties = getProperties();
	    Map passedProperties = subComponent.getProperties();

	    String thisName = (String)thisProperties.get(new Integer(0));
	    String passedName = (String)passedProperties.get(new Integer(0));
	    String thisProfileName = (String)thisProperties.get(new Integer(1));
	    String passedProfileName = (String)passedProperties.get(new Integer(1));
	    
		if (thisName.equalsIgnoreCase(passedName) &&
			thisProfileName.equalsIgnoreCase(passedProfileName)){
		  return true;
		}
	  }
	  return isEquals;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
	  return null;
	}
 
}
