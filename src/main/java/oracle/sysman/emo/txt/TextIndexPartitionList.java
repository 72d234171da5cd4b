package oracle.sysman.emo.txt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class has data source for Text index partitions of one index
 * depending on the targets selected from parent Wizard.
 *
 */
public class TextIndexPartitionList extends UIXDataSource
{
	//Display 10 records in a block
	public static final int BLOCK_SIZE = 10;
	
	//Maximum row count
	public static final int MAX_ROW_COUNT = 2000;

	//Number of columns in the table
	private static final int NUM_COLS = 7;

	//store the user locale
	private Locale m_locale = null;
	
	//store the target database
	private String m_targetDB = null;
	
	//store target type - database instance
	private String m_targetType = null;
	
	//store the index name
	private String m_indexName = null;
	
	//store the index owner
	private String m_indexOwner = null;
	
	//Constant for logger
	private static final Log4jLogger s_log = Log4jLogger.getInstance("TextIndexPartitionList");
	
	//define each column data type for TextIndexHealthDetails table index data. First column is string type, next 4 columns are numeric type, last 2 columns are string type.
	private static int[] m_colTypes = 
	{
		  0,
		  1,
		  1,
		  1,
		  1,
		  0, 
		  0, 
	};
	
	/**
	 * Constructor to initialize member variable and calls super class method to prepare table
	 * @param locale
	 */
	public TextIndexPartitionList(Locale locale, String targetDB, String targetType, String indexName, String indexOwner)
	{
		super(NUM_COLS);
		m_locale = locale;
		m_targetDB = targetDB;
		m_targetType = targetType;
		m_indexName = indexName;
		m_indexOwner = indexOwner;
		setLocale(locale);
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
	 * populate the data to render in table
	 */
	public void populate (LinkedHashMap partitionsList)
	{
		Iterator itr = partitionsList.values().iterator();
		int rowIdx = -1;
		while (itr.hasNext())
		{
			PartitionIndexHealthDetails partHelathObj = (PartitionIndexHealthDetails)itr.next();
			//increase the row count by 1
			rowIdx++;
			//add one row	
			addRows(1);
			//render data of specific columns from the DataBean
			setDataAt(rowIdx, 0, partHelathObj.getPartitionIndexName());
			setDataAt(rowIdx, 1, partHelathObj.getTotalDocCount());
			setDataAt(rowIdx, 2, partHelathObj.getUnSyncDocCount());
			setDataAt(rowIdx, 3, partHelathObj.getFailedDocCount());
			setDataAt(rowIdx, 4, partHelathObj.getFragmentPercent());
			setDataAt(rowIdx, 5, partHelathObj.getStatus());
			setDataAt(rowIdx, 6, partHelathObj.getSyncMode());
		}
	}

	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		if (select.equals("partName"))
		{
			retObj = getDataAt(m_rowIndex, 0);
		}
		else if (select.equals("partNameURL"))
		{
			retObj = getPartitionSizeURL((String)getDataAt(m_rowIndex, 0));
		}
		else if (select.equals("totalDocs"))
		{
			retObj = getDataAt(m_rowIndex, 1);
		}
		else if (select.equals("unsynDocs"))
		{
			retObj = getDataAt(m_rowIndex, 2);
		}
		else if(select.equals("fDocs"))
		{
			retObj = getDataAt(m_rowIndex, 3);	
		}
		else if(select.equals("frag"))
		{
			retObj = getDataAt(m_rowIndex, 4);	
		}
		else if(select.equals("status"))
		{
			retObj = getDataAt(m_rowIndex, 5);	
		}
		else if(select.equals("syncMode"))
		{
			retObj = getDataAt(m_rowIndex, 6);	
		}
		else if(select.equals("fDocsURL"))
		{
			StringBuffer destURL = new StringBuffer("/console/database/txt/textIndexes");
			destURL.append("?");
			destURL.append("event=onPartitionErrorView");
			destURL.append("&");
			destURL.append("partition_name");
			destURL.append("=").append(getDataAt(m_rowIndex, 0));
			destURL.append("&");
			destURL.append("target=").append(TextIndexHealthList.encodeParam(m_targetDB));
			destURL.append("&");
			destURL.append("type").append("=").append(m_targetType);
			retObj = destURL.toString();
		}
		
		else
		{
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}	
	/**
	 * Get the destination URL for viewing partition size
	 * @param partitionName
	 * @return
	 */
	private String getPartitionSizeURL(String partitionName)
	{
		StringBuffer destURL = new StringBuffer("/console/database/txt/textIndexes");
		destURL.append("?");
		destURL.append("event=onGeneral");
		destURL.append("&");
		destURL.append("partitionName");
		destURL.append("=").append(partitionName);
		destURL.append("&");
		destURL.append("target=").append(TextIndexHealthList.encodeParam(m_targetDB));
		destURL.append("&");
		destURL.append("type").append("=").append(m_targetType);
		return destURL.toString();
	}
	
	/**
	 * sets the index owner
	 * @param ownr
	 */
	public void setIndexOwner(String ownr)
	{
		m_indexOwner = ownr;
	}
	
	/**
	 * returns the index owner
	 * @return
	 */
	public String getIndexOwner()
	{
		return m_indexOwner;
	}
	
	
}
