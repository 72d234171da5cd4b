/*
 * Looks up connect descriptors for single-instance database targets reached over SSH by handing
 * the work to the plain single-instance factory; this class only records which target was asked
 * for. getConnectDesccriptor stores the name both in a field shared by all threads and in a
 * per-thread slot, and getTargetName prefers the per-thread value. Connection opening is
 * inherited, since this class does not override getConnection.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;

class SSHSiDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{ 
     private static final Logger s_log = Logger.getLogger(SSHSiDBTargetConnectionFactory.class);
    
     private static final SSHSiDBTargetConnectionFactory instance = new SSHSiDBTargetConnectionFactory();
     
     /**
      * Last target name passed by any thread; read only when the current thread has none of its
      * own.
      */
     private String m_targetName;
     
     /**
      * Target name from this thread's last getConnectDesccriptor call, so concurrent callers of
      * the shared instance each see their own.
      */
     private final ThreadLocal<String> m_callerTargetName = new ThreadLocal<String>();
     
     protected SSHSiDBTargetConnectionFactory()
     {

     }
     
     public static SSHDBTargetConnectionFactory getInstance()
     {
          return instance;
     }
     
         @Override
         public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection) throws SQLException, InvalidArgumentException
     {
     	// The four-argument form always allows a stored preferred connect string to be used.
     	return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
     }	
	
	@Override
	public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection, boolean usePrefConnectStr) throws SQLException, InvalidArgumentException
	{
		logMethodEntry("getConnectDesccriptor", targetName, serviceName,instanceName, reposConnection);
        
		String connectDescriptor = null;
		
		DbTargetConnectionFactory connFactory = SiDbTargetConnectionFactory .getInstance();
		// Both names are stored before delegating, so getTargetName reports the requested target
		// even if the delegate throws.
		this.m_targetName = targetName;
		m_callerTargetName.set(targetName);
		connectDescriptor = connFactory.getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, usePrefConnectStr);
		logMethodExit("getConnectDesccriptor", connectDescriptor);
		return connectDescriptor;
	}
	
	@Override
	public String getTargetType()
	{
		return "oracle_database";
	}
	
	@Override
    public String getTargetName()
    {
        String callerTargetName = m_callerTargetName.get();
        // A thread that has never called getConnectDesccriptor gets whatever name another thread
        // stored last, or null if none has.
        return callerTargetName != null ? callerTargetName : m_targetName;
    }
	
	@Override
    protected Logger getLogger()
    {
        return s_log;
    }
    
    @Override
    protected void logMethodEntry(String methodName, Object... args)
    {
        if(s_log.isFineEnabled())
        {
            s_log.entering(SSHSiDBTargetConnectionFactory.class.getName(), methodName, args);
        }
    }
    @Override
    protected void logMethodExit(String methodName, Object returnObj)
    {
        if(s_log.isFineEnabled())
        {
            s_log.exiting(SSHSiDBTargetConnectionFactory.class.getName(), methodName, returnObj);
        }
    }
    
    @Override
    protected void logMethodExit(String methodName)
    {
        if(s_log.isFineEnabled())
        {
            s_log.exiting(SSHSiDBTargetConnectionFactory.class.getName(), methodName);
        }
    }
	
}
