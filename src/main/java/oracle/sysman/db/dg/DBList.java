/*
 * Serves a read-only table of the non-primary databases held in a ConfigInfo, one row per DBInfo,
 * to the table framework it extends. The constructor copies the non-primary entries into dbList
 * and builds the header array. The length and column order of that array depend on the
 * configuration's version checks. Most cell, item, image, URL, type and alignment lookups repeat
 * the same test order (is120, then is110, then a fallback layout) to map a column index to its
 * meaning. Texts come from the resource bundle, and URL, image and RTQ lookups read m_pageInfo, so
 * setPageInfo has to be called before those methods run.
 */
package oracle.sysman.db.dg;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DBList extends SimpleTableUIDataSource
{
  /**
   * Column indexes come in per-layout sets: the fallback layout (neither is120 nor is110) uses the
   * unsuffixed names, 11g uses the _11G names plus RTQ_COLUMN_INDEX, and 12.0 uses the _12 names
   * plus REDO_SOURCE_COLUMN_INDEX, with indexes 0 to 3 common to all. Several constants share a
   * value (4 is RTQ, LOGS_NOT_SHIPPED and REDO_SOURCE), so an index names a column only together
   * with the layout in force.
   */
  public static final int NAME_COLUMN_INDEX          = 0;
  public static final int HOST_COLUMN_INDEX          = 1;
  public static final int STATUS_COLUMN_INDEX        = 2;
  public static final int TYPE_COLUMN_INDEX          = 3;
  public static final int RTQ_COLUMN_INDEX           = 4;
  public static final int LOGS_NOT_SHIPPED_COLUMN_INDEX = 4;
  public static final int LOGS_NOT_SHIPPED_COLUMN_INDEX_11G = 5;  // 11g
  public static final int LOGS_BEHIND_COLUMN_INDEX   = 5;
  public static final int LOGS_BEHIND_COLUMN_INDEX_11G= 6;   // 11g
  public static final int FOT_COLUMN_INDEX           = 6;   // 10.2
  public static final int FOT_COLUMN_INDEX_11G       = 7;   // 11g
  public static final int REDO_SOURCE_COLUMN_INDEX   = 4;   // 12.0
  public static final int RTQ_COLUMN_INDEX_12        = 5;   // 12.0
  public static final int LOGS_NOT_SHIPPED_COLUMN_INDEX_12 = 6;  // 12.0
  public static final int LOGS_BEHIND_COLUMN_INDEX_12 = 7;   // 12.0
  public static final int FOT_COLUMN_INDEX_12        = 8;  
  /**
   * Base column count; initializeStrings adds one for each version check that returns true.
   */
  public static final int MAX_COLS = 6;
  /**
   * Non-primary DBInfo entries in the configuration's order; every row index used by the lookup
   * methods is a position in this vector.
   */
  private Vector dbList = new Vector();
  private ConfigInfo config = null;
  /**
   * Page context for URLs, image paths and isRTQOn; it stays null until setPageInfo, and the URL
   * methods call getServletRequest on it.
   */
  private PageInfo  m_pageInfo;
  /**
   * Header texts indexed by column; getColumnNames returns this same array, and the constructor
   * may overwrite the host entry after it is built.
   */
  public String[] m_columnNames;

  private ResourceBundle m_DGBundle;
  /**
   * Selects the SA-mode column type tables and makes the RTQ text item read NOT_APPLICABLE without
   * looking at the database.
   */
  private boolean isSAMode = false;
  /**
   * Default-locale format until the constructor replaces it with one for the caller's locale that
   * has exactly one fraction digit; convertFOT uses it for values from 1 up to just under 10.
   */
  protected NumberFormat m_numberFormat1 = NumberFormat.getInstance(Locale.getDefault());

  public DBList(ConfigInfo config, ResourceBundle bundle, Locale locale, boolean isSAMode)
  {
    m_DGBundle = bundle;
    this.config = config;
    this.isSAMode = isSAMode;
    // Runs after config and the bundle are assigned because the header count and labels depend on
    // the version checks; with a null config it still builds the six-column fallback header.
    initializeStrings();
    // A null config or database list leaves dbList empty and returns before setTwoDDataSource is
    // reached; the number format then also stays at its default.
    if (config == null) return;
    Vector allDBList = config.getDBList();
    if (allDBList == null) return;
    this.m_numberFormat1 = NumberFormat.getNumberInstance(locale);
    this.m_numberFormat1.setMaximumFractionDigits(1);
    this.m_numberFormat1.setMinimumFractionDigits(1);
    int numStandbyRACs = 0;
    // Primary entries are skipped so each row is a standby; RAC standbys are counted to choose the
    // host header text.
    for (int i = 0;i < allDBList.size();i++)
    {
      DBInfo dbInfo = (DBInfo)allDBList.elementAt(i);

      if (!dbInfo.isPrimary())
      {
        dbList.addElement(dbInfo);
        if (dbInfo.isRAC())
        {
          numStandbyRACs++;
        }
      }
    }

    if (numStandbyRACs > 0)
    {
      String host = m_DGBundle.getString("HOST");
      String cluster = m_DGBundle.getString("CLUSTER");
      String hostClusterHeader = host + "/" + cluster;
      // The list size minus one equals the standby count when the list holds exactly one primary:
      // one primary and three RAC standbys give 3 == 4 - 1 and the header reads CLUSTER alone,
      // while two RAC standbys out of three keep HOST/CLUSTER.
      if (numStandbyRACs == allDBList.size()-1)
      {
        hostClusterHeader = cluster;
      }
      m_columnNames[HOST_COLUMN_INDEX] = hostClusterHeader;
    }

    // Called only once rows and headers are ready.
    setTwoDDataSource(this);
  }

  public void setBundle(ResourceBundle bundle)
  {
    // Later lookups use the new bundle, but the header texts already in m_columnNames are not
    // rebuilt.
    m_DGBundle = bundle;
  }

  private void initializeStrings()
  {
    // The length is 6 plus one for each check that returns true, while the 12.0, 11g and
    // fallback-with-is102 branches write up to index 8, 7 and 6. So a 12.0 configuration needs all
    // three checks true to reach nine columns, and an 11g one needs two of them.
    int cols = MAX_COLS;

    if (config != null && config.is120())
      cols++;
    if (config != null && config.is102())
      cols++;
    if (config != null && config.is110())
      cols++;

    m_columnNames = new String[cols];
    m_columnNames[NAME_COLUMN_INDEX]          = m_DGBundle.getString("NAME");
    m_columnNames[HOST_COLUMN_INDEX]          = m_DGBundle.getString("HOST");
    m_columnNames[STATUS_COLUMN_INDEX]        = m_DGBundle.getString("OVERALL_STATUS");
    m_columnNames[TYPE_COLUMN_INDEX]          = m_DGBundle.getString("ROLE");
    // Index 4 becomes redo source here, RTQ in 11g and the last received log in the fallback; the
    // first matching branch decides, so is120 takes precedence over is110.
    if (config != null && config.is120())
    {
      m_columnNames[REDO_SOURCE_COLUMN_INDEX]   = m_DGBundle.getString("REDO_SOURCE");
      m_columnNames[RTQ_COLUMN_INDEX_12]        = m_DGBundle.getString("RTQ");
      m_columnNames[LOGS_NOT_SHIPPED_COLUMN_INDEX_12] = m_DGBundle.getString("LAST_RECV_LOG");
      m_columnNames[LOGS_BEHIND_COLUMN_INDEX_12]      = m_DGBundle.getString("LAST_APPL_LOG");
      m_columnNames[FOT_COLUMN_INDEX_12]        = m_DGBundle.getString("FOT");
    }
    else if (config != null && config.is110())
    {
      m_columnNames[RTQ_COLUMN_INDEX]           = m_DGBundle.getString("RTQ");
      m_columnNames[LOGS_NOT_SHIPPED_COLUMN_INDEX_11G] = m_DGBundle.getString("LAST_RECV_LOG");
      m_columnNames[LOGS_BEHIND_COLUMN_INDEX_11G]      = m_DGBundle.getString("LAST_APPL_LOG");
      m_columnNames[FOT_COLUMN_INDEX_11G]        = m_DGBundle.getString("FOT");
    }
    else
    {
      m_columnNames[LOGS_NOT_SHIPPED_COLUMN_INDEX] = m_DGBundle.getString("LAST_RECV_LOG");
      m_columnNames[LOGS_BEHIND_COLUMN_INDEX]      = m_DGBundle.getString("LAST_APPL_LOG");
      // Without is102 the fallback layout ends at index 5 and has no FOT column.
      if (config != null && config.is102())
        m_columnNames[FOT_COLUMN_INDEX]            = m_DGBundle.getString("FOT");
    }
  }
 
  public void setPageInfo(PageInfo pageInfo) {
    m_pageInfo = pageInfo;
  }

  public ConfigInfo getConfig()
  {
    return config;
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }
 
  public String[] getColumnNames()
  {
    return m_columnNames;
  }
 
  public int getColumnSortingStatus(int columnIndex)
  {
    return 0;
  }
 
  /**
   * Counts every database in the configuration except one, the primary, while getDataAt indexes
   * dbList; the two counts have to agree or a row index runs past dbList.
   */
  public int getRowCount()
  {
    if (config != null)
      return config.getDBSize()-1;
    else
      return 0;
  }
 
  /**
   * Formats a time value in seconds as text with a unit from the bundle; null, empty or unparsable
   * input returns the NOT_APPLICABLE text.
   */
  public String convertFOT(String fot)
  {
    String no_data = m_DGBundle.getString("NOT_APPLICABLE");
    int fotVal;
    double dfotVal;
    double units;
    double dbfotVal;
    if (fot != null && !fot.equals(""))
    {
      try
      {
        // A NumberFormatException from malformed text is caught below, logged, and turned into
        // NOT_APPLICABLE.
        dbfotVal = Double.parseDouble(fot);
        // Math.rint rounds half to even, so 2.5 becomes 2; the hour and minute thresholds test
        // this rounded value, but the seconds tests use the raw double.
        fotVal = (int)Math.rint(dbfotVal);
        if (fotVal > 7200)
        {
          units        = 3600;
          // Hours to one decimal: 9000 s gives 9000 / 3600 = 2.5, times 10 is 25, rounded and
          // divided back is 2.5. Double.toString always uses a dot here, unlike the locale format
          // in the 1-to-10 branch.
          dfotVal      = Math.rint((fotVal / units) * 10) / 10;
          return (new StringBuffer(Double.toString(dfotVal)).append(" ").append(m_DGBundle.getString("HOURS"))).toString();
        }
        else if (fotVal > 120)
        {
          units        = 60;
          // Covers 121 to 7200 rounded seconds: 300 gives 5.0 minutes and 7200 gives 120.0
          // minutes.
          dfotVal      = Math.rint((fotVal / units) * 10) / 10;          
          return (new StringBuffer(Double.toString(dfotVal)).append(" ").append(m_DGBundle.getString("MINUTES"))).toString();
        }
        else if (dbfotVal >= 10)
        {
          // 45.6 prints as 46 seconds, and 120.4, which rounds to 120 and so fails the minute
          // test, also lands here as 120 seconds.
          return (new StringBuffer(Integer.toString(fotVal)).append(" ").append(m_DGBundle.getString("SECONDS"))).toString();
        }
        else if (dbfotVal >= 1)
        {
          // From 1 up to just under 10 the raw value prints with one fraction digit in the
          // constructor's locale, e.g. 9.6 prints as 9.6 even though it rounds to 10 above.
          return (new StringBuffer(this.m_numberFormat1.format(dbfotVal)).append(" ").append(m_DGBundle.getString("SECONDS"))).toString();
        }
        else
        {
          // Anything below 1, negatives included, shows as < 1 with the singular unit.
          return (new StringBuffer("< 1").append(" ").append(m_DGBundle.getString("SECOND"))).toString();
        }
      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("DBList:convertFOT exception" + e.getMessage());
        return no_data;
      }
    }
    else
      return no_data;
  }

  /**
   * Returns the text of a single-item cell for the layout chosen in the is120, is110, fallback
   * order; rowIndex must lie within dbList. RTQ columns break out to the final null because their
   * text comes from the item-based getDataAt, and indexes outside the layout also give null.
   */
  public Object getDataAt( int rowIndex, int columnIndex )
  {
    DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);

    if (config != null && config.is120())
    {
      switch( columnIndex )
      {
        case NAME_COLUMN_INDEX:
          return dbInfo.getName();
        case HOST_COLUMN_INDEX:
          return dbInfo.getHostName();
        case STATUS_COLUMN_INDEX:
          return dbInfo.getErrorString();
        case TYPE_COLUMN_INDEX:
          return dbInfo.getTypeString();
        case REDO_SOURCE_COLUMN_INDEX:
          return dbInfo.getRedoSource();
        case RTQ_COLUMN_INDEX_12: break;
        case LOGS_NOT_SHIPPED_COLUMN_INDEX_12:
        {
          // With a multi-threaded primary, both log columns show MULTIPLE_THREADS in place of a
          // log name; an empty log name shows NOT_APPLICABLE.
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastReceivedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }
        case LOGS_BEHIND_COLUMN_INDEX_12:
        {
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastAppliedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }
        case FOT_COLUMN_INDEX_12:
        {
          // The 12.0 layout has no DBLRA check in any column, unlike the 11g and fallback log and
          // FOT columns.
          return convertFOT(dbInfo.fot);
        }
      }
    }
    else if (config != null && config.is110())
    {
      switch( columnIndex )
      {
        case NAME_COLUMN_INDEX:
          return dbInfo.getName();
        case HOST_COLUMN_INDEX:
          return dbInfo.getHostName();
        case STATUS_COLUMN_INDEX:
          return dbInfo.getErrorString();
        case TYPE_COLUMN_INDEX:
          return dbInfo.getTypeString();
        case RTQ_COLUMN_INDEX: break;
        case LOGS_NOT_SHIPPED_COLUMN_INDEX_11G:
        {
          // DBLRA entries show NA before the primary or the log name is examined.
          if (dbInfo.isDBLRA()) return m_DGBundle.getString("NA");
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastReceivedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }

        case LOGS_BEHIND_COLUMN_INDEX_11G:
        {
          if (dbInfo.isDBLRA()) return m_DGBundle.getString("NA");
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastAppliedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }

        case FOT_COLUMN_INDEX_11G:
        {
          return (dbInfo.isDBLRA()) ? m_DGBundle.getString("NA") : convertFOT(dbInfo.fot);
        }

      }
    }
    else
    {
      switch( columnIndex )
      {
        case NAME_COLUMN_INDEX:
          return dbInfo.getName();
        case HOST_COLUMN_INDEX:
          return dbInfo.getHostName();
        case STATUS_COLUMN_INDEX:
          return dbInfo.getErrorString();
        case TYPE_COLUMN_INDEX:
          return dbInfo.getTypeString();
        case LOGS_NOT_SHIPPED_COLUMN_INDEX:
        {
          if (dbInfo.isDBLRA()) return m_DGBundle.getString("NA");
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastReceivedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }

        case LOGS_BEHIND_COLUMN_INDEX:
        {
          if (dbInfo.isDBLRA()) return m_DGBundle.getString("NA");
          if (config.getPrimary().isMultiThreadedPrimary())
            return m_DGBundle.getString("MULTIPLE_THREADS");
          String log = dbInfo.getLastAppliedLog();
          if (log.equals(""))
            return m_DGBundle.getString("NOT_APPLICABLE");
          else
            return log;
        }

        case FOT_COLUMN_INDEX:
        {
          return (dbInfo.isDBLRA()) ? m_DGBundle.getString("NA") :  convertFOT(dbInfo.fot);
        }

      }
    }
    return null;
  }
 
  /**
   * Treats a Boolean as its own value and an Integer as true when non-zero. Any other object is
   * true when its text is true or on, ignoring case, so yes gives false. The argument must be
   * non-null, because other types reach toString.
   */
  private static boolean booleanValueOf(Object obj)
  {
    if (obj instanceof Boolean)
      return ((Boolean)obj).booleanValue();
 
    if (obj instanceof Integer)
      return ((Integer)obj).intValue() != 0;
 
    String str = obj.toString();
    return str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on");
  }
 
  /**
   * Every cell is read-only, so writes are ignored.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }
 
  public boolean isReadOnly( int rowIndex, int columnIndex )
  {
    return true;
  }
 
  /**
   * Rows keep the configuration's order; a sort request changes nothing.
   */
  public void sort(int columnIndex, boolean ascending)
  {
 
 
  }
 
  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }
 
  private int[] sortingStatus = { 1, 1, 1, 1, 1, 1, 1 };

  /**
   * Type codes indexed by column for the fallback layout; getColumnType reads it directly, so its
   * seven entries must reach every index the matching header array can have, here index 6 (FOT).
   */
  public static final int columnTypes[] = {
                                  100,          // NAME_COLUMN_INDEX
                                  100,          // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  /**
   * Eight entries for the 11g layout, matching indexes 0 to 7.
   */
  public static final int columnTypes11g[] = {
                                  100,          // NAME_COLUMN_INDEX
                                  100,          // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  103,          // RTQ_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  /**
   * Nine entries for the 12.0 layout, matching indexes 0 to 8.
   */
  public static final int columnTypes12[] = {
                                  100,          // NAME_COLUMN_INDEX
                                  100,          // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  100,          // REDO_SOURCE_COLUMN_INDEX
                                  103,          // RTQ_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  /**
   * SA-mode counterpart of columnTypes: name and host carry 0, the role column's code, in place of
   * 100.
   */
  public static final int columnTypesSAMode[] = {
                                  0,            // NAME_COLUMN_INDEX
                                  0,            // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  public static final int columnTypesSAMode11g[] = {
                                  0,            // NAME_COLUMN_INDEX
                                  0,            // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  103,          // RTQ_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  /**
   * SA-mode 12.0 table, where redo source also carries 0.
   */
  private static final int columnTypesSAMode12[] = {
                                  0,            // NAME_COLUMN_INDEX
                                  0,            // HOST_COLUMN_INDEX
                                  103,          // STATUS_COLUMN_INDEX
                                  0,            // TYPE_COLUMN_INDEX
                                  0,            // REDO_SOURCE_COLUMN_INDEX
                                  103,          // RTQ_COLUMN_INDEX
                                  100,          // LOGS_NOT_SHIPPED_COLUMN_INDEX
                                  100,          // LOGS_BEHIND_COLUMN_INDEX
                                  0 };          // FOT_COLUMN_INDEX

  /**
   * Gives two items for the RTQ column and the status column. Because && binds before ||, the test
   * reads as (is120 and column 5) or (is110 and column 4). Item 0 is served by getImageAt and item
   * 1 by the three-argument getDataAt.
   */
  public int getItemCount(int columnIndex)
  {
    if (config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
        config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
    {
      return 2;
    }
    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      return 2;
    }
    return 0;
  }

  /**
   * Same column test as getItemCount; every other column gets 0.
   */
  public int getItemLayout(int columnIndex)
  {
    if (config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
        config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
    {
      return 500;
    }
    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      return 500;
    }
    return 0;
  }

  /**
   * Same test again; only the two-item columns get a spacing.
   */
  public int getItemSpacing(int columnIndex)
  {
    if (config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
        config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
    {
      return 8;
    }

    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      return 8;
    }
    return 0;
  }

  /**
   * Item 0 of the RTQ and status columns returns 101 and item 1 returns 100. In SA mode the RTQ
   * text item returns 0, and getDataAt gives it a plain NOT_APPLICABLE. The 12.0 redo source
   * column returns 100 for any item.
   */
  public int getItemType(int columnIndex, int itemIndex)
  {
    if (config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
        config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
    {
      if (itemIndex == 0) return 101;
      if (isSAMode) return 0;
      return 100;
    }

    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      if (itemIndex == 0) return 101;
      else return 100;
    }
    
    if (config != null && config.is120() && columnIndex == REDO_SOURCE_COLUMN_INDEX)
    {
      return 100;
    }
    return 0;
  }

  /**
   * Supplies the text item (item 1) of the two-item columns; item 0 and all other columns return
   * null.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if ((config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
         config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
         && itemIndex == 1)
    {
      // SA mode answers without touching dbList.
      if (isSAMode)
        return m_DGBundle.getString("NOT_APPLICABLE");

      DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);

       // A database whose status text begins with one of the three creation messages shows NA,
       // whatever isRTQOn would report.
       if (dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_IN_PROGRESS"))
         || dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_FAILED"))
         || dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_UNKNOWN")) )
        return m_DGBundle.getString("NA");

      try {
        if (dbInfo == null){
          StandbyUtil.logger.warn("DBList.getDataAt(): dbInfo == null");
          return null;
        }
        // isRTQOn receives m_pageInfo, which is null until setPageInfo. When RTQ is off, only
        // physical standbys say DISABLED and all others show NA.
        if (dbInfo.isRTQOn(m_pageInfo))
          return m_DGBundle.getString("ENABLED");
        else
          return (dbInfo.isPhysicalStandby()) ? m_DGBundle.getString("DISABLED") :
                                                m_DGBundle.getString("NA");
      }
      catch(Exception e)
      {
        // After logging, control falls to the status test, which never matches the RTQ indexes 4
        // or 5, so the result is null.
        StandbyUtil.logger.error("DBList.getImageAt(): exception getting RTQ status: " + e.getMessage());
      }
    }

    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      if (itemIndex == 1)
      {
        DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
        return dbInfo.getErrorString();
      }
    }

    return null;
  }

  /**
   * Returns the link for an item of a two-item column. It ignores itemIndex, so both items of a
   * column share one link.
   */
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if ((config != null && config.is120() && columnIndex == RTQ_COLUMN_INDEX_12 ||
         config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX))
    {
      DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
      // Only physical standbys outside the creation states link the RTQ column to editDatabase;
      // the rest fall through to the status test and then to null.
      if (dbInfo.isPhysicalStandby()         && 
          !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_IN_PROGRESS"))
          && !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_FAILED"))
          && !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_UNKNOWN")) )
      {
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                    "editDatabase", "dbName", getDataAt(rowIndex, NAME_COLUMN_INDEX).toString());
      }
    }
    
    if (columnIndex == STATUS_COLUMN_INDEX)
    {
      DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
      // Outside the creation states the status links to editDatabase. During creation it links to
      // the job page, if getJobURL gives one, with target and type parameters appended from the
      // request.
      if( !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_IN_PROGRESS"))
         && !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_FAILED"))
         && !dbInfo.getErrorString().startsWith(m_DGBundle.getString("CREATION_UNKNOWN")) )
      {
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                    "editDatabase", "dbName", getDataAt( rowIndex, NAME_COLUMN_INDEX).toString());
      }
      else
      {
        String createStr = dbInfo.getJobURL( m_pageInfo.getServletRequest() );
        if (createStr != null)
          return ParamUtil.appendParams(createStr, "target,type", m_pageInfo.getServletRequest());
      }
    }
    
    return null;
  }

  public int getMaximumLength(int columnIndex)
  {
    return 5;
  }

  public int getColumnType(int columnIndex)
  {

    // SA mode has its own table for each layout, chosen by the same test order. Each
    // table is indexed directly by column, so its length must cover every index the matching
    // layout can use.
    if (isSAMode)
    {
      if (config != null && config.is120())
      {
        return columnTypesSAMode12[columnIndex];
      }
      else if (config != null && config.is110())
      {
        return columnTypesSAMode11g[columnIndex];
      }
      else
      {
        return columnTypesSAMode[columnIndex];
      }
    }    
    else
    {
      if (config != null && config.is120())
      {
        // e.g. a non-SA 12.0 configuration asking for column 5 gets columnTypes12[5], which is
        // 103, the same code as the status column.
        return columnTypes12[columnIndex];
      }
      else if (config != null && config.is110())
      {
        return columnTypes11g[columnIndex];
      }
      else
      {
        return columnTypes[columnIndex];
      }
    }
  }

  /**
   * Returns image paths for item 0. The cases have no break, so a case that does not return runs
   * on into the next: column 2 with item 1 passes both following item checks and ends at default
   * with null.
   */
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    switch (columnIndex)
    {
      case STATUS_COLUMN_INDEX:
        if (itemIndex == 0)
        {
          DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
          return dbInfo.getStatusIcon();
        }

      // Column 4 is the 11g RTQ column as well as the 12.0 redo source column, and this case
      // checks no layout, so item 0 of column 4 gets ok.gif whenever isRTQOn is true. When RTQ is
      // off it continues into the next case.
      case REDO_SOURCE_COLUMN_INDEX:
        if (itemIndex == 0)
        {
          DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
          try {
            if (dbInfo == null)
              return null;

            if (dbInfo.isRTQOn(m_pageInfo))
              return StandbyUtil.getImagePath(m_pageInfo, "images/ok.gif");
          }
          catch(Exception e)
          {
            StandbyUtil.logger.warn("DBList.getImageAt(): exception getting RTQ status: " + e.getMessage());
          }
        }
      // Column 5 gets the image only when is120 is true, where it is RTQ; in 11g it is the last
      // received log column.
      case RTQ_COLUMN_INDEX_12:
        if (config != null && config.is120())
        {
          if (itemIndex == 0)
          {
            DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
            try {
              if (dbInfo == null)
                return null;

              if (dbInfo.isRTQOn(m_pageInfo))
                return StandbyUtil.getImagePath(m_pageInfo, "images/ok.gif");
            }
            catch(Exception e)
            {
              StandbyUtil.logger.warn("DBList.getImageAt(): exception getting RTQ status: " + e.getMessage());
            }
          }
        }

      default:
        return null;
    }
  }

  public int getColumnAlignment(int columnIndex)
  {
    // The RTQ column is center-aligned at the index of the layout chosen by the usual test order.
    if (config != null && config.is120())
    {
      if (columnIndex == RTQ_COLUMN_INDEX_12)
        return 203;
    }
    else if (config != null && config.is110() && columnIndex == RTQ_COLUMN_INDEX)
      return 203;
    // The status column shares the 203 code; every other column gets 201.
    if (columnIndex == STATUS_COLUMN_INDEX)
     return 203;
    else
      return 201;
  }

  /**
   * Link for a single-item cell; rowIndex must lie within dbList and m_pageInfo must already be
   * set.
   */
  public String getUrlAt( int rowIndex, int columnIndex )
  {
    DBInfo dbInfo = (DBInfo)dbList.elementAt(rowIndex);
    // In 12.0, column 4 is redo source, so it links to the redo source by name, with this row's
    // own target type. This happens before the switch below, which would read 4 as a log column.
    if (config != null && config.is120() && columnIndex == REDO_SOURCE_COLUMN_INDEX)
    {
      String name = getDataAt( rowIndex, REDO_SOURCE_COLUMN_INDEX).toString();
      String type = dbInfo.getTargetType();
      return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                  "dgRedirect", "dgTarget",
                                  name, "dgType", type);
    }
    switch( columnIndex )
    {
      case NAME_COLUMN_INDEX:
      {
        String name = null;
        String type = null;
        // DBLRA entries link with the fixed type oracle_dblra; the others use their own target
        // type.
        if (dbInfo.isDBLRA())
        {
          name = dbInfo.getName();
          type = "oracle_dblra";
        }
        else
        {
          name = getDataAt( rowIndex, NAME_COLUMN_INDEX).toString();
          type = dbInfo.getTargetType();
        }
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                    "dgRedirect", "dgTarget",
                                    name, "dgType", type);      
      }

      case HOST_COLUMN_INDEX:
      {
        String type = "host";
        // RAC databases link their host cell as a cluster target.
        if (dbInfo.isRAC())
          type = "cluster";
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                    "dgRedirect", "dgTarget",
                                    (String)getDataAt( rowIndex, columnIndex ), "dgType", type);

      }

      case STATUS_COLUMN_INDEX:
        return StandbyUtil.buildURL(m_pageInfo.getServletRequest(), 
                                    "editDatabase", "dbName", getDataAt( rowIndex, NAME_COLUMN_INDEX).toString());

      // These labels are the values 4 to 7, so the logSummary link follows the index rather than
      // the layout. In 11g it covers RTQ, both log columns and FOT. In 12.0 it covers RTQ and both
      // log columns, while FOT at index 8 falls to default and gets no link.
      case LOGS_NOT_SHIPPED_COLUMN_INDEX:
      case LOGS_BEHIND_COLUMN_INDEX:
      case FOT_COLUMN_INDEX:
      case FOT_COLUMN_INDEX_11G:
        return (dbInfo.isDBLRA()) ? null : StandbyUtil.buildURL(m_pageInfo.getServletRequest(), "logSummary");

      default:
        return null;
    }
  }
}
