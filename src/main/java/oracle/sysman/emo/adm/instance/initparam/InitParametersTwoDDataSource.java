package oracle.sysman.emo.adm.instance.initparam;

import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Abstract Data source class. This provides a common array implementation
 * and comparator management data source, which can be extended to provide one
 * Categories init parameters.
 */
public abstract class InitParametersTwoDDataSource extends AbstractTwoDDataSource
          implements TwoDDataSourceRowAccess
{
    /**
     * Stays null until initRowComparators runs. The comparator getters and setters throw until
     * then.
     */
    private InitParamComparator[] comparators = null;
    private Vector rows;
    private ResourceBundle       msgBundle    = null;
    private String dbVersion = null; 
    /**
     * Constructor
     * @param paramsList - List of parameters in OneInitParameterAttribute form
     * @param rsBdl - message bundle for resources to use
     */
    public InitParametersTwoDDataSource (InitParametersAttributesList paramsList, ResourceBundle rsBdl)
    {
        // Rows are shared with the parameter list, not copied, so edits through setRowDataAt
        // change the list itself.
        rows = paramsList;
        msgBundle = rsBdl;
        dbVersion = paramsList.getDBVersion(); 
    }

    public ResourceBundle getMsgBundle()
    {
        return msgBundle;
    }

    /**
     * Must run after the subclass can answer getColumnNames. Every column starts ascending with
     * flip off.
     */
    public void initRowComparators ()
    {
        int num = getColumnCount ();
        comparators = new InitParamComparator [num];
        for (int i = 0; i < num; i++)
        {
            comparators [i] = new InitParamComparator (i, true);
        }
    }

    /**
     * return a comparator for a given column by number
     * @return InitParamComparator for column number
     */
    @Override
    public Comparator getRowComparatorByColumn (int i)
    {
        return comparators [i];
    }

    @Override
    public void setComparatorAscending (int columnNumber, boolean b)
    {
        comparators [columnNumber].setAscending (b);
    }

    public void setComparatorFlip (int columnNumber, boolean b)
    {
        comparators [columnNumber].setFlip (b);
    }

    @Override
    public abstract String[] getColumnNames ();

    @Override
    public int getColumnCount()
    {
        return getColumnNames ().length;
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public Object getDataAt(int rindex, int cindex)
    {
        return getRowDataAt (rows.get (rindex), cindex);
    }

    @Override
    public Vector getRows()
    {
        return rows;
    }

    /**
     * Get the row object at a particular index. A row object can be anything
     * relevant for your implementation of this class
     * @param rindex - row index 0 - size-1
     * @return Object of some sort related to that row
     */
    @Override
    public Object getRowAt(int rindex)
    {
        return rows.get(rindex);
    }

    /**
     * Get the cell data from row object and column index
     * @param row - row object
     * @param cindex - column index
     * @return the value at that column and in that row
     */
    @Override
    public abstract Object getRowDataAt (Object row, int cindex);

    /** 
     *  Sets the value (column 3) or the update comment (column 4)
     *  of the given row.
     */
    @Override
    public void setRowDataAt(Object row, int cindex, Object obj)
    {      
    	// Only column 3 (value) and column 4 (update comment) can be set. Any other index is
    	// ignored.
    	OneInitParameterAttribute att = (OneInitParameterAttribute)row;

    	if (cindex == 3)
    		att.value = (String)obj;        
    	else if (cindex == 4)
    		att.updateComment = (String)obj;

    }

    public boolean isReadOnly(int rindex, int cindex)
    {
            return isRowReadOnlyAt(getRowAt(rindex), cindex);
    }

    @Override
    public boolean isRowReadOnlyAt (Object row, int cindex)
    {
        // Only the value column can ever be edited, and only for a parameter not marked read-only.
        if (cindex == 3)
            return ((OneInitParameterAttribute) row).isReadOnly;
        else
            return true;
    }

    @Override
    public int getMaximumLength(int cindex)
    {
        // Edits to the value column are capped at 60 characters.
        if (cindex == 3)
            return 60;

        return super.getMaximumLength (cindex);
    }

    /**
     * Orders rows by the string form of one column. Flip reverses the ascending setting, so the
     * sort is ascending when exactly one of "ascending" and "not flip" holds.
     */
    class InitParamComparator implements Comparator
    {
        private int    columnIndex=0;
        private boolean flip=false;
        protected boolean ascending=true;

        public InitParamComparator (int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending ;
        }

        /**
         * Compare method for sorting rows
         * @param o1 - row object of one parameter
         * @param o2 - row object of another parameter
         * @return negative, zero or positive for <, = or > relationship of values
         */
        @Override
        public int compare (Object o1, Object o2)
        {
            OneInitParameterAttribute row1 = (OneInitParameterAttribute)o1;
            OneInitParameterAttribute row2 = (OneInitParameterAttribute)o2;
            // A null cell throws here, since toString runs before the null checks below. Those
            // checks never see null from toString.
            String value1 = getRowDataAt(row1, columnIndex).toString();
            String value2 = getRowDataAt(row2, columnIndex).toString();
            if (value1 == null)
                value1 = "";
            if (value2 == null)
                value2 = "";
            if ((ascending && !flip)||(!ascending && flip))
                return value1.compareTo(value2);
            else
                return value2.compareTo(value1);
        }

        public void setFlip (boolean b)
        {
            flip = b;
        }

        public void setAscending (boolean b)
        {
            ascending = b;  
        }
    }
    
    public String getDBVersion()
    {
      return dbVersion ;
    }
}
