/*
 * Serves the range-hash subpartition grid of a partitioning editor: when m_currType is 0 every
 * grid call goes to the range-composite parent, and otherwise rows are subpartitions of m_currPart
 * read through getSubPartitionRowIndex and getSubpartitionAt. The constructor loads the column
 * headers once. initializeAllPartitionsImcInfoMap caches per-subpartition in-memory settings
 * queried from the data dictionary. Coalesce runs an ALTER TABLE statement and then rebuilds the
 * subpartition list, search reference and pending-operation state in that order.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class
DataRHPartitionsDataSource extends DataRCPartitionsDataSource
{
	/**
	 * Index (within column list) of 'Status' column for subpartition table.
	 */
	protected static final byte	IDX_STATUS_COL	= 3;

	/**
	 * Column names for the subpartition table.
	 */
	private String[]			m_RHSubColumnNames					= null;

	/**
	 * Column list resources.
	 */
	private static final String	RHSUB_COLUMN_NAME_IDS[]				=
																			{
			"ACTION_PENDING",
			"SNAME",
			"TS",
			"STATUS"
																			};

	/**
	 * Constructor
	 * Noop except for loading strings
	 */
	public
			DataRHPartitionsDataSource(DataPartitions partitions, String path, Locale locale)
	{
		// The parent must be built before loadNLSStrings, since m_partitionMsgs is read there.
		super(partitions, path, locale);
		loadNLSStrings();
	}
	
	/**
	 * Initializes the partition inmemory information and then the allSubpartitionsImcInfoMap,
	 * which holds the inmemory information of all the subpartitions keyed by subpartition name.
	 */
	@Override
	public void
			initializeAllPartitionsImcInfoMap(String schemaName, String oName)
	{
		 super.initializeAllPartitionsImcInfoMap(schemaName, oName);
		
		 // The query runs only while the map is null; an empty result or a SQLException leaves it
		 // null, so a later call queries again.
		 if(allSubpartitionsImcInfoMap == null){
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
			if(m_partitions == null || m_partitions.getEMConnection() == null)
					return;
			EMConnection conn = m_partitions.getEMConnection();
					
			// Version 12.2 and later select three more columns, and the same check below decides
			// whether columns 7 to 9 are read.
			if  (conn.isVersionEqualOrHigher ("12.2.0.0")){
				stmt = m_partitions.getEMConnection().prepareStatement("SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, INMEMORY, INMEMORY_SERVICE, NVL(INMEMORY_SERVICE_NAME, ''), NVL(CELLMEMORY, '') FROM dba_tab_subpartitions WHERE table_owner = ? and table_name = ? ");
			}
			else
				stmt = m_partitions.getEMConnection().prepareStatement("SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, INMEMORY FROM dba_tab_subpartitions WHERE table_owner = ? and table_name = ? ");

			stmt.setString(1, schemaName);
			stmt.setString(2, oName);
			rs = stmt.executeQuery();
			
			if(rs != null){
				while (rs.next()) {
					if(allSubpartitionsImcInfoMap == null){
						allSubpartitionsImcInfoMap = new HashMap<String, java.util.List<String>>();
						}
						String subParName = rs.getString(1);
						String lcompression = rs.getString(2);
						String lpriority = rs.getString(3);
						String ldistribution = rs.getString(4);
						String lduplicate = rs.getString(5);
						String lImcEnabled = rs.getString(6);
						String lservice = ""; 
						String lserviceName = ""; 
						String lcellmemory = "";
								if(conn.isVersionEqualOrHigher ("12.2.0.0")){
								lservice = rs.getString(7);
								lserviceName = rs.getString(8);
								lcellmemory = rs.getString(9);
						}
						// Each subpartition name maps to a list of eight strings in fixed order:
						// compression, priority, distribute, duplicate, inmemory, service, service
						// name, cellmemory. Before 12.2 the last three are empty strings. A name
						// returned by two rows gets sixteen entries in one list.
						if(!allSubpartitionsImcInfoMap.containsKey(subParName)){
							allSubpartitionsImcInfoMap.put(subParName, new ArrayList<String>());
						}
						allSubpartitionsImcInfoMap.get(subParName).add(lcompression);
						allSubpartitionsImcInfoMap.get(subParName).add(lpriority);
						allSubpartitionsImcInfoMap.get(subParName).add(ldistribution);
						allSubpartitionsImcInfoMap.get(subParName).add(lduplicate);
						allSubpartitionsImcInfoMap.get(subParName).add(lImcEnabled);
						allSubpartitionsImcInfoMap.get(subParName).add(lservice);
						allSubpartitionsImcInfoMap.get(subParName).add(lserviceName);
						allSubpartitionsImcInfoMap.get(subParName).add(lcellmemory);
					}
				}
			}
			catch (SQLException sqe) {
			sqe.printStackTrace();
			// Drops any partly filled map so callers never see half-loaded data.
			allSubpartitionsImcInfoMap = null;
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		 }
	}

	@Override
    public int getColumnCount()
	{
		// Type 0 is the partition level and is fully handled by the parent.
		if (m_currType == 0) {
			return (super.getColumnCount());
		}
		
		// Columns are name, tablespace and status; status is shown only when editing an object
		// that is not a table type, matching getOneCopySub.
		if(!isCreating() && !getIsTableType())
		{
			return(4);
		}

		return(3);
	}

	@Override
    public int getColumnType(int columnIndex)
	{
		if (m_currType == 0) {
			return (super.getColumnType(columnIndex));
		}
		
		// The selection column is tested first, so it gets type 101 even if its index matches a
		// data column.
		if (columnIndex == getFlaggedSelectionColIndex()) {
			return (101);
		}

		if (columnIndex == 1) {
			return (0);
		}

		return (106);
	}

	@Override
    public String[]
			getColumnNames()
	{
		if (m_currType == 0) {
			return (super.getColumnNames());
		}

		return (m_RHSubColumnNames);
	}

	@Override
    public Object
			getDataAt(int iRowIndex, int columnIndex)
	{
		// During a pending operation (m_bInPMOP) the parent answers even at subpartition level.
		if ((m_currType == 0) || m_bInPMOP) {
			return (super.getDataAt(iRowIndex, columnIndex));
		}
		else {
			int rowIndex 			= 	getSubPartitionRowIndex(iRowIndex);
			OneDataPartitionAttributes	partAttr			= getSubpartitionAt(rowIndex);

			if (columnIndex == 1) {
				return (BeanUtils.prepForDisplay(partAttr.getPartitionName()));
			}
			else if (columnIndex == 2) {
				String tblspc = partAttr.getTablespace();
				// The default tablespace marker is returned unchanged; only real names pass
				// through prepForDisplay, mirrored by prepForSQL in setDataAt.
				if (m_defaultTS.equals(tblspc) == false)
				{
					tblspc = BeanUtils.prepForDisplay(tblspc);
				}

				return (tblspc);
			}
			else if (columnIndex == IDX_STATUS_COL) {
				return (partAttr.getStatus());
			}else{
				return (null);
			}
		}
	}

	@Override
    public void
			setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		if ((m_currType == 0) || m_bInPMOP) {
			super.setDataAt(rowIndex, columnIndex, obj);
		}
		else {
			OneDataPartitionAttributes	partAttr			= getSubpartitionAt(getSubPartitionRowIndex(rowIndex));

			if (columnIndex == 1) {
				partAttr.setPartitionName(BeanUtils.prepForSQL((String) obj));
			}
			else if (columnIndex == 2) {
				String tblspc	= (String) obj;
				if (m_defaultTS.equals(tblspc) == false)
				{
					tblspc	= BeanUtils.prepForSQL(tblspc);
				}

				partAttr.setTablespace(tblspc);
			}
			else if (columnIndex == IDX_STATUS_COL) {
				partAttr.setStatus((String) obj);
			}
		}
	}

	@Override
    public boolean
			getCanCoalesce()
	{
		// Coalescing is offered only at subpartition level while editing a partition that already
		// exists.
		return (isEditing() == true && m_currPart.getIsNew() == false && m_currType == 1);
	}

	@Override
    public boolean
			getDisableCoalesce()
	{
		// Enabled only with at least two subpartitions and no pending subpartition operations; for
		// example one subpartition, or three with a pending one, gives true.
		return ((getNumberSubpartitions() > 1 && ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).pendingSubPMOPs() == false) ? (false) : (true));
	}

	@Override
    public boolean
			getDisableDelete()
	{
		if (m_currType == 0) {
			return (super.getDisableDelete());
		}

		// While creating, delete is disabled at one or fewer subpartitions; while editing, it is
		// enabled only for a new partition or one with new subpartitions.
		return (isCreating() ? (getNumberSubpartitions() <= 1) :
		((((OneDataRPartitionAttributes) m_currPart).getNewSubpartitions() || m_currPart.getIsNew()) ? (false) : (true)));
	}

	@Override
    public boolean allowDelete()
	{
		if(isCreating() == true || m_currType == 0)
		{
			return(true);
		}

		// When editing at subpartition level, only subpartitions added in this session can be
		// removed.
		return(m_currSub.getIsNew());
	}

	@Override
    public void coalescePMOPFinish()
	{
		try {
			coalesceSubpartition();

			((OneDataRPartitionAttributes) m_currPart).removeAllSubpartitions();
			initSubpartitions();
			((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).resetSubs();
			buildSearchReference();
		}
		catch(Exception exc) {
		}
	}

	private void
			coalesceSubpartition()
					throws AdminObjectException
	{
		EMConnection conn = m_partitions.getEMConnection();

		PreparedStatement stmt = null;
		try{
			// Builds, for example, ALTER TABLE "S"."T" MODIFY PARTITION "P" COALESCE SUBPARTITION
			// UPDATE INDEXES PARALLEL 4, with names quoted by addQuotes.
			StringBuffer	coalesceClause = new StringBuffer("ALTER TABLE ");
			coalesceClause.append(BeanUtils.addQuotes(m_partitions.getSchemaName()));
			coalesceClause.append(".");
			coalesceClause.append(BeanUtils.addQuotes(m_partitions.getTableName()));
			coalesceClause.append(" MODIFY PARTITION ");
			coalesceClause.append(BeanUtils.addQuotes(m_currPart.getPartitionName()));
			coalesceClause.append(" COALESCE SUBPARTITION");

			OnePMOP 		pmop 		= getCurrentPMOP();

			if(pmop.getUpdateIndexes() == true)
			{
				// getIs10i selects UPDATE INDEXES; otherwise the clause is UPDATE GLOBAL INDEXES.
				if(getIs10i())
				{
					coalesceClause.append(" UPDATE INDEXES");
				}
				else
				{
					coalesceClause.append(" UPDATE GLOBAL INDEXES");
				}
			}

			if(pmop.getParallel() == true)
			{
				coalesceClause.append(" PARALLEL");
				if(pmop.getDefaultDegree() == false)
				{
					int 		degree 		= pmop.getDegree();

					// A non-positive degree leaves a bare PARALLEL, so degree 0 gives just "
					// PARALLEL".
					if(degree > 0)
					{
						coalesceClause.append(" ");
						coalesceClause.append(degree);
					}
				}
			}

			stmt = conn.prepareStatement(coalesceClause.toString());
			stmt.execute();
		}catch(SQLException exc){
			String message = exc.getMessage();
			// Falls back to toString when the driver gives no message, so the wrapped exception
			// always carries text.
			if(message == null){message = exc.toString();}
			throw new AdminObjectException(message);
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Confirm the subpartition for name and tablespace
	 */
	@Override
    public void
			validateOnePartSubs(Hashtable errors, OneDataRPartitionAttributes onePart)
	{
		MessageFormat msgFormat		= null;

		int numSubs = onePart.getNumberSubpartitions();

		for (int i = 0; i < numSubs; i++)
		{
			OneDataPartitionAttributes	oneSub		= onePart.getSubpartitionAt(i);

			if(oneSub == null)
			{
				continue;
			}

			String		pname		= oneSub.getPartitionName();
			String		ts			= oneSub.getTablespace();

			if((pname == null) || (pname.length() == 0))
			{
				// Error keys carry a one-based index, so the second subpartition reports under
				// m_errKey6 + "[2]"; a missing name and an overlong name share this key.
				errors.put(m_errKey6 + "[" + (i + 1) + "]", m_errNoValue);
			}
			else
			{
				// With a limit of 30, a 31-character name is formatted with the name and the limit
				// into m_errLongSname.
				if(pname.length() > getMaxNameLength())
				{
					msgFormat	= new MessageFormat(m_errLongSname, m_locale);
					Object arguments[]	= new Object[]{pname, getMaxNameLength()};
					errors.put(m_errKey6  + "[" + (i + 1) + "]", msgFormat.format(arguments));
				}
			}

			if((ts == null) || (ts.length() == 0))
			{
				errors.put(m_errKey3 + "[" + (i + 1) + "]", m_errNoValue);
			}
			else
			{
				try
				{
					// The default tablespace marker is not looked up; a failure inside
					// checkTablespaceExists adds no error here.
					if(m_defaultTS.equals(ts) == false)
					{
						checkTablespaceExists(BeanUtils.prepForDisplay(ts), m_errKey3 + "[" + (i + 1) + "]", errors);
					}
				}
				catch(AdminObjectException exc){}
			}
		}
	}

	/**
	 * Load our strings
	 */
	private void
			loadNLSStrings()
	{
		m_RHSubColumnNames		= new String[RHSUB_COLUMN_NAME_IDS.length];
		// Header i comes from the resource key at index i, so the order of RHSUB_COLUMN_NAME_IDS
		// sets the column order.
		for(byte i = 0; i < RHSUB_COLUMN_NAME_IDS.length; i++)
		{
			m_RHSubColumnNames[i]		= m_partitionMsgs.getString(RHSUB_COLUMN_NAME_IDS[i]);
		}
	}

	@Override
    protected OneDataPartitionAttributes
			getOneNewSub()
	{
		return (new OneDataPartitionAttributes());
	}

	@Override
    protected OneDataPartitionAttributes
			getOneCopySub(OneDataPartitionAttributes currSub)
	{
		OneDataPartitionAttributes newSub = new OneDataPartitionAttributes();
		newSub.setPartitionName(currSub.getPartitionName());
		newSub.setTablespace(currSub.getTablespace());

		// Status is copied only when the status column is shown, per getColumnCount.
		if(!getIsTableType())
		{
			newSub.setStatus(currSub.getStatus());
		}
		return (newSub);
	}

	@Override
    public boolean getIsSubHash()
	{
		// Fixed to true: subpartitions here are always hash subpartitions.
		return (true);
	}
}
