package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.directory.DirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/*
   This class acts as utility for EUS Database component 
*/

public class EUSDatabaseComponentUtility
{
  DirContext _dirContext = null;
  OIDConnection _oidConnection = null;
  EUSSubComponentType _subCompType = null;
  String _sRealmName = null;
  String _sDatabaseName = null;
  EUSComponentType _componentType = null;
  EUSComponent _eusComponent = null;
  ResourceBundle _eusBundle = null;
  

  // This class's own custom logger initialization
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSDatabaseComponentUtility" ); 

  /*
   * EUSSubComponentType decides which sub component type is being worked
   */
  public EUSDatabaseComponentUtility(EUSSubComponentType subCompType, OIDConnection oidConnection, String sDatabaseName, EUSComponentType componentType, EUSComponent eusComponent)
  {
    this._oidConnection = oidConnection;
    this._subCompType = subCompType;

    // The directory context and realm are read once here; later changes on the connection are not
    // seen by the fields, though some methods re-read them from the connection.
    this._dirContext = this._oidConnection.getDirContext();
    this._sRealmName = this._oidConnection.getRealm();
    this._sDatabaseName = sDatabaseName;
    this._componentType = componentType;
    this._eusComponent = eusComponent;
    _eusBundle = ResourceBundle.getBundle(EUSMsg.class.getName());
  }

  /*
   * Returns the additional search parameters, such as user search base etc
   */
  public Map getAdditionalSubComponentsSearchProperties() throws EntDBSecEUSException
  {
    Map searchProperties = null;

    try
    {
      int iSubComponentType = this._subCompType.getType();

      switch (iSubComponentType)
      {

        case 109: // database admins
          searchProperties = new HashMap();
          List searchBases = new ArrayList();
          EUSRealmManager realmManager = new EUSRealmManager();
          Hashtable realmInfo = realmManager.getCommonAttributes(this._oidConnection.getDirContext(),this._oidConnection.getRealm());
          // USBS holds the realm's user search bases; a missing or empty value leaves the list
          // empty.
          String[] userSearchBases = (String[])realmInfo.get("USBS");
          if(userSearchBases!=null &&(userSearchBases.length>0))
          {
            for(int i=0;i<userSearchBases.length;i++)
            {                            
              searchBases.add(userSearchBases[i]);
            }
          }
          
          searchProperties.put("EUS_SEARCH_BASES_TEXT",searchBases);
          // EUS_NAME_TEXT is stored as null so a search matches all names until a caller sets it.
          searchProperties.put("EUS_NAME_TEXT", null);
          break;

      } // end of switch (iSubComponentType)

      // Types other than 109 return null rather than an empty map.
      return searchProperties;

    } // end of try
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /*
  * This method returns additional search data and the required params will passed in searchProperties
  */
  public List getAdditionalSubComponentsData(Map searchProperties) throws EntDBSecEUSException
  {
    int iSubComponentType = this._subCompType.getType();
    
    List databaseData = new ArrayList();

    switch (iSubComponentType)
    {
      case 109: // database admins
        getAdditionalAdmins(databaseData, searchProperties);
        break;
    }
    return databaseData;
  }

  /**
   * Return the primary key properties for the given subcomponent. Each row in SubComponent contents will have the details which will be useful in locating this
   * Sub Component inthere. Assumption is no two components can have same value for these primary keys
   * Instead of retreiving this value every time, this information is stored at the first place for the sake of convenience
   */
  public Map getSubComponentsPKProperties()
  {
    Map pkProperties = null;
    int iSubComponentType = this._subCompType.getType();

    switch (iSubComponentType)
    {
      case 109: // database admins
        pkProperties = new HashMap();
        break;

      case 104: // domain mappings
        pkProperties = new HashMap();
        // Keys are column indexes of a mapping row; the values here are defaults for those
        // columns.
        pkProperties.put(new Integer(0),"NewMapping");
        pkProperties.put(new Integer(1),"");
        pkProperties.put(new Integer(2),"ENTRY");
        pkProperties.put(new Integer(3),"");
        pkProperties.put(new Integer(4),"ENTRY");
        break;
    }

    // Types other than 109 and 104 return null.
    return pkProperties;
  }

  /**
   * This method returns data which the user sees when he opens the sub component for the first time.
   * Each database component has one or more sub components.  Sub components are of two types
   * 1. user defined - eg: Domains created, mappings, definitions etc..
   * 2. system defined - eg: privileges, roles, users etc..
   * The sub components of former type will be navigable (user can configure them as required)
   * The sub components of later type will NOT be navigable. eg: direct grants
   * Hence, during initial display of GUI, we show the sub comps of type 1 and when user chooses any option (eg: Edit, New...)
   * the corresponding method is invoked on the selected sub component where
   * we  fetch the explicitely data as needed
   */
  public List getData()  throws EntDBSecEUSException
  {
    isValidSubComponent();

    int iSubComponentType = this._subCompType.getType();
    
    List databaseData = new ArrayList();

    switch (iSubComponentType)
    {
      case 109: // database admins
        getAdmins(databaseData);
        break;

      case 104: // domain mappings
        getMappings(databaseData);
        break;

      default:
        break;
     }
    return databaseData;
  }
  
  /*
  * Used to update the cache'ed data back to data source
  */
  public void updateCachedDataToDataSource(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    int iSubComponentType = this._subCompType.getType();    

    switch (iSubComponentType)
    {
      case 109: // database admins
        updateAdminsCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;

      case 104: // domain mappings
        updateMappingCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData, newlyModifiedData);
        break;

      default:
        break;
    }
  }

  /*
  * Returns SubComponent as per the specified arguments in the argument - sSubComponentProperties
  */
  public EUSSubComponent getSubComponentObject(Map sSubComponentProperties) throws EntDBSecEUSException
  {
    int iSubComponentType = this._subCompType.getType();    
    EUSSubComponent subComponent = null;

    switch (iSubComponentType)
    {
      case 109: // database admins
        subComponent = new EUSDBAdminsSubComponent(this._oidConnection, this._sDatabaseName, this._componentType, sSubComponentProperties, this._subCompType, this._eusComponent);
        break;

      case 104: // domain mappings
        subComponent = new EUSDomainMappingSubComponent(this._oidConnection, this._sDatabaseName, this._componentType, sSubComponentProperties, this._subCompType, this._eusComponent);
        break;

      default:
        break;
    }
    // Unknown types return null.
    return subComponent;
  }

   /*
   * Checks if there are any invalid items in the EUS component
   * NOT YET IMPLEMENTED
   */
  protected void isValidSubComponent()
  {
  }

  /*
  * Used to update the cache'ed data back to data source
  */
  protected void updateMappingCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      // For all the components newly created, show in the hierarchy
      if(newlyCreatedData!=null && newlyCreatedData.size() > 0)
      {
        for(int t =0; t < newlyCreatedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent)newlyCreatedData.get(t);
          // Column order must match getMappings: name, map DN, localized type label, schema, raw
          // type; the raw type stays last so new columns can be appended after it.
          oneRow.add(eusDomainMapping.getName());
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          // The label key is built from the mapping type, so each type needs an
          // EUS_MAPPING_TYPE_<type> entry in the bundle or getString throws
          // MissingResourceException.
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_" + eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType()));
          availableData.add(oneRow);
        }
      }

      // For all the components newly removed, remove from the availableData hierarchy
      if(newlyRemovedData!=null && newlyRemovedData.size()>0 && availableData!=null && availableData.size()>0 )
      {
        // Get the rows which are to be removed and store them in indexesToBeRemoved list
        List indexesToBeRemoved = new ArrayList();
        for(int i =0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);

          for(int k =0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            // A row can be matched by more than one removed entry with the same name, giving a
            // duplicate index; the later remove() of an already removed row then simply finds
            // nothing.
            if(sSubComponentName.equalsIgnoreCase(subComp.getName()))
              indexesToBeRemoved.add(new Integer(i));
          }
        }

        // Clone it first
        List clonedAvailableData = new ArrayList(availableData);

        // From the clonedAvailableData, lets remove all the traversed nodes
        for(int i =0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      // For all the components newly modified, update in the availableData hierarchy
      if(newlyModifiedData!=null && newlyModifiedData.size()>0 && availableData!=null && availableData.size()>0 )
      {
        // Get the rows which are to be removed and store them in indexesToBeRemoved list
        List indexesToBeRemoved = new ArrayList();
        for(int i =0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);

          for(int k =0; k < newlyModifiedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyModifiedData.get(k);
            if(sSubComponentName.equalsIgnoreCase(subComp.getName()))
              indexesToBeRemoved.add(new Integer(i));
          }
        }

        // Clone it first
        List clonedAvailableData = new ArrayList(availableData);

        // From the clonedAvailableData, lets remove all the traversed nodes
        for(int i =0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      // For all the components newly modified, update in the availableData hierarchy
      if(newlyModifiedData!=null && newlyModifiedData.size()>0)
      {
        for(int t =0; t < newlyModifiedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDomainMappingSubComponent eusDomainMapping = (EUSDomainMappingSubComponent)newlyModifiedData.get(t);
          oneRow.add( eusDomainMapping.getName());
          oneRow.add(String.valueOf(eusDomainMapping.getMapDN()));
          oneRow.add(_eusBundle.getString("EUS_MAPPING_TYPE_" + eusDomainMapping.getMappingType()));
          oneRow.add(String.valueOf(eusDomainMapping.getToSchema()));
          oneRow.add(String.valueOf(eusDomainMapping.getMappingType()));
          availableData.add(oneRow);
        }
      }
    } // end of try
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }
  
  /*
  * Used to update the cache'ed data back to data source
  */
  protected void updateAdminsCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException
  {
    try
    {
      // Only added admins are appended here; newly created entries are not used for admins.
      if(newlyAddedData!=null && newlyAddedData.size() > 0)
      {
        for(int t =0; t < newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSDBAdminsSubComponent dbAdmin = (EUSDBAdminsSubComponent)newlyAddedData.get(t);
          oneRow.add(dbAdmin.getName());
          // Column order must match getAdmins: name, admin type, owner flag.
          oneRow.add(dbAdmin.getAdminType());
          // Here the owner value is added as the sub component returns it, while getAdmins stores
          // a String and getAdditionalAdmins a Boolean, so readers of column 2 meet mixed types.
          oneRow.add( dbAdmin.getIsAdminGroupOwner());
          availableData.add(oneRow);
        }
      }      
      
      // For all the components newly removed, remove from the availableData hierarchy
      if(newlyRemovedData!=null && newlyRemovedData.size()>0 && availableData!=null && availableData.size()>0 )
      {
        // Get the rows which are to be removed and store them in indexesToBeRemoved list
        List indexesToBeRemoved = new ArrayList();
        for(int i =0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);

          for(int k =0; k < newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            // Admin names are DNs, so spaces are stripped on both sides before a case-insensitive
            // compare; "cn=a, dc=x" and "CN=A,DC=X" count as the same row.
            if(sSubComponentName.replaceAll(" ", "").equalsIgnoreCase(subComp.getName().replaceAll(" ", "")))
              indexesToBeRemoved.add(new Integer(i));
          }
        }

        // Clone it first
        List clonedAvailableData = new ArrayList(availableData);

        // From the clonedAvailableData, lets remove all the traversed nodes
        for(int i =0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }


      // For all the components newly modified, update in the availableData hierarchy
      if(newlyModifiedData!=null && newlyModifiedData.size()>0 && availableData!=null && availableData.size()>0 )
      {
        // Get the rows which are to be removed and store them in indexesToBeRemoved list
        List indexesToBeRemoved = new ArrayList();
        for(int i =0; i < availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);

          for(int k =0; k < newlyModifiedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyModifiedData.get(k);
            if(sSubComponentName.replaceAll(" ", "").equalsIgnoreCase(subComp.getName().replaceAll(" ", "")))
              indexesToBeRemoved.add(new Integer(i));
          }
        }

        // Clone it first
        List clonedAvailableData = new ArrayList(availableData);

        // From the clonedAvailableData, lets remove all the traversed nodes
        for(int i =0; i < indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
        
        // Unlike the mapping case, re-adding modified admins happens only when availableData was
        // non-empty, since it sits inside the same guarded block.
        for(int i =0; i < newlyModifiedData.size(); i++)
        {
          List oneRow = new ArrayList();
          EUSDBAdminsSubComponent dbAdmin = (EUSDBAdminsSubComponent)newlyModifiedData.get(i);
          oneRow.add(dbAdmin.getName());
          oneRow.add(dbAdmin.getAdminType());
          oneRow.add( dbAdmin.getIsAdminGroupOwner());
          availableData.add(oneRow);          
        }
      }      
    } // end of try
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Queries LDAP to obtain the mappings. The data is not guaranteed to be sorted
   */
  protected void getMappings(List domainData) throws EntDBSecEUSException
  {
    try
    {
    
    EUSDomainManager domainManager = new EUSDomainManager();
    // Mappings are fetched for this database in this realm; null entries in the result are
    // skipped.
    EUSMapping [] mappings = domainManager.getDBSchemaMappings(this._dirContext, null, this._sDatabaseName, this._sRealmName); 

    if(mappings!=null && mappings.length > 0)
    {
      List oneRow = null;
      for(int i =0;i<mappings.length; i++)
      {
        oneRow = new ArrayList();
        EUSMapping mapping = mappings[i];
        if(mapping!=null)
        {
          oneRow.add(mapping.getMapName());
          oneRow.add(mapping.getMapDn());
          oneRow.add( _eusBundle.getString("EUS_MAPPING_TYPE_" + mapping.getType()));
          oneRow.add(mapping.getSchema());
          // The raw type stays last so new columns can be appended after it without shifting
          // existing indexes.
          oneRow.add(mapping.getType()); // Any additional data should be added at the end of row

          domainData.add(oneRow);
        }
      }
    } // end of if (mappings!=null...)
    }//try
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

 public String getDBAdminGroupDN(EUSComponent eusComponent)
  {
    String sRealmName = this._oidConnection.getRealm();
    // The admin group lives at cn=OracleDBAdmins under the component's entry in the realm's
    // OracleContext, e.g. "cn=OracleDBAdmins,cn=db1,cn=OracleContext,dc=ex,dc=com" for component
    // db1 in realm "dc=ex,dc=com".
    return "cn=OracleDBAdmins,cn=" + eusComponent.getComponentName() + ",cn=OracleContext,"+sRealmName;
  }

  /*
   * Returns tue if the specified user is an owner of database admin GROUP
  */
  protected boolean isAdminGroupOwner(String sUserDN) throws EntDBSecEUSException
  {
    boolean isOwner = false;

    try
    {
      String requiredAttributeList[] = {"owner"};
      
      Subscriber subscriber = new Subscriber(this._dirContext, Util.IDTYPE_DN, this._sRealmName, false);

      // The group DN is built from the component held by this instance, not from any argument.
      Group ldapGroup = subscriber.getGroup(this._dirContext, Util.IDTYPE_DN, getDBAdminGroupDN(this._eusComponent), this._sRealmName, requiredAttributeList);
      
      // With no admin group, or a group whose DN cannot be read, no user is an owner.
      if((ldapGroup==null) || (ldapGroup.getDN(this._dirContext) == null))
      {
        return(isOwner);
      }
      
      PropertySetCollection propSetCollection = ldapGroup.getProperties(this._dirContext, requiredAttributeList, true);
      
      if((propSetCollection == null) || (propSetCollection.size() <= 0))
      {
        return(isOwner);
      }
      
      for(int i=0; i < propSetCollection.size(); i++)
      {
        PropertySet propSet = propSetCollection.getPropertySet(i);
        String[] attributeNames = propSet.getAttributeNames();

        if((attributeNames == null) || (attributeNames.length <= 0))
          continue;
        
        for (int j=0; j < attributeNames.length; j++)
        {
          Property prop = propSet.getProperty(attributeNames[j]);

          // Only the "owner" attribute is checked; other attributes returned in the set are
          // skipped.
          if(!attributeNames[j].equals("owner"))
            continue;
          
          for(int k=0; k<prop.size(); k++)
          {
            String sCurrentOwnerUserDN = String.valueOf((Object)prop.getValue(k));
             // Owner DNs are compared with all spaces removed and ignoring case, matching how
             // getAdmins rows are compared when removed or modified.
             if(sUserDN.replaceAll(" ", "").equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ", "")))
              return true;
          }
        } // end of for (int j=0; j < attributeNames.length; j++)
      } // end of for(int i=0; i < propSetCollection.size(); i++)
    } // end of try
    catch(Exception e)
    {
      // Lookup failures are only logged and the method reports false, so a row is shown as
      // non-owner instead of failing the whole listing.
      s_log.error(e);
    }
    
    return(isOwner);
  }

  /**
   * Queries LDAP to obtain the database admins. The data is not guaranteed to be sorted
   */
  protected void getAdmins(List domainData) throws EntDBSecEUSException
  {
    try
    {
      EUSDatabaseManager databaseManager = new EUSDatabaseManager();
      String[] databaseAdmins = databaseManager.getDBAdmins(this._dirContext, this._sDatabaseName, this._sRealmName);

      if((databaseAdmins!=null) && (databaseAdmins.length > 0))
      {
        List oneRow = null;
        for(int i=0;i<databaseAdmins.length; i++)
        {
          oneRow = new ArrayList();
          oneRow.add(databaseAdmins[i]);
          // Every admin listed here is tagged "user"; groups are not distinguished.
          oneRow.add("user");

          // Need to assign the icon corresponding to whether this user is owner and ordinary member
          boolean bIsAdminGroupOwner = isAdminGroupOwner(databaseAdmins[i]);
          oneRow.add(String.valueOf(bIsAdminGroupOwner)); // Any additional data should be added at the end of row

          domainData.add(oneRow);
        }
      } // end of if (databaseAdmins!=null)
    } // end of try
    catch (Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  protected void getAdditionalAdmins(List domainData, Map searchProperties) throws EntDBSecEUSException
  {
    List oneRow = null;
    User user = null;
    // Default base is cn=users under the realm, e.g. "cn=users,dc=ex,dc=com".
    String sSearchBase = "cn=users,"+this._oidConnection.getRealm();
    String sSearchCriteria = "*";

    try
    {
      if((searchProperties!=null) && (searchProperties.size()>0))
      {
        // The value stored under EUS_SEARCH_BASES_TEXT by
        // getAdditionalSubComponentsSearchProperties is a List, not a String, so this cast throws
        // ClassCastException whenever that map is passed through unchanged; the exception is
        // wrapped as EntDBSecEUSException below.
        if(searchProperties.get("EUS_SEARCH_BASES_TEXT") != null)
          sSearchBase = (String)searchProperties.get("EUS_SEARCH_BASES_TEXT");

        // A non-null name text is used as a prefix with "*" appended, so "scott" searches for
        // "scott*"; a null name keeps the match-all "*".
        if(searchProperties.get("EUS_NAME_TEXT")!=null)
          sSearchCriteria = (String)searchProperties.get("EUS_NAME_TEXT") + sSearchCriteria;
      }            

      Subscriber subscriber = new Subscriber(this._oidConnection.getDirContext(), Util.IDTYPE_DN, this._oidConnection.getRealm(), false);

      User[] ldapUsers = subscriber.getUsers(this._oidConnection.getDirContext(), Util.IDTYPE_SIMPLE, sSearchCriteria, sSearchBase, null);

      if((ldapUsers!=null) && (ldapUsers.length>0))
      {       
        for(int i=0; i<ldapUsers.length; i++)
        {
          oneRow = new ArrayList();
          User ldapUser = ldapUsers[i];

          String sUserDN = ldapUser.getDN(this._oidConnection.getDirContext());
          // Users whose DN cannot be read are skipped.
          if(sUserDN!=null)
          {
            oneRow.add(sUserDN);
            oneRow.add("user");
    
            // Need to assign the icon corresponding to whether this user is owner and ordinary member
            boolean isAdminGroupOwner = isAdminGroupOwner(sUserDN);
            oneRow.add(new Boolean(isAdminGroupOwner)); // Any additional data should be added at the end of row
            domainData.add(oneRow);
          }
        }                    
      } // end of if((ldapUsers!=null) && (ldapUsers.length>0))
    } // end of try
    catch (Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }
  
  public void commit(List removedSubComponents,List addedSubComponents, List createdSubComponents, List modifiedSubComponents, Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
  {
    try
    {
      // handle removed sub components
      if(removedSubComponents!=null && removedSubComponents.size()>0)
      {
        for(int i=0;i<removedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)removedSubComponents.get(i);
          // A null return means success; any exception stops processing of all remaining lists.
          String sErrorMessage = subComponent.remove(_eusComponent, subComponent);
          if(sErrorMessage!=null)
          {
            // Errors are keyed by sub component name, so a later failure for the same name
            // replaces the earlier message; errorsWhileConfiguring must be non-null whenever an
            // error occurs.
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }
      }
      
      // handle added sub components
      if(addedSubComponents!=null && addedSubComponents.size()>0)
      {
        for(int i=0;i<addedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)addedSubComponents.get(i);
          String sErrorMessage = subComponent.add(_eusComponent, subComponent);
          if(sErrorMessage!=null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }           
      }
      
      // handle created sub components
      if(createdSubComponents!=null && createdSubComponents.size()>0)
      {
        for(int i=0;i<createdSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)createdSubComponents.get(i);
          String sErrorMessage = subComponent.create(_eusComponent, subComponent);
          if(sErrorMessage!=null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }           
      }    
      
      // handle modified sub components
      if(modifiedSubComponents!=null && modifiedSubComponents.size()>0)
      {
        for(int i=0;i<modifiedSubComponents.size();i++)
        {
          EUSSubComponent subComponent = (EUSSubComponent)modifiedSubComponents.get(i);
          String sErrorMessage = subComponent.modify(_eusComponent, subComponent);
          if(sErrorMessage!=null)
          {
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
          }
        }           
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }
}
