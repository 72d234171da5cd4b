package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/**
 * Data abstraction class for backup Sets panel information
 */
public class NewBkpMgmtSPDetDS extends BkpMgmtSPDetDS
{
  /**
   * Filled per instance from the locale's bundle, in the same order as COLUMNTYPES.
   */
  private String[] COLUMNNAMES;

  // backup set, size, modification time
  private static final int[] COLUMNTYPES =
      {
        1,
        1,
        2

      };

  /**
   * Constructor to initialize the DataStore for the BackupSetInfo
   */
      public NewBkpMgmtSPDetDS(Locale l)
  {
        super(l);
        // Names must be built before setColumnNames, and after super(l), which may install its own
        // names that these then replace.
        initColumnNamesNew(l);
        setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }

    /**
     * Return whether the column specified by columnIndex is of type double
     *
     * @param colIndex The index of the column
     * @return boolean false always - there is no double columns in this table
     */
    @Override
    public boolean isColumnTypeDouble(int colIndex)
    {
        return false;
    }

  private void initColumnNamesNew(Locale l)
  {
    ResourceBundle msgBundle =  ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
      int i = 0;
    // Sized from COLUMNTYPES so names and types stay the same length; adding a column means adding
    // to both.
    COLUMNNAMES = new String[COLUMNTYPES.length];
      COLUMNNAMES[i++] = msgBundle.getString("BACKUP_SET");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("MODIFICATON_TIME");

  }
}
