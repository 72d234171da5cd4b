/*
 * Looks up the named credentials that the credential service offers for a target and turns each
 * one into a DbProvCommonCredData name and owner bean. findNamedCredentials first consults a
 * per-instance cache keyed by target name, target type and authorizing target type. Only on a miss
 * or an expired entry does it search the service, restricting database targets to SYSDBA-role
 * credentials through getSysdbaFilterCriteria. Non-empty results are stored with their creation
 * time and served for six seconds. Callers can share one instance through getStaticCredAccessUtil,
 * and then the cache and the service captured at construction are shared as well.
 */
package oracle.sysman.db.provcommon.model.regions.dbcred.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is helper class is for Oracle Provisioning Pages 
 *
 */
public class CredAccessUtil
{
  private EMSecurityContext sc  = null;
  /**
   * Obtained once in the constructor; every search and every reference lookup goes through it.
   */
  private EMCredentialService cs = null;
  private static final Logger logger = Logger.getLogger(CredAccessUtil.class);
  private static final String KEY_SEP = ":";
  private static CredAccessUtil staticCredAccessUtil;
  /**
   * A concurrent map, since one shared instance may serve several threads. The cached list itself
   * is handed to every caller that hits the cache, so those callers all share one list.
   */
  private ConcurrentMap<String, CredListAndTimeStamp> credCache = new ConcurrentHashMap<String, CredListAndTimeStamp>();

  /**
   * Constructor
   */
  public CredAccessUtil()
  {
    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
  }

  /**
   * Synchronized so that concurrent first calls create only one instance. That instance keeps
   * whatever EMSecurityContext returned when the first call ran the constructor.
   */
  public static synchronized  CredAccessUtil getStaticCredAccessUtil()
  {
    if (staticCredAccessUtil == null)
      staticCredAccessUtil  = new CredAccessUtil();
    return staticCredAccessUtil;
  }

  public List<DbProvCommonCredData>  
         findNamedCredentials( String targetName,
                               String targetType,
                               String authTargetType)
  {
    // A null or empty authTargetType falls back to targetType, so (db1, oracle_database, null)
    // searches and caches under the key db1:oracle_database:oracle_database.
    String authTgtType      = 
            (DbProvCommonUtil.isNullOrEmpty(authTargetType))?
             targetType: authTargetType;
    // The check and the fetch are separate map reads, so an entry may expire or be removed between
    // them; in that case the search below runs again.
    if (isCredCached(targetName, targetType, authTgtType))
    {
      List<DbProvCommonCredData> cachedList = getCachedCredData(targetName, targetType, authTgtType);
      if (cachedList != null)
        return cachedList;
    }
    List<String>                 credTypeList  = null;
    List<EMCredentialInfo>       credList      = null;
    List<DbProvCommonCredData>   credDataList  = null;
    DbProvCommonCredData         credData      = null; 
    EMCredentialReference        ref           = null;
    try
    {
      // A null or empty target type returns null without searching. The cache check has already
      // run by this point, but nothing is ever stored under such a key.
      if ((targetType == null) || (targetType.equals("")))
        return credDataList; 

      // Only these two target types get the SYSDBA filter; every other type is searched with a
      // null credential type list.
      if (("rac_database".equals(targetType)) || 
                           ("oracle_database".equals(targetType)))
      {
        // database targets are limited to SYSDBA credentials
        credList     = cs.searchNamedCredentials("TARGETS",
                                           targetName, 
                                           targetType, 
                                           authTgtType, 
                                           null, 
                                           null, 
                                           getSysdbaFilterCriteria());

      }
      else
        credList     = cs.searchNamedCredentials("TARGETS",
                                           targetName, 
                                           targetType, 
                                           authTgtType, 
                                           credTypeList);
      // When the search returns null or no rows, null is returned and nothing is cached, so the
      // next call searches again.
      if ((credList != null) && (credList.size() > 0))
      {
        credDataList = new ArrayList<DbProvCommonCredData>(credList.size());
        for (EMCredentialInfo credSelInfo:credList)
        {
          ref = cs.getCredentialReference(credSelInfo.getCredentialGuid());
          // References of any other kind, or none at all, are skipped, so the result can be
          // shorter than the search result.
          if ((ref != null)  && (ref instanceof EMCredentialReferenceForCredName))
          {
            ref.getCredential();
            credData         = new DbProvCommonCredData();
            EMCredentialReferenceForCredName namecred = (EMCredentialReferenceForCredName)ref;
            credData.setCredName(namecred.getCredName());
            credData.setCredOwner(namecred.getCredOwner());
            credDataList.add(credData);
          }
        }
        //
        // add the list to cache.
        //
        if (!credDataList.isEmpty())
        {
          // Only non-empty lists are cached, so a target whose references were all skipped is
          // searched again on each call.
          String key = getkey(targetName, targetType, authTgtType);
          credCache.put(key, new CredListAndTimeStamp(credDataList));
        }
      }
    }
    catch (EMCredentialException e)
    {
      // The exception is logged and not rethrown; if it occurs inside the loop, the entries
      // collected so far are returned without being cached.
      logger.severe("Error occured while fetching the named credentials. ", e);
    }
    return credDataList;
  }

  /**
   * check if the value is exist in the cache.
   * @param targetName
   * @param targetType
   * @param authTargetType
   * @return
   */
  private boolean isCredCached(String targetName, 
                               String targetType, 
                               String authTargetType)
  {
     // Removes an expired entry as a side effect, so stale entries leave the map only when their
     // key is checked again.
     String key = getkey(targetName, targetType, authTargetType);
     CredListAndTimeStamp cachedResult = credCache.get(key);
     if (cachedResult != null)
     {
         if (cachedResult.isExpired())
         {
           credCache.remove(key);
           return false;
         }

         return true;
     }

     return false;
  }

   /**
    * Null parts appear as the text null, so (db1, host, null) gives db1:host:null.
    */
   private String getkey(String targetName, 
                               String targetType, 
                               String authTargetType)
  {
     return targetName + KEY_SEP 
                + targetType + KEY_SEP + authTargetType;
  }

  /**
   * return the cached credential.
   * @param targetName
   * @param targetType
   * @param authTargetType
   * @return
   */
  private List<DbProvCommonCredData> getCachedCredData(
                                            String targetName, 
                                            String targetType, 
                                            String authTargetType)
  {
     // Builds the same key as getkey; the two must stay identical, or entries stored by
     // findNamedCredentials would never be found here.
     String key = targetName + KEY_SEP 
                + targetType + KEY_SEP + authTargetType;
     CredListAndTimeStamp cachedResult = credCache.get(key);

     // The entry may have been removed since isCredCached returned true; null is returned then.
     return (cachedResult == null) ? null : cachedResult.getCredList();
  }

  /**
   * Inner class to hold the cached details.
   */
  private class CredListAndTimeStamp
  {
    /**
     * Entries older than this many milliseconds count as expired.
     */
    private final static long MAX_DELAY = 6000; // 6000 mills seconds
    
    public CredListAndTimeStamp(List<DbProvCommonCredData> credList)
    {
      this.credList = credList;
      timeStamp = (new Date()).getTime();
    }

    public boolean isExpired()
    {
      // An entry made at time t is still valid at t+5999 ms and expired from t+6000 ms, since the
      // test is age >= MAX_DELAY.
      return (((new Date()).getTime()-timeStamp) >= MAX_DELAY);
    }

    public List<DbProvCommonCredData> getCredList()
    {
      return credList;
    }

    private List<DbProvCommonCredData> credList;
    private long timeStamp;
  }

  /**
   * Builds a filter that keeps only DBCreds credentials whose DBRole column holds one of the
   * listed values; both the upper-case and lower-case spellings are listed, so either stored form
   * is included.
   */
  private EMCredFilterCriteria getSysdbaFilterCriteria()
  {
    EMCredFilterCriteria filterCriteria = null;
    String credType = "DBCreds";
    String credColumn = "DBRole";
    List<String> allowedValues = new ArrayList<String>(2);
    allowedValues.add("SYSDBA");  
    allowedValues.add("sysdba");
    filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
    filterCriteria.setCriteria(credType, credColumn, 
             allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
    return filterCriteria;
  }
}
