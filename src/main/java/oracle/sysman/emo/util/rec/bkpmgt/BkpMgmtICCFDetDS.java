package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/**
 ** This class represents the datasource for control file copy information
 */

public class BkpMgmtICCFDetDS extends BkpMgmtBaseDataSource
{
	protected String[] COLUMNNAMES;
	/**
	 * Each entry is the type of the column at the same position in COLUMNNAMES; the two lists must
	 * keep the same order and length.
	 */
	protected static final int[] COLUMNTYPES={ 
		1					//KEY
		,0				//NAME
		,1 				//SIZE
		,2 			//COMPLETION_TIME
		,1				//CORRUPTIONS
		,2				//FILE_CREATION_TIME
		,2				//CHECKPOINT_TIME
		,1				//FILE_CHECKPOINT_SCN
	};

	public BkpMgmtICCFDetDS(Locale l)
	{
		super();
		// Fills COLUMNNAMES before setColumnNames reads it.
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
		// A missing bundle key makes getString throw MissingResourceException and fails
		// construction.
		COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("KEY");
		COLUMNNAMES[i++] = msgBundle.getString("NAME");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CORRUPTIONS");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CREATION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
	}
}
