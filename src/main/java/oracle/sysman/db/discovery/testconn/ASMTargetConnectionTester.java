/*
 * Tests monitoring-credential connections for selected cluster ASM ('osm_cluster') and ASM
 * instance ('osm_instance') targets, and collects localized result messages in a list.
 * testConnection adds an error straight away for each selected target with a missing user name or
 * password. It submits one CallableConnectionTask per remaining target to a CompletionService over
 * a static cached thread pool. processCallableResults then takes exactly one result per submitted
 * task, and processResult turns each one into a failure message or, optionally, a success message.
 * The pool and the activeRuns counter are shared by all instances under the class lock. Each run
 * registers on entry and releases once, and the last run to release shuts the pool down.
 */
package oracle.sysman.db.discovery.testconn;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

public class ASMTargetConnectionTester implements TargetConnectionTester<List<String>, List<String>>
{
  /**
   * The logger object
   */
  private static final Log4jLogger        m_log     = Log4jLogger.getLogger(ASMTargetConnectionTester.class);
  
  /**
   * The pool is shared by all instances; the last run to finish shuts it down and the next run
   * recreates it.
   */
  private static ExecutorService executor = Executors.newCachedThreadPool();
  
  /**
   * Number of runs currently using the shared pool, guarded by the class lock.
   */
  private static int activeRuns = 0;
  
  /**
   * The entity list whose selected ASM targets are tested; it is only read here.
   */
  private final TargetEntityList targets; 
  
  ASMTargetConnectionTester(TargetEntityList targets) 
  {
    this.targets = targets;
  }
  
  ASMTargetConnectionTester(TargetEntityList targets, boolean addSuccessResults) 
  {
    this.targets = targets;
    this.addSuccessResults = addSuccessResults;
  }
  
  public static TargetConnectionTester<List<String>, List<String>> newInstance(TargetEntityList targets) {
    return new ASMTargetConnectionTester(targets);
  }
  
  public static TargetConnectionTester<List<String>, List<String>> newInstance(TargetEntityList targets, boolean addSuccessResults) {
    return new ASMTargetConnectionTester(targets, addSuccessResults);
  }

  /**
   * Field initializers run before the constructor body, so the two-argument constructor's value
   * takes effect even though this declaration comes later. The one-argument constructor leaves the
   * value true.
   */
  private boolean addSuccessResults = true;
  
  /**
   * A caller that passes null must use the returned list, because a new list is created here
   * whenever a target is selected.
   */
  public List<String> testConnection(List<String> errors)
  {
    List<ITargetEntity> casmTargets = this.targets.getTargetEntities("osm_cluster");
    List<Callable<Map<ITargetEntity, String>>> taskList = new ArrayList<Callable<Map<ITargetEntity, String>>>();
    
    // Registering under the class lock before any submit makes sure a concurrent releasePool
    // cannot shut the pool down while this run still needs it. The lock also rebuilds a pool that
    // an earlier run left shut down.
    synchronized (ASMTargetConnectionTester.class) {
      if(executor.isShutdown()) executor = Executors.newCachedThreadPool();
      activeRuns++;
    }
    
    CompletionService<Map<ITargetEntity, String>> cs =   new ExecutorCompletionService<Map<ITargetEntity, String>>(executor);

    boolean isSelected = false;
    if(casmTargets != null && !casmTargets.isEmpty())
    {
      for(ITargetEntity tgt : casmTargets){
        if (null == tgt) continue;
        if (!tgt.getIsSelected()) continue;
        // The list is created lazily, only once a selected target is found, so a run with no
        // selected targets keeps the caller's list or null.
        if(errors == null) errors = new ArrayList<String>();
        isSelected = true;
        // A null or empty user name or password fails the target with no connection attempt. The
        // message is the target's failure line, a space, and ASM_CREDS_NOT_SPECIFIED filled with
        // the CLUSTER_ASM label.
        if((tgt.getMonitorUserName() == null || tgt.getMonitorPassword() == null) || (tgt.getMonitorUserName().equals("") || tgt.getMonitorPassword().equals("")))
        {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, tgt.getTargetName()) + " " + MessageFormat.format(getMessage("ASM_CREDS_NOT_SPECIFIED"), getMessage("CLUSTER_ASM")));
          continue;
        }
         CallableConnectionTask callable =  new ASMTargetConnectionTester.CallableConnectionTask(tgt);
         taskList.add(callable);
         // Tasks start as soon as they are submitted. taskList is kept only to count how many
         // results must be taken later.
         cs.submit(callable);
      }
    }
    
    //Checking for ASM Targets
    List<ITargetEntity> asmTargets = this.targets.getTargetEntities("osm_instance");
    if(asmTargets != null && !asmTargets.isEmpty())
    {
      for(ITargetEntity asmTgt : asmTargets){
        if (null == asmTgt) continue;
        if (!asmTgt.getIsSelected()) continue;
        if(errors == null) errors = new ArrayList<String>();
        isSelected = true;
        // Same credential check as for cluster ASM, but the message uses the ASM label.
        if((asmTgt.getMonitorUserName() == null || asmTgt.getMonitorPassword() == null) || (asmTgt.getMonitorUserName().equals("") || asmTgt.getMonitorPassword().equals("")))
        {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, asmTgt.getTargetName()) + " " + MessageFormat.format(getMessage("ASM_CREDS_NOT_SPECIFIED"), getMessage("ASM")));
          continue;
        }
         CallableConnectionTask callable =  new ASMTargetConnectionTester.CallableConnectionTask(asmTgt);
         taskList.add(callable);
         cs.submit(callable);
      }
    }
    // isSelected is also true when every selected target failed the credential check; taskList is
    // then empty and no results are awaited.
    if(isSelected){
      processCallableResults(taskList, errors, cs);
    }
    else { // No Targets selected
      // The no-selection message is added only when no list was passed in; a caller's list is
      // returned unchanged.
      if(errors == null) {
        errors = new ArrayList<String>();
        errors.add(getMessage("NO_TARGET_SELECTED_ERR_MSG"));
      }

    }
    // Every run releases exactly once: here when nothing was submitted, otherwise at the end of
    // processCallableResults.
    if(taskList.isEmpty()) releasePool();
    return errors;
  }

  private static void releasePool() {
    synchronized (ASMTargetConnectionTester.class) {
      // Only the last active run stops the pool; shutdownNow marks it shut down, so the next
      // testConnection rebuilds it.
      if(--activeRuns == 0) executor.shutdownNow();
    }
  }


  /**
   * Each task tests one entity and returns a single-entry map from that entity to null on success,
   * or to the exception message on failure.
   */
  private class CallableConnectionTask implements Callable<Map<ITargetEntity, String>> {
    ITargetEntity te = null;
    String result = null;
    
    public CallableConnectionTask (ITargetEntity te){
        this.te = te;
    }

    public Map<ITargetEntity, String> call() {

        try
        {
          // The boolean result is ignored; only a thrown exception marks the target as failed.
          testConnectionASMCheck();
        }
        catch (Exception ex)
        {
          result = ex.getMessage();
        }
        Map<ITargetEntity, String> callableResult = new HashMap<ITargetEntity, String>();
        callableResult.put(te, result);
        return callableResult;
    }
    
    private boolean testConnectionASMCheck() throws Exception
    {
      boolean success = false;
      Connection targetConn = null;
      try
      {
        TestClusterAsmConnectionHandler connectionHandler = new TestClusterAsmConnectionHandler();
        List<Map<String, String>> propsList = new ArrayList<Map<String, String>>();
        
        // For an entity with children, one property map is built per 'osm_instance' child, and all
        // the maps go to the handler together; children of other types are skipped. Without
        // children, the entity's own instance supplies the properties.
        if(!te.getChildTargets().isEmpty()){
          for (TargetInstance childTgtInst : te.getChildTargets())
          {
            if (childTgtInst == null) continue;
            if("osm_instance".equals(childTgtInst.getType()))
              propsList.add(getPropsFromTgtInstance(childTgtInst));//prepare the merged property list
          }
          targetConn = connectionHandler.getConnection(propsList);
        }
        else
          targetConn = connectionHandler.getConnection(getPropsFromTgtInstance(te.getTgtInstance()));
      }
      finally
      {
        // The connection is opened only to prove it can be; it is closed at once and never used.
        if(targetConn != null)
          JDBCUtil.close(targetConn);
        m_log.debug("Leaving TestConnectionTask.testConnectionAsm()");
      }
      if(targetConn != null)
        success = true;
      return success;
    }

    /**
     * The user name, password, role and service name always come from the tested entity, while the
     * machine, SID, protocol, agent URL and port come from the instance passed in. For a cluster,
     * this gives each child the cluster's credentials with its own host details.
     */
    private Map<String, String> getPropsFromTgtInstance(TargetInstance ti)
    {
      Map<String, String> props = new HashMap<String,String>();
      props.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, te.getMonitorUserName());
      props.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME,  te.getMonitorPassword());
      props.put(ClusterAsmUtil.ROLE_PROPERTY_NAME,  te.getRole());
      
      String svcName = (String)te.getTgtInstance().getProperty(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME);
      // The service name is stored only when present, while the other host values are stored even
      // when null.
      if(svcName != null)
        props.put(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME,  svcName);
      
      props.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, (String)ti.getProperty(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME));
      props.put(ClusterAsmUtil.SID_PROPERTY_NAME,  (String)ti.getProperty(ClusterAsmUtil.SID_PROPERTY_NAME));
      props.put(ClusterAsmUtil.PROTOCOL_PROPERTY_NAME,  (String)ti.getProperty(ClusterAsmUtil.PROTOCOL_PROPERTY_NAME));
      props.put(ClusterAsmUtil.EMD_URL_PROPERTY_NAME,  (String)ti.getProperty(ClusterAsmUtil.EMD_URL_PROPERTY_NAME));
      props.put(ClusterAsmUtil.PORT_PROPERTY_NAME,  (String)ti.getProperty(ClusterAsmUtil.PORT_PROPERTY_NAME));
      
      return props;
    }
  }
  
  /**
   * Blocks until every submitted task has delivered a result, in completion order, not submission
   * order.
   */
  private void processCallableResults(List<Callable<Map<ITargetEntity, String>>> taskList, List<String> errors, CompletionService<Map<ITargetEntity, String>> cs)
  {
    if(taskList.size() > 0) {
      Map<ITargetEntity, String> callableResult  = null;
      int count = taskList.size();
      // The counter drops once per take, whether it succeeds or throws, so the loop ends after
      // exactly taskList.size() results.
      while (count-- > 0) {
        try {
          callableResult = cs.take().get();
          processResult(callableResult, errors);
          
        } catch (InterruptedException f) {
          m_log.debug("Interrupted while waiting for results "+ f.getMessage()); 
          // The target of the failed take is not known here, so the message names no target.
          errors.add(getMessage("TEST_CONNECTION_FAIL_MSG"));
        } catch (ExecutionException f) {
          m_log.debug("Exception while executing connection  "+ f.getMessage()); 
          errors.add(getMessage("TEST_CONNECTION_FAIL_MSG"));

        }
      }
      // Releases this run's hold on the shared pool after all results are in; the last run to
      // finish stops it and the next call rebuilds it.
      releasePool();
    }
  }

  
  private void processResult(Map<ITargetEntity, String> callableResult, List<String>errors){
    // The map always holds exactly one entry, as built in CallableConnectionTask.call.
    ITargetEntity entity = callableResult.keySet().iterator().next();
    String result = callableResult.get((entity));
    if(result != null) {
      // This code adds two entries: one message filled with the monitoring user name, or "" when
      // it is null, and then the general failure line that still carries the raw code.
      if("INSUFFICIENT_MNTR_CREDS".equals(result)){
        String user = entity.getMonitorUserName() != null ? entity.getMonitorUserName() : "";
        String m = getMessage("INSUFFICIENT_MNTR_CREDS");
        errors.add(MessageFormat.format(m, user));
      }
      else if("FAIL_CONNECT_SLOW_FIREWALL".equals(result)) {
        // The code is replaced by its localized text before it is appended to the failure line.
        result = getMessage("FAIL_CONNECT_SLOW_FIREWALL");
      }
      // Any other result is appended as is. For example, a target named A whose task threw with
      // message M gets the text of DB_TEST_CONN_FAIL_MSG filled with A, a space, then M.
      String m = getMessage("DB_TEST_CONN_FAIL_MSG");
      errors.add(MessageFormat.format(m, entity.getTargetName()) + " " + result);
    }
    else {
      // When addSuccessResults is false, the list holds only failure and credential messages.
      if(addSuccessResults) {
        String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
        errors.add(MessageFormat.format(m,entity.getTargetName() ));
      }
    }
  }

  
  private String getMessage(String msgId) {
    // The bundle is looked up on every call for the client's locale; a missing key makes getString
    // throw a MissingResourceException.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

}
