/*
 * Twelve-column backup piece detail view that adds a device link to a backup server job report.
 * The constructor installs its own localized headers and types. It also keeps the target, server
 * and version flags that getUrlAt needs. A link is built only when both version flags are set and
 * the row's raw column 12 reads YES; every other cell has no link.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class NewBkpMgmtPcDetDS extends BkpMgmtPcDetDS
{
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private String[] COLUMNNAMES;

  /**
   * Display position of the device column, the only column that can carry a link.
   */
  private static final int COL_DEVICE_INDEX = 6;

  // Raw data columns used for the job report link
  public static final int SQL_COL_TAG_INDEX = 3;
  public static final int SQL_COL_SECTION_INDEX = 4;

  /**
   * Raw column holding the YES value that decides whether the device link is shown.
   */
  private static final int SQL_COL_OSB_INDEX = 12;

  private String m_targetName;
  private String m_targetType;
  private String m_osbTarget;
  private boolean m_ignoreRelogin;
  private boolean m_osb_used = false;
  private boolean m_is11orHigher = false;
  private boolean m_isOSB102orHigher = false;

  /**
   * Twelve entries, one for each header set in initColumnNamesNew.
   */
  private static final int[] COLUMNTYPES = {1,1,1,0,0,0,100,0,1,1,0,2};

  public NewBkpMgmtPcDetDS(Locale l, String targetName, String targetType,
                   boolean ignoreRelogin, boolean is11orHigher, boolean isOSB102orHigher, String osbTarget)
  {
    super(l, targetName, targetType, ignoreRelogin, is11orHigher, isOSB102orHigher, osbTarget);
    initColumnNamesNew(l);
    setColumnNames(COLUMNNAMES);
    setColumnTypes(COLUMNTYPES);
    setLocale(l);
    m_targetName = targetName;
    m_targetType = targetType;
    m_ignoreRelogin = ignoreRelogin;
    m_is11orHigher = is11orHigher;
    m_isOSB102orHigher = isOSB102orHigher;
    m_osbTarget = osbTarget; 
  }

  public boolean isColumnTypeDouble(int colIndex)
  {
    return false;
  }

  private void initColumnNamesNew(Locale l)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
    int i=0;
    COLUMNNAMES = new String[COLUMNTYPES.length];

    COLUMNNAMES[i++] = msgBundle.getString("BACKUP_PIECE_KEY");
    COLUMNNAMES[i++] = msgBundle.getString("INCREMENTAL_LEVEL");
    COLUMNNAMES[i++] = msgBundle.getString("BACKUP_SET");
    COLUMNNAMES[i++] = msgBundle.getString("TAG");
    COLUMNNAMES[i++] = msgBundle.getString("NAME");
    COLUMNNAMES[i++] = msgBundle.getString("SIZE");
    COLUMNNAMES[i++] = msgBundle.getString("DEVICE");
    COLUMNNAMES[i++] = msgBundle.getString("MEDIA");
    COLUMNNAMES[i++] = msgBundle.getString("PIECE_NUMBER");
    COLUMNNAMES[i++] = msgBundle.getString("COPY_NUMBER");
    COLUMNNAMES[i++] = msgBundle.getString("COMPRESSED");
    COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
   }

 /*
  ** Pass the actual URL to OB for DEVICE
  */
  public String getUrlAt(int row, int column)
  {
    // Both version flags must be true; otherwise no cell gets a link.
    if(m_is11orHigher && m_isOSB102orHigher)
    {
      if(column == COL_DEVICE_INDEX) // device
      {
        String sOsb = getRawDataAt(row, SQL_COL_OSB_INDEX);
        // A null raw value is treated like any other non-YES value.
        if(!"YES".equals(sOsb))
        {
          return null;
        }

        // Section and tag come from raw columns 4 and 3, not from the displayed values.
        String sSection = getRawDataAt(row, SQL_COL_SECTION_INDEX);
        String sTag = getRawDataAt(row, SQL_COL_TAG_INDEX);

        // link to the OB job report page for this backup piece
        HashMap props = new HashMap();
        props.put("refresh", "true");
        props.put("database", m_targetName);
        props.put("dbtype", m_targetType);
        props.put("dbevent", "reportByJob");
        props.put("objtype", "jobRpt");
        // The link points at the backup server target passed to the constructor. The database name
        // and type travel as separate database and dbtype parameters.
        props.put("target", m_osbTarget);
        props.put("type", "osb_server");
        props.put("section", sSection);
        props.put("jobName", sTag);
        props.put("event", "dbreports");
        // Adds the flag only when it was requested; otherwise the parameter is absent.
        if(m_ignoreRelogin) props.put("ignoreRelogin","true");
        return URLUtil.getURL("/em/console/database/ob", props);
      }
    }
    return null;
  }
}
