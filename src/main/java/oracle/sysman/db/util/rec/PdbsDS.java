/*
 * Table data source that lists pluggable databases taken from an RmanObject, in five columns whose
 * headers come from the resource bundle. populate() loads either the selected or the available
 * PdbItems and resets the selection list. It must run before the row-count, data and selection
 * methods, which read m_pdbs and m_selectedPDB. setSelectedRows builds the selection from request
 * parameters named "<source>:length" and "<source>:selected", offset by the first visible row of
 * the PdbsUI wrapper. getSelection reports flags for up to ten visible rows, and setSelectedPdbs
 * writes the collected selection back into the RmanObject.
 */
package oracle.sysman.db.util.rec;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.PdbItem;
import oracle.sysman.emo.util.rec.RmanObject;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class PdbsDS extends SortableDataSource 
{
    private static final Category m_logger = Category.getInstance("em.util.rec");

    private RmanObject m_obj;
    private String[] m_columnNames;
    private PdbsUI m_pdbsUI;
    private ResourceBundle m_backupBundle = null;
    private ArrayList m_pdbs;
    private ArrayList m_selectedPDB;
    /**
     * One entry per column in *_IDX order; the number and creation-SCN columns share one code, and
     * the three text columns share the other.
     */
    private final static int[] s_columnTypes =
    {
        0,
        1,
        0,
        1,
        0
    };

    protected static final int PDB_NAME_IDX = 0;
    protected static final int PDB_NUM_IDX = 1;
    protected static final int STATUS_IDX = 2;
    protected static final int CREATION_SCN_IDX = 3;
    protected static final int OPEN_MODE_IDX = 4;

    /**
     * Headers are stored in the same order as the *_IDX constants, so column index and header line
     * up.
     */
    public PdbsDS(RmanObject obj, ResourceBundle backupBundle)
    {
        m_obj = obj;
        m_columnNames = new String[5];
        m_columnNames[0] = backupBundle.getString("PDB_NAME");
        m_columnNames[1] = backupBundle.getString("PDB_NUMBER");
        m_columnNames[2] = backupBundle.getString("STATUS");
        m_columnNames[3] = backupBundle.getString("CREATION_SCN");
        m_columnNames[4] = backupBundle.getString("OPEN_MODE");
        m_backupBundle = backupBundle;
    }

    @Override
    public int getColumnType(final int columnIndex)
    {
        return s_columnTypes[columnIndex];
    }

    public SimpleTableUIDataSource getPdbsUI()
    {
        // Created once and reused, so the first-visible-row position read by the selection methods
        // persists between calls.
        if (m_pdbsUI == null)
        {
            m_pdbsUI = new PdbsUI(this);
        }
        return m_pdbsUI;
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public int getRowCount()
    {
        return m_pdbs.size();
    }

    public int getColumnCount()
    {
        return m_columnNames.length;
    }

    public ArrayList getAllItems()
    {
        return m_pdbs;
    }

    public void populate(boolean showSelected, String type) throws Exception
	{
        // When showSelected is true, the list is the RmanObject's selected PDBs for the given
        // type; otherwise it is every available PDB.
        if (showSelected)
        {
            m_pdbs = m_obj.getSelectedPdbs(type);
        }
        else
        {
            m_pdbs = m_obj.getAvailablePdbs();
        }

        // Earlier selections are dropped on each populate, so none carry over into the newly
        // loaded list.
        if (m_selectedPDB == null)
        {
            m_selectedPDB = new ArrayList();
        }
        else
        {
            m_selectedPDB.clear();
        }

        super.populate();
	}

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        PdbItem pdbsItem = (PdbItem)m_pdbs.get(rowIndex);

        if (columnIndex == PDB_NAME_IDX)
        {
            return pdbsItem.getName();
        }
        if (columnIndex == PDB_NUM_IDX)
        {
            return new Integer(pdbsItem.getPDBNum());
        }
        if (columnIndex == STATUS_IDX)
        {
            return pdbsItem.getStatus();
        }
        if (columnIndex == OPEN_MODE_IDX)
        {
            return pdbsItem.getOpenMode();
        }
        // Reached for CREATION_SCN_IDX and for any index not matched above.
        return new Long(pdbsItem.getCreationScn());
    }

    public List getSelection()
    {
        ArrayList selected = new ArrayList();

        // Builds one map per visible row, with at most ten rows. Example: 23 PDBs with the first
        // visible row at 20 gives a length of 3, covering rows 20 to 22.
        int index = getPdbsUI().getIndexOfFirstVisibleRow();

        int length = 0;

        if (m_pdbs.size() - index > 10)
            length = 10;
        else
            length = m_pdbs.size() - index;

        for (int i = index; i < index + length; i++)
        {
            HashMap hm = new HashMap();
            // contains relies on PdbItem equality, so an item counts as selected if an equal item
            // was stored by setSelectedRows.
            if ( m_selectedPDB.contains( (PdbItem)m_pdbs.get(i) ) )
            {
                hm.put("selected", new Boolean(true));
            }
            else
            {
                hm.put("selected", new Boolean(false));
            }
            selected.add(hm);
        }

        return selected;
    }

    public void setSelectedRows(HttpServletRequest request, String source)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("enter: source=" + source);
        }


        // Works in two passes: first it removes every row of the posted page from the selection,
        // then it re-adds the rows whose checkboxes were posted. Rows on other pages keep their
        // state.
        int firstVisibleRow = getPdbsUI().getIndexOfFirstVisibleRow();
        String lengthParam = request.getParameter(source + ":length");
        int length = 0;
        if (lengthParam != null)
        {
            length = Integer.parseInt(lengthParam);
        }

        // Example: length 10, first visible row 10 and 15 PDBs clears rows 10 to 14, then stops at
        // 15.
        for (int i = 0; i < length; i++)
        {
            int idx = i + firstVisibleRow;

            if (idx >= m_pdbs.size())
            {
                break;
            }

            PdbItem item = (PdbItem)m_pdbs.get(idx);

            int index = m_selectedPDB.indexOf(item);

            if (index != -1)
            {
                m_selectedPDB.remove(index);
            }
        }

        Enumeration nameEnum = request.getParameterNames();

        String name = null;

        while (nameEnum.hasMoreElements())
        {
            name = (String)nameEnum.nextElement();

            StringTokenizer tokenizer = new StringTokenizer(name, ":");

            // Only parameters whose name splits on ":" into the source followed by "selected" are
            // read.
            if (!source.equals(tokenizer.nextToken()))
            {
                continue;
            }

            if (!"selected".equals(tokenizer.nextToken()))
            {
                continue;
            }

            String[] indexes = request.getParameterValues(name);

            for (int j = 0; j < indexes.length; j++)
            {
                // A value that is not an integer makes Integer.parseInt throw
                // NumberFormatException.
                String index = indexes[j];

                // The posted value is relative to the visible page, so it is offset by the first
                // visible row. Indexes outside the current list are ignored.
                int idx = Integer.parseInt(index) + firstVisibleRow;

                if (idx >= 0 && idx < m_pdbs.size())
                    m_selectedPDB.add(m_pdbs.get(idx));
            }
        }
    }

    /**
     * Touches only items in m_selectedPDB, setting each one's selection in the RmanObject to the
     * given flag; other PDBs are left unchanged.
     */
    public void setSelectedPdbs(boolean selected)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("selected=" + selected);
        }

        for (int i=0; i<m_selectedPDB.size(); i++)
        {
            m_obj.setPdbItemSelection((PdbItem)m_selectedPDB.get(i), selected);
        }
    }

    public void printPdbsForDebug()
    {
        // Writes the names of all listed PDBs as one comma-separated debug line, or a marker line
        // when the list has not been populated.
        StringBuffer str = new StringBuffer("IN PdbsDS: ");
        if (m_pdbs == null)
        {
            m_logger.debug("m_pdbs null");
            return;
        }
        for (Iterator it = m_pdbs.iterator(); it.hasNext();)
        {
            PdbItem item = (PdbItem)it.next();
            str.append(item.getName() + ", ");
        }
        m_logger.debug(str.toString());
    }
  
    public void printSelectedPDBForDebug()
    {
        StringBuffer str = new StringBuffer("SelectedPDB: ");
        if (m_pdbs == null)
        {
            m_logger.debug("m_selectedPDB null");
            return;
        }
        for (Iterator it = m_selectedPDB.iterator(); it.hasNext();)
        {
            PdbItem item = (PdbItem)it.next();
            str.append(item.getName() + ", ");
        }
        m_logger.debug(str.toString());
    }
}
