package oracle.sysman.emo.util.rec;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 *  class to display the corrupted data files or impacted tablespaces
 *
 */
public class BmrDataSource  extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  //column indexes; for CDB they are shifted by one to make room for the container name column
  protected final int BLOCK_SIZE = 10;
  /**
   * The container column is always index 0, and only exists for a CDB; the other indexes below
   * move up by one when it is present.
   */
  protected static final int PDB_NAME_IDX = 0;
  protected int NAME_IDX = 0;
  protected int NUM_IDX = 1;
  protected int STRING_IDX = 2;


  //datasource indexes
  protected static final int DATAFILES_DATASOURCE = 0;
  protected static final int TABLESPACES_DATASOURCE = 1;

  private BmrTwoDUIDataSource bmrTwoDUIDataSource = null;
  private RecoverObject recoverObject = null;

  private String[] columnNames;
  private ArrayList selItems;
  private ArrayList m_datafiles; /* Corrupted or all datafiles */
  private ArrayList m_tablespaces; /* Impacted tablespace set */

  protected String searchPattern;

  protected DatafileItem[] allDatafiles;
  protected TablespaceItem[] allTablespaces;

  protected int dataSourceIdx;

  public  int[] m_columnTypes = null;

  private ResourceBundle recoveryBundle;

  public String[] datafilesColNames;
  public String[] tablespacesColNames;

  /**
   *  constructor
   *
   */
  public BmrDataSource(RecoverObject ro, ResourceBundle rBundle, String className)
  {
    //initialize resource bundle passed to this BmrDataSource constructor
    recoverObject = ro;
    recoveryBundle = rBundle;
    // The CDB test must come before the shared name assignments below, because it sets the indexes
    // they use and adds the fourth array slot.
    if (recoverObject.isCDB())
    {
        //column types: container name, name, number, block list
        m_columnTypes = new int[]{ 0, 0, 1, 0 };
        //initialize the arrays of datafiles and tablespaces
        datafilesColNames = new String[4];
        tablespacesColNames = new String[4];

        //the name column index starts at 1 for CDB
    	NAME_IDX = 1;
    	NUM_IDX = 2;
    	STRING_IDX = 3;

    	//dataColNames and tableColNames get the following strings from resource bundle
    	datafilesColNames[PDB_NAME_IDX] = recoveryBundle.getString("CONTAINER_NAME");
    	tablespacesColNames[PDB_NAME_IDX] = recoveryBundle.getString("CONTAINER_NAME");
    }
    else
    {
    	  //column types: name, number, block list
    	  m_columnTypes = new int[]{ 0, 1, 0 };
      //initialize the arrays of datafiles and tablespaces
      datafilesColNames = new String[3];
      tablespacesColNames = new String[3];
    }

    //dataColNames and tableColNames get the following strings from resource bundle
    datafilesColNames[NAME_IDX] = recoveryBundle.getString("DATAFILE_NAME");
    datafilesColNames[NUM_IDX] = recoveryBundle.getString("FILE_NUM");
    datafilesColNames[STRING_IDX] = recoveryBundle.getString("BLOCK_IDS");

    tablespacesColNames[NAME_IDX] = recoveryBundle.getString("TABLESPACE_NAME");
    tablespacesColNames[NUM_IDX] = recoveryBundle.getString("TABLESPACE_NUM");
    tablespacesColNames[STRING_IDX] = recoveryBundle.getString("BLOCK_ADDRESSES");

    // Any class name other than "bmrDatafilesDataSource" gives the tablespace view.
    if(className.equals("bmrDatafilesDataSource"))
    {
      columnNames = datafilesColNames;
      dataSourceIdx = DATAFILES_DATASOURCE;
    }
    else
    {
      columnNames = tablespacesColNames;
      dataSourceIdx = TABLESPACES_DATASOURCE;
    }
   }

  /**
   *  Return the column type for the specified column.
   *
   */
  public int getColumnType(int columnIndex)
  {
     return m_columnTypes[columnIndex];
  }

  /**
   *  Return the maximum length for the specified column.
   *
   */
  public int getMaximumLength(int columnIndex)
  {
   // The container check comes first because, for a non-CDB, PDB_NAME_IDX and NAME_IDX are both 0.
   if(recoverObject.isCDB() && columnIndex == PDB_NAME_IDX)
      return 30;
   else if ( columnIndex == NAME_IDX )
     {
      if ( dataSourceIdx == TABLESPACES_DATASOURCE ) // For tablespaces, the maximum is 30.
        return 30;
      else
        return 60;
     }  // The columnIndex is the name of the datafiles. The maximum is 60.
   else if ( columnIndex == NUM_IDX )
     return 10;
   else if ( columnIndex == STRING_IDX )
     return 60;
   else
      return super.getMaximumLength(columnIndex);
  }

  /**
   *  Return the search pattern.
   */

  public String getSearchPattern()
  {
    return searchPattern;
  }

  /**
   *  Set the search pattern.
   */
  public void setSearchPattern(String val)
  {
    searchPattern = val;
  }

  /**
   *  Get the UI data source wrapping this data source.
   */
  public BmrTwoDUIDataSource getBmrTwoDUIDataSource()
  {
    // Created lazily on first call and then reused.
    if (bmrTwoDUIDataSource == null)
      bmrTwoDUIDataSource = new BmrTwoDUIDataSource(this);
    if (m_logger.isDebugEnabled())
      m_logger.debug("BmrDataSource:getBmrTwoDUIDataSource");
    return bmrTwoDUIDataSource;
  }

  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }


  public void populate() throws Exception
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("BmrDataSource:populate()");
    if (dataSourceIdx == DATAFILES_DATASOURCE)
    {
     // For a "corruption_list" run only the corrupted datafiles are listed; otherwise every
     // datafile is listed so the user can type in block ids.
     if (recoverObject.getBmrType().equals("corruption_list") )
      m_datafiles = recoverObject.getCorruptedDatafiles();
     else
      m_datafiles = recoverObject.getAllDatafiles(); // all the datafiles
    }
    else
     m_tablespaces = recoverObject.getAllTablespaces();

    // The lists must be loaded before super.populate(); the rows are then sorted on the block
    // column in descending order.
    super.populate();
    sort(STRING_IDX, false);
}
  /**
  *  Return the column names for this <code>TableDataSoure</CODE>. The column
  *  names are referenced by the key in the ResourceBundle.
  */
  public String[] getColumnNames()
  {
    return columnNames;
  }

  /**
   *  Set the column names to passed array of column names.
   *
   */

  public void setColumnNames(String[] colNames)
  {
    this.columnNames = colNames;
  }

  /**
   *  Return the number of columns.
   */
  public int getColumnCount()
  {
    return columnNames.length;
  }

  /**
   *  Return the number of rows.
   */
  public int getRowCount()
  {
    // populate() must run first, or the active list is null.
    if(dataSourceIdx == DATAFILES_DATASOURCE)
      return m_datafiles.size();
    else
      return m_tablespaces.size();
  }
  /**
   *  Return all the items.
   */
  public ArrayList getAllItems()
  {
    if(dataSourceIdx == DATAFILES_DATASOURCE)
      return m_datafiles;
    else
      return m_tablespaces;
  }
  /**
  *  Determine if the item at the specified row and column is readonly.
  *  The only column that will be updated is the Block Addresses/Block IDs
  *  in the grid.
  Return true for the columns other than STRING_IDX
  */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
      // Only the block list column can ever be edited, and only when recoverObject allows it.
      if (columnIndex == STRING_IDX)
          return recoverObject.isBlockIDColumnReadOnly();
      else
          return true;
  }
  /**
   *  Return the object at the specified row and column.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
     if (dataSourceIdx == DATAFILES_DATASOURCE)
     {
        DatafileItem dfItem = (DatafileItem)m_datafiles.get(rowIndex);
        // For a CDB, column 0 is the container name and must be handled before NAME_IDX, which is
        // 1 in that case.
        if(recoverObject.isCDB() && columnIndex == PDB_NAME_IDX)
            return dfItem.getPDBName();

        if ( columnIndex == NAME_IDX)
          return dfItem.getName();
        else if(columnIndex == NUM_IDX)
          return new Integer(dfItem.getFileNum());
        else
          return dfItem.getBlockNums();
     }
     else
     {
        TablespaceItem tsItem = (TablespaceItem)m_tablespaces.get(rowIndex);
        if(recoverObject.isCDB() && columnIndex == PDB_NAME_IDX)
            return tsItem.getPDBName();

        if ( columnIndex == NAME_IDX)
           return tsItem.getName();
         else if(columnIndex == NUM_IDX)
           return new Integer(tsItem.getTSNum());
         else
           return tsItem.getDBAs();
    }
  }

  /**
   *  Set the data the at the specified <code>TwoDUIDataSource</code> row and
   *  column.
   *
   */

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Only the block column is saved, with surrounding spaces removed; null values and edits to
    // other columns are ignored.
    if ( ( columnIndex == STRING_IDX)&&(obj != null))
     {
       String data = ((String)obj).trim();
       if(dataSourceIdx == DATAFILES_DATASOURCE)
         ((DatafileItem)m_datafiles.get(rowIndex)).setBlockNums(data);
       else
         ((TablespaceItem)m_tablespaces.get(rowIndex)).setDBAs(data);
    }
   }
   /**
    * Index of the editable block column: 2, or 3 for a CDB.
    */
   public int getDataColumnIndex()
   {
     return STRING_IDX;
   }
}
