/*
 * Presents a list of Object[] rows as a read-only table data source for RAC pages. Subclasses
 * supply the column types, header keys and sorting-status array through the abstract my-getters,
 * and the column, header and sort methods read those getters. Every row read goes through
 * getFilteredObjects, so row indexes refer to the filtered view, not the backing list. Sorting
 * reorders the backing list in place using the inner comparators and writes status codes into the
 * subclass's sorting-status array. The remaining members hold the locale, context path and servlet
 * objects used for localized headers, date text, links and lazily built severity styles.
 */
package oracle.sysman.emo.rac;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;

public abstract class RacBaseDataSource extends SimpleTableUIDataSource
{
    private int[] columnTypes = null;
    private int[] sortingStatus = null;
    private String[] columnNames = null;
    /**
     * Column whose cells are matched against m_filter; while it is -1, no filtering happens.
     */
    private int m_filterIndex = -1;
    /**
     * Filter value; null or "ALL" also disables filtering.
     */
    private String m_filter = null;

    /**
     * Backing rows, each an Object[] indexed by column. The list is held by reference, so sorting
     * reorders the caller's own list.
     */
    private ArrayList m_objects;


    public RacBaseDataSource(ArrayList objs)
    {
        super();
        m_objects = objs;
        indexOfFirstVisibleRow = -1;
    }


    // ----------------------------------------------------- GETTER / SETTERS ----------------------------------------------------//

    /**
     * Sets the columnTypes attribute
     */
    public void setColumnTypes(int[] types)
    {
        columnTypes = types;
    }

    public abstract int[] myGetColumnTypes();

    /**
     * Sets the columnNames attribute
     */
    public void setColumnNames(String[] names)
    {
        columnNames = names;
    }

    public abstract String[] myGetColumnNames();

    /**
     * The filter stays in effect until it is set again. Passing index -1, a null filter or "ALL"
     * makes every row visible.
     */
    public void setFilter(int colIndx, String filter)
    {
        this.m_filterIndex = colIndx;
        this.m_filter = filter;
    }

    /**
     * Sets the sortingStatus attribute
     */
    public void setSortingStatus(int[] status)
    {
        sortingStatus = status;
    }

    public abstract int[] myGetSortingStatus();

    public void setObjects(ArrayList objs)
    {
        m_objects = objs;
    }

    public ArrayList getObjects()
    {
        return m_objects;
    }

    public ArrayList getFilteredObjects()
    {

        ArrayList objs = new ArrayList();
        // Filtering happens only when there are rows, a filter value and a filter column, and the
        // value is not "ALL"; otherwise the backing list itself is returned.
        if(null != m_objects && null != m_filter && -1 != m_filterIndex && !"ALL".equals(m_filter))
        {
            for(int i = 0; i < m_objects.size(); i++)
            {

                Object[] row = (Object[])m_objects.get(i);
                // Matching uses String.equals against the cell, so a null or non-String cell never
                // matches. A row shorter than the filter index throws
                // ArrayIndexOutOfBoundsException.
                if((m_filter).equals(row[m_filterIndex]))
                {

                    objs.add(row);

                }
            }
            // Returns a new list on each call. For example, with rows {"a","UP"} and {"b","DOWN"},
            // filter index 1 and filter "UP", the result holds only the first row.
            return objs;
        }

        // The unfiltered case returns the backing list itself, which is null if no rows were
        // given.
        return m_objects;
    }

    public int getColumnCount()
    {
        // The column count is the length of the subclass's type array.
        return myGetColumnTypes().length;
    }

    /**
     * Gets the columnType attribute
     */
    public int getColumnType(int columnIndex)
    {
        return myGetColumnTypes()[columnIndex];
    }

    //for NLS

    public String[] getColumnNames()
    {
        // Header keys are looked up in the RAC message bundle for the current locale, with the DB
        // message bundle as the fallback.
        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
        ResourceBundle dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        String[] newcol = new String[myGetColumnNames().length];

        for(int i = 0; i < myGetColumnNames().length; i++)
        {
            // An empty key yields an empty header without any bundle lookup.
            if(myGetColumnNames()[i].equals(""))
            {
                newcol[i] = "";
            }
            else
            {
                //fall back to the DB messages when the key is not in the RAC messages
                try
                {
                    newcol[i] = rb.getString(myGetColumnNames()[i]);
                }
                catch(MissingResourceException e)
                {
                    // If the key is missing from the DB bundle as well, this getString throws
                    // MissingResourceException to the caller.
                    newcol[i] = dbrb.getString(myGetColumnNames()[i]);
                }
            }
        }
        return newcol;
    }

    /**
     * Gets the columnSortingStatus attribute
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        return myGetSortingStatus()[columnIndex];
    }

    /**
     * Gets the rowCount attribute
     */
    public int getRowCount()
    {
        // Counts the filtered rows and returns 0 when there is no row list.
        if(getFilteredObjects() != null)
        {
            return getFilteredObjects().size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Gets the data at the given cell, formatting dates
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object data = null;
        if(getFilteredObjects() != null)
        {
            // rowIndex is a position in the filtered view.
            data = ((Object[])getFilteredObjects().get(rowIndex))[columnIndex];
        }

        if(data != null)
        {
            if(data instanceof Date)
            {
                // Date cells, Timestamp included, become medium date-time text in the current
                // locale. Other cell values are returned unchanged.
                data = getDateFormat(columnIndex).format((Date)data);
            }
        }
        return data;
    }

    /**
     * Does nothing, in line with isReadOnly reporting every cell as read-only.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }


    /**
     * Gets the row at the given index
     */
    public Object[] getObjectAt(int row)
    {
        if(getFilteredObjects() != null)
        {
            return (Object[])getFilteredObjects().get(row);
        }

        return null;
    }


    /**
     * Returns the cell's string form, or an empty string when the cell is null or there are no
     * rows.
     */
    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        if(getDataAt(rowIndex, columnIndex) != null)
        {
            if(getDataAt(rowIndex, columnIndex) != null)
                return getDataAt(rowIndex, columnIndex).toString();
        }
        return "";
    }

    /*
      * @param rowIndex
      * @param columnIndex
      * @param itemIndex
      * @return String
    */
    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        // Uses the three-argument getDataAt and returns its string form, or an empty string when
        // it yields null.
        if(getDataAt(rowIndex, columnIndex, itemIndex) != null)
        {
            if(getDataAt(rowIndex, columnIndex, itemIndex) != null)
                return getDataAt(rowIndex, columnIndex, itemIndex).toString();
        }
        return "";
    }


    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    /**
     * Supplies the value the comparators sort on. The default is the raw cell, so a protected
     * override can sort by something other than what is shown.
     */
    protected Object getColDataForSort(Object[] row, int colInd)
    {
        return row[colInd];
    }

    /**
     * Orders Object[] rows on one column. As an inner class, it calls the enclosing data source's
     * getColumnType and getColDataForSort.
     */
    class RowComparator implements Comparator
    {

        private int columnIndex;
        private boolean ascending;


        /**
         * Constructor for the RowComparator object
         */
        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }


        /**
         * Two comparators are equal when they sort the same column in the same direction.
         */
        public boolean equals(Object obj)
        {

            if(!(obj instanceof RowComparator))
                return false;

            RowComparator c = (RowComparator)obj;

            return (((c.columnIndex == columnIndex) && (c.ascending == ascending)));

        }


        /**
         * Each row is reduced to its sort value first, and a null value is replaced by "" so the
         * comparisons below never see null.
         */
        public int compare(Object o1, Object o2)
        {

            final int LESS = -1;
            final int EQUAL = 0;
            final int GREATER = 1;

            Object[] col1 = (Object[])o1;
            Object[] col2 = (Object[])o2;

            Object s1 = getColDataForSort(col1, columnIndex);
            Object s2 = getColDataForSort(col2, columnIndex);
            //we substitute null for empty string

            if(s1 == null)
                s1 = "";

            if(s2 == null)
                s2 = "";

            // For types 100 and 103, values are cast to String and cut at the first "|", then
            // compared as numbers. For example, "12.5|x" against "3|y" compares 12.5 with 3,
            // giving GREATER when ascending. A non-String value throws ClassCastException here.
            if((getColumnType(columnIndex) == 100) || (getColumnType(columnIndex) == 103))
            {

                //column type is message
                //should remove if contains |...

                int ind = ((String)s1).indexOf("|");

                if(ind != -1)
                    s1 = ((String)s1).substring(0, ind);

                ind = ((String)s2).indexOf("|");

                if(ind != -1)
                    s2 = ((String)s2).substring(0, ind);

                //parsing it to double

                double d1 = 0d, d2 = 0d;

                try
                {

                    // If either string fails to parse, both are compared as strings. An empty
                    // value never parses, so "" against "5" falls back to string order, which puts
                    // the empty value first when ascending.
                    d1 = Double.parseDouble((String)s1);
                    d2 = Double.parseDouble((String)s2);

                    if(this.ascending)
                    {
                        return d1 > d2 ? GREATER : (d1 < d2 ? LESS : EQUAL);
                    }
                    else
                    {
                        // Descending order is produced by swapping the operands, not by negating
                        // the result.
                        return d2 > d1 ? GREATER : (d2 < d1 ? LESS : EQUAL);
                    }

                }
                catch(NumberFormatException nf)
                {
                    if(this.ascending)
                    {
                        return ((String)s1).compareTo((String)s2);
                    }
                    else
                    {

                        return ((String)s2).compareTo((String)s1);

                    }
                }
            }
            else if(getColumnType(columnIndex) == 2)
            {

                // For type 2, two Timestamps are compared by time. In every other case, including
                // a null turned into "" against a Timestamp, control falls through to the string
                // comparison below.
                try
                {
                    if(s1 instanceof Timestamp && s2 instanceof Timestamp)
                    {
                        Timestamp d1 = (Timestamp)s1;
                        Timestamp d2 = (Timestamp)s2;

                        if(this.ascending)
                        {
                            return d1.compareTo(d2);
                        }
                        else
                        {
                            return d2.compareTo(d1);
                        }
                    }
                }
                catch(Exception e)
                {
                }

                // values that are not both timestamps are compared as strings

                try
                {
                    if(this.ascending)
                    {
                        return s1.toString().compareTo(s2.toString());
                    }
                    else
                    {
                        return s2.toString().compareTo(s1.toString());
                    }
                }
                catch(Exception e1)
                {
                    // Any exception from the string comparison makes the rows compare as equal.
                    return EQUAL;

                }

            }
            else
            {
                //trying to compare numbers as numbers
                double d1 = 0;
                double d2 = 0;

                // For all other types, String values are parsed and other values are cast to
                // Number. Numeric order keeps "10" after "9" when ascending, whereas string order
                // would put "10" first.
                try
                {
                    if(s1 instanceof String)
                    {
                        d1 = Double.parseDouble((String)s1);
                    }
                    else
                    {
                        // A value that is neither a String nor a Number throws ClassCastException,
                        // which the catch below turns into a string comparison.
                        d1 = ((Number)s1).doubleValue();
                    }

                    if(s2 instanceof String)
                    {
                        d2 = Double.parseDouble((String)s2);
                    }
                    else
                    {
                        d2 = ((Number)s2).doubleValue();
                    }

                    if(this.ascending)
                    {
                        return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
                    }
                    else
                    {
                        return d2 > d1 ? 1 : (d2 < d1 ? -1 : 0);
                    }
                }
                catch(Exception e)
                {

                    // values that are not numbers are compared as strings

                    try
                    {
                        if(this.ascending)
                        {
                            return s1.toString().compareTo(s2.toString());
                        }
                        else
                        {
                            return s2.toString().compareTo(s1.toString());
                        }
                    }
                    catch(Exception e1)
                    {
                        return EQUAL;
                    }
                }
            }
        }


    }

    /**
     * Orders rows on a primary column and breaks ties on a second column, using the same direction
     * for both.
     */
    class RowsComparator implements Comparator
    {

        private int columnIndex;
        private int secondIndex;
        private boolean ascending;

        /**
         * Constructor
         * @param columnIndex 
         * @param secondIndex 
         * @param ascending 
         */

        public RowsComparator(int columnIndex, int secondIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.secondIndex = secondIndex;
            this.ascending = ascending;
        }

        /**
         *
         * @param obj
         * @return boolean
         */

        public boolean equals(Object obj)
        {

            if(!(obj instanceof RowsComparator))
                return false;

            RowsComparator c = (RowsComparator)obj;

            return (((c.columnIndex == columnIndex) && (c.secondIndex == secondIndex) && (c.ascending == ascending)));

        }

        /**
         *
         * @param o1
         * @param o2
         * @return int
         */

        public int compare(Object o1, Object o2)
        {

            // Builds a fresh single-column comparator on each compare call.
            RowComparator comp = new RowComparator(this.columnIndex, this.ascending);
            int res = comp.compare(o1, o2);

            // Only a tie on the first column consults the second. Rows with equal status but
            // different names are then ordered by name.
            if(res == 0)
            {

                comp = new RowComparator(this.secondIndex, this.ascending);
                return comp.compare(o1, o2);
            }
            else
            {
                return res;
            }

        }

    }


    /**
     * Sorts all backing rows, not just the filtered ones. Because the filtered view is rebuilt
     * from the backing list on each access, the new order also shows through the filter.
     */
    public void sort(int columnIndex, boolean ascending)
    {

        //check if the objects were specified before

        if(m_objects == null)
            return;

        // Collections.sort is stable, so rows that compare equal keep their previous relative
        // order.
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

        //check if the sortingStatus was specified

        if(myGetSortingStatus() == null)
            return;

        //clean up only unsorted column sorting status

        for(int i = 0; i < myGetSortingStatus().length; i++)
        {
            // Nonzero codes are reset to 1 and zeros are left unchanged. For example, status
            // {0,2,1} sorted descending on column 2 becomes {0,1,3}.
            if(myGetSortingStatus()[i] != 0)
            {
                myGetSortingStatus()[i] = 1;
            }
        }

        //put correct sorting status for the sorted column

        myGetSortingStatus()[columnIndex] = ascending ? 2 : 3;

    }

    /**
     * Sort by two colimnIndex
     * @param columnIndex 
     * @param secondIndex 
     * @param ascending 
     */
    public void sort(int columnIndex, int secondIndex, boolean ascending)
    {

        //check if the objects were specified before

        if(m_objects == null)
            return;

        // Sorts on two columns with the same reordering and stable-sort behaviour as the
        // single-column sort.
        Collections.sort(m_objects, new RowsComparator(columnIndex, secondIndex, ascending));

        //check if the sortingStatus was specified

        if(myGetSortingStatus() == null)
            return;

        //clean up only unsorted column sorting status

        for(int i = 0; i < myGetSortingStatus().length; i++)
        {
            if(myGetSortingStatus()[i] != 0)
            {
                myGetSortingStatus()[i] = 1;
            }
        }

        //put correct sorting status for the sorted columns

        myGetSortingStatus()[columnIndex] = ascending ? 2 : 3;
        // Both sorted columns get the same direction code.
        myGetSortingStatus()[secondIndex] = ascending ? 2 : 3;

    }

    // -------------------------------------- NLS  -----------------------------------------------------//

    protected Locale getLocale()
    {
        // Until setLocale is called, this returns the JVM default locale captured when the
        // instance was created.
        return m_locale;
    }

    public void setLocale(Locale l)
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

    /**
     * With the default "/em", "a.jsp" becomes "/em/a.jsp". A null or empty context path returns
     * the argument unchanged.
     */
    public String addContextPath(String s)
    {
        if(m_contextPath == null || m_contextPath.equals(""))
            return s;
        else
            return m_contextPath + "/" + s;
    }

    /**
     * The same as addContextPath but inserts "console/". With "/em", "a.jsp" becomes
     * "/em/console/a.jsp"; with an empty path it becomes "console/a.jsp".
     */
    public String addContextPathWithConsole(String s)
    {
        if(m_contextPath == null || m_contextPath.equals(""))
            return "console/" + s;
        else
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


    //--------------------------------- members --------------------------------------------------//

    private Locale m_locale = Locale.getDefault();
    /**
     * The default context path, used until setContextPath replaces it.
     */
    private String m_contextPath = "/em";
    private ServletContext m_servContext = null;
    private HttpServletRequest m_servRequest = null;


    //styles for the severity levels
    private static CSSStyle s_fatalStyle;
    /**
     * The style fields are static, so every data source shares one instance per severity, built on
     * its first request.
     */
    private static CSSStyle s_criticalStyle = null;
    private static CSSStyle s_warningStyle = null;
    private static CSSStyle s_escalatedStyle;
    private static CSSStyle s_informationalStyle = null;

    /**
    * getFatalStyle
    * @return CSSStyle
    */
    public static CSSStyle getFatalStyle()
    {
        // Creates the style on first use and returns the same object on later calls.
        if(s_fatalStyle == null)
        {
            s_fatalStyle = new CSSStyle();
            s_fatalStyle.setProperty("color", "#000000");
        }
        return s_fatalStyle;
    }

    /**
    * getCriticalStyle
    * @return CSSStyle
    */
    public static CSSStyle getCriticalStyle()
    {
        if(s_criticalStyle == null)
        {
            s_criticalStyle = new CSSStyle();
            s_criticalStyle.setProperty("color", "#ff0000");
        }
        return s_criticalStyle;
    }

    /**
    * getWarningStyle
    * @return CSSStyle
    */
    public static CSSStyle getWarningStyle()
    {
        if(s_warningStyle == null)
        {
            s_warningStyle = new CSSStyle();
            s_warningStyle.setProperty("color", "#ff9900");
        }
        return s_warningStyle;
    }

    /**
    * getEscalatedStyle
    * @return CSSStyle
    */
    public static CSSStyle getEscalatedStyle()
    {
        if(s_escalatedStyle == null)
        {
            s_escalatedStyle = new CSSStyle();
            s_escalatedStyle.setProperty("color", "#ff0000");
        }
        return s_escalatedStyle;
    }

    /**
    * getInformationalStyle
    * @return CSSStyle
    */
    public static CSSStyle getInformationalStyle()
    {
        if(s_informationalStyle == null)
        {
            s_informationalStyle = new CSSStyle();
            s_informationalStyle.setProperty("color", "#6699cc");
        }
        return s_informationalStyle;
    }

    /**
    * Function to return the dateformat based on locale.
    * @param columnIndex
    * @return DateFormat
    */
    public DateFormat getDateFormat(int columnIndex)
    {
        // Builds a new medium date and time format for the current locale on each call. The column
        // index does not affect the result here.
        return (DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()));
    }

    /**
    * Function to return the ObjectType
    * @param rowIndex the row index for this row
    * @param columnIndex the column index for this row
    * @return String containing the correct ObjectType
    */
    public String getObjectType(int rowIndex, int columnIndex)
    {
        // Returns null for every cell in this class.
        return null;
    }

    // Policy helper methods

    protected String getPolicyViolationsUrl(String target, String type, String severityLevel)
    {
        // Delegates with isGroup false, so the target and type parameters are used.
        return getPolicyViolationsUrl(target, type, severityLevel, false);
    }

    /**
     * @param target
     * @param type
     * @param severityLevel
     * @param isGroup - True if group, false otherwise. 
     * @return
     */
    protected String getPolicyViolationsUrl(String target, String type, String severityLevel, boolean isGroup)
    {
        // redirect to policy search results page specifying target ,type and severityLevel
        // prepare parameters for internal navigation
        HashMap urlMap = new HashMap();

        // A group is identified by groupName alone. A single target sends both target and type.
        // severityType is always added.
        if(isGroup)
            urlMap.put("groupName", target);
        else
        {
            urlMap.put("target", target);
            urlMap.put("type", type);
        }

        urlMap.put("severityType", severityLevel);
        // Asks IntegrationManager for the URL of the page registered as POLICY_VIOLATIONS with
        // these parameters, then appends an event parameter with the value doSearch.
        return IntegrationManager.getPageURL(getServletContext()
                , getServletRequest()
                , "POLICY_VIOLATIONS", urlMap)
               + "&event="
               + "doSearch";
    }

    public String getFilter()
    {
        return m_filter;
    }

    public int getFilterIndex()
    {
        return m_filterIndex;
    }

}
