package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.NoSuchGroupException;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSProxyManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * This class is a Utility Class .This class would be providing the generic utility methods that would be required by Sub Components. This is mainly
 * meant for the generic requirements of Domain Sub Components.
 */

public class EUSDomainComponentUtility
{
  // instance variables

  DirContext          _dirContext     = null;

  OIDConnection       _oidConnection  = null;

  EUSSubComponentType _subCompType    = null;

  String              _sRealmName     = null;

  String              _sDomainName    = null;

  EUSComponentType    _componentType  = null;

  EUSComponent        _eusComponent   = null;

  ResourceBundle      _eusBundle      = null;

  // The Log
  private static final Log4jLogger s_log           = Log4jLogger.getInstance("eus.EUSDomainComponentUtility");

  /**
   * The directory context and realm are taken from the connection once, at construction time. The
   * connection must therefore be non-null.
   */
  public EUSDomainComponentUtility(
    EUSSubComponentType subCompType, OIDConnection oidConnection, String sDomainName, EUSComponentType componentType, EUSComponent eusComponent)
  {
    _oidConnection = oidConnection;
    _subCompType = subCompType;
    _dirContext = _oidConnection.getDirContext();
    _sRealmName = _oidConnection.getRealm();
    _sDomainName = sDomainName;
    _componentType = componentType;
    _eusComponent = eusComponent;
    _eusBundle = ResourceBundle.getBundle(EUSMsg.class.getName());
  }

  /**
   * This method creates the Map required to be passed to the Provider implementation to show the "Add.." or the "Search" panel .This method would be
   * creating the Map required by the Provider implementation to initialize the search criteria properties, or additional search properties.
   * 
   * @return Map containing the Search Parameters, This is required for filtering the data to be shown in the "Add Panel"
   */
  public Map getAdditionalSubComponentsSearchProperties() throws EntDBSecEUSException
  {
    // Returns null for sub component types other than the two handled below. Each type code means
    // the same thing in every switch in this class.
    Map searchProperties = null;
    try
    {
      int iSubComponentType = _subCompType.getType();
      switch (iSubComponentType)
      {
        case 106:
          searchProperties = new HashMap();
          // "%" is the wildcard name text. getAdditionalDatabases strips it, so the initial search
          // lists every database in the realm.
          searchProperties.put("EUS_NAME_TEXT", "%");
          break;
        case 108:
          searchProperties = new HashMap();
          List searchBases = new ArrayList();
          // search bases = UserSearchBase attribute from the realm
          EUSRealmManager realmManager = new EUSRealmManager();
          Hashtable realmInfo = realmManager.getCommonAttributes(_oidConnection.getDirContext(), _oidConnection.getRealm());
          // The realm's "USBS" entry is read as a String array. When it is missing or empty, an
          // empty list is stored as the search bases.
          String[] userSearchBases = (String[]) realmInfo.get("USBS");
          if (userSearchBases != null && userSearchBases.length > 0)
          {
            for (int i = 0; i < userSearchBases.length; i++)
            {
              searchBases.add(userSearchBases[i]);
            }
          }
          searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
          searchProperties.put("EUS_NAME_TEXT", null);
          break;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    return searchProperties;
  }

  /**
   * This method gets the data that is required to be shown to the user as part of the Search opertion. The Map comprises of the elements like Search
   * Criteria etc.
   * 
   * @param searchProperties
   *          the Map String,String the search parameters.
   * @return the List containing the required Data.
   * @throws EntDBSecEUSException
   */
  public List getAdditionalSubComponentsData(Map searchProperties) throws EntDBSecEUSException
  {
    int iSubComponentType = _subCompType.getType();
    List domainData = new ArrayList();
    switch (iSubComponentType)
    {
      case 106:
        getAdditionalDatabases(domainData, searchProperties);
        break;
      case 108:
        getAdditionalAdmins(domainData, searchProperties);
        break;
      default:
        break;
    }
    return domainData;
  }

  /**
   * This method is responsible for creating a Map , which would have data corresponding to the PK for the corresponding Sub Component
   */
  public Map getSubComponentsPKProperties()
  {
    // Returns null for unhandled type codes. The maps are keyed by column position as Integer,
    // holding default values for a new row.
    Map pkProperties = null;
    int iSubComponentType = _subCompType.getType();
    List domainData = new ArrayList();
    switch (iSubComponentType)
    {
      case 102:
        pkProperties = new HashMap();
        pkProperties.put(new Integer(0), "");
        pkProperties.put(new Integer(1), "0");
        pkProperties.put(new Integer(2), "0");
        pkProperties.put(new Integer(3), "0");
        break;
      case 103:
        pkProperties = new HashMap();
        pkProperties.put(new Integer(0), "");
        pkProperties.put(new Integer(1), "0");
        pkProperties.put(new Integer(2), "0");
        pkProperties.put(new Integer(3), "0");
        break;
      case 104:
        pkProperties = new HashMap();
        // A new mapping starts with a placeholder name and "ENTRY" in columns 2 and 4. Columns 2
        // and 4 match the label and raw-type positions used by the mapping rows.
        pkProperties.put(new Integer(0), "NewMapping");
        pkProperties.put(new Integer(1), "");
        pkProperties.put(new Integer(2), "ENTRY");
        pkProperties.put(new Integer(3), "");
        pkProperties.put(new Integer(4), "ENTRY");
        break;
      case 106:
        pkProperties = new HashMap();
        break;
      case 108:
        pkProperties = new HashMap();
        break;
      default:
        break;
    }
    return pkProperties;
  }

  /**
   * This method gives the data that has been added or configured to the subcompment based on the type .Data returned from this method is used by the
   * Provider implementation to initialized the Corresponding Sub Component LOV
   * 
   * @return The LIst containing the Data in the Domain
   */
  public List getData() throws EntDBSecEUSException
  {
    // This is called before every read. It currently performs no check, so subclasses can override
    // it to reject a sub component.
    isValidSubComponent();
    int iSubComponentType = _subCompType.getType();
    // Unhandled type codes yield an empty list, not null.
    List domainData = new ArrayList();
    switch (iSubComponentType)
    {
      case 102:
        getRoles(domainData);
        break;
      case 103:
        getProxyPermissions(domainData);
        break;
      case 104:
        getMappings(domainData);
        break;
      case 106:
        getDatabases(domainData);
        break;
      case 108:
        getAdmins(domainData);
        break;
      default:
        break;
    }

    return domainData;
  }

  /**
   * This method brings the cached "availableData" List in line with the changes made to the sub components. Newly added or created entries are added,
   * removed entries are taken out and modified entries are replaced, depending on the sub component type.
   * 
   * @param availableData
   *          The List containing the rows currently shown
   * @param newlyAddedData
   *          The sub components that have been added
   * @param newlyCreatedData
   *          The sub components that have been newly created
   * @param newlyRemovedData
   *          The sub components that have been removed
   * @param newlyModifiedData
   *          The sub components that have been modified
   */
  public void updateCachedDataToDataSource(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData,
                                           List newlyModifiedData) throws EntDBSecEUSException
  {
    int iSubComponentType = _subCompType.getType();
    switch (iSubComponentType)
    {
      case 102:
        updateERolesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      case 103:
        updateProxiesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      case 104:
        updateMappingCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      case 106:
        // The database variant takes no modified list, because database rows have only a name.
        updateDatabasesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData);
        break;
      case 108:
        updateAdminsCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      default:
        break;
    }
  }

  /**
   * This method gets the Data corresponding to the sSubComponentProperties and returns an object of the appropriate subcomponent type.
   * 
   * @param sSubComponentProperties
   *          The Map containing the data for the Subcomponent.
   * @return The SubComponent object of the corresponding compoennt type
   * @throws EntDBSecEUSException
   */
  public EUSSubComponent getSubComponentObject(Map sSubComponentProperties) throws EntDBSecEUSException
  {
    int iSubComponentType = _subCompType.getType();
    EUSSubComponent subComponent = null;
    // Returns null for type codes that have no sub component class.
    switch (iSubComponentType)
    {
      case 102:
        subComponent = new EUSEnterpriseRoleSubComponent(_oidConnection, _sDomainName, _componentType, sSubComponentProperties, _subCompType,
                                                         _eusComponent);
        break;
      case 103:
        subComponent = new EUSProxyPermissionsSubComponent(_oidConnection, _sDomainName, _componentType, sSubComponentProperties, _subCompType,
                                                           _eusComponent);
        break;
      case 104:
        subComponent = new EUSDomainMappingSubComponent(_oidConnection, _sDomainName, _componentType, sSubComponentProperties, _subCompType,
                                                        _eusComponent);
        break;
      case 106:
        subComponent = new EUSDomainDBSubComponent(_oidConnection, _sDomainName, _componentType, sSubComponentProperties, _subCompType, _eusComponent);
        break;
      case 108:
        subComponent = new EUSDomainAdminsSubComponent(_oidConnection, _sDomainName, _componentType, sSubComponentProperties, _subCompType,
                                                       _eusComponent);
        break;
      default:
        break;
    }
    return subComponent;
  }

  protected void isValidSubComponent()
  {

  }

  protected void getDatabases(List domainData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      Hashtable domainInfo = domainManager.getDomainInfo(_dirContext, _sDomainName, _sRealmName);
      if (domainInfo != null)
      {
        // Each "DBLIST" entry is an array whose first element is the database name. Only that name
        // is shown.
        String[][] dbNames = (String[][]) domainInfo.get("DBLIST");
        if (dbNames != null && dbNames.length > 0)
        {
          for (int t = 0; t < dbNames.length; t++)
          {
            List oneRow = new ArrayList();
            oneRow.add(dbNames[t][0]);
            domainData.add(oneRow);
          }
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void updateMappingCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData,
                                             List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      // do the ones that have been newly created first
      if (newlyCreatedData != null && newlyCreatedData.size() > 0)
      {
        for (int t = 0; t < newlyCreatedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent) newlyCreatedData.get(t);
          oneRow.add(eusDomainMapping.getName());
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          // The mapping-type label is looked up in the resource bundle under "EUS_MAPPING_TYPE_"
          // plus the type. A type with no such key makes getString throw MissingResourceException,
          // which is wrapped below.
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_" + eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          // Row layout: name, map DN, localized type label, schema, raw type. This is the same
          // column order that getMappings produces.
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType()));
          availableData.add(oneRow);
        }
      }

      // remove the ones that have been modified and also removed...
      // newlyModified would have the latest data

      if (newlyRemovedData != null && newlyRemovedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyRemovedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          // Rows are looked up in the copy and removed from availableData by object, so earlier
          // removals cannot shift the positions recorded in indexesToBeRemoved. For example, with
          // rows A, B, C and indexes 0 and 2, removing A from the live list would move C to index
          // 1, but the copy still finds C at index 2.
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      // Modified entries are first taken out under their old rows and then appended again with
      // fresh values. The modified rows therefore end up at the end of availableData, not in their
      // earlier positions.
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyModifiedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyModifiedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      // now add all the ones that have been modified
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        for (int t = 0; t < newlyModifiedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent) newlyModifiedData.get(t);
          oneRow.add(eusDomainMapping.getName());
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_" + eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType()));
          availableData.add(oneRow);
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void updateProxiesCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData,
                                             List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      // do the ones that have been newly created first
      if (newlyCreatedData != null && newlyCreatedData.size() > 0)
      {
        for (int t = 0; t < newlyCreatedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSProxyPermissionsSubComponent eusProxyPermission = (EUSProxyPermissionsSubComponent) newlyCreatedData.get(t);
          oneRow.add(eusProxyPermission.getName());
          oneRow.add(String.valueOf(eusProxyPermission.getProxyUsersCount()));
          oneRow.add(String.valueOf(eusProxyPermission.getProxyGroupsCount()));
          oneRow.add(String.valueOf(eusProxyPermission.getProxyDBUsersCount()));
          availableData.add(oneRow);
          // The counts are also written into the sub component's own property map under keys 1 to
          // 3, so that its properties match the row. Key 0 is left alone and keeps the name.
          if (eusProxyPermission.getProperties() != null && eusProxyPermission.getProperties().size() > 0)
          {
            Map subCompProperties = eusProxyPermission.getProperties();
            subCompProperties.put(new Integer(1), String.valueOf(eusProxyPermission.getProxyUsersCount()));
            subCompProperties.put(new Integer(2), String.valueOf(eusProxyPermission.getProxyGroupsCount()));
            subCompProperties.put(new Integer(3), String.valueOf(eusProxyPermission.getProxyDBUsersCount()));
          }
        }
      }

      // remove the ones that have been modified and also removed...
      // newlyModified would have the latest data

      if (newlyRemovedData != null && newlyRemovedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyRemovedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyModifiedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyModifiedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      // now add all the ones that have been modified
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        for (int t = 0; t < newlyModifiedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSProxyPermissionsSubComponent eusProxyPermission = (EUSProxyPermissionsSubComponent) newlyModifiedData.get(t);
          oneRow.add(eusProxyPermission.getName());
          oneRow.add(String.valueOf(eusProxyPermission.getProxyUsersCount()));
          oneRow.add(String.valueOf(eusProxyPermission.getProxyGroupsCount()));
          oneRow.add(String.valueOf(eusProxyPermission.getProxyDBUsersCount()));
          availableData.add(oneRow);
          if (eusProxyPermission.getProperties() != null && eusProxyPermission.getProperties().size() > 0)
          {
            Map subCompProperties = eusProxyPermission.getProperties();
            subCompProperties.put(new Integer(1), String.valueOf(eusProxyPermission.getProxyUsersCount()));
            subCompProperties.put(new Integer(2), String.valueOf(eusProxyPermission.getProxyGroupsCount()));
            subCompProperties.put(new Integer(3), String.valueOf(eusProxyPermission.getProxyDBUsersCount()));
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void updateERolesCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData,
                                            List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      // do the ones that have been newly created first
      if (newlyCreatedData != null && newlyCreatedData.size() > 0)
      {
        for (int t = 0; t < newlyCreatedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSEnterpriseRoleSubComponent eusEnterpriseRole = (EUSEnterpriseRoleSubComponent) newlyCreatedData.get(t);
          oneRow.add(eusEnterpriseRole.getName());
          oneRow.add(String.valueOf(eusEnterpriseRole.getUsersCount()));
          oneRow.add(String.valueOf(eusEnterpriseRole.getGroupsCount()));
          oneRow.add(String.valueOf(eusEnterpriseRole.getDBRolesCount()));
          availableData.add(oneRow);
          if (eusEnterpriseRole.getProperties() != null && eusEnterpriseRole.getProperties().size() > 0)
          {
            Map subCompProperties = eusEnterpriseRole.getProperties();
            subCompProperties.put(new Integer(1), String.valueOf(eusEnterpriseRole.getUsersCount()));
            subCompProperties.put(new Integer(2), String.valueOf(eusEnterpriseRole.getGroupsCount()));
            subCompProperties.put(new Integer(3), String.valueOf(eusEnterpriseRole.getDBRolesCount()));
          }
        }
      }

      // remove the ones that have been modified and also removed...
      // newlyModified would have the latest data

      if (newlyRemovedData != null && newlyRemovedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyRemovedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyModifiedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyModifiedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      // now add all the ones that have been modified
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        for (int t = 0; t < newlyModifiedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSEnterpriseRoleSubComponent eusEnterpriseRole = (EUSEnterpriseRoleSubComponent) newlyModifiedData.get(t);
          oneRow.add(eusEnterpriseRole.getName());
          oneRow.add(String.valueOf(eusEnterpriseRole.getUsersCount()));
          oneRow.add(String.valueOf(eusEnterpriseRole.getGroupsCount()));
          oneRow.add(String.valueOf(eusEnterpriseRole.getDBRolesCount()));
          availableData.add(oneRow);
          if (eusEnterpriseRole.getProperties() != null && eusEnterpriseRole.getProperties().size() > 0)
          {
            Map subCompProperties = eusEnterpriseRole.getProperties();
            subCompProperties.put(new Integer(1), String.valueOf(eusEnterpriseRole.getUsersCount()));
            subCompProperties.put(new Integer(2), String.valueOf(eusEnterpriseRole.getGroupsCount()));
            subCompProperties.put(new Integer(3), String.valueOf(eusEnterpriseRole.getDBRolesCount()));
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void updateAdminsCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData,
                                            List newlyModifiedData) throws EntDBSecEUSException
  {

    try
    {
      // do the ones that have been newly added first
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for (int t = 0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainAdminsSubComponent domainAdmin = (EUSDomainAdminsSubComponent) newlyAddedData.get(t);
          oneRow.add(domainAdmin.getName());
          oneRow.add(domainAdmin.getAdminType());
          oneRow.add(domainAdmin.getIsAdminGroupOwner());

          availableData.add(oneRow);
        }
      }

      // The removal pass is skipped when availableData is empty, so removing from an empty list is
      // a no-op.
      if (newlyRemovedData != null && newlyRemovedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list, comparing the DNs without spaces
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyRemovedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);
              // Admin names are DNs, so spaces are stripped from both sides before the
              // case-insensitive compare. For example, "cn=a, o=b" matches "CN=A,O=B".
              if (sSubComponentName.replaceAll(" ", "").equalsIgnoreCase(subComp.getName().replaceAll(" ", "")))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

        }
      }
      // remove the ones that have been modified and add them again with the
      // latest data
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list, comparing the DNs without spaces
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyModifiedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyModifiedData.get(k);
              if (sSubComponentName.replaceAll(" ", "").equalsIgnoreCase(subComp.getName().replaceAll(" ", "")))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
          List clonedAvailableData = new ArrayList(availableData);
          for (int i = 0; i < indexesToBeRemoved.size(); i++)
          {
            int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
            Object obj = clonedAvailableData.get(iIndex);
            availableData.remove(obj);
          }

          // now add all the ones that have been modified
          for (int i = 0; i < newlyModifiedData.size(); i++)
          {
            List oneRow = new ArrayList();
            EUSDomainAdminsSubComponent domainAdmin = (EUSDomainAdminsSubComponent) newlyModifiedData.get(i);
            oneRow.add(domainAdmin.getName());
            oneRow.add(domainAdmin.getAdminType());
            oneRow.add(domainAdmin.getIsAdminGroupOwner());

            availableData.add(oneRow);

          }
        }

      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Databases can only be added or removed here. They carry a single name column, so modified data
   * is not taken as a parameter.
   */
  protected void updateDatabasesCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData)
      throws EntDBSecEUSException
  {
    try
    {
      // do the ones that have been newly added first
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for (int t = 0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainDBSubComponent domainDB = (EUSDomainDBSubComponent) newlyAddedData.get(t);
          oneRow.add(domainDB.getName());
          availableData.add(oneRow);
        }
      }

      if (newlyRemovedData != null && newlyRemovedData.size() > 0)
      {
        if (availableData != null && availableData.size() > 0)
        {
          // iterate over the available and delete the ones which are in the
          // list
          List indexesToBeRemoved = new ArrayList();
          for (int i = 0; i < availableData.size(); i++)
          {
            List oneRow = (List) availableData.get(i);
            String sSubComponentName = (String) oneRow.get(0);
            for (int k = 0; k < newlyRemovedData.size(); k++)
            {
              EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData.get(k);
              if (sSubComponentName.equalsIgnoreCase(subComp.getName()))
              {
                indexesToBeRemoved.add(new Integer(i));
              }
            }
          }
          // now remove from the availableData, looking the rows up in a copy
          // so that the indexes stay valid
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
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  // lists the databases in the realm, filtered by the name prefix if one is given
  protected void getAdditionalDatabases(List domainData, Map searchProperties) throws EntDBSecEUSException
  {
    String sSearchCriteria = "";
    boolean isSearchCriteriaAvailabale = false;
    try
    {
      if (searchProperties != null && searchProperties.size() > 0)
      {
        if (searchProperties.get("EUS_NAME_TEXT") != null)
        {
          // Every "%" is removed and the text is trimmed before matching. "%" alone, which is what
          // getAdditionalSubComponentsSearchProperties sets, becomes empty, and in that case every
          // database is listed.
          sSearchCriteria = ((String) searchProperties.get("EUS_NAME_TEXT")).replaceAll("%", "").trim();
          if (sSearchCriteria != null && sSearchCriteria.length() > 0)
          {
            isSearchCriteriaAvailabale = true;
          }
        }
      }
      EUSDatabaseManager dbManager = new EUSDatabaseManager();
      EUSDomainManager domainManager = new EUSDomainManager();
      String[][] dbsInRealm = dbManager.getDBsInRealm(_dirContext, _sRealmName);
      if (dbsInRealm != null && dbsInRealm.length > 0)
      {
        for (int i = 0; i < dbsInRealm.length; i++)
        {
          String sDBName = dbsInRealm[i][0];

          if (isSearchCriteriaAvailabale)
          {
            // The prefix match is case-sensitive, unlike the name comparisons used elsewhere in
            // this class.
            if (sDBName.startsWith(sSearchCriteria))
            {
              List oneRow = new ArrayList();
              oneRow.add(sDBName);
              domainData.add(oneRow);
            }
          }
          else
          {

            List oneRow = new ArrayList();
            oneRow.add(sDBName);
            domainData.add(oneRow);
          }
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void getRoles(List domainData) throws EntDBSecEUSException
  {

    try
    {
      EUSRoleManager roleManager = new EUSRoleManager();
      String[] roles = roleManager.getRolesInDomain(_dirContext, _sDomainName, _sRealmName);
      List oneRow = null;
      if (roles != null && roles.length > 0)
      {
        for (int i = 0; i < roles.length; i++)
        {
          // row represents one row of the table..it contains all the data for
          // that row
          oneRow = new ArrayList();
          oneRow.add(roles[i]);
          Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_dirContext, roles[i], _sDomainName, _sRealmName);
          // Each row always gets three counts after the name. Each count is "0" when the role info
          // or a particular list is missing or empty.
          if (roleInfo != null && roleInfo.size() > 0)
          {
            String[] usersInRole = (String[]) roleInfo.get("USERS");
            if (usersInRole != null && usersInRole.length > 0)
            {
              oneRow.add(String.valueOf(usersInRole.length));
            }
            else
            {
              oneRow.add("0");
            }
            String[] groupsInRole = (String[]) roleInfo.get("GROUPS");
            if (groupsInRole != null && groupsInRole.length > 0)
            {
              oneRow.add(String.valueOf(groupsInRole.length));
            }
            else
            {
              oneRow.add("0");
            }
            String[][] globalRolesInRole = (String[][]) roleInfo.get("GLOBALROLES");
            if (globalRolesInRole != null && globalRolesInRole.length > 0)
            {
              oneRow.add(String.valueOf(globalRolesInRole.length));
            }
            else
            {
              oneRow.add("0");
            }
          }
          else
          {
            oneRow.add("0");
            oneRow.add("0");
            oneRow.add("0");
          }
          domainData.add(oneRow);
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void getProxyPermissions(List domainData) throws EntDBSecEUSException
  {
    try
    {
      EUSProxyManager proxyManager = null;
      String[] proxies = null;
      try
      {
        proxyManager = new EUSProxyManager();
        // A failure while listing proxies is only logged. proxies then stays null and the result
        // is an empty list, not an exception.
        proxies = proxyManager.getProxyPermissionsInDomain(_dirContext, _sDomainName, _sRealmName);
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
      List oneRow = null;
      if (proxies != null && proxies.length > 0)
      {
        for (int i = 0; i < proxies.length; i++)
        {
          // row represents one row of the table..it contains all the data for
          // that row
          oneRow = new ArrayList();
          oneRow.add(proxies[i]);
          // proxyManager is non-null here because proxies can only be non-null when the
          // constructor above succeeded.
          Hashtable proxyInfo = proxyManager.getProxyPermissionInfo(_dirContext, proxies[i], _sDomainName, _sRealmName);
          if (proxyInfo != null && proxyInfo.size() > 0)
          {
            String[] usersInRole = (String[]) proxyInfo.get("USERS");
            if (usersInRole != null && usersInRole.length > 0)
            {
              oneRow.add(String.valueOf(usersInRole.length));
            }
            else
            {
              oneRow.add("0");
            }
            String[] groupsInRole = (String[]) proxyInfo.get("GROUPS");
            if (groupsInRole != null && groupsInRole.length > 0)
            {
              oneRow.add(String.valueOf(groupsInRole.length));
            }
            else
            {
              oneRow.add("0");
            }
            String[][] targetUsersInProxy = (String[][]) proxyInfo.get("TARGETUSERS");
            if (targetUsersInProxy != null && targetUsersInProxy.length > 0)
            {
              oneRow.add(String.valueOf(targetUsersInProxy.length));
            }
            else
            {
              oneRow.add("0");
            }
          }
          else
          {
            oneRow.add("0");
            oneRow.add("0");
            oneRow.add("0");
          }
          domainData.add(oneRow);
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void getMappings(List domainData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      EUSMapping[] mappings = domainManager.getDBSchemaMappings(_dirContext, _sDomainName, null, _sRealmName);
      if (mappings != null && mappings.length > 0)
      {
        List oneRow = null;
        for (int i = 0; i < mappings.length; i++)
        {
          // row represents one row of the table..it contains all the data for
          // that row
          oneRow = new ArrayList();
          EUSMapping mapping = mappings[i];
          if (mapping != null)
          {
            oneRow.add(mapping.getMapName());
            oneRow.add(mapping.getMapDn());
            oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_" + mapping.getType()));
            oneRow.add(mapping.getSchema());
            // The raw type is kept as the last column, after the localized label, so callers can
            // still use the original value.
            oneRow.add(mapping.getType());
            domainData.add(oneRow);
          }
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void getAdmins(List domainData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      String[] domainAdmins = domainManager.getDomainAdmins(_dirContext, _sDomainName, _sRealmName);
      if (domainAdmins != null && domainAdmins.length > 0)
      {
        List oneRow = null;
        for (int i = 0; i < domainAdmins.length; i++)
        {
          // row represents one row of the table..it contains all the data for
          // that row
          oneRow = new ArrayList();
          oneRow.add(domainAdmins[i]);
          oneRow.add("user");
          // isAdminGroupOwner makes a directory lookup per admin, so building this list costs one
          // group read per row.
          boolean bIsAdminGroupOwner = isAdminGroupOwner(domainAdmins[i]);
          oneRow.add(String.valueOf(bIsAdminGroupOwner));
          domainData.add(oneRow);
        }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // handle no permission..
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * This method would be responsible for getting the Admin group for this domain
   * 
   * @param eusComponent
   *          The EUSComponent for which the domain admin security group is required
   * @return The DN of the Domain Admin Group
   */
  public String getDomainAdminGroupDN(EUSComponent eusComponent)
  {
    String sRealmName = _oidConnection.getRealm();
    // currently the Domain Admin Group name is hard coded..
    return "cn=OracleDomainAdmins,cn=" + eusComponent.getComponentName()
        + ",cn=OracleDBSecurity,cn=Products,cn=OracleContext," + sRealmName;
  }

  /**
   * This method would be responsible for to check if the passed in user is admin group owner for this domain
   */
  protected boolean isAdminGroupOwner(String sUserDN) throws EntDBSecEUSException
  {
    Group ldapGroup = null;
    boolean isOwner = false;
    try
    {
      String[] requiredAttributeList = { "owner" };
      // The group is looked up by DN. Only the "owner" attribute is requested, to keep the read
      // small.
      Subscriber subscriber = new Subscriber(_dirContext, Util.IDTYPE_DN, _sRealmName, false);
      ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN, getDomainAdminGroupDN(_eusComponent), _sRealmName, requiredAttributeList);
      if (ldapGroup != null && ldapGroup.getDN(_dirContext) != null)
      {
        // only the owner attribute is requested
        PropertySetCollection propSetCollection = ldapGroup.getProperties(_dirContext, requiredAttributeList, true);
        if (propSetCollection != null && propSetCollection.size() > 0)
        {
          PropertySet propSet = null;
          for (int i = 0; i < propSetCollection.size(); i++)
          {
            propSet = propSetCollection.getPropertySet(i);
            String[] attributeNames = propSet.getAttributeNames();
            if (attributeNames != null && attributeNames.length > 0)
            {
              for (int j = 0; j < attributeNames.length; j++)
              {
                Property prop = propSet.getProperty(attributeNames[j]);
                if (attributeNames[j].equals("owner"))
                {
                  for (int k = 0; k < prop.size(); k++)
                  {
                    // Owner values are compared as strings with spaces removed and case ignored.
                    // This lets DNs written with different spacing or case still match.
                    String sCurrentOwnerUserDN = String.valueOf(prop.getValue(k));
                    // compare the user DNs
                    if (sUserDN.replaceAll(" ", "").equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ", "")))
                    {
                      return true;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (NoSuchGroupException noSuchGrpException)
    {
      // this will be thrown incase of create domain.
      s_log.info("Will be thrown incase of create domain " + noSuchGrpException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    // This stays false unless a matching owner caused the early return above.
    return isOwner;
  }

  protected void getAdditionalAdmins(List domainData, Map searchProperties) throws EntDBSecEUSException
  {
    List oneRow = null;
    User user = null;
    // The default search base is cn=users under the realm. It is used unless the search properties
    // supply a base.
    String sSearchBase = "cn=users," + _oidConnection.getRealm();
    String sSearchCriteria = "*";
    try
    {
      if (searchProperties != null && searchProperties.size() > 0)
      {
        if (searchProperties.get("EUS_SEARCH_BASES_TEXT") != null)
        {
          sSearchBase = (String) searchProperties.get("EUS_SEARCH_BASES_TEXT");
        }
        if (searchProperties.get("EUS_NAME_TEXT") != null)
        {
          // The name text gets a trailing "*" so that it matches as a prefix. For example, "jo"
          // becomes "jo*". With no name text, the criteria stays "*", which matches all users.
          sSearchCriteria = (String) searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
        }
      }
      Subscriber subscriber = new Subscriber(_oidConnection.getDirContext(), Util.IDTYPE_DN, _oidConnection.getRealm(), false);
      int iSimpleMatchFlag = Util.IDTYPE_SIMPLE;

      User[] ldapUsers = subscriber.getUsers(_oidConnection.getDirContext(), iSimpleMatchFlag, sSearchCriteria, sSearchBase, null);
      if (ldapUsers != null && ldapUsers.length > 0)
      {
        for (int i = 0; i < ldapUsers.length; i++)
        {
          oneRow = new ArrayList();
          user = ldapUsers[i];
          String sUserDN = user.getDN(_oidConnection.getDirContext());
          if (sUserDN != null)
          {
            oneRow.add(sUserDN);
            oneRow.add("user");
            // Unlike getAdmins, which stores the flag as a String, this row stores the owner flag
            // as a Boolean.
            oneRow.add(new Boolean(isAdminGroupOwner(sUserDN)));
            domainData.add(oneRow);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }

  protected boolean isDatabasePartOfAnyDomain(String sDatabaseName) throws EntDBSecEUSException
  {
    boolean isDatabasePartOfAnyDomain = false;
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      String[][] domainNames = domainManager.getAllDomains(_dirContext, _sRealmName);
      if (domainNames != null && domainNames.length > 0)
      {
        for (int i = 0; i < domainNames.length; i++)
        {
          String sDomainNameDisplayName = domainNames[i][0];
          Hashtable domainInfo = domainManager.getDomainInfo(_dirContext, sDomainNameDisplayName, _sRealmName);
          if (domainInfo != null)
          {
            String[][] dbNames = (String[][]) domainInfo.get("DBLIST");
            if (dbNames != null && dbNames.length > 0)
            {
              for (int t = 0; t < dbNames.length; t++)
              {
                // The break only leaves the inner database loop. The outer loop still reads the
                // info of every remaining domain.
                if (sDatabaseName.equalsIgnoreCase(dbNames[t][0]))
                {
                  isDatabasePartOfAnyDomain = true;
                  break;
                }
              }
            }
          }
        }
      }
      return isDatabasePartOfAnyDomain;
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Errors are collected in errorsWhileConfiguring and not thrown, so the caller must inspect that
   * table.
   */
  public void removeComponent(Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      EUSRealmManager realmManager = new EUSRealmManager();
      String[] sDomainToBeRemovedFromPwdAccDomains = { _eusComponent.getComponentName() };
      // remove the domain from the Password accessible domains of the realm
      // before deleting it
      realmManager.removeFromPwdAccessibleDomains(_dirContext, _sRealmName, sDomainToBeRemovedFromPwdAccDomains);
      domainManager.deleteDomain(_dirContext, _eusComponent.getComponentName(), _sRealmName);
    }
    catch (Exception e)
    {
      errorsWhileConfiguring.put(_eusComponent.getComponentName(), e.toString() + " : " + _sRealmName);
    }
  }

  public void commit(List removedSubComponents, List addedSubComponents, List createdSubComponents, List modifiedSubComponents,
                     Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      // Changes are applied in the order remove, add, create, modify. Each failure is recorded by
      // sub component name and does not stop later entries. An entry with the same name overwrites
      // an earlier error.
      if (removedSubComponents != null && removedSubComponents.size() > 0)
      {
        for (int i = 0; i < removedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) removedSubComponents.get(i);
          String sErrorMessage = subComponent.remove(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (addedSubComponents != null && addedSubComponents.size() > 0)
      {
        for (int i = 0; i < addedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) addedSubComponents.get(i);
          String sErrorMessage = subComponent.add(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (createdSubComponents != null && createdSubComponents.size() > 0)
      {
        for (int i = 0; i < createdSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) createdSubComponents.get(i);
          String sErrorMessage = subComponent.create(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
      {
        for (int i = 0; i < modifiedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) modifiedSubComponents.get(i);
          String sErrorMessage = subComponent.modify(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * This method is responsible for going back to the original state .incase the data needs to be in sync
   */
  public void rollback(List removedSubComponents, List addedSubComponents, List createdSubComponents, List modifiedSubComponents,
                       Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      // Rollback reverses each kind of change. Removed entries are created and then added again,
      // with the add run only when the create returned no error. Added and created entries are
      // removed, and modified entries are undone.
      if (removedSubComponents != null && removedSubComponents.size() > 0)
      {
        for (int i = 0; i < removedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) removedSubComponents.get(i);
          // create it again, then add
          String sErrorMessage = subComponent.create(_eusComponent, subComponent);
          if (sErrorMessage == null)
          {
            sErrorMessage = subComponent.add(_eusComponent, subComponent);
          }
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (addedSubComponents != null && addedSubComponents.size() > 0)
      {
        for (int i = 0; i < addedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) addedSubComponents.get(i);
          String sErrorMessage = subComponent.remove(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (createdSubComponents != null && createdSubComponents.size() > 0)
      {
        for (int i = 0; i < createdSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) createdSubComponents.get(i);
          String sErrorMessage = subComponent.remove(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
      {
        for (int i = 0; i < modifiedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent) modifiedSubComponents.get(i);
          String sErrorMessage = subComponent.undoModify(_eusComponent, subComponent);
          if (sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      // This message is logged on every rollback, even when errorsWhileConfiguring is empty.
      s_log.error("Error Ehile Rolling Back Changes Done to Domain  " + errorsWhileConfiguring);

    }
    catch (Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }

  }
}
