/*
 * Builds a read-only view of one version of a baseline, comparison or synchronization, or of a
 * change plan, for display pages, by reading its header row and related counts from the
 * repository. The constructor calls initialize, which runs one header query chosen by spec type,
 * optionally counts init.ora parameters, builds the object-type search list, and for
 * synchronizations loads job status. Later getters either return those fields or query lazily.
 * Version checks latch into boolean fields once true, and the most-recent-version answer is cached
 * in request attributes. Most lazy getters read m_request and m_context, so setRequestContext must
 * supply current ones when a bean outlives the request that built it.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchImpactReport;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

public class ListComm {

  // constants used to 'get' ListComm objects
  public static String           s_beanKey               = "listCommBean";

  // primitive data members
  private SpecType               m_specType;
  private String                 m_name;
  private String                 m_owner;
  private String                 m_source;
  private String                 m_creationDate;
  private String                 m_selectSchemaDestination;
  /**
   * Bound into every version-scoped query; getVersion hands it out as a string, which
   * getPendingActionLinkAt parses back to an int.
   */
  private int                    m_version;
  /**
   * Hex string bound through hextoraw(?) in each repository query and used in link URLs.
   */
  private String                 m_guid;
  /**
   * Read from the ss_guid column for baselines, comparisons and synchronizations; stays null for
   * change plans.
   */
  private String                 m_specGuid;
  private String                 m_description;  
  /**
   * initialize sets the type filter to "ALL_SCHEMA_TYPES"; the schema and name filters stay null
   * until a setter or clearSearchFilters assigns them.
   */
  private String                 m_searchType;
  private String                 m_searchSchema;
  private String                 m_searchObjectName;
  /**
   * Built by refreshSearchObjectTypes; stays null for change plans, which never call it.
   */
  private GenDataObjectList      m_searchTypes;

  // fields for Comparison and Synch specs
  private String                 m_source1;
  /**
   * Source type codes are interpreted only through CMUIUtils.isSourceType* calls; for
   * synchronizations the destination type is fixed in initialize.
   */
  private String                 m_source1Type;
  private String                 m_source1Version;
  private String                 m_id1;
  private String                 m_source2;
  private String                 m_source2Type;
  private String                 m_source2Version;
  private String                 m_id2;

  // fields for Synch specs
  private String                 m_status;
  /**
   * Stays null when refreshJobStatus finds no job information.
   */
  private String                 m_jobStatusLinkDest;
  /**
   * 1 reads as interactive and 0 as unattended in the getters; any other value makes both false.
   */
  private int                    m_processingMode;
  /**
   * Chooses the impact-report table and its two-parameter binding in refreshSearchObjectTypes.
   */
  private boolean                m_isForImpactReport     = false;

  /**
   * These flags latch: once a check sets one true it is never queried again, but a false result is
   * re-queried on every call.
   */
  private boolean                m_versionDeleted        = false;
  private boolean                m_canViewMetadata       = false;
  private boolean                m_versionOK             = false;
  private boolean                m_generationOK          = false;
  private boolean                m_copyData              = false;

  // fields for InitOra values
  private boolean                m_initOra;
  /**
   * Counts are kept as strings for display and parsed back when summed or tested; the "0" defaults
   * let a state missing from the grouped query still parse as zero.
   */
  private String                 m_totalOra              = "0";
  private String                 m_leftOra               = "0";
  private String                 m_rightOra              = "0";
  private String                 m_sameOra               = "0";
  private String                 m_diffOra               = "0";
  /**
   * Link destinations stay null unless init.ora counts were loaded; baselines fill only the total
   * link.
   */
  private String                 m_totalOraDest;
  private String                 m_leftOraDest;
  private String                 m_rightOraDest;
  private String                 m_sameOraDest;
  private String                 m_diffOraDest;
  
  // request-scoped fields
  private HttpServletRequest     m_request;
  private ServletContext         m_context;
  /**
   * "VIEW" hides the name and version and is required before pending actions are offered.
   */
  private String                 m_actionContext;

  /*--------------------------------------------------------------------
   *                              CONSTRUCTORS 
   *------------------------------------------------------------------*/
  public ListComm(HttpServletRequest request, ServletContext context, String guid, SpecType specType, int version, String actionContext) throws SQLException
  {
    // Same as the full constructor with the impact-report flag off.
    this (request, context, guid, specType, version, actionContext, false);
  }

  public ListComm(HttpServletRequest request, ServletContext context, String guid, SpecType specType, int version, String actionContext, 
                  boolean isForSynchImpactReport) throws SQLException
  {   
    // Must be set before initialize, because initialize calls refreshSearchObjectTypes, which
    // reads this flag to pick its query and bind count.
    m_isForImpactReport = isForSynchImpactReport;
    initialize(request, context, guid, specType, version, actionContext);
  }

  /*--------------------------------------------------------------------
   *                              PUBLIC METHODS 
   *------------------------------------------------------------------*/

  public void setRequestContext(HttpServletRequest request, ServletContext context)
  {
    // Every lazy query, resource bundle lookup and parameter read uses these fields, so a bean
    // kept beyond the request that built it must get the current request and context here first.
    m_request = request;
    m_context = context;    
  }

  public boolean getBaselineType() { return m_specType == SpecType.BASELINES; }

  public boolean getComparisonType() { return SpecType.COMPARISONS.equals(m_specType); }
    
  public boolean getSynchronizationType() { return SpecType.SYNCHRONIZATIONS.equals(m_specType); } 
  
  /**
   * True only for synchronizations outside the "VIEW" action context; getShowVersion returns the
   * same answer.
   */
  public boolean getShowName() { return (SpecType.SYNCHRONIZATIONS.equals(m_specType) && 
                                         !"VIEW".equals(m_actionContext));
                             }
  
  public String getName() { return m_name; }

  public String getOwner() { return m_owner; }

  public String getSource() { return m_source; }

  public String getCreationDate() { return m_creationDate; }

  public String getSelectSchemaDestination() { return m_selectSchemaDestination; }

  // returned in String form
  public String getVersion() { return String.valueOf(m_version); }

  public boolean getShowVersion() { return getShowName(); }

  public String getGuid() { return m_guid; }

  public String getSpecGuid() { return m_specGuid; }

  public String getDescription() { return m_description; }

  public SpecType getSpecType() { return m_specType; }

  public String getSearchType() { return m_searchType; }

  public void setSearchType(String type) { m_searchType = type; }

  public String getSearchSchema() { return m_searchSchema; }

  public void setSearchSchema(String schema) { m_searchSchema = schema; }

  public String getSearchObjectName() { return m_searchObjectName; }

  public void setSearchObjectName(String name) { m_searchObjectName = name; }

  /**
   * Restores the type filter default set in initialize, but leaves schema and name as empty
   * strings rather than null.
   */
  public void clearSearchFilters()
  {
    m_searchType = "ALL_SCHEMA_TYPES";
    m_searchSchema = "";
    m_searchObjectName = "";
  }

  public DataObjectList getSearchTypes() { return m_searchTypes; }

  public boolean getInitOra() { return m_initOra; }

  /**
   * Each of these three getters pairs one spec type with the init.ora flag so a page can show only
   * the matching section.
   */
  public boolean getShowBaselineInitOra() { return ((getBaselineType()) && m_initOra); }

  public boolean getShowComparisonInitOra() { return ((getComparisonType()) && m_initOra); }

  public boolean getShowSynchronizationInitOra() { return ((getSynchronizationType()) && m_initOra); }

  public String getTotalOra() { return m_totalOra; }

  /**
   * True only when init.ora capture is on and the total count is positive; for a comparison with
   * left 2, right 0, same 5 and diff 1 the total "8" gives true. A non-numeric total gives false
   * instead of an exception.
   */
  public boolean getInitOraInitialized()
  {
    try {
      return (m_initOra && (Integer.parseInt(m_totalOra) > 0)); 
    }
    catch (NumberFormatException nfe) {
      return false;
    }
  }

  public String getLeftOra() { return m_leftOra; }

  public String getRightOra() { return m_rightOra; }

  public String getSameOra() { return m_sameOra; }

  public String getDiffOra() { return m_diffOra; }

  public String getTotalOraDest() { return m_totalOraDest; }

  public String getLeftOraDest() { return m_leftOraDest; }

  public String getRightOraDest() { return m_rightOraDest; }

  public String getSameOraDest() { return m_sameOraDest; }

  public String getDiffOraDest() { return m_diffOraDest; }

  public boolean getCopyData() { return m_copyData; }

  // comparison methods
  public String getLeftSource() { return m_source1; }
  
  /**
   * Database sources show the bare name; any other source type gets its version appended through
   * CMUIUtils.getNameWithVersion.
   */
  public String getLeftSourceDisplay() 
  { 
    return getLeftSourceDatabase() ?  m_source1 : CMUIUtils.getNameWithVersion(m_source1,m_source1Version); 
  }

  /**
   * These four flags are true only on comparisons, so synchronization pages never show the
   * left/right type markers.
   */
  public boolean getShowLeftTypeDatabase()
  {
    return (getComparisonType() && getLeftSourceDatabase());
  }

  public boolean getShowLeftTypeBaseline()
  {
    return (getComparisonType() && getLeftSourceBaseline());
  }

  public boolean getShowRightTypeDatabase()
  {
    return (getComparisonType() && getRightSourceDatabase());
  }

  public boolean getShowRightTypeBaseline()
  {
    return (getComparisonType() && getRightSourceBaseline());
  }

  public boolean getLeftSourceBaseline() { return CMUIUtils.isSourceTypeBaseline(m_source1Type); }

  public boolean getLeftSourceDatabase() { return CMUIUtils.isSourceTypeDatabase(m_source1Type); }

  public String getLeftVersion() { return m_source1Version; }

  public String getLeftId() { return m_id1; }

  public String getRightSource() { return m_source2; }
  
  public String getRightSourceType(){ return m_source2Type; }
  
  public String getRightSourceDisplay() 
  { 
    // Mirrors getLeftSourceDisplay for the right side.
    return getRightSourceDatabase() ? m_source2 : CMUIUtils.getNameWithVersion(m_source2,m_source2Version); 
  }

  public boolean getRightSourceBaseline() { return CMUIUtils.isSourceTypeBaseline(m_source2Type); }

  public boolean getRightSourceDatabase() { return CMUIUtils.isSourceTypeDatabase(m_source2Type); }

  public String getRightVersion() { return m_source2Version; }

  public String getRightId() { return m_id2; }
  
  // synchronization methods
  public String getSynchSource() { return m_source1; }
  
  /**
   * Database and change-plan sources show the bare name; a baseline source, for example, shows its
   * name with the version attached.
   */
  public String getSourceDisplay() 
  { 
    return (!getSourceDatabase() && !getSourceChangePlan()) 
                           ? CMUIUtils.getNameWithVersion(m_source1, m_source1Version) : m_source1; 
  }

  public boolean getSourceBaseline() { return CMUIUtils.isSourceTypeBaseline(m_source1Type); }

  public boolean getSourceDatabase() { return CMUIUtils.isSourceTypeDatabase(m_source1Type); }

  public boolean getSourceChangePlan() { return CMUIUtils.isSourceTypeChangePlan(m_source1Type); }
  
  public String getSourceType() { return m_source1Type; }

  public String getSourceVersion() { return m_source1Version; }

  public String getSourceId() { return m_id1; }
  
  public String getDestination() { return m_source2; }
  
  public String getDestinationId() { return m_id2; }
  
  /**
   * The display status key comes from the status, processing mode and whether this is the newest
   * version; it is then localized with the ChangeMgrCommonMsg bundle in the request locale.
   */
  public String getJobStatusLinkText()
  {
    String displayStatus = getDisplayStatus();
    ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
    return CMUIUtils.getDisplayString(cmrb, displayStatus);
  }
  
  public String getJobStatusLinkDest() { return m_jobStatusLinkDest; }

  public boolean getInteractiveMode() { return (m_processingMode == 1); }

  public boolean getUnattendedMode() { return (m_processingMode == 0); }

  public boolean isVersionDeleted()
  {
    // Queries only while no deletion has been seen; once deleted is found the answer sticks for
    // the bean's life.
    if (!m_versionDeleted)
      m_versionDeleted = !CMCommandHandler.versionExists(m_request, m_context, m_guid, m_version, m_specType);

    return m_versionDeleted;
  }

  public boolean canViewMetadata()
  {
    // Queries only while the version still exists; for a deleted version it returns the last
    // stored value, false unless an earlier call set it true.
    if (!isVersionDeleted())
      m_canViewMetadata = CMCommandHandler.canViewMetadata(m_request, m_context, m_guid,m_version, "S");

    return m_canViewMetadata;
  }

  public boolean getMostSevereMessageEnabled()
  {
    // Short-circuit order means the metadata permission query runs only when generation is OK.
    return (isGenerationOK() && canViewMetadata());
  }  

  public String getMostSevereMessageText()
  {
    // Each call opens its own repository connection through getMaxImpactReportSeverity; on SQL
    // failure severity 0 is used.
    int maxSeverity = getMaxImpactReportSeverity();

    return SynchImpactReport.getTextForSeverity(maxSeverity, m_request.getLocale());
  }
  
  public String getMostSevereMessageImage()
  {
    int maxSeverity = getMaxImpactReportSeverity();
    
    return SynchImpactReport.getImageForSeverity(maxSeverity);
  }
  
  public boolean getPendingActionEnabled()
  {
    // Requires the "VIEW" action context, the newest synchronization version and at least one
    // pending action; the list is recomputed from status on each call.
    return ("VIEW".equals(m_actionContext) && isMostRecentSynchVersion() && !getPendingActions().isEmpty());
  }

  public String getPendingActionLinkText()
  {    
    // Localizes the first pending action name; returns null when there is none.
    if (!getPendingActions().isEmpty())
    {
      ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
      String pendingAction = (String) getPendingActions().get(0);
      
      return CMUIUtils.getDisplayString(cmrb, pendingAction);
    }
    else         
      return null;
  }
    
  public String getPendingActionLinkDest()
  { 
    return getPendingActionLinkAt(0);
  }
  
  public String getPendingActionImage()
  {
    return "/em/sdk/images/takeaction_enabled.gif";
  }
  
  /**
   * The second link is enabled only when the first one is and the list holds at least two actions.
   */
  public boolean getPendingAction2Enabled()
  {
    return (getPendingActionEnabled() && getPendingActions().size() >= 2);
  }
  
  public String getPendingAction2LinkText()
  {
    // Same as the first link text but for the action at index 1.
    if (getPendingActions().size() >= 2)
    {
      ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
      String pendingAction = (String) getPendingActions().get(1);
      
      return CMUIUtils.getDisplayString(cmrb, pendingAction);
    }
    else         
      return null;
  }
  
  public String getPendingAction2LinkDest()
  {
    return getPendingActionLinkAt(1);
  }
  
  /**
   * Builds the link for the pending action at index: first a cancel URL back to the current page,
   * then a destination chosen by the action name. An index past the list end, or an action not
   * named below, returns null, although the cancel URL is still computed.
   */
  private String getPendingActionLinkAt(int index)
  {
    String pendingAction = null;
    List pendingActions = getPendingActions();

    if (index < pendingActions.size())
      pendingAction = (String) pendingActions.get(index);
    
    // Prepare parameters to be passed to all the links
    String ctx = m_request.getParameter("cmCtxType");
    // Target name and type go through CMUIUtils, while cmCtxType is read raw from the request.
    String target = CMUIUtils.getParameterValue(m_request, "target");
    String targetType = CMUIUtils.getParameterValue(m_request, "type");

    String uri = m_request.getRequestURI();
    String cancelURL = null;

    // Matches by substring of the request URI; the script page carries the current search filters
    // into the cancel URL, while the impact report cancel URL drops them.
    if ((uri != null) && (uri.indexOf("/database/changemgr/synch/synchScript") != -1))
    {
      cancelURL = CMLinkUtils.getSynchScriptURL(m_context,m_guid, m_version,getName(), 
                                                getSearchObjectName(), getSearchSchema(), getSearchType(), null, 
                                                null,
                                                "/database/changemgr/synch/synchScript");
    }
    else if ((uri != null) && (uri.indexOf("/database/changemgr/synch/synchImpactReport") != -1))
    {
      cancelURL = CMLinkUtils.getSynchImpactReportURL(m_context,m_guid, m_version, getName(), 
                                                      null, // search filter object name
                                                      null, // search filter schema name 
                                                      null, // search filter type 
                                                      null); // search filter object name filter type
    }
    else
    {
      // Any other page returns to the object list for this spec version.
      cancelURL = CMLinkUtils.getCMObjectListURL(m_context,getGuid(), getVersion(), getSpecType(), ctx, null, getName(), getSpecGuid(), target, targetType);
    }
    
    // When the request carries no showOption, "5" is passed to the generate and regenerate links.
    String showOption = m_request.getParameter("showOption"); // Retrieve the show option
    if ("GENERATE_SCRIPT".equals(pendingAction))
    {
      return CMLinkUtils.getSynchContinueToGenerateURL(m_context, getGuid(), Integer.parseInt(getVersion()), getName(), 
                                                       getSpecGuid(), ctx, showOption != null ? showOption : String.valueOf(5),
                                                       getSearchObjectName(), getSearchSchema(), getSearchType(), cancelURL);
    }
    else if ("REGENERATE_SCRIPT".equals(pendingAction) || "REGENERATE_EXECUTE_SCRIPT".equals(pendingAction))
    {
      // Both regenerate actions lead to the continue-regeneration page, passing the action name
      // through so that page knows which one was chosen.
      return CMLinkUtils.getSynchContinueToRegenerateObjectListURL(m_context, getGuid(), Integer.parseInt(getVersion()), getName(), 
                                                                  m_specGuid, ctx, pendingAction, // link to ContinueRegeneration page
                                                                  showOption != null ? showOption : String.valueOf(5),
                                                                  getSearchObjectName(), getSearchSchema(), getSearchType(), cancelURL, 
                                                                  "initContinueRegeneration");
    }
    else if ("EXECUTE_SCRIPT".equals(pendingAction))
    {
      // Execute and retry differ only in the step name passed to the step URL.
      return CMLinkUtils.getSynchStepURL(m_context, getGuid(), Integer.parseInt(getVersion()), ctx,
                                         "EXECUTE_SCRIPT", cancelURL, null);
    }
    else if ("RETRY_EXECUTE".equals(pendingAction))
    {
      return CMLinkUtils.getSynchStepURL(m_context, getGuid(), Integer.parseInt(getVersion()), ctx,
                                         "RETRY_EXECUTE", cancelURL, null);  
    }
    else
      return null;
  }

  public boolean isVersionOK()
  {
    // Latches true; a false answer is re-queried on the next call.
    if (!m_versionOK)
      m_versionOK = CMCommandHandler.isVersionOK(m_request, m_context, m_guid, m_version, m_specType);

    return m_versionOK;
  }

  public boolean isGenerationOK()
  {
    // Latches true once the version is OK and the status is one of the generated or executing
    // statuses listed below. m_status is set only by refreshJobStatus, so specs that never load
    // job status keep a null status and always get false.
    if (!m_generationOK)
    {
      String status = getStatus();

      if (isVersionOK() 
          && (("GENERATION_SUCCEEDED".equals(status)) 
              || ("GENERATED_WITH_FATAL_ERRORS".equals(status)) 
              || ("GENERATED_WITH_ERRORS".equals(status)) 
              || ("GENERATED_WITH_CONTINUABLE_ERRORS".equals(status))
              || ("GENERATED_WITH_WARNINGS".equals(status))
              || ("GENERATION_SUCCEEDED_VERSION_ABANDONED".equals(status))
              || ("EXECUTION_SUCCEEDED".equals(status))
              || ("EXECUTION_FAILED".equals(status))
              || ("EXECUTION_SCHEDULED".equals(status))
              || ("EXECUTING_SCRIPT".equals(status))
              || ("EXECUTION_SUSPENDED".equals(status)))
           )
        m_generationOK = true;
    }

    return m_generationOK;
  }

  /*--------------------------------------------------------------------
   *                              PRIVATE METHODS 
   *------------------------------------------------------------------*/

  private void initialize(HttpServletRequest request, ServletContext context, String guid, SpecType specType, int version, String actionContext) throws SQLException
  {
    // Request and context are stored first because refreshSearchObjectTypes and refreshJobStatus
    // read the fields, not these parameters.
    m_request = request;
    m_context = context;
    m_searchType = "ALL_SCHEMA_TYPES";
    
    m_version = version;
    m_guid = guid;
    m_specType = specType;
    m_actionContext = actionContext;
    

    // Fetch values...
    Connection    repConn = CMDBUtils.getRepConnection(request, context);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    // Every header query except the change-plan one binds guid and version; bitand on the scope
    // spec flags yields either the tested bit value or 0, aliased init_option and copy_data.
    if (SpecType.BASELINES.equals(m_specType))
      sql = "select blv.capture_time as capture_time, blv.timezone_region, bl.baseline_owner as baseline_owner, bl.baseline_name as baseline_name, bl.source_name as source_name, bl.baseline_ss as ss_guid, bitand(ss.flags, 1024) as init_option from mgmt_cm_baseline_versions blv, mgmt_cm_baselines bl, mgmt_cm_scopespecs ss where blv.baseline_guid = bl.baseline_guid and blv.baseline_guid = hextoraw(?) and blv.baseline_version = (?) and bl.baseline_ss = ss.ss_guid ";
    else if (SpecType.COMPARISONS.equals(m_specType))
      sql = "select cv.comparison_time as comparison_time, cv.timezone_region, c.comparison_owner as comparison_owner, c.comparison_name as comparison_name, c.comparison_ss as ss_guid, c.left_name as left_source, c.left_type as left_source_type, cv.left_version as left_version, c.left_id as left_id, c.right_name as right_source, c.right_type as right_source_type, cv.right_version as right_version, c.right_id as right_id, bitand(ss.flags,1024) as init_option from mgmt_cm_comparison_versions cv, mgmt_cm_comparisons c, mgmt_cm_scopespecs ss where cv.comparison_guid = c.comparison_guid and cv.comparison_guid = hextoraw(?) and cv.comparison_version = (?) and c.comparison_ss = ss.ss_guid ";
    else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      sql = "select sv.generation_time as generation_time, sv.timezone_region, s.synch_owner as synch_owner, s.synch_name as synch_name, s.description as synch_description, s.synch_ss as ss_guid, s.source_name as source_name, s.source_type as source_type, sv.source_version as source_version, s.source_id as source_id, s.target_name as target_name, s.target_id as target_id, bitand(ss.flags,1024) as init_option, bitand(ss.flags,524288) as copy_data, sv.processing_mode from mgmt_cm_synch_versions sv, mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss where sv.synch_guid = s.synch_guid and sv.synch_guid = hextoraw(?) and sv.synch_version = (?) and s.synch_ss = ss.ss_guid ";
    else if (SpecType.CHANGE_PLANS.equals(m_specType))
      sql = "select change_plan_owner, change_plan_name, change_plan_description from mgmt$cm_change_plans where change_plan_guid = hextoraw(?) ";

    try {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, guid);
      // The change-plan query has only the guid placeholder.
      if (!SpecType.CHANGE_PLANS.equals(m_specType))
        stmt.setInt(2, version);
      
      rs = stmt.executeQuery();
      // Only the first row is read; with no row all fields keep their defaults and m_initOra stays
      // false, so the init.ora step is skipped.
      if (rs.next()) 
      {
        String timeCol = null;
        String nameCol = null;
        String ownerCol = null;

        // Each spec type names its time, name and owner columns differently, so they are picked
        // here and read generically below.
        if (SpecType.BASELINES.equals(m_specType))
        {
          timeCol = "capture_time";
          nameCol = "baseline_name";
          ownerCol = "baseline_owner";
        }
        else if (SpecType.COMPARISONS.equals(m_specType))
        {
          timeCol = "comparison_time";
          nameCol = "comparison_name";
          ownerCol = "comparison_owner";
        }
        else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
        {
          timeCol = "generation_time";
          nameCol = "synch_name";
          ownerCol = "synch_owner";
        }
        else if (SpecType.CHANGE_PLANS.equals(m_specType))
        {
          nameCol = "change_plan_name";
          ownerCol = "change_plan_owner";
        }
       
        // The repository timestamp is formatted with the row's timezone region in the request
        // locale.
        if (timeCol != null) // change plans do not have creation dates
          m_creationDate = CMUIUtils.getFormattedReposUTCWithTZ(rs.getTimestamp(timeCol), rs.getString("timezone_region"), request.getLocale());

        m_name = rs.getString(nameCol);
        m_owner = rs.getString(ownerCol);
        
        if (SpecType.BASELINES.equals(m_specType))
        {
          m_source = rs.getString("source_name");
          m_specGuid = rs.getString("ss_guid");
        }
        
        if (SpecType.COMPARISONS.equals(m_specType))
        {
          m_specGuid = rs.getString("ss_guid");
          
          m_source1 = rs.getString("left_source");
          m_source1Type = rs.getString("left_source_type");
          m_source1Version = rs.getString("left_version");
          m_id1 = rs.getString("left_id");
          
          m_source2 = rs.getString("right_source");
          m_source2Type = rs.getString("right_source_type");
          m_source2Version = rs.getString("right_version");
          m_id2 = rs.getString("right_id");
        }

        if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
        {
          m_specGuid = rs.getString("ss_guid");
          m_description = rs.getString("synch_description");
          m_source1 = rs.getString("source_name");
          m_source1Type = rs.getString("source_type");
          m_source1Version = rs.getString("source_version");
          m_id1 = rs.getString("source_id");
          m_source2 = rs.getString("target_name");
          // A synchronization destination always gets this fixed type and no version, so the
          // generic right-side getters work for it.
          m_source2Type = "D";
          m_source2Version = null;
          m_id2 = rs.getString("target_id");
          m_processingMode = rs.getInt("processing_mode");
          // The bitand result is 524288 when the copy-data bit is set and 0 otherwise, so equality
          // turns it into a boolean.
          m_copyData = (rs.getInt("copy_data") == 524288);
        }
       
        if (SpecType.CHANGE_PLANS.equals(m_specType)) 
        {
          m_description = rs.getString("change_plan_description");
        }

        if (!SpecType.CHANGE_PLANS.equals(m_specType))
          m_initOra = (rs.getInt("init_option") == 1024);
      }

      // close the executed statement after reading
      JDBCUtil.close(stmt, rs);
      
      if (m_initOra)
      {
        String initSQL = null;
        // Baselines count all matching rows; comparisons and synchronizations group the count by
        // state.
        if (SpecType.BASELINES.equals(m_specType))
          initSQL = "select count(*) as cnt from mgmt_cm_baseline_init_params where baseline_guid = hextoraw(?) and first_version <= ? and last_version  >= ? ";
        else if (SpecType.COMPARISONS.equals(m_specType))
          initSQL = "select state, count(*) as cnt from mgmt_cm_comparison_init_prms where comparison_guid = hextoraw(?) and first_version <= ? and last_version  >= ? group by state ";
        else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
          initSQL = "select state, count(*) as cnt from mgmt_cm_synch_init_prms where synch_guid = hextoraw(?) and first_version <= ? and last_version  >= ? group by state ";
        
        stmt = repConn.prepareStatement(initSQL);
        // Synchronizations take the same state-grouped path as comparisons because only baselines
        // pass true.
        initializeInitOra(stmt, SpecType.BASELINES.equals(m_specType), guid, version);
        JDBCUtil.close(stmt);
      }
      
      // Change plans have no object lists, and only synchronizations have job status.
      if (!SpecType.CHANGE_PLANS.equals(m_specType))
        refreshSearchObjectTypes();

      if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
        refreshJobStatus();
      }

    } catch (SQLException e) {
      // The stack trace is printed and the exception rethrown; the finally block still closes the
      // connection.
      e.printStackTrace();
      throw e;
    } finally {
      JDBCUtil.close(repConn, stmt, rs);
    }
  } // end of initialize(...)

  /**
   * Package-level variant that opens its own connection and picks the baseline or comparison
   * init.ora query by isBaseline; it does nothing unless m_initOra is already true. The statement
   * and connection are closed here.
   */
  void initializeInitOra(HttpServletRequest request, ServletContext context, boolean isBaseline, String guid, int version) throws SQLException
  {
    // nothing to load unless init.ora capture is enabled
    if (!m_initOra)
      return;
    
    Connection    repConn = null;
    PreparedStatement stmt = null;
      
    try {     
      repConn = CMDBUtils.getRepConnection(request, context);
      
      stmt = repConn.prepareStatement((isBaseline ? "select count(*) as cnt from mgmt_cm_baseline_init_params where baseline_guid = hextoraw(?) and first_version <= ? and last_version  >= ? " : "select state, count(*) as cnt from mgmt_cm_comparison_init_prms where comparison_guid = hextoraw(?) and first_version <= ? and last_version  >= ? group by state "));
      initializeInitOra(stmt, isBaseline, guid, version);        
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(repConn, stmt);
    }
  }

  /**
   * Binds guid and then the version twice, so only rows whose first_version..last_version range
   * covers it count. The caller owns and closes the statement; only the result set is closed here.
   */
  private void initializeInitOra(PreparedStatement stmt, boolean isBaseline, String guid, int version) throws SQLException
  {
    ResultSet rs = null;
    
    try {
      stmt.setString(1, guid);
      stmt.setInt(2, version);
      stmt.setInt(3, version);
      rs = stmt.executeQuery();    
      
      int state = -1;
      int cnt = 0;
      
      if (isBaseline)
      {
        // A baseline yields a single count row, which becomes the total; only the total link is
        // built.
        if (rs.next())
        {
          cnt = rs.getInt("cnt");
          m_totalOra = String.valueOf(cnt);
        }
        
        m_totalOraDest = getShowInitOraURL(0); 
      }
      else
      {
        // state: 1 = left only, 2 = right only, 3 = same, 4 = different
        while (rs.next())
        {
          // A state that does not appear keeps its previous value, "0" on a fresh bean.
          state = rs.getInt("state");          
          cnt = rs.getInt("cnt");
          
          if (state == 1)
            m_leftOra = String.valueOf(cnt);
          else if (state == 2)
            m_rightOra = String.valueOf(cnt);
          else if (state == 3)
            m_sameOra = String.valueOf(cnt);
          else if (state == 4)
            m_diffOra = String.valueOf(cnt);
        }
        
        // For rows (1,3) and (3,10) the counts become left 3, same 10, right 0, diff 0, so the
        // total is 13.
        m_totalOra = String.valueOf(Integer.parseInt(m_leftOra) + Integer.parseInt(m_rightOra)
                                    + Integer.parseInt(m_sameOra) + Integer.parseInt(m_diffOra));
        
        // Link types 0 to 4 mean total, then the four states in the order given above.
        m_totalOraDest = getShowInitOraURL(0);
        m_leftOraDest = getShowInitOraURL(1);
        m_rightOraDest = getShowInitOraURL(2);
        m_sameOraDest = getShowInitOraURL(3);
        m_diffOraDest = getShowInitOraURL(4);
      }
    } finally {
      JDBCUtil.close(rs);
    }
  }
  
  /**
   * Rebuilds the search type dropdown: a leading "ALL_SCHEMA_TYPES" entry, then one entry per
   * distinct object type code found in SpecListDescriptors.s_typeIdBitMap. Codes missing from that
   * map are skipped. The impact-report query matches the exact version with two parameters; the
   * others use a version range and three.
   */
  public void refreshSearchObjectTypes() throws SQLException
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String otypesSQL = null;

    if (SpecType.BASELINES.equals(m_specType))
      otypesSQL = "select distinct (object_type) as object_type from mgmt_cm_baseline_objects where baseline_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
    else if (SpecType.COMPARISONS.equals(m_specType))
      otypesSQL = "select distinct (object_type) as object_type from mgmt_cm_comparison_objects where comparison_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
    else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      otypesSQL = (isForImpactReport() ? "select distinct (object_type) as object_type from mgmt_cm_synch_impact_reports where synch_guid = hextoraw(?) and synch_version = (?) " : "select distinct (object_type) as object_type from mgmt_cm_synch_objects where synch_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) ");

    try {      
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
            
      // Get all the object types in this version
      stmt = repConn.prepareStatement(otypesSQL);
      stmt.setString(1, m_guid);
      stmt.setInt(2, m_version);
      
      // The impact-report query has no third placeholder.
      if (!isForImpactReport())
        stmt.setInt(3, m_version);
      
      rs = stmt.executeQuery();

      // Object type names come from DBObjectMsg; user-defined types are the one name looked up in
      // ChangeMgrCommonMsg.
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_request.getLocale());
      ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());

      m_searchTypes = new GenDataObjectList();
      DictionaryData oneType = new DictionaryData();
      oneType.put("text", CMUIUtils.getDisplayString(rb, "ALL_SCHEMA_TYPES"));
      oneType.put("value", "ALL_SCHEMA_TYPES");
      m_searchTypes.addItem(oneType);

      Integer typecode = null;
      String  typestr  = null;

      while (rs.next()) 
      {
        typecode = new Integer(rs.getInt("object_type"));
        // See if this is one of the type supported and then add the 
        // correct display name for the object type
        typestr = (String)SpecListDescriptors.s_typeIdBitMap.get(typecode); 
        if (typestr != null)
        {          
          oneType = new DictionaryData();
          // UDT'S are in the CM bundle
          if ("USER_DEFINED_TYPE".equals(typestr))
            oneType.put("text", CMUIUtils.getDisplayString(cmrb, typestr));
          else
            oneType.put("text", CMUIUtils.getDisplayString(rb, typestr));
          
          // Item values are the numeric type code as a string, except the leading entry, whose
          // value is the literal "ALL_SCHEMA_TYPES".
          oneType.put("value", typecode.toString());
          m_searchTypes.addItem(oneType);
        }
      }
           
    } finally {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }

  /**
   * Loads the job status link and the version status, which also takes the highest impact report
   * severity into account. With no job info, or on SQL failure, which is printed and swallowed,
   * both fields keep their previous values.
   */
  public void refreshJobStatus()
  {    
    Connection    repConn = null;
    
    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      String[] jobInfo = SpecDef.getSynchJobStatusCode(repConn, m_guid, m_version);
      if (jobInfo == null)
        return;

      m_jobStatusLinkDest = CMLinkUtils.getCMJobExecStatusURL(m_context, jobInfo[0]);
      m_status = SpecDef.getSynchVersionStatus(m_guid, m_version, repConn, new Integer(SynchImpactReport.getMaxImpactReportSeverity(m_guid, m_version, repConn)));
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtil.close(repConn);
    }
  }
    
  /**
   * Type 0 requests all parameters, and 1 to 4 request the comparison states used in
   * initializeInitOra.
   */
  private String getShowInitOraURL(int type)
  {
    return CMLinkUtils.getShowInitOraURL(m_context, m_guid, String.valueOf(m_version), m_specType, m_name, m_specGuid, null, null, null, null, String.valueOf(type), "filterInitOraResults");
  }
  
  public String getStatus()
  {
    // Null unless refreshJobStatus found job information.
    return m_status;
  }
  
  public String getDisplayStatus()
  {
    // Each call may ask isMostRecentSynchVersion, which is cached per request.
    return SpecDef.getSynchVersionDisplayStatus(m_status, new Integer(m_processingMode), isMostRecentSynchVersion());
  } 
  
  public List getPendingActions()
  {
    // The list is recomputed on every call from the status, processing mode and whether this is
    // the newest version.
    return SpecDef.getSynchPendingActions(m_status, new Integer(m_processingMode), isMostRecentSynchVersion());
  }
   
  public int getMaxImpactReportSeverity()
  {
    // Opens and closes its own connection on each call; returns 0 when the query throws
    // SQLException.
    Connection repConn = null;
    
    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      return SynchImpactReport.getMaxImpactReportSeverity(m_guid, m_version, repConn);
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtil.close(repConn);
    }

    return 0;
  }
  
  public boolean isMostRecentSynchVersion()
  {    
    // Caches the answer as a request attribute keyed by guid and version, so repeated calls and
    // other beans in the same request share a single query.
    String key = "cm_is_most_recent_synch_version:" + m_guid + ":" + m_version;
    Boolean isMostRecent = (Boolean)m_request.getAttribute(key);
    if (isMostRecent != null)
      return isMostRecent.booleanValue();
    
    Connection repConn = null;

    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      isMostRecent = (m_version == SpecDef.getMostRecentSynchVersion(repConn, m_guid));
      m_request.setAttribute(key, isMostRecent);
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtil.close(repConn);
    }
    
    return isMostRecent != null && isMostRecent.booleanValue();    
  }

  public boolean isForImpactReport()
  {
    return m_isForImpactReport;
  }

  public HttpServletRequest getRequestObject()
  {
    return m_request;
  }
  
  public ServletContext getContextObject()
  {
    return m_context;
  }
}
