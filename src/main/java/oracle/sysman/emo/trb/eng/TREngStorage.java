package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.OutputStreamWriter;

import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;

/**
 * Holds storage related attributes of a reorganized object and renders them
 * as SQL clauses or as attribute lines.
 */
public class TREngStorage
{
	// CONSTANTS
	public static final int TABLESPACE_DEFAULT  = 1;
	public static final int CURRENT             = 2;
	public static final int SPECIFIED           = 3;

	// Constants to describe unset values for the fields
	private static int UNSET_INT_VALUE = -999;

	// 'Storage Information' attributes
	private String                      m_tablespace                    = null;
	private boolean                     m_tablespaceSet                 = false;

	/**
	 * Only TABLESPACE_DEFAULT, CURRENT and SPECIFIED are expected; writeAttributes writes a marker
	 * line for any other value. No setter is shown, so it stays TABLESPACE_DEFAULT here.
	 */
	private int                         m_extentParametersFrom          = TABLESPACE_DEFAULT;  // Values can be Default, Current or Specified.

	private CMUtilIntKOrMDiffValue      m_initialExtent                 = null;
	private boolean                     m_initialExtentSet              = false;
	
	private CMUtilIntKOrMDiffValue      m_nextExtent                    = null;
	private boolean                     m_nextExtentSet                 = false;

	/**
	 * Unset int attributes hold UNSET_INT_VALUE (-999); the matching Set flag, not this value,
	 * decides whether the attribute is emitted.
	 */
	private int                         m_percentIncrease               = UNSET_INT_VALUE;
	private boolean                     m_percentIncreaseSet            = false;

	private int                         m_minExtents                    = UNSET_INT_VALUE;
	private boolean                     m_minExtentsSet                 = false;

	private CMUtilIntUnlimDiffValue     m_maxExtents                    = null;
	private boolean                     m_maxExtentsSet                 = false;

	private int                         m_freelists                     = UNSET_INT_VALUE;
	private boolean                     m_freelistsSet                  = false;

	private int                         m_freelistGroups                = UNSET_INT_VALUE;
	private boolean                     m_freelistGroupsSet             = false;

	// 'Physical Attributes' attributes
	private int                         m_percentFree                   = UNSET_INT_VALUE;
	private boolean                     m_percentFreeSet                = false;

	private int                         m_percentUsed                   = UNSET_INT_VALUE;
	private boolean                     m_percentUsedSet                = false;

	private int                         m_iniTrans                      = UNSET_INT_VALUE;
	private boolean                     m_iniTransSet                   = false;

	private int                         m_maxTrans                      = UNSET_INT_VALUE;
	private boolean                     m_maxTransSet                   = false;

	// 'IOT Specific Parameters' attributes
	private boolean                     m_compressionEnabled            = false;
	private boolean                     m_compressionEnabledSet         = false;
	
	private int                         m_compressionPrefixLength       = UNSET_INT_VALUE;
	private boolean                     m_compressionPrefixLengthSet    = false;
	
	private int                         m_percentThreshold              = UNSET_INT_VALUE;
	private boolean                     m_percentThresholdSet           = false;
	
	private String                      m_includingColumn            	= null;
	private boolean                     m_includingColumnSet         	= false;

	// 'LOB Specific Parameters' attributes
	private int                         m_chunk                         = UNSET_INT_VALUE;
	private boolean                     m_chunkSet                      = false;
	
	private int                         m_percentVersion                = UNSET_INT_VALUE;
	private boolean                     m_percentVersionSet             = false;
	
	private boolean                     m_storeInRow                = false;
	private boolean                     m_storeInRowSet             = false;

	// 'Size Clause' attributes
	private CMUtilIntKOrMDiffValue      m_size                   		= null;
	private boolean                     m_sizeSet                		= false;

	/**
	 * Returns true if any storage related parameter is set.
	 */
	boolean anySet()
	{
		// Only the Set flags are checked, so an attribute explicitly set to null, false or -999
		// still counts as set. m_extentParametersFrom is not part of this test.
		return m_tablespaceSet || m_initialExtentSet || m_nextExtentSet || m_percentIncreaseSet ||
					m_minExtentsSet || m_maxExtentsSet || m_freelistsSet || m_freelistGroupsSet ||
					m_percentFreeSet || m_percentUsedSet || m_iniTransSet || m_maxTransSet ||
					m_compressionEnabledSet || m_compressionPrefixLengthSet ||
					m_percentThresholdSet || m_includingColumnSet ||
					m_chunkSet || m_percentVersionSet || m_storeInRowSet ||
					m_sizeSet;
	}

	/**
	 * Value of Tablespace attribute
	 */
	public String getTablespace()
	{
		return m_tablespace;
	}

	/**
	 * Setter for Tablespace attribute
	 */
	public void setTablespace(String tablespace)
	{
		// The flag is raised before the value is stored, so a null argument still marks the
		// attribute as set. The SQL and attribute writers would then print it as null.
		setTablespaceSet(true);
		m_tablespace = tablespace;
	}

	/**
	 * Indicates whether Tablespace attribute is set
	 */
	public boolean getTablespaceSet()
	{
		return m_tablespaceSet;
	}

	/**
	 * Setter for setting/unsetting Tablespace attribute
	 */
	public void setTablespaceSet(boolean s)
	{
		// Clearing the flag also resets the value, so a later get returns null rather than the old
		// value.
		if (!s)
			m_tablespace = null;

		m_tablespaceSet = s;
	}

	/**
	 * Value of Initial Extent attribute
	 */
	public CMUtilIntKOrMDiffValue getInitialExtent()
	{
		return m_initialExtent;
	}

	/**
	 * Setter for Initial Extent attribute
	 */
	public void setInitialExtent(CMUtilIntKOrMDiffValue scaledInt)
	{
		// A null scaledInt leaves the flag true; getStorageClause and writeAttributes then call
		// toString on null and throw a NullPointerException.
		setInitialExtentSet(true);
		m_initialExtent = scaledInt;
	}

	/**
	 * Indicates whether Initial Extent attribute is set
	 */
	public boolean getInitialExtentSet()
	{
		return m_initialExtentSet;
	}

	/**
	 * Setter for setting/unsetting Initial Extent attribute
	 */
	public void setInitialExtentSet(boolean s)
	{
		if (!s)
			m_initialExtent = null;

		m_initialExtentSet = s;
	}

	/**
	 * Value of Next Extent attribute
	 */
	public CMUtilIntKOrMDiffValue getNextExtent()
	{
		return m_nextExtent;
	}

	/**
	 * Setter for Next Extent attribute
	 */
	public void setNextExtent(CMUtilIntKOrMDiffValue scaledInt)
	{
		setNextExtentSet(true);
		m_nextExtent = scaledInt;
	}

	/**
	 * Indicates whether Next Extent attribute is set
	 */
	public boolean getNextExtentSet()
	{
		return m_nextExtentSet;
	}

	/**
	 * Setter for setting/unsetting Next Extent attribute
	 */
	public void setNextExtentSet(boolean s)
	{
		if (!s)
			m_nextExtent = null;

		m_nextExtentSet = s;
	}

	/**
	 * Value of Percent Increase attribute
	 */
	public int getPercentIncrease()
	{
		return m_percentIncrease;
	}

	/**
	 * Setter for Percent Increase attribute
	 */
	public void setPercentIncrease(int i)
	{
		setPercentIncreaseSet(true);
		m_percentIncrease = i;
	}

	/**
	 * Indicates whether Percent Increase attribute is set
	 */
	public boolean getPercentIncreaseSet()
	{
		return m_percentIncreaseSet;
	}

	/**
	 * Setter for setting/unsetting Percent Increase attribute
	 */
	public void setPercentIncreaseSet(boolean s)
	{
		// The value goes back to -999 so that a stale number cannot outlive its flag.
		if (!s)
			m_percentIncrease = UNSET_INT_VALUE;

		m_percentIncreaseSet = s;
	}

	/**
	 * Value of Min Extents attribute
	 */
	public int getMinExtents()
	{
		return m_minExtents;
	}

	/**
	 * Setter for Min Extents attribute
	 */
	public void setMinExtents(int i)
	{
		setMinExtentsSet(true);
		m_minExtents = i;
	}

	/**
	 * Indicates whether Min Extents attribute is set
	 */
	public boolean getMinExtentsSet()
	{
		return m_minExtentsSet;
	}

	/**
	 * Setter for setting/unsetting Min Extents attribute
	 */
	public void setMinExtentsSet(boolean s)
	{
		if (!s)
			m_minExtents = UNSET_INT_VALUE;

		m_minExtentsSet = s;
	}

	/**
	 * Value of Max Extents attribute
	 */
	public CMUtilIntUnlimDiffValue getMaxExtents()
	{
		return m_maxExtents;
	}

	/**
	 * Setter for Max Extents attribute
	 */
	public void setMaxExtents(CMUtilIntUnlimDiffValue iu)
	{
		// Same rule as the extent setters: a null argument still sets the flag, and the later
		// toString call fails.
		setMaxExtentsSet(true);
		m_maxExtents = iu;
	}

	/**
	 * Indicates whether Max Extents attribute is set
	 */
	public boolean getMaxExtentsSet()
	{
		return m_maxExtentsSet;
	}

	/**
	 * Setter for setting/unsetting Max Extents attribute
	 */
	public void setMaxExtentsSet(boolean s)
	{
		if (!s)
			m_maxExtents = null;

		m_maxExtentsSet = s;
	}

	/**
	 * Value of Freelists attribute
	 */
	public int getFreelists()
	{
		return m_freelists;
	}

	/**
	 * Setter for Freelists attribute
	 */
	public void setFreelists(int i)
	{
		setFreelistsSet(true);
		m_freelists = i;
	}

	/**
	 * Indicates whether Freelists attribute is set
	 */
	public boolean getFreelistsSet()
	{
		return m_freelistsSet;
	}

	/**
	 * Setter for setting/unsetting Freelists attribute
	 */
	public void setFreelistsSet(boolean s)
	{
		if (!s)
			m_freelists = UNSET_INT_VALUE;

		m_freelistsSet = s;
	}

	/**
	 * Value of Freelist Groups attribute
	 */
	public int getFreelistGroups()
	{
		return m_freelistGroups;
	}

	/**
	 * Setter for Freelist Groups attribute
	 */
	public void setFreelistGroups(int i)
	{
		setFreelistGroupsSet(true);
		m_freelistGroups = i;
	}

	/**
	 * Indicates whether Freelist Groups attribute is set
	 */
	public boolean getFreelistGroupsSet()
	{
		return m_freelistGroupsSet;
	}

	/**
	 * Setter for setting/unsetting Freelist Groups attribute
	 */
	public void setFreelistGroupsSet(boolean s)
	{
		if (!s)
			m_freelistGroups = UNSET_INT_VALUE;

		m_freelistGroupsSet = s;
	}

	/**
	 * Value of Percent Free attribute
	 */
	public int getPercentFree()
	{
		return m_percentFree;
	}

	/**
	 * Setter for Percent Free attribute
	 */
	public void setPercentFree(int i)
	{
		setPercentFreeSet(true);
		m_percentFree = i;
	}

	/**
	 * Indicates whether Percent Free attribute is set
	 */
	public boolean getPercentFreeSet()
	{
		return m_percentFreeSet;
	}

	/**
	 * Setter for setting/unsetting Percent Free attribute
	 */
	public void setPercentFreeSet(boolean s)
	{
		if (!s)
			m_percentFree = UNSET_INT_VALUE;

		m_percentFreeSet = s;
	}

	/**
	 * Value of Percent Used attribute
	 */
	public int getPercentUsed()
	{
		return m_percentUsed;
	}

	/**
	 * Setter for Percent Used attribute
	 */
	public void setPercentUsed(int i)
	{
		setPercentUsedSet(true);
		m_percentUsed = i;
	}

	/**
	 * Indicates whether Percent Used attribute is set
	 */
	public boolean getPercentUsedSet()
	{
		return m_percentUsedSet;
	}

	/**
	 * Setter for setting/unsetting Percent Used attribute
	 */
	public void setPercentUsedSet(boolean s)
	{
		if (!s)
			m_percentUsed = UNSET_INT_VALUE;

		m_percentUsedSet = s;
	}

	/**
	 * Value of IniTrans attribute
	 */
	public int getIniTrans()
	{
		return m_iniTrans;
	}

	/**
	 * Setter for IniTrans attribute
	 */
	public void setIniTrans(int i)
	{
		setIniTransSet(true);
		m_iniTrans = i;
	}

	/**
	 * Indicates whether IniTrans attribute is set
	 */
	public boolean getIniTransSet()
	{
		return m_iniTransSet;
	}

	/**
	 * Setter for setting/unsetting IniTrans attribute
	 */
	public void setIniTransSet(boolean s)
	{
		if (!s)
			m_iniTrans = UNSET_INT_VALUE;

		m_iniTransSet = s;
	}

	/**
	 * Value of MaxTrans attribute
	 */
	public int getMaxTrans()
	{
		return m_maxTrans;
	}

	/**
	 * Setter for MaxTrans attribute
	 */
	public void setMaxTrans(int i)
	{
		setMaxTransSet(true);
		m_maxTrans = i;
	}

	/**
	 * Indicates whether MaxTrans attribute is set
	 */
	public boolean getMaxTransSet()
	{
		return m_maxTransSet;
	}

	/**
	 * Setter for setting/unsetting MaxTrans attribute
	 */
	public void setMaxTransSet(boolean s)
	{
		if (!s)
			m_maxTrans = UNSET_INT_VALUE;

		m_maxTransSet = s;
	}

	/**
	 * Value of Compression Enabled attribute
	 */
	public boolean getCompressionEnabled()
	{
		return m_compressionEnabled;
	}

	/**
	 * Setter for Compression Enabled attribute
	 */
	public void setCompressionEnabled(boolean b)
	{
		setCompressionEnabledSet(true);
		m_compressionEnabled = b;
	}

	/**
	 * Indicates whether Compression Enabled attribute is set
	 */
	public boolean getCompressionEnabledSet()
	{
		return m_compressionEnabledSet;
	}

	/**
	 * Setter for setting/unsetting Compression Enabled attribute
	 */
	public void setCompressionEnabledSet(boolean s)
	{
		// The value resets to false; with the flag also false, getCompressClause emits nothing
		// rather than NOCOMPRESS.
		if (!s)
			m_compressionEnabled = false;

		m_compressionEnabledSet = s;
	}

	/**
	 * Value of Compression Prefix Length attribute
	 */
	public int getCompressionPrefixLength()
	{
		return m_compressionPrefixLength;
	}

	/**
	 * Setter for Compression Prefix Length attribute
	 */
	public void setCompressionPrefixLength(int i)
	{
		setCompressionPrefixLengthSet(true);
		m_compressionPrefixLength = i;
	}

	/**
	 * Indicates whether Compression Prefix Length attribute is set
	 */
	public boolean getCompressionPrefixLengthSet()
	{
		return m_compressionPrefixLengthSet;
	}

	/**
	 * Setter for setting/unsetting Compression Prefix Length attribute
	 */
	public void setCompressionPrefixLengthSet(boolean s)
	{
		if (!s)
			m_compressionPrefixLength = UNSET_INT_VALUE;

		m_compressionPrefixLengthSet = s;
	}

	/**
	 * Value of Percent Threshold attribute
	 */
	public int getPercentThreshold()
	{
		return m_percentThreshold;
	}

	/**
	 * Setter for Percent Threshold attribute
	 */
	public void setPercentThreshold(int i)
	{
		setPercentThresholdSet(true);
		m_percentThreshold = i;
	}

	/**
	 * Indicates whether Percent Threshold attribute is set
	 */
	public boolean getPercentThresholdSet()
	{
		return m_percentThresholdSet;
	}

	/**
	 * Setter for setting/unsetting Percent Threshold attribute
	 */
	public void setPercentThresholdSet(boolean s)
	{
		if (!s)
			m_percentThreshold = UNSET_INT_VALUE;

		m_percentThresholdSet = s;
	}

	/**
	 * Value of Including Column attribute
	 */
	public String getIncludingColumn()
	{
		return m_includingColumn;
	}

	/**
	 * Setter for Including Column attribute
	 */
	public void setIncludingColumn(String col)
	{
		setIncludingColumnSet(true);
		m_includingColumn = col;
	}

	/**
	 * Indicates whether Including Column attribute is set
	 */
	public boolean getIncludingColumnSet()
	{
		return m_includingColumnSet;
	}

	/**
	 * Setter for setting/unsetting Including Column attribute
	 */
	public void setIncludingColumnSet(boolean s)
	{
		if (!s)
			m_includingColumn = null;

		m_includingColumnSet = s;
	}

	/**
	 * Value of Chunk attribute
	 */
	public int getChunk()
	{
		return m_chunk;
	}

	/**
	 * Setter for Chunk attribute
	 */
	public void setChunk(int i)
	{
		setChunkSet(true);
		m_chunk = i;
	}

	/**
	 * Indicates whether Chunk attribute is set
	 */
	public boolean getChunkSet()
	{
		return m_chunkSet;
	}

	/**
	 * Setter for setting/unsetting Chunk attribute
	 */
	public void setChunkSet(boolean s)
	{
		if (!s)
			m_chunk = UNSET_INT_VALUE;

		m_chunkSet = s;
	}

	/**
	 * Value of Percent Version attribute
	 */
	public int getPercentVersion()
	{
		return m_percentVersion;
	}

	/**
	 * Setter for Percent Version attribute
	 */
	public void setPercentVersion(int pv)
	{
		setPercentVersionSet(true);
		m_percentVersion = pv;
	}

	/**
	 * Indicates whether Percent Version attribute is set
	 */
	public boolean getPercentVersionSet()
	{
		return m_percentVersionSet;
	}

	/**
	 * Setter for setting/unsetting Percent Version attribute
	 */
	public void setPercentVersionSet(boolean s)
	{
		if (!s)
			m_percentVersion = UNSET_INT_VALUE;

		m_percentVersionSet = s;
	}

	/**
	 * Value of Store In Row attribute
	 */
	public boolean getStoreInRow()
	{
		return m_storeInRow;
	}

	/**
	 * Setter for StoreInRow attribute
	 */
	public void setStoreInRow(boolean b)
	{
		setStoreInRowSet(true);
		m_storeInRow = b;
	}

	/**
	 * Indicates whether StoreInRow attribute is set
	 */
	public boolean getStoreInRowSet()
	{
		return m_storeInRowSet;
	}

	/**
	 * Setter for setting/unsetting StoreInRow attribute
	 */
	public void setStoreInRowSet(boolean s)
	{
		if (!s)
			m_storeInRow = false;

		m_storeInRowSet = s;
	}

	/**
	 * Value of Size attribute
	 */
	public CMUtilIntKOrMDiffValue getSize()
	{
		return m_size;
	}

	/**
	 * Setter for Size attribute
	 */
	public void setSize(CMUtilIntKOrMDiffValue scaledInt)
	{
		setSizeSet(true);
		m_size = scaledInt;
	}

	/**
	 * Indicates whether Size attribute is set
	 */
	public boolean getSizeSet()
	{
		return m_sizeSet;
	}

	/**
	 * Setter for setting/unsetting Size attribute
	 */
	public void setSizeSet(boolean s)
	{
		if (!s)
			m_size = null;

		m_sizeSet = s;
	}

	/**
	 * Merges all the storage related attribute values with values from another TREngStorage instance.  
	 * If any attribute is already set in this instance, then it won't be inherited
	 * from the "other" instance
	 */
	public void mergeFrom(TREngStorage other)
	{
		// Each attribute is copied only when this instance lacks it and other has it. Values
		// already set here always win, even -999 or false. Object values such as extents are
		// shared by reference, not copied. A null other throws. m_extentParametersFrom is not
		// merged.
		if (!getTablespaceSet() && other.getTablespaceSet())
			setTablespace(other.getTablespace());
		
		if (!getInitialExtentSet() && other.getInitialExtentSet())
			setInitialExtent(other.getInitialExtent());

		if (!getNextExtentSet() && other.getNextExtentSet())
			setNextExtent(other.getNextExtent());
		
		if (!getPercentIncreaseSet() && other.getPercentIncreaseSet())
			setPercentIncrease(other.getPercentIncrease());
		
		if (!getMinExtentsSet() && other.getMinExtentsSet())
			setMinExtents(other.getMinExtents());
		
		if (!getMaxExtentsSet() && other.getMaxExtentsSet())
			setMaxExtents(other.getMaxExtents());
		
		if (!getFreelistsSet() && other.getFreelistsSet())
			setFreelists(other.getFreelists());
		
		if (!getFreelistGroupsSet() && other.getFreelistGroupsSet())
			setFreelistGroups(other.getFreelistGroups());
		
		if (!getPercentFreeSet() && other.getPercentFreeSet())
			setPercentFree(other.getPercentFree());
		
		if (!getPercentUsedSet() && other.getPercentUsedSet())
			setPercentUsed(other.getPercentUsed());
		
		if (!getCompressionEnabledSet() && other.getCompressionEnabledSet())
			setCompressionEnabled(other.getCompressionEnabled());
		
		if (!getCompressionPrefixLengthSet() && other.getCompressionPrefixLengthSet())
			setCompressionPrefixLength(other.getCompressionPrefixLength());

		if (!getPercentThresholdSet() && other.getPercentThresholdSet())
			setPercentThreshold(other.getPercentThreshold());
		
		if (!getIncludingColumnSet() && other.getIncludingColumnSet())
			setIncludingColumn(other.getIncludingColumn());
		
		if (!getChunkSet() && other.getChunkSet())
			setChunk(other.getChunk());
		
		if (!getPercentVersionSet() && other.getPercentVersionSet())
			setPercentVersion(other.getPercentVersion());
		
		if (!getStoreInRowSet() && other.getStoreInRowSet())
			setStoreInRow(other.getStoreInRow());
		
		if (!getSizeSet() && other.getSizeSet())
			setSize(other.getSize());

		// IniTrans and MaxTrans are merged last, but since every check is independent the order
		// does not change the result.
		if (!getIniTransSet() && other.getIniTransSet())
			setIniTrans(other.getIniTrans());

		if (!getMaxTransSet() && other.getMaxTransSet())
			setMaxTrans(other.getMaxTrans());

	}

	/**
	 * Returns SQL string with all the storage attributes.
	 */
	String getAllStorageSQL()
	{
		return getAllStorageSQL(this);
	}

	/**
	 * Returns SQL string with all the storage attributes
	 * which are set in passed instance of TREngStorage.
	 */
	static String getAllStorageSQL(TREngStorage storage)
	{
		// The clauses are joined in a fixed order: physical attributes (which include STORAGE),
		// then IOT, then LOB. Each clause starts with a space, so they can be concatenated without
		// separators. Tablespace and size are not included.
		StringBuffer asSql = new StringBuffer(500);
		asSql.append(getPhysicalAttributesClause(storage));
		asSql.append(getIndexOrganizedTableClause(storage));
		asSql.append(getLOBSpecificParametersClause(storage));
		return asSql.toString();
	}

	/**
	 * Returns SQL string for physical attributes.
	 */
	String getPhysicalAttributesClause()
	{
		return getPhysicalAttributesClause(this);
	}

	/**
	 * Returns SQL string for physical attributes
	 * which are set in passed instance of TREngStorage.
	 */
	static String getPhysicalAttributesClause(TREngStorage storage)
	{
		StringBuffer pac = new StringBuffer(500);
		// A null storage gives an empty string here. The IOT, compress, LOB and size builders have
		// no such check and throw on null.
		if (storage != null)
		{
        
			if (storage.getPercentFreeSet())
			{
				pac.append(" PCTFREE ");
				pac.append(storage.getPercentFree());
			}
        
			if (storage.getPercentUsedSet())
			{
				pac.append(" PCTUSED ");
				pac.append(storage.getPercentUsed());
			}
        
			if (storage.getIniTransSet())
			{
				pac.append(" INITRANS ");
				pac.append(storage.getIniTrans());
			}
        
			if (storage.getMaxTransSet())
			{
				pac.append(" MAXTRANS ");
				pac.append(storage.getMaxTrans());
			}
			
			// The STORAGE clause always follows the PCTFREE/PCTUSED/INITRANS/MAXTRANS options in
			// the output.
			pac.append(getStorageClause(storage));
		}
		return pac.toString();
	}

	/**
	 * Returns SQL string for storage clause.
	 */
	String getStorageClause()
	{
		return getStorageClause(this);
	}

	/**
	 * Returns SQL string for storage clause
	 * which are set in passed instance of TREngStorage.
	 */
	static String getStorageClause(TREngStorage storage)
	{
		StringBuffer fullsc = new StringBuffer(200);
		if (storage != null)
		{
			StringBuffer sc = new StringBuffer(200);
		
			if (storage.getInitialExtentSet())
			{
				sc.append(" INITIAL ");
				// This depends on the value's own toString for its unit text. The flag guarantees
				// the attribute was set, but not that the value is non-null.
				sc.append(storage.getInitialExtent().toString());
			}
        
			if (storage.getNextExtentSet())
			{
				sc.append(" NEXT ");
				sc.append(storage.getNextExtent().toString());
			}
        
			if (storage.getMinExtentsSet())
			{
				sc.append(" MINEXTENTS ");
				sc.append(storage.getMinExtents());
			}
        
			if (storage.getMaxExtentsSet())
			{
				sc.append(" MAXEXTENTS ");
				sc.append(storage.getMaxExtents().toString());
			}
        
			if (storage.getPercentIncreaseSet())
			{
				sc.append(" PCTINCREASE ");
				sc.append(storage.getPercentIncrease());
			}
        
			if (storage.getFreelistsSet())
			{
				sc.append(" FREELISTS ");
				sc.append(storage.getFreelists());
			}
        
			if (storage.getFreelistGroupsSet())
			{
				sc.append(" FREELIST GROUPS ");
				sc.append(storage.getFreelistGroups());
			}
        
			// Append the storage clause if it is not empty.
			if (sc.length() != 0)
			{
				// STORAGE (...) is written only when at least one storage parameter is set, so an
				// empty STORAGE () is never produced. Example: with only MINEXTENTS 1 set, the
				// result is " STORAGE ( MINEXTENTS 1)".
				fullsc.append(" STORAGE (");
				fullsc.append(sc.toString());
				fullsc.append(")");
			}
		}
		return fullsc.toString();
	}

	/**
	 * Returns SQL string for index organized table.
	 */
	String getIndexOrganizedTableClause()
	{
		return getIndexOrganizedTableClause(this);
	}

	/**
	 * Returns SQL string for index organized table
	 * which are set in passed instance of TREngStorage.
	 */
	static String getIndexOrganizedTableClause(TREngStorage storage)
	{
		StringBuffer iotc = new StringBuffer(200);
		
		if (storage.getPercentThresholdSet())
		{
			iotc.append(" PCTTHRESHOLD ");
			iotc.append(storage.getPercentThreshold());
		}
    
		// The compress clause goes between PCTTHRESHOLD and INCLUDING, giving output such as "
		// PCTTHRESHOLD 20 COMPRESS 2 INCLUDING <col>".
		iotc.append(getCompressClause(storage));
		
		if (storage.getIncludingColumnSet())
		{
			iotc.append(" INCLUDING ");
			// The column name passes through quotate, the same as tablespace names in
			// writeAttributes.
			iotc.append(TREngTurboReorg.quotate(storage.getIncludingColumn()));
		}
    
		return iotc.toString();
	}

	/**
	 * Returns SQL string for compress clause.
	 */
	String getCompressClause()
	{
		return getCompressClause(this);
	}

	/**
	 * Returns SQL string for compress clause
	 * which are set in passed instance of TREngStorage.
	 */
	static String getCompressClause(TREngStorage storage)
	{
		StringBuffer cc = new StringBuffer(50);
		boolean hasCPL = storage.getCompressionPrefixLengthSet();
    
		// Nothing is emitted unless either flag is set.
		if (storage.getCompressionEnabledSet() || hasCPL)
		{
			// A prefix length forces COMPRESS even when compression is explicitly false. Example:
			// enabled=false with prefix 2 gives " COMPRESS 2". Only enabled=false with no prefix
			// gives " NOCOMPRESS".
			if (!storage.getCompressionEnabled() && !hasCPL)
				cc.append(" NOCOMPRESS");
			else
			{
				cc.append(" COMPRESS");
				if (hasCPL)
				{
					cc.append(" ");
					cc.append(storage.getCompressionPrefixLength());
				}
			}
		}
		
		return cc.toString();
	}

    /**
     * Returns SQL string for LOB specific Parameters clause.
     */
    String getLOBSpecificParametersClause()
    {
        return getLOBSpecificParametersClause(this);
    }

    /**
     * Returns SQL string for LOB specific Parameters clause
     * which are set in passed instance of TREngStorage.
     */
    static String getLOBSpecificParametersClause(TREngStorage storage)
    {
    	StringBuffer lc = new StringBuffer(100);
    	
		// LOB storage (ENABLE STORAGE IN ROW/DISABLE STORAGE IN ROW) clause
    	if (storage.getStoreInRowSet())
    	{
    		// Example: true gives " ENABLE STORAGE IN ROW" and false gives " DISABLE STORAGE IN
    		// ROW". This is written only when the flag is set.
    		lc.append(storage.getStoreInRow() ? " ENABLE " : " DISABLE ");
    		lc.append("STORAGE IN ROW");
    	}

		// Chunk clause
    	if (storage.getChunkSet())
    	{
    		lc.append(" CHUNK ");
    		lc.append(storage.getChunk());
    	}
		
		// Pctversion clause
    	if (storage.getPercentVersionSet())
    		lc.append(" PCTVERSION " + storage.getPercentVersion());
		
		return lc.toString();
    }
	    
	/**
	 * Returns SQL string for Size Parameters clause.
	 */
	String getSizeClause()
	{
		return getSizeClause(this);
	}

	/**
	 * Returns SQL string for Size Parameters clause
	 * which are set in passed instance of TREngStorage.
	 */
	static String getSizeClause(TREngStorage storage)
	{
		StringBuffer sc = new StringBuffer(100);
		// getSizeClause is not called by getAllStorageSQL, so the size has to be requested
		// separately.
		if (storage.getSizeSet())
		{
    		sc.append(" SIZE ");
    		sc.append(storage.getSize().toString());
    	}

		return sc.toString();
	}

	/**
	 * Writes storage attributes to supplied stream at supplied indent level
	 */
	void writeAttributes(OutputStreamWriter osWriter, int indentLevel) throws IOException
	{
		if (m_tablespaceSet)
		{
			TREngTurboReorg.writeLine(osWriter, "TABLESPACE " + TREngTurboReorg.quotate(m_tablespace), indentLevel);
		}
		
		// The default source is never written. Other values get their own line, and any
		// unrecognised number is written with a visible marker instead of being dropped.
		if (m_extentParametersFrom != TABLESPACE_DEFAULT)
		{
			if (m_extentParametersFrom == CURRENT)
				TREngTurboReorg.writeLine(osWriter, "EXTENT_PARAMETERS_FROM CURRENT", indentLevel);
			else if (m_extentParametersFrom == SPECIFIED)
				TREngTurboReorg.writeLine(osWriter, "EXTENT_PARAMETERS_FROM SPECIFIED", indentLevel);
			else 
				TREngTurboReorg.writeLine(osWriter, "EXTENT_PARAMETERS_FROM ** UNKNOWN VALUE ** ", indentLevel);
		}
		
		if (m_initialExtentSet)
		{
			// These attribute keywords (INIEXTENT, NEXTEXTENT, FREELIST_GROUPS,
			// COMPRESSION_ENABLED and so on) are different from the SQL keywords. Readers of this
			// output must use these spellings.
			TREngTurboReorg.writeLine(osWriter, "INIEXTENT " + m_initialExtent.toString(), indentLevel);
		}
		
		if (m_nextExtentSet)
		{
			TREngTurboReorg.writeLine(osWriter, "NEXTEXTENT " + m_nextExtent.toString(), indentLevel);
		}
		
		if (m_percentIncreaseSet)
		{
			TREngTurboReorg.writeLine(osWriter, "PCTINCREASE " + m_percentIncrease, indentLevel);
		}
		
		if (m_minExtentsSet)
		{
			TREngTurboReorg.writeLine(osWriter, "MINEXTENTS " + m_minExtents, indentLevel);
		}
		
		if (m_maxExtentsSet)
		{
			TREngTurboReorg.writeLine(osWriter, "MAXEXTENTS " + m_maxExtents.toString(), indentLevel);
		}
		
		if (m_freelistsSet)
		{
			TREngTurboReorg.writeLine(osWriter, "FREELISTS " + m_freelists, indentLevel);
		}
		
		if (m_freelistGroupsSet)
		{
			TREngTurboReorg.writeLine(osWriter, "FREELIST_GROUPS " + m_freelistGroups, indentLevel);
		}
		
		if (m_percentFreeSet)
		{
			TREngTurboReorg.writeLine(osWriter, "PCTFREE " + m_percentFree, indentLevel);
		}
		
		if (m_percentUsedSet)
		{
			TREngTurboReorg.writeLine(osWriter, "PCTUSED " + m_percentUsed, indentLevel);
		}
		
		if (m_iniTransSet)
		{
			TREngTurboReorg.writeLine(osWriter, "INITRANS " + m_iniTrans, indentLevel);
		}
		
		if (m_maxTransSet)
		{
			TREngTurboReorg.writeLine(osWriter, "MAXTRANS " + m_maxTrans, indentLevel);
		}
		
		if (m_compressionEnabledSet)
		{
			// Example: false gives the line "NO COMPRESSION_ENABLED". The prefix is added only
			// when the flag is set.
			TREngTurboReorg.writeLine(osWriter, (m_compressionEnabled ? "" : "NO ") + "COMPRESSION_ENABLED", indentLevel);
		}
		
		if (m_compressionPrefixLengthSet)
		{
			TREngTurboReorg.writeLine(osWriter, "COMPRESSION_PREFIX_LENGTH " + m_compressionPrefixLength, indentLevel);
		}
		
		if (m_percentThresholdSet)
		{
			TREngTurboReorg.writeLine(osWriter, "PCTTHRESHOLD " + m_percentThreshold, indentLevel);
		}
		
		if (m_includingColumnSet)
		{
			TREngTurboReorg.writeLine(osWriter, "INCLUDING_COLUMN " + TREngTurboReorg.quotate(m_includingColumn), indentLevel);
		}
		
		if (m_chunkSet)
		{
			TREngTurboReorg.writeLine(osWriter, "CHUNK " + m_chunk, indentLevel);
		}
		
		if (m_percentVersionSet)
		{
			TREngTurboReorg.writeLine(osWriter, "PCTVERSION " + m_percentVersion, indentLevel);
		}
		
		if (m_storeInRowSet)
		{
			TREngTurboReorg.writeLine(osWriter, (m_storeInRow ? "" : "NO ") + "STORE_IN_ROW", indentLevel);
		}
		
		if (m_sizeSet)
		{
			// String concatenation is used here instead of toString, so a null size is written as
			// "SIZE null" rather than throwing.
			TREngTurboReorg.writeLine(osWriter, "SIZE " + m_size, indentLevel);
		}
		
	}
	
}
