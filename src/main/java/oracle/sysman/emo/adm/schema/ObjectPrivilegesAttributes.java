package oracle.sysman.emo.adm.schema;

import java.util.Vector;

public class ObjectPrivilegesAttributes
        extends SchemaAttributes
{
	
    public String m_sname        = "";
    public String m_oname        = "";
    public String m_otype        = "";
    public boolean m_revokeCascade = false;
    public boolean m_revokeForce  = false;

    private Vector      m_privileges = new Vector();

    public Vector getPrivilegesList()
    {
        return m_privileges;
    }

    public void addRow(OneObjPrivsRowAttributes oneRow)
    {
        m_privileges.add(oneRow);
    }

    public void addRowsInFront(Vector rows)
    {
        Vector addRows = new Vector();
        for (int i = 0; i < rows.size(); i++)
        {
            OneObjPrivsRowAttributes oneRow = (OneObjPrivsRowAttributes) rows.elementAt(i);
            int                      index = this.contains(oneRow, false);
            if (index != -1)
                removeRow(index);
            addRows.add(oneRow);
        }
        m_privileges.addAll(0, addRows);
    }

    public void resetPrivilegesList()
    {
        m_privileges.removeAllElements();
    }

    public int getNumRows()
    {
        return m_privileges.size();
    }

    /**
     * Removes a row from vector.
     * @param removeIndex index of the row
     */
    public void removeRow(int removeIndex)
    {
        if (removeIndex >= 0 && removeIndex < getNumRows())
            m_privileges.remove(removeIndex);
    }

    public void removeSelectedRows(Vector indexes)
    {
        Vector rows = new Vector();
        for (int i = 0; i < indexes.size(); i++)
        {
            rows.add(getRowAt(((Integer) indexes.elementAt(i)).intValue()));
        }

        m_privileges.removeAll(rows);
    }

    /**
     * Returns row data at the given index.
     */
    public OneObjPrivsRowAttributes getRowAt(int index)
    {
        if (index >= 0 && index < getNumRows())
        {
            return ((OneObjPrivsRowAttributes) m_privileges.elementAt(index));
        }

        return null;
    }

    /**
     * Return an index where the row identified is located. -1 if not found.
     * @param row target row we are looking for.
     * @return index where row is found, -1 otherwise.
     */
    public int contains(OneObjPrivsRowAttributes row)
    {
        return contains(row, true);
    }

    /**
     * Return an index where the row identified is located. -1 if not found.
     * @param row target row we are looking for.
     * @param bCheckGrantable flag passed to the row comparison controlling whether the Grantable field is compared
     * @return index where row is found, -1 otherwise.
     */
    public int contains(OneObjPrivsRowAttributes row, boolean bCheckGrantable)
    {
        for (int i = 0; i < m_privileges.size(); i++)
        {
            OneObjPrivsRowAttributes rowAt = getRowAt(i);

            if (getRowAt(i).equals(row, bCheckGrantable) == true)
            {
                return i;
            }
        }

        return -1;
    }

    public Object clone()
    {
        ObjectPrivilegesAttributes attr = (ObjectPrivilegesAttributes) super.clone();

        if (attr != null)
        {
            attr.m_privileges = new Vector();

            for (int i = 0; i < this.m_privileges.size(); i++)
            {
                attr.m_privileges.add((OneObjPrivsRowAttributes) ((OneObjPrivsRowAttributes) m_privileges.elementAt(i)).clone());
            }
        }

        return attr;
    }
}
