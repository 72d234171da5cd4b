/*
 * Backs an editable schema list whose rows are LovObj entries in a Vector. It starts with five
 * blank rows, grows by five on add5Rows, lets column 0 be edited directly or filled in bulk
 * through saveLovData, and removes rows by position. Three columns are reported (schema name, a
 * remove action and Selected), but only column 0 stores data. getUIDataSource wraps this object
 * once in a SchemaUIDataSource that supplies links, images and click handlers for the same rows.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SchemaDataSource extends AbstractTwoDDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Only two IDs, so getColumnCount adds one for the Selected column to reach three.
   */
  private String[]                    columnNameIDs                   = {
                                                                          "SCHEMA",
                                                                          "REMOVE"
                                                                        };

  /**
   * One type code per reported column, indexed directly by getColumnType, so an index outside 0 to
   * 2 throws.
   */
  private static final int[]          columnTypes                     = {
                                                                          106,
                                                                          102,
                                                                          105
                                                                        };

  private String[]                    columnNames                     = null;
  private SchemaUIDataSource          uiDS                            = null;
  private Vector                      data                            = null;  
  private String                      contextPath                     = null;
  private String                      targetName                      = null;
  private String                      targetType                      = null;  
  private int                         INITIAL_SIZE                    = 5;
  private int                         INCREMENTAL_SIZE                = 5;

  public SchemaDataSource(Locale locale,String path,String tname,String ttype)
  {
    this.contextPath = path;
    this.targetName = tname;
    this.targetType = ttype;
    setLocale(locale);
    initDataSource();
  }

  public void populateData(Vector v)
  {
    // The vector is stored as is, so later changes made through this object are seen by the caller
    // and the reverse.
    data = v;
  }

  public Vector getPopulatedData()
  {
    return data;
  }

  public void resetData()
  {
    // Clears the shared vector in place rather than dropping it; getRowCount then returns 0, and
    // deleteRow or setDataAt on any row throws.
    if (data != null && !data.isEmpty() )
      data.removeAllElements();
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public void deleteRow(int position)
  {
    // position must lie between 0 and size minus 1, or Vector throws; later rows move up by one.
    data.removeElementAt(position);
  }

  // Saves the values caught from LOV ..
  // This could be single
  public void saveLovData(String[] rowData)
  {
    // rowData needs at least as many entries as there are rows, since the loop below reads
    // rowData[j] for every row; extra entries are ignored. Example: three rows and values a, b, c,
    // d set the names a, b, c.
    int   length = rowData.length;
    if (s_log.isDebugEnabled())
    {
      for (int i = 0; i < length; i++)
{
        s_log.debug("### SchemaDataSource saveData : " + rowData[i]);
}
    }
    int           existingSize   = data.size();
    LovObj        object         = null;

    for (int j=0; j<existingSize; j++)
    {
      object = (LovObj) data.elementAt(j);
      object.setName(rowData[j]);
    }

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("SchemaDataSource :: saveData => OUT");
    }
  }

  // Adds rows 5 rows each time when called

  public void add5Rows()
  {
    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("SchemaDataSource :: add5Rows => IN");
    }

    // A null vector, possible after populateData(null), makes this a no-op.
    if (data != null)
    {
      for (int  i=0; i < 5; i++)
      {
        data.addElement(new LovObj());
      }
    }

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("SchemaDataSource :: add5Rows => OUT");
    }
  }

  private void initDataSource()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("SchemaDataSource : initDataSource => IN");
    }

    // Fills the vector only when none is set yet; the constructor calls this once, so a new object
    // starts with five empty rows.
    if(data == null)
    {
      data = new Vector(INITIAL_SIZE);

      // 5 initial rows are Added to data DS
      
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
      data.addElement(new LovObj());
    }

    if(s_log.isDebugEnabled())
    {
      s_log.debug("SchemaDataSource : initDataSource => OUT");
    }
  }

  public int getColumnCount()
  {
   // Two IDs plus one gives 3, which isValidColIndex uses as the exclusive bound.
   return columnNameIDs.length + 1;
  }

  public String[] getColumnNames()
  {
    if (columnNames == null )
    {
      ResourceBundle            rb             = null;
      rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(),getLocale());
      columnNames = new String[3];

      columnNames[0] = rb.getString("SCHEMA");
      columnNames[1] = rb.getString("REMOVE");
      columnNames[2] = "Selected";
    }
    return columnNames;
  }

  public boolean isReadOnly(int r, int c)
  {
    // Only the schema column is editable; the remove and Selected columns are read-only in every
    // row.
    if (c == 0)
      return false;
    return true;
  }

  public int getRowCount()
  {
    return data.size();
  }

  public Object getDataAt(int row, int column)
  {
    String cellValue = "";

    // Out-of-range indexes yield an empty string instead of an exception; columns 1 and 2 also
    // yield an empty string, because only case 0 reads the row.
    if (isValidColIndex(column) && isValidRowIndex(row))
    {
      LovObj obj = (LovObj)data.get(row);

      switch(column)
      {
        case 0:
          cellValue = BeanUtils.prepForDisplay(obj.getName());
          break;
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Row Index : " + row);
        s_log.debug("Column Index : " + column);
      }
    }
    return cellValue;
  }

  // Sets the data into the DS

  public void setDataAt(int row, int col, Object obj)
  {
    if (s_log.isDebugEnabled() )
    {
      s_log.debug("SetDAta At : ");
      s_log.debug("Row : " + row + " Column : " + col);
    }

    // Unlike getDataAt, no range check is done here, so an invalid row throws; writes to any
    // column other than 0 are ignored.
    LovObj  bean = (LovObj)data.elementAt(row);

    switch(col) 
    {
      case 0:
        bean.setName((String)obj);
      default:
        break;
    } 
  } 

  public SchemaUIDataSource getUIDataSource()
  {
    // Created lazily and reused, so all callers share one UI wrapper over this data source.
    if ( uiDS == null )
    {
        uiDS = new SchemaUIDataSource(this,contextPath,targetName,targetType);
    }
    return uiDS;
  }


  private boolean isValidRowIndex(int index)
  {
    return ( (index > -1) && (index < data.size()));
  }

  private boolean isValidColIndex(int index)
  {
    return ((index > -1) && (index < getColumnCount()));
  }
}
