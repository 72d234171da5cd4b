package oracle.sysman.db.discovery.ui.util;

import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidatorException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.net.ssl.SSLHandshakeException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.security.crypto.asn1.ASN1FormatException;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionTask;
import oracle.sysman.db.discovery.ui.util.row.TableUIRow;
import oracle.sysman.db.discovery.ui.util.row.TreeTableUIRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * DiscoveryUtil contains various util mehtods used by discovery pages.
 * 
 * All methods in this class are invoked by a EL of some discovery view pages, 
 * so these methods must be static ones.
 * 
 */
public class DiscoveryUtil 
{

  private static final Log4jLogger m_log               = Log4jLogger
                                                           .getLogger(DiscoveryUtil.class);

  /**
   * Test the specified host preferred credential of the specified target.
   * 
   * @param targetName The target name.
   * @param monCred The MonitorCredential of the specified target.
   * @return <code>success</code> if the test connection finish successfully,
   *         otherwise <code>fail</code> or an error message
   */
  public static String testConnection(String targetName, MonitorCredential monCred)
  {
    String msg = null;
    // Only one entry is submitted, so the returned map holds at most this target's result.
    Map<String, TestConnectionTask> taskMap =new HashMap<String, TestConnectionTask>();
    TestConnectionTask task = new TestConnectionTask(monCred);
    taskMap.put(targetName, task);
    Map<String, String> messages = submitTestConnectionTask(taskMap);
    if (messages.containsKey(targetName))
    {
      msg = messages.get(targetName);
    }
    else
    {
      // Reached when no message was recorded for the name; "fail" is used then rather than
      // returning null.
      msg = "fail";
    }
    return msg;
  }
  
  /**
   * Test host preferred credential of specified targets.
   * @param nameCredsMap A Map which key is target name and value is MonitorCredential.
   * @return A Map which key is target name and value is test connection result message.
   */
  public static Map<String, String> testConnection(Map<String, MonitorCredential> nameCredsMap)
  {
    Map<String, TestConnectionTask> taskMap = new HashMap<String, TestConnectionTask>();
    for (Map.Entry<String, MonitorCredential> nameCred : nameCredsMap.entrySet())
    {
      // Skips null entries; entries with a null credential still get a task.
      if (nameCred == null)
      {
        continue;
      }
      String targetName = nameCred.getKey();
      MonitorCredential monCred = nameCred.getValue();
      TestConnectionTask task = new TestConnectionTask(monCred);
      taskMap.put(targetName, task);
    }
    return submitTestConnectionTask(taskMap); 
  }

  /**
   * A private method used to submit task to test host preferred credential of
   * specified targets.
   * 
   * @param taskMap A Map which key is target name and value is the task to run
   * @return A Map which key is target name and value is test connection message
   */
  private static Map<String, String> submitTestConnectionTask(
      Map<String, TestConnectionTask> taskMap)
  {
    Map<String, String> messages = new HashMap<String, String>();
    // All tasks in the map go to one TaskManager, so the results are collected together after
    // every task has finished.
    TaskManager taskManager = new TaskManager(taskMap);
    //Use TaskManager to submit the tasks to test connection
    taskManager.submitTask();
    // Polls once per second until every task is done, so the call blocks for at least one second
    // even when the tasks finish at once.
    do
    {
      try
      {//Wait 1 second
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
        // An interrupt is logged, the thread's interrupt flag is restored and waiting stops.
        m_log.error("validateDbCreds(): InterruptedException", e);
        Thread.currentThread().interrupt();
        break;
      }
    }
    while (!taskManager.isDone());
    //Process the execution result
    Iterator<String> it = taskMap.keySet().iterator();
    while (it.hasNext())
    {
      String targetName = it.next();
      TestConnectionTask task = taskMap.get(targetName);
      //If the task was executed failed (status -2)
      if (task.getCurrentStatus() == -2)
      {
        // Status -2 marks a failed run; the exception it carries decides which message is
        // reported.
        Exception ex = task.getException();
        //If the exception is a SQLException then return the specialized error message from SQLException 
        if ((ex != null) && (ex instanceof SQLException))
        {
          String errorMessage = ex.getMessage();
          // Walks the SQLException and its chained causes. A later wallet-related cause overwrites
          // an earlier match, so the last match in the chain wins.
          Iterator<Throwable> throwableIt = ((SQLException) ex).iterator();
          while (throwableIt.hasNext())
          {
            Throwable exp = throwableIt.next();
            if (exp instanceof FileNotFoundException)
            {
              errorMessage = getMessage("INVALID_WALLET_LOCATION");
            }
            else if (exp instanceof SSLHandshakeException)
            {
              errorMessage = getMessage("WALLET_NOT_SET");
            }
            else if (exp instanceof CertPathValidatorException)
            {
              errorMessage = getMessage("INVALID_WALLET");
            }
            else if (exp instanceof NoSuchAlgorithmException)
            {
              errorMessage = getMessage("INVALID_WALLET_TYPE");
            }
            else if (exp instanceof ASN1FormatException)
            {
              errorMessage = getMessage("INVALID_WALLET_PASSWORD");
            }
            else
            {
              // Causes unrelated to the wallet leave errorMessage unchanged, so the SQLException's
              // own message stays when nothing matches.
              continue;
            }
          }
          messages.put(targetName, errorMessage);
        }
        else
        {
          //For other kind of exceptions, return the error message from task
          messages.put(targetName, task.getErrorMessage());
        }
      }
      else
      {
        //If the task completed successfully then check the execution result
        if (task.getResult())
        {
          // Any status other than -2 is treated as finished, and getResult() decides between
          // "success" and "fail".
          messages.put(targetName, "success");
        }
        else
        {
          messages.put(targetName, "fail");
        }
      }
    }
    return messages;
  }

  /**
   * Looks messageId up in the discovery UI bundle for the client locale.
   */
  public static String getMessage(String messageId)
  {
    return getMessage("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
        messageId);
  }

  public static String getMessage(String resourceBundle, String messageId)
  {
    // Returns an empty string, never null, when the bundle or key is missing; the error is only
    // logged.
    String message = "";
    try
    {
      ResourceBundle resBundle = ResourceBundle.getBundle(resourceBundle,
          NLSUtil.getClientLocale());
      message = resBundle.getString(messageId);
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
    }
    return message;
  }

  /**
   * This method will check the current row (RichTreeTable/RichTable) under which itsComponent is present and this method
   * will return the boolean value depending upon the row(RichTreeTable/RichTable) selected is discoveryOrPromote There will 
   * be only a single row in RichTreeTable/RichTable. This method returns back true if this row/node is promote/discovery selected 
   * else returns false.
   * 
   * @param uiComponent refers to UIComponent
   * @return DiscoveryOrPromote status of this row in boolean
   */
  public static boolean isDiscoveryorPromoteRowSelected(
      UIComponent uiComponent)
  {
    //check if the current row component is in a RichTreeTable or RichTable
    UIComponent component = uiComponent;
    TargetEntity target = null;
    // Climbs the component tree to the nearest enclosing tree table or table; if neither is found,
    // component ends up null and the method returns false.
    while (component != null && !(component instanceof RichTreeTable)
        && !(component instanceof RichTable))
    {
      component = component.getParent();
    }
    if (component instanceof RichTreeTable)
    {
      RichTreeTable table = (RichTreeTable) component;
      // getRowData() gives the row currently being rendered, so the result depends on which row
      // the EL is evaluated for.
      TreeTableUIRow row = ((TreeTableUIRow) table.getRowData());
      //Null check for row; target stays null if row is null
      if (row != null)
      {
        target = row.getTarget();
      }
    }
    else if (component instanceof RichTable)
    {
      RichTable table = (RichTable) component;
      TableUIRow row = ((TableUIRow) table.getRowData());
      //Null check for row; target stays null if row is null
      if (row != null)
      {
        target = row.getTarget();
      }
    }
    //Return false if target is null
    if (target == null)
    {
      return false;
    }
    return target.getIsSelected();
  }

  /*
   * Returns message corresponding to the messageId coming from the resouce bundle used for DBConfig
   */
  public static String getUIXMessage(String messageId)
  {
    // Same fallback as getMessage: an empty string on any lookup failure.
    String message = "";
    try
    {
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBConfigMsg.class.getName());
      message = dbconfigBundle.getString(messageId);
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
    }
    return message;
  }

  /**
   * This method is used to check whether database instances running on unmanaged has entities for the given host name
   * which are not part of any cluster.
   * 
   * @param hostName 
   * 
   * @return true - if there exists unmanaged has and that is not part of any cluster. false - If there doesn't existunmanaged
   *         has or it is part some cluster.
   */
  public static boolean existsUnmanagedHas(String hostName)
  {
    // A null host returns false without touching the repository.
    if (hostName == null)
    {
      return false;
    }
    boolean exists = false;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Matches entities of type 'has' on the host with manage_status '1' that have no
    // 'cluster_instance' association; one such row is enough.
    String SQL = "SELECT ent.entity_name, ent.entity_type, ent.entity_guid, ent.host_name, ent.manage_status"
      + " FROM gc_manageable_entities ent"
      + " WHERE ent.manage_status='1'" + " AND ent.host_name=?" + " AND ent.entity_type = 'has'"
      + " AND NOT EXISTS"
      + " (select assoc_type from gc_assoc_instances"
      + " where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";
    try
    {
        conn = Utils.getReposConnection();
        stmt = conn.prepareStatement(SQL);
        stmt.setString(1, hostName);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          exists = true;
        }
    }
    catch (Throwable e)
    {
      m_log.error("Exception occured at existsUnmanagedHas", e);
    }
    finally
    {
       // Closes in finally so the repository connection is released on every path.
       JDBCUtil.close(conn, stmt, rs);
    }
    return exists;
  }
    
    /**
     * This Method Orders the Non-uniform Property based on the Queue Order and uses swap method to sort the Collection
     * 
     * @param : List<TargetEntityProperty> - This Contains list of Target Properties
     * @param : Queue<String> - which give the order in which Target Properties have be arranged;
     * */
    public static List<TargetEntityProperty> orderPropertiesForDisplay(List<TargetEntityProperty> properties,Queue<String> propertiesOrder){
    	
       // Returns the input list unchanged when either collection fails the validity check.
       if(!Utils.isValidCollectionObject(new Collection[]{properties,propertiesOrder})){
    	  return properties;  
       }	
       // index marks the next front slot. Matched properties are swapped into 0, 1, 2 … in queue
       // order, and unmatched ones stay after them. For example, with [Port, UserName, SID] and
       // the order UserName, password, Port, SID, the list becomes [UserName, Port, SID].
       int index = 0;
	   // Iterating does not remove anything, so the shared static queue can be reused. The list is
	   // reordered in place and the same list is returned.
	   for(String propertyName : propertiesOrder){
		   for(int i=0; i<properties.size();i++){
			   TargetEntityProperty property = properties.get(i);
			   // Only the first match per name is moved. A null property name would throw here,
			   // while null list entries are skipped.
			   if(property != null && property.getPropertyName().equals(propertyName)){
				   Collections.swap(properties, i, index);
				   index++;
				   break;
			   }
		   }
	   }
	   return properties;
    }

}
