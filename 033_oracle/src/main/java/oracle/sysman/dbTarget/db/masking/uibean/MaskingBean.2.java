package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

/**
 * UI bean that holds the masking definition being edited and the job and script settings. It also
 * receives script generation events as a TREngGenerationListener.
 */
public class MaskingBean implements TREngGenerationListener
{
  private static final Category s_log = Category.getInstance(MaskingBean.class);

  private String m_nextSeq = null;
  private String m_origGuid;
  private String m_targetGuid;

  private EMConnection m_targetConn;
  private EMConnection m_reposConn;

  private HttpServletRequest m_request;
  private ServletContext m_context;

  private Locale m_locale;

  private RenderingItemList m_selectedColumns;
  private GenDataObjectList m_selectedChildColumns;
  private RenderingItemList m_userDefinedDependents;

  private MaskingRule m_currMaskingRule;
  private String m_selectedRuleType = "ARRAY_LIST";
  private MaskingRuleEntry m_currRuleEntry;

  private Date m_generationStartTime;
  private Date m_generationCompleteTime;

  private boolean m_generationOK;
  private int m_generationSeverity = 1;

  // which type of script to view
  private String m_viewScriptOption = "s";

  private TREngMaskScriptGenerator m_maskingObj = null;

  // the Oracle home on the target host where the script will run
  private String m_oracleHome = null;
  // the script path, on the selected host, where the masking script will be
  // generated
  private String m_scriptName;

  // The host credential
  private String m_hostUsername;
  // m_formattedHostUsername will contain the formatted username to
  // be displayed.
  private String m_formattedHostUsername;
  private PDPRuntime m_pdpRuntime;
  private String m_pdpType;
  private String m_hostPassword;

  // The job name, if the job to run the masking script is going to be submitted
  private String m_jobName = "";
  // The job description, if the job will be submitted
  private String m_jobDescription = "";

  // The data dependent or deterministic seed, if it is required
  private String m_seed = "";
  private String m_confirmSeed = "";

  private String m_seedNumber = "-1";

  // The start date of the job
  private Calendar m_startDate = null;
  // The start time of the job, in the format HH:mm:ss.nnnnnnnnn
  private String m_startTime = "00:00:00.000000000";
  // The schedule type
  private String m_scheduleType = "i";

  private HashMap m_rootParentMap;

  // The admin id for inconsistency process. 
  private int m_admId                        = -1;
  private boolean m_isInlineMask             = false;
  private Connection m_inlineMaskRepCon      = null;

  /**
   * Lists the foreign key children and user-defined dependents of the selected columns, and counts
   * them per parent in fkMap. This does nothing when no columns are selected.
   */
  private void initChildrenList(HashMap fkMap) throws CMUtilAssertionException, SQLException
  {

    // Find the RI children and the user defined dependents of the
    // selected columns.
    if(m_selectedColumns == null)
      return;
    // sscolumns is filled here but not passed on.
    GenDataObjectList sscolumns = new GenDataObjectList(true, 10);
    m_selectedChildColumns = new GenDataObjectList(true, 10);
    String ckey = null;
    String pkey = null;
    String dkey = null;
    DictionaryData item = null;
    DictionaryData oneItem = null;
    for(int i=0; i<m_selectedColumns.getMax(); i++) {
      oneItem = (DictionaryData) m_selectedColumns.getActualItem(i);
      String owner = (String) oneItem.selectValue(null, "OWNER");
      String table = (String) oneItem.selectValue(null, "TABLE_NAME");
      String column = (String) oneItem.selectValue(null, "COLUMN_NAME");
      String columnGroup = (String) oneItem.selectValue(null, "COLUMN_GROUP");
      item = MaskingUtils.createOneColumnData(owner, table, column, columnGroup);
      sscolumns.addItem(item);
      populateColumnHT(MaskingUtils.getTripletKeyString(owner, table, column), column);      
    }
    
    // the child info is stored in a separate GenDataObjectList
    MaskingUtils.setColumnInfo(m_selectedChildColumns,    
                               (GenDataObjectList) getSelectedChildColumnsHeaders(), 
                               (GenDataObjectList) getSelectedChildColumnsFormats(), 
                               MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);
        
    // The root parent map is created only once and kept across calls, so entries from earlier
    // analyses stay. It records the top parent of each dependent column, so for a chain A.COL1 ->
    // B.COL1 -> C.COL1 the entry for C.COL1 is A.COL1.
    if(m_rootParentMap == null) {
      // m_rootParentMap will store the actual root parent columns for each
      // RI dependent column.
      // For example A.COL1 -> B.COL1 -> C.COL1 will have RT[C.COL1] = A.COL1
      m_rootParentMap = new HashMap();
    }

    // Created only when still null, so dependents already loaded by initInfConsColumns are kept.
    if(m_userDefinedDependents == null) {
      // initialize user defined child columns.
      m_userDefinedDependents = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_userDefinedDependents,
                                 (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
                                 (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
                                 MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
    }

    // Use the inline mask connection, or else a private repository connection
    Connection repConn = null;
    try {
      if (m_isInlineMask)
        repConn = m_inlineMaskRepCon;
      else {
        ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
        repConn = connSrv.getPrivateConnection();
      }
      // m_selectedChildColumns is created empty above, and the loop below reads its rows, so they
      // come from this call. The root parent map and the dependents list are passed in and kept as
      // fields.
      CommandQueryHandler.instance().doDependencyAnalysis(repConn, null,
                                                          new GenDataObjectList(true, 10), m_selectedChildColumns, 
                                                          m_userDefinedDependents, m_rootParentMap, m_admId, m_targetGuid, m_origGuid);
    } finally {
      // Only the private connection is closed here. The inline mask connection belongs to the
      // caller and must stay open for later use.
      if (!m_isInlineMask)
         JDBCUtil.close(repConn);
    }
    String pkowner = null;
    String pktable = null;
    String pkcolumn = null;
    for(int i=0; i<m_selectedChildColumns.getMax(); i++) {
      item =(DictionaryData) m_selectedChildColumns.getActualItem(i);
      if(item != null) {
        pkowner = (String) item.selectValue(null, "PARENT_OWNER");
        pktable = (String) item.selectValue(null, "PARENT_TABLE");
        pkcolumn = (String) item.selectValue(null, "PARENT_COLUMN");
        pkey = MaskingUtils.getTripletKeyString(pkowner, pktable, pkcolumn); 
        // The foreign key count is kept under the parent's key, not the child's.
        incrementFkCnt(fkMap, pkey);
        ckey = MaskingUtils.getTripletKeyString((String) item.selectValue(null, "CHILD_OWNER"), 
                                                (String) item.selectValue(null, "CHILD_TABLE"),
                                                (String) item.selectValue(null, "CHILD_COLUMN"));
        // populate column html table
        populateColumnHT(ckey, (String) item.selectValue(null, "CHILD_COLUMN"));
      }
    }

    // Initialize dependent columns - This is the list of columns, provided by the user
    // as child for a given parent that must be consistent
    for(int i=0; i<m_userDefinedDependents.getMax(); i++) {
      item =(DictionaryData) m_userDefinedDependents.getActualItem(i);
      if(item != null) {
        pkowner = (String) item.selectValue(null, "PARENT_OWNER");
        pktable = (String) item.selectValue(null, "PARENT_TABLE");
        pkcolumn = (String) item.selectValue(null, "PARENT_COLUMN");
        pkey = MaskingUtils.getTripletKeyString(pkowner, pktable, pkcolumn);
        // User-defined dependents raise the dependent count of their parent, separate from the
        // foreign key count.
        incrementDepColCnt(fkMap, pkey);
        dkey = MaskingUtils.getTripletKeyString((String) item.selectValue(null, "CHILD_OWNER"),
                                                (String) item.selectValue(null, "CHILD_TABLE"),
                                                (String) item.selectValue(null, "CHILD_COLUMN"));

        populateColumnHT(dkey, (String) item.selectValue(null, "CHILD_COLUMN"));
      }
    }
  }

  // Populates the column metadata info of the selected columns
  private void initColumnMetadataInfo()
  {
    if(m_selectedColumns == null)
      return;
    
    try {
        // A SQLException is logged and not rethrown, so callers continue with partial metadata.
        populateMetadata(m_selectedColumns);
    } catch (SQLException ex) {
      s_log.error(ex, ex);
    }
  } 

  // Loads the user defined dependent columns of the masking definition
  // from the repository.
  private void initInfConsColumns(HashMap depMap)
  {
    try {
        ArrayList rows = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                                                     "select col.table_schema, col.table_name, col.column_name, col.parent_schema, col.parent_table, col.parent_column, col.ss_guid from " +
                                                                     "mgmt_dm_infcons_columns col, mgmt_dm_scopespecs ss " +
                                                                     "where ss.ss_guid = col.ss_guid and ss.ss_guid = hextoraw(?) " +
                                                                     "order by col.table_schema, col.table_name, col.column_name ",
                                                                     new String[] { m_origGuid }, 6);
        for(int c=0; c<rows.size(); c++) {
            String[] row = (String[]) rows.get(c);
            // The list is created on the first row only, so with no rows it stays null and
            // initChildrenList creates it later.
            if(m_userDefinedDependents == null) {
              m_userDefinedDependents = new RenderingItemList(true, 10);
              MaskingUtils.setColumnInfo(m_userDefinedDependents,
                                         (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
                                         (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
                                         MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
            }
            String owner = row[0];
            String table = row[1];
            String column = row[2];
            String powner = row[3];
            String ptable = row[4];
            String pcolumn = row[5];
            DictionaryData d = MaskingUtils.createOneChild(powner, ptable, pcolumn, owner, table, column);
            m_userDefinedDependents.addItem(d);
            // Each dependent raises the dependent count kept under its parent column's key in
            // depMap.
            incrementDepColCnt(depMap, MaskingUtils.getTripletKeyString(powner, ptable, pcolumn));
        }
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed "+e.getMessage());
      e.printStackTrace();
    }
  }

  //If parent indicated as EDITIONING_VIEW then this routine could be called to
  // get the base table and realcolumn name associated with the view.
  ArrayList translateToBaseObj(String owner, String objName, String objColumn, String objType) 
                                                  throws CMUtilAssertionException, SQLException {
   String sql = null;
   ArrayList baseData = null;
   // For any type other than EDITIONING_VIEW this returns null. Otherwise each row holds the base
   // table name and the real column name. The query runs on the target connection because it reads
   // the target's dba views.
   if( (objType != null) && objType.equals("EDITIONING_VIEW")) {
       // Get the base table and the real column name.
       sql = "select table_name, table_column_name " +
             "from dba_editioning_views ev, " + 
             " dba_editioning_view_cols evc " +
             "where ev.owner=? and ev.view_name=? " +
             " and ev.owner = evc.owner " +
             " and ev.view_name = evc.view_name " +
             "and evc.view_column_name = ? ";   
       baseData = (ArrayList)CommandQueryHandler.instance().executeQuery(m_targetConn, sql, new String[] {owner, objName, objColumn}, 2);
   }
   return baseData;
  }
  

  // Loads the selected columns of the masking definition and their subset
  // rules from the repository.
  private void initSSColumns(HashMap fkMap, HashMap depMap) {
    m_selectedColumns = new RenderingItemList(true, 10);
    MaskingUtils.setColumnInfo(m_selectedColumns, (GenDataObjectList) getSelectedColumnsHeaders(), 
                               (GenDataObjectList) getSelectedColumnsFormats(),
                               MaskingDescriptors.S_SELECTED_COLUMNS_IDS);    
    int sensitiveTypeId = 0;
    String sensitiveType = null;

    try {
        ArrayList rows = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                                                     "select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type from " +
                                                                     "mgmt_dm_ss_columns col, " +
                                                                     "mgmt_dm_scopespecs ss ," +
                                                                     "db_ddrm_sensitive_types st " +
                                                                     ",(select object_schema,object_name, max(rule_guid)torder  from mgmt_dm_column_rules where ss_guid = hextoraw(?) group by object_schema,object_name) tab_ord " +
                                                                     "where ss.ss_guid = col.ss_guid " +
                                                                     "and col.object_schema = tab_ord.object_schema(+) " +
                                                                     "and col.object_name = tab_ord.object_name(+) " +
                                                                     "and st.type_id = col.sensitive_type_id " +
                                                                     "and ss.ss_guid = hextoraw(?) " +
                                                                     "order by tab_ord.torder" , 
                                                                     new String[] { m_origGuid, m_origGuid} , 8);                                                                        
        for(int c=0; c<rows.size(); c++) {
            String[] row = (String[]) rows.get(c);
            String owner = row[0];
            String table = row[1];
            String column = row[2];
            String columnGroup = row[3];
            String enable = row[6];
            // The type id and type name are set only when the row has a type id. Otherwise the
            // values from the previous row are kept.
            if (row[4] != null) {
               sensitiveTypeId = Integer.parseInt(row[4]);
               sensitiveType = row[5];
            }
            
            // Create one DictionaryData object for an item.
            DictionaryData d = MaskingUtils.createOneColumnData(owner, table, column, columnGroup, enable);
            if( sensitiveType != null)
                d.put("SENSITIVE_COLUMN_TYPE", sensitiveType);
            d.put("SENSITIVE_COLUMN_TYPE_ID", sensitiveTypeId +"");
            // currently we have yet to "pull" the immediate child list
            d.put("FOREIGN_KEY_COLUMNS", new Integer(0));
            d.put("DEPENDENT_COLUMNS", new Integer(0));
            // capture the type info so that later we can get the real base table from view's 
            d.put("OBJECT_TYPE", row[7]);
            m_selectedColumns.addItem(d);
            // fkMap is used for dependency analysis of the masked columns.
            fkMap.put(MaskingUtils.getTripletKeyString(owner, table, column), d);
            //depMap is used for dep analysis a parent is on an inconsistent column.
            depMap.put(MaskingUtils.getTripletKeyString(owner, table, column), d);
       }
       // Now set subset rules for all columns of a table we have collected subset rules for.
       ArrayList subsetRules = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                            "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition ," +
                                            "cr.object_schema as owner , cr.object_name as object_name , cr.column_name as column_name, cr.object_type as object_type " + 
                                            " from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?) " +
                                            "order by owner, object_name, column_name, rule_order", new String[] { m_origGuid }, 7);
       if(subsetRules != null && subsetRules.size() > 0) {
            
            for(int i = 0; i < m_selectedColumns.getMax(); i++) {
                DictionaryData col = (DictionaryData) m_selectedColumns.getActualItem(i);
                ArrayList<SubsetRuleObject> robjs = new ArrayList<SubsetRuleObject>();
                String[] keys = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
                if(keys == null || keys.length < 3) {
                    //Should never come here ( No Table, column -- ???)
                    continue;     
                }
                // Rules are matched on owner, object name and column name, at indexes 3, 4 and 5.
                // Because the query sorts by rule_order, each column's rules stay in rule order.
                for(int j =0; subsetRules != null && j < subsetRules.size() ; j++) {
                    String[] subsetRule = (String[]) subsetRules.get(j);
                    if(keys[0].equals(subsetRule[3]) && keys[1].equals(subsetRule[4]) && keys[2].equals(subsetRule[5])) {
                        // Integer.parseInt throws on a null or non-numeric rule order. The outer
                        // catch then ends the loop, so the remaining columns get no rules.
                        robjs.add(new SubsetRuleObject( subsetRule[0], Integer.parseInt(subsetRule[1]), subsetRule[2]));
                    }
                }
                // now set if there are any rules for the table/column
                if(!robjs.isEmpty())
                    col.put("SUBSET_RULES", robjs.toArray(new SubsetRuleObject[robjs.size()]));
            }
        }
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed "+e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Indicates whether to show the "Missing Configuration data" Legend
   * on the table.
   */
  public boolean getShowConfigIconLegand()
  {
    // The legend is shown only when the page is editable, there is at least one column, and format
    // validation fails.
    if(!getEditable())
      return false;
 
    if((m_selectedColumns != null) && (m_selectedColumns.getMax() > 0)) 
       return (!maskingFormatsValidated(new StringBuffer()));
    else
      return false;      
  }

  public String getScheduleType()
  {
    return m_scheduleType;
  }

  public void setScheduleType(String scheduleType)
  {
    m_scheduleType = scheduleType;
  }


  //Generate Masking script data member
  public String getViewScriptOption()
  {
    return m_viewScriptOption;
  }

  public void setViewScriptOption(String value)
  {
    m_viewScriptOption = value;
  }

  public String getGenerationStartTime()
  {
    // Before generation starts this returns "". Otherwise the time is shown in MEDIUM date and
    // time style for the bean's locale.
    if (m_generationStartTime == null)
      return "";

    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                     getLocale());
    return df.format(m_generationStartTime);
  }

  public String getGenerationCompleteTime()
  {
    // This is empty until generation completes.
    if (m_generationCompleteTime == null)
      return "";

    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                     getLocale());
    return df.format(m_generationCompleteTime);
  }

  public String getGenerationSeverityText()
  {
    // Each call overwrites m_generationSeverity with the worst error in the impact report.
    // Severity 1 with a failed generation is still shown as an error.
    m_generationSeverity = getImpactReportTable().getMostSeverError();

    if (!m_generationOK && m_generationSeverity == 1)
      return getMessage("ERR_LVL_ERROR");
    else if (m_generationSeverity == 1)
      return getMessage("ERR_LVL_NO_ERROR");
    else if (m_generationSeverity == 2)
      return getMessage("ERR_LVL_INFORMATION");
    else if (m_generationSeverity == 3)
      return getMessage("ERR_LVL_WARNING");
    else if (m_generationSeverity == 4)
      return getMessage("ERR_LVL_RESOURCE_WARNING");
    else if (m_generationSeverity == 5)
      return getMessage("ERR_LVL_ERROR");
    else
      return getMessage("ERR_LVL_UNKNOWN") + m_generationSeverity;
  }

  public void setScriptName(String script)
  {
    // The name is stored without a ".sql" ending, checked case-insensitively, because
    // getScriptName always appends ".sql". For example, " out.SQL " is stored as "out" and shown
    // as "out.sql". A null argument throws.
    m_scriptName = script.trim();
    String tmp = m_scriptName.toLowerCase();
    if (tmp.endsWith(".sql"))
      m_scriptName = m_scriptName.substring(0, m_scriptName.length() - 4);

  }

  public String getScriptName()
  {
    if (m_scriptName == null)
    {
        // A home containing '/' wins even if it also contains '\'. For example, "/u01/app" with
        // sequence "3" gives "/u01/app/dbs/masking3.sql".
        if(m_oracleHome.contains("/"))
            m_scriptName = m_oracleHome + "/dbs/masking" + m_nextSeq;
        else if(m_oracleHome.contains("\\"))
        {
            // split the path on '/'
            String[] temp = "/dbs/masking".split("/");
            StringBuffer bf = new StringBuffer();
            // start with a backslash
            bf.append('\\');
            // then add the string elements separated by backslashes
            for(int i = 0 ; i < temp.length ; i++ )
            {
                if(!temp[i].equals(""))
                {
                    bf.append(temp[i]+"\\");
                }
            }
            // delete the last separator
            bf.deleteCharAt(bf.length()-1);
            m_scriptName = m_oracleHome + bf.toString() + m_nextSeq;
        }

    }

    return m_scriptName + ".sql";
  }

  public String getSpoolName()
  {
    // This uses the same sequence as the default script name, so sequence "7" pairs masking7.sql
    // with masking7.log.
    return "masking" + m_nextSeq + ".log";
  }

  public void setJobName(String jobName)
  {
    // The name is trimmed and upper-cased with the bean's locale. A null argument throws.
    m_jobName = jobName.trim().toUpperCase(getLocale());
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobDescription(String desc)
  {
    m_jobDescription = desc.trim();
  }

  public String getJobDescription()
  {
    return m_jobDescription;
  }

  public boolean isRenderSeedField()
  {
    Connection repConn2 = null;
    boolean renderSeedField = false;
    try
    {
      repConn2 = CMDBUtils.getRepConnection(m_request, m_context);
      // A repository connection is opened and closed on every call. Any failure is logged and
      // reported as false.
      renderSeedField =
          CommandQueryHandler.instance().maskingDefUsesSubstituteFormat(repConn2,
                                                              m_origGuid);
    }
    catch (Exception e)
    {
      s_log.error("Exception accessing repository", e);
      return renderSeedField;
    }
    finally
    {
      JDBCUtil.close(repConn2);
    }
    return renderSeedField;
  }


  public void setSeed(String seed)
  {
    // A null seed throws. The stored seed is always trimmed.
    m_seed = seed.trim();
  }

  public String getSeed()
  {
    return m_seed;
  }

  public String getSecretSeed()
  {
    // An empty seed shows as empty, so the form can tell "not set" apart from "set".
    if (m_seed.equals(""))
      return "";
    return "******";
  }

  public void setSecretSeed(String seed)
  {
    // "******" is the masked value shown for a stored seed. Posting it back unchanged keeps the
    // current seed, so a real seed of six asterisks cannot be set through this setter.
    if (seed != null && !seed.trim().equals("******"))
      setSeed(seed);
  }

  public void setConfirmSeed(String confirmSeed)
  {
    m_confirmSeed = confirmSeed.trim();
  }

  public String getConfirmSeed()
  {
    return m_confirmSeed;
  }

  public String getSecretConfirmSeed()
  {
    if (m_confirmSeed.equals(""))
      return "";
    return "******";
  }

  public void setSecretConfirmSeed(String confirmSeed)
  {
    // Same masking rule as setSecretSeed: an unchanged mask leaves the confirm seed as it is.
    if (confirmSeed != null && !confirmSeed.trim().equals("******"))
      setConfirmSeed(confirmSeed);
  }

  public String getSeedNumber()
  {
    return m_seedNumber;
  }

  public void setSeedNumber(String seedNumber)
  {
    m_seedNumber = seedNumber;
  }

  public void setStartDate(Calendar date)
  {
    m_startDate = date;
  }

  public Calendar getStartDate()
  {
    return m_startDate;
  }

  public void setStartTime(String time)
  {
      m_startTime = time;
  }

  public String getStartTime()
  {
    return m_startTime;
  }

  public void setHostUsername(String username)
  {
    m_hostUsername = username;
    if (m_hostUsername != null)
      m_hostUsername = username.trim();
  }

  public String getHostUsername()
  {
    return m_hostUsername;
  }

  public void setFormattedHostUsername(String username)
  {
    m_formattedHostUsername = username;
    if (m_formattedHostUsername != null)
      m_formattedHostUsername = username.trim();
  }

  public String getFormattedHostUsername()
  {
    return m_formattedHostUsername;
  }

  public void setPDPRuntime(PDPRuntime pdpRuntime)
  {
    m_pdpRuntime = pdpRuntime;
  }

  public PDPRuntime getPDPRuntime()
  {
    return m_pdpRuntime;
  }

  public void setPDPType(String type)
  {
    m_pdpType = type;
  }

  public String getPDPType()
  {
    return m_pdpType;
  }

  public void setHostPassword(String password)
  {
    m_hostPassword = password;
    if (m_hostPassword != null)
      m_hostPassword = password.trim();
  }

  public String getHostPassword()
  {
    return m_hostPassword;
  }

  public String getSecretHostPassword()
  {
    // A null or empty password shows as empty. Otherwise only the mask is shown.
    if (m_hostPassword == null || m_hostPassword.equals(""))
      return "";
    return "******";
  }

  public void setSecretHostPassword(String password)
  {
    // The masked placeholder is ignored so that re-submitting the form does not overwrite the
    // stored password.
    if (password != null && !password.trim().equals("******"))
      setHostPassword(password.trim());
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public TREngMaskScriptGenerator getMaskingObject()
  {
    return m_maskingObj;
  }

  public void setCurrentRuleEntry(MaskingRuleEntry re)
  {
    m_currRuleEntry = re;
  }

  public boolean isValidEntry(HttpServletRequest request)
  {
    // With no current rule nothing can be validated, so the entry counts as invalid.
    if (m_currMaskingRule != null)
    {
      return m_currMaskingRule.isValidEntry(m_selectedRuleType, request);
    }
    else
    {
      s_log.debug("cannot validate. Null masking rule");
      return false;
    }

  }


  public void addOneRuleEntry()
  {
    // m_currMaskingRule must be set first. The new entry uses its data type and becomes the
    // current entry.
    MaskingRuleEntry entry =
        new MaskingRuleEntry(m_selectedRuleType, m_locale,
                             m_currMaskingRule.getDataType());
    m_currMaskingRule.addOneEntry(entry);
    setCurrentRuleEntry(entry);
  }
}
