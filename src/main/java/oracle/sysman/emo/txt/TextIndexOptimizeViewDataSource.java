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
 * This class represents data source for Optimizing Text index/Index Partitions
 *
 */

public class TextIndexOptimizeViewDataSource extends UIXDataSource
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
	
	//Store the Optimize details for each partition
	private LinkedHashMap m_partitionList = new LinkedHashMap();
	
	//define each column data type for Optimize data. First column is string type. Rest 3 columns are numeric type.
	private static int[] m_colTypes = 
	{
		  0,
		  1,
		  1,
		  1,
	};

	//store the User EM connection
	private EMConnection m_EMConnection = null;
	
	//Store the index name
	private String m_indexName = null;
	
	//store the selected rows in the table
	private int [] m_partitionsSelected = null;
	
	//store the common attributes within the view. Attributes like Log enabled, Log file name, overwrite log file and token for $I table
	private TextIndexOperationViewCommonBean m_opAttributes = null;
	
	//store the optimization type
	private String m_optimizationType = null;
	
	public TextIndexOptimizeViewDataSource(Locale locale, EMConnection emCon, String indexName, boolean m11gOrHigher, String optimType)
	{
		super(NUM_COLS);
		setLocale(locale);
		m_locale = locale;
		m_EMConnection = emCon;
		m_indexName = indexName;
		m_11gOrHigher = m11gOrHigher;
		m_optimizationType = optimType;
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
	 * selectValue method overridden based to get the values to populate Optimize table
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
			retObj = getDataAt(m_rowIndex, 1);
		}
		else if(select.equals("timeOut"))
		{
			retObj = getDataAt(m_rowIndex, 2);	
		}
		else if(select.equals("fragmentPercent"))
		{
			retObj = getDataAt(m_rowIndex, 3);	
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
	 * Store the entered values in Optimize Advance view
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
			TextIndexOpPartitionBean editedOpBean = (TextIndexOpPartitionBean) itr.next();
			m_partitionsSelected[++idx] = selectedPartitions[idx];
			TextIndexOpPartitionBean opBean = (TextIndexOpPartitionBean)m_partitionList.get(editedOpBean.getPartitionName());
			opBean.setParallelDegree(editedOpBean.getParallelDegree());
			opBean.setOptimizeTimeOut(editedOpBean.getOptimizeTimeOut());
		}
	}

	/**
	 * Formulate optimize query
	 * @return
	 */
	public String formulateOptimizeSQL(String indexName)
	{
		StringBuffer query = new StringBuffer();
		
		if (getOpAttributes().isLogEnabled())
		{
			query.append(TextIndexSQLs.getLoggingStartSQLStatement(getOpAttributes().getLogFileName(), getOpAttributes().getOverWriteLog(), m_11gOrHigher));
		}
		
		for (int idx=0; idx < m_partitionsSelected.length; idx++)
		{
			//Get the partition name from the table depending on the selected rows
			String partitionName = (String)getDataAt(m_partitionsSelected[idx], 0);
			
			//get the operation bean associated with the partition.In case of Optimize- parallel degree and time out attributes associated with the partition 
			TextIndexOpPartitionBean opBean = (TextIndexOpPartitionBean)m_partitionList.get(partitionName);
			
			if(getOptimizationType().equals("Fast"))
			{
				//get optimize fast SQL statement
				query.append(TextIndexSQLs.formatFastOptimizationSQLStatement(indexName, partitionName));
				query.append("\n");	
			}
			//get optimize full SQL statement
			else if(getOptimizationType().equals("Full"))
			{
				query.append(TextIndexSQLs.formatFullOptimizationSQLStatement(indexName, partitionName, opBean.getOptimizeTimeOut(), opBean.getParallelDegree()));
				query.append("\n");
			}
			//get optimize rebuild SQL statement
			else if(getOptimizationType().equals("Rebuild"))
			{
				query.append(TextIndexSQLs.formatRebuildOptimizationSQLStatement(indexName, partitionName));
				query.append("\n");
			}
			//get optimize token SQL statement
			else if(getOptimizationType().equals("Token"))
			{
				query.append(TextIndexSQLs.formatTokenOptimizationSQLStatement(indexName, partitionName, getOpAttributes().getToken(), getOpAttributes().getTokenType(), opBean.getParallelDegree()));
				query.append("\n");
			}
			//get optimize token type SQL statement
			else if(getOptimizationType().equals("Token Type"))
			{
				query.append(TextIndexSQLs.formatTokenTypeOptimizationSQLStatement(indexName, partitionName, getOpAttributes().getTokenType(), opBean.getParallelDegree()));
				query.append("\n");
			}
		}
		
		if (getOpAttributes().isLogEnabled())
		{
			query.append(TextIndexSQLs.getLoggingStopSQLStatement());
		}
		return query.toString();
	}

	/**
	 * populate table data with Optimize properties
	 * @param healthDetails
	 */
	public void populateTableData(TextIndexHealthDetails healthDetails)
	{
		Iterator itr = healthDetails.getPartitionDetails().values().iterator();
		while (itr.hasNext())
		{
			PartitionIndexHealthDetails partitionObj = (PartitionIndexHealthDetails)itr.next();
			
			//Update the partition optimize attributed
			TextIndexOpPartitionBean opBean = new TextIndexOpPartitionBean();
			opBean.setPartitionName(partitionObj.getPartitionIndexName());
			opBean.setFragmentPercent(partitionObj.getFragmentPercent());
			//add the record
			m_partitionList.put(partitionObj.getPartitionIndexName(), opBean);
		}
	
		//render table data
		renderTableData();
	}

	/**
	 * render the Optimize table in UI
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
			TextIndexOpPartitionBean opBean = (TextIndexOpPartitionBean)itr.next();
			//increase the row count by 1
			rowIdx++;
			//add one row	
			addRows(1);
			//render data of specific columns from the DataBean
			setDataAt(rowIdx, 0, opBean.getPartitionName());
			setDataAt(rowIdx, 1, opBean.getParallelDegree());
			setDataAt(rowIdx, 2, opBean.getOptimizeTimeOut());
			setDataAt(rowIdx, 3, opBean.getFragmentPercent());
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
	 * setter method to set Optimize options
	 * @param opAttributes
	 */
	public void setOpAttributes(TextIndexOperationViewCommonBean opAttributes)
	{
		m_opAttributes = opAttributes;
	}

	/**
	 * getter method to get Optimize options
	 * @return
	 */
	public TextIndexOperationViewCommonBean getOpAttributes()
	{
		return m_opAttributes;
	}

	/**
	 * setter method to set optimize type (Full, Fast, Token, token type and Rebuild)
	 * @param optimType
	 */
	public void setOptimizationType(String optimType)
	{
		m_optimizationType = optimType;
	}

	/**
	 * getter method to get optimize type
	 * @return
	 */
	public String getOptimizationType()
	{
		return m_optimizationType;
	}
}
