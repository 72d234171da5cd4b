/*
 * Supplies the control file backup detail table with six fixed columns: container, container key,
 * checkpoint time, size and two SCN values. Column names come from the BkpMgmtMsg bundle in the
 * given locale, and sorting and date handling are inherited from the base data source.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

public class BkpMgmtCFDetDS extends BkpMgmtBaseDataSource
{

  protected String[] COLUMNNAMES;
  /**
   * Codes follow the base class: 0 string, 1 numeric, 2 date; their order must match the names
   * filled in initColumnNames.
   */
  protected static final int[] COLUMNTYPES = {  
                                            0,  // CONTAINED_IN 
                                            1,  // CONTAINER_KEY
                                            2,  // CHECKPOINT_TIME  
                                            1,  // SIZE  
                                            1,  // FILE_CHECKPOINT_SCN 
                                            1   // RESETLOGS_SCN
                                           };
  /**
   * initColumnNames must run first, because COLUMNNAMES is null until it fills the array.
   */
  public BkpMgmtCFDetDS(Locale l)
  {
    initColumnNames(l);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }
  
  protected boolean isColumnTypeDouble(int colIndex)
  {
	return (false);
  }

  /**
   * The array length is taken from COLUMNTYPES; a key missing from the bundle makes getString
   * throw MissingResourceException.
   */
  protected void initColumnNames(Locale l)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(
                                                        BkpMgmtMsg.class.getName(),
                                                        l);
    int i = 0;
    COLUMNNAMES = new String[COLUMNTYPES.length];
    COLUMNNAMES[i++] = msgBundle.getString("CONTAINED_IN");
    COLUMNNAMES[i++] = msgBundle.getString("CONTAINER_KEY");
    COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("FILE_CHECKPOINT_SCN");
    COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");
  }
  
} // BkpMgmtCFDetDS
