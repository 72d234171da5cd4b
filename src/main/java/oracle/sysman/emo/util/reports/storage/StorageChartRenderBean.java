/*
 * Reshapes a five-column query result into chart rows for ChartVersionRenderBean. processResultSet
 * turns each database row into two three-value entries that share column 2, and processColumnData
 * describes those entries as a key, a time column and a value. The two methods must agree on
 * positions, because the descriptors' sourceIndex values 0 to 2 refer to slots of each entry.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.util.reports.ChartVersionRenderBean;

import org.apache.log4j.Category;

public class StorageChartRenderBean extends ChartVersionRenderBean
{
  private static Category s_log = Category.getInstance(StorageChartRenderBean.class);

  public StorageChartRenderBean(HttpServletRequest request)
  {
    super(request);
  }

    /**
      This method processes the result set returned from the query.  Each
      row is split into two chart entries, which are stored in an ArrayList
      that is returned to the calling function.
    */
  protected ArrayList processResultSet(HttpServletRequest request, 
    ResultSet result, ArrayList columnData, HashMap params) throws SQLException 
  {
    ArrayList chartData = new ArrayList();
    ResultSetMetaData rsmd = result.getMetaData();
		int size = rsmd.getColumnCount();
			
    // DATE columns are fetched with getDate and all others as strings. Each row yields two
    // entries, so three rows give six. A result with fewer than five columns makes the entry
    // copies below throw ArrayIndexOutOfBoundsException.
    while (result.next())
    {
			Object objs[]  = new Object[size];
				
      for (int col=0; col<size; col++)
      {
        Object obj  = null;
		 		String type = rsmd.getColumnTypeName(col+1);
        if (type.equals("DATE"))
        {
          obj = result.getDate(col+1);
        }
        else
        {
          obj = result.getString(col+1);
        }
		 			 objs[col]  = obj;
      }
				// first entry: columns 0, 2 and 3
			Object data[] = new Object[3];
			data[0] = objs[0];
			data[1] = objs[2];
			data[2] = objs[3];
			chartData.add(data);
			// second entry: columns 1, 2 and 4
			data = new Object[3];
			data[0] = objs[1];
			data[1] = objs[2];
			data[2] = objs[4];
			chartData.add(data);
    }
     return chartData;
  }
  
	
  protected ArrayList processColumnData(Connection conn, ResultSetMetaData rsmd)
    throws SQLException
  {
    ArrayList columnData = new ArrayList();
    // Exactly three descriptors are built. Slot 0 is the key, slot 1 is the DATE time column,
    // which receives result column 2, and slot 2 is plain CHAR. Labels are fixed text and
    // displayLabel is empty.
    for (int i=0;i<3; i++)
    {
      HashMap col = new HashMap();
			String colType = "CHAR";
			String colLabel = "Blah"; 
			if (i == 1)
			{
				colType = "DATE";
			}
      col.put("type", colType);
      col.put("columnLabel", colLabel);
			if (i == 0)
			{
      	col.put("isKey", "true");
			}
			else
			{
				col.put("isKey", "false");
			}
			if (i == 1)
			{
      	col.put("isTimeColumn", "true");
			}
			else
			{
      	col.put("isTimeColumn", "false");
			}
      col.put("sourceIndex", "" + i);
      col.put("displayLabel", "");
      columnData.add(col);
    }
		
		return columnData;
  }
}
