package oracle.sysman.wlm;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;

/**
 *Provides common properties/functionality for all data sources 
 */
public class WLMBaseDataSource extends SimpleTableUIDataSource
{
    
    /**
     * Index -1 here and for m_filterIndex means no filter and no first visible row.
     */
    public WLMBaseDataSource(ArrayList objs)
    {
        m_objects = objs;
        indexOfFirstVisibleRow = -1;
    }

    /**
     * Returns an array of types for each column
     */
    public int[] myGetColumnTypes()
    {
        return columnTypes;
    }

    /**
     * Returns an array of names for each column
     */
    public String[] myGetColumnNames()
    {
        return columnNames;
    }

    /**
     * Set the column index and the filter to be applied
     * to the data.  The data must be called with getFilteredObjects()
     * for the filter to be applied.
     */
    public void setFilter(int colIndx, String filter)
    {
        m_filterIndex = colIndx;
        m_filter = filter;
    }

    /**
     * Stores the sorting status of all columns
     */
    public void setSortingStatus(int[] status)
    {
        sortingStatus = status;
    }

    /**
     * Returns the sorting status of all columns
     */
    public int[] myGetSortingStatus()
    {
        return sortingStatus;
    }

    /**
     * Sets the objects that are used as the table data.
     */
    public void setObjects(ArrayList objs)
    {
        m_objects = objs;
    }

    /**
     * Gets all of the objects that are used as the table
     * data.  Iterating through these objects is not
     * recommended, since the filter would not be applied.
     */
    public ArrayList getObjects()
    {
        return m_objects;
    }

    /**
     * Gets the objects that will be used as the table
     * data.  This method should be used when iterating
     * through the data, since the filter will be applied
     * to the objects.
     */
    public ArrayList getFilteredObjects()
    {
        ArrayList objs = new ArrayList();
        // With no filter, the live m_objects list itself is returned, not a copy; callers that
        // modify it change the table data.
        if (m_objects == null || m_filter == null || m_filterIndex == -1 || "ALL".equals(m_filter))
            return m_objects;

        for (int i = 0; i < m_objects.size(); i++)
        {
            Object[] row = (Object[])m_objects.get(i);
            // Rows match only when the cell equals the filter string exactly, so non-String cells
            // never match and those rows drop out.
            if (m_filter.equals(row[m_filterIndex]))
                objs.add(row);
        }
        return objs;
    }

    /**
     * Returns the number of columns in the table.
     * @return int number of columns in the table. 
     */
    public int getColumnCount()
    {
        // columnNames and columnTypes are null in this class, so the column methods throw
        // NullPointerException unless a subclass overrides myGetColumnTypes and myGetColumnNames.
        return myGetColumnTypes().length;
    }
    
    /**
     * Returns the column type for the given column index
     * @param columnIndex the column index
     * @return int the column type this represents
     */
    public int getColumnType(int columnIndex)
    {
        return myGetColumnTypes()[columnIndex];
    }

    /** 
     * Returns the column names for the heading of the table.
     * @return String[] array of String objects representing the column
     *                  headings. The String array is indexed against
     *                  column indexs (i.e. the number and order of the
     *                  columns)
     */
    public String[]  getColumnNames()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                WLMMsg.class.getName(), getLocale());
        String[] newcol = new String[myGetColumnNames().length];
        // An empty column name stays an empty heading; every other name is a key looked up in the
        // WLMMsg bundle, and a missing key throws.
        for (int i = 0; i < myGetColumnNames().length; i++)
            if (myGetColumnNames()[i].equals(""))
                newcol[i] = "";
            else
                newcol[i] = rb.getString(myGetColumnNames()[i]);

        return newcol;
    }

    /**
     * Returns the sorting status of the given column, indicating
     * whether the column has not been sorted or has been sorted 
     * in either ascending or descending order.
     * @param columnIndex the column index
     * @return int the sorting status of the column
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        return myGetSortingStatus()[columnIndex];
    }
    
    /**
     * Each call rebuilds the filtered list, so row access costs a full pass over m_objects when a
     * filter is set.
     */
    public int getRowCount()
    {
 	    if(getFilteredObjects()!=null)
        	    return getFilteredObjects().size();
        return 0;

    }

    /**
     *Returns the data items at the specific position.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object data = null;
        if (getFilteredObjects() != null)
            data = ((Object[])getFilteredObjects().get(rowIndex))[columnIndex];
        // Date cells are formatted as text with the locale's medium date-time format; other types
        // pass through unchanged.
        if (data != null && data instanceof Date)
            data = getDateFormat(columnIndex).format((Date)data);
        return data;
    }

    /**
     * Sets the data at the specific cell by using the specified
     * rowIndex and columnIndex. Note that 0,0 is the top-left most at the first row.
     * @param columnIndex the column index
     * @param rowIndex the row index
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        super.setDataAt(rowIndex, columnIndex, obj);
    }


    public Object[] getObjectAt(int row)
    {
        if (getFilteredObjects() != null)
            return (Object[])getFilteredObjects().get(row);
        return null;
    }


    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        if (getDataAt(rowIndex, columnIndex) != null)
        {
            return getDataAt(rowIndex, columnIndex).toString();
        }
        return "";
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        if (getDataAt(rowIndex, columnIndex, itemIndex) != null)
        {
            return getDataAt(rowIndex, columnIndex, itemIndex).toString();
        }
        return "";
    }
    
    public boolean isReadOnly(int rowIndex,int columnIndex)  
    {
        return true;
    }
    

    /**
     * Hook that lets subclasses sort on a value other than the raw cell.
     */
    protected Object getColDataForSort(Object[] row, int colInd)
    {
        return row[colInd];
    }
    
    class RowComparator implements Comparator
    {
        private int columnIndex;
        private boolean ascending;

        
        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
            
        }
        
        public boolean equals(Object obj)
        {
            if(!( obj instanceof RowComparator))
            {
                return false;
            }
            RowComparator c = (RowComparator)obj;
            return c.columnIndex == columnIndex && c.ascending == ascending;
        }
        
        /**
         * Nulls sort as empty strings. Types other than 100 and 103 are compared as numbers,
         * falling back to string comparison when a value does not parse.
         */
        public int compare(Object o1, Object o2)
        {
            double d1, d2;
            Object[] col1 = (Object[])o1;
            Object[] col2 = (Object[])o2;
            Object s1 = getColDataForSort(col1, columnIndex);
            Object s2 = getColDataForSort(col2, columnIndex);
            if(s1 == null)
                s1 = "";
            if(s2 == null)
                s2 = "";
                       
            if(getColumnType(columnIndex) != 100 && getColumnType(columnIndex) != 103)
            {
                try
                {
                    d1=0;
                    d2=0;
                    
                    if(s1 instanceof String)
                        d1 = Double.parseDouble((String)s1);
                    else
                        d1 = ((Number)s1).doubleValue();
                    if(s2 instanceof String)
                        d2 = Double.parseDouble((String)s2);
                    else
                        d2 = ((Number)s2).doubleValue();
                    // When descending, control falls through to the reversed comparison after the
                    // try block.
                    if(ascending)
                        return (d1 > d2) ? 1 : ((d1 < d2)? -1 : 0);
                
                }
                catch(Exception exc)
                {
                    try
                    {
                        if(ascending)
                            return s1.toString().compareTo(s2.toString());
                        return s2.toString().compareTo(s1.toString());
                    }
                    catch(Exception e)
                    {
                        // Reached when toString fails, for example when a cell's toString throws;
                        // the two rows are then treated as equal.
                        return 0;
                    }
                }
                return (d2 > d1) ? 1 : ((d2 < d1) ? -1 : 0);
            }
            else
            {
                // Column types 100 and 103 hold strings; only the part before '|' is compared
                int ind = ((String)s1).indexOf("|");
                // "12|abc" compares as "12", so only the part before the first '|' is compared.
                if(ind != -1)
                {
                    s1 = ((String)s1).substring(0, ind);
                }
                
                ind = ((String)s2).indexOf("|");
                if(ind != -1)
                {
                    s2 = ((String)s2).substring(0, ind);
                }
                
                d1=0;
                d2=0;
                try
                {
                    // If either part is not a number, both are compared as strings, so mixed
                    // columns may not sort consistently.
                    d1 = Double.parseDouble((String)s1);
                    d2 = Double.parseDouble((String)s2);
                    if(ascending)
                    {
                        return (d1 > d2) ? 1 : ((d1 < d2)? -1 : 0);
                    }
                }
                catch(NumberFormatException exc)
                {
                    if(ascending)
                        return ((String)s1).compareTo((String)s2);
                    return ((String)s2).compareTo((String)s1);
                }

                return (d2 > d1) ? 1 : ((d2 < d1)? -1 : 0);
            }
        }
    }

       

    /**
     * Sorts the full m_objects list, not the filtered view. Filtered rows keep their relative
     * order because the filtered list is rebuilt from it.
     */
    public void sort(int columnIndex, boolean ascending)
    {
        if (m_objects == null) 
            return;

        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

        // Status values: 0 means not sortable, 1 sortable but unsorted; the chosen column is then
        // set to 2 or 3.
        if (myGetSortingStatus() == null)
            return;
        // Sortable columns (status != 0) are reset to unsorted-but-sortable (1)
        for(int i = 0; i < myGetSortingStatus().length; i++)
            if(myGetSortingStatus()[i] != 0)
                myGetSortingStatus()[i] = 1;

        // 2 = sorted ascending, 3 = sorted descending
        myGetSortingStatus()[columnIndex] = ascending ? 
                                            2 : 
                                            3;
    } 


    protected java.util.Locale getLocale() 
    {
        return m_locale; 
    }

    public void setLocale(java.util.Locale l) 
    { 
        m_locale = l; 
    }

    public String getContextPath() 
    { 
        return m_contextPath; 
    }

    public void setContextPath(String s) 
    { 
        m_contextPath = s; 
    }

    public String addContextPath(String s)
    {
        if (m_contextPath == null || m_contextPath.equals(""))
            return s;
        // "/em" plus "x.jsp" gives "/em/x.jsp"; with no context path, s is returned as is.
        return m_contextPath + "/" + s;
    }

    
    public String addContextPathWithConsole(String s)
    {
        if (m_contextPath == null || m_contextPath.equals(""))
            return "console/" + s;
        // "/em" plus "x" gives "/em/console/x".
        return m_contextPath + "/console/" + s;
    }

    
    public void setServletContext(ServletContext context)
    {
        m_servContext = context;
    }

    
    public ServletContext getServletContext()
    {
        return m_servContext;
    }

    
    public void setServletRequest(HttpServletRequest request)
    {
        m_servRequest = request;
    }

    
    public HttpServletRequest getServletRequest()
    {
        return m_servRequest;
    }

    protected ArrayList m_objects;
    protected int m_filterIndex = -1;
    protected String m_filter = null;

    private java.util.Locale m_locale = java.util.Locale.getDefault(); 
    /**
     * Default context path used by addContextPath until setContextPath is called.
     */
    private String m_contextPath = "/em"; 
    private ServletContext m_servContext = null;
    private HttpServletRequest m_servRequest = null;
    
    /**
    * Static fields and methods
    */
    private static CSSStyle s_informationalStyle = null;
    private static CSSStyle s_warningStyle       = null;
    private static CSSStyle s_criticalStyle      = null;

    /**
     * Both arrays are null and final here, so subclasses must hide them or override the accessors.
     */
    protected static final String[] columnNames = null;
    protected static final int[]    columnTypes = null;
    protected int[]           sortingStatus = null;
    
    /**
     * Severity text styles
     */        
    public static CSSStyle getInformationalStyle()
    {
        // Styles are built lazily and shared across all instances without synchronization;
        // concurrent first calls may each build one.
        if(s_informationalStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty("color", "#6699cc");
            s_informationalStyle = style;
        }
        return s_informationalStyle;
    }
        
    
    public static CSSStyle getWarningStyle()
    {
        if(s_warningStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty("color", "#ff9900");
            s_warningStyle = style;
        }
        return s_warningStyle;
    }

    
    public static CSSStyle getCriticalStyle()
    {
        if(s_criticalStyle == null)
        {
            CSSStyle style = new CSSStyle();
            style.setProperty("color", "#ff0000");
            s_criticalStyle = style;
        }
        return s_criticalStyle;
    }    

    /**
     * Returns the same format for every column; the index lets subclasses vary it per column. A
     * new instance is made on each call.
     */
    public java.text.DateFormat getDateFormat(int columnIndex)
    {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.MEDIUM, getLocale());

    }

    public String getObjectType(int rowIndex, int columnIndex)
    {
        return null;
    }

    /**
     * Get the Policy Violations Url with the target, type & severity
     * 
     */
    protected String getPolicyViolationsUrl(String target, String type, String severityLevel)
    {
        return getPolicyViolationsUrl(target, type, severityLevel, false);
    }

    protected String getPolicyViolationsUrl(String target, String type, String severityLevel, boolean isGroup)
    {
        HashMap urlMap = new HashMap();
        if (isGroup)
            urlMap.put("groupName", target); 
        else
        {
            urlMap.put("target", target);
            urlMap.put("type", type);
        }

        urlMap.put("severityType", severityLevel);

        // The servlet context and request must be set before this call, since the page URL is
        // built from them.
        return IntegrationManager.getPageURL(getServletContext(), getServletRequest(),
                                                        "POLICY_VIOLATIONS",
                                                        urlMap)
                                       + "&event=" + "doSearch";
    }

    /**
     * Column index constants; ALL_COLS is the count of the six columns above.
     */
    public static final int NAMECOL = 0;
    public static final int STATUSCOL = 1;
    public static final int ALERTNUMCOL = 2;
    public static final int POLICY_VIOLATIONS_COL = 3;
    public static final int POLICY_COMPLIANCE_COL = 4;
    public static final int VERSION_COL = 5;
    public static final int ALL_COLS = 6;
    
    
}
