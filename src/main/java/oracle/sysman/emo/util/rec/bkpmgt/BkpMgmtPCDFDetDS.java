/*
 * Sets up an eight-column detail table: localized headers are read from the BkpMgmtMsg bundle,
 * then registered together with the parallel type array.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

public class BkpMgmtPCDFDetDS extends BkpMgmtBaseDataSource
{
	protected String[]     COLUMNNAMES;
	protected static final int[]      COLUMNTYPES = { 0, 0, 0, 0,
                                                  2, 2, 2, 0 };

	public BkpMgmtPCDFDetDS(java.util.Locale locale)
	{
   	// Must run first, because COLUMNNAMES is null until this call fills it.
   	initColumnNames(locale);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);

		setLocale(locale);
	}

	protected void initColumnNames(java.util.Locale locale)
	{
		java.util.ResourceBundle msgBundle = java.util.ResourceBundle.getBundle(("oracle.sysman.db.rsc.rec.BkpMgmtMsg"), locale);

	int i=0;
	// Length comes from COLUMNTYPES; a key missing from the bundle makes getString throw
	// MissingResourceException, which aborts construction.
	COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("KEY");
		COLUMNNAMES[i++] = msgBundle.getString("DATAFILE_NUMBER");
		COLUMNNAMES[i++] = msgBundle.getString("NAME");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CREATION_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
	}

}
