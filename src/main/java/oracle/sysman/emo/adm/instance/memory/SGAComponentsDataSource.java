/*
 * Presents the SGA component sizes held by a Memory object as a row-and-column table, and writes
 * edits back into that same object. getDataAt sends each cell read to one of two layouts according
 * to the page flag. Each layout uses isVersion12102OrHigher to pick its rows, which is the same
 * test getRowCount uses, so the row count always matches the rows that return data. Numeric cells
 * come back as strings in one common unit, while the compound getDataAt and setDataAt work on the
 * raw size and unit strings. Callers must set the memory object, the message bundle and the page
 * flag before reading any cell, and on the disable page they must call
 * initializeDisableAutoTuningPage before editing.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Two-dimensional table of SGA components, in one of two layouts: the read-only SGA tab, or the
 * editable disable-auto-tuning page, chosen by m_bIsDisableAutoTuningPage.
 */
public class SGAComponentsDataSource extends AbstractTwoDDataSource
{
	/**
	 * Every read and write in this class goes through this object, so it must be set before any
	 * row count or cell call. Otherwise the first dereference throws NullPointerException.
	 */
	private Memory m_memoryObject;
	/**
	 * Defaults to false, so a fresh instance shows the read-only SGA tab layout, and
	 * setDataAt(row, column, val) ignores every write until the flag is turned on.
	 */
	private boolean m_bIsDisableAutoTuningPage = false;
	/**
	 * Must be a ResourceBundle before any column 0 label is read, since every label lookup casts
	 * it without a check.
	 */
	private Object msgBundle = null;

	/**
	 * Does no setup of its own, so the setters below supply all of the state.
	 */
	public SGAComponentsDataSource()
	{
	}

	/**
	 * Keeps the reference, not a copy, so each write made through setDataAt or
	 * initializeDisableAutoTuningPage lands in the caller's own Memory object.
	 */
	public void setMemoryObject(Memory memObj)
	{
		m_memoryObject = memObj;
	}

	/**
	 * Accepts any Object without a check, so a wrong type surfaces later as a ClassCastException
	 * on the first column 0 read.
	 */
	public void setMsgBundle(Object obj)
	{
		msgBundle = obj;
	}

	public Object getMsgBundle()
	{
		return msgBundle;
	}

	/**
	 * Changing the flag changes three things together: the row count, the layout that answers
	 * getDataAt, and whether setDataAt(row, column, val) writes at all.
	 */
	public void setIsDisableAutoTuningPage(boolean bDisableAutoTuning)
	{
		m_bIsDisableAutoTuningPage = bDisableAutoTuning;
	}

	public boolean isDisableAutoTuningPage()
	{
		return m_bIsDisableAutoTuningPage;
	}

	/**
	 * Any tuning type other than "MANUAL", compared case-insensitively, counts as auto-tuned.
	 * Throws if the memory object or its tuning type is null.
	 */
	public boolean isAutoMemoryTuned()
	{
		// For example, "MANUAL" or "manual" gives false, while any other text gives true.
		return m_memoryObject.getMemoryTargetTuningType().equalsIgnoreCase("MANUAL") ? false : true;
	}

	/**
	 * Returns -1 rather than a real count, so callers have to get the columns from the cell
	 * methods and not from here.
	 */
	public int getColumnCount()
	{
		return -1;
	}

	/**
	 * Both layouts gain one row on isVersion12102OrHigher, which is the in-memory pool row. The
	 * disable page also has one more row than the SGA tab, its total SGA row. So the disable page
	 * has rows 0 to 6 on a newer version, and the SGA tab has rows 0 to 4 on an older one.
	 */
	public int getRowCount()
	{
		if(m_bIsDisableAutoTuningPage)
		{
			if(m_memoryObject.isVersion12102OrHigher())
				return 7;
			else
				return 6;
		}
		else
		{
			//SGA tab
			if(m_memoryObject.isVersion12102OrHigher())
				return 6;
			else
				return 5;
		}
	}

	/**
	 * Sends the call to the layout chosen by the page flag, so that flag must be set before the
	 * table is read.
	 */
	public Object getDataAt(int row, int column)
	{
		if(m_bIsDisableAutoTuningPage)
			return getDataAtDisableAutoTuningPage(row, column);
		else
			return getDataAtSGATab(row, column);
	}

	/**
	 * Returns raw target size and unit strings for rows 0 to 5, not values normalized to unit
	 * index 2 as the numeric cells are. For example, row 4 with item 1 gives the in-memory pool
	 * unit on a newer version and the Other unit on an older one. Any other row, column or item
	 * gives "".
	 */
	public Object getDataAt(int row, int col, int odx)
	{
		// column 3 holds the size (item 0) and unit (item 1) pair
		if(col != 3)
			return "";
		switch(row)
		{
			case 0:
				switch(odx)
				{
					case 0:
						return m_memoryObject.getSharedPoolSize();
					case 1:
						return m_memoryObject.getSharedPoolSizeUnit();
				}
				break;
			case 1:
				switch(odx)
				{
					case 0:
						return m_memoryObject.getBufferCacheSize();
					case 1:
						return m_memoryObject.getBufferCacheSizeUnit();
				}
				break;
			case 2:
				switch(odx)
				{
					case 0:
						return m_memoryObject.getLargePoolSize();
					case 1:
						return m_memoryObject.getLargePoolSizeUnit();
				}
				break;
			case 3:
				switch(odx)
				{
					case 0:
						return m_memoryObject.getJavaPoolSize();
					case 1:
						return m_memoryObject.getJavaPoolSizeUnit();
				}
				break;
			case 4:
				switch(odx)
				{
					// Row 4 follows the same version split as the row 4 label in both layouts, so
					// the size pair always belongs to the component that label names.
					case 0:
						if(m_memoryObject.isVersion12102OrHigher())
							return m_memoryObject.getInMemoryPoolSize();
						else
							return m_memoryObject.getOtherSize();
					case 1:
						if(m_memoryObject.isVersion12102OrHigher())
							return m_memoryObject.getInMemoryPoolSizeUnit();
						else
							return m_memoryObject.getOtherSizeUnit();
				}
				break;
			case 5:
				// Row 5 has a size pair only on a newer version. On an older version it falls
				// through to the final "".
				if(m_memoryObject.isVersion12102OrHigher()){
					switch(odx)
					{
						case 0:
							return m_memoryObject.getOtherSize();
						case 1:
							return m_memoryObject.getOtherSizeUnit();
					}
				}
				break;
		}
		// Reached for unmatched rows, for item numbers other than 0 and 1, and for row 5 on an
		// older version.
		return "";
	}

	/**
	 * SGA tab layout. Column 0 is the label, column 1 the dynamic size normalized to unit index 2,
	 * and column 2 the minimum as "size unit". A size string that is not numeric makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public Object getDataAtSGATab(int row, int column)
	{
		switch(row)
		{
			case 0:
				switch(column)
				{
					case 0:
						// ResourceBundle.getString throws MissingResourceException if the key is
						// absent, so every label key used here must exist in the bundle.
						return ((ResourceBundle)(msgBundle)).getString("SHAREDPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicSharedPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicSharedPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						// Every numeric column takes the same two steps. The size is expanded from
						// its own unit by getOriginalValue, then rescaled to unit index 2, so each
						// row shows in one common unit whatever unit it came in.
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
						// Unlike column 1, this column is not normalized. It shows the minimum in
						// its own unit, joined with one space, for example "64 MB".
						return m_memoryObject.getMinSharedPoolSize() + " " + m_memoryObject.getMinSharedPoolSizeUnit();
				}
				break;
			case 1:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("BUFFERCACHE");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicBufferCacheSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicBufferCacheSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
						return m_memoryObject.getMinBufferCacheSize() + " " + m_memoryObject.getMinBufferCacheSizeUnit();
				}
				break;
			case 2:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("LARGEPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicLargePoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicLargePoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
						return m_memoryObject.getMinLargePoolSize() + " " + m_memoryObject.getMinLargePoolSizeUnit();
				}
				break;
			case 3:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("JAVAPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicJavaPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicJavaPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
						return m_memoryObject.getMinJavaPoolSize() + " " + m_memoryObject.getMinJavaPoolSizeUnit();
				}
				break;
			case 4:
				switch(column)
				{
					case 0:
						// The label uses the same version test as getRowCount, so on an older
						// version Other takes row 4, and no row 5 is served.
						if(m_memoryObject.isVersion12102OrHigher())
							return ((ResourceBundle)(msgBundle)).getString("INMEMORYPOOL");
						else
							return ((ResourceBundle)(msgBundle)).getString("OTHER");
					case 1:
					{
						long nNum;
						short nUnitIdx;
						if (m_memoryObject.isVersion12102OrHigher()){
							nNum = Long.parseLong(m_memoryObject.getInMemoryPoolSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getInMemoryPoolSizeUnit());
						} else {
							nNum = Long.parseLong(m_memoryObject.getOtherSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOtherSizeUnit());
						}
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
						// This row has no minimum getter, so column 2 shows the pool's own size
						// and unit in the same "size unit" form as the rows above.
						if(m_memoryObject.isVersion12102OrHigher())
							return m_memoryObject.getInMemoryPoolSize() + " " + m_memoryObject.getInMemoryPoolSizeUnit();
						else
							return m_memoryObject.getOtherSize() + " " + m_memoryObject.getOtherSizeUnit();
				}
			break;
			case 5:
				// Row 5 exists only on a newer version, where Other moves down to it. On an older
				// version this case returns "".
				if(m_memoryObject.isVersion12102OrHigher()){
					switch(column)
					{
						case 0:
							return ((ResourceBundle)(msgBundle)).getString("OTHER");
						case 1:
						{
							long nNum = Long.parseLong(m_memoryObject.getOtherSize());
							short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOtherSizeUnit());
							long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
							nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
							return String.valueOf(nOriginVal);
						}
						case 2:
							return m_memoryObject.getOtherSize() + " " + m_memoryObject.getOtherSizeUnit();
					}
				}
				break;
		}
		// Any column above 2, or any row outside the layout, ends here with "", which matches the
		// -1 from getColumnCount.
		return "";
	}

	/**
	 * Disable page layout. Column 0 is the label, column 1 the current dynamic size, and column 2
	 * the editable target size. Both numbers are normalized to unit index 2 in the same way as the
	 * SGA tab's column 1, and a size string that is not numeric makes Long.parseLong throw.
	 */
	public Object getDataAtDisableAutoTuningPage(int row, int column)
	{
		switch(row)
		{
			case 0:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("SHAREDPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicSharedPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicSharedPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						// Column 2 reads the target size, which initializeDisableAutoTuningPage
						// seeds from the dynamic size and setDataAt later overwrites. After the
						// seeding, columns 1 and 2 show the same number until an edit is made.
						long nNum = Long.parseLong(m_memoryObject.getSharedPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getSharedPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
				break;
			case 1:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("BUFFERCACHE");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicBufferCacheSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicBufferCacheSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						long nNum = Long.parseLong(m_memoryObject.getBufferCacheSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getBufferCacheSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
				break;
			case 2:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("LARGEPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicLargePoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicLargePoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						long nNum = Long.parseLong(m_memoryObject.getLargePoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getLargePoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
				break;
			case 3:
				switch(column)
				{
					case 0:
						return ((ResourceBundle)(msgBundle)).getString("JAVAPOOL");
					case 1:
					{
						long nNum = Long.parseLong(m_memoryObject.getDynamicJavaPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicJavaPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						long nNum = Long.parseLong(m_memoryObject.getJavaPoolSize());
						short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getJavaPoolSizeUnit());
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
				break;
			case 4:
				switch(column)
				{
					case 0:
						if(m_memoryObject.isVersion12102OrHigher())
							return ((ResourceBundle)(msgBundle)).getString("INMEMORYPOOL");
						else
							return ((ResourceBundle)(msgBundle)).getString("OTHER");
					case 1:
					{
						long nNum;
						short nUnitIdx;
						if (m_memoryObject.isVersion12102OrHigher()){
							// The in-memory pool has no dynamic getter. Its current value comes
							// from getOriginalInMemorySize instead.
							nNum = Long.parseLong(m_memoryObject.getOriginalInMemorySize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOriginalInMemorySizeUnit());
						} else {
							nNum = Long.parseLong(m_memoryObject.getDynamicOtherSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicOtherSizeUnit());
						}
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						long nNum;
						short nUnitIdx;
						if (m_memoryObject.isVersion12102OrHigher()){
							nNum = Long.parseLong(m_memoryObject.getInMemoryPoolSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getInMemoryPoolSizeUnit());
						} else {
							nNum = Long.parseLong(m_memoryObject.getOtherSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOtherSizeUnit());
						}
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
			break;
			// Row 5 depends on the version. On a newer version it holds Other. On an older version
			// it is already the total SGA row, because Other sits in row 4.
			case 5:
				switch(column)
				{
					case 0:
						if(m_memoryObject.isVersion12102OrHigher())
							return ((ResourceBundle)(msgBundle)).getString("OTHER");
						else
							return ((ResourceBundle)(msgBundle)).getString("TOTALSGA");
					case 1:
					{
						long nNum;
						short nUnitIdx;
						if (m_memoryObject.isVersion12102OrHigher()){
							nNum = Long.parseLong(m_memoryObject.getDynamicOtherSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getDynamicOtherSizeUnit());
						} else {
							// In the total SGA row, column 1 takes the original SGA size and
							// column 2 the current SGA size, so the pairing differs from the
							// component rows, where column 1 is dynamic and column 2 is the
							// target.
							nNum = Long.parseLong(m_memoryObject.getOriginalSGASize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOriginalSGASizeUnit());
						}
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
					case 2:
					{
						long nNum;
						short nUnitIdx;
						if (m_memoryObject.isVersion12102OrHigher()){
							nNum = Long.parseLong(m_memoryObject.getOtherSize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOtherSizeUnit());
						} else {
							nNum = Long.parseLong(m_memoryObject.getCurrentSGASize());
							nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getCurrentSGASizeUnit());
						}
						long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
						nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
						return String.valueOf(nOriginVal);
					}
				}
			break;
			// Row 6 exists only from 12.1.0.2. Before that, TOTALSGA is already shown in row 5.
			case 6:
				// On an older version getRowCount reports only 6 rows, so row 6 falls through to
				// "".
				if(m_memoryObject.isVersion12102OrHigher()) {
					switch(column)
					{
						case 0:
							return ((ResourceBundle)(msgBundle)).getString("TOTALSGA");
						case 1:
						{
							long nNum = Long.parseLong(m_memoryObject.getOriginalSGASize());
							short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getOriginalSGASizeUnit());
							long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
							nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
							return String.valueOf(nOriginVal);
						}
						case 2:
						{
							long nNum = Long.parseLong(m_memoryObject.getCurrentSGASize());
							short nUnitIdx = m_memoryObject.getUnitIndex(m_memoryObject.getCurrentSGASizeUnit());
							long nOriginVal = MemoryAttributes.getOriginalValue(nNum, nUnitIdx);
							nOriginVal = MemoryAttributes.adjustValueByUnit(nOriginVal, (short) 2);
							return String.valueOf(nOriginVal);
						}
					}
				}
			break;
		}
		// Returned for rows or columns that this layout does not define, including any column
		// above 2.
		return "";
	}

	/**
	 * Writes only on the disable page, where the SGA tab is read-only. Column 2 sets a size and
	 * forces the unit to "MB", so a number typed in column 2 is always taken as MB until column 3
	 * changes the unit. Rows 0 to 4 only: "Other" and the totals cannot be written. val must be a
	 * String or the cast throws.
	 */
	public void setDataAt(int row, int column, Object val)
	{
		// On the SGA tab every write is dropped without an error, so the caller gets no sign that
		// nothing changed.
		if(!m_bIsDisableAutoTuningPage)
			return;
		// Only columns 2 and 3 take writes. Any other column is a no-op.
		switch(column)
		{
			case 2:
				switch(row)
				{
					case 0:
						m_memoryObject.setSharedPoolSize((String)val);
						// Worked case: writing "512" to row 0 column 2 leaves size "512" and unit
						// "MB". A later write of "GB" to row 0 column 3 makes it "512 GB". The
						// reverse order would put the unit back to MB.
						m_memoryObject.setSharedPoolSizeUnit("MB");
						break;
					case 1:
						m_memoryObject.setBufferCacheSize((String)val);
						m_memoryObject.setBufferCacheSizeUnit("MB");
						break;
					case 2:
						m_memoryObject.setLargePoolSize((String)val);
						m_memoryObject.setLargePoolSizeUnit("MB");
						break;
					case 3:
						m_memoryObject.setJavaPoolSize((String)val);
						m_memoryObject.setJavaPoolSizeUnit("MB");
						break;
					case 4:
						// On an older version row 4 is Other, which cannot be written, so the
						// value is dropped.
						if(m_memoryObject.isVersion12102OrHigher()){
							m_memoryObject.setInMemoryPoolSize((String)val);
							m_memoryObject.setInMemoryPoolSizeUnit("MB");
						}
						break;
				}
				break;
			// Column 3 changes only the unit and leaves the size as it is. When both are edited,
			// the column 2 write must come first, or it resets the unit chosen here to MB.
			case 3:
				switch(row)
				{
					case 0:
						m_memoryObject.setSharedPoolSizeUnit((String)val);
						break;
					case 1:
						m_memoryObject.setBufferCacheSizeUnit((String)val);
						break;
					case 2:
						m_memoryObject.setLargePoolSizeUnit((String)val);
						break;
					case 3:
						m_memoryObject.setJavaPoolSizeUnit((String)val);
						break;
					case 4:
						if(m_memoryObject.isVersion12102OrHigher())
							m_memoryObject.setInMemoryPoolSizeUnit((String)val);
						break;
				}
				break;
		}
	}

	/**
	 * Seeds the editable target sizes from the current dynamic sizes, so the page opens showing
	 * the values now in use. The in-memory pool is written back from its own getters, which leaves
	 * its value as it was.
	 */
	public void initializeDisableAutoTuningPage()
	{
		// Should run once before the disable page is shown and before any setDataAt call. Running
		// it again overwrites every unsaved target edit with the dynamic values.
		m_memoryObject.setSharedPoolSize(m_memoryObject.getDynamicSharedPoolSize());
		m_memoryObject.setSharedPoolSizeUnit(m_memoryObject.getDynamicSharedPoolSizeUnit());
		if(m_memoryObject.isVersion12102OrHigher()){
			m_memoryObject.setInMemoryPoolSize(m_memoryObject.getInMemoryPoolSize());
			m_memoryObject.setInMemoryPoolSizeUnit(m_memoryObject.getInMemoryPoolSizeUnit());
		}
		m_memoryObject.setBufferCacheSize(m_memoryObject.getDynamicBufferCacheSize());
		m_memoryObject.setBufferCacheSizeUnit(m_memoryObject.getDynamicBufferCacheSizeUnit());
		m_memoryObject.setLargePoolSize(m_memoryObject.getDynamicLargePoolSize());
		m_memoryObject.setLargePoolSizeUnit(m_memoryObject.getDynamicLargePoolSizeUnit());
		m_memoryObject.setJavaPoolSize(m_memoryObject.getDynamicJavaPoolSize());
		m_memoryObject.setJavaPoolSizeUnit(m_memoryObject.getDynamicJavaPoolSizeUnit());
	}

	/**
	 * Pairs with the compound getDataAt. Item 0 is the size and item 1 the unit, written only for
	 * column 3. The page flag is not checked here, unlike setDataAt(row, column, val).
	 */
	public void setDataAt(Object val, int row, int col, int odx)
	{
		if(col != 3)
			return;
		// Item 0 sets the size without touching the unit, unlike column 2 of setDataAt(row,
		// column, val), which forces the unit to MB. So size and unit can be written in either
		// order here.
		switch(odx)
		{
			case 0:
				switch(row)
				{
					case 0:
						m_memoryObject.setSharedPoolSize((String)val);
						break;
					case 1:
						m_memoryObject.setBufferCacheSize((String)val);
						break;
					case 2:
						m_memoryObject.setLargePoolSize((String)val);
						break;
					case 3:
						m_memoryObject.setJavaPoolSize((String)val);
						break;
					case 4:
						// On an older version row 4 is Other, so both the size and the unit write
						// are skipped for it.
						if(m_memoryObject.isVersion12102OrHigher())
							m_memoryObject.setInMemoryPoolSize((String)val);
						break;
				}
				break;
			case 1:
				switch(row)
				{
					case 0:
						m_memoryObject.setSharedPoolSizeUnit((String)val);
						break;
					case 1:
						m_memoryObject.setBufferCacheSizeUnit((String)val);
						break;
					case 2:
						m_memoryObject.setLargePoolSizeUnit((String)val);
						break;
					case 3:
						m_memoryObject.setJavaPoolSizeUnit((String)val);
						break;
					case 4:
						if(m_memoryObject.isVersion12102OrHigher())
							m_memoryObject.setInMemoryPoolSizeUnit((String)val);
						break;
				}
				break;
		}
	}
}
