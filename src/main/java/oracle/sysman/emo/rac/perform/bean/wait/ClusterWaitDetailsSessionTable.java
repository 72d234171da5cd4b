/*
 * Supplies cell text, links, sort order and activity bars for a session table on cluster wait
 * pages, adding service and instance columns to WaitDetailsSessionTable. Each row is an ASH
 * session record: CPU or overview pages read it as AshSessionClassData, other pages as
 * AshSessionEventData. getUrlAt routes linked columns to getUrlForKey, getDisplayValueForKey gives
 * cell text, and getDataAt draws the activity percentage or a stacked wait cigar coloured to match
 * the parent's chart. Two hashtables keyed by instance id hold instance names and target names.
 * They come from the constructor or populateInstTable and must be loaded before instance cells or
 * links are read.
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
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.ClusterWaitEventChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsSessionTable;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshSessionClassData;
import oracle.sysman.emo.perf.metric.ash.AshSessionEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;

/**
 * Several methods cast m_parentBean to WaitDetails, WaitDetailsJspBean or ClusterWaitDetails, so a
 * parent bean of another type fails in those paths.
 */
public class ClusterWaitDetailsSessionTable extends WaitDetailsSessionTable
{

    /**
     * Leaves both instance maps null, so populateInstTable or getInstsNameTable has to run before
     * instance cells or links are produced.
     */
    public ClusterWaitDetailsSessionTable(DBMonitoringObject parentBean)
    {
        super(parentBean);

    }

    /**
     * Takes ready-made instance maps keyed by Integer instance id, so no database query is needed
     * for instance names or targets.
     */
    public ClusterWaitDetailsSessionTable(DBMonitoringObject parentBean, Hashtable   instsNameTable, Hashtable   instsTgtNametable)
    {
        this(parentBean);
        this.m_instsNameTable = instsNameTable;
        this.m_instsTgtNametable = instsTgtNametable;  
    }
    
    /**
     * Gets the url for a cell
     * 
     * @param rowIndex the row of the cell
     * @param columnIndex the column of the cell
     * 
     * @return the url
     */
    @Override
    protected String getUrlForKey(int rowIndex, int columnIndex)    
    {
        // Any exception below, including a failed cast, a missing map or an unparsable instance
        // id, is printed and turns into a null link.
        try
        {
            String instId = "";
            try
            {
                // CPU and overview pages hold session rows at wait class level and other pages at
                // event level; every method that reads a row repeats this choice of row type.
                if(_isCpu() || _isOverview())
                    instId = ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getInstId();
                else
                    instId = ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getInstId();
            }
            catch (Exception e)
            {
               String msg = e.getMessage();
            }
            
            String instTgtName = "";
            // If the row could not be read, instId stays empty, the Integer parse throws and the
            // outer catch returns null; the target map must already be loaded.
            if(instId != null)
                instTgtName = (String)m_instsTgtNametable.get(new Integer(instId));
            
            switch(columnIndex)
            {
                // A user link is built only for a row with a non-empty user name, and the PDB part
                // from getPDBLink is appended to it.
                case TOP_SESS_USER_NAME_COLUMN:
                {
                    String userName = _getUserName(rowIndex);
                    if (userName != null && !userName.equals("") && _hasUserName(rowIndex))
                    {
                        String context = m_parentBean.getContextPath();
                        String target = m_parentBean.getTargetName();
                        String type = m_parentBean.getTargetType();
                        
                        // getCancelURL supplies the address of this page, so the user page can
                        // lead back here with the same target and time window.
                        return LinkingUtil.getViewUserURL(context, target, type, userName,getCancelURL()) + getPDBLink(rowIndex);
                    }
                    else
                    {
                        return null;
                    }
                }
                // Links to the instance's home page only when its id resolves to a target name in
                // m_instsTgtNametable.
                case TOP_SESS_INST_ID:
                {
                    if(instTgtName != null)
                    {
                        return getTargetURL(m_parentBean.getServletContext(), instTgtName, "oracle_database");
                    }
                    else
                        return null;
                }
                
                case TOP_SESS_SERVICES:
                {
                	long serviceHash;
                	if(_isCpu() || _isOverview())
                		serviceHash = ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getServiceHash();
                	else
                		serviceHash = ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getServiceHash();
                	
                    // The hash is resolved to a name first because the consumer details link is
                    // keyed by service name; an empty refresh choice becomes 15 inside
                    // getServiceDrilldownURL.
                    String serviceName = this.getServiceName(serviceHash);
                    String refreshChoice = ((WaitDetails)m_parentBean).getRefreshChoice(); 
                    return getServiceDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(), serviceName, m_parentBean.getContextPath() , refreshChoice);                    
                }
                case TOP_SESS_SID_COLUMN:
                {
                    String sessionId = String.valueOf( _isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionId(): ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionId());
                    String serialNum = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber(): ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber());

                    // String.valueOf on a long never yields null, so in practice only session id 0
                    // gives an empty link.
                    if ((sessionId == null) || (sessionId.equals("0")))
                    {
                        return "";
                    }
                    // Without a wait area chart there is no time window to pass, so the cell gets
                    // an empty link.
                    ClusterWaitEventChart waitEventAreaChart = (ClusterWaitEventChart)( (ClusterWaitDetails) m_parentBean).getWaitAreaChart();
                    if(waitEventAreaChart == null)
                        return "";
                    // The slider bounds are passed on unchanged as the time window, both 0 if
                    // either is not set; the midpoint computed next is not used in the URL.
                    long leftTime = 0, rightTime = 0;
                    if (waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
                    {
                        leftTime = ((Long)waitEventAreaChart.getSliderLeft()).longValue();
                        rightTime = ((Long)waitEventAreaChart.getSliderRight()).longValue();
                    }
                    long centerTime = (leftTime + rightTime)/2;
                    // The mode argument is 2 for database version 10.0 or higher and 1 otherwise;
                    // the refresh choice is read from a request attribute, not a request
                    // parameter.
                    return LinkingUtil.getSessionDetailsURL(m_parentBean.getContextPath(),
                                                            "/console/database/instance/sessionDetails","doLoad",
                                                            instTgtName,
                                                            "oracle_database",
                                                            sessionId, serialNum, "waitDetails",
                                                            m_parentBean.getConnection().isVersionEqualOrHigher("10.0") ? "2" : "1",
                                                            (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                                            String.valueOf(leftTime), String.valueOf(rightTime));
                }
                // Program cells carry no link.
                case TOP_SESS_PROGRAM_COLUMN:
                    return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    
    /**
     * Builds the address of the page showing this table so that a linked page can return to it.
     * Consumer activity beans add their aggregation choice and wait class Overview; cluster wait
     * beans add wait class Cluster in chart view, with HIST_CUST for RacHistCCCBean and RT_15
     * otherwise. A later put for the same key, such as refreshChoice, replaces the earlier value.
     */
    private String getCancelURL()
    {
        Hashtable params = new Hashtable();
        params.put("target", m_parentBean.getTargetName());
        params.put("type", m_parentBean.getTargetType());
        if(m_parentBean instanceof RacConsumerActivity)
            params.put("aggregationChoice", ((RacConsumerActivity) m_parentBean).getAggregationChoice());
        
        params.put("event", "doLoad");
        if(m_parentBean instanceof RacConsumerActivity)
            params.put("waitClass", "Overview");
        else if(m_parentBean instanceof ClusterWaitDetails)
        {
            params.put("waitClass", "Cluster");  
            params.put("viewChoice", "CHART");
            if(m_parentBean instanceof RacHistCCCBean)
                params.put("refreshChoice", "HIST_CUST");
            else
                params.put("refreshChoice", "RT_15");
        }
            
        // The path starts at the context path and gains a page path below; a bean of neither type
        // keeps only the context path.
        String url = m_parentBean.getContextPath();

        if(m_parentBean instanceof RacConsumerActivity)
        {
            String service =((RacConsumerActivity) m_parentBean).getServiceName() ;
            // A non-empty service name selects the service detail page, which also needs empty
            // module, action and client filters and a fixed page number and page key.
            if(service != null && service.length()>0)
            {
                url += "/console/rac/racConsumerDetails";
                params.put("service",service);    
                params.put("module","");
                params.put("action","");
                params.put("client","");
                params.put("pageNum","2");
                params.put("pageKey","4");
                if(m_parentBean instanceof RacHistWaitDetails)
                    params.put("refreshChoice", "HIST_CUST");
                else
                    params.put("refreshChoice", "15");
            }
            else
            {
                if(m_parentBean instanceof RacHistWaitDetails)
                {
                    url += "/console/rac/racHistActivity";
                    params.put("refreshChoice", "HIST_CUST");
                }
                else
                {
                    url += "/console/rac/racTopActivity";
                    params.put("refreshChoice", "RT_15");
                }
            }
        }        
        else if(m_parentBean instanceof ClusterWaitDetails)
            url += "/console/rac/racClusterWait";
        
        
        HttpServletRequest request = m_parentBean.getServletRequest();
        String startTime = request.getParameter("startLong");
        String endTime = request.getParameter("endLong");
        
        // The time window is copied only when both bounds are present; a single bound is dropped.
        if(startTime != null && endTime != null)
        {
        params.put("startLong",startTime);
        params.put("endLong",endTime);
        }
        return URLUtil.getURL(url, params);
        

    }

    /**
     * Gets the activity percentage or the wait breakdown cigar for a row
     * 
     * @param rowIndex the row of the cell
     * @param columnIndex the column of the cell
     * @param itemIndex 1 for the activity percentage, otherwise the cigar
     * @return the activity percentage string or an emchart cigar
     */
    @Override
    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Object value = null;
        
        //CPU rows are drawn as a single CPU colored bar by the parent class
        if(_isCpu())
        	return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);

        // Item 1 is this row's share of all samples; any other item draws the wait breakdown
        // cigar.
        switch (itemIndex)
        {            
            case 1:
                // The guard avoids dividing by zero; for example, a row count of 25 out of 200
                // samples gives 12.5 before _formatData.
                if (m_sampleCount > 0)
                {
                    float count = m_ashDataList.getCount(rowIndex);
                    value = String.valueOf(_formatData((100.0 * count) / m_sampleCount));
                }
                else
                {
                    value = "0.0";
                }
                return value;

            default:
            {

                // chartData, waitEvents and the later colour and descriptor arrays are filled in
                // ashDataList order, so index i names the same segment in each.
                ArrayList chartData = new ArrayList();
                ArrayList waitEvents = new ArrayList();
                int totalWaitCount = 0;
                ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
                // The level is taken from the first row of the whole list and applied to every
                // segment of this row, so all rows must share one level.
                boolean eventLevel = (m_ashDataList.getAshData(0) instanceof AshEventData);

                // Each entry adds a legend label and a sample count, and adds to the row total
                // that sets the cigar width.
                for (int i = 0; i < ashDataList.size(); i++)
                {
                   if(eventLevel)
                        waitEvents.add( new ChartLegendEntry(((AshEventData)ashDataList.get(i)).getWaitEvent(), null,null));
                   else
                        waitEvents.add(new ChartLegendEntry(AshHelper.getClassForWaitStateIndex(((AshClassData)ashDataList.get(i)).getWaitStateIdx()), null,null));
                   chartData.add(new Integer(((AshData)ashDataList.get(i)).getCount()));
                   totalWaitCount += ((AshData)ashDataList.get(i)).getCount();
                }

                double[] cigarData = new double[chartData.size()];
                for (int i = 0; i < cigarData.length; i++)
                {
                    cigarData[i] = ((Integer)chartData.get(i)).doubleValue();
                }

                // StackedCigar takes a list of series; this table passes a single series holding
                // one value per segment.
                ArrayList cigarList = new ArrayList(1);
                cigarList.add(cigarData);
                String[] colorChips = new String[cigarData.length];
                
                // colorMap gives each event name, or each wait class index, a position in the
                // colour table, so a segment uses the same colour as its area in the master chart.
                HashMap colorMap = ((WaitDetailsJspBean) m_parentBean).getMasterChartColors();
                WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
                ArrayList colorTable = null;
                
                if(eventAreaChart instanceof RacConsumerWaitEventChart)
                    colorTable = ((RacConsumerWaitEventChart)eventAreaChart).getWaitClassColors();
                else
                    colorTable = eventAreaChart.getWaitColorsTable();

                // With no colours from the chart, the default wait colour list is used.
                if(colorTable == null || colorTable.size() == 0)
                    colorTable = PerfColorUtil.getWaitColorsList(true);
                    
                int colorChipIndex = 0;
                
                EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];

                for (int i = 0; i < ashDataList.size(); i++)
                {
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
                        classIdx =((AshClassData)ashDataList.get(i)).getWaitStateIdx();
                        displayName = AshHelper.getClassForWaitStateIndex(classIdx);
                        mapIndex = (Integer)colorMap.get(new Integer(classIdx)); 
                        
                    }

                    Color color = null; 
                    // A name missing from colorMap falls back to the colour at the segment's own
                    // position.
                    if(mapIndex != null)
                        color = (Color)colorTable.get(mapIndex.intValue());
                    else
                        color = (Color)colorTable.get(i);

                    
                    // For consumer charts not aggregated by waits the color comes from the wait
                    // class index, which is set only for class-level rows; event-level rows leave
                    // it at -1 and keep the color above.
                    if(eventAreaChart instanceof RacConsumerWaitEventChart)
                    {
                        String aggChoice = ((RacConsumerActivity)m_parentBean).getAggregationChoice();

                        if(!eventLevel && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
                            color = (Color)colorTable.get(classIdx);
                    }
                    
                    colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);

                    // Event-level segments link to a top event drill-down on top events pages, or
                    // else to a wait event drill-down on version 10 or higher, or else get no
                    // link; class-level segments link to a wait class drill-down.
                    String url = null;
                    HttpServletRequest request = m_parentBean.getServletRequest();
                    String refChoice = request.getParameter("refreshChoice");
                    if (eventLevel)
                    {
                        if((eventAreaChart instanceof RacTopEventsEventChart))                            
                            url = RacLinkingUtil.getTopEventInstanceDrillDownURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
                                                                                 m_parentBean.getTargetType(), ((RacTopEventsBean)m_parentBean).getSelWaitClass(), 
                                                                                 displayName, refChoice);

                        else if(m_parentBean.getConnection().isVersionEqualOrHigher("10"))
                            url = RacLinkingUtil.getWaitDrillDownEventURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
                                                                          m_parentBean.getTargetType(), displayName);


                        String startLong =  request.getParameter("startLong");
                        String endLong =  request.getParameter("endLong");

                        // The time window is appended only when both bounds are present and a
                        // link was built, so a half-open range never reaches the drill-down link.
                        if(url != null && startLong != null && endLong != null)
                        {
                            url +=  "&startLong="+_encodeParam(startLong);
                            url +=  "&endLong="+_encodeParam(endLong);
                        }
                    }
                    else
                        url = RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(), 
                                                           displayName, m_parentBean.getContextPath(), m_parentBean.getServletRequest());
                    
                    
                    // The tooltip gives the name and its share of all samples; for example, 30 of
                    // 200 samples is 15 before _formatData.
                    segmentDescriptors[0][colorChipIndex] = new EmChartImageMapItem(displayName + " (" +  String.valueOf(_formatData((100.0 * count) / m_sampleCount)) + "%)", url);
                    
                    colorChipIndex++;
                }

                StackedCigar cigar = new StackedCigar( cigarList);
                cigar.setColumns(waitEvents);

                cigar.setSegmentColorChips(colorChips);

                // The width scales against the busiest row: 80 times this row's total over the
                // maximum count, with integer division, so a total of 30 against a maximum of 60
                // gives 40.
                cigar.setColumnWidth(80 * totalWaitCount /  m_ashDataList.getMaximumCount());
                cigar.setLegendLabel("dummy");
                cigar.setSegmentDescriptors( segmentDescriptors);

                // Only the first cigar is returned, since a single series was added.
                value = cigar.getCigar(0);
                return value;
            }
        }
    }


    /**
     * Gets the display value
     * 
     * @param rowIndex the row of the cell
     * @param columnIndex the column index 
     * 
     * @return the display value 
     */
    @Override
    protected String getDisplayValueForKey(int rowIndex, int columnIndex)    
    {
        // Returns text for each column key; the activity column and any other key without a case
        // give null.
        switch (columnIndex)
        {
            case TOP_SESS_SID_COLUMN:
            {
                return String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionId(): ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionId());
            }
            case TOP_SESS_PDB_NAME_COLUMN:
            {
            	return getPDBName(rowIndex);
            }
            case TOP_SESS_USER_NAME_COLUMN:
            {
                return _getUserName(rowIndex);
            }
            case TOP_SESS_PROGRAM_COLUMN:
            {
                return _isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getProgram(): ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getProgram();
            }
            case TOP_SESS_SERVICES:
            {
                long serviceHash = _isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getServiceHash(): ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getServiceHash();
                return getServiceName(serviceHash);
            }
            case TOP_SESS_INST_ID:
            {
                // Needs m_instsNameTable to be loaded; an id missing from it gives null.
                String instId = "";
                if(_isCpu() || _isOverview())
                    instId = ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getInstId();
                else
                    instId = ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getInstId();
                
                String instName = "";
                if(instId != null)
                    instName = (String)m_instsNameTable.get(new Integer(instId));
                return instName;
            }
        }
        return null;
    }

    /**
     * Gets the column name
     * 
     * @param columnIndex the column index
     * 
     * @return the column name
     */
    @Override
    protected String getColumnNameForKey(int columnIndex)
    {
        // The instance header comes from the RAC message bundle in the request's locale, and the
        // other headers come from the inherited bundle. The service key has no case here and
        // returns null, which is why getColumnNames fetches the service header itself.
        ResourceBundle racrb =
                NLSUtil.getBundle(RacCommonMsg.class.getName(),
                                      m_parentBean.getServletRequest());

        String  instColumnName = racrb.getString("INST_COLUMN_NAME");

        switch (columnIndex)
        {
            case TOP_SESS_SID_COLUMN: return getBundle().getString("LOCK_SID");
            case TOP_SESS_PDB_NAME_COLUMN: return getBundle().getString("PDB_NAME");
            case TOP_SESS_USER_NAME_COLUMN: return getBundle().getString("USR_NAME");
            case TOP_SESS_PROGRAM_COLUMN: return getBundle().getString("PROGRAM"); 
            case TOP_SESS_INST_ID: return instColumnName;
        }
        
        return null;
    }

    /**
     * Gets the IMGTABLE column types. Computed once and cached.
     * 
     * @return the column types
     */
    @Override
    public int[] getColumnTypes() {
        if (m_columnTypes == null) {
            // One type per column in display order, seven in all, matching TOP_SESS_COLUMN_COUNT.
            int[] columnTypes =
                { 103, 100, 0, 100,
                  0, 100, 100 };

            m_columnTypes = columnTypes;
        }

        return m_columnTypes;
    }

    /**
     * Gets the count for the IMGTABLE
     * 
     * @return the count
     */
    @Override
    public int getColumnCount() { return TOP_SESS_COLUMN_COUNT; }


    
    /**
     * Gets the column names
     * 
     * @return the column names
     */
    @Override
    public String[] getColumnNames() {

        if (m_columnNames == null) {
            String serviceColName = getBundle().getString("SERVICE_HEADER");
                        
            // This is the display order that COLUMN_INDEXES maps to keys: activity, session id,
            // PDB, user, program, service, instance.
            String[] columnNames = 
                { getBundle().getString("ACTIVITY_PER"),
                  getColumnNameForKey(TOP_SESS_SID_COLUMN),
                  getColumnNameForKey(TOP_SESS_PDB_NAME_COLUMN),
                  getColumnNameForKey(TOP_SESS_USER_NAME_COLUMN),
                  getColumnNameForKey(TOP_SESS_PROGRAM_COLUMN), 
                  serviceColName,
                  getColumnNameForKey(TOP_SESS_INST_ID)                  
                 };
                  

            m_columnNames = columnNames;
        }
        return m_columnNames;
    }
    
    
    /**
     * Fills both instance maps from the database, replacing any earlier maps. Each result row
     * gives an instance id in column 1 and a name in column 2; the target name is resolved from
     * the cluster target name joined to the instance name by _[INST].
     */
    protected void populateInstTable() throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        EMConnection connection = null;
        try
        {
            connection = m_parentBean.getConnection();
            
            String sql = RacSQLList.instQuery;
            
            // Databases of version 12.1 or higher use their own instance query.
            if(m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))                
                sql = RacSQLList.instQuery_121;
            
            stmt = connection.prepareStatement(sql);
                rs = stmt.executeQuery();
                m_instsNameTable = new Hashtable();
                m_instsTgtNametable = new Hashtable();
                
                ServletContext ctx = m_parentBean.getServletContext();
                HttpServletRequest request = m_parentBean.getServletRequest();

                while (rs.next())
                {
                    Integer instId = new Integer(rs.getInt(1));
                    String instName = rs.getString(2);
                    String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, 
                                                                                m_parentBean.getTargetName()+"_[INST]" +instName, "oracle_database");
                    m_instsNameTable.put(instId,instName);
                    m_instsTgtNametable.put(instId,racInstTgtName);
                }
        }
        catch (Exception e)
        {
            // Errors are rethrown to the caller; the finally block still closes the statement and
            // result set, and the connection, taken from the parent bean, is not closed here.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
    }
    
    /**
     * Loads the instance maps on first use; a failed load is logged and null is returned.
     */
    public Hashtable getInstsNameTable()
    {
        // The load runs only while the name map is null, and its errors are logged instead of
        // thrown.
        if(m_instsNameTable == null)
        {
            try
            {
                populateInstTable();
            }
            catch(Exception e)
            {
                s_log.error(e.getMessage(), e);
            }
        }
        return m_instsNameTable;
    }
    
    private String getTargetURL(ServletContext context, String target, String type)
    {
        return RacLinkingUtil.getHomepageURL(m_parentBean.getServletRequest(), target, type);
    }

    /**
     * Gets the URL for the linked columns of a cell
     * 
     * @param rowIndex the row of the cell
     * @param columnIndex the column of the cell
     * 
     * @return the url
     */
    @Override
    public String getUrlAt(int rowIndex, int columnIndex) {
        String value = null;
        // Mounted databases get no links at all; otherwise only the session id, user, instance and
        // service columns are linked.
        if(_isMounted())
            return null;
        if (columnIndex == TOP_SESS_SID_COLUMN || columnIndex == TOP_SESS_USER_NAME_COLUMN || columnIndex == TOP_SESS_INST_ID ||  columnIndex == TOP_SESS_SERVICES)
            value = getUrlForKey(rowIndex,columnIndex);
        return value;
    }

    @Override
    public boolean isColumnHidden(int columnIndex)
    {
        boolean isSGA = false;
        // The service column is hidden on a consumer page that has a service name, and the PDB
        // column is hidden unless the database is a container database; every other column is
        // shown.
        if(columnIndex == TOP_SESS_SERVICES)
        {
            boolean serviceActPage = false;
            if(m_parentBean instanceof RacConsumerActivity)
            {
                String service =((RacConsumerActivity) m_parentBean).getServiceName() ;
                if(service != null && service.length()>0)
                    serviceActPage = true;
            }
            if(serviceActPage)
                return true;
        }
        else if( COLUMN_INDEXES[columnIndex] == TOP_SESS_PDB_NAME_COLUMN){
        	if(!((WaitDetails)m_parentBean).getIsCDB())
        		return true;
        }
        return isSGA;
    }
    
    @Override
    protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
    {	
    	int comparisonRes = 0;
    	
    	 // COLUMN_INDEXES maps a display position to a column key, and here position i maps to key
    	 // i. Keys with no case, such as activity and PDB, return 0 and rank equal. Descending
    	 // order swaps the operands instead of negating the result.
    	 switch(COLUMN_INDEXES[columnIndex])
         {
             case TOP_SESS_SID_COLUMN:
                 long sessId1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getSessionId() : ((AshSessionEventData) obj1).getSessionId();
                 long sessId2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getSessionId() : ((AshSessionEventData) obj2).getSessionId();  
                 if(ascending)
                 {
                     comparisonRes = sessId1 > sessId2 ?  1 : (sessId1 < sessId2 ? -1 : 0);
                 }
                 else
                 {
                     comparisonRes = sessId2 > sessId1 ?  1 : (sessId2 < sessId1 ? -1 : 0);                                                                                  
                 }
                 break;

             case TOP_SESS_USER_NAME_COLUMN:
                 long userId1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getUserId() : ((AshSessionEventData) obj1).getUserId();
                 long userId2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getUserId() : ((AshSessionEventData) obj2).getUserId(); 
                 long conId1 =  _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getConId() : ((AshSessionEventData) obj1).getConId();
                 long conId2 =  _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getConId() : ((AshSessionEventData) obj2).getConId();
                 // Users are ordered by the name resolved from user id and container id, not by
                 // the numeric id.
                 String userName1 = _getUserName(userId1, conId1);
                 String userName2 = _getUserName(userId2, conId2);

                 comparisonRes = ascending ?   userName1.compareTo(userName2) :  userName2.compareTo(userName1);
                 break;
                 
             case TOP_SESS_PROGRAM_COLUMN:
                 String program1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getProgram() : ((AshSessionEventData) obj1).getProgram();
                 String program2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getProgram() : ((AshSessionEventData) obj2).getProgram();
                 comparisonRes = ascending ?  program1.compareTo(program2): program2.compareTo(program1) ;
                 break;
                 
             case TOP_SESS_INST_ID:
                 String instId1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getInstId() : ((AshSessionEventData) obj1).getInstId();
                 String instId2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getInstId() : ((AshSessionEventData) obj2).getInstId();
                 // Instance ids compare as numbers, so "2" sorts before "10".
                 comparisonRes = ascending ?  Integer.valueOf(instId1).compareTo(Integer.valueOf(instId2)): Integer.valueOf(instId2).compareTo(Integer.valueOf(instId1)) ;
                 break;
                 
             case TOP_SESS_SERVICES:
            	long service1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getServiceHash(): ((AshSessionEventData) obj1).getServiceHash();
             	long service2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getServiceHash(): ((AshSessionEventData) obj2).getServiceHash();
             	// Services sort by resolved name, and an unresolved hash sorts by its decimal
             	// text.
             	String serviceName1 = getServiceName(service1); 
             	String serviceName2 = getServiceName(service2); 	 
             	comparisonRes = ascending?serviceName1.compareTo(serviceName2):serviceName2.compareTo(serviceName1);
              	break;
         }
        return comparisonRes;
    }
    
    
    public String getServiceName(long serviceHash)
    {
    	// Starts from the hash as decimal text and keeps that text if the ValueResolver lookup
    	// throws.
    	String serviceName = String.valueOf(serviceHash);
        try
        {
            ValueResolver valueResolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
            serviceName = valueResolver.getServiceName(serviceHash);
        }
        catch (Exception e)
        {
        }
       	return serviceName;        
    }
    
    public static String getServiceDrilldownURL(String targetName, String targetType, String service, String contextPath , String refreshChoice)
    {
        // An empty or missing refresh choice defaults to 15; the link opens page key 4 with the
        // module, action and client filters empty.
        if (refreshChoice == null || refreshChoice.length() == 0)
            refreshChoice = "15"; 
        
        return RacLinkingUtil.getConsumerDetailsActivityURL(4,contextPath,"doLoad",
                                                            targetName,targetType,
                                                            "2",
                                                            refreshChoice,
                                                            service, "", "", "");
    }
    
    private static String _encodeParam(String value)
    {
        // UTF-8 is a charset every Java platform must support, so the empty-string branch is not
        // expected to run.
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

    private long [] _getConIDs()
    {
        // Returns the container id of each row in list order, reading each row as the type chosen
        // by the page mode.
        long [] conIDs = new long[m_ashDataList.size()];

        for (int i=0; i<m_ashDataList.size(); i++)
            conIDs[i] = (_isCpu() || _isOverview())?
                            ((AshSessionClassData) m_ashDataList.getAshData(i)).getConId() :
                            ((AshSessionEventData) m_ashDataList.getAshData(i)).getConId();

        return conIDs;
    }


    /**
     * Maps an Integer instance id to the instance name, used for instance cell text.
     */
    Hashtable  m_instsNameTable  = null;
    /**
     * Maps an Integer instance id to the instance target name, used for instance links.
     */
    Hashtable  m_instsTgtNametable  = null;
    private static Category s_log = Category.getInstance("emo.rac.perform.bean.wait");
    
    /**
     * Column keys; position 0 is the activity column, which getDataAt draws and the key methods do
     * not handle.
     */
    protected static final int   TOP_SESS_SID_COLUMN     = 1;
    protected static final int   TOP_SESS_PDB_NAME_COLUMN     = 2;
    protected static final int   TOP_SESS_USER_NAME_COLUMN     = 3;
    protected static final int   TOP_SESS_PROGRAM_COLUMN     = 4;
    protected static final int   TOP_SESS_SERVICES     = 5;
    protected static final int   TOP_SESS_INST_ID      = 6;
    protected static final int   TOP_SESS_COLUMN_COUNT   = 7;
    /**
     * Maps each display position to a column key, one entry per column; compareKeys and
     * isColumnHidden look up columns through it.
     */
    private static final int[] COLUMN_INDEXES          = {
    	0,
        TOP_SESS_SID_COLUMN,
        TOP_SESS_PDB_NAME_COLUMN,
        TOP_SESS_USER_NAME_COLUMN,
        TOP_SESS_PROGRAM_COLUMN,
        TOP_SESS_SERVICES,
        TOP_SESS_INST_ID,
    };
}
