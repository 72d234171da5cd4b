package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSProxyManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * <p>This code contains all of the utility methods for the EUSComponents tab.</p>
 */

public class EUSComponentsUtility
{

	// tells which kind of component (user, group, domain, database, realm) the tab lists
	EUSComponentType _componentType = null;
	
	// the directory context which EUS APIs use to perform its job
	DirContext _dirContext = null;
	
	// The realm name in which search should be conducted for the corresponding tab
	String _sRealmName = null;
	
	private static final Log4jLogger s_log =
		    Log4jLogger.getInstance("eus.EUSComponentsUtility");
	
	/**
	 * Reads the directory context and realm once, so every later search in this instance runs
	 * against the realm current when it was built.
	 */
	public EUSComponentsUtility(EUSComponentType componentType, OIDConnection oidConnection)
	{
		_componentType = componentType;
		_dirContext = oidConnection.getDirContext();
		_sRealmName = oidConnection.getRealm();
	}

	/**
	 * Get the data(users or group or domain or ...) according to the selected 
	 * ComboBox option and user input in the search text area
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	public List getData(Map searchProperties) throws EntDBSecEUSException
	{
		// Stays null for a component type other than 1 to 5, so callers get null rather than an
		// empty list in that case.
		List componentsData = null;
		
		// which component type the selected tab lists
		int iComponentType = _componentType.getType();
		
		switch(iComponentType)
		{
			case 1: // users
			componentsData = getUserData(searchProperties);
			break;
			
			case 2: // groups
			componentsData = getGroupData(searchProperties);
			break;
			
			case 3: // domains
			componentsData = getDomainData(searchProperties);
			break;
			
			case 4: // databases
			componentsData = getDatabaseData(searchProperties);
			break;
			
			case 5: // realm
			componentsData = getRealmData(searchProperties);
			break;
			default:
				break;
		}
		
		return componentsData;
	}

	/**
	 * Fill the search properties used by the right pane search tool bar
	 * @throws EntDBSecEUSException 
	 */
	public void getSearchProperties(Map searchProperties) throws EntDBSecEUSException
	{
		// which component type the selected tab lists
		int iComponentType = _componentType.getType();
		
		List allViewTypes = null;
		List searchBases = null;
		EUSRealmManager realmManager = null;
		Hashtable realmInfo = null;
		String[] userSearchBases = null;
		
		// Any failure reading realm attributes, including a missing realm, reaches the caller as
		// an EntDBSecEUSException.
		try {
		switch(iComponentType)
		{
			case 1: // users
			
				// create user search types view combobox
				allViewTypes = new ArrayList();
				// The tab's own type comes first in the view list, so the combobox opens on users
				// here and on groups in the groups tab.
				allViewTypes.add("USER");
				allViewTypes.add("GROUP");
				
				// create user search bases combobox
				searchBases = new ArrayList();
				
				realmManager = new EUSRealmManager();
				// get the user search bases for this realm
				realmInfo = realmManager.getCommonAttributes(_dirContext, _sRealmName);
				// "USBS" holds the realm's user search bases. A missing or empty value leaves the
				// search-bases list empty rather than null.
				userSearchBases = (String [])realmInfo.get("USBS");
				
				if( userSearchBases != null && userSearchBases.length > 0)
				{
					for(int i=0; i< userSearchBases.length ;i++)
					{
						searchBases.add(userSearchBases[i]);
					}
				}
				
				searchProperties.put("EUS_VIEW_TEXT", allViewTypes);
				searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
				// The name filter is cleared, so the next search matches every name until the user
				// types text.
				searchProperties.put("EUS_NAME_TEXT", null);
				
				break;

			case 2: // groups
			{
				// create group search types view combobox
				allViewTypes = new ArrayList();
				allViewTypes.add("GROUP");
				allViewTypes.add("USER");
				
				// create group search bases combobox
				searchBases = new ArrayList();
				
				realmManager = new EUSRealmManager();
				// get the group search bases for this realm
				realmInfo = realmManager.getCommonAttributes(_dirContext, _sRealmName);
				// "GSBS" holds the realm's group search bases and is handled like "USBS" for
				// users.
				userSearchBases = (String [])realmInfo.get("GSBS");
				
				if( userSearchBases != null && userSearchBases.length > 0)
				{
					for(int i=0; i< userSearchBases.length; i++)
					{
						searchBases.add(userSearchBases[i]);
					}
				}
				
				searchProperties.put("EUS_VIEW_TEXT", allViewTypes);
				searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
				searchProperties.put("EUS_NAME_TEXT", null);
			}

			break;
			
			case 3: // domains

				searchProperties.put("EUS_NAME_TEXT", null);
				
			break;
			
			case 4: // databases
				
				searchProperties.put("EUS_NAME_TEXT", null);
				
			break;
			
			case 5: // realm
				
				searchProperties.put("EUS_NAME_TEXT", null);
				
			break;
			
			default:
				break;
		}
		
		} catch (Exception e) {
			
			s_log.debug(" The Exception is " + e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	/**
	 * Gives data related to domains
	 * @param searchProperties
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	protected List getDomainData(Map searchProperties) throws EntDBSecEUSException
	{
		// Per-domain failures are logged and skip only that domain's row. Outer failures are
		// logged too, so this never returns null and may return a partial list.
		List domainData = new ArrayList();
		
		try {
			EUSDomainManager domainManager = new EUSDomainManager();
			EUSRoleManager roleManager = new EUSRoleManager();
			EUSProxyManager proxyManager = new EUSProxyManager();
			
			// gets all the domains in the realm
			String[][] domainNames = domainManager.getAllDomains(_dirContext, _sRealmName);
			
			// based on this the data related to domain would be filtered and displayed:
			// only domains whose names start with this text (case-insensitive) are shown
			String sSearchCriteria = getGeneralSearchCriteria(searchProperties);
			
			if (domainNames != null)
			{
				List oneRow = null;
				
				// Each row holds, in order: display name, database count, mapping count, role
				// count, proxy grant count and admin count, all counts as strings.
				for (int i = 0; i < domainNames.length; i++)
				{
					oneRow = new ArrayList(); // This list will contain one row's data, i.e. all columns for that row
					
					// from the 2D domain array, get the domain for each index 0, 1, 2, 3 .. and so on
					String sDomainNameDisplayName = domainNames[i][0];
					// Column 1 holds the distinguished name. Only column 0 is used for filtering
					// and lookups.
					String sDomainDistinctName = domainNames[i][1];
					
					// filter out the domains which does not satisfy the search criteria
					if(isSearchCriteriaSatisfied(sDomainNameDisplayName, sSearchCriteria))
					{
						// A failure on any lookup discards the whole row, including the name
						// already added, because the row is added only at the end.
						try {
								// add domain name in display format in the result list
							oneRow.add(sDomainNameDisplayName);
							
							Hashtable domainInfo = domainManager.getDomainInfo(_dirContext, sDomainNameDisplayName, _sRealmName);
							
							if(domainInfo != null)
							{
								String[][] dbNames = (String [][])domainInfo.get("DBLIST");
								
								if(dbNames != null)
								{
									// The count is the number of rows in the "DBLIST" table, one
									// per database in the domain.
									oneRow.add(String.valueOf(dbNames.length));
								}
								else // if there are no databases in the domain
								{
									oneRow.add("0");
								}
							}
							else // if domain does not exists, i.e. domainInfo is null
							{
								oneRow.add("0");
							}
							
							// now find mappings in a domain
							EUSMapping[] mappings = domainManager.getDBSchemaMappings(_dirContext, sDomainNameDisplayName, null, _sRealmName);
							
							if (mappings != null && mappings.length > 0) {
								oneRow.add(String.valueOf(mappings.length));
							} else {
								oneRow.add("0");
							}
							
							// now find the roles in the domain
							String[] roles = roleManager.getRolesInDomain(_dirContext, sDomainNameDisplayName, _sRealmName);
							
							if (roles != null && roles.length > 0) {
								oneRow.add(String.valueOf(roles.length));
							} else {
								oneRow.add("0");
							}
							
							// now find proxy grants in a domain
							String[] proxies = proxyManager.getProxyPermissionsInDomain(_dirContext, sDomainNameDisplayName, _sRealmName);
							
							if (proxies != null && proxies.length > 0) {
								oneRow.add(String.valueOf(proxies.length));
							} else {
								oneRow.add("0");
							}
							
							// now get the count of domain admins
							String[] sDomainAdmins = domainManager.getDomainAdmins(_dirContext, sDomainNameDisplayName, _sRealmName);
							
							if(sDomainAdmins != null && sDomainAdmins.length > 0) {
								oneRow.add(String.valueOf(sDomainAdmins.length));
							}
							else
							{
								oneRow.add("0");
							}
							// after data related to all columns is filled add the list as one row in the list
							domainData.add(oneRow);
						} catch (NoPermissionException noPermException) {
							s_log.debug(noPermException);
						}
						catch (Exception e) {
							s_log.debug(e);
							e.printStackTrace();
						}
					}
				}
			}
		} catch (NoPermissionException noPermException) {
			s_log.debug(noPermException);
		}
		catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
		}
		
		return domainData;
	}
	
	/**
	 * Gives users data based on selected option in the drop down list
	 * @param searchProperties
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	protected List getUserData(Map searchProperties) throws EntDBSecEUSException
	{
		List oneRow = null;
		User user = null;
		
		// The List which would be displayed as result in users/groups
		List userData = new ArrayList();
		
		// These defaults are used only if the search properties supply no value. A name text "ab"
		// becomes the pattern "ab*".
		String sSearchBase = "cn=users," + _sRealmName;
		String sSearchCriteria = "*";
		String sViewWhat = "USER";
		
		String[] requiredAttributes = new String[2];
		requiredAttributes[0] = "uid";
		requiredAttributes[1] = "orclisenabled";
		
		try {
		
		// The search runs only when EUS_VIEW_TEXT holds a single String. When it holds the List
		// put by getSearchProperties, or the map is null or empty, an empty list is returned.
		if(searchProperties != null && searchProperties.size() > 0 && searchProperties.get("EUS_VIEW_TEXT") instanceof String) {
			// if there is some criteria in list
			// mean user have supplied some array list in web page, this should be used, order of elements
			// in the list is important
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
				// The typed text is a prefix: "jo" matches every simple name starting with "jo".
				sSearchCriteria = (String)searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
			}
		
		// get the subscriber to get the users in Ldap directory server
		Subscriber subscriber = new Subscriber(_dirContext,
								Util.IDTYPE_DN, 
								_sRealmName, false);
		// the first approach to get user data is through subscriber
		User[] ldapUsers = subscriber.getUsers(_dirContext, Util.IDTYPE_SIMPLE, sSearchCriteria, sSearchBase, requiredAttributes);
		// Each row holds: DN, display name, DN again, the literal "User" and the orclisenabled
		// status.
		if(ldapUsers != null && ldapUsers.length>0)
		{
			for(int i=0; i<ldapUsers.length; i++)
			{
				oneRow = new ArrayList();
				User ldapUser = ldapUsers[i]; 
				String sUserDN = ldapUser.getDN(_dirContext);
				int index = -1;
				
				if(sUserDN != null)
				{
					// set user DN in first column
					oneRow.add(sUserDN);
					
					// get user display name and set it
					String sDisplayName = getLDAPUserDisplayName(ldapUser);
					// Falls back to the DN when the user has no uid value, so column 1 is never
					// empty.
					oneRow.add(sDisplayName.equals("") ? sUserDN : sDisplayName);
					
					// get the Parent  
					
					// a DN containing "\" has an escaped comma, so the parent starts after the second ","
					if(sUserDN.contains("\\")){
						index =  sUserDN.indexOf(",",sUserDN.indexOf(",")+1);
					}else{
						index = sUserDN.indexOf(",");
					}
					
					String sParent = sUserDN.substring(index+1, sUserDN.length());
					oneRow.add(sUserDN);
					
					// "User" String added in the fourth column
					oneRow.add("User");
					
					// get the user status
					String sUserStatus = getLdapUserStatus(ldapUser);
					
					oneRow.add(sUserStatus);
					userData.add(oneRow);
				}
			}
		}
		}
		}
		catch(UtilException noPermException)
		{
			// 50: LDAP insufficient access rights
			if(noPermException.getLDAPErrorCode()==50)
			{
				s_log.debug(noPermException);
			}
			else
			{
			// Any other directory error aborts the whole search, with no partial list.
			throw new EntDBSecEUSException(noPermException);
			}
		}
		catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}
		
		return userData;
	} /* End getUserData */
	
	/** 
	* Get the count of LDAP group member by counting "uniquemember" property
	*/
	protected String getLdapGroupMembers(Group ldapGroup) throws EntDBSecEUSException
	{
		// group members count in String format, empty if not found
		String sMembers = "";
		
		try {
			String[] uniqueMember = new String[1];
			uniqueMember[0] = "uniquemember";
			
			PropertySetCollection propSetCollection = ldapGroup.getProperties(_dirContext, uniqueMember, true);
	
			if(propSetCollection != null && propSetCollection.size()>0)
			{
				 for(int i=0; i<propSetCollection.size(); i++)
				 {
					 PropertySet propSet = propSetCollection.getPropertySet(i);
					 String[] attributeNames = propSet.getAttributeNames();
					 
					 if(attributeNames != null && attributeNames.length>0)
					 {
						 for(int j=0; j<attributeNames.length; j++)
						 {
							 Property prop = propSet.getProperty(attributeNames[j]);
							 
							 // set the group members count
							 sMembers = String.valueOf(prop.size());
						 }
					 }
				 }
			}
		return sMembers;
		} catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}	
	} /* End getLdapGroupMembers */
	
	/**
	* Gets the display name of an LDAP Group from its "displayname" property
	* @param ldapGroup
	* @return the display name, or an empty string if not found
	*/
	public String getLDAPGroupDisplayName(Group ldapGroup)
	{
		// Lookup errors are logged and yield the empty string, which callers treat as "no display
		// name".
		String sGroupDisplayName = "";

		try {
			String[] requiredAttributeList = {"displayname"};
			
			PropertySetCollection propSetCollection = ldapGroup.getProperties(_dirContext, requiredAttributeList, true);
			
			if(propSetCollection != null && propSetCollection.size()>0)
			{
				 for(int i=0; i<propSetCollection.size(); i++)
				 {
					 PropertySet propSet = propSetCollection.getPropertySet(i);
					 String[] attributeNames = propSet.getAttributeNames();
					 
					 if(attributeNames != null && attributeNames.length>0)
					 {
						 for(int j=0; j<attributeNames.length; j++)
						 {
							 Property prop = propSet.getProperty(attributeNames[j]);
							 
							 if(attributeNames[j].equals("displayname"))
							 {
								// set the group display name
								sGroupDisplayName = String.valueOf(prop.getValue(0));
								
							 }
						 }
					 }
				 }
			}
		} catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
		}
		return sGroupDisplayName;
	} /* End getLDAPGroupDisplayName */
	
	/**
	* Gets the status of an LDAP User from its "orclisenabled" property
	* @param ldapUser
	* @return the status, or an empty string if not found
	*/
	public String getLdapUserStatus(User ldapUser)
	{
		String sUserStatus = "";

		try {
			String[] requiredAttributeList = {"orclisenabled"};
			
			PropertySetCollection propSetCollection = ldapUser.getProperties(_dirContext, requiredAttributeList, true);
			
			if(propSetCollection != null && propSetCollection.size()>0)
			{
				 for(int i=0; i<propSetCollection.size(); i++)
				 {
					 PropertySet propSet = propSetCollection.getPropertySet(i);
					 String[] attributeNames = propSet.getAttributeNames();
					 
					 if(attributeNames != null && attributeNames.length>0)
					 {
						 for(int j=0; j<attributeNames.length; j++)
						 {
							 Property prop = propSet.getProperty(attributeNames[j]);
							 
							 if(attributeNames[j].equals("orclisenabled"))
							 {
								// set the user status
								sUserStatus = String.valueOf(prop.getValue(0));
								
							 }
						 }
					 }
				 }
			}
		} catch (Exception e) {
			s_log.debug(e); 
			e.printStackTrace();
		}
		return sUserStatus;
	} /* End getLdapUserStatus */
	
	/**
	* Gets the display name of an LDAP User from its "uid" property
	* @param ldapUser
	* @return the display name, or an empty string if not found
	*/
	
	public String getLDAPUserDisplayName(User ldapUser)
	{
		String sUserDisplayName = "";

		try {
			String[] requiredAttributeList = {"uid"};
			
			PropertySetCollection propSetCollection = ldapUser.getProperties(_dirContext, requiredAttributeList, true);
			
			if(propSetCollection != null && propSetCollection.size()>0)
			{
				 for(int i=0; i<propSetCollection.size(); i++)
				 {
					 PropertySet propSet = propSetCollection.getPropertySet(i);
					 String[] attributeNames = propSet.getAttributeNames();
					 
					 if(attributeNames != null && attributeNames.length>0)
					 {
						 for(int j=0; j<attributeNames.length; j++)
						 {
							 Property prop = propSet.getProperty(attributeNames[j]);
							 
							 if(attributeNames[j].equals("uid"))
							 {
								// set the value for LDAP user display name
								sUserDisplayName = String.valueOf(prop.getValue(0));
								
							 }
						 }
					 }
				 }
			}
		} catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
		}
		return sUserDisplayName;
	} /* End getLDAPUserDisplayName */
	
	/**
	 * Get Data related to groups
	 * @param searchProperties
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	protected List getGroupData(Map searchProperties) throws EntDBSecEUSException
	{
		List oneRow = null;
		User user = null;
		
		// The List which would be displayed as result in users/groups
		List groupData = new ArrayList();
		
		// Mirrors getUserData: same prefix pattern, same String-only condition on EUS_VIEW_TEXT
		// and same handling of error 50, but searches groups under "cn=groups".
		String sSearchBase = "cn=groups," + _sRealmName;
		String sSearchCriteria = "*";
		String sViewWhat = "GROUP";
		
		String[] requiredAttributes = new String[2];
		requiredAttributes[0] = "uniquemember";
		requiredAttributes[1] = "displayname";
		
		try {
			if(searchProperties != null && searchProperties.size() > 0 && searchProperties.get("EUS_VIEW_TEXT") instanceof String) {
				// if there is some criteria in list
				// mean user have supplied some array list in web page, this should be used, order of elements
				// in the list is important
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
					sSearchCriteria = (String)searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
				}
			
			// get the subscriber to get the groups in Ldap directory server
			Subscriber subscriber = new Subscriber(_dirContext,
									Util.IDTYPE_DN, 
									_sRealmName, false);
			// the first approach to get Group data is through subscriber
			Group[] ldapGroups = subscriber.getGroups(_dirContext, Util.IDTYPE_SIMPLE, sSearchCriteria, sSearchBase, requiredAttributes);
			// Each row holds: DN, display name or DN, DN again, the literal "Group" and the member
			// count.
			if(ldapGroups != null && ldapGroups.length>0)
			{
				for(int i=0; i<ldapGroups.length; i++)
				{
					oneRow = new ArrayList();
					
					Group ldapGroup = ldapGroups[i];
					String sGroupDN = ldapGroup.getDN(_dirContext);
					if(sGroupDN != null)
					{
						// Add group name in DN format
						oneRow.add(sGroupDN);
						
						// Add group name in display format
						String sDisplayName = getLDAPGroupDisplayName(ldapGroup);
						oneRow.add(sDisplayName.equals("") ? sGroupDN : sDisplayName);
						String sParent = sGroupDN.substring(sGroupDN.indexOf(",")+1, sGroupDN.length());
						oneRow.add(sGroupDN);
						// "Group" String added in the fourth column
						oneRow.add("Group");
						// Get the group members by looking in property "uniquemember"
						oneRow.add(getLdapGroupMembers(ldapGroup));
						groupData.add(oneRow);
					}
				}
			}
			}
		}
		catch(UtilException noPermException)
		{
			// 50: LDAP insufficient access rights
			if(noPermException.getLDAPErrorCode()==50)
			{
				s_log.debug(noPermException);
			}
			else
			{
			throw new EntDBSecEUSException(noPermException);
			}
		}
		catch (Exception e) {
			s_log.debug(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}
		
		return groupData;
	}/* End getGroupData */
	
	/**
	 * Get Data related to databases
	 * @param searchProperties
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	protected List getDatabaseData(Map searchProperties) throws EntDBSecEUSException
	{
		// Per-database failures drop only that row. An outer permission error returns whatever was
		// collected so far, and other outer errors are rethrown.
		List databaseData = null;
		
		try {
			databaseData = new ArrayList();
			EUSDatabaseManager dbManager = new EUSDatabaseManager();
			EUSDomainManager domainManager = new EUSDomainManager();
			// gets all the databases in a realm and corresponding domains
			String[][] dbsInRealm = dbManager.getDBsInRealm(_dirContext, _sRealmName);
			// based on this the data related to databases would be filtered and displayed:
			// only databases whose names start with this text (case-insensitive) are shown
			String sSearchCriteria = getGeneralSearchCriteria(searchProperties);
			
			if(dbsInRealm != null && dbsInRealm.length > 0)
			{
				
				for(int i=0; i<dbsInRealm.length; i++)
				{
					List oneRow = new ArrayList();
					
					// gets the database name
					String sDBName = dbsInRealm[i][0];
					
					// filter out the databases which does not satisfy the search criteria
					if(isSearchCriteriaSatisfied(sDBName, sSearchCriteria))
					{
						// Rows with a null or empty name are skipped. Such names still pass the
						// filter when no search text is set.
						if(sDBName != null && !sDBName.equals(""))
						{
							try {
									// add database name in list
								oneRow.add(sDBName);
								
								// This scans every domain for each database, so the directory
								// calls grow with databases times domains.
								String sDomainName = getDomainForDatabase(sDBName);
								oneRow.add(sDomainName);
								
								
								// now find mappings for a database
								EUSMapping[] mappings = domainManager.getDBSchemaMappings(_dirContext, null, sDBName, _sRealmName);
								
								if (mappings != null && mappings.length > 0) {
									oneRow.add(String.valueOf(mappings.length));
								} else {
									oneRow.add("0");
								}
								
								// now get the count of database admins
								String[] dbAdmins = dbManager.getDBAdmins(_dirContext, sDBName, _sRealmName);
								
								if(dbAdmins != null && dbAdmins.length > 0){
									oneRow.add(String.valueOf(dbAdmins.length));
								}
								else
									oneRow.add("0");
								
								// after we populate all columns for that object, add the list in the result List
								databaseData.add(oneRow);
							} catch (NoPermissionException noPermException) {
								s_log.debug(noPermException);
							}
							catch(Exception e)
							{
								s_log.debug(e);
							}
						}
					}
				}
			}
		} catch (NoPermissionException noPermException) {
			s_log.debug(noPermException);
		}
		catch(Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
		
		return databaseData;
	}
	
	/**
	 * Get Data related to realm
	 * @param searchProperties
	 * @return
	 * @throws EntDBSecEUSException 
	 */
	protected List getRealmData(Map searchProperties) throws EntDBSecEUSException
	{
		List realmData = new ArrayList();
		
		try {
			
			// predefined realm admin groups: the key is the group name and the value
			// the start of its DN, to which the realm name is appended
			Map realmAdmins = EUSConstants.REALM_ADMIN_GROUP_AND_DN;
			
			// Row order follows the map's key order.
			Set realmAdminsKeys = realmAdmins.keySet();
			
			Iterator iterator = realmAdminsKeys.iterator();
			
			// default values for variables
			String sDisplayName = "";
			String sMembers = "0";
			
			while(iterator.hasNext())
			{
				List oneRow = new ArrayList();
				
				String sKey = (String) iterator.next();
				String sGroupDN = realmAdmins.get(sKey)+ _sRealmName;
				
			
				// get some static groups from Ldap directory which are standard/built-in groups
				String[] requiredAttributeList = {"displayname", "uniquemember"};
				
				Subscriber subscriber = new Subscriber(_dirContext,
										Util.IDTYPE_DN, 
										_sRealmName, false);
				
				// A missing group, or one with a null DN, produces no row, so the list may be
				// shorter than the map.
				Group ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN, sGroupDN, _sRealmName, requiredAttributeList);
				
				if(ldapGroup != null && ldapGroup.getDN(_dirContext) != null)
				{
					// The DN is the fallback display name when no displayname attribute is
					// returned.
					sDisplayName = ldapGroup.getDN(_dirContext);
					sMembers = "0";
					
					PropertySetCollection propSetCollection = ldapGroup.getProperties(_dirContext, requiredAttributeList, true);
					
					if(propSetCollection != null && propSetCollection.size()>0)
					{
						 for(int i=0; i<propSetCollection.size(); i++)
						 {
							 PropertySet propSet = propSetCollection.getPropertySet(i);
							 String[] attributeNames = propSet.getAttributeNames();
							 
							 if(attributeNames != null && attributeNames.length>0)
							 {
								 for(int j=0; j<attributeNames.length; j++)
								 {
									 Property prop = propSet.getProperty(attributeNames[j]);
									 
									 // fetch the display name from property
									if(attributeNames[j].equals("displayname"))
									{
										sDisplayName = String.valueOf(prop.getValue(0));;
									}
									// calculate the no. of realm admins
									else if(attributeNames[j].equals("uniquemember"))
									{
										sMembers = String.valueOf(prop.size());
									}
								 }
							 }
						 }
					}
					
					oneRow.add(sDisplayName);
					oneRow.add(sMembers);
					
					realmData.add(oneRow);
				}
				
			}
		} catch (UtilException noPermException) {
			// 50: LDAP insufficient access rights
			if(noPermException.getLDAPErrorCode()==50)
			{
				s_log.debug(noPermException);
			}
			else
			{
			throw new EntDBSecEUSException(noPermException);
			}
		}
		catch (Exception e) {
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
		return realmData;
	}
	
	/**
	 * Get domain name for a database
	 * @param sDatabaseName
	 * @return domain name
	 * @throws Exception
	 */
	
	protected String getDomainForDatabase(String sDatabaseName) throws Exception
	{
		// Returns "" when no domain lists the database. Lookup errors are logged, not thrown,
		// despite the throws clause.
		String sDatabaseInDomain = "";
		
		try {
				EUSDomainManager domainManager = new EUSDomainManager();
				
				String[][] domainNames = domainManager.getAllDomains(_dirContext, _sRealmName);
				
				if(domainNames != null && domainNames.length > 0)
				{
					
					for(int i=0; i<domainNames.length; i++)
					{
						String sDomainNameDisplayName = domainNames[i][0];
						
						try {
							Hashtable domainInfo = domainManager.getDomainInfo(_dirContext, sDomainNameDisplayName, _sRealmName);
							
							if(domainInfo!=null)
							{
								String[][] dbNames = (String [][])domainInfo.get("DBLIST");
								if(dbNames != null && dbNames.length > 0)
								{
									
									for(int t=0; t<dbNames.length; t++)
									{
										// The match ignores case, and only the first column of
										// each DBLIST row, the database name, is compared.
										if(sDatabaseName.equalsIgnoreCase(dbNames[t][0]))
										{
											sDatabaseInDomain = sDomainNameDisplayName;
											// This leaves only the inner loop. Later domains are
											// still scanned, so if several domains list the
											// database, the last one wins.
											break;
										}
									}
								}
							} 
						} catch (NoPermissionException noPermException) {
								s_log.debug(noPermException);
							}
						catch(Exception e)
						{
							s_log.debug(e);;
						}
					}
				}
			} catch (NoPermissionException noPermException) {
				s_log.debug(noPermException);
			}
			catch(Exception e)
			{
				s_log.debug(e);
			}
		
		return sDatabaseInDomain;
	}

	/**
	 * Gets general search criteria which should be applied to all objects
	 * @param searchConditions
	 * @return
	 */
	protected String getGeneralSearchCriteria(Map searchConditions)
	{
		String sSearchCriteria = null;
		
		if(searchConditions != null && searchConditions.size() > 0)
		{
			// A null result means "no filter". isSearchCriteriaSatisfied then accepts every name.
			sSearchCriteria = (String)searchConditions.get("EUS_NAME_TEXT");
		}
		return sSearchCriteria;
	}
	
	/**
	 * This function returns if the component match the search criteria applied by the user
	 * @param sComponentName
	 * @param sSearchCriteria
	 * @return
	 */
	protected boolean isSearchCriteriaSatisfied(String sComponentName, String sSearchCriteria)
	{
		boolean isSearchCriteriaSatisfied = false;
		
		// A null name or null criteria counts as a match. Otherwise this is a case-insensitive
		// prefix test: "Sales" matches "sa".
		if(sComponentName != null && sSearchCriteria != null)
		{
			isSearchCriteriaSatisfied = sComponentName.toLowerCase().startsWith(sSearchCriteria.toLowerCase());
		}
		else
			isSearchCriteriaSatisfied = true;
			
		return isSearchCriteriaSatisfied;
	}
	
	/**
	 * Extracts a display name from a user DN: the value of its first RDN
	 * @param l_username
	 * @return
	 */
   public static String getDisplayNameForLdapUser( String l_username)
   {
	      // Returns the input unchanged when it has no "=". A null input throws a
	      // NullPointerException.
	      String displayName = l_username;
	      int start_index = -1;
	      int end_index = -1;

	      start_index = l_username.indexOf("=");
	      end_index = l_username.indexOf(",");
	      // In case DN has "\ " in it, we are expecting the End_index  
	      // to be the second occurance of "," 
	      if(l_username.contains("\\")){
	    	  // For "cn=Doe\, John,cn=users" this yields "Doe\, John". Without a backslash,
	    	  // "cn=jdoe,cn=users" yields "jdoe".
	    	  end_index = l_username.indexOf(",", l_username.indexOf(",")+1);
	      }else{
		      end_index = l_username.indexOf(",");
	      }	      
	      
	      if(start_index != -1)
	      {
	         // With no comma, everything after the first "=" is returned: "cn=jdoe" gives "jdoe".
	         if(end_index != -1)
	             displayName = l_username.substring(start_index+1,end_index);
	         else
	             displayName = l_username.substring(start_index+1);
	      }
	      return displayName;

   }
}
