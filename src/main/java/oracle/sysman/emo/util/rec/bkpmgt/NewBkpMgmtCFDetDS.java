/*
 * Six-column control file detail view. After the base constructor runs, the constructor installs
 * the localized headers and column types built here, and isColumnTypeDouble reports no double
 * column.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

public class NewBkpMgmtCFDetDS extends BkpMgmtCFDetDS
{
  private String[] COLUMNNAMES;
  /**
   * Six entries, one for each header, in initColumnNamesNew order.
   */
  private static final int[] COLUMNTYPES = {0,1,1,1,2,1};

  public NewBkpMgmtCFDetDS(Locale l)
  {
    super(l);
    initColumnNamesNew(l);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }

  public boolean isColumnTypeDouble(int colIndex)
  {
    // Returns false for every index.
    return false;
  }


  private void initColumnNamesNew(Locale l)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
    int i=0;
    COLUMNNAMES = new String[COLUMNTYPES.length];
    COLUMNNAMES[i++] = msgBundle.getString("CONTAINED_IN");
    COLUMNNAMES[i++] = msgBundle.getString("CONTAINER_KEY");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_SCN");
    COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");
   }
}
