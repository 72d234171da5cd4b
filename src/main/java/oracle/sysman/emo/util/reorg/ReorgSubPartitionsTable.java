/*
 * Lists the subpartitions of the table or index partition selected in the reorg bean, one row per
 * subpartition, with its name, current tablespace and destination tablespace. The constructor sets
 * column names and sorting, populate() loads rows from the data dictionary and wires each
 * destination cell to a tablespace picker, setSelectedObject() records one row's values, and
 * mergeStorage() copies a subpartition's storage settings into a row of this table and of a
 * matching attribute table. populate() has to run before selection or merging has any rows to work
 * on.
 */
package oracle.sysman.emo.util.reorg;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.eng.TREngStorage;
import oracle.sysman.emo.trb.eng.TREngSubpartition;

public class ReorgSubPartitionsTable extends ReorgUIDS 
{
    private ReorgBean m_reorgBean;

    //  columns in this table
    private static int[] m_colTypes = new int[]
    { 0, 0, 106 };
    /**
     * Filled by the constructor with one localized heading per entry in m_colTypes, looked up in
     * the ReorgMsg bundle for the reorg bean's locale.
     */
    private String[] m_colNames = null;

    //  column indexes
    protected static final int SUB_PARTITIONS_NAME = 0; // name of subpartition
    protected static final int SUB_PARTITIONS_CURR = 1; // name of current tablespace
    protected static final int SUB_PARTITIONS_DEST = 2; // name of destination tablespace

    /**
     * Index -1 with empty strings means nothing is selected; setSelectedObject returns to that
     * state for any index outside the rows.
     */
    private int m_selectedIndex = -1;
    private String m_selectedName = "";
    private String m_selectedCurr = "";
    private String m_selectedDest = "";

    public ReorgSubPartitionsTable(ReorgBean reorgBean

    ) 
    {
        // The locale is read from reorgBean before the field is assigned, so a null bean fails
        // here.
        super(m_colTypes);

        ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), reorgBean.getLocale());
        m_colNames = new String[m_colTypes.length];
        m_colNames[SUB_PARTITIONS_NAME] = rb.getString("COL_NAME");
        m_colNames[SUB_PARTITIONS_CURR] = rb.getString("COL_CURR_TBSPC");
        m_colNames[SUB_PARTITIONS_DEST] = rb.getString("COL_DEST_TBSPC");

        setColumnNames(m_colNames);

        // set up sorting
        for (int i = 0; i < m_colNames.length; i++)
        {
            // Every column starts with sorting status 1 and compares its cells as strings by
            // column index.
            setColumnSortingStatus(i, 1);
            setComparator(i, new ReorgUIDSComparatorString(i));
        }

        // start on the first row
        setIndexOfFirstVisibleRow(0);

        m_reorgBean = reorgBean;
    }

    public void populate() throws SQLException 
    {
        // The selected name is split at the first dot into schema and object, then at the next dot
        // into object and partition: "SCOTT.EMP.P1" gives schema SCOTT, name EMP, partition P1. A
        // name without any dot makes substring(0, -1) throw.
        String qname = m_reorgBean.getSelectedTable().getSelectedName();
        int dot1 = qname.indexOf(".");
        String schema = qname.substring(0, dot1);
        String name = qname.substring(dot1 + 1);
        String partition = null;
        int dot2 = name.indexOf(".");
        // With only one dot, partition stays null and is bound as the third parameter unchanged.
        if (dot2 != -1)
        {
            partition = name.substring(dot2 + 1);
            name = name.substring(0, dot2);
        }

        String sql = null;
        String[] bindings = null;
        String type = m_reorgBean.getSelectedTable().getSelectedType();
        if (type.equals("Table Partition"))
        {
            // tablespace_name is selected twice so the destination column starts out equal to the
            // current tablespace.
            sql = "select subpartition_name, tablespace_name, tablespace_name"
                    + " from sys.dba_tab_subpartitions where table_owner=?"
                    + " and table_name=? and partition_name=?";
            bindings = new String[3];
            bindings[0] = schema;
            bindings[1] = name;
            bindings[2] = partition;
        }
        else if (type.equals("Index Partition"))
        {
            sql = "select subpartition_name, tablespace_name, tablespace_name"
                    + " from sys.dba_ind_subpartitions where index_owner=?"
                    + " and index_name=? and partition_name=?";
            bindings = new String[3];
            bindings[0] = schema;
            bindings[1] = name;
            bindings[2] = partition;
        }
        else
            return;

        // Each returned row is a String array with getColumnCount() entries, three here; row i of
        // the result is written to row i of the table, counting from zero.
        List rows = m_reorgBean.getEMConnection().executeQuery(sql, bindings, getColumnCount());
        for (int i=0 ; i < rows.size() ; i++ )
        {
            String[] resultRow = (String[])rows.get(i);
            addRows(1);
            for (int j = 0; j < getColumnCount(); j++)
            {
                setDataAt(i, j, resultRow[j]);
            }
            // Only the destination column is opened for editing, row by row.
            setReadOnly(i, SUB_PARTITIONS_DEST, false);
            // The subpartition name is URL-encoded, so quotes and ampersands in it do not break
            // the script or the query string.
            setOnClickAt("javascript:launchLov('" + m_reorgBean.getReorgDestination() + "?event="
                    + "selectTablespace" + "&rname="
                    + URLEncoder.encode(String.valueOf(getDataAt(i, SUB_PARTITIONS_NAME)), StandardCharsets.UTF_8)
                    + "&rtype=" + "subpartition" + "&target=" + m_reorgBean.getTargetDBName()
                    + "&type=" + m_reorgBean.getTargetType()
                    + "&pageName=" + "/database/reorg/wizSchemaObjGeneralAttr"
                    + "',700,500)", i, SUB_PARTITIONS_DEST);
        }
    }

    public String getSelectedName()
    {
        return m_selectedName;
    }

    public String getSelectedCurrentTablespace()
    {
        return m_selectedCurr;
    }

    public String getSelectedDestinationTablespace()
    {
        return m_selectedDest;
    }

    /**
     * Linear scan that returns the first row whose name matches exactly, or -1; a null name throws
     * because equals is called on it.
     */
    public int getRowIndex(String name)
    {
        for ( int i=0 ; i < getRowCount() ; i++ )
        {
            if (name.equals((String)getDataAt(i,SUB_PARTITIONS_NAME)))
                return i;
        }
        return -1;
    }

    public void setSelectedObject(String name)
    {
        // An unknown name gives index -1, which clears the current selection.
        setSelectedObject(getRowIndex(name));
    }

    public void setSelectedObject(int index)
    {
        // The bounds check keeps getDataAt from being called with a row that does not exist.
        if (index >= 0 && index < getRowCount())
        {
            m_selectedIndex = index;
            m_selectedName = (String)getDataAt(index,SUB_PARTITIONS_NAME);
            m_selectedCurr = (String)getDataAt(index,SUB_PARTITIONS_CURR);
            m_selectedDest = (String)getDataAt(index,SUB_PARTITIONS_DEST);
        }
        else
        {
            m_selectedIndex = -1;
            m_selectedName = "";
            m_selectedCurr = "";
            m_selectedDest = "";
        }
    }

    /**
     * Only settings whose "Set" flag is true are copied, so values already present in either table
     * stay unless the subpartition overrides them.
     */
    public void mergeStorage(int row, TREngSubpartition prt, ReorgObjectAttrTable tbl)
    {
        TREngStorage sto = prt.getStorage();

        /* set up the table columns */
        if (sto.getTablespaceSet())
        {
            String tbspc = sto.getTablespace();
            // The management vector holds extent management at index 0 and segment management at
            // index 1, copied into the matching columns of tbl.
            String[] vec = m_reorgBean.getMgmtVector(tbspc);
            // A set tablespace updates both this table's destination column and the attribute
            // table's tablespace column for the same row index.
            this.setDataAt(row, SUB_PARTITIONS_DEST, tbspc);
            tbl.setDataAt(row, ReorgObjectAttrTable.COL_TABLESPACE, tbspc);
            tbl.setDataAt(row, ReorgObjectAttrTable.COL_EXTENT_MGMT, vec[0]);
            tbl.setDataAt(row, ReorgObjectAttrTable.COL_SEGMENT_MGMT, vec[1]);
        }
        // Type 3 layouts include percent used at column 5; type 4 layouts lack it, so every later
        // setting sits one column lower: the initial extent goes to column 8 for type 3 and column
        // 7 for type 4. Other types receive only the tablespace columns.
        if (tbl.getType() == 3)
        {
            if (sto.getPercentFreeSet())
                tbl.setDataAt(row, 4,String.valueOf(sto.getPercentFree()));
            if (sto.getPercentUsedSet())
                tbl.setDataAt(row, 5,String.valueOf(sto.getPercentUsed()));
            if (sto.getIniTransSet())
                tbl.setDataAt(row, 6,String.valueOf(sto.getIniTrans()));
            if (sto.getMaxTransSet())
                tbl.setDataAt(row, 7,String.valueOf(sto.getMaxTrans()));
            if (sto.getInitialExtentSet())
            {
                CMUtilIntKOrMDiffValue value = sto.getInitialExtent();
                // The initial extent is stored as the plain string of value.intValue().
                tbl.setDataAt(row, 8,String.valueOf(value.intValue()));
            }
            if (sto.getNextExtentSet())
            {
                CMUtilIntKOrMDiffValue value = sto.getNextExtent();
                tbl.setDataAt(row, 9,String.valueOf(value.intValue()));
            }
            if (sto.getPercentIncreaseSet())
                tbl.setDataAt(row, 10,String.valueOf(sto.getPercentIncrease()));
            if (sto.getMinExtentsSet())
                tbl.setDataAt(row, 11,String.valueOf(sto.getMinExtents()));
            if (sto.getMaxExtentsSet())
            {
                CMUtilIntUnlimDiffValue value = sto.getMaxExtents();
                // Max extents is stored through value.getInteger().intValue().
                tbl.setDataAt(row, 12,String.valueOf(value.getInteger().intValue()));
            }
            if (sto.getFreelistsSet())
                tbl.setDataAt(row, 13,String.valueOf(sto.getFreelists()));
            if (sto.getFreelistGroupsSet())
                tbl.setDataAt(row, 14,String.valueOf(sto.getFreelistGroups()));
        }
        else if (tbl.getType() == 4)
        {
            if (sto.getPercentFreeSet())
                tbl.setDataAt(row, 4, String.valueOf(sto.getPercentFree()));
            if (sto.getIniTransSet())
                tbl.setDataAt(row, 5, String.valueOf(sto.getIniTrans()));
            if (sto.getMaxTransSet())
                tbl.setDataAt(row, 6, String.valueOf(sto.getMaxTrans()));
            if (sto.getInitialExtentSet())
            {
                CMUtilIntKOrMDiffValue value = sto.getInitialExtent();
                tbl.setDataAt(row, 7, String.valueOf(value.intValue()));
            }
            if (sto.getNextExtentSet())
            {
                CMUtilIntKOrMDiffValue value = sto.getNextExtent();
                tbl.setDataAt(row, 8, String.valueOf(value.intValue()));
            }
            if (sto.getPercentIncreaseSet())
                tbl.setDataAt(row, 9, String.valueOf(sto.getPercentIncrease()));
            if (sto.getMinExtentsSet())
                tbl.setDataAt(row, 10, String.valueOf(sto.getMinExtents()));
            if (sto.getMaxExtentsSet())
            {
                CMUtilIntUnlimDiffValue value = sto.getMaxExtents();
                tbl.setDataAt(row, 11, String.valueOf(value.getInteger().intValue()));
            }
            if (sto.getFreelistsSet())
                tbl.setDataAt(row, 12, String.valueOf(sto.getFreelists()));
            if (sto.getFreelistGroupsSet())
                tbl.setDataAt(row, 13, String.valueOf(sto.getFreelistGroups()));
        }
    }
}
