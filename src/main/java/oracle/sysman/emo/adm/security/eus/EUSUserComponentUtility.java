package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSProxyManager;
import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.security.olsoid.PolicyManager;
import oracle.sysman.emo.adm.security.olsoid.UserPoliciesSummary;

public class EUSUserComponentUtility
{ 
  DirContext                 _dirContext         = null ;
  OIDConnection              _oidConnection      = null ;
  EUSSubComponentType        _subCompType        = null ;
  String                     _sRealmName         = null ;
  String                     _sUserName          = null ;
  EUSComponentType           _componentType      = null ;
  EUSComponent               _eusComponent       = null ;
  ResourceBundle             _eusBundle          = null ;

  
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSUserComponentUtility");
  
  /**
   * 
   * @param subCompType
   * @param oidConnection
   * @param sUserName
   * @param componentType
   * @param eusComponent
   */
  public EUSUserComponentUtility(EUSSubComponentType subCompType, OIDConnection oidConnection, String sUserName,
                                 EUSComponentType componentType, EUSComponent eusComponent)
  {
    _oidConnection = oidConnection;
    _subCompType = subCompType;
    // The directory context and realm are read once here, so later calls keep using them even if
    // the connection changes.
    _dirContext = _oidConnection.getDirContext();
    _sRealmName = _oidConnection.getRealm();
    _sUserName = sUserName;
    _componentType = componentType;
    _eusComponent = eusComponent;
    // The message bundle supplies localized mapping type labels for the table rows.
    _eusBundle = ResourceBundle.getBundle(EUSMsg.class.getName());
  }
  
  /**
   * 
   * @return
   * @throws EntDBSecEUSException
   */
  public Map getAdditionalSubComponentsSearchProperties() throws EntDBSecEUSException
  {
    // Always returns null; no extra search properties are supplied.
    return null;
  }
  
  /**
   * 
   * @param searchProperties
   * @return
   * @throws EntDBSecEUSException
   */
  public List getAdditionalSubComponentsData(Map searchProperties) throws EntDBSecEUSException
  {
    // Only roles, proxy permissions and policies have realm wide extra data; any other type
    // returns an empty list.
    int iSubComponentType = _subCompType.getType();
    List userData = new ArrayList();
    
    switch (iSubComponentType)
    {
      case 102: // roles
      {
        getAdditionalRoles(userData);
        break;
      }
      case 103: // proxy permissions
      {
        getAdditionalProxies(userData);
        break;
      }
      case 105: // policies
      {
        getAdditionalPolicies(userData);
        break;
      }
      default:
      {
        break;
      }
    }
    
    return userData;
    
  }
  /**
   * Returns the default properties of a new sub component, keyed by column index.
   * Only mappings have defaults; for other sub component types null is returned.
   *  
   * @return
   */
  public Map getSubComponentsPKProperties()
  {
    // Only mapping type 104 has defaults; any other type returns null.
    Map pkProperties = null;
    int iSubComponentType = _subCompType.getType();
    switch (iSubComponentType)
    {
      case 104: // mapping
      {
        pkProperties = new HashMap();
        // Keys 0 to 7 follow the mapping row columns built in getMappings.
        pkProperties.put(new Integer(0), "NewMapping"); // MAPPING_NAME
        pkProperties.put(new Integer(1), ""); // MAPPED_DN
        pkProperties.put(new Integer(2), "ENTRY"); // MAPPING_TYPE
        pkProperties.put(new Integer(3), ""); // SCHEMA_NAME
        pkProperties.put(new Integer(4), ""); // domain or database name
        pkProperties.put(new Integer(5), ""); // domain or database label
        pkProperties.put(new Integer(6), "ENTRY"); // internal mapping type
        pkProperties.put(new Integer(7), "DATABASE"); // internal domain or database type
        break;
      }
    }
    return pkProperties;
  }

  
  /**
   * This method gets the list of sub components objects database and add, to the UI compoment to be populated 
   * @return
   * @throws EntDBSecEUSException
   */
  public List getData() throws EntDBSecEUSException
  {
    // Hook for subclasses to restrict sub components; it does nothing here.
    isValidSubComponent();
    int iSubComponentType = _subCompType.getType();
    List userData = new ArrayList();
    
    switch (iSubComponentType)
    {
      case 101: // groups
      {
        getGroups(userData);
        break;
      }
      case 102: // roles
      {
        getRoles(userData);
        break;
      }
      case 103: // proxy permissions
      {
        getProxyPermissions(userData);
        break;
      }
      case 104: // mappings
      {
        getMappings(userData);
        break;
      }
      case 105: // policies
      {
        getPolicies(userData);
        break;
      }
      default:
      {
        break;
      }
    }
    
    // Unknown types give an empty list, never null.
    return userData;
  }
  
  /**
   * Updates the cached data with the operations performed on the sub components.
   * 
   * @param availableData existing LDAP entries + modified/deleted entries
   * @param newlyAddedData newly checked entries
   * @param newlyCreatedData newly created entries
   * @param newlyRemovedData deletion entries, both newly created and existing entries.
   * @param newlyModifiedData modified entries
   * @throws EntDBSecEUSException
   */
  public void updateCachedDataToDataSource(List availableData, List newlyAddedData,
                                           List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    // Groups (101) and unknown types have no cache update and are ignored.
    int iSubComponentType = _subCompType.getType();
    switch (iSubComponentType)
    {
      case 104: // mapping
      {
        updateMappingCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      }
      case 102: // roles
      {
        // Roles and policies are not passed the modified list; only mappings and proxies receive
        // it.
        updateRolesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData);
        break;
      }
      case 103: // proxy permissions
      {
        updateProxiesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;
      }
      case 105: // policies
      {
        updatePoliciesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData);
        break;
      }
    }
  }
  
  /**
   * get the sub Component Object based on the sub component type.
   * (one of Mapping, Role, Proxy or Policy).
   * 
   * @param   sSubComponentProperties properties of the sub component
   * @return  EUSSubComponent subComponent Object of a given sub component based on the sub component type,
   *          null for any other type.
   * @throws  EntDBSecEUSException
   */
  public EUSSubComponent getSubComponentObject(Map sSubComponentProperties) throws EntDBSecEUSException
  {
    // Types other than 102 to 105 return null.
    int iSubComponentType = _subCompType.getType();
    EUSSubComponent subComponent = null;
    
    switch(iSubComponentType)
    {
      case 104: // mapping
      {
        subComponent = new EUSDomainMappingSubComponent (
            _oidConnection,
            _sUserName,
            _componentType,
            sSubComponentProperties,
            _subCompType,
            _eusComponent);

        break;
      }
      case 102: // role
      {
        subComponent = new EUSEnterpriseRoleSubComponent (
            _oidConnection, 
            _sUserName, 
            _componentType, 
            sSubComponentProperties, 
            _subCompType, 
            _eusComponent);
        break;
      }
      case 103: // proxy permission
      {
        subComponent = new EUSProxyPermissionsSubComponent (
            _oidConnection,
            _sUserName,
            _componentType,
            sSubComponentProperties,
            _subCompType,
            _eusComponent);
        break;
      }
      case 105: // policy
      {
        subComponent = new EUSPolicyDBSubComponent(
            _oidConnection,
            _sUserName,
            _componentType,
            sSubComponentProperties,
            _subCompType,
            _eusComponent);
        break;
      }
    }
    return subComponent;
  }
  /**
   * A user might be in part of many sub components, which might not be available in domain.
   * But the domain configuration might set Limit to Only predefined sub components only in that domain.
   * This method needs to be overwritten in these type of domains where the above condition is satisfied.
   */
  protected void isValidSubComponent()
  {
  }
  /**
   * Gets the user's groups and all the group details within the directory
   * @param userData a List to be populated with the user's group details
   * @throws EntDBSecEUSException
   */
  protected void getGroups(List userData) throws EntDBSecEUSException
  {
    try
    {
      List oneRow = null;
      Subscriber subscriber = new Subscriber(_dirContext, Util.IDTYPE_DN, _sRealmName, false);
      User ldapUser = subscriber.getUser(_dirContext, Util.IDTYPE_DN, _sUserName, null);
      // Each group found for the user adds a one column row holding the group DN; no groups leave
      // userData unchanged.
      Group[] ldapGroups = ldapUser.getGroupMembership(_dirContext, null, false);
      if (ldapGroups != null && ldapGroups.length > 0)
      {
        for(int i=0; i<ldapGroups.length; i++)
        {
          Group ldapGroup = ldapGroups[i];
          oneRow = new ArrayList();
          oneRow.add(ldapGroup.getDn(_dirContext));
          userData.add(oneRow);
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * First Adds the newly created entries to available data. 
   * Then from available data, removes the deleted entries and modification entries.
   * Finally finds the modified entries and fill them back.
   * @param availableData
   * @param newlyAddedData
   * @param newlyCreatedData
   * @param newlyRemovedData
   * @param newlyModifiedData
   * @throws EntDBSecEUSException
   */
  protected void updateMappingCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      List indexesToBeRemoved = null;
      // Created mappings are appended first, so a mapping that was created and then removed in the
      // same session is found and dropped by the removal step below.
      if (newlyCreatedData != null && newlyCreatedData.size() > 0)
      {
        for (int t=0; t < newlyCreatedData.size(); t++)
        {
          List oneRow = new ArrayList();

          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent)newlyCreatedData.get(t);
          // String.valueOf turns a null getter result into the text "null" rather than a null
          // cell.
          oneRow.add(String.valueOf(eusDomainMapping.getName()));
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          // The displayed label is looked up in the message bundle under EUS_MAPPING_TYPE_ plus
          // the mapping type, for example EUS_MAPPING_TYPE_ENTRY; a type with no bundle key makes
          // getString throw, which surfaces as EntDBSecEUSException.
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"+eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          oneRow.add(String.valueOf(eusDomainMapping.getDomainORDBName()));
          // The domain or database kind uses the same key prefix, for example
          // EUS_MAPPING_TYPE_DATABASE.
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"+eusDomainMapping.getDomainORDB()));
          // Columns 6 and 7 keep the raw type values next to the localized labels in columns 2 and
          // 5; they follow the same column order as getSubComponentsPKProperties and getMappings.
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType())); // internal type
          oneRow.add(String.valueOf(eusDomainMapping.getDomainORDB())); // internal
                                                                        // type
          availableData.add(oneRow);
        }
      }

      // Nothing is matched when either list is null or empty; availableData is then left as it is.
      if (newlyRemovedData != null && newlyRemovedData.size() > 0
          && availableData != null && availableData.size() > 0)
      {
        // Collect the indexes of the sub components that need to be
        // removed of newlyRemovedData from availableData.
        indexesToBeRemoved = new ArrayList();
        for (int i = 0; i < availableData.size(); i++)
        {
          List oneRow = (List) availableData.get(i);

          for (int k = 0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent) newlyRemovedData
                .get(k);

            // A throwaway sub component is built from the row's column map so that a cached row
            // can be compared with a removed entry through EUSSubComponent.equals; the type is
            // taken from the removed entry so both sides carry the same type.
            EUSSubComponent dummySubComp = new EUSDomainMappingSubComponent(
                _oidConnection, _sUserName, _componentType,
                getSubComponentPropertiesFromRow(oneRow),
                subComp.getType(), _eusComponent);

            if (subComp.equals(dummySubComp))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }

        // Remove the non existing sub comps from available data
        List clonedAvailableData = new ArrayList(availableData);

        for (int i = 0; i < indexesToBeRemoved.size(); i++)
        {
          // The same index can appear more than once when several removed entries match one row;
          // the second remove of an already removed row finds nothing and changes nothing.
          int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      // Nothing is matched when either list is null or empty; the rebuild step below still appends
      // every modified mapping.
      if (newlyModifiedData != null && newlyModifiedData.size() > 0
          && availableData != null && availableData.size() > 0)
      {
        // Collect the indexes of the sub components that need to be
        // removed of newlyModifiedData from availableData.
        indexesToBeRemoved = new ArrayList();
        for (int i = 0; i < availableData.size(); i++)
        {
          List oneRow = (List) availableData.get(i);

          for (int k = 0; k < newlyModifiedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent) newlyModifiedData
                .get(k);

            // A throwaway sub component is built from the row so it can be compared with each
            // modified entry; matching rows are dropped here and rebuilt from the modified objects
            // below.
            EUSSubComponent dummySubComp = new EUSDomainMappingSubComponent(
                _oidConnection, _sUserName, _componentType,
                getSubComponentPropertiesFromRow(oneRow),
                subComp.getType(), _eusComponent);
            if (subComp.equals(dummySubComp))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }

        // Remove the non existing sub comps from available data
        List clonedAvailableData = new ArrayList(availableData);

        for (int i = 0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer) indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }
      // Modified mappings are appended only after their old rows were removed above, so each
      // modified mapping ends up as one row at the end of the list.
      if (newlyModifiedData != null && newlyModifiedData.size() > 0)
      {
        for (int t = 0; t < newlyModifiedData.size(); t++)
        {
          List oneRow = new ArrayList();

          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent) newlyModifiedData
              .get(t);
          oneRow.add(String.valueOf(eusDomainMapping.getName()));
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"
              + eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          oneRow.add(String.valueOf(eusDomainMapping.getDomainORDBName()));
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"
              + eusDomainMapping.getDomainORDB()));
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType())); // internal
                                                                         // type
          oneRow.add(String.valueOf(eusDomainMapping.getDomainORDB())); // internal
                                                                        // type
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
  
  /**
   * Updates the modifications done to available data
   * newly added data and newly removed data to be added to available data
   * @param availableData
   * @param newlyAddedData
   * @param newlyCreatedData
   * @param newlyRemovedData
   * @param newlyModifiedData
   * @throws EntDBSecEUSException
   */
  protected void updateProxiesCachedDataToDS(List availableData, List newlyAddedData,
                                                  List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      List indexesToBeRemoved = null;
      // Proxy rows use four columns: name, domain, databases and grant mechanism, the same order
      // getProxyPermissions produces.
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for (int t=0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();

          EUSProxyPermissionsSubComponent proxySubComp = (EUSProxyPermissionsSubComponent)newlyAddedData.get(t);
          oneRow.add(proxySubComp.getName());
          oneRow.add(proxySubComp.getEnterpriseDomainName());
          oneRow.add(proxySubComp.getDatabaseNames());
          oneRow.add(proxySubComp.getGrantMechanism());
          availableData.add(oneRow);
        }
      }
      
      if (newlyRemovedData != null && newlyRemovedData.size() > 0 && availableData != null && availableData.size() > 0)
      {
        // Collect the indexes of the sub components that need to be removed of newlyRemovedData from availableData.
        indexesToBeRemoved = new ArrayList();
        for (int i = 0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);

          for(int k=0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            
            // A throwaway proxy sub component built from the row lets the row be compared with a
            // removed entry through equals.
            EUSSubComponent dummySubComp = new EUSProxyPermissionsSubComponent(
                                                                                       _oidConnection,
                                                                                       _sUserName,
                                                                                       _componentType,
                                                                                       getSubComponentPropertiesFromRow(oneRow),
                                                                                       subComp.getType(),
                                                                                       _eusComponent);
            if(subComp.equals(dummySubComp))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }

        // Remove the non existing sub comps from available data
        List clonedAvailableData = new ArrayList(availableData);

        for (int i = 0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Updates the modifications done to available data
   * newly added data and newly removed data to be added to available data
   * @param availableData
   * @param newlyAddedData
   * @param newlyCreatedData
   * @param newlyRemovedData
   * @throws EntDBSecEUSException
   */
  protected void updatePoliciesCachedDataToDS(List availableData, List newlyAddedData,
                                                  List newlyCreatedData, List newlyRemovedData) throws EntDBSecEUSException
  {
    try
    {
      List indexesToBeRemoved = null;
      // Policy rows use five columns: policy, profile, maximum read label, maximum write label and
      // privileges, the same order getPolicies produces.
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for (int t=0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();

          EUSPolicyDBSubComponent policySubComp = (EUSPolicyDBSubComponent)newlyAddedData.get(t);
          oneRow.add(policySubComp.getName());
          oneRow.add(policySubComp.getProfileName());
          oneRow.add(policySubComp.getMaxReadLabel());
          oneRow.add(policySubComp.getMaxWriteLabel());
          oneRow.add(policySubComp.getPrivileges());
          availableData.add(oneRow);
        }
      }
      
      if (newlyRemovedData != null && newlyRemovedData.size() > 0 && availableData != null && availableData.size() > 0)
      {
        // Collect the indexes of the sub components that need to be removed of newlyRemovedData from availableData.
        indexesToBeRemoved = new ArrayList();
        for (int i = 0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);

          for(int k=0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            
            // A throwaway policy sub component built from the row lets the row be compared with a
            // removed entry through equals.
            EUSSubComponent dummySubComp = new EUSPolicyDBSubComponent(
                                                                                        _oidConnection,
                                                                                        _sUserName,
                                                                                        _componentType,
                                                                                        getSubComponentPropertiesFromRow(oneRow),
                                                                                        subComp.getType(),
                                                                                        _eusComponent);
            if(subComp.equals(dummySubComp))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }

        // Remove the non existing sub comps from available data
        List clonedAvailableData = new ArrayList(availableData);

        for (int i = 0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Updates the modifications done to available data
   * newly added data and newly removed data to be added to available data
   * @param availableData
   * @param newlyAddedData
   * @param newlyCreatedData
   * @param newlyRemovedData
   * @throws EntDBSecEUSException
   */
  protected void updateRolesCachedDataToDS(List availableData, List newlyAddedData,
                                                  List newlyCreatedData, List newlyRemovedData) throws EntDBSecEUSException
  {
    try
    {
      List indexesToBeRemoved = null;
      // Role rows use three columns: role, domain and grant mechanism, the same order getRoles
      // produces.
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for (int t=0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();

          EUSEnterpriseRoleSubComponent roleSubComp = (EUSEnterpriseRoleSubComponent)newlyAddedData.get(t);
          oneRow.add(roleSubComp.getName());
          oneRow.add(roleSubComp.getEnterpriseDomainName());
          oneRow.add(roleSubComp.getGrantMechanism());
          availableData.add(oneRow);
        }
      }
      
      if (newlyRemovedData != null && newlyRemovedData.size() > 0 && availableData != null && availableData.size() > 0)
      {
        // Collect the indexes of the sub components that need to be removed of newlyRemovedData from availableData.
        indexesToBeRemoved = new ArrayList();
        for (int i = 0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);

          for(int k=0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            
            // A throwaway role sub component built from the row lets the row be compared with a
            // removed entry through equals.
            EUSSubComponent dummySubComp = new EUSEnterpriseRoleSubComponent(
                                                                                        _oidConnection,
                                                                                        _sUserName,
                                                                                        _componentType,
                                                                                        getSubComponentPropertiesFromRow(oneRow),
                                                                                        subComp.getType(),
                                                                                        _eusComponent);
            if(subComp.equals(dummySubComp))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }

        // Remove the non existing sub comps from available data
        List clonedAvailableData = new ArrayList(availableData);

        for (int i = 0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Builds the sub component properties map from a table row, keyed by column index.
   * @param oneRow The row/entry of the table.
   * @return sSubComponentProperties  sub component properties, null for a null or empty row
   */
  protected Map getSubComponentPropertiesFromRow(List oneRow)
  {
    Map subCompProps = null;
  
    // A null or empty row yields null rather than an empty map.
    if(oneRow != null && oneRow.size() > 0)
    {
      subCompProps = new HashMap();
      for(int i=0; i < oneRow.size(); i++)
      {
        // Keys are column positions as Integer, for example a row of three cells gives keys 0, 1
        // and 2.
        subCompProps.put(new Integer(i), oneRow.get(i));
      }
    }
    return subCompProps;
  }
  
  /**
   * Gets all the roles across all the domains of the realm.
   * @param userData a List to be populated with all the roles across all the domains of the realm.
   * @throws EntDBSecEUSException
   */
  protected void getAdditionalRoles(List userData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      EUSRoleManager roleManager = new EUSRoleManager();
      List oneRow = null;
      
      String[][] domainsInRealm = domainManager.getAllDomains(_dirContext, _sRealmName);
      if (domainsInRealm != null && domainsInRealm.length > 0)
      {
        for (int i=0; i < domainsInRealm.length; i++)
        {
          // Only the first column of each domain entry is used, as the domain name.
          String sDomainName = domainsInRealm[i][0];
          String[] roles = roleManager.getRolesInDomain(_dirContext, sDomainName, _sRealmName);
          
          if (roles != null && roles.length > 0)
          {
            for (int j=0; j < roles.length; j++)
            {
              oneRow = new ArrayList();
              oneRow.add(roles[j]);
              oneRow.add(sDomainName);
              // Grant mechanism is left empty because these rows list all roles in the realm, not
              // grants to the user.
              oneRow.add("");
              userData.add(oneRow);
            }
          }
        }
      }
    }
    catch(NoPermissionException noPermException)
    {
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Gets all the proxies across all the domains of the realm.
   * @param userData a List to be populated with all the proxies across all the domains of the realm.
   * @throws EntDBSecEUSException
   */
  protected void getAdditionalProxies(List userData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      EUSProxyManager proxyManager = new EUSProxyManager();
      List oneRow = null;
      
      String[][] domainsInRealm = domainManager.getAllDomains(_dirContext, _sRealmName);
      if (domainsInRealm != null && domainsInRealm.length > 0)
      {
        for(int i=0; i < domainsInRealm.length; i++)
        {
          String sDomainName = domainsInRealm[i][0];
          String[] proxies = proxyManager.getProxyPermissionsInDomain(_dirContext, sDomainName, _sRealmName);
          
          if (proxies != null && proxies.length > 0)
          {
            for (int j=0; j < proxies.length; j++)
            {
              oneRow = new ArrayList();
              oneRow.add(proxies[j]);
              oneRow.add(sDomainName);
              // Database names and grant mechanism are left empty for realm wide proxy listings.
              oneRow.add("");
              oneRow.add("");
              userData.add(oneRow);
            }
          }
        }
      }
    }
    catch(NoPermissionException noPermException)
    {
      s_log.error(noPermException);
    }
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Collect all the user policy profiles in the realm.
   * @param userData a List to be populated with all the policy details in the realm.
   * @throws EntDBSecEUSException
   */
  protected void getAdditionalPolicies(List userData) throws EntDBSecEUSException
  {
    try
    {
      List userProfiles = PolicyManager.getAllUserProfilesSummary(_dirContext, _sRealmName, Locale.getDefault());
      
      if(userProfiles != null)
      {
        ListIterator li = userProfiles.listIterator();
        while (li.hasNext())
        {
          List oneRow = null;
          UserPoliciesSummary userProfile = (UserPoliciesSummary)li.next();
          
          if(s_log.isDebugEnabled())
            s_log.debug(li.previousIndex() + "|" + userProfile);
          
          oneRow = new ArrayList();
          // Null labels and privileges become empty strings so every row has five non null text
          // columns after the names.
          String maxReadLabel = userProfile.getMaximumReadLabel() == null ? "" : userProfile.getMaximumReadLabel();
          String maxWriteLabel = userProfile.getMaximumWriteLabel() == null ? "" : userProfile.getMaximumWriteLabel();
          String privileges = userProfile.getPrivileges() == null ? "" : userProfile.getPrivileges();
          oneRow.add(userProfile.getPolicyName());
          oneRow.add(userProfile.getProfileName());
          oneRow.add(maxReadLabel);
          oneRow.add(maxWriteLabel);
          oneRow.add(privileges);
          userData.add(oneRow);
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * collects the role details that are only valid for the user.
   * @param userData a List to be populated with all the role details that are only valid for the user.
   * @throws EntDBSecEUSException
   */
  protected void getRoles(List userData) throws EntDBSecEUSException
  {
    try
    {
      EUSRoleManager roleManager = new EUSRoleManager();
      String[][] roles = roleManager.getRolesforUser(_dirContext, _sRealmName, _sUserName);
      List oneRow = null;
      
      if (roles != null && roles.length > 0)
      {
        for(int i=0; i < roles.length; i++)
        {
          oneRow = new ArrayList();
          // Each entry holds the domain at index 0 and the role at index 1; the row puts the role
          // first.
          oneRow.add(roles[i][1]);
          oneRow.add(roles[i][0]);
          oneRow.add(getRoleGrantMechanism(roles[i][1], roles[i][0]));
          userData.add(oneRow);
        }
      }
    }
    catch(NoPermissionException noPermException)
    {
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    
  }
  
  /**
   * Given the proxy and the domain, identifies all the databases that the proxy can proxy for.
   * @param sProxyName name of the proxy
   * @param sDomainName name of the domain
   * @return sDBNames Comma separated list of databases supported by the proxy
   * @throws EntDBSecEUSException
   */
  protected String getProxyDatabases(String sProxyName, String sDomainName)throws EntDBSecEUSException
  {
    String sDBNames = "";
    
    try
    {
      EUSProxyManager proxyManager = new EUSProxyManager();
      
      Hashtable proxyInfo = proxyManager.getProxyPermissionInfo(_dirContext, sProxyName, sDomainName, _sRealmName);
      
      if (proxyInfo != null && proxyInfo.size() > 0)
      {
        String[][] targetUsers = (String[][])proxyInfo.get("TARGETUSERS");
        if (targetUsers != null && targetUsers.length > 0)
        {
          for (int j=0; j < targetUsers.length; j++)
          {
            // Only the first column of each target entry is used, as the database name.
            String sDBName = targetUsers[j][0];
            
            // Builds a comma separated list, for example targets db1 and db2 give "db1, db2"; no
            // targets give the empty string.
            if(j==0)
            {
              sDBNames = sDBName;
            }
            else
            {
              sDBNames += ", "+sDBName;
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    return sDBNames;
  }
  
  /**
   * Given the proxy and the domain, identifies the grant mechanism of the proxy
   * @param sProxyName name of the proxy
   * @param sDomainName name of the domain
   * @return sGrantMechanism grant mechanism type
   * @throws EntDBSecEUSException
   */
  protected String getProxyGrantMechanism(String sProxyName, String sDomainName) throws EntDBSecEUSException
  {
    String sGrantMechanism = "";
    
    try
    {
      EUSProxyManager proxyManager = new EUSProxyManager();

      Hashtable proxyInfo = proxyManager.getProxyPermissionInfo(_dirContext, sProxyName, sDomainName, _sRealmName);

      // When no info is returned the mechanism stays the empty string rather than "direct" or
      // "group".
      if (proxyInfo != null && proxyInfo.size() > 0)
      {
        boolean isDirect = false;
        
        String[] users = (String[])proxyInfo.get("USERS");
        
        if (users != null && users.length > 0)
        {
          for(int j=0; j<users.length; j++)
          {
            String user = users[j];
            // Spaces are stripped and case is ignored so that DNs differing only in spacing or
            // case, such as "cn=a, o=b" and "CN=A,O=B", count as the same user.
            if (user.replaceAll(" ", "").equalsIgnoreCase(_sUserName.replaceAll(" ", "")))
            {
              sGrantMechanism = "direct";
              isDirect = true;
              break;
            }
          }
        }
        
        // Any role or permission found for the user but not listing the user's own DN directly is
        // reported as granted through a group.
        if (!isDirect)
        {
          sGrantMechanism = "group";
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    return sGrantMechanism;
  }
  
  /**
   * Given the role and the domain, identifies the grant mechanism of the role
   * @param sRoleName role name 
   * @param sDomainName name of the domain
   * @return sGrantMechanism grant mechanism type
   * @throws EntDBSecEUSException
   */
  protected String getRoleGrantMechanism(String sRoleName, String sDomainName) throws EntDBSecEUSException
  {
    String sGrantMechanism = "";
    
    try
    {
      EUSRoleManager roleManager = new EUSRoleManager();

      Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_dirContext, sRoleName, sDomainName, _sRealmName);
      
      // When no info is returned the mechanism stays the empty string rather than "direct" or
      // "group".
      if (roleInfo != null && roleInfo.size() > 0)
      {
        boolean isDirect = false;
        
        String[] users = (String[])roleInfo.get("USERS");
        
        if (users != null && users.length > 0)
        {
          for(int j=0; j<users.length; j++)
          {
            String user = users[j];
            // Spaces are stripped and case is ignored, so DNs differing only in spacing or case
            // match.
            if (user.replaceAll(" ", "").equalsIgnoreCase(_sUserName.replaceAll(" ", "")))
            {
              sGrantMechanism = "direct";
              isDirect = true;
              break;
            }
          }
        }
        
        // Not listed directly among the role's users means the role reached the user through a
        // group.
        if (!isDirect)
        {
          sGrantMechanism = "group";
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    return sGrantMechanism;
  }
  
  /**
   * Gets the direct proxy permissions granted and Indirect proxy permissions granted(From Group/Role)
   * @param userData a List to be populated with all the direct and indirect proxy permissions
   * @throws EntDBSecEUSException
   */
  protected void getProxyPermissions(List userData) throws EntDBSecEUSException
  {
    try
    {
      EUSProxyManager proxyManager = new EUSProxyManager();
      String[][] proxies = proxyManager.getProxyPermissionsforUser(_dirContext, _sRealmName, _sUserName);
      List oneRow = null;
      if (proxies != null && proxies.length > 0)
      {
        for(int i=0; i < proxies.length; i++)
        {
          oneRow = new ArrayList();
          // Each entry holds the domain at index 0 and the proxy at index 1; the row puts the
          // proxy first.
          oneRow.add(proxies[i][1]);
          oneRow.add(proxies[i][0]);
          // Each permission causes two further directory lookups, one for databases and one for
          // grant mechanism.
          oneRow.add(getProxyDatabases(proxies[i][1], proxies[i][0]));
          oneRow.add(getProxyGrantMechanism(proxies[i][1], proxies[i][0]));      
          userData.add(oneRow);
        }
      }
    }
    catch(NoPermissionException noPermException)
    {
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Collects the policies that are only valid for the user.
   * @param userData a List to be populated with the policies that are only valid for the user.
   * @throws EntDBSecEUSException
   */
  protected void getPolicies(List userData) throws EntDBSecEUSException
  {
    try
    {
      List userProfiles = PolicyManager.getPoliciesForUser(_dirContext, _sRealmName, _sUserName, Locale.getDefault());
      if(userProfiles != null)
      {
        ListIterator li = userProfiles.listIterator();
        while (li.hasNext())
        {
          List oneRow = null;
          UserPoliciesSummary userProfile = (UserPoliciesSummary)li.next();
          if(s_log.isDebugEnabled())
            s_log.debug(li.previousIndex() + "|" + userProfile);
          oneRow = new ArrayList();
          // Null labels and privileges become empty strings so every row has five non null text
          // columns after the names.
          String maxReadLabel = userProfile.getMaximumReadLabel() == null ? "" : userProfile.getMaximumReadLabel();
          String maxWriteLabel = userProfile.getMaximumWriteLabel() == null ? "" : userProfile.getMaximumWriteLabel();
          String privileges = userProfile.getPrivileges() == null ? "" : userProfile.getPrivileges();
          oneRow.add(userProfile.getPolicyName());
          oneRow.add(userProfile.getProfileName());
          oneRow.add(maxReadLabel);
          oneRow.add(maxWriteLabel);
          oneRow.add(privileges);
          userData.add(oneRow);
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Get the list of mappings done for the user on the domains and databases
   * within the realm
   * @param userData a List to be populated with the domain mappings done for the user.
   * @throws EntDBSecEUSException
   */
  protected void getMappings(List userData) throws EntDBSecEUSException
  {
    try
    {
      EUSDomainManager domainManager = new EUSDomainManager();
      String[][] domainNames = domainManager.getAllDomains(_dirContext, _sRealmName);
      if (domainNames != null && domainNames.length > 0)
      {
        for (int i=0; i<domainNames.length; i++)
        {
          String sDomainName = domainNames[i][0];
          // Passing the domain name and a null database asks for domain level mappings; the second
          // pass below swaps them.
          EUSMapping[] mappings = domainManager.getDBSchemaMappings(_dirContext, sDomainName, null, _sRealmName);
          if (mappings != null && mappings.length > 0)
          {
            List oneRow = null;
            for (int j=0; j<mappings.length; j++)
            {
              EUSMapping mapping = mappings[j];
              // Only mappings whose mapped DN equals the user, ignoring spaces and case, are
              // listed; a null mapping is skipped.
              if (mapping != null && mapping.getMapDn().replaceAll(" ", "").equalsIgnoreCase(_sUserName.replaceAll(" ", "")))
              {
                oneRow = new ArrayList();
                oneRow.add(mapping.getMapName());
                oneRow.add(mapping.getMapDn());
                oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"+mapping.getType()));
                oneRow.add(mapping.getSchema());
                oneRow.add(sDomainName);
                oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_DOMAIN"));
                // Column 6 holds the raw mapping type and column 7 the kind, matching the column
                // layout used in the cache update.
                oneRow.add(mapping.getType()); //internal type
                oneRow.add("DOMAIN"); //internal type
                userData.add(oneRow);
              }
            }
          }
        }
      }
      
      EUSDatabaseManager dbManager = new EUSDatabaseManager();
      String[][] dbNames = dbManager.getDBsInRealm(_dirContext, _sRealmName);
      if (dbNames != null && dbNames.length > 0)
      {
        for (int i=0; i<dbNames.length; i++)
        {
          String sDBName = dbNames[i][0];
          // The database pass asks for mappings with a null domain and the database name, so each
          // mapping is tagged DATABASE.
          EUSMapping[] mappings = domainManager.getDBSchemaMappings(_dirContext, null, sDBName, _sRealmName);
          if (mappings != null && mappings.length > 0)
          {
            List oneRow = null;
            for (int j=0; j<mappings.length; j++)
            {
              EUSMapping mapping = mappings[j];
              if (mapping != null && mapping.getMapDn().replaceAll(" ", "").equalsIgnoreCase(_sUserName.replaceAll(" ", "")))
              {
                oneRow = new ArrayList();
                oneRow.add(mapping.getMapName());
                oneRow.add(mapping.getMapDn());
                oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_"+mapping.getType()));
                oneRow.add(mapping.getSchema());
                oneRow.add(sDBName);
                oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_DATABASE"));
                oneRow.add(mapping.getType()); //internal type
                oneRow.add("DATABASE"); //internal type
                userData.add(oneRow);
              }
            }
          }
        }
      }
    }
    catch(NoPermissionException noPermException)
    {
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /**
   * Calls the remove method of each sub component that to be removed
   * Calls the add method of each sub component that to be added
   * Calls the create method of each sub component that to be created
   * Calls the modify method of each sub component that to be modified
   * 
   * @param removedSubComponents sub components that needs to be removed
   * @param addedSubComponents sub components that needs to be added
   * @param createdSubComponents sub components that needs to be created
   * @param modifiedSubComponents sub components that needs to be modified
   * @param  errorsWhileConfiguring hashtable to hold the exceptions while configuring the sub component.
   * @throws  EntDBSecEUSException  Exception thrown if any errors while configuring a subcomponent.
   */
  public void commit(List removedSubComponents, List addedSubComponents, List createdSubComponents, List modifiedSubComponents, Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      // Steps run in a fixed order: removals, additions, creations, then modifications; each
      // failure is recorded under the sub component name and the loop goes on with the next entry.
      if(removedSubComponents != null && removedSubComponents.size() > 0)
      {
        for(int i=0;i<removedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)removedSubComponents.get(i);
          String sErrorMessage = subComponent.remove(_eusComponent,subComponent);
          if(sErrorMessage != null)
          {
            // An entry with the same name as an earlier failure replaces that earlier message in
            // the table.
            errorsWhileConfiguring.put(subComponent.getName(),sErrorMessage);
          }
        }
      }
      
      if(addedSubComponents != null && addedSubComponents.size() > 0)
      {
        for(int i=0;i<addedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)addedSubComponents.get(i);
          String sErrorMessage = subComponent.add(_eusComponent,subComponent);
          
          if(sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(),sErrorMessage);
          }
        }
      }
      
      if(createdSubComponents != null && createdSubComponents.size() > 0)
      {
        for(int i=0;i<createdSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)createdSubComponents.get(i);
          String sErrorMessage = subComponent.create(_eusComponent,subComponent);
          if(sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      
      if(modifiedSubComponents != null && modifiedSubComponents.size() > 0)
      {
        for(int i=0;i<modifiedSubComponents.size();i++)
        {
         EUSSubComponent subComponent = (EUSSubComponent)modifiedSubComponents.get(i);
         String sErrorMessage = subComponent.modify(_eusComponent,subComponent);
         if(sErrorMessage != null)
         {
           errorsWhileConfiguring.put(subComponent.getName(),sErrorMessage);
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
   * Reverts the changes made by commit.
   * Calls the add method of each sub component that was removed, if add returns null then call create method
   * Calls the remove method of each sub component that was added.
   * Calls the remove method of each sub component that was created.
   * Calls the undoModify method of each sub component that was modified
   *
   * @param removedSubComponents sub components that were removed
   * @param addedSubComponents sub components that were added
   * @param createdSubComponents sub components that were created
   * @param modifiedSubComponents sub components that were modified
   * @param  errorsWhileConfiguring hashtable to hold the exceptions while configuring the sub component.
   * @throws EntDBSecEUSException  Exception thrown if any errors while rolling back changes made while committing changes.
   */
  public void rollback(List removedSubComponents, List addedSubComponents, List createdSubComponents, List modifiedSubComponents,Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      // Each commit step is undone in the same order: removed entries are added back, added and
      // created ones removed, modified ones restored.
      if(removedSubComponents != null && removedSubComponents.size() > 0)
      {
        for(int i=0;i<removedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)removedSubComponents.get(i);
          
          // Create is called only when add reported no error; an error of either is recorded.
          String sErrorMessage = subComponent.add(_eusComponent,subComponent);
          if(sErrorMessage == null)// no errors encountered, if error encountered then add is not successful
          {
            sErrorMessage = subComponent.create(_eusComponent,subComponent);
          }
          if(sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      
      if(addedSubComponents != null && addedSubComponents.size() > 0)
      {
        for(int i=0;i<addedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)addedSubComponents.get(i);
          // An added entry is undone by removing it, with any error recorded under its name.
          String sErrorMessage = subComponent.remove(_eusComponent,subComponent);
          if(sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      
      if(createdSubComponents != null && createdSubComponents.size() > 0)
      {
        for(int i=0;i<createdSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)createdSubComponents.get(i);
          String sErrorMessage = subComponent.remove(_eusComponent,subComponent);
          if(sErrorMessage != null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        } 
      }
      
      if(modifiedSubComponents != null && modifiedSubComponents.size() > 0)
      {
        for(int i=0;i<modifiedSubComponents.size();i++)
        {
         EUSSubComponent subComponent = (EUSSubComponent)modifiedSubComponents.get(i);
         // Modified entries are restored through undoModify.
         String sErrorMessage = subComponent.undoModify(_eusComponent,subComponent);
         if(sErrorMessage != null)
         {
           errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
         }
        }
      }
      s_log.error("Error Ehile Rolling Back Changes Done to Domain  "+ errorsWhileConfiguring);
    }
    catch (Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }
  
}
