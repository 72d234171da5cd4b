/*
 * Sets up a seven-column detail table: the constructor builds localized headers from the
 * BkpMgmtMsg bundle, then passes them and the parallel type array to the inherited setters.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

public class BkpMgmtPCCFDetDS extends BkpMgmtBaseDataSource
{
	protected String[]     COLUMNNAMES;
	protected static final int[]      COLUMNTYPES = { 0, 0, 0, 2, 2, 2, 0 };

	public BkpMgmtPCCFDetDS(java.util.Locale locale)
	{
   	initColumnNames(locale);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);

		setLocale(locale);
	}

	protected void initColumnNames(java.util.Locale locale)
	{
		java.util.ResourceBundle msgBundle = java.util.ResourceBundle.getBundle(("oracle.sysman.db.rsc.rec.BkpMgmtMsg"), locale);

	int i=0;
	// Sized from COLUMNTYPES, so each header added below needs a type entry in the same position,
	// or the write throws ArrayIndexOutOfBoundsException.
	COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("KEY");
		COLUMNNAMES[i++] = msgBundle.getString("NAME");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CREATION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
	}

}
