package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * Extent management settings of a tablespace, kept inside the tablespace's TSStorageAttributes
 * and edited through TSExtentMgmt.
 */
public class TSExtentMgmtAttributes extends ComponentAttributes
{
	/**
	 * Locally managed (EXTENT MANAGEMENT LOCAL) or dictionary managed.
	 */
	public boolean m_bLocal = true;

	/**
	 * Extent allocation of a locally managed tablespace: 0 automatic, 1 uniform, 2 a dictionary
	 * managed tablespace converted to local management (user allocation).
	 */
	public int m_allocation = 0;

	/**
	 * Uniform extent size; -1 means not given (UNIFORM without SIZE).
	 */
	public int m_uniAllocSize = -1;

	/**
	 * Unit of m_uniAllocSize: 1 bytes, 2 kilobytes, 3 megabytes.
	 */
	public short m_uniAllocSizeUnit = 2;

	/**
	 * Segment space management AUTO (true) or MANUAL.
	 */
	public boolean m_bAutoSegmentMgmt = true;

	public TSExtentMgmtAttributes()
	{
		super();
	}

	public Object clone()
	{
		// all fields are primitives, so the shallow copy is a full copy
		return super.clone();
	}
}
