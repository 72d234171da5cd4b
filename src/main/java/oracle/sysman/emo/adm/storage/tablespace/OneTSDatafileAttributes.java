package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emo.adm.storage.datafile.DatafileAttributes;

/**
 * One datafile (or tempfile) of a tablespace as the tablespace pages list and edit it: the
 * datafile attributes plus what the tablespace's datafile list needs to match the current entry
 * against the original one.
 */
public class OneTSDatafileAttributes extends DatafileAttributes
{
	/**
	 * Identifies the entry within the tablespace's datafile lists; given out by
	 * DBTSDatafilesInitializer.generateNextDatafileID, the same in the current and the original
	 * copy of an entry.
	 */
	public int m_id = 0;

	/**
	 * The FILE_ID of the file in the database; 0 for a file that is yet to be created.
	 */
	public int file_id = 0;

	/**
	 * True for a file added on the page, which the SQL generator creates (ADD DATAFILE) rather than
	 * alters.
	 */
	public boolean m_bCreating = true;

	/**
	 * Whether m_status and m_bOnline have been read from the database yet.
	 */
	public boolean m_bStatusInitialized = false;

	public OneTSDatafileAttributes()
	{
		super();
	}

	/**
	 * Field by field copy; the disk group and template lists are shared, as DatafileAttributes.copy
	 * shares them.
	 */
	public Object clone()
	{
		return super.clone();
	}
}
