/*
 * Static helpers for the pages whose controller sits under /console/database/EntDBSec/OLSOID. Each
 * helper is driven by a PageInfo, whose servlet request supplies the client locale, the message
 * bundle and the HTTP session. Per-session state lives in a cache service keyed by strings.
 * getOIDConnection reads the directory connection from that cache, and getUIXDataSource combines
 * it with table lists that are either cached or freshly populated, chosen by name. The other
 * methods format localized messages with MessageFormat, build list-of-values URLs, and turn user
 * and label lists into maps so that two snapshots can be compared into add and remove lists.
 */
package oracle.sysman.db.adm.sec.olsoid;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.directory.DirContext;
import javax.servlet.http.HttpServletRequest;

import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.olsoid.AuditTableList;
import oracle.sysman.emo.adm.security.olsoid.ComponentTableList;
import oracle.sysman.emo.adm.security.olsoid.DataLabelTableList;
import oracle.sysman.emo.adm.security.olsoid.DatabaseTableList;
import oracle.sysman.emo.adm.security.olsoid.GroupTableList;
import oracle.sysman.emo.adm.security.olsoid.User;
import oracle.sysman.emo.adm.security.olsoid.UserProfileTableList;
import oracle.sysman.emo.adm.security.olsoid.UserTableList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Holds no instance state, and every member is static.
 */
public class Util implements PolicyConstants
{
  /**
   * Each debug call is guarded by isDebugEnabled, so the message string is only concatenated when
   * debug output is on.
   */
  private static final Category s_log = Category.getInstance("olsoid.Util");

  // Returns the controller url
  public static String getPolicyControllerUrl(String event, String source)
  {
    // event is appended directly after /PolicyController, so the caller supplies any separator.
    // For example, event "?event=view" and source "list" yield
    // /console/database/EntDBSec/OLSOID/PolicyController?event=view&&source=list.
    String url = null;
    url = "/console/database/EntDBSec/OLSOID" + "/PolicyController" + event + "&&" + "source" + "=" + source;

    return url;
  }

  public static Locale getClientLocale(PageInfo pageInfo)
  {
    return NLSUtil.getClientLocale(pageInfo.getServletRequest());
  }

  /**
   * Both overloads load the bundle named after the OLSOIDMsg class. This one lets NLSUtil pick the
   * locale from the request; the next takes an explicit locale, and ResourceBundle.getBundle
   * throws MissingResourceException when no bundle is found.
   */
  public static ResourceBundle getResourceBundle(PageInfo pageInfo)
  {
    return NLSUtil.getBundle(OLSOIDMsg.class.getName(), pageInfo.getServletRequest());
  }

  public static ResourceBundle getResourceBundle(Locale locale)
  {
    return ResourceBundle.getBundle(OLSOIDMsg.class.getName(), locale);
  }
  
  /**
   * Looks up the CacheManager service by name on every call and reads the entry under key in the
   * request's session, which getSession() creates if absent. The result is an untyped Object, so a
   * value of the wrong type fails only when the caller casts it.
   */
  public static Object getCachedObject(PageInfo pageInfo, String key)
  {
    CacheManager cacheManager = (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
    return cacheManager.getCachedObject(pageInfo.getServletRequest().getSession(), key);
  }

  /**
   * getUIXDataSource dereferences this result without a null check, so a connection must be cached
   * under "oidConnection" before any table list is requested.
   */
  public static OIDConnection getOIDConnection(PageInfo pageInfo)
  {
    return (OIDConnection) getCachedObject(pageInfo, "oidConnection");
  }

  /**
   * Resolves a table-list name, compared case-insensitively, to a data source. For the seven
   * populated kinds, retriveFromOIDOnly true always builds a new list and fills it from the
   * directory for realmDn and policyName. With false, the session cache is tried under the same
   * name first, and a new list is populated only on a miss. This method never stores the lists it
   * builds back into the cache. userList and userProfileUserList come only from the cache, and any
   * unknown name returns null. Example: ("GROUPLIST", "P1", false) with nothing cached returns a
   * GroupTableList populated for P1.
   */
  public static UIXDataSource getUIXDataSource(PageInfo pageInfo, String tableList, String policyName, boolean retriveFromOIDOnly) throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUIXDataSource()");
    if (s_log.isDebugEnabled())
      s_log.debug("TableList: " + tableList);

    UIXDataSource uixDataSource = null;
    // The connection is fetched before the name is checked, so even the cache-only kinds need one
    // in the session.
    OIDConnection conn = Util.getOIDConnection(pageInfo);
    DirContext dirCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    pageInfo.getServletRequest();
    if (tableList.equalsIgnoreCase("userList"))
    {
      return (UIXDataSource) Util.getCachedObject(pageInfo, "userList");
    }
    else if (tableList.equalsIgnoreCase("databaseList"))
    {
      DatabaseTableList databaseTableList = null;
      if (retriveFromOIDOnly)
      {
        databaseTableList = new DatabaseTableList(Util.getClientLocale(pageInfo));
        databaseTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Subscribed Databases from OID");
      }
      else
      {
        databaseTableList = (DatabaseTableList) Util.getCachedObject(pageInfo, "databaseList");
        if (databaseTableList == null)
        {
          databaseTableList = new DatabaseTableList(Util.getClientLocale(pageInfo));
          databaseTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Subscribed Databases from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Subscribed Databases from Cache");
        }
      }
      uixDataSource = databaseTableList;
    }
    //Levels
    else if (tableList.equalsIgnoreCase("levelList"))
    {
      ComponentTableList levelTableList = null;
      if (retriveFromOIDOnly)
      {
        levelTableList = new ComponentTableList(Util.getClientLocale(pageInfo));
        levelTableList.populate(dirCtx, realmDn, policyName, "level");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Level from OID");
      }
      else
      {
        levelTableList = (ComponentTableList) Util.getCachedObject(pageInfo, "levelList");
        if (levelTableList == null)
        {
          levelTableList = new ComponentTableList(Util.getClientLocale(pageInfo));
          levelTableList.populate(dirCtx, realmDn, policyName, "level");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Level from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Level from Cache");
        }
      }
      uixDataSource = levelTableList;
    }
    //Compartments
    else if (tableList.equalsIgnoreCase("compartmentList"))
    {
      ComponentTableList compartmentTableList = null;
      if (retriveFromOIDOnly)
      {
        compartmentTableList = new ComponentTableList(Util.getClientLocale(pageInfo));
        compartmentTableList.populate(dirCtx, realmDn, policyName, "compartments");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Components from OID");
      }
      else
      {
        compartmentTableList = (ComponentTableList) Util.getCachedObject(pageInfo, "compartmentList");
        if (compartmentTableList == null)
        {
          compartmentTableList = new ComponentTableList(Util.getClientLocale(pageInfo));
          compartmentTableList.populate(dirCtx, realmDn, policyName, "compartments");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Components from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Components from Cache");
        }
      }
      uixDataSource = compartmentTableList;
    }
    //Groups
    else if (tableList.equalsIgnoreCase("groupList"))
    {
      GroupTableList groupTableList = null;
      if (retriveFromOIDOnly)
      {
        groupTableList = new GroupTableList(Util.getClientLocale(pageInfo));
        groupTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Groups from OID");
      }
      else
      {
        groupTableList = (GroupTableList) Util.getCachedObject(pageInfo, "groupList");
        if (groupTableList == null)
        {
          groupTableList = new GroupTableList(Util.getClientLocale(pageInfo));
          groupTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Groups from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Groups from Cache");
        }
      }

      uixDataSource = groupTableList;
    }
    else if (tableList.equalsIgnoreCase("datalabelList"))
    {
      DataLabelTableList dataLabelTableList = null;
      if (retriveFromOIDOnly)
      {
        dataLabelTableList = new DataLabelTableList(Util.getClientLocale(pageInfo));
        dataLabelTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Data Labels from OID");
      }
      else
      {
        dataLabelTableList = (DataLabelTableList) Util.getCachedObject(pageInfo, "datalabelList");
        if (dataLabelTableList == null)
        {
          dataLabelTableList = new DataLabelTableList(Util.getClientLocale(pageInfo));
          dataLabelTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Data Labels from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Data Labels from Cache");
        }
      }

      uixDataSource = dataLabelTableList;
    }
    else if (tableList.equalsIgnoreCase("userProfileList"))
    {
      UserProfileTableList userProfileTableList = null;
      if (retriveFromOIDOnly)
      {
        userProfileTableList = new UserProfileTableList(Util.getClientLocale(pageInfo));
        userProfileTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved User Profiles from OID");
      }
      else
      {
        userProfileTableList = (UserProfileTableList) Util.getCachedObject(pageInfo, "userProfileList");
        if (userProfileTableList == null)
        {
          userProfileTableList = new UserProfileTableList(Util.getClientLocale(pageInfo));
          userProfileTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved User Profiles from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved User Profiles from Cache");
        }
      }
      uixDataSource = userProfileTableList;
    }
    else if (tableList.equalsIgnoreCase("policyAdminList"))
    {
      UserTableList policyAdminTableList = null;
      if (retriveFromOIDOnly)
      {
        policyAdminTableList = new UserTableList(Util.getClientLocale(pageInfo));
        policyAdminTableList.populate(dirCtx, realmDn, policyName, "policyAdministrator ");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Policy Admin from OID");
      }
      else
      {
        policyAdminTableList = (UserTableList) Util.getCachedObject(pageInfo, "policyAdministrator ");
        if (policyAdminTableList == null)
        {
          policyAdminTableList = new UserTableList(Util.getClientLocale(pageInfo));
          policyAdminTableList.populate(dirCtx, realmDn, policyName, "policyAdministrator ");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Policy Admin from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Policy Admin from Cache");
        }
      }
      uixDataSource = policyAdminTableList;
    }
    else if (tableList.equalsIgnoreCase("auditList"))
    {
      AuditTableList auditTableList = null;
      if (retriveFromOIDOnly)
      {
        auditTableList = new AuditTableList(Util.getClientLocale(pageInfo));
        auditTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Audit Options from OID");
      }
      else
      {
        auditTableList = (AuditTableList) Util.getCachedObject(pageInfo, "auditList");
        if (auditTableList == null)
        {
          auditTableList = new AuditTableList(Util.getClientLocale(pageInfo));
          auditTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Audit Options from OID");
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Audit Options from Cache");
        }
      }
      uixDataSource = auditTableList;

    }
    else if (tableList.equalsIgnoreCase("userProfileUserList"))
    {
      return (UIXDataSource) Util.getCachedObject(pageInfo, "userProfileUserList");
    }
    return uixDataSource;
  }

  /**
   * Method to update messages involving message parameters
   */
  public static String updateMsg(String msg, Object args[])
  {
    MessageFormat msgFormat = new MessageFormat(msg);
    return msgFormat.format(args);
  }

  /**
   * Returns a map of users based on a List of users passed
   * @param users List of users
   * @return Map of users 
   */
  public static Map getMapFromUsers(List users)
  {
    Map mapUsers = null;
    if (users != null)
    {
      int size = users.size();
      mapUsers = new HashMap(size);
      for (int i = 0; i < size; i++)
      {
        User user = (User) users.get(i);
        if (user.getDn() != null && !(user.getDn().trim().length() == 0))
          mapUsers.put(user.getDn(), user);
      }
    }
    return mapUsers;
  }

  /**
   * Returns a list of users to be added, by comparing two maps
   */
  public static List getListForAdd(Map currentUsers, Map originalUsers)
  {
    List addUsers = new ArrayList();
    if (currentUsers != null && currentUsers.size()!=0)
    {
      if (originalUsers != null && originalUsers.size()!=0)
      {
        Iterator it = currentUsers.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry pairs = (Map.Entry) it.next();
          if (!originalUsers.containsKey(pairs.getKey()))
            addUsers.add(pairs.getValue());
        }
      }
      else
      {
        Iterator it = currentUsers.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry pairs = (Map.Entry) it.next();
          addUsers.add(pairs.getValue());
        }
      }
    }
    return addUsers;
  }

  /**
   *Returns a list of users to be removed, by comparing two maps
   */
  public static List getListForRemove(Map currentUsers, Map originalUsers)
  {
    List removeUsers = new ArrayList();
    if (originalUsers != null && originalUsers.size()!=0)
    {
      if (currentUsers != null && currentUsers.size() !=0)
      {
        Iterator it = originalUsers.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry pairs = (Map.Entry) it.next();
          if (!currentUsers.containsKey(pairs.getKey()))
            removeUsers.add(pairs.getValue());
        }
      }
      else
      {
        Iterator it = originalUsers.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry pairs = (Map.Entry) it.next();
          removeUsers.add(pairs.getValue());
        }
      }
    }
    return removeUsers;
  }

  /**
   * Returns true if two strings are same,takes care of nulls also
   */
  public static boolean isEqual(String str1, String str2)
  {
    if (str1 == null)
    {
      if (str2 != null && !(str2.length() ==0))
        return false;
    }
    else if (str2 == null)
    {
      if (str1 != null && !(str1.length() ==0))
        return false;
    }
    else
    {
      if (!str1.equals(str2))
        return false;
    }

    return true;
  }

  /**
   * Both the pattern and its one argument are looked up in rb, so paramKey1 is a key, not text,
   * and a missing key throws MissingResourceException. For example, a pattern "{0} created" and a
   * paramKey1 entry "Level" give "Level created".
   */
  public static String getMsgKeyValueFromResourceBundle(ResourceBundle rb, String baseKey, String paramKey1)
  {
    String returnValue = null;
    MessageFormat msgFmt = new MessageFormat(rb.getString(baseKey));
    Object args[] = { rb.getString(paramKey1) };
    returnValue = msgFmt.format(args);
    return returnValue;
  }

  /**
   * Unlike the method above, the argument values are inserted as given. This overload fills {0};
   * the next fills {0} and {1}.
   */
  public static String getMsgKeyFromResourceBundle(ResourceBundle rb, String baseKey, String paramValue1)
  {
    String returnValue = null;
    MessageFormat msgFmt = new MessageFormat(rb.getString(baseKey));
    Object args[] = { paramValue1 };
    returnValue = msgFmt.format(args);
    return returnValue;
  }

  public static String getMsgKeyFromResourceBundle(ResourceBundle rb, String baseKey, String paramValue1, String paramValue2)
  {
    String returnValue = null;
    MessageFormat msgFmt = new MessageFormat(rb.getString(baseKey));
    Object args[] = { paramValue1, paramValue2 };
    returnValue = msgFmt.format(args);
    return returnValue;
  }

  /**
   * Returns the raw bundle string with no parameter substitution.
   */
  public static String getMsgFromResourceBundle(Locale locale, String baseKey)
  {
    return getResourceBundle(locale).getString(baseKey);
  }

  /**
   * The parameters go into a Hashtable, which rejects nulls, so event must not be null;
   * destPageName and uniqueParams are optional. The context path is prefixed to baseUrl before
   * URLUtil builds the URL.
   */
  public static String getLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, String destPageName, String uniqueParams)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    Hashtable props = new Hashtable();

    props.put("event", event);
    if (destPageName != null)
      props.put("pageName", destPageName);
    // uniqueParams is read as one leading character followed by name=value, so "&policy=P1" adds
    // policy -> P1. Only the first '=' splits the pair, and with no '=' at all the substring call
    // throws StringIndexOutOfBoundsException.
    if (uniqueParams != null)
      props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")), uniqueParams.substring(uniqueParams.indexOf("=") + 1));
    lovDest = URLUtil.getURL(request.getContextPath() + baseUrl, props);

    return lovDest;
  }

  /**
   * Returns a map of labels, keyed by short name, based on a List of labels passed
   * @param labels List of labels
   * @return Map of labels 
   */
  public static Map getMapFromLabel(List labels)
  {
    Map mapLabels = null;
    if (labels != null && !labels.isEmpty())
    {
      int size = labels.size();
      mapLabels = new HashMap(size);
      for (int i = 0; i < size; i++)
      {
        Label label = (Label) labels.get(i);
        if ((label.getTag() != null && label.getShortName() != null && label.getLongName() != null) &&
            (label.getTag().trim().length() != 0 && label.getShortName().trim().length() != 0 && label.getLongName().trim().length() != 0))
          mapLabels.put(label.getShortName(), label);
      }
    }
    return mapLabels;
  }
}
