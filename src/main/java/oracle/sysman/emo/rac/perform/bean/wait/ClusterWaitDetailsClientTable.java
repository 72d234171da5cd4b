/*
 * Supplies the cells of a cluster wait-details table whose rows carry a database instance id.
 * getDataAt builds the same percentage strings and colored, linked cigar charts as the action
 * table. getUrlAt links every cell to a client details page on the row's instance. Instance ids
 * map to instance names and instance target names in two tables, which come either from the
 * three-argument constructor or from populateInstTable, which loads them from the database.
 * getUrlAt reads the target-name table, so that table must be filled before a row with a readable
 * instance id is linked.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsClientTable;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshClientEventData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

/**
 * DataModel for RAC cluster wait details performance page client tables.
 */

public class ClusterWaitDetailsClientTable extends WaitDetailsClientTable
{

    /**
     * Creates a new <code>ClusterWaitDetailsClientTable</code> instance
     */
    public ClusterWaitDetailsClientTable(DBMonitoringObject parentBean)
    {
        super(parentBean);
    }


    /**
     * Creates a new <code>ClusterWaitDetailsClientTable</code> instance
     * @param parentBean DBMonitoringObject
     * @param instsNameTable instance name details
     * @param instsTgtNametable target name details
     */
    public ClusterWaitDetailsClientTable(DBMonitoringObject parentBean,
                                         Hashtable instsNameTable,
                                         Hashtable instsTgtNametable)
    {
        // Runs the one-argument constructor first, then stores the given tables. getUrlAt looks
        // them up by Integer instance id, so the caller's tables need Integer keys, as
        // populateInstTable builds them.
        this(parentBean);
        m_instsNameTable = instsNameTable;
        m_instsTgtNametable = instsTgtNametable;
    }


    /**
     * Returns the data object for the given cell. CPU rows are handled by
     * the superclass; item 1 is the row's percentage of all samples as a
     * String, any other item is the row's event distribution cigar chart.
     *
     * @param rowIndex the row index of the object to be retrieved
     * @param columnIndex the column index of the object to be retrieved
     * @param itemIndex the item of the cell to be retrieved
     * @return the data object at the given location
     */
    @Override
    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Object value = null;

        // _isCpu takes no row index, so the whole table is either CPU or not. A CPU table goes to
        // the superclass with the fixed CPU color.
        if(_isCpu())
        {
            return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
        }
        else if(itemIndex == 1)
        {
            // The zero check avoids dividing by an empty sample count. With 40 of 160 samples the
            // cell shows 100.0 * 40 / 160 = 25 after _formatData.
            if(m_sampleCount > 0)
            {
                float count = m_ashDataList.getCount(rowIndex);
                value =
                    String.valueOf(
                        _formatData(100.0 * count / m_sampleCount));
            }
            else
            {
                value = "0.0";
            }
        }
        else
        {
            ArrayList chartData = new ArrayList();
            ArrayList waitEvents = new ArrayList();
            int totalWaitCount = 0;
            ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
            // The first entry of the whole table decides whether this row's entries are read as
            // AshEventData or AshClassData, so all rows share one level.
            boolean eventLevel =
                (m_ashDataList.getAshData(0) instanceof AshEventData);
            for(int i = 0; i < ashDataList.size(); i++)
            {
                if(eventLevel)
                {
                    waitEvents.add(
                        new ChartLegendEntry(
                            ((AshEventData)ashDataList.get(i)).getWaitEvent(),
                            null,
                            null));
                }
                else
                {
                    waitEvents.add(
                        new ChartLegendEntry(
                            AshHelper.getClassForWaitStateIndex(
                                ((AshClassData)ashDataList.get(i)).getWaitStateIdx()),
                            null,
                            null));
                }
                // Counts are collected both as segment sizes and as a running total that later
                // sets the cigar width.
                chartData.add(new Integer(((AshData)ashDataList.get(i)).getCount()));
                totalWaitCount += ((AshData)ashDataList.get(i)).getCount();
            }

            double[] cigarData = new double[chartData.size()];

            for(int i = 0; i < cigarData.length; i++)
            {
                cigarData[i] = ((Integer)chartData.get(i)).doubleValue();
            }
            // The cigar list holds one double array per cigar, and this table builds only one per
            // cell.
            ArrayList cigarList = new ArrayList(1);
            cigarList.add(cigarData);

            String[] colorChips = new String[cigarData.length];
            // The cast needs the parent bean to be a WaitDetailsJspBean. Its master colors map an
            // event name, or at class level an Integer wait state index, to a color table
            // position, keeping segment colors consistent with the area chart.
            HashMap colorMap =
                ((WaitDetailsJspBean)m_parentBean).getMasterChartColors();
            WaitEventAreaChart eventAreaChart =
                ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
            ArrayList colorTable = null;
            //The custom colors are used for wait class
            if(eventAreaChart instanceof RacConsumerWaitEventChart)
            {
                // A RAC consumer chart provides wait-class colors, and any other chart provides
                // its wait colors table.
                colorTable =
                    ((RacConsumerWaitEventChart)eventAreaChart).getWaitClassColors();
            }
            else
            {
                colorTable = eventAreaChart.getWaitColorsTable();
            }

            int colorChipIndex = 0;

            // One descriptor per segment, kept in the same order as the color chips through
            // colorChipIndex.
            EmChartImageMapItem[][] segmentDescriptors =
                new EmChartImageMapItem[1][cigarData.length];

            for(int i = 0; i < ashDataList.size(); i++)
            {
                // Left at -1 for event-level entries, and only read on the class-level path.
                int classIdx = -1;
                int count = ((AshData)ashDataList.get(i)).getCount();
                Integer mapIndex = null;
                String displayName = " ";
                if(eventLevel)
                {
                    displayName = ((AshEventData)ashDataList.get(i)).getWaitEvent();
                    mapIndex = (Integer)colorMap.get(displayName);
                }
                else
                {
                    classIdx = ((AshClassData)ashDataList.get(i)).getWaitStateIdx();
                    displayName = AshHelper.getClassForWaitStateIndex(classIdx);
                    // Class-level lookups use the Integer wait state index as the key instead of
                    // the display name.
                    mapIndex = (Integer)colorMap.get(new Integer(classIdx));
                }

                Color color = null;
                //Check events/wait classes
                if(mapIndex != null)
                {
                    // A mapped entry takes the color at its mapped position, and an unmapped one
                    // takes the color at its own position i. The table therefore needs at least as
                    // many colors as the row has segments.
                    color = (Color)colorTable.get(mapIndex.intValue());
                }
                else
                {
                    //default color
                    color = (Color)colorTable.get(i);
                }

                //Different colors for wait classes when not aggregated by waits
                if(eventAreaChart instanceof RacConsumerWaitEventChart)
                {
                    // For a RAC consumer chart at class level, unless aggregating by waits, the
                    // color is taken straight from the table at the wait state index. This cast
                    // needs the parent bean to be a RacConsumerActivity.
                    String aggChoice =
                        ((RacConsumerActivity)m_parentBean).getAggregationChoice();
                    if(!eventLevel && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
                    {
                        color = (Color)colorTable.get(classIdx);
                    }
                }

                colorChips[colorChipIndex] =
                    ChartColorTable.getDefault().getColorChip(color);

                String url = null;
                HttpServletRequest request =
                    m_parentBean.getServletRequest();
                if(eventLevel)
                {
                    if(eventAreaChart instanceof RacTopEventsEventChart)
                    {
                        // On a top-events chart, the link carries the selected wait class of the
                        // parent bean, which must then be a RacTopEventsBean, plus the request's
                        // refreshChoice value.
                        String refChoice =
                            request.getParameter("refreshChoice");
                        url =
                                RacLinkingUtil.getTopEventInstanceDrillDownURL(m_parentBean.getContextPath(),
                                                                               m_parentBean.getTargetName(),
                                                                               m_parentBean.getTargetType(),
                                                                               ((RacTopEventsBean)m_parentBean).getSelWaitClass(),
                                                                               displayName,
                                                                               refChoice);
                    }
                    else
                    {
                        // For other event charts a link is built only for database version 10 or
                        // higher, and otherwise the segment stays unlinked.
                        if(m_parentBean.getConnection().isVersionEqualOrHigher("10"))
                        {
                            url =
                                    RacLinkingUtil.getWaitDrillDownEventURL(m_parentBean.getContextPath(),
                                                                            m_parentBean.getTargetName(),
                                                                            m_parentBean.getTargetType(),
                                                                            displayName);
                        }
                    }
                    // Append the time window to the url if present
                    String startLong = request.getParameter("startLong");
                    String endLong = request.getParameter("endLong");
                    // Both time bounds must be present, and a URL must exist, before they are
                    // URL-encoded and appended. Class-level URLs receive the request directly
                    // instead.
                    if(url != null && startLong != null && endLong != null)
                    {
                        url += ("&startLong=" + _encodeParam(startLong));
                        url += ("&endLong=" + _encodeParam(endLong));
                    }
                }
                else
                {
                    //Set url String
                    url =
                            RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(),
                                                                               m_parentBean.getTargetType(),
                                                                               displayName,
                                                                               m_parentBean.getContextPath(),
                                                                               m_parentBean.getServletRequest());
                }

                // Each segment's hover text pairs the name with its share of all samples. For
                // example, 15 out of 60 samples gives 100.0 * 15 / 60 = 25 before formatting.
                segmentDescriptors[0][colorChipIndex++] =
                    new EmChartImageMapItem(
                        displayName +
                        " (" +
                        String.valueOf(_formatData(100.0 * count / m_sampleCount)) +
                        "%)", url);

            }

            StackedCigar cigar = new StackedCigar(cigarList);
            cigar.setColumns(waitEvents);
            cigar.setSegmentColorChips(colorChips);
            // Integer width relative to getMaximumCount. A total of 45 against 90 gives 80 * 45 /
            // 90 = 40, and 50 against 90 truncates to 44.
            cigar.setColumnWidth((80 * totalWaitCount) / m_ashDataList.getMaximumCount());
            cigar.setLegendLabel("dummy");
            cigar.setSegmentDescriptors(segmentDescriptors);

            // The cell value is the first and only cigar.
            value = cigar.getCigar(0);
        }

        return value;
    }


    /**
     * Returns the <code>String</code> URL for a table cell.
     * it will return the client details link on the row's instance.
     *
     * @return the client details URL for the given index
     */
    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        String instId = null;
        try
        {
            // CPU and overview tables hold class-level client entries and all others hold
            // event-level ones. Both carry the instance id as a String.
            if(_isCpu() || _isOverview())
            {
                instId = ((AshClientClassData)m_ashDataList.getAshData(rowIndex)).getInstId();
            }
            else
            {
                instId = ((AshClientEventData)m_ashDataList.getAshData(rowIndex)).getInstId();
            }
        }
        catch(Exception e)
        {
            e.getMessage();
        }
        // Any exception above, such as a cast mismatch, leaves instId null. The link is then built
        // with an empty target name.
        String instTgtName = "";
        if(instId != null)
        {
            // The String id is parsed into an Integer to match the keys populateInstTable stores.
            // The table must already be set by the three-argument constructor or
            // populateInstTable.
            instTgtName = (String)m_instsTgtNametable.get(new Integer(instId));
        }
        // columnIndex is not used, so every cell in a row gets the same client details link. The
        // link is built from the instance target, the fixed oracle_database type and the row's
        // column-1 value.
        return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(),
                                               "doLoad",
                                               instTgtName,
                                               "oracle_database",
                                               (String)getDataAt(rowIndex, 1),
                                               "15");

    }


    /**
     * Loads the RAC instances from the database and fills the instance
     * name and instance target name tables, keyed by instance id.
     */
    protected void populateInstTable() throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        EMConnection connection = null;

        // Get the instance list from the DB
        try
        {
            connection = m_parentBean.getConnection();

            String sql = RacSQLList.instQuery;

            // Databases at 12.1 or later use a separate instance query. Either way, the loop reads
            // the instance id from column 1 and its name from column 2.
            if(m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))
            {
                sql = RacSQLList.instQuery_121;
            }

            stmt = connection.prepareStatement(sql);

            rs = stmt.executeQuery();

            // Instantiate hashtable
            m_instsNameTable = new Hashtable();
            m_instsTgtNametable = new Hashtable();

            ServletContext ctx = m_parentBean.getServletContext();
            HttpServletRequest request = m_parentBean.getServletRequest();

            while(rs.next())
            {
                Integer instId = new Integer(rs.getInt(1));
                String instName = rs.getString(2);
                // The instance target is resolved from a name built as the cluster target name,
                // "_[INST]" and the instance name, with type oracle_database.
                String racInstTgtName =
                    RacTargetUtil.getRacInstTargetName(ctx,
                                                       request,
                                                       m_parentBean.getTargetName() +
                                                       "_[INST]" + instName,
                                                       "oracle_database");
                m_instsNameTable.put(instId, instName);
                m_instsTgtNametable.put(instId, racInstTgtName);
            }
        }
        catch(Exception e)
        {
            // The exception is rethrown unchanged, so this block's only effect is that the finally
            // clause still closes the statement and result set. The connection, obtained from the
            // parent bean, is not closed here.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }


    /**
     * URL-encodes a request parameter as UTF-8, so spaces become '+'. UTF-8 is required on every
     * Java platform, so the empty-string fallback is not reached in practice.
     */
    private static String _encodeParam(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            return "";
        }
    }


    /**
     * Instance name and instance target name, each keyed by Integer instance id. Both tables stay
     * null until the three-argument constructor or populateInstTable sets them.
     */
    Hashtable m_instsNameTable = null;
    Hashtable m_instsTgtNametable = null;

}
