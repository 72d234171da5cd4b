/*
 * Holds the settings of one redo log group: thread, size and unit, status, members and the cached
 * SYSTEM datafile name. setDefault resets the scalar fields, and clone gives the copy its own
 * member list.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import oracle.sysman.emo.adm.storage.StorageAttributes;

/**
 *  Same Structure RedoLog for All Oracle Versions.
 *
 */

public class RedoLogAttributes extends StorageAttributes implements Cloneable
{
	protected int m_threadNum;
	protected int m_fileSize;
	protected int m_fileSizeUnit;
	protected RedoLogMemberList m_members = new RedoLogMemberList();
	protected String m_status = "";

	/*
	 * m_fileSizeUnitType is 2 for Kbytes and 3 for Mbytes.
	 */
	public static final int NUM_UNITS =2;

	protected static final int threadNum_default = 1;
	protected static final int fileSize_default = 1024;
	protected static final int fileSizeUnit_default = 2;

	// The init task will store this value.
	protected String m_systemDbfName = "";
	/**
	 * The value is static and shared by all instances; when it is non-empty, the initializer uses
	 * it as the default member directory.
	 */
	protected static String m_OMFPath = "";

	public void setDefault()
	{
		m_threadNum = threadNum_default;
		m_fileSize = fileSize_default;
		m_fileSizeUnit = fileSizeUnit_default;
		m_status = "";
		// Clearing this makes the initializer look up the SYSTEM datafile again; the members and
		// name are not reset.
		m_systemDbfName = "";
	}

	public Object clone()
	{
		RedoLogAttributes clone = null;
		clone = (RedoLogAttributes)super.clone();
		// The copy gets the result of m_members.clone() instead of this object's list.
		clone.m_members = (RedoLogMemberList) m_members.clone();
		return clone;
	}
}
