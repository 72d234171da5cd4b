/*
 * Resolves one realm administrator group in an LDAP directory, lists that group's members and
 * candidate users as rows, keeps a cached row list in step with pending edits, and applies those
 * edits through subcomponent objects. The constructor takes the directory context and realm from
 * the connection and at once resolves the admin group DN by scanning the group DN prefixes in
 * EUSConstants. getAdmins and isAdminGroupOwner then read that group's uniquemember and owner
 * attributes. Each public type-dependent entry point switches on the subcomponent type and acts
 * only for type 111. Every row is a three-element list: a user DN or name, an admin type, and an
 * owner flag.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Each instance is tied to one connection, one admin group name and one subcomponent type. No
 * field is reassigned after construction, so working with another group or type needs a new
 * instance.
 */
public class EUSRealmComponentUtility 
{
  /**
   * Taken from the connection once in the constructor and shared by the group lookups. The
   * search-property and candidate-user methods ask the connection for the context again instead.
   */
  DirContext _dirContext       = null;
  OIDConnection _oidConnection = null;
  EUSSubComponentType _subCompType = null;
  /**
   * Realm DN from the connection. It is appended to each group DN prefix and passed as the
   * subscriber name in every lookup.
   */
  String _sRealmName           = null;
  /**
   * Name chosen by the caller, matched case-insensitively against a group's first display name or,
   * failing that, its DN.
   */
  String _sRealmAdminGroupName = null;
  /**
   * Set once by getRealmAdminGroupDN in the constructor and used as the group for member and owner
   * reads. See that method for the value it takes when nothing matches.
   */
  String _sRealmAdminGroupDN   = null;
  EUSComponentType _componentType = null;
  EUSComponent _eusComponent      = null;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(
                                     "eus.EUSRealmComponentUtility");

  public EUSRealmComponentUtility(EUSSubComponentType subCompType, 
        OIDConnection oidConnection, String sRealmAdminGroupName,
        EUSComponentType componentType, EUSComponent eusComponent)
  {
      _oidConnection = oidConnection;
      _subCompType   = subCompType;
      // oidConnection must be non-null, because it is dereferenced here before any other field is
      // set.
      _dirContext    = _oidConnection.getDirContext();
      _sRealmName    = _oidConnection.getRealm(); 
      _sRealmAdminGroupName = sRealmAdminGroupName;
      _componentType = componentType;
      _eusComponent  = eusComponent;
      // Must stay last: getRealmAdminGroupDN reads _dirContext, _sRealmName and
      // _sRealmAdminGroupName, so all three have to be assigned first.
      _sRealmAdminGroupDN = getRealmAdminGroupDN();
  }

  // Looks up the realm admin groups and returns the DN of the one whose
  // display name (or DN, if it has no display name) matches the admin group name.
  public String getRealmAdminGroupDN()
  {
    // Holds the DN of the most recently found group. If no group matches, the method returns the
    // DN of the last existing group scanned, or the empty string if none was found.
    String sDisplayName = "";
    try
    {
      // Groups are tried in the key set's iteration order, and the first match returns at once, so
      // that order decides which group wins when several could match.
      Map realmAdmins = EUSConstants.REALM_ADMIN_GROUP_AND_DN;
      Set realmAdminsKeys = realmAdmins.keySet();
      Iterator iterator = realmAdminsKeys.iterator();
      String sMembers = "0";
      boolean hasDisplayNameAttribute = false;

      
      while(iterator.hasNext())
      {
        hasDisplayNameAttribute = false;
        List groupNames = new ArrayList();
        String sKey = (String)iterator.next(); 
        // The DN is built by plain string concatenation of the stored value and the realm DN, so
        // each stored value must already end with whatever joins it to the realm DN.
        String sGroupDN = (String)realmAdmins.get(sKey)+_sRealmName;

        String[] requiredAttributeList = {"displayname", 
                              "uniquemember"};
        Subscriber subscriber  = new Subscriber(_dirContext, Util.IDTYPE_DN, 
                                 _sRealmName, false);
        Group ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN, 
                          sGroupDN, _sRealmName, requiredAttributeList);

        // A group that does not exist or has no DN is skipped without changing sDisplayName.
        if (ldapGroup != null && ldapGroup.getDN(_dirContext) != null )
        {
          
          sDisplayName = ldapGroup.getDN(_dirContext);
          // Find the attributes of the group.
          PropertySetCollection propSetCollection = ldapGroup.getProperties( _dirContext, 
                                                                             requiredAttributeList, true );
          // Both attributes are requested, but only displayname is inspected in this loop.
          if ( propSetCollection != null && propSetCollection.size() > 0 )
          {    
            for( int i = 0; i < propSetCollection.size(); i++)
            {   
              PropertySet propSet = propSetCollection.getPropertySet( i );
     
              String[] attributeNames = propSet.getAttributeNames();
              if( attributeNames != null && attributeNames.length > 0 )
              {   
                for( int j = 0; j < attributeNames.length; j++ )
                {   
                  Property prop = propSet.getProperty( attributeNames[j] );

                  if( attributeNames[j].equals( "displayname" ) )
                  {   
                    hasDisplayNameAttribute = true;
                    // Only the first display name value is compared, ignoring case, so a group
                    // whose matching name is its second value is not found here.
                    if (String.valueOf(prop.getValue(0)).equalsIgnoreCase(_sRealmAdminGroupName))
                    {
                      return ldapGroup.getDN(_dirContext); 
                    }
                  }   
                }   
              }   
            }   
          }

          // The flag is cleared for each group, so a group without a display name is matched by
          // its DN.
          if (hasDisplayNameAttribute == false) // if display name attribute is not found.
          {
            if (sDisplayName.equalsIgnoreCase(_sRealmAdminGroupName))
              return ldapGroup.getDN(_dirContext);
          }

        }

      }
    }
    catch(Exception e)
    {
      // Any failure is logged and swallowed. The reset below discards a DN collected before the
      // error, so the caller sees an empty string instead of an exception.
      s_log.error(e);
      sDisplayName = "";
    }
    return sDisplayName;
  }


  /**
   * For type 111 it returns a map whose EUS_SEARCH_BASES_TEXT entry is a List of the realm's user
   * search bases and whose EUS_NAME_TEXT entry is null. For any other type the result is null.
   */
  public Map getAdditionalSubComponentsSearchProperties() 
    throws EntDBSecEUSException 
  {
    Map searchProperties = null;
    try
    {
      int iSubComponentType = _subCompType.getType();
      switch(iSubComponentType)
      {
          case 111:
          {
            searchProperties = new HashMap();
            List searchBases = new ArrayList();
            EUSRealmManager realmManager = new EUSRealmManager();
            // The USBS entry of the realm attributes is read as a String array. A missing or empty
            // array leaves the search base list empty.
            Hashtable realmInfo = realmManager.getCommonAttributes(_oidConnection.getDirContext(),
                                            _oidConnection.getRealm());
            String[] userSearchBases = (String[])realmInfo.get("USBS");
            if (userSearchBases != null && userSearchBases.length > 0)
            {
              for(int i=0; i<userSearchBases.length; i++)
              {
                searchBases.add(userSearchBases[i]);
              }
            }
            searchProperties.put("EUS_SEARCH_BASES_TEXT", searchBases);
            // Stored as an explicit null so the key exists. getAdditionalAdmins treats a null name
            // as no filter and keeps the bare wildcard.
            searchProperties.put("EUS_NAME_TEXT", null);
            break;
          }
      }
    }
    catch (NoPermissionException noPermException)
    {
      // A permission failure is only logged. The method then returns the map created before the
      // lookup, which is still empty.
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      // Any other failure is logged and wrapped, so callers see only EntDBSecEUSException.
      throw new EntDBSecEUSException(e);
    }
    return searchProperties;
  }

  /**
   * For type 111 it fills a new list with candidate user rows found through the given search
   * properties. Every other type gets an empty list.
   */
  public List getAdditionalSubComponentsData(Map searchProperties) 
    throws EntDBSecEUSException 
  {
    int iSubComponentType = _subCompType.getType();
    List domainData = new ArrayList();

    switch(iSubComponentType)
    {
          case 111:
          {
            getAdditionalAdmins(domainData, searchProperties);
            break;
          }
    }
    return domainData;
  }


  /**
   * Returns an empty map for type 111 and null for every other type. No key properties are defined
   * here.
   */
  public Map getSubComponentsPKProperties() 
  {
    int iSubComponentType = _subCompType.getType();
    Map pkProperties = null;
    List apis = new ArrayList();
    switch(iSubComponentType)
    {
          case 111:
          {
            pkProperties = new HashMap();
            break;
          }

    }
    return pkProperties;
  }


  /**
   * Runs the validity hook first. For type 111 it then returns one row per member of the resolved
   * admin group; other types get an empty list.
   */
  public List getData() 
    throws EntDBSecEUSException 
  {
    isValidSubComponent();

    int iSubComponentType = _subCompType.getType();
    List domainData = new ArrayList();
 
    switch(iSubComponentType)
    {
          case 111:
          {
            getAdmins(domainData);
            break;
          }

    }
    return domainData;

  }


  /**
   * Changes only the in-memory availableData list. The directory is changed by commit, which works
   * from the subcomponent lists instead.
   */
  public void updateCachedDataToDataSource(List availableData, 
                                           List newlyAddedData,
                                           List newlyRemovedData,
                                           List newlyModifiedData) 
    throws EntDBSecEUSException
  {
    int iSubComponentType = _subCompType.getType();
    switch(iSubComponentType)
    {
          case 111:
          {
            updateAdminsCachedDataToDS(availableData, newlyAddedData, newlyRemovedData, newlyModifiedData);
            break;
          }
    }
  }


  /**
   * For type 111 it builds a new EUSRealmAdminSubComponent that shares this instance's connection,
   * group name, component types and parent component. Other types return null.
   */
  public EUSSubComponent getSubComponentObject(Map sSubComponentProperties) 
    throws EntDBSecEUSException
  {
    int iSubComponentType = _subCompType.getType();
    EUSSubComponent subComponent = null;
    switch(iSubComponentType)
    {
          case 111:
          {
            subComponent = new EUSRealmAdminSubComponent(_oidConnection, 
                                                         _sRealmAdminGroupName,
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
   * Empty hook called first by getData. It performs no check and returns normally.
   */
  protected void isValidSubComponent()
  {
  }

  /**
   * Runs in three phases on availableData: append added rows, drop rows whose names match removed
   * entries, then replace rows whose names match modified entries. Because additions come first,
   * an entry both added and removed in one call is gone by the end.
   */
  protected void updateAdminsCachedDataToDS(List availableData,
                      List newlyAddedData, List newlyRemovedData,
                      List newlyModifiedData) 
     throws EntDBSecEUSException
  {
    try
    {
      if (newlyAddedData != null && newlyAddedData.size() > 0)
      {
        for(int t=0; t< newlyAddedData.size(); t++)
        {
          List oneRow = new ArrayList();
          EUSRealmAdminSubComponent realmAdmin = (EUSRealmAdminSubComponent)newlyAddedData.get(t);
          // Rows are built in the same three-column order the lookups produce: name, admin type,
          // owner flag.
          oneRow.add(realmAdmin.getName());
          oneRow.add(realmAdmin.getAdminType());
          oneRow.add(realmAdmin.getIsAdminGroupOwner());
          // availableData must be non-null whenever there are additions. The later phases check
          // it, but this one does not.
          availableData.add(oneRow); 
        }
      }

      if (newlyRemovedData != null && newlyRemovedData.size() > 0 &&
                  availableData != null && availableData.size() > 0)
      {
        List indexesToBeRemoved = new ArrayList();
        for(int i=0 ; i<availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);
          for(int k=0 ; k< newlyRemovedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
            // Names are compared with every space stripped and case ignored, so "cn=Ann, o=Org"
            // matches "CN=ann,o=org".
            if (sSubComponentName.replaceAll(" ","").equalsIgnoreCase(subComp.getName().replaceAll(" ","")))
            {
              // Indexes are gathered first and rows removed afterwards. A row that matches two
              // removed entries gets its index recorded twice.
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }
        // Removal goes by the row object read from an unshifted copy, because indexes into
        // availableData move after each remove. With rows A, B, C and indexes 0 and 2, the copy
        // yields A then C, whereas removing index 2 after index 0 would hit past the end.
        // remove(Object) drops the first equal row.
        List clonedAvailableData = new ArrayList(availableData);
        for (int i=0; i< indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }
      }

      if (newlyModifiedData != null && newlyModifiedData.size() > 0 &&
                  availableData != null && availableData.size() > 0)
      {
        // Modified entries are handled as a replacement. Matching rows are removed exactly as in
        // the removal phase, and then rows rebuilt from the modified subcomponents are appended.
        List indexesToBeRemoved = new ArrayList();
        for(int i=0 ; i<availableData.size(); i++)
        {
          List oneRow = (List)availableData.get(i);
          String sSubComponentName = (String)oneRow.get(0);
          for(int k=0 ; k< newlyModifiedData.size(); k++)
          {
            EUSSubComponent subComp = (EUSSubComponent)newlyModifiedData.get(k);
            if (sSubComponentName.replaceAll(" ","").equalsIgnoreCase(subComp.getName().replaceAll(" ","")))
            {
              indexesToBeRemoved.add(new Integer(i));
            }
          }
        }
        List clonedAvailableData = new ArrayList(availableData);
        for (int i=0; i< indexesToBeRemoved.size(); i++)
        {
          int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
          Object obj = clonedAvailableData.get(iIndex);
          availableData.remove(obj);
        }

        // Now time to add the modified items to availableData 
        for (int i=0; i< newlyModifiedData.size(); i++)
        {
          List oneRow = new ArrayList();
          // A replacement row goes to the end of the list, so a modified admin changes position. A
          // modified entry with no existing row is still appended.
          EUSRealmAdminSubComponent realmAdmin = (EUSRealmAdminSubComponent)newlyModifiedData.get(i);
          oneRow.add(realmAdmin.getName());
          oneRow.add(realmAdmin.getAdminType());
          oneRow.add(realmAdmin.getIsAdminGroupOwner());
          availableData.add(oneRow);
        }
      }
    }
    catch(Exception e)
    {
      // Any failure is logged and wrapped, including a ClassCastException from a list element of
      // an unexpected type. Changes already made to availableData are kept.
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Reads the uniquemember values of the resolved admin group. It appends one row per value: the
   * member DN, the literal "user", and the owner flag as the string "true" or "false".
   */
  protected void getAdmins(List domainData)
    throws EntDBSecEUSException
  {
    try
    {
      List oneRow = null;
      String[] requiredAttributeList = { "uniquemember" };
      Subscriber subscriber  = new Subscriber(_dirContext, Util.IDTYPE_DN, _sRealmName, false);
      // Uses the DN fixed at construction, not a fresh lookup of the group name.
      Group ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN, _sRealmAdminGroupDN, 
                               _sRealmName,
                               requiredAttributeList);

      if (ldapGroup != null && ldapGroup.getDN(_dirContext) != null )
      {
        // Find the members of the group.
        PropertySetCollection propSetCollection = ldapGroup.getProperties( _dirContext,
                                                                           requiredAttributeList, true );
        if ( propSetCollection != null && propSetCollection.size() > 0 )
        {
          for( int i = 0; i < propSetCollection.size(); i++)
          {
            PropertySet propSet = propSetCollection.getPropertySet( i );

            String[] attributeNames = propSet.getAttributeNames();
            if( attributeNames != null && attributeNames.length > 0 )
            {
              for( int j = 0; j < attributeNames.length; j++ )
              {
                Property prop = propSet.getProperty( attributeNames[j] );
                if( attributeNames[j].equals( "uniquemember" ) )
                {
                  // Each value of the multivalued attribute becomes its own row, so three members
                  // give three rows.
                  for (int k = 0; k < prop.size(); k++)
                  {
                    oneRow = new ArrayList();
                    String sUserDN = String.valueOf(prop.getValue(k));
                    oneRow.add(sUserDN);
                    oneRow.add("user");
                    // Each member costs a separate read of the group in isAdminGroupOwner, so n
                    // members mean n + 1 group reads.
                    boolean bIsAdminGroupOwner = isAdminGroupOwner(sUserDN);
                    oneRow.add(String.valueOf(bIsAdminGroupOwner));
                    domainData.add(oneRow);
                  }
                }
              }
            }
          }
        }
      }
    }
    catch(UtilException noPermException)
    {
      // 50 is the LDAP insufficientAccessRights result code. That case is logged and keeps the
      // rows already added, while any other code aborts with a wrapped exception.
      if(noPermException.getLDAPErrorCode() != 50) 
        throw new EntDBSecEUSException(noPermException);
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
  }

  /**
   * Compares ignoring case and all spaces against each owner value. Insufficient access rights
   * (LDAP result code 50) are logged and yield false; any other error is rethrown.
   */
  protected boolean isAdminGroupOwner(String sUserDN)
    throws EntDBSecEUSException
  {
    boolean isOwner = false;
    try
    {
      String[] requiredAttributeList = { "owner" };
      Subscriber subscriber  = new Subscriber(_dirContext, Util.IDTYPE_DN, _sRealmName, false);
      // Reads the same group as getAdmins again, this time requesting only the owner attribute.
      Group ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN, _sRealmAdminGroupDN,
                               _sRealmName,
                               requiredAttributeList);

      if (ldapGroup != null && ldapGroup.getDN(_dirContext) != null )
      {
        // Find the owners of the group.
        PropertySetCollection propSetCollection = ldapGroup.getProperties( _dirContext,
                                                                           requiredAttributeList, true );
        if ( propSetCollection != null && propSetCollection.size() > 0 )
        {
          for( int i = 0; i < propSetCollection.size(); i++)
          {
            PropertySet propSet = propSetCollection.getPropertySet( i );

            String[] attributeNames = propSet.getAttributeNames();
            if( attributeNames != null && attributeNames.length > 0 )
            {
              for( int j = 0; j < attributeNames.length; j++ )
              {
                Property prop = propSet.getProperty( attributeNames[j] );

                if( attributeNames[j].equals( "owner" ) )
                {
                  for (int k = 0; k < prop.size(); k++)
                  {
                    String sCurrentOwnerUserDN = String.valueOf(prop.getValue(k));
                    // Returns on the first owner that matches, for example "cn=Jo, o=X" against
                    // "CN=jo,o=x".
                    if (sUserDN.replaceAll(" ","").equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ","")))
                      return true;
                  }
                }
              }
            }
          }
        }
      }
    }
    catch(UtilException noPermException)
    {
      if(noPermException.getLDAPErrorCode() != 50)
        throw new EntDBSecEUSException(noPermException);
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }
    // Reached when no owner matched or after a logged code-50 failure. isOwner is assigned only at
    // its declaration, so the result here is false.
    return isOwner;
  }


  /**
   * Searches users by simple name under a search base and appends a row for each user whose DN can
   * be read. Unlike getAdmins, the owner flag here is stored as a Boolean, not a String.
   */
  protected void getAdditionalAdmins(List domainData, Map searchProperties)
    throws EntDBSecEUSException
  {
    List oneRow = null;
    User user = null;
    // Default search base is the users container directly under the realm DN.
    String sSearchBase = "cn=users," + _oidConnection.getRealm();

    // Default filter is a bare wildcard. A non-null EUS_NAME_TEXT is put in front of it, so "smi"
    // becomes "smi*".
    String sSearchCriteria = "*";

    try
    {
      if (searchProperties != null && searchProperties.size() > 0)
      {
        // Each override applies only when its entry is non-null; otherwise the default above stays
        // in place.
        if (searchProperties.get("EUS_SEARCH_BASES_TEXT") != null)
          sSearchBase = (String)searchProperties.get("EUS_SEARCH_BASES_TEXT"); 
        if (searchProperties.get("EUS_NAME_TEXT") != null)
          sSearchCriteria = (String)searchProperties.get("EUS_NAME_TEXT")+sSearchCriteria;
      }

      Subscriber subscriber = new Subscriber(_oidConnection.getDirContext(), 
                                         Util.IDTYPE_DN, _oidConnection.getRealm(), false);


      User[] ldapUsers = subscriber.getUsers(_oidConnection.getDirContext(), 
                               Util.IDTYPE_SIMPLE, sSearchCriteria, sSearchBase, null);

      if (ldapUsers != null && ldapUsers.length > 0)
      {
        for (int i=0; i<ldapUsers.length; i++)
        {
          oneRow = new ArrayList();
          User ldapUser = ldapUsers[i];
          String sUserDN = ldapUser.getDN(_oidConnection.getDirContext());
          // Users whose DN comes back null are skipped, so the row count can be lower than the
          // number of users found.
          if (sUserDN != null)
          {
            oneRow.add(sUserDN);
            oneRow.add("user");
            // Each candidate triggers its own owner read of the admin group.
            oneRow.add(new Boolean(isAdminGroupOwner(sUserDN)));
            domainData.add(oneRow);
          }
        }
      }
    }
    catch(UtilException noPermException)
    {
      // As in getAdmins, code 50 is logged and keeps the rows already added, and any other code is
      // rethrown wrapped.
      if(noPermException.getLDAPErrorCode() != 50)
        throw new EntDBSecEUSException(noPermException);
      s_log.error(noPermException);
    }
    catch(Exception e)
    {
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }


  /**
   * Applies edits to the directory in a fixed order: removals, then additions, then modifications.
   * Each edit goes through the subcomponent's own method with this instance's parent component.
   */
  public void commit(List removedSubComponents, List addedSubComponents, List modifiedSubComponents, Hashtable errorsWhileConfiguring)
    throws EntDBSecEUSException
  {
    try
    {
      String sErrorMessage = null;
      if (removedSubComponents != null && removedSubComponents.size() > 0)
      {
        for(int i=0; i<removedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent =
                (EUSSubComponent)removedSubComponents.get(i);
          // A non-null return is an error message. It is stored under the subcomponent's name, so
          // a later error for the same name overwrites an earlier one, and the loop moves on to
          // the next entry.
          sErrorMessage = subComponent.remove(_eusComponent, subComponent);
          // errorsWhileConfiguring must be non-null whenever any edit returns a message.
          if (sErrorMessage != null)
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
        }
      }

      if (addedSubComponents != null && addedSubComponents.size() > 0)
      {
        for(int i=0; i<addedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent =
                (EUSSubComponent)addedSubComponents.get(i);
          sErrorMessage = subComponent.add(_eusComponent, subComponent);
          if (sErrorMessage != null)
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
        }
      }

      if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
      {
        for(int i=0; i<modifiedSubComponents.size(); i++)
        {
          EUSSubComponent subComponent =
                (EUSSubComponent)modifiedSubComponents.get(i);
          sErrorMessage = subComponent.modify(_eusComponent, subComponent);
          if (sErrorMessage != null)
            errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
        }
      }
    }
    catch(Exception e)
    {
      // An exception stops the batch, and edits after the failing one are not attempted.
      s_log.error(e);
      e.printStackTrace();
      throw new EntDBSecEUSException(e);
    }
  }


  // Returns key-value pairs to be displayed on the page that are not part of
  // the tabular data: the key of the instructional text for the realm admin
  // group that matches the admin group name.
  public Map getMiscDisplayAttributes()
    throws EntDBSecEUSException
  {
    String sDisplayName = "";
    String sInstructionTestKey = "";
    Map displayAttributes = new HashMap();

    try
    {
      Map realmAdmins = EUSConstants.REALM_ADMIN_GROUP_AND_DN;
      Set realmAdminsKeys = realmAdmins.keySet();
      Iterator iterator = realmAdminsKeys.iterator();
      String sMembers = "0";
      boolean hasDisplayNameAttribute = false;


      while(iterator.hasNext())
      {
        hasDisplayNameAttribute = false;
        List groupNames = new ArrayList();
        String sKey = (String)iterator.next();
        String sGroupDN = (String)realmAdmins.get(sKey)+_sRealmName;

        String[] requiredAttributeList = {"displayname",
                              "uniquemember"};
        Subscriber subscriber  = new Subscriber(_dirContext, Util.IDTYPE_DN,
                                 _sRealmName, false);
        Group ldapGroup = subscriber.getGroup(_dirContext, Util.IDTYPE_DN,
                          sGroupDN, _sRealmName, requiredAttributeList);

        if (ldapGroup != null && ldapGroup.getDN(_dirContext) != null )
        {

          sDisplayName = ldapGroup.getDN(_dirContext);
          // The key is formed as the map key plus "_INS_TEXT", so a group under key K yields
          // K_INS_TEXT. It is put into the map only when the group matches; if nothing matches,
          // the map stays empty.
          sInstructionTestKey = sKey + "_INS_TEXT";
          // Find the attributes of the group.
          PropertySetCollection propSetCollection = ldapGroup.getProperties( _dirContext,
                                                                             requiredAttributeList, true );
          if ( propSetCollection != null && propSetCollection.size() > 0 )
          {
            for( int i = 0; i < propSetCollection.size(); i++)
            {
              PropertySet propSet = propSetCollection.getPropertySet( i );

              String[] attributeNames = propSet.getAttributeNames();
              if( attributeNames != null && attributeNames.length > 0 )
              {
                for( int j = 0; j < attributeNames.length; j++ )
                {
                  Property prop = propSet.getProperty( attributeNames[j] );

                  if( attributeNames[j].equals( "displayname" ) )
                  {
                    hasDisplayNameAttribute = true;
                    // As in getRealmAdminGroupDN, only the first display name value is compared,
                    // ignoring case.
                    if (String.valueOf(prop.getValue(0)).equalsIgnoreCase(_sRealmAdminGroupName))
                    {
                      sInstructionTestKey = sKey + "_INS_TEXT";
                      displayAttributes.put("INSTRUCTION_TEXT", sInstructionTestKey);
                      return displayAttributes;
                    }
                  }
                }
              }
            }
          }

          // As in getRealmAdminGroupDN, the flag is cleared for each group, so the DN fallback
          // applies to every group without a display name.
          if (hasDisplayNameAttribute == false) // if display name attribute is not found.
          {
            if (sDisplayName.equalsIgnoreCase(_sRealmAdminGroupName))
            {
              sInstructionTestKey = sKey + "_INS_TEXT";
              displayAttributes.put("INSTRUCTION_TEXT", sInstructionTestKey);
              return displayAttributes;
            }
          }

        }
      }
    }
    catch(Exception e)
    {
      // Errors are logged and swallowed, so callers get an empty map or the partial result rather
      // than the declared exception.
      s_log.error(e);
    }

    return displayAttributes;
  }
}
