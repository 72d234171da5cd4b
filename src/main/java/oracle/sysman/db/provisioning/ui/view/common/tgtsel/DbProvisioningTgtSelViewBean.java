/*
 * Backs a target-selection page that builds the list of hosts, or the hosts of one existing
 * cluster, that a database provisioning run will act on, and lets the user remove entries or
 * submit a configuration refresh job for them. prepareTargetSelector configures a target selector
 * dialog with filters built from SQL against repository views. returnFromTargetSelector turns the
 * dialog's result into DbProvisioningTargetData entries and hands them to the page model, and
 * handleRemove and handleRefreshConfig then act on that model's target list. isUseExistingCrs
 * chooses between cluster mode and host mode from two string flags and the task selection bean.
 * The page model, task selector bean and table binding must be injected through setters before the
 * dialog and remove actions run, since several paths use them directly.
 */
package oracle.sysman.db.provisioning.ui.view.common.tgtsel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.tgtsel.DbProvisioningTgtSelPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class DbProvisioningTgtSelViewBean implements DbProvisioningUIPageInterface
{
    /**
     * Supplies the localized titles and message patterns used when reporting a refresh job.
     */
    private DbProvisioningResourceMapperBean resMapper;
    /**
     * Recomputed on every isEnabledRefresh call, so any value set elsewhere is overwritten.
     */
    private boolean enabledRefresh;
    /**
     * Receives the CLUSTER_NAME variable when a cluster is picked in returnFromTargetSelector.
     */
    private ConfigData configData;

    public DbProvisioningTgtSelViewBean()
    {
        resMapper = new DbProvisioningResourceMapperBean();
    }

    private DbProvisioningTgtSelPageModel pageModel;
    private RichTable table1;
    /**
     * Cached table selection; null means nothing is cached, and getSelectedObjs then falls back to
     * the table's current selection.
     */
    private List<DbProvisioningTargetData> selectedObjs;
    private DbProvisioningTaskSelection taskSelectorBean;

    private static Logger m_log = Logger.getLogger(DbProvisioningTgtSelViewBean.class);
    /**
     * Compared as exact strings in isUseExistingCrs; with these defaults cluster mode stays off
     * until singleInstaceDp is "false" and showClusterTarget is "true".
     */
    private String singleInstaceDp = "true";
    private String showClusterTarget = "false";

    private static final String SNAPSHOT_COLLECTION_JOB_TYPE = "CollectMultiTargetConfig";

    /**
     * Columns for host mode; the cluster variant below omits HOST_NAME because its rows are
     * clusters.
     */
    private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
        TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,  TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
    private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumnsForClusterTargets = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
        TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

    /**
     * Distinct platform id and name pairs over all host targets, joined through the OS summary;
     * feeds the platform filter choices.
     */
    private static final String FETCH_DB_PLATFORM_LIST =
        "SELECT DISTINCT" +
        "          aru_platforms.PLATFORM_ID PLATFORM_ID,"+
        "          aru_platforms.PLATFORM_NAME PLATFORM_NAME"+
        "      FROM mgmt$target tgt,"+
        "         MGMT$OS_SUMMARY os_summ,"+
        "         MGMT$ARU_PLATFORMS aru_platforms"+
        "      WHERE tgt.target_type='host'"+
        "          AND os_summ.target_name=tgt.host_name"+
        "         AND os_summ.target_type='host'"+
        "          AND aru_platforms.PLATFORM_ID = os_summ.PLATFORM_ID";

    /**
     * Hosts joined to a cluster by the cluster_instance association; the single bind parameter is
     * the cluster name, and the outer join on availability keeps hosts with no availability row,
     * with NVL giving them status 6.
     */
    private static final String FETCH_HOSTS_FROM_CLUSTER =
    "SELECT tgt.target_guid, "+
    "tgt.target_name,"+
    " tgt.target_type,"+
    " tgt.type_display_name,"+
    " tgt.display_name,"+
    " tgt.host_name,"+
    " tgt.emd_url,"+
    " tgt.timezone_region,"+
    " NVL( avail.current_status, 6) cur_status"+
    " FROM MGMT_TARGETS  tgt, MGMT$TARGET_ASSOCIATIONS assoc, MGMT_CURRENT_AVAILABILITY avail"+
    " WHERE assoc.assoc_def_name = 'cluster_instance'"+
    " AND assoc.source_target_type = 'host'"+
    " AND assoc.assoc_target_name =?" +
    " AND assoc.assoc_target_type = 'cluster'"+
    " AND assoc.source_target_name = tgt.target_name"+
    " AND tgt.target_guid = avail.target_guid(+)"+
    " ";

    /**
     * Fetches only the OS, Platform, ARUID and Version properties of one target; the GUID is bound
     * as a hex string and converted with hextoraw.
     */
    private static final String FETCH_TARGET_PROPERTIES = "select PROPERTY_NAME,PROPERTY_VALUE from Mgmt$target_properties "
                                                          + "where TARGET_GUID = hextoraw(?)  " +
                                                          "AND (PROPERTY_NAME='OS' OR PROPERTY_NAME='Platform' OR PROPERTY_NAME='ARUID' OR PROPERTY_NAME='Version')";

    /**
     * Placeholder tokens substituted textually with replaceAll into the SQL below; they hold no
     * regex metacharacters, so each matches only itself, and the substituted values land inside
     * single quotes.
     */
    private static final String ARUID_PROPERTY_VALUE_IN_SQL = "--ARUID_VALUE--";
    private static final String TARGET_TYPE_VALUE_IN_SQL = "--TARGET_TYPE--";
    private static final String TARGET_STATUS_VALUE_IN_SQL = "--TARGET_STATUS--";

    /**
     * Returns GUIDs of targets whose OS summary has the substituted platform id; one such query
     * backs each entry of the platform filter.
     */
    private static final String FETCH_TARGET_HOSTS_BY_PLATFORM =
        "select tgt.target_guid from mgmt$target tgt, mgmt$os_summary plat " +
            "where plat.target_guid = tgt.target_guid and plat.platform_id='"+ARUID_PROPERTY_VALUE_IN_SQL +"'";


    /**
     * Returns GUIDs of targets of the substituted type and availability status that have an
     * INSTANCE property and the substituted platform id, since an SQL target filter must yield
     * target GUIDs.
     */
    private static final String FETCH_TARGET_HOSTS_BY_TYPE_AND_STATUS =
          "select tgt.target_guid from mgmt$target tgt, " +
            "mgmt_current_availability avail, mgmt$target_properties tgt_prop, mgmt$os_summary sum " +
            "where tgt.target_type = '"+TARGET_TYPE_VALUE_IN_SQL+"' " +
                  "and avail.target_guid=tgt.target_guid and avail.current_status='" +
              TARGET_STATUS_VALUE_IN_SQL+"' and tgt_prop.target_guid=tgt.target_guid and " +
            "tgt_prop.property_type='INSTANCE' and sum.target_guid=tgt.target_guid and sum.platform_id='" +
              ARUID_PROPERTY_VALUE_IN_SQL+"'";
    private static final String CLUSTER_NAME_VALUE_IN_SQL = "--CLUSTER_NAME--";
    /**
     * Same cluster join as FETCH_HOSTS_FROM_CLUSTER, but with the cluster name and status inlined
     * as literals; the status condition requires a matching availability row.
     */
    private static final String FETCH_HOSTS_FROM_CLUSTER_FILTER =
      "SELECT tgt.target_guid"+
     " FROM MGMT_TARGETS  tgt, MGMT$TARGET_ASSOCIATIONS assoc, MGMT_CURRENT_AVAILABILITY avail"+
     " WHERE "+
         " assoc.assoc_def_name = 'cluster_instance'"+
     "  AND assoc.source_target_type = 'host'"+
     "  AND assoc.assoc_target_name = '"+CLUSTER_NAME_VALUE_IN_SQL+"'"+
     "  AND assoc.assoc_target_type = 'cluster'"+
     "  AND assoc.source_target_name = tgt.target_name"+
     "  AND tgt.target_guid = avail.target_guid(+)"+
     "  AND avail.current_status='"+TARGET_STATUS_VALUE_IN_SQL+"'";


    public void setPageModel(DbProvisioningTgtSelPageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    public DbProvisioningTgtSelPageModel getPageModel()
    {
        return pageModel;
    }

    public void setTable1(RichTable table1)
    {
        this.table1 = table1;
    }

    public RichTable getTable1()
    {
        return table1;
    }

    /**
     * Caches the rows selected in the table event so that handleRemove acts on them.
     */
    public void processSelection(SelectionEvent selectionEvent)
    {
        // Raw list from the table utility; its entries are taken to be the
        // DbProvisioningTargetData rows of the bound table.
        List objs = TableUtilBean.getSelectedRowData(selectionEvent);
        setSelectedObjs(objs);
    }

    public void setSelectedObjs(List<DbProvisioningTargetData> selectedObjs)
    {
        this.selectedObjs = selectedObjs;
    }

    public List<DbProvisioningTargetData> getSelectedObjs()
    {
        // Falls back to the table's selection only when nothing is cached; an empty table
        // selection leaves the result null rather than an empty list.
        if (null == selectedObjs)
        {
            if (null != TableUtilBean.getSelectedRowData(getTable1()))
            {
                if (TableUtilBean.getSelectedRowData(getTable1()).size() > 0)
                {
                    selectedObjs = TableUtilBean.getSelectedRowData(getTable1());
                }
            }
        }
        return selectedObjs;
    }

    public void handleRemove(ActionEvent actionEvent)
    {
        // Removes the selected rows from the page model's list, then clears both the cache and the
        // table's row keys so the next getSelectedObjs does not return removed rows; getTable1
        // must be bound whenever a page model is set.
        if (null != getPageModel())
        {
            DbProvisioningTargetDataList availTgt = getPageModel().getTargetList();
            if (!(null == availTgt || availTgt.isEmpty()))
            {
                if ((availTgt.getTargetList().size() > 0) && (getSelectedObjs() != null) && (getSelectedObjs().size() > 0))
                {
                    // removeAll matches entries through DbProvisioningTargetData equality, and the
                    // same list object is then set back on the model.
                    availTgt.getTargetList().removeAll(getSelectedObjs());
                }
            }
            // Clearing happens even when nothing was removed, so a stale selection never survives
            // a remove click.
            setSelectedObjs(null);
            getTable1().setSelectedRowKeys(new RowKeySetImpl());
            getPageModel().setTargetList(availTgt);
        }
    }

    /**
     * Narrows getPlatformList to the entry whose key equals aruIdSelect, giving a map of zero or
     * one entries. For example, with platforms {id1=name1, id2=name2} and aruIdSelect "id2", the
     * result is {id2=name2}. A null aruIdSelect or a query failure yields an empty map, never
     * null.
     */
    public Map<String, String> getPlatformListForAruId(String aruIdSelect)
    {

        Map<String, String> platformMap = new HashMap<String, String>();
        try
        {


            Map<String, String> platList = getPlatformList();


            // The null check is needed because getPlatformList returns null when no result set
            // comes back.
            if (null != platList && platList.size() > 0)
            {
                // Keep only the platform matching the given ARU id
                Iterator it = platList.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry pairs = (Map.Entry)it.next();

                    String aruId = (String)pairs.getKey();
                    String platName = (String)pairs.getValue();
                    if ((aruIdSelect != null)  && aruIdSelect.equals(aruId))
                        platformMap.put(aruId, platName);
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error during adding the Platform filters", e);
        }
        return platformMap;
    }

    /**
     * Runs FETCH_DB_PLATFORM_LIST on the security context's connection and maps platform id to
     * name. Rows with a null or empty id or name are skipped, and a repeated id keeps the last
     * name read. An SQLException propagates to the caller after the statement and result set are
     * closed.
     */
    public Map<String, String> getPlatformList() throws SQLException
    {
        Map<String, String> platformMap = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            pStmt = conn.prepareStatement(FETCH_DB_PLATFORM_LIST);
            pStmt.clearParameters();
            rs = pStmt.executeQuery();

            if (null != rs)
            {
                platformMap = new HashMap<String, String>();
                while (rs.next())
                {
                    String aruId = rs.getString("PLATFORM_ID");
                    String aruName = rs.getString("PLATFORM_NAME");
                    if (!DbProvCommonUtil.isNullOrEmpty(aruId) && !DbProvCommonUtil.isNullOrEmpty(aruName))
                    {
                        platformMap.put(aruId, aruName);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            // Closes the statement and result set only; the connection is left to the security
            // context.
            JDBCUtil.close(pStmt, rs);
        }

        return platformMap;
    }


    /**
     * Builds one DbProvisioningTargetData per host of the named cluster, keyed by host name in
     * query order. A TargetSelectorTarget is attached so that getSelectedJobTargets and
     * TargetListPruneFilter can read its name and type. Each host costs a second query for its
     * properties, and a repeated host name replaces the earlier entry.
     */
    private LinkedHashMap<String, DbProvisioningTargetData> getHostListFromCluster(String clusterName) throws SQLException
    {
        LinkedHashMap<String, DbProvisioningTargetData> targetMap = new LinkedHashMap<String, DbProvisioningTargetData>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            pStmt = conn.prepareStatement(FETCH_HOSTS_FROM_CLUSTER);
            pStmt.setString(1, clusterName);
            rs = pStmt.executeQuery();

            if (null != rs)
            {
                while (rs.next())
                {
                    String hostname = rs.getString("host_name");
                    String targetname = rs.getString("target_name");
                    String targetGUID = rs.getString("target_guid");

                    // Per-row property lookup on the same connection; the inner statement is
                    // closed right after its rows are read, before the next host.
                    PreparedStatement ps = conn.prepareStatement(FETCH_TARGET_PROPERTIES);
                    ps.setString(1, targetGUID);
                    ResultSet rs2 = ps.executeQuery();

                    TargetSelectorTarget tgtData = new TargetSelectorTarget();
                    DbProvisioningTargetData targetData = new DbProvisioningTargetData();
                    targetData.setHostName(rs.getString("host_name"));
                    targetData.setTargetName(rs.getString("target_name"));
                    targetData.setEmdUrl(rs.getString("emd_url"));
                    while (rs2.next())
                    {
                        String propName = rs2.getString("PROPERTY_NAME");
                        // Uses the same property-to-setter mapping as returnFromTargetSelector: OS
                        // to setOs, Platform to setPlatVersion, Version to setPlatform, ARUID to
                        // setAruId. Properties that are absent leave those fields unset.
                        if ("OS".equals(propName))
                        {
                            targetData.setOs(rs2.getString("PROPERTY_VALUE"));
                        }
                        else if ("Platform".equals(propName))
                        {
                            targetData.setPlatVersion(rs2.getString("PROPERTY_VALUE"));
                        }
                        else if ("Version".equals(propName))
                        {
                            targetData.setPlatform(rs2.getString("PROPERTY_VALUE"));
                        }
                        else if ("ARUID".equals(propName))
                        {
                            targetData.setAruId(rs2.getString("PROPERTY_VALUE"));

                        }
                    }
                    JDBCUtil.close(ps, rs2);
                    tgtData.setDisplayName(rs.getString("display_name"));
                    tgtData.setEmdUrl(rs.getString("emd_url"));
                    tgtData.setHostName(rs.getString("host_name"));
                    tgtData.setTargetGUID(rs.getString("target_guid"));
                    tgtData.setTargetName(rs.getString("target_name"));
                    // The type is fixed to host because the query only joins host sources; the
                    // refresh job built by getSelectedJobTargets uses this type.
                    tgtData.setTargetType("host");
                    tgtData.setTimeZone(rs.getString("timezone_region"));
                    tgtData.setTypeDisplayName(rs.getString("type_display_name"));
                    targetData.setTargetData(tgtData);
                    targetMap.put(hostname, targetData);

                }
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }

        return targetMap;
    }

    /**
     * Action listener run before the selector dialog opens; it stores the configuration through
     * TargetSelectorUtils. returnFromTargetSelector later reads the result with the same mode
     * test, so the flags must not change in between.
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        if (isUseExistingCrs())
        {
            prepareTargetSelectorToShowClusters();
        }
        else
        {
            prepareTargetSelectorToShowHosts();
        }
    }

    /**
     * Cluster mode: a single-select dialog over cluster targets, with a hidden, non-editable
     * filter that accepts only clusters whose current status is 1.
     */
    private void prepareTargetSelectorToShowClusters()
    {


        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("cluster");

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorUIBean.setSimpleSearchFilters(1);
        targetSelectorSearchBean.setTargetTypes(targetTypeList);

        List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
        SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
        selectOne.setVisible(false);
        SelectManyJavaTargetFilterGroup selectMany = new SelectManyJavaTargetFilterGroup();
        selectMany.setVisible(false);

        List<AbstractTargetFilter> selectManyFilters = new ArrayList<AbstractTargetFilter>();

        // Only show the running cluster in the targets

        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        AbstractJavaTargetFilter upFilter =
            new AbstractJavaTargetFilter()
            {
                @Override
                public boolean accept(TargetSelectorTarget target)
                {
                    System.out.println("targetDEBUG +++ ACCEPT FILTER " +
                            (target.getTargetType().compareToIgnoreCase("cluster") == 0) + " :: " +
                                       (target.getCurrentStatus() == 1));
                        if (target.getTargetType().compareToIgnoreCase("cluster") == 0 &&
                            target.getCurrentStatus() == 1)
                            return true;
                        return false;
                }
            };
        filters.add(upFilter);
        selectOne.setSelectedTargetFilter(upFilter);
        selectOne.setTargetFilters(filters);
        selectOne.setVisible(false);
        selectOne.setEditable(false);
        filterGroups.add(selectOne);

        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumnsForClusterTargets)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }

        // Adds a Platform column backed by the OS property, and requests the four properties that
        // returnFromTargetSelector and TargetListPruneFilter read.
        PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn("Platform", "OS");
        columns.add(pcol);
        targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");
        targetSelectorSearchBean.getPropertiesToFetch().add("Version");
        targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");


        targetSelectorUIBean.setColumns(columns);
        targetSelectorSearchBean.setFilterGroups(filterGroups);

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);


        // Single selection, because returnFromTargetSelector reads only the first selected target
        // as the cluster.
        targetSelectorUIBean.setSingleSelect(true);
        
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    // values embedded as SQL literals have their quotes doubled
    private static String toSqlLiteralReplacement(String value)
    {
        // Matcher.quoteReplacement is needed because the result is used as a replaceAll
        // replacement, where $ and backslash are special. For example, a'b$c becomes a''b\$c,
        // which replaceAll writes as a''b$c. The value must be non-null, since replace is called
        // on it.
        return Matcher.quoteReplacement(value.replace("'", "''"));
    }

    /**
     * Wraps a GUID-returning SQL statement as an active filter that supports multiple selection;
     * both SQL filter kinds of host mode are built here.
     */
    private SQLTargetFilter CreateSQLTargetFilter(String SqlStatement)
    {
        SQLTargetFilter sqlfilter = new SQLTargetFilter(SqlStatement);
        sqlfilter.setActive(true);
        sqlfilter.setSupportsMultipleSelection(true);
        return sqlfilter;
    }
    /**
     * Host mode: a multi-select dialog over host targets with three filter groups. A visible group
     * offers a platform choice. A hidden SQL filter keeps hosts with status 1 on the selected
     * platform or in the existing cluster. A hidden Java filter prunes hosts already in the page
     * model's list.
     */
    private void prepareTargetSelectorToShowHosts()
    {

        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("host");

        String selectedPlatformARUID =   null ;

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorUIBean.setSimpleSearchFilters(1);
        targetSelectorSearchBean.setTargetTypes(targetTypeList);

        List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
        filterGroups = new ArrayList<AbstractTargetFilterGroup>();


        // Platform Filter
        SelectOneTargetFilterGroup selectPlatformFilter = new SelectOneTargetFilterGroup();
        List<AbstractTargetFilter> selectManyPlatFilters = new ArrayList<AbstractTargetFilter>();

        Map<String, String> platList = null;

        try
        {

            // An ARU id chosen in the task selection narrows the platform list to that one entry;
            // without one, every platform found in the repository is offered.
            if (getTaskSelectorBean() != null)
            selectedPlatformARUID =   getTaskSelectorBean().getPlatformAruIdSelected();

            if ( selectedPlatformARUID != null)
            platList = getPlatformListForAruId(selectedPlatformARUID);
            else
            platList = getPlatformList();



            // When the repository knows no platform for the chosen id, the name is taken from the
            // task selection's own platform list. platList is non-null here because
            // getPlatformListForAruId returns a map in every case, and only the first matching
            // entry is added.
            if (selectedPlatformARUID != null
                && ((null == platList || platList.size() == 0) )
            &&  getTaskSelectorBean() != null
            && getTaskSelectorBean().getPlatFormList() != null)
            {
              ArrayList<DbProvisioningPlatformDetails> plaformListObject =   getTaskSelectorBean().getPlatFormList();

                    for(DbProvisioningPlatformDetails plaformObject:plaformListObject)
                    {
                        if(plaformObject != null
                           && selectedPlatformARUID.equalsIgnoreCase(plaformObject.getAruId())
                           && !DbProvCommonUtil.isNullOrEmpty(plaformObject.getName()))
                        {
                            platList.put(plaformObject.getAruId(), plaformObject.getName());
                            break;
                        }
                    }
            }

            // Adds one SQL filter per platform, labelled with the platform name. Since platList is
            // a HashMap, entries come in hash order, and that order decides which filter becomes
            // the default below.
            if (null != platList && platList.size() > 0)
            {
                // Iterate and add the Filters
                Iterator it = platList.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry pairs = (Map.Entry)it.next();

                    String aruId = (String)pairs.getKey();
                    String platName = (String)pairs.getValue();

                    String SqlStatement = FETCH_TARGET_HOSTS_BY_PLATFORM.replaceAll(ARUID_PROPERTY_VALUE_IN_SQL, toSqlLiteralReplacement(aruId));

                    SQLTargetFilter sqlfilter = CreateSQLTargetFilter(SqlStatement);
                    sqlfilter.setDisplayName(platName);
                    selectManyPlatFilters.add(sqlfilter);
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error during adding the Platform filters", e);
        }

        selectPlatformFilter.setDisplayName("Platform");
        selectPlatformFilter.setEditable(true);
        if(selectManyPlatFilters != null && selectManyPlatFilters.size() > 0)        {
            // The first filter becomes the default choice; with no platforms the group has no
            // selected filter.
            selectPlatformFilter.setSelectedTargetFilter(selectManyPlatFilters.get(0));
            }
        selectPlatformFilter.setVisible(true);
        selectPlatformFilter.setTargetFilters(selectManyPlatFilters);


        SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
        selectOne.setVisible(false);
        SelectManyJavaTargetFilterGroup selectMany = new SelectManyJavaTargetFilterGroup();
        selectMany.setVisible(false);

        List<AbstractTargetFilter> selectManyFilters = new ArrayList<AbstractTargetFilter>();

        // Holds the page model's current list, so getPageModel() and its target list must be
        // non-null here.
        TargetListPruneFilter targetListPruneFilter =
            new TargetListPruneFilter(getPageModel().getTargetList().getTargetList());
        selectManyFilters.add(targetListPruneFilter);
        selectMany.setSelectedFilters(selectManyFilters);

        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

        // Hosts of type host with status 1 on the selected platform; each placeholder is replaced
        // in turn, and each replaceAll rebuilds the string.
        String SqlStatement = FETCH_TARGET_HOSTS_BY_TYPE_AND_STATUS.
            replaceAll(ARUID_PROPERTY_VALUE_IN_SQL, toSqlLiteralReplacement(selectedPlatformARUID));
        SqlStatement = SqlStatement.replaceAll(TARGET_STATUS_VALUE_IN_SQL, String.valueOf(1));
        SqlStatement = SqlStatement.replaceAll(TARGET_TYPE_VALUE_IN_SQL, String.valueOf("host"));

        // getTaskSelectorBean must be non-null here. When the cluster query is used, it replaces
        // the platform query entirely, so the platform id no longer limits the hidden filter.
        String existingCrsName = getTaskSelectorBean().getExistingCrsName();
        //  if GI WF and using existing Cluster ,  then the targets should list the hosts part of the CRS cluster
        if(!getTaskSelectorBean().isDeployGi() &&!DbProvCommonUtil.isNullOrEmpty(existingCrsName)){
            // the cluster name is embedded as a SQL literal, so its quotes are doubled
            SqlStatement = FETCH_HOSTS_FROM_CLUSTER_FILTER.
            replaceAll(CLUSTER_NAME_VALUE_IN_SQL, Matcher.quoteReplacement(existingCrsName.replace("'", "''")));
            // Only the status needs inserting after the cluster name, since the cluster query has
            // no type or platform placeholder.
            SqlStatement = SqlStatement.replaceAll(TARGET_STATUS_VALUE_IN_SQL, String.valueOf(1));
        }

        SQLTargetFilter sqlfilter = CreateSQLTargetFilter(SqlStatement);

        filters.add(sqlfilter);

        selectOne.setSelectedTargetFilter(sqlfilter);
        selectOne.setTargetFilters(filters);
        selectOne.setVisible(false);
        selectOne.setEditable(false);
        filterGroups.add(selectOne);

        filterGroups.add(selectMany);
        // The platform group is offered only while the list is empty; once targets exist,
        // TargetListPruneFilter rejects candidates whose ARUID differs from theirs.
        if (null != pageModel &&
            null != pageModel.getTargetList() &&
            null != pageModel.getTargetList().getTargetList() &&
            (pageModel.getTargetList().getTargetList().size()) > 0)
        {
            m_log.info("Targets already present. so not showing the platform filter as the targets will be filtered for the existing target's platform", new Object[0]);
        }
        else

        filterGroups.add(selectPlatformFilter);

        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }

        PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn("Platform", "OS");
        columns.add(pcol);
        targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");
        targetSelectorSearchBean.getPropertiesToFetch().add("Version");
        targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

        targetSelectorUIBean.setColumns(columns);
        targetSelectorSearchBean.setFilterGroups(filterGroups);

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        // Multi-select, so returnFromTargetSelector may add several hosts in one pass.
        targetSelectorUIBean.setSingleSelect(false);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }


    /**
     * Handles the dialog's return; a null return value leaves the page unchanged. The mode test
     * must give the same answer it gave in prepareTargetSelector, because the two branches read
     * the selection differently.
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {

        String crsName = null;
        List<Map> hostlist = null;
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        if (bean == null)
            return;

        // If using the existing cluster then add the hosts otherwise load the hosts from the list of targets selected
        if (isUseExistingCrs())
        {
            LinkedHashMap<String, DbProvisioningTargetData> tgtMap = null;
            // Only the first selected target is read; its display name becomes the cluster name
            // passed to the host query and to the CLUSTER_NAME variable.
            if (null != bean.getSelectedTargets() && null != bean.getSelectedTargets().get(0))
            {
                crsName = bean.getSelectedTargets().get(0).getDisplayName();
            }
            try
            {
                tgtMap = getHostListFromCluster(crsName);
            }
            catch (SQLException e)
            {
                m_log.severe("Error occured while fetching node list from cluster", e);
                hostlist = Collections.emptyList();

            }
            if (null != getPageModel())
            {
                getPageModel().updateTargetList(tgtMap);
            }
            try
            {
                // Writes the cluster name into the config data as CLUSTER_NAME, so getConfigData
                // must have been set; a locked variable is logged and otherwise ignored.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(getConfigData(), "CLUSTER_NAME", crsName,
                                                                     false);
            }
            catch (LockedVariableException e)
            {
                m_log.severe("Error setting Cluster name in DP varible", e);
            }
        }
        else
        {
            // Each selected target becomes a DbProvisioningTargetData keyed by target name, so the
            // same name selected twice keeps one entry; with no selection the page model is not
            // touched.
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            if (null != targets && targets.size() > 0)
            {

                LinkedHashMap<String, DbProvisioningTargetData> tgtMap = new LinkedHashMap<String, DbProvisioningTargetData>();
                for (int i = 0; i < targets.size(); i++)
                {
                    DbProvisioningTargetData tgtData = new DbProvisioningTargetData();
                    TargetSelectorTarget tgt = targets.get(i);
                    tgtData.setTargetData(tgt);
                    tgtData.setEmdUrl(tgt.getEmdUrl());
                    // Each property is copied only when the property map and that property are
                    // both present.
                    if (null != tgt.getTargetProperties() && null != tgt.getTargetProperties().get("Version"))
                    {
                        tgtData.setPlatform(tgt.getTargetProperties().get("Version").getValue());
                    }
                    if (null != tgt.getTargetProperties() && null != tgt.getTargetProperties().get("OS"))
                    {
                        tgtData.setOs(tgt.getTargetProperties().get("OS").getValue());
                    }
                    if (null != tgt.getTargetProperties() && null != tgt.getTargetProperties().get("Platform"))
                    {
                        tgtData.setPlatVersion(tgt.getTargetProperties().get("Platform").getValue());
                    }
                    if (null != tgt.getTargetProperties() && null != tgt.getTargetProperties().get("ARUID"))
                    {
                        tgtData.setAruId(tgt.getTargetProperties().get("ARUID").getValue());
                    }
                    synchronized (tgtMap)
                    {
                        tgtMap.put(tgt.getTargetName(), tgtData);
                    }

                }
                if (null != getPageModel())
                {
                    getPageModel().updateTargetList(tgtMap);
                }

            }
            m_log.info(" SELECTED TARGETS :" + targets, new Object[0]);

        }
    }

    public DbProvisioningResourceMapperBean getResMapper()
    {
        return resMapper;
    }

    /**
     * The page-interface methods report false for validation, config status 0 and a null message
     * list, and updateData and processSave do nothing; callers of getMessages get null rather than
     * an empty list.
     */
    @Override
    public boolean doValidation()
    {
        return false;
    }

    @Override
    public int getPageConfigStatus()
    {
        return 0;
    }

    @Override
    public void updateData()
    {
    }

    @Override
    public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
    {
        return null;
    }

    @Override
    public void processSave()
    {
    }


    /**
     * Submits a configuration refresh job for every target in the page model's list, not only the
     * selected rows, and reports the outcome as an info message.
     */
    public void handleRefreshConfig(ActionEvent actionEvent)
    {
        doRefreshConfigSubmit();
    }

    // Refresh Config Job Submission
    private void doRefreshConfigSubmit()
    {

        if (null != getPageModel() && null != getPageModel().getTargetList())
        {
            // The name is computed once, so the submitted job and the message refer to the same
            // name.
            String jobName = getJobName();
            String messageStr = null;
            String execId =
                refreshSelectedHostConfig(getPageModel().getTargetList().getTargetList(), jobName);
            Map pageParam = new HashMap();
            // With an execution id, the message pattern gets the run-details path as {0}, with
            // runsOrExecutionsChoice, integratorsAppContext, execId and jobName appended as query
            // parameters in that order, and the job name as {1}. Without one, the fallback pattern
            // gets only the job name as {0}.
            if (execId != null)
            {
                String dest = "/em/console/jobs/runDetails";
                pageParam.put("runsOrExecutionsChoice", "run");
                pageParam.put("integratorsAppContext", "JobActivity");
                pageParam.put("execId", execId);
                pageParam.put("jobName", jobName);
                dest = dest + "?" + "runsOrExecutionsChoice" + "=" + "run";
                dest = dest + "&" + "integratorsAppContext" + "=" + "JobActivity";
                dest = dest + "&" + "execId" + "=" + execId;
                dest = dest + "&" + "jobName" + "=" + jobName;
                MessageFormat fmt = new MessageFormat(resMapper.getResourceString("REFRESH_HOST_JOB_ID_TEXT"));
                Object[] obj = { dest, jobName };
                messageStr = fmt.format(obj);
            }
            else
            {
                MessageFormat fmt = new MessageFormat(resMapper.getResourceString("REFRESH_HOST_JOB_TEXT"));
                Object[] obj = { jobName };
                messageStr = fmt.format(obj);
            }

            DbProvCommonUIUtil.addInfoMessage(null, resMapper.getResourceString("REFRESH_HOST_JOB_TITLE"),
                                              messageStr);


        }
    }

    // Refresh Configuration for the given target list
    private String refreshSelectedHostConfig(List<DbProvisioningTargetData> targetListToRefresh, String jobName)
    {
        String execId = null;
        // A null or empty list submits nothing and returns null. An SQLException is logged and
        // also yields null, so the caller shows the message without a job link. The page model's
        // connection must be an OracleConnection because of the cast.
        if (null != targetListToRefresh && targetListToRefresh.size() > 0)
        {
            Target[] targets = getSelectedJobTargets(targetListToRefresh);
            try
            {
                execId =
                        submitSnapshotCollectionJob(jobName, null, targets,
                                                    (OracleConnection)getPageModel().getConnection());
            }
            catch (SQLException e)
            {
                m_log.warning("Refresh Host Config Job Submission", e);
            }
        }
        return execId;
    }

    /**
     * Builds a job of the snapshot collection type over the given targets, submits it on the
     * supplied connection, and returns the execution id read from the job after submission; the
     * description may be null, as its only caller passes.
     */
    private String submitSnapshotCollectionJob(String jobName, String jobDescription, Target[] targets,
                                               OracleConnection connection) throws SQLException
    {

        Job j = new Job(jobName, SNAPSHOT_COLLECTION_JOB_TYPE, jobDescription);
        j.addTargets(targets);
        JobManager.instance().submitJob(connection, j);
        return j.getExecutionId();
    }

    /**
     * Creates one JobTarget per entry, in list order, from the attached TargetSelectorTarget's
     * name and type; each entry needs target data, which both branches of returnFromTargetSelector
     * attach.
     */
    private Target[] getSelectedJobTargets(List<DbProvisioningTargetData> targetListToRefresh)
    {
        JobTarget[] targets = new JobTarget[targetListToRefresh.size()];

        for (int i = 0; i < targetListToRefresh.size(); i++)
        {
            targets[i] =
                    new JobTarget(targetListToRefresh.get(i).getTargetData().getTargetName(),
                                  targetListToRefresh.get(i).getTargetData().getTargetType());
        }
        return targets;
    }

    private String getJobName()
    {
        String label = "Database_Provisioning_Snapshot";
        return DbProvCommonUtil.getDefaultInstanceName(label);
    }


    public boolean isEnabledRefresh()
    {
        // True only when the page model has a target list that is not empty; with no model or no
        // list it is false.
        enabledRefresh = false;
        if (null != pageModel && null != pageModel.getTargetList())
        {
            enabledRefresh = !(pageModel.getTargetList().isEmpty());
        }
        return enabledRefresh;
    }

    public void setTaskSelectorBean(DbProvisioningTaskSelection taskSelectorBean)
    {
        this.taskSelectorBean = taskSelectorBean;
    }

    public DbProvisioningTaskSelection getTaskSelectorBean()
    {
        return taskSelectorBean;
    }

    private boolean isUseExistingCrs()
    {
        // Cluster mode requires all four conditions: singleInstaceDp exactly "false",
        // showClusterTarget exactly "true", no GI deployment and no ASM configuration. The string
        // checks are case-sensitive, and the task selector bean is consulted only once both
        // strings match, so it must be set by then.
        if (
                ("false".equals(getSingleInstaceDp())) && ("true".equals(getShowClusterTarget())) &&
                (!getTaskSelectorBean().isDeployGi()) &&
                (!getTaskSelectorBean().isConfigureAsm())
            )
        {
            return true;
        }
        return false;
    }

    public void setConfigData(ConfigData configData)
    {
        this.configData = configData;
    }

    public ConfigData getConfigData()
    {
        return configData;
    }

    public void setSingleInstaceDp(String singleInstaceDp)
    {
        this.singleInstaceDp = singleInstaceDp;
    }

    public String getSingleInstaceDp()
    {
        return singleInstaceDp;
    }

    public void setShowClusterTarget(String showClusterTarget)
    {
        this.showClusterTarget = showClusterTarget;
    }

    public String getShowClusterTarget()
    {
        return showClusterTarget;
    }
    
        /**
         * Accepts a candidate whose ARUID property equals the given id exactly, case included;
         * candidates must carry an ARUID property.
         */
        class PlatformPruneFilter extends AbstractJavaTargetFilter {
            private String aruId;

            public PlatformPruneFilter(String aru){
                aruId = aru;
            }

            @Override
            public boolean accept(TargetSelectorTarget targetSelectorTarget)
            {
                return  targetSelectorTarget.getTargetProperties().get("ARUID").getValue().equals(aruId);
            }        }



    /**
     * Java filter for the hidden select-many group of host mode. It keeps the list reference it
     * was given, so entries added to that list later are seen by later accept calls.
     */
    class TargetListPruneFilter extends AbstractJavaTargetFilter
    {

        private ArrayList<DbProvisioningTargetData> m_selectedTargets = null;

        public TargetListPruneFilter(List<DbProvisioningTargetData> selectedTargets)
        {
            // The cast requires the list passed in to be an ArrayList.
            m_selectedTargets = (ArrayList)selectedTargets;
        }

        @Override
        public boolean accept(TargetSelectorTarget targetSelectorTarget)
        {

            // If the selected targets exist then remove the targets which are already present in the selected targets
            if (m_selectedTargets != null && m_selectedTargets.size() > 0)
            {
                for (DbProvisioningTargetData selectedTarget :
                     m_selectedTargets)
                {
                    // Candidate hosts whose name matches a selected target are rejected. The
                    // data-backed name is compared case-sensitively and the plain name
                    // case-insensitively. Otherwise every selected target whose ARUID can be
                    // compared must match it: a mismatch rejects the candidate. New hosts
                    // therefore have to share the platform of the
                    // targets already chosen.
                    if (((null != selectedTarget.getTargetData() && selectedTarget.getTargetData().getTargetName().equals(targetSelectorTarget.getTargetName())) ||
                        (null != selectedTarget && selectedTarget.getTargetName().compareToIgnoreCase(targetSelectorTarget.getTargetName())==0))
                        && "host".equals(targetSelectorTarget.getTargetType()))
                    {
                        m_log.info(" selected data part of the available list", new Object[0]);
                        return false;
                    }
                    else
                    {
                        // The ARUID comes from the selected target's attached properties when it
                        // has target data, else from its own ARUID field; if neither side can be
                        // compared, this selected target neither accepts nor rejects. For example,
                        // with two selected hosts of ARUID A, a new host of ARUID a passes both
                        // checks and is accepted, while one of ARUID B is rejected at the first.
                        Map<String, TargetProperty> givenTgtProp = targetSelectorTarget.getTargetProperties();
                        if ( null != selectedTarget.getTargetData())
                        {
                            Map<String, TargetProperty> availTgtProp = selectedTarget.getTargetData().getTargetProperties();
                        if (null != givenTgtProp && null != availTgtProp)
                        {

                                // Once both property maps exist, the candidate and the selected
                                // target must each carry an ARUID property.
                                if (givenTgtProp.get("ARUID").getValue().compareToIgnoreCase(availTgtProp.get("ARUID").getValue()) == 0)
                                {
                                    m_log.info(" Even though the target is not part of existing one, the platform and OS matches so going ahead",
                                               new Object[0]);
                                    continue;
                                }
                                return false;
                        }
                    }
                        else
                        {
                            if (null !=givenTgtProp && !DbProvCommonUtil.isNullOrEmpty(selectedTarget.getAruId()))
                            {
                                if (givenTgtProp.get("ARUID").getValue().compareToIgnoreCase(selectedTarget.getAruId()) == 0)
                                {
                                    m_log.info(" Even though the target is not part of existing one, the platform and OS matches so going ahead",
                                               new Object[0]);
                                    continue;
                                }
                                return false;
                        }
                    }
                }
            }

            }
            // Targets are accepted when there are no selected targets, or when no selected target
            // rejects them.
            return true;
        }

    }


    private String getProfileARUID()
    {
        // Reads taskSelectorBean from the ADF page flow scope and returns its selected profile's
        // ARU id as a decimal string, or null when the bean or the profile is absent.
        ADFContext adfCtx = ADFContext.getCurrent();

        Map pageFlowScope = adfCtx.getPageFlowScope();
        Object val = pageFlowScope.get("taskSelectorBean");
        if (null != val)
        {

            DbProvisioningProfile selectedProfile = ((DbProvisioningTaskSelection)val).getSelectedProfile();
            if (null != selectedProfile)
                return Integer.toString(selectedProfile.getAruId());
        }

        return null;
    }


}
