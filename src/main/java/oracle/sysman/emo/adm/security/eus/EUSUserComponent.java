package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * EUSUserComponent represents a Enterprise User Management User Component.
 * 
 */
public class EUSUserComponent extends EUSComponent
{
  /**
   * The order of this array sets the tab index returned by getSelectedTab and the order in which
   * commit and rollback handle sub-component types.
   */
  EUSSubComponentType[] eusDistinctSubComponents = {EUSConstants.EUS_USER_GENERAL_SUB_COMPONENT_TYPE,
		 										    EUSConstants.EUS_MAPPING_SUB_COMPONENT_TYPE,
		 										    EUSConstants.EUS_ROLE_SUB_COMPONENT_TYPE,
		 										    EUSConstants.EUS_PROXY_SUB_COMPONENT_TYPE,
		 										    EUSConstants.EUS_USER_LABEL_SUB_COMPONENT_TYPE};
  EUSSubComponentsDataSource eusSubCompDS = null;
  /**
   * Log4j Logger Instance
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("eus.EUSUserComponent");
	
  /**
   * EUSUserComponent is constructor for EUSUserComponent which extends EUSComponent.
   * @param componentType- domain component type.
   * 		oidConnection- OIDConnection object.
   * 		sUserName- user name.
   * 
   */
  public EUSUserComponent(EUSComponentType componentType, OIDConnection oidConnection, 
						  String sUserName)
  {
    super(componentType, oidConnection, sUserName); 
    // Passing null takes the branch that reads status and display name from the directory and
    // fills the default properties.
    setProperties(null);
  }
  
  /**
   * getDistinctSubComponentTypes is method to get distinct sub-components of a component.
   * 
   * @return subComponentTypes of -
   * 			   array of EUSSubComponentType.
   */
  public EUSSubComponentType[] getDistinctSubComponentTypes()
  {
    return eusDistinctSubComponents;
  }
  
  /**
   * getSelectedTab is method to get selected tab by the sub-component to be displayed.
   * @return iSelectedTab of -
   * 			   integer type.
   */
  public int getSelectedTab(EUSSubComponentType subComponentType)
  {
    // An unknown sub-component type falls back to the first tab, index 0; if a type appears twice,
    // its last position wins.
    int iSelectedTab = 0;
    
    for (int i=0; i<this.eusDistinctSubComponents.length; i++)
    {
      EUSSubComponentType subCompType = eusDistinctSubComponents[i];
      if (subComponentType.getType() == subCompType.getType())
      	iSelectedTab = i;
    }
    
    return iSelectedTab;
  }
    
  /**
   * getSubComponentsDataSource is method to get EUSSubComponentsDataSource for
   *  sub-components with values.
   * @param subComponentType- domain component type.
   * 		locale- locale.
   * 
   * @return eusSubCompDS of -
   * 			   EUSSubComponentsDataSource
   * 		   
   */ 
  public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType,
        											           Locale locale) 
  throws EntDBSecEUSException
  {
	EUSUserComponentUtility userUtility = 
	  new EUSUserComponentUtility(subComponentType, getOIDConnection(), 
						          _sComponentName, getType(), this);
	List domainsData = new ArrayList();
	// A component with status NEW has nothing stored yet, so only the pending changes below are
	// shown.
	if (!getStatus().equals("NEW"))
	{
	  domainsData = userUtility.getData();
	}
	
    // For the newly added subcomponents, add them to the list of existing
    // subcomponents.
    List newlyAddedData = getAddedSubComponents(subComponentType);
    List newlyCreatedData = getCreatedSubComponents(subComponentType);
    // Remove the newly removed subcomponents from the list of existing
    // subcomponents if they exist there.
    List newlyRemovedData = getRemovedSubComponents(subComponentType);
    // Check if newly modified list of subcomponents has something which exists
    // in old list of subcomponents, replace corresponding entry in old list
    // of subcomponents with the one in newly modified subcomponents.
    List newlyModifiedData = getModifiedSubComponents(subComponentType); 
    // Pending added, created, removed and modified entries are applied to domainsData in place,
    // and the data source is then built from that merged list.
    userUtility.updateCachedDataToDataSource(domainsData, newlyAddedData, newlyCreatedData,
    	  						             newlyRemovedData, newlyModifiedData);
	eusSubCompDS =
      new EUSSubComponentsDataSource(_componentType, subComponentType, domainsData, locale); 
	// Stores the data source just built as the current one for this component.
	setCurrentSumbCompsDS(eusSubCompDS);
    return eusSubCompDS; 
  }
  
  /**
   * getAdditionalSubComponentsSearchProperties is method to get additional data fields
   *  for search in an add sub-component flow.
   * @param eusSubCompType- sub-component type.
   * 
   * @return null; users have no additional search properties.
   * 		   
   */
  public Map getAdditionalSubComponentsSearchProperties(EUSSubComponentType eusSubCompType)
  throws EntDBSecEUSException
  {
	// Returns null rather than an empty map, so callers have to check for null.
	return null;  
  }
  
  /**
   * getAdditionalSubComponentsDataSource is method to get EUSSubComponentsDataSource for
   *  additional sub-components with values.
   * @param subComponentType- domain component type.
   * 		searchProperties- properties used to search.
   * 		locale- locale.
   * 
   * @return eusSubCompDS of -
   * 			   EUSSubComponentsDataSource.
   * 		   
   */ 
  public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
		  							 EUSSubComponentType subComponentType, Map searchProperties, 
		  							 Locale locale) 
  throws EntDBSecEUSException
  {
	EUSUserComponentUtility userUtility = 
      new EUSUserComponentUtility(subComponentType, getOIDConnection(), 
	    _sComponentName, getType(), this);
	List userData = 
      userUtility.getAdditionalSubComponentsData(searchProperties);
	return new EUSSubComponentsDataSource(_componentType, subComponentType, userData, locale);
  }
  
  /**
   * getSubComponentObject is method to get sub-component object that corresponds to 
   *  the input pk of sub-component that has been selected.
   * @param eusSubCompType- sub-component type.
   * 		subComponentProperties- pk of the sub-component.
   * 
   * @return EUSSubComponent of -
   * 			   EUSSubComponent type.
   * 		   
   */
  public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, 
		  									   Map subComponentProperties)
  throws EntDBSecEUSException
  {
    EUSUserComponentUtility userUtility = 
      new EUSUserComponentUtility(eusSubCompType, getOIDConnection(), 
	    _sComponentName, getType(), this);
    
    return userUtility.getSubComponentObject(subComponentProperties);
  }
  
  /**
   * commit is method to commit the sub-component changes of the component;
   *  rolls back if any errors occur.
   * @return -
   * 		   hashtable of error.
   */
  public Hashtable commit() 
  throws EntDBSecEUSException
  {
    // Every sub-component type writes into this one table, so an error in any type rolls back all
    // of them.
    Hashtable errorsWhileConfiguring = new Hashtable();
    
    for (int i=0; i<this.eusDistinctSubComponents.length; i++)
    {
      EUSSubComponentType subComponentType = eusDistinctSubComponents[i];
      
      List removedSubcomponents = getRemovedSubComponents(subComponentType);
      List addedSubComponents = getAddedSubComponents(subComponentType);
      List createdSubComponents = getCreatedSubComponents(subComponentType);
      List modifiedSubComponents = 
    	getModifiedSubComponents(subComponentType);
      
      EUSUserComponentUtility userUtility = 
    	new EUSUserComponentUtility(subComponentType, getOIDConnection(), _sComponentName, getType(), 
    			                    this);
      // Each type is committed with a fresh utility bound to that type, in array order.
      userUtility.commit(removedSubcomponents, addedSubComponents, createdSubComponents, 
    		  				 modifiedSubComponents, errorsWhileConfiguring);
    }
    
    // Rollback runs only when at least one error was recorded; the errors are still returned to
    // the caller, with the rollback errors of names that have no commit error.
    if (errorsWhileConfiguring != null &&
    	errorsWhileConfiguring.size() > 0)
    {
      Hashtable errorsWhileRollingback = new Hashtable();
      rollback(errorsWhileRollingback);
      errorsWhileRollingback.putAll(errorsWhileConfiguring);
      errorsWhileConfiguring = errorsWhileRollingback;
    }
    
    return errorsWhileConfiguring;
  }
  
  /**
   * rollback is method to rollback previous commit attempts. 
   */
  public void rollback()
  throws EntDBSecEUSException
  {
    rollback(new Hashtable());
  }

  /**
   * Rolls back pending changes, recording rollback errors in the given table.
   */
  private void rollback(Hashtable errorsWhileRollingback)
  throws EntDBSecEUSException
  {
  
    for (int i=0; i<this.eusDistinctSubComponents.length; i++)
    {
      EUSSubComponentType subComponentType = eusDistinctSubComponents[i];
    
      List removedSubcomponents = getRemovedSubComponents(subComponentType);
      List addedSubComponents = getAddedSubComponents(subComponentType);
      List createdSubComponents = getCreatedSubComponents(subComponentType);
      List modifiedSubComponents = 
    	getModifiedSubComponents(subComponentType);
    
      EUSUserComponentUtility userUtility = 
    	new EUSUserComponentUtility(subComponentType, getOIDConnection(), _sComponentName, 
    			                    getType(), this);
      userUtility.rollback(removedSubcomponents, addedSubComponents, createdSubComponents, 
    		  					 modifiedSubComponents, errorsWhileRollingback);    
    }
  }
  
  /**
   * getSubComponentsPKProperties is method to get pk values of the sub-components
   *  for a sub-component type.
   * @param eusSubCompType- sub-component type.
   * @return subCompsPKProperties of -
   * 				      Map.
   * 		   
   */
  public Map getSubComponentsPKProperties(EUSSubComponentType eusSubCompType)
  {
	EUSUserComponentUtility userUtility = 
	      new EUSUserComponentUtility(eusSubCompType, getOIDConnection(), _sComponentName, getType(), 
	    			                    this);
	return userUtility.getSubComponentsPKProperties();
  }
  
  /**
   * setProperties is method to set component properties.
   * @param componentProperties- component properties.
   */
  public void setProperties(Map componentProperties)
  {
	if (componentProperties != null &&
		componentProperties.size() > 0)
	{
	  // Supplied properties are keyed by Integer: 0 holds the name, 1 the status, 2 the display
	  // name.
	  _sUserStatus = (String)componentProperties.get(new Integer(1));
	  _sUserDisplayName = (String)componentProperties.get(new Integer(2));
	  _componentProperties = componentProperties;
	}
	else
	{
		_sUserStatus = getUserStatus();
		_sUserDisplayName = getUserDisplayName();
	  // This writes into the inherited map, so that map has to exist already, since this runs from
	  // the constructor.
	  _componentProperties.put(new Integer(0), _sComponentName);
	  _componentProperties.put(new Integer(1), _sUserStatus);
	  // Uses the component name as the display name when the uid is empty, for example when the
	  // directory lookup failed.
	  _componentProperties.put(new Integer(2), 
			                   _sUserDisplayName.equals("")?_sComponentName:_sUserDisplayName);
	}
  }
  
  /**
	 * getUserStatus is method to get user status from OID.
	 */
	public String getUserStatus()
	{
		String sUserStatus = "";
	    try 
	    {  
	       // Only the orclisenabled attribute is requested; the method returns its first value, or
	       // "" when it is absent.
	       String[] requiredAttributeList = new String[] {"orclisenabled"};
	       OIDConnection oidConnection = getOIDConnection();
	       Subscriber subscriber = 
	    	   new Subscriber(oidConnection.getDirContext(), Util.IDTYPE_DN, oidConnection.getRealm(), false);
	       User ldapUser =
	    	   subscriber.getUser(oidConnection.getDirContext(), Util.IDTYPE_DN, getComponentName(),
	    			   			  oidConnection.getRealm(), requiredAttributeList);
	       // A user whose DN cannot be resolved is treated as not found, and the status stays "".
	       if (ldapUser != null &&
	           ldapUser.getDN(oidConnection.getDirContext()) != null)
	       {
	     	PropertySetCollection propSetCollection = 
	           ldapUser.getProperties(oidConnection.getDirContext(), requiredAttributeList, true);   
              if (propSetCollection != null &&
                  propSetCollection.size() > 0)
              {
            	for (int i=0; i<propSetCollection.size(); i++)
            	{
            	  PropertySet propSet = propSetCollection.getPropertySet(i);
            	  String[] attributeNames =  propSet.getAttributeNames();
            	  if (attributeNames != null &&
            		  attributeNames.length > 0)
            	  {
            		for (int j=0; j<attributeNames.length; j++)
            		{
            		  Property prop = propSet.getProperty(attributeNames[j]);
            		  if (attributeNames[j].equals("orclisenabled"))
            		  {
            			sUserStatus = String.valueOf(prop.getValue(0));
            		  }
            		}
            	  }
            	}
              }
           } 
	    } catch (Exception e) {
		    s_log.error(e);
		    e.printStackTrace();
	    } 
	    return sUserStatus;
	} 
	
	/**
	 * getUserDisplayName is method to get user display name from OID.
	 */
	public String getUserDisplayName()
	{
		// Holds the uid value in spite of its name; the method returns "" when no uid is found.
		String sUserStatus = "";
	    try 
	    {  
	       String[] requiredAttributeList = new String[] {"uid"};
	       OIDConnection oidConnection = getOIDConnection();
	       Subscriber subscriber = 
	    	   new Subscriber(oidConnection.getDirContext(), Util.IDTYPE_DN, oidConnection.getRealm(), false);
	       User ldapUser =
	    	   subscriber.getUser(oidConnection.getDirContext(), Util.IDTYPE_DN, getComponentName(),
	    			   			  oidConnection.getRealm(), requiredAttributeList);
	       if (ldapUser != null &&
	           ldapUser.getDN(oidConnection.getDirContext()) != null)
	       {
	    	PropertySetCollection propSetCollection = 
	           ldapUser.getProperties(oidConnection.getDirContext(), requiredAttributeList, true);  
           if (propSetCollection != null &&
               propSetCollection.size() > 0)
           {
        	 for (int i=0; i<propSetCollection.size(); i++)
        	 {
        	   PropertySet propSet = propSetCollection.getPropertySet(i);
        	   String[] attributeNames =  propSet.getAttributeNames();
          	   if (attributeNames != null &&
          		   attributeNames.length > 0)
          	   {
          		 for (int j=0; j<attributeNames.length; j++)
          		 {
          		   Property prop = propSet.getProperty(attributeNames[j]);
          		   if (attributeNames[j].equals("uid"))
          		   {
          			sUserStatus = String.valueOf(prop.getValue(0));
          		   }
          		 }
          	   }
        	 }
           }
	       }
	    } catch (Exception e) {
		    // Errors are logged and swallowed, returning "" so that setProperties falls back to
		    // the component name.
		    s_log.error(e);
		    e.printStackTrace();
	    } 
	    return sUserStatus;
	} 
	
	/**
	 * getMiscDisplayAttributes is method to get misc display values to the
	 * table being displaid.
	 * @param eusSubCompType- sub-component type.
	 */
	public Map getMiscDisplayAttributes(EUSSubComponentType eusSubCompType) 
	throws EntDBSecEUSException
	{
		return null;
	}
	
	/**
	 * getComponentDisplayName returns the displayname of the component.
	 * @return String value
	*/
	public String getComponentDisplayName() {
	  return _sUserDisplayName;
	}
}
