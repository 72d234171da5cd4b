package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;

/**
 * Data source for range-list composite partitions: the partitions are range partitions (handled
 * by the range data source) and the subpartitions of each are list subpartitions, each with the
 * list of values of the subpartitioning column it holds. The list of the last subpartition may be
 * DEFAULT.
 */
public class DataRLPartitionsDataSource extends DataRCPartitionsDataSource
{
	/**
	 * Index (within column list) of the 'Values' column of the subpartition table.
	 */
	protected static final byte	IDX_VALUES_COL	= 2;

	/**
	 * Index (within column list) of the 'Tablespace' column of the subpartition table.
	 */
	protected static final byte	IDX_TS_COL		= 3;

	/**
	 * Index (within column list) of the 'Status' column of the subpartition table.
	 */
	protected static final byte	IDX_STATUS_COL	= 4;

	/**
	 * Column names for the subpartition table.
	 */
	private String[]			m_RLSubColumnNames	= null;

	/**
	 * Column list resources.
	 */
	private static final String	RLSUB_COLUMN_NAME_IDS[]	=
			{
			"ACTION_PENDING",
			"SNAME",
			"VALUES",
			"TS",
			"STATUS"
			};

	private String				m_errKeyValues		= null;
	private String				m_errNoVals			= null;
	private String				m_errDefLast		= null;

	/**
	 * Constructor
	 * Noop except for loading strings
	 */
	public DataRLPartitionsDataSource(DataPartitions partitions, String path, Locale locale)
	{
		super(partitions, path, locale);
		loadNLSStrings();
	}

	@Override
	public int getColumnCount()
	{
		// Type 0 shows the partition table, handled by the parent; other types show this class's
		// subpartition table.
		if (m_currType == 0) {
			return (super.getColumnCount());
		}

		// The status column is shown only when editing an existing object that is not a table
		// type.
		if (!isCreating() && !getIsTableType())
		{
			return (5);
		}

		return (4);
	}

	@Override
	public int getColumnType(int columnIndex)
	{
		if (m_currType == 0) {
			return (super.getColumnType(columnIndex));
		}

		if (columnIndex == getFlaggedSelectionColIndex()) {
			return (101);
		}

		if (columnIndex == 1 || columnIndex == IDX_VALUES_COL) {
			return (0);
		}

		return (106);
	}

	/**
	 * The values heading names the subpartitioning column, e.g. "Values - REGION (VARCHAR2)".
	 */
	@Override
	public String[] getColumnNames()
	{
		if (m_currType == 0) {
			return (super.getColumnNames());
		}

		String[] names = (String[]) m_RLSubColumnNames.clone();
		OnePartitionColAttributes pCol = getSubpartitionColumn();
		if (pCol != null)
		{
			StringBuffer sb = new StringBuffer(30);
			sb.append(names[IDX_VALUES_COL]).append(" - ");
			sb.append(pCol.getColumnName()).append(" (");
			sb.append(pCol.getDataType()).append(")");
			names[IDX_VALUES_COL] = sb.toString();
		}
		return (names);
	}

	@Override
	public Object getDataAt(int iRowIndex, int columnIndex)
	{
		// During a partition maintenance operation the parent's data is shown even for
		// subpartitions.
		if ((m_currType == 0) || m_bInPMOP) {
			return (super.getDataAt(iRowIndex, columnIndex));
		}

		int rowIndex = getSubPartitionRowIndex(iRowIndex);
		OneDataPartitionAttributes partAttr = getSubpartitionAt(rowIndex);

		if (columnIndex == 1) {
			return (BeanUtils.prepForDisplay(partAttr.getPartitionName()));
		}
		else if (columnIndex == IDX_VALUES_COL) {
			if (!(partAttr instanceof OneDataLPartitionAttributes)) {
				return ("");
			}
			OneDataLPartitionAttributes listSub = (OneDataLPartitionAttributes) partAttr;
			OnePartitionColAttributes pCol = getSubpartitionColumn();
			// Date values are converted before formatting so getValuesStr can render them with
			// the date formatter.
			if (pCol != null && pCol.isDate()) {
				convertDateStrings(listSub.getValues());
			}
			return (listSub.getValuesStr(m_dateFormatter, m_locale));
		}
		else if (columnIndex == IDX_TS_COL) {
			String tblspc = partAttr.getTablespace();
			// The default tablespace marker is returned as is; only real tablespace names go
			// through display formatting.
			if (m_defaultTS.equals(tblspc) == false)
			{
				tblspc = BeanUtils.prepForDisplay(tblspc);
			}
			return (tblspc);
		}
		else if (columnIndex == IDX_STATUS_COL) {
			return (partAttr.getStatus());
		}
		return (null);
	}

	@Override
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		if ((m_currType == 0) || m_bInPMOP) {
			super.setDataAt(rowIndex, columnIndex, obj);
			return;
		}

		OneDataPartitionAttributes partAttr = getSubpartitionAt(getSubPartitionRowIndex(rowIndex));

		if (columnIndex == 1) {
			partAttr.setPartitionName(BeanUtils.prepForSQL((String) obj));
		}
		else if (columnIndex == IDX_VALUES_COL) {
			if (partAttr instanceof OneDataLPartitionAttributes) {
				Object setObj = obj;
				OnePartitionColAttributes pCol = getSubpartitionColumn();
				// Typed text is split and typed; a read-only cell keeps what it is given.
				if (pCol != null && obj instanceof String && !isReadOnly(rowIndex, columnIndex)) {
					setObj = processValues(pCol, (String) obj);
				}
				((OneDataLPartitionAttributes) partAttr).setValues(setObj);
			}
		}
		else if (columnIndex == IDX_TS_COL) {
			String tblspc = (String) obj;
			// The default tablespace marker is stored as is; only real names are converted with
			// prepForSQL.
			if (m_defaultTS.equals(tblspc) == false)
			{
				tblspc = BeanUtils.prepForSQL(tblspc);
			}
			partAttr.setTablespace(tblspc);
		}
		else if (columnIndex == IDX_STATUS_COL) {
			partAttr.setStatus((String) obj);
		}
	}

	@Override
	public int getMaximumLength(int columnIndex)
	{
		if (m_currType == 0) {
			return (super.getMaximumLength(columnIndex));
		}
		if (columnIndex == 1) {
			return (25);
		}
		if (columnIndex == IDX_VALUES_COL) {
			return (35);
		}
		return (10);
	}

	@Override
	public boolean getDisableDelete()
	{
		if (m_currType == 0) {
			return (super.getDisableDelete());
		}

		// While creating, at least one subpartition must remain. When editing, delete is allowed
		// only if the partition is new or has new subpartitions.
		return (isCreating() ? (getNumberSubpartitions() <= 1) :
			((((OneDataRPartitionAttributes) m_currPart).getNewSubpartitions() || m_currPart.getIsNew()) ? (false) : (true)));
	}

	@Override
	public boolean allowDelete()
	{
		if (isCreating() == true || m_currType == 0)
		{
			return (true);
		}

		// On an existing object only subpartitions not yet in the database may be deleted.
		return (m_currSub.getIsNew());
	}

	/**
	 * Confirms the name, the values and the tablespace of each subpartition of one partition. The
	 * values are required, and DEFAULT may only be the sole value of the last subpartition.
	 */
	@Override
	public void validateOnePartSubs(Hashtable errors, OneDataRPartitionAttributes onePart)
	{
		MessageFormat msgFormat = null;

		int numSubs = onePart.getNumberSubpartitions();

		for (int i = 0; i < numSubs; i++)
		{
			OneDataPartitionAttributes oneSub = onePart.getSubpartitionAt(i);

			if (oneSub == null)
			{
				continue;
			}

			String pname = oneSub.getPartitionName();
			String ts = oneSub.getTablespace();

			if ((pname == null) || (pname.length() == 0))
			{
				// Error keys carry a 1-based position, e.g. the third subpartition gives "[3]".
				errors.put(m_errKey6 + "[" + (i + 1) + "]", m_errNoValue);
			}
			else if (pname.length() > getMaxNameLength())
			{
				msgFormat = new MessageFormat(m_errLongSname, m_locale);
				Object arguments[] = new Object[]{pname, getMaxNameLength()};
				errors.put(m_errKey6 + "[" + (i + 1) + "]", msgFormat.format(arguments));
			}

			if (oneSub instanceof OneDataLPartitionAttributes)
			{
				ArrayList values = ((OneDataLPartitionAttributes) oneSub).getValues();
				if (values == null || values.size() < 1)
				{
					msgFormat = new MessageFormat(m_errNoVals, m_locale);
					Object[] args = {String.valueOf(i + 1)};
					errors.put(m_errKeyValues + "[" + (i + 1) + "]", msgFormat.format(args));
				}
				else
				{
					for (int j = 0; j < values.size(); j++)
					{
						Object value = values.get(j);
						if (value instanceof String && "DEFAULT".equalsIgnoreCase(((String) value).trim())
							&& (i != numSubs - 1 || values.size() > 1))
						{
							errors.put(m_errKeyValues + "[" + (i + 1) + "]", m_errDefLast);
						}
					}
				}
			}

			if ((ts == null) || (ts.length() == 0))
			{
				errors.put(m_errKey3 + "[" + (i + 1) + "]", m_errNoValue);
			}
			else
			{
				try
				{
					// The default tablespace marker is not a real tablespace, so it is not looked
					// up.
					if (m_defaultTS.equals(ts) == false)
					{
						checkTablespaceExists(BeanUtils.prepForDisplay(ts), m_errKey3 + "[" + (i + 1) + "]", errors);
					}
				}
				catch (AdminObjectException exc) {}
			}
		}
	}

	/**
	 * The subpartitioning column, or null while it is not known.
	 */
	protected OnePartitionColAttributes getSubpartitionColumn()
	{
		ArrayList cols = m_partitions.getSubpartitionColumnsList();
		if (cols == null || cols.size() <= 0)
		{
			return (null);
		}
		return ((OnePartitionColAttributes) cols.get(0));
	}

	/**
	 * Load our strings
	 */
	private void loadNLSStrings()
	{
		m_RLSubColumnNames = new String[RLSUB_COLUMN_NAME_IDS.length];
		for (byte i = 0; i < RLSUB_COLUMN_NAME_IDS.length; i++)
		{
			m_RLSubColumnNames[i] = m_partitionMsgs.getString(RLSUB_COLUMN_NAME_IDS[i]);
		}
		m_errKeyValues = m_partitionMsgs.getString("VALUES");
		m_errNoVals = m_partitionMsgs.getString("ERR_NOVALS");
		m_errDefLast = m_partitionMsgs.getString("DEFAULT_LAST");
	}

	@Override
	protected OneDataPartitionAttributes getOneNewSub()
	{
		return (new OneDataLPartitionAttributes());
	}

	/**
	 * The copy shares the values list with the source, as the list partition copy does.
	 */
	@Override
	protected OneDataPartitionAttributes getOneCopySub(OneDataPartitionAttributes currSub)
	{
		OneDataLPartitionAttributes newSub = new OneDataLPartitionAttributes();
		newSub.setPartitionName(currSub.getPartitionName());
		newSub.setTablespace(currSub.getTablespace());

		// Status is copied only where the status column exists, matching getColumnCount.
		if (!getIsTableType())
		{
			newSub.setStatus(currSub.getStatus());
		}
		if (currSub instanceof OneDataLPartitionAttributes)
		{
			newSub.setValues(((OneDataLPartitionAttributes) currSub).getValues());
			newSub.setConvertedDates(currSub.getConvertedDates());
		}
		return (newSub);
	}

	@Override
	public boolean getIsSubHash()
	{
		return (false);
	}
}
