/*
 * Holds one tablespace's storage settings as public fields plus private compression flags, which
 * TSStorage reads and writes through the parent's current and original attribute sets.
 * UNINITIALIZED marks block size and minimum extent size as not yet chosen, and unit codes start
 * at 1 (bytes) for block size and 2 (kilobytes) for minimum extent.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.StorageClauseAttributesNLS;

public class TSStorageAttributes extends ComponentAttributes
{
	/**
	 * True means the default extent settings are used; TSStorage exposes the inverse as the
	 * override flag.
	 */
	public boolean m_bUseDefaults = true;

	public int m_blockSize = TSStorageAttributes.UNINITIALIZED;
	public short m_blockSizeUnit = 1;
	public int m_minExtentSize = TSStorageAttributes.UNINITIALIZED;
	public short m_minExtentSizeUnit = 2;

	public int m_compress = 0;
	private boolean m_bCompressAvail = true;
	private boolean m_bCompressDisabled = false;
	
	private boolean m_bAdvancedCompression = false;
	private boolean m_bHybridColumnarCompressionEnabled = false;

	public boolean m_bLogging = true;
	public boolean m_bRecoverable;

	public TSExtentMgmtAttributes m_extentMgmtAttr = null;
	public StorageClauseAttributesNLS m_storageClauseAttr = null;

	public final static int UNINITIALIZED = -1;

	public Object clone()
    {
		TSStorageAttributes obj = null;

		// Beyond super.clone, only m_storageClauseAttr gets its own copy here; m_extentMgmtAttr
		// gets no copy of its own.
		obj = (TSStorageAttributes) super.clone();

		if (m_storageClauseAttr != null)
		{
			obj.m_storageClauseAttr = (StorageClauseAttributesNLS) m_storageClauseAttr.clone();
		}

		return obj;
	}

	public int getCompress()
	{
		return m_compress;
	}

	public void setCompress(int compress)
	{
		m_compress = compress;
	}

	public boolean isCompressAvailable()
	{
		return m_bCompressAvail;
	}

	public void setCompressAvailable(boolean available)
	{
		m_bCompressAvail = available;
	}

	public boolean isCompressDisabled()
	{
		return m_bCompressDisabled;
	}

	public void setCompressDisabled(boolean disable)
	{
		m_bCompressDisabled = disable;
	}

	public boolean isAdvancedCompression() 
	{
		return m_bAdvancedCompression;
	}

	public void setAdvancedCompression(boolean bAdvancedCompression) 
	{
		m_bAdvancedCompression = bAdvancedCompression;
	}

	public boolean isHybridColumnarCompressionEnabled() 
	{
		return m_bHybridColumnarCompressionEnabled;
	}

	public void setHybridColumnarCompressionEnabled(boolean bHybridColumnarCompressionEnabled) 
	{
		this.m_bHybridColumnarCompressionEnabled = bHybridColumnarCompressionEnabled;
	}

	public boolean isOrganizationColumnar()
	{
		// Columnar organization is derived from the compression code alone: only 3, 4 and 5
		// qualify.
		return m_compress == 4
				|| m_compress == 3	
					|| m_compress == 5;
	}
}
