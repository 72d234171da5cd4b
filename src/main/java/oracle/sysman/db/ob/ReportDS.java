/*
 * Exposes a list of ReportItem rows as a sortable table whose columns depend on a report type
 * string. The constructor picks three or four localized headers for that type, then calls the
 * superclass populate step. getDataAt maps each column index to a ReportItem getter using the same
 * type checks, and getColumnType picks the type-code array whose length matches that column count.
 * getReportUI wraps this source in a single ReportUI for display.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.ob.ReportItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class ReportDS extends SortableDataSource {
  

  private static final Category m_logger = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private ReportUI m_reportUI = null;
  private ArrayList m_report;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  private int m_selectedReportIndex = 0;
  private String m_type = null;
  
  /**
   * Type codes for the three-column layouts; s_columnTypes2 below serves the four-column ones, so
   * each array's length must match the header count.
   */
  private final static int[] s_columnTypes = {0, 0, 0};
  
  private final static int[] s_columnTypes2 = {0, 0, 0, 0};
  // constants for dealing with the data source..
  public static final int ZERO_IDX = 0;
  public static final int ONE_IDX  = 1;
  public static final int TWO_IDX  = 2;
  public static final int THREE_IDX  = 3;
  
  /**
   * Datasource Constructor
   */
  public ReportDS( ArrayList ri,String type, ResourceBundle bundle, HttpServletRequest req)  {
    
    m_report  = ri;
    m_request = req;    
    m_bundle  = bundle;
    m_type    = type;
    
    // A null type throws NullPointerException here, and this four-column test must stay in step
    // with getColumnType and getDataAt.
    if( type.equals("pick")  || type.equals("dist") || type.equals("missing"))  {
        m_columnNames = new String[4];
    }    
    else  {
        m_columnNames = new String[3];
    }    
    
    // Column 0 is the VID header for every type.
    m_columnNames[0] = m_bundle.getString("VID");
    if( type.equals("pick") || type.equals("dist"))   {
      m_columnNames[1] = m_bundle.getString("MOVE_DATE");
      m_columnNames[2] = m_bundle.getString("NEXT_LOCATION");      
      m_columnNames[3] = m_bundle.getString("BARCODE");      
    }
    else if( type.equals("missing") )
    {
      m_columnNames[1] = m_bundle.getString("LAST_LOCATION");
      m_columnNames[2] = m_bundle.getString("EXPECTED_LOCATION");      
      m_columnNames[3] = m_bundle.getString("MISSING_DATE");
    }
    else if( type.equals("exception") )
    {
      m_columnNames[1] = m_bundle.getString("EXCEPTION_REPORT");
      m_columnNames[2] = m_bundle.getString("STATUS");
    }
    else  {
      // Any unrecognized type gets next location then move date, the reverse of the pick and dist
      // order.
      m_columnNames[1] = m_bundle.getString("NEXT_LOCATION");
      m_columnNames[2] = m_bundle.getString("MOVE_DATE");
    }
    
    // populate runs only after the headers exist; a failure is logged and swallowed, so the object
    // is still constructed.
    try  {
      super.populate();      
    }
    catch (Exception e)  {      
      m_logger.error("ReportDS:populate():\t"+e);
    }
      
  }  

  /**
   * Gets the type of the specified column in the data source.
   * @param columnIndex
   * @return the column type code.
   */
  public int getColumnType( int columnIndex )  {
    // An index at or past the column count throws ArrayIndexOutOfBoundsException, e.g. 3 for an
    // "exception" report.
    if( m_type.equals("pick") || m_type.equals("dist") || m_type.equals("missing") )  {      
        return s_columnTypes2[columnIndex];
    }
    else  {
      return s_columnTypes[columnIndex];
    }
  }
  

  //
  // Creates/Returns UI data source instance
  public SimpleTableUIDataSource getReportUI()  {
    
    // Created on first call and reused afterwards, so every caller shares one ReportUI and its
    // visible-row state.
    if( m_reportUI == null )  {
      m_reportUI = new ReportUI(this);
    }
    return m_reportUI;
  }
  
  //------------------------------------------------------------  
  // Implementations of Sortable methods
  //------------------------------------------------------------
  
  public String[] getColumnNames()  {
    return m_columnNames;
  }
  
  public int getRowCount()  {
    // A null list reports zero rows, though getAllItems still returns null.
    if( m_report == null )  return 0;
    return m_report.size();
  }
  
  
  public int getColumnCount()  {
    return m_columnNames.length;
  }
  
  public ArrayList getAllItems()  {
    return m_report;
  }
  //-----------------------------------------------

  public Object getDataAt( int rowIndex, int columnIndex )  {
        
    // ArrayList.get throws IndexOutOfBoundsException for a row outside the list.
    ReportItem objItem = (ReportItem)m_report.get( rowIndex );
    if( columnIndex == ZERO_IDX )  {
      return objItem.getRowVolume(); 
    }
    else if( m_type.equals("pick") || m_type.equals("dist") )  {
      if( columnIndex == ONE_IDX )  {
        return objItem.getRowMoveDate();
      }
      else if( columnIndex == TWO_IDX )  {
        return objItem.getRowNextLocation();
      }
      else if( columnIndex == THREE_IDX )  {
        return objItem.getRowBarcode();
      }
    }
    else if( m_type.equals("missing") )  {
      if( columnIndex == ONE_IDX )  {
        return objItem.getRowLastLocation();
      }
      else if( columnIndex == TWO_IDX )  {
        return objItem.getRowExpectedLocation();
      }
      else if( columnIndex == THREE_IDX )  {
        return objItem.getRowMissingDate();
      }            
    }
    else if( m_type.equals("exception") )  {
      if( columnIndex == ONE_IDX )  {
        return objItem.getRowExceptionLocation();
      }
      else if( columnIndex == TWO_IDX )  {
        return objItem.getRowStatus();
      }
    }
    else  {
      if( columnIndex == ONE_IDX )  {
        return objItem.getRowNextLocation();
      }
      else if( columnIndex == TWO_IDX )  {
        return objItem.getRowMoveDate();
      }          
    }
    
    // Indexes no branch matched, such as 3 for an "exception" report, return the whole ReportItem.
    return objItem;
  }
  
}
