package oracle.sysman.emo.adm.security.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * This class represents the data source for
 * the TableUI of Available Users List Page
 */
public class AvailUsersTableDataSource extends AbstractTwoDDataSource
{
    // Constants representing the columns in the table
    final static int USER_COL = 0;
    final static int NUM_COLUMNS = 1;

    // the available users shown in the table
    private ProxyUsersItemList m_availusers;
    /**
     * The AvailUsersTableUI for this data source
     */
    private AvailUsersTableUI m_availusersTableUI;

    /**
     * field to keep the filter/search
     */
    private String filter = "";

    /**
     * The user whose available users are listed
     */
    private User m_user;

    /**
     * Array to keep track of sorting status of table columns.
     * Any column that is not being sorted should have the status as DEFAULT.
     * If more than one column is being sorted, then it has to be determined
     * based on their index i.e. if col at index 1 has status as ASCENDING and
     * col at index 2 has status DESCENDING, then 2 has more sorting precedence than 1.
     */
    protected int[] sortingStatus = null;

    /**
     * This variable will store the value of the column check on which the table will get sorted. Even though it is not sorting
     * the array of the list but it will help in detecting which direction to sort in when a particular table column is explicitly selected.
     */
    protected int sortedColumnIndex = -1;

    /**
     * This variable simply keeps track of the order in which the translated user data is being sorted,
     * i.e. ascending or descending.
     */
    protected boolean sortedColumnAscending = true;
    

    /**
     * Creates a AvailableUsers table data source
     */
    public AvailUsersTableDataSource( User user ) throws AdminObjectException
    {
        m_user = user;
        initAvailUsers();
        
        // Create the sortingStatus array
        initializeColumnSortStatus();
    }

    public String getSearchFilter()
    {
       return filter;
    }

    public void setSearchFilter( String filter )
    {
       this.filter = filter;
       // The filter is also pushed into the user so the next getAvailableUsers call applies it.
       this.m_user.filter = this.filter;
    }
    
    public void initAvailUsers() throws AdminObjectException
    {
        m_availusers = m_user.getAvailableUsers();
        // A reload keeps the current descending order by reversing the freshly fetched list.
        if (!sortedColumnAscending)
            Collections.reverse(m_availusers);
    }

    private ProxyUsersItemList getAvailUsers() {
        return m_availusers;
    }

    /**
     * Returns copies of the selected users and clears their selection
     */
    public ProxyUsersItemList getSelectedObjectNames()
    {
        ProxyUsersItemList selectedlist = new ProxyUsersItemList();
        int size = getAvailUsers().size();
        for(int k=0; k < size; k++){
            ProxyUserItem item = (ProxyUserItem)getAvailUsers().elementAt(k);
           // The original is deselected as well as the copy, so a second call returns nothing
           // until rows are selected again.
           if(item.isSelected){
              item.isSelected = false;
              ProxyUserItem additem = (ProxyUserItem) item.clone();
              additem.isSelected = false;
              selectedlist.add(additem);
           }
        }  

       return selectedlist;
    }

    /**
     * Gets the selected items in the table for the currently displayed
     * range of rows
     */
    public List getSelection() {
       ArrayList selected = new ArrayList();

       // row index of the first displayed item
       int index = getAvailUsersTableUI().getIndexOfFirstVisibleRow();

       // The table shows at most 10 rows; with fewer than 10 left after the first visible row,
       // only the remaining rows are reported.
       if ((getAvailUsers().size()-index) > 10) {
           for(int i=0; i<10; i++) {

               HashMap hm = new HashMap();
               if ( ((ProxyUserItem)getAvailUsers().elementAt(index+i)).isSelected)
                   hm.put("selected", new Boolean(true));
               else
                   hm.put("selected", new Boolean(false));
               selected.add(hm);
           }
       } else {
           int len = getAvailUsers().size()-index;
           for(int i=0; i<len; i++) {

               HashMap hm = new HashMap();
               if ( ((ProxyUserItem)getAvailUsers().elementAt(index+i)).isSelected)
                   hm.put("selected", new Boolean(true));
               else
                   hm.put("selected", new Boolean(false));
               selected.add(hm);
           }
       }
       return selected;
    }

    /**
     * Given a request, sets the selection of the displayed rows. Parameters
     * named source:selected:... carry the index ( 0 based ) of a selected row
     * relative to the first displayed row; all other displayed rows are
     * deselected.
     */
    public void setSelectedRows(HttpServletRequest request, String source) {

        final String SELECTED = "selected";
        String lengthParam = request.getParameter(source + ":length");
        int length = 0;
        if (lengthParam != null)
        {
                // A non-numeric length parameter throws NumberFormatException; a missing one means
                // no rows are deselected.
                length = Integer.parseInt(lengthParam);
        }
        // Create an array to store those rows which have been deselected.
        Vector offRows = new Vector();
        for ( int i = 0; i < length; i++ )
        {
                // Every displayed row starts in the deselected set as an absolute index string,
                // for example first visible row 20 and length 3 gives "20", "21", "22".
                offRows.addElement( Integer.toString(i + getAvailUsersTableUI().getIndexOfFirstVisibleRow()));
        }
        for (final Enumeration theEnum = request.getParameterNames(); theEnum.hasMoreElements(); )
        {
                final String name = (String) theEnum.nextElement();
                final StringTokenizer tokenizer = new StringTokenizer(name, ":");
                // Parameters with no colon make nextToken throw NoSuchElementException; only names
                // starting with source then selected are kept.
                if (!(source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())))
                {
                        continue;
                }
                final String index = request.getParameter(name);
                // row index of the first displayed item + current row index
                int idx = Integer.parseInt( index ) + getAvailUsersTableUI().getIndexOfFirstVisibleRow();
                // Rows still selected are removed from offRows so the loop below leaves them
                // selected.
                offRows.remove( Integer.toString( idx ) );
                ( (ProxyUserItem) getAvailUsers().elementAt( idx ) ).isSelected = true;
        }

        // Now change the ProxyUserItem object's isSelected variable to false for all those rows which
        // are shown unselected in the table.
        for ( final Enumeration theEnum = offRows.elements(); theEnum.hasMoreElements(); )
        {
                final String index = (String) theEnum.nextElement();
                // row index of the first displayed item + current row index
                ( (ProxyUserItem) getAvailUsers().elementAt( Integer.parseInt( index ) ) ).isSelected = false;
        }
    }

    /**
     * @return AvailUsersTableUI
     */
    public AvailUsersTableUI getAvailUsersTableUI() {
        if ( m_availusersTableUI == null ) {
                m_availusersTableUI = new AvailUsersTableUI( this );
            }
         return m_availusersTableUI;
    }

    public int getColumnCount() {
        return NUM_COLUMNS;
    }

    public int getColumnType(int columnIndex) {
        // all columns share the same type
        return 0;
    }

    public String[] getColumnNames() {
        String[] columnNames = new String[getColumnCount()];

        ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());

	columnNames[USER_COL] = rb.getString("USER");

        return columnNames;
    }


    public int getRowCount() {
        int count = 0;

        if (null != m_availusers) {
            count = m_availusers.size();
        }
        return count;
    }

    public Object getDataAt(int rowIndex, int columnIndex) {

       ProxyUserItem user = (ProxyUserItem) m_availusers.elementAt(rowIndex);
       Object data = null;

       // get the data by the type
       switch (columnIndex) {
          case USER_COL:
                 data = user.name;
             break;
          default:
             data = null;
             break;
       }
       return data;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) {
        //
        // return true by default - i.e. by default all values returned by
        // getDataAt are readonly
        //
        return true;
    }

    public void sort(int columnIndex, boolean ascending)
    {
       // Re-sorting the current column only reverses the list when the direction changes; a new
       // column gets a natural sort in the requested direction.
       if (columnIndex == this.sortedColumnIndex)
       {
           if (this.sortedColumnAscending != ascending)
           {
               Collections.reverse(m_availusers);
           }
       }
       else
       {
           Collections.sort(m_availusers);
           if (!ascending)
           {
               Collections.reverse(m_availusers);
           }
       }

     // Reinitialize the sorting status for each column.
     this.sortedColumnIndex = columnIndex;
     this.sortedColumnAscending = ascending;
     // Set the sorting status for all columns to be "NONE" (1).
     for (int i=0; i < this.sortingStatus.length; i++){
         this.sortingStatus[i] = 1;
     }
     // Set the sorting status for the current column - which is being sorted on (2 ascending, 3 descending).
     this.sortingStatus[columnIndex] = (ascending ? 2 : 3);
   }

   /**
     * This method will set the default column to be sorted as the "Username" table column and set the default sorting order as ascending
     * order.
     */
    protected void initializeColumnSortStatus()
    {
        // getColumnNames needs a locale for the resource bundle, so this runs after the data
        // source is ready in the constructor.
        int numCols = this.getColumnNames().length;
        sortingStatus = new int[numCols];

        // ascending
        sortingStatus[USER_COL] = 2;
        sortedColumnIndex = USER_COL;

        // Starts at 1 because column 0 is the user column already marked ascending.
        for( int i = 1; i < numCols; i++ )
        {
            // not sorted
            sortingStatus[i] = 1;
        }

    }

    public int getColumnSortingStatus(int columnIndex){
      return this.sortingStatus[columnIndex];
    }
}
