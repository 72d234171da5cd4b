/*
 * Keeps one process-wide instance whose stored EMConnection decides, by database version, which
 * replication types are offered and which component lookups run. Callers set the connection first.
 * populateTypesList then builds the list of type labels, and getReplicationComponentsList gathers
 * component Vectors from each type's command handler into a Hashtable keyed by the same labels.
 * Version checks always use the stored connection, not the conn argument passed to the lookup.
 * Both fields are shared by every caller of the singleton.
 */
package oracle.sysman.emo.dist.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.streams.GGXstreamReplicationCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsOverviewSQLUtil;
import oracle.sysman.emo.dist.streams.StreamsReplicationCommandHandler;
import oracle.sysman.emo.dist.streams.XstreamReplicationCommandHandler;
import oracle.sysman.emo.dist.streams.perfadv.ComponentsList;

public class ReplicationManager
{

  public static final Log4jLogger s_log = Log4jLogger.getInstance("emo.ReplicationManager");

  /**
   * Set on the first getInstance call and never cleared.
   */
  private static ReplicationManager thisInstance = null;
  /**
   * Replaced by a new list on each populateTypesList call.
   */
  ArrayList replicationTypesList=null;
  private EMConnection  emConn=null;


  /**
   * Lazily created, process-wide singleton. synchronized makes sure concurrent first calls create
   * only one instance.
   */
  public static synchronized ReplicationManager getInstance()
  {
    if (thisInstance == null)
      thisInstance = new ReplicationManager();

    return thisInstance;
  }
  
  
  /**
   * Must be called before populateTypesList or getReplicationComponentsList, which dereference
   * emConn and throw NullPointerException while it is null.
   */
  public  void setEMConnection(EMConnection emConnection )
  {
    emConn = emConnection;
  }
  
  public  EMConnection getEMConnection(){
   return emConn;
  }


  /**
   * Private so that getInstance is the only way to obtain an instance.
   */
  private ReplicationManager()
  {


  }
  
  public void populateTypesList()
  {


    // initialize the populated types list
    replicationTypesList = new ArrayList();

    // populate the list with replication types
    replicationTypesList.add("CLASSIC STREAMS REPLICATION");
    // The classic streams label is added whatever the version; only the others are gated.
    if(emConn.isVersionEqualOrHigher("11.2"))
      replicationTypesList.add("XSTREAM REPLICATION");
    
    // new xstream for gg at db level 
    if(emConn.isVersionEqualOrHigher("11.2.0.2"))
      replicationTypesList.add("GGSTREAM REPLICATION");
    

    if(emConn.isVersionEqualOrHigher("12.1"))
      replicationTypesList.add("CLASSIC GOLDENGATE REPLICATION");
  
  }
  
  
  public Hashtable getReplicationComponentsList(String  componentType,String compName, EMConnection conn,EMConnection reposConn, String emTargetName, String emTargetType) throws Exception
  {
   
    return getReplicationComponentsList(componentType,compName,conn,reposConn,emTargetName,emTargetType, null);
  }

  public Hashtable getReplicationComponentsList(String  componentType,String compName, EMConnection conn,EMConnection reposConn, String emTargetName, String emTargetType, ComponentsList compsList) throws Exception 
  {

    
    Hashtable replicationCompsHash = new Hashtable();
    try
    {
      Vector classicStreamsCompsVector= new Vector();
      if(emConn.isVersionEqualOrHigher("11.2.0.2"))
        classicStreamsCompsVector = StreamsReplicationCommandHandler.getInstance().populateComponentsList(componentType, compName, conn,reposConn,emTargetName,emTargetType);
      else
        StreamsOverviewSQLUtil.getInstance().populateComponentsList(componentType, compName, conn,reposConn,compsList,emTargetName,emTargetType);
      if(emConn.isVersionEqualOrHigher("11.2.0.2")){  
        replicationCompsHash.put("CLASSIC STREAMS REPLICATION", classicStreamsCompsVector);
      }
      
      if(emConn.isVersionEqualOrHigher("11.2.0.2")){
        Vector xstreamCompsVector = XstreamReplicationCommandHandler.getInstance().populateComponentsList(componentType, compName, conn,reposConn,emTargetName,emTargetType);
        replicationCompsHash.put("XSTREAM REPLICATION", xstreamCompsVector);
        
      }
      
      if(emConn.isVersionEqualOrHigher("11.2.0.2"))
      {
          Vector ggxstreamCompsVector = GGXstreamReplicationCommandHandler.getInstance().populateComponentsList(componentType, compName, conn,reposConn,emTargetName,
                                                                                                              emTargetType);
          replicationCompsHash.put("GGSTREAM REPLICATION", ggxstreamCompsVector);
      }

        
  }
  catch (Exception ex) 
  {
    // The same exception is rethrown after printing, so callers never get a partly filled table.
    ex.printStackTrace();
    throw ex;

  }


    // Keys reuse populateTypesList labels, but the classic GoldenGate label is never a key here.
    return replicationCompsHash;
  }
  
  /**
   * Always returns a new empty Vector.
   */
  public Vector getReplicationPathsList() 
  {
    
    return new Vector();
  }
  
  
  /**
   * Returns null until populateTypesList has run.
   */
  public ArrayList getReplicationTypesList() 
  {
    return replicationTypesList;
  } 
   
}
