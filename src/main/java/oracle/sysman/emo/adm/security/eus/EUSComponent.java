package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * This class represents a single EUS component within an OID realm, which is part
 * of the particular configuration of the EUS.
 * <p>
 * Each EUS component in an OID realm maintains a collection of the EUS sub
 * components which are added during a particular session with the OID realm and
 * removed from the OID realm.
 */
public abstract class EUSComponent implements Cloneable
{

	/**
	 * Reference to the LDAP OIDConnection.
	 */
	OIDConnection _oidConnection = null;

	/**
	 * Reference to the EUS component type.
	 */
	EUSComponentType _componentType = null;

	/**
	 * List of distinct types of sub components which a particular component type
	 * can have.
	 */

	EUSSubComponentType[] eusDistinctSubComponents = null;

	/**
	 * Name of the EUS component
	 */
	String _sComponentName = null;

	/**
	 * Collection of all the EUS sub components added to a particular EUS
	 * component.
	 */
	Map _addedSubComponents = null;

	/**
	 * Collection of all the newly created EUS sub components added to a particular
	 * EUS component.
	 */
	Map _createdSubComponents = null;

	/**
	 * Collection of all the modified EUS sub components to a particular EUS
	 * component.
	 */
	Map _modifiedSubComponents = null;

	/**
	 * Collection of all the removed EUS sub components from a particular EUS
	 * component.
	 */
	Map _removedSubComponents = null;

	/**
	 * Reference to the current EUSSubComponetsDataSource, which gets set for this
	 * instance of the component when its corresponding tab is clicked.
	 */
	EUSSubComponentsDataSource _currentSubCompDS = null;

	/**
	 * The status of this EUS component.
	 */
	String _sComponentStatus = "EXISTING";

	/**
	 * Collection of the EUS component properties in the form of name-alue pairs
	 */
	Map _componentProperties = new HashMap();

	/**
	 * Copy of a newly created sub component, taken before its first
	 * modification.
	 */
	EUSSubComponent _newSubComponentBeforeModification = null;

	String _sDomainConfigurationAuthTypes = "KRB5,PWD,SSL";

	String _sDomainConfigurationDBLink = "TRUE";

	String _sDBDN = "";

	String _sDBEnterpriseDomain = "";

	String _sDBGlobalName = "";

	String _sDBSID = "";

	String _sDBNetServiceName = "";

	String _sUserStatus = "";

	String _sUserDisplayName = "";

	String _sGroupStatus = "";

	String _sGroupDisplayName = "";

	String _sDBOIDAuthMechanism = "";

	String _sGenerateOraclePWDVerfiers = "";

	public boolean _isDomainCreateSuccesful = false;

	public boolean _isDomainAuthTypesModified = false;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSComponent");

	/**
	 * Constructor
	 * 
	 * @param componentType
	 *          Type of EUS component
	 * @param oidConnection
	 *          Reference to the OIDConnection
	 * @param sComponentName
	 *          Name of the EUS component
	 */
	public EUSComponent(EUSComponentType componentType,
			OIDConnection oidConnection, String sComponentName)
	{
		_oidConnection = oidConnection;
		_componentType = componentType;
		_sComponentName = sComponentName;
		// The four session maps are keyed by the Integer sub component type id, and each value is
		// an ArrayList of sub components.
		_addedSubComponents = new HashMap();
		_createdSubComponents = new HashMap();
		_modifiedSubComponents = new HashMap();
		_removedSubComponents = new HashMap();
	}

	/**
	 * Method to return the status of the component
	 * 
	 * @return The status of the component.
	 */
	public String getStatus()
	{
		return _sComponentStatus;
	}

	/**
	 * Method to set the status of the component
	 * 
	 * @param sSubComponentStatus
	 *          Status of the component
	 */
	public void setStatus(String sSubComponentStatus)
	{
		_sComponentStatus = sSubComponentStatus;
	}

	/**
	 * Method to return the property list of the EUS component.
	 * 
	 * @return The properties of the EUS component.
	 */
	public Map getProperties()
	{
		return _componentProperties;
	}

	/**
	 * Method to set the property list of the EUS component.
	 * 
	 * @param sComponentProperties
	 *          The properties of the EUS component.
	 */
	public abstract void setProperties(Map sComponentProperties);

	/**
	 * Method to return the distinct type of sub components which are part of the
	 * particular component.
	 * 
	 * @return An array object of the distinct sub component types.
	 */
	public abstract EUSSubComponentType[] getDistinctSubComponentTypes();

	/**
	 * Method to return the index of the selected sub component tab.
	 * 
	 * @param eusSubCompType
	 *          The sub component type.
	 * @return The index of the selected tab.
	 */
	public abstract int getSelectedTab(EUSSubComponentType eusSubCompType);

	/**
	 * Accessor method for OIDConnection object.
	 * 
	 * @return OIDConnection reference.
	 */
	public OIDConnection getOIDConnection()
	{
		return _oidConnection;
	}

	/**
	 * Method to return the total number of tabs for a particular component.
	 * 
	 * @return The number of tabs.
	 */
	public int getNmberOfSubComponents()
	{
		Map map = EUSComponentsDataSourceConstants.NUM_TABS_EUS_COMPONENT;
		// Each component type id needs an entry "NUM_TABS_EUS_COMPONENT_<id>"; with type 2 the key
		// is NUM_TABS_EUS_COMPONENT_2. A missing entry makes intValue() fail.
		return ((Integer) map.get("NUM_TABS_EUS_COMPONENT_"
				+ _componentType.getType())).intValue();
	}

	/**
	 * Method to return the type of the component.
	 * 
	 * @return The component type.
	 */
	public EUSComponentType getType()
	{
		return _componentType;
	}

	/**
	 * Method to return the sub component data source when the user clicks the
	 * sub component tab.
	 * 
	 * @param eusSubCompType
	 *          The subcomponent type (tab which is clicked)
	 * @param locale
	 *          The locale of the interface
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error while creating the data source.
	 * 
	 * @return The sub component data source for the particular tab or sub
	 *         component type clicked.
	 */
	public abstract EUSSubComponentsDataSource getSubComponentsDataSource(
			EUSSubComponentType eusSubCompType, Locale locale)
			throws EntDBSecEUSException;

	/**
	 * Method to return the parameters used for searching additional sub
	 * components when the "Add" button is clicked, for the EUS sub component.
	 * 
	 * @param eusSubCompType
	 *          The subcomponent type corresponding to the tab
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error while creating the data source.
	 * 
	 * @return List of names of the parameters used for searching EUS sub
	 *         components when the "Add" button is clicked.
	 */
	public abstract Map getAdditionalSubComponentsSearchProperties(
			EUSSubComponentType eusSubCompType) throws EntDBSecEUSException;

	/**
	 * Method to return the data source for additional EUS sub components.
	 * 
	 * @param eusSubCompType
	 *          The subcomponent type (tab which is clicked)
	 * @param searchProperties
	 *          Values corresponding to the search parameters
	 * @param locale
	 *          The locale of the interface
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error while creating the data source.
	 * 
	 * @return The instance of EUSSubComponentsDataSource.
	 */
	public abstract EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
			EUSSubComponentType eusSubCompType, Map searchProperties, Locale locale)
			throws EntDBSecEUSException;

	/**
	 * Method to return an instance of the EUSSubComponent object.
	 * 
	 * @param eusSubCompType
	 *          The type of EUSSubComponent
	 * @param sSubCompProperties
	 *          The property names and values for the sub component.
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error while creating the object.
	 * 
	 * @return The subcomponent object.
	 */
	public abstract EUSSubComponent getSubComponentObject(
			EUSSubComponentType eusSubCompType, Map sSubCompProperties)
			throws EntDBSecEUSException;

	/**
	 * Method to create an EUS component in the OID realm.
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error during the commit.
	 * 
	 * @return This method returns an instance of a hashtable, which contains in
	 *         the keys, EUS component name and the value corresponding to the key
	 *         will be instance of EUSSubComponent which is newly added. The
	 *         commit method returns this back; so that the data source constructor
	 *         which has called commit, can replace (exchange original EUS
	 *         component name with the newly created component's name)
	 */
	public abstract Hashtable commit() throws EntDBSecEUSException;

	/**
	 * Method to delete all the attributes of this component in the LDAP directory
	 * except for the EUS component object itself. The default implementation
	 * does nothing and returns null.
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error during the removal.
	 * 
	 * @return A hashtable with the result of the removal, or null.
	 */
	public Hashtable removeComponent() throws EntDBSecEUSException
	{
		return null;
	}

	/**
	 * Method to return the primary key property names for the EUS sub components.
	 * This is used to check if any duplicate EUS sub components are added or not
	 * for a particular EUS component.
	 * 
	 * @param eusSubCompType
	 *          The subcomponent type for which the PK properties are returned.
	 * @return The PK properties for the particular sub component.
	 */
	public abstract Map getSubComponentsPKProperties(
			EUSSubComponentType eusSubCompType);

	/**
	 * This method returns the miscellaneous data required for displaying GUI like
	 * the subcomponents of Database Global Roles
	 * 
	 * @param eusSubCompType
	 *          The subcomponent type.
	 * 
	 * @exception EntDBSecEUSException
	 *              In case of any error while creating the object.
	 * 
	 * @return the display data as a map.
	 */

	public abstract Map getMiscDisplayAttributes(
			EUSSubComponentType eusSubCompType) throws EntDBSecEUSException;

	/**
	 * Accessor method for retrieving component name.
	 * 
	 * @return componentName
	 */
	public String getComponentName()
	{
		return _sComponentName;
	}

	/**
	 * Accessor method for retrieving component display name.
	 * 
	 * @return componentDisplayName
	 */
	public String getComponentDisplayName()
	{
		return _sComponentName;
	}

	/**
	 * Setter for component name.
	 * 
	 * @param sComponentName
	 */
	public void setComponentName(String sComponentName)
	{
		_sComponentName = sComponentName;
		// The name is also stored under property key 0, so the name and that property must be kept
		// in step through this setter.
		_componentProperties.put(new Integer(0), _sComponentName);
	}

	/**
	 * Method to create the EUS subcomponent object.
	 * 
	 * @param eusSubCompType
	 *          The type of EUSSubComponent
	 * @param sSubComponentProperties
	 *          The subcomponent properties in the form of name-value pairs, where
	 *          the name is the order index in the sSubComponentName array.
	 * 
	 */
	public EUSSubComponent createSubComponent(
			EUSSubComponentType eusSubCompType, Map sSubComponentProperties)
			throws EntDBSecEUSException
	{
		List createdSubComponents = getCreatedSubComponents(eusSubCompType);

		// This lookup stops creation from adding duplicates. When an equal sub component was
		// created earlier in this session, that same instance is returned and nothing is added.
		if (createdSubComponents != null && createdSubComponents.size() > 0)
		{
			for (int i = 0; i < createdSubComponents.size(); i++)
			{

				EUSSubComponent subComponent = (EUSSubComponent) createdSubComponents
						.get(i);
				// A new probe object is built on every pass, and each build goes through the
				// subclass's getSubComponentObject.
				EUSSubComponent dummySubComponet = getSubComponentObject(
						eusSubCompType, sSubComponentProperties);
				if (dummySubComponet.equals(subComponent))
				{
					return subComponent;
				}
			}
		}
		EUSSubComponent subComponent = getSubComponentObject(eusSubCompType,
				sSubComponentProperties);
		// Only sub components created on this path get the NEW status, set before they are stored
		// in the created list.
		subComponent.setStatus("NEW");
		addToCreatedSubComponents(eusSubCompType, subComponent);
		return subComponent;
	}

	/**
	 * This method returnes true or false depending on whether the subcomponent is
	 * newly created or not.
	 * 
	 * @param eusSubCompType
	 * @param sSubComponentProperties
	 * @return true/false
	 * @throws EntDBSecEUSException
	 */
	public boolean isNewlyCreatedSubComponent(EUSSubComponentType eusSubCompType,
			Map sSubComponentProperties) throws EntDBSecEUSException
	{
		boolean isNewlyCreated = false;
		List createdSubComponents = getCreatedSubComponents(eusSubCompType);
		if (createdSubComponents != null && createdSubComponents.size() > 0)
		{
			for (int i = 0; i < createdSubComponents.size(); i++)
			{
				EUSSubComponent subComponent = (EUSSubComponent) createdSubComponents
						.get(i);
				EUSSubComponent dummySubComponet = getSubComponentObject(
						eusSubCompType, sSubComponentProperties);
				// The loop does not stop at a match, so the result is true if any created entry is
				// equal.
				if (dummySubComponet.equals(subComponent))
				{
					isNewlyCreated = true;
				}
			}
		}

		return isNewlyCreated;
	}

	/**
	 * Method to view an EUS subcomponent object.
	 * 
	 * @param eusSubCompType
	 *          The type of EUSSubComponent
	 * @param sSubComponentProperties
	 *          The subcomponent properties in the form of name-value pairs, where
	 *          the name is the order index in the sSubComponentName array.
	 * 
	 */
	public EUSSubComponent viewSubComponent(
			EUSSubComponentType eusSubCompType, Map sSubComponentProperties)
			throws EntDBSecEUSException
	{

		// Pending changes are looked up first. A sub component created in this session is taken
		// from the created list. Any other sub component is taken from the modified list, or else
		// built fresh without being recorded.
		boolean isNewlyCreated = isNewlyCreatedSubComponent(eusSubCompType,
				sSubComponentProperties);

		if (!isNewlyCreated)
		{
			List modifiedSubComponents = getModifiedSubComponents(eusSubCompType);
			if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
			{
				for (int i = 0; i < modifiedSubComponents.size(); i++)
				{
					EUSSubComponent subComponent = (EUSSubComponent) modifiedSubComponents
							.get(i);
					EUSSubComponent dummySubComponet = getSubComponentObject(
							eusSubCompType, sSubComponentProperties);
					if (dummySubComponet.equals(subComponent))
					{
						return subComponent;
					}
				}
			}
			// if the subcomponent is not found in the modifiedList
			return getSubComponentObject(eusSubCompType,
					sSubComponentProperties);
		} else
		{
			List createdSubComponents = getCreatedSubComponents(eusSubCompType);
			if (createdSubComponents != null && createdSubComponents.size() > 0)
			{
				for (int i = 0; i < createdSubComponents.size(); i++)
				{
					EUSSubComponent subComponent = (EUSSubComponent) createdSubComponents
							.get(i);
					EUSSubComponent dummySubComponet = getSubComponentObject(
							eusSubCompType, sSubComponentProperties);
					// Viewing does not change the status of any created entry.
					if (dummySubComponet.equals(subComponent))
					{
						return subComponent;
					}
				}
			}
			// This is reached only if no created entry is equal, even though
			// isNewlyCreatedSubComponent found one. With a consistent equals it does not happen.
			return null;
		}
	}

	/**
	 * Method to return the an EUS subcomponent object.
	 * 
	 * @param eusSubCompType
	 *          The type of EUSSubComponent
	 * @param sSubComponentProperties
	 *          The subcomponent properties in the form of name-value pairs, where
	 *          the name is the order index in the sSubComponentName array.
	 * 
	 */
	public EUSSubComponent modifySubComponent(
			EUSSubComponentType eusSubCompType, Map sSubComponentProperties)
			throws EntDBSecEUSException
	{
		// check if this subcomponent has been newly created or not
		// if it is newly created, dont add it into modified subcomponents
		// Iterate through the created subcomponents and get the subcomponent
		// that was required for modification and then return it.

		boolean isNewlyCreated = isNewlyCreatedSubComponent(eusSubCompType,
				sSubComponentProperties);

		if (!isNewlyCreated)
		{
			List modifiedSubComponents = getModifiedSubComponents(eusSubCompType);
			if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
			{
				for (int i = 0; i < modifiedSubComponents.size(); i++)
				{
					EUSSubComponent subComponent = (EUSSubComponent) modifiedSubComponents
							.get(i);
					EUSSubComponent dummySubComponet = getSubComponentObject(
							eusSubCompType, sSubComponentProperties);
					if (dummySubComponet.equals(subComponent))
					{
						return subComponent;
					}
				}
			}
			// if the subcomponent is not found in the modidiedList
			EUSSubComponent subComponent = getSubComponentObject(eusSubCompType,
					sSubComponentProperties);
			// The first modification of an existing sub component records it. Later calls return
			// that same instance, so edits build up on a single object.
			addToModifiedSubComponents(eusSubCompType, subComponent);
			return subComponent;
		} else
		{
			// if subcomponent is newly created, we just call createSubcomponent
			EUSSubComponent subComponent = createSubComponent(eusSubCompType,
					sSubComponentProperties);
			subComponent.setStatus("NEW_AND_MODIFIED");
			try
			{
				// Only one copy before modification is kept per component. It is taken at the
				// first modification of any newly created sub component and is not replaced until
				// it is cleared.
				if (_newSubComponentBeforeModification == null)
				{
					_newSubComponentBeforeModification = (EUSSubComponent) subComponent
							.clone();
				}
			} catch (CloneNotSupportedException ee)
			{
				s_log
						.error(" ******** SUBCOMPONENT CLONING DIDN'T WORK, WHAT TO DO *******  ");
			}
			return subComponent;
		}
	}

	/**
	 * @param subCompDS
	 *          Sets the subcomponent data source when the user clicks one tab.
	 */
	public void setCurrentSumbCompsDS(EUSSubComponentsDataSource subCompDS)
	{
		_currentSubCompDS = subCompDS;
	}

	/**
	 * @return Gets the instace of the current SubcomponentDataSource
	 */
	public EUSSubComponentsDataSource getCurrentSumbCompsDS()
	{
		return _currentSubCompDS;
	}

	/**
	 * Method to add an EUS sub component to the EUS component
	 * 
	 * @param eusSubCompType
	 *          The type of EUS sub component to be added
	 * @param lComponentProperties
	 *          Array of EUS sub components (distinct by PK values)
	 * 
	 *          For each sub component, if it is in the list of removed sub
	 *          components, it is taken out of that list. Otherwise it is added
	 *          to the added sub components, unless it is a duplicate.
	 * 
	 */
	public void addSubComponent(EUSSubComponentType eusSubCompType,
			List lComponentProperties) throws EntDBSecEUSException
	{
		for (int i = 0; i < lComponentProperties.size(); i++)
		{
			Map mSubComponentProperty = (Map) lComponentProperties.get(i);
			EUSSubComponent subComponent = getSubComponentObject(eusSubCompType,
					mSubComponentProperty);
			// check if the component is a newly created one and has now
			// been added to this no more modifiedSubComponents, nor is
			// it there in the removedSubComponents, these shouldnt affect
			boolean isExisting = false;

			// This may be null when nothing of this type has been removed.
			// isSubComponentPresentInRemovedList handles a null list.
			List removedSubComponents = getRemovedSubComponents(eusSubCompType);

			// if it was present in removedsubcomponents list, remove it from there

			Integer iIndex = isSubComponentPresentInRemovedList(removedSubComponents,
					subComponent);
			// A sub component that was removed and then added again in the same session just
			// cancels the pending removal. It is not also queued as added.
			if (iIndex != null)
			{
				List clonedRemovedSubComponents = new ArrayList(removedSubComponents);
				// The index from the removed list is used on a copy of that list, then the object
				// is removed from the live list by equality.
				Object obj = clonedRemovedSubComponents.get(iIndex);
				removedSubComponents.remove(obj);
				isExisting = true;
			}
			if (!isExisting)
			{
				addToAddedSubComponents(eusSubCompType, subComponent);
			}

		}
	}

	/**
	 * Method to remove a sub component
	 * 
	 * @param eusSubCompType
	 *          The type of EUS sub component to be removed
	 * @param lSubComponentsProperties
	 *          Array of EUS sub components (distinct by PK values) to be removed.
	 * 
	 *          Sub components are removed as follows. For each sub component,
	 *          fetch Check if the sub component is already added. If this sub
	 *          component is present in the list of added sub components, remove it
	 *          from there. If not present in the added sub component, check if it
	 *          is present in the existing sub components. If so, then add the sub
	 *          component to the list of removed sub components. Else do nothing As
	 *          we dont record duplicates, see isExistingSubCmplonent(..) method
	 *          below
	 */
	public void removeSubComponent(EUSSubComponentType eusSubCompType,
			List lSubComponentsProperties) throws EntDBSecEUSException
	{
		for (int i = 0; i < lSubComponentsProperties.size(); i++)
		{
			Map mSubComponentProperty = (Map) lSubComponentsProperties.get(i);
			// Whether the removal is recorded depends on isExistingSubComponent, which also takes
			// the sub component out of the added, created and modified lists as a side effect.
			addToRemovedSubComponents(eusSubCompType, getSubComponentObject(
					eusSubCompType, mSubComponentProperty));
		}

	}

	/**
	 * This method first checks whether the component already exists in the
	 * Addedcomponents list or in the current data source. If not then only the
	 * subcomponent is added to the AddedComponents list.
	 * 
	 * @param subComponentType
	 * @param subComponent
	 */
	public void addToAddedSubComponents(EUSSubComponentType subComponentType,
			EUSSubComponent subComponent) throws EntDBSecEUSException
	{
		int iKey = subComponentType.getType();
		// The added list for a type is kept only when at least one sub component passes the
		// duplicate check, so a type whose first candidate is already shown gets no entry in the
		// map.
		if (_addedSubComponents.containsKey(new Integer(iKey)))
		{
			List addedSubComponents = (ArrayList) _addedSubComponents
					.get(new Integer(iKey));

			// First check if the component is already added
			if (!isDuplicateSubComponent(addedSubComponents, subComponent)
					&& !isDuplicateSubComponent(getCurrentSumbCompsDS(), subComponent))
			{
				addedSubComponents.add(subComponent);
			}
		} else
		{
			List addedSubComponents = new ArrayList();
			if (!isDuplicateSubComponent(getCurrentSumbCompsDS(), subComponent))
			{
				addedSubComponents.add(subComponent);
				_addedSubComponents.put(new Integer(iKey), addedSubComponents);
			}
		}
	}

	/**
	 * @param subComponentType
	 * @param subComponent
	 */
	public void addToCreatedSubComponents(EUSSubComponentType subComponentType,
			EUSSubComponent subComponent)
	{
		int iKey = subComponentType.getType();
		if (_createdSubComponents.containsKey(new Integer(iKey)))
		{
			List createdSubComponents = (ArrayList) _createdSubComponents
					.get(new Integer(iKey));

			createdSubComponents.add(subComponent);
		} else
		{
			List createdSubComponents = new ArrayList();
			createdSubComponents.add(subComponent);
			_createdSubComponents.put(new Integer(iKey), createdSubComponents);
		}

	}

	/**
	 * @param subComponentType
	 * @param subComponent
	 */
	public void addToModifiedSubComponents(EUSSubComponentType subComponentType,
			EUSSubComponent subComponent)
	{
		int iKey = subComponentType.getType();
		if (_modifiedSubComponents.containsKey(new Integer(iKey)))
		{
			List modifiedSubComponents = (ArrayList) _modifiedSubComponents
					.get(new Integer(iKey));

			modifiedSubComponents.add(subComponent);
		} else
		{
			List modifiedSubComponents = new ArrayList();
			modifiedSubComponents.add(subComponent);
			_modifiedSubComponents.put(new Integer(iKey), modifiedSubComponents);
		}

	}

	/**
	 * @param subComponentType
	 * @param subComponent
	 */
	public void removeFromModifiedSubComponents(
			EUSSubComponentType subComponentType, EUSSubComponent subComponent)
	{
		int iKey = subComponentType.getType();
		if (_modifiedSubComponents.containsKey(new Integer(iKey)))
		{
			List modifiedSubComponents = (ArrayList) _modifiedSubComponents
					.get(new Integer(iKey));

			modifiedSubComponents.remove(subComponent);
		}

	}

	/**
	 * @param subComponentType
	 * @param subComponent
	 */
	public void removeFromCreatedSubComponents(
			EUSSubComponentType subComponentType, EUSSubComponent subComponent)
	{
		int iKey = subComponentType.getType();
		if (_createdSubComponents.containsKey(new Integer(iKey)))
		{
			List createdSubComponents = (ArrayList) _createdSubComponents
					.get(new Integer(iKey));
			createdSubComponents.remove(subComponent);
			// When a modified new sub component is removed from the created list, the copy taken
			// before its first modification is put back, and the copy is then cleared so it is
			// restored only once.
			if (subComponent.getStatus().equalsIgnoreCase("NEW_AND_MODIFIED")
					&& _newSubComponentBeforeModification != null)
			{
				// the modified subcomponent has been removed from the createdList,
				// so we put back the clone taken before its first modification
				createdSubComponents.add(_newSubComponentBeforeModification);
				_newSubComponentBeforeModification = null;
			}

		}

	}

	/**
	 * Clears the copy of the newly created sub component taken before its
	 * modification.
	 */
	public void setClonedObjectToNull()
	{
		_newSubComponentBeforeModification = null;
	}

	/**
	 * @param subComponentType
	 * @param subComponent
	 */
	public void addToRemovedSubComponents(EUSSubComponentType subComponentType,
			EUSSubComponent subComponent)
	{
		// only subcomponents which already exist in the LDAP directory are
		// recorded as removed. If the user removes a subcomponent which he had
		// added but not committed, then there is no need to store it
		// in any list
		if (isExistingSubComponent(subComponentType, subComponent))
		{
			int iKey = subComponentType.getType();
			if (_removedSubComponents.containsKey(new Integer(iKey)))
			{
				List removedSubComponents = (ArrayList) _removedSubComponents
						.get(new Integer(iKey));

				removedSubComponents.add(subComponent);

			} else
			{
				List removedSubComponents = new ArrayList();
				removedSubComponents.add(subComponent);
				_removedSubComponents.put(new Integer(iKey), removedSubComponents);
			}
		}

	}

	/**
	 * @param subComponentType
	 * @return List of added subcomponents of a particular type
	 */
	public List getAddedSubComponents(EUSSubComponentType subComponentType)
	{
		List addedSubComponents = null;
		int iKey = subComponentType.getType();
		if (_addedSubComponents.containsKey(new Integer(iKey)))
		{
			addedSubComponents = (ArrayList) _addedSubComponents
					.get(new Integer(iKey));
		}
		return addedSubComponents;
	}

	/**
	 * @param subComponentType
	 * @return List of modified subcomponents of a particular type
	 */
	public List getModifiedSubComponents(EUSSubComponentType subComponentType)
	{
		List modifiedSubComponents = null;
		int iKey = subComponentType.getType();
		if (_modifiedSubComponents.containsKey(new Integer(iKey)))
		{
			modifiedSubComponents = (ArrayList) _modifiedSubComponents
					.get(new Integer(iKey));
		}
		return modifiedSubComponents;
	}

	/**
	 * @param subComponentType
	 * @return List of created subcomponents of a particular type
	 */
	public List getCreatedSubComponents(EUSSubComponentType subComponentType)
	{
		List createdSubComponents = null;
		int iKey = subComponentType.getType();
		if (_createdSubComponents.containsKey(new Integer(iKey)))
		{
			createdSubComponents = (ArrayList) _createdSubComponents.get(new Integer(
					iKey));
		}
		return createdSubComponents;
	}

	/**
	 * @param subComponentType
	 * @return List of removed subcomponents of a particular type
	 */
	public List getRemovedSubComponents(EUSSubComponentType subComponentType)
	{
		List removedSubComponents = null;
		int iKey = subComponentType.getType();
		if (_removedSubComponents.containsKey(new Integer(iKey)))
		{
			removedSubComponents = (ArrayList) _removedSubComponents.get(new Integer(
					iKey));
		}
		return removedSubComponents;
	}

	/**
	 * Utility method to check if the particular sub component is an existing sub
	 * component that is already in the OID realm.
	 * 
	 * We need only note the removal of components which are part of the OID
	 * realm, rather than the components which the user has primarily added and
	 * then decided to remove.
	 * 
	 * If the sub component is either in the list of added sub components OR in
	 * the newly created list of sub components then it is not an existing one.
	 * The sub component is taken out of the added, created and modified lists.
	 */
	private boolean isExistingSubComponent(
			EUSSubComponentType subComponentType, EUSSubComponent subComponent)
	{
		// The result starts as true, so a sub component found in none of the lists is treated as
		// existing in the directory.
		boolean isExiting = true;
		boolean isNewlyAddedSubComponent = false;
		// The same index is reused for all three scans. Each scan sets it before it is read, and
		// it is only read when that scan found a match.
		int iIndex = 0;
		// First check of the component is already in the AddedList or
		// CreatedList
		List addedSubComponents = getAddedSubComponents(subComponentType);
		List createdSubComponents = getCreatedSubComponents(subComponentType);

		if (addedSubComponents != null && addedSubComponents.size() > 0)
		{
			for (int i = 0; i < addedSubComponents.size(); i++)
			{
				EUSSubComponent addedSubComponent = (EUSSubComponent) addedSubComponents
						.get(i);
				if (addedSubComponent.equals(subComponent))
				{
					isExiting = false;
					isNewlyAddedSubComponent = true;
					iIndex = i;
					break;
				}

			}
			// if the sub component was there in the addedSubComponents, it will now
			// not be there
			if (!isExiting)
			{
				// The object is first taken from a copy by index, then removed from the live list
				// by equality. This removes the first element equal to it, which is the one found
				// at iIndex because the scan stopped at the first match.
				List clonedAddedSubComponents = new ArrayList(addedSubComponents);
				Object obj = clonedAddedSubComponents.get(iIndex);
				addedSubComponents.remove(obj);

			}
		}
		// A match here also clears isExiting. The created list is scanned even when the added list
		// already matched, so a sub component can be taken out of both lists.
		if (createdSubComponents != null && createdSubComponents.size() > 0)
		{
			boolean isSubComponentInCreated = false;
			for (int i = 0; i < createdSubComponents.size(); i++)
			{
				EUSSubComponent createdSubComponent = (EUSSubComponent) createdSubComponents
						.get(i);
				if (createdSubComponent.equals(subComponent))
				{
					isExiting = false;
					isSubComponentInCreated = true;
					iIndex = i;
					break;
				}

			}
			// if the sub component was there in the createdSubComponents, it will
			// now not be there
			if (isSubComponentInCreated)
			{
				List clonedCreatedSubComponents = new ArrayList(createdSubComponents);
				Object obj = clonedCreatedSubComponents.get(iIndex);
				createdSubComponents.remove(obj);

			}
		}
		List modifiedSubComponents = getModifiedSubComponents(subComponentType);
		if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
		{
			boolean isSubComponentInModified = false;
			for (int i = 0; i < modifiedSubComponents.size(); i++)
			{
				EUSSubComponent modifiedSubComponent = (EUSSubComponent) modifiedSubComponents
						.get(i);
				if (modifiedSubComponent.equals(subComponent))
				{
					// When the sub component was only in the modified list, it exists in the
					// directory, so the result is forced back to true, even if the created scan
					// had set it to false. Only a match in the added list keeps it false.
					if (isNewlyAddedSubComponent)
					{
						isExiting = false;
					} else
					{
						isExiting = true;
					}
					isSubComponentInModified = true;
					iIndex = i;
					break;
				}

			}
			// if the sub component was there in the modifiedSubComponents,
			// it will now not be there
			if (isSubComponentInModified)
			{
				List clonedModifiedSubComponents = new ArrayList(modifiedSubComponents);
				Object obj = clonedModifiedSubComponents.get(iIndex);
				modifiedSubComponents.remove(obj);

			}
		}
		return isExiting;
	}

	/**
	 * @param removedSubComponents
	 * @param subComponent
	 * @return the index of the sub component in the removed list, or null if it
	 *         is not there
	 */
	private Integer isSubComponentPresentInRemovedList(
			List removedSubComponents, EUSSubComponent subComponent)
	{
		boolean isPresent = false;
		int iIndexAtWhichComponentIsPresent = 0;
		Integer indexAtWhichComponentIsPresent = null;

		// A null or empty list gives null, the same as no match.
		if (removedSubComponents != null && removedSubComponents.size() > 0)
		{
			for (int i = 0; i < removedSubComponents.size(); i++)
			{
				EUSSubComponent removedSubComponent = (EUSSubComponent) removedSubComponents
						.get(i);
				if (removedSubComponent.equals(subComponent))
				{
					isPresent = true;
					indexAtWhichComponentIsPresent = new Integer(i);
					return indexAtWhichComponentIsPresent;
				}
			}
			return indexAtWhichComponentIsPresent;
		}
		return indexAtWhichComponentIsPresent;
	}

	/**
	 * Utility method to check for duplicate sub components.
	 * 
	 * @param addedSubComponents
	 *          Collection of sub components which have been added
	 * @param subComponent
	 *          The subcomponent to be added
	 * @return true, if and only if the subcomponent is duplicate
	 */
	private boolean isDuplicateSubComponent(List addedSubComponents,
			EUSSubComponent subComponent)
	{
		boolean isDuplicate = false;
		// The list must not be null here. addToAddedSubComponents only calls this after the list
		// has been found in the map.
		for (int i = 0; i < addedSubComponents.size(); i++)
		{
			EUSSubComponent addedSubComponent = (EUSSubComponent) addedSubComponents
					.get(i);
			if (addedSubComponent.equals(subComponent))
			{
				isDuplicate = true;
				break;
			}
		}
		return isDuplicate;
	}

	/**
	 * Utility to check for duplicate subcompoents against a current list of
	 * displayed objects.
	 * 
	 * @param subComponentsDataSource
	 * @param subComponent
	 * @return true, if the subcomponent is already in the data source
	 */
	private boolean isDuplicateSubComponent(
			EUSSubComponentsDataSource subComponentsDataSource,
			EUSSubComponent subComponent) throws EntDBSecEUSException
	{
		boolean isDuplicate = false;
		// With no current data source (before any tab is set), nothing counts as a duplicate.
		if (subComponentsDataSource != null)
		{
			for (int i = 0; i < subComponentsDataSource.getRowCount(); i++)
			{
				Map properties = getSelectedComponentProperties(
						subComponentsDataSource, subComponent, i);
				// Comparison goes through a sub component built from the row's values, so equality
				// follows EUSSubComponent.equals and not a direct check on the row data.
				EUSSubComponent dummySubComponent = getSubComponentObject(subComponent
						.getType(), properties);
				if (dummySubComponent.equals(subComponent))
				{
					isDuplicate = true;
					return isDuplicate;
				}
			}

			return isDuplicate;
		}

		return isDuplicate;
	}

	/**
	 * @param eusSubCompDS
	 * @param subComponent
	 * @param iRowIndex
	 * @return Map of all the subcomponent properties for a particular subcomponent
	 */
	protected Map getSelectedComponentProperties(
			EUSSubComponentsDataSource eusSubCompDS, EUSSubComponent subComponent,
			int iRowIndex)
	{
		// The column count is looked up by key strings built from the component type and the sub
		// component type, so each pair must have an entry in NUM_COLS_EUS_SUBCOMPONENT. If an
		// entry is missing, the cast or intValue() call fails. this.getType() is joined into the
		// key through EUSComponentType.toString(), which is the numeric id.
		int iColCount = ((Integer) ((Map) EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT
				.get("NUM_COLS_EUS_SUBCOMPS_IN_COMP_" + this.getType()))
				.get("NUM_COLS_EUS_SUB_COMP_" + subComponent.getType())).intValue();
		Map properties = new HashMap();
		for (int i = 0; i < iColCount; i++)
		{
			// Every cell is turned into a String and keyed by its column index, starting at 0, so
			// the map has the same shape as the property maps passed to getSubComponentObject. For
			// example, with 3 columns the map holds the keys 0, 1 and 2.
			properties.put(new Integer(i), String.valueOf(eusSubCompDS.getDataAt(
					iRowIndex, i)));
		}
		return properties;

	}

	public Object clone() throws CloneNotSupportedException
	{
		// This is a shallow copy, so the clone shares the session maps, the property map and the
		// connection with the original.
		EUSComponent clonedComponent = (EUSComponent) super.clone();
		return clonedComponent;
	}

}
