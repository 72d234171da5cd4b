package oracle.sysman.emo.util.stats;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class StatsBean extends DBJobObject
        implements StatsConstants
{
    
    private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
    private StatsGatherOptions m_defaultParams;
    private String m_lastRunStatus;
    private String m_lastRunDuration;
    private String m_launchType = "database";
    private String m_actionType = "gather";
    private String m_optionType = "customize";
    private boolean m_forceDelete = false;
    private boolean m_lockAfterOp = false;
    private String m_pdbName;
    private boolean m_restoreForce = false;
    private String m_showOptions = "oracleRecommendedOptions";
    private boolean m_optionsHideShow = false;
    private int m_numSteps = 5;
    private StatsSchemaObjectsBean  m_selectedSchemaObj = null;
    private String m_selectedSchemaObjType = null;
    private boolean m_launchedFromDBObjectsSearch = false;

    private StatsSchemaBean m_selectedSchema = null;

    private String m_searchType;
    private String m_searchSchema;
    private String m_searchObjectName;
    private String m_searchColumnName;
    private String m_searchPartitionName = "NULL";
    private String m_searchSubPartitionName = "NULL";
    private String m_reportLast = "24";
    private String m_reportLastUnit;
    private String m_objectStatus;
    private String m_lockStatus;
    private String m_publish = "YES";
    private DateFormat m_dateFormat;

    private String m_pageHeader;
    
    private boolean m_drillDown = false;
    private PageInfo m_pageInfo = null;
    private ArrayList<String> m_granularityKeys = new ArrayList<String>();
    private ArrayList<String> m_granularityValues = new ArrayList<String>();
    private int m_granularityChoiceIndex = 0;
    
    private String m_exportType = "YES";
    private String m_exportExistSchema = "";
    private String m_exportExistTable = "";
    private String m_exportNewSchema = "";
    private String m_exportNewTable = "";

    public void setLastRunStatus(String s) {
        m_lastRunStatus = s;
    }

    /**
     * A missing duration is shown as the localised "unavailable" message rather than null.
     */
    public String getLastRunDuration() {
	if (m_lastRunDuration == null) {
	  return getMessage("UNAVAILABLE");
	}
        return m_lastRunDuration;
    }

    public void setLastRunDuration(String s) {
        m_lastRunDuration = s;
    }

    public DateFormat getDateFormat() {
        return m_dateFormat;
    }

    public String getOptionType() {
        return m_optionType;
    }

    public void setOptionType(String s) {
        m_optionType = s;
    }

    public int getNumSteps() {
        return m_numSteps;
    }

    public void setNumSteps(int i) {
        m_numSteps = i;
    }

    public StatsGatherOptions getDefaultParams() {
        return m_defaultParams;
    }

    public void setDefaultParams(StatsGatherOptions paramOptions) {
        m_defaultParams = paramOptions;
    }

    public String getActionType() {
        return m_actionType;
    }

    public void setActionType(String s) {
        m_actionType = s;
    }

    public String getScopeOptionsHeader() {
    String pageHeader = null;
        MessageFormat mf = new MessageFormat(this.getMessage("SCOPE_OPTIONS")); 

        // For gather, the scope name fills the placeholder of the SCOPE_OPTIONS pattern. A launch
        // type not listed here leaves the header null. Every other action uses a fixed header.
        if (m_actionType.equals("gather")) {
      if (m_launchType.equals("database")) {
    	  Object args[] = { this.getMessage("SCOPE_DATABASE") };
    	  pageHeader =  mf.format(args);
      } else if (m_launchType.equals("schema")) {
    	  Object args[] = { this.getMessage("SCOPE_SCHEMA") };  
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("tables")) {
    	  Object args[] = { this.getMessage("SCOPE_TABLES") };
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("indexes")) {
    	  Object args[] = { this.getMessage("SCOPE_INDEXES") };
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("dictionaryObjects")) {
    	  Object args[] = { this.getMessage("SCOPE_DICTIONARY_OBJECTS") };
          pageHeader = mf.format(args);
      }      
      else if (m_launchType.equals("system")) {
    	  Object args[] = { this.getMessage("SCOPE_SYSTEM") };  
    	  pageHeader =  mf.format(args);
      }
    
    } else {
        pageHeader =  this.getMessage("SCOPE_OPTIONS_HDR");
    }

        return pageHeader;
    }

    public String getOptionsTrain() {
        if (m_actionType.equals("gather")) {
            return getMessage("TRAIN_CUSTOM_OPTIONS");
        }

        if (m_actionType.equals("restore")) {
            return getMessage("TRAIN_TIME_OPTIONS");
        }

        return null;
    }

    /**
     * Chooses the header for the current wizard page and action. It falls back to the header
     * stored with setPageHeader when the action is unknown or the page number has no entry.
     */
    public String getPageHeader() {

        String pageHeader = null;

        if (m_actionType.equals("lock")) {
            pageHeader = getLockHeader();
        }

        else if (m_actionType.equals("unlock")) {
            pageHeader = getUnlockHeader();
        }

        else if (m_actionType.equals("gather")) {
            pageHeader = getGatherHeader();
        }

        else if (m_actionType.equals("delete")) {
            pageHeader = getDeleteHeader();
        }

        else if (m_actionType.equals("restore")) {
            pageHeader = getRestoreHeader();
        }

        if (pageHeader != null) {
            return pageHeader;
        } else {
            return m_pageHeader;
        }
    }

    public String getBeanPageHeader() {
        return m_pageHeader;
    }

    public void setPageHeader(String s) {
        m_pageHeader = s;
    }

    /**
     * Lock, unlock and delete have four pages with no options page. Gather and restore have five,
     * with options as page 3. Any other page number returns null.
     */
    public String getLockHeader() {
        if (getPageSequence() == 1) return getMessage("LOCK_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("LOCK_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("LOCK_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("LOCK_REVIEW_HDR");

        return null;
    }

    public String getUnlockHeader() {
        if (getPageSequence() == 1) return getMessage("UNLOCK_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("UNLOCK_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("UNLOCK_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("UNLOCK_REVIEW_HDR");
        return null;
    }

    public String getDeleteHeader() {
        if (getPageSequence() == 1) return getMessage("DELETE_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("DELETE_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("DELETE_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("DELETE_REVIEW_HDR");

        return null;
    }

    public String getGatherHeader() {
        if (getPageSequence() == 1) return getMessage("GATHER_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("GATHER_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("GATHER_OPTIONS_HDR");
        if (getPageSequence() == 4) return getMessage("GATHER_SCHEDULE_HDR");
        else if (getPageSequence() == 5) return getMessage("GATHER_REVIEW_HDR");

        return null;
    }

    public String getRestoreHeader() {
        if (getPageSequence() == 1) return getMessage("RESTORE_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("RESTORE_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("RESTORE_OPTIONS_HDR");
        if (getPageSequence() == 4) return getMessage("RESTORE_SCHEDULE_HDR");
        else if (getPageSequence() == 5) return getMessage("RESTORE_REVIEW_HDR");

        return null;
    }

    public boolean getForceDelete() {
        return m_forceDelete;
    }

    public String getForceDeleteDisplay() {
        if (m_forceDelete) {
            return getMessage("TRUE_LABEL");
        } else {
            return getMessage("FALSE_LABEL");
        }
    }

    public void setForceDelete(boolean flag) {
        m_forceDelete = flag;
    }

    public boolean getRestoreForce() {
    return m_restoreForce;
    }

    public String getRestoreForceDisplay() {
    if (m_restoreForce) {
        return getMessage("TRUE_LABEL");
    } else {
        return getMessage("FALSE_LABEL");
        }
    }

    public void setRestoreForce(boolean flag) {
    m_restoreForce = flag;
    }

    public boolean getLockAfterOp() {
        return m_lockAfterOp;
    }

    public String getLockAfterOpDisplay() {
        if (m_lockAfterOp) {
            return getMessage("TRUE_LABEL");
        } else {
            return getMessage("FALSE_LABEL");
        }
    }

    public void setLockAfterOp(boolean flag) {
        m_lockAfterOp = flag;
    }

    public String getShowOptions() {
        return m_showOptions;
    }

    public void setShowOptions(String s) {
        m_showOptions = s;
    }

    public boolean getShowOptionsSection() {

        /* Fixed objects have no options section */
        if (m_launchType.equals("fixedObjects")) {
            return false;
        }

        // The delete flow shows options only on version 10 or later. Both delete checks must stay
        // in this order, or the version-gated case is lost.
        if (m_actionType.equals("delete") && getIfVersion10OrHigher())
            return true;

        if (m_actionType.equals("delete")) {
            return false;
        }

        if (m_actionType.equals("lock")) {
            return false;
        }

        if (m_actionType.equals("unlock")) {
            return false;
        }

        // Gather, restore and any other unrecognised action type all show the options section.
        if (m_actionType.equals("restore")) {
            return true;
        } else {
            return true;
        }
    }

    public String getOptionsDesc() {
        // Only database, schema and dictionary-object launches on version 9 or later get the
        // recommended-options tip for the whole database. Within that, version 10 and later use
        // their own message, and every other case falls back to the schema/object tip.
        if ((m_launchType.equals("database") || m_launchType.equals("schema") || m_launchType.equals("dictionaryObjects")) && getIfVersion9OrHigher()) {
            if (getIfVersion10OrHigher()) {
                return getMessage("ACTION_RECOMM_OPTION_10i_TIP");
            } else {
                return getMessage("ACTION_RECOMM_OPTION_DB_TIP");
            }
        } else {
            return getMessage("ACTION_RECOMM_OPTION_SCHEMA_OBJ_TIP");
        }
    }

    public boolean getDisplayScopeTip() {
        if (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    public String getScopeTipVersion() {
            String scopeTipVersion = null;
            // Autonomous databases are checked first, so they get the ATPD tip whatever their
            // version. Version 12 or later maps to the key "10GORHIGHER".
            if (DBSpaUtil.isAutonomousDatabase(m_targetType)) {
                scopeTipVersion = "ATPD";
            } else if (getIfVersion12OrHigher()) {
                scopeTipVersion = "10GORHIGHER";
            } else {
                scopeTipVersion = "DEFAULT";
            }
            return scopeTipVersion;
        }

    public String getUserPrivsTip() {
        if (m_actionType.equals("gather")) {
            return getMessage("USER_PRIVS_GATHER");
        } else if (m_actionType.equals("delete")) {
            return getMessage("USER_PRIVS_DELETE");
        } else if (m_actionType.equals("restore")) {
            return getMessage("USER_PRIVS_RESTORE");
        }

        return getMessage("USER_PRIVS");
    }

    public boolean getOptionsHideShow() {
        return m_optionsHideShow;
    }

    public void setOptionsHideShow(boolean flag) {
        m_optionsHideShow = flag;
    }

    public StatsSchemaObjectsBean getSelectedSchemaObj() {
        return m_selectedSchemaObj;
    }

    public void setSelectedSchemaObj(StatsSchemaObjectsBean s) {
        m_selectedSchemaObj = s;
    }

    public String getSelectedSchemaObjType() {
        return m_selectedSchemaObjType;
    }

    public void setSelectedSchemaObjType(String s) {
        m_selectedSchemaObjType = s;
    }

    public StatsSchemaBean getSelectedSchema() {
        return m_selectedSchema;
    }

    public void setSelectedSchema(StatsSchemaBean s) {
        m_selectedSchema = s;
    }

    public boolean getDrillDown() {
        return m_drillDown;
    }

    public void setDrillDown(boolean flag) {
        m_drillDown = flag;
    }

    public boolean getDisplayOptions() {
        if (m_actionType.equals("gather") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getDisplayCustomOptions() {
        if (m_actionType.equals("gather") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the shared iteration index as a side effect, so a page that lists the keys and then
     * reads them one by one through getGranularityKey starts again from the first entry.
     */
    public ArrayList getGranularityKeys() {
        m_granularityChoiceIndex = 0;
        return m_granularityKeys;
    }

    public void setGranularityKeys(ArrayList<String> al) {
        m_granularityKeys = al;
    }

    public String getGranularityKey() {

        // Returns the key at the current index and then advances it, so each call yields the next
        // key. A full pass must first call getGranularityKeys, which resets the index to 0. With
        // three keys, reading keys 0, 1 and 2 leaves the index at 3; one more call throws
        // IndexOutOfBoundsException.
        return m_granularityKeys.get(m_granularityChoiceIndex++);

    }

    public String getGranularityValue() {
        // Reads the value at the current index without advancing it. Because getGranularityKey has
        // already moved the index past its key, this returns the value one position after the key
        // just read, for example value 1 after key 0.
        return m_granularityValues.get(m_granularityChoiceIndex);
    }

    @Override
    public String getJobType() {
        // Maps the action type to its job type name. An unknown action falls back to the generic
        // "Stats" type.
        if (getActionType().equals("gather"))
            return "GatherStats";
        else if (getActionType().equals("delete"))
            return "DeleteStats";
        else if (getActionType().equals("lock"))
            return "LockStats";
        else if (getActionType().equals("unlock"))
            return "UnlockStats";
        else if (getActionType().equals("restore"))
            return "RestoreStats";
        else
            return "Stats";
    }

    public boolean getShowSearchColumn() {
        // Constant-first comparison, so a null search type simply hides the column.
        if ("column".equals(m_searchType) || "histogram".equals(m_searchType)) {
            return true;
        }

        return false;
    }

    public String getSearchType() {
        return m_searchType;
    }

    public void setSearchType(String s) {
        m_searchType = s;
    }

    public String getSearchSchema() {
        return m_searchSchema;
    }

    public void setSearchSchema(String s) {
        // Search inputs are trimmed, so passing null throws NullPointerException.
        // resetSchemaObjectsSearchCriteria is the way to clear these fields.
        m_searchSchema = s.trim();
    }

    public String getSearchObjectName() {
        return m_searchObjectName;
    }

    public void setSearchObjectName(String s) {
        m_searchObjectName = s.trim();
    }

    public String getSearchColumnName() {
        return m_searchColumnName;
    }

    public void setSearchColumnName(String s) {
        m_searchColumnName = s.trim();
    }

    public String getSearchPartitionName() {
        return m_searchPartitionName;
    }

    public void setSearchPartitionName(String s) {
        m_searchPartitionName = s.trim();
    }

    public String getSearchSubPartitionName() {
        return m_searchSubPartitionName;
    }

    public void setSearchSubPartitionName(String s) {
        m_searchSubPartitionName = s.trim();
    }

    public String getReportLast() {
        return m_reportLast;
    }

    public void setReportLast(String s) {
        m_reportLast = s;
    }

    public String getReportLastUnit() {
        return m_reportLastUnit;
    }

    public void setReportLastUnit(String s) {
        m_reportLastUnit = s;
    }

    public String getObjectStatus() {
        return m_objectStatus;
    }

    public void setObjectStatus(String s) {
        m_objectStatus = s;
    }

    public String getLockStatus() {
        return m_lockStatus;
    }

    public void setLockStatus(String s) {
        m_lockStatus = s;
    }

    public String getPublish() {
        return m_publish;
    }

    public void setPublish(String s) {
        m_publish = s;
    }

    public boolean getIsAll() {
        return "All".equals(m_publish);
    }

    public boolean getIsPrivate() {
        boolean result = "NO".equals(m_publish);

        // When publish is "All", the row counts as private only if the scope attribute is "1".
        // When publish is "NO", it is always private.
        if (!result && getIsPrivateAll()) {
            String scope = getScopeAttr();

            if ("1".equals(scope)) {
                result = true;
            }
        }

        return result;
    }

    public boolean getIsPrivateAll() {
        return "NO".equals(m_publish) || "All".equals(m_publish);
    }

    public boolean isColumnNumberOfRowsRendered() {
        // Row, block and average-row-length columns apply only to table-like results, so they are
        // hidden for index searches. A null search type shows them.
        return !"indexes".equals(getSearchType());
    }

    public boolean isColumnNumberOfBlocksRendered() {
        return !"indexes".equals(getSearchType());
    }

    public boolean isColumnAverageRowLengthRendered() {
        return !"indexes".equals(getSearchType());
    }

    public String getExportType() {
        return m_exportType;
    }

    public void setExportType(String val) {
        m_exportType = val;
    }

    public String getExportExistSchema() {
        return m_exportExistSchema;
    }

    public void setExportExistSchema(String val) {
        m_exportExistSchema = val;

        // Unquoted identifiers are upper-cased to follow the database's case folding. A
        // double-quoted name is stored exactly as given, keeping its case. A null value throws
        // before this check is reached.
        if (!SearchKeyUtils.isDoubleQuoted(m_exportExistSchema)) {
            m_exportExistSchema = m_exportExistSchema.toUpperCase();
        }
    }

    public String getExportExistTable() {
        return m_exportExistTable;
    }

    public void setExportExistTable(String val) {
        m_exportExistTable = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportExistTable)) {
            m_exportExistTable = m_exportExistTable.toUpperCase();
        }
    }

    public String getExportNewSchema() {
        return m_exportNewSchema;
    }

    public void setExportNewSchema(String val) {
        m_exportNewSchema = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportNewSchema)) {
            m_exportNewSchema = m_exportNewSchema.toUpperCase();
        }
    }

    public String getExportNewTable() {
        return m_exportNewTable;
    }

    public void setExportNewTable(String val) {
        m_exportNewTable = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportNewTable)) {
            m_exportNewTable = m_exportNewTable.toUpperCase();
        }
    }

    public void resetSchemaObjectsSearchCriteria() {
        m_searchType = null;
        m_searchSchema = null;
        m_searchObjectName = null;
        m_searchColumnName = null;
        // Partition filters reset to the literal string "NULL", matching their initial values,
        // rather than to a Java null.
        m_searchPartitionName = "NULL";
        m_searchSubPartitionName = "NULL";
        m_launchedFromDBObjectsSearch = false;
        m_objectStatus = null;
    }

    public String getSecretTargetPassword() {
        // Only a mask is ever returned for display. An empty result means no password is set.
        if (getTargetPassword() != null &&  !getTargetPassword().equals("")) {
                    return "******";
        }
        return "";

    }

    public void setSecretTargetPassword(String s) {
       // The masked placeholder echoed back from the page means the password was not changed, so
       // it must not overwrite the stored one. A null value is ignored as well.
       if (s != null && !s.equals("******")) {
            setTargetPassword(s);
       }
    }

    public Boolean getIsLastStep() {
    // True only when the current page equals the step count. Gather and restore flows have five
    // header pages and the others have four, so numSteps must match the action type for this to
    // mark the real review page.
    if (getPageSequence() == getNumSteps()) {
            return Boolean.TRUE;
        }
    return Boolean.FALSE;
    }

    @Override
    public oracle.jdbc.OracleConnection getRepositoryConnection() {
        // Uses the PageInfo held by this bean. That field starts null, and nothing in this class
        // assigns it.
        return getRepositoryConnection(m_pageInfo);
    }

    private OracleConnection getRepositoryConnection(PageInfo pageInfo) {
        ConnectionService connSrv =
            (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                      ConnectionService.class.getName());
        EMConnection conn = null;
        try {

            // Any failure to get a connection is logged and swallowed, so this method returns null
            // rather than throwing. Callers must check the result.
            conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
        } catch (Exception e) {
            s_log.error(e.getMessage());
        }
        return conn;
    }

    public String getPDBName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
    
        // The PDB name is resolved once and cached for the life of this bean. Later calls ignore
        // the request, even when it carries a different target or cmeTarget. A lookup that finds
        // nothing leaves the field null, so the next call tries again.
        if(m_pdbName == null) {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            String pdbName = request.getParameter("cmeTarget");
            
            // An explicit cmeTarget request parameter takes precedence. Only when it is absent is
            // the current container looked up in the session's PDB cache, keyed by the target name
            // and type parameters.
            if(pdbName == null) {
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
            
                if(curPDB != null) {
                    pdbName = curPDB.getTargetName();
                }
            }
            m_pdbName = pdbName;
        }
        
        return m_pdbName;
    }

}
