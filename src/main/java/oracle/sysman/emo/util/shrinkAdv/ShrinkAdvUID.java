/*
 * Holds a table model for a paged UI table: an array of column descriptors, set by the
 * three-argument constructor or by initialize, and a Vector of rows, where each row is a
 * ShrinkAdvUIDCell array with one cell per column. Callers must set up the columns first, then add
 * rows with addRows, insertRowAt or addRow before using any per-cell setter, because each accessor
 * finds the row by index and then the cell by column. Row-level flags for selection, rendering and
 * disabling are stored on the first cell of each row. Paging uses a 1-based start index and a
 * block size of ten. getRowData turns these into a PagedDataObjectList over this same object,
 * which serves as both the data set and, through getItem, the row object.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ShrinkAdvUID implements DataSet
{
    //
    // Data members
    //
    protected Vector                rows        = new Vector();
    /**
     * Stays null after the no-argument constructor, so initialize must run before any column or
     * row method is used on such an instance.
     */
    protected ShrinkAdvUIDColumn[]  columns     = null;
    /**
     * Rows per page, used by getRowData, by the start-index adjustment in removeRowAt and by
     * getShowAll.
     */
    private int                     m_blockSize = 10;
    /**
     * 1-based position of the first row on the current page; getRowData subtracts one to get the
     * 0-based offset.
     */
    private int                     m_startIndex = 1;
    /**
     * Set to the index most recently passed to getItem.
     */
    protected int                   m_rowIndex   = 0;    
    /**
     * Row numbers stored as Integer objects in the order they were added; duplicates are kept.
     */
    protected ArrayList             m_selectedRowsList = new ArrayList();
    /**
     * Compared against "multiSelect" by getDisplayRemove.
     */
    protected String                m_selectType = "multiSelect";
    /**
     * Filled by getEMConnection on first use and returned unchanged on every later call.
     */
    private EMConnection            m_targetConn = null;
    /**
     * When true, getRowData puts every row on one page instead of one block.
     */
    protected boolean               m_showAll;
    
    //
    // Constructors
    //

    public ShrinkAdvUID()
    {
        
    }
    
    /**
     * Constructor to allocate the number of columns
     */
    public ShrinkAdvUID(int[] columnTypes, int[] colItemCount, String selectType)
    {
        // The column count is fixed here, and every row that createRow builds later gets one cell
        // for each entry in columnTypes.
        this.columns = new ShrinkAdvUIDColumn[columnTypes.length];
        for (int i = 0; i < columnTypes.length; ++i)
        {
            this.columns[i] = new ShrinkAdvUIDColumn();
            this.columns[i].type = columnTypes[i];
            // 103 is the item list column type
            if(this.columns[i].type == 103)
                this.columns[i].itemCount = colItemCount[i];
        }
        m_selectType = selectType;
    }

    /**
     * Replaces the column array without setting item counts, so a type 103 column set up here
     * needs setItemCount before rows are created; rows already present keep their old cell arrays.
     */
    public void initialize(int[] columnTypes)
    {
        this.columns = new ShrinkAdvUIDColumn[columnTypes.length];        
        for (int i = 0; i < columnTypes.length; ++i)
        {
            this.columns[i] = new ShrinkAdvUIDColumn();
            this.columns[i].type = columnTypes[i];
        }        
    }

    /**
     * Get the column count in the table.
     */
    public int getColumnCount()
    {
        return this.columns.length;
    }

    /**
     * Get the column type
     */
    public int getColumnType(int columnIndex)
    {
        return this.columns[columnIndex].type;
    }

    /**
     * Set the name of a column. The column name is an optional UI hint that a table component can choose to display.
     */
    public void setColumnName(int columnIndex, String columnName)
    {
        this.columns[columnIndex].name = columnName;
    }

    public void setColumnNames(String[] columnNames)
    {
        for (int i = 0; i < columnNames.length; ++i)
        {
            this.columns[i].name = columnNames[i];
        }
    }

    /**
     * Returns null rather than an array when no column has a name, so a caller can tell that no
     * names were set; if at least one name is set, unnamed columns appear as nulls in the array.
     */
    public String[] getColumnNames()
    {
        boolean allNull = true;
        String[] names = new String[this.columns.length];
        for (int i = 0; i < this.columns.length; ++i)
        {
            names[i] = this.columns[i].name;
            if (names[i] != null)
                allNull = false;
        }
        return allNull ? null : names;
    }

    public void setComparator(int columnIndex, Comparator comparator)
    {
        this.columns[columnIndex].comparator = comparator;
    }

    public void setColumnSortingStatus(int columnIndex, int sortingStatus)
    {
        this.columns[columnIndex].sortingStatus = sortingStatus;
    }

    /**
     * Get the column sorting status
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        return this.columns[columnIndex].sortingStatus;
    }
    
    /**
     * Any status outside 0 to 3 yields null; sort itself only ever stores 1, 2 or 3.
     */
    public String getColumnSortingStatusString(int columnIndex)
    {
        int colSortingStatus = getColumnSortingStatus(columnIndex);
        if(colSortingStatus == 0)
            return "no";
        else if (colSortingStatus == 1)
            return "yes";
        else if (colSortingStatus == 2)
            return "ascending"; 
        else if (colSortingStatus == 3)
            return "descending";
        
        return null;
    }    

    /**
     * Get the row count in the table.
     */
    public int getRowCount()
    {
        return this.rows.size();
    }

    public void setDataAt(int rowIndex, int columnIndex, Object data)
    {
        // Only this setter checks the row index and gives its own message; the other accessors
        // fail inside Vector.elementAt with ArrayIndexOutOfBoundsException, as this one also does
        // for a negative index.
        if (rowIndex >= this.rows.size())
            throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");

        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].data = data;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].data;
    }

    public void setReadOnly(int rowIndex, int columnIndex, boolean readOnly)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].readOnly = readOnly;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].readOnly;
    }
    
    /**
     * isSelected, isRendered, isDisabled and their setters all use cell 0 of the row, so the table
     * needs at least one column for these row flags.
     */
    public boolean isSelected(int rowIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[0].isSelected;
    }
    
    public boolean isRendered(int rowIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[0].isRendered;        
    }
    
    public boolean isDisabled(int rowIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[0].isDisabled;        
    }
    
    public void setIsSelected(int rowIndex, boolean isSelected)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[0].isSelected = isSelected;
    }
    
    public void setIsRendered(int rowIndex, boolean isRendered)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[0].isRendered = isRendered;                
    }
    
    public void setIsDisabled(int rowIndex, boolean isDisabled)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[0].isDisabled = isDisabled;                        
    }

    /**
     * Builds an empty row that matches the current columns. For example, a plain column followed
     * by a type 103 column with itemCount 2 gives a row of two cells, and the second cell holds
     * two nested item cells.
     */
    protected ShrinkAdvUIDCell[] createRow()
    {
        ShrinkAdvUIDCell[] row = new ShrinkAdvUIDCell[this.columns.length];

        for (int j = 0; j < this.columns.length; ++j)
        {
            if (this.columns[j].type == 103)
                row[j] = new ShrinkAdvUIDCell(this.columns[j].itemCount);
            else
                row[j] = new ShrinkAdvUIDCell();
        }

        return row;
    }

    public void addRows(int howMany)
    {
        for (int i = 0; i < howMany; ++i)
            this.rows.addElement(createRow());
    }

    public void insertRowAt(int index)
    {
        // Rows at and after index move up by one; index may equal the row count, which appends the
        // row.
        this.rows.insertElementAt(createRow(), index);
    }

    public void removeRowAt(int index)
    {
        this.rows.removeElementAt(index);        
        
        // If the remaining count is a nonzero multiple of the block size, the start index moves to
        // the first row of the last full block. For example, with 21 rows and block size 10,
        // removing one row leaves 20, so m_startIndex becomes 11; if 15 or fewer than 10 rows
        // remain, it is unchanged.
        if(this.getLength() >= this.m_blockSize && this.getLength()%this.m_blockSize == 0)
           this.m_startIndex = this.getLength()-this.m_blockSize + 1;
        
        
    }

    public void removeAllRows()
    {
        // Leaves m_startIndex and the selected-rows list unchanged.
        this.rows.removeAllElements();
    }

    /**
     * newIndex counts positions after the row has been removed: for rows A, B, C, moveRow(0, 2)
     * gives B, C, A.
     */
    public void moveRow(int oldIndex, int newIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(oldIndex);
        this.rows.removeElementAt(oldIndex);
        this.rows.insertElementAt(row, newIndex);
    }

    /**
     * Sort the table data. 
     */
    public void sort(int columnIndex, boolean ascending)
    {
        // The comparator must be a ShrinkAdvUIDComparatorBase because it is cast to set the
        // direction; any other Comparator throws ClassCastException. Collections.sort passes it
        // whole rows (ShrinkAdvUIDCell arrays) as its two arguments.
        Comparator comparator = this.columns[columnIndex].comparator;
        if (comparator == null)
            throw new RuntimeException("No comparator set for column index " + columnIndex);

        ((ShrinkAdvUIDComparatorBase) comparator).setAscending(ascending);
        // Collections.sort is stable, so rows that compare as equal keep their previous relative
        // order.
        Collections.sort(this.rows, comparator);

        // Every column is first set to 1 ("yes"), then the sorted column is set to 2 for ascending
        // or 3 for descending, so only one column shows a direction at a time.
        for (int i = 0; i < this.columns.length; ++i)
        {
            this.columns[i].sortingStatus = 1;
        }

        this.columns[columnIndex].sortingStatus = (ascending == true) ? 2 : 3;
    }

    public void setMaximumLength(int columnIndex, int maximumLength)
    {
        this.columns[columnIndex].maximumLength = maximumLength;
    }

    public int getMaximumLength(int columnIndex)
    {
        return this.columns[columnIndex].maximumLength;
    }

    public void setDateFormat(int columnIndex, DateFormat dateFormat)
    {
        this.columns[columnIndex].dateFormat = dateFormat;
    }

    public DateFormat getDateFormat(int columnIndex)
    {
        return this.columns[columnIndex].dateFormat;
    }

    public void setEnumValues(int columnIndex, String[] enumValues)
    {
        this.columns[columnIndex].enumValues = enumValues;
    }

    public String[] getEnumValues(int columnIndex)
    {
        return this.columns[columnIndex].enumValues;
    }

    /**
     * Set Column alignment.
     * @param columnIndex Column Index
     * @param alignment Column Alignment
     */
    public void setColumnAlignment(int columnIndex, int alignment)
    {
    	this.columns[columnIndex].alignment = alignment;
    }
    
    /**
     * Get Column alignment.
     * @param columnIndex Column Index
     * @return Column alignment
     */
    public int getColumnAlignment(int columnIndex)
    {
    	return this.columns[columnIndex].alignment;
    }
    
    public void setUrlAt(String url, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].url = url;
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].url;
    }

    public void setImageAt(String image, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].image = image;
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].image;
    }

    public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].shortDesc = shortDesc;
    }

    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].shortDesc;
    }

    public String getStyleClassAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].styleClass;
    }

    public void setOnClickAt(String onClick, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].onClick = onClick;
    }

    public String getOnClickAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].onClick;
    }

    public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].imageWidth = imageWidth;
    }

    public String getImageWidthAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].imageWidth;
    }

    public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].imageHeight = imageHeight;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].imageHeight;
    }

    public void setFormValueName(int columnIndex, String formValueName)
    {
        this.columns[columnIndex].formValueName = formValueName;
    }

    public String getFormValueName(int columnIndex)
    {
        return this.columns[columnIndex].formValueName;
    }

    public void setColumnHidden(int columnIndex, boolean hidden)
    {
        this.columns[columnIndex].hidden = hidden;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        return this.columns[columnIndex].hidden;
    }        

    public void setItemCount(int columnIndex, int count)
    {
        this.columns[columnIndex].itemCount = count;        
    }

    public int getItemCount(int columnIndex)
    {
        return this.columns[columnIndex].itemCount;
    }   

    public void setItemLayout(int columnIndex, int layout)
    {
        this.columns[columnIndex].layout = layout;        
    }

    public int getItemLayout(int columnIndex)
    {
        return this.columns[columnIndex].layout;
    }

    public void setItemSpacing(int columnIndex, int spacing)
    {
        this.columns[columnIndex].itemSpacing = spacing;        
    }

    public int getItemSpacing(int columnIndex)
    {
        return this.columns[columnIndex].itemSpacing;
    }

    public int getItemType(int columnIndex, int itemIndex)
    {
        return this.columns[columnIndex].itemTypes[itemIndex];
    }    
    
    /**
     * These four-argument accessors reach the nested item cells of a type 103 column; on a column
     * without items the items array is null and the call throws NullPointerException.
     */
    public void setDataAt(Object data, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].items[itemIndex].data = data;
    }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].items[itemIndex].data;
    }    

    public void setImageAt(String image, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].items[itemIndex].image = image;
    }

    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].items[itemIndex].image;
    }    

   public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].items[itemIndex].shortDesc = shortDesc;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].items[itemIndex].shortDesc;
    }    

    public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].items[itemIndex].styleClass;
    }    

    public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].items[itemIndex].onClick = onClick;
    }

    public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);    
        return row[columnIndex].items[itemIndex].onClick;
    }

    public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);    
        row[columnIndex].items[itemIndex].imageWidth = imageWidth;
    }

    public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);    
        return row[columnIndex].items[itemIndex].imageWidth;
    }

    public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);    
        row[columnIndex].items[itemIndex].imageHeight = imageHeight;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);    
        return row[columnIndex].items[itemIndex].imageHeight;
    }
    
    public void setUrlAt(String url, int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        row[columnIndex].items[itemIndex].url = url;
    }

    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        ShrinkAdvUIDCell[] row = (ShrinkAdvUIDCell[]) this.rows.elementAt(rowIndex);
        return row[columnIndex].items[itemIndex].url;
    }    

    /**
     * Hook for page information; does nothing here and always returns false.
     */
    public boolean handlePageInfo(PageInfo pageInfo)
    {
        return false;
    }

    /**
     * Returns a paged list over the rows, starting at the current start index.
     * @see PagedDataObjectList
     */
    public PagedDataObjectList getRowData()
    {
        // In show-all mode the page size is the full row count and the offset is 0; otherwise the
        // page is one block that starts at m_startIndex minus one. For example, m_startIndex 11
        // with block size 10 covers the 0-based rows 10 through 19.
        return new PagedDataObjectList(this, (this.m_showAll == true) ? this.getLength() : this.getBlockSize() , (this.m_showAll == true) ? 0 : this.m_startIndex-1);
    }
    
    /**
     * Get the number of rows.
     * @return the number of rows
     */
    @Override
    public int getLength()
    {
        return this.rows.size();
    }    
    
    /**
     * Get an item by its index; remembers the index as the current row.
     */
    @Override
    public DataObject getItem(int index)
    {
        // The table itself is returned as the DataObject for every index; only m_rowIndex records
        // which row was requested, and getRowIndex reads it back.
        m_rowIndex = index;
        return this;
    }
    
    public void setStartIndex(int startIndex)
    {
        this.m_startIndex = startIndex;
    }

    public int getStartIndex()
    {
        return this.m_startIndex;
    }        

    /**
     * Not used.
     */
    @Override
    public Object selectValue(RenderingContext context, Object label)
    {
        return null;
    }
    
    public void setSelectType(String selectType)
    {
        m_selectType = selectType;
    }
    
    public String getSelectType()
    {
        return m_selectType;
    }    
    
    public void addSelectedRow(int i)
    {
        // Neither the range nor duplicates are checked, so adding the same row number twice stores
        // it twice.
        m_selectedRowsList.add(new Integer(i));
    }
      
    public boolean getDisplayRemove()
    {
        // True for every select type other than "multiSelect", including null.
        return (!"multiSelect".equals(m_selectType))?true:false;
    }
    
    public void removeSelectedRow(int rowNum)
    {
        // indexOf uses Integer equality and finds the first stored occurrence of rowNum, so only
        // one copy of a duplicate is removed; a row number that is not present is ignored.
        int index = m_selectedRowsList.indexOf(new Integer(rowNum));
        if(index >= 0)
        {
            m_selectedRowsList.remove(index);
        }
    }
    
  
    public void addRow(oracle.sysman.emo.util.shrinkAdv.ShrinkAdvUIDCell[] theRow)
    {
        // The array is stored as given, and its length is not checked against the column count.
        this.rows.add(theRow);
    }
    
    public ArrayList getSelectedRowsList()
    {
        // Returns the list itself rather than a copy, so changes made by the caller affect this
        // table.
        return this.m_selectedRowsList;
    }
    
    public int getBlockSize()
    {
       return this.m_blockSize;            
    }
    
    public int getRowIndex()
    {
        return this.m_rowIndex;            
    }        
    
    /**
     * Get EMConnection from underlying connection info
     * @param pageInfo pageInfo object
     * @return EMConnection object
     */
    protected EMConnection getEMConnection(PageInfo pageInfo)
    {
        // The connection is taken from the request only on the first call; later calls return the
        // cached connection and ignore their pageInfo argument.
        if(m_targetConn == null)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            m_targetConn = LoginController.getEMConnection(request); 
        }

        return m_targetConn;
    }

    public boolean isShowAll()
    {
        return m_showAll;
    }

    public void setShowAll(boolean m_showAll)
    {
        this.m_showAll = m_showAll;
    }

    public String getShowAll()
    {
        // Returns "true" only when there are more rows than one block, for example 11 rows with
        // block size 10, and "false" otherwise; m_showAll does not affect the result.
        return new Boolean(getLength() > getBlockSize()).toString();                  
    }

}
