/*
 * Runs a two-step processing page that either removes one database from a Data Guard configuration
 * or removes the whole configuration, depending on the event string. A caller first supplies
 * targets through one of the setOtherParameters overloads. handleDoRemoveDBorConfig then records
 * the event, registers this bean with the config bean, takes a repository connection and starts
 * processing. execute dispatches on the same event. Each branch publishes a started HA event,
 * removes through the config bean, stores the completion text, clears metrics and updates dynamic
 * properties for the affected targets, then publishes a completed or failed event. The header,
 * description, step and overview text also switch on the event, so it must be set before any of
 * them is called.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

/**
 * This class is to handle removal of a database or of the configuration. 
 *
 */
public class RemoveBean extends StateBean
{

  /**
   * Expected to be EVENT_REMOVE_DATABASE or EVENT_REMOVE_CONFIGURATION, compared with
   * equalsIgnoreCase. The getters, initSteps and execute all call a method on it, so it must be
   * non-null before they run. Any other value makes them return null or skip the removal.
   */
  private String            event;

  /**
   * The database being removed. Only the three-argument setOtherParameters sets it, and only the
   * remove-database path reads it.
   */
  private DBInfo            dbBean     =null;
  private StandbyTargetInfo targetInfo;
  private StandbyTargetInfo pmryTargetInfo = null;
  /**
   * Passed unchanged to removeDatabase or removeConfig. It is public and set directly by the
   * caller, and it stays false unless assigned.
   */
  public boolean            removeDest;
  /**
   * Standby targets whose metrics are cleared after configuration removal. It is read only by the
   * configuration branch, which iterates it directly, so the two-argument setOtherParameters must
   * have supplied it first.
   */
  private List              stbyTargetInfoList = null;
  public static final String EVENT_REMOVE_DATABASE= "removeDatabase";
  public static final String EVENT_REMOVE_CONFIGURATION= "removeConfig";
  /**
   * Derived from dbBean and passed to getOpMsg, which picks the message keys for the
   * database-removal header, description, step, overview and HA event text.
   */
  private StandbyUtil.StandbyType      stbyType;
  
  /**Initializes the StateBean
   * ResourceBundle, and two beans (DBBean and ConfigBean).
   * @param rb ResourceBundle
   * @param pageinfo Page info
   * @param bean Configuration Bean
   * @param sess Database Session
   */  
  public RemoveBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean,EMConnection sess)
  {
    super(rb, pageinfo, bean, sess);
    // The removal page is shown without a Cancel button. The servlet-context constructor leaves
    // the base class setting as it is.
    setShowCancel(false);
  }
  
  public RemoveBean(ResourceBundle rb, ServletContext srvltCtxt,ConfigBean bean, 
                    EMConnection sess, OracleConnection repConn)
  {
    super(rb, srvltCtxt, bean, sess,repConn);
   
  }

  /**
   * @see AbstractBean#runBrokerOp 
   */
  protected TableInfo runBrokerOp()
  {
    // No broker table operation is used here; the actual removal happens in execute through the
    // config bean.
    return null;
  }
  /**
   * @see StateBean#getOverviewMsg 
   */
  protected String getOverviewMsg(boolean operationStatus)
  {
    // For database removal, the status-dependent message is formatted with the database name as
    // its only argument. For configuration removal the status is ignored and the same done message
    // is returned. Both branches need the event to be set.
    if(event.equalsIgnoreCase(EVENT_REMOVE_DATABASE))
    {
      Object[] doneArg = { dbBean.getName()};
    return (StandbyUtil.getMessage(StandbyUtil.getOpMsg(operationStatus
                                                        ,stbyType,
                                                        StandbyUtil.MessageType.REMOVERVIEW),
                                   doneArg,
                                   m_DGBundle));
    }
    else if(event.equalsIgnoreCase(EVENT_REMOVE_CONFIGURATION))
    {
     return StandbyUtil.getMessage("REMOVE_CONFIG_DONE",
                                    m_DGBundle);
    }
    return null;
  }
 /**
   * @see StateBean#getWaitObjects
   */
  protected DBInfo [] getWaitObjects() 
  {
    // An empty array means there are no databases to wait on after the removal.
    return new DBInfo[0];
  }
  
  /**
   * @see StateBean#getHeader
   */
  public String getHeader()
  {
    // The database header key comes from stbyType, so setOtherParameters with a DBInfo must run
    // before this is called for a database removal.
    if(event.equalsIgnoreCase(EVENT_REMOVE_DATABASE))
    {
      return StandbyUtil.getMessage(StandbyUtil.getOpMsg(stbyType,
                                                         StandbyUtil.MessageType.REMHEADER),
                                      m_DGBundle);
  }
    else if(event.equalsIgnoreCase(EVENT_REMOVE_CONFIGURATION))
    {
      return StandbyUtil.getMessage("REMOVE_DG_CONFIG_PROCESSING_HEADER",
                                      m_DGBundle);
    }
    return null;
  }
 /**
   * @see StateBean#getDescription
   */ 
  public String getDescription()
  {
    if(event.equalsIgnoreCase(EVENT_REMOVE_DATABASE))
    {
    return StandbyUtil.getMessage(StandbyUtil.getOpMsg(stbyType,
                                                       StandbyUtil.MessageType.REMDESC),
                                    m_DGBundle);
    }
    else if(event.equalsIgnoreCase(EVENT_REMOVE_CONFIGURATION))
    {
      return StandbyUtil.getMessage("REMOVE_CONFIG_DESC",
                                      m_DGBundle);
    }
    return null;
  }
  /**
   * @see StateBean#getLongDescription
   */ 
  public String getLongDescription()
  {
    // One long description serves both events, so this getter does not depend on the event.
    return StandbyUtil.getMessage("REMOVE_DB_OR_CONFIG_LONG_DESC",
                                   m_DGBundle);
  }
  /**
   * This method is to initialize the steps of this operation 
   * @see StateBean#initSteps
   */   
  protected String [] initSteps()
  {
    // Slot 0 holds the removal step and slot 1 the waiting step; each handler calls nextStep twice
    // to pass through them. If the event matches neither constant, slot 0 stays null.
    String [] steps = new String[2];
    if(event.equalsIgnoreCase(EVENT_REMOVE_DATABASE))
    {
      steps[0] =  m_DGBundle.getString(StandbyUtil
                                       .getOpMsg(stbyType,                                                
                                                 StandbyUtil.MessageType.REMSTEP));
    }
    else if(event.equalsIgnoreCase(EVENT_REMOVE_CONFIGURATION))
    {
      steps[0] = m_DGBundle.getString("REMOVE_CONFIG_STEP");
    }
    steps[1] =  m_DGBundle.getString("PM_STEP_WAITING");
    return steps;
  }
 /**
   * @see StateBean#execute
   */  
  protected void execute()
  {
    if(event.equalsIgnoreCase(EVENT_REMOVE_DATABASE))
    {
      handleDoRemoveDatabase();
    }
    else if(event.equalsIgnoreCase(EVENT_REMOVE_CONFIGURATION))
    {
      handleDoRemoveConfig();
    }
    // This runs after either handler whether it succeeded or failed, because each handler catches
    // Exception and records the error itself.
    setProcessingDone();
  }
  /**
   * @see StateBean#getPageName
   */
  public String getPageName()
  {
    return "removeDBorConfig";
  }
  
  /**
   * @return the Data Guard overview path
   */ 
  public String getDestination( )
  {
    return "/console/database/dataguard";
  }
  /**
   * Set the database and target bean
   * @param dbBean  DBBean
   * @param targetInfo  StandbyTargetInfo for standby
   * @param pmryTargetInfo  StandbyTargetInfo for primary
   */ 
  public void setOtherParameters(DBInfo dbBean,
                                 StandbyTargetInfo targetInfo, StandbyTargetInfo pmryTargetInfo)
  {
    this.dbBean     = dbBean;
    // stbyType is computed here, once, so the text getters and event messages for this database
    // all use the same message variant.
    this.stbyType   = StandbyUtil.getStbyType(dbBean);
    this.targetInfo = targetInfo;
    this.pmryTargetInfo = pmryTargetInfo; 
  }
  
  /**
   * Set the target beans for dataguard configuration removal
   * @param stbyTargetInfoList  list of StandbyTargetInfo for the standbys
   * @param prmyTargetInfo  StandbyTargetInfo for primary
   */ 
  public void setOtherParameters(List stbyTargetInfoList,
                                 StandbyTargetInfo prmyTargetInfo)
  {
    this.stbyTargetInfoList = stbyTargetInfoList;
    // This overload leaves dbBean and stbyType untouched, so it only suits the configuration
    // branch, which reads neither.
    this.pmryTargetInfo = prmyTargetInfo;
        
  }

  /**Sets the event
   * Call at the start of processing to remove database or data guard configuration
   * @param event event for removal of database or removal of data guard configuration
   */  
  protected String handleDoRemoveDBorConfig(String event)
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();
    // The event is stored before registration and startProcessing, so anything they trigger, such
    // as steps, header or execute, sees the chosen operation.
    this.event = event;
    //Set refresh type and status at start of processing
    setRefreshType(MEDIUM);
        
    //Register with ConfigBean for event notification
    configBean.setStateBean(this);
     
    //Get a connection from the pool to do data guard actions at back end
    getPrivRepConn();
        
    //Now we can start processing
    startProcessing();
        
    //Set an attribute in a request scope which  describes this bean
    request.setAttribute("processBean", this);
        
    // The view that shows this bean's progress, found under the request attribute processBean.
    return "database/dataguard/processing" ;
  }

  /**
   * Implements the Remove Processing. Gets called from execute..
   * It calls removeDatabase on config bean. Next step.Then it clears
   * metric data of the standby and primary targets.
   * Sends  HA Events.
   */    
  private void handleDoRemoveDatabase()
  {
        
    // The HA operation kind is chosen in a fixed order: a DBLRA database gives REMOVE_DBLRA before
    // the far sync check is made, a far sync standby gives REMOVE_FAR_SYNC, and anything else
    // gives REMOVE_DATABASE. The same choice is repeated for the completed and failed events.
    try
    {
      // We are removing a database from the configuration.
      publishEvent(HAEventAttributeConstants.OperationStatus.STARTED,false,
                   dbBean.isDBLRA()?HAEventAttributeConstants.Operation.REMOVE_DBLRA:dbBean.isFarSyncStandby()?HAEventAttributeConstants.Operation.REMOVE_FAR_SYNC:
                     HAEventAttributeConstants.Operation.REMOVE_DATABASE,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString(StandbyUtil.getOpMsg(stbyType,                                                
                                                   StandbyUtil.MessageType.REMDGSTARTED)),
                   StandbyUtil.getOpMsg(stbyType,                                                
                                        StandbyUtil.MessageType.REMDGSTARTED),
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",targetInfo,
                   null,
                   null,
                   getPrivRepConn());
        
      //set overview
      boolean status = configBean.removeDatabase(dbBean ,
                                                   removeDest /*remove dest*/);
      // A false status only selects the failure overview text and does not throw. Metric cleanup
      // and the COMPLETED event therefore still follow.
      setCompletionMsg(getOverviewMsg(status));//overview page
        
      //Move to next step n clean up metrics data.
      nextStep();
      // The standby target may be null, in which case only the primary is cleaned. The standby is
      // updated with false and the primary with true.
      if(targetInfo!=null)
      {
       StandbyTargetService.clearMetrics(getPrivRepConn(),targetInfo.targetName,targetInfo.targetType,
                                          true, m_DGBundle.getString("REMOVE"),m_DGBundle);
       StandbyTargetService.updateDynamicProperties(getPrivRepConn(),
                                                targetInfo.targetName,
                                                targetInfo.targetType,
                                                false,
                                                m_DGBundle);
      }
      // pmryTargetInfo must be non-null here; an exception at this point is caught by the generic
      // handler below and reported as a failure.
      StandbyTargetService.clearMetrics(getPrivRepConn(),pmryTargetInfo.targetName,pmryTargetInfo.targetType,
            true, m_DGBundle.getString("REMOVE"),m_DGBundle);
      StandbyTargetService.updateDynamicProperties(getPrivRepConn(),
          pmryTargetInfo.targetName,
          pmryTargetInfo.targetType,true,m_DGBundle);
      // The second nextStep moves the page onto the waiting step before the pause and the final
      // event.
      nextStep();
      sleep(5);
      publishEvent(HAEventAttributeConstants.OperationStatus.COMPLETED,false,
                   dbBean.isDBLRA()?HAEventAttributeConstants.Operation.REMOVE_DBLRA:dbBean.isFarSyncStandby()?HAEventAttributeConstants.Operation.REMOVE_FAR_SYNC:HAEventAttributeConstants.Operation.REMOVE_DATABASE,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString(StandbyUtil.getOpMsg(stbyType,                                                
                                                   StandbyUtil.MessageType.REMDGCOMP)),
                   StandbyUtil.getOpMsg(stbyType,                                                
                                        StandbyUtil.MessageType.REMDGCOMP),
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",targetInfo,
                   null,
                   null,
                   getPrivRepConn());
    }
    
    //Database failure
    catch(SQLException s) 
    {
      // The three catch blocks differ only in the exception type. Each one records the message as
      // the completion error, logs it, and publishes a FAILED event with severity WARNING and the
      // flag set to true.
      setCompletedWithError(s.getMessage());
      StandbyUtil.logger.error("RemoveBean.handleDoRemoveDatabase: " + 
                               s.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   dbBean.isDBLRA()?HAEventAttributeConstants.Operation.REMOVE_DBLRA:dbBean.isFarSyncStandby()?HAEventAttributeConstants.Operation.REMOVE_FAR_SYNC:HAEventAttributeConstants.Operation.REMOVE_DATABASE,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString(StandbyUtil.getOpMsg(stbyType,                                                
                                                   StandbyUtil.MessageType.REMDGFAILED)),
                   StandbyUtil.getOpMsg(stbyType,                                                
                                        StandbyUtil.MessageType.REMDGFAILED),
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",targetInfo,
                   null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    }
    //Other failures
    catch(VxxStandbyException v) 
    {
      setCompletedWithError(v.getMessage());
      StandbyUtil.logger.error("RemoveBean.handleDoRemoveDatabase: " + 
                               v.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   dbBean.isDBLRA()?HAEventAttributeConstants.Operation.REMOVE_DBLRA:dbBean.isFarSyncStandby()?HAEventAttributeConstants.Operation.REMOVE_FAR_SYNC:HAEventAttributeConstants.Operation.REMOVE_DATABASE,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString(StandbyUtil.getOpMsg(stbyType,                                                
                                                   StandbyUtil.MessageType.REMDGFAILED)),
                   StandbyUtil.getOpMsg(stbyType,                                                
                                        StandbyUtil.MessageType.REMDGFAILED),
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",targetInfo,
                   null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    }
    catch(Exception w) 
    {
      // Catching Exception here means no exception from the try block reaches execute, so
      // setProcessingDone still runs.
      setCompletedWithError(w.getMessage());
      StandbyUtil.logger.error("RemoveBean.handleDoRemoveDatabase: " + 
                               w.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   dbBean.isDBLRA()?HAEventAttributeConstants.Operation.REMOVE_DBLRA:dbBean.isFarSyncStandby()?HAEventAttributeConstants.Operation.REMOVE_FAR_SYNC:HAEventAttributeConstants.Operation.REMOVE_DATABASE,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString(StandbyUtil.getOpMsg(stbyType,                                                
                                                   StandbyUtil.MessageType.REMDGFAILED)),
                   StandbyUtil.getOpMsg(stbyType,                                                
                                        StandbyUtil.MessageType.REMDGFAILED),
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",targetInfo,
                   null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    }
    
  }

 /**
  * Implements the Remove Configuration Processing. Gets called from execute..
  * It calls removeConfig on config bean. Next step.
  * Loops through all standby target cleaning metric data related to db target
  * Sends  HA Events
  */    
 private void handleDoRemoveConfig()
  {
    
    // Every configuration-removal event is published against the primary target, because no single
    // member database is involved.
    try
    {
      // We are removing the data guard configuration.
      publishEvent(HAEventAttributeConstants.OperationStatus.STARTED,false,
                   HAEventAttributeConstants.Operation.REMOVE_DATAGUARD,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString("REMOVE_DGCONFIG_STARTED"),
                   "REMOVE_DGCONFIG_STARTED",
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",pmryTargetInfo,null,
                   null,
                   getPrivRepConn());
       
      //set overview
      boolean status = configBean.removeConfig(removeDest);
      setCompletionMsg(getOverviewMsg(status));//Overview page
       //move to next step
      nextStep();
      StandbyTargetInfo sinfo;
      //Loop through all Target Info for config beans 
      //and make a call to clear metrics
      for(int i  = 0 ;i < stbyTargetInfoList.size();i++)
      {
        sinfo = (StandbyTargetInfo)stbyTargetInfoList.get(i);
        if(sinfo!=null)
         {
           StandbyTargetService.clearMetrics(getPrivRepConn(),sinfo.targetName,sinfo.targetType,
                                             true, m_DGBundle.getString("REMOVE_CONFIG"),m_DGBundle);
           StandbyTargetService.updateDynamicProperties(getPrivRepConn(),
                                                        sinfo.targetName,
                                                        sinfo.targetType,
                                                        false,
                                                        m_DGBundle);
         }
      }
      // The primary is cleaned last, only after the loop over every standby has finished without
      // throwing.
      StandbyTargetService.clearMetrics(getPrivRepConn(),pmryTargetInfo.targetName,pmryTargetInfo.targetType,
          true, m_DGBundle.getString("REMOVE"),m_DGBundle);
      StandbyTargetService.updateDynamicProperties(getPrivRepConn(),
          pmryTargetInfo.targetName,
          pmryTargetInfo.targetType,true,m_DGBundle);
      nextStep();
      sleep(5);
    
      // We have removed the data guard configuration.
      publishEvent(HAEventAttributeConstants.OperationStatus.COMPLETED,false,
                   HAEventAttributeConstants.Operation.REMOVE_DATAGUARD,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString("REMOVE_DGCONFIG_COMPLETED"),
                   "REMOVE_DGCONFIG_COMPLETED",
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",pmryTargetInfo,null,
                   null,
                   getPrivRepConn());
        
    } catch(SQLException s) {
      // The failure handling matches the database branch: the error is recorded and logged, and a
      // FAILED event with WARNING severity is published against the primary target.
      setCompletedWithError(s.getMessage());
      StandbyUtil.logger.error("DataguardController.doRemoveConfig: DG status reset failed: " + 
                               s.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   HAEventAttributeConstants.Operation.REMOVE_DATAGUARD,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString("REMOVE_DGCONFIG_FAILED"),
                   "REMOVE_DGCONFIG_FAILED",
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",pmryTargetInfo,null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    } catch(VxxStandbyException v) {
      setCompletedWithError(v.getMessage());
      StandbyUtil.logger.error("DataguardController.doRemoveConfig: DG status reset failed: " + 
                               v.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   HAEventAttributeConstants.Operation.REMOVE_DATAGUARD,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString("REMOVE_DGCONFIG_FAILED"),
                   "REMOVE_DGCONFIG_FAILED",
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",pmryTargetInfo,null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    }
    catch(Exception w) 
    {
      setCompletedWithError(w.getMessage());
      StandbyUtil.logger.error("DataguardController.doRemoveConfig: DG status reset failed: " + 
                               w.getMessage());
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED,true,
                   HAEventAttributeConstants.Operation.REMOVE_DATAGUARD,null,
                   HAEvent.getHAEventResourceBundle()
                   .getString("REMOVE_DGCONFIG_FAILED"),
                   "REMOVE_DGCONFIG_FAILED",
                   "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",pmryTargetInfo,null,
                   null,
                   HAEventAttributeConstants.WARNING,
                   getPrivRepConn());
        
    }

  }

  public String getEvent()
    {
    return event;
  }


  /**
   * Sets the event without starting processing; handleDoRemoveDBorConfig also sets it.
   */
  public void setEvent(String event)
    {
    this.event = event;
  }
}
