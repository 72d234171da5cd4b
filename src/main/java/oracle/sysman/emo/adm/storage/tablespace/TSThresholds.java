package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * TSThresholds class to support Tablespace threshold UI.
 */

public class TSThresholds
   extends ComponentDBObject

{
  /**
   * These are the radio values posted by the UI and compared against the option fields in this
   * class.
   */
  public final static String THRESHOLDS_OPT_USE_CDB_DEFAULTS      = "cdb";          // radio values 
  public final static String THRESHOLDS_OPT_USE_DEFAULTS          = "defaults";     // ON UI
  public final static String THRESHOLDS_OPT_USE_SPECIFIED         = "percent";
  public final static String THRESHOLDS_OPT_DISABLE               = "disable";
  public final static String THRESHOLDS_OPT_DELETE                = "delete";

  public final static String BYTES_FREE_KEY = "bytesFree";

  /**
   * These are operator codes bound to DBMS_SERVER_ALERT.SET_THRESHOLD. Space used compares with GE
   * and free space with LE.
   */
  public final static Integer OPERATOR_GE = new Integer(4);
  public final static Integer OPERATOR_LE = new Integer(3);
  public final static Integer OPERATOR_DISABLED = new Integer(0);
  public final static Integer OPERATOR_DO_NOT_CHECK = new Integer(7);
  public static final int NUM_DEC_PLACES = 2; // number of decimal places

  private PageInfo m_pageInfo = null;          // pageInfo object 

  private ResourceBundle m_tbspMsgs  = null; // message list for tablespace messages
  private NumberFormat m_nFormat = null;     // NumberFormat instance  

  private static Logger s_log = Logger.getLogger(TSThresholds.class, null); 
  private static final String S_PROB_TBSP_MET_NAME = "problemTbsp";
  public static final String S_PCT_USED_MET_COL = "pctUsed";
  public static final String S_BYTES_FREE_MET_COL = "bytesFree";

  private static final String S_PROB_TBSP_COLLECTION = "problemTbsp_10i_Loc";
  private static final String S_PROB_TBSP_COLLECTION_10gR1 = "problemTbsp_10gR1_Loc";
  private static final String S_CDB_ROOT = "CDB$ROOT";

  private boolean m_bCDBInit = false;
  private boolean m_bCDBEnabled = false;
  private boolean m_bContainerIsRoot = false;

  // ** Abstract class requirements ********************+******************************************************

  public oracle.sysman.emSDK.admObj.ComponentAttributes getCurrentAttributes() 
   {
      // The thresholds attributes live inside the parent tablespace's attribute sets, so reads and
      // writes here change the parent's state.
      Tablespace tablespace = (Tablespace)getParentAdminObject();
      return ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsThresholdsAttr;
   }

  public oracle.sysman.emSDK.admObj.ComponentAttributes getOriginalAttributes() 
   {
      Tablespace tablespace = (Tablespace)getParentAdminObject();
      return ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsThresholdsAttr;
   }


  public void setCurrentAttributes(oracle.sysman.emSDK.admObj.ComponentAttributes obj) 
   {
     Tablespace tablespace = (Tablespace)getParentAdminObject();
     ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsThresholdsAttr = (TSThresholdsAttributes)obj;
   }


  public void setOriginalAttributes(oracle.sysman.emSDK.admObj.ComponentAttributes obj) 
   {
     Tablespace tablespace = (Tablespace)getParentAdminObject();
     ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsThresholdsAttr = (TSThresholdsAttributes)obj;
   }


  private TSThresholdsSQLGenerator m_tsThresholdsSQLGenerator = null;

  public EMObjectSQLGenerator getSQLGenerator() 
   {
     // The generator is fetched once and cached for this instance.
     if (m_tsThresholdsSQLGenerator == null) {
         m_tsThresholdsSQLGenerator = TSThresholdsSQLGenerator.getInstance();
      }
 
      return m_tsThresholdsSQLGenerator;
   }


  public EMObjectInitializer getInitializer() 
   {
      return null;
   }

  /**
   * This ensures both attribute sets hold a thresholds object, so the getters in this class never
   * see null. Existing objects are left as they are.
   */
  protected void  setCurrentAndOriginal() 
   {
      Tablespace tbspc = (Tablespace)getParentAdminObject();
      TablespaceAttributes attrCurr = (TablespaceAttributes)tbspc.getCurrentAttributes();
      TablespaceAttributes attrOrig = (TablespaceAttributes)tbspc.getOriginalAttributes();
 
      if (attrCurr.m_tsThresholdsAttr == null) {
         attrCurr.m_tsThresholdsAttr = new TSThresholdsAttributes();
      }

      if (attrOrig.m_tsThresholdsAttr == null) {
         attrOrig.m_tsThresholdsAttr = new TSThresholdsAttributes();
      }
    
   }

  // **********************************************************************************************************************

    /**
     * Show or hide the "Details" link.
     * 
     * @return whether tablespace is LMT 
     */
    public boolean isDisplayDetailsLink()
    {

      return ((Tablespace)getParentAdminObject()).isLocallyManaged();
    }

   /**
    * Format tablespace size in MB in the UI locale 
    * @return formatted text value of tablespace size in MB 
    */
   public String getTablespaceSize()
   {
      double val = getCurrThresholdAttrs().m_size;
      return formatNumber(val, NUM_DEC_PLACES, NUM_DEC_PLACES);
   }
   
   /**
    * Format tablespace used in MB in the UI locale 
    * @return formatted text value of tablespace used in MB 
    */
   public String getTablespaceUsed()
   {
      double val = getCurrThresholdAttrs().m_used;
      return formatNumber(val, NUM_DEC_PLACES, NUM_DEC_PLACES);
   }
   
   /**
    * Format tablespace % percent in the UI locale 
    * @return formatted text value of tablespace percent 
    */
   public String getTablespacePerc()
   {
      double val = getCurrThresholdAttrs().m_perc;
      return formatNumber(val, NUM_DEC_PLACES, NUM_DEC_PLACES);
   }
   
   /**
    * Format tablespace % free in the UI locale 
    * @return formatted text value of tablespace % free in the UI locale 
    */
   public String getTablespaceFree()
   {
      double val = getCurrThresholdAttrs().m_free;
      return formatNumber(val, NUM_DEC_PLACES, NUM_DEC_PLACES);
   }

   /**
    * Get database threshold warning value
    * @return accepted threshold warning value
    */
   public String getSpaceThresholdDbWarning()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdDbWarning;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get database threshold critical value  
    * @return accepted threshold critical value
    */
   public String getSpaceThresholdDbCritical()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdDbCritical;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get database free space threshold warning value
    * @return accepted threshold warning value
    */
   public String getFreeSpaceDbWarning()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceDbWarning;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get DB free space threshold critical value  
    * @return accepted threshold critical value
    */
   public String getFreeSpaceDbCritical()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceDbCritical;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get database container threshold warning value
    * @return accepted threshold warning value
    */
   public String getSpaceThresholdCdbWarning()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdCdbWarning;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get database container threshold critical value  
    * @return accepted threshold critical value
    */
   public String getSpaceThresholdCdbCritical()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdCdbCritical;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get database container free space threshold warning value
    * @return accepted threshold warning value
    */
   public String getFreeSpaceCdbWarning()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceCdbWarning;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * Get container free space threshold critical value  
    * @return accepted threshold critical value
    */
   public String getFreeSpaceCdbCritical()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceCdbCritical;
      return getMetricThreshold(val, 0, 0);
   }

   /**
    * 0 is shown as "not defined" and -1 as "not available". Any other value is formatted, and
    * minDec and maxDec are ignored. Because of this, a threshold set exactly to 0 can never be
    * displayed as a number.
    */
   private final String getMetricThreshold(double threshold, int minDec, int maxDec)
   {
     String val = "";
     if (threshold == (double)0) {
        val = getTbspMsg("NOT_DEFINED");
     } else if (threshold == (double)-1) {
        val = getTbspMsg("NOT_AVAILABLE");
      } else {
         val = formatIntOrFloat(threshold, true);
      }

     return val;
   }
   
   /**
    * Get database threshold value
    * @return accepted threshold value, can be done as no db value.
    * this returns correct DB space used value based on if container is CDB or PDB
    */
   public String getDbSpaceUsedWarning()
   {
      float val = 0;
      if ( !isContainerRoot() )
      {
         val = getCurrThresholdAttrs().m_spaceThresholdDbWarning;
      }
      else
      {
         val = getCurrThresholdAttrs().m_spaceThresholdCdbWarning;
      }
      return formatIntOrFloat(val,true);
   }
   
   /**
    * Get database threshold value
    * @return accepted threshold value, can be done as no db value.
    * this returns correct DB space used value based on if container is CDB or PDB
    */
   public String getDbSpaceUsedCritical()
   {
      float val = 0;
      if ( !isContainerRoot() )
      {
         val = getCurrThresholdAttrs().m_spaceThresholdDbCritical;
      }
      else
      {
         val = getCurrThresholdAttrs().m_spaceThresholdCdbCritical;
      }
      return formatIntOrFloat(val,true);
   }

   /**
    * Get database threshold consecutive occurrences
    * @return accepted threshold consecutive occurrences
    */
   private int getDbSpaceUsedConsecOcc()
   {
      if ( !isContainerRoot() )
      {
         return getCurrThresholdAttrs().m_spaceThresholdDbConsecOcc;
      }
      return getCurrThresholdAttrs().m_spaceThresholdCdbConsecOcc;
   }
 
   /**
    * Get database threshold observation period
    * @return accepted threshold observation period
    */
   private int getDbSpaceUsedObsPeriod()
   {
      if ( !isContainerRoot() )
      {
         return getCurrThresholdAttrs().m_spaceThresholdDbObsPeriod;
      }
      return getCurrThresholdAttrs().m_spaceThresholdCdbObsPeriod;
   }
   
   /**
    * Get database threshold
    * @return accepted threshold value, can be done as no db value.
    */
   public String getDbFreeSpaceWarning()
   {
      float val = 0;

      if ( !isContainerRoot() )
      {
         val = getCurrThresholdAttrs().m_freeSpaceDbWarning;
      }
      else
      {
         val = getCurrThresholdAttrs().m_freeSpaceCdbWarning;
      }
      return formatIntOrFloat(val,true);
   }
   
   /**
    * Get database threshold
    * @return accepted threshold value, can be done as no db value.
    */
   public String getDbFreeSpaceCritical()
   {
      float val = 0;

      if ( !isContainerRoot() )
      {
         val = getCurrThresholdAttrs().m_freeSpaceDbCritical;
      }
      else
      {
         val = getCurrThresholdAttrs().m_freeSpaceCdbCritical;
      }
      return formatIntOrFloat(val,true);
   }

   /**
    * Get database threshold consecutive occurrences
    * @return accepted threshold consecutive occurrences
    */
   private int getDbFreeSpaceConsecOcc()
   {
      if ( !isContainerRoot() )
      {
         return getCurrThresholdAttrs().m_freeSpaceDbConsecOcc;
      }
      return getCurrThresholdAttrs().m_freeSpaceCdbConsecOcc;
   }
 
   /**
    * Get database threshold observation period
    * @return accepted threshold observation period
    */
   private int getDbFreeSpaceObsPeriod()
   {
      if ( !isContainerRoot() )
      {
         return getCurrThresholdAttrs().m_freeSpaceDbObsPeriod;
      }
      return getCurrThresholdAttrs().m_freeSpaceCdbObsPeriod;
   }

   /**
    * Set database threshold
    * @param val warning threshold value, can be done when no db value.
    * this sets the tsthresholdsattributes warning values for either the PDB and CDB-root 
    * based on if isContainerRoot is true or false. 
    */
   public void setDbSpaceUsedWarning(String val)
   {
      float oVal = 0;
      float nVal = 0;

      if ( !isContainerRoot() )
      {
         oVal = getCurrThresholdAttrs().m_spaceThresholdDbWarning;
         // The previous value is the fallback for text that cannot be parsed, so invalid input
         // leaves the stored threshold unchanged.
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_spaceThresholdDbWarning = nVal;
      }
      else
      {
         oVal = getCurrThresholdAttrs().m_spaceThresholdCdbWarning;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_spaceThresholdCdbWarning = nVal;
      }
   }
   
   /**
    * Set database threshold
    * @param val critical threshold value, can be done when no db value.
    * this sets the tsthresholdsattributes crit values for either the PDB and CDB-root 
    * based on if isContainerRoot is true or false.
    */
   public void setDbSpaceUsedCritical(String val)
   {
      float oVal = 0;
      float nVal = 0;

      if ( !isContainerRoot() )
      {
         oVal = getCurrThresholdAttrs().m_spaceThresholdDbCritical;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_spaceThresholdDbCritical = nVal;
      }
      else
      {
         oVal = getCurrThresholdAttrs().m_spaceThresholdCdbCritical;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_spaceThresholdCdbCritical = nVal;
      }
   }  

   /**
    * Set database threshold
    * @param val warning threshold value, can be done when no db value.
    * this sets the tsthresholdsattributes warning values for either the PDB and CDB-root 
    * based on if isContainerRoot is true or false.
    */
   public void setDbFreeSpaceWarning(String val)
   {
      float oVal = 0;
      float nVal = 0;

      if ( !isContainerRoot() )
      {
         oVal = getCurrThresholdAttrs().m_freeSpaceDbWarning;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_freeSpaceDbWarning = nVal;
      }
      else
      {
         oVal = getCurrThresholdAttrs().m_freeSpaceCdbWarning;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_freeSpaceCdbWarning = nVal;
      }
   }
   
   /**
    * Set database threshold
    * @param val critical threshold value, can be done when no db value.
    * this sets the tsthresholdsattributes for crit values for either the PDB and CDB-root 
    * based on if isContainerRoot is true or false.
    */
   public void setDbFreeSpaceCritical(String val)
   {
      float oVal = 0;
      float nVal = 0;

      if ( !isContainerRoot() )
      {
         oVal = getCurrThresholdAttrs().m_freeSpaceDbCritical;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_freeSpaceDbCritical = nVal;
      }
      else
      {
         oVal = getCurrThresholdAttrs().m_freeSpaceCdbCritical;
         nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
         getCurrThresholdAttrs().m_freeSpaceCdbCritical = nVal;
      }
   }  

   
   /**
    * Revert values of the object with values of the original
    */

   public void revertSpaceThresholdsDb()
   {  
      // Only the thresholds of the current container kind and the two database options are
      // restored. The tablespace's own options and user thresholds are left as they are.
      float iOrig = 0;

      if ( !isContainerRoot() )
      {
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbWarning;
         getCurrThresholdAttrs().m_spaceThresholdDbWarning = iOrig;
   
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbCritical;
         getCurrThresholdAttrs().m_spaceThresholdDbCritical = iOrig;

         getCurrThresholdAttrs().m_dbSpaceUsedOption = ((TSThresholdsAttributes)getOriginalAttributes()).m_dbSpaceUsedOption;
   
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbWarning;
         getCurrThresholdAttrs().m_freeSpaceDbWarning = iOrig;
   
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbCritical;
         getCurrThresholdAttrs().m_freeSpaceDbCritical = iOrig;

         getCurrThresholdAttrs().m_dbFreeSpaceOption = ((TSThresholdsAttributes)getOriginalAttributes()).m_dbFreeSpaceOption;
      }   
      else
      {
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdCdbWarning;
         getCurrThresholdAttrs().m_spaceThresholdCdbWarning = iOrig;
   
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdCdbCritical;
         getCurrThresholdAttrs().m_spaceThresholdCdbCritical = iOrig ;

         getCurrThresholdAttrs().m_dbSpaceUsedOption = ((TSThresholdsAttributes)getOriginalAttributes()).m_dbSpaceUsedOption; 

         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceCdbWarning;
         getCurrThresholdAttrs().m_freeSpaceCdbWarning = iOrig;
   
         iOrig = ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceCdbCritical;
         getCurrThresholdAttrs().m_freeSpaceCdbCritical = iOrig;

         getCurrThresholdAttrs().m_dbFreeSpaceOption = ((TSThresholdsAttributes)getOriginalAttributes()).m_dbFreeSpaceOption;
      }
   
   } 
  
   /**
    * this gets the value of the String m_spaceUsedOption for the 
    * tspc incase of PDB or CDB-ROOT. 
    */ 
   public String getSpaceThresholdsTbspcOption() 
   {
      return getCurrThresholdAttrs().m_spaceUsedOption;
   }

   /**
    * set the accepted threshold option
    * @param opt  one of "defaults", "delete", "cdb", "percent"
    * this sets the accepted threshold option (space used) for tspc incase of PDB or CDB-ROOT. 
    */
   public void setSpaceThresholdsTbspcOption(String opt)
   {
      getCurrThresholdAttrs().m_spaceUsedOption = opt; 
   }
   
   /**
    * this gets the value of the String m_freeSpaceOption for the 
    * tspc incase of PDB or CDB-ROOT. 
    */ 
   public String getFreeSpaceTbspcOption() 
   {
      return getCurrThresholdAttrs().m_freeSpaceOption;
   }

   /**
    * set the accepted threshold option
    * @param opt  one of "defaults", "delete", "cdb", "percent"
    * this sets the accepted threshold option (free space) for tspc incase of PDB or CDB-ROOT. 
    */
   public void setFreeSpaceTbspcOption(String opt)
   {
      getCurrThresholdAttrs().m_freeSpaceOption = opt; 
   }

   /**
    * get the accepted threshold option
    * @return  one of "defaults", "delete", "percent"
    * this gets the space used value from the db incase of PDB or CDB-ROOT. 
    */
   public String getDbSpaceUsedTbspcOption() {
      return getCurrThresholdAttrs().m_dbSpaceUsedOption;
   }

   /**
    * set the accepted threshold option
    * @param opt  one of "defaults", "delete", "percent"
    * this sets the space used value in the db incase of PDB or CDB-ROOT. 
    */
   public void setDbSpaceUsedTbspcOption(String opt)
   {
      getCurrThresholdAttrs().m_dbSpaceUsedOption = opt; 
   }
   
   /**
    * get the accepted threshold option
    * @return  one of "defaults", "delete", "percent"
    * this gets the free space option from the db incase of PDB or CDB-ROOT. 
    */
   public String getDbFreeSpaceTbspcOption() {
      return getCurrThresholdAttrs().m_dbFreeSpaceOption;
   }

   /**
    * set the accepted threshold option
    * @param opt  one of "defaults", "delete", "percent"
    * this sets the free space option in the db incase of PDB or CDB-ROOT. 
    */
   public void setDbFreeSpaceTbspcOption(String opt)
   {
      getCurrThresholdAttrs().m_dbFreeSpaceOption = opt; 
   }
   
   /**
    * Get database threshold percent warning value.
    * @return accepted threshold warning value
    */
   public String getSpaceThresholdPercWarning()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdPercWarning;
      return formatIntOrFloat(val,true);
   }

   /**
    * Get database threshold percent critical value.
    * @return accepted threshold critical value
    */
   public String getSpaceThresholdPercCritical()
   {
      float val = getCurrThresholdAttrs().m_spaceThresholdPercCritical;
      return formatIntOrFloat(val,true);
   }
   
   /**
    * Get free space warning threshold.
    * @return accepted threshold warning value
    */
   public String getFreeSpaceUserWarning()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceWarning;
      return formatIntOrFloat(val,true);
   }
   
   /**
    * Get free space critical threshold.
    * @return accepted threshold critical value
    */
   public String getFreeSpaceUserCritical()
   {
      float val = getCurrThresholdAttrs().m_freeSpaceCritical;
      return formatIntOrFloat(val,true);
   }

   /**
    * Get current warning free space level, as a float, to be used in comparision expressions in the UI.
    * @return accepted free space warning level as a float
    */
   public float getCurrFreeSpaceWarning()
   {
      return getCurrThresholdAttrs().m_freeSpaceWarning;
   }
   
   /**
    * Get current critical free space level, as a float, to be used in comparision expressions in the UI.
    * @return accepted free space critical level as a float
    */
   public float getCurrFreeSpaceCritical()
   {
      return getCurrThresholdAttrs().m_freeSpaceCritical;
   }

   /**
    * Set database threshold percent warning value. no decimal places
    * @param val warning value
    */
   public void setSpaceThresholdPercWarning(String val)
   {
      float oVal = getCurrThresholdAttrs().m_spaceThresholdPercWarning;
      float nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
      getCurrThresholdAttrs().m_spaceThresholdPercWarning = nVal;
   }
   
   /**
    * Set database threshold percent critical value. no decimal places
    * @param val critical value
    */
   public void setSpaceThresholdPercCritical(String val)
   {
      float oVal = getCurrThresholdAttrs().m_spaceThresholdPercCritical;
      float nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
      getCurrThresholdAttrs().m_spaceThresholdPercCritical = nVal;
   }  

   /**
    * Set input free space warning threshold. no decimal places
    * @param val warning free space threshold value
    */
   public void setFreeSpaceUserWarning(String val)
   {
      float oVal = getCurrThresholdAttrs().m_freeSpaceWarning;
      float nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
      getCurrThresholdAttrs().m_freeSpaceWarning = nVal;
   }  

   /**
    * Set input free space critical threshold. no decimal places
    * @param val critical free space threshold value
    */
   public void setFreeSpaceUserCritical(String val)
   {
      float oVal = getCurrThresholdAttrs().m_freeSpaceCritical;
      float nVal = parseNumber(val, 0, 0, (double)oVal).floatValue();
      getCurrThresholdAttrs().m_freeSpaceCritical = nVal;
   } 
   
   /**
    * Get observation period for space used threshold
    * @return observation period value
    */
   public String getSpaceThresholdObsPeriodStr()
   {
      return String.valueOf(getCurrThresholdAttrs().m_spaceThresholdObsPeriod); 
   }
   
   /**
    * Get consecutive occurrences for space used threshold
    * @return consecutive occurrences value
    */
   public String getSpaceThresholdConsecOccStr()
   {
      return String.valueOf(getCurrThresholdAttrs().m_spaceThresholdConsecOcc); 
   }
  
   /**
    * Get observation period for free space used threshold
    * @return observation period value
    */
   public String getFreeSpaceObsPeriodStr()
   {
      return String.valueOf(getCurrThresholdAttrs().m_freeSpaceObsPeriod); 
   }
   
   /**
    * Get consecutive occurrences for free space used threshold
    * @return consecutive occurrences value
    */
   public String getFreeSpaceConsecOccStr()
   {
      return String.valueOf(getCurrThresholdAttrs().m_freeSpaceConsecOcc); 
   }

   /*******
   * FOR THE VIEW SPACE THRESHOLDS - TEXT
   ********/ 
   public String getViewSpaceUsedWarning()
   {
      String val = "";
      // "defaults" shows the database default values and "percent" shows the user's own. Any other
      // option shows "not defined". A null option throws NullPointerException here.
      if ( getSpaceThresholdsTbspcOption().equals("defaults") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_spaceThresholdDbWarning, 0,0);
      }
      else if ( getSpaceThresholdsTbspcOption().equals("percent") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_spaceThresholdPercWarning, 0,0);
      }
      else  // any other option, e.g. 'disable'
      {
         val = getMetricThreshold((double)0,0,0);
      }

      return val;
   }

   public String getViewSpaceUsedCritical()
   {
      String val = "";
      if ( getSpaceThresholdsTbspcOption().equals("defaults") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_spaceThresholdDbCritical, 0,0);
      } 
      else if ( getSpaceThresholdsTbspcOption().equals("percent") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_spaceThresholdPercCritical, 0,0);
      }
      else  // any other option, e.g. 'disable'
      {
         val = getMetricThreshold((double)0,0,0);
      }

      return val;
   }

   public String getViewFreeSpaceWarning()
   {
      String val = "";
      if ( getFreeSpaceTbspcOption().equals("defaults") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_freeSpaceDbWarning, 0,0);
      } 
      else if ( getFreeSpaceTbspcOption().equals("percent") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_freeSpaceWarning, 0,0);
      }
      else  // any other option, e.g. 'disable'
      {
         val = getMetricThreshold((double)0,0,0);
      }

      return val;
   }

   public String getViewFreeSpaceCritical()
   {
      String val = "";
      if ( getFreeSpaceTbspcOption().equals("defaults") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_freeSpaceDbCritical, 0,0);
      } 
      else if ( getFreeSpaceTbspcOption().equals("percent") )
      {
         val = getMetricThreshold(getCurrThresholdAttrs().m_freeSpaceCritical, 0,0);
      }
      else  // any other option, e.g. 'disable'
      {
         val = getMetricThreshold((double)0,0,0);
      }

      return val;
   }
   

   /**  
     @return True if the messagebox that states that the default thresholds are in use for the 
            FREE SPACE section should be displayed, false otherwise  
     *  For read-only page.     
     */
   public boolean isShowFreeSpaceDefaultMsg()
   {
      return isShowViewThresholds() && getFreeSpaceTbspcOption().equals("defaults");
   }
   
    /**
     @return True if the messagebox that states that the default thresholds are in use for the 
            SPACE USED section should be displayed, false otherwise
     *  For read-only page.     
     */
   public boolean isShowSpaceUsedDefaultMsg()
   {
      return isShowViewThresholds() && getSpaceThresholdsTbspcOption().equals("defaults");
   }

   /***************************************************************************
    * Methods below used to control what is displayed in both 
    *  cases of UI editing mode and view thresholds
    ***************************************************************************/

  /**
   *  @return whether ViewThresholds is in effect; always false.
   */

  public boolean isShowViewThresholds()
  {
    // This always returns false, so the two default-message checks below are also always false.
    return false;
  }

  public boolean isCdbEnabled()
  {
     return false; 
  } 

  /**
   * This always returns false, so every method that branches on it here uses the non-CDB ("Db")
   * fields.
   */
  public boolean isContainerRoot() 
  {
     return false;
  }

  public boolean isNotContainerRoot() 
  {
     return !isContainerRoot();
  }

 /**
  * Both deletion flags are true only on a CDB-enabled, non-root container. With the constants
  * above, they are currently always false.
  */
 public boolean isNotSpaceUsedThresholdsDeleted()
  {
     return ( isCdbEnabled() && isNotContainerRoot() );
  }

  public boolean isNotFreeSpaceThresholdsDeleted()
  {
     return ( isCdbEnabled() && isNotContainerRoot() );
  }

  /**
   * VALIDATE METHODS
   ****************************************************/      

   /**
    * Validate accepted options values in SAVE
    * Error messages are put into the errors hashtable
    */
   public void validate(Hashtable errors)
   {
      String spcUsedOpt = getSpaceThresholdsTbspcOption();
      String freeSpcOpt = getFreeSpaceTbspcOption();

      // Check space used threshold
      if (spcUsedOpt.equals(THRESHOLDS_OPT_USE_SPECIFIED)) {
        validateSpaceUsed(getCurrThresholdAttrs().m_spaceThresholdPercWarning,
                          getCurrThresholdAttrs().m_spaceThresholdPercCritical, errors, false);
      }
   
      // Check free space threshold
      if (isFreeSpaceMetricAvail() && freeSpcOpt.equals(THRESHOLDS_OPT_USE_SPECIFIED)) {
         validateFreeSpace(getCurrThresholdAttrs().m_freeSpaceWarning, 
                          getCurrThresholdAttrs().m_freeSpaceCritical, errors, false);
      }

   }

   /**
    * Validate database default threshold values of the metric being modified
    * (free space or space used).  Error data is saved for viewing later
    */
   public void validateDefaults(Hashtable errors)
   {
      String option = null;

      // Only the metric currently being edited is validated, and the same flag selects the SQL in
      // modifyDefaultThresholds. The Cdb fields are used instead of the Db fields when the
      // container is the root.
      if (isModifyDbFreeSpace()) {
         if (THRESHOLDS_OPT_USE_SPECIFIED.equals(getDbFreeSpaceTbspcOption())) {
          if ( !isContainerRoot() )
          {
            validateFreeSpace(getCurrThresholdAttrs().m_freeSpaceDbWarning,
                              getCurrThresholdAttrs().m_freeSpaceDbCritical, errors, true);
          }
          else
          {
            validateFreeSpace(getCurrThresholdAttrs().m_freeSpaceCdbWarning,
                              getCurrThresholdAttrs().m_freeSpaceCdbCritical, errors, true);
          }
         }
      } else {
         if (THRESHOLDS_OPT_USE_SPECIFIED.equals(getDbSpaceUsedTbspcOption())) {
          if ( !isContainerRoot() )
          {
           validateSpaceUsed(getCurrThresholdAttrs().m_spaceThresholdDbWarning,
                            getCurrThresholdAttrs().m_spaceThresholdDbCritical, errors, true);
          }
          else
          {
            validateSpaceUsed(getCurrThresholdAttrs().m_spaceThresholdCdbWarning,
                              getCurrThresholdAttrs().m_spaceThresholdCdbCritical, errors, true);
          }
         }
      }

   }

  /**
   * Validate space used percent thresholds
   * Checks that warning is less than critical value, both are less than 100, 
   * and at least one of warning/crit defined.  Error data is saved for viewing later
   * @param warn warning value
   * @param crit critical value
   * @param errors error hashtable
   * @param bDBDefault True if method called to validate db default values
   */
   private final void validateSpaceUsed(float warn, float crit, Hashtable errors, boolean bDBDefault)
   {
      // Space-used warning must be strictly below critical when both are positive. 0 counts as
      // unset, and both unset is an error. The range check above 100 runs only when neither
      // earlier check fired, so errors are never stacked.
      if ((warn > 0) && (crit > 0) && (warn >= crit)) {
         putErrorOnList(errors, "SPACE_USED_OPTION", "ERR_THRESHOLD_PERC_VALUES");
      } else if ((warn == 0) && (crit == 0)) {
         if (bDBDefault) {
            putErrorOnList(errors, "SPACE_USED_OPTION", "ERR_THRESHOLD_DEF_NONE");
         } else {
            putErrorOnList(errors, "SPACE_USED_OPTION", "ERR_THRESHOLD_NONE");
         }
      } else if ((warn > 100) || (crit > 100)) {
            putErrorOnList(errors, "SPACE_USED_OPTION", "ERR_THRESHOLD_PERC_RANGE");
      }
   }
   
   /**
    * Validate free space thresholds
    * Checks that warning is greater than critical value when both are set,
    * and at least one of warning/crit defined.  Error data is saved for viewing later
    * @param warn warning value
    * @param crit critical value
    * @param errors error hashtable
    * @param bDBDefault True if method called to validate db default values
    */
   private final void validateFreeSpace(float warn, float crit, Hashtable errors, boolean bDBDefault)
   {
      // Free-space thresholds are ordered the other way round from space used, so warning must be
      // strictly greater than critical. No upper range is checked here.
      if ((warn > 0) && (crit > 0) && (warn <= crit)) {
         putErrorOnList(errors, "FREE_SPACE_OPTION", "ERR_THRESHOLD_MB_VALUES");
      } else if ((warn == 0) && (crit == 0)) {
         if (bDBDefault) {
            putErrorOnList(errors, "FREE_SPACE_OPTION", "ERR_THRESHOLD_DEF_NONE");
         } else {
            putErrorOnList(errors, "FREE_SPACE_OPTION", "ERR_THRESHOLD_NONE");
         }
      }
   }
    
  /**************************************************************************** 
   * MOD DEFAULT THRESHOLDS METHODS 
   ****************************************************************/      

   public void modifyDefaultThresholds(EMConnection repConn) throws SQLException
   {           
      OracleCallableStatement stmt = null;

      try {         
         EMConnection conn = ((DBObject)getParentAdminObject()).getEMConnection();

         String option = null;
         String warn = null;
         String crit = null;
         int warnOperator = 0;
         int critOperator = 0;  
         Float currWarn = null;
         Float currCrit = null;
         boolean bWarningDisabled = false;
           
         // figure out if doing space used or free space
         if (isModifyDbFreeSpace())
         {
            option = getDbFreeSpaceTbspcOption();
         } 
         else   
         {
            option = getDbSpaceUsedTbspcOption();
         }         

         // Which call is prepared depends on two things: the metric being edited and whether the
         // option is delete. The delete form passes NULL operators and values, with 1 and 1 for
         // the two trailing integers.
         if (isModifyDbFreeSpace())
         {
            if (option.equals(THRESHOLDS_OPT_DELETE)) 
            {
               stmt = (OracleCallableStatement)conn.prepareCall("BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9001,NULL,NULL,NULL,NULL,1,1,NULL,5,NULL); END;");
            }
            else 
            {
            stmt = (OracleCallableStatement)conn.prepareCall("begin dbms_server_alert.set_threshold(9001,?,?,?,?,?,?,null,5,null); end;");
            }
         } 
         else   
         {
            if (option.equals(THRESHOLDS_OPT_DELETE)) 
            {
               stmt = (OracleCallableStatement)conn.prepareCall("BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9000,NULL,NULL,NULL,NULL,1,1,NULL,5,NULL); END;");
            }
            else 
            {
               stmt = (OracleCallableStatement)conn.prepareCall("begin dbms_server_alert.set_threshold(9000,?,?,?,?,?,?,null,5,null); end;");
            }
         }

         // The delete variant of the call has no placeholders, so binding is skipped for it. That
         // branch only executes the statement and zeroes the local defaults.
         if (!option.equals(THRESHOLDS_OPT_DELETE)) {
             if (option.equals(THRESHOLDS_OPT_DISABLE)) {
                warn = "0";
                crit = "0";
                 currWarn = new Float(0);
                 currCrit = new Float(0);
                 warnOperator = OPERATOR_DO_NOT_CHECK.intValue();
                 critOperator = OPERATOR_DO_NOT_CHECK.intValue();
             } 
             else
             {
                 if (isModifyDbFreeSpace()) {
                    warn = getDbFreeSpaceWarning();
                    // The getters return formatIntOrFloat output with zero suppressed, so an unset
                    // threshold arrives here as "" rather than "0". Both forms are treated as "do
                    // not check".
                    if (("".equals(warn)) || "0".equals(warn))
                    {
                        warn = "0";
                        currWarn = new Float(0);
                        warnOperator = OPERATOR_DO_NOT_CHECK.intValue();
                        bWarningDisabled = true;
                    } else {
                      warnOperator = OPERATOR_LE.intValue();
                      // "warn" was produced by the locale formatter, so it is parsed with the
                      // same locale format.
                      currWarn = new Float(parseNumber(warn, NUM_DEC_PLACES, NUM_DEC_PLACES, 0).floatValue());
                    }
   
                    crit = getDbFreeSpaceCritical();
                    if (("".equals(crit)) || "0".equals(crit))
                    {
                        crit = "0";
                        currCrit = new Float(0);
                        critOperator = OPERATOR_DO_NOT_CHECK.intValue();
                    } else {
                      critOperator = OPERATOR_LE.intValue();
                      currCrit = new Float(parseNumber(crit, NUM_DEC_PLACES, NUM_DEC_PLACES, 0).floatValue());
                    }
    
                 } else {
                    warn = getDbSpaceUsedWarning();
                    if ( ("".equals(warn)) || "0".equals(warn) )   
                    {
                        warn = "0";
                        currWarn = new Float(0);
                        warnOperator = OPERATOR_DO_NOT_CHECK.intValue();
                    } else {
                      warnOperator = OPERATOR_GE.intValue();
                      currWarn = new Float(parseNumber(warn, NUM_DEC_PLACES, NUM_DEC_PLACES, 0).floatValue());
                    }
   
                    crit = getDbSpaceUsedCritical();
                    if ( ("".equals(crit)) || "0".equals(crit) )
                    {
                        crit = "0";
                        currCrit = new Float(0);
                        critOperator = OPERATOR_DO_NOT_CHECK.intValue();
                    } else {
                      critOperator = OPERATOR_GE.intValue();
                      currCrit = new Float(parseNumber(crit, NUM_DEC_PLACES, NUM_DEC_PLACES, 0).floatValue());
                    }
    
                 }
             }
   
             // Parameters are cleared first because the same statement text is shared by the
             // disable and threshold paths. Each path binds a different mix of values and nulls.
             stmt.clearParameters();
             // The warning pair is bound as SQL NULL only on the free-space path, when the
             // free-space warning is empty or "0". Every other empty warning is sent as operator
             // OPERATOR_DO_NOT_CHECK with value "0".
             if (bWarningDisabled) 
             {
                stmt.setNull(1, java.sql.Types.FLOAT);
                stmt.setNull(2, java.sql.Types.VARCHAR);
             } else {
                stmt.setInt(1, warnOperator);
                stmt.setString(2, warn);
             }   
             
             stmt.setInt(3, critOperator);
             stmt.setString(4, crit);
   
             // Disable binds 1 and 1 for the last two integer parameters. Otherwise the
             // observation period and consecutive occurrences come from the PDB or CDB-root
             // fields, matching the metric being edited.
             if (option.equals(THRESHOLDS_OPT_DISABLE)) 
             {
                stmt.setInt(5, 1);
                stmt.setInt(6, 1);
             } else {
                if (isModifyDbFreeSpace()) 
                {
                  stmt.setInt(5, getDbFreeSpaceObsPeriod());
                  stmt.setInt(6, getDbFreeSpaceConsecOcc());
                } else {
                  stmt.setInt(5, getDbSpaceUsedObsPeriod());
                  stmt.setInt(6, getDbSpaceUsedConsecOcc());
                } 
             }
   
             stmt.execute();
   
             // refresh local copies with the new default values and inform the repository
             if (isModifyDbFreeSpace()) 
             {  
               // Local current and original copies are both overwritten after a successful
               // execute. A later revert then restores the value just saved, not the one loaded
               // earlier.
               if ( !isContainerRoot() )
               {
                 getCurrThresholdAttrs().m_freeSpaceDbWarning = currWarn.floatValue();
                 getCurrThresholdAttrs().m_freeSpaceDbCritical = currCrit.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbWarning = currWarn.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbCritical = currCrit.floatValue();
                 
                 // A tablespace that followed the CDB defaults now follows the defaults just
                 // written, so its option is moved from "cdb" to "defaults".
                 if ( THRESHOLDS_OPT_USE_CDB_DEFAULTS.equals(getFreeSpaceTbspcOption()) ) {
                    setFreeSpaceTbspcOption(THRESHOLDS_OPT_USE_DEFAULTS);
                 } 
               }
               else
               {
                 getCurrThresholdAttrs().m_freeSpaceCdbWarning = currWarn.floatValue();
                 getCurrThresholdAttrs().m_freeSpaceCdbCritical = currCrit.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceCdbWarning = currWarn.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceCdbCritical = currCrit.floatValue();
               }
               // Before the values are copied to the repository, any threshold sent with
               // OPERATOR_DO_NOT_CHECK is replaced with a single space. The repository calls in
               // this class use " " to mean no threshold.
               if (warnOperator == OPERATOR_DO_NOT_CHECK.intValue()) {
                 warn = " ";
               }
               if (critOperator == OPERATOR_DO_NOT_CHECK.intValue()) {
                 crit = " ";
               }
               syncDefaultThresholds(repConn, false, warn, crit); 
            } 
            else 
            {
               if ( !isContainerRoot() )
               {
                 getCurrThresholdAttrs().m_spaceThresholdDbWarning = currWarn.floatValue();
                 getCurrThresholdAttrs().m_spaceThresholdDbCritical = currCrit.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbWarning = currWarn.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbCritical = currCrit.floatValue();
                 if ( THRESHOLDS_OPT_USE_CDB_DEFAULTS.equals(getSpaceThresholdsTbspcOption()) ) {
                    setSpaceThresholdsTbspcOption(THRESHOLDS_OPT_USE_DEFAULTS);
                 }
               }
               else
               {
                 getCurrThresholdAttrs().m_spaceThresholdCdbWarning = currWarn.floatValue();
                 getCurrThresholdAttrs().m_spaceThresholdCdbCritical = currCrit.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdCdbWarning = currWarn.floatValue();
                 ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdCdbCritical = currCrit.floatValue();
               }
               if (warnOperator == OPERATOR_DO_NOT_CHECK.intValue()) {
                 warn = " ";
               }
               if (critOperator == OPERATOR_DO_NOT_CHECK.intValue()) {
                 crit = " ";
               }
               syncDefaultThresholds(repConn, true, warn, crit); 
           }            
        } 
        else // option equals THRESHOLDS_OPT_DELETE
        {
          // Delete always clears the non-CDB ("Db") fields, whatever isContainerRoot returns. A
          // tablespace set to "defaults" is then switched to "cdb", because no local default
          // remains.
          stmt.execute();
          if (isModifyDbFreeSpace()) {
             getCurrThresholdAttrs().m_freeSpaceDbWarning = 0.0f;
             getCurrThresholdAttrs().m_freeSpaceDbCritical = 0.0f;
             ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbWarning = 0.0f;
             ((TSThresholdsAttributes)getOriginalAttributes()).m_freeSpaceDbCritical = 0.0f;
             // This is the reverse of the switch made after setting defaults. Options other than
             // "defaults" are left as they are.
             if ( THRESHOLDS_OPT_USE_DEFAULTS.equals(getFreeSpaceTbspcOption()) ) 
             {
                setFreeSpaceTbspcOption(THRESHOLDS_OPT_USE_CDB_DEFAULTS);
             }

             syncDefaultThresholds(repConn, false, " ", " ");

          } else {
             getCurrThresholdAttrs().m_spaceThresholdDbWarning = 0.0f;
             getCurrThresholdAttrs().m_spaceThresholdDbCritical = 0.0f;
             ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbWarning = 0.0f;
             ((TSThresholdsAttributes)getOriginalAttributes()).m_spaceThresholdDbCritical = 0.0f;
             if ( THRESHOLDS_OPT_USE_DEFAULTS.equals(getSpaceThresholdsTbspcOption()) ) {
                setSpaceThresholdsTbspcOption(THRESHOLDS_OPT_USE_CDB_DEFAULTS);
             } 

             syncDefaultThresholds(repConn, true, " ", " ");
          }   
        }  
     } finally {
        // The statement is closed even when prepareCall, a bind, execute or the repository sync
        // throws. It may still be null here if the connection lookup failed.
        JDBCUtil.close(stmt);
     }
  } 

/**
 * Whenever the user modifies the default thresholds, the repository default
 * thresholds are updated to match.
 */
  private void syncDefaultThresholds(EMConnection repConn, boolean bIsPctUsed, String warnVal, String critVal) throws SQLException
  {      
     // A null repository connection means the database change above is kept and the repository is
     // simply not updated. No error is raised.
     if (repConn == null) {
            return;
     }

     OracleCallableStatement cstmt = null;

     Tablespace tbsp = (Tablespace)getParentAdminObject();

     s_log.info("syncDefaultThresholds: setting default repository thresholds,"
                   + " pctUsed flag: " + bIsPctUsed
                   + ", warning: " + warnVal + ", critical: " + critVal, new Object[0]);
     try {

        // Only the metric name is concatenated into the SQL, and it is a constant. Every
        // caller-supplied value is bound.
        String sql = "BEGIN mgmt_monitoring.set_threshold" + "(?, ?, '" + S_PROB_TBSP_MET_NAME + "', ?, ?, ' ', 0, ?, ?, ' '); END;";

        cstmt = (OracleCallableStatement)repConn.prepareCall(sql);

        int col = 0;
        // Binding uses a running index, so the order of these calls must match the placeholder
        // order exactly.
        cstmt.setString(++col, tbsp.getThresholdTargetType());          // target type 
        cstmt.setString(++col, tbsp.getThresholdTargetName());          // target name
        if(bIsPctUsed) 
           cstmt.setString(++col, S_PCT_USED_MET_COL);
        else
           cstmt.setString(++col, S_BYTES_FREE_MET_COL);
        // From version 10.2.0 on, a different collection name is bound than for earlier versions.
        if ( tbsp.isVersionEqualOrHigher("10.2.0") ) {
          cstmt.setString(++col, S_PROB_TBSP_COLLECTION);   
        } else {
          cstmt.setString(++col, S_PROB_TBSP_COLLECTION_10gR1);   
        }
        // The critical value is bound before the warning value, following the parameter order of
        // the mgmt_monitoring.set_threshold call text.
        cstmt.setString(++col, critVal); 
        cstmt.setString(++col, warnVal);    

        cstmt.execute();     
 
    } catch (SQLException e) {
        s_log.severe("syncDefaultThresholds: failed to set repository thresholds", e);
        // The failure is logged and then rethrown unchanged. The caller therefore sees the same
        // SQLException, and the finally block still closes the statement.
        throw(e);
    } finally {
        JDBCUtil.close(cstmt);
    }
  }

  /**
   * Synchronize the repository thresholds of this tablespace for either the
   * SPACE USED or the FREE SPACE metric column.
   */
  public void syncThresholds(EMConnection repConn, boolean bIsPctUsed) throws SQLException
  {      
     if (repConn == null) {
            return;
     }

     OracleCallableStatement cstmt = null;

     Tablespace tbsp = (Tablespace)getParentAdminObject();
     String optCurr = null;
     String warnVal = null;
     String critVal = null;

     if ( bIsPctUsed ) 
        optCurr = getSpaceThresholdsTbspcOption();
     else
        optCurr = getFreeSpaceTbspcOption();

     // Only "percent", "disable" and "defaults" reach the repository. Any other option, such as
     // "cdb", falls through without a call.
     if(optCurr.equals(THRESHOLDS_OPT_USE_SPECIFIED)) {

        if ( bIsPctUsed ) {
           warnVal = getSpaceThresholdPercWarning();
           critVal = getSpaceThresholdPercCritical();
        } else {
           warnVal = getFreeSpaceUserWarning();
           critVal = getFreeSpaceUserCritical();
        }

        // Empty or null thresholds become a single space, which this code uses to mean disable for
        // that level.
        if ( warnVal == null || warnVal.equals("")) {
           warnVal = " "; // disable threshold
        }
        if ( critVal == null || critVal.equals("")) {
           critVal = " "; // disable threshold
        }

        s_log.info("syncThresholds: setting repository thresholds for tablespace: " + tbsp.getName()
                   + ", pctUsed flag: " + bIsPctUsed
                   + ", warning: " + warnVal + ", critical: " + critVal, new Object[0]);
        try {

           cstmt = (OracleCallableStatement)repConn.prepareCall("BEGIN mgmt_monitoring.save_target_metric_thresholds" +
                                                                "(?, ?, '" + S_PROB_TBSP_MET_NAME + "', ?, ?, ?, ?, ?); END;");
  
           // The name is bound before the type here, while set_threshold and the anonymous block
           // below take the type first.
           cstmt.setString(1, tbsp.getThresholdTargetName());
           cstmt.setString(2, tbsp.getThresholdTargetType());
           if(bIsPctUsed) 
              cstmt.setString(3, S_PCT_USED_MET_COL);
           else
              cstmt.setString(3, S_BYTES_FREE_MET_COL);
           cstmt.setString(4, tbsp.getName());            // key value
           cstmt.setString(5, warnVal);    
           cstmt.setString(6, critVal); 
           if(bIsPctUsed) 
              cstmt.setInt(7, getCurrThresholdAttrs().m_spaceThresholdConsecOcc);
           else
              cstmt.setInt(7, getCurrThresholdAttrs().m_freeSpaceConsecOcc);
  
           cstmt.execute();     
  
       } catch (SQLException e) {
           s_log.severe("syncThresholds: failed to set repository thresholds", e);
           throw(e);
       } finally {
           JDBCUtil.close(cstmt);
       }
     }
     else if(optCurr.equals(THRESHOLDS_OPT_DISABLE)) {
        s_log.info("syncThresholds: disabling repository thresholds for tablespace: " + tbsp.getName()
                   + ", pctUsed flag: " + bIsPctUsed, new Object[0]);
        try {

           cstmt = (OracleCallableStatement)repConn.prepareCall("BEGIN mgmt_monitoring.save_target_metric_thresholds" +
                                                                "(?, ?, '" + S_PROB_TBSP_MET_NAME + "', ?, ?, ?, ?, ?); END;");
  
           cstmt.setString(1, tbsp.getThresholdTargetName());
           cstmt.setString(2, tbsp.getThresholdTargetType());
           if(bIsPctUsed) 
              cstmt.setString(3, S_PCT_USED_MET_COL);
           else
              cstmt.setString(3, S_BYTES_FREE_MET_COL);
           cstmt.setString(4, tbsp.getName());               // key value
           cstmt.setString(5, " ");  
           cstmt.setString(6, " ");    
           // When disabling, 1 is passed for the last integer along with blank warning and
           // critical values.
           cstmt.setInt(7, 1); 
  
           cstmt.execute();     
  
       } catch (SQLException e) {
           s_log.severe("syncThresholds: failed to disable repository thresholds", e);
           throw(e);
       } finally {
           JDBCUtil.close(cstmt);
       }
     } 
     else if(optCurr.equals(THRESHOLDS_OPT_USE_DEFAULTS)) {
        s_log.info("syncThresholds: removing repository thresholds for tablespace: " + tbsp.getName()
                   + ", pctUsed flag: " + bIsPctUsed, new Object[0]);
        try {

           // A PL/SQL block resolves the target and metric GUIDs, then deletes the per-tablespace
           // key-value policy, so the tablespace falls back to the metric's default thresholds.
           // The key value is declared as VARCHAR2(64).
           cstmt = (OracleCallableStatement)repConn.prepareCall(

                              "DECLARE " +
                              "l_target_type mgmt_targets.target_type%TYPE := :1; " +
                              "l_target_name mgmt_targets.target_name%TYPE := :2; " +
                              "l_metric_name mgmt_metrics.metric_name%TYPE := :3; " +
                              "l_metric_column mgmt_metrics.metric_column%TYPE := :4; " +
                              "l_key_value VARCHAR2(64) := :5; " +
                              "l_object_guid RAW(16); " +
                              "l_metric_guid RAW(16); " +
                              "BEGIN " +
                              "l_object_guid := MGMT_TARGET.get_target_guid(target_name_in => l_target_name, target_type_in => l_target_type); " +
                              "l_metric_guid := MGMT_METRIC.get_metric_guid_for_target(p_target_type => l_target_type, p_target_name => l_target_name, " +
                                                                                      "p_metric_name => l_metric_name, p_metric_column => l_metric_column); " +
                              "mgmt_monitoring.del_keyval_policy( " +
                                        "p_target_guid    => l_object_guid, " +
                                        "p_metric_guid    => l_metric_guid, " +
                                        "p_key_value      => l_key_value); " +
                               "END;");
  
           cstmt.setString(1, tbsp.getThresholdTargetType());
           cstmt.setString(2, tbsp.getThresholdTargetName());
           cstmt.setString(3, S_PROB_TBSP_MET_NAME);
           if(bIsPctUsed) 
              cstmt.setString(4, S_PCT_USED_MET_COL);
           else
              cstmt.setString(4, S_BYTES_FREE_MET_COL);
           cstmt.setString(5, tbsp.getName());
  
           cstmt.execute();     

       } catch (SQLException e) {
           s_log.severe("syncThresholds: failed to remove repository thresholds", e);
           throw(e);
       } finally {
           JDBCUtil.close(cstmt);
       }
     }

     return; 
  }

  /**
   * helper sub method
   * this saves the errors on the client to store the appropriate error_key,error value
   * that is to be sent back to the user interface
   */
  private void putErrorOnList(Hashtable errors, String lbl, String msg)
  {
     // Errors are keyed by the localized section label. A second error in the same section
     // replaces the first, so at most one error per section is kept.
     errors.put(getTbspMsg(lbl), getTbspMsg(msg));
  }
  
  /**************************************************************************** 
   * ADDITIONAL METHODS 
   ****************************************************************/       

   public String getProblemTbspLink(PageInfo pageInfo, String metricCol)
   {    
      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      Tablespace ts = (Tablespace)getParentAdminObject();
      // set properties
      Hashtable pageProps      = new Hashtable();

      String targetName         = ts.getThresholdTargetName();
      String targetType         = ts.getThresholdTargetType();
      // if target type is database and is a RAC database instance...
      if (targetType.equals("oracle_database"))
      {
         // An empty result is taken as "not a RAC instance". Any non-empty name switches the link
         // to the rac_database target.
         String racDatabaseName = RacTargetUtil.isRacInstance(m_pageInfo, targetName, targetType);
         if (racDatabaseName.length() > 0)
         {
            targetType = "rac_database";
            targetName = racDatabaseName;
         }
      }

      String metricName = S_PROB_TBSP_MET_NAME;

      // Temporary and undo tablespaces use their own metric names. If a tablespace is both, the
      // temporary name wins.
      if (ts.isTemporary()) {
        metricName = "problemTbspTemp";
      } else if (ts.isUndo()) {
        metricName = "problemTbspUndo";
      } 

      pageProps.put("metricColumn",  metricCol);
      pageProps.put("metric",  metricName);
      pageProps.put("type",         targetType);
      pageProps.put("target",       targetName);
      pageProps.put("pageType",     "byDay");
      pageProps.put("keyValue", ((Tablespace)getParentAdminObject()).getName());

      // get the instance of IntegrationManager
      IntegrationManager im = IntegrationManager.getInstance(context);

      // Now get the correct URL
      URLGenerator mdURLG = im.getPageURLGenerator(context, request, "METRIC_DETAILS", pageProps);
      return mdURLG.getURL(context, request, pageProps);
   }

   public String getMCSettingsLink(PageInfo pageInfo)
   {    
      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      Tablespace ts = (Tablespace)getParentAdminObject();
      // set properties
      Hashtable pageProps      = new Hashtable();
      String targetName         = ts.getThresholdTargetName();
      String targetType         = ts.getThresholdTargetType();
      // if target type is database and is a RAC database instance...
      if (targetType.equals("oracle_database"))
      {
         String racDatabaseName = RacTargetUtil.isRacInstance(m_pageInfo, targetName, targetType);
         if (racDatabaseName.length() > 0)
         {
            targetType = "rac_database";
            targetName = racDatabaseName;
         }
      }

      pageProps.put("type",         targetType);
      pageProps.put("target",       targetName);
      pageProps.put("event",   "doLoad");

      // get the instance of IntegrationManager
      IntegrationManager im = IntegrationManager.getInstance(context);

      // Now get the correct URL
      URLGenerator mdURLG = im.getPageURLGenerator(context, request, "MANAGE_THRESHOLDS", pageProps);
      return mdURLG.getURL(context, request, pageProps);
   }

   public boolean isShowThresholds()
   {
     // A page initialized from XML never shows thresholds or the free-space metric. Otherwise
     // thresholds are shown only while the tablespace is being edited.
     if (isXmlInitialized()) {
        return false;
     }

     boolean showThresholds = false;
     Tablespace tbsp = (Tablespace)getParentAdminObject();

     if (tbsp.isEditing()) {
        showThresholds = true; 
     }
 
    return showThresholds;
   } 

   public boolean isFreeSpaceMetricAvail()
   {
     if (isXmlInitialized()) {
        return false;
     }

     boolean showFreeSpace = false;
     Tablespace tbsp = (Tablespace)getParentAdminObject();
     
     // Only 10.2 and higher has FREE_SPACE metric     
     if ( tbsp.isVersionEqualOrHigher("10.2.0") && isShowThresholds()) {
       showFreeSpace = true;
     }

     return showFreeSpace;
   }
 
   public boolean isModifyDbSpaceUsed()
   {
      return !isModifyDbFreeSpace();
   } 

   public boolean isModifyDbFreeSpace()
   {
      return getCurrThresholdAttrs().m_bModifyDbFreeSpace;
   }

   public void setModifyDbFreeSpace(boolean val)
   {
      getCurrThresholdAttrs().m_bModifyDbFreeSpace = val;
   }

   public String getThresholdsPageOption()
   {
      String option = "ok"; // need to show real data on page

      // Missing alerts package takes priority over dictionary-managed when both apply.
      if (!isAlertsPackageAvailable())
      {  
         option = "noalertspackage";
      }  
      else if (!((Tablespace)getParentAdminObject()).isLocallyManaged())
      {  
         option = "notlocallymanaged";
      }  
      return option;
   }

   public String getSpecPctUsedHeader()
   {
      Locale locale = ((Tablespace)getParentAdminObject()).getLocale();

      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale); 
      
      if (getCurrThresholdAttrs().m_bSpaceThresholdPercWildcard)
      {
        return rb.getString("WILDCARD_THRESHOLD"); 
      }
      return rb.getString("SPECIFY_BY_PERC_USED"); 
   }

   public String getSpecFreeSpaceHeader()
   {
      Locale locale = ((Tablespace)getParentAdminObject()).getLocale();

      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale); 
      
      if (getCurrThresholdAttrs().m_bFreeSpaceWildcard)
      {
        return rb.getString("WILDCARD_THRESHOLD"); 
      }
      return rb.getString("SPECIFY_BY_PERC_USED"); 
   }

   public boolean isAlertsPackageAvailable()
   {
      return getCurrThresholdAttrs().m_alertsPackageAvailable;
   }


   private TSMetricsTable m_tsMetricsTable = null;

   public TSMetricsTable getMetricsTable()
   {
      if (m_tsMetricsTable == null)
      {
         m_tsMetricsTable = new TSMetricsTable(this);
      }
      return m_tsMetricsTable;
   }


   public boolean isDisplayThresholdsTip()   // for tiptext on SpaceUsed/FreeSpace height
   {
      if (getThresholdsTip().equals(""))
      {
         return false;
      } 
      return true;
   }

   public String getThresholdsTip()
   {
      Tablespace tbspc = (Tablespace)getParentAdminObject();
      String tip = ""; 
 
      // Mode 5 gives no tip, so isDisplayThresholdsTip returns false. Modes 6 and 7 give read-only
      // and offline tips, and any other mode also gives none.
      if (tbspc.getMode() == 5) 
      {
         tip = "";
      } 
      else if (tbspc.getMode() == 6) 
      {
          ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), tbspc.getLocale()); 
          tip = rb.getString("THRESHOLDS_TBSPC_READONLY");

      } else if (tbspc.getMode() == 7) 
      {
          ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), tbspc.getLocale()); 
          tip = rb.getString("THRESHOLDS_TBSPC_OFFLINE");
      }
    
      return tip;
   }

   public String getModifyDefaultThresholdsTitle()
   {
      Locale locale = ((Tablespace)getParentAdminObject()).getLocale();

      Object[] args = new Object[1];
      args[0] = getModifyDefaultThresholdsHeader();

      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);

      // The localized header is substituted into the SDK's generic TITLE pattern as argument 0.
      MessageFormat msgFmt = new MessageFormat(rb.getString("TITLE"), locale);

      return msgFmt.format(args);
   }

   public String getModifyDefaultThresholdsHeader()
   {
      if ( isContainerRoot() ) {
        return getTbspMsg("MOD_CDB_DEF_SPACE_USED_THRESHOLDS");
      } else if( isCdbEnabled() ) {
        return getTbspMsg("MOD_PDB_DEF_SPACE_USED_THRESHOLDS");
      } else {
      return getTbspMsg("MOD_DEF_SPACE_USED_THRESHOLDS");
   }
  }

   public String getModifyDefaultThresholdsTip()
   {
      if ( isContainerRoot() ) {
       return getTbspMsg("CHANGE_CDB_DEFAULTS_TIP"); 
      } else {
      return getTbspMsg("CHANGE_DEFAULTS_TIP");
   }
  } 

   public String getSpecifyDatabaseDefaultsOptionText()
   {
      if ( isCdbEnabled() && !isContainerRoot() ) {
        return getTbspMsg("SPECIFY_PDB_DEFAULT_THRESHOLDS");
      } else {
      return getTbspMsg("SPECIFY_DB_DEFAULT_THRESHOLDS");
   }
  }

   public String getDisableDatabaseDefaultsOptionText()
   {
      if ( isCdbEnabled() && !isContainerRoot() ) {
        return getTbspMsg("DISABLE_PDB_DEFAULT_THRESHOLDS");
      } else { 
      return getTbspMsg("DISABLE_DB_DEFAULT_THRESHOLDS");
   }
  }

   public String getUseDatabaseDefaultsOptionText()
   {
      // Only CDB enablement is checked, unlike the option texts above, so a CDB root would also
      // get the PDB wording.
      if ( isCdbEnabled() ) {
        return getTbspMsg("USE_PDB_DEFAULT_THRESHOLDS");
      } else {
      return getTbspMsg("USE_DB_DEFAULT_THRESHOLDS");
   }

  }

  public boolean isNotDefinedPDBDefaultSpaceThresholds()
  {
     // Both PDB "not defined" checks require a CDB-enabled, non-root container whose database
     // option is "delete".
     if ( isCdbEnabled() && !isContainerRoot() && getDbSpaceUsedTbspcOption().equals(THRESHOLDS_OPT_DELETE) )  {
        return true;
     }  
     return false;
  } 

  public boolean isNotDefinedPDBDefaultFreeSpaceThresholds()
  {
     if ( isCdbEnabled() && !isContainerRoot() && getDbFreeSpaceTbspcOption().equals(THRESHOLDS_OPT_DELETE) )  {
        return true;
     }  
     return false;

  } 

  public void setPageInfo(PageInfo pageInfo)
  {
     m_pageInfo = pageInfo;
  }

  public PageInfo getPageInfo()
  {
     return m_pageInfo;
  }

  /**
     * Format the number into a String based on the Locale of the tablespace
     * and return it back.
     * @param  d  number to be formatted
     * @param  minDec  minimum number of decimal places
     * @param  maxDec  maximum number of decimal places
     * @return  formatted string value
     */
  private final String formatNumber(double d, int minDec, int maxDec)
  {
    return formatNumber(d, minDec, maxDec, false);
  }

  /**
     * Format the number into a String based on the Locale of the tablespace
     * and return it back.
     * @param  d  number to be formatted
     * @param  minDec  minimum number of decimal places
     * @param  maxDec  maximum number of decimal places
     * @param  suppressZero  suppress zero and return empty string if value is zero
     * @return formatted string value
     */
  private final String formatNumber(double d, int minDec, int maxDec, boolean suppressZero)
  {
    if (m_nFormat == null)
    {
       // lazily create the locale specific number format
       Locale locale = ((Tablespace)getParentAdminObject()).getLocale();

       // This creates a locale number format once per instance, and parseNumber reuses it. The
       // instance keeps whatever grouping and digit settings the last call left on it.
       m_nFormat = DecimalFormat.getInstance(locale);
    }
    // initialize
    m_nFormat.setGroupingUsed(false);
    m_nFormat.setMinimumFractionDigits(minDec);
    m_nFormat.setMaximumFractionDigits(maxDec);

    if( suppressZero == true && d == (double)0 )
    {
       return "";
    }
    return m_nFormat.format(d);
  }



  /**
   * A value is formatted without decimals when it is integral, otherwise with exactly
   * NUM_DEC_PLACES. For example, 85.0 gives "85" and 85.25 gives "85.25". With suppressZero, 0
   * gives "".
   */
  private final String formatIntOrFloat(double d, boolean suppressZero)
  {
       // The cast to int truncates. Values beyond the int range therefore compare unequal and are
       // formatted with decimals.
       int i = (int)d;
       if (i != d)
       {
          // supports floats to NUM_DEC_PLACES decimal places
          return formatNumber(d, NUM_DEC_PLACES, NUM_DEC_PLACES, suppressZero);
       } else {
          // suppresses decimal places if int value
          return formatNumber(d, 0, 0, suppressZero);
       }
  }

  /**
   * Parsing uses the shared locale format, which formatNumber also mutates. Null or blank input
   * yields 0, and unparseable input yields defaultValue. The setters pass the field's previous
   * value as the default, so bad input leaves the field unchanged.
   */
  private final Number parseNumber(String number, int minDec, int maxDec, double defaultValue)
  {
    Number num = null;
    if (m_nFormat == null)
    {
       // lazily create the locale specific number format

       Locale locale = ((Tablespace)getParentAdminObject()).getLocale();

       m_nFormat = DecimalFormat.getInstance(locale);
    }
    m_nFormat.setMinimumFractionDigits(minDec);
    m_nFormat.setMaximumFractionDigits(maxDec);

    // if number == null, we want zero
    if (number == null || "".equals(number.trim()))
       number = "0"; 
    try
    {
      // NumberFormat.parse reads only a leading numeric prefix, so "12abc" parses as 12. It
      // returns a Long for whole numbers and a Double otherwise, and callers convert either with
      // floatValue.
      num = m_nFormat.parse(number.trim());
    }
    catch(ParseException e)
    {
       num = new Double(defaultValue);
    }

    return num;
  }

  /**
   * Get tablespace messages given a message ID
   * @param msgID message ID (key), defined in resource bundle 
   * @return String object matching message ID 
   */
  private final String getTbspMsg(String msgID)
  {
    if (m_tbspMsgs == null)
    {
       // The message bundle is loaded once using the tablespace locale. A missing key throws
       // MissingResourceException.
       m_tbspMsgs = ResourceBundle.getBundle(TablespaceMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale());
    }
    return m_tbspMsgs.getString(msgID);
  }

 /**
     * Gets the TSThresholdsAttributes for the Tablespace
     * that it is associated with.
     * @return TSThresholdsAttributes
     */
    private TSThresholdsAttributes getCurrThresholdAttrs()
    {
        return (TSThresholdsAttributes)getCurrentAttributes();
    }

}
