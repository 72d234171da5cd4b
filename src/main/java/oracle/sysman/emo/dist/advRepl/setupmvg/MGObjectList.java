/*
 * Serves a twelve-column table of master group objects to the setup wizard UI, one row per object.
 * selectValue maps a UI binding key to a column of the row at the inherited m_rowIndex cursor and
 * falls back to the superclass for any other key. Rows are added with addRows, filled with
 * putDataAt and read with getDataAt. getSelectedIdxs turns the rows the user ticked into indexes,
 * which MVGSetupBean.saveMasterGroupObjects reads with the COL_IDX constants.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Model class for master group objects shown in the setup wizard UI.
 *
 */
public class MGObjectList extends UIXDataSource
{
    /**
     * Column positions within a row, shared with callers such as MVGSetupBean; each must stay
     * below NUM_COLS.
     */
    public static final int COL_IDX_OBJECT_NAME          = 0;
    public static final int COL_IDX_SCHEMA               = 1;
    public static final int COL_IDX_SCHEMA_TYPE          = 2;
    public static final int COL_IDX_ROW_ID               = 3;
    public static final int COL_IDX_MIN_COMM             = 4;
    public static final int COL_IDX_UPDATABLE            = 5;
    public static final int COL_IDX_FAST_REFRSH          = 6;
    public static final int COL_IDX_WHERE_CLAUSE         = 7;
    public static final int COL_IDX_STORAGE_CLAUSE       = 8;
    public static final int COL_IDX_REFRESH_GROUP        = 9;
    public static final int COL_IDX_AVAIL_REFRESH_GROUPS = 10;
    public static final int COL_IDX_IS_REFGRP_AVAIL      = 11;

    /**
     * Column count given to the superclass constructor; it must be one more than the highest
     * index, 11 + 1 = 12.
     */
    private static final int NUM_COLS                    = 12;

    private static int[] m_colTypes = { 0, 0, 0 };

    private Locale locale;
     
    public MGObjectList(Locale l )
    {
        super(NUM_COLS);
        // Sets the block size to 10, which getBlockSize reports back.
        super.setBlockSize(10);
        this.locale = l;
    }

    /**
     * Reads from the row at m_rowIndex, so the caller must position that cursor before asking for
     * a value.
     */
    public Object selectValue(RenderingContext context, Object select) {
        Object retObj = null;

        // A null key becomes the empty string so the equals calls cannot throw; the empty string
        // matches no key and goes to the superclass.
        if (select == null)
            select = "";

        if (select.equals("objectName"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_OBJECT_NAME);
        }
        else if (select.equals("schema"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA);
        }
        else if (select.equals("type"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_TYPE);
        }
        else if (select.equals("rowID"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_ROW_ID);
        }
        else if (select.equals("mincommunication"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_MIN_COMM);
        }
        else if (select.equals("updatable"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_UPDATABLE);
        }
        else if (select.equals("fastRefresh"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_FAST_REFRSH);
        }
        else if (select.equals("whereClause"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_WHERE_CLAUSE);
        }
        else if (select.equals("useStorageClause"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_STORAGE_CLAUSE);
        }
        else if (select.equals("refreshGroup"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_REFRESH_GROUP);
        }
        else if (select.equals("availableRefreshGroups"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_AVAIL_REFRESH_GROUPS);
        }
        else if (select.equals("refreshGrpNotAvailable"))
        {
           // Derived flag computed from column 10, which must hold a String[]; an empty array such
           // as new String[0] gives true, and any group in it gives false.
           String[] grps = (String[]) getDataAt(m_rowIndex, COL_IDX_AVAIL_REFRESH_GROUPS);
            
           if (grps.length == 0)
               retObj = new Boolean(true);
           else    
               retObj = new Boolean(false);
        }
        else 
             retObj = super.selectValue(context, select);

        return retObj;
    }

    /**
     * Public entry point for writing a cell, delegating to the inherited setDataAt.
     */
    public void putDataAt(int row, int col, Object data)
    {
        super.setDataAt(row, col, data);
    }

    public void addRows(int howMany) {
        super.addRows(howMany);
    }
    
    public void add5Rows()
    {
    	super.addRows(5);
    }
    
    public void addARow()
    {
        addRows(1);
    }

    public void setRowCount(int row)
    {
       super.setRowCountInteger(row);
    }

    public int getBlockSize() {
        return super.getBlockSize();
    }

    public void reset() {
        super.reset();
    }
    
    /**
     * Return selected index rows.
     */
    public  int[]  getSelectedIdxs()
    {
        // Sizes the result by getNumSelected and fills it with ascending row indexes, so with rows
        // 1 and 3 of five selected it returns {1, 3}; the count must match the rows for which
        // getSelected is true.
        int count = 0;
        int[] indexes = new int[getNumSelected()];
        for(int rowIndex = 0; rowIndex < this.m_rows.size(); rowIndex++)
        {
            if (getSelected(rowIndex) == true) {
                indexes[count++] = rowIndex;
            }
        }
        return indexes;
    }
}
