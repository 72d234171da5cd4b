package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsSqlTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;

/**
 * Breakdown table listing the top SQL statements of an HDM finding.
 */

public class HDMFindingDetailsSqlTable extends WaitDetailsSqlTable implements IBreakdownTable
{
	/**
	 * The column list is passed to the ASH query; createRow reads the count from column 1, then
	 * these three as columns 2 to 4, so their order must match.
	 */
	private static final String ASH_SQL_COLUMNS = "sql_id, sql_plan_hash_value, sql_opcode ";

	HDMFindingDetailsSqlTable(DBMonitoringObject parentBean)
	{
		super(parentBean);
	}

	@Override
	public String getHeader()
	{
		return getBundle().getString("TOP_SQL_HEADER");
	}

	@Override
	public String getAshColumns()
	{
		return ASH_SQL_COLUMNS;
	}

	@Override
	public String[] getColumnNames()
	{
		// Only runs while m_columnNames is null; the relabelled first header is written into the
		// array returned by the superclass, and m_columnNames itself is returned unchanged.
		if(m_columnNames == null)
		{
			String[] columnNames = super.getColumnNames();
            ResourceBundle hdmBundle = ((HDMFindingDetails) m_parentBean).m_rb;
			columnNames[0] = hdmBundle.getString("IMPACT_PCT_TOTAL_ACTIVITY");
		}

		return m_columnNames;
	}

	@Override
	protected boolean _isCpu()
	{
		return false;
	}

	@Override
	protected boolean _isOverview()
	{
		return false;
	}

    @Override
    protected String getUrlForKey(int rowIndex)
    {
        String sqlId   = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlId();
        String sqlPlanHash = String.valueOf( ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlPlanHash() );

        // no hyperlink for a missing SQL_ID or the placeholder SQL_ID 0
        if (sqlId == null || "0".equals(sqlId) || sqlPlanHash == null)
        {
            return null;
        }

        // the start of the finding's period is passed as the time of the SQL details page
        Date startPeriod = ((HDMFindingDetails) m_parentBean).m_startPeriodDate;
        // The page time is the finding's start period in epoch milliseconds.
        long time = startPeriod.getTime();

        return LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
                                               m_parentBean.getTargetType(), sqlId, sqlPlanHash,
                                               "HIST_CUST", null, null, String.valueOf(time), null, null, "2");
    }

	@Override
	protected String getDisplayValueForKey(int rowIndex)
	{
		return String.valueOf(((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlId());
	}

    @Override
    protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
    {
        String sqlId1 = ((AshSqlEventData) obj1).getSqlId();
        String sqlId2 = ((AshSqlEventData) obj2).getSqlId();

        // handle NULL SQL ids
        if (sqlId1 != null && sqlId2 != null)
        {
            if (ascending)
            {
                return sqlId1.compareTo(sqlId2);
            }

            return sqlId2.compareTo(sqlId1);
        }
        else if (sqlId1 == null && sqlId2 == null )
        {
            return 0;
        }
        else if (sqlId1 == null )
        {
            return -1; // place NULL value at the beginning of the list
        }

        return 1;
    }

	/**
	 * getColumnNameForKey
	 *
	 * @return String
	 */
	@Override
	protected String getColumnNameForKey()
	{
		return getBundle().getString("SQL_ID");
	}

	/**
	 * @param rowIndex int
	 * @param columnIndex int
	 * @param itemIndex int
	 * @return Object
	 */
	@Override
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		// Item 1 keeps the superclass value; every other item index shows the impact-percentage
		// cigar for the row.
		if(itemIndex == 1)
            return super.getDataAt(rowIndex, columnIndex, itemIndex);
		else
			return HDMFindingDetailsAshHelper.getImpactPctCigar(m_ashDataList, rowIndex, m_sampleCount, (HDMFindingDetails) m_parentBean);
	}
	
	/**
	 * @param columnIndex int
	 * @return boolean
	 */
	@Override
	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}

	@Override
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		// Column 1 shows the SQL text as a tooltip; if looking it up throws, the tooltip is empty
		// rather than an error.
		if(columnIndex == 1)
		{
		    String sqlId = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlId();
		    
			try
            {
                return _getValueResolver().getSqlText(sqlId);
	        }
            catch(Exception e)
            {
                return "";
            }
		}

		return super.getShortDescAt(rowIndex, columnIndex);
	}

	@Override
	public void setIndexOfFirstVisibleRow(int index)
	{
		m_indexOfFirstVisibleRow = index;
		// initialize the local SQLText with top 10 rows
		int sql_count = getRowCount() - index;
		if(sql_count > 10)
			sql_count = 10;
		// A count of zero or less, an index at or past the end, has nothing to prefetch.
		if(sql_count <= 0)
			return; // no top activity, just return.
		else
		{
		    String[] sqlIdArray = new String[sql_count];
		    for(int i = 0; i < sql_count; i++)
		    {
		        sqlIdArray[i] = ((AshSqlEventData) m_ashDataList.getAshData(index + i)).getSqlId();
		    }
		    // A preload failure is ignored; getShortDescAt still asks for each text and falls back
		    // to an empty string.
		    try
            {
		        _getValueResolver().initSqlText(sqlIdArray, true);
            } 
            catch (Exception e)
            {
            	// any failure is ignored
            }
		}

	}

	@Override
    public AshData createRow(ResultSet result) throws SQLException
	{
        String sqlId = result.getString(2);

        // skip rows without a SQL id
        if ( sqlId == null || sqlId.trim().equals("") || sqlId.trim().equals("null") )
        {
            return null;
        }

        AshRawData dataRow = new AshRawData();

        dataRow.setCount(result.getInt(1));
        dataRow.setSqlId(sqlId);
        dataRow.setSqlPlanHash(result.getLong(3));
        dataRow.setSqlOpcode(result.getInt(4));

        return new AshSqlEventData(dataRow);
	}
}
