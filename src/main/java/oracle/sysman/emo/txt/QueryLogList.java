/*
 * Row data source for paged, sortable display of logged Text queries, built on UIXDataSource with
 * three columns: query text, partition and duration. populate clears the rows, copies each
 * String[] of a Vector into a new row and records the count. selectValue then answers named
 * lookups for the current row or for paging data such as block size and start index. The query
 * column gets sorting status 2 and the other columns status 1.
 */
package oracle.sysman.emo.txt;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class QueryLogList extends UIXDataSource
{

  public static final int QUERY_INDEX = 0;
  public static final int PARTITION_INDEX = 1;
  public static final int DURATION_INDEX = 2;

  private static final int NUM_COLS = 3;
  /**
   * Row count from the last populate call; it stays 0 until then and is what getSize and the
   * numRows lookup report.
   */
  private int SIZE = 0;  
  private String m_indexName = "";
  // column types: 0 = string, 1 = long
  private static int[] m_colTypes = { 0,
  		0, 1
  };
  
  private String m_resultTitle;
  private String m_selIndexName;
  private String m_numRowsToFetch;
  
  public QueryLogList()
  {
    super(NUM_COLS);
    super.setBlockSize(25);
    
    for (int i = 0; i < NUM_COLS; ++i)
    {
      // Duration is the only column typed 1, so it alone gets UIXDataSourceComparatorLong; query
      // and partition compare as strings.
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        setComparator(i, new UIXDataSourceComparatorString(i));
    }
    setColumnSortingStatus(QUERY_INDEX, 2);
  }

  public void populate(Vector data)
  {    
    // reset runs first so a second populate replaces the old rows instead of appending. Each
    // element must be a String[] with at least three entries, or the cast or the array index
    // fails.
    reset();
    int size = data.size();
    SIZE = size;
    for (int i = 0; i < size; ++i)
    {
      addARow();            
      String[] values = ((String[]) data.elementAt(i));      
      setDataAt(i, QUERY_INDEX, values[QUERY_INDEX]);
      setDataAt(i, PARTITION_INDEX, values[PARTITION_INDEX]);
      setDataAt(i, DURATION_INDEX, values[DURATION_INDEX]);            
    }
  }
  
  public int getSize()
  {
    return SIZE;
  }

  @Override
  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;            
    // select must not be null, since equals is called on it; a key that matches no branch leaves
    // null as the result.
    if (select.equals("query"))
    {
      retObj = getDataAt(m_rowIndex, QUERY_INDEX);
    } else if (select.equals("partition"))
    {
      retObj = getDataAt(m_rowIndex, PARTITION_INDEX);
    } else if (select.equals("frequency"))
    {
    } else if (select.equals("duration"))
    {
      retObj = getDataAt(m_rowIndex, DURATION_INDEX);
    } else if (select.equals("blockSize"))
    {    	
      retObj = super.getBlockSizeInteger();    	  
    } else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    } else if (select.equals("startIndex"))
    {    	
      retObj = new Integer(getStartIndex());      
    } else if (select.equals("rowData"))
    {    	  
      retObj = getRowData();    
    } 
                
    return retObj;
  }
      
  public void addARow()
  {    
    addRows(1);
  }
  

  @Override
  public String toString()
  {
    return "QueryLogList:" + m_indexName;
  }
 
  
  public String getIndexName()
  {
    return m_indexName;
  }

  public void setIndexName(String s)
  {
    m_indexName = s;
  }
    
  public void setResultTitle(String tit)
  {
  	m_resultTitle = tit;
  }
  
  public String getResultTitle()
  {
  	return m_resultTitle;
  }
  
  public void setSelIndexName(String nme)
  {
  	m_selIndexName = nme;
  }
  
  public String getSelIndexName()
  {
  	return m_selIndexName;
  }
  
  public void setNumRowsToFetch(String rowstofetch)
  {
  	m_numRowsToFetch = rowstofetch;
  }
  
  public String getNumRowsToFetch()
  {
  	return m_numRowsToFetch;
  }

}
