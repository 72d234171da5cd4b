/*
 * Models one enterprise role as a sub-component of a user, group or domain component and applies
 * its pending edits to the directory through EUSRoleManager. The role's own children come in two
 * kinds, database global roles and grantees (users and groups). The inherited added and removed
 * lists hold pending changes: the count getters fold them into stored counts, and
 * getSubComponentsDataSource merges them into rows read from the directory. create makes the role
 * and then calls modify, which replays pending additions through each child's add and then pending
 * removals through each child's remove; undoModify runs the reverse. Write operations return error
 * text as a string, while read failures are thrown wrapped in EntDBSecEUSException.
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
import oracle.security.eus.esm.EUSRealmManager;
import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSEnterpriseRoleSubComponent extends EUSSubComponent
{
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("eus.EUSEnterpriseRoleSubComponent");

	/**
	 * Fixed order of the two child kinds. A type's position here is the tab index that
	 * getSelectedTab returns, and it is also the order in which modify, undoModify and clone walk
	 * the children.
	 */
	EUSSubComponentType eusDistinctSubComponents[] = { EUSConstants.EUS_DB_GLOBAL_ROLES_SUB_COMPONENT_TYPE,
			EUSConstants.EUS_ROLE_GRANTEES_SUB_COMPONENT_TYPE };

	/**
	 * Holds the data source built by the latest getSubComponentsDataSource call. The same object
	 * is also handed to setCurrentSumbCompsDS.
	 */
	EUSSubComponentsDataSource eusSubCompDS = null;

	public EUSEnterpriseRoleSubComponent(OIDConnection oidConnection, String sComponentName,
			EUSComponentType componentType, Map sSubComponentProperties, EUSSubComponentType subCompType,
			EUSComponent euscomponent) {
		super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType,
				euscomponent);
	}

	/**
	 * Returns the stored user count adjusted by pending grantee edits of type 1002 whose grantee
	 * type is USER, compared ignoring case. For example, a stored count of 5 with two USER
	 * additions, one GROUP addition and one USER removal gives 5 + 2 - 1 = 6. Every element of
	 * both lists must be an EUSEnterpriseRoleGranteesSubComponent, or the cast fails.
	 */
	public int getUsersCount() {
		List addedSubcomponents = getAddedSubComponents(new EUSSubComponentType(1002));
		List removedSubComponents = getRemovedSubComponents(new EUSSubComponentType(1002));
		int iAddedSubComponents = 0;
		int iRemovedSubComponents = 0;
		EUSEnterpriseRoleGranteesSubComponent subComponent = null;
		if (addedSubcomponents != null && addedSubcomponents.size() > 0) {
			for (int i = 0; i < addedSubcomponents.size(); i++) {
				subComponent = (EUSEnterpriseRoleGranteesSubComponent) addedSubcomponents.get(i);
				if (subComponent.getGranteesType().equalsIgnoreCase("USER")) {
					iAddedSubComponents++;
				}
			}
		}
		if (removedSubComponents != null && removedSubComponents.size() > 0) {
			for (int i = 0; i < removedSubComponents.size(); i++) {
				subComponent = (EUSEnterpriseRoleGranteesSubComponent) removedSubComponents.get(i);
				if (subComponent.getGranteesType().equalsIgnoreCase("USER")) {
					iRemovedSubComponents++;
				}
			}
		}

		// This net change can be negative when more users are pending removal than pending
		// addition.
		int iCachedUsersCount = iAddedSubComponents - iRemovedSubComponents;

		return _iCountOfUsers + iCachedUsersCount;
	}

	/**
	 * Sets only the base count. Pending additions and removals are still applied on every read by
	 * getUsersCount.
	 */
	public void setUsersCount(int iUserCount) {
		_iCountOfUsers = iUserCount;
	}

	/**
	 * Same calculation as getUsersCount, but it counts only grantees of type GROUP. For example, a
	 * stored count of 3 with one GROUP addition and two GROUP removals gives 3 + 1 - 2 = 2.
	 */
	public int getGroupsCount()
	{
		List addedSubcomponents = getAddedSubComponents(new EUSSubComponentType(1002));
		List removedSubComponents = getRemovedSubComponents(new EUSSubComponentType(1002));
		int iAddedSubComponents = 0;
		int iRemovedSubComponents = 0;
		EUSEnterpriseRoleGranteesSubComponent subComponent = null;
		if (addedSubcomponents != null && addedSubcomponents.size() > 0) {
			for (int i = 0; i < addedSubcomponents.size(); i++) {
				subComponent = (EUSEnterpriseRoleGranteesSubComponent) addedSubcomponents.get(i);
				if (subComponent.getGranteesType().equalsIgnoreCase("GROUP")) {
					iAddedSubComponents++;
				}
			}
		}
		if (removedSubComponents != null && removedSubComponents.size() > 0) {
			for (int i = 0; i < removedSubComponents.size(); i++) {
				subComponent = (EUSEnterpriseRoleGranteesSubComponent) removedSubComponents.get(i);
				if (subComponent.getGranteesType().equalsIgnoreCase("GROUP")) {
					iRemovedSubComponents++;
				}
			}
		}

		int iCachedGroupsCount = iAddedSubComponents - iRemovedSubComponents;

		return _iCountOfGroups + iCachedGroupsCount;
	}

	public void setGroupsCount(int iGroupsCount)
	{
		_iCountOfGroups = iGroupsCount;
	}

	/**
	 * Adds whatever getBuildingBlocksCount reports for type 1001 to the stored count. Unlike the
	 * user and group counts, it does not walk the added and removed lists here.
	 */
	public int getDBRolesCount()
	{
		int iCachedDBGlobalRolesCount = getBuildingBlocksCount(new EUSSubComponentType(1001));

		return _iCountOfDBGlobalRoles + iCachedDBGlobalRolesCount;
	}

	public void setDBRolesCount(int iDBRolesCount)
	{
		_iCountOfDBGlobalRoles = iDBRolesCount;
	}
	
	public String getEnterpriseDomainName()
	{
		return _sDomainNameForRole;
	}
	
	/**
	 * Looks up the mechanism lazily and caches it in the field. A null or empty value triggers the
	 * lookup. When the lookup itself yields an empty string because no role information was found,
	 * every later call queries the directory again.
	 */
	public String getGrantMechanism() throws EntDBSecEUSException
	{
		if (_sGrantMechanismForRole == null || _sGrantMechanismForRole.equals(""))
		{
			_sGrantMechanismForRole = getRoleGrantMechanism();
		}
		
		return _sGrantMechanismForRole;  
	}   
	
	/**
	 * Reads the role's information for this role name in the stored domain. The result is "direct"
	 * when this component's name appears in the role's USERS list, "group" when the role was found
	 * but the name is not listed, and an empty string when no role information comes back.
	 */
	protected String getRoleGrantMechanism() throws EntDBSecEUSException
	{
		String sGrantMechanism = "";
		try
		{
			EUSRoleManager roleManager = new EUSRoleManager();
			
			Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_oidConnection.getDirContext(), 
					this.getName(), this.getEnterpriseDomainName(), _oidConnection.getRealm());
			
			if (roleInfo != null && roleInfo.size() > 0)
			{
				boolean isDirect = false;
				
				String[] users = (String[]) roleInfo.get("USERS");
				
				if (users != null && users.length > 0)
				{
					// A role is granted directly when this component is listed among the role's users
					for (int j = 0; j < users.length; j++)
					{
						String user = users[j];
						
						// Spaces are stripped on both sides and case is ignored. For example,
						// "cn=Jo Smith" and "CN=JoSmith" both reduce to the same text and count as
						// a match.
						if (user.replaceAll(" ", "").equalsIgnoreCase(
								_sComponentName.replaceAll(" ", "")))
						{
							sGrantMechanism = "direct";
							
							isDirect = true;
							
							break;
						}
					}
				}
				
				// This branch is also taken when the role has no USERS entry at all, so the role
				// is then reported as reached through a group.
				if (!isDirect)
				{
					sGrantMechanism = "group";
				}
			}
			
			return sGrantMechanism;
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}
	
	public void setEnterpriseDomainName(String sDomainNameForRole)
	{
		this._sDomainNameForRole = sDomainNameForRole;
	}
	
	public void setGrantMechanism(String sGrantMechanismForRole)
	{
		this._sGrantMechanismForRole = sGrantMechanismForRole;
	}
	
	/**
	 * Chooses the property layout from the owning component's type. Types 1 and 2 share the user
	 * layout and type 3 uses the domain layout. Any other type leaves every field unchanged.
	 */
	public void setProperties(Map subComponentProperties)
	{
		int icomponentType = _componentType.getType();

		switch (icomponentType)
		{
		case 1: setPropertiesWithRespectToUser(subComponentProperties);
		break;

		case 2: setPropertiesWithRespectToUser(subComponentProperties);
		break;

		case 3: setPropertiesWithRespectToDomain(subComponentProperties);
		break;

		default: break;
		}
	}

	/**
	 * User layout: key 0 holds the role name, key 1 the domain name and key 2 the grant mechanism.
	 * A non-empty map is read and then kept as the stored map by reference. A null or empty map
	 * makes the method fall back to the stored map.
	 */
	protected void setPropertiesWithRespectToUser(Map subComponentProperties)
	{
		if (subComponentProperties != null && subComponentProperties.size() > 0)
		{
			_sEnterpriseRoleName = (String) subComponentProperties.get(new Integer(0));

			_sDomainNameForRole = (String) subComponentProperties.get(new Integer(1));

			_sGrantMechanismForRole = (String) subComponentProperties.get(new Integer(2));

			_SubComponentProperties = subComponentProperties;
		}
		else
		{
			// With no new properties, the previously stored map is read back and kept.
			if (_SubComponentProperties != null && _SubComponentProperties.size() > 0)
			{
				_sEnterpriseRoleName = (String) _SubComponentProperties.get(new Integer(0));

				_sDomainNameForRole = (String) _SubComponentProperties.get(new Integer(1));

				_sGrantMechanismForRole = (String) _SubComponentProperties.get(new Integer(2));

			}
			else {
				// With neither map holding data, blank defaults are set and then written under all
				// three keys of the existing empty map, so later reads of that map find every key.
				_sEnterpriseRoleName = "";

				_sDomainNameForRole = "";

				_sGrantMechanismForRole = "";

				_SubComponentProperties.put(new Integer(0), _sEnterpriseRoleName);

				_SubComponentProperties.put(new Integer(1), _sDomainNameForRole);

				_SubComponentProperties.put(new Integer(2), _sGrantMechanismForRole);

			}
		}
	}

	/**
	 * Domain layout: key 0 holds the role name, and keys 1 to 3 hold the user, group and database
	 * global role counts as decimal strings. Integer.parseInt throws NumberFormatException for a
	 * missing or non-numeric value, so every count key must be present.
	 */
	protected void setPropertiesWithRespectToDomain(Map subComponentProperties)
	{
		if (subComponentProperties != null && subComponentProperties.size() > 0)
		{
			_sEnterpriseRoleName = (String) subComponentProperties.get(new Integer(0));

			_iCountOfUsers = Integer.parseInt((String) subComponentProperties.get(new Integer(1)));

			_iCountOfGroups = Integer.parseInt((String) subComponentProperties.get(new Integer(2)));

			_iCountOfDBGlobalRoles = Integer.parseInt((String) subComponentProperties.get(new Integer(3)));

			_SubComponentProperties = subComponentProperties;
		}
		else {
			if (_SubComponentProperties != null && _SubComponentProperties.size() > 0)
			{
				_sEnterpriseRoleName       = (String) _SubComponentProperties.get(new Integer(0));

				_iCountOfUsers             = Integer.parseInt((String) _SubComponentProperties.get(new Integer(1)));

				_iCountOfGroups            = Integer.parseInt((String) _SubComponentProperties.get(new Integer(2)));

				_iCountOfDBGlobalRoles = Integer.parseInt((String) _SubComponentProperties.get(new Integer(3)));

			}
			else {
				_sEnterpriseRoleName = "";

				_iCountOfUsers = 0;

				_iCountOfGroups = 0;

				_iCountOfDBGlobalRoles = 0;

				// The defaults are written back as strings such as "0", so a later call through
				// the fallback branch can parse them again.
				_SubComponentProperties.put(new Integer(0), _sEnterpriseRoleName);

				_SubComponentProperties.put(new Integer(1), String.valueOf(_iCountOfUsers));

				_SubComponentProperties.put(new Integer(2), String.valueOf(_iCountOfGroups));

				_SubComponentProperties.put(new Integer(3), String.valueOf(_iCountOfDBGlobalRoles));
			}
		}
	}

	/**
	 * Returns the position of the given type in eusDistinctSubComponents, matching on the int type
	 * value. An unknown type leaves the result at 0, which selects the first tab.
	 */
	public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException
	{
		int iSelectedTab = 0;

		for (int i = 0; i < eusDistinctSubComponents.length; i++)
		{
			EUSSubComponentType type1 = eusDistinctSubComponents[i];

			if (type.getType() == type1.getType())
				iSelectedTab = i;
		}

		return iSelectedTab;
	}

	/**
	 * Returns the field array itself, so any write to it changes the tab order and the child walk
	 * order of this object.
	 */
	public EUSSubComponentType[] getDistinctSubComponentTypes()
	{
		return eusDistinctSubComponents;
	}

	/**
	 * Acts according to the type of the passed component. Type 1 revokes this role from that
	 * single user, type 2 revokes it from that single group, and type 3 deletes the role from the
	 * domain named by the component; any other type does nothing. A thrown exception becomes the
	 * returned text, and null means the call succeeded or did nothing.
	 */
	public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException
	{
		String sErrorMessage = null;

		try
		{
			int iEUSComponentType = eusComponent.getType().getType();

			EUSRoleManager roleManager = new EUSRoleManager();

			OIDConnection oidConn = getOIDConnection();

			switch (iEUSComponentType)
			{

			case 1:
			{
				String enterpriseUser[] = new String[1];

				enterpriseUser[0] = eusComponent.getComponentName();

				// The user array goes in the users slot with null for groups; the group case below
				// swaps the two slots.
				roleManager.revokeRole(oidConn.getDirContext(), getName(),
						getEnterpriseDomainName(), oidConn.getRealm(), enterpriseUser, null);
			}
			break;

			case 2:
			{
				String enterpriseGroup[] = new String[1];

				enterpriseGroup[0] = eusComponent.getComponentName();

				roleManager.revokeRole(oidConn.getDirContext(), getName(),
						getEnterpriseDomainName(), oidConn.getRealm(), null, enterpriseGroup);
			}
			break;

			case 3:
			{
				roleManager.deleteRole(oidConn.getDirContext(), getName(), eusComponent
						.getComponentName(), oidConn.getRealm());
			}
			break;

			default:
				break;

			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			sErrorMessage = e.toString();
		}

		return sErrorMessage;
	}

	/**
	 * Grants this role to a single user (type 1) or a single group (type 2). Other component types
	 * do nothing and return null. Failures are returned as text rather than thrown.
	 */
	public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException
	{
		String sErrorMessage = null;

		try
		{
			int iEUSComponentType = eusComponent.getType().getType();

			EUSRoleManager roleManager = new EUSRoleManager();

			OIDConnection oidConn = getOIDConnection();

			switch (iEUSComponentType)
			{

			case 1:
			{
				String enterpriseUser[] = new String[1];

				enterpriseUser[0] = eusComponent.getComponentName();

				roleManager.grantRole(oidConn.getDirContext(), getName(), getEnterpriseDomainName(),
						oidConn.getRealm(), enterpriseUser, null);
			}
			break;

			case 2:
			{
				String enterpriseGroup[] = new String[1];

				enterpriseGroup[0] = eusComponent.getComponentName();

				roleManager.grantRole(oidConn.getDirContext(), getName(), getEnterpriseDomainName(),
						oidConn.getRealm(), null, enterpriseGroup);
			}
			break;

			default:
				break;

			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			sErrorMessage = e.toString();
		}

		return sErrorMessage;
	}

	/**
	 * Creates the role in the domain named by the passed component. Only if that succeeds are the
	 * pending child changes applied through modify.
	 */
	public String create(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException
	{
		String sErrorMessage = null;

		boolean isCreateSuccessful = true;
		try
		{
			EUSRoleManager roleManager = new EUSRoleManager();
			OIDConnection oidConn = getOIDConnection();
			roleManager.createRole(oidConn.getDirContext(), getName(), eusComponent
					.getComponentName(), oidConn.getRealm());
		}
		catch (Exception e)
		{
			isCreateSuccessful = false;

			s_log.debug(e);

			sErrorMessage = e.toString();
		}

		// modify is skipped when creation failed, so no grants are attempted against a role that
		// was not created. In that case the returned text is the creation error.
		if (isCreateSuccessful)
		{
			String sModifyErrorMessage = modify(eusComponent, subComponent);

			if (sModifyErrorMessage != null)
			{
				sErrorMessage = sModifyErrorMessage;
			}

		}

		return sErrorMessage;
	}

	/**
	 * Reverses pending edits, reading them from the subComponent argument rather than from this
	 * object. Pending additions are removed first, then pending removals are added back. Each
	 * child's error text is appended with no separator. An exception inside a phase replaces that
	 * phase's gathered text with the exception text.
	 */
	public String undoModify(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException
	{
		String sErrorMessage = null;

		String sRemoveErrorMessage = null;

		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();

			for (int i = 0; i < subComponentType.length; i++)
			{
				List addedSubComponents = subComponent.getAddedSubComponents(subComponentType[i]);

				if (addedSubComponents != null && addedSubComponents.size() > 0)
				{
					for (int j = 0; j < addedSubComponents.size(); j++)
					{
						EUSSubComponent subsubComponent = (EUSSubComponent) addedSubComponents
								.get(j);

						// Each child performs its own directory call, so the outcome depends on
						// the child's type.
						String sCurrentErrorMessage = subsubComponent.remove(eusComponent, subComponent);

						if (sCurrentErrorMessage != null)
						{
							if (sRemoveErrorMessage == null)
							{
								sRemoveErrorMessage = sCurrentErrorMessage;
							}
							else {
								sRemoveErrorMessage = sRemoveErrorMessage + sCurrentErrorMessage;
							}
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			s_log.debug(e);
			sRemoveErrorMessage = e.toString();
		}

		// NEXT, LET'S ADD THE NEWLY REMOVED SUBCOMPONENTS IF ANY
		String sAddErrorMessage = null;

		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();

			for (int i = 0; i < subComponentType.length; i++)
			{
				List removedSubComponents = subComponent
						.getRemovedSubComponents(subComponentType[i]);

				if (removedSubComponents != null && removedSubComponents.size() > 0)
				{
					for (int j = 0; j < removedSubComponents.size(); j++)
					{
						EUSSubComponent subsubComponent = (EUSSubComponent) removedSubComponents
								.get(j);

						String sCurrentErrorMessage = subsubComponent.add(eusComponent, subComponent);

						if (sCurrentErrorMessage != null)
						{
							if (sAddErrorMessage == null)
							{
								sAddErrorMessage = sCurrentErrorMessage;
							}
							else {
								sAddErrorMessage = sAddErrorMessage + sCurrentErrorMessage;
							}
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			s_log.debug(e);
			sAddErrorMessage = e.toString();
		}

		// The second phase's errors come first in the result. For example, remove-phase text "A"
		// and add-phase text "B" combine into "BA".
		if (sAddErrorMessage != null)
			sErrorMessage = sAddErrorMessage;

		if (sRemoveErrorMessage != null)
		{
			if (sErrorMessage != null)
			{
				sErrorMessage = sErrorMessage + sRemoveErrorMessage;
			}
			else
				sErrorMessage = sRemoveErrorMessage;
		}

		return sErrorMessage;
	}

	/**
	 * Applies pending edits read from the subComponent argument. The first phase calls add on each
	 * pending addition, with its errors gathering in sRemoveErrorMessage. The second phase calls
	 * remove on each pending removal, with its errors gathering in sAddErrorMessage. The returned
	 * text puts the second phase's errors first, followed by the first phase's. null means both
	 * phases finished without error.
	 */
	public String modify(EUSComponent eusComponent, EUSSubComponent subComponent)
			throws EntDBSecEUSException
	{
		String sErrorMessage = null;

		String sRemoveErrorMessage = null;

		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();

			for (int i = 0; i < subComponentType.length; i++)
			{
				List addedSubComponents = subComponent.getAddedSubComponents(subComponentType[i]);

				if (addedSubComponents != null && addedSubComponents.size() > 0)
				{
					for (int j = 0; j < addedSubComponents.size(); j++)
					{
						EUSSubComponent subsubComponent = (EUSSubComponent) addedSubComponents
								.get(j);

						String sCurrentErrorMessage = subsubComponent.add(eusComponent, subComponent);

						if (sCurrentErrorMessage != null)
						{
							if (sRemoveErrorMessage == null)
							{
								sRemoveErrorMessage = sCurrentErrorMessage;
							}
							else {
								sRemoveErrorMessage = sRemoveErrorMessage + sCurrentErrorMessage;
							}
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			s_log.debug(e);
			sRemoveErrorMessage = e.toString();
		}

		// NEXT, REMOVE THE NEWLY REMOVED SUBCOMPONENTS IF ANY
		String sAddErrorMessage = null;

		try
		{
			EUSSubComponentType[] subComponentType = getDistinctSubComponentTypes();

			for (int i = 0; i < subComponentType.length; i++)
			{
				List removedSubComponents = subComponent
						.getRemovedSubComponents(subComponentType[i]);

				if (removedSubComponents != null && removedSubComponents.size() > 0)
				{
					for (int j = 0; j < removedSubComponents.size(); j++)
					{
						EUSSubComponent subsubComponent = (EUSSubComponent) removedSubComponents
								.get(j);

						String sCurrentErrorMessage = subsubComponent.remove(eusComponent, subComponent);

						if (sCurrentErrorMessage != null)
						{
							if (sAddErrorMessage == null)
							{
								sAddErrorMessage = sCurrentErrorMessage;
							}
							else {
								sAddErrorMessage = sAddErrorMessage + sCurrentErrorMessage;
							}

						}
					}
				}
			}

		}
		catch (Exception e)
		{
			s_log.debug(e);
			sAddErrorMessage = e.toString();
		}

		if (sAddErrorMessage != null)
			sErrorMessage = sAddErrorMessage;

		if (sRemoveErrorMessage != null)
		{
			if (sErrorMessage != null)
			{
				sErrorMessage = sErrorMessage + sRemoveErrorMessage;
			}
			else
				sErrorMessage = sRemoveErrorMessage;
		}

		return sErrorMessage;
	}

	/**
	 * Reads the current rows from the directory and merges the pending additions and removals into
	 * that same list in place. It then wraps the rows in a data source and records that data
	 * source both in eusSubCompDS and through setCurrentSumbCompsDS.
	 */
	public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType,
			Locale locale) throws EntDBSecEUSException
	{

		List enterpriseRolesData = getData(subComponentType);

		List newlyAddedData = getAddedSubComponents(subComponentType);

		List newlyRemovedData = getRemovedSubComponents(subComponentType);

		updateCachedDataToDataSource(subComponentType, enterpriseRolesData, newlyAddedData,
				newlyRemovedData);

		eusSubCompDS = new EUSSubComponentsDataSource(_componentType, subComponentType,
				enterpriseRolesData, locale);

		setCurrentSumbCompsDS(eusSubCompDS);

		return eusSubCompDS;
	}

	/**
	 * Builds a data source of candidate rows found by the search properties. Unlike
	 * getSubComponentsDataSource, it does not merge pending edits and does not record the result.
	 */
	public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
			EUSSubComponentType subComponentType, Locale locale, Map searchProperties)
			throws EntDBSecEUSException
	{

		List enterpriseRolesData = getAdditionalData(subComponentType, searchProperties);

		return new EUSSubComponentsDataSource(
				_componentType, subComponentType, enterpriseRolesData, locale);
	}

	/**
	 * Creates a child of the requested kind: type 1001 makes a database global role child and type
	 * 1002 makes a grantee child. Both share this object's connection, component name, component
	 * type and parent component. Any other type returns null.
	 */
	public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType,
			Map subComponentProperties) throws EntDBSecEUSException
	{
		int iSubComponentType = eusSubCompType.getType();

		EUSSubComponent subComponent = null;

		switch (iSubComponentType)
		{
		case 1001:
			subComponent = new EUSEnterpriseRoleSDBRoleSubComponent(_oidConnection, _sComponentName,
					_componentType, subComponentProperties, eusSubCompType, _eusComponent);
			break;

		case 1002:
			subComponent = new EUSEnterpriseRoleGranteesSubComponent(_oidConnection, _sComponentName,
					_componentType, subComponentProperties, eusSubCompType, _eusComponent);
			break;

		default:
			break;
		}

		return subComponent;
	}

	/**
	 * Dispatches on the child type. An unknown type returns an empty list.
	 */
	public List getAdditionalData(EUSSubComponentType subComponentType,
			Map searchProperties) throws EntDBSecEUSException
	{
		int iSubComponentType = subComponentType.getType();

		List entRolesData = new ArrayList();

		switch (iSubComponentType)
		{
		case 1001:
			getAdditionalDBGlobalRolesData(entRolesData, searchProperties);
			break;

		case 1002:
			getAdditionalGranteesData(entRolesData, searchProperties);
			break;

		default:
			break;
		}

		return entRolesData;
	}

	/**
	 * Looks up the database named under EUS_DATABASE_TEXT and reads its DBNETDESC connect string.
	 * It opens a database connection with the supplied user and password and lists that database's
	 * global roles as rows of [role, database]. The cast requires a single name string under
	 * EUS_DATABASE_TEXT, whereas getAdditionalDBGlobalRolesSearchProperties seeds that key with a
	 * list of names.
	 */
	public void getAdditionalDBGlobalRolesData(List entRolesData,
			Map searchProperties) throws EntDBSecEUSException
	{
		Connection dbConnection = null;
		try
		{
			String sDatabaseName = (String) searchProperties.get("EUS_DATABASE_TEXT");
			String sUserName = (String)     searchProperties.get("EUS_USER_TEXT");
			String sPassword = (String)     searchProperties.get("EUS_PASSWORD_TEXT");

			EUSDatabaseManager dbManager = new EUSDatabaseManager();

			Hashtable dbInfo = dbManager.getDBInfo(_oidConnection.getDirContext(),
					sDatabaseName, _oidConnection.getRealm());

			EUSLogin eusLogin = new EUSLogin();

			String sConnectString = (String) dbInfo.get("DBNETDESC");

			dbConnection = eusLogin.getDBConnection(sUserName, sPassword, sConnectString);

			EUSRoleManager roleManager = new EUSRoleManager();

			String[] dbRoles = roleManager.getGlobalRolesInDB(dbConnection);

			if (dbRoles != null && dbRoles.length > 0)
			{
				for (int i = 0; i < dbRoles.length; i++)
				{
					List oneRow = new ArrayList();

					String sGlobalRole = dbRoles[i];

					oneRow.add(sGlobalRole);

					oneRow.add(sDatabaseName);

					entRolesData.add(oneRow);
				}
			}

		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
		finally
		{
			// The connection is closed even when the role listing throws. A failure to close is
			// only logged, so it cannot replace the original exception.
			if (dbConnection != null)
			{
				try
				{
					dbConnection.close();
				}
				catch (Exception e)
				{
					s_log.debug(e);
				}
			}
		}
	}

	/**
	 * Searches the realm for users by default, under the realm's cn=users base with the pattern
	 * "*". When EUS_VIEW_TEXT is "GROUP" (ignoring case) it searches groups instead; any other
	 * view searches users. Each key is overridden only when its value is non-null.
	 */
	public void getAdditionalGranteesData(List entRolesData,
			Map searchProperties) throws EntDBSecEUSException
	{
		List oneRow = null;

		User user = null;

		String sSearchBase = "cn=users," + _oidConnection.getRealm();

		String sSearchCriteria = "*";

		String sViewWhat = "USER";

		try
		{
			if (searchProperties != null && searchProperties.size() > 0)
			{
				if (searchProperties.get("EUS_VIEW_TEXT") != null)
				{
					sViewWhat = (String) searchProperties.get("EUS_VIEW_TEXT");
				}

				if (searchProperties.get("EUS_SEARCH_BASES_TEXT") != null)
				{
					sSearchBase = (String) searchProperties.get("EUS_SEARCH_BASES_TEXT");
				}

				if (searchProperties.get("EUS_NAME_TEXT") != null)
				{
					// The name text becomes a prefix match. For example, "ad" turns the pattern
					// into "ad*".
					sSearchCriteria = ((String) searchProperties.get("EUS_NAME_TEXT")) + sSearchCriteria;
				}
			}

			Subscriber subscriber = new Subscriber(_oidConnection.getDirContext(), Util.IDTYPE_DN,
					_oidConnection.getRealm(), false);

			if (sViewWhat.equalsIgnoreCase("GROUP"))
			{
				Group[] ldapGroups = subscriber.getGroups(_oidConnection.getDirContext(), Util.IDTYPE_SIMPLE,
						sSearchCriteria, sSearchBase, null);

				if (ldapGroups != null && ldapGroups.length > 0)
				{
					for (int i = 0; i < ldapGroups.length; i++)
					{
						oneRow = new ArrayList();

						Group ldapGroup = ldapGroups[i];

						String sGroupDN = ldapGroup.getDN(_oidConnection.getDirContext());

						// Entries whose DN cannot be resolved are skipped rather than added with a
						// null name.
						if (sGroupDN != null)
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
				User[] ldapUsers = subscriber.getUsers(_oidConnection.getDirContext(), Util.IDTYPE_SIMPLE,
						sSearchCriteria, sSearchBase, null);

				if (ldapUsers != null && ldapUsers.length > 0)
				{
					for (int i = 0; i < ldapUsers.length; i++)
					{
						oneRow = new ArrayList();

						User ldapUser = ldapUsers[i];

						String sUserDN = ldapUser.getDN(_oidConnection.getDirContext());

						if (sUserDN != null)
						{
							oneRow.add(sUserDN);

							oneRow.add("USER");

							entRolesData.add(oneRow);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			e.printStackTrace();
			throw new EntDBSecEUSException(e);
		}

	}


	/**
	 * Dispatches on the child type. An unknown type returns an empty list.
	 */
	public List getData(EUSSubComponentType subComponentType) throws EntDBSecEUSException
	{
		int iSubComponentType = subComponentType.getType();

		List entRolesData = new ArrayList();

		switch (iSubComponentType)
		{

		case 1001:
			getDBGlobalRolesData(entRolesData);

			break;

		case 1002:
			getGranteesData(entRolesData);

			break;

		default:
			break;
		}

		return entRolesData;
	}

	/**
	 * Dispatches the merge of pending edits on the child type. An unknown type leaves the rows
	 * unchanged.
	 */
	public void updateCachedDataToDataSource(EUSSubComponentType subComponentType, List availableData, 
			List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		int iSubComponentType = subComponentType.getType();

		switch (iSubComponentType)
		{

		case 1001:
			updateDBGlobalRolesCachedDataToDS(subComponentType, availableData, newlyAddedData,
					newlyRemovedData);

			break;

		case 1002:
			updateGranteessCachedDataToDS(subComponentType, availableData, newlyAddedData,
					newlyRemovedData);

			break;

		default:
			break;
		}
	}

	/**
	 * A role with status NEW or NEW_AND_MODIFIED is not read from the directory, so its rows come
	 * only from pending additions merged later. For a user or group owner the domain is the stored
	 * domain name; otherwise the owner's own name serves as the domain.
	 */
	public void getDBGlobalRolesData(List entRolesData) throws EntDBSecEUSException
	{
		try
		{
			if (!getStatus().equalsIgnoreCase("NEW") && 
					!getStatus().equalsIgnoreCase("NEW_AND_MODIFIED"))
			{
				String sDomainName = _sComponentName;

				int iComponentType = _componentType.getType();

				if (iComponentType == EUSConstants.EUS_USER_COMPONENT_TYPE.getType() || 
						iComponentType == EUSConstants.EUS_GROUP_COMPONENT_TYPE.getType())
				{
					sDomainName = getEnterpriseDomainName();
				}

				EUSRoleManager roleManager = new EUSRoleManager();

				Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_oidConnection.getDirContext(),
						_sEnterpriseRoleName, sDomainName, _oidConnection.getRealm());

				if (roleInfo != null && roleInfo.size() > 0)
				{
					// Each GLOBALROLES entry is a [database, role] pair. It is swapped into a
					// [role, database] row so it matches the layout used by the additional-data
					// rows and the cached merge.
					String[][] globalRolesInRole = (String[][]) roleInfo.get("GLOBALROLES");

					if (globalRolesInRole != null && globalRolesInRole.length > 0)
					{
						for (int i = 0; i < globalRolesInRole.length; i++)
						{
							List oneRow = new ArrayList();

							String sDBName = globalRolesInRole[i][0];

							String sGlobalRole = globalRolesInRole[i][1];

							oneRow.add(sGlobalRole);

							oneRow.add(sDBName);

							entRolesData.add(oneRow);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Uses a LinkedHashMap so the search fields come back in the order they were put. An unknown
	 * type returns an empty map.
	 */
	public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType)
			throws EntDBSecEUSException
	{
		Map searchProperties = new LinkedHashMap();

		int iSubComponentType = eusSubCompType.getType();

		switch (iSubComponentType)
		{
		case 1001:
			getAdditionalDBGlobalRolesSearchProperties(searchProperties);
			break;

		case 1002:
			getAdditionalGranteessSearchProperties(searchProperties);
			break;

		default:
			break;
		}

		return searchProperties;
	}

	/**
	 * Asks the parent component for its databases data source with a fixed US locale and populates
	 * it from the directory. Column 0 of each row becomes the list of offered database names. The
	 * user field is seeded as null.
	 */
	public void getAdditionalDBGlobalRolesSearchProperties(Map searchProperties)
		throws EntDBSecEUSException
	{
		try
		{
			Locale locale = Locale.US;

			EUSSubComponentType domainDatabaseType = EUSConstants.EUS_DOMAIN_DATABASE_SUB_COMPONENT_TYPE;

			EUSSubComponentsDataSource databasesInDomain = _eusComponent.getSubComponentsDataSource(
				domainDatabaseType, locale);

			databasesInDomain.populate(_oidConnection.getDirContext());

			List databaseNames = new ArrayList();

			for (int i = 0; i < databasesInDomain.getRowCount(); i++)
			{
				databaseNames.add(databasesInDomain.getDataAt(i,0));
			}

			searchProperties.put("EUS_DATABASE_TEXT", databaseNames);
			searchProperties.put("EUS_USER_TEXT", null);
			searchProperties.put("EUS_PASSWORD_TEXT", "PASSWORD");
			
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Offers USER and GROUP as view choices, in that order. The search bases are the realm's user
	 * search bases (USBS) followed by its group search bases (GSBS). A base present in both lists
	 * appears twice, since nothing removes duplicates.
	 */
	public void getAdditionalGranteessSearchProperties(Map searchProperties) throws EntDBSecEUSException
	{
		try
		{
			List allViewTypes = new ArrayList();
			
			allViewTypes.add("USER");
			
			allViewTypes.add("GROUP");
			
			List searchBases = new ArrayList();
			
			EUSRealmManager realmManager = new EUSRealmManager();
			
			Hashtable realmInfo = realmManager.getCommonAttributes(_oidConnection.getDirContext(),
					_oidConnection.getRealm());
			
			String[] userSearchBases  = (String[]) realmInfo.get("USBS");
			
			String[] groupSearchBases = (String[]) realmInfo.get("GSBS");
			
			if (userSearchBases != null && userSearchBases.length > 0)
			{
				for (int i = 0; i < userSearchBases.length; i++)
				{
					searchBases.add(userSearchBases[i]);
				}
			}
			
			if (groupSearchBases != null && groupSearchBases.length > 0)
			{
				for (int i = 0; i < groupSearchBases.length; i++)
				{
					searchBases.add(groupSearchBases[i]);
				}
			}
			
			searchProperties.put("EUS_VIEW_TEXT", allViewTypes);
			searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
			searchProperties.put("EUS_NAME_TEXT", null);
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Uses the same status check and domain resolution as getDBGlobalRolesData. It yields one row
	 * of [name, "USER"] per directly granted user, followed by one row of [name, "GROUP"] per
	 * granted group.
	 */
	public void getGranteesData(List entRolesData) throws EntDBSecEUSException
	{
		try
		{
			if (!getStatus().equalsIgnoreCase("NEW") && 
					!getStatus().equalsIgnoreCase("NEW_AND_MODIFIED"))
			{
				int iComponentType = _componentType.getType();

				String sDomainName = _sComponentName;

				if (iComponentType == EUSConstants.EUS_USER_COMPONENT_TYPE.getType() || 
						iComponentType == EUSConstants.EUS_GROUP_COMPONENT_TYPE.getType())
				{
					sDomainName = getEnterpriseDomainName();
				}

				EUSRoleManager roleManager = new EUSRoleManager();

				Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_oidConnection.getDirContext(),
						_sEnterpriseRoleName, sDomainName, _oidConnection.getRealm());

				if (roleInfo != null && roleInfo.size() > 0)
				{
					String[] usersInRole = (String[]) roleInfo.get("USERS");

					if (usersInRole != null && usersInRole.length > 0)
					{
						for (int i = 0; i < usersInRole.length; i++)
						{
							List oneRow = new ArrayList();

							oneRow.add(usersInRole[i]);

							oneRow.add("USER");

							entRolesData.add(oneRow);
						}
					}

					String[] groupsInRole = (String[]) roleInfo.get("GROUPS");

					if (groupsInRole != null && groupsInRole.length > 0)
					{
						for (int i = 0; i < groupsInRole.length; i++)
						{
							List oneRow = new ArrayList();

							oneRow.add(groupsInRole[i]);

							oneRow.add("GROUP");

							entRolesData.add(oneRow);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Appends each pending addition as a [name, database] row, then drops every row that matches a
	 * pending removal. Because additions are appended first, an entry that is both pending
	 * addition and pending removal ends up absent.
	 */
	public void updateDBGlobalRolesCachedDataToDS(EUSSubComponentType subComponentType, List availableData, 
			List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		try
		{
			if (newlyAddedData != null && newlyAddedData.size() > 0)
			{
				for (int t = 0; t < newlyAddedData.size(); t++)
				{
					List oneRow = new ArrayList();

					EUSEnterpriseRoleSDBRoleSubComponent dbRole = (EUSEnterpriseRoleSDBRoleSubComponent) newlyAddedData.get(t);

					oneRow.add(dbRole.getName());

					oneRow.add(dbRole.getDBName());

					availableData.add(oneRow);
				}
			}

			if (newlyRemovedData != null && newlyRemovedData.size() > 0)
			{
				if (availableData != null && availableData.size() > 0)
				{
					List indexesToBeRemoved = new ArrayList();

					for (int i = 0; i < availableData.size(); i++)
					{
						List oneRow = (List) availableData.get(i);

						Map properties = new HashMap();

						properties.put(new Integer(0), (String) oneRow.get(0));

						properties.put(new Integer(1), (String) oneRow.get(1));

						// A temporary child is built from the row so the comparison uses that
						// child class's equals, the same rule that pending removals were recorded
						// under.
						EUSSubComponent dummySubComponent = new EUSEnterpriseRoleSDBRoleSubComponent(_oidConnection,
                                _sComponentName, _componentType, properties, subComponentType, _eusComponent);

						for (int k = 0; k < newlyRemovedData.size(); k++)
						{
							EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);

							if (dummySubComponent.equals(subComp))
							{
								indexesToBeRemoved.add(new Integer(i));
							}
						}
					}

					// Removal goes by object taken from a snapshot, so the stored indexes keep
					// pointing at the original rows. For example, with rows [a, b, c] and matches
					// at 0 and 2, removing by position would fail at index 2 once a is gone, while
					// the snapshot still yields c.
					List clonedAvailableData = new ArrayList(availableData);

					for (int i = 0; i < indexesToBeRemoved.size(); i++)
					{
						int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();

						Object obj = clonedAvailableData.get(iIndex);

						availableData.remove(obj);
					}

				}
			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}

	/**
	 * Same merge as the database global roles version, but rows are [name, grantee type] and the
	 * temporary child is a grantee child. A grantee pending both addition and removal is therefore
	 * absent from the result.
	 */
	public void updateGranteessCachedDataToDS(EUSSubComponentType subComponentType, List availableData, 
			List newlyAddedData, List newlyRemovedData) throws EntDBSecEUSException
	{
		try
		{
			if (newlyAddedData != null && newlyAddedData.size() > 0)
			{
				for (int t = 0; t < newlyAddedData.size(); t++)
				{
					List oneRow = new ArrayList();

					EUSEnterpriseRoleGranteesSubComponent entGrantees = (EUSEnterpriseRoleGranteesSubComponent) newlyAddedData.get(t);

					oneRow.add(entGrantees.getName());

					oneRow.add(entGrantees.getGranteesType());

					availableData.add(oneRow);
				}
			}
			if (newlyRemovedData != null && newlyRemovedData.size() > 0)
			{
				if (availableData != null && availableData.size() > 0)
				{
					List indexesToBeRemoved = new ArrayList();

					for (int i = 0; i < availableData.size(); i++)
					{
						List oneRow = (List) availableData.get(i);

						Map properties = new HashMap();

						properties.put(new Integer(0), (String) oneRow.get(0));

						properties.put(new Integer(1), (String) oneRow.get(1));

						EUSSubComponent dummySubComponent = new EUSEnterpriseRoleGranteesSubComponent(_oidConnection,
                                _sComponentName, _componentType, properties, subComponentType, _eusComponent);

						for (int k = 0; k < newlyRemovedData.size(); k++)
						{
							EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);

							if (dummySubComponent.equals(subComp))
							{
								indexesToBeRemoved.add(new Integer(i));
							}
						}
					}

					List clonedAvailableData = new ArrayList(availableData);

					for (int i = 0; i < indexesToBeRemoved.size(); i++)
					{
						int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();

						Object obj = clonedAvailableData.get(iIndex);

						availableData.remove(obj);
					}

				}
			}
		}
		catch (Exception e)
		{
			s_log.debug(e);
			throw new EntDBSecEUSException(e);
		}
	}


	/**
	 * Compares the role name under key 0 ignoring case. For owners other than type 3 it also
	 * compares the domain name under key 1, so under a domain owner the same role name always
	 * matches. The name and domain read from this object must not be null, or the comparison
	 * throws.
	 */
	public boolean equals(Object obj)
	{
		boolean isEquals = false;

		if (obj instanceof EUSSubComponent)
		{
			EUSSubComponent subComponent = (EUSSubComponent) obj;

			Map thisProperties = getProperties();

			Map passedProperties = subComponent.getProperties();

			String thisName = (String) thisProperties.get(new Integer(0));

			String passedName = (String) passedProperties.get(new Integer(0));

			String thisDomainName = "";

			String passedDomainName = "";

			if (_componentType.getType() != 3)
			{
				thisDomainName = (String) thisProperties.get(new Integer(1));

				passedDomainName = (String) passedProperties.get(new Integer(1));
			}

			if (thisName.equalsIgnoreCase(passedName) &&
					thisDomainName.equalsIgnoreCase(passedDomainName))
			{
				isEquals = true;
			}
		}

		return isEquals;
	}

	/**
	 * Runs checks only for a role with status NEW; any other status returns false. The role counts
	 * as a duplicate when more than one created sibling of the same type shares its name, ignoring
	 * case, or when the directory already holds a role of that name in the parent's domain.
	 */
	public boolean isDuplicate()
	{
		if (getStatus().equalsIgnoreCase("NEW"))
		{
			List createdERoles = _eusComponent.getCreatedSubComponents(getType());

			int iCountOfERoles = 0;

			if (createdERoles != null && createdERoles.size() > 0)
			{
				for (int i = 0; i < createdERoles.size(); i++)
				{
					EUSSubComponent subComponent = (EUSSubComponent) createdERoles.get(i);

					if (this.getName().equalsIgnoreCase(subComponent.getName()))
					{
						iCountOfERoles++;
					}
				}

				if (iCountOfERoles > 1)
					return true;
			}

			// An exception during the directory lookup is swallowed, and the method then falls
			// through to returning false.
			try
			{

				EUSRoleManager roleManager = new EUSRoleManager();

				String[] roles = roleManager.getRolesInDomain(_oidConnection.getDirContext(),
						_eusComponent.getComponentName(), _oidConnection.getRealm());

				if (roles != null && roles.length > 0)
				{
					for (int i = 0; i < roles.length; i++)
					{
						if (this.getName().equalsIgnoreCase(roles[i]))
							return true;
					}
				}
				else
					return false;

			}
			catch (Exception e)
			{
			}
		}

		return false;
	}

    /**
     * Builds a new role from the same connection, names, type and parent, with its properties
     * taken from getProperties. Each type's added and removed lists are copied into new
     * ArrayLists, so later list changes on either object do not reach the other, although the
     * child objects themselves are shared. Types with no pending edits get no map entry.
     */
    public Object clone() throws CloneNotSupportedException
    {
        EUSSubComponent clonedSubComponent = new EUSEnterpriseRoleSubComponent(getOIDConnection(),
                _sComponentName, _componentType, getProperties(), 
                getType(), _eusComponent);
        
        EUSSubComponentType[] subCompTypes = getDistinctSubComponentTypes();
        
        Map addedSubComponentsMap = new HashMap();
        
        Map removedSubComponentsMap = new HashMap();
        
        for (int i=0;i<subCompTypes.length;i++)
        {
            EUSSubComponentType subCompType = subCompTypes[i];
            
            List addedSubComponents = this.getAddedSubComponents(subCompType);
            
            if (addedSubComponents != null && addedSubComponents.size() > 0)
            {
                List newAddedSubComponents = new ArrayList(addedSubComponents);
                
                addedSubComponentsMap.put(new Integer(subCompType.getType()), newAddedSubComponents);
            }
            
            List removedComponents = this.getRemovedSubComponents(subCompType);
            
            if (removedComponents != null && removedComponents.size() > 0)
            {
                List newRemovedSubComponents = new ArrayList(removedComponents);
                
                removedSubComponentsMap.put(new Integer(subCompType.getType()), newRemovedSubComponents);
            }
        }
        
        // These assignments replace whatever pending-edit maps the constructor set up on the
        // clone.
        clonedSubComponent._addedSubComponents = addedSubComponentsMap;
        clonedSubComponent._removedSubComponents = removedSubComponentsMap;
        
        return clonedSubComponent;
    }
}
