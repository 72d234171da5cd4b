/*
 * Builds a two-column table that shows activity percentage and service for each row of AshData,
 * with links from the service cells. Either setData overload rebuilds the row list from its input
 * and then rebuilds the data source. Cells, sorting and links all read the same row list. Each row
 * is cast to AshServiceClassData in CPU or overview mode and to AshServiceEventData otherwise, so
 * the data given to setData must match the parent's mode. The parent bean must be a
 * MultiTabActivityDetails, because mode, wait class and chart sliders are read from it by cast.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;
import oracle.sysman.emo.perf.metric.ash.AshServiceEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class MultiTabActivityServiceTable extends MultiTabActivityTable {

    /**
     * Index of the service-name column; column 0 holds the activity percentage, as getColumnNames
     * lays out.
     */
    protected final static int   COLUMN_SERVICE         = 1;


    public MultiTabActivityServiceTable(DBMonitoringObject parentBean) {
        super(parentBean);
    }


    @Override
    public void setData(AshData ashData[], int sampleCount) {
        // A fresh list discards any rows from an earlier call.
        m_ashDataList = new AshDataList();
        for (int i=0; i<ashData.length; i++) {
            m_ashDataList.add(ashData[i], 2);
        }
        m_sampleCount = sampleCount;
        // Called last, once the new list and sample count are both assigned.
        initTwoDDataSource();
    }


    @Override
    public void setData(AshData ashData[][], int sampleCount) {
        m_ashDataList = new AshDataList();
        // Inner arrays are flattened into one list, outer index first, then inner.
        for (int i=0; i<ashData.length; i++) {
            for (int j=0; j<ashData[i].length; j++) {
                m_ashDataList.add(ashData[i][j], 2);
            }
        }
        m_sampleCount = sampleCount;
        initTwoDDataSource();
    }
    
    @Override
    public String getHeader() {
        return getBundle().getString("TOP_SERVICES");
    }


    @Override
    protected String getUrlForKey(int key) {
        // The key is used as a row index into the service column.
        return getUrlAt(key, COLUMN_SERVICE);
    }


    @Override
    public String getUrlAt(int row, int column) {
        // Only the service column has a link; any other column gives null.
        if (column == COLUMN_SERVICE) {
            WaitEventAreaChart waitAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
            // A slider bound that has not been set (null) is left out of the link.
            Object initSliderLeft  = waitAreaChart.getSliderLeft();
            Object initSliderRight = waitAreaChart.getSliderRight();

            // Create a service activity link here.
            return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                m_parentBean.getTargetName(),
                                                m_parentBean.getTargetType(),
                                                ((MultiTabActivityDetails)m_parentBean).getWaitClass(),
                                                (String)getDataAt(row, COLUMN_SERVICE),
                                                "overview",
                                                (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                                initSliderLeft == null ? null : String.valueOf(initSliderLeft),
                                                initSliderRight == null ? null : String.valueOf(initSliderRight));
        }
        return null;
    }


    // Returns the AshData object at the given index.
    public AshData getAshData(int orderIndex) {
        return (AshData)(m_ashDataList.getAshData(orderIndex));
    }    

    
    @Override
    protected String getColumnNameForKey() {
        return getBundle().getString("SERVICE_HEADER");
    }


    @Override
    protected String getDisplayValueForKey(int key) {
        return null;
    }


    @Override
    protected int compareKeys(AshData obj1, AshData obj2, boolean ascending) {
        // Sort key 0 matches no case in the four-argument version, so this returns 0.
        return compareKeys(obj1, obj2, ascending, 0);  
    }


    protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int sortKey) {

        int rVal = 0;
        // Only COLUMN_SERVICE compares anything; other keys leave the result at 0.
        switch (sortKey){
        case COLUMN_SERVICE:
        {
            // Names compare as strings, so numeric fallbacks sort lexically: "10" comes before "9"
            // ascending.
            String str1 = _isCpuOrOverview() ? _getServiceName(((AshServiceClassData)obj1).getService()) : _getServiceName(((AshServiceEventData)obj1).getService());
            String str2 = _isCpuOrOverview() ? _getServiceName(((AshServiceClassData)obj2).getService()) : _getServiceName(((AshServiceEventData)obj2).getService());
            rVal = ascending ? str1.compareTo(str2) : str2.compareTo(str1);
        }
        break;
        default:
        }
        return rVal;
    }


    @Override
    protected int _compareEvents(Object e1, Object e2, boolean ascending, int sortKey) {

        // Handle null values.
        if ((e1 == null) && (e2 == null)) {
            return 0;
        } else if ((e1 == null) && (e2 != null)) {
            return 1;
        } else if ((e1 != null) && (e2 == null)) {
            return -1;
        }

        int rVal = 0;
        AshKeyAndData keyAndData1 = (AshKeyAndData)e1;
        AshKeyAndData keyAndData2 = (AshKeyAndData)e2;

        switch (sortKey) {
        // Key 0 orders by total sample count: with counts 5 and 3, ascending gives 1 (3 first) and
        // descending gives -1 (5 first).
        case 0:
        {
            int  sum1 = keyAndData1.getTotalCount();
            int  sum2 = keyAndData2.getTotalCount();
            if (ascending) {
                rVal = sum1 > sum2 ? 1 : (sum1 < sum2 ? -1 : 0);
            } else {
                rVal = sum2 > sum1 ? 1 : (sum2 < sum1 ? -1 : 0);
            }
        }
        break;
        default:
            // Other keys compare the first AshData of each group.
            rVal = compareKeys(keyAndData1.getFirstAshData(), keyAndData2.getFirstAshData(), ascending, sortKey);
        }
        return rVal;
    }


    // Method overridden from the super class.
    @Override
    public int[] getColumnTypes() {

        // Built once and cached, so later calls return the same array.
        if (m_columnTypes == null) {
            final int columnTypes[] = 
            {103, 100};

            m_columnTypes = columnTypes;
        }
        return m_columnTypes;
    }


    // Method overridden from the super class.
    @Override
    public String[] getColumnNames() {
        // Order is percentage, then service, which keeps the service at index COLUMN_SERVICE.
        if (m_columnNames == null) {

            // Setup the column names.
            final String columnNames[] = {getBundle().getString("ACTIVITY_PER"), getColumnNameForKey()};
            m_columnNames = columnNames;
        }
        return m_columnNames;
    }


    // Returns the data used to fill the table.
    @Override
    public Object getDataAt(int row, int column) {
        if (column == COLUMN_SERVICE) {
            // Uses the same mode-based cast as compareKeys, so the cell text matches what is
            // sorted.
            return _isCpuOrOverview() ? _getServiceName(((AshServiceClassData)(m_ashDataList.getAshData(row))).getService()) : _getServiceName(((AshServiceEventData)(m_ashDataList.getAshData(row))).getService());
        }

        // Other columns.
        return super.getDataAt(row, column);
    }


    @Override
    public Object getDataAt(int row, int column, int index) {
        Object obj = null;

        // In CPU mode the base class is given the CPU color; otherwise it picks the color itself.
        if (_isCpu()) {
            return super.getDataAt(row, column, index, PerfColorUtil.CPU_COLOR);
        }

        return super.getDataAt(row, column, index);
    }


    private String _getServiceName(long service) {
        String serviceName = null;
        // Any exception from the resolver is swallowed so that a row still shows something.
        try {
            serviceName = _getValueResolver().getServiceName(service);
        } catch(Exception e) {
            //  In case of exception fall back to the service number
        }

        // An unresolved service falls back to its number, so service 7 shows as "7".
        if(serviceName==null) {
            serviceName = String.valueOf(service);
        }
        return serviceName;
    }

    protected boolean _isCpu() {
      return ((MultiTabActivityDetails)m_parentBean).isCpu();
    }
    
    protected boolean _isOverview() {
      return ((MultiTabActivityDetails)m_parentBean).isOverview();
    }

    protected boolean _isCpuOrOverview() {
      // True when either mode is on; both modes use class records rather than event records.
      return (_isCpu() || _isOverview());
    }

}
