/*
 * Eight-column backup set detail view with localized headers. After the base constructor runs, the
 * constructor installs the headers and column types built here. isColumnTypeDouble marks only the
 * compression rate column as a double.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

public class NewBkpMgmtBSDetDS extends BkpMgmtBSDetDS
{
  private String[] COLUMNNAMES;
  /**
   * One entry per column; its length (8) sizes the header array.
   */
  private static final int[] COLUMNTYPES = {1,1,1,1,0,1,2,1};
  private static final int COL_COMPRESSION_RATE_INDEX_NEW = 7;

  public NewBkpMgmtBSDetDS(Locale l)
  {
    super(l);
    initColumnNamesNew(l);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }

  public boolean isColumnTypeDouble(int colIndex)
  {
    boolean ret = false;
    // Only column 7, compression rate, is treated as a double; every other index, including
    // out-of-range ones, returns false.
    if(colIndex == COL_COMPRESSION_RATE_INDEX_NEW)
    {
      ret = true;
    }
    return ret;
  }


  private void initColumnNamesNew(Locale l)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
    int i=0;
    COLUMNNAMES = new String[COLUMNTYPES.length];
    COLUMNNAMES[i++] = msgBundle.getString("KEY");
    COLUMNNAMES[i++] = msgBundle.getString("PIECES");
    COLUMNNAMES[i++] = msgBundle.getString("COPIES");
    COLUMNNAMES[i++] = msgBundle.getString("INCREMENTAL_LEVEL");
    COLUMNNAMES[i++] = msgBundle.getString("DEVICES");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("COMPRESSION_RATE");
   }
}
