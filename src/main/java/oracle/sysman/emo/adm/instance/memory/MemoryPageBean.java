/*
 * Backs the memory settings page by holding state the caller sets (message bundle, Memory object,
 * target name and type, context path, advice flags) and turning it into values the page reads.
 * Popup-link getters join the context path, an advice id and the target query string into a
 * window.open JavaScript call. The validate methods have the Memory object fill a table of field
 * index to error number, then map each index through labelNames to a field label and each number
 * to a bundle message. Many derived getters cast memObj to Memory and call it directly, so
 * setMemObj, and setMsgBundle for text lookups, must be called before them.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;

/**
 * This is the general bean object for the Memory page.
 */

public class MemoryPageBean
{

  // //////////////////////////////////////////////////////////////////////
  // To keep sync of this array and the new Memory class field numbering
  // //////////////////////////////////////////////////////////////////////
  public static String[] labelNames =
    {
    "sharedPoolSize", "bufferCacheSize", "largePoolSize", "javaPoolSize",
    "", "bufferCacheSize", "SGAMaxSize", "", "maxConcurrentUsers",
    "sortAreaSize", "aggregatePGATarget", "", "", "maxConcurrentUsers",
    "maxConcurrentUsers", "maxConcurrentUsers", "aggregatePGATarget",
    "SGATargetSize", "memoryMaxTarget", "memoryTarget", "imdbPoolSize"
    };

  /**
   * Declared as Object but cast to Memory by the validators, the chart, PGA and SGA getters, and
   * the SGA components data source; it is the source of the derived values below.
   */
  private Object       memObj                     = null;
  /**
   * Starts as Boolean false; the setter takes any Object and the getter hands it back uncast.
   */
  private Object       useSPFile                  = new Boolean("false");
  private Object       spfile                     = null;
  private Object       restartFlag                = null;
  private Object       connectingRole             = null;
  private Object       userName                   = null;
  private Object       pgaHeader                  = null;
  private Object       pgaUsageDetailsImageSrc    = null;
  private Object       executionMode              = null;
  private Object       detailsSize                = null;
  /**
   * Starts as an empty string, so getManualTotalPga returns "" when its very first parse fails.
   */
  private Object       manualTotalPga             = "";

  /**
   * Cast to ResourceBundle in getErrorInfo, getMemoryDistrChart and getPgaHeader.
   */
  private Object       msgBundle                  = null;
  private boolean      isSharedPoolAdviceAvailable    = false;
  private boolean      isImdbPoolAdviceAvailable = false;
  private boolean      isBufferCacheAdviceAvailable   = false;
  private boolean      isJavaPoolAdviceAvailable      = false;
  private boolean      isPGATargetAdviceAvailable     = false;
  private boolean      isSgaAdviceAvailable           = false;
  private boolean      memoryTargetAdviceAvailable    = false;

  /**
   * Start of each popup link; the mid piece adds the URL path and the post piece closes the URL
   * string and passes the window name and features.
   */
  private static String popupAdviceLinkPre              =
                          "window.open('";
  private static String popupAdviceLinkMid =
                          "/console/database/instance/advice?id=";
  /**
   * Besides name and features, this ending passes true, 'dialog' and myCallBack, so the rendering
   * page must define a JavaScript function named myCallBack.
   */
  private static String popupAdviceLinkPost             =
                          "','adviceWindow','resizable=yes,"
                          + "height=500,width=450',true,'dialog',myCallBack);";

  private static String popupAdviceLinkPost_sp          =
                          "','adviceWindow','resizable=yes,"
                          + "height=480,width=500')";

  /**
   * Already holds a query string, so the "&target=" appended after it continues that query.
   */
  private static String popupPgaUsageDetailsMid         =
                          "/console/database/instance/memory?event=showPgaDetails";
  private static String popupPgaUsageDetailsPost        =
                          "','adviceWindow','resizable=yes,"
                          + "height=500,width=700')";

  private String       contextPath                = "";

  /**
   * Target name and type are appended unchanged into every link's query string by
   * getTargetAndTypeString.
   */
  private String       m_targetName               = "";
  private String       m_targetType               = "";

  /**
   * set contextPath.
   */
  public void setContextPath(String path)
  {
    contextPath = path;
  }

  public void setTargetName(String name)
  {
    m_targetName = name;
  }
  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  /**
   * getTargetAndTypeString
   * return &target=TARGET_NAME&type=TARGET_TYPE
   */
  private String getTargetAndTypeString()
  {
    // The leading & works because each caller's mid piece already has a "?"; for name db1 and type
    // t1 the result is "&target=db1&type=t1".
    return "&target=" + m_targetName +"&type=" + m_targetType;
  }

  /**
   * Returns a JavaScript string that opens the shared pool advice
   */
  public String getSharedPoolAdvicePopupLink()
  {
    // With contextPath "/em" this yields
    // window.open('/em/console/database/instance/advice?id=3&target=db1&type=t1&noframe=true&_em.noNav=true','adviceWindow',...,myCallBack);
    // the advice links below differ only in the id.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "3" + getTargetAndTypeString()
                              + "&noframe=true&_em.noNav=true" + popupAdviceLinkPost;
  }

  /**
   * Returns a JavaScript string that opens the default buffer cache advice
   */
  public String getBufferCacheAdvicePopupLink()
  {
    // Same link shape as the shared pool link, with id 1.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "1" + getTargetAndTypeString()
                             + "&noframe=true&_em.noNav=true" +  popupAdviceLinkPost;
  }

  /**
   * Returns a JavaScript string that opens the java pool advice
   */
  public String getJavaPoolAdvicePopupLink()
  {
    // Same link shape, with id 8.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "8" +  getTargetAndTypeString()
                             + "&noframe=true&_em.noNav=true" + popupAdviceLinkPost;
  }

  /**
   * Returns a JavaScript string that opens the PGA advice
   */
  public String getPgaTargetAdvicePopupLink()
  {
    // Same link shape, with id 2.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "2" + getTargetAndTypeString()
                             + "&noframe=true&_em.noNav=true" +  popupAdviceLinkPost;
  }

  /**
   * Returns an empty advice link
   */
  public String getBlankAdvice()
  {
    return "";
  }
  
  public String getSgaAdvicePopupLink()
  {
    // Same link shape, with id 9.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "9" + getTargetAndTypeString()
                                + "&noframe=true&_em.noNav=true" + popupAdviceLinkPost;
  }
  public String getMemoryTargetAdvicePopupLink()
  {
    // Same link shape, with id 10.
    return popupAdviceLinkPre + contextPath + popupAdviceLinkMid + "10" + getTargetAndTypeString()
                                + "&noframe=true&_em.noNav=true" + popupAdviceLinkPost;
  }

  public String getPgaUsageDetailsPopupLink()
  {
    // Uses the PGA details path instead of the advice path, so there is no id and no noframe flag,
    // and popupPgaUsageDetailsPost opens a wider 700-pixel window without the dialog callback.
    return popupAdviceLinkPre + contextPath + popupPgaUsageDetailsMid + getTargetAndTypeString() + "&_em.noNav=true"
        + popupPgaUsageDetailsPost;
  }

  /**
   * sets the shared pool advice available flag
   */
  public void setIsSharedPoolAdviceAvailable(boolean available)
  {
    this.isSharedPoolAdviceAvailable = available;
  }

  /**
   * gets the shared pool advice available flag
   */
  public boolean getIsSharedPoolAdviceAvailable()
  {
    return this.isSharedPoolAdviceAvailable;
  }

  /**
   * sets the in-memory pool advice available flag
   */
  public void setIsInMemoryPoolAdviceAvailable(boolean available)
  {
    this.isImdbPoolAdviceAvailable = available;
  }

  /**
   * gets the in-memory pool advice available flag
   */
  public boolean getIsInMemoryPoolAdviceAvailable()
  {
    return this.isImdbPoolAdviceAvailable;
  }

  /**
   * sets the buffer cache advice available flag
   */
  public void setIsBufferCacheAdviceAvailable(boolean available)
  {
    this.isBufferCacheAdviceAvailable = available;
  }

  /**
   * gets the buffer cache advice available flag
   */
  public boolean getIsBufferCacheAdviceAvailable()
  {
    return this.isBufferCacheAdviceAvailable;
  }

  /**
   * sets the java pool advice available flag
   */
  public void setIsJavaPoolAdviceAvailable(boolean available)
  {
    this.isJavaPoolAdviceAvailable = available;
  }

  /**
   * gets the java pool advice available flag
   */
  public boolean getIsJavaPoolAdviceAvailable()
  {
    return this.isJavaPoolAdviceAvailable;
  }

  /**
   * sets the PGA advice available flag
   */
  public void setIsPGATargetAdviceAvailable(boolean available)
  {
    this.isPGATargetAdviceAvailable = available;
  }

  /**
   * gets the PGA advice available flag
   */
  public boolean getIsPGATargetAdviceAvailable()
  {
    return this.isPGATargetAdviceAvailable;
  }
  
  public void setIsSgaAdviceAvailable(boolean available)
  {
    this.isSgaAdviceAvailable = available;
  }

  public boolean getIsSgaAdviceAvailable()
  {
    // When the Memory object reports automatic memory management enabled, SGA advice is reported
    // unavailable whatever the stored flag says; memObj must already be set.
    if ( ((Memory) memObj).isAutoMemoryManagementEnabled() )
    {
      return false;
    }

    return this.isSgaAdviceAvailable;
  }
  
  public void setMemoryTargetAdviceAvailable( boolean available )
  {
    this.memoryTargetAdviceAvailable = available;
  }
  
  public boolean isMemoryTargetAdviceAvailable()
  {
    return memoryTargetAdviceAvailable;
  }

  /**
   * sets the message bundle
   */
  public void setMsgBundle(Object bundle)
  {
    this.msgBundle = bundle;
  }

  /**
   * gets the message bundle
   */
  public Object getMsgBundle()
  {
    return this.msgBundle;
  }

  /**
   * sets the execution mode
   */
  public void setExecutionMode(Object mode)
  {
    this.executionMode = mode;
  }

  /**
   * gets the execution mode
   */
  public Object getExecutionMode()
  {
    return this.executionMode;
  }

  /**
   * sets the detailsSize
   */
  public void setDetailsSize(Object size)
  {
    this.detailsSize = size;
  }

  /**
   * gets the sizes of the details panel.
   */
  public Object getDetailsSize()
  {
    return this.detailsSize;
  }

  public void setPgaUsageDetailsImageSrc( Object src )
  {
    this.pgaUsageDetailsImageSrc = src;
  }

  public Object getPgaUsageDetailsImageSrc()
  {
    return this.pgaUsageDetailsImageSrc;
  }

  /**
   * sets Memory bean object
   */
  public void setMemObj(Object memory)
  {
    memObj = memory;
  }

  /**
   * gets Memory bean object
   */
  public Object getMemObj()
  {
    return memObj;
  }

  /** 
   * sets the connecting role
   */
  public void setConnectingRole(Object role)
  {
    connectingRole = role;
  }

  /**
   * gets the connecting role
   */
  public Object getConnectingRole()
  {
    return connectingRole;
  }

  /**
   * sets the user name used to perform actions on targets
   */
  public void setUserName(Object name)
  {
    userName = name;
  }

  /**
   * gets the user name used to perform actions on targets
   */
  public Object getUserName()
  {
    return userName;
  }

  public Object getRestartFlag()
  {
    return restartFlag;
  }

  public void setRestartFlag(Object flag)
  {
    restartFlag = flag;
  }

  public void setUseSPFile(Object useSpFile)
  {
    this.useSPFile = useSpFile;
  }

  public Object getUseSPFile()
  {
    return this.useSPFile;
  }

  public void setSPFile(Object spFile)
  {
    this.spfile = spFile;
  }

  public Object getSPFile()
  {
    return this.spfile;
  }

  /**
   * Returns a string showing the last updated time.
   */
  public String getLastUpdatedTime()
  {
    // Delegates straight to the Memory object, so memObj must be set first.
    return ((Memory) memObj).getLastUpdatedTime();
  }

  /**
   * Returns whether or not to show the last updated time to the user.
   */
  public String getShowTime()
  {
    // Returns the text "true" or "false" rather than a boolean; both a null and an empty time give
    // "false", and the time is fetched from Memory twice.
    if (getLastUpdatedTime() != null)
    {
      if (getLastUpdatedTime().length() != 0)
        return "true";
    }

    return "false";
  }

  /**
   * validate against all the fields
   */
  public void validate(Hashtable errors, Hashtable errUrls)
  {
    // Each call starts a fresh table that populateChanges fills with Integer field index to
    // Integer error number; the caller's errors and errUrls tables are added to, not cleared. For
    // example, an entry 9 to 2 gives errors["sortAreaSize"] = the ERRORMSGNO2 text and
    // errUrls["sortAreaSize"] = "#sortAreaSize".
    Hashtable errs = new Hashtable();
    ((Memory) memObj).populateChanges(errs);

    Enumeration keys = errs.keys();
    while (keys.hasMoreElements())
    {
      // Keys must be indexes into labelNames (0 to 20); several indexes share one label, such as
      // 8, 13, 14 and 15 for maxConcurrentUsers, so with more than one error on them only one
      // message survives, and Hashtable enumeration order decides which.
      Integer i = (Integer) keys.nextElement();
      Integer no = (Integer) errs.get(i);
      getErrorInfo(MemoryPageBean.labelNames[i.intValue()], no, errors,
                   errUrls);
    }
  }

  /**
   * This method validates the input while disabling SGA auto-tuning
   */
  public void validateDisableSGAAutoTuningInput(Hashtable errors,
                                                Hashtable errUrls)
  {
    // Same index-to-label mapping as validate, but the Memory object fills the table with the
    // checks for turning SGA auto-tuning off.
    Hashtable errs = new Hashtable();
    ((Memory) memObj).populateDisableSGAAutoTuningInput(errs);

    Enumeration keys = errs.keys();
    while (keys.hasMoreElements())
    {
      Integer i = (Integer) keys.nextElement();
      Integer no = (Integer) errs.get(i);
      getErrorInfo(MemoryPageBean.labelNames[i.intValue()], no, errors,
                   errUrls);
    }
  }

  /**
   * This method validates the input while enabling SGA auto-tuning
   */
  public void validateEnableSGAAutoTuningInput(Hashtable errors,
                                               Hashtable errUrls)
  {
    // Same mapping, using the Memory object's checks for turning SGA auto-tuning on.
    Hashtable errs = new Hashtable();
    ((Memory) memObj).populateEnableSGAAutoTuningInput(errs);

    Enumeration keys = errs.keys();
    while (keys.hasMoreElements())
    {
      Integer i = (Integer) keys.nextElement();
      Integer no = (Integer) errs.get(i);
      getErrorInfo(MemoryPageBean.labelNames[i.intValue()], no, errors,
                   errUrls);
    }
  }
  
  public void validateEnableMemoryTargetAutoTuningInput(Hashtable errors,
          Hashtable errUrls)
  {
    // Same mapping, using the Memory object's checks for turning memory target auto-tuning on.
    Hashtable errs = new Hashtable();
    ( (Memory) memObj ).populateEnableMemoryTargetAutoTuningInput( errs );

    Enumeration keys = errs.keys();
    while ( keys.hasMoreElements() )
    {
      Integer i = (Integer) keys.nextElement();
      Integer no = (Integer) errs.get( i );
      getErrorInfo( MemoryPageBean.labelNames[i.intValue()], no, errors,
              errUrls );
    }
  }
  
  /**
   * Maps an error number to the bundle key ERRORMSGNO followed by that number; the separate if
   * tests are exclusive, so at most one lookup runs. A second error for the same label overwrites
   * the first in both tables.
   */
  private void getErrorInfo( String labelName, int errno, Hashtable errors, Hashtable errUrls )
  {
    String msg = null;
    ResourceBundle bundle = (ResourceBundle) msgBundle;

    if (errno == 1) msg = bundle.getString("ERRORMSGNO1");
    if (errno == 2) msg = bundle.getString("ERRORMSGNO2");
    if (errno == 101) msg = bundle.getString("ERRORMSGNO101");
    if (errno == 102) msg = bundle.getString("ERRORMSGNO102");
    if (errno == 111) msg = bundle.getString("ERRORMSGNO111");
    if (errno == 112) msg = bundle.getString("ERRORMSGNO112");
    if (errno == 211) msg = bundle.getString("ERRORMSGNO211");
    if (errno == 212) msg = bundle.getString("ERRORMSGNO212");
    if (errno == 213) msg = bundle.getString("ERRORMSGNO213");
    if (errno == 300) msg = bundle.getString("ERRORMSGNO300");

    errors.put(labelName, msg);

    // anchor link to the field in error
    errUrls.put(labelName, "#" + labelName);
  }

  /**
   * Return the memory data source for the chart
   */
  public SimpleChartDataSource getMemoryDistrChart()
  {
    // The only derived getter here that checks memObj for null; it then returns null instead of a
    // chart.
    Memory obj = (Memory) memObj;

    if (obj != null)
    {
      ResourceBundle bundle = (ResourceBundle) msgBundle;
      Object[][] dataRows = null;
      long otherSize;
      long sgaSize = 0;
      
      // The whole against which "other" is measured is the total SGA size under MANUAL tuning and
      // the SGA target size for any other tuning type.
      if ( obj.getSGATuningType().equals("MANUAL") )
      {
        sgaSize = obj.getTotalSGASizeInLong();
      }
      else
      {
        sgaSize = obj.getSGATargetSizeInLong();
      }

      // For example, a whole of 1000 with shared 300, buffer 500, large 50 and java 50 leaves
      // other = 100; on versions passing the version check the in-memory pool is subtracted too.
      otherSize = sgaSize - obj.getSharedPoolSizeInLong()
                          - obj.getBufferCacheSizeInLong()
                          - obj.getLargePoolSizeInLong()
                          - obj.getJavaPoolSizeInLong();

      if ( obj.isVersion12102OrHigher() )
      {
        otherSize = otherSize - obj.getInMemoryPoolSizeInLong();
      }

      // If the listed pools add up to more than the whole, say 1100 against 1000, other would be
      // -100; it is clamped to 0 so the chart gets no negative slice.
      if ( otherSize < 0 )
      {
        otherSize = 0;
      }

      // The row set depends on the same version check, so the in-memory row appears exactly when
      // its size was also subtracted from other.
      if ( obj.isVersion12102OrHigher() )
      {
        dataRows = new Object[][] { 
            { bundle.getString("SHAREDPOOL"), new Long(obj.getSharedPoolSizeInLong()) },
            { bundle.getString("BUFFERCACHE"), new Long(obj.getBufferCacheSizeInLong()) },
            { bundle.getString("LARGEPOOL"), new Long(obj.getLargePoolSizeInLong()) },
            { bundle.getString("JAVAPOOL"), new Long(obj.getJavaPoolSizeInLong()) },
            { bundle.getString("INMEMORYPOOL"), new Long(obj.getInMemoryPoolSizeInLong()) }, 
            { bundle.getString("OTHER"), new Long(otherSize) } };
      }
      else
      {
        dataRows = new Object[][] { 
            { bundle.getString("SHAREDPOOL"), new Long(obj.getSharedPoolSizeInLong()) },
            { bundle.getString("BUFFERCACHE"), new Long(obj.getBufferCacheSizeInLong()) },
            { bundle.getString("LARGEPOOL"), new Long(obj.getLargePoolSizeInLong()) },
            { bundle.getString("JAVAPOOL"), new Long(obj.getJavaPoolSizeInLong()) },
            { bundle.getString("OTHER"), new Long(otherSize) } };
      }

      // Each row is a bundle-translated label paired with a Long size, in the fixed order shown.
      return new SimpleChartDataSource(dataRows);
    }

    return null;
  }

  public String getPgaHeader()
  {
    // Computed once and cached; later changes to the Memory object's PGA page mode do not change
    // the header. Mode 0 selects USERSESSIONTITLE and any other mode selects PGATITLE.
    if (pgaHeader == null)
    {
      ResourceBundle bundle = (ResourceBundle) msgBundle;
      if ( ((Memory) memObj).getPGAPageMode() == 0 )
      {
        pgaHeader = bundle.getString("USERSESSIONTITLE");
      }
      else
      {
        pgaHeader = bundle.getString("PGATITLE");
      }
    }
    return (String) pgaHeader;
  }

  public boolean getIsAutoModeChecked()
  {
    String pgaMode = ((Memory) memObj).getPgaMode();
    // Compared without regard to case, so "auto" and "AUTO" both count as checked.
    return pgaMode.equalsIgnoreCase("AUTO");
  }

  /**
   * Returns the manual setting total pga target;
   * keeps the previous value when the inputs cannot be parsed.
   */
  public Object getManualTotalPga()
  {
    // Computes max concurrent users times sort area size, followed by the sort area unit; for
    // example "10" and "64" with unit K give "640 K".
    Memory mem = (Memory) memObj;

    String maxUsers = mem.getMaxConcurrentUsers();
    String sortAreaSize = mem.getSortAreaSize();

    try
    {
      long maxUsersValue = Long.parseLong(maxUsers);
      long sortAreaSizeValue = Long.parseLong(sortAreaSize);

      // Stored in the field so that a later call whose inputs fail to parse returns this last good
      // value instead.
      manualTotalPga = String.valueOf(maxUsersValue * sortAreaSizeValue) + " "
                       + mem.getSortAreaSizeUnit();
      return manualTotalPga;
    }
    catch (Exception e)
    {}
    // Reached when either value is null or not a long; returns the previous result, or "" if none
    // was ever computed.
    return manualTotalPga;
  }

  public boolean getApplyToSPFILEOnly()
  {
    Memory mem = (Memory) memObj;
    // The page's "SPFILE only" flag is the negation of the Memory object's apply-to-both-modes
    // flag, and the setter below inverts the other way.
    return !mem.getApplyToBothModes();
  }

  public void setApplyToSPFILEOnly(boolean applyToSpFileOnly)
  {
    Memory mem = (Memory) memObj;
    mem.setApplyToBothModes(!applyToSpFileOnly);
  }
  
  /**
   * Created lazily on first request and then reused for the life of this bean.
   */
  private SGAComponentsDataSource m_sgaComponentsDS = null;

  public SGAComponentsDataSource getSGAComponentsUIDataSource()
  {
    if ( m_sgaComponentsDS == null )
    {
      m_sgaComponentsDS = new SGAComponentsDataSource();
    }
    
    // The memory object is set again on every call, so the reused data source follows a Memory
    // object that setMemObj has replaced.
    m_sgaComponentsDS.setMemoryObject( (Memory) memObj );
    return m_sgaComponentsDS;
  }

}
