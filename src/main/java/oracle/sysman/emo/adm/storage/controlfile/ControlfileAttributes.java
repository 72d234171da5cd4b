/*
 * Plain holder of control file values. The strings default to "", the limits to 0 and the flags to
 * false. It also holds two lists, one of image entries and one of record-section entries;
 * Controlfile reads all of these directly as public fields.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import oracle.sysman.emo.adm.storage.StorageAttributes;

public class ControlfileAttributes extends StorageAttributes	{ 

	public ControlfileAttributes() 	{
		super();
	}
	
	/**
	 * Starts empty; Controlfile.getControlfileImages copies its references into an array.
	 */
	public ControlfileImagesList images = new ControlfileImagesList();
	
	public String DBID = "";
	public String type = "";
	public String date_created = "";
	public String seq_num = "";
	public String change_num = "";
	public String last_backup_time = "";
	public short  maxDatafiles = 0;
	public short  maxLogfiles = 0;
	public short  maxLogMembers = 0;
	public short  maxLogHistory = 0;
	public short  maxInstances = 0;
	public boolean bAutoBackUpCtrlFiles = false;
	public boolean bVer9OrHigher = false;
	
	/**
	 * Starts empty, in the same way as images.
	 */
	public ControlfileRecSecTupleList recsecTuples = new ControlfileRecSecTupleList();	
	
	//In case we need to debug
	public String toString()
	{
		// Prints the lists and string fields only; the five limits and the two flags are left out.
		String output = "ControlfileAttributes : \n";
		output += ( "Images = \n" + this.images + "\n");
		output += ( "DBID = " + this.DBID + "\n");
		output += ( "type = " + this.type + "\n");
		output += ( "date created = " + this.date_created + "\n");
		output += ( "seq num = " + this.seq_num + "\n");
		output += ( "change num = " + this.change_num + "\n");
		output += ( "last backup time = " + this.last_backup_time + "\n");
		output += ( "recsecTuples = \n" + this.recsecTuples );
		return output;
	}	
}
