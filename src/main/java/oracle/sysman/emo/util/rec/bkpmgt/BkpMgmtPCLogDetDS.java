/*
 * Sets up an eight-column table whose first column is the copy key, using localized headers from
 * the BkpMgmtMsg bundle and the parallel type array.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

public class BkpMgmtPCLogDetDS extends BkpMgmtBaseDataSource
{
	protected String[]     COLUMNNAMES;
	protected static final int[]      COLUMNTYPES = { 1, 1, 1, 1,
                                                  2, 2, 2, 1 };

	public BkpMgmtPCLogDetDS(java.util.Locale locale)
	{
   	// Fills COLUMNNAMES before setColumnNames reads it; reversing these two calls would register
   	// null.
   	initColumnNames(locale);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);

		setLocale(locale);
	}

	protected void initColumnNames(java.util.Locale locale)
	{
		java.util.ResourceBundle msgBundle = java.util.ResourceBundle.getBundle(("oracle.sysman.db.rsc.rec.BkpMgmtMsg"), locale);

	int i=0;
	// One slot per COLUMNTYPES entry, filled in display order, so headers and types must be
	// changed together.
	COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("COPY_KEY");
		COLUMNNAMES[i++] = msgBundle.getString("THREAD_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("SEQUENCE_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("LOW_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("HIGH_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");
	}

}
