package oracle.sysman.emo.perf.metric.eng;

import java.sql.SQLException;
import java.util.concurrent.BlockingQueue;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
  * This class will be returned as physical connecttion from
  * Target Connection Pool
  */
public class PooledDBConnection extends ConnectionWrapper
{
  /**
   * Set only when the listener manager passed in is a PooledConnectionFactory; while null, close()
   * always closes physically and both pool lookups return null.
   */
  private PooledConnectionFactory m_factory;
  private String m_targetName;
  private String m_targetType;
  private String m_connectDescriptor;
  private EMCredential m_targetCreds;
  /**
   * Zero means not idle; otherwise the millisecond time the connection was last returned to the
   * available pool.
   */
  private long m_idleStartTime;

  private static final Logger s_log = Logger.getLogger(PooledDBConnection.class);

  public PooledDBConnection(OracleConnection conn, ConnectionListenerManager mgr)
  {
    super(conn, mgr);
    if (mgr instanceof PooledConnectionFactory)
    {
      m_factory = (PooledConnectionFactory) mgr;      
    }
  }
  
  /**
   * Overriding close method to enable connection pooling
   */
  @Override
  public void close() throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(getClass().getName(), "close", new Object[0]);
    }
    
    //Remove this connection from used pool, in order to allow its 
    //placement into available pool.
    BlockingQueue<PooledDBConnection> usedTargetConnectionPool = getUsedTargetConnectionPool();
    // Removal from the used pool comes first so that a connection is never held in the used and
    // available queues at once.
    if(usedTargetConnectionPool != null)
    {
      synchronized (usedTargetConnectionPool) {
	usedTargetConnectionPool.remove(this);
      }      
    }    
    
    //Proceed with close operation
    if (!isClosed())
    { 
      // Closed connections are neither pooled nor closed again; only the used-pool removal above
      // applies to them.
      BlockingQueue<PooledDBConnection> dbTargetConnectionPool = getTargetConnectionPool();
      
      // No pool for this target, so close physically
      if(dbTargetConnectionPool == null){
	      super.close();
      } else {
	boolean pooledConnection = false;
	boolean alreadyPooled = false;
        synchronized(dbTargetConnectionPool)
        {
          // A connection already in the available pool is not queued a second time.
          alreadyPooled = dbTargetConnectionPool.contains(this);
          // offer() returns false instead of blocking when a bounded queue is full, so close()
          // never waits for space.
          if (!alreadyPooled)
          {
            pooledConnection = dbTargetConnectionPool.offer(this);
          }
        }
	      
        // The idle clock starts only after the connection is actually in the available pool.
        if(pooledConnection){ // Connection put in pool
		//Reset start Time
		this.updateConnectionIdleTime();	            	              
	      }
	      else if(!alreadyPooled) // Normal "super.close()" call if connection pool was full.
	      {
          if(s_log.isFineEnabled())
          {
            s_log.fine("connection pool for the target " +m_targetName+ " ("+m_targetType+" is full so physically closing connetion.");
          }
	        // A full pool falls back to a physical close, so no connection is lost or left open.
	        super.close();
	      }
      }
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(getClass().getName(), "close");
    }    
  }

  /**
   * Physical closure without connection pooling.
   */
  public void closeWithoutPooling() throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(this.getClass().getName(), "closeWithoutPooling", new Object[0]);
    }
    
    //Remove this connection from used pool
    BlockingQueue<PooledDBConnection> usedTargetConnectionPool = getUsedTargetConnectionPool();

    // Removed from the used pool even though it is closed physically, so the pool never keeps a
    // reference to a dead connection.
    if(usedTargetConnectionPool != null)
    {
      synchronized (usedTargetConnectionPool) {
	usedTargetConnectionPool.remove(this);
      }
    }
    
    //Proceed with close operation
    super.close();
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(getClass().getName(), "closeWithoutPooling");
    }     
  }
  /**
   * Retrieves the name associated with the current
   * connection.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Retrieves target type with the 
   * current connection.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Retrieves connection Descriptor for the current
   * connection.
   */
  public String getConnectDescriptor()
  {
    return m_connectDescriptor;
  }

  
  /**
   * Retrieves target credentials for the current
   * connection.
   */
  public EMCredential getTargetCred()
  {
    return m_targetCreds;
  }

  public void setTargetName(String name)
  {
    m_targetName = name;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
  }
  
  public void setConnectDescriptor(String desc)
  {
    m_connectDescriptor = desc;
  }
    
  public void setTargetCred(EMCredential cred)
  {
    m_targetCreds = cred;
  }

  /**
   * Retrieves the idle time of PooledDBConnection
   */
  long getConnectionIdleTime()
  {
    // Entry and exit are logged under the name getIdleTime, not this method's name.
    if(s_log.isFineEnabled())
    {
      s_log.entering(this.getClass().getName(), "getIdleTime", new Object[0]);
    }

    //Obtain DB connection pool corresponding to target
    BlockingQueue<PooledDBConnection> usedTargetConnectionPool = getUsedTargetConnectionPool();
    // A connection found in the used queue is counted as busy, and its idle start is cleared for
    // good.
    if(usedTargetConnectionPool != null){
      // Connection removed from Available and put into Used queue
      if(usedTargetConnectionPool.contains(this)) {
	m_idleStartTime = 0;
      }
    }
  
    long idleTime = 0;
    //Time in micro seconds
    if(m_idleStartTime > 0){
      // Milliseconds times 1000 gives microseconds, e.g. 2500 ms idle gives 2500000.
      idleTime = ((System.currentTimeMillis() - m_idleStartTime)*1000);
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(this.getClass().getName(), "getIdleTime");
    }

    return idleTime;
  }


  /**
   * Updates the idleStartTime of the current Connection.
   */
  void updateConnectionIdleTime()
  {
    long currTime = System.currentTimeMillis();
    // Set when the connection is returned to the available pool; getConnectionIdleTime measures
    // from here.
    m_idleStartTime = currTime;
   }

  /**
   * Resets idle start time
   */
   void resetConnectionIdleTime(){
     m_idleStartTime = 0;
   }
  
  /**
   * Fetches the blocking queue corresponding to the
   * target.
   */
  private BlockingQueue<PooledDBConnection> getTargetConnectionPool()
  {
    BlockingQueue<PooledDBConnection> dbTgtConnectionPool = null;

    if(m_factory != null){
      // The pool is looked up by target name, type and credentials, so changing any of these after
      // the connection is handed out moves it to a different pool.
      dbTgtConnectionPool = m_factory.getTargetConnectionPool(m_targetName,
                                                              m_targetType,
                                                              m_targetCreds);
    }    
    
    return dbTgtConnectionPool;
  }

  /**
   * Fetches the blocking queue of Used connections corresponding to the
   * target.
   */
  private BlockingQueue<PooledDBConnection> getUsedTargetConnectionPool()
  {
    BlockingQueue<PooledDBConnection> usedTgtConnectionPool = null;

    if(m_factory != null){
      usedTgtConnectionPool = m_factory.getUsedTargetConnectionPool(m_targetName,
                                                              m_targetType,
                                                              m_targetCreds);
    }    
    
    return usedTgtConnectionPool;
  }
}
