/*
 * Sets up a three-column table of backup set, modification time and size, using localized headers
 * from the BkpMgmtMsg bundle and the parallel type array.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

public class BkpMgmtSPDetDS extends BkpMgmtBaseDataSource
{
	protected String[]     COLUMNNAMES;
	protected static final int[]      COLUMNTYPES = { 1, 2, 1 };

	public BkpMgmtSPDetDS(java.util.Locale locale)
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
	// Length follows COLUMNTYPES, so the header list and the type list must grow together.
	COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("BACKUP_SET");
		COLUMNNAMES[i++] = msgBundle.getString("MODIFICATON_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("SIZE");
	}

}
