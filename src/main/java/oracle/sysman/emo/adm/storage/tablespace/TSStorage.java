/*
 * Exposes a tablespace's storage settings as bean-style getters and setters: block size and unit,
 * minimum extent size and unit, logging, extent defaults and compression level. None of these
 * values are held here; each accessor reads or writes the TSStorageAttributes stored in the parent
 * Tablespace's current attribute set, so setCurrentAndOriginal (or setCurrentAttributes) must have
 * filled that slot first. initialize, while editing, clones the current values into the original
 * slot once. The storage clause, extent management, SQL generator and UI helper are created lazily
 * and cached. Block sizes, additional cache sizes and the database version come from the parent's
 * EMConnection, and SQLExceptions from those reads are swallowed.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.StorageClauseNLS;

public class TSStorage extends ComponentDBObject
{
	protected StorageClauseNLS m_storage;
	protected TSExtentMgmt m_extentMgmt;
	private int dbBlockSize = 0;
	private TSStorageSQLGenerator m_tsStorageSQLGenerator = null;
	private TSStorageUI m_tsStorageUI = null;
	/**
	 * Unlike the other compression flags this one lives on this object rather than in
	 * TSStorageAttributes, so the clone made by initialize does not capture it.
	 */
	private boolean m_bEnhancedHybridColumnarCompressionEnabled = false;

	/**
	 * Extra block sizes found in v$parameter; null until first queried, then kept even if empty or
	 * if the query failed part way.
	 */
	private Vector m_additionalBlockSizes = null;

	public StorageClauseNLS getStorageClause()
	{
		// Built lazily on first use; the label getters below also obtain the storage clause
		// through this method.
		if (m_storage == null)
		{
			// TSStorageClause is the concrete StorageClauseNLS used here; the parent must be a
			// Tablespace for the locale cast to succeed.
			m_storage = new TSStorageClause();
			m_storage.setLocale(((Tablespace) getParentAdminObject()).getLocale());
			m_storage.setup((DBObject) getParentAdminObject());
		}
		return m_storage;
	}

	public TSExtentMgmt getExtentMgmt()
	{
		if (m_extentMgmt==null)
		{
			// Bound to the parent DBObject once; every later call returns this same instance.
			m_extentMgmt = new TSExtentMgmt();
			m_extentMgmt.setup((DBObject) getParentAdminObject());
		}
		return m_extentMgmt;
	}

	public boolean isSysauxTablespace()
	{
		return ((Tablespace) getParentAdminObject()).isSysauxTablespace();
	}

	public boolean getSysauxTablespace()
	{
		return ((Tablespace) getParentAdminObject()).getSysauxTablespace();
	}

	public boolean isSysauxOffline()
	{
		return ((Tablespace) getParentAdminObject()).isSysauxOffline();
	}

	public String getInitialSizeWithUnitLabel()
	{
		// Each label getter loads the tablespace message bundle in the parent's locale and formats
		// the localized pattern with a single unit name as its argument; a missing key throws
		// MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(
				TablespaceMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());

		Object[] args = {getStorageClause().getStorageClauseUI().getInitExtentSizeUnit()};
		MessageFormat fmt = new MessageFormat(
				rb.getString("INITIAL_SIZE_WITH_UNITS"),
				((Tablespace) getParentAdminObject()).getLocale());
		return fmt.format(args);
	}

	public String getNextSizeWithUnitLabel()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
				TablespaceMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());

		Object[] args = {getStorageClause().getStorageClauseUI().getNextExtentSizeUnit()};
		MessageFormat fmt = new MessageFormat(
				rb.getString("NEXT_SIZE_WITH_UNITS"),
				((Tablespace) getParentAdminObject()).getLocale());
		return fmt.format(args);
	}

	public String getBlockSizeWithUnitLabel()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
				TablespaceMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());

		Object[] args = {getBlockSizeUnit()};
		MessageFormat fmt = new MessageFormat(
				rb.getString("BLOCK_SIZE_WITH_UNITS"),
				((Tablespace) getParentAdminObject()).getLocale());
		return fmt.format(args);
	}

	public int getBlockSize()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		// When no block size has been chosen, getDefaultBlockSize is used, and it also writes the
		// database value into the attributes, so later calls return the stored value directly.
		if (current.m_blockSize == TSStorageAttributes.UNINITIALIZED)
		{
			return getDefaultBlockSize();
		}
		else
		{
			return current.m_blockSize;
		}
	}

	public void setBlockSize(int blockSize)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		// Passing UNINITIALIZED makes getBlockSize fall back to the database default again.
		current.m_blockSize = blockSize;
	}

	public int getDefaultBlockSize()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		try
		{
			// The database is asked on every call. If the attribute is still UNINITIALIZED the
			// value is copied into it as a side effect. On SQLException the attribute is left
			// untouched and the last successfully read value is returned, or 0 if none has been
			// read.
			dbBlockSize = ((DBObject) getParentAdminObject()).getEMConnection().getDBBlockSize();
			if (current.m_blockSize == TSStorageAttributes.UNINITIALIZED)
			{
				current.m_blockSize = dbBlockSize;
			}
		}
		catch (SQLException e)	// EM Notice:	ignore this SQL exception, the data shown will be 0
		{
			// ignore
		}
		return dbBlockSize;
	}

	public String getBlockSizeUnit()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		String unitMsgID = "BYTES";
		// Unit codes: 2 is kilobytes, 3 megabytes, and anything else, including the default 1, is
		// bytes.
		switch (current.m_blockSizeUnit)
		{
			case 2:
				unitMsgID = "KBYTES";
				break;
			case 3:
				unitMsgID = "MBYTES";
				break;
			default:
				break;
		}

		ResourceBundle rb = ResourceBundle.getBundle(
				UnitsMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());
		return rb.getString(unitMsgID);
	}

	public void setBlockSizeUnit(String unit)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		ResourceBundle rb = ResourceBundle.getBundle(
				UnitsMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());

		// The input is matched against localized unit strings, so it must be text produced by the
		// unit getters in the same locale; unrecognized text, such as a label from another locale,
		// falls back to bytes, and a null unit throws NullPointerException.
		if (unit.equals(rb.getString("KBYTES")))
		{
			current.m_blockSizeUnit = 2;
		}
		else if (unit.equals(rb.getString("MBYTES")))
		{
			current.m_blockSizeUnit = 3;
		}
		else
		{
			// default unit: Bytes
			current.m_blockSizeUnit = 1;
		}
	}

	public String getMinExtentSize()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return BeanUtils.suppressValues(current.m_minExtentSize);
	}

	public void setMinExtentSize(String size)
			throws NumberFormatException
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		try
		{
			// A parse failure is replaced with a localized message; the original exception is not
			// attached as a cause.
			current.m_minExtentSize = BeanUtils.suppressValues(size);
		}
		catch (NumberFormatException e)
		{
			ResourceBundle rb = ResourceBundle.getBundle(
					TablespaceMsg.class.getName(),
					((Tablespace) getParentAdminObject()).getLocale());
			String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");

			NumberFormatException newE = new NumberFormatException(errMsg);
			throw newE;
		}
	}

	public String getMinExtentSizeUnit()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		String unitMsgID = "BYTES";
		// Same code mapping as the block size unit, but the attribute starts at 2, so an untouched
		// minimum extent unit reads as kilobytes.
		switch (current.m_minExtentSizeUnit)
		{
			case 2:
				unitMsgID = "KBYTES";
				break;
			case 3:
				unitMsgID = "MBYTES";
				break;
			default:
				break;
		}

		ResourceBundle rb = ResourceBundle.getBundle(
				UnitsMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());
		return rb.getString(unitMsgID);
	}

	public void setMinExtentSizeUnit(String sizeUnit)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		ResourceBundle rb = ResourceBundle.getBundle(
				UnitsMsg.class.getName(),
				((Tablespace) getParentAdminObject()).getLocale());

		if (sizeUnit.equals(rb.getString("KBYTES")))
			current.m_minExtentSizeUnit = 2;
		else if (sizeUnit.equals(rb.getString("MBYTES")))
			current.m_minExtentSizeUnit = 3;
		else
			// default unit: Bytes
			current.m_minExtentSizeUnit = 1;
	}

	public void setLogging(boolean value)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.m_bLogging = value;
	}

	public boolean isLogging()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return current.m_bLogging;
	}

	public void setOverrideDefaultExtent(boolean val)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		// Stored inverted: overriding the default extent means m_bUseDefaults is false.
		current.m_bUseDefaults = !val;
	}

	public boolean getOverrideDefaultExtent()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return !current.m_bUseDefaults;
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		if (m_tsStorageSQLGenerator == null)
		{
			// The shared instance from getInstance is cached per object.
			m_tsStorageSQLGenerator = TSStorageSQLGenerator.getInstance();
		}
		return m_tsStorageSQLGenerator;
	}

	/**
	 * Creates empty storage attributes in both the parent's current and original
	 * TablespaceAttributes when they are missing. The accessors here cast and dereference those
	 * objects, so they throw NullPointerException until this has run or an attribute object has
	 * been set.
	 */
	protected void setCurrentAndOriginal()
	{
		Tablespace tablespace = (Tablespace) getParentAdminObject();
		TablespaceAttributes curTablespaceAttr = (TablespaceAttributes) tablespace.getCurrentAttributes();
		if (curTablespaceAttr.m_tsStorageAttr == null)
		{
			curTablespaceAttr.m_tsStorageAttr = new TSStorageAttributes();
		}

		TablespaceAttributes oriTablespaceAttr = (TablespaceAttributes) tablespace.getOriginalAttributes();
		if (oriTablespaceAttr.m_tsStorageAttr == null)
		{
			oriTablespaceAttr.m_tsStorageAttr = new TSStorageAttributes();
		}
	}

	/**
	 * The slot is read from the parent each time, so if the parent's attribute set is replaced,
	 * the change is seen at once.
	 */
	public ComponentAttributes getCurrentAttributes()
	{
		Tablespace tablespace = (Tablespace) getParentAdminObject();
		return ((TablespaceAttributes) tablespace.getCurrentAttributes()).m_tsStorageAttr;
	}

	public ComponentAttributes getOriginalAttributes()
	{
		Tablespace tablespace = (Tablespace) getParentAdminObject();
		return ((TablespaceAttributes) tablespace.getOriginalAttributes()).m_tsStorageAttr;
	}

	public void setCurrentAttributes(ComponentAttributes obj)
	{
		Tablespace tablespace = (Tablespace) getParentAdminObject();
		((TablespaceAttributes) tablespace.getCurrentAttributes()).m_tsStorageAttr =
				(TSStorageAttributes) obj;
	}

	public void setOriginalAttributes(ComponentAttributes obj)
	{
		Tablespace tablespace = (Tablespace) getParentAdminObject();
		((TablespaceAttributes) tablespace.getOriginalAttributes()).m_tsStorageAttr =
				(TSStorageAttributes) obj;
	}

	public void initialize()
			throws AdminObjectException
	{
		// Runs once, and only while editing: the parent is initialized first so its attributes are
		// loaded, then the current storage values are cloned as the original and the modified flag
		// is cleared. Outside editing mode it does nothing.
		if (isEditing() && !isInitialized())
		{
			((DBObject) getParentAdminObject()).initialize();

			setOriginalAttributes(
					(ComponentAttributes) getCurrentAttributes().clone());
			setModified(false);
			setInitialized(true);
		}
	}

	protected Vector getAdditionalBlockSizes()
	{
		if (m_additionalBlockSizes != null)
		{
			return m_additionalBlockSizes;
		}
		m_additionalBlockSizes = new Vector();

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			EMConnection conn =
					((DBObject) getParentAdminObject()).getEMConnection();
			// Each matching db_Nk_cache_size row whose value is not "0" adds N kilobytes expressed
			// in bytes; for example, a nonzero db_16k_cache_size adds 16384. Names other than the
			// five listed are ignored. The query has no ORDER BY, so list order follows the rows
			// as returned.
			stmt = conn.prepareStatement(
					"SELECT name, value FROM v$parameter WHERE name LIKE 'db_%k_cache_size'");

			result = stmt.executeQuery();

			while (result.next())
			{
				String name = result.getString(1);
				String cacheSize = result.getString(2);

				if (cacheSize.trim().equals("0"))
					continue;

				if (name.equalsIgnoreCase("db_2k_cache_size"))
				{
					m_additionalBlockSizes.addElement(new Integer(2048));
				}
				else if (name.equalsIgnoreCase("db_4k_cache_size"))
				{
					m_additionalBlockSizes.addElement(new Integer(4096));
				}
				else if (name.equalsIgnoreCase("db_8k_cache_size"))
				{
					m_additionalBlockSizes.addElement(new Integer(8192));
				}
				else if (name.equalsIgnoreCase("db_16k_cache_size"))
				{
					m_additionalBlockSizes.addElement(new Integer(16384));
				}
				else if (name.equalsIgnoreCase("db_32k_cache_size"))
				{
					m_additionalBlockSizes.addElement(new Integer(32768));
				}
			}
		}
		catch (SQLException e)
		{
		}
		finally
		{
			// Statement and result set are closed on every path, including after a swallowed
			// SQLException; any sizes added before the failure stay cached.
			JDBCUtil.close(stmt, result);
		}
		return m_additionalBlockSizes;
	}

	public boolean isAdditionalBlockSizes()
	{
		Vector additionalBlockSizes = getAdditionalBlockSizes();
		if (additionalBlockSizes == null ||
				additionalBlockSizes.size() == 0)
		{
			// A false result also resets the current block size to the database default,
			// discarding any earlier choice.
			setBlockSize(getDefaultBlockSize());
			return false;
		}

		return true;
	}

	public Vector getBlockSizeChoices()
	{
		Vector additionalBlockSizes =
				(Vector) getAdditionalBlockSizes().clone();
		additionalBlockSizes.add(0, Integer.toString(getDefaultBlockSize()));
		return additionalBlockSizes;
	}

	public EMObjectInitializer getInitializer()
	{
		return null;
	}

	public TSStorageUI getTSStorageUI()
	{
		if (m_tsStorageUI == null)
		{
			m_tsStorageUI = new TSStorageUI(this);
		}
		return m_tsStorageUI;
	}

	public boolean isCompressAvailable()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		Tablespace tablespace = (Tablespace) getParentAdminObject();

		// Compression is offered only when the attribute flag allows it and the parent tablespace
		// is neither temporary nor undo.
		return current.isCompressAvailable() &&
						!tablespace.isTemporary() && !tablespace.isUndo();
	}

	public void setCompressAvailable(boolean available)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.setCompressAvailable(available);
	}

	public boolean isCompressDisabled()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return current.isCompressDisabled();
	}

	public void setCompressDisabled(boolean disable)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.setCompressDisabled(disable);
	}

	public int getCompress()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return current.getCompress();
	}

	public void setCompress(int compress)
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.setCompress(compress);
	}

	// query levels (with or without row locking) map to 4, archive levels to 6
	public int getEnhancedCompress()
	{
		// For example, 15 returns 4 and 16 returns 6; values outside both groups, such as 0, 1, 2
		// or 5, pass through unchanged.
		int iCompress = getCompress();
		if ( iCompress == 4
				|| iCompress == 3
				|| iCompress == 14
				|| iCompress == 15 ) 
		{
			return 4;
		}
		else if ( iCompress == 7
							|| iCompress == 6
							|| iCompress == 16
							|| iCompress == 17
						)
		{
			return 6;
		}
		return iCompress;
	}
	
	public boolean isCompressForAllOperations()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		// Compression codes tested by these predicates: 0 none, 1 yes, 2 for all operations, 3 to
		// 7 hybrid columnar levels; the row-locking codes 14 to 17 match none of them.
		return current.getCompress() == 2;
	}

	public boolean isCompressYes()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 1;
	}

	public boolean isCompressNo()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 0;
	}

	public boolean isCompressHybridColumnarQueryLow()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 3;
	}
	
	public boolean isCompressHybridColumnarQueryHigh()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 4;
	}
	
	
	public boolean isCompressHybridColumnarArchive()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 5;
	}
	
	public boolean isCompressHybridColumnarArchiveLow()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 6;
	}

	public boolean isCompressHybridColumnarArchiveHigh()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();

		return current.getCompress() == 7;
	}

	
	public boolean isHybridColumnarCompressionEnabled()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		
		return current.isHybridColumnarCompressionEnabled();
	}

	// maps the row-level-locking variants (14..17) to their plain levels
	public int getCompressWithRowLevelLocking()
	{
		// For example, 16 returns 6 and 17 returns 7, keeping the low/high distinction that
		// getEnhancedCompress collapses to 6.
		int iCompress = getCompress();

		if (iCompress == 14)
		{
			return 3;
		}
		else if (iCompress == 15)
		{
			return 4;
		}
		else if (iCompress == 16)
		{
			return 6;
		}
		else if (iCompress == 17)
		{
			return 7;
		}

		return iCompress;
	}

	public boolean isCompressQueryRowLevelLocking()
	{
		int iCompress = getCompress();
		return iCompress == 14
				|| iCompress == 15;
	}

	public boolean isCompressArchiveRowLevelLocking()
	{
		int iCompress = getCompress();
		return iCompress == 16
				|| iCompress == 17;
	}

	public void setHybridColumnarCompressionEnabled(boolean bHybridColumnarCompression) 
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.setHybridColumnarCompressionEnabled(bHybridColumnarCompression);
	}

	public boolean isEnhancedHybridColumnarCompressionEnabled() 
	{
		return m_bEnhancedHybridColumnarCompressionEnabled;
	}

	public void setEnhancedHybridColumnarCompressionEnabled(boolean bEnhancedHHybridColumnarCompressionEnabled) 
	{
		this.m_bEnhancedHybridColumnarCompressionEnabled = bEnhancedHHybridColumnarCompressionEnabled;
	}
	
	public boolean isShowCompressDefault()
	{
		return false;
	}

	public boolean isAdvancedCompressionEnabled()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		return current.isAdvancedCompression();
	}

	public void setAdvancedCompression(boolean bAdvancedCompression) 
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		current.setAdvancedCompression(bAdvancedCompression);
	}

	public boolean isShowCompressMoveTable()
	{
		return false;
	}
	
	public boolean isOrganizationColumnar()
	{
		TSStorageAttributes current = (TSStorageAttributes) getCurrentAttributes();
		// True only for codes 3, 4 and 5, so 6, 7 and the row-locking codes 14 and 15 count as not
		// columnar.
		return current.isOrganizationColumnar();
	}
	
	public boolean isNotOrganizationColumnar()
	{
		return !isOrganizationColumnar();
	}
	
	public boolean isVersionEqualOrHigher11()
	{
		return isVersionEqualOrHigher("11.0");
	}

	public boolean isVersionEqualOrHigher112()
	{
		return isVersionEqualOrHigher("11.2");
	}
	
	public boolean isVersionEqualOrHigher(String sVersion)
	{
		EMConnection conn = ((DBObject) getParentAdminObject()).getEMConnection();
		
		// Returns false instead of throwing when the parent has no connection or the version
		// string is null; isVersionEqualOrHigher112, for example, passes "11.2".
		return conn != null && sVersion != null ?  conn.isVersionEqualOrHigher(sVersion) : false;
	}

}
