/*
 * Serves a table of metric rows for a target. Rows are fetched as a MetricResult through DBUtil,
 * column titles are localized from RacCommonMsg, and an optional exact-match filter on one column
 * narrows the rows that the row count and cell reads see. Subclasses supply the column layout
 * through myGetColumns. setMetricName and setClientContext feed the fetch, setMyMetricResult can
 * stand in for it, and setSortBy only affects the first sort if called before init.
 */
package oracle.sysman.emo.rac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;

public abstract class RacMonitoringTwoDDataSource extends DBMonitoringTwoDDataSource
{
    private String m_topBy = null;

    /**
     * Preset result set by setMyMetricResult; while it is non-null, collectMetricResult returns it
     * and no fetch takes place.
     */
    private MetricResult myMetricResult = null;

    /**
     * Stays empty until setMetricName is called; it names the metric that collectData asks DBUtil
     * for.
     */
    private String m_metricName = "";

    public void init() throws Exception
    {
        // The parent is initialized first, and the sort then uses m_sortBy, which is 1 unless
        // setSortBy ran earlier.
        super.init(null);
        sort(getSortBy(), false);
    }

    public String getTitle()
    {
        return "No title yet";
    }

    public String getHeader()
    {
        return "Header";
    }

    private int m_rows = 0;

    public int getRows()
    {
        return m_rows;
    }

    private int m_sortBy = 1;

    private int m_filterIndex = -1;

    private String m_filter = null;

    private String m_cancelUrl = "";

    private Object m_clientContext = null;

    protected String[][] getColumns()
    {
        // Entry 0 of each column is copied as is, and entry 1 is a resource key looked up in
        // RacCommonMsg for the current locale, while an empty key stays empty. A key missing from
        // the bundle makes getString throw, and an empty myGetColumns array fails on the [0]
        // access.
        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

        // Alter titles which are not empty string
        String[][] newcol = new String[myGetColumns().length][myGetColumns()[0].length];

        for (int i = 0; i < myGetColumns().length; i++)
        {
            newcol[i][0] = myGetColumns()[i][0];

            if (myGetColumns()[i][1].equals(""))
            {
                newcol[i][1] = "";
            }
            else
            {
                newcol[i][1] = rb.getString(myGetColumns()[i][1]);
            }
        }

        return newcol;
    }

    protected abstract String[][] myGetColumns();

    protected MetricResult collectMetricResult() throws Exception
    {

        // A preset result takes precedence over a fresh fetch.
        if (myMetricResult != null)
        {
            return myMetricResult;
        }

        String target = getTargetName();
        String type = getTargetType();
        int rowCount = getRowCount();

        OurBajaContext context = getBajaContext();

        return collectData(context, target, type, false, rowCount);
    }

    /**
     * Queries DBUtil with the servlet request held in bajaContext, the target, its type, the
     * metric name and the client context. If the query throws, the caller gets the MetricResult
     * built by the no-argument constructor instead of an exception.
     */
    public MetricResult collectData(BajaContext bajaContext, String target, String type,
            boolean delta, int rowCount) throws Exception
    {
        MetricResult result = new MetricResult();

        try
        {
            result = DBUtil.getMetricResult(bajaContext.getServletRequest(), target, type,
                    getMetricName(), getClientContext());
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {

        return null;
    }

    public String getNoData()
    {
        return "No data";
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String value = "";

        if (getFilteredMetricResult() != null && getFilteredMetricResult().getValueRows() != null)
        {
            ValueRow valueRow = (ValueRow) getFilteredMetricResult().getValueRows().elementAt(
                    rowIndex);
            // Entry 0 of the column definition is the key under which the row stores this cell's
            // value.
            value = valueRow.getValue(m_cols[columnIndex][0]);
        }

        // Check if column is float type, if so format it for the locale
        if (getColumnType(columnIndex) == 1)
        {
            // Column type 1 marks a numeric column, whose text is parsed and passed to
            // RacTargetUtil.formatDouble with 2 and the current locale.
            return RacTargetUtil.formatDouble(Double.parseDouble(value), 2, getLocale());
        }

        return value;
    }

    /**
     * Builds a new result on every call, so getRowCount and getDataAt each repeat the scan.
     */
    public MetricResult getFilteredMetricResult()
    {
        String value = "";

        // Filtering applies only when a filter value and column are set, the value is not "ALL"
        // and rows exist. Otherwise the unfiltered m_metricResult is returned, even when it is
        // null.
        if (m_filter != null && m_filterIndex != -1 && !"ALL".equals(m_filter)
                && m_metricResult != null && m_metricResult.getValueRows() != null)
        {
            // The new result keeps the source's type id, header and value but starts with an empty
            // row vector, and matching rows are added by reference.
            MetricResult result = new MetricResult(m_metricResult.getTypeId(), m_metricResult
                    .getTypeHdr(), m_metricResult.getValue(), new Vector());

            for (int i = 0; i < m_metricResult.getValueRows().size(); i++)
            {
                ValueRow valueRow = (ValueRow) m_metricResult.getValueRows().elementAt(i);
                if (valueRow != null)
                {
                    value = valueRow.getValue(m_cols[m_filterIndex][0]);
                    // Matching is exact and case-sensitive: with filter "inst1", a row whose value
                    // is "INST1" or "inst10" is left out.
                    if (value != null && value.equals(m_filter))
                    {
                        result.addValueRow(valueRow);
                    }
                }
            }

            return result;
        }
        else
        {
            return m_metricResult;
        }
    }

    /**
     * Counts rows after the filter, and is zero when there is no result or no row vector.
     */
    public int getRowCount()
    {
        int count = 0;

        if (getFilteredMetricResult() != null && getFilteredMetricResult().getValueRows() != null)
        {
            count = getFilteredMetricResult().getValueRows().size();
        }

        return count;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public void setMetricName(String metricName)
    {
        m_metricName = metricName;
    }

    public void setMyMetricResult(MetricResult result)
    {
        myMetricResult = result;
    }

    public String getCancelURL()
    {
        return m_cancelUrl;
    }

    public void setCancelURL(String url)
    {
        m_cancelUrl = url;
    }

    public String getTopBy()
    {
        return m_topBy;
    }

    public void setTopBy(String topBy)
    {
        m_topBy = topBy;
    }

    public int getSortBy()
    {
        return m_sortBy;
    }

    public void setSortBy(int sortBy)
    {
        m_sortBy = sortBy;
    }

    /**
     * colIndx indexes m_cols, not the metric row; an index of -1 or a filter of "ALL" turns
     * filtering off.
     */
    public void setFilter(int colIndx, String filter)
    {
        m_filterIndex = colIndx;
        m_filter = filter;
    }

    /**
     * Builds the options for a filter list from the unfiltered rows, so the current filter does
     * not narrow them. Each option is a map with "text" and "value" keys.
     */
    public ArrayList getFilterList(int filterIndex)
    {
        ArrayList options = new ArrayList(15);
        // TreeSet drops duplicates and keeps natural String order, e.g. inst2, inst1, inst2 yield
        // inst1 then inst2; null and empty values are skipped.
        TreeSet set = new TreeSet();

        for (int i = 0; i < m_metricResult.getValueRows().size(); i++)
        {
            ValueRow valueRow = (ValueRow) m_metricResult.getValueRows().elementAt(i);
            if (valueRow != null)
            {
                String value = valueRow.getValue(m_cols[filterIndex][0]);
                if (value != null && !value.equals(""))
                {
                    set.add(value);
                }
            }
        }

        // All goes in firstly, with value as "ALL"
        HashMap allMap = new HashMap();

        // The "ALL" entry, when included, comes first. Its text is localized from DBMsg while its
        // value stays "ALL", the literal that getFilteredMetricResult treats as no filter.
        if (includeAll())
        {
            allMap.put("text", ResourceBundle.getBundle(DBMsg.class.getName(), getLocale())
                    .getString("ALL"));
            allMap.put("value", "ALL");
            options.add(allMap);
        }

        Iterator iter = set.iterator();
        while (iter.hasNext())
        {
            HashMap map = new HashMap();
            String name = (String) iter.next();
            map.put("text", name);
            map.put("value", name);
            options.add(map);
        }

        return options;
    }

    public Object getClientContext()
    {
        return m_clientContext;
    }

    public void setClientContext(Object clientContext)
    {
        m_clientContext = clientContext;
    }

    /**
     * Returns true here, so each list starts with "ALL"; a subclass can override it to leave that
     * entry out.
     */
    public boolean includeAll()
    {
        return true;
    }

}
