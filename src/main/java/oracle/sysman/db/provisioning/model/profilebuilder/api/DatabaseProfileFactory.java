/*
 * Lists the database profiles held in the software library and chooses the implementation that
 * reads a given profile's properties. getDatabaseProfiles sets a provisioning context, checks that
 * writable storage exists, and builds optional type and platform filters. It then runs four
 * searches: one for older profiles whose TARGET_GUID is "NA", and three for newer profiles
 * selected by a mode property. The hits are merged into one map keyed by name plus path. Checked
 * failures are logged and rethrown as ProfileException carrying only the message, and the context
 * is cleared in finally only when it was set.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.api;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.profilebuilder.impl.DatabaseProfile12CComponentImpl;
import oracle.sysman.db.provisioning.model.profilebuilder.impl.DatabaseProfileComponentImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatabaseProfileFactory
{

  /**
   * Tells getProfilesList which implementation turns each search hit into a Profile:
   * PRE12C_PROFILES uses DatabaseProfileComponentImpl and POST12C_PROFILES uses
   * DatabaseProfile12CComponentImpl.
   */
  private enum PROFILE_TYPE
  {
     PRE12C_PROFILES,
     POST12C_PROFILES;
  }
    
  private Logger m_logger = Logger.getLogger(DatabaseProfileFactory.class);
  
  public List<Profile> getDatabaseProfiles(String profileType, 
                                                    String platformID)
                                    throws ProfileException
  {
    m_logger.fine("getDatabaseProfiles=> profileType :" + profileType
                  + " and platform id :" + platformID);
    List<Profile> profiles = new ArrayList<Profile>();
    // Stays false unless setProvisioningContext reports success, so the finally block clears only
    // a context this call actually set, even when a later step throws.
    boolean ctxSet =false;
    ComponentManager compMgr=null;
    try
    {
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
                                                                      EMExecutionContext.getExecutionContext().getEMUser());
      
      compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      // A missing storage manager or one without writeable storage ends the call with
      // ProfileException before any search runs. No catch below handles it, so it reaches the
      // caller unchanged, and finally still clears the context.
      if(smgr == null || (smgr!=null && !smgr.isWriteableStorageConfigured()))
      {
        m_logger.fine("Software Library is not configured.");
        throw new ProfileException("Software library not configured");
      }
      
      SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
      ANDFilter andFilter = null;
      // Both helpers return null for a null or empty argument, and addProfileTypeAndPlatformFilter
      // then leaves that filter out. An empty profileType therefore matches profiles of every
      // type.
      Filter profileTypeFilter=getProfileTypeFilter(sm, profileType);
      Filter platformIdFilter=getPlatformFilter(sm, platformID);
      
      andFilter = getOldProfilesFilter(sm, profileTypeFilter, platformIdFilter);
      // One map is shared by all four searches and keyed by profile name concatenated with path. A
      // hit whose key already exists replaces the earlier entry, so a profile found by two
      // searches appears once, holding the object from the later search.
      HashMap<String,Profile> profileMap = new HashMap<String,Profile>();
      
      // Old-style profiles are collected first, so a newer-mode hit with the same name and path
      // overwrites them.
      getProfilesList(sm, andFilter,PROFILE_TYPE.PRE12C_PROFILES,profileMap);
      m_logger.info("Number of old profiles: " + profileMap.size());
      
      // Each mode search builds a fresh AND filter but reuses the same type and platform Filter
      // objects created above.
      andFilter = getNewProfilesFilter(sm, profileTypeFilter, platformIdFilter,"GI_GOLD_IMAGE_MODE");
      getProfilesList(sm, andFilter,PROFILE_TYPE.POST12C_PROFILES,profileMap);
      
      andFilter = getNewProfilesFilter(sm, profileTypeFilter, platformIdFilter,"DB_GOLD_IMAGE_MODE");
      getProfilesList(sm, andFilter,PROFILE_TYPE.POST12C_PROFILES,profileMap);
      
      andFilter = getNewProfilesFilter(sm, profileTypeFilter, platformIdFilter,"DATA_CONTENT_MODE");
      getProfilesList(sm, andFilter,PROFILE_TYPE.POST12C_PROFILES,profileMap);
      m_logger.info("Number of total profiles: " + profileMap.size());
      // The returned list follows HashMap iteration order, not the order of the searches or their
      // results.
      profiles.addAll(profileMap.values());
    }
    catch (SQLException e)
    {
      m_logger.severe("Exception occured while fetching data from repository. "
                      + e.getMessage(), e);
      // Only the message survives in the ProfileException; the original exception and its stack
      // trace reach only the log.
      throw new ProfileException(e.getMessage());
    }
    catch (ComponentException e)
    {
      m_logger.severe("Exception occured while fetching component from repository. "
                      + e.getMessage(), e);
      throw new ProfileException(e.getMessage());
    }
    catch (PropertyException e)
    {
      m_logger.severe("Exception occured while component property from repository. "
                      + e.getMessage(), e);
      throw new ProfileException(e.getMessage());
    }
    catch (EntitySearchException e)
    {
      m_logger.severe("Exception occured while searching entities in repository. "
                      + e.getMessage(), e);
      throw new ProfileException(e.getMessage());
    }
    catch(StorageException e)
    {
      m_logger.severe("Exception occured while fetching storage details in repository. "
                      + e.getMessage(), e);
      throw new ProfileException(e.getMessage());
    }finally
    {
      if(ctxSet)
      {
        ProvisioningRequest.clearContext();
      }
    }
    return profiles;
  }

  private HashMap<String,Profile> getProfilesList(SearchManager sm,
                                           ANDFilter andFilter,
                                           PROFILE_TYPE profileType,
                                           HashMap<String,Profile> map)
                                   throws EntitySearchException,
                                          ComponentException,
                                          PropertyException
  {
    // A null or empty result leaves the map untouched, and the same map is returned either way.
    ComponentSummary[] componentsFetched = sm.search(andFilter, true);
    if (null != componentsFetched && componentsFetched.length > 0)
    {
      m_logger.fine("Number of components fetched is :" + componentsFetched.length);
      Profile profile=null;
      for (ComponentSummary componentSummary : componentsFetched)
      {
        if(profileType.equals(PROFILE_TYPE.PRE12C_PROFILES))
        {
          profile=new DatabaseProfileComponentImpl().createDatabaseProfile(componentSummary);
        }
        else
        {
          profile=new DatabaseProfile12CComponentImpl().createDatabaseProfile(componentSummary);
        }
        // The key has no separator: name "DB1" with path "/profiles" gives "DB1/profiles".
        map.put(profile.getProfileName()+ profile.getProfilePath(), profile);
      }
    }
    return map;
  }

  /**
   * Matches components of subtype SUB_DbProfile whose USER_INITIATED is not "true" and whose
   * TARGET_GUID equals "NA", both compared ignoring case, narrowed by the optional type and
   * platform filters.
   */
  private ANDFilter getOldProfilesFilter(SearchManager sm,
                                       Filter profileTypeFilter,
                                       Filter platformIdFilter)
                               throws ComponentException
  {
    ANDFilter andFilter = null;
    // create a property filter on user_initiated property
    SearchProperty userInitiatedProp = sm.createEntityPropertySearchProperty("USER_INITIATED");
    Filter userInitiatedFilter = sm.createNotEqualsFilterIgnoreCase(userInitiatedProp,
                                                                    Boolean.TRUE.toString());
    
    SearchProperty prop = sm.createEntityPropertySearchProperty("TARGET_GUID");
    Filter targetGuidFilter = sm.createEqualsFilterIgnoreCase(prop,
                                                              "NA");
    
      //Adding user_initiated filter
      andFilter = sm.createANDFilter();
      andFilter.addFilter(getSubtypeFilter(sm));
      andFilter.addFilter(userInitiatedFilter);
      andFilter.addFilter(targetGuidFilter);
      addProfileTypeAndPlatformFilter(andFilter, profileTypeFilter,
                        platformIdFilter, targetGuidFilter);
    return andFilter;
  }

  /**
   * Adds each filter only when it is non-null; a null filter stands for an argument the caller
   * left empty.
   */
  private void addProfileTypeAndPlatformFilter(ANDFilter andFilter,
                                               Filter profileTypeFilter, Filter platformIdFilter,
                                               Filter targetGuidFilter)
  {
    if (profileTypeFilter != null)
    {
      andFilter.addFilter(profileTypeFilter);
    }

    if (platformIdFilter != null)
    {
      andFilter.addFilter(platformIdFilter);
    }
  }

  private Filter getSubtypeFilter(SearchManager sm)
                           throws ComponentException
  {
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
    // Restricts every search in this class to the single SUB_DbProfile subtype, looked up by its
    // internal name on each call.
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
    return sm.createSubTypeFilter(subtypesList);
  }
  
  /**
   * Differs from getOldProfilesFilter by requiring TARGET_GUID not equal to "NA" and by adding an
   * equality test on the named mode property. For example, "DB_GOLD_IMAGE_MODE" yields
   * DB_GOLD_IMAGE_MODE equal to "GOLD_IMAGE", ignoring case.
   */
  private ANDFilter getNewProfilesFilter(SearchManager sm, 
                           Filter profileTypeFilter,
                           Filter platformIdFilter,
                           String propertyType)
                  throws ComponentException
  {
    ANDFilter andFilter = null;
    // create a property filter on user_initiated property
    SearchProperty userInitiatedProp = sm.createEntityPropertySearchProperty("USER_INITIATED");
    Filter userInitiatedFilter = sm.createNotEqualsFilterIgnoreCase(userInitiatedProp,
                                                                    Boolean.TRUE.toString());
    
    SearchProperty prop = sm.createEntityPropertySearchProperty("TARGET_GUID");
    Filter targetGuidFilter = sm.createNotEqualsFilterIgnoreCase(prop,
                                                              "NA");
    
    
    // create a property filter on the given mode property
    SearchProperty dataContent = sm.createEntityPropertySearchProperty(propertyType);

    // Maps each mode property to the value it must hold: DATA_CONTENT_MODE to "DBCA_TEMPLATE", and
    // both gold image modes to "GOLD_IMAGE". Only these three names are passed by
    // getDatabaseProfiles.
    String propertyValue = null;
    if ("DATA_CONTENT_MODE".equals(propertyType))
    {
      propertyValue = "DBCA_TEMPLATE";

    }
    else if ("GI_GOLD_IMAGE_MODE".equals(propertyType))
    {
      propertyValue = "GOLD_IMAGE";
    }
    else if("DB_GOLD_IMAGE_MODE".equals(propertyType))
    {
      propertyValue = "GOLD_IMAGE";
    }
    
    Filter dataContentFilter = sm.createEqualsFilterIgnoreCase(dataContent,
                                                       propertyValue);

    //Adding user_initiated filter
    andFilter = sm.createANDFilter();
    andFilter.addFilter(getSubtypeFilter(sm));
    andFilter.addFilter(userInitiatedFilter);
    andFilter.addFilter(targetGuidFilter);
    andFilter.addFilter(dataContentFilter);
    addProfileTypeAndPlatformFilter(andFilter, profileTypeFilter,
                                    platformIdFilter, targetGuidFilter);
    return andFilter;
  }

  private Filter getProfileTypeFilter(SearchManager sm,
                                      String profileType)
  {
    Filter entityPropertyFilter1 = null;
    // Uses createEqualsFilter, not the ignore-case variant applied to the other properties, so
    // profileType must match exactly.
    if (!DbProvCommonUtil.isNullOrEmpty(profileType))
    {
      // creating a component filter on profileType
      SearchProperty searchProp1 = sm.createEntityPropertySearchProperty("PROFILE_TYPE");
      entityPropertyFilter1 = sm.createEqualsFilter(searchProp1, profileType);

    }
    return entityPropertyFilter1;
  }

  private Filter getPlatformFilter(SearchManager sm,
                                   String platformID)
  {
    Filter entityPropertyFilter2 = null;
    if (!DbProvCommonUtil.isNullOrEmpty(platformID))
    {
      // creating a component filter on platformID
      SearchProperty searchProp2 = sm.createEntityPropertySearchProperty("PLATFORM_ID");
      entityPropertyFilter2 = sm.createEqualsFilter(searchProp2, platformID);
    }
    return entityPropertyFilter2;
  }
  
  /**
   * Returns the profile properties list.
   *
   * @param profile
   */
  public Map<String, String> getProfileProperties(Profile profile)
                throws ProfileException
  {
    m_logger.fine("DatabaseProfileFactory.getProfileProperties");
    // A null profile is rejected before any implementation is created.
    if (null == profile)
    {
      throw new ProfileException("Profile input is empty");
    }
    try
    {
      m_logger.fine("DP Execution Guid : " + profile.getProfileExecGuid());
      // A null execution GUID routes the profile to the 12c implementation; any non-null GUID goes
      // to DatabaseProfileComponentImpl.
      if (profile.getProfileExecGuid() == null)
      {
       return new DatabaseProfile12CComponentImpl().getProfileProperties(profile);
      }
      return new DatabaseProfileComponentImpl().getProfileProperties(profile);
    }
    catch (ComponentException e)
    {
      // As in getDatabaseProfiles, only the message is kept. A ProfileException thrown by either
      // implementation is not caught and passes through as is.
      throw new ProfileException(e.getMessage());
    }
    catch (SQLException e)
    {
      throw new ProfileException(e.getMessage());
    }
    catch (PropertyException e)
    {
      throw new ProfileException(e.getMessage());
    }
  }
    
}
