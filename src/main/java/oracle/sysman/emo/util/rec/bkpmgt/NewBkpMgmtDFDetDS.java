/*
 * Datafile detail view whose layout depends on whether the database is a container database. The
 * constructor builds the column types first, because their count sizes the header array. It then
 * builds the matching localized headers and installs both. A container database gets an extra
 * leading PDB name column, so every other column shifts right by one.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

public class NewBkpMgmtDFDetDS extends BkpMgmtDFDetDS
{
  private String[] COLUMNNAMES;

  private int[] COLUMNTYPES = null;
  private int COL_COMPRESSION_RATE_INDEX=6;
  private boolean isCDB = false;

  public NewBkpMgmtDFDetDS(Locale l, boolean isCDB)
  {
    super(l, isCDB);
    int i=0;
    this.isCDB = isCDB;
    // Container layout has 9 columns with the PDB name column at 0, so compression rate moves from
    // index 6 to 7.
    if(isCDB)
    {
      COLUMNTYPES = new int[9];
      COLUMNTYPES[i++] = 0;
      COL_COMPRESSION_RATE_INDEX = 7;
    }
    else
    {
      COLUMNTYPES = new int[8];
    }
    // The eight common columns follow, starting at 0 or at 1 depending on whether the leading PDB
    // column was added.
    COLUMNTYPES[i++] = 1;
    COLUMNTYPES[i++] = 1;
    COLUMNTYPES[i++] = 0;
    COLUMNTYPES[i++] = 1;
    COLUMNTYPES[i++] = 2;
    COLUMNTYPES[i++] = 1;
    COLUMNTYPES[i++] = 2;
    COLUMNTYPES[i++] = 1;

    initColumnNamesNew(l, isCDB);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
  }

  public boolean isColumnTypeDouble(int colIndex)
  {
    return false;
  }


  private void initColumnNamesNew(Locale l, boolean isCDB)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
    int i=0;
    COLUMNNAMES = new String[COLUMNTYPES.length];
    // Must match the COLUMNTYPES layout: the PDB header is written only when the extra type slot
    // was added.
    if(isCDB)
    { 
      COLUMNNAMES[i++] = msgBundle.getString("PDB_NAME");
    }
    COLUMNNAMES[i++] = msgBundle.getString("DATAFILE_NUMBER");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("TABLESPACE");
    COLUMNNAMES[i++] = msgBundle.getString("CORRUPTIONS");
    COLUMNNAMES[i++] = msgBundle.getString("CREATION_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_SCN");
    COLUMNNAMES[i++] = msgBundle.getString("CHECKPOINT_TIME");
    COLUMNNAMES[i++] = msgBundle.getString("RESETLOGS_SCN");
   }

  public boolean isCDB()
  {
   return isCDB;
  }
}
