/*
 * Adapts a list of row data into a sortable table model for rendering, where each row holds a
 * host, an ASM instance, their status codes, an uptime value, a mount state and a disk group. The
 * constructor hands the rows, column types and two name-to-index maps to TableDataSource, sets the
 * locale and sorts by host. While rendering, selectValue is called per cell with a key. Some keys
 * produce computed values: links, icon paths, localized status and state text, and formatted
 * uptime. All other keys fall through to the superclass lookup. The computed paths read the
 * current row through m_rowIndex and getDataAt, and the link and message helpers read request data
 * from m_pageInfo.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;

public class ServicedHostsInfoDataSource extends TableDataSource
{
  /**
   * Sizes the two index maps below and equals the number of entries in each, in s_columnTypes and
   * in the S_*_COL_NUM positions, so adding a column means updating all of them together.
   */
  public static final int    S_NUM_COLS                 = 8;
  public static final String S_HOST_COL                 = "hostCol";
  public static final String S_HOST_STATUS_COL          = "hostStatusCol";
  public static final String S_UPTIME_COL               = "timeCol";
  public static final String S_STATUS_COL               = "statusCol";
  public static final String S_STATE_COL                = "stateCol";
  public static final String S_ASM_COL                  = "asmCol";
  public static final String S_ASM_STATUS_COL           = "asmStatusCol";
  public static final String S_DISKGROUP_COL            = "diskGroupCol";

  public static final String S_SORT_HOST_COL            = "sortHostCol";
  public static final String S_SORT_HOST_STATUS_COL     = "sortHostStatusCol";
  public static final String S_SORT_UPTIME_COL          = "sortTimeCol";
  public static final String S_SORT_STATUS_COL          = "sortStatusCol";
  public static final String S_SORT_STATE_COL           = "sortStateCol";
  public static final String S_SORT_ASM_COL             = "sortAsmCol";
  public static final String S_SORT_ASM_STATUS_COL      = "sortAsmStatusCol";
  public static final String S_SORT_DISKGROUP_COL       = "sortDiskGroupCol";
  public static final String S_HOST_DEST                = "hostDest";
  public static final String S_ASM_DEST                 = "asmDest";

  public static final String HOST_STATUS_IMAGE_SOURCE   = "hostStatusImgSource";
  public static final String ASM_STATUS_IMAGE_SOURCE    = "asmStatusImgSource";
  public static final String HOST_STATUS                = "hostStatus";
  public static final String ASM_STATUS                 = "asmStatus";

  /**
   * One entry per column, handed to the superclass together with the index maps; its length must
   * equal S_NUM_COLS.
   */
  private static final int[] s_columnTypes             = //
  { 0,
    0,
    0,
    0,
    0,
    0,
    0,
    0 };

  /**
   * Column positions within each row, used with getDataAt; they match the values stored in
   * s_colIndexMap, e.g. S_ASM_COL_NUM 5 pairs with "asmCol" mapped to 5.
   */
  public static final int   S_HOST_COL_NUM             = 0;
  public static final int   S_HOST_STATUS_COL_NUM      = 1;
  public static final int   S_STATUS_COL_NUM           = 2;
  public static final int   S_UPTIME_COL_NUM           = 3;
  public static final int   S_STATE_COL_NUM            = 4;
  public static final int   S_ASM_COL_NUM              = 5;
  public static final int   S_ASM_STATUS_COL_NUM       = 6;
  public static final int   S_DISKGROUP_COL_NUM        = 7;
  
  /**
   * Maps a column key such as "hostCol" to its row position; it is shared by all instances and
   * filled once by the static block below.
   */
  private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

  /**
   * Column name
   */
  private String[] columnNames      = {   "VOLUME",
                                          "VOLUME",
                                          "VOLUME_DEVICE",
                                          "STATE",
                                          "DISK_GROUP",
                                          "SIZE_GB",
                                          "SIZE_GB",
                                          "DISK_GROUP" };

  static
  {
    s_colIndexMap.put(S_HOST_COL, new Integer(0));
    s_colIndexMap.put(S_HOST_STATUS_COL, new Integer(1));
    s_colIndexMap.put(S_STATUS_COL, new Integer(2));
    s_colIndexMap.put(S_UPTIME_COL, new Integer(3));
    s_colIndexMap.put(S_STATE_COL, new Integer(4));
    s_colIndexMap.put(S_ASM_COL, new Integer(5));
    s_colIndexMap.put(S_ASM_STATUS_COL, new Integer(6));
    s_colIndexMap.put(S_DISKGROUP_COL, new Integer(7));
  }
  
  /**
   * Holds the same positions keyed by sort names, so sorting on "sortTimeCol" resolves to column
   * 3, the same position as "timeCol".
   */
  private static final HashMap s_sortIndexMap = new HashMap(S_NUM_COLS); 
  
  static
  {
    s_sortIndexMap.put(S_SORT_HOST_COL, new Integer(0));
    s_sortIndexMap.put(S_SORT_HOST_STATUS_COL, new Integer(1));
    s_sortIndexMap.put(S_SORT_STATUS_COL, new Integer(2));
    s_sortIndexMap.put(S_SORT_UPTIME_COL, new Integer(3));
    s_sortIndexMap.put(S_SORT_STATE_COL, new Integer(4));
    s_sortIndexMap.put(S_SORT_ASM_COL, new Integer(5));
    s_sortIndexMap.put(S_SORT_ASM_STATUS_COL, new Integer(6));
    s_sortIndexMap.put(S_SORT_DISKGROUP_COL, new Integer(7));
  }

  public ServicedHostsInfoDataSource(List listOfRows, Locale locale)
  {
    // The superclass first stores the rows and maps. The locale is then set, sort status
    // initialized, and the rows sorted ascending on column 0, so the table first appears ordered
    // by host.
    super(listOfRows, s_columnTypes, s_colIndexMap, s_sortIndexMap);
    super.setLocale(locale);
    initializeColumnSortStatus();
    sort(S_HOST_COL_NUM, true);
  }

  /**
   * Every column gets the same medium date-time pattern in this data source's locale; the column
   * index is ignored and a new formatter is built per call.
   */
  public java.text.DateFormat getDateFormat(int columnIndex)
  {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
  }

  public DecimalFormat getNumberFormat(int columnIndex)
  {
    // A fresh formatter per call, capped at two fraction digits, so 3.14159 renders as 3.14 in an
    // English locale.
    DecimalFormat numFormatter = (DecimalFormat) DecimalFormat.getInstance(getLocale());

    numFormatter.setMaximumFractionDigits(2);
    return numFormatter;
  }

  @Override
  public Object selectValue(RenderingContext env, Object select)
  {
    Object retVal = null;

    // Any exception in the branches below is caught and the method returns whatever retVal held at
    // that point. For example, a non-numeric status string makes Integer.parseInt throw, so that
    // cell gets null.
    try
    {
      if (select.equals(S_HOST_DEST))
      {
        // Construct host destination URL here
        retVal = getHostUrlAt(m_rowIndex);
      }
      else if (select.equals(S_ASM_DEST))
      {
        // Construct ASM destination URL here
        retVal = getAsmUrlAt(m_rowIndex);
      }
      else if( select.equals(S_STATE_COL))
      {
        retVal = getOfsMountStateValue(m_rowIndex);
      }
      else if (select.equals(HOST_STATUS_IMAGE_SOURCE))
      {
        // Construct host status icon url here
        retVal = getHostStatusImageSource(m_rowIndex);
      }
      else if (select.equals(ASM_STATUS_IMAGE_SOURCE))
      {
        // Construct asm status icon url here
        retVal = getAsmStatusImageSource(m_rowIndex);
      }
      else if(select.equals(HOST_STATUS))
      {
        // The status column holds the code as a String; it is parsed and turned into localized
        // text, e.g. "1" gives the STATUS_UP message.
        retVal = getStatusLocale(Integer.parseInt((String)getDataAt(m_rowIndex, S_HOST_STATUS_COL_NUM)));
      }
      else if(select.equals(ASM_STATUS))
      {
        retVal = getStatusLocale(Integer.parseInt((String)getDataAt(m_rowIndex, S_ASM_STATUS_COL_NUM)));
      }
      else if(select.equals(S_STATUS_COL))
      {
        retVal = super.selectValue(env, select);

        // A null or blank value is replaced by OracleFileSystem.AVAILABLE_DOWN and returned at
        // once, skipping the fallback lookup below.
        if(null == retVal || (((String)retVal).trim()).length() == 0)
        {
            return OracleFileSystem.AVAILABLE_DOWN;
        }
      }       
      else if(select.equals(S_UPTIME_COL))
      {
        retVal = super.selectValue(env, select);
        // The raw cell is parsed as a year-month-day date. If no date results, the NA text from
        // the OsmObjectMsg bundle for the servlet request is shown; otherwise the date is shown
        // formatted for the locale, replacing the raw value set just above.
        Date date = util.getDateFromYearMonthDay((String)super.selectValue(env, select));
        if(date == null)
        {
          ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), m_pageInfo.getServletRequest());
          retVal = rb.getString("NA");
        }
        else
        {
          retVal = util.getDateTimeInstanceWithLocale(date, getLocale());
        }
      }      
      
      // Keys not handled above, and handled keys whose helper returned null, fall back to the
      // superclass lookup.
      if (retVal == null)
      {
        retVal = super.selectValue(env, select);
      }
    } catch (Exception e)
    {
    } // Trap any exception occured here

    return retVal;
  }

  /**
   * Matching is case-insensitive, so "mounted" and "MOUNTED" both give the OFS bundle's MOUNTED
   * text. A null or any other value gives the OSM bundle's NA text; both bundles use this data
   * source's locale.
   */
  private String getOfsMountStateValue(int rowIndex)
  {
    String mountState   = (String)getDataAt(rowIndex, S_STATE_COL_NUM);
    ResourceBundle ofsMsg = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
    ResourceBundle osmMsg = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    if( mountState != null && mountState.equalsIgnoreCase("MOUNTED") )
    {
      return ofsMsg.getString("MOUNTED");
    }
    else if( mountState != null && mountState.equalsIgnoreCase("DISMOUNTED") )
    {
      return ofsMsg.getString("DISMOUNTED");
    }
    else
    {
      return osmMsg.getString("NA");
    }
  }
  
  /**
   * The link comes from IntegrationManager, using the host column value as the target name and
   * "host" as its type.
   */
  private String getHostUrlAt(int rowIndex)
  {
    HashMap hostProps = new HashMap();
    hostProps.put("target", getDataAt(rowIndex, S_HOST_COL_NUM));
    hostProps.put("type", "host");

    return IntegrationManager.getTargetHomepageURL(
        this.m_pageInfo.getServletContext(),
        this.m_pageInfo.getServletRequest(),
        "host",
        hostProps);
  }

  /**
   * The ASM column value becomes the target parameter; Hashtable rejects a null value with
   * NullPointerException, which selectValue then catches.
   */
  private String getAsmUrlAt(int rowIndex)
  {
    Hashtable params = new Hashtable();

    String sTargetType = OsmUtil.getTargetType(m_pageInfo);

    String sController  = "/faces/db-asm-home";    // default servlet for all but osm_proxy
    
    params.put("target", getDataAt(rowIndex, S_ASM_COL_NUM));

    // For osm_proxy the link points at the proxy homepage and keeps that type. Any other type,
    // including null, is replaced by osm_instance and gets event=doLoad. The parameters are
    // appended by URLUtil to the context path plus the chosen controller.
    if("osm_proxy".equalsIgnoreCase(sTargetType))
    {
        sController  = "/faces/asmproxy-homepage-home";
    }
    else
    {
        sTargetType = "osm_instance";
        params.put("event", "doLoad");
    }
    
    params.put("type", sTargetType);

    return URLUtil.getURL(m_pageInfo.getServletRequest().getContextPath() + sController, params);
  }

  private String getHostStatusImageSource(int rowIndex)
  {
    return getStatusImageSource(Integer.parseInt((String)getDataAt(rowIndex, S_HOST_STATUS_COL_NUM)));
  }

  private String getAsmStatusImageSource(int rowIndex)
  {
    return getStatusImageSource(Integer.parseInt((String)getDataAt(rowIndex, S_ASM_STATUS_COL_NUM)));
  }

  /**
   * Maps availability codes 0 to 6 to icons under /em/images, e.g. 4 gives
   * "/em/images/agentunreachable_active.gif". Any other code throws IllegalArgumentException,
   * which selectValue catches, leaving the cell null.
   */
  private String getStatusImageSource(int state)
  {
    String imageName = null;

    if (state == 0)
    {
      imageName = "images/down.gif";
    }
    else if (state == 1)
    {
      imageName = "images/up.gif";
    }
    else if (state == 2)
    {
      imageName = "images/metricError.gif";
    }
    else if (state == 4)
    {
      imageName = "images/agentunreachable_active.gif";
    }
    else if (state == 5)
    {
      imageName = "images/blackout_active.gif";
    }
    else if (state == 3)
    {
      imageName = "images/agentdown_active.gif";
    }
    else if (state == 6)
    {
      imageName = "images/unknown.gif";
    }
    else
    {
      throw new IllegalArgumentException("Invalid Availability State");
    }

    return "/em/" + imageName;
  }
  
  /**
   * Uses the same codes 0 to 6 as getStatusImageSource, mapped to message keys. An unrecognized
   * code leaves the key empty instead of throwing.
   */
  private String getStatusLocale(int state)
  {
    String sMessage = "";
    
    if (state == 0)
    {
      sMessage = "STATUS_DOWN";
    }
    else if (state == 1)
    {
      sMessage = "STATUS_UP";
    }
    else if (state == 2)
    {
      sMessage = "STATUS_AVAIL_ERROR";
    }
    else if (state == 4)
    {
      sMessage = "STATUS_AVAIL_UNREACHABLE";
    }
    else if (state == 5)
    {
      sMessage = "STATUS_AVAIL_BLACKOUT";
    }
    else if (state == 3)
    {
      sMessage = "STATUS_AVAIL_AGENT_DOWN";
    }
    else if (state == 6)
    {
      sMessage = "STATUS_UNKNOWN";
    }
    
    // Only a key accepted by util.isValidString is resolved through Message.getString; otherwise
    // the value is returned unchanged.
    if(util.isValidString(sMessage))
    {
      sMessage = Message.getString(m_pageInfo, sMessage);
    }
    
    return sMessage;
  }  
}
