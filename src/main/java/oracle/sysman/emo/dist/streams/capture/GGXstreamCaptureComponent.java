/*
 * Holds one capture process's detail and statistics data for display, and fills both through a
 * command handler that initializeAll obtains along with four search queries. Call initializeAll
 * first, because every data method uses commandHandler and commandSQL is empty until then. The
 * stats bean is built and filled on the first get, and later refreshStatsBean calls fill that same
 * object again. The details bean is filled again on every getCaptureDetailsBean call. Handler
 * failures are rethrown as a plain Exception holding only the original's toString text, and
 * isRacDB with htInstances decides how refreshData asks for capture processes.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class GGXstreamCaptureComponent extends XstreamCaptureComponent
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private CaptureDetailsBean captureBean = null;
  private CaptureStatsBean statsBean = null;
  private CaptureCommandHandler commandHandler = null;
  /**
   * Maps search-type keys RULE_TYPE, CHANGE_TYPE, PVE and NVE to parameterized ALL_STREAMS_RULES
   * queries; looking up any other key, or any key before initializeAll, yields null.
   */
  private Hashtable commandSQL = new Hashtable();
  private EMConnection reposConn = null;
  String contextPath = null;
  /**
   * Instance table that refreshData passes to the RAC query when isRacDB is true; setHtInstances
   * replaces the reference rather than merging entries.
   */
  Hashtable htInstances = new Hashtable();
  boolean isRacDB = false;

   public void initializeAll()
   {
    if ( s_log.isDebugEnabled() )
        s_log.debug("GGXstreamCaptureComponent : initializeAll -> IN");
    
    // The handler comes from GGXstreamCaptureCommandHandler but is held through the
    // CaptureCommandHandler type, so all delegation below goes through that type's methods.
    commandHandler = GGXstreamCaptureCommandHandler.getInstance();
    // In both RULE_TYPE and CHANGE_TYPE the first placeholder is the rule-type filter
    // (STREAMS_RULE_TYPE or RULE_TYPE) and the second is the streams name.
    commandSQL.put("RULE_TYPE", " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " STREAMS_RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");
    commandSQL.put("CHANGE_TYPE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");
    // PVE and NVE fix RULE_SET_TYPE to POSITIVE or NEGATIVE and bind the streams name first, then
    // a LIKE pattern for RULE_NAME.
    commandSQL.put("PVE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_SET_TYPE = 'POSITIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");
    commandSQL.put("NVE" , " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE " +
                                                 " RULE_SET_TYPE = 'NEGATIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");
   }

  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn)
   throws Exception
   {
     // Once the bean exists, this returns it unchanged even if the connections differ; only
     // refreshStatsBean queries again.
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
        // Callers see only the message text, not the original exception type or stack trace.
        throw new Exception(ex.toString());
       }
     }
     
     return statsBean;
   }
  
  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htIinst)
   throws Exception
   {
     // The htIinst table is used only by the call that first builds the bean; a later call with a
     // different table gets the cached result.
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
   
   public void refreshStatsBean(EMConnection emConn, EMConnection reposConn)
   throws Exception
   {    
      // The first call creates and fills the bean through the getter; later calls fill the
      // existing object, so callers already holding it see the new values.
      if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
        getCaptureStatsBean(emConn, reposConn);
      else
        try
        {
         commandHandler.populateCaptureStatsBean(statsBean, emConn, reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), null);
        }
        catch (Exception ex )
        {
         throw new Exception(ex.toString());
        } 
   }
   
   public void refreshStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htInst)
   throws Exception
   {    
      // On first use the instance table is passed on, so the initial population runs with htInst.
      if ( statsBean == null ) // means nobody called refreshStatsBean on this object yet
        getCaptureStatsBean(emConn, reposConn, htInst);
      else
        try
        {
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
      // The bean and its locale are set only once, but the handler fills it on every call, so each
      // call goes to the database.
      if ( captureBean == null )
      {
        captureBean = new CaptureDetailsBean();
        captureBean.setLocale(getLocale());
      }
      
      try
      { 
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
        // Ensures the details bean exists before searching, which fills it as a side effect when
        // it is missing.
        if ( captureBean == null )
          getCaptureDetailsBean(emConn, reposConn);
       
       vSerResults = new Vector();
       
       // From 10.1.0 on, the query text for searchType goes to commandIssued and searchString is
       // not passed; older versions send both to populateSearchData92. For example, searchType
       // "NVE" on a 10.2 database sends the NEGATIVE rule-set query.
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
    // The -1 is always overwritten, because a handler failure is rethrown instead of returned.
    int i= -1;
    try
    {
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
    // The next getCaptureDetailsBean or populateSearchData call builds a new bean, so a changed
    // locale takes effect.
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
      
      // A RAC flag on a "rac_database" target calls the RAC query with true; with a RAC flag on
      // any other target type it passes false. Without the flag the single-instance query is used.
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
}
