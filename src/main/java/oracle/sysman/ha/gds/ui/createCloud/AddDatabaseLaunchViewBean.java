/*
 * Drives the target selector that adds databases to the cloud-creation flow, and keeps the chosen
 * databases in the view-scoped DatabasePageModel. The selector is limited by SQL to
 * single-instance or RAC databases whose version and Data Guard status qualify, and databases
 * already in the page model are left out. The DataGuardStatus property is fetched and shown as a
 * role column. When a selection returns, updateDataBean builds one DatabaseDataBean and one VNCR
 * host entry per target. For a RAC primary it also queries the repository for standbys, attaching
 * them and their hosts. onSelectDatabase records the chosen tree row, removeRow deletes it from
 * the database list, and the updateUIComponent overloads refresh the tree and the VNCR table.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.AddCatalogDBLaunchViewBean;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AddDatabaseLaunchViewBean extends AddCatalogDBLaunchViewBean {

    /**
     * Property key used in three places: it is added to the fetched properties, shown as the role
     * column, and read back in updateDataBean to decide whether to look up standbys.
     */
    private static String TARGET_PROPERTY_NAME_DATAGUARD_STATUS = "DataGuardStatus";
    private static String GET_DB_LIST_SQL = "select distinct(t.target_guid)"
            + " from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2"
            + " where t.target_guid=p1.target_guid"
            + " and (t.target_type='oracle_database' OR t.target_type='rac_database')"
            + " and p1.property_name='Version'"
            + " and p1.property_value>='12.1'"
            + " and instr(p1.property_value||'.','.')>2"
            + " and t.target_guid=p2.target_guid"
            + " and p2.property_name='DataGuardStatus'"
            + " and (lower(p2.property_value) ='primary' or trim(p2.property_value) is null)";

    private static final Logger s_log = Logger
            .getLogger(GdsBaseLaunchViewBean.class);

    @Override
    protected boolean isSingleSelect() {
        // Returning false lets the user pick several databases in one selector session.
        return false;
    }

    @Override
    protected List<String> getPropertiesToFetch() {
        // The list is created when null, and the status property is added once.
        if (propertiesToFetch == null) {
            propertiesToFetch = new ArrayList<String>();
        }
        if (!propertiesToFetch.contains(TARGET_PROPERTY_NAME_DATAGUARD_STATUS)) {
            propertiesToFetch.add(TARGET_PROPERTY_NAME_DATAGUARD_STATUS);
        }
        return propertiesToFetch;
    }

    @Override
    protected List<AbstractTargetSelectorColumn> getAdditionalColumns() {
        // One extra column, labelled from the DATABASE_ROLE resource, displays the DataGuardStatus
        // property of each candidate target.
        List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
        cols.add(new PropertyTargetSelectorColumn(
                m_gdsRB.getString("DATABASE_ROLE"),
                TARGET_PROPERTY_NAME_DATAGUARD_STATUS));
        return cols;
    }

    /**
     * The entry is keyed only by host, and callers don't check for duplicates, so two databases on
     * one host produce two entries.
     */
    private VNCRDataBean getNewVNCR(String hostName) {
        VNCRDataBean newVNCR = new VNCRDataBean();
        newVNCR.setHostId(hostName);
        return newVNCR;
    }

    @Override
    protected List<AbstractTargetFilter> getTargetSelFilter() {
        List<AbstractTargetFilter> targetSelFilter = new ArrayList<AbstractTargetFilter>();
        targetSelFilter.add(new SQLTargetFilter(GET_DB_LIST_SQL));

        List<String> excludeList = new ArrayList<String>();
        // Collects the GUIDs of databases already in the page model so that the exclude filter
        // hides them; beans with a null or empty GUID are skipped.
        for (DatabaseDataBean database : getCurrentPageModel()
                .getDatabaseList()) {
            if (!HaGdsUtil.isNullOrEmpty(database.getTargetGuid())) {
                excludeList.add(database.getTargetGuid());
            }
        }
        // If building the exclude filter throws, the warning is logged and only the SQL filter is
        // returned, so already-listed databases can appear again.
        try {
            // With an empty list no exclude filter is added.
            if (!excludeList.isEmpty()) {
                targetSelFilter.add(new ListSQLExcludeTargetFilter(excludeList));
            }
        } catch (SQLException e) {
            s_log.warning("getTargetSelFilter: Cannnot filter target", e);
        }

        return targetSelFilter;
    }

    @Override
    protected void updateDataBean(List<TargetSelectorTarget> selectedTargets) {
        // Fresh lists are built for each selection result and handed to the page model at the end.
        List<DatabaseDataBean> treeModel = new ArrayList<DatabaseDataBean>();
        List<VNCRDataBean> vncrList = new ArrayList<VNCRDataBean>();

        for (TargetSelectorTarget tgtSel : selectedTargets) {
            String targetName = tgtSel.getTargetName();
            String targetType = tgtSel.getTargetType();
            String host = tgtSel.getHostName();
            String dbRole = null;
            // A missing property map or a missing status leaves dbRole null, so the standby lookup
            // below is skipped.
            Map<String, TargetProperty> properties = tgtSel.getTargetProperties();
            if (properties != null) {
                TargetProperty prop = properties
                        .get(TARGET_PROPERTY_NAME_DATAGUARD_STATUS);
                if (prop != null) {
                    dbRole = prop.getValue();
                }
            }

            DatabaseDataBean newDB = new DatabaseDataBean();
            newDB.setName(targetName);
            newDB.setType(targetType);
            newDB.setTargetGuid(tgtSel.getTargetGUID());
            newDB.setHost(host);

            vncrList.add(getNewVNCR(host));

            // This match is exact after trimming, so "PRIMARY" or "primary" won't trigger the
            // standby lookup even though the SQL filter admits those values. Only rac_database
            // targets qualify.
            if (dbRole != null && dbRole.trim().equals("Primary")
                    && targetType.equals("rac_database")) {
                // Locale.US keeps the upper-casing fixed; under a Turkish default locale the 'i'
                // in "Primary" would otherwise become a dotted capital.
                newDB.setDGRole(dbRole.toUpperCase(Locale.US));

                List<DatabaseDataBean> stbyList = getStandbyTarget(targetName);
                newDB.setStandbyDB(stbyList);
                // Standby hosts are appended after the primary's host, so the VNCR list can hold
                // more entries than there are selected targets.
                updateVNCRStbyHost(vncrList, stbyList);
            }

            treeModel.add(newDB);
        }

        DatabasePageModel pageModel = getCurrentPageModel();
        pageModel.updateTreeModel(treeModel);
        pageModel.updateVncrList(vncrList);
    }

    /**
     * Refreshes the given component when it is not null, then always tries the VNCR table by its
     * absolute client id, so both views redraw after a change.
     */
    protected void updateUIComponent(UIComponent comp) {
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }

        comp = AdfUtil.findComponent("emT:pc2:vncrTab");
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }

    protected void updateUIComponent(ReturnEvent e) {
        // "dbTree" is resolved relative to the component that fired the event.
        updateUIComponent(((UIComponent) e.getSource()).findComponent("dbTree"));
    }

    protected void updateUIComponent(ActionEvent e) {
        updateUIComponent(((UIComponent) e.getSource()).findComponent("dbTree"));
    }

    private void updateVNCRStbyHost(List<VNCRDataBean> vncrList,
            List<DatabaseDataBean> stbyList) {
        for (DatabaseDataBean bean : stbyList) {
            vncrList.add(getNewVNCR(bean.getHost()));
        }
    }

    /**
     * Returns the non-primary members of the named RAC database's Data Guard configuration. The
     * inner query splits the primary's comma-separated stby_list into rows with regexp_substr and
     * CONNECT BY level; for example 'sb1,sb2' yields 'sb1' and 'sb2', and level 3 gives null,
     * which stops it. It unions in the primary's own db_unique_name and then drops role 'primary'.
     * The inner joins require the DBName, Port and SID properties, so a standby missing any of
     * them is not returned.
     */
    private List<DatabaseDataBean> getStandbyTarget(String targetName) {
        EMConnection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        List<DatabaseDataBean> stbyList = new ArrayList<DatabaseDataBean>();

        try {
            conn = getRepConnection();
            pstmt = conn
                    .prepareStatement("SELECT mt.target_name  AS name,\n"
                            + "  mt.target_type       AS type,\n"
                            + "  hdts.role            AS role,\n"
                            + "  mtp1.property_value  AS dbName,\n"
                            + "  mtp3.property_value  AS port,\n"
                            + "  mtp4.property_value AS sid,\n"
                            + "  mt.host_name         AS host,\n"
                            + "  hdts.status          AS status\n"
                            + "FROM mgmt$ha_dg_target_summary hdts,\n"
                            + "  mgmt_targets mt,\n"
                            + "  mgmt_target_properties mtp1,\n"
                            + "  mgmt_target_properties mtp3,\n"
                            + "  mgmt_target_properties mtp4\n"
                            + "WHERE hdts.db_unique_name IN\n"
                            + "  (SELECT DISTINCT regexp_substr(stby_list,'[^,]+', 1, level)\n"
                            + "  FROM mgmt$ha_dg_target_summary\n"
                            + "  WHERE target_guid=\n"
                            + "    (SELECT target_guid\n"
                            + "    FROM mgmt_targets\n"
                            + "    WHERE target_name= ? \n"
                            + "    AND target_type  = ? \n"
                            + "    )\n"
                            + "    CONNECT BY regexp_substr(stby_list, '[^,]+', 1, level) IS NOT NULL\n"
                            + "  UNION\n"
                            + "  SELECT db_unique_name\n"
                            + "  FROM mgmt$ha_dg_target_summary\n"
                            + "  WHERE target_guid=\n"
                            + "    (SELECT target_guid\n"
                            + "    FROM mgmt_targets\n"
                            + "    WHERE target_name= ? \n"
                            + "    AND target_type  = ? \n"
                            + "    )\n" + "  )\n"
                            + "AND mt.target_guid     = hdts.target_guid\n"
                            + "AND mtp1.target_guid   = hdts.target_guid\n"
                            + "AND mtp1.property_name = 'DBName'\n"
                            + "AND mtp3.target_guid   = hdts.target_guid\n"
                            + "AND mtp3.property_name = 'Port'\n"
                            + "AND mtp4.target_guid   = hdts.target_guid\n"
                            + "AND mtp4.property_name = 'SID'AND lower(hdts.role) != 'primary'");
            // Parameters 1 and 3 take the target name and 2 and 4 the type, one pair for each half
            // of the UNION; the type is always rac_database.
            pstmt.setString(1, targetName);
            pstmt.setString(2, "rac_database");
            pstmt.setString(3, targetName);
            pstmt.setString(4, "rac_database");

            // Execute query
            rset = pstmt.executeQuery();

            // Process result set
            while (rset.next()) {
                DatabaseDataBean stdbyDB = new DatabaseDataBean();
                stdbyDB.setName(rset.getString("name"));
                stdbyDB.setType(rset.getString("type"));
                stdbyDB.setDGRole(rset.getString("role"));
                stdbyDB.setHost(rset.getString("host"));

                stbyList.add(stdbyDB);
            }
        } catch (SQLException e) {
            // On failure the rows read so far are returned, possibly none, so callers get a list
            // and never null.
            s_log.warning("SQLException getting standby database from repository:", e);
        } finally {
            // Runs in finally so the connection, statement and result set are handed to
            // JDBCUtil.close on both success and failure paths.
            JDBCUtil.close(conn, pstmt, rset);
        }

        return stbyList;
    }

    public void onSelectDatabase(SelectionEvent se) {
        // The tree is looked up through the parent of the component that raised the event.
        UIComponent container = se.getComponent().getParent();
        UIXTreeTable table = (UIXTreeTable) container.findComponent("dbTree");

        DatabaseDataBean selBean = null;
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        Iterator i = rowKeySet.iterator();
        // Only the first selected key is used; with no selection, selBean stays null and null is
        // stored as the selected bean.
        if (i.hasNext()) {
            // Setting the row key makes that row current, so getRowData returns its bean.
            table.setRowKey(i.next());
            selBean = (DatabaseDataBean) table.getRowData();
        }

        DatabasePageModel pageModel = getCurrentPageModel();
        if (pageModel != null) {
            pageModel.setSelectedTreeBean(selBean);

            // The key set is cleared only when a page model exists.
            rowKeySet.clear();
        }
    }

    public void removeRow(ActionEvent e) {
        DatabasePageModel pageModel = getCurrentPageModel();
        if (pageModel != null) {
            DatabaseDataBean bean = pageModel.getSelectedTreeBean();
            if (bean != null) {
                // Removes the bean recorded by onSelectDatabase from the page model's database
                // list by List.remove; nothing changes if no bean was recorded.
                pageModel.getDatabaseList().remove(bean);
            }
        }

        // The refresh runs even when nothing was removed.
        updateUIComponent(e);
    }

    private DatabasePageModel getCurrentPageModel() {
        // The page model is looked up in view scope on every call rather than cached.
        return (DatabasePageModel) AdfUtil
                .resolveVariable("viewScope.databasePageModel");
    }

    /**
     * Same id the updateUIComponent overloads use to find the tree.
     */
    protected String getUIComponent() {
        return "dbTree";
    }
}
