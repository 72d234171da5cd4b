/*
 * Presents group directives as an editable three-column table of group name, maximum sessions and
 * timeout, and sorts them. The bean supplies the rows, the localized headings, and the full
 * directive list that sort reorders; sort then takes the bean's group list as the rows. Cells read
 * and write fields of the directive objects directly, so edits land in the shared objects the plan
 * bean holds. Sort state is one status per column, read through getColumnSortingStatus.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcplnSessionPoolDataSource extends AbstractTwoDDataSource
{
    private static final int GROUP_COL      = 0;
    private static final int MAX_NUM_SESSIONS_COL = 1;
    private static final int TIMEOUT_COL = 2;
    private static final int MIN_NUM_COLS = 3;
    
    /**
     * The owning bean; getColumnNames needs it, so it must be set before the column setup runs.
     */
    RsrcplnSessionPoolBean m_bean = null;
    private int [] sortingStatus= null;
    private BaseComparator [] columnComparator= null;
    private int sortedColumnIndex= -1;
    private boolean sortedColumnAscending= true;
    
    /**
     * The rows shown. setDirectives stores the caller's vector itself, so removeRowAt removes from
     * that same vector.
     */
    private Vector m_tableData = new Vector();
            
/*
 * 	Constructor
 */
    public RsrcplnSessionPoolDataSource(Vector directives, RsrcplnSessionPoolBean bean){
        // m_bean is assigned before initializeColumnSortStatus because that method calls
        // getColumnNames, which goes through m_bean to the parent bean's strings. Reversing the
        // order would hit a null bean.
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
        return MIN_NUM_COLS;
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
        String[] columnNames = new String[getColumnCount()];

        columnNames[GROUP_COL]= m_bean.getString("GROUP");
        columnNames[MAX_NUM_SESSIONS_COL]= m_bean.getString("MAX_NUM_SESSIONS");
        columnNames[TIMEOUT_COL]= m_bean.getString("TIMEOUT");
        
        return columnNames;
    }

    public int getRowCount()
    {
        return m_tableData.size();
    }
    
    public Vector getCheckboxNames()
    {
        return new Vector();
    }
    
    private void addColumnCheckboxNames(Vector checkboxNames, int columnIndex)
    {
        String tablePropertyName = "sessionPoolTable";
        int tableLen= getRowCount();
        
        for (int rowIndex= 0; rowIndex < tableLen; rowIndex++)
        {
            checkboxNames.addElement(tablePropertyName + ":" + columnIndex + ":" + rowIndex);
        }
    }
    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex) ;

        Object data= null; 
        if(GROUP_COL == columnIndex)
        {
            data = directive.name;      
        }
        else if(MAX_NUM_SESSIONS_COL == columnIndex)
        {
            // Numbers are stored as ints and shown as strings through the directive's own
            // conversion; setDataAt converts back with getStringAsInt.
            data = directive.getIntAsString(directive.active_sess_pool_p1);
        }        
        else if(TIMEOUT_COL == columnIndex)
        {
            data =  directive.getIntAsString(directive.queueing_p1);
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
        else if(MAX_NUM_SESSIONS_COL == columnIndex)
        {
            directive.active_sess_pool_p1 = directive.getStringAsInt((String)obj);
        }        
        else if(TIMEOUT_COL == columnIndex)
        {
            directive.queueing_p1 = directive.getStringAsInt((String)obj);
        }    
    } 
    
    private Boolean getBooleanData(String data)
    {
        Boolean result= new Boolean(false);
        if (data.equals("on"))
        {   
            result= new Boolean(true);
        }
        
        return result;
    }
    
    
    public void removeRowAt(int index)
    {
        m_tableData.removeElementAt(index);
    }

    /**
     * Only column 0 is read-only; the sessions and timeout cells stay editable on every row.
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
        // receives its column index, while the two number columns get the fixed arguments shown.
        for (int i = 0; i < numCols; i ++)
        {
            if(GROUP_COL == i)
            {
                comparator = new StringComparator(i);       
            }
            else if(MAX_NUM_SESSIONS_COL == i)
            {
                comparator = new IntegerComparator(10);
            }
            else if(TIMEOUT_COL == i)
            {
                comparator = new IntegerComparator(11);      
            }
            
            columnComparator[i]= comparator;
        }
    }
    
    public void sort(int columnIndex, boolean ascending)
    {
        // Sorts the bean's full selected-directive list in place rather than the current rows; the
        // last step then reloads the rows from the bean's group list.
        Vector tableData = m_bean.getSelDirectives();

        // The comparator is reused across calls, so its direction is set on each sort before
        // Collections.sort uses it.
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

        // For sort(1, false) on three columns, the status array becomes {1, 3, 1}.
        sortingStatus[columnIndex]= columnSortIcon;

        // refresh the group directives (vs. all the selected directives)
        m_tableData= m_bean.getSelGroups();
    }

    /**
     * Sized from getColumnNames, so every column starts at 1, unsorted, until sort runs.
     */
    protected void initializeColumnSortStatus(){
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

    /**
     * Method is used to determine which version of the Database is being used.
     */
    private boolean getDbVersionPre10()
    {
        boolean isPre10= false;
        
        // Returns false instead of failing when there is no bean or no parent bean.
        if(null != m_bean &&  null != m_bean.getParentBean())
        {
            isPre10= m_bean.getParentBean().getDbVersionPre10();
        }
        
        return isPre10;
    }

}
