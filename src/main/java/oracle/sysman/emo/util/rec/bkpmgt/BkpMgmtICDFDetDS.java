/*
 * Describes the columns of a table of datafile copy rows: a fixed list of nine type codes, with a
 * localized header for each taken from the BkpMgmtMsg bundle for the given locale. The constructor
 * fills the headers first and then passes the names, types and locale to the base data source.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/**
 ** This class represents the datasource for DataFile information
 */

public class BkpMgmtICDFDetDS extends BkpMgmtBaseDataSource
{
	protected String[] COLUMNNAMES;
	protected static final int[] COLUMNTYPES={ 
		1					//KEY
		,1 				//DATAFILE_NUMBER
		,0				//NAME
		,0				//SIZE
		,2 				//COMPLETION_TIME
		,1 			//CORRUPTIONS
		,2				//FILE_CREATION_TIME
		,2				//CHECKPOINT_TIME
		,1				//FILE_CHECKPOINT_SCN
	};

	public BkpMgmtICDFDetDS(Locale l)
	{
		super();
		// COLUMNNAMES stays null until this call, so it has to run before setColumnNames.
		initColumnNames(l);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);
		setLocale(l);
	}
	
	/** Initializes COLUMNNAMES table with strings from BkpMgmtMsg
	 * 
	 * @param l
	 */
	protected void initColumnNames(Locale l)
	{
		ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
		int i = 0;
		// The array is sized from the static types array. The nine keys are written in the same
		// order, so header i matches type i.
		COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("KEY");
		COLUMNNAMES[i++] = msgBundle.getString("DATAFILE_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("NAME");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CORRUPTIONS");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CREATION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
	}
}
