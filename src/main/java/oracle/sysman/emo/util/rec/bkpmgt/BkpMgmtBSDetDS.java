/*
 * Describes the eight columns of the backup set detail table for the base data source. The
 * constructor loads localised headers from the BkpMgmtMsg bundle, then passes names, type codes
 * and locale to the superclass setters. initColumnNames must run before setColumnNames, because
 * COLUMNNAMES is only filled there. Only the compression rate column is reported as holding
 * doubles.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

/** 
* 
* DataSource for Backup Set Detail sub-page
*/
public class BkpMgmtBSDetDS extends BkpMgmtBaseDataSource
{

  protected String[] COLUMNNAMES;

  // Column type codes, one per column in COLUMNNAMES order
  protected static final int[] COLUMNTYPES  = { 1,
                                             1, 
                                             1, 
                                             2, 
                                             0, 
                                             1,
                                             1,
                                             1
                                              };
  
  /**
   * Position of COMPRESSION_RATE in the header order built by initColumnNames, where KEY is 0.
   */
  protected static final int COL_COMPRESSION_RATE_INDEX = 6;

  public BkpMgmtBSDetDS(Locale l)
  {
    super();
    initColumnNames(l);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }


  protected boolean isColumnTypeDouble(int colIndex)
  {
    return (colIndex == COL_COMPRESSION_RATE_INDEX);
  }

  
  protected void initColumnNames(Locale l)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(
                                                        BkpMgmtMsg.class
                                                            .getName(), l);

    int i = 0;
    // Sized from COLUMNTYPES so names and type codes stay the same length; a new header needs a
    // new type code, or its assignment throws ArrayIndexOutOfBoundsException.
    COLUMNNAMES = new String[COLUMNTYPES.length];
    COLUMNNAMES[i++] = msgBundle.getString("KEY");
    COLUMNNAMES[i++] = msgBundle.getString("PIECES");
    COLUMNNAMES[i++] = msgBundle.getString("COPIES");
    COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("DEVICES");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("COMPRESSION_RATE");
    COLUMNNAMES[i++] = msgBundle.getString("INCREMENTAL_LEVEL");

  }
}
