/*
 * Abstract base for a bean that keeps a list of selected object names and shows it as a paged
 * table. Subclasses supply the selected and available vectors and the column names and count.
 * getUserTable builds one SelTableDataSource and its UI wrapper on first use, and only refreshes
 * their data on later calls. addSelObjectNames and removeRow read the selected vector, change it
 * and write it back through setSelObjects. removeRow also moves the selection and the first
 * visible row.
 */
package oracle.sysman.emo.util.data;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public abstract class SelTableBean extends AdminObject
{

    private EMConnection m_emConnection = null;

    private String m_destination = null;

    protected Vector m_items = null;
    protected SelTableDataSource m_tableDataSource = null;
    protected SelTableUIDataSource m_tableUIDataSource = null;
    private int m_selectedIndex = 0;

    public void setEMConnection( EMConnection emConnection )
    {
        m_emConnection = emConnection;
    }

    public String getDestination()
    {
        return m_destination;
    }

    public void setDestination(String destination)
    {
        m_destination = destination;
    }
    
    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }
    
    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }
    
    public void resetSortStatus()
    {
        if (m_tableDataSource != null)
            m_tableDataSource.resetSortStatus();
    }
    
    
    
    public void setPageName(String pageName)
    {
    }

    public abstract String setSelObjects(Vector objectNames);

    public abstract Vector getSelObjects();

    public abstract void setAvailObjects(Vector objectNames);

    public abstract Vector getAvailObjects();

    public void addSelObjectNames(Vector objectNames)
    {
        Vector selObjects = getSelObjects();
        // Removing the new names before adding them back stops duplicates, which equals counts as
        // case-sensitive. For example, [b, c] plus [a, b] becomes [c, a, b] and then sorts to [a,
        // b, c].
        selObjects.removeAll(objectNames);
        selObjects.addAll(objectNames);
        Collections.sort(selObjects, String.CASE_INSENSITIVE_ORDER);        
        setSelObjects(selObjects);
        
        
    }
    
    public void removeRow(int selIndex)
    {
        SelTableUIDataSource userTableUIDS = getUserTable();
        // selIndex counts from the top of the visible page, so the row removed is at
        // firstVisibleIndex + selIndex.
        int firstVisibleIndex = userTableUIDS.getIndexOfFirstVisibleRow();
        
        Vector selObjects = getSelObjects();
        selObjects.removeElementAt(firstVisibleIndex + selIndex);
        setSelObjects(selObjects);        

        // Update the current selected item index and first visible item index
        if (firstVisibleIndex + selIndex < selObjects.size())
        {
            // For example, removing visible row 3 of a 5-row list leaves the selection at 3, which
            // is now the row after the removed one.
            m_selectedIndex = selIndex;
        }
        else if (selIndex > 0)
        {
            // For example, removing row 4, the last of 5, moves the selection up to row 3.
            m_selectedIndex = selIndex - 1;
        }
        else
        {
            m_selectedIndex = 0;
            if (firstVisibleIndex > 0)
                firstVisibleIndex -= 10; // rows per page
        }
        userTableUIDS.setIndexOfFirstVisibleRow(firstVisibleIndex);
    }

    public SelTableUIDataSource getUserTable(boolean viewOnly)
    {
        // The data source is created once and then reused, so its sort status and view-only flag
        // carry across calls.
        if (m_tableUIDataSource == null)
        {
            m_tableDataSource = new SelTableDataSource(getSelObjects(), this); 
            m_tableDataSource.setViewOnly(viewOnly);
            m_tableUIDataSource = new SelTableUIDataSource(m_tableDataSource);
        }
        else
        {
            m_tableDataSource.setViewOnly(viewOnly);
            // Later calls reload getSelObjects, so edits made through setSelObjects appear on the
            // next fetch.
            m_tableDataSource.setTableData(getSelObjects());
        }
        return m_tableUIDataSource;        
    }

    public SelTableUIDataSource getUserTable()
    {
        return getUserTable(false); 
    }
    

    public SelTableUIDataSource getUserViewTable()
    {
        return getUserTable(true); 
    }
    

    //**********************************************************
    //         Abstract Table interface implementation methods    
    //**********************************************************
    
    public Object getDataAt(Object itemName, int column)
    {

        ResourceBundle.getBundle
            (ImportMsg.class.getName());
        System.out.println( "data is " + itemName);

        // Every column shows the item name itself. An item that is not a String throws
        // ClassCastException.
        return (String)itemName;
    }
    
    public Comparator getComparator()
    {
        return null;
    }


    
    public int getColumnType(int column)
    {
        return 0;
    }


    public abstract String[] getColumnNames();
    
    public abstract int getColumnCount();


    public abstract void setParentBean(Object p);
    
    public abstract Object getParentBean();
    

    public void validate( Hashtable errors)
    {
    }

}
