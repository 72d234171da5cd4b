/*
 * Serves a paged table of ILM data-movement policies for a tablespace, a table, or a table
 * partition or subpartition. getPolicyList builds a single RangeAccessResultSet query whose view,
 * bindings and column layout depend on which names are set and whether the connection supports
 * in-memory policies. initExistingPolicy then reads every row through parsePolicy into the
 * existing-policy vector. Pending changes are kept apart from it: new policies, edited policies,
 * and names of deleted policies, driven by the selected-name list. For each row, rendering calls
 * getItem to point m_pPolicy at that row (existing rows first, then new ones) and then selectValue
 * to read its localized cells, so setEMConnection must come before the first query.
 */
package oracle.sysman.emo.adm.schema;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.RangeAccessResultSet;
import oracle.sysman.emo.util.UIXDataSource;

public class PolicyData extends UIXDataSource
{

  // Constants used for accessing contents in the "selectValue" method.
  public static final String ATTR_TABLE_DATA                = "tableData";
  public static final String ATTR_START_INDEX               = "startIndex";
  public static final String ATTR_BLOCK_START_INDEX         = "blockStartIndex";
  public static final String ATTR_LENGTH                    = "length";
  public static final String ATTR_BLOCK_SIZE                = "blockSize";
  public static final String ATTR_SHOWALL                   = "showAll";
  public static final String ATTR_POLICY_NAME               = "policyName";
  public static final String ATTR_POLICY_ID                 = "policyID";
  public static final String ATTR_STATUS                    = "status";
  public static final String ATTR_INHERITED                 = "inherited";
  public static final String ATTR_DISABLE_FUNC              = "disableFunc";
  public static final String ATTR_DISABLE_FUNC_ENABLE_ALL   = "disableFuncEnableAll";
  public static final String ATTR_DISABLE_FUNC_DISABLE_ALL  = "disableFuncDisableAll";
  public static final String ATTR_TYPE                      = "type";
  public static final String ATTR_SCOPE                     = "scope";
  public static final String ATTR_COMPRESS_LEVEL            = "compressLevel";
  public static final String ATTR_CONDITION_TYPE            = "conditionType";
  public static final String ATTR_CONDITION_DAYS            = "conditionDays";
  public static final String ATTR_CUSTOM_FUNCTION           = "customFunction";
  public static final String ATTR_SORT_COLUMN               = "sortColumn";
  public static final String ATTR_SCHEMA_NAME               = "schemaName";
  public static final String ATTR_OBJECT_NAME               = "objectName";
  public static final String ATTR_HAS_NEW_POLICY            = "hasNewPolicy";
  public static final String ATTR_SHOW_TABLE_COL            = "showTableCol";
  public static final String ATTR_SHOW_ABLE                 = "showAble";
  public static final String ATTR_URL_POLICY_DETAIL         = "urlPolicyDetail";
  public static final String ATTR_URL_FUNCTION              = "urlFunction";
  public static final String ATTR_ACTION                    = "action";

  /**
   * Prefix of generated names for policies not yet in the database. Code tells new policies from
   * existing ones by whether the name contains this text, and the trailing space is relied on when
   * the prefix is swapped for its localized form.
   */
  public static final String NEW_POLICY_NAME                = "New Policy ";

  /**
   * Values of m_iEnableAll: STATE_DEFAULT means no bulk choice, and the other two record an
   * enable-all or disable-all request for every listed policy.
   */
  public static final int    STATE_DEFAULT                  = 0;
  public static final int    ENABLE_ALL_POLICY              = 1;
  public static final int    DISABLE_ALL_POLICY             = 2;

  /**
   * Upper row count for offering "show all": the showAll key answers "yes" for 200 rows and "no"
   * for 201.
   */
  private static final int   SHOW_ALL_THRESHOLD             = 200;

  // PolicyData is used for table/partition objects and for tablespace objects.
  private EMConnection          m_conn                          = null;
  /**
   * Built lazily by getPolicyList and then reused; nothing here sets it back to null, so its
   * query, bindings and block size are fixed at first build.
   */
  private RangeAccessResultSet  m_rangeResultSet                = null;
  private Locale                m_locale                        = Locale.getDefault();
  /**
   * Both bundles are first loaded for the default locale, and setLocale reloads them.
   */
  private ResourceBundle        m_rbMsg                         = ResourceBundle.getBundle(TableMsg.class.getName(),
                                                                    m_locale);
  private ResourceBundle        m_rbMsgObj                      = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                    m_locale);
  private Policy                m_pPolicy                       = null;
  /**
   * Rows per page, used by getRowData and passed to the result set when it is built; changing it
   * after getPolicyList has built the result set does not change the result set's block size.
   */
  private int                   blockSize                       = 25; // default 25 row per block
  /**
   * One-based index of the first displayed row; setStartIndex clamps it to at least 1.
   */
  private int                   m_startIndex                    = 1;
  /**
   * One-based index of the row last asked for in getItem, or -1 when that index was past the end.
   */
  private int                   m_choiceIndex                   = 0;
  /**
   * One-based position within m_vNewPolicy of the row last chosen by getItem, or -1 when the row
   * is not a new policy.
   */
  private int                   m_iNewIndex                     = -1;
  /**
   * Counter behind getNewPolicyName; it only grows, so numbers of removed new policies are not
   * reused.
   */
  private int                   m_iNewPolicyIndex               = 0;
  /**
   * Column of policy_subtype in a query row; it stays -1 unless an in-memory query is built, and
   * parsePolicy reads the subtype and action clause only when it is positive.
   */
  private int                   m_iInMemoryIndex                = -1;
  private int                   m_iEnableAll                    = STATE_DEFAULT;
  private String                m_sTablespaceName               = "";
  private String                m_sSchemaName                   = "";
  private String                m_sObjectName                   = "";
  private String                m_sPartitionName                = "";
  private String                m_sUrlFunction                  = "";
  private String                m_sUrlCancel                    = "";
  /**
   * Holds policy names as display strings; new policies appear under the localized "New Policy"
   * text used in the table.
   */
  private ArrayList             m_arSelectedPolicy              = null;
  /**
   * Names of existing policies removed in this session. Selection checks skip names listed here.
   */
  private ArrayList             m_arDeletedPolicy               = new ArrayList();
  private Vector                m_vNewPolicy                    = null;
  private Vector                m_vEditPolicy                   = null;
  /**
   * Null means not yet loaded: getExistingPolicyAt and getResultSetLength load it on first use,
   * while isContainSetInMemoryPolicy and the showAble key do not.
   */
  private Vector                m_vExistingPolicy               = null;
  private boolean               m_bShowAll                      = false;
  private boolean               m_bDeleteAllPolices             = false;
  private boolean               m_bShowTableCol                 = true;
  private boolean               m_bSubPartitionObj              = false;
  private boolean               m_bSupportInMemory              = false;

  /**
   * Sets no names, so getPolicyList builds no query until a tablespace or schema and object name
   * is set.
   */
  public PolicyData()
  {
  }

  // for tablespace object
  public PolicyData(String sTablespaceName)
  {
    setTablespaceName(sTablespaceName);
    // Tablespace policies come from a query without schema or object columns, so those table
    // columns are hidden.
    m_bShowTableCol = false;
  }

  // for table or partition object
  public PolicyData(String sSchemaName,
                    String sObjectName)
  {
    setSchemaName(sSchemaName);
    setObjectName(sObjectName);
    m_bShowTableCol = true;
  }

  public EMConnection getEMConnection()
  {
    return m_conn;
  }

  // set the connection associate to this object and determine its support on InMemory policies
  public void setEMConnection(EMConnection conn)
  {
    m_conn = conn;
    // In-memory policy support needs both the database version and its compatible setting to be at
    // least 12.2; a null connection gives false. The flag picks the query shape in getPolicyList,
    // so the connection must be set before the first call there.
    m_bSupportInMemory = (conn != null) ? (conn.isVersionEqualOrHigher("12.2") &&
                                           conn.isCompatibleVersionEqualOrHigher("12.2"))
                                        : false;
  }

  public boolean isSupportInMemory()
  {
    return m_bSupportInMemory;
  }

  // check if existing policy listing contain one or more inmemory policies
  public boolean isContainSetInMemoryPolicy()
  {
    // Looks only at policies already loaded and returns false while m_vExistingPolicy is null,
    // without loading it.
    boolean bResult = false;
    if ((m_vExistingPolicy != null) && !m_vExistingPolicy.isEmpty())
    {
      for (int i = 0; i < m_vExistingPolicy.size(); i++)
      {
        Policy policy = (Policy)m_vExistingPolicy.get(i);
        if ((policy != null) && policy.isTypeSetInMemory())
        {
          bResult = true;
          break;
        }
      }
    }
    return bResult;
  }

  public void setInMemoryIndex(int iInMemoryIndex)
  {
    m_iInMemoryIndex = iInMemoryIndex;
  }

  public int getInMemoryIndex()
  {
    return m_iInMemoryIndex;
  }

  /*****************************************************************
   * Methods to set and get the locale                             *
   *****************************************************************/
  public void setLocale(Locale locale)
  {
    // Both bundles are reloaded because they were first loaded with the default locale; without
    // this, labels would stay in that locale.
    m_locale = locale;
    m_rbMsg = ResourceBundle.getBundle(TableMsg.class.getName(), m_locale);
    m_rbMsgObj = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  // return new policy name
  public String getNewPolicyName()
  {
    // Pre-increment makes the first name "New Policy 1", then "New Policy 2", and so on.
    return NEW_POLICY_NAME + (++m_iNewPolicyIndex);
  }

  public Vector getNewPolicyListing()
  {
    return m_vNewPolicy;
  }

  // initial/update new policy listing
  public void setNewPolicyListing(Vector vNewPolicy)
  {
    m_vNewPolicy = vNewPolicy;
  }

  // add a new policy
  public void addNewPolicy(Policy pPolicy)
  {
    // The vector is created on first add, so getNewPolicyListing returns null until a policy is
    // added or a listing is set.
    if (m_vNewPolicy == null)
    {
      m_vNewPolicy = new Vector();
    }
    m_vNewPolicy.add(pPolicy);
  }

  public Vector getEditPolicyListing()
  {
    return m_vEditPolicy;
  }

  // initial/update edit policy listing
  public void setEditPolicyListing(Vector vEditPolicy)
  {
    m_vEditPolicy = vEditPolicy;
  }

  // add an edit policy
  public void addEditPolicy(Policy pPolicy)
  {
    // Created on first add; note that updateEditPolicyList adds the very Policy instance held in
    // m_vExistingPolicy, not a copy.
    if (m_vEditPolicy == null)
    {
      m_vEditPolicy = new Vector();
    }
    m_vEditPolicy.add(pPolicy);
  }

  // remove a policy from vector list
  public Policy removePolicy(Vector vPolicyList,
                             String sPolicyName)
  {
    Policy pPolicy = null;
    // Returns the removed Policy, or null when the list is null, the name is invalid, or no entry
    // matches.
    int    iIndex = getPolicyIndex(vPolicyList, sPolicyName);
    if (iIndex >= 0)
    {
      pPolicy = (Policy)vPolicyList.get(iIndex);
      vPolicyList.remove(iIndex);
    }
    return pPolicy;
  }

  // return the index of policy from vector list
  public int getPolicyIndex(Vector vPolicyList,
                            String sPolicyName)
  {
    // Linear search by exact, case-sensitive name; with duplicate names the first match wins, and
    // a null list or invalid name gives -1.
    int iIndex = -1;
    if ((vPolicyList != null) && util.isValidString(sPolicyName))
    {
      for (int i = 0; i < vPolicyList.size(); i++)
      {
        if (((Policy)vPolicyList.get(i)).getPolicyName().equals(sPolicyName))
        {
          iIndex = i;
          break;
        }
      }
    }
    return iIndex;
  }

  public String getTablespaceName()
  {
    return m_sTablespaceName;
  }

  // set the tablespace name
  public void setTablespaceName(String sTablespaceName)
  {
    // Names are stored after BeanUtils.prepForSQL, so the getters return the prepared form and
    // that is what getPolicyList binds into its queries.
    m_sTablespaceName = BeanUtils.prepForSQL(sTablespaceName);
  }

  public String getSchemaName()
  {
    return m_sSchemaName;
  }

  // set the schema name
  public void setSchemaName(String sSchemaName)
  {
    m_sSchemaName = BeanUtils.prepForSQL(sSchemaName);
  }

  public String getObjectName()
  {
    return m_sObjectName;
  }

  // set the object name
  public void setObjectName(String sObjectName)
  {
    m_sObjectName = BeanUtils.prepForSQL(sObjectName);
  }

  public String getPartitionName()
  {
    return m_sPartitionName;
  }

  // set the partition name
  public void setPartitionName(String sPartitionName)
  {
    m_sPartitionName = BeanUtils.prepForSQL(sPartitionName);
  }

  public String getUrlFunction()
  {
    return m_sUrlFunction;
  }

  public void setUrlFunction(String sUrlFunction)
  {
    m_sUrlFunction = sUrlFunction;
  }

  public String getUrlCancel()
  {
    return m_sUrlCancel;
  }

  public void setUrlCancel(String sUrlCancel)
  {
    m_sUrlCancel = sUrlCancel;
  }

  public ArrayList getSelectedPolicy()
  {
    return m_arSelectedPolicy;
  }

  // initial/update the selected policy ArrayList
  public void setSelectedPolicy(ArrayList arSelectedPolicy)
  {
    m_arSelectedPolicy = arSelectedPolicy;
  }

  // Check whether all selected policies are the same status(enabled/disabled)
  public boolean isSameStatusOnAllPolicies(ArrayList arSelectedPolicy,
                                           boolean   bPolicyStatus)
  {
    // An empty or null selection counts as uniform and gives true. New and deleted names are
    // skipped, and a pending edit's setting takes priority over the database state. A name found
    // in neither list is ignored.
    boolean bResult = true;
    if ((arSelectedPolicy != null) && !arSelectedPolicy.isEmpty())
    {
      for (int i = 0; i < arSelectedPolicy.size(); i++)
      {
        String sPolicyName = (String)arSelectedPolicy.get(i);
        if ((sPolicyName.indexOf(NEW_POLICY_NAME) < 0) && !isDeletedPolicy(sPolicyName))
        {
          int iIndex = getPolicyIndex(getEditPolicyListing(), sPolicyName);
          if (iIndex >= 0)
          {
            Policy policy = (Policy)getEditPolicyListing().get(iIndex);
            // Compares the edited setting rather than isEnabled, since an edited policy may differ
            // from what the database reports.
            if ((policy != null) && (bPolicyStatus != Policy.Setting.ENABLE.equals(policy.getSetting())))
            {
              bResult = false;
              break;
            }
          }
          else if ((iIndex = getPolicyIndex(m_vExistingPolicy, sPolicyName)) >= 0)
          {
            Policy policy = (Policy)m_vExistingPolicy.get(iIndex);
            if ((policy != null) && (bPolicyStatus != policy.isEnabled()))
            {
              bResult = false;
              break;
            }
          }
        }
      }
    }
    return bResult;
  }

  public boolean isContainInheritedPolicies(ArrayList arSelectedPolicy)
  {
    // True when any selected existing, non-deleted policy has an inheritance value other than
    // "POLICY NOT INHERITED" (case-insensitive); new and unknown names do not count.
    boolean bResult = false;
    if ((arSelectedPolicy != null) && !arSelectedPolicy.isEmpty())
    {
      for (int i = 0; i < arSelectedPolicy.size(); i++)
      {
        String sPolicyName = (String)arSelectedPolicy.get(i);
        if ((sPolicyName.indexOf(NEW_POLICY_NAME) < 0) && !isDeletedPolicy(sPolicyName))
        {
          int iIndex = getPolicyIndex(m_vExistingPolicy, sPolicyName);
          if (iIndex >= 0)
          {
            Policy policy = (Policy)m_vExistingPolicy.get(iIndex);
            if ((policy != null) && !"POLICY NOT INHERITED".equalsIgnoreCase(policy.getInheritance()))
            {
              bResult = true;
              break;
            }
          }
        }
      }
    }
    return bResult;
  }

  /**
   * For each selected existing policy, sets the requested ENABLE or DISABLE setting on the shared
   * Policy instance. It then adds the policy to the edit listing, or drops it from that listing
   * when the request matches the database state. Example: a policy enabled in the database is
   * disabled, so it joins the edit list; enabling it again finds it in the list with true ==
   * isEnabled() and removes it, leaving no pending change.
   */
  public void updateEditPolicyList(boolean bModeEnablePolicy)
  {
    if (m_arSelectedPolicy != null)
    {
      for (int i = 0; i < m_arSelectedPolicy.size(); i++)
      {
        String   sPolicyName = (String)m_arSelectedPolicy.get(i);

        // Only check old policies
        if ((sPolicyName.indexOf(NEW_POLICY_NAME) < 0) && !isDeletedPolicy(sPolicyName))
        {
          int iIndex = getPolicyIndex(m_vExistingPolicy, sPolicyName);
          if (iIndex >= 0)
          {
            Policy   policy = (Policy)m_vExistingPolicy.get(iIndex);
            if (policy != null)
            {
              policy.setSetting(bModeEnablePolicy ? Policy.Setting.ENABLE
                                                  : Policy.Setting.DISABLE);
              if ((iIndex = getPolicyIndex(getEditPolicyListing(), sPolicyName)) < 0)
              {
                addEditPolicy(policy);
              }
              else if (bModeEnablePolicy == policy.isEnabled())
              {
                getEditPolicyListing().remove(iIndex);
              }
            }
          }
        }
      }
    }
  }

  public void updateDeletePolicyList()
  {
    // Get locale data
    String         sNewPolicyLocale = m_rbMsg.getString("NEW_POLICY");

    if (m_arSelectedPolicy != null)
    {
      for (int i = 0; i < m_arSelectedPolicy.size(); i++)
      {
        String sPolicyName = (String)m_arSelectedPolicy.get(i);
        // New policies are removed from the new policy listing
        if (sPolicyName.indexOf(sNewPolicyLocale) >= 0)
        {
          // Rebuilds the internal name from the displayed one: with the localized prefix P, "P 3"
          // gives substring "3" (length of P plus one skips the space), then "New Policy 3".
          removePolicy(m_vNewPolicy, NEW_POLICY_NAME + sPolicyName.substring(sNewPolicyLocale.length() + 1));
        }
        else
        {
          // A deletion is recorded only when the name was really found among existing policies.
          // Removing it shifts the rows after it, so getItem indexes change accordingly.
          Policy policy = removePolicy(m_vExistingPolicy, sPolicyName);
          if (policy != null)
          {
            m_arDeletedPolicy.add(sPolicyName);
          }
          // if selected policy is in editing mode, remove that policy from updated listing also
          removePolicy(getEditPolicyListing(), sPolicyName);
        }
      }
    }
  }

  public ArrayList getDeletePolicyList()
  {
    return m_arDeletedPolicy;
  }

  public void initExistingPolicy()
  {
    // Set to an empty vector before querying, so with no connection or no query the listing stays
    // empty rather than null and later calls do not try to load it again.
    m_vExistingPolicy = new Vector();
    RangeAccessResultSet  listPolicies = getPolicyList();
    if (listPolicies != null)
    {
      // get all data and assign to original listing
      listPolicies.getResultSetAll();
      int iTotalCount = listPolicies.getTotalRowCount();
      for(int i = 0; i < iTotalCount; i++)
      {
        Policy policy = parsePolicy(listPolicies.getDataAt(i + 1));
        m_vExistingPolicy.add(policy);
      }
    }
  }

  public Policy getExistingPolicyAt(int iIndex)
  {
    Policy policy = null;
    if (m_vExistingPolicy == null)
    {
      initExistingPolicy();
    }
    // Returns null when the index is at or past the end of the loaded listing.
    if ((m_vExistingPolicy != null) && (m_vExistingPolicy.size() > iIndex))
    {
      policy = (Policy)m_vExistingPolicy.get(iIndex);
    }
    return policy;
  }

  public boolean isDeletedPolicy(String sPoliceName)
  {
    boolean   bResult = false;
    // Exact match against names recorded by updateDeletePolicyList; invalid names give false.
    if (util.isValidString(sPoliceName) && (m_arDeletedPolicy != null))
    {
      bResult = m_arDeletedPolicy.contains(sPoliceName);
    }
    return bResult;
  }

  protected PagedDataObjectList getRowData()
  {
    // Page size is the full length when show-all is on, else blockSize. The one-based start index
    // becomes a zero-based offset: start index 26 gives offset 25.
    return new PagedDataObjectList(this,
                                                       isShowAll() ? getLength()
                                                                   : getBlockSize(),
                                                       m_startIndex - 1);
  }

  /*
   *************************************************************
   * Used to retrieve specific data based on needs of webmodel *
   *************************************************************
   */
  public Object selectValue(RenderingContext context,
                            Object           selectValue)
  {
    // Dispatches on the key string. Row-specific keys read m_pPolicy, which is the row chosen by
    // the most recent getItem call, so getItem must run first for that row. Unknown keys give "".
    String sResult = "";
    String select = (String)selectValue;
    if (ATTR_TABLE_DATA.equals(select))
    {
      return getRowData();
    }
    else if (ATTR_SHOW_TABLE_COL.equals(select))
    {
      return new Boolean(isShowTableCol());
    }
    else if (ATTR_SHOW_ABLE.equals(select))
    {
      // Does not load policies: it is false until m_vExistingPolicy has been filled and holds at
      // least one policy.
      return new Boolean((m_vExistingPolicy != null) && !m_vExistingPolicy.isEmpty());
    }
    // Sorting task
    else if (select.indexOf(ATTR_SORT_COLUMN) == 0)
    {
      if (m_rangeResultSet != null)
      {
        int sortColumn = m_rangeResultSet.getSortingColumnIndex();
        int iValue = util.stringToInt(select.substring(ATTR_SORT_COLUMN.length()));
        // If sorted
        if (sortColumn >= 0)
        {
          // If the column is the one sorted. We have 3 possibilities: "ascending", "descending", ""
          if (sortColumn == iValue)
          {
            sResult = m_rangeResultSet.isSortedByAscending() ? "ascending" :
                                                               "descending";
          }
        }
      }
      return sResult;
    }
    else if (ATTR_LENGTH.equals(select))
    {
      // Length and block size are returned as strings, while the start indexes are returned as
      // Integer objects.
      return getLength() + "";
    }
    else if (ATTR_START_INDEX.equals(select))
    {
      return new Integer(getStartIndex());
    }
    else if (ATTR_BLOCK_SIZE.equals(select))
    {
      return getBlockSize() + "";
    }
    else if (ATTR_BLOCK_START_INDEX.equals(select))
    {
      // Returns the same value as startIndex; the class keeps no separate block start.
      return new Integer(getStartIndex());
    }
    else if (ATTR_SHOWALL.equals(select))
    {
      return ((getLength() <= SHOW_ALL_THRESHOLD) ? "yes" : "no");
    }
    else if (ATTR_POLICY_NAME.equals(select))
    {
      String sPolicyName = (m_pPolicy != null) ? m_pPolicy.getPolicyName()
                                               : "";
      if (sPolicyName.indexOf(NEW_POLICY_NAME) >= 0)
      {
        // Keeps the space before the number: "New Policy 3" becomes " 3", then the localized "New
        // Policy" text is put in front of it.
        sPolicyName = sPolicyName.substring(NEW_POLICY_NAME.length() - 1);
        sPolicyName = m_rbMsg.getString("NEW_POLICY") + sPolicyName;
      }
      return sPolicyName;
    }
    else if (ATTR_POLICY_ID.equals(select))
    {
      // Newly added policies are identified by their task ID; existing ones by name, and no row
      // gives "".
      if ((m_pPolicy != null) && m_pPolicy.isPolicyAdd())
      {
        return m_pPolicy.getTaskID();
      }
      return ((m_pPolicy != null) ? m_pPolicy.getPolicyName()
                                  : "");
    }
    else if (ATTR_SCHEMA_NAME.equals(select))
    {
      return util.stringToString(getSchemaName());
    }
    else if (ATTR_OBJECT_NAME.equals(select))
    {
      return util.stringToString(getObjectName());
    }
    else if (ATTR_STATUS.equals(select))
    {
      // A pending enable-all or disable-all overrides every row. Otherwise the database state is
      // shown, replaced by a pending edit's ENABLE or DISABLE setting when one exists; an edit
      // with any other setting keeps the database text.
      if (isEnableAllPolices())
      {
        sResult = m_rbMsg.getString("ENABLED");
      }
      else if (isDisableAllPolices())
      {
        sResult = m_rbMsg.getString("DISABLED");
      }
      else if (m_pPolicy != null)
      {
        sResult = m_rbMsg.getString(m_pPolicy.isEnabled() ? "ENABLED"
                                                          : "DISABLED");
        int    iIndex = getPolicyIndex(getEditPolicyListing(), m_pPolicy.getPolicyName());
        if (iIndex >= 0)
        {
          Policy pPolicy = (Policy)getEditPolicyListing().get(iIndex);
          if (pPolicy != null)
          {
            if (Policy.Setting.ENABLE.equals(pPolicy.getSetting()))
            {
              sResult = m_rbMsg.getString("ENABLED");
            }
            else if (Policy.Setting.DISABLE.equals(pPolicy.getSetting()))
            {
              sResult = m_rbMsg.getString("DISABLED");
            }
          }
        }
      }
      return sResult;
    }
    else if (ATTR_INHERITED.equals(select))
    {
      if (m_pPolicy != null)
      {
        sResult = m_pPolicy.getInheritance();
        // The not-inherited case wins first and shows "NO". Known sources are localized,
        // TABLESPACE and TABLE from the object bundle and TABLE PARTITION from the table bundle.
        // Any other value is shown as stored.
        if (m_pPolicy.isPolicyNotInherited())
        {
          sResult = m_rbMsg.getString("NO");
        }
        else if ("TABLESPACE".equalsIgnoreCase(sResult))
        {
          sResult = m_rbMsgObj.getString("TABLESPACE");
        }
        else if ("TABLE".equalsIgnoreCase(sResult))
        {
          sResult = m_rbMsgObj.getString("TABLE");
        }
        else if ("TABLE PARTITION".equalsIgnoreCase(sResult))
        {
          sResult = m_rbMsg.getString("TABLE_PARTITION");
        }
      }
      return sResult;
    }
    else if (ATTR_DISABLE_FUNC.equals(select))
    {
      // True whenever a bulk enable or disable choice is pending, whichever it is.
      return new Boolean(isEnableAllPolices() || isDisableAllPolices());
    }
    else if (ATTR_DISABLE_FUNC_ENABLE_ALL.equals(select))
    {
      return new Boolean(isEnableAllPolices());
    }
    else if (ATTR_DISABLE_FUNC_DISABLE_ALL.equals(select))
    {
      return new Boolean(isDisableAllPolices());
    }
    else if (ATTR_TYPE.equals(select))
    {
      if (m_pPolicy != null)
      {
        // Predicates are tried in this fixed order and the first true one picks the label; types
        // matching none fall back to the raw type name.
        if (m_pPolicy.isTypeCompression())
        {
          sResult = m_rbMsg.getString("COMPRESSION");
        }
        else if (m_pPolicy.isTypeStorageTiering())
        {
          sResult = m_rbMsg.getString("STORAGE_TIERING");
        }
        else if (m_pPolicy.isTypeNoInMemory())
        {
          sResult = m_rbMsg.getString("NO_INMEMORY");
        }
        else if (m_pPolicy.isTypeModifyInMemory())
        {
          sResult = m_rbMsg.getString("MODIFY_INMEMORY");
        }
        else if (m_pPolicy.isTypeSetInMemory())
        {
          sResult = m_rbMsg.getString("SET_INMEMORY");
        }
        else
        {
          sResult = m_pPolicy.getTypeName();
        }
      }
      return sResult;
    }
    else if (ATTR_SCOPE.equals(select))
    {
      if (m_pPolicy != null)
      {
        if (m_pPolicy.isScopeGroup())
        {
          sResult = m_rbMsg.getString("GROUP");
        }
        else if (m_pPolicy.isScopeSegment())
        {
          sResult = m_rbMsg.getString("SEGMENT");
        }
        else if (m_pPolicy.isScopeRow())
        {
          sResult = m_rbMsg.getString("ROW");
        }
        else
        {
          sResult = m_pPolicy.getScopeName();
        }
      }
      return sResult;
    }
    else if (ATTR_COMPRESS_LEVEL.equals(select))
    {
      // Only disk-type policies show a compression level; others give "". Levels matching no
      // predicate show their raw name.
      if ((m_pPolicy != null) && m_pPolicy.isTypeDisk())
      {
        if (m_pPolicy.isCompressionLevelAllOperation())
        {
          sResult = m_rbMsg.getString("ALL_OPERATION");
        }
        else if (m_pPolicy.isCompressionLevelArchiveHigh())
        {
          sResult = m_rbMsg.getString("ARCHIVE_HIGH");
        }
        else if (m_pPolicy.isCompressionLevelArchiveLow())
        {
          sResult = m_rbMsg.getString("ARCHIVE_LOW");
        }
        else if (m_pPolicy.isCompressionLevelQueryHigh())
        {
          sResult = m_rbMsg.getString("QUERY_HIGH");
        }
        else if (m_pPolicy.isCompressionLevelQueryLow())
        {
          sResult = m_rbMsg.getString("QUERY_LOW");
        }
        else if (m_pPolicy.isCompressionLevelOltp())
        {
          sResult = m_rbMsg.getString("OLTP");
        }
        else if (m_pPolicy.isCompressionLevelAdvanced())
        {
          sResult = m_rbMsg.getString("ADVANCED");
        }
        else
        {
          sResult = m_pPolicy.getCompressionLevelName();
        }
      }
      return sResult;
    }
    else if (ATTR_CONDITION_TYPE.equals(select))
    {
      if (m_pPolicy != null)
      {
        // Storage-tiering policies keep their condition in separate storage fields. For newly
        // added in-memory policies, the per-type activity is used only when that type's condition
        // is tracking; otherwise activity becomes null and the cell is blank.
        Policy.Activity activity = m_pPolicy.isTypeStorageTiering() ? m_pPolicy.getActivityStorage()
                                                                    : m_pPolicy.getActivity();
        if (m_pPolicy.isPolicyAdd())
        {
          if (m_pPolicy.isTypeNoInMemory())
          {
            activity = m_pPolicy.isNoInMemoryConditionTracking() ? m_pPolicy.getActivityNoInMemory()
                                                                 : null;
          }
          else if (m_pPolicy.isTypeSetInMemory())
          {
            activity = m_pPolicy.isSetInMemoryConditionTracking() ? m_pPolicy.getActivitySetInMemory()
                                                                  : null;
          }
          else if (m_pPolicy.isTypeModifyInMemory())
          {
            activity = m_pPolicy.isModifyInMemoryConditionTracking() ? m_pPolicy.getActivityModifyInMemory()
                                                                     : null;
          }
        }
        if (activity == null)
        {
          sResult = "";
        }
        else if (activity.equals(Policy.Activity.CREATION))
        {
          sResult = m_rbMsg.getString("CREATION");
        }
        else if (activity.equals(Policy.Activity.LOW_ACCESS))
        {
          sResult = m_rbMsg.getString("LOW_ACCESS");
        }
        else if (activity.equals(Policy.Activity.NO_ACCESS))
        {
          sResult = m_rbMsg.getString("NO_ACCESS");
        }
        else if (activity.equals(Policy.Activity.NO_MODIFICATION))
        {
          sResult = m_rbMsg.getString("NO_MODIFICATION");
        }
        else if (activity.equals(Policy.Activity.VALID_TIME_END))
        {
          sResult = m_rbMsg.getString("VALID_TIME_END");
        }
        else
        {
          // Activities without a localized label fall back to the enum constant name.
          sResult = activity.name();
        }
      }
      return sResult;
    }
    else if (ATTR_CONDITION_DAYS.equals(select))
    {
      // Days are blank whenever any custom-function condition is set, because such a policy has no
      // day count.
      if ((m_pPolicy != null) &&
          !m_pPolicy.isCompressionConditionCustomFunction() &&
          !m_pPolicy.isStorageTieringConditionCustomFunction() &&
          !m_pPolicy.isSetInMemoryConditionCustomFunction() &&
          !m_pPolicy.isNoInMemoryConditionCustomFunction() &&
          !m_pPolicy.isModifyInMemoryConditionCustomFunction())
      {
        sResult = m_pPolicy.isTypeStorageTiering() ? m_pPolicy.getDurationStorage()
                                                   : m_pPolicy.getDuration();
        if (m_pPolicy.isPolicyAdd())
        {
          if (m_pPolicy.isTypeSetInMemory())
          {
            sResult = m_pPolicy.isSetInMemoryConditionCustomFunction() ? ""
                                                                       : m_pPolicy.getDurationSetInMemory();
          }
          else if (m_pPolicy.isTypeModifyInMemory())
          {
            sResult = m_pPolicy.isModifyInMemoryConditionCustomFunction() ? ""
                                                                          : m_pPolicy.getDurationModifyInMemory();
          }
          else if (m_pPolicy.isTypeNoInMemory())
          {
            sResult = m_pPolicy.isNoInMemoryConditionCustomFunction() ? ""
                                                                      : m_pPolicy.getDurationNoInMemory();
          }
          // An added storage-tiering policy shows days only when it moves to a read-only
          // tablespace; otherwise the cell is blank.
          if (m_pPolicy.isTypeStorageTiering() && !m_pPolicy.isMoveTablespaceReadOnly())
          {
            sResult = "";
          }
          else if (util.isValidString(sResult))
          {
            int iValue = util.stringToInt(sResult);
            // Compression uses its own time unit and other types start from the storage unit. The
            // in-memory types then switch to their own, with no-in-memory doing so only when its
            // condition is tracking.
            Policy.TimeUnit timeUnit = m_pPolicy.isTypeCompression() ? m_pPolicy.getTimeUnit()
                                                                     : m_pPolicy.getTimeUnitStorage();
            if (m_pPolicy.isTypeNoInMemory() && m_pPolicy.isNoInMemoryConditionTracking())
            {
              timeUnit = m_pPolicy.getTimeUnitNoInMemory();
            }
            else if (m_pPolicy.isTypeSetInMemory())
            {
              timeUnit = m_pPolicy.getTimeUnitSetInMemory();
            }
            else if (m_pPolicy.isTypeModifyInMemory())
            {
              timeUnit = m_pPolicy.getTimeUnitModifyInMemory();
            }
            if (m_pPolicy.isTypeCompression() || m_pPolicy.isMoveTablespaceReadOnly() ||
                m_pPolicy.isTypeSetInMemory() || m_pPolicy.isTypeNoInMemory() ||
                m_pPolicy.isTypeModifyInMemory())
            {
              // Converts to days with fixed factors: 3 months gives 90 and 2 years gives 730. Days
              // and other units are left unchanged.
              if (Policy.TimeUnit.MONTHS.equals(timeUnit))
              {
                sResult = "" + (iValue * 30);
              }
              else if (Policy.TimeUnit.YEARS.equals(timeUnit))
              {
                sResult = "" + (iValue * 365);
              }
            }
          }
        }
        else if (m_pPolicy.isTypeStorageTiering() && m_pPolicy.isPolicyNone() &&
                !m_pPolicy.isMoveTablespaceReadOnly())
        {
          sResult = "";
        }
      }
      return sResult;
    }
    else if (ATTR_CUSTOM_FUNCTION.equals(select))
    {
      if (m_pPolicy != null)
      {
        // Picks the custom function the same way as the customFunction key, then turns it into a
        // link.
        sResult = m_pPolicy.isTypeStorageTiering() ? m_pPolicy.getCustomFunctionStorage()
                                                   : m_pPolicy.getCustomFunctionCompress();
        if (m_pPolicy.isPolicyAdd())
        {
          if (m_pPolicy.isNoInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionNoInMemory();
          }
          else if (m_pPolicy.isSetInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionSetInMemory();
          }
          else if (m_pPolicy.isModifyInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionModifyInMemory();
          }
        }
      }
      return sResult;
    }
    else if (ATTR_URL_FUNCTION.equals(select))
    {
      if ((m_pPolicy != null) && util.isValidString(getUrlFunction()))
      {
        sResult = m_pPolicy.isTypeStorageTiering() ? m_pPolicy.getCustomFunctionStorage()
                                                   : m_pPolicy.getCustomFunctionCompress();
        if (m_pPolicy.isPolicyAdd())
        {
          if (m_pPolicy.isNoInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionNoInMemory();
          }
          else if (m_pPolicy.isSetInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionSetInMemory();
          }
          else if (m_pPolicy.isModifyInMemoryConditionCustomFunction())
          {
            sResult = m_pPolicy.getCustomFunctionModifyInMemory();
          }
        }
        // The function text is split on "." into schema and object name: "HR.MYFUNC" gives
        // sname=HR and oname=MYFUNC added to the function URL. A single part adds only sname. An
        // empty split leaves the function text itself as the result.
        ArrayList arlist = util.stringToArrayList(sResult, ".");
        if (!arlist.isEmpty())
        {
          Hashtable<String, String> params = new Hashtable();
          params.put("sname", (String)arlist.get(0));
          if (arlist.size() > 1)
          {
            params.put("oname", (String)arlist.get(1));
          }
          sResult = URLUtil.appendQueryParams(getUrlFunction(), params) ;
        }
      }
      return sResult;
    }
    else if (ATTR_ACTION.equals(select))
    {
      // Raw action clause of the current row, or "" with no row.
      sResult = (m_pPolicy != null) ? m_pPolicy.getActionClause() : "";
      return sResult;
    }
    else if (ATTR_HAS_NEW_POLICY.equals(select))
    {
      return new Boolean(m_vNewPolicy != null && !m_vNewPolicy.isEmpty());
    }
    else if ("hasData".equals(select))
    {
      return new Boolean(getLength() > 0);
    }
    return sResult;
  }

  /*
   ***********************************************************
   * Used to return the row data at the given index          *
   * @param    int with the choice of row index              *
   * @return   DataObject with selecting data                *
   ***********************************************************
  */
  public DataObject  getItem (int index)
  {
    // Existing policies take row indexes 0 to size-1, and new policies follow. getLength also
    // loads existing policies, so the check on the next line sees loaded data.
    m_choiceIndex = (getLength() > index) ? index+1 : -1;
    if ((index >= 0) && (m_vExistingPolicy != null) && (m_vExistingPolicy.size() > index))
    {
      m_pPolicy = (Policy)m_vExistingPolicy.get(index);
    }
    else
    {
      if ((m_choiceIndex > 0) && (m_vNewPolicy != null) && !m_vNewPolicy.isEmpty())
      {
        // Example: 4 existing rows and 2 new ones; index 5 gives choice 6, new position 6 - 4 = 2,
        // which selects element 1, the second new policy.
        m_iNewIndex  = m_choiceIndex - getResultSetLength();
        if (m_vNewPolicy.size() >= m_iNewIndex)
        {
          m_pPolicy = (Policy)m_vNewPolicy.elementAt(m_iNewIndex - 1);
        }
        else
        {
          // If the computed position is past the end of the new list, a blank Policy is used so
          // selectValue returns empty cells.
          m_pPolicy = new Policy();
        }
      }
      else
      {
        m_iNewIndex  = -1;
        // Negative or out-of-range indexes also get a blank Policy, so row keys read empty values
        // rather than a stale row.
        m_pPolicy = new Policy();
      }
    }
    // The data source itself serves as the row object; its values are read back through
    // selectValue for the policy chosen above.
    return this;
  }

  // set block size
  public void setBlockSize (int iBlockSize)
  {
    blockSize = iBlockSize;
  }

  // get block size
  public int getBlockSize ()
  {
    return blockSize;
  }

  // get length of result set
  public int getResultSetLength ()
  {
    // Loads existing policies on first call; 0 when none could be read.
    if (m_vExistingPolicy == null)
    {
      initExistingPolicy();
    }
    int iResult = (m_vExistingPolicy != null) ? m_vExistingPolicy.size() : 0;
    return (iResult > 0) ? iResult : 0;
  }

  // get length of result set including new policies
  public int getLength ()
  {
    // Counts existing rows left after deletions plus any new policies: 4 existing and 2 new give
    // 6.
    int iResult = getResultSetLength();
    if (m_vNewPolicy != null)
    {
      iResult += m_vNewPolicy.size();
    }
    return iResult;
  }

  // set enable status when user chooses to enable all policies in the list
  public void enableAllPolices()
  {
    // Enable-all and disable-all share one state field, so choosing one cancels the other; only
    // setDeleteAllPolices(true) resets it to the default.
    m_iEnableAll = ENABLE_ALL_POLICY;
  }

  // return true if user choose enable all policies
  public boolean isEnableAllPolices()
  {
    return (m_iEnableAll == ENABLE_ALL_POLICY);
  }

  // set disable status when user chooses to disable all policies in the list
  public void disableAllPolices()
  {
    m_iEnableAll = DISABLE_ALL_POLICY;
  }

  // return true if user choose disable all polices
  public boolean isDisableAllPolices()
  {
    return (m_iEnableAll == DISABLE_ALL_POLICY);
  }

  // check if policy table contain Schema and Table columns
  public boolean isShowTableCol()
  {
    return m_bShowTableCol;
  }

  /*
   ***********************************************************************
   * Used to update when user chooses to delete all policies in the list *
   * @param    boolean indicate if deleting all policies                  *
   ***********************************************************************
   */
  public void setDeleteAllPolices(boolean bDeleteAllPolices)
  {
    // When true, existing and edit listings become empty vectors rather than null, so they are not
    // reloaded from the database. New policies and recorded deletion names are kept, and any
    // pending enable-all or disable-all is cleared. False only records the flag.
    m_bDeleteAllPolices = bDeleteAllPolices;
    if (m_bDeleteAllPolices)
    {
      // clear all old existing/edit policies
      m_vExistingPolicy = new Vector();
      m_vEditPolicy = new Vector();
      m_iEnableAll = STATE_DEFAULT;
    }
  }

  // check if delete all policies
  public boolean isDeleteAllPolices()
  {
    return m_bDeleteAllPolices;
  }

  /**
   * set show all rows
   */
  public void setShowAll(boolean bShowAll)
  {
    m_bShowAll = bShowAll;
  }

  /**
   * check if show all rows
   */
  public boolean isShowAll()
  {
    return m_bShowAll;
  }

  /**
   * set if sub-partition object
   */
  public void setSubPartitionObject(boolean bSubPartitionObj)
  {
    m_bSubPartitionObj = bSubPartitionObj;
  }

  /**
   * check if sub-partition object
   */
  public boolean isSubPartitionObject()
  {
    return m_bSubPartitionObj;
  }

  public void getBlockData(int startIndex)
  {
    // Records the clamped start index, then has the result set fetch the block for the start index
    // passed in; getPolicyList builds the query first if needed.
    setStartIndex(startIndex);
    if (getPolicyList() != null)
    {
      m_rangeResultSet.getBlockResultSet(startIndex);
    }
  }

  /*******************
   * Return a list of all policies associated with the tablespace/table/partition
   *
   * @return All object data
   ****************/
  public RangeAccessResultSet getPolicyList()
  {
    try
    {
      // Built only once and only with a connection. The tablespace name takes priority; a
      // partition query needs partition, schema and object names; otherwise schema and object
      // select table-level policies. With no usable names nothing is built and null is returned.
      if ((m_rangeResultSet == null) && (m_conn != null))
      {
        if (util.isValidString(getTablespaceName()))
        {
          // Binding order follows the ? placeholders of each query.
          String[] Bindings = new String[]
          {
            getTablespaceName()
          };
          if (isSupportInMemory())
          {
            // The number after the bindings matches the selected column count, 12 here. Column 10
            // (zero-based) is policy_subtype and 11 is action_clause, which parsePolicy reads via
            // the in-memory index.
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "select a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED, a.policy_subtype, a.action_clause from dba_ilmdatamovementpolicies a, dba_ilmpolicies b where a.POLICY_NAME=b.POLICY_NAME and b.TABLESPACE=?",
                                Bindings, 12, blockSize);
            setInMemoryIndex(10);
          }
          else
          {
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "select a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED from dba_ilmdatamovementpolicies a, dba_ilmpolicies b where a.POLICY_NAME=b.POLICY_NAME and b.TABLESPACE=?",
                                Bindings, 10, blockSize);
          }
        }
        else if (util.isValidString(getPartitionName()) && util.isValidString(getSchemaName()) && util.isValidString(getObjectName()))
        {
          // Subpartition objects are matched under a different object type in dba_ilmobjects.
          String sObjectType = isSubPartitionObject() ? "TABLE SUBPARTITION" : "TABLE PARTITION";
          
          String[] Bindings = new String[]
          {
            getPartitionName(), getSchemaName(), getObjectName(), sObjectType
          };
          if (isSupportInMemory())
          {
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from, a.policy_subtype, a.action_clause FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name=? AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? AND b.object_type=? ORDER BY b.inherited_from, a.policy_name",
                                Bindings, 13, blockSize);
            setInMemoryIndex(11);
          }
          else
          {
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name=? AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? AND b.object_type=? ORDER BY b.inherited_from, a.policy_name",
                                Bindings, 11, blockSize);
          }
        }
        else if (util.isValidString(getSchemaName()) && util.isValidString(getObjectName()))
        {
          String[] Bindings = new String[]
          {
            getSchemaName(), getObjectName()
          };
          if (isSupportInMemory())
          {
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from, a.policy_subtype, a.action_clause FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name is null AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? ORDER BY b.inherited_from, a.policy_name",
                                Bindings, 13, blockSize);
            setInMemoryIndex(11);
          }
          else
          {
            m_rangeResultSet = new RangeAccessResultSet
                               (getEMConnection(),
                                "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name is null AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? ORDER BY b.inherited_from, a.policy_name",
                                Bindings, 11, blockSize);
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    return m_rangeResultSet;
  }

  /**********
   * Sort all ILM policies
   *********/
  public void setOrderBy(int columnIndex,
         boolean bAscending)
  {
    // Sorting is applied to the result set and display returns to the first block.
    if (getPolicyList() != null)
    {
      m_rangeResultSet.setOrderBy(columnIndex, bAscending);
      getBlockData(1);
    }
  }

  // set start block index
  public void setStartIndex (int startIndex)
  {
    // Zero or negative start indexes become 1.
    m_startIndex = (startIndex > 0) ? startIndex : 1;
  }

  // get start block index
  public int getStartIndex ()
  {
    return m_startIndex;
  }

  // parse/assign data to Policy data bean
  public Policy parsePolicy(String[] data)
  {
    // Columns 0 to 9 have the same meaning in all four queries: name, action type, scope,
    // compression level, tier tablespace, tier status, condition type, condition days, custom
    // function, enabled. A null row gives a blank Policy.
    Policy policy = new Policy();
    if (data != null)
    {
      // policy name
      policy.setPolicyName(data[0]);

      // action type
      policy.setType(data[1]);

      // scope
      policy.setScope(data[2]);

      // compression level
      policy.setCompressionLevel(data[3]);

      // tablespace
      policy.setTablespace(data[4]);

      // read-only
      policy.setMoveTablespaceReadOnly("READ ONLY".equalsIgnoreCase(util.stringToString(data[5])));
      // Reads subtype and action clause from the in-memory index and the column after it: 10 and
      // 11 for tablespace rows, 11 and 12 for object rows. This happens before the in-memory type
      // checks below.
      if (isSupportInMemory() && (getInMemoryIndex() > 0))
      {
        policy.setSubType(data[getInMemoryIndex()]);
        policy.setActionClause(data[getInMemoryIndex() + 1]);
      }
      // In-memory policies fill the general activity, duration and function fields as well as
      // their per-type fields below.
      if (policy.isTypeInMemory() || policy.isTypeNoInMemory() || policy.isTypeModifyInMemory() || policy.isTypeSetInMemory())
      {
        // set and clear inmemory
        policy.setActivity(data[6]);
        policy.setDuration(data[7]);
        policy.setCustomFunctionCompress(data[8]);
        if (policy.isTypeCompression() && policy.isTypeInMemory())
        {
          // A row that is both compression and in-memory is retyped before the per-type branches
          // below run.
          policy.setType(Policy.Type.MODIFY_INMEMORY);
        }
        if (policy.isTypeNoInMemory())
        {
          policy.setActivityNoInMemory(data[6]);
          policy.setDurationNoInMemory(data[7]);
          policy.setCustomFunctionNoInMemory(data[8]);
          // A non-empty custom function switches the condition to CUSTOM_FUNCTION, which is what
          // makes selectValue blank the days.
          if (util.isValidString(policy.getCustomFunctionNoInMemory()))
          {
            policy.setNoInMemoryCondition(Policy.NoInMemoryCondition.CUSTOM_FUNCTION);
          }
        }
        else if (policy.isTypeSetInMemory())
        {
          policy.setActivitySetInMemory(data[6]);
          policy.setDurationSetInMemory(data[7]);
          policy.setCustomFunctionSetInMemory(data[8]);
          if (util.isValidString(policy.getCustomFunctionSetInMemory()))
          {
            policy.setSetInMemoryCondition(Policy.SetInMemoryCondition.CUSTOM_FUNCTION);
          }
          if (util.isValidString(policy.getActionClause()))
          {
            // The action clause is upper-cased once, then used for both the priority and the
            // in-memory compression.
            String sActionClause = policy.getActionClause().toUpperCase();
            policy.setPriority(sActionClause);
            policy.setCompressionSetInMemory(policy.getCompressionInMemory(sActionClause));
          }
        }
        else if (policy.isTypeModifyInMemory())
        {
          policy.setActivityModifyInMemory(data[6]);
          policy.setDurationModifyInMemory(data[7]);
          policy.setCustomFunctionModifyInMemory(data[8]);
          if (util.isValidString(policy.getCustomFunctionModifyInMemory()))
          {
            policy.setModifyInMemoryCondition(Policy.ModifyInMemoryCondition.CUSTOM_FUNCTION);
          }
          if (util.isValidString(policy.getActionClause()))
          {
            String sActionClause = policy.getActionClause().toUpperCase();
            policy.setCompressionModifyInMemory(policy.getCompressionInMemory(sActionClause));
          }
        }
      }
      else if (policy.isTypeCompression())
      {
        // activity
        policy.setActivity(data[6]);

        // days
        policy.setDuration(data[7]);

        // custom function
        policy.setCustomFunctionCompress(data[8]);
      }
      else
      {
        // activity
        policy.setActivityStorage(data[6]);

        // days
        policy.setDurationStorage(data[7]);

        // custom function
        policy.setCustomFunctionStorage(data[8]);
        if (util.isValidString(policy.getCustomFunctionStorage()))
        {
          policy.setStorageTieringCondition(Policy.StorageCondition.CUSTOM_FUNCTION);
        }
        // Storage policies with no activity from the row default to LOW_ACCESS.
        if (policy.getActivityStorage() == null)
        {
          policy.setActivityStorage(Policy.Activity.LOW_ACCESS);
        }
      }

      // status for enabled/disable
      policy.setEnabled("YES".equalsIgnoreCase(util.stringToString(data[9])));

      // inheritance only for Object screen
      if (!util.isValidString(getTablespaceName()))
      {
        policy.setInheritance(util.stringToString(data[10]));
      }
    }
    return policy;
  }
}
