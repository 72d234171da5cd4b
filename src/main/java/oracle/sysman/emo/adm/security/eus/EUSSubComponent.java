package oracle.sysman.emo.adm.security.eus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;

import oracle.ldap.util.DistinguishedName;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSLogin;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Base for one child entry of an EUS component. The instance itself holds a property map keyed by
 * Integer column index, and it also tracks pending changes to its own children, one list per
 * subcomponent type code, in the added, created, modified and removed maps. Pending adds and
 * removes cancel each other instead of both being recorded.
 */
abstract public class EUSSubComponent implements Cloneable {

	OIDConnection _oidConnection = null;
	String _sComponentName = null;
	EUSComponentType _componentType = null;
	EUSSubComponentType _subComponentType = null;
	EUSSubComponentType [] eusDistinctSubComponents = null;
	Map _SubComponentProperties = null;
	Map _addedSubComponents = null;
	Map _createdSubComponents = null;
	Map _modifiedSubComponents = null;
	Map _removedSubComponents = null;
	EUSSubComponentsDataSource _currentSubCompDS = null;
	EUSComponent _eusComponent = null;
	String _sSubComponentStatus = "EXISTING";
	ResourceBundle _eusBundle = null;
	private final static Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSSubComponent");

	public EUSSubComponent(OIDConnection oidConnection, String sComponentName, EUSComponentType componentType, Map componentProperties, EUSSubComponentType subCompType, EUSComponent eusComponent) {
		_oidConnection = oidConnection;
		_sComponentName = sComponentName;
		_componentType = componentType;
		_SubComponentProperties = componentProperties;
		_subComponentType = subCompType;
		_eusComponent = eusComponent;
		_addedSubComponents = new HashMap();
		_createdSubComponents = new HashMap();
		_modifiedSubComponents = new HashMap();
		_removedSubComponents = new HashMap();
		_eusBundle = ResourceBundle.getBundle(EUSMsg.class.getName());
		// setProperties is abstract and is called here, before any subclass field initializers
		// have run. An override must not rely on its own instance fields being set yet.
		setProperties(_SubComponentProperties);
	}

	/**
	 * Gets the status of the Child
	 */
	public String getStatus() {
		return _sSubComponentStatus;
	}

	/**
	 * Sets the status of the Child
	 */
	public void setStatus(String sSubComponentStatus) {
		_sSubComponentStatus = sSubComponentStatus;
	}

	/**
	 * Gets the OID Connection object
	 */
	public OIDConnection getOIDConnection() {
		return _oidConnection;
	}

	/**
	 * Gets the type of the Sub-Component
	 */
	public EUSSubComponentType getType() {
		return _subComponentType;
	}

	/**
	 * Gets the default component type when a new component is to be added.
	 */
	public EUSSubComponentType getDefaultSubComponent() {
		EUSSubComponentType[] eusSubComponentTypes = getDistinctSubComponentTypes();
		if (eusSubComponentTypes != null && eusSubComponentTypes.length > 0) {
			return eusSubComponentTypes[0];
		}
		return null;
	}

	/**
	 * Gets the properties of the Sub-Component as a map.
	 */
	public Map getProperties() {
		return _SubComponentProperties;
	}

	/**
	 * Gets the name of the Subcomponent from the properties.
	 */
	public String getName() {
		// Column 0 of the property map holds the name. This throws NullPointerException if the map
		// passed to the constructor was null.
		return (String) _SubComponentProperties.get(new Integer(0));
	}

	/**
	 * Sets the name of the Sub-Component
	 */
	public void setName(String sSubComponentName) {
		_SubComponentProperties.put(new Integer(0), sSubComponentName);
	}

	/**
	 * Used to identify whether the object can exist by standalone existence or not. This function returns false in case of SubComponent objects.
	 */
	public boolean isComponentByItself() {
		return false;
	}

	/**
	 * Used to identify the Component type corresponding to this subcomponent, if any. Returns null by default.
	 */
	public EUSComponentType getCorrespondingComponent() {
		return null;
	}

	abstract public void setProperties(Map properties);

	/**
	 * To remove a subcomponent.
	 */
	abstract public String remove(EUSComponent eusComponentParent, EUSSubComponent subComponent) throws EntDBSecEUSException;

	/**
	 * To Add an existing subcomponent.
	 */
	abstract public String add(EUSComponent eusComponentParent, EUSSubComponent subComponent) throws EntDBSecEUSException;

	/**
	 * To create a new subcomponent.
	 */
	abstract public String create(EUSComponent eusComponentParent, EUSSubComponent subComponent) throws EntDBSecEUSException;

	/**
	 * To modify an existing subcomponent.
	 */
	abstract public String modify(EUSComponent eusComponentParent, EUSSubComponent subComponent) throws EntDBSecEUSException;

	/**
	 * To undo modifications done to an existing subcomponent.
	 */
	public String undoModify(EUSComponent eusComponentParent, EUSSubComponent subComponent) throws EntDBSecEUSException {
		return null;
	}

	/**
	 * Gets the index of the selected tab.
	 */
	abstract public int getSelectedTab(EUSSubComponentType serviceTabType) throws EntDBSecEUSException;

	/**
	 * Gets the different subcomponents that are possible for this component.
	 */
	abstract public EUSSubComponentType[] getDistinctSubComponentTypes();

	/**
	 * Provides EUSSubComponentsDataSource object for EUSSubComponentsList object.
	 */
	abstract public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException;

	/**
	 * Provides the EUSSubcomponentsDataSource of additional subcomponents that can be added.
	 */
	abstract public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType, Locale locale, Map searchProperties) throws EntDBSecEUSException;

	/**
	 * Returns a new subcomponent object for the subcomponent.
	 */
	abstract public EUSSubComponent getSubComponentObject(EUSSubComponentType subComponentType, Map properties) throws EntDBSecEUSException;

	/**
	 * Gets the search criteria for the additional components listing.
	 */
	abstract public Map getAdditionalComponentsSearchProperties(EUSSubComponentType subComponentType) throws EntDBSecEUSException;

	/**
	 * Adds a subcomponent for subcomponents present in parent component properties table.
	 */
	public void addSubComponent(EUSSubComponentType eusSubCompType, List lSubComponentsProperties) throws EntDBSecEUSException {
		// Each property map is turned into a subcomponent through getSubComponentObject and then
		// matched against existing entries with equals(). That equals() decides what counts as the
		// same entry.
		for (int i = 0; i < lSubComponentsProperties.size(); i++) {
			Map mSubComponentProperty = (Map) lSubComponentsProperties.get(i);
			EUSSubComponent subComponent = getSubComponentObject(eusSubCompType, mSubComponentProperty);
			/*
			 * If the property map of the subcomponent is present in removedList of that particular subcomponent type then remove that property map from that list and don't add it to the added
			 * list.
			 */
			boolean isExisting = false;
			List removedSubComponents = getRemovedSubComponents(eusSubCompType);
			Integer iIndex = isSubComponentPresentInRemovedList(removedSubComponents, subComponent);
			// Re-adding an entry that is pending removal only cancels the removal. Nothing goes on
			// the added list, so the net count from getBuildingBlocksCount is back where it
			// started.
			if (iIndex != null) {
				// remove from removedList and don't add to addedList
				List clonedRemovedSubComponents = new ArrayList(removedSubComponents);
				// The index was found in this same list, so looking it up in a copy gives the same
				// element. List.remove(Object) then drops the first element that is equal to it.
				Object obj = clonedRemovedSubComponents.get(iIndex.intValue());
				removedSubComponents.remove(obj);
				isExisting = true;
			}
			if (!isExisting) {
				addToAddedSubComponents(eusSubCompType, subComponent);
			}
		}
	}

	/**
	 * Returns list of removed subcomponents.
	 */
	public List getRemovedSubComponents(EUSSubComponentType subComponentType) {
		List removedSubComponents = null;
		int iKey = subComponentType.getType();
		// Returns null, not an empty list, when nothing has been removed for this type. Callers
		// must check for null.
		if (_removedSubComponents.containsKey(new Integer(iKey))) {
			removedSubComponents = (ArrayList) _removedSubComponents.get(new Integer(iKey));
		}
		return removedSubComponents;
	}

	/**
	 * Checks whether subcomponent is present in removed list of subcomponents or not.
	 */
	private Integer isSubComponentPresentInRemovedList(List removedSubComponents, EUSSubComponent subComponent) {
		boolean isPresent = false;
		int iIndexAtWhichComponentIsPresent = 0;

		Integer indexAtWhichComponentIsPresent = null;
		// Returns null when the list is null or empty, or when no element is equal. Otherwise it
		// returns the index of the first match.
		if (removedSubComponents != null && removedSubComponents.size() > 0) {
			for (int i = 0; i < removedSubComponents.size(); i++) {
				EUSSubComponent removedSubComponent = (EUSSubComponent) removedSubComponents.get(i);
				if (removedSubComponent.equals(subComponent)) {
					isPresent = true;
					indexAtWhichComponentIsPresent = new Integer(i);
					return indexAtWhichComponentIsPresent;
				}
			}
		}else{
			return indexAtWhichComponentIsPresent;
		}
		return indexAtWhichComponentIsPresent;
	}

	/**
	 * Adds a subcomponent to added list of subcomponents.
	 */
	public void addToAddedSubComponents(EUSSubComponentType subComponentType, EUSSubComponent subComponent) throws EntDBSecEUSException {
		int iKey = subComponentType.getType();
		if (_addedSubComponents.containsKey(new Integer(iKey))) {
			List addedSubComponents = (ArrayList) _addedSubComponents.get(new Integer(iKey));
			// An entry is appended only if it is in neither the pending added list nor the current
			// data source snapshot. Duplicates are dropped silently, without an error.
			if (!isDuplicateSubComponent(addedSubComponents, subComponent) && !isDuplicateSubComponent(getCurrentSumbCompsDS(), subComponent)) {
				addedSubComponents.add(subComponent);
			}
		} else {
			List addedSubComponents = new ArrayList();
			// No list is stored for this type when the first candidate is a duplicate, so
			// getAddedSubComponents keeps returning null.
			boolean isDuplicate = isDuplicateSubComponent(getCurrentSumbCompsDS(), subComponent);
			if (!isDuplicate) {
				addedSubComponents.add(subComponent);
				_addedSubComponents.put(new Integer(iKey), addedSubComponents);
			}
		}
	}

	/**
	 * Checks whether subcompponent is duplicate or not to the already existed subcomponents.
	 */
	private boolean isDuplicateSubComponent(List addedSubComponents, EUSSubComponent subComponent) {
		// check whether the subcomponent is duplicate or not.
		boolean isDuplicate = false;
		// Throws NullPointerException on a null list. The only caller passes a list it has just
		// read from the map.
		for (int i = 0; i < addedSubComponents.size(); i++) {
			EUSSubComponent addedSubComponent = (EUSSubComponent) addedSubComponents.get(i);
			if (addedSubComponent.equals(subComponent)) {
				isDuplicate = true;
				break;
			}
		}
		return isDuplicate;
	}

	/**
	 * Checks whether subcompponent is duplicate or not.
	 */
	private boolean isDuplicateSubComponent(EUSSubComponentsDataSource subComponentsDataSource, EUSSubComponent subComponent) throws EntDBSecEUSException {
		// check whether the subcomponent is duplicate or not.
		boolean isDuplicate = false;
		// With no snapshot set through setCurrentSumbCompsDS, nothing counts as a duplicate.
		if (subComponentsDataSource != null) {
			for (int i = 0; i < subComponentsDataSource.getRowCount(); i++) {
				// Each row is rebuilt into a subcomponent so that it can be compared with equals()
				// in the same way as the pending entries.
				Map properties = getSelectedComponentProperties(subComponentsDataSource, subComponent, i);
				EUSSubComponent dummySubComponent = getSubComponentObject(subComponent.getType(), properties);
				if (dummySubComponent.equals(subComponent)) {
					isDuplicate = true;
					return isDuplicate;
				}
			}
		} else {
			return isDuplicate;
		}
		return isDuplicate;
	}

	/**
	 * Returns property map of the selected component.
	 */
	protected Map getSelectedComponentProperties(EUSSubComponentsDataSource eusSubCompDS, EUSSubComponent subComponent, int iRowIndex) {
		// The column count comes from nested lookups keyed by the parent component's type and then
		// this subcomponent's type. For example, parent type 4 and child type 2 read
		// "NUM_COLS_EUS_SUB_COMP_2" inside "NUM_COLS_EUS_SUBCOMPS_IN_COMP_4". A missing key throws
		// NullPointerException.
		int iColCount = ((Integer) ((Map) EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get("NUM_COLS_EUS_SUBCOMPS_IN_COMP_" + _eusComponent.getType())).get("NUM_COLS_EUS_SUB_COMP_" + subComponent.getType())).intValue();
		Map properties = new HashMap();
		for (int i = 0; i < iColCount; i++) {
			// Cells are stored with String.valueOf, so a null cell becomes the text "null" rather
			// than a null value.
			properties.put(new Integer(i), String.valueOf(eusSubCompDS.getDataAt(iRowIndex, i)));
		}
		return properties;
	}

	/**
	 * Sets the subcomponent data source snapshot.
	 */
	public void setCurrentSumbCompsDS(EUSSubComponentsDataSource subCompDS) {
		_currentSubCompDS = subCompDS;
	}

	/**
	 * Gets the current data source of subcomponents
	 */
	public EUSSubComponentsDataSource getCurrentSumbCompsDS() {
		return _currentSubCompDS;
	}

	/**
	 * To remove a subcomponent from parent component's subcomponent property table.
	 */
	public void removeSubComponent(EUSSubComponentType eusSubCompType, List lSubComponentsProperties) throws EntDBSecEUSException {
		for (int i = 0; i < lSubComponentsProperties.size(); i++) {
			Map mSubComponentProperty = (Map) lSubComponentsProperties.get(i);
			// The removal still goes through addToRemovedSubComponents, which may cancel a pending
			// add instead of recording the removal.
			addToRemovedSubComponents(eusSubCompType, getSubComponentObject(eusSubCompType, mSubComponentProperty));
		}
	}

	/**
	 * Adds a subcomponent to removed list of subcomponents.
	 */
	public void addToRemovedSubComponents(EUSSubComponentType subComponentType, EUSSubComponent subComponent) {
		// if not present in added list, then add to removed list.
		if (isExistingSubComponent(subComponentType, subComponent)) {
			int iKey = subComponentType.getType();
			if (_removedSubComponents.containsKey(new Integer(iKey))) {
				List removedSubComponents = (ArrayList) _removedSubComponents.get(new Integer(iKey));
				// No duplicate check is made here, so removing the same entry twice records it
				// twice and lowers the count twice.
				removedSubComponents.add(subComponent);
			} else {
				List removedSubComponents = new ArrayList();
				removedSubComponents.add(subComponent);
				_removedSubComponents.put(new Integer(iKey), removedSubComponents);
			}
		}
	}

	/**
	 * Checks whether the subcomponent is to be added, or it is an existing component; if it is in the added list then it is removed from there.
	 */
	private boolean isExistingSubComponent(EUSSubComponentType subComponentType, EUSSubComponent subComponent) {
		// The check has a side effect: when a match is found, it is removed from the added list.
		boolean isExiting = true;
		int iIndex = 0;
		List addedSubComponents = getAddedSubComponents(subComponentType);
		if (addedSubComponents != null && addedSubComponents.size() > 0) {
			for (int i = 0; i < addedSubComponents.size(); i++) {
				EUSSubComponent addedSubComponent = (EUSSubComponent) addedSubComponents.get(i);
				if (addedSubComponent.equals(subComponent)) {
					isExiting = false;
					iIndex = i;
					break;
				}
			}
			if (!isExiting) {
				List clonedAddedSubComponents = new ArrayList(addedSubComponents);
				Object obj = clonedAddedSubComponents.get(iIndex);
				addedSubComponents.remove(obj);
			}
		}else{
			return isExiting;
		}
		return isExiting;
	}

	/**
	 * Returns list of added subcomponents.
	 */
	public List getAddedSubComponents(EUSSubComponentType subComponentType) {
		List addedSubComponents = null;
		int iKey = subComponentType.getType();
		// Returns null, not an empty list, when nothing has been added for this type.
		if (_addedSubComponents.containsKey(new Integer(iKey))) {
			addedSubComponents = (ArrayList) _addedSubComponents.get(new Integer(iKey));
		}
		return addedSubComponents;
	}

	/**
	 * Gets a clone of the Sub-Component.
	 */
	abstract public Object clone() throws CloneNotSupportedException;

	/**
	 * Used to get the criteria for searching for EUS Users.
	 */
	public Map getEUSDBUsersSearchProperties() throws EntDBSecEUSException {
		Map searchProperties = new HashMap();
		// A null user text makes getEUSDBUsersData skip the database query and return an empty
		// data source.
		searchProperties.put("EUS_USER_TEXT", null);
		searchProperties.put("EUS_PASSWORD_TEXT", "PASSWORD");
		return searchProperties;
	}

	/**
	 * Returns EUSUerGroups DataSource for data source of EUS Users.
	 */
	public EUSUsersGroupsDataSource getEUSDBUsersData(Locale locale, Map searchProperties) throws EntDBSecEUSException {
		List oneRow = null;
		User user = null;
		List usersGroupsData = new ArrayList();
		EUSUsersGroupsDataSource usersGroupsDataDS = null;
		try {
			String sUserName = (String) searchProperties.get("EUS_USER_TEXT");
			String sPassword = (String) searchProperties.get("EUS_PASSWORD_TEXT");

			// Both a user name and a password are needed before the database is contacted.
			// Otherwise the result is an empty data source, not an error.
			if (sUserName != null && sPassword != null) {
				String sDatabaseName = "";
				int iComponentType = _componentType.getType();
				switch (iComponentType) {
				// For component type 1, the database name comes from column 4 of this entry's
				// properties and is also cached in _sDomainMappingDomainDBName. For type 4, the
				// component name is used. Any other type queries with an empty name.
				case 1:
					// database name taken from the component properties
					Map componentProperties = getProperties();
					if (componentProperties != null && componentProperties.containsKey(new Integer(4))) {
						_sDomainMappingDomainDBName = (String) componentProperties.get(new Integer(4));
						sDatabaseName = _sDomainMappingDomainDBName;
					}
					break;
				case 4:
					sDatabaseName = _sComponentName;
					break;
				default:
					break;
				}
				EUSDatabaseManager dbManager = new EUSDatabaseManager();
				Hashtable dbInfo = dbManager.getDBInfo(_oidConnection.getDirContext(), sDatabaseName, _oidConnection.getRealm());
				// The DBNETDESC entry of the directory record is used as the JDBC connect string.
				if (dbInfo != null && dbInfo.size() > 0) {
					EUSLogin eusLogin = new EUSLogin();
					String sConnectString = (String) dbInfo.get("DBNETDESC");
					Connection dbConnection = eusLogin.getDBConnection(sUserName, sPassword, sConnectString);
					try {
						// Lists global users, those whose password column is 'GLOBAL', one username
						// per row, in sorted order.
						String queryString = "select username from dba_users where password='GLOBAL' order by username ";
						PreparedStatement pstmt = dbConnection.prepareStatement(queryString);
						try {
							ResultSet rs = pstmt.executeQuery();
							try {
								while (rs.next()) {
									oneRow = new ArrayList();
									oneRow.add(rs.getString(1));
									usersGroupsData.add(oneRow);
								}
							} finally {
								rs.close();
							}
						} finally {
							pstmt.close();
						}
					} finally {
						dbConnection.close();
					}
				}
			}
			usersGroupsDataDS = new EUSUsersGroupsDataSource(usersGroupsData, locale);
			usersGroupsDataDS.populate();
			return usersGroupsDataDS;
		} catch (Exception e) {
			s_log.error(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Used to get the criteria for searching for EUS Users
	 */
	public Map getEUSUsersGroupsSearchProperties() throws EntDBSecEUSException {
		Map searchProperties = new HashMap();
		try {
			List searchBases = new ArrayList();
			EUSRealmManager realmManager = new EUSRealmManager();
			Hashtable realmInfo = realmManager.getCommonAttributes(_oidConnection.getDirContext(), _oidConnection.getRealm());
			String[] userSearchBases = (String[]) realmInfo.get("USBS");
			if (userSearchBases != null && userSearchBases.length > 0) {
				for (int i = 0; i < userSearchBases.length; i++) {
					searchBases.add(userSearchBases[i]);
				}
			}
			searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
			searchProperties.put("EUS_NAME_TEXT", null);
		} catch (NoPermissionException noPermException) {
			s_log.error(noPermException);
		} catch (Exception e) {
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
		return searchProperties;
	}

	/**
	 * Returns EUSUerGroups DataSource for data source of EUS user/group search bases data presented in a table.
	 */
	public EUSUsersGroupsDataSource getEUSUserSearchBasesData(Locale locale) throws EntDBSecEUSException {
		List usersSearchBasesData = new ArrayList();
		EUSUsersGroupsDataSource usersGroupsDataDS = null;
		try {
			EUSRealmManager realmManager = new EUSRealmManager();
			Hashtable realmInfo = realmManager.getCommonAttributes(_oidConnection.getDirContext(), _oidConnection.getRealm());
			String[] userSearchBases = (String[]) realmInfo.get("USBS");
			if (userSearchBases != null && userSearchBases.length > 0) {
				for (int i = 0; i < userSearchBases.length; i++) {
					List oneRow = new ArrayList();
					oneRow.add(userSearchBases[i]);
					usersSearchBasesData.add(oneRow);
				}
			}
			usersGroupsDataDS = new EUSUsersGroupsDataSource(usersSearchBasesData, locale);
			usersGroupsDataDS.populate();
		} catch (NoPermissionException noPermException) {
			s_log.error(noPermException);
		} catch (Exception e) {
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
		return usersGroupsDataDS;
	}

	/**
	 * Returns EUSUerGroups DataSource for data source of EUS Users.
	 */
	public EUSUsersGroupsDataSource getEUSUsersGroupsData(Locale locale, Map searchProperties) throws EntDBSecEUSException {
		List oneRow = null;
		User user = null;
		List usersGroupsData = new ArrayList();
		EUSUsersGroupsDataSource usersGroupsDataDS = null;
		// Defaults to the users container under the realm DN, and to a match-all pattern.
		String sSearchBase = "cn=users," + _oidConnection.getRealm();
		String sSearchCriteria = "*";
		try {
			if (searchProperties != null && searchProperties.size() > 0) {
				if (searchProperties.get("EUS_SEARCH_BASES_TEXT") != null) {
					// This is cast to String, but getEUSUsersGroupsSearchProperties stores a List
					// under the same key. Passing that map in unchanged throws ClassCastException,
					// which ends up wrapped.
					sSearchBase = (String) searchProperties.get("EUS_SEARCH_BASES_TEXT");
				}
				if (searchProperties.get("EUS_NAME_TEXT") != null) {
					// The name text becomes a prefix pattern. For example, "smi" turns into
					// "smi*".
					sSearchCriteria = (String) searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
				}
			}
			Subscriber subscriber = new Subscriber(_oidConnection.getDirContext(), Util.IDTYPE_DN, _oidConnection.getRealm(), false);
			User[] ldapUsers = subscriber.getUsers(_oidConnection.getDirContext(), Util.IDTYPE_SIMPLE, sSearchCriteria, sSearchBase, null);
			if (ldapUsers != null && ldapUsers.length > 0) {
				for (int i = 0; i < ldapUsers.length; i++) {
					oneRow = new ArrayList();
					User ldapUser = ldapUsers[i];
					String sUserDN = ldapUser.getDN(_oidConnection.getDirContext());
					if (sUserDN != null) {
						DistinguishedName ldapDN = new DistinguishedName(sUserDN);
						if (ldapDN != null) {
							ldapUser.getGUID(_oidConnection.getDirContext());
							oneRow.add(sUserDN);
							usersGroupsData.add(oneRow);
						}
					}
				}
			}
			usersGroupsDataDS = new EUSUsersGroupsDataSource(usersGroupsData, locale);
			usersGroupsDataDS.populate();
		} catch (UtilException noPermException) {
			int iError = noPermException.getLDAPErrorCode();
			// 50 is the LDAP insufficient access rights code
			if (iError != 50) {
				throw new EntDBSecEUSException(noPermException);
			}
			// else do not throw any exception, return a null datasource
			s_log.error(noPermException);
		} catch (Exception e) {
			s_log.error(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}
		return usersGroupsDataDS;
	}

	/**
	 * Gets a list of all available databases in the EUS realm.
	 */
	public List getAllAvailableDatabases() throws EntDBSecEUSException {
		List availableDatabases = null;
		try {
			EUSDatabaseManager dbManager = new EUSDatabaseManager();
			String[][] dbsInRealm = dbManager.getDBsInRealm(_oidConnection.getDirContext(), _oidConnection.getRealm());
			if (dbsInRealm != null && dbsInRealm.length > 0) {
				availableDatabases = new ArrayList();
				for (int i = 0; i < dbsInRealm.length; i++) {
					// Only the first column of each row returned by the directory is kept. A null
					// result or one with no rows gives null, not an empty list.
					availableDatabases.add(dbsInRealm[i][0]);
				}
			}
		} catch (NoPermissionException noPermException) {
			s_log.error(noPermException);
		} catch (Exception e) {
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
		return availableDatabases;
	}

	/**
	 * Gets a list of all available domains in the EUS realm.
	 */
	public List getAllAvailableDomains() throws EntDBSecEUSException {
		List availableDomains = null;
		try {
			EUSDomainManager domainManager = new EUSDomainManager();
			String[][] domainNames = domainManager.getAllDomains(_oidConnection.getDirContext(), _oidConnection.getRealm());
			if (domainNames != null && domainNames.length > 0) {
				availableDomains = new ArrayList();
				for (int i = 0; i < domainNames.length; i++) {
					// Only the first column of each domain row is kept. No domains gives null.
					availableDomains.add(domainNames[i][0]);
				}
			}
		} catch (NoPermissionException noPermException) {
			s_log.error(noPermException);
		} catch (Exception e) {
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
		return availableDomains;
	}

	/**
	 * Parses the digits following "PORT=" in the connect string.
	 */
	public int getPort(String connectString) {
		String sPortStr = "PORT=";
		// Reads digits immediately after "PORT=". For example, "(PORT=1521)" gives 1521, and
		// "PORT=)" gives 0.
		int indexOfPortWord = connectString.indexOf(sPortStr);
		boolean isDigit = true;
		int iCount = 0;
		String sPort = "";
		int iPort = 0;
		while (isDigit) {
			// If the string has no "PORT=", nothing is read and 0 is returned; reading stops at
			// the end of the string.
			isDigit = indexOfPortWord >= 0 && indexOfPortWord + sPortStr.length() + iCount < connectString.length() && Character.isDigit(connectString.charAt(indexOfPortWord + sPortStr.length() + iCount));
			if (isDigit) {
				sPort = sPort + connectString.charAt(indexOfPortWord + sPortStr.length() + iCount);
			}
			iCount++;
		}
		if (sPort != null && sPort.length() > 0) {
			// A run of more than about ten digits overflows int and makes parseInt throw
			// NumberFormatException.
			iPort = Integer.parseInt(sPort);
		}
		return iPort;
	}

	/**
	 * Returns the number of added subcomponents minus the number of removed ones.
	 */
	public int getBuildingBlocksCount(EUSSubComponentType subComponentType) {
		List addedSubcomponents = getAddedSubComponents(subComponentType);
		List removedSubComponents = getRemovedSubComponents(subComponentType);
		int iAddedSubComponents = 0;
		int iRemovedSubComponents = 0;
		if (addedSubcomponents != null && addedSubcomponents.size() > 0) {
			iAddedSubComponents = addedSubcomponents.size();
		}
		if (removedSubComponents != null && removedSubComponents.size() > 0) {
			iRemovedSubComponents = removedSubComponents.size();
		}
		// Can be negative when more entries are pending removal than addition. For example, 1
		// added and 3 removed gives -2.
		return (iAddedSubComponents - iRemovedSubComponents);
	}

	/**
	 * Returns whether the subcomponent is a duplicate. Returns false by default.
	 */
	public boolean isDuplicate() {
		return false;
	}

	/**
	 * Returns whether the subcomponent is valid to be created or modified. Returns true by default.
	 */
	public boolean isValid() {
		return true;
	}

	/*
	 * Used to store the enterprise role name.
	 */
	public String _sEnterpriseRoleName = "";

	/*
	 * Used to store the count of users.
	 */
	public int _iCountOfUsers = 0;

	/*
	 * Used to store the count of groups.
	 */
	public int _iCountOfGroups = 0;

	/*
	 * Used to store the count of database global roles.
	 */
	public int _iCountOfDBGlobalRoles = 0;

	/*
	 * Used to store the domain name for role mapping.
	 */
	public String _sDomainNameForRole = "";

	/*
	 * Used to store the grant mechanism for role mapping.
	 */
	public String _sGrantMechanismForRole = "";

	/*
	 * Used to store the user/group DN of the grantee.
	 */
	public String _sUserGroupDN = "";

	/*
	 * Used to store the type of grantees (database global role/user/group).
	 */
	public String _sGranteesType = "";

	/*
	 * Used to store the database role name.
	 */
	public String _sDBRoleName = "";

	/*
	 * Used to store the database name which has the database role.
	 */
	public String _sDBRoleDBName = "";

	/*
	 * Used to store the database name.
	 */
	public String _sDBName = "";

	/*
	 * Used to store the proxy name.
	 */
	public String _sProxyName = "";

	/*
	 * Used to store the count of proxy users.
	 */
	public int _iCountOfProxyUsers = 0;

	/*
	 * Used to store the count of proxy groups.
	 */
	public int _iCountOfProxyGroups = 0;

	/*
	 * Used to store the count of database users for the proxy.
	 */
	public int _iCountOfProxyDBUsers = 0;

	/*
	 * Used to store the domain name for proxy mapping.
	 */
	public String _sDomainNameForProxy = "";

	/*
	 * Used to store the grant mechanism for proxy mapping.
	 */
	public String _sGrantMechanismForProxy = "";

	/*
	 * Used to store the database names for the proxy.
	 */
	public String _sDatabaseNamesForProxy = "";

	/*
	 * Used to store the database user name for the proxy.
	 */
	public String _sProxyDBUserName = "";

	/*
	 * Used to store the database name for the proxy.
	 */
	public String _sProxyDBName = "";

	/*
	 * Used to store the Domain Mapping Name.
	 */
	public String _sDomainMappingName = "";

	/*
	 * Used to store the Domain Mapping DN.
	 */
	public String _sDomainMappingDN = "";

	/*
	 * Used to store the Domain Mapping Type.
	 */
	public String _sDomainMappingType = "";

	/*
	 * Used to store the display value of the Domain Mapping Type.
	 */
	public String _sDomainMappingTypeDisplayValue = "";

	/*
	 * Used to store the Domain Mapping To Schema.
	 */
	public String _sDomainMappingToSchema = "";

	/*
	 * Used to store the Domain Mapping Database Name.
	 */
	public String _sDomainMappingDomainDBName = "";
	/*
	 * Used to store the selected Domain Mapping domain or database value.
	 */
	public String _sDomainMappingDomainOrDB = "";



	/*
	 * Used to store the display value of the selected Domain Mapping domain or database value.
	 */
	public String _sDomainMappingDomainOrDBDisplayValue = "";



	/*
	 * Used to store the Domain admin name.
	 */
	public String _sDomainAdminName = "";

	/*
	 * Used to store the Domain admin type.
	 */
	public String _sDomainAdminType = "";

	/*
	 * Used to store the text indicating whether domain admin is a group admin.
	 */
	public String _sIsDomainAdminGroupAdmin = "";


	/*
	 * Used to store the DB admin name.
	 */
	public String _sDBAdminName = "";

	/*
	 * Used to store the DB admin type.
	 */
	public String _sDBAdminType = "";

	/*
	 * Used to store the text indicating whether DB admin is a group admin.
	 */
	public String _sIsDBAdminGroupAdmin = "";



	/*
	 * Used to store the realm admin name.
	 */
	public String _sRealmAdminName = "";

	/*
	 * Used to store the realm admin type.
	 */
	public String _sRealmAdminType = "";

	/*
	 * Used to store the text indicating whether realm admin is a group admin.
	 */
	public String _sIsRealmAdminGroupAdmin = "";


	/*
	 * Used to store the policy name.
	 */
	public String _sPolicyName = "";


	public String _sProfileName = "";

	public String _sMaxReadLabel = "";

	public String _sMaxWriteLabel = "";

	public String _sPrivileges = "";

}
