/*
 * Static factory that picks a TargetOps or MultiAgentTargetOps implementation from a TargetType.
 * Each call gets a logger, logs the requested type and returns a new object. Single-agent requests
 * return TargetOpsEmcliSingleAgentImpl for every type. Multi-agent requests return
 * TargetOpsEmcliClusterImpl only for CLUSTER_EMCLI and TargetOpsEmcliMultiAgentImpl for all other
 * types.
 */
package oracle.sysman.db.conf.targetopscore;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TargetOpsFactory is the class that the consumers of the TargetOps API
 * will use to get the concrete instances of TargetOps and MultiAgentTargetOps
 * 
 *
 */
public class TargetOpsFactory
{
    public static TargetOps getSingleAgentInstance(TargetOpsConstants.TargetType targetType)
    {
		    	    
    	Logger m_log = Logger.getLogger(TargetOpsFactory.class.getName());
    	
		if (m_log.isFinerEnabled())
		{
			m_log.entering(TargetOpsFactory.class.getName(),
					"getSingleAgentInstance`",
					new Object[] { targetType });
		}
		
    	m_log.info("Returning concrete instance from " +
    			   "TargetOpsFactory with targetType = " + 
    			   (targetType == null ? "null" : targetType.toString()));
    	
        // A null targetType is logged as "null" above, but the switch on a null enum then throws
        // NullPointerException.
        switch (targetType)
        {
            case ORACLE_DATABASE_EMCLI:
            case ORACLE_LISTENER_EMCLI:
            case HAS_EMCLI:
                return new TargetOpsEmcliSingleAgentImpl();
            default:
                return new TargetOpsEmcliSingleAgentImpl();
        }
    }

    public static MultiAgentTargetOps getMultiAgentInstance(TargetOpsConstants.TargetType targetType)
    {
		
    	Logger m_log = Logger.getLogger(TargetOpsFactory.class.getName());
    	    	
    	if (m_log.isFinerEnabled())
		{
			m_log.entering(TargetOpsFactory.class.getName(),"getMultiAgentInstance",new Object[] { targetType });
		}
		
    	m_log.info("Returning concrete instance from " +
    			   "TargetOpsFactory with targetType = " + 
    			   (targetType == null ? "null" : targetType.toString()));
    	
        // The switch has the same null behavior: a null type is logged, then causes a
        // NullPointerException.
        switch (targetType)
        {
            case RAC_DATABASE_EMCLI:
                return new TargetOpsEmcliMultiAgentImpl();
            case CLUSTER_EMCLI:
                return new TargetOpsEmcliClusterImpl();
            default:
                return new TargetOpsEmcliMultiAgentImpl();
        }
    }

}
