/*
 * Holds the editable state of an index's columns: the ordered column list, a function-based flag,
 * an alias expression, and the bitmap join tables and joining columns. clone gives a copy whose
 * lists are new vectors, so changing the copy's lists leaves the original's untouched.
 * sortByPosition reorders the list by each column's position, and updateIndexColumns replaces it
 * wholesale.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 *  Index Column Attributes
 */
// DESCRIPTION
//   Generic container for recv data from Index object and then update
//     the same. Uses OneIndexColumnAttributes for each column.
public class IndexColumnsAttributes extends ComponentAttributes
{
    public Vector m_columnList;
    public boolean m_bFuncIdx = false;
    public String  m_aliasExpression = "";
    public Vector m_joinIndexDependTables = new Vector();
    public Vector m_joinIndexJoiningColumns = new Vector();

    public IndexColumnsAttributes()
    {
        m_columnList = new Vector();
    }

    public Object clone()
    {
        IndexColumnsAttributes clone = null;
        // m_aliasExpression is not reassigned here, so the copy holds whatever super.clone gave
        // it.
        clone = (IndexColumnsAttributes)super.clone();
        clone.m_bFuncIdx = m_bFuncIdx;
        clone.m_columnList = new Vector();
        int num = m_columnList.size();
        for (int i = 0; i < num; i++)
        {
            OneIndexColumnAttributes col = (OneIndexColumnAttributes)m_columnList.elementAt(i);
            clone.m_columnList.addElement(col.clone());
        }

        // Dependent table entries are added as the same objects, while columns and joining columns
        // are cloned.
        clone.m_joinIndexDependTables = new Vector();
        int size = m_joinIndexDependTables.size();
        for(int i=0 ; i < size; i++)
        {
            clone.m_joinIndexDependTables.addElement(m_joinIndexDependTables.elementAt(i));
        }

        clone.m_joinIndexJoiningColumns = new Vector();

        size = m_joinIndexJoiningColumns.size();
        for(int i=0 ; i < size; i++)
        {
            IndexJoiningColumnsInfo info = (IndexJoiningColumnsInfo)m_joinIndexJoiningColumns.elementAt(i);
            clone.m_joinIndexJoiningColumns.addElement(info.clone());
        }

        return clone;
    }

    public void addColumn(OneIndexColumnAttributes oneAttr)
    {
        m_columnList.addElement(oneAttr);
    }
    public void removeAllColumns()
    {
        m_columnList.removeAllElements();
    }
    /**
     * Only a function-based index with two or more columns is reordered; each column goes to slot
     * position-1, so positions must be distinct and run from 1 to n, and a position out of range
     * throws ArrayIndexOutOfBoundsException.
     */
    public void sortByPosition()
    {
       if(!m_bFuncIdx)
          return;
       if(getNumberColumns() <2)
          return;
       // Reads from a clone so that writing into m_columnList does not disturb the columns still
       // to be read; the list ends up holding the cloned objects. Example: [B at 2, A at 1] puts B
       // in slot 1 and A in slot 0, giving [A, B].
       IndexColumnsAttributes clone = (IndexColumnsAttributes)this.clone();
       for(int i =0; i < getNumberColumns();i++)
       {
           OneIndexColumnAttributes col =
                   (OneIndexColumnAttributes)clone.m_columnList.elementAt(i);
           m_columnList.setElementAt(col,col.m_position-1);
       }
    }
    /**
     * Replaces the list with the given elements in order; the element objects are shared with the
     * argument, not copied.
     */
    public void updateIndexColumns(Vector columns)
    {
        m_columnList.removeAllElements();
        for(byte i =0; i < columns.size();i++)
        {
            m_columnList.addElement((OneIndexColumnAttributes)columns.elementAt(i));
        }
    }

    public int getNumberColumns()
    {
        return m_columnList.size();
    }

    public void addBitmapJoinDependTable(String tableName)
    {
        m_joinIndexDependTables.add(tableName);
    }

    public Vector getBitmapJoinDependTables()
    {
        return m_joinIndexDependTables;
    }

    public void addBitmapJoinJoiningColumns(IndexJoiningColumnsInfo info)
    {
        m_joinIndexJoiningColumns.add(info);
    }

    public Vector getBitmapJoinJoiningColumns()
    {
        return m_joinIndexJoiningColumns;
    }
}
