/*
 * Models one proxy permission as seen from the enterprise user or enterprise domain that owns it,
 * and keeps pending edits to two child tables: target database users and grantees. setProperties
 * fills the proxy name plus either the domain, database names and grant mechanism (user owner) or
 * three counts (domain owner) from an Integer-keyed map. The lookup methods read the saved
 * permission through EUSProxyManager and turn it into rows, then merge in the cached added and
 * removed children before building a data source. create makes an empty permission and then calls
 * modify, which calls add on each pending added child and remove on each pending removed child,
 * collecting error strings instead of throwing.
 */
package oracle.sysman.emo.adm.security.eus;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ldap.util.Group;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSLogin;
import oracle.security.eus.esm.EUSProxyManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Fields with a leading underscore are inherited from EUSSubComponent, and several methods here
 * use the inherited pending added and removed lists, which are keyed by sub-component type.
 */
public class EUSProxyPermissionsSubComponent  extends EUSSubComponent
{
	/**
	 * Every catch block in this class logs at debug level before it either rethrows the exception
	 * wrapped in EntDBSecEUSException or turns it into a returned message.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSProxyPermissionsSubComponent");
	
	  /**
	   * The array position of each type is the tab index that getSelectedTab returns. modify and
	   * clone also walk the types in this order: database users first, then grantees.
	   */
	  EUSSubComponentType[] eusDistinctSubComponents
	  = new EUSSubComponentType[] { EUSConstants.EUS_PROXY_DB_USERS_SUB_COMPONENT_TYPE, EUSConstants.EUS_PROXY_GRANTEES_SUB_COMPONENT_TYPE };

	  /**
	   * Holds the last data source built by getSubComponentsDataSource. The same object is also
	   * registered through setCurrentSumbCompsDS.
	   */
	  EUSSubComponentsDataSource eusSubCompDS = null;
	  
	 /**
	   * @param oidConnection
	   * @param sComponentName
	   * @param componentType
	   * @param sSubComponentProperties
	   */
	public EUSProxyPermissionsSubComponent(OIDConnection oidConnection, String sComponentName, EUSComponentType componentType, 
			Map sSubComponentProperties, EUSSubComponentType subCompType, EUSComponent euscomponent) 
	{
		// All arguments go unchanged to the superclass. The properties map is not read in this
		// constructor.
		super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType, euscomponent);
	}
	
	/**
	 * The result is the stored user count plus the pending changes among type 1004 children. Only
	 * children whose grantee type is USER count. Example: stored 5, two USER and one GROUP added,
	 * one USER removed gives 5 + 2 - 1 = 6. Each pending child is cast to
	 * EUSProxyPermissionsGranteesSubComponent, so any other class in those lists raises
	 * ClassCastException.
	 */
	public int getProxyUsersCount()
	{
		List addedSubcomponents = (List)getAddedSubComponents(new EUSSubComponentType(1004));
		List removedSubComponents = (List)getRemovedSubComponents(new EUSSubComponentType(1004));
		int iAddedSubComponents = 0;
		int iRemovedSubComponents = 0;
		EUSProxyPermissionsGranteesSubComponent subComponent = null;
		 // A null or empty pending list adds nothing, so with no edits the stored count is
		 // returned unchanged.
		 if (addedSubcomponents != null && addedSubcomponents.size() > 0) 
		 {
			for(int i = 0; i < addedSubcomponents.size(); i++) 
			{
				subComponent = (EUSProxyPermissionsGranteesSubComponent)addedSubcomponents.get(i);
				// The match ignores case, so "user" and "User" are counted too.
				if(subComponent.getGranteesType().equalsIgnoreCase("USER")) 
				{
					iAddedSubComponents++;
				}
			}
		 }
		 if (removedSubComponents != null && removedSubComponents.size() > 0) 
		 {
			for(int i = 0; i < removedSubComponents.size(); i++) 
			{
				subComponent = (EUSProxyPermissionsGranteesSubComponent)removedSubComponents.get(i);
				if(subComponent.getGranteesType().equalsIgnoreCase("USER")) 
				{
					iRemovedSubComponents++;
				}
			}
		 }
		// The sum can be negative when more USER removals than additions are pending. The returned
		// total then drops below the stored count.
		int iCachedUsersCount = iAddedSubComponents - iRemovedSubComponents;  // this is to maintain the current state 
		                                                                      //(i.e., + is not yet committed to server and - is already committed to server)
		return (_iCountOfProxyUsers + iCachedUsersCount); 
	}

	/**
	 * Sets only the base value. getProxyUsersCount still adds the pending changes on top, so the
	 * value passed here should not already include them.
	 */
	public void setProxyUsersCount(int iProxyUserCount)
	{
		_iCountOfProxyUsers = iProxyUserCount;
	}

	/**
	 * Same scheme as getProxyUsersCount but counting GROUP grantees. Example: stored 3, one GROUP
	 * added and two GROUP removed gives 3 + 1 - 2 = 2.
	 */
	public int getProxyGroupsCount()
	{
		List addedSubcomponents = (List)getAddedSubComponents(new EUSSubComponentType(1004));
		List removedSubComponents = (List)getRemovedSubComponents(new EUSSubComponentType(1004));
		int iAddedSubComponents = 0;
		int iRemovedSubComponents = 0;
		EUSProxyPermissionsGranteesSubComponent subComponent = null;
		if (addedSubcomponents != null && addedSubcomponents.size() > 0) 
		{
			for(int i = 0; i < addedSubcomponents.size(); i++) 
			{
				subComponent = (EUSProxyPermissionsGranteesSubComponent)addedSubcomponents.get(i);
				if(subComponent.getGranteesType().equalsIgnoreCase("GROUP")) 
				{
					iAddedSubComponents++;
				}
			}
		}
		if (removedSubComponents != null && removedSubComponents.size() > 0) 
		{
			for(int i = 0; i < removedSubComponents.size(); i++) 
			{
				subComponent = (EUSProxyPermissionsGranteesSubComponent)removedSubComponents.get(i);
				if(subComponent.getGranteesType().equalsIgnoreCase("GROUP")) 
				{
					iRemovedSubComponents++;
				}
			}
		}
		int iCachedGroupsCount = iAddedSubComponents - iRemovedSubComponents;   // this is to maintain the current state 
                                                                                //(i.e., + is not yet committed to server and - is already committed to server)
		return (_iCountOfProxyGroups + iCachedGroupsCount);
	}

	public void setProxyGroupsCount(int iProxyGroupsCount)
	{
		_iCountOfProxyGroups = iProxyGroupsCount;
	}

	/**
	 * The pending adjustment for database users comes from getBuildingBlocksCount on type 1003
	 * rather than from counting the added and removed lists here.
	 */
	public int getProxyDBUsersCount() 
	{
		 int iCachedProxyDBUsersCount = getBuildingBlocksCount(new EUSSubComponentType(1003));
		 return (_iCountOfProxyDBUsers + iCachedProxyDBUsersCount);
	}

	/**
	 * @param iProxyDBUsersCount The iProxyDBUsersCount to set.
	 */
	public void setProxyDBUsersCount(int iProxyDBUsersCount)
	{
		// Base value only; getProxyDBUsersCount adds the cached adjustment when read.
		_iCountOfProxyDBUsers = iProxyDBUsersCount;
	}
	
	public String getEnterpriseDomainName()
	{
		// The value is whatever setEnterpriseDomainName or setPropertiesWithRespectToUser stored
		// last, so it can be null or empty before either has run.
		return _sDomainNameForProxy;
	}
	
	public String getGrantMechanism() throws EntDBSecEUSException
	{
		// Lazy load: a null or empty cached value triggers a directory lookup, and the result is
		// stored for later calls. An empty lookup result is not kept as a hit, so it is fetched
		// again on every call.
		if(_sGrantMechanismForProxy != null && !_sGrantMechanismForProxy.equals(""))
			return _sGrantMechanismForProxy;

		_sGrantMechanismForProxy = getProxyGrantMechanism();

		return _sGrantMechanismForProxy;
	}
	
	public String getDatabaseNames() throws EntDBSecEUSException
	{
		// Same lazy caching as getGrantMechanism: an empty result leads to another directory read
		// on the next call.
		if(_sDatabaseNamesForProxy != null && !_sDatabaseNamesForProxy.equals(""))
			return _sDatabaseNamesForProxy;

		_sDatabaseNamesForProxy = getProxyDatabases();

		return _sDatabaseNamesForProxy;
	}

	/**
	 * Builds a comma-separated list from the first column of each TARGETUSERS row. Example: rows
	 * {db1,u1}, {db2,u2}, {db1,u3} give "db1, db2, db1"; a database is listed once per target-user
	 * row, so repeats are kept. Returns "" when the permission or its target users are not found.
	 */
	protected String getProxyDatabases() throws EntDBSecEUSException
	{
		String sDBNames = "";

		try
		{
			EUSProxyManager proxyManager = new EUSProxyManager();

			// The permission is looked up by this object's name, its enterprise domain and the
			// connection's realm.
			Hashtable proxyInfo = proxyManager.getProxyPermissionInfo(_oidConnection.getDirContext(), 
					this.getName(), this.getEnterpriseDomainName(), _oidConnection.getRealm());		

		    if( proxyInfo!=null && proxyInfo.size()>0 )
		    {		
		        String[][] targetUsers = (String[][])proxyInfo.get("TARGETUSERS");

		        if(targetUsers != null && targetUsers.length > 0)
		        	for (int j=0; j<targetUsers.length; j++)
		        	{
		                String sDBName = targetUsers[j][0];
		                // The first name goes in without a separator; each later one is preceded
		                // by ", ".
		                if(j==0)
		                	sDBNames = sDBName;
		                else
		                	sDBNames += ", " + sDBName;
		        	}
		    }

			return sDBNames;
		}
		catch(Exception e)
		{
			s_log.debug(e);
			// Any failure is wrapped, including a ClassCastException if TARGETUSERS is not a
			// two-dimensional String array.
			throw new EntDBSecEUSException(e);
		}

	}
	
	/**
	 * Returns "direct" when the owning component name appears in the permission's USERS list. If
	 * the permission exists but there is no such match, it returns "group" without reading the
	 * GROUPS entry. If no permission information comes back, it returns "".
	 */
	protected String getProxyGrantMechanism() throws EntDBSecEUSException
	{
		String sGrantMechanism = "";

		try
		{
			EUSProxyManager proxyManager = new EUSProxyManager();

			Hashtable proxyInfo = proxyManager.getProxyPermissionInfo(_oidConnection.getDirContext(), 
					this.getName(), this.getEnterpriseDomainName(), _oidConnection.getRealm());

			if(proxyInfo!=null && proxyInfo.size()>0)
			{
				boolean isDirect = false;
				String[] users = (String[]) proxyInfo.get("USERS");

				if(users != null && users.length > 0)
				{
					for(int j=0; j<users.length; j++)
					{
						String user = users[j];
						// Spaces are stripped from both sides before a case-insensitive compare,
						// so "cn=u1, cn=users" matches "CN=u1,cn=users". A null entry in USERS
						// throws a NullPointerException, which the catch wraps.
						if((user.replaceAll(" ","")).equalsIgnoreCase(_sComponentName.replaceAll(" ", "")))
						{
							sGrantMechanism = "direct";
							isDirect = true;
							// Stops at the first match; further USERS entries are not examined.
							break;
						}
					}
				}
				
				if(!isDirect)
					sGrantMechanism = "group";
			}
			return sGrantMechanism;
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	public void setEnterpriseDomainName(String sDomainNameForProxy)
	{
		// This is the domain used by getProxyDatabases, getProxyGrantMechanism, remove and add for
		// a user owner, and by the grantee and database-user lookups when the owner is a user or a
		// group.
		_sDomainNameForProxy = sDomainNameForProxy;
	}

	public void setGrantMechanism(String sGrantMechanismForProxy)
	{
		// Passing null or "" makes the next getGrantMechanism call read the mechanism from the
		// directory again.
		_sGrantMechanismForProxy = sGrantMechanismForProxy;
	}

	@Override
	public void setProperties(Map subComponentProperties)
	{
		// The layout of the properties map depends on the owning component: type 1 uses the user
		// layout and type 3 the domain layout. Any other type leaves every field unchanged.
		int icomponentType = _componentType.getType(); 

		switch(icomponentType)
		{
		case 1 : 
			setPropertiesWithRespectToUser(subComponentProperties);
			break;
		case 3 :
			setPropertiesWithRespectToDomain(subComponentProperties);
			break;
		}
	}
	
	/**
	 * User layout, all with Integer keys: 0 proxy name, 1 enterprise domain, 2 database names, 3
	 * grant mechanism. The source is chosen in this order: the given map if it is non-empty,
	 * otherwise the map already held, otherwise blanks are written into the held map.
	 */
	protected void setPropertiesWithRespectToUser(Map subComponentProperties)
	{
		if(subComponentProperties != null && subComponentProperties.size() > 0)
		{
			_sProxyName = (String)subComponentProperties.get(new Integer(0));
			_sDomainNameForProxy = (String)subComponentProperties.get(new Integer(1));
			_sDatabaseNamesForProxy = (String)subComponentProperties.get(new Integer(2)); 
			_sGrantMechanismForProxy = (String)subComponentProperties.get(new Integer(3));
			// The caller's map object itself is kept, not a copy, so later changes the caller
			// makes to it are seen by equals and clone through getProperties.
			_SubComponentProperties =  subComponentProperties;
		}
		else if (_SubComponentProperties != null && _SubComponentProperties.size() > 0)		
		{
			_sProxyName = (String)_SubComponentProperties.get(new Integer(0));
			_sDomainNameForProxy = (String)_SubComponentProperties.get(new Integer(1));
			_sDatabaseNamesForProxy = (String)_SubComponentProperties.get(new Integer(2));
			_sGrantMechanismForProxy = (String)_SubComponentProperties.get(new Integer(3));  
		}
		else
		{
			// Blank database names and grant mechanism mean the first getDatabaseNames or
			// getGrantMechanism call will read them from the directory.
			_sProxyName = "";
			_sDomainNameForProxy = "";
			_sDatabaseNamesForProxy = "";
			_sGrantMechanismForProxy = "";
			// Writes the blanks back so that later calls with an empty argument take the second
			// branch and read these same four keys.
			_SubComponentProperties.put(new Integer(0), _sProxyName);
			_SubComponentProperties.put(new Integer(1), _sDomainNameForProxy);
			_SubComponentProperties.put(new Integer(2), _sDatabaseNamesForProxy);
			_SubComponentProperties.put(new Integer(3), _sGrantMechanismForProxy);  
		}
	}
	
	/**
	 * Domain layout: key 0 is the proxy name, and keys 1 to 3 are decimal strings holding the
	 * user, group and database-user counts. Integer.parseInt throws an unchecked
	 * NumberFormatException for a null or non-numeric value, and nothing here catches it. Example:
	 * "7" under key 1 sets the user count to 7.
	 */
	protected void setPropertiesWithRespectToDomain(Map subComponentProperties)
	{
		if(subComponentProperties != null && subComponentProperties.size() > 0)
		{
			_sProxyName = (String)subComponentProperties.get(new Integer(0)); 
			_iCountOfProxyUsers = Integer.parseInt((String)subComponentProperties.get(new Integer(1)));
			_iCountOfProxyGroups = Integer.parseInt((String)subComponentProperties.get(new Integer(2)));
			_iCountOfProxyDBUsers = Integer.parseInt((String)subComponentProperties.get(new Integer(3)));
			_SubComponentProperties = subComponentProperties;
		}
		else if (_SubComponentProperties != null && _SubComponentProperties.size() > 0)
		{
			_sProxyName = (String)_SubComponentProperties.get(new Integer(0));
			_iCountOfProxyUsers = Integer.parseInt((String)_SubComponentProperties.get(new Integer(1)));
			_iCountOfProxyGroups = Integer.parseInt((String)_SubComponentProperties.get(new Integer(2)));
			_iCountOfProxyDBUsers = Integer.parseInt((String)_SubComponentProperties.get(new Integer(3)));
		}
		else
		{
			_sProxyName = "";
			_iCountOfProxyUsers = 0;
			_iCountOfProxyGroups = 0;
			_iCountOfProxyDBUsers = 0;
			// The counts are stored back as strings such as "0", the same form the parse branches
			// read, so a later reload from this map parses cleanly.
			_SubComponentProperties.put(new Integer(0), _sProxyName);
			_SubComponentProperties.put(new Integer(1), String.valueOf(_iCountOfProxyUsers));
			_SubComponentProperties.put(new Integer(2), String.valueOf(_iCountOfProxyGroups));
			_SubComponentProperties.put(new Integer(3), String.valueOf(_iCountOfProxyDBUsers));
		}
	}
	
	/**
	 * This method returns the index of the selected tab (EUSSUBCOMPONENTSTYPE) and will be used to loading the selected tab properties.
	 * @param type EUSSubComponentType of the selected tab.
	 * @return Index of the selected tab.
	 * @throws EntDBSecEUSException
	 */
	@Override
	public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException 
	{		
		// Stays 0 when no type matches, so an unknown type falls back to the first tab (database
		// users). The loop does not break, so if two entries shared a type code the later index
		// would win.
		int iSelectedTab = 0;
		
		for(int i = 0; i < eusDistinctSubComponents.length; i++) 
		{
			EUSSubComponentType type1 = eusDistinctSubComponents[i];
			if(type.getType() == type1.getType())
			{
				iSelectedTab = i;
			}
		}
		return iSelectedTab;
	}

	@Override
	public EUSSubComponentType[] getDistinctSubComponentTypes() 
	{
		// Returns the field's own array, not a copy, so writing into it changes the tab order and
		// the types that modify and clone visit for this object.
		return eusDistinctSubComponents;
	}

	@Override
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException 
	{
		String sErrorMessage = null;
		try
		{
			// Dispatches on the owner, not on this object. For user owners (1) only that user's
			// grant is revoked. For domain owners (3) the whole permission is deleted. Other owner
			// types make no directory call. A null return means success; on failure the returned
			// text is the exception's toString.
			int iEUSComponentType = eusComponent.getType().getType();    
			EUSProxyManager proxyManager = new EUSProxyManager();
		    OIDConnection oidConn = getOIDConnection();
		    
		    switch(iEUSComponentType)
		    {
			case 1 : // means this component represents enterprise user
				String[] enterpriseUser = new String[1];
				enterpriseUser[0] = eusComponent.getComponentName();  
				// For a user owner the domain is this proxy's own enterprise domain; the owner's
				// name goes in as the single user to revoke, and the last argument is null.
				proxyManager.revokeProxyPermission(oidConn.getDirContext(), this.getName(), this.getEnterpriseDomainName(),
								                           oidConn.getRealm(), enterpriseUser, null);
				break;
			case 3 : // means this component represents enterprise domain
				// For a domain owner, the owner's component name is used as the domain of the
				// permission to delete.
				proxyManager.deleteProxyPermission(oidConn.getDirContext(), this.getName(), 
						                              eusComponent.getComponentName(), oidConn.getRealm());
				break;
		     }
		}
		catch(Exception e)
		{
			s_log.debug(e);
			sErrorMessage = e.toString();
		}
		return sErrorMessage;
	}

	@Override
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException 
	{
		String sErrorMessage = null;
		try
		{
			// Mirrors remove: only a user owner causes a directory call (a grant to that single
			// user). A domain owner falls through with no action and a null result.
			int iEUSComponentType = eusComponent.getType().getType();
			EUSProxyManager proxyManager = new EUSProxyManager();
			OIDConnection oidConn = getOIDConnection();

			switch(iEUSComponentType)
			{
				case 1 : // means this component represents enterprise user
					String[] enterpriseUser = new String[1];
					enterpriseUser[0] = eusComponent.getComponentName();  
					proxyManager.grantProxyPermission(oidConn.getDirContext(), this.getName(), this.getEnterpriseDomainName(),
							oidConn.getRealm(), enterpriseUser, null);
					break;
				case 3 : // means this component represents enterprise domain
					break;
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			sErrorMessage = e.toString();
		}
		return sErrorMessage;
	}

	@Override
	public String create(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException 
	{
		String sErrorMessage = null;
		boolean isCreateSuccessful = true;

		try
		{
			EUSProxyManager proxyManager = new EUSProxyManager();
			OIDConnection oidConn = getOIDConnection();
			// The new permission is created in the domain named by the owner, with the
			// connection's bind DN passed along.
			proxyManager.createProxyPermission(oidConn.getDirContext(), this.getName(), oidConn.getBindDn(),
							eusComponent.getComponentName(), oidConn.getRealm());
		}
		catch(Exception e)
		{
			isCreateSuccessful = false;
			s_log.debug(e);
			sErrorMessage = e.toString();
		}

		// modify runs only if creation succeeded, so a failed create returns just its own error.
		// When creation succeeds the error variable is still null, so any text from modify becomes
		// the whole result.
		if (isCreateSuccessful)
		{
			/* Since proxy is created with no grantees and users tied, let's trigger modify operation to populate data. */
			String sModifyErrorMessage = modify(eusComponent, subComponent);
			if(sModifyErrorMessage != null)
				sErrorMessage = sModifyErrorMessage;
		}
		return sErrorMessage;
	}

	@Override
	public String modify(EUSComponent eusComponent, EUSSubComponent subComponent) throws EntDBSecEUSException 
	{
		// Two passes over getDistinctSubComponentTypes: first add on every pending added child,
		// then remove on every pending removed child. Both passes always run, even if the first
		// one fails.
		String sErrorMessage = null;
		String sRemoveErrorMessage = null;

		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();
			for(int i = 0; i < subComponentType.length; i++) 
			{
				// The pending lists are read from the subComponent argument, not from this object,
				// and each child does its own directory work in add or remove.
				List addedSubComponents = (List)subComponent.getAddedSubComponents(subComponentType[i]);
				if (addedSubComponents != null && addedSubComponents.size() > 0) 
				{
					for(int j = 0; j < addedSubComponents.size(); j++) 
					{
						EUSSubComponent subsubComponent = (EUSSubComponent)(addedSubComponents.get(j));
						String sCurrentErrorMessage = subsubComponent.add(eusComponent, subComponent);
						// Messages are joined with no separator. Example: "A" then "B" gives "AB".
						if(sCurrentErrorMessage != null)
							if(sRemoveErrorMessage == null)
								sRemoveErrorMessage = sCurrentErrorMessage;
							else
								sRemoveErrorMessage += sCurrentErrorMessage;
					}
				}
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			// An exception ends the rest of this pass and replaces any messages already gathered
			// in it.
			sRemoveErrorMessage = e.toString();
		}

		String sAddErrorMessage = null;
		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();
			for(int i = 0; i < subComponentType.length; i++) 
			{
				// Messages from this remove pass go into sAddErrorMessage; messages from the add
				// pass above are in sRemoveErrorMessage.
				List removedSubComponents = (List)subComponent.getRemovedSubComponents(subComponentType[i]);
				if (removedSubComponents != null && removedSubComponents.size() > 0) 
				{
					for(int j = 0; j < removedSubComponents.size(); j++) 
					{
						EUSSubComponent subsubComponent = (EUSSubComponent)(removedSubComponents.get(j));
						String sCurrentErrorMessage = subsubComponent.remove(eusComponent, subComponent);
						if(sCurrentErrorMessage != null)
							if(sAddErrorMessage == null)
								sAddErrorMessage = sCurrentErrorMessage;
							else
								sAddErrorMessage += sCurrentErrorMessage;
					}
				}
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			sAddErrorMessage = e.toString();
		}

		// sErrorMessage includes all the messgaes, if any, which are accumulated in the above 2 try blocks
		if(sAddErrorMessage  != null)
			sErrorMessage = sAddErrorMessage;
		// The result is the remove-pass messages followed by the add-pass messages, or null when
		// both passes reported nothing.
		if(sRemoveErrorMessage != null)
			if(sErrorMessage != null)
				sErrorMessage += sRemoveErrorMessage;
			else
				sErrorMessage = sRemoveErrorMessage;

		return sErrorMessage;
	}

	/**
	 * Returns the Data Source of the SubComponents.
	 * <p>
	 * When user selects any tab under properties of any component such as database roles under database component
	 * this method will be called with subComponentType as parameter. Based of sub component type, method will return
	 * tab data in data source </br> Necessary data will be extracted from properties and returned in data source.
	 * 
	 * @param subComponentType EUSSubComponentType for which we need data source.
	 * @return EUSSubComponentsDataSource DataSource holding the sub component data.
	 * @throws EntDBSecEUSException
	 */
	@Override
	public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException
	{
		// fetch the data stored on the server
		List enterpriseRolesData = (List)getData(subComponentType);
		
		// merge in the cached additions and removals
		List newlyAddedData = (List)getAddedSubComponents(subComponentType);
		List newlyRemovedData = (List)getRemovedSubComponents(subComponentType);
		// Changes enterpriseRolesData in place, so the data source shows the saved rows plus
		// pending additions minus pending removals. Example: saved rows A and B, A pending
		// removal, C pending addition gives B, C.
		updateCachedDataToDataSource(subComponentType, enterpriseRolesData, newlyAddedData, newlyRemovedData);
		
		eusSubCompDS = new EUSSubComponentsDataSource(_componentType, subComponentType, enterpriseRolesData, locale);
		// Registers the new data source as current and also keeps it in eusSubCompDS.
		setCurrentSumbCompsDS(eusSubCompDS);
		return eusSubCompDS;
	}
	
	/**
	 *	This method returns the additional data available for the passed sub component type, filtered by the
	 *	passed search properties. The type of the data is EUSSubComponentsDataSource
	 */
	@Override
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale, Map searchProperties) throws EntDBSecEUSException
	{
		// Search results are not merged with the pending added or removed children, unlike
		// getSubComponentsDataSource.
		List enterpriseRolesData = (List)getAdditionalData(subComponentType, searchProperties);
		return new EUSSubComponentsDataSource(_componentType, subComponentType, enterpriseRolesData, locale);
	}
	
	@Override
	public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, Map subComponentProperties) throws EntDBSecEUSException
	{
		// Type 1003 builds a database-user child and 1004 a grantee child; any other type returns
		// null. Each child shares this object's connection, owner name, owner type and owning
		// component.
		int iSubComponentType = eusSubCompType.getType();
		EUSSubComponent subComponent = null;

		switch(iSubComponentType)
		{
			case 1003 : subComponent = new EUSProxyPermissionsDBUsersSubComponent(_oidConnection, _sComponentName,
					       _componentType, subComponentProperties, eusSubCompType, _eusComponent); 
			                                                                                                                break;
			case 1004 : subComponent = new EUSProxyPermissionsGranteesSubComponent(_oidConnection, _sComponentName,
			                                                                                                                         _componentType, subComponentProperties, eusSubCompType, _eusComponent); break;
		}
		return subComponent;
	}
	
	public List getAdditionalData(EUSSubComponentType subComponentType, Map searchProperties) throws EntDBSecEUSException
	{
		// The same type codes select the search: 1003 lists database users and 1004 lists
		// directory users or groups. Other types return an empty list.
		int iSubComponentType = subComponentType.getType();
		List entRolesData = new ArrayList();

		switch(iSubComponentType)
		{
			case 1003  : getAdditionalDBUsersData(entRolesData, searchProperties); 
			                                                                                              break;
			case 1004   : getAdditionalGranteesData(entRolesData, searchProperties); 
			                                                                                              break;
		}
		return entRolesData;
	}

	/**
	 * Reads the database name, login user and password from the search properties. It looks up
	 * that database's DBNETDESC connect string in the realm, opens a JDBC connection with those
	 * credentials and adds one row [target user, database name] per target user found. A null
	 * searchProperties or an unknown database raises a NullPointerException inside the try, which
	 * is wrapped.
	 */
	public void getAdditionalDBUsersData(List entRolesData, Map searchProperties) throws EntDBSecEUSException
	{
		Connection dbConnection = null;
		try
		{	
			/************************************************************************************
			 *    Calling method getDBInfo() to get the db net service for the selected database
			 ************************************************************************************/
			String sDatabaseName = (String)searchProperties.get("EUS_DATABASE_TEXT");
			String sUserName = (String)searchProperties.get("EUS_USER_TEXT");
			String sPassword = (String)searchProperties.get("EUS_PASSWORD_TEXT");
			EUSDatabaseManager dbManager = new EUSDatabaseManager();
			Hashtable dbInfo = (Hashtable)dbManager.getDBInfo(_oidConnection.getDirContext(), 
						    					  sDatabaseName, _oidConnection.getRealm());
						    	    
			/***************************************************************
			 * Calling method getDBConnection() to get the conection
			 * for the selected target database.
			 *****************************************************************/
			EUSLogin eusLogin = new EUSLogin();
			
			String sConnectString = (String)dbInfo.get("DBNETDESC");
			// The connection is opened with credentials supplied by the caller, not those of the
			// directory connection.
			dbConnection = eusLogin.getDBConnection(sUserName, sPassword, sConnectString);
			
			/***************************************************************
			 * Calling method getTargetUsersInDB() to get the list of target users 
			 * in database for which proxy permission is created.
			 *****************************************************************/
			EUSProxyManager proxyManager = new EUSProxyManager();
			String[] dbUsers = proxyManager.getTargetUsersInDB(dbConnection);
			
			if(dbUsers != null && dbUsers.length > 0)
			{
				for(int i = 0; i < dbUsers.length; i++)
				{
					List oneRow = new ArrayList();
					String sDBUser = dbUsers[i];
					oneRow.add(sDBUser);
					oneRow.add(sDatabaseName);
					entRolesData.add(oneRow);
				}
			}
			// The connection is closed here on success; if an exception is thrown after it opens,
			// it is closed in the catch block.
			dbConnection.close(); // closing the database connection after it is used.
		}
		catch(Exception e)
		{
			s_log.debug(e);
			// Errors while closing are only logged, so the exception that is rethrown is always
			// the original failure.
			if(dbConnection != null)
			{
				try { dbConnection.close(); } catch(Exception closeEx) { s_log.debug(closeEx); }
			}
			throw new EntDBSecEUSException(e);
		}
	}
	
	public void getAdditionalGranteesData(List entRolesData, Map searchProperties) throws EntDBSecEUSException
	{
		// Defaults: user view, search base cn=users under the realm, and the name filter "*". Each
		// search property is applied only when its value is non-null.
		List oneRow = null;
		User user = null;
		// Example: realm "dc=example,dc=com" gives the base "cn=users,dc=example,dc=com".
		String sSearchBase = "cn=users," + _oidConnection.getRealm();
		String sSearchCriteria = "*";
		String sViewWhat = "USER";

		try
		{
			if(searchProperties != null && searchProperties.size() > 0)
			{
				if(searchProperties.get("EUS_VIEW_TEXT") != null)
				{
					sViewWhat = (String)searchProperties.get("EUS_VIEW_TEXT");
				}
				if(searchProperties.get("EUS_SEARCH_BASES_TEXT") != null)
				{
					sSearchBase = (String)searchProperties.get("EUS_SEARCH_BASES_TEXT");
				}
				if(searchProperties.get("EUS_NAME_TEXT") != null)
				{
					// The entered text becomes a prefix match: "adm" turns into the filter "adm*".
					sSearchCriteria = (String)searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
				}
			}
		
			Subscriber subscriber = new Subscriber ( _oidConnection.getDirContext(),Util.IDTYPE_DN, _oidConnection.getRealm(), false );
			// The view compare ignores case; any value other than GROUP, including USER, lists
			// users.
			if (sViewWhat.equalsIgnoreCase("GROUP"))
			{
				Group[] ldapGroups = subscriber.getGroups(_oidConnection.getDirContext(), Util.IDTYPE_SIMPLE, sSearchCriteria, 
						sSearchBase, null);
				
				if(ldapGroups != null && ldapGroups.length > 0)
				{
					for(int i = 0; i < ldapGroups.length; i++)
					{
						oneRow = new ArrayList();
						Group ldapGroup = ldapGroups[i];
						String sGroupDN = ldapGroup.getDN(_oidConnection.getDirContext());
						// Entries whose DN cannot be resolved are skipped, so the rows can be
						// fewer than the groups found. Each row is [DN, "GROUP"].
						if(sGroupDN != null)
						{
							oneRow.add(sGroupDN);
							oneRow.add("GROUP");
							entRolesData.add(oneRow);
						}
					}
				}
			}
			else
			{
				User[] ldapUsers = subscriber.getUsers(_oidConnection.getDirContext(), Util.IDTYPE_SIMPLE, sSearchCriteria, 
						sSearchBase, null);
				if(ldapUsers != null && ldapUsers.length > 0)
				{
					for(int i = 0; i < ldapUsers.length; i++)
					{
						oneRow = new ArrayList();
						User ldapUser = ldapUsers[i];
						String sUserDN = ldapUser.getDN(_oidConnection.getDirContext());
						// Same skip rule for users; each row is [DN, "USER"].
						if(sUserDN != null)
						{
							oneRow.add(sUserDN);
							oneRow.add("USER");
							entRolesData.add(oneRow);
						}
					}
				}
			}
		}
		catch(Exception e) 
		{
			s_log.debug(e);
			// The stack trace is also printed to standard error, in addition to the debug log.
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}
	}
	
	public List getData(EUSSubComponentType subComponentType) throws EntDBSecEUSException
	{
		int iSubComponentType = subComponentType.getType();
		// A type other than 1003 or 1004 yields an empty list.
		List proxyPermData = new ArrayList();
		
		switch(iSubComponentType)
		{
			case 1003 : getDBUsersData(proxyPermData); break;
			case 1004 : getGranteesData(proxyPermData); break;
		}
		return proxyPermData;
	}
	
	public void updateCachedDataToDataSource(EUSSubComponentType subComponentType, List availableData, List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		int iSubComponentType = subComponentType.getType();
		
		// Other type codes leave availableData untouched.
		switch(iSubComponentType)
		{
			case 1003 : updateDBGlobalRolesCachedDataToDS(subComponentType, availableData, 
					                                                                        newlyAddedData, newlyRemovedData); break;
			case 1004 : updateGranteessCachedDataToDS(subComponentType, availableData, 
					                                                                            newlyAddedData, newlyRemovedData); break;
		}
	}
	
	/**
	 * Reads the permission's target users from the directory. Each TARGETUSERS row is [database,
	 * user], but the output row is [user, database], matching the order used by
	 * getAdditionalDBUsersData and updateDBGlobalRolesCachedDataToDS.
	 */
	public void getDBUsersData(List entRolesData) throws EntDBSecEUSException
	{
		try
		{
			// The check ignores case; a proxy in either of these states gets no server rows, only
			// the cached additions merged in later.
			if((getStatus().equalsIgnoreCase("NEW")) || (getStatus().equalsIgnoreCase("NEW_AND_MODIFIED"))) // means no server data for created ones
			{
				// do nothing
			}
			else
			{
				// For a domain owner, the owner's name is the domain. For a user or group owner,
				// the proxy's own enterprise domain is used instead.
				String sDomainName = _sComponentName;
				int iComponentType = _componentType.getType();
				if(iComponentType == EUSConstants.EUS_USER_COMPONENT_TYPE.getType() || 
						iComponentType == EUSConstants.EUS_GROUP_COMPONENT_TYPE.getType())
				{
					sDomainName = this.getEnterpriseDomainName();
				}
				
				EUSProxyManager proxyManager = new EUSProxyManager();
				// The lookup uses _sProxyName, set by setProperties, rather than getName() as
				// getProxyDatabases does.
				Hashtable proxyInfo = (Hashtable)proxyManager.getProxyPermissionInfo(_oidConnection.getDirContext(), 
																					 this._sProxyName, sDomainName, _oidConnection.getRealm());

			    if( proxyInfo!=null && proxyInfo.size()>0 )
			    {		
			        String[][] targetUsersInProxy = (String[][])proxyInfo.get("TARGETUSERS");
			        if (targetUsersInProxy != null && targetUsersInProxy.length > 0)
			        {
				        for (int i=0; i<targetUsersInProxy.length; i++)
				        {
							List oneRow = new ArrayList();
							String sDBName = targetUsersInProxy[i][0];
							String sTargetUser = targetUsersInProxy[i][1];
							oneRow.add(sTargetUser);
							oneRow.add(sDBName);
							entRolesData.add(oneRow);
				        }
			        }
			    }
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	@Override
	public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
	{
		// LinkedHashMap keeps the keys in put order, so callers iterating the map see the fields
		// in the order the helpers insert them.
		Map searchProperties = new LinkedHashMap();
		int iSubComponentType = eusSubCompType.getType();

		switch(iSubComponentType)
		{
			case 1003  : getAdditionalDBUsersSearchProperties(searchProperties); 
			                                                                                              break;
			case 1004   : getAdditionalGranteessSearchProperties(searchProperties); 
			                                                                                              break;
		}
		return searchProperties;
	}

	/**
	 * Fills three keys: EUS_DATABASE_TEXT with the database names of the owner's domain,
	 * EUS_USER_TEXT with null, and EUS_PASSWORD_TEXT with a fixed string. getAdditionalDBUsersData
	 * later reads the same three keys from the search properties it receives.
	 */
	public void getAdditionalDBUsersSearchProperties(Map searchProperties) throws EntDBSecEUSException
	{
		try
		{
			Locale locale = Locale.US;
			EUSSubComponentType domainDatabaseType = EUSConstants.EUS_DOMAIN_DATABASE_SUB_COMPONENT_TYPE;
			// Database names come from the owning component's domain-database data source, built
			// with Locale.US whatever the caller's locale.
			EUSSubComponentsDataSource databasesInDomain = _eusComponent.getSubComponentsDataSource(domainDatabaseType, locale);
			databasesInDomain.populate(_oidConnection.getDirContext());
			
			List databaseNames = new ArrayList();
			
			/***********************************************************
			 * Getting the list of databases
			 ************************************************************/
			for (int i=0; i<databasesInDomain.getRowCount(); i++)
			{
				// Column 0 of each row is taken as the database name.
				databaseNames.add(databasesInDomain.getDataAt(i,0));
			}			
			searchProperties.put("EUS_DATABASE_TEXT", databaseNames);			
			searchProperties.put("EUS_USER_TEXT", null);
			searchProperties.put("EUS_PASSWORD_TEXT", "PASSWORD");
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	public void getAdditionalGranteessSearchProperties(Map searchProperties) throws EntDBSecEUSException
	{
		try
		{
			// The view choices are listed USER then GROUP, the same two values
			// getAdditionalGranteesData tests for.
			List allViewTypes = new ArrayList();
			allViewTypes.add("USER");
			allViewTypes.add("GROUP");		
			List searchBases = new ArrayList();
			EUSRealmManager realmManager = new EUSRealmManager();
			// Get the realm attributes
			Hashtable realmInfo = (Hashtable)realmManager.getCommonAttributes(_oidConnection.getDirContext(),
					_oidConnection.getRealm());		
			// USBS and GSBS hold the realm's user and group search bases. The combined list puts
			// user bases first and keeps duplicates. A null realmInfo causes a
			// NullPointerException, which is wrapped.
			String[] userSearchBases = (String[])realmInfo.get("USBS");
			String[] groupSearchBases = (String[])realmInfo.get("GSBS");		
			if(userSearchBases != null && userSearchBases.length > 0)
			{
				for(int i = 0; i < userSearchBases.length; i++)
				{
					searchBases.add(userSearchBases[i]);
				}
			}
			
			if(groupSearchBases != null && groupSearchBases.length > 0)
			{
				for(int i = 0; i < groupSearchBases.length; i++)
				{
					searchBases.add(groupSearchBases[i]);
				}
			}
			searchProperties.put("EUS_VIEW_TEXT", allViewTypes);
			searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
			// A null name means no prefix filter is preset, so the search falls back to "*".
			searchProperties.put("EUS_NAME_TEXT", null);
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	public void getGranteesData(List entRolesData) throws EntDBSecEUSException
	{
		try
		{
			// Same status rule and domain choice as getDBUsersData. Rows are added as [name, USER]
			// for each entry in USERS, followed by [name, GROUP] for each entry in GROUPS.
			if((getStatus().equalsIgnoreCase("NEW")) || (getStatus().equalsIgnoreCase("NEW_AND_MODIFIED"))) // means no server data for created ones
			{
				// do nothing
			}
			else
			{
				String sDomainName = _sComponentName;
				int iComponentType = _componentType.getType();
				if(iComponentType == EUSConstants.EUS_USER_COMPONENT_TYPE.getType() || 
						iComponentType == EUSConstants.EUS_GROUP_COMPONENT_TYPE.getType())
				{
					sDomainName = this.getEnterpriseDomainName();
				}
				
				EUSProxyManager proxyManager = new EUSProxyManager();
				Hashtable proxyInfo = (Hashtable)proxyManager.getProxyPermissionInfo(_oidConnection.getDirContext(), 
																					 this._sProxyName, sDomainName, _oidConnection.getRealm());

			    if(proxyInfo != null && proxyInfo.size()>0)
			    {
			    	// Adding the users in the proxy permission to the data source
			        String[] usersInRole = (String[])proxyInfo.get("USERS");    
			        if(usersInRole != null && usersInRole.length > 0)
				        for(int i = 0; i < usersInRole.length; i++)
				        {
							List oneRow = new ArrayList();
							oneRow.add(usersInRole[i]);
							oneRow.add("USER");
							entRolesData.add(oneRow);
				        }
			    	// Adding the groups in the proxy permission to the data source
				    String[] groupsInRole = (String[])proxyInfo.get("GROUPS");
				    // Groups are read even when USERS is missing or empty, because only the user
				    // loop is guarded by that check.
				    if(groupsInRole != null && groupsInRole.length > 0)
				        for(int i = 0; i < groupsInRole.length; i++)
				        {
				        	List oneRow = new ArrayList();
				        	oneRow.add(groupsInRole[i]);
				        	oneRow.add("GROUP");
				        	entRolesData.add(oneRow);
				        }
			    }
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	/**
	 * Adds a row [name, database] for each pending added child, then deletes every row that equals
	 * a pending removed child. Adds run first, so a child that is both added and removed ends up
	 * absent. Each row is compared by building a throwaway child from its two columns and calling
	 * equals on it.
	 */
	public void updateDBGlobalRolesCachedDataToDS(EUSSubComponentType subComponentType, List availableData, List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		try
		{
			if(newlyAddedData != null && newlyAddedData.size() > 0) //checking for newly added subcomponents
			{
				for(int t = 0; t < newlyAddedData.size(); t++)
				{
					List oneRow = new ArrayList();
					EUSProxyPermissionsDBUsersSubComponent dbUsers = (EUSProxyPermissionsDBUsersSubComponent)newlyAddedData.get(t);
					oneRow.add(dbUsers.getName());
					oneRow.add(dbUsers.getDBName());
					availableData.add(oneRow);
				}
			}
			if(newlyRemovedData != null && newlyRemovedData.size() > 0) //checking for newly removed subcomponents
			{
				if(availableData != null && availableData.size() > 0)
				{			
					/* get the indexes of the rows that need to be marked for deletion and store 
					   them in 'indexesToBeRemoved' list object
					 */
					List indexesToBeRemoved = new ArrayList();
					// Matching rows are only noted by index here, because removing inside this
					// loop would shift the later positions.
					for(int i = 0; i < availableData.size(); i++)
					{
						List oneRow = (List)availableData.get(i);	
						// building up the properties to send while creating  'dummySubComponent' Object
						Map properties = new HashMap();
						properties.put(new Integer(0), (String)oneRow.get(0));
						properties.put(new Integer(1), (String)oneRow.get(1));	
						EUSSubComponent dummySubComponent = new EUSProxyPermissionsDBUsersSubComponent(_oidConnection, _sComponentName,
																									_componentType, properties, subComponentType, _eusComponent);
						for(int k = 0; k < newlyRemovedData.size(); k++)
						{
							EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
							if(dummySubComponent.equals(subComp))
							{
							   // A row that equals two removed children gets its index noted
							   // twice.
							   indexesToBeRemoved.add(new Integer(i));   
							}
						}
					}
				    // getting the data-objects to delete, based on 'indexesToBeRemoved' list object
					List clonedAvailableData = new ArrayList(availableData);
					for(int i = 0; i < indexesToBeRemoved.size(); i++)
					{
						int iIndex = (Integer)indexesToBeRemoved.get(i);
						Object obj = clonedAvailableData.get(iIndex);
						availableData.remove(obj);  // finally remove from the data-source list object
					}
				}
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	/**
	 * Same merge as updateDBGlobalRolesCachedDataToDS, but rows are [name, grantee type] and are
	 * compared through EUSProxyPermissionsGranteesSubComponent.equals.
	 */
	public void updateGranteessCachedDataToDS(EUSSubComponentType subComponentType, List availableData, List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		try
		{
			if(newlyAddedData != null && newlyAddedData.size() > 0) //checking for newly added subcomponents
			{
				for(int t = 0; t < newlyAddedData.size(); t++)
				{
					List oneRow = new ArrayList();
					EUSProxyPermissionsGranteesSubComponent proxyGrantees = (EUSProxyPermissionsGranteesSubComponent)newlyAddedData.get(t);
					oneRow.add(proxyGrantees.getName());
					oneRow.add(proxyGrantees.getGranteesType());
					availableData.add(oneRow); 
				}
			}
			if(newlyRemovedData != null && newlyRemovedData.size() > 0) //checking for newly removed subcomponents
			{
				if(availableData != null && availableData.size() > 0)
				{			
					/* get the indexes of the rows that need to be marked for deletion and store 
					   them in 'indexesToBeRemoved' list object
					 */
					List indexesToBeRemoved = new ArrayList();
					for(int i = 0; i < availableData.size(); i++)
					{
						List oneRow = (List)availableData.get(i);	
						// building up the properties to send while creating  'dummySubComponent' Object
						Map properties = new HashMap();
						properties.put(new Integer(0), (String)oneRow.get(0));
						properties.put(new Integer(1), (String)oneRow.get(1));	
						EUSSubComponent dummySubComponent = new EUSProxyPermissionsGranteesSubComponent(_oidConnection, _sComponentName,
																									_componentType, properties, subComponentType, _eusComponent);
						for(int k = 0; k < newlyRemovedData.size(); k++)
						{
							EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
							if(dummySubComponent.equals(subComp))
							{
							   indexesToBeRemoved.add(new Integer(i));   
							}
						}
					}
				    // getting the data-objects to delete, based on 'indexesToBeRemoved' list object	
					List clonedAvailableData = new ArrayList(availableData);
					for(int i = 0; i < indexesToBeRemoved.size(); i++)
					{
						int iIndex = (Integer)indexesToBeRemoved.get(i);
						Object obj = clonedAvailableData.get(iIndex);
						availableData.remove(obj);  // finally remove from the data-source list object
					}
				}
			}
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#isDuplicate()
	 */
	@Override
	public boolean isDuplicate() 
	{
		// Only a proxy with status exactly NEW (case-insensitive) is checked; every other status
		// returns false. The check first counts same-type children the owner has created with the
		// same name, ignoring case; more than one match is a duplicate, so a single match, as when
		// the list holds only this object, is not. It then looks for the name among the
		// permissions already in the owner's domain.
		if(this.getStatus().equalsIgnoreCase("NEW"))  //check duplicates in cache and server
		{
		
			List createdERoles = _eusComponent.getCreatedSubComponents(this.getType());
			int iCountOfERoles = 0;
			
			if(createdERoles != null && createdERoles.size() > 0) // check in cache
			{
				for(int i = 0; i < createdERoles.size(); i++) 
				{
					EUSSubComponent subComponent = (EUSSubComponent)createdERoles.get(i);	
					if(this.getName().equalsIgnoreCase(subComponent.getName())) 
					{
						iCountOfERoles++;
					}					
				}
				if(iCountOfERoles > 1) 
					return true;    
			}
			
			try                         // check on server
			{
			    EUSProxyManager proxyManager = new EUSProxyManager();
			    String[] proxies = proxyManager.getProxyPermissionsInDomain(_oidConnection.getDirContext(), 
																	_eusComponent.getComponentName(), _oidConnection.getRealm());
			    if (proxies != null && proxies.length > 0)
				{			    
					for (int i = 0; i < proxies.length; i++)
					{
						// Names are compared ignoring case, so "Proxy1" duplicates an existing
						// "proxy1".
						if((this.getName()).equalsIgnoreCase(proxies[i]))
							return true;
					}			    
					return false;	
				}
			}
			catch(Exception e)           
			{
				// A failed lookup is treated as no duplicate rather than as an error.
				return false;
			}
		}
		else
			return false;
			
		// Reached when the server returns no permissions for the domain.
		return false;

	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) 
	{
		/* The condition for both the objects (i.e., 'this' and 'passed arg') to be equal is 
		 	case-insensitively matching the 'Proxy Name' and 'Domain' (if applicable) */		
		boolean isEquals = false;
		// Any EUSSubComponent can be compared, not only this class, through its properties map.
		// Key 0 (the name) must match ignoring case. Key 1 (the domain) must also match unless the
		// owner is a domain, whose key 1 holds a count instead. Example: "P1"/"d1" equals
		// "p1"/"D1". A null name in this object throws a NullPointerException.
		if(obj instanceof EUSSubComponent)
		{
			EUSSubComponent subComponent = (EUSSubComponent)obj;	
			Map thisProperties = this.getProperties();
			Map passedProperties = subComponent.getProperties();
			String thisName = (String)thisProperties.get(new Integer(0));
			String passedName = (String)passedProperties.get(new Integer(0));
			String thisDomainName = "";
			String passedDomainName = "";
			
			if(this._componentType.getType() != 3) // not equal to a domain
			{
				// For a non-domain owner, a null key 1 on this object throws a
				// NullPointerException in the compare below.
				thisDomainName = (String)thisProperties.get(new Integer(1));
				passedDomainName = (String)passedProperties.get(new Integer(1));
			}
			if(thisName.equalsIgnoreCase(passedName) && thisDomainName.equalsIgnoreCase(passedDomainName))
			{
				isEquals = true;
			}
		}
		return isEquals;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// The clone reuses this object's connection, owner name and type, owning component and the
		// same properties map object.
		EUSSubComponent clonedSubComponent = new EUSProxyPermissionsSubComponent(this.getOIDConnection(), _sComponentName,
															                      _componentType, this.getProperties(), this.getType(), _eusComponent);
		EUSSubComponentType[] subCompTypes =  this.getDistinctSubComponentTypes();	
		Map addedSubComponentsMap = new HashMap();
		Map removedSubComponentsMap = new HashMap();
		
		for(int i = 0; i < subCompTypes.length; i++)  
		{
			EUSSubComponentType subCompType = subCompTypes[i];
			List addedSubComponents = (List)this.getAddedSubComponents(subCompType);
			if(addedSubComponents != null && addedSubComponents.size() > 0)
			{
				// The lists are fresh ArrayLists, so adding or removing on one object does not
				// affect the other. The child objects inside are shared, not copied.
				List newAddedSubComponents = new ArrayList(addedSubComponents);
				// Maps are keyed by the Integer type code. Types with no pending edits get no
				// entry.
				addedSubComponentsMap.put(new Integer(subCompType.getType()), newAddedSubComponents);
			}
			
			List removedComponents = (List)this.getRemovedSubComponents(subCompType);
			if(removedComponents != null && removedComponents.size() > 0)
			{
				List newRemovedSubComponents = new ArrayList(removedComponents);
				removedSubComponentsMap.put(new Integer(subCompType.getType()), newRemovedSubComponents);
			}				
		}
		// These assignments replace whatever pending maps the constructor left on the new object.
		clonedSubComponent._addedSubComponents = addedSubComponentsMap;
		clonedSubComponent._removedSubComponents = removedSubComponentsMap;
		
		return clonedSubComponent;
	}
}
