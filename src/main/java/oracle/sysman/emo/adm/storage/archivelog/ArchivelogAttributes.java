package oracle.sysman.emo.adm.storage.archivelog;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of one archived redo log file (a row of V$ARCHIVED_LOG, looked up by the file name
 * held in name): its log sequence number, size in KB, when it was archived, and the first and next
 * change numbers and times it covers. Times are already formatted for the page's locale.
 */
public class ArchivelogAttributes extends Attributes
{
	public String sequenceNum = "";
	public String size = "";
	public String archivalTime = "";
	public String firstChangeNum = "";
	public String firstChangeTime = "";
	public String lastChangeNum = "";
	public String lastChangeTime = "";

	public ArchivelogAttributes()
	{
		super();
	}
}
