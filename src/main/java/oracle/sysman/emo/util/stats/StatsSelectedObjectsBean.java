/*
 * Builds a read-only table of selected statistics targets by copying rows from the bean's
 * selected-schema table or selected-schema-objects table. Which source is used depends on the
 * launch type: "schema" copies only names, while "tables" and "indexes" copy all five columns by
 * position. Any other launch type, or none, leaves the table empty. Rendering reads values for the
 * row at m_rowIndex through selectValue. A row with no type is treated as a schema row, and that
 * controls the "isRendered" flag. convertType maps object type labels to localized message text.
 */
package oracle.sysman.emo.util.stats;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;

public class StatsSelectedObjectsBean extends StatsUID
{
	// for Logging messages
	private static final Log4jLogger  m_log=Log4jLogger.getInstance(StatsSelectedObjectsBean.class);

	private String m_searchSchema;
	private String m_searchObjectName;
	private String m_searchPartitionName;

	// column datatypes: 0 = string, 1 = numeric
  	private static int[] m_colTypes = { 0,
	                                      0,
	                                      0,
	                                      0,
	                                      0  };

	/**
	 * Order must match the SELECTION_ constants and the column order of the source object table.
	 */
	private String[] m_colNames = { "Name",
	                                "Type",
	                                "Partitioned",
	                                "Statistics Locked",
	                                "Last Analyzed"  };

	private static int[] m_colItemCount = { -1, -1, -1, -1, -1 };

	static public final int SELECTION_NAME = 0;
	static public final int SELECTION_TYPE = 1;
	static public final int SELECTION_PART = 2;
	static public final int SELECTION_STATS_LOCKED  = 3;
	static public final int SELECTION_LAST_ANALYZED   = 4;

	public  StatsSelectedObjectsBean()
	{}

	/**
	 * As in the schema bean, every column is string-typed here, so each gets the string comparator
	 * and sorting status 1.
	 */
	public  StatsSelectedObjectsBean(String selectType)
	{
		super(m_colTypes, m_colItemCount, selectType);

		setColumnNames(m_colNames);

		for (int i = 0; i < m_colNames.length; i++)
		{
			setColumnSortingStatus(i, 1);

			if (m_colTypes[i] == 1)
			{
				setComparator(i, new StatsUIDComparatorNumeric(i));
			}
			else
			{
				setComparator(i, new StatsUIDComparatorString(i));
			}
		}
	}

	//-----------------------------------------------------------------------
	// fill the table from the selected schemas or schema objects
	//-----------------------------------------------------------------------
	public void init(PageInfo pageInfo, StatsBean bean)
	{
		// Rebuilds the table on every call and resets the current row to the first one.
		rows = new Vector();
		m_rowIndex = 0;

		if( bean.getLaunchType() != null && bean.getLaunchType().equals("schema"))
		{
			StatsSchemaBean dataBean = bean.getSelectedSchema();

			for (int i=0; i<dataBean.getLength(); i++)
			{
				addRows(1);

				String name = (String)dataBean.getDataAt(i, StatsSchemaBean.SELECTION_NAME);

				// Only the name is filled. The other four cells stay unset, so isSchemaType is
				// true for these rows.
				setDataAt(i, SELECTION_NAME, name);
			}

		}
		else if( bean.getLaunchType() != null && (bean.getLaunchType().equals("tables") || bean.getLaunchType().equals("indexes")))
		{
			// Tables and indexes share one source bean. Source column 3 fills the
			// Statistics Locked column.
			StatsSchemaObjectsBean dataBean = bean.getSelectedSchemaObj();

			for (int i=0; i<dataBean.getLength(); i++)
			{
				// Because rows was just emptied, addRows makes row i exist before setDataAt writes
				// into it.
				addRows(1);

				String name = (String)dataBean.getDataAt(i, 0);
				String type = (String)dataBean.getDataAt(i, 1);
				String partitioned = (String)dataBean.getDataAt(i, 2);
				String statsLocked = (String)dataBean.getDataAt(i, 3);
				String lastAnalyzed = (String)dataBean.getDataAt(i, 4);

				setDataAt(i, SELECTION_NAME, name);
				setDataAt(i, SELECTION_TYPE, type);
				setDataAt(i, SELECTION_PART, partitioned);
				setDataAt(i, SELECTION_STATS_LOCKED, statsLocked);
				setDataAt(i, SELECTION_LAST_ANALYZED, lastAnalyzed);
			}
		}
	}

     /**
      * Returns true when the current row's type is null or empty. That holds for rows copied from
      * the schema table.
      */
     public boolean isSchemaType()
     {
	String type  = (String)getDataAt(m_rowIndex, SELECTION_TYPE);

	if( type != null && !type.equals(""))
	{
	   return false;
	}
	else
	{
	  return true;
	}
      }


	public Object selectValue(RenderingContext context, Object select)
	{
		Object retVal = null;

		if (select.equals("rowData"))
		{
			retVal = getRowData();
		}
		else if (select.equals("numRows"))
		{
			retVal = new Integer(getLength());
		}
		else if (select.equals("startIndex"))
		{
			retVal = new Integer(getStartIndex());
		}
		else if (select.equals("isRendered"))
		{
			// Other columns are shown only for rows that have an object type.
			retVal = new Boolean( !isSchemaType() );
		}
		else if (select.equals("selectType"))
		{
			retVal = getSelectType();
		}
		else if (select.equals("selected"))
		{
			retVal = new Boolean(isSelected(m_rowIndex));
		}
		else if (select.equals("sortNameAttr"))
			retVal = getColumnSortingStatusString(SELECTION_NAME);
		else if (select.equals("sortTypeAttr"))
			retVal = getColumnSortingStatusString(SELECTION_TYPE);
		else if (select.equals("sortPartitionedAttr"))
			retVal = getColumnSortingStatusString(SELECTION_PART);
		else if (select.equals("sortStatsLockedAttr"))
			retVal = getColumnSortingStatusString(SELECTION_STATS_LOCKED);
		else if (select.equals("sortLastAnalyzedAttr"))
			retVal = getColumnSortingStatusString(SELECTION_LAST_ANALYZED);
		else if (select.equals("isDisabled"))
		{
			retVal = new Boolean(isDisabled(m_rowIndex));
		}
		else if (select.equals("name"))
		{
			retVal = getDataAt(m_rowIndex, SELECTION_NAME);
		}
		else if (select.equals("type"))
		{
			retVal = getDataAt(m_rowIndex, SELECTION_TYPE);
		}
		else if (select.equals("partitioned"))
		{
			retVal = getDataAt(m_rowIndex, SELECTION_PART);
		}
		else if (select.equals("statsLocked"))
		{
			retVal = getDataAt(m_rowIndex, SELECTION_STATS_LOCKED);
		}
		else if (select.equals("lastAnalyzed"))	{
			retVal = getDataAt(m_rowIndex, SELECTION_LAST_ANALYZED);
		}

		return retVal;
	}

    /**
     * Returns null for a null type and for any label not listed. Matching is exact and
     * case-sensitive.
     */
    public String convertType(String type, StatsBean bean)
    {
	if( type  == null )
	   return null;
        else if( type.equals("Table"))
	   return bean.getMessage("TABLES");
	else if( type.equals("Index"))
	   return bean.getMessage("INDEXES");
	else if( type.equals("Table Partition"))
	   return bean.getMessage("TABLE_PARTS");
	else if( type.equals("Index Partition"))
	   return bean.getMessage("INDEX_PARTS");
	else if( type.equals("Table Subpartition"))
	   return bean.getMessage("TABLE_SUB_PARTS");
	else if( type.equals("Index Subpartition"))
	   return bean.getMessage("INDEX_SUB_PARTS");
	else
	    return null;
	}

}
