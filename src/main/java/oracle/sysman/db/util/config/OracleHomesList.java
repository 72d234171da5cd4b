/*
 * Holds a two-column table of Oracle homes (name and version) for the UI to render. The
 * constructor marks both columns as sortable and picks each column's comparator from m_colTypes.
 * populate() fills the rows from a Vector of string pairs. selectValue() answers named keys from
 * the current row or from the ASMConfigMsg bundle for the stored locale, and passes any other key
 * to the base class.
 */
package oracle.sysman.db.util.config;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/**
  Models a table with 2 fields (home name and home version). The background Code
  populates this datasource when building the page.  The UI then can extract data
  from the object (selectValue() method) for viewing purposes.  
 */

public class OracleHomesList extends UIXDataSource
{
  private static final Category s_log = Category.getInstance (OracleHomesList.class);
  // column types of the table (1 sorts as long, otherwise as string)
  private static int[] m_colTypes = new int[] { 0, 0 };
  public static final int HOME_NAME_INDEX  = 0;
  public static final int HOME_VERSION_INDEX = 1;
  private Locale locale = null;
  private static final int NUM_COLS = 2;
  
  public OracleHomesList(Locale locale)
  {
    // NUM_COLS sets the column count here and also bounds the sorting loop below.
    super(NUM_COLS);
    setBlockSize(25);
    setLocale(locale);
       
    // initialize the default sort order
    for (int i=0; i<NUM_COLS; i++)
    {
      // set the column as sortable
      setColumnSortingStatus(i, 1);
      // The comparator is chosen per column index, so column i is sorted by a comparator built for
      // that same index.
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));        
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));      
      }
    }    
  }

  public String getHomesAlterText()
  {
    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    return (rb.getString("ORA_HOME_ALTER_TEXT"));
  }

  public void populate(Vector homes)
  {
    reset();
    int rowNum = -1;
    // A null Vector adds no rows.
    if(homes != null)
    {
      for(int i=0; i < homes.size(); i++)
      {
        rowNum++;
        addARow();
        // Each element must be a String array with the name at 0 and the version at 1, and later
        // entries are ignored; {"home1", "10.2"} fills this row's name and version cells.
        String[] home = (String[])homes.get(i);
        putDataAt( rowNum, HOME_NAME_INDEX, home[0] );
        putDataAt( rowNum, HOME_VERSION_INDEX, home[1] );
      }
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    if( select.equals("homeName") )
    {
      // homeName and homeVersion read the row at m_rowIndex, the current row index inherited from
      // the base class.
      retObj = getDataAt(m_rowIndex,HOME_NAME_INDEX);
    }
    else if (select.equals("homeVersion"))
    {
      retObj = getDataAt(m_rowIndex,HOME_VERSION_INDEX);
    }
    else if( select.equals("numRows") )
    {
      // numRows gives the current row count boxed as an Integer.
      retObj = new Integer( getRowCount() );
    }
    else if(select.equals("homesAlterText"))
    {
      retObj = getHomesAlterText();
    }
    else
    {
      // Keys not handled here are passed to UIXDataSource.selectValue().
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }
  
  // ----------------------------------------------------------------------
  // METHOD : putDataAt
  // ----------------------------------------------------------------------
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  // ----------------------------------------------------------------------
  // METHOD : addARow
  // ----------------------------------------------------------------------
  public void addARow()
  {
    // Adds a single row, which populate() calls before writing that row's two cells.
    addRows(1);
  }
  
  // ----------------------------------------------------------------------
  // METHOD : getTableBlockSize
  // ----------------------------------------------------------------------
  public int getTableBlockSize()
  {
    return super.getBlockSize();
  }
  
  // ----------------------------------------------------------------------
  // METHOD : getLocale
  // ----------------------------------------------------------------------
  public Locale getLocale()
  {
    return(locale);
  }

  // ----------------------------------------------------------------------
  // METHOD : setLocale
  // ----------------------------------------------------------------------
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
}
