package oracle.sysman.dbTarget.db.emlOverride.pref;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.AllKeysBaseDB;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.dbTarget.db.emlOverride.mntr.Constants;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.page.misc.DisplayUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Page data for selecting the metric key values (indexes) of a notification rule.
 */
public class NotifRulesPref
  implements Constants
{
  public static final int PROGRAM_DEVICE_TYPE = 2;
  public static final int SNMP_DEVICE_TYPE = 3;
  public static final int PLSQL_DEVICE_TYPE = 4;
  protected static final int MAX_COMPOSITE_KEYS = 5;
  public static final String SEP = "|";
  protected static final String COMP_KEY_PART_VALUE_SEP = ";";
  protected static final String MGMT_METRICS_KEY_COLUMN_SEP = ";";
  protected static final String KEY_VALUE_SEP = ",";
  private static final Log4jLogger m_log = Log4jLogger.getInstance(NotifRulesPref.class);

  public static final String SELECTED_ITEMS_PROPERTY = "selectedItems";
  public static final String NOTIF_RULE_CACHE_NAME = "notifRuleCache";

  /**
   * This method takes the input as Metric Name, Column and Type ( to get the Targets ) and prepares the data for display
   *
   * @param ctx Context required for Cabo based pages.
   * @param uri URI required for Cabo based pages.
   * @param paramLocalName Used for Parameter type.
   * @return The Data Object
   */
  public static DataObject getAvailableIndexesData(RenderingContext ctx, String uri, String paramLocalName)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("NotifRulesPref.getAvailableIndexesData(): IN");
    }

    // Get the baja context from the rendering context.
    BajaContext ctxt = BajaRenderingContext.getBajaContext(ctx);
    HttpServletRequest request = ctxt.getServletRequest();
    Page page = BajaRenderingContext.getPage(ctx);
    DictionaryData data = new DictionaryData();
    String ruleName = "";

    ResourceBundle nrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    String title = nrb.getString("INDEXES");

    String currentOwner = getCurrentOwner(ctxt);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
    }

    // Get the values from the page
    String type = page.getProperty("type");
    String metricName = page.getProperty("metric");
    String metricColumn = page.getProperty("metricColumn");

    String search = page.getProperty("search");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("type=" + type + " metricName=" + metricName + " metricColumn=" + metricColumn + " search=" + search);
    }

    if (search == null || search.trim().length() == 0)
    {
      search = "";
    }

    data.put("search", search);

    // Cache lookup key in the form type|metricName|metricColumn, for example "t|m|c".
    // getKeyColLabel builds the same form, so both must keep SEP as the separator.
    String item = type + SEP + metricName + SEP + metricColumn;

    StringTokenizer tokens = null;

    DictionaryData cachedInfo = (DictionaryData) getCachedObject(ctxt, NOTIF_RULE_CACHE_NAME);

    // The session cache holds the wizard state. When it is gone, the page is replaced with the
    // restart message and no index data is built.
    if (cachedInfo == null)
    {
      // Cache loss occurred. Show error msg.
      data = null;
      data = new DictionaryData();
      String createEditMsg = nrb.getString("CREATE_EDIT_NOTIF_RULE");
      data.put("pageTitle", DisplayUtil.getFormattedPageTitle(request, createEditMsg));
      String continueDest = NotifRulesPref.getConfigNotifRulesPageDest(ctxt);
      NotifRulesPref.handleCachedDataLoss(ctxt, data, continueDest);
      return data;
    }

    // Map <item, String>: item = type|metricName|metricColumn; String = keyColumn
    // Map <item, String>: item = type|metricName|metricColumn; String = keyValues
    // Map <item, String>: item = type|metricName|metricColumn; String = keyPartValues
    // Map <item, String>: item = type|metricName|metricColumn; String = selectedKeyValues
    HashMap selectedKeyValueMap = (HashMap) cachedInfo.selectValue(null, "selectedKeyValueMap");

    if (selectedKeyValueMap == null)
    {
      selectedKeyValueMap = new HashMap();
    }

    String selectedKeyValues = (String) selectedKeyValueMap.get(item);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("selectedKeyValues=" + selectedKeyValues);
    }

    HashMap skvMap = new HashMap();
    boolean allKeyValueSelected = false;

    // A missing, blank or "%" selection means every key value is selected. Every row built below
    // is then marked selected, whatever skvMap holds.
    if (selectedKeyValues == null || selectedKeyValues.trim().length() == 0 || "%".equals(selectedKeyValues))
    {
      allKeyValueSelected = true; // All the key values have been selected
    }
    else
    {
      StringTokenizer skvToken = new StringTokenizer(selectedKeyValues, KEY_VALUE_SEP);

      while (skvToken != null && skvToken.hasMoreTokens())
      {
        skvMap.put(skvToken.nextToken(), "true");
      }
    }

    HashMap keyValueMap = (HashMap) cachedInfo.selectValue(null, "keyValueMap");

    if (keyValueMap == null)
    {
      keyValueMap = new HashMap();
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("keyValueMap.size(): " + keyValueMap.size());
    }

    String keyValues = (String) keyValueMap.get(item);

    HashMap keyPartValueMap = (HashMap) cachedInfo.selectValue(null, "keyPartValueMap");

    if (keyPartValueMap == null)
    {
      keyPartValueMap = new HashMap();
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("keyPartValueMap.size(): " + keyPartValueMap.size());
    }

    GenDataObjectList selectedList = new GenDataObjectList(false);

    Exception ex = null;
    if (m_log.isDebugEnabled())
    {
      m_log.debug("keyValues=" + keyValues);
    }

    if (keyValues != null && keyValues.length() != 0)
    {
      StringTokenizer kpvTokens = null;

      String keyPartValues = (String) keyPartValueMap.get(item);

      if (keyPartValues == null || keyPartValues.trim().length() == 0)
      {
        keyPartValues = null;
      }
      else
      {
        kpvTokens = new StringTokenizer(keyPartValues, KEY_VALUE_SEP);
      }

      tokens = new StringTokenizer(keyValues, KEY_VALUE_SEP);
      while (tokens != null && tokens.hasMoreTokens())
      {
        String keyVal = tokens.nextToken();

        if (keyPartValues == null)
        {
          // The search filter is a case-insensitive prefix match. The empty search string set
          // above matches every value.
          if (keyVal.toUpperCase().startsWith(search.toUpperCase()))
          {
            DictionaryData rowData = new DictionaryData();
            rowData.put("kval", keyVal);
            rowData.put("label", keyVal);
            if (allKeyValueSelected || skvMap.containsKey(keyVal))
            {
              rowData.put("isSelected", "true");
            }
            else
            {
              rowData.put("isSelected", "false");
            }
            selectedList.addItem(rowData);
          }
        }
        else
        {
          // Each key value is paired with the key-part token at the same position, so the cached
          // key-part string must hold at least as many comma-separated entries as the key-value
          // string. Otherwise nextToken() throws NoSuchElementException.
          String keyPartVal = kpvTokens.nextToken();
          if (keyPartVal.toUpperCase().startsWith(search.toUpperCase()))
          {
            DictionaryData rowData = new DictionaryData();
            rowData.put("kval", keyVal);
            rowData.put("label", keyPartVal);
            if (allKeyValueSelected || skvMap.containsKey(keyVal))
            {
              rowData.put("isSelected", "true");
            }
            else
            {
              rowData.put("isSelected", "false");
            }

            selectedList.addItem(rowData);
          }
        }
      }
    }
    else
    {
      String keyPartValues = null;
      AllKeysBaseDB databean = null;
      try
      {
        String selectedTargets = (String) cachedInfo.selectValue(null, SELECTED_ITEMS_PROPERTY);

        String[] targetNamesArray = null;
        // When the selected targets are "%", the whole value is passed as a single wildcard entry.
        // Otherwise the value is split on ";" into one target name per token. A null value throws
        // here and is handled by the catch below.
        if (selectedTargets.trim().equals("%"))
        {
          targetNamesArray = new String[1];
          targetNamesArray[0] = "%";
        }
        else
        {
          tokens = new StringTokenizer(selectedTargets, COMP_KEY_PART_VALUE_SEP);
          targetNamesArray = new String[tokens.countTokens()];

          int i = 0;
          while (tokens != null && tokens.hasMoreTokens())
          {
            targetNamesArray[i] = tokens.nextToken();
            i++;
          }
        }

        ServletContext svltCtx = (ServletContext) ctxt.getService(ServletContext.class, null);

        databean =
          (AllKeysBaseDB) AllKeysBaseDB.construct(svltCtx, request, "database", type, metricName,
                                                  metricColumn, 8, DatabeanBase.getMode(svltCtx));
        // When the databean cannot be built, the page data is returned with only the search value
        // set. It has no keyValues list, column label or title.
        if (databean == null)
        {
          if (m_log.isDebugEnabled())
          {
            // This error is logged only when debug logging is enabled.
            m_log.error("Databean not created!");
          }
          return data;
        }
        // The databean loads key data for the chosen targets and metric column. close() in the
        // finally block releases it even if init or populate fails.
        databean.init(svltCtx, request, targetNamesArray, type, metricName, metricColumn);

        databean.populate();

        AllKeysBaseDB.CompKeyData keyData = databean.getCompKeyData();

        HashSet set = new HashSet();
        while (keyData.next())
        {
          String key_value = keyData.getKeyValue();
          if (key_value == null)
          {
            continue;
          }

          // The query may return the same key value once per target, so repeats are skipped. This
          // keeps the comma-joined key-value list and the key-part list in step, one entry per
          // distinct key.
          if (set.contains(key_value))
          {
            continue;
          }

          set.add(key_value);

          if (keyValues == null)
          {
            keyValues = key_value;
          }
          else
          {
            keyValues = keyValues + KEY_VALUE_SEP + key_value;
          }

          // Prepare key part values for display
          String kpvs = null;
          // This array is replaced at once by getCompKey(), which may return null. The loop below
          // checks for that.
          String[] keyPartValue = new String[MAX_COMPOSITE_KEYS];
          keyPartValue = keyData.getCompKey();
          // Collects at most MAX_COMPOSITE_KEYS (5) non-blank parts and stops at the first null or
          // blank one. Parts {"a","b",null,...} give "a;b".
          for (int i = 0; i < MAX_COMPOSITE_KEYS; i++)
          {
            if (keyPartValue == null || keyPartValue[i] == null || keyPartValue[i].trim().length() == 0)
            {
              break;
            }
            if (kpvs == null)
            {
              kpvs = keyPartValue[i];
            }
            else
            {
              kpvs = kpvs + COMP_KEY_PART_VALUE_SEP + keyPartValue[i];
            }
          }

          if (kpvs != null)
          {
            if (keyPartValues == null)
            {
              keyPartValues = kpvs;
            }
            else
            {
              keyPartValues = keyPartValues + KEY_VALUE_SEP + kpvs;
            }

            if (kpvs.toUpperCase().startsWith(search.toUpperCase()))
            {
              DictionaryData rowData = new DictionaryData();
              rowData.put("kval", key_value);
              rowData.put("label", kpvs);

              // As in the other branches, this lookup uses key_value rather than the display label
              // kpvs, so a key value stored in the selection matches its row.
              if (allKeyValueSelected || skvMap.containsKey(key_value))
              {
                rowData.put("isSelected", "true");
              }
              else
              {
                rowData.put("isSelected", "false");
              }

              selectedList.addItem(rowData);
            }
          }
          else
          {
            // A key without parts keeps its own value in the key-part list, so both lists stay in step.
            keyPartValues = (keyPartValues == null) ? key_value : keyPartValues + KEY_VALUE_SEP + key_value;
            if (key_value.toUpperCase().startsWith(search.toUpperCase()))
            {
              DictionaryData rowData = new DictionaryData();
              rowData.put("kval", key_value);
              rowData.put("label", key_value);

              if (allKeyValueSelected || skvMap.containsKey(key_value))
              {
                rowData.put("isSelected", "true");
              }
              else
              {
                rowData.put("isSelected", "false");
              }

              selectedList.addItem(rowData);
            }
          }
        }

      }
      catch (Exception e)
      {
        // The failure is logged and kept in ex, and the page is still rendered with whatever rows
        // were collected before it.
        m_log.error(e.getMessage(), e);
        ex = e;
      }
      finally
      {
        if (databean != null)
        {
          databean.close();
        }
      }

      // The freshly built key-value list is written back to the session cache under the same
      // type|metric|column item. The next request for this item then takes the cached branch and
      // skips the databean query. This is skipped after an exception, so a partial list is not
      // stored.
      if (ex == null)
      {
        keyValueMap.put(item, keyValues);
        cachedInfo.put("keyValueMap", keyValueMap);
      }

      // The key-part map is updated only when at least one key was found. A key without parts is
      // stored as its own key value, so the cached branch uses that value as its label.
      if (ex == null && keyPartValues != null)
      {
        keyPartValueMap.put(item, keyPartValues);
        cachedInfo.put("keyPartValueMap", keyPartValueMap);
      }
    }

    data.put("keyValues", selectedList);

    // The column label is read from the same session cache. It is null only if the cache has gone
    // since the check above.
    String keyColLabel = NotifRulesPref.getKeyColLabel(ctxt, type, metricName, metricColumn);
    data.put("colLabel", keyColLabel);

    Object[] args = { keyColLabel };
    String header = MessageFormat.format(nrb.getString("SEARCH_AND_SELECT_INDEXES"), args);
    data.put("header", header);

    data.put("pageTitle", DisplayUtil.getFormattedPageTitle(request, header));

    if (m_log.isDebugEnabled())
    {
      m_log.debug("NotifRulesPref.getAvailableIndexesData(): OUT");
    }
    return data;
  }

  private static String getConfigNotifRulesPageDest(BajaContext ctxt)
  {
    String pageName = BajaUtil.getServletContextPath(ctxt, "pref/configNotifRules");
    return PageUtil.getDestination(pageName, null, null);
  }

  /**
   * Gets the cached object from the cache with the specified cacheName. If the object does not exist, returns null.
   *
   * @param ctxt
   * @param cacheName
   * @return Object cached object corresponding to the cacheName
   */
  public static Object getCachedObject(BajaContext ctxt, String cacheName)
  {
    // The cache is scoped to the HTTP session. getSession() creates a session when none exists, in
    // which case the lookup returns nothing for this name.
    CacheManager cacheMgr =
      (CacheManager) ServiceUtil.getService(ctxt, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheNameToUse = cacheName;

    HttpSession session = ctxt.getServletRequest().getSession();
    return cacheMgr.getCachedObject(session, cacheNameToUse);
  }

  private static String getKeyColLabel(BajaContext ctxt, String type, String metricName, String metricColumn)
  {
    DictionaryData cachedInfo = (DictionaryData) getCachedObject(ctxt, NOTIF_RULE_CACHE_NAME);
    if (cachedInfo == null)
    {
      return null;
    }

    // Map <item, String>: item = type|metricName|column; String = column label
    HashMap metricLabelMap = (HashMap) cachedInfo.selectValue(null, "metricLabelMap");

    // Map <item, String>: item = type|metricName|metricColumn; String = keyColumnName
    HashMap keyColumnMap = (HashMap) cachedInfo.selectValue(null, "keyColumnMap");

    String item = type + NotifRulesPref.SEP + metricName + NotifRulesPref.SEP + metricColumn;
    // keyColumnMap and metricLabelMap are expected in the cache. If either is absent, the get
    // calls throw NullPointerException.
    String keyColumn = (String) keyColumnMap.get(item);

    String keyColItem = type + NotifRulesPref.SEP + metricName + NotifRulesPref.SEP + keyColumn;
    String keyColLabel = (String) metricLabelMap.get(keyColItem);
    if (m_log.isDebugEnabled())
    {
      m_log.debug("1 keyColLabel=" + keyColLabel);
    }

    // If no label exists for the whole key column, the column name is treated as a composite split
    // on ";". Each part label is looked up and joined with "; ". A part with no label appears as
    // the text "null".
    if (keyColLabel == null || keyColLabel.trim().length() == 0)
    { // Key column may be a composite of several columns
      keyColLabel = null;
      StringTokenizer tokens = new StringTokenizer(keyColumn, MGMT_METRICS_KEY_COLUMN_SEP);
      while (tokens != null && tokens.hasMoreTokens())
      {
        String partKeyColLabel =
          (String) metricLabelMap.get(type + NotifRulesPref.SEP + metricName + NotifRulesPref.SEP + tokens.nextToken());

        if (keyColLabel == null)
        {
          keyColLabel = partKeyColLabel;
        }
        else
        {
          keyColLabel = keyColLabel + MGMT_METRICS_KEY_COLUMN_SEP + " " + partKeyColLabel;
        }
      }
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("2 keyColLabel=" + keyColLabel);
    }

    // The raw key column name is the last fallback, used when no label could be built.
    if (keyColLabel == null)
    { // Key label is not defined for this key column
      keyColLabel = keyColumn;
    }

    return keyColLabel;
  }

  /**
   * Handle case where the data stored in the cache has been lost and show an error message indicating to the user they must
   * restart the wizard.
   *
   * @param ctxt the BajaContext
   * @param data the page data to fill with the error information
   * @param continueDest the Destination to which form should post i.e. where wizard should restart (should correspond to Step
   *          1)
   */
  public static void handleCachedDataLoss(BajaContext ctxt, DictionaryData data, String continueDest)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("NotifRulesPref.handleCachedDataLoss(): IN");
    }

    HttpServletRequest request = ctxt.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    // These flags tell the page to hide its normal contents and show the cache-loss error. It then
    // offers restartDest so the user can start the wizard again.
    data.put("cacheLossOccurred", "true");
    data.put("showContents", "false");

    data.put("errHeader", nrb.getString("CACHE_ERR_HEADER_MSG"));
    data.put("errMsg", nrb.getString("CACHE_ERR_MSG"));
    data.put("continueMsg", nrb.getString("CACHE_ERR_CONTINUE_MSG"));
    data.put("restartDest", continueDest);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("NotifRulesPref.handleCachedDataLoss(): OUT");
    }
  }

  /**
   * Returns the name of the logged-in user.
   *
   * @param ctxt
   * @return String the user name
   */
  public static String getCurrentOwner(BajaContext ctxt)
  {
    return LoginUtil.getUserName(ctxt);
  }

}
