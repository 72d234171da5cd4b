/*
 * Turns a list of DBFileDetails into a table model for a UIX page, with one fixed column layout
 * for each tableType string. The constructor sizes the table through getNumOfCols, sets a block
 * size of 10 and installs a comparator on each column. populate then rebuilds the rows through
 * addARow and putDataAt. After that, the renderer calls selectValue with a key, and it returns
 * that key's column from the row at m_rowIndex. Callers must construct, then populate, before any
 * values are read, because selectValue only reads back what populate stored.
 */
package oracle.sysman.db.util.testdb;

import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Table model for the file lists of one table type; the column count, the row filter and the
 * select keys all depend on tableType and isCDB, so these three places must change together.
 */
public class AdvConfigFilesList extends UIXDataSource
{
    /**
     * Every entry is 0, so each column gets a string comparator; a 1 would pick the long
     * comparator. Only the first six entries are ever read, so the array must be at least as long
     * as the largest column count.
     */
    private static int[] m_colTypes =
        { 0, 0, 0, 0, 0, 0 };

    /**
     * Fixed positions 0 to 5 whose meaning varies by table type: for example, index 3 holds the
     * file size for DATA_FILE but the destination member for LOG_FILE.
     */
    public static final int FIRST_COL_INDEX = 0;
    public static final int SECOND_COL_INDEX = 1;
    public static final int THIRD_COL_INDEX = 2;
    public static final int FOURTH_COL_INDEX = 3;
    public static final int FIFTH_COL_INDEX = 4;
    public static final int SIXTH_COL_INDEX = 5;
    
    private Locale locale = null;
    /**
     * Compared with equals against fixed, case-sensitive strings, so a null or misspelled type
     * matches no branch anywhere in the class.
     */
    private String tableType = null;
    /**
     * Read only in the DATA_FILE and TEMP_FILE branches; every other type ignores it.
     */
    private boolean isCDB = false;
    
    public AdvConfigFilesList(Locale locale, String tableType, boolean isCDB)
    {
        // An unknown tableType yields 0 columns, and populate and selectValue then do nothing for
        // that table.
        super(getNumOfCols(tableType, isCDB));
        // getTableBlockSize reads this value back through getBlockSize.
        setBlockSize(10);
        this.locale = locale;
        this.tableType = tableType;
        this.isCDB = isCDB;
        //Setting Comparators for the columns
        int numOfCols = getNumOfCols(tableType, isCDB);
        for (int count = 0; count < numOfCols; count++)
        {
          // Every column is marked sortable with status 1.
          setColumnSortingStatus(count, 1);
          // For index 0, m_colTypes[0] is 0, so the else branch installs a
          // UIXDataSourceComparatorString bound to column 0.
          if (m_colTypes[count] == 1)
          {
            setComparator(count, new UIXDataSourceComparatorLong(count));
          }
          else
            setComparator(count, new UIXDataSourceComparatorString(count));
        }
    }

    /**
     * Rebuilds the table from scratch; a null or empty list leaves it empty. Rows with any
     * required field null are skipped, so row numbers stay dense and need not match list
     * positions.
     */
    public void populate(List<DBFileDetails> dbFileDetailsList)
    {
        // rowNum is raised before each write, so the first kept item goes to row 0, the next to
        // row 1, and so on. Those indexes match the rows addARow appends only when the table
        // starts empty, which is why reset runs first.
        reset();
        int rowNum = -1;
        String sourceName = null;
        String tablespace = null;
        String status = null;
        String fileSize = null;
        String groupNumber = null;
        // Stays null for non-CDB tables, because only the isCDB path assigns it.
        String container = null;
        String destName = null;

        if (dbFileDetailsList != null && dbFileDetailsList.size() > 0)
        {
            // The branch chosen here must match the one in getNumOfCols. Otherwise putDataAt
            // writes to a column index the table was not sized for.
            if ("DATA_FILE".equals(tableType) || "TEMP_FILE".equals(tableType))
            {
                for(DBFileDetails iterObj:dbFileDetailsList)                    
                {
                    sourceName = iterObj.getSourceName( );
                    tablespace = iterObj.getTableSpace( );
                    status = iterObj.getStatus( );
                    fileSize = iterObj.getFileSize( );
                    destName = iterObj.getDestName( );
                    // Container is read only for CDBs; a CDB row always uses the six-column
                    // layout, even when the container is null.
                    if ( isCDB )
                       container = iterObj.getContainerName(); 
                    // The container is not part of this check. For example, a CDB item with a null
                    // container but the other five fields set still becomes a row, with null in
                    // column 4.
                    if(sourceName != null && tablespace != null
                            && status != null && fileSize != null && destName != null)
                    {
                        rowNum++;
                        addARow();
                        putDataAt(rowNum, FIRST_COL_INDEX, sourceName);
                        putDataAt(rowNum, SECOND_COL_INDEX, tablespace);
                        putDataAt(rowNum, THIRD_COL_INDEX, status);
                        putDataAt(rowNum, FOURTH_COL_INDEX, fileSize);
                        // With isCDB true, destName always goes to the sixth column, where
                        // selectValue reads dest_name.
                        if ( isCDB )
                        {
                          putDataAt(rowNum, FIFTH_COL_INDEX, container);
                          putDataAt(rowNum, SIXTH_COL_INDEX, destName);
                        } else {
                          putDataAt(rowNum, FIFTH_COL_INDEX, destName);
                        }
                    }
                }
            }
            else if ("LOG_FILE".equals(tableType))
            {
                for(DBFileDetails iterObj:dbFileDetailsList)                           
                {
                    sourceName = iterObj.getSourceName( );
                    groupNumber = iterObj.getGroupNumber( );
                    fileSize = iterObj.getFileSize( );
                    destName = iterObj.getDestName( );
                    // Log rows need no tablespace or status. An item missing any of the four
                    // fields read here is dropped, and the next kept item takes the next row
                    // number.
                    if(groupNumber != null && sourceName != null && fileSize != null && destName != null)
                    {
                        rowNum++;
                        addARow();
                        // Group number comes first in this layout, so a sort on column 0 orders
                        // log rows by group.
                        putDataAt(rowNum, FIRST_COL_INDEX, groupNumber);
                        putDataAt(rowNum, SECOND_COL_INDEX, sourceName);
                        putDataAt(rowNum, THIRD_COL_INDEX, fileSize);
                        putDataAt(rowNum, FOURTH_COL_INDEX, destName);
                    }
                }
            }
            else if ("CONTROL_FILE".equals(tableType) || "DISPLAY_REVIEW".equals(tableType))
            {
                for(DBFileDetails iterObj:dbFileDetailsList)                           
                {
                    sourceName = iterObj.getSourceName( );
                    destName = iterObj.getDestName( );
                    if(sourceName != null && destName != null)
                    {
                        rowNum++;
                        addARow();
                        putDataAt(rowNum, FIRST_COL_INDEX, sourceName);
                        putDataAt(rowNum, SECOND_COL_INDEX, destName);
                    }
                }
            }
            else if ("TABLESPACE".equals(tableType))
            {
                for(DBFileDetails iterObj:dbFileDetailsList)                           
                {
                    sourceName = iterObj.getSourceName( );
                    fileSize = iterObj.getFileSize( );
                    status = iterObj.getStatus( );
                    tablespace = iterObj.getTableSpace( );
                    destName = iterObj.getDestName( );
                    // Same five required fields as the data file branch, but no container column
                    // is ever written here, whatever isCDB is.
                    if(sourceName != null && tablespace != null
                            && status != null && fileSize != null && destName != null)
                    {
                        rowNum++;
                        addARow();
                        putDataAt(rowNum, FIRST_COL_INDEX, sourceName);
                        // Tablespace rows put size second and tablespace fourth, unlike the data
                        // file order; selectValue reads them under tbl_spc_type at index 3.
                        putDataAt(rowNum, SECOND_COL_INDEX, fileSize);
                        putDataAt(rowNum, THIRD_COL_INDEX, status);
                        putDataAt(rowNum, FOURTH_COL_INDEX, tablespace);
                        putDataAt(rowNum, FIFTH_COL_INDEX, destName);
                    }
                }
            }
            else if ("CONTAINER".equals(tableType))
            {
                // Container rows keep only name, size and destination, matching the three columns
                // from getNumOfCols.
                for(DBFileDetails iterObj:dbFileDetailsList)
                {
                    sourceName = iterObj.getSourceName( );
                    fileSize = iterObj.getFileSize( );
                    destName = iterObj.getDestName( );
                    if( sourceName != null && fileSize != null && destName != null )
                    {
                        rowNum ++;
                        addARow();
                        putDataAt(rowNum, FIRST_COL_INDEX, sourceName);
                        putDataAt(rowNum, SECOND_COL_INDEX, fileSize);
                        putDataAt(rowNum, THIRD_COL_INDEX, destName);
                    }
                }
            }
        }
    }

    /**
     * Maps UIX select keys to columns of the current row; keys are specific to each table type,
     * and unknown keys go to the parent. An unknown tableType returns null.
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        // m_rowIndex is not declared in this class, so it comes from UIXDataSource; each key below
        // reads one column of that row. A null select throws NullPointerException at the first
        // equals call in any known type's branch.
        if("DATA_FILE".equals(tableType) || "TEMP_FILE".equals(tableType))            
        {
            if(select.equals("src_name"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("tablespace_value"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("status_value"))
            {
                retObj = getDataAt(m_rowIndex, THIRD_COL_INDEX);
            }
            else if(select.equals("size_value"))
            {
                retObj = getDataAt(m_rowIndex, FOURTH_COL_INDEX);
            }
            else if(select.equals("container_value"))
            {
                retObj = getDataAt(m_rowIndex, FIFTH_COL_INDEX);
            }
            else if(select.equals("dest_name"))
            {
                // dest_name is in the sixth column only in the CDB layout, otherwise in the fifth.
                int colIndex = SIXTH_COL_INDEX;
                if ( !isCDB )
                   colIndex = FIFTH_COL_INDEX;
                retObj = getDataAt(m_rowIndex, colIndex);
            }
            else if(select.equals("numRows"))
            {
                // Counts only the rows populate kept, which can be fewer than the items in the
                // input list when some items had null fields.
                retObj = new Integer(getRowCount());
            }
            else
            {
                // Any key not listed for this type is left to the parent, which may resolve it or
                // return its own default.
                retObj = super.selectValue(context, select);
            }            
        }
        else if("LOG_FILE".equals(tableType))            
        {
            if(select.equals("grp_num"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("src_member"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("log_size"))
            {
                retObj = getDataAt(m_rowIndex, THIRD_COL_INDEX);
            }
            else if(select.equals("dest_member"))
            {
                retObj = getDataAt(m_rowIndex, FOURTH_COL_INDEX);
            }
            else if(select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            }
            else
            {
                // Keys from other table types, such as src_name, are not mapped here and fall
                // through to the parent as well.
                retObj = super.selectValue(context, select);
            }            
        }
        else if("CONTROL_FILE".equals(tableType))            
        {
            if(select.equals("ctrl_src_name"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("ctrl_dest_name"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            }
            else
            {
                retObj = super.selectValue(context, select);
            }            
        }
        else if("TABLESPACE".equals(tableType))            
        {
            if(select.equals("tbl_spc_name"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("size_mb"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("tbl_spc_status"))
            {
                retObj = getDataAt(m_rowIndex, THIRD_COL_INDEX);
            }
            else if(select.equals("tbl_spc_type"))
            {
                retObj = getDataAt(m_rowIndex, FOURTH_COL_INDEX);
            }
            else if(select.equals("dest_loc"))
            {
                // The same dest_loc key maps to index 4 here but to index 1 under DISPLAY_REVIEW,
                // so a key's column depends on tableType.
                retObj = getDataAt(m_rowIndex, FIFTH_COL_INDEX);
            }
            else if(select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            }
            else
            {
                retObj = super.selectValue(context, select);
            }            
        }
        else if("CONTAINER".equals(tableType))            
        {
            if(select.equals("ctr_src_name"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("ctr_size_mb"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("ctr_dest_loc"))
            {
                // Index 2 is the last column of the three-column CONTAINER layout, where populate
                // writes destName.
                retObj = getDataAt(m_rowIndex, THIRD_COL_INDEX);
            }
            else if(select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            }
            else
            {
                retObj = super.selectValue(context, select);
            }            
        }
        else if("DISPLAY_REVIEW".equals(tableType))            
        {
            if(select.equals("src_loc"))
            {
                retObj = getDataAt(m_rowIndex, FIRST_COL_INDEX);
            }
            else if(select.equals("dest_loc"))
            {
                retObj = getDataAt(m_rowIndex, SECOND_COL_INDEX);
            }
            else if(select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            }
            else
            {
                retObj = super.selectValue(context, select);
            }            
        }
        // Stays null only when tableType matched no branch, because every known branch ends in a
        // call to super.
        return retObj;
    }

    /**
     * populate writes every cell through this wrapper, which passes row, column and value to
     * setDataAt unchanged.
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }
    
    public void addARow()
    {
        // Adds exactly one row per call, and populate calls it once for each kept item before
        // filling that row.
        addRows(1);
    }

    public int getTableBlockSize()
    {
        // Returns 10 unless setBlockSize has been called again since the constructor ran.
        return super.getBlockSize();
    }
    
    /**
     * Must agree with the column indexes written by populate; for example DATA_FILE with isCDB
     * gives 6 and without gives 5.
     */
    private static int getNumOfCols(String tableType, boolean isCDB)
    {
        // Stays 0 for a null or unknown type, so the constructor loop installs no comparators.
        int numOfCols = 0;
        if("DATA_FILE".equals(tableType) || "TEMP_FILE".equals(tableType))            
        { 
            // Six columns leave room for populate to write destName at index 5 in the CDB layout.
            numOfCols = isCDB ? 6:5;
        }
        else if("LOG_FILE".equals(tableType))            
        {
            numOfCols = 4; 
        }
        else if ("CONTROL_FILE".equals(tableType) || "DISPLAY_REVIEW".equals(tableType))
        {
            numOfCols =  2;    
        }
        else if("TABLESPACE".equals(tableType))            
        {
            numOfCols = 5; 
        }
        else if("CONTAINER".equals(tableType))            
        {
            numOfCols = 3; 
        }
        return numOfCols;
    }
}
