/*
 * Describes the columns of a table of archive log backup rows: a fixed list of nine type codes,
 * with a localized header for each. The compression rate column is the only one reported as a
 * double. The constructor builds the headers and then hands the names, types and locale to the
 * base data source.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/**
 ** This class represents the datasource for ArchiveLog information
 */

public class BkpMgmtLogDetDS extends BkpMgmtBaseDataSource
{
	protected String[] COLUMNNAMES;
	protected static final int[] COLUMNTYPES={ 
		0					//CONTAINED_IN
		,1				//CONTAINER_KEY
		,1				//THREAD_NUMBER
		,1				//SEQUENCE_NUMBER
		,1				//SIZE
		,2				//LOW_TIME
		,2				//HIGH_TIME
		,1				//COMPRESSION_RATE
		,1				//RESETLOGS_SCN
	};
	/**
	 * Index 7 is COMPRESSION_RATE in the fixed nine-column order above. It has to change if
	 * columns are added or moved before it.
	 */
	protected static final int COL_COMPRESSION_RATE_INDEX = 7;

	public BkpMgmtLogDetDS(Locale l)
	{
		super();
		initColumnNames(l);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);
		setLocale(l);
	}

	protected boolean isColumnTypeDouble(int colIndex)
	{
		// Only one column index returns true here, so every other column keeps the handling given
		// by its type code.
		return (colIndex == COL_COMPRESSION_RATE_INDEX);
	}
	
	/** Initializes COLUMNNAMES table with strings from BkpMgmtMsg
	 * 
	 * @param l
	 */
	protected void initColumnNames(Locale l)
	{
		ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
		int i = 0;
		// The array is sized from the static types array and filled in the same order, so each
		// header matches its type code.
		COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("CONTAINED_IN");
		COLUMNNAMES[i++] = msgBundle.getString("CONTAINER_KEY");
		COLUMNNAMES[i++] = msgBundle.getString("THREAD_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("SEQUENCE_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("LOW_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("HIGH_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("COMPRESSION_RATE");
		COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");
	}
}
