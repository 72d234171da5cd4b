package oracle.sysman.emo.txt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class represents data source for Rebuilding Text index/Index Partitions
 *
 */

public class TextIndexRebuildViewDataSource extends UIXDataSource
{
	//flag to check the version 11g or higher
	private boolean m_11gOrHigher = false;
	
	//store the user locale
	private Locale m_locale = null;
	
	//Display 10 records in a block
	public static final int BLOCK_SIZE = 10;
	
	//Maximum row count
	public static final int MAX_ROW_COUNT = 2000;

	//Number of columns in the table
	private static final int NUM_COLS = 4;
	
	//Store the rebuild details for each partition
	private LinkedHashMap m_partitionList = new LinkedHashMap();
	
	//define each column data type for rebuild data. First 3 columns are string type. Last column is numeric type.
	private static int[] m_colTypes = 
	{
		0,
		0,
		0,
		1,
	};

	//store the User EM connection
	private EMConnection m_EMConnection = null;
	
	//Store the index name
	private String m_indexName = null;
	
	//store the selected rows in the table
	private int [] m_partitionsSelected = null;
	
	//store the common attributes within the view. Attributes like Log enabled, Log file name, overwrite log file
	private TextIndexOperationViewCommonBean m_rebuildAttributes = null;
	
	//store the rebuild operation
	private String m_rebuildOperation = null;
	
	public TextIndexRebuildViewDataSource(Locale locale, EMConnection emCon, String indexName, boolean m11gOrHigher)
	{
		super(NUM_COLS);
		setLocale(locale);
		m_locale = locale;
		m_EMConnection = emCon;
		m_indexName = indexName;
		m_11gOrHigher = m11gOrHigher;
		setBlockSize(BLOCK_SIZE);
		
		for (int i=0; i<NUM_COLS; i++) 
		{
			//every column is sortable
			setColumnSortingStatus(i, 1);
			if (m_colTypes[i] == 1)
			{
				setComparator(i, new UIXDataSourceComparatorLong(i));
			}
			else
			{
				setComparator(i, new UIXDataSourceComparatorString(i));
			}
		}
		//first column sorted ascending
		setColumnSortingStatus(0,  2);	
	}
	
	/**
	 * selectValue method overridden based to get the values to populate Rebuild table
	 * 
	 */
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		if (select.equals("pName"))
		{
			retObj = getDataAt(m_rowIndex, 0);
		}
		else if (select.equals("pDegree"))
		{
			retObj = getDataAt(m_rowIndex, 3);
		}
		else if(select.equals("mSize"))
		{
			retObj = getDataAt(m_rowIndex, 1);	
		}
		else if(select.equals("online"))
		{
			retObj = getDataAt(m_rowIndex, 2);	
		}
		else if(select.equals("onlineselected"))
		{
			retObj = getDataAt(m_rowIndex, 2);	
		}
		else if(select.equals("selectedItems"))
		{
			retObj = super.getSelected(m_rowIndex);	
		}
		else
		{
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}	

	/**
	 * Display the rows selected before.
	 * 
	 */
	public void renderSelected()
	{
		if ( (m_partitionsSelected != null) && (m_partitionsSelected.length > 0))
		{
			setSelected(m_partitionsSelected);
			moveToCurrentPage();
		}
	}
	
	/**
	 * Move the page to the position where rows were selected
	 */
	public void moveToCurrentPage()
	{
		setStartIndex(m_partitionsSelected[0] + 1);
	}
	
	/**
	 * Store the entered values in Rebuild Advance view
	 * @param selectedPartitions
	 * @param partitions
	 */
	public void saveEnteredData(int[] selectedPartitions, HashMap partitions)
	{
		Iterator itr = partitions.values().iterator();
		m_partitionsSelected = new int[selectedPartitions.length];
		int idx = -1;
		while (itr.hasNext())
		{
			TextIndexOpPartitionBean editedRebuildBean = (TextIndexOpPartitionBean) itr.next();
			m_partitionsSelected[++idx] = selectedPartitions[idx];
			TextIndexOpPartitionBean rebuildBean = (TextIndexOpPartitionBean)m_partitionList.get(editedRebuildBean.getPartitionName());
			rebuildBean.setParallelDegree(editedRebuildBean.getParallelDegree());
			rebuildBean.setMemory(editedRebuildBean.getMemory());
			rebuildBean.setOnlineSelected(editedRebuildBean.getOnlineSelected());
		}
	}

	/**
	 * Formulate rebuild query
	 * @return
	 */
	public String formulateSQL(String indexName)
	{
		StringBuffer query = new StringBuffer();
		query.append (" BEGIN \n");
		
		//check for the Logging should be added to the file or not
		if (getRebuildAttributes().isLogEnabled())
		{
			query.append(TextIndexSQLs.getLoggingStartSQLStatement(getRebuildAttributes().getLogFileName(), getRebuildAttributes().getOverWriteLog(), m_11gOrHigher));
		}
		for (int idx=0; idx < m_partitionsSelected.length; idx++)
		{
			//Get the partition name from the table depending on the selected rows
			String partitionName = (String)getDataAt(m_partitionsSelected[idx], 0);
			//get the operation bean associated with the partition.In case of Rebuild - memory size, online or offline option and parallel degree associated with the partition 
			TextIndexOpPartitionBean rebuildBean = (TextIndexOpPartitionBean)m_partitionList.get(partitionName);
			if(getRebuildOperation().equals("FAILEDOP"))
			{
				query.append(TextIndexSQLs.formatResumeFailedOperationSQL(indexName, partitionName, rebuildBean.getOnlineSelected(), rebuildBean.getMemory(), rebuildBean.getParallelDegree()));
			}
			else if(getRebuildOperation().equals("REBUILD"))
			{
				query.append(TextIndexSQLs.formatRebuildOperationSQL(indexName, partitionName, rebuildBean.getOnlineSelected(), rebuildBean.getMemory(), rebuildBean.getParallelDegree()));
			}
			query.append("\n");
		}
		if (getRebuildAttributes().isLogEnabled())
		{
			query.append(TextIndexSQLs.getLoggingStopSQLStatement());
		}
	
		query.append("\n END;\n");
		return query.toString();
	}

	/**
	 * populate table data with Rebuild properties
	 * @param healthDetails
	 */
	public void populateTableData(TextIndexHealthDetails healthDetails)
	{
		Iterator itr = healthDetails.getPartitionDetails().values().iterator();
		while (itr.hasNext())
		{
			PartitionIndexHealthDetails partitionObj = (PartitionIndexHealthDetails)itr.next();
			//Update the partition rebuild attributed
			TextIndexOpPartitionBean rebuildBean = new TextIndexOpPartitionBean();
			rebuildBean.setPartitionName(partitionObj.getPartitionIndexName());
			m_partitionList.put(partitionObj.getPartitionIndexName(), rebuildBean);
		}
	
		//render table data
		renderTableData();
	}

	/**
	 * render the rebuild table in UI
	 */
	
	public void renderTableData()
	{
		//remove all rows
		removeAllRows();
		Iterator itr = m_partitionList.values().iterator();
		int rowIdx = -1 ;
		while (itr.hasNext())
		{
			//get the the operation bean object
			TextIndexOpPartitionBean rebuildBean = (TextIndexOpPartitionBean)itr.next();
			//increase the row count by 1
			rowIdx++;
			//add one row	
			addRows(1);
			//render data of specific columns from the DataBean
			setDataAt(rowIdx, 0, rebuildBean.getPartitionName());
			setDataAt(rowIdx, 1, rebuildBean.getMemory());
			setDataAt(rowIdx, 2, rebuildBean.getOnlineSelected());
			setDataAt(rowIdx, 3, rebuildBean.getParallelDegree());
		}
		//first column sorted ascending
		setColumnSortingStatus(0,  2);
	}

	/**
	
	 * return the user EM connection object
	 *
	 */
	private EMConnection getEMConnection()
	{
		return m_EMConnection;
	}

	/**
	 * setter method to set index name
	 * @param indexName
	 */
	public void setIndexName(String indexName)
	{
		m_indexName = indexName;
	}


	/**
	 * getter method to return index name for which this partition operation is applicable
	 * @return
	 */
	public String getIndexName()
	{
		return m_indexName;
	}


	/**
	 * setter method to set partition list
	 * @param partitionList
	 */
	public void setPartitionList(LinkedHashMap partitionList)
	{
		m_partitionList = partitionList;
	}

	/**
	 * getter method to get partition list
	 * @return
	 */
	public LinkedHashMap getPartitionList()
	{
		return m_partitionList;
	}


	/**
	 * setter method to set rebuild options
	 * @param rebuildAttributes
	 */
	public void setRebuildAttributes(TextIndexOperationViewCommonBean rebuildAttributes)
	{
		m_rebuildAttributes = rebuildAttributes;
	}

	/**
	 * getter method to get Rebuild options
	 * @return
	 */
	public TextIndexOperationViewCommonBean getRebuildAttributes()
	{
		return m_rebuildAttributes;
	}
	
	/**
	 * Sets the rebuild operation
	 * @param opr
	 */
	public void setRebuildOperation(String opr)
	{
		m_rebuildOperation = opr;
	}
	
	/**
	 * Returns the rebuild operation
	 * @return
	 */
	public String getRebuildOperation()
	{
		return m_rebuildOperation;
	}
}
