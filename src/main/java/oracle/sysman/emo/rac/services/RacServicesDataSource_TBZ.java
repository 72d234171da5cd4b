/*
 * Supplies the headers, cell values, link URLs, advice text and status icons for a services table.
 * It answers four columns itself and passes every other column to the generic parent data source.
 * Row-based methods first turn the row index into a service position with getOffsetIndex before
 * reading m_serviceInfo. getAdviceText, hasWarning and getAdviceImage look services up by name
 * instead. getAdviceText and getAdviceImage walk the same instance-state checks, so changing one
 * usually needs the matching change in the other.
 */
package oracle.sysman.emo.rac.services;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * This is a database specific data source which works in conjunction with the
 * generic data source. While the generic data source provides the list of all
 * database services, this data source provides additional information such as
 * running servers, server pools and parallel query services.
 * 
 *
 */
public class RacServicesDataSource_TBZ extends RacServicesDataSource
{

    /**
     * Used only in getUrlAt, to build the edit links for the server pool and parallel query pool
     * columns.
     */
    private DatabaseNServerPools dbNPoolInfo;

    /*
     * Constructor
     */
    public RacServicesDataSource_TBZ(DatabaseNServerPools dbNPoolInfo,
            ResourceBundle racBund, ResourceBundle racCommonBundle)
    {
        // CODECHK_INTERNAL:OFF
        super(racBund, racCommonBundle);
        // CODECHK_INTERNAL:ON
        this.dbNPoolInfo = dbNPoolInfo;
    }

    /**
     * Returns the table column names for a specific Database service
     */
    public String[] getColumnNames()
    {
        // Keeps the parent's column count and order. An empty ID gives an empty header even at
        // index 2, because that check comes first. Every other index reads its label from the
        // bundle by its ID.
        String[] newcol = new String[columnNameID.length];
        for (int i = 0; i < columnNameID.length; i++) {
            if (columnNameID[i].equals("")) {
                newcol[i] = "";
            }
            else if (i==2) {
                newcol[i] = m_racMsgBundle.getString("RUNNING_SERVERS");
            }
            else {
                newcol[i] = m_racMsgBundle.getString(columnNameID[i]);
            }
        }
        return newcol;
    }


    /**
     * The row index is mapped to a service position once. Columns 2, 3, 5 and 6 are answered here,
     * and any other column index goes to the parent unchanged.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        int offsetIndex = getOffsetIndex(rowIndex);

        if (columnIndex == 2) {
            // Column 2 shows nodes, not instances. Each started instance is looked up in
            // m_instanceToNodeMapping in the same order; for example, started [inst1, inst2]
            // become the two nodes they map to before prettifyInstList formats them.
            Vector instList = m_serviceInfo.getStartedInsts(offsetIndex);
            Vector nodeList = new Vector();
            for (int i = 0; i < instList.size(); i++) {
                nodeList.add(m_instanceToNodeMapping.get(instList.get(i)));
            }
            return prettifyInstList(nodeList);
        }

        if (columnIndex == 3) {
            String serverPool = m_serviceInfo.getServerGroupName(offsetIndex);
            // A service with no server group shows an empty cell; a group name such as "pool1" is
            // shown as "ora.pool1".
            if (serverPool == null) {
                return "";
            }
            return "ora." + serverPool;
        }

        if (columnIndex == 5) {
            return (m_serviceInfo.getPqService(offsetIndex));
        }

        if (columnIndex == 6) {
            String pqpool = m_serviceInfo.getPqPool(offsetIndex);
            // Unlike column 3, an empty string also counts as no pool here.
            if (pqpool == null || pqpool.length() == 0) {
                return "";
            }
            return "ora." + pqpool;
        }
        return super.getDataAt(rowIndex, columnIndex);
    }

    /**
     * Picks one bundle message by checking conditions in order. With no started instances, it
     * separates "all disabled" from "down". Otherwise it branches on cardinality type; for
     * UNIFORM, "stopped and disabled" beats "stopped", which beats "disabled", before partial
     * coverage is checked. Example: UNIFORM, 2 started, pool cardinality 3, nothing stopped or
     * disabled gives ADVICE_MAIN_WARNING_PARTIALINST_SRVGRP. Types other than UNIFORM or SINGLETON
     * get a message only for the default database service, else an empty string.
     */
    public String getAdviceText(String servName)
    {
        Vector startInsts = m_serviceInfo.getStartedInsts(servName);
        if (startInsts.size() == 0) {
            if (m_serviceInfo.areAllInstsDisabled(servName)) {
                return m_racMsgBundle
                        .getString("ADVICE_MAIN_WARNING_SRVGRP_DISABLED");
            }
            else {
                return m_racMsgBundle.getString("ADVICE_MAIN_ERROR_SRVGRP_DOWN");
            }
        }
        else {
            boolean isStopped = m_serviceInfo.isAnyInstStopped(servName);
            boolean isDisabled = m_serviceInfo.isAnyInstDisabled(servName);
            String cardinalityType = m_serviceInfo.getServiceCardinalityType(servName);
            if ("UNIFORM".equals(cardinalityType)) {
                if (isStopped && isDisabled) {
                    return m_racMsgBundle
                            .getString("ADVICE_MAIN_WARNING_DOWNDISABLEDINST_SRVGRP");
                }
                else if (isStopped) {
                    return m_racMsgBundle
                            .getString("ADVICE_MAIN_WARNING_DOWNINST_SRVGRP");
                }
                else if (isDisabled) {
                    return m_racMsgBundle
                            .getString("ADVICE_MAIN_WARNING_DISABLEDINST_SRVGRP");
                }
                else if (startInsts.size() < m_serviceInfo
                        .getSrvpoolCardinality(servName)) {
                    return m_racMsgBundle
                            .getString("ADVICE_MAIN_WARNING_PARTIALINST_SRVGRP");
                }
                else {
                    return m_racMsgBundle.getString("ADVICE_MAIN_SERVICE_SRVGRP");
                }
            }
            else if ("SINGLETON".equals(cardinalityType)) {
                return m_racMsgBundle.getString("ADVICE_MAIN_SERVICE_SINGLETON");
            }
            else {
                if (m_serviceInfo.isDefaultDbService(servName)) {
                    return m_racMsgBundle.getString("ADVICE_MAIN_DEFAULT_SERVICE");
                }
                else {
                    return "";
                }
            }
        }
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        
        int offsetIndex = getOffsetIndex(rowIndex);
        // returnURL points back to the services main page. It is passed on, URL-encoded here or
        // through getEditServerPoolUrl, so the linked page can navigate back.
        String returnURL = getContextPath() + "/console/rac/racServices"
                + "?target=" + getTargetName() + "&type=" + getTargetType()
                + "&event=loadMain";

        // In column 0 only the default database service links to the server pools page. Other
        // services fall through to the column checks below and then to the parent.
        if (columnIndex == 0 && m_serviceInfo.isDefaultDbService(offsetIndex)) {
            return getContextPath()
                    + "/console/rac/RacDBServerPools?event=doLoad&target="
                    + getTargetName() + "&type=" + getTargetType()
                    + "&returnUrl=" + URLUtil.encode(returnURL);
        }

        if (columnIndex == 3) {
            String serverPool = m_serviceInfo.getServerGroupName(offsetIndex);
            // As in getDataAt, a service without a group gets the generic link, not "ora.null".
            if (serverPool == null) {
                return super.getUrlAt(rowIndex, columnIndex);
            }
            serverPool = "ora." + serverPool;
            return dbNPoolInfo.getEditServerPoolUrl(serverPool, returnURL);
        }

        if (columnIndex == 6) {
            String pqpool = m_serviceInfo.getPqPool(offsetIndex);
            if (pqpool == null || pqpool.length() == 0) {
                return super.getUrlAt(rowIndex, columnIndex);
            }
            pqpool = "ora." + pqpool;
            return dbNPoolInfo.getEditServerPoolUrl(pqpool, returnURL);
        }

        return super.getUrlAt(rowIndex, columnIndex);
    }

    
    /**
     * Only services with no server group (null or empty) can warn. They warn when nothing is
     * started and all instances are disabled, when any instance is disabled, or when any preferred
     * instance is stopped. A service in a group always gets false.
     */
    public boolean hasWarning(String servName)
    {
        String srvgrpForService = m_serviceInfo.getServerGroupName(servName);
        if (srvgrpForService == null || "".equals(srvgrpForService)) {
            Vector startInsts = m_serviceInfo.getStartedInsts(servName);
            Vector disInsts = m_serviceInfo.getDisabledInsts(servName);
            if (startInsts.size() == 0 && m_serviceInfo.areAllInstsDisabled(servName)) {
                return true;
            }
            else if (disInsts.size() > 0) {
                return true;
            }
            else if (m_serviceInfo.isAnyPrefInstStopped(servName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows getAdviceText's branches but reduces them to three icons. Once instances are
     * started, only UNIFORM services can get the warning icon; SINGLETON and other types always
     * get the clear icon.
     */
    public String getAdviceImage(String servName)
    {
        Vector startInsts = m_serviceInfo.getStartedInsts(servName);
        // severity codes: 20 warning, 25 critical, 15 clear
        String warnImage = "/em"
                + MetricUtil.getSeverityIconSource(20);
        String errImage = "/em"
                + MetricUtil.getSeverityIconSource(25);
        String allGoodImage = "/em"
                + MetricUtil.getSeverityIconSource(15);
        if (startInsts.size() == 0) {
            if (m_serviceInfo.areAllInstsDisabled(servName)) {
                return warnImage;
            }
            else {
                return errImage;
            }
        }
        else {
            boolean isStopped = m_serviceInfo.isAnyInstStopped(servName);
            boolean isDisabled = m_serviceInfo.isAnyInstDisabled(servName);
            String cardinalityType = m_serviceInfo.getServiceCardinalityType(servName);
            if ("UNIFORM".equals(cardinalityType)) {
                if (isStopped
                        || isDisabled
                        || startInsts.size() < m_serviceInfo
                                .getSrvpoolCardinality(servName)) {
                    return warnImage;
                }
            }
            return allGoodImage;
        }

    }
    public boolean isColumnHidden(int columnIndex)
    {
        boolean hide = false;
        // The parallel query columns 5 and 6 are shown only when m_bigClusterEn is set.
        if (!m_bigClusterEn && (columnIndex == 5 || columnIndex == 6)) {
            hide = true;
        }
        // Column 4's visibility comes only from hideCDB.
        if (columnIndex == 4) {
            // hide CDB column if required for the target
            hide = hideCDB();
        }
        return hide;
    }

}
