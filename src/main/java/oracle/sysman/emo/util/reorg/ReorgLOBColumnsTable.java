package oracle.sysman.emo.util.reorg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngStorage;

/**
 * Table definition for the LOB colums OR LOB partition columns on the Reorg/Reorg
 * Partition UI
 *
 * This table contains the following columns:
 * Column Name
 * Current Tablespace
 * Destination Tablespace
 */
public class ReorgLOBColumnsTable extends ReorgUIDS
{
    private ReorgBean m_reorgBean;    

      // Column data types: string, string, string link
    private static int[] m_colTypes = { 0,
                                        0,
                                        106 };

      // Column names
    private String[] m_colNames = null;
    // Column name index
    protected static final int LOB_COLUMNS_NAME = 0;
    protected static final int LOB_COLUMNS_CURR = 1;
    protected static final int LOB_COLUMNS_DEST = 2;
      
      // Selected Column data
    private int m_selectedIndex = -1;
    private String m_selectedName = "";
    private String m_selectedCurr = "";
    private String m_selectedDest = "";

      /**
       * Default constructor
       *
       * @param reorgBean Bean of the reorg wizard
       */
    public ReorgLOBColumnsTable(ReorgBean reorgBean)
    {
        super(m_colTypes);

          // Localize table
        ResourceBundle rb =
            ResourceBundle.getBundle(ReorgMsg.class.getName(), reorgBean.getLocale());
        m_colNames = new String[m_colTypes.length];
        m_colNames[LOB_COLUMNS_NAME] = rb.getString("COL_NAME");
        m_colNames[LOB_COLUMNS_CURR] = rb.getString("COL_CURR_TBSPC");
        m_colNames[LOB_COLUMNS_DEST] = rb.getString("COL_DEST_TBSPC");
        setColumnNames(m_colNames);

        for (int i = 0; i < m_colNames.length; i++)
        {
            setColumnSortingStatus(i, 1);
            setComparator(i, new ReorgUIDSComparatorString(i));
        }
        setIndexOfFirstVisibleRow(0);

        m_reorgBean = reorgBean;
      }
    
      /**
       * Populate the table for the submit phase of the Wizard
       * Shared by both Reorg (Object) and Reorg Partition
       */
    public void populate() throws SQLException
    {
        // Get schema, name, and partition from the Name
        String qname =
            m_reorgBean.getSelectedTable().getSelectedName();
        int dot1 = qname.indexOf(".");
        String schema = qname.substring(0, dot1);
        String name = qname.substring(dot1+1);
        String partition = null;
        int dot2 = name.indexOf(".");
        if (dot2 != -1)
        {
            partition = name.substring(dot2+1);
            name = name.substring(0,dot2);
        }

          // Determine whether this is a Table or Table Partition
        String type = null;
        String sql = null;
        String bindvars[] = null;
        type = m_reorgBean.getSelectedTable().getSelectedType();
        // Only "Table" and "Table Partition" set sql. Any other type leaves sql and bindvars null
        // for the query.
        if (type.equals("Table"))
        {
            // The tablespace is selected twice, so the current and destination columns both start
            // equal to the segment's tablespace.
            sql = "select l.column_name, min(s.tablespace_name), min(s.tablespace_name) from sys.dba_lobs l, sys.dba_segments s where l.owner=? and l.table_name=? and l.owner=s.owner and l.segment_name=s.segment_name group by l.column_name";
            bindvars = new String[2];
            bindvars[0] = schema;
            bindvars[1] = name;
        }
        else if (type.equals("Table Partition"))
        {
            sql = ReorgSQLList.SQL_TABLE_PART_LOB_COLUMNS(m_reorgBean.userDlr());
            // The partition SQL takes schema, table and partition twice, hence six binds repeating
            // the first three.
            bindvars = new String[6];
            bindvars[0] = schema;
            bindvars[1] = name;
            bindvars[2] = partition;
            bindvars[3] = schema;
            bindvars[4] = name;
            bindvars[5] = partition;
        }

          // Populate the columns
        List rows = m_reorgBean.getEMConnection().executeQuery(sql, bindvars, 
            getColumnCount());
        for (int i = 0; i < rows.size(); i++)
        {
            String[] resultRow = (String[])rows.get(i);
            // Rows are appended one at a time, so row i of the table lines up with row i of the
            // result.
            addRows(1);
            for (int j = 0; j < getColumnCount(); j++)
            {
                setDataAt(i, j, resultRow[j]);
            }
            // Only the destination column is editable. Its click opens the tablespace LOV for this
            // LOB column.
            setReadOnly(i, LOB_COLUMNS_DEST, false);
            setOnClickAt(
                "javascript:launchLov('"+m_reorgBean.getReorgDestination()+
                "?event=selectTablespace&rname="+urlEncode(String.valueOf(getDataAt(i, LOB_COLUMNS_NAME)))+
                "&rtype=lobcolumn" +
                "&target="+m_reorgBean.getTargetDBName()+
                "&type="+m_reorgBean.getTargetType()+
                "&pageName=/database/reorg/wizSchemaObjGeneralAttr" +
                "',700,500)", 
                i, LOB_COLUMNS_DEST);
        }
    }

      /**
       * Return name of selected object
       *
       * @return Name of selected object
       */
    public String getSelectedName()
    {
        return m_selectedName;
    }

      /**
       * Return current tablespace of selected object
       *
       * @return Selected object's current tablespace
       */
    public String getSelectedCurrentTablespace()
    {
        return m_selectedCurr;
    }

      /**
       * Return destination tablespace of selected object
       *
       * @return Destination tablespace of selected object
       */
    public String getSelectedDestinationTablespace()
    {
        return m_selectedDest;
    }

      /**
       * Returns row index for named object
       *
       * @param name Name of object to retrieve
       *
       * @return Row index of named object
       */
    public int getRowIndex(String name)
    {
        for (int i = 0; i < getRowCount(); i++)
        {     
            if (name.equals((String)getDataAt(i, LOB_COLUMNS_NAME)))
            {
                return i;
            }
        }      
        return -1;
    }

      /**
       * Sets selected object of this table by name
       *
       * @param name Name of object to select
       */
    public void setSelectedObject(String name)
    {
        setSelectedObject(getRowIndex(name));
    }
    
      /**
       * Sets selected object of this table
       *
       * @param index index of object to set as selected
       */
    public void setSelectedObject(int index)
    {
        if (index >= 0 && index < getRowCount())
        {
            m_selectedIndex = index;
            m_selectedName = (String)getDataAt(index, LOB_COLUMNS_NAME);
            m_selectedCurr = (String)getDataAt(index, LOB_COLUMNS_CURR);
            m_selectedDest = (String)getDataAt(index, LOB_COLUMNS_DEST);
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
       * Merges storage options into the main document attributes table
       *
       * @param row Row No. in main document BOTH main table AND main attribute table!!
       * @param lob LOB column whose storage options are merged
       * @param tbl Attribute table to merge into
       */
    public void mergeStorage(int row, TREngLOBColumn lob, 
                             ReorgObjectAttrTable tbl)
    {

        TREngStorage sto = lob.getStorage();

          // Top level attributes
        if (sto.getTablespaceSet())
        {
            String tbspc = sto.getTablespace();
            // vec[0] and vec[1] fill the extent management and segment management columns, so the
            // vector needs at least two entries.
            String[] vec =  m_reorgBean.getMgmtVector(tbspc);
            setDataAt(row, LOB_COLUMNS_DEST, tbspc);
            tbl.setDataAt(row, 
                          ReorgObjectAttrTable.COL_TABLESPACE,
                          tbspc);
            tbl.setDataAt(row,
                          ReorgObjectAttrTable.COL_EXTENT_MGMT,
                          vec[0]);
            tbl.setDataAt(row,
                          ReorgObjectAttrTable.COL_SEGMENT_MGMT,
                          vec[1]);
        }
        if (sto.getInitialExtentSet())
        {
            CMUtilIntKOrMDiffValue value = sto.getInitialExtent();
            // Numeric column positions 4 to 13 in tbl are hard-coded and must follow
            // ReorgObjectAttrTable's column layout.
            tbl.setDataAt(
                row, 
                4,
                String.valueOf(value.intValue()));
        }
        if (sto.getNextExtentSet())
        {
            CMUtilIntKOrMDiffValue value = sto.getNextExtent();
            tbl.setDataAt(
                row, 
                5,
                String.valueOf(value.intValue()));
        }
        if (sto.getPercentIncreaseSet())
        {
            tbl.setDataAt(
                row, 
                6,
                String.valueOf(sto.getPercentIncrease()));
        }
        if (sto.getMinExtentsSet())
        {
            tbl.setDataAt(
                row, 
                7,
                String.valueOf(sto.getMinExtents()));
        }
        if (sto.getMaxExtentsSet())
        {
            CMUtilIntUnlimDiffValue value = sto.getMaxExtents();
            // An unlimited max extents value is reduced to its integer here.
            tbl.setDataAt(
                row, 
                8,
                String.valueOf(value.getInteger().intValue()));
        }
        if (sto.getFreelistsSet())
        {
            tbl.setDataAt(
                row, 
                9,
                String.valueOf(sto.getFreelists()));
        }
        if (sto.getFreelistGroupsSet())
        {
            tbl.setDataAt(
                row, 
                10,
                String.valueOf(sto.getFreelistGroups()));
        }
        if (sto.getStoreInRowSet())
        {
            // Store-in-row goes in as a Boolean object, not as a String like the other attributes.
            tbl.setDataAt(
                row, 
                13,
                new Boolean(sto.getStoreInRow()));
        }
        if (sto.getChunkSet())
        {
            tbl.setDataAt(
                row, 
                11,
                String.valueOf(sto.getChunk()));
        }
        if (sto.getPercentVersionSet())
        {
            tbl.setDataAt(
                row, 
                12,
                String.valueOf(sto.getPercentVersion()));
        }
    }

    private static String urlEncode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }
    
}
