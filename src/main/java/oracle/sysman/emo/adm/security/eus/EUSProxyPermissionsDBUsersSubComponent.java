/*
 * Represents a proxy permission that pairs a database user name, at property key 0, with a
 * database name, at key 1. add and remove put the database name and this object's name into
 * one-element arrays. They pass these to EUSProxyManager along with the target named by the passed
 * sub-component, the component name and the realm. Failures are logged and returned as a message
 * prefixed with this object's name, and null means success. Equality and toString both derive from
 * the same two property keys.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSProxyManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSProxyPermissionsDBUsersSubComponent extends EUSSubComponent {
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSProxyPermissionsDBUsersSubComponent");
	
	public EUSProxyPermissionsDBUsersSubComponent(OIDConnection oidConnection,
			                                      String sComponentName, 
			                                      EUSComponentType componentType,
			                                      Map sSubComponentProperties,
			                                      EUSSubComponentType subCompType, 
			                                      EUSComponent eusComponent)
	{
		super(oidConnection, 
			  sComponentName, 
			  componentType, 
			  sSubComponentProperties, 
			  subCompType, 
			  eusComponent);
	}
	
	
	/**
	 * Only keys 0 and 1 are read. A missing key leaves its field null, and a non-String value
	 * throws ClassCastException.
	 */
	public void setProperties(Map sSubComponentProperties) {
		_sProxyDBUserName = (String) sSubComponentProperties.get(new Integer(0));
		_sProxyDBName = (String) sSubComponentProperties.get(new Integer(1));
	}
	
	
	public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException{
		return 0;
	}
	
	/**
	 * Returns the database name from key 1, which becomes the single entry of the database array
	 * in add and remove.
	 */
	public String getDBName(){
		return _sProxyDBName;
	}
	
	public EUSSubComponentType[] getDistinctSubComponentTypes(){
		return null;
	}
	
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException
	{
		String sErrorMessage = null; 
		try
		{
		  OIDConnection oidCon = getOIDConnection();
          oidCon.getRealm();
	   
          EUSProxyManager proxyManager = new EUSProxyManager();
          // The two arrays are index-aligned: the database in slot 0 pairs with this object's name
          // in slot 0.
          String[] dbsToBeRemoved = new String[1];
          dbsToBeRemoved[0] = getDBName();
          String[] dbsRolesToBeRemoved = new String[1];
          dbsRolesToBeRemoved[0] = getName();
          // The target user is the name of the subComponent argument, while the paired entry is
          // this object's own name; commit passes the same object for both.
          proxyManager.removeTargetUser(oidCon.getDirContext(),
		                                subComponent.getName(),
		                                dbsToBeRemoved,
		                                dbsRolesToBeRemoved,
		                                eusComponent.getComponentName(),
		                                oidCon.getRealm());
		}
		catch (Exception e)
		{
		  s_log.error(e);
		  // For example, a name "scott" that fails with exception text X yields "scott : X  ",
		  // ending in two spaces.
		  sErrorMessage = getName() + " : " + e.toString() + "  ";
		}
		
		return sErrorMessage;
	}
	
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException
	{
	  String sErrorMessage = null;
	  
	  try
	  {
	    OIDConnection oidCon = getOIDConnection();
	    oidCon.getRealm();
        
	    EUSProxyManager proxyManager = new EUSProxyManager();
		
	    String[] dbsToBeAdded = new String[1];
	    dbsToBeAdded[0] = getDBName();

	    String[] dbsRolesToBeAdded = new String[1];
	    dbsRolesToBeAdded[0] = getName();
		
	   // Mirrors remove with the same one-element arrays, passing them to addTargetUser instead.
	   proxyManager.addTargetUser(oidCon.getDirContext(),
		               subComponent.getName(),
		               dbsToBeAdded,
		               dbsRolesToBeAdded,
		               eusComponent.getComponentName(),
		               oidCon.getRealm());
	  }
	  catch (Exception e)
	  {
		s_log.error(e);
	    sErrorMessage = getName() + " : " + e.toString() + "  ";
	  }
	  
	  return sErrorMessage;
	}
	
	public String create(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException
	{
	  return null;
	}
	
	public String modify(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException
	{
	  return null;
	}
	
	public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException
	{
	  return null;
	}
	
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale, Map searchProperties)
	{
	  return null;
	}
	
	public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, Map subComponentProperties) throws EntDBSecEUSException
	{
	  return null;
	}
	
	public java.util.Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
	{
	  return null;
	}
	
	public boolean equals(Object obj)
	{
	  boolean isEquals = false;
	  
	  if(obj instanceof EUSSubComponent)
	  {
	    EUSSubComponent subComponent = (EUSSubComponent)obj;
	    Map thisProperties = getProperties();
	    Map passedProperties = subComponent.getProperties();

	    String thisDBUserName = (String)thisProperties.get(new Integer(0));
	    String thisDBName = (String)thisProperties.get(new Integer(1));
	    
	    // Joins the two keys with "-" and compares the results ignoring case, so ("scott","orcl")
	    // equals ("SCOTT","ORCL"). Objects of any other type are never equal.
	    String thisString = thisDBUserName + "-" + thisDBName;
	    
	    String passedDBUserName = (String)passedProperties.get(new Integer(0));
	    String passedDBName = (String)passedProperties.get(new Integer(1));
	    
	    String passedString = passedDBUserName + "-" + passedDBName;

	    return thisString.equalsIgnoreCase(passedString);
	  }

      return isEquals;
	}
	
	/**
	 * Formats the entry as "user - database", for example "scott - orcl"; a missing key appears as
	 * "null".
	 */
	public String toString(){
	  StringBuffer sbuf = new StringBuffer();
	  Map thisProperties = getProperties();
	  String thisDBRoleName = (String)thisProperties.get(new Integer(0));
	  String thisDBName = (String)thisProperties.get(new Integer(1));
	  
	  sbuf.append(thisDBRoleName);
	  sbuf.append(" - ");
	  sbuf.append(thisDBName);
	  return sbuf.toString();
	}
	
	public Object clone() throws CloneNotSupportedException
	{
	  return null;
	}
}
