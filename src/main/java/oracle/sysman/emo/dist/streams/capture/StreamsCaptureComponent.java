/*
 * Holds one capture process's detail data, statistics and editable configuration for the streams
 * pages, and fills the data through the shared CaptureCommandHandler. Call initializeAll first: it
 * sets the handler and the search queries that every data method uses. The stats bean is filled
 * once and then refreshed in place, while the details bean is built with the locale and connection
 * and filled again on each get. A current and an original CaptureComponentConfig support editing,
 * and revertToOriginal puts a clone of the original back as current and reloads the parameter
 * list. The remaining fields are simple page state kept by their setters and getters.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.common.CaptureComponent;
import oracle.sysman.emo.dist.common.ConfigurationParameter;

public class StreamsCaptureComponent extends CaptureComponent
{
  
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private CaptureDetailsBean captureBean = null;
  private CaptureStatsBean statsBean = null;
  /**
   * The configuration being edited; revertToOriginal replaces it with a fresh clone of
   * originalConfigBean.
   */
  private CaptureComponentConfig currentConfigBean = null;
  /**
   * The baseline configuration; revertToOriginal clones it instead of installing it, so edits to
   * the current bean are never made on this object.
   */
  private CaptureComponentConfig originalConfigBean = null;
  private CaptureCommandHandler commandHandler = null;
  private Hashtable commandSQL = new Hashtable();
  private EMConnection reposConn = null;
  private int gotoFlag = 0;
  String contextPath = null;
  Hashtable htInstances = new Hashtable();
  boolean isRacDB = false;
  private String captureType = null;
  private String pathKey = "";
  private String errorMessage = "";
  /**
   * Stored as text with default "NO" rather than as a boolean.
   */
  private String isCaptureInCCAMode = "NO";
  
  public static final int PARAM_NAME_INDEX = 0;
  public static final int PARAM_VALUE_INDEX = 1;
  public static final int PARAM_SETBY_INDEX = 2;
  
  public void initializeAll()
   {
    if ( s_log.isDebugEnabled() )
        s_log.debug("CaptureAdminObject : initializeAll -> IN");
    
    // All later delegation in this class goes through this shared handler.
    commandHandler = CaptureCommandHandler.getInstance();
    // Parameter order matches the GG variant: RULE_TYPE and CHANGE_TYPE bind the rule-type filter
    // and then the streams name; PVE and NVE bind the streams name and then a RULE_NAME LIKE
    // pattern.
    commandSQL.put("RULE_TYPE", " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " STREAMS_RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");
    commandSQL.put("CHANGE_TYPE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");
    commandSQL.put("PVE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_SET_TYPE = 'POSITIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");
    commandSQL.put("NVE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_SET_TYPE = 'NEGATIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");
   }
  
  public void revertToOriginal(Hashtable errors, CaptureParamsList paramList)
  {
    try
    {
      //revert the current configBean to the original configBean
      CaptureComponentConfig orgBean = getOriginalConfigBean();
      // If no original bean was set, this dereference throws, the exception is caught, and the
      // current bean and paramList stay unchanged.
      CaptureComponentConfig clonedOrg = orgBean.clone();
      Collection<ConfigurationParameter> clonedParamsList = clonedOrg.getParamsList();
      // The current bean is set before paramList is filled, so a failure in populate leaves the
      // bean reverted while the list is not reloaded.
      setCurrentConfigBean(clonedOrg);
      paramList.populate(clonedParamsList);
    }
    catch(Exception ex)
    {
      // Failures are reported through the caller's errors table under the key "Revert" and are not
      // thrown.
      errors.put("Revert", ex.toString());
    }
  }
   
  /**
   * get the stats bean for this particular object
   */  
  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn)
   throws Exception
   {
     // When the bean already exists, the connections are ignored and the cached values are
     // returned.
     if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
     {
       statsBean = new CaptureStatsBean();
       statsBean.setLocale(getLocale());
       try
       {
        commandHandler.populateCaptureStatsBean(statsBean, emConn, reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), null);
       }
       catch (Exception ex )
       {
        throw new Exception(ex.toString());
       }
     }
     
     return statsBean;
   }

  /**
   * get the stats bean for this particular object
   */  
  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htIinst)
   throws Exception
   {
     // Only the call that first builds the bean passes htIinst to the handler; later calls return
     // the cached bean.
     if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
     {
       statsBean = new CaptureStatsBean();
       statsBean.setLocale(getLocale());
       try
       {
        commandHandler.populateCaptureStatsBean(statsBean, emConn, reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), htIinst);
       }
       catch (Exception ex )
       {
        throw new Exception(ex.toString());
       }
     }
     
     return statsBean;
   }
   
   
  /**
   * refresh the stats bean for this particular object, if not set yet set it up 
   */ 
   public void refreshStatsBean(EMConnection emConn, EMConnection reposConn)
   throws Exception
   {    
      if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
        getCaptureStatsBean(emConn, reposConn);
      else
        try
        {
         // Fills the existing bean again, so references already handed out see the new statistics.
         commandHandler.populateCaptureStatsBean(statsBean, emConn, reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), null);
        }
        catch (Exception ex )
        {
         throw new Exception(ex.toString());
        } 
   }
   
  /**
   * refresh the stats bean for this particular object, if not set yet set it up 
   */ 
   public void refreshStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htInst)
   throws Exception
   {    
      // On first use htInst is passed on to the initial population.
      if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
        getCaptureStatsBean(emConn, reposConn, htInst);
      else
        try
        {
         // Same as the two-argument refresh, but passes the instance table on and logs the
         // exception at debug level before rethrowing.
         commandHandler.populateCaptureStatsBean(statsBean, emConn, reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), htInst);
        }
        catch (Exception ex )
        {
          if ( s_log.isDebugEnabled() )
            s_log.debug("CaptureAdminObject.refreshStatsBean() -> Exception : " , ex);
          
         throw new Exception(ex.toString());
        } 
   }
  
  public CaptureDetailsBean getCaptureDetailsBean(EMConnection emConn, EMConnection reposConn)
   throws Exception
   {
      if ( captureBean == null )
      {
        captureBean = new CaptureDetailsBean();
        captureBean.setLocale(getLocale());
        // The connection is stored only when the bean is created; later calls pass their emConn to
        // the handler, but the bean keeps the first one.
        captureBean.setEMConnection(emConn);
      }
      
      try
      { 
       // Runs on every call, not only on creation, so each get queries again.
       commandHandler.populateCaptureDetailsBean(captureBean, emConn, getComponentName(), getEMTargetName(), getEMTargetType(), reposConn);
      }
      catch (Exception ex)
      {
        if ( s_log.isDebugEnabled() )        
          s_log.debug("CaptureAdminObject.populateCaptureDetailsBean() -> Exception : " + ex.toString());
        
        throw new Exception(ex.toString());
      }
    return captureBean;
   }

  public void populateSearchData(EMConnection emConn, EMConnection reposConn, String searchType, String searchString)
    throws Exception
    {
     Vector vSerResults = null;
     
      try
      { 
        if ( captureBean == null )
          getCaptureDetailsBean(emConn, reposConn);
       
       vSerResults = new Vector();
       
       // From 10.1.0 on, the stored SQL for searchType is issued without searchString; older
       // databases use populateSearchData92 with both values. An unknown searchType gives a null
       // query text.
       if ( emConn.isVersionEqualOrHigher("10.1.0") )
          vSerResults = (Vector)commandHandler.commandIssued((String)commandSQL.get(searchType), emConn, getComponentName());
       else
           vSerResults = commandHandler.populateSearchData92(emConn, getComponentName(), searchType, searchString  );
      }
      catch (Exception ex)
      {
        if ( s_log.isDebugEnabled() )        
          s_log.debug("CaptureAdminObject.populateCaptureDetailsBean() -> Exception : " + ex.toString());
        
        throw new Exception(ex.toString());
      }
      return;
    }

  public int getParallelServersMaxValue(EMConnection emConn)
  throws Exception
  {
    int i= -1;
    try
    {
      // This value replaces the -1 start value; a failure is rethrown, so -1 is returned only if
      // the handler itself returns it.
      i = commandHandler.getParallelServerMaxValue(emConn);
    }
  catch (Exception ex)
  {
    throw new Exception(ex.toString());
  }
  return i;
  }
 
  public void resetCaptureDetailsBean()
  {
    // Clearing the bean makes the next details or search call build a new one with the current
    // locale and connection.
    captureBean = null;
  }
  
  public void setIsRacDB(boolean racDB)
   {
       this.isRacDB = racDB;
   }
   
   public boolean getIsRacDB()
   {
       return isRacDB;
   }
   
   public void setHtInstances(Hashtable instances)
   {
       htInstances = instances;
   }
   
   public Hashtable getHtInstances()
   {
        return this.htInstances;
   }

  public void refreshData(EMConnection emConn)
    throws Exception
  {
    try
    {
      Vector vCaptureProcesses = null;
      
      // The RAC query receives true only for target type "rac_database" and false for other types
      // flagged as RAC; when isRacDB is false the single-instance query runs.
      if ( isRacDB )
      {
        if (getEMTargetType().equals("rac_database") )
            vCaptureProcesses = commandHandler.getStrmCaptureDataForRac(emConn, htInstances, true);
        else
            vCaptureProcesses = commandHandler.getStrmCaptureDataForRac(emConn, htInstances, false);
    
      }
      else
        vCaptureProcesses = commandHandler.getStrmCaptureData(emConn);
    }
    catch(Exception ex)
    {
      throw new Exception(ex.toString());
    }
  }
  
  public void setCaptureType(String captureType)
  {
    this.captureType = captureType;
  }
  
  public String getCaptureType()
  {
    return captureType;
  }
  
  public void setPathKey(String pathKey)
  {
    this.pathKey = pathKey;
  } 
  
  public String getErrorMessage()
  {
    return errorMessage;
  }
  
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }
  
  public String getIsCaptureInCCAMode()
  {
    return isCaptureInCCAMode;
  }
  
  public void setIsCaptureInCCAMode(String isCaptureInCCAMode)
  {
    this.isCaptureInCCAMode = isCaptureInCCAMode;
  }
  
  /**
   * The component DB is not a separate field here: it reads and writes the inherited current DB
   * name.
   */
  public String getComponentDB()
  {
    return getCurrentDBName();
  }
  
  public void setComponentDB(String componentDB)
  {
    setCurrentDBName(componentDB);
  }
  
  public CaptureComponentConfig getCurrentConfigBean()
  {
    return currentConfigBean;
  }
  
  public void setCurrentConfigBean(CaptureComponentConfig currentConfigBean)
  {
    this.currentConfigBean = currentConfigBean;
  }
  
  public void setOriginalConfigBean(CaptureComponentConfig originalConfigBean)
  {
    this.originalConfigBean = originalConfigBean;
  }
  
  public CaptureComponentConfig getOriginalConfigBean()
  {
    return originalConfigBean;
  }

  
  /**
   * Starts at 0; this class only stores and returns it.
   */
  public void setGotoFlag(int gotoFlag)
  {
    this.gotoFlag = gotoFlag;
  }
  
  public int getGotoFlag()
  {
    return this.gotoFlag;
  }
  
}
