/*
 * Adapts the RAC top-consumers view to client identifiers. It names the client metrics to read,
 * matches ASH samples, statistic rows, SQL trace rows and enable records by trimmed client ID, and
 * where an instance name is given it matches that too. setSelection(Vector) fills m_selectedItems,
 * keyed by client, and getSelection and the trace-view helpers read that state later. So
 * setSelection must run before getViewSQLTraceCommand or getViewSQLTraceInstruction. Trace and
 * aggregation changes are passed to ConsumerActionHandler over the inherited connection.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ClientEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSourceClient;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshClientClassData;

import org.apache.log4j.Priority;

public class RacTopClients extends RacTopConsumers {
    @Override
    public String getTitle() {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        return rb.getString("TOP_CONSUMERS");
    }

    @Override
    public String getStatMetricName() {
        return "TOP_RAC_CLIENT";
    }

    @Override
    public String getSQLTraceEnabledMetricName() {
        return "SQL_TRACE_ENABLED_CLIENT";
    }

    @Override
    public String getStatAggrEnabledMetricName() {
        return "STAT_AGGR_ENABLED_CLIENT";
    }

    @Override
    protected String getHGridIndexKey(ValueRow curRow) {
        return curRow.getValue("client");
    }

    @Override
    protected String getHGridRootName() {
        ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
        // When m_viewChoice is 1 the root is labelled as active clients; any other value gives the
        // enabled-clients label.
        if (this.m_viewChoice == 1) {
            return rb.getString("ACTIVE_CLIENT");
        }
        return rb.getString("ENABLED_CLIENT");
    }

    @Override
    public String getFirstHGridColumn() {
        return getBundle().getString("CLIENT");
    }

    @Override
    public String getFirstHGridColKey() {
        return "clientID";
    }

    /**
     * Service, module and action are blanked because the client ID is the only key in this view.
     * The instance name comes from the instance-number map and stays empty when there is no map;
     * an instance ID missing from the map yields null.
     */
    @Override
    protected void setKeyValues(ValueRow row, AshData ashRow) {
        RacAshClientClassData ashData = (RacAshClientClassData) ashRow;
        String instName = "";
        if (this.m_instNumtoNameMap != null) {
            instName = (String) this.m_instNumtoNameMap.get(ashData.getInstID());
        }
        row.setValue("serv", "");
        row.setValue("mod", "");
        row.setValue("act", "");
        row.setValue("client", ashData.getClientID());
        row.setValue("instName", instName);
    }

    @Override
    protected boolean isSameRow(AshData ashRow, ValueRow statRow) {
        RacAshClientClassData ashData = (RacAshClientClassData) ashRow;
        String instName = (String) this.m_instNumtoNameMap.get(ashData.getInstID());
        return statRow.getValue("client").trim().equals(ashData.getClientID().trim()) && statRow.getValue("instName").trim().equals(instName.trim());
    }

    @Override
    protected boolean isSameStatAggrRow(AshData ashRow, ValueRow statRow) {
        RacAshClientClassData ashData = (RacAshClientClassData) ashRow;
        return statRow.getValue("client").trim().equals(ashData.getClientID().trim());
    }

    @Override
    protected boolean isSameRow(ValueRow sqlTraceRow, ValueRow statRow) {
        return statRow.getValue("client").trim().equals(sqlTraceRow.getValue("client").trim());
    }

    @Override
    protected boolean isSameRow(ValueRow row, ConsumerEnableInfo enableInfo) {
        ClientEnableInfo clientEnableInfo = (ClientEnableInfo) enableInfo;
        return row.getValue("client").trim().equals(clientEnableInfo.getClient().trim());
    }

    @Override
    protected boolean isSameSQLTraceRow(ValueRow statRow, ValueRow sqlTraceRow) {
        String sqlTraceInst = sqlTraceRow.getValue("sqlTraceInstName");
        if (sqlTraceInst == null || sqlTraceInst.equals("") || sqlTraceInst.equals(" ")) {
            return statRow.getValue("client").trim().equals(sqlTraceRow.getValue("client").trim());
        }
        return statRow.getValue("client").trim().equals(sqlTraceRow.getValue("client").trim()) && sqlTraceInst.equals(statRow.getValue("instName"));
    }

    @Override
    protected boolean isSameSQLTraceRow(AshData ashRow, ValueRow sqlTraceRow) {
        RacAshClientClassData ashData = (RacAshClientClassData) ashRow;
        String sqlTraceInst = sqlTraceRow.getValue("sqlTraceInstName");
        String ashInst = (String) this.m_instNumtoNameMap.get(ashData.getInstID());
        if (sqlTraceInst == null || sqlTraceInst.equals("") || sqlTraceInst.equals(" ")) {
            return sqlTraceRow.getValue("client").trim().equals(ashData.getClientID().trim());
        }
        return sqlTraceRow.getValue("client").trim().equals(ashData.getClientID().trim()) && sqlTraceInst.equals(ashInst);
    }

    @Override
    protected boolean isKeyDisabled(ValueRow currentRow) {
        String clientStr = currentRow.getValue("client");
        if (clientStr.trim().equals("")) {
            return true;
        }
        return false;
    }

    @Override
    protected int getAshDimension() {
        return 5;
    }

    @Override
    protected int getHierarchyIndex() {
        return 0;
    }

    /**
     * Builds a link to the single-instance top clients page for the instance's target. It returns
     * an empty string when the name has no entry in m_instNametoTargetMap or when building the URL
     * throws. A null page info is only logged, and only at debug level.
     */
    @Override
    protected String getSingleInstDest(String instNameVal) {
        try {
            if (getPageInfo() == null && this.m_log.isDebugEnabled()) {
                this.m_log.debug("RacTopClients.getSingleInstDest: pageInfo is null.");
            }
            String curInstTarget = (String) this.m_instNametoTargetMap.get(instNameVal);
            if (curInstTarget == null) {
                return "";
            }
            return LinkingUtil.getTopClientsURL(getContextPath(), "doLoad", curInstTarget, "oracle_database", "RT_15");
        } catch (Exception e) {
            if (this.m_log.isEnabledFor(Priority.ERROR)) {
                this.m_log.error("RacTopClients.getSingleInstDest: got exception: " + e);
            }
            return "";
        }
    }

    /**
     * This overload records nothing; only the Vector overload below stores a selection.
     */
    @Override
    public void setSelection(ArrayList selection) {
    }

    /**
     * Rebuilds m_selectedItems from the unique IDs of the selected grid nodes and skips IDs that
     * resolve to no node. Entries are keyed by client, so when two selected nodes share a client
     * only the later one is kept.
     */
    @Override
    public void setSelection(Vector selUniqueIDs) {
        if (this.m_selectedItems == null) {
            this.m_selectedItems = new Hashtable();
        } else {
            this.m_selectedItems.clear();
        }
        for (int i = 0; i < selUniqueIDs.size(); i++) {
            DataObject curDBNode = getSelectedNode((String) selUniqueIDs.elementAt(i));
            if (curDBNode != null) {
                String client = (String) getNodeValue(curDBNode, "clientIDBack");
                String aggrEnabled = (String) getNodeValue(curDBNode, "aggrEnabled");
                String sqlTraceEnabled = (String) getNodeValue(curDBNode, "traceEnabled");
                String waits = (String) getNodeValue(curDBNode, "traceWaits");
                String binds = (String) getNodeValue(curDBNode, "traceBinds");
                ClientEnableInfo clientEnableInfo = new ClientEnableInfo(client, aggrEnabled, sqlTraceEnabled, waits, binds);
                this.m_selectedItems.put(client, clientEnableInfo);
            }
        }
    }

    /**
     * Returns one map per metric row, in row order, each holding a Boolean under "selected".
     * curClientList records the clients already marked. For example, rows for clientA on inst1,
     * clientA on inst2 and clientB, with only clientA selected, give true, false, false.
     */
    @Override
    public ArrayList getSelection() {
        ArrayList selection = new ArrayList();
        Vector vRowsVec = getMetricResult().getValueRows();
        Vector curClientList = new Vector();
        for (int rowNum = 0; rowNum < vRowsVec.size(); rowNum++) {
            HashMap hm = new HashMap();
            ValueRow curRow = (ValueRow) vRowsVec.elementAt(rowNum);
            String curKey = curRow.getValue("client");
            // only the first row of each selected client is marked as selected
            if (this.m_selectedItems == null || !this.m_selectedItems.containsKey(curKey) || curClientList.contains(curKey)) {
                hm.put("selected", new Boolean(false));
            } else {
                hm.put("selected", new Boolean(true));
                curClientList.add(curKey);
            }
            selection.add(hm);
        }
        return selection;
    }

    @Override
    public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource() {
        return new SQLTraceEnableDataSourceClient(this);
    }

    @Override
    public SQLTraceDisableDataSource getNewSQLTraceDisableDataSource() {
        return new RacSQLTraceDisableDataSourceClient(this);
    }

    /**
     * Reads only the first entry of m_selectedItems, and Hashtable enumeration order is
     * unspecified, so with several clients selected the command names just one of them. An empty
     * selection makes nextElement throw NoSuchElementException. A selected client app1 gives
     * "trcsess [output=<output file name>] clientid=app1 <trace file name>".
     */
    @Override
    public String getViewSQLTraceCommand() {
        Enumeration e = this.m_selectedItems.elements();
        ClientEnableInfo clientEnableInfo = (ClientEnableInfo) e.nextElement();
        String client = clientEnableInfo.getClient();
        return "trcsess [output=<output file name>] clientid=" + client + " <trace file name>";
    }

    @Override
    public String getViewSQLTraceInstruction() {
        // Takes the client the same way as getViewSQLTraceCommand and passes it as the first
        // MessageFormat argument of the bundle message.
        Enumeration e = this.m_selectedItems.elements();
        ClientEnableInfo clientEnableInfo = (ClientEnableInfo) e.nextElement();
        String client = clientEnableInfo.getClient();
        String[] args = {client};
        return MessageFormat.format(getBundle().getString("VIEW_SQL_TRACE_INST_CLIENT"), args);
    }

    @Override
    public void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception {
        ConsumerActionHandler.enableSQLTrace(this.m_conn, (ClientEnableInfo) enableInfo, this.m_log);
    }

    @Override
    public void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception {
        ConsumerActionHandler.disableSQLTrace(this.m_conn, (ClientEnableInfo) enableInfo, this.m_log);
    }

    @Override
    public void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception {
        ConsumerActionHandler.enableStatAggr(this.m_conn, (ClientEnableInfo) enableInfo, this.m_log);
    }

    @Override
    public void disableStatAggr(ConsumerEnableInfo enableInfo) throws Exception {
        ConsumerActionHandler.disableStatAggr(this.m_conn, (ClientEnableInfo) enableInfo, this.m_log);
    }

    @Override
    public boolean getIsModuleSecondary() {
        return false;
    }

    @Override
    public boolean getIsServiceSecondary() {
        return false;
    }

    @Override
    public String getActiveLabel() {
        return getBundle().getString("ACTIVE_CLIENT");
    }

    @Override
    public String getEnabledLabel() {
        return getBundle().getString("ENABLED_CLIENT");
    }

    @Override
    public String getNoConsumersText() {
        return getBundle().getString("NO_CLIENTS_FOUND");
    }

    @Override
    public String getStatAggrLabel() {
        return getBundle().getString("ADD_CLIENT");
    }

    @Override
    public String getShowStatAggrButtons() {
        return "true";
    }

    @Override
    public String[][] getColumns() {
        if (this.METRIC_COLUMNS == null) {
            int i = 0;
            this.METRIC_COLUMNS = new String[13][2];
            this.METRIC_COLUMNS[i][0] = "client";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("CLIENT");
            i++;
            this.METRIC_COLUMNS[i][0] = "actPct5min";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("ACT_PCT_5_MIN");
            i++;
            this.METRIC_COLUMNS[i][0] = "aggrEnabled";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("AGGR_ENABLED");
            i++;
            this.METRIC_COLUMNS[i][0] = "sqlTraceEnabled";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("SQL_TRACE_ENABLED");
            i++;
            this.METRIC_COLUMNS[i][0] = "sqlTraceWaits";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("WAITS");
            i++;
            this.METRIC_COLUMNS[i][0] = "sqlTraceBinds";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("BINDS");
            i++;
            this.METRIC_COLUMNS[i][0] = "sqlTraceInstName";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("INSTANCE_NAME");
            i++;
            this.METRIC_COLUMNS[i][0] = "elapTimeDelta";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_DELTA");
            i++;
            this.METRIC_COLUMNS[i][0] = "elapTimeCumul";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_CUMUL");
            i++;
            this.METRIC_COLUMNS[i][0] = "cpuTimeDelta";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_DELTA");
            i++;
            this.METRIC_COLUMNS[i][0] = "cpuTimeCumul";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_CUMUL");
            i++;
            this.METRIC_COLUMNS[i][0] = "phyIODelta";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_DELTA");
            i++;
            this.METRIC_COLUMNS[i][0] = "phyIOCumul";
            this.METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_CUMUL");
        }
        return this.METRIC_COLUMNS;
    }

    /**
     * Stays null until getColumns first fills it.
     */
    protected String[][] METRIC_COLUMNS = (String[][]) null;
}
