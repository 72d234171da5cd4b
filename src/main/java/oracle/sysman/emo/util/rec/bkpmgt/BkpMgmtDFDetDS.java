/*
 * Describes the columns of a table of datafile backup rows: one numeric type code and one
 * localized header per column, both kept in the same order. When isCDB is true, a PDB name column
 * is put first, which pushes every other column one place to the right. The constructor must fill
 * the types before the names, because the names array takes its length from the types array.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/**
 ** This class represents the datasource for DataFile information
 */

public class BkpMgmtDFDetDS extends BkpMgmtBaseDataSource
{
	protected String[] COLUMNNAMES;
	protected int[] COLUMNTYPES=null;

	/**
	 * Index 7 holds the compression rate when there is no PDB column. The constructor moves it to
	 * 8 for a CDB.
	 */
	protected int COL_COMPRESSION_RATE_INDEX = 7;

	public BkpMgmtDFDetDS(Locale l, boolean isCDB)
	{
		super();
		
		int i = 0;
		
		// For a CDB the array has 13 entries and i starts at 1 after PDB_NAME. COMPRESSION_RATE is
		// the eighth shared entry, so it lands at index 1 + 7 = 8.
		if (isCDB) {
			COLUMNTYPES = new int[13];
			COLUMNTYPES[i++] = 0; //"PDB_NAME"	
			
			COL_COMPRESSION_RATE_INDEX = 8;
		}
		else {
			COLUMNTYPES = new int[12];
		}

		COLUMNTYPES[i++] = 1; //"DATAFILE_NUMBER"
		COLUMNTYPES[i++] = 100; //"CONTAINED_IN"
		COLUMNTYPES[i++] = 1; //"CONTAINER_KEY"
		COLUMNTYPES[i++] = 1; //"SIZE"
		COLUMNTYPES[i++] = 0; //"TABLESPACE"
		COLUMNTYPES[i++] = 2; //"CHECKPOINT_TIME"
		COLUMNTYPES[i++] = 1; //"INCREMENTAL_LEVEL"
		COLUMNTYPES[i++] = 1; //"COMPRESSION_RATE"
		COLUMNTYPES[i++] = 1; //"CORRUPTIONS"
		COLUMNTYPES[i++] = 2; //"FILE_CREATION_TIME"
		COLUMNTYPES[i++] = 1; //"FILE_CHECKPOINT_SCN"
		COLUMNTYPES[i++] = 1; //"RESETLOGS_SCN"
		
		// COLUMNNAMES is null until this call, so it has to come before setColumnNames.
		initColumnNames(l, isCDB);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);
		setLocale(l);
	}
	
	protected boolean isColumnTypeDouble(int colIndex)
	{
		return (colIndex == COL_COMPRESSION_RATE_INDEX);
	}
	
	/** Initializes COLUMNNAMES table with strings from BkpMgmtMsg
	 * 
	 * @param l
	 */
	protected void initColumnNames(Locale l, boolean isCDB)
	{
		ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
		int i = 0;
		// This array has 12 or 13 slots, matching the types. The keys below follow the same order
		// as the types, so each header lines up with its type code.
		COLUMNNAMES = new String[COLUMNTYPES.length];
		
		if (isCDB) {
			COLUMNNAMES[i++] = msgBundle.getString("PDB_NAME");
		}

		COLUMNNAMES[i++] = msgBundle.getString("DATAFILE_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("CONTAINED_IN");
		COLUMNNAMES[i++] = msgBundle.getString("CONTAINER_KEY");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("TABLESPACE");
		COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("INCREMENTAL_LEVEL");
		COLUMNNAMES[i++] = msgBundle.getString("COMPRESSION_RATE");
		COLUMNNAMES[i++] = msgBundle.getString("CORRUPTIONS");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CREATION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
		COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");

	}
}
