package oracle.sysman.emo.util.reorg;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngPartition;
import oracle.sysman.emo.trb.eng.TREngStorage;
import oracle.sysman.emo.trb.eng.TREngSubobject;
import oracle.sysman.emo.trb.eng.TREngSubpartition;

import org.apache.log4j.Priority;

/**
 **** Class that describes the table where the user has chosen what schema and schema objects we reorganize
 */

public class ReorgSelectedTable extends ReorgUIDS {

	private ReorgBean           m_reorgBean;

	// Storage objects
	private TREngStorage        m_stoGeneralTab = null;           // used to store the storage attributes specified
																   // on the General tab 
	private TREngStorage        m_stoStorageTab = null;           // used to store the storage attributes specified
																   // on the Storage tab 
	// Partitioned objects whose partitions are in this table
	private Vector              m_dependencies;

	// Constants
	static private int[]        m_colTypes       = { 100, 0, 0, 106, 1,
		101, 0, 0, 0,
		0, 0                     };
	private String[]            m_colNames       = null;

	// Column index constants
	private static final int    SELECTED_NAME           = 0;
	private static final int    SELECTED_TYPE           = 1;
	private static final int    SELECTED_CURR           = 2;
	private static final int    SELECTED_DEST           = 3;
	private static final int    SELECTED_SIZE           = 4;
	private static final int    SELECTED_MOD            = 5;
	private static final int    SELECTED_IOT            = 6;
	private static final int    SELECTED_CURR_EXT_MGMT  = 7;
	private static final int    SELECTED_CURR_SEG_MGMT  = 8;
	private static final int    SELECTED_DEST_EXT_MGMT  = 9;
	private static final int    SELECTED_DEST_SEG_MGMT  = 10;

	// Currently selected object
	private int                 m_selectedIndex          = 0;
	protected String            m_selectedName           = "";
	protected String            m_selectedType           = "";
	protected String            m_selectedCurr           = "";     // Set from SelectedTable
	protected String            m_selectedDest           = "";
	protected String            m_selectedTbspcOption    = "";     // SelectedIndex tbspc option (destination is current
																   // |dest tbspc set)
	private String              m_optTables              = "";     // Selection table tablespace option: "c" - 
																   // current tablespace, "n" - new tablespace
	private String              m_tablespaceTables       = "";     // Selection table tablespace
	private String              m_extMgmtTables          = "";     // Selection table extent mgmt
	private String              m_segMgmtTables          = "";     // Selection table segment mgmt
	private String              m_optIndexes             = "";     // Selection table tablespace option: "c" - 
																   // current tablespace, "n" - new tablespace
	private String              m_tablespaceIndexes      = "";     // Selection table tablespace
	private String              m_extMgmtIndexes         = "";     // Selection table extent mgmt
	private String              m_segMgmtIndexes         = "";     // Selection table segment mgmt

	/**
	 * Constructor
	 */
	public ReorgSelectedTable(ReorgBean bean) {
		// Set the column attributes and build the columns of the table
		super(m_colTypes);
		m_reorgBean = bean;
		setupTableColumns();
	}

	/**
	 * Setup the columns of the table to display
	 */
	private void setupTableColumns() {
		// Get bundle and ResourceBundle
		ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), m_reorgBean.getLocale());
		m_colNames = new String[m_colTypes.length];
		m_colNames[SELECTED_NAME] = rb.getString("COL_NAME");
		m_colNames[SELECTED_TYPE] = rb.getString("COL_TYPE");
		m_colNames[SELECTED_CURR] = rb.getString("COL_CURR_TBSPC");
		m_colNames[SELECTED_CURR_EXT_MGMT] = rb.getString("COL_CURR_EXT_MGMT");
		m_colNames[SELECTED_CURR_SEG_MGMT] = rb.getString("COL_CURR_SEG_MGMT");
		m_colNames[SELECTED_DEST] = rb.getString("COL_DEST_TBSPC");
		m_colNames[SELECTED_DEST_EXT_MGMT] = rb.getString("COL_DEST_EXT_MGMT");
		m_colNames[SELECTED_DEST_SEG_MGMT] = rb.getString("COL_DEST_SEG_MGMT");
		m_colNames[SELECTED_SIZE] = rb.getString("COL_SIZE");
		m_colNames[SELECTED_MOD] = rb.getString("COL_MODIFIED");
		m_colNames[SELECTED_IOT] = rb.getString("COL_IOT");

		setColumnNames(m_colNames);

		// Set up the columns sortable
		for (int col = 0; col < m_colNames.length; ++col) {
			setColumnSortingStatus(col, 1);
			setComparator(col, new ReorgUIDSComparatorString(col));
		}
		setComparator(SELECTED_SIZE, new ReorgUIDSComparatorNumeric(SELECTED_SIZE));

		setIndexOfFirstVisibleRow(0);

		// Extent Mgmt and SegMgmt columns are invisible to the user
		setColumnHidden(SELECTED_CURR_EXT_MGMT, true);
		setColumnHidden(SELECTED_DEST_EXT_MGMT, true);
		setColumnHidden(SELECTED_CURR_SEG_MGMT, true);
		setColumnHidden(SELECTED_DEST_SEG_MGMT, true);

		// The IOT column is hidden; it is only used internally
		setColumnHidden(SELECTED_IOT, true);

		// Set up the Vector for dependent objects
		m_dependencies = new Vector();
	}

	/**
	 * Sets the destination tablespaces of all selected tables and indexes from the global
	 * tablespace options: "n" applies the new tablespace, otherwise the current one is kept
	 */
	public void setSelectedByType() {
		String optTables = m_reorgBean.m_globalTablesTablespaceOption;      // Get values for tablespaces to be set
		String optIndexes = m_reorgBean.m_globalIndexesTablespaceOption;
		String tbspcTables = m_reorgBean.m_globalTablesTablespace;
		String tbspcIndexes = m_reorgBean.m_globalIndexesTablespace;
		String extMgmtTables = "";
		String extMgmtIndexes = "";
		String segMgmtTables = "";
		String segMgmtIndexes = "";
		// Management values are looked up once for the new tablespace and reused for every row;
		// they stay empty for the current-tablespace option.
		if (optTables.equals("n")) {        // New tablespace option
			String[] vec = getMgmtVector(tbspcTables);
			extMgmtTables = vec[0];
			segMgmtTables = vec[1];
		}
		if (optIndexes.equals("n")) {       // New tablespace option
			String[] vec = getMgmtVector(tbspcIndexes);
			extMgmtIndexes = vec[0];
			segMgmtIndexes = vec[1];
		}
		// Rows with a null destination are left alone; these are partitions listed only because
		// they have subpartitions.
		for (int i = 0; i < getRowCount(); i++) {
			String tbspc = (String) getDataAt(i, SELECTED_DEST);
			if (tbspc == null) {
				continue;
			}       // Skip rows without a destination tablespace
			Object obj = getReorgObject(i);
			TREngStorage sto = new TREngStorage();
			// Only the four type names below are updated; any other type row is left unchanged.
			if (getDataAt(i, SELECTED_TYPE).equals("Table") || getDataAt(i, SELECTED_TYPE).equals("Table Partition")) {
				if (optTables.equals("n")) {    // New tablespace option
					setDataAt(i, SELECTED_DEST, tbspcTables);
					setDataAt(i, SELECTED_DEST_EXT_MGMT, extMgmtTables);
					setDataAt(i, SELECTED_DEST_SEG_MGMT, segMgmtTables);
					sto.setTablespaceSet(true);
					sto.setTablespace(tbspcTables);
					// A row's reorg object is either a TREngObject or a TREngPartition, as created
					// by createReorgObject; anything else makes this cast throw.
					if (obj instanceof TREngObject) {
						((TREngObject) obj).setStorage(sto);
					} else {
						((TREngPartition) obj).setStorage(sto);
					}
					setDataAt(i, SELECTED_MOD, "Yes");
					setImageAt(m_reorgBean.getImagePath() + "/images/okind_status.gif", i, SELECTED_MOD);
				} else {                        // Current tablespace option
					setDataAt(i, SELECTED_DEST, getDataAt(i, SELECTED_CURR));
					setDataAt(i, SELECTED_DEST_EXT_MGMT, getDataAt(i, SELECTED_CURR_EXT_MGMT));
					setDataAt(i, SELECTED_DEST_SEG_MGMT, getDataAt(i, SELECTED_CURR_SEG_MGMT));
					sto.setTablespaceSet(false);
					if (obj instanceof TREngObject) {
						((TREngObject) obj).setStorage(sto);
					} else {
						((TREngPartition) obj).setStorage(sto);
					}
					setDataAt(i, SELECTED_MOD, "No");
					setImageAt(null, i, SELECTED_MOD);
				}
			} else if (getDataAt(i, SELECTED_TYPE).equals("Index") || getDataAt(i, SELECTED_TYPE).equals("Index Partition")) {
				if (optIndexes.equals("n")) {   // New tablespace option
					setDataAt(i, SELECTED_DEST, tbspcIndexes);
					setDataAt(i, SELECTED_DEST_EXT_MGMT, extMgmtIndexes);
					setDataAt(i, SELECTED_DEST_SEG_MGMT, segMgmtIndexes);
					sto.setTablespaceSet(true);
					sto.setTablespace(tbspcIndexes);
					if (obj instanceof TREngObject) {
						((TREngObject) obj).setStorage(sto);
					} else {
						((TREngPartition) obj).setStorage(sto);
					}
					setDataAt(i, SELECTED_MOD, "Yes");
					setImageAt(m_reorgBean.getImagePath() + "/images/okind_status.gif", i, SELECTED_MOD);
				} else {
					setDataAt(i, SELECTED_DEST, getDataAt(i, SELECTED_CURR));
					setDataAt(i, SELECTED_DEST_EXT_MGMT, getDataAt(i, SELECTED_CURR_EXT_MGMT));
					setDataAt(i, SELECTED_DEST_SEG_MGMT, getDataAt(i, SELECTED_CURR_SEG_MGMT));
					sto.setTablespaceSet(false);
					if (obj instanceof TREngObject) {
						((TREngObject) obj).setStorage(sto);
					} else {
						((TREngPartition) obj).setStorage(sto);
					}
					setDataAt(i, SELECTED_MOD, "No");
					setImageAt(null, i, SELECTED_MOD);
				}
			}
		}
	}

	/**
	 * Move rows from the selectionTable 
	 */
	public boolean moveSelectionToSelected(ReorgUIDS selectionTable, String optTables, String optIndexes,
		String tbspcTables, String tbspcIndexes) throws SQLException {
		// Save away parameters that will be needed by moveSchema/movePartitionedObject/moveNonPartitionedObject
		m_optTables = optTables;
		if (optTables.equals("n")) {        // New tablespace option
			m_tablespaceTables = tbspcTables;
			String[] vec = getMgmtVector(tbspcTables);
			m_extMgmtTables = vec[0];
			m_segMgmtTables = vec[1];
		}
		m_optIndexes = optIndexes;
		if (optIndexes.equals("n")) {       // New tablespace option
			m_tablespaceIndexes = tbspcIndexes;
			String[] vec = getMgmtVector(tbspcIndexes);
			m_extMgmtIndexes = vec[0];
			m_segMgmtIndexes = vec[1];
		}
		// Scan selection table
		int row = getRowCount();
		boolean objectSelected = false;
		for (int i = 0; i < selectionTable.getRowCount(); i++) {
			if (selectionTable.isSelected(i)) {
				objectSelected = true;
				String type = (String) selectionTable.getDataAt(i, 1);
				String part = (String) selectionTable.getDataAt(i, 4);
				if (type.equals("Schema")) {        // Move schema: 
					// The schema is expanded by a nested call that appends to this table, so the
					// next free row is read back from the row count and not from the value passed
					// in.
					row = moveSchema(selectionTable, i, row);
				} else if (part.equals("YES") && (type.equals("Table") || type.equals("Index"))) {
					row = movePartitionedObject(selectionTable, i, row);
				} else if (type.equals("Table") || type.equals("Index")) {
					row = moveNonPartitionedObject(selectionTable, i, row);
				} else {
					row = movePartition(selectionTable, i, row);
				}
			}
		}
		// Set the sorting status back to default
		for (int i = 0; i < m_colNames.length; i++) {
			setColumnSortingStatus(i, 1);
		}
		return objectSelected;
	}

	/**
	 * Move selected schema object from another table to this table
	 */
	private int moveSchema(ReorgUIDS selectionTable, int selectionRow, int selectedRow) throws SQLException {
		String sname = (String) selectionTable.getDataAt(selectionRow, 0);
		ReorgUIDS selectionTableForSchema = new ReorgSelectionTable(m_reorgBean, sname);
		// The recursive call passes the saved options back in; the tablespaces are only set here when the
		// outer call used "n", so earlier values persist otherwise.
		moveSelectionToSelected(selectionTableForSchema, m_optTables, m_optIndexes, m_tablespaceTables, m_tablespaceIndexes);
		return getRowCount();
	}

	/**
	 * Move one partitioned object from another table to this table
	 * Also populate all partitions of this object
	 */
	private int movePartitionedObject(ReorgUIDS selectionTable, int selectionRow, int selectedRow) throws SQLException {
		String type = (String) selectionTable.getDataAt(selectionRow, 1);
		if (!type.equals("Table") && !type.equals("Index")) {
			return selectedRow;
		}
		String qname = (String) selectionTable.getDataAt(selectionRow, 0);
		int dot = qname.indexOf(".");
		// The selection name must hold "schema.name"; without a dot, indexOf returns -1 and
		// substring throws.
		String schema = qname.substring(0, dot);
		String name = qname.substring(dot + 1);
		// Execute query to get data
		String[] bindings = null;
		String sql = null;
		if (type.equals("Table")) {
			String iot = (String) selectionTable.getDataAt(selectionRow, 5);
			if (iot.equals("YES")) {
				// Create the sql depending on DB version
				if (m_reorgBean.getVersion90OrLater()) {        // 9i or later
					// For an index-organized table the partition rows take their tablespace and
					// size from the partitions of its top index, joined by owner, index and partition name,
					// since the data segments of such a table are index partitions.
					sql = "select " + "concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), "
						+ "'Table Partition', " + "i.tablespace_name, " + "i.tablespace_name, "
						+ "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
						+ "t.segment_space_management, " + "t.extent_management, " + "t.segment_space_management "
						+ "from sys.dba_tab_partitions p, " + "sys.dba_ind_partitions i, " + "sys.dba_tablespaces t, "
						+ "sys.dba_segments s " + "where p.table_owner=?" + " and p.table_name=?"
						+ " and p.table_owner=i.index_owner" + " and p.partition_name=i.partition_name"
						+ " and i.index_name=(select x.index_name from sys.dba_indexes x where x.table_owner=p.table_owner"
						+ " and x.table_name=p.table_name and x.index_type='IOT - TOP')" + " and i.index_name=s.segment_name(+)"
						+ " and i.tablespace_name=t.tablespace_name" + " and p.table_owner=s.owner(+)"
						+ " and p.partition_name=s.partition_name(+)" + " and s.segment_type(+)='INDEX PARTITION'" + " order by p.partition_position";
				} else {        // Earlier releases
					// Before 9i the management columns are fixed to 'MANUAL' for segment
					// management, so the row keeps the same width as the 9i query.
					sql = "select " + "concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), "
						+ "'Table Partition', " + "i.tablespace_name, " + "i.tablespace_name, "
						+ "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
						+ "'MANUAL', " + "t.extent_management, " + "'MANUAL' " + "from sys.dba_tab_partitions p, "
						+ "sys.dba_ind_partitions i, " + "sys.dba_tablespaces t, " + "sys.dba_segments s "
						+ "where p.table_owner=?" + " and p.table_name=?" + " and p.table_owner=i.index_owner"
						+ " and p.partition_name=i.partition_name" + " and i.tablespace_name=t.tablespace_name"
						+ " and i.index_name=(select x.index_name from sys.dba_indexes x where x.table_owner=p.table_owner"
						+ " and x.table_name=p.table_name and x.index_type='IOT - TOP')" + " and i.index_name=s.segment_name(+)"
						+ " and p.table_owner=s.owner(+)" + " and p.partition_name=s.partition_name(+)"
						+ " and s.segment_type(+)='INDEX PARTITION'" + " order by p.partition_position";
				}
				bindings = new String[2];
				bindings[0] = schema;
				bindings[1] = name;
			} else {
				// Create the sql depending on DB version
				if (m_reorgBean.getVersion90OrLater()) {        // 9i or later
					// Check if it has subpartitions 
					// 	If no subpartitons then this table partition is a candidate for reorg
					// 	If has subpartitions then we'll expand it later
					sql = "select " + "concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), "
						+ "'Table Partition', " + "p.tablespace_name, "
						+ "p.tablespace_name, " + "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
						+ "t.segment_space_management, " + "t.extent_management, " + "t.segment_space_management "
						+ "from sys.dba_tab_partitions p, " + "sys.dba_tablespaces t, " + "sys.dba_segments s "
						+ "where p.table_owner=?" + " and p.table_name=?" + " and p.tablespace_name=t.tablespace_name"
						+ " and p.subpartition_count = 0"
						+ " and p.table_owner = s.owner(+)" + " and p.table_name = s.segment_name(+)"
						+ " and p.partition_name = s.partition_name(+)" + " and s.segment_type(+) = 'TABLE PARTITION'"
						+ " union " + "select "
						+ "concat(concat(concat(concat(table_owner, '.'), table_name), '.'), partition_name), "
						+ "'Table Partition', " + "NULL, " + "NULL, " + "'0', " + "'No', " + "'N/A', "
						+ "NULL, " + "NULL, " + "NULL, " + "NULL "
						+ "from sys.dba_tab_partitions " + "where table_owner=?" + " and table_name=?"
						+ " and subpartition_count > 0";
				} else {        // Earlier releases
					// Check if it has subpartitions 
					// 	If no subpartitons then this table partition is a candidate for reorg
					// 	If has subpartitions then we'll expand it later
					sql = "select " + "concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), "
						+ "'Table Partition', " + "p.tablespace_name, "
						+ "p.tablespace_name, " + "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
						+ "'MANUAL', " + "t.extent_management, " + "'MANUAL' " + "from sys.dba_tab_partitions p, "
						+ "sys.dba_tablespaces t, " + "sys.dba_segments s " + "where p.table_owner=?"
						+ " and p.table_name=?" + " and p.tablespace_name=t.tablespace_name"
						+ " and p.subpartition_count = 0"
						+ " and p.table_owner = s.owner(+)" + " and p.table_name = s.segment_name(+)"
						+ " and p.partition_name = s.partition_name(+)" + " and s.segment_type(+) = 'TABLE PARTITION'"
						+ " union " + "select "
						+ "concat(concat(concat(concat(table_owner, '.'), table_name), '.'), partition_name), "
						+ "'Table Partition', " + "NULL, " + "NULL, " + "'0', " + "'No', " + "'N/A', "
						+ "NULL, " + "NULL, " + "NULL, " + "NULL "
						+ "from sys.dba_tab_partitions " + "where table_owner=?" + " and table_name=?"
						+ " and subpartition_count > 0";
				}
				// The union query has two pairs of placeholders, so schema and name are bound
				// twice in that order.
				bindings = new String[4];
				bindings[0] = schema;
				bindings[1] = name;
				bindings[2] = schema;
				bindings[3] = name;
			}
		} else {
			// Create the sql depending on DB version
			if (m_reorgBean.getVersion90OrLater()) {        // 9i or later
				// Check if it has subpartitions 
				// 	If no subpartitons then this index partition is a candidate for reorg
				// 	If has subpartitions then we'll expand it later
				sql = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), "
					+ "'Index Partition', " + "p.tablespace_name, "
					+ "p.tablespace_name, " + "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
					+ "t.segment_space_management, " + "t.extent_management, " + "t.segment_space_management "
					+ "from sys.dba_ind_partitions p, " + "sys.dba_tablespaces t, " + "sys.dba_segments s " + "where p.index_owner=?"
					+ " and p.index_name=?" + " and p.tablespace_name=t.tablespace_name"
					+ " and p.index_owner = s.owner(+)" + " and p.index_name = s.segment_name(+)"
					+ " and p.subpartition_count = 0"
					+ " and p.partition_name = s.partition_name(+)" + " and s.segment_type(+) = 'INDEX PARTITION' "
					+ " union " + "select "
					+ "concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), "
					+ "'Index Partition', " + "NULL, " + "NULL, " + "'0', " + "'No', " + "'N/A', "
					+ "NULL, " + "NULL, " + "NULL, " + "NULL "
					+ "from sys.dba_ind_partitions p " + "where p.index_owner=?" + " and p.index_name=?"
					+ " and p.subpartition_count > 0 ";
			} else {        // Earlier releases
				// Check if it has subpartitions 
				// 	If no subpartitons then this index partition is a candidate for reorg
				// 	If has subpartitions then we'll expand it later
				sql = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), "
					+ "'Index Partition', " + "p.tablespace_name, "
					+ "p.tablespace_name, " + "to_char(NVL(s.bytes, 0)/1024), " + "'No', " + "'N/A', " + "t.extent_management, "
					+ "'MANUAL', " + "t.extent_management, " + "'MANUAL' " + "from sys.dba_ind_partitions p, "
					+ "sys.dba_tablespaces t, " + "sys.dba_segments s " + "where p.index_owner=?" + " and p.index_name=?"
					+ " and p.tablespace_name=t.tablespace_name" + " and p.index_owner = s.owner(+)"
					+ " and p.index_name = s.segment_name(+)" + " and p.subpartition_count = 0"
					+ " and p.partition_name = s.partition_name(+)" + " and s.segment_type(+) = 'INDEX PARTITION' "
					+ " union " + "select "
					+ "concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), "
					+ "'Index Partition', " + "NULL, " + "NULL, " + "'0', " + "'No', " + "'N/A', "
					+ "NULL, " + "NULL, " + "NULL, " + "NULL "
					+ "from sys.dba_ind_partitions p " + "where p.index_owner=?" + " and p.index_name=?"
					+ " and p.subpartition_count > 0 ";
			}
			bindings = new String[4];
			bindings[0] = schema;
			bindings[1] = name;
			bindings[2] = schema;
			bindings[3] = name;
		}
		// The parent object is registered before the rows are read, so even a query that returns
		// no rows leaves an entry in the dependencies.
		int depIndex = addToDependencies(schema, name, type);
		// Each result row must have one value per column of this table, in the order of the
		// SELECTED_* indexes: name, type, current tablespace, destination tablespace, size,
		// modified, IOT, then current and destination extent and segment management.
		List rows = m_reorgBean.getEMConnection().executeQuery(sql, bindings, getColumnCount());
		for (int i = 0; i < rows.size(); i++) {
			String[] resultRow = (String[]) rows.get(i);
			String prtName = resultRow[SELECTED_NAME];
			String prtType = resultRow[SELECTED_TYPE];
			// Do not add if it is already there!	
			if (objectInTable(prtName, prtType)) {
				continue;
			}
			addRows(1);
			for (int j = 0; j < getColumnCount(); j++) {
				setDataAt(selectedRow, j, resultRow[j]);
			}
			// Each partition row keeps its own TREngPartition and the index of its parent object
			setReorgObject(selectedRow, createReorgObject((String) getDataAt(selectedRow, SELECTED_NAME),
					(String) getDataAt(selectedRow, SELECTED_TYPE)));
			setReorgDepIndex(selectedRow, depIndex);
			// Apply the new tablespace if one was chosen for this object type
			String tbspc = (String) getDataAt(selectedRow, SELECTED_DEST);
			// Rows with a NULL destination, which are partitions that have subpartitions, keep it,
			// so the global tablespace option never reaches them.
			if (tbspc != null) {
				if (type.equals("Table") && m_optTables.equals("n")) {
					setDataAt(selectedRow, SELECTED_DEST, m_tablespaceTables);
					setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtTables);
					setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtTables);
				} else if (type.equals("Index") && m_optIndexes.equals("n")) {
					setDataAt(selectedRow, SELECTED_DEST, m_tablespaceIndexes);
					setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtIndexes);
					setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtIndexes);
				}
			}
			// The URL needs to be created
			String url = m_reorgBean.getReorgDestination() + "?event=setSchemaObjectAttributes&rname="
				+ getDataAt(selectedRow, SELECTED_NAME) + "&rtype=" + getDataAt(selectedRow, SELECTED_TYPE) + "&target="
				+ m_reorgBean.getTargetDBName() + "&type=" + m_reorgBean.getTargetType()
				+ "&pageName=/database/reorg/wizSelectSchemaObjectsStep";
			setUrlAt(url, selectedRow, SELECTED_NAME);
			// Set the modified column
			setDataAt(selectedRow, SELECTED_MOD, "No");
			setImageAt(null, selectedRow, SELECTED_MOD);
			// Set the IOT column
			setDataAt(selectedRow, SELECTED_IOT, "No");
			// Rows are appended at the end of the table, so selectedRow must track the next free
			// row index as each partition is added.
			selectedRow++;
		}
		return selectedRow;
	}

	/**
	 * Move one non-partitioned object from another table to this table
	 */
	private int moveNonPartitionedObject(ReorgUIDS selectionTable, int selectionRow, int selectedRow) {
		String name = (String) selectionTable.getDataAt(selectionRow, 0);
		String type = (String) selectionTable.getDataAt(selectionRow, 1);
		// Do not add if it is already there!	
		if (objectInTable(name, type)) {
			return selectedRow;
		}
		// Get the required data to add
		String tbsp = (String) selectionTable.getDataAt(selectionRow, 2);
		String[] vec = getMgmtVector(tbsp);
		String extMgmt = vec[0];
		String segMgmt = vec[1];
		String size = (String) selectionTable.getDataAt(selectionRow, 3);
		// We need to know if it is an IOT or not
		String iot = (String) selectionTable.getDataAt(selectionRow, 5);
		// Add to table
		addRows(1);
		setDataAt(selectedRow, SELECTED_NAME, name);
		setDataAt(selectedRow, SELECTED_TYPE, type);
		setDataAt(selectedRow, SELECTED_CURR, tbsp);
		setDataAt(selectedRow, SELECTED_CURR_EXT_MGMT, extMgmt);
		setDataAt(selectedRow, SELECTED_CURR_SEG_MGMT, segMgmt);
		setDataAt(selectedRow, SELECTED_DEST, tbsp);
		setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, extMgmt);
		setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, segMgmt);
		setDataAt(selectedRow, SELECTED_SIZE, size);
		setDataAt(selectedRow, SELECTED_MOD, "No");
		setImageAt(null, selectedRow, SELECTED_MOD);
		setDataAt(selectedRow, SELECTED_IOT, iot);
		setReorgObject(selectedRow, createReorgObject(name, type));
		if (type.equals("Table") && m_optTables.equals("n")) {
			setDataAt(selectedRow, SELECTED_DEST, m_tablespaceTables);
			setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtTables);
			setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtTables);
		} else if (type.equals("Index") && m_optIndexes.equals("n")) {
			setDataAt(selectedRow, SELECTED_DEST, m_tablespaceIndexes);
			setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtIndexes);
			setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtIndexes);
		}
		// The URL needs to be created
		String url = m_reorgBean.getReorgDestination() + "?event=setSchemaObjectAttributes&rname="
			+ getDataAt(selectedRow, SELECTED_NAME) + "&rtype=" + getDataAt(selectedRow, SELECTED_TYPE) + "&target="
			+ m_reorgBean.getTargetDBName() + "&type=" + m_reorgBean.getTargetType()
			+ "&pageName=/database/reorg/wizSelectSchemaObjectsStep";
		setUrlAt(url, selectedRow, SELECTED_NAME);
		selectedRow++;
		return selectedRow;
	}

	/**
	 * Move one partition object from another table to this table
	 */
	private int movePartition(ReorgUIDS selectionTable, int selectionRow, int selectedRow) {
		// Obtain info on object to be moved
		String qname = (String) selectionTable.getDataAt(selectionRow, 0);
		String type = (String) selectionTable.getDataAt(selectionRow, 1);
		// Do not add if it is already there!	
		if (objectInTable(qname, type)) {
			return selectedRow;
		}
		// Find the type of the dependency
		String depType = null;
		if (type.equals("Table Partition")) {
			depType = "Table";
		} else if (type.equals("Index Partition")) {
			depType = "Index";
		} else {
			return selectedRow;
		}
		// Find the depIndex
		int dot1 = qname.indexOf(".");
		String schema = qname.substring(0, dot1);
		String name = qname.substring(dot1 + 1);
		int dot2 = name.indexOf(".");
		String partitionName = name.substring(dot2 + 1);
		name = name.substring(0, dot2);
		int depIndex = addToDependencies(schema, name, depType);
		// Get the required data to add
		String tbsp = (String) selectionTable.getDataAt(selectionRow, 2);
		String[] vec = getMgmtVector(tbsp);
		String extMgmt = vec[0];
		String segMgmt = vec[1];
		String size = (String) selectionTable.getDataAt(selectionRow, 3);
		// We need to know if it is an IOT or not
		String iot = (String) selectionTable.getDataAt(selectionRow, 5);
		// Add to table
		addRows(1);
		setDataAt(selectedRow, SELECTED_NAME, qname);
		setDataAt(selectedRow, SELECTED_TYPE, type);
		setDataAt(selectedRow, SELECTED_CURR, tbsp);
		setDataAt(selectedRow, SELECTED_CURR_EXT_MGMT, extMgmt);
		setDataAt(selectedRow, SELECTED_CURR_SEG_MGMT, segMgmt);
		setDataAt(selectedRow, SELECTED_DEST, tbsp);
		setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, extMgmt);
		setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, segMgmt);
		setDataAt(selectedRow, SELECTED_SIZE, size);
		setDataAt(selectedRow, SELECTED_MOD, "No");
		setImageAt(null, selectedRow, SELECTED_MOD);
		setDataAt(selectedRow, SELECTED_IOT, iot);
		setReorgObject(selectedRow, createReorgObject(qname, type));
		// The dependency index links this partition row to its parent partitioned object for
		// getReorgVector.
		setReorgDepIndex(selectedRow, depIndex);
		// Apply the new tablespace if one was chosen for this object type
		String tbspc = (String) getDataAt(selectedRow, SELECTED_DEST);
		if (tbspc != null) {
			if (type.equals("Table Partition") && m_optTables.equals("n")) {
				setDataAt(selectedRow, SELECTED_DEST, m_tablespaceTables);
				setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtTables);
				setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtTables);
			} else if (type.equals("Index Partition") && m_optIndexes.equals("n")) {
				setDataAt(selectedRow, SELECTED_DEST, m_tablespaceIndexes);
				setDataAt(selectedRow, SELECTED_DEST_EXT_MGMT, m_extMgmtIndexes);
				setDataAt(selectedRow, SELECTED_DEST_SEG_MGMT, m_segMgmtIndexes);
			}
		}
		// The URL needs to be created
		String url = m_reorgBean.getReorgDestination() + "?event=setSchemaObjectAttributes&rname=" + qname + "&rtype="
			+ type + "&target=" + m_reorgBean.getTargetDBName() + "&type=" + m_reorgBean.getTargetType()
			+ "&pageName=/database/reorg/wizSelectSchemaObjectsStep";
		setUrlAt(url, selectedRow, SELECTED_NAME);
		selectedRow++;
		return selectedRow;
	}

	private Object createReorgObject(String qname, String type) {
		int dot1 = qname.indexOf(".");
		String schema = qname.substring(0, dot1);
		String name = qname.substring(dot1 + 1);
		int dot2 = name.indexOf(".");
		// With "schema.object.partition" the name becomes the partition part, and with
		// "schema.object" it stays the object name.
		if (dot2 != -1)// it can be a simple table/index name, 
		{
			name = name.substring(dot2 + 1);
		}
		if (type.equals("Table")) {
			// The numbers 13 and 4 are the object type codes also used by addToDependencies and
			// removeRowAt; they must stay in step.
			return new TREngObject(13, schema, name);
		} else if (type.equals("Index")) {
			return new TREngObject(4, schema, name);
		} else if (type.equals("Table Partition") || type.equals("Index Partition")) {
			return new TREngPartition(name);
		}
		// Returns null for any type other than the four handled, so callers must allow a row with
		// no reorg object.
		return null;
	}

	public boolean objectInTable(String name, String type) {
		for (int i = 0; i < getRowCount(); i++) {
			String selectedName = (String) getDataAt(i, SELECTED_NAME);
			String selectedType = (String) getDataAt(i, SELECTED_TYPE);
			if (name.equals(selectedName) && type.equals(selectedType)) {
				return true;
			}
		}
		return false;
	}

	public int getRowIndex(String name, String type) {
		for (int i = 0; i < getRowCount(); i++) {
			String selectedName = (String) getDataAt(i, SELECTED_NAME);
			String selectedType = (String) getDataAt(i, SELECTED_TYPE);
			if (name.equals(selectedName) && type.equals(selectedType)) {
				return i;
			}
		}
		return -1;
	}

	public void setSelectedObject(int index) {
		m_selectedName = (String) getDataAt(index, SELECTED_NAME);
		m_selectedType = (String) getDataAt(index, SELECTED_TYPE);
		m_selectedCurr = (String) getDataAt(index, SELECTED_CURR);
		m_selectedDest = (String) getDataAt(index, SELECTED_DEST);
		m_selectedIndex = index;
		// When the current and destination tablespaces are both empty, or the same, the option is
		// "c" with an empty destination; otherwise it is "n".
		if ((m_selectedCurr == null || m_selectedCurr.equals("")) && (m_selectedDest == null || m_selectedDest.equals(""))) {
			m_selectedDest = "";
			m_selectedTbspcOption = "c";
		} else {
			if (m_selectedCurr != null && m_selectedCurr.equals(m_selectedDest)) {
				m_selectedDest = "";
				m_selectedTbspcOption = "c";
			} else {
				m_selectedTbspcOption = "n";
			}
		}
	}

	public void setSelectedObject(String name, String type) {
		for (int i = 0; i < getRowCount(); i++) {
			String selectedName = (String) getDataAt(i, SELECTED_NAME);
			String selectedType = (String) getDataAt(i, SELECTED_TYPE);
			if (name.equals(selectedName) && type.equals(selectedType)) {
				// Every matching row is selected in turn, so with duplicates the last match wins;
				// without a match the selection is left as it was.
				setSelectedObject(i);
			}
		}
	}

	public boolean isSelectedModified() {
		String mod = (String) getDataAt(m_selectedIndex, SELECTED_MOD);
		// Throws NullPointerException if the modified column of the selected row holds null.
		if (mod.equals("Yes")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSelectedIOTTable() {
		if (!m_selectedType.equals("Table")) {
			return false;
		}
		String iot = (String) getDataAt(m_selectedIndex, SELECTED_IOT);
		if (iot.equals("YES")) {
			return true;
		} else {
			return false;
		}
	}

	public String getSelectedName() {
		return m_selectedName;
	}

	public String getSelectedType() {
		return m_selectedType;
	}

	public Object getSelectedReorgObject() {
		return getReorgObject(m_selectedIndex);
	}

	public void updateSchemaObjectAttr() throws ReorgGeneralException, CMUtilAssertionException {
		// A fresh reorg object is built and takes the place of the stored one, so earlier edits to
		// this row do not accumulate.
		Object obj = createReorgObject(m_selectedName, m_selectedType);
		TREngStorage sto = null;
		if (obj instanceof TREngObject) {
			sto = ((TREngObject) obj).getStorage();
		} else if (obj instanceof TREngPartition) {
			sto = ((TREngPartition) obj).getStorage();
		}
		if (obj == null || sto == null) {
			throw new ReorgGeneralException("Cannot create reorg object.");
		}
		// Merge in the storage attributes from the General and Storage tabs
		if (m_stoGeneralTab != null) {
			sto.mergeFrom(m_stoGeneralTab);
		}
		if (m_stoStorageTab != null) {
			sto.mergeFrom(m_stoStorageTab);
		}
		// Update the tablespace in the SelectedTable and the storage object for the given index
		if (m_selectedTbspcOption.equals("c")) {
			setDataAt(m_selectedIndex, SELECTED_DEST, m_selectedCurr);
			setDataAt(m_selectedIndex, SELECTED_DEST_EXT_MGMT, getDataAt(m_selectedIndex, SELECTED_CURR_EXT_MGMT));
			setDataAt(m_selectedIndex, SELECTED_DEST_SEG_MGMT, getDataAt(m_selectedIndex, SELECTED_CURR_SEG_MGMT));
			sto.setTablespaceSet(false);
		} else {
			setDataAt(m_selectedIndex, SELECTED_DEST, m_selectedDest);
			String[] vec = getMgmtVector(m_selectedDest);
			setDataAt(m_selectedIndex, SELECTED_DEST_EXT_MGMT, vec[0]);
			setDataAt(m_selectedIndex, SELECTED_DEST_SEG_MGMT, vec[1]);
			sto.setTablespaceSet(true);
			sto.setTablespace(m_selectedDest);
		}
		// Update extra info: LOBColumns, storage, overflow, subpartitions
		if (m_selectedType.equals("Table")) {
			TREngObject schemaObj = (TREngObject) obj;
			// LOB columns
			Vector lobColumns = getLOBColumnChanges();
			if (lobColumns != null) {
				schemaObj.setLOBColumns(lobColumns);
			}
			// Overflow segment
			TREngStorage overflowStorage = getOverflowSegmentChanges();
			if (overflowStorage != null) {
				schemaObj.setReorganizeOverflow(true);
				schemaObj.setOverflowStorage(overflowStorage);
			}
		} else if (m_selectedType.equals("Table Partition")) {
			TREngPartition partitionObj = (TREngPartition) obj;
			// LOB columns
			Vector lobColumns = getLOBColumnChanges();
			if (lobColumns != null) {
				for (int i = 0; i < lobColumns.size(); i++) {
					TREngLOBColumn lc = (TREngLOBColumn) lobColumns.elementAt(i);
					partitionObj.addLOBColumn(lc);
				}
			}
			// Overflow segment
			TREngStorage overflowStorage = getOverflowSegmentChanges();
			if (overflowStorage != null) {
				partitionObj.setReorganizeOverflow(true);
				partitionObj.setOverflowStorage(overflowStorage);
			}
			// Subpartitions
			Vector subpartitions = getSubpartitionChanges();
			if (subpartitions != null) {
				for (int i = 0; i < subpartitions.size(); i++) {
					TREngSubpartition sp = (TREngSubpartition) subpartitions.elementAt(i);
					partitionObj.addSubpartition(sp);
				}
			}
		} else if (m_selectedType.equals("Index")) {
			// No extra info for indexes
		} else if (m_selectedType.equals("Index Partition")) {
			TREngPartition partitionObj = (TREngPartition) obj;
			// Subpartitions
			Vector subpartitions = getSubpartitionChanges();
			if (subpartitions != null) {
				for (int i = 0; i < subpartitions.size(); i++) {
					TREngSubpartition sp = (TREngSubpartition) subpartitions.elementAt(i);
					partitionObj.addSubpartition(sp);
				}
			}
		}
		// Update the reorg object stored in the table
		setReorgObject(m_selectedIndex, obj);
		// Update the modified image
		setDataAt(m_selectedIndex, SELECTED_MOD, "Yes");
		setImageAt(m_reorgBean.getImagePath() + "/images/okind_status.gif", m_selectedIndex, SELECTED_MOD);
	}

	private Vector getLOBColumnChanges() throws CMUtilAssertionException {
		ReorgLOBColumnsTable tbl = m_reorgBean.getDepLOBColumnsTable();
		// Nothing to report without LOB columns
		if (tbl == null || tbl.getRowCount() == 0) {
			return null;
		}
		// Search through the LOB column table, detecting changes
		Vector vec = new Vector();
		for (int i = 0; i < tbl.getRowCount(); i++) {
			TREngLOBColumn lob = null;
			TREngStorage sto = null;
			// Get what the current table has in it
			String name = (String) tbl.getDataAt(i, 0);
			String curr = (String) tbl.getDataAt(i, 1);
			String dest = (String) tbl.getDataAt(i, 2);
			if (tbl.isSelected(i)) {
				lob = new TREngLOBColumn(name);
				sto = new TREngStorage();
			}
			// For example, "\"USERS\"" and "USERS" compare as equal here, so quoting alone never
			// counts as a change.
			if (!removeQuotes(curr).equals(removeQuotes(dest))) {
				if (lob == null) {
					lob = new TREngLOBColumn(name);
					sto = new TREngStorage();
				}
				sto.setTablespaceSet(true);
				sto.setTablespace(removeQuotes(dest));
			}
			// Compare the 2 tables and update changes in sto
			ReorgObjectAttrTable currTbl = m_reorgBean.getLobColumnsTable();
			ReorgObjectAttrTable origTbl = m_reorgBean.getLobColumnsTableOrig();
			// Rows of the attribute tables are matched to LOB rows by index i, so both tables must
			// list LOB columns in the same order.
			TREngStorage stoTmp = currTbl.compare(origTbl, i);
			if (stoTmp != null) {
				if (lob == null) {
					lob = new TREngLOBColumn(name);
					sto = stoTmp;
				} else if (sto == null) {
					sto = stoTmp;
				} else {
					sto.mergeFrom(stoTmp);
				}
			}
			// A LOB column is reported only if it was selected, moved, or has changed attributes.
			if (lob != null && sto != null) {
				lob.setStorage(sto);
				vec.add(lob);
			}
		}
		if (vec.size() == 0) {
			return null;
		} else {
			return vec;
		}
	}

	private String removeQuotes(String tbspc) {
		// Only a leading quote is checked, and the last character is dropped as the closing quote;
		// the string must not be null.
		if (tbspc.startsWith("\"")) {
			tbspc = tbspc.substring(1, Math.max(1, tbspc.length() - 1));
		}
		return tbspc;
	}

	private TREngStorage getOverflowSegmentChanges() throws CMUtilAssertionException {
		ReorgOverflowSegmentTable tbl = m_reorgBean.getDepOverflowSegmentTable();
		// Nothing to report without an overflow segment
		if (tbl == null || tbl.getRowCount() == 0) {
			return null;
		}
		TREngStorage sto = null;
		// Just get first row since there can only be 1 overflow segment
		{
			// Get what the current table has in it
			String name = (String) tbl.getDataAt(0, 0);
			String curr = (String) tbl.getDataAt(0, 1);
			String dest = (String) tbl.getDataAt(0, 2);
			if (tbl.isSelected(0)) {
				sto = new TREngStorage();
			}
			if (!removeQuotes(curr).equals(removeQuotes(dest))) {
				if (sto == null) {
					sto = new TREngStorage();
				}
				sto.setTablespaceSet(true);
				sto.setTablespace(removeQuotes(dest));
			}
			// Compare the 2 tables and update changes in sto
			ReorgObjectAttrTable currTbl = m_reorgBean.getOverflowSegmentTable();
			ReorgObjectAttrTable origTbl = m_reorgBean.getOverflowSegmentTableOrig();
			TREngStorage stoTmp = currTbl.compare(origTbl, 0);
			if (stoTmp != null) {
				if (sto == null) {
					sto = stoTmp;
				} else {
					sto.mergeFrom(stoTmp);
				}
			}
		}
		return sto;
	}

	private Vector getSubpartitionChanges() throws CMUtilAssertionException {
		ReorgSubPartitionsTable tbl = m_reorgBean.getDepSubPartitionsTable();
		// Nothing to report without subpartitions
		if (tbl == null || tbl.getRowCount() == 0) {
			return null;
		}
		// Search through the Subpartition table, detecting changes
		Vector vec = new Vector();
		for (int i = 0; i < tbl.getRowCount(); i++) {
			TREngSubpartition prt = null;
			TREngStorage sto = null;
			// Get what the current table has in it
			String name = (String) tbl.getDataAt(i, 0);
			String curr = (String) tbl.getDataAt(i, 1);
			String dest = (String) tbl.getDataAt(i, 2);
			if (tbl.isSelected(i)) {
				prt = new TREngSubpartition(name);
				sto = new TREngStorage();
			}
			if (!removeQuotes(curr).equals(removeQuotes(dest))) {
				if (prt == null) {
					prt = new TREngSubpartition(name);
					sto = new TREngStorage();
				}
				sto.setTablespaceSet(true);
				sto.setTablespace(removeQuotes(dest));
			}
			// Compare the 2 tables and update changes in sto
			ReorgObjectAttrTable currTbl = null;
			ReorgObjectAttrTable origTbl = null;
			// The selected type must be a partition type; for any other type currTbl stays null
			// and compare throws.
			if (m_selectedType.equals("Table Partition")) {
				currTbl = m_reorgBean.getTablePartitionsTable();
				origTbl = m_reorgBean.getTablePartitionsTableOrig();
			} else if (m_selectedType.equals("Index Partition")) {
				currTbl = m_reorgBean.getIndexPartitionsTable();
				origTbl = m_reorgBean.getIndexPartitionsTableOrig();
			}
			TREngStorage stoTmp = currTbl.compare(origTbl, i);
			if (stoTmp != null) {
				if (prt == null) {
					prt = new TREngSubpartition(name);
					sto = stoTmp;
				} else if (sto == null) {
					sto = stoTmp;
				} else {
					sto.mergeFrom(stoTmp);
				}
			}
			// Unchanged subpartitions are added without storage
			if (prt == null || sto == null) {
				prt = new TREngSubpartition(name);
			} else {
				prt.setStorage(sto);
			}
			vec.add(prt);
		}
		if (vec.size() == 0) {
			return null;
		} else {
			return vec;
		}
	}

	public void markRelatedSegmentForReorg(String segtype, String segname) {
		ReorgUIDS tbl = null;
		int nameIndex = -1;
		// Find the table holding this kind of segment
		if (segtype.equals("lobcolumn")) {
			tbl = m_reorgBean.getDepLOBColumnsTable();
			nameIndex = 0;
		} else if (segtype.equals("overflowsegment")) {
			tbl = m_reorgBean.getDepOverflowSegmentTable();
			nameIndex = 0;
		} else if (segtype.equals("subpartition")) {
			tbl = m_reorgBean.getDepSubPartitionsTable();
			nameIndex = 0;
		}
		if (tbl == null || tbl.getRowCount() == 0) {
			return;
		}
		// Special: Since only 1 overflow segment
		if (segtype.equals("overflowsegment")) {
			tbl.setIsSelected(0, true);
		} else {
			for (int i = 0; i < tbl.getRowCount(); i++) {
				// Look for row with this name and set it to selected
				String name = (String) tbl.getDataAt(i, nameIndex);
				if (segname.equals(name)) {
					tbl.setIsSelected(i, true);
				}
			}
		}
	}

	/**
	 * Returns the storage of the reorg object of the selected row
	 */
	public TREngStorage getStorageObject() {
		Object obj = getReorgObject(m_selectedIndex);
		if (obj instanceof TREngObject) {
			return ((TREngObject) obj).getStorage();
		} else if (obj instanceof TREngSubobject) {
			return ((TREngSubobject) obj).getStorage();
		} else {
			return null;
		}
	}

	/**
	 * Initialize the 2 storage objects used to store storage attributes from the General and Storage tabs
	 */
	public void initStorageObjects() {
		m_stoGeneralTab = null;
		m_stoStorageTab = null;
	}

	/**
	 * Returns the reference to the TREngStorage object filled with stg attributes from the General tab
	 */
	public TREngStorage getGeneralTabStorageObject() {
		if (m_stoGeneralTab == null) {
			m_stoGeneralTab = new TREngStorage();
		}
		return m_stoGeneralTab;
	}

	/**
	 * Returns the reference to the TREngStorage object filled with stg attributes from the Storage tab
	 */
	public TREngStorage getStorageTabStorageObject() {
		if (m_stoStorageTab == null) {
			m_stoStorageTab = new TREngStorage();
		}
		return m_stoStorageTab;
	}

	private String[] getMgmtVector(String tablespace) {
		String[] vec = new String[2];
		vec[0] = "";
		vec[1] = "";
		if (tablespace != null) {
			TableUIDataSource ds = m_reorgBean.getTablespacesTable();
			for (int i = 0; i < ds.getRowCount(); i++) {
				// When a name appears more than once, the last match wins; an unknown tablespace
				// leaves both values empty.
				if (tablespace.equals(ds.getDataAt(i, 0))) {
					vec[0] = (String) ds.getDataAt(i, 2);
					vec[1] = (String) ds.getDataAt(i, 3);
				}
			}
		}
		return vec;
	}

	private int addToDependencies(String schema, String name, String type) {
		int reorgType = -1;
		if (type.equals("Table")) {
			reorgType = 13;
		} else if (type.equals("Index")) {
			reorgType = 4;
		} else {
			return -1;
		}
		// Scan for object among current dependencies
		for (int i = 0; i < m_dependencies.size(); i++) {
			ReorgPartitionedObject partObj = (ReorgPartitionedObject) m_dependencies.elementAt(i);
			TREngObject reorgObj = partObj.getReorgObject();
			if (reorgObj.getObjectSchema().equals(schema) && reorgObj.getObjectName().equals(name)
				&& reorgObj.getObjectType() == reorgType) {
				return i;
			}
		}
		// Add new entry to dependencies
		m_dependencies.add(new ReorgPartitionedObject((TREngObject) createReorgObject(schema + "." + name, type)));
		// Indexes stored in rows point into m_dependencies, so removing an entry shifts them for
		// the entries that follow.
		return m_dependencies.size() - 1;
	}

	@Override
	public void removeRowAt(int index) {
		// Store relevant info about object to be removed
		String type = (String) getDataAt(index, SELECTED_TYPE);
		String qname = (String) getDataAt(index, SELECTED_NAME);
		// Remove row	
		rows.removeElementAt(index);
		if (type.equals("Table") || type.equals("Index")) {
			// Nothing more needs to be done
			return;
		} else {
			// Find out if need to remove dependancy
			int reorgType = -1;
			if (type.equals("Table Partition")) {
				reorgType = 13;
			} else if (type.equals("Index Partition")) {
				reorgType = 4;
			} else {
				return;
			}
			int dot1 = 0;
			int dot2 = 0;
			boolean removeFromDependenciesTable = true;
			// Parse partition
			dot1 = qname.indexOf(".");
			String partitionSchema = qname.substring(0, dot1);
			String partitionObject = qname.substring(dot1 + 1);
			dot2 = partitionObject.indexOf(".");
			String partitionName = partitionObject.substring(dot2 + 1);
			partitionObject = partitionObject.substring(0, dot2);
			String partitionType = type;
			// Going to remove partition from dependencies if there are no other partitions of this object left
			// Scan table for existence of a partition which has schema, object, and type
			for (int i = 0; i < getRowCount(); i++) {
				if (partitionType.equals((String) getDataAt(i, SELECTED_TYPE))) {
					String objQname = (String) getDataAt(i, SELECTED_NAME);
					// Parse partition
					dot1 = objQname.indexOf(".");
					String objSchema = objQname.substring(0, dot1);
					String objName = objQname.substring(dot1 + 1);
					dot2 = objName.indexOf(".");
					String objectName = objName.substring(dot2 + 1);
					objName = objName.substring(0, dot2);
					if (objSchema.equals(partitionSchema) && objName.equals(partitionObject)) {
						// If the elements match the partition then dont remove from dependencies table
						removeFromDependenciesTable = false;
						break;
					}
				}
			}
			if (removeFromDependenciesTable == false) {
				// There are more partitions of that exist in the SelectedTable, we cant remove
				return;
			}
			// Remove object from dependencies table
			for (int i = 0; i < m_dependencies.size(); i++) {
				ReorgPartitionedObject partObj = (ReorgPartitionedObject) m_dependencies.elementAt(i);
				TREngObject reorgObj = partObj.getReorgObject();
				if (reorgObj.getObjectSchema().equals(partitionSchema) && reorgObj.getObjectName().equals(partitionObject)
					&& reorgObj.getObjectType() == reorgType) {
					// Removing an entry shifts the later entries down, so the dependency
					// indexes stored in other rows are shifted to match.
					m_dependencies.removeElementAt(i);
					for (int r = 0; r < getRowCount(); r++) {
						if (getReorgDepIndex(r) > i) {
							setReorgDepIndex(r, getReorgDepIndex(r) - 1);
						}
					}
					break;
				}
			}
		}
	}

	public Vector getReorgVector() throws SQLException {
		// Remove all partitions from partitioned objects to prevent modifications from accumulating
		for (int i = 0; i < getRowCount(); i++) {
			Object obj = getReorgObject(i);
			int depIndex = getReorgDepIndex(i);
			if (obj == null || depIndex == -1) {
				// Not interested
			} else {
				ReorgPartitionedObject partObj = (ReorgPartitionedObject) m_dependencies.elementAt(depIndex);
				partObj.getPartitions().clear();
			}
		}
		// Non-partition objects go into the vector directly, partitions are collected under their parent object
		Vector reorgVec = new Vector();
		for (int i = 0; i < getRowCount(); i++) {
			Object obj = getReorgObject(i);
			if (obj != null) {
				int depIndex = getReorgDepIndex(i);
				if (depIndex == -1) {
					reorgVec.addElement(obj);
				} else {
					ReorgPartitionedObject partObj = (ReorgPartitionedObject) m_dependencies.elementAt(depIndex);
					String modified = (String) getDataAt(i, SELECTED_MOD);
					// Only add default subpartitions if user has not modified the partition
					if (modified != null && modified.equals("No")) {
						addDefaultSubpartitions((TREngPartition) obj, i);
					}
					partObj.getPartitions().addElement(obj);
				}
			}
		}
		for (int i = 0; i < m_dependencies.size(); i++) {
			ReorgPartitionedObject partObj = (ReorgPartitionedObject) m_dependencies.elementAt(i);
			// Only partitioned objects with selected partitions are reorganized
			if (partObj.getPartitions().size() > 0) {
				// Attach the collected partitions to the partitioned object
				TREngObject reorgObj = partObj.getReorgObject();
				reorgObj.setPartitions(partObj.getPartitions());
				reorgVec.addElement(reorgObj);
			}
		}
		// Dump the vector to the log for debugging
		if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG)) {
			dumpReorgVector(reorgVec);
		}
		return reorgVec;
	}

	/**
	 * Adds all subpartitions of the partition in the given row, with default attributes
	 */
	private void addDefaultSubpartitions(TREngPartition prt, int row) throws SQLException {
		// First of all, retrieve subpartitions for tables and indexes
		setSelectedObject(row);
		m_reorgBean.initDepSubPartitionsTable();
		ReorgSubPartitionsTable tbl = m_reorgBean.getDepSubPartitionsTable();
		// Need to repopulate the display table
		tbl.populate();
		Vector subprts = prt.getSubpartitions();
		if (subprts != null) {
			subprts.clear();
		}
		for (int i = 0; i < tbl.getRowCount(); i++) {
			String name = (String) tbl.getDataAt(i, 0);
			// Add the subpartition without storage changes
			prt.addSubpartition(new TREngSubpartition(name));
		}
	}

	public static void dumpReorgVector(Vector vec) {
		ReorgBean.s_log.debug("num objects: " + vec.size());
		for (int i = 0; i < vec.size(); i++) {
			Object obj = vec.elementAt(i);
			if (obj instanceof TREngObject) {
				dumpTREngObject((TREngObject) obj, i);
			} else if (obj instanceof TREngPartition) {
				dumpTREngPartition((TREngPartition) obj, i);
			}
		}
	}

	private static void dumpTREngObject(TREngObject obj, int i) {
		String objname = obj.getObjectSchema() + "." + obj.getObjectName();
		ReorgBean.s_log.debug("object " + (i + 1) + ": " + objname);
		Vector prtvec = obj.getPartitions();
		if (prtvec == null) {
			return;
		}
		ReorgBean.s_log.debug("  num partitions: " + prtvec.size());
		for (int j = 0; j < prtvec.size(); j++) {
			TREngPartition prt = (TREngPartition) prtvec.elementAt(j);
			String prtname = objname + "." + prt.getPartitionName();
			ReorgBean.s_log.debug("  partition: " + prtname);
			Vector subprtvec = prt.getSubpartitions();
			if (subprtvec != null) {
				ReorgBean.s_log.debug("    num subpartitions: " + subprtvec.size());
				for (int k = 0; k < subprtvec.size(); k++) {
					TREngSubpartition subprt = (TREngSubpartition) subprtvec.elementAt(k);
					String subprtname = prtname + "." + subprt.getSubpartitionName();
					ReorgBean.s_log.debug("    subpartition: " + subprtname);
				}
			}
			Vector lobprtvec = prt.getLOBColumns();
			if (lobprtvec != null) {
				ReorgBean.s_log.debug("    num lob columns: " + lobprtvec.size());
				for (int k = 0; k < lobprtvec.size(); k++) {
					TREngLOBColumn lobprt = (TREngLOBColumn) lobprtvec.elementAt(k);
					String lobprtname = prtname + "." + lobprt.getColumnName();
					ReorgBean.s_log.debug("    lob column: " + lobprtname);
				}
			}
		}
		Vector lobvec = obj.getLOBColumns();
		if (lobvec != null) {
			ReorgBean.s_log.debug("  num lob columns: " + lobvec.size());
			for (int k = 0; k < lobvec.size(); k++) {
				TREngLOBColumn lob = (TREngLOBColumn) lobvec.elementAt(k);
				String lobname = objname + "." + lob.getColumnName();
				ReorgBean.s_log.debug("  lob column: " + lobname);
			}
		}
		if (obj.getReorganizeOverflow()) {
			ReorgBean.s_log.debug("  num overflow segments: 1");
		}
	}

	private static void dumpTREngPartition(TREngPartition obj, int i) {
		String objname = obj.getPartitionName();
		ReorgBean.s_log.debug("object " + (i + 1) + ": " + objname);
	}

	public void setCurrTablespace(String tbspc) {
		String[] vec = getMgmtVector(tbspc);
		// Current and destination tablespace of the selected row both take the given tablespace
		setDataAt(m_selectedIndex, SELECTED_CURR, tbspc);
		setDataAt(m_selectedIndex, SELECTED_CURR_EXT_MGMT, vec[0]);
		setDataAt(m_selectedIndex, SELECTED_CURR_SEG_MGMT, vec[1]);
		setDataAt(m_selectedIndex, SELECTED_DEST, tbspc);
		setDataAt(m_selectedIndex, SELECTED_DEST_EXT_MGMT, vec[0]);
		setDataAt(m_selectedIndex, SELECTED_DEST_SEG_MGMT, vec[1]);
	}
}
