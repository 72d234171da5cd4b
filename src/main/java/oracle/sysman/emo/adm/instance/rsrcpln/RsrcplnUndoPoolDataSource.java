/*
 * Presents group directives as a two-column editable table of group name and maximum undo space,
 * backed by the undo pool bean. Cells map to the name and undo_pool fields of the shared directive
 * objects. sort reorders the bean's full selected-directive list, then reloads the rows from its
 * group list, and records one sort status per column.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcplnUndoPoolDataSource extends AbstractTwoDDataSource
{
    private static final int GROUP_COL      = 0;
    private static final int MAX_UNDO_SPC_COL = 1;
    private static final int NUM_COLUMNS = 2;
    
    /**
     * Must be set before column setup, since here even getColumnCount goes through m_bean.
     */
    RsrcplnUndoPoolBean m_bean = null;
    private int [] sortingStatus= null;
    private BaseComparator [] columnComparator= null;
    private int sortedColumnIndex= -1;
    private boolean sortedColumnAscending= true;
    
    private Vector m_tableData = new Vector();
            
/*
 * 	Constructor
 */
    public RsrcplnUndoPoolDataSource(Vector directives, RsrcplnUndoPoolBean bean){
        // Order matters: initializeColumnSortStatus and setColumnComparators both reach
        // getColumnNames, which calls m_bean.getString, so the bean has to be stored first.
        setDirectives(directives);
        m_bean = bean;
        initializeColumnSortStatus();
        setColumnComparators();
    }
    
    public void setDirectives(Vector directives)
    {
        m_tableData= directives;
    }
    
    public int getColumnCount()
    {
        // Builds the localized heading array on each call rather than returning a constant, so it
        // needs a bean whose parent can resolve strings.
        return getColumnNames().length;
    }
    
    public int getColumnType(int columnIndex)
    {
        // group column is type 0, all others type 1
        int type = 1;
        if (GROUP_COL == columnIndex)
            type = 0;
        
        return type;
    }
    
    public String[] getColumnNames()
    {
        // Create heading names for the columns
        String[] columnNames = new String[NUM_COLUMNS];
        columnNames[GROUP_COL]= m_bean.getString("GROUP");
        columnNames[MAX_UNDO_SPC_COL]= m_bean.getString("MAX_UNDO_SPACE");
        return columnNames;
    }

    public int getRowCount()
    {
        return m_tableData.size();
    }
    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex) ;

        Object data= null; 
        if(GROUP_COL == columnIndex)
        {
            data = directive.name;      
        }
        else if(MAX_UNDO_SPC_COL == columnIndex)
        {
            // The int undo_pool value is shown through getIntAsString; setDataAt reverses this
            // with getStringAsInt.
            data = directive.getIntAsString(directive.undo_pool);
        }        

        return data;
    }
    
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        // if trying to edit an unexisting row, return
        if (rowIndex + 1 > getRowCount()) 
        {
            return;
        };
        
        RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex) ;

        if(GROUP_COL == columnIndex)
        {
            directive.name = (String)obj;
        }
        else if(MAX_UNDO_SPC_COL == columnIndex)
        {
            directive.undo_pool = directive.getStringAsInt((String)obj);
        }        
    } 
    
    
    public void removeRowAt(int index)
    {
        m_tableData.removeElementAt(index);
    }

    /**
     * Only the group column is read-only; the undo space cell is editable on every row.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        boolean result = false;
        
        /* group is read-only */
        if ( GROUP_COL == columnIndex)
        {
            result = true;
        } 
        return result;
    }

    /**
     * Used to set the appropriate comparators for the columns.
     */
    protected void setColumnComparators()
    {
        int numCols= getColumnCount();
        columnComparator= new BaseComparator[numCols];
        
        BaseComparator comparator = null;
        // Index i holds the comparator that sort uses for column i. The group column's comparator
        // receives its column index, and the undo space column gets the fixed argument shown.
        for (int i = 0; i < numCols; i ++)
        {
            if(GROUP_COL == i)
            {
                comparator = new StringComparator(i);       
            }
            else if(MAX_UNDO_SPC_COL == i)
            {
                comparator = new IntegerComparator(16);
            }
            
            columnComparator[i]= comparator;
        }
    }
    
    public void sort(int columnIndex, boolean ascending)
    {
        // The full selected-directive list is sorted in place rather than the current rows, and
        // the rows are reloaded afterwards.
        Vector tableData = m_bean.getSelDirectives();

        columnComparator[columnIndex].setAscending(ascending);

        Collections.sort(tableData, columnComparator[columnIndex]);
        
        sortedColumnIndex= columnIndex;
        sortedColumnAscending= ascending;
        
        int columnSortIcon= -1;        
        
        // 1 = not sorted, 2 = ascending, 3 = descending
        for (int i= 0; i < sortingStatus.length; i++)
        {
            sortingStatus[i]= 1;
        }
        
        columnSortIcon= ascending ? 2 : 3;

        // For sort(0, true), the status array ends as {2, 1}.
        sortingStatus[columnIndex]= columnSortIcon;

        // refresh the group directives (vs. all the selected directives)
        m_tableData= m_bean.getSelGroups();
    }

    protected void initializeColumnSortStatus(){
        // Each of the two columns starts at 1, unsorted.
        int numCols= getColumnNames().length;
        // It starts off with no sorting
        sortingStatus= new int[numCols];
        for(int i= 0; i < numCols; i++){
            sortingStatus[i]= 1;
        }
    }

    public int getColumnSortingStatus(int columnIndex) {
        return sortingStatus[columnIndex];        
    }

}
