/*
 * Holds fast-start failover settings as plain strings, together with four vectors: condition
 * names, condition statuses, error names and error descriptions. The string fields are simple
 * get/set pairs. Each init method stores its own copy of the given vector and ignores null, so a
 * field stays null until a non-null vector is supplied. Getters return the stored vectors
 * directly, so callers that modify them change this object's state.
 */
package oracle.sysman.db.dg;

import java.util.Vector;

public class FailoverCondsProperties
{
    public static final String FSFO_AUTO_SHUTDOWN_PRMY_PROP     = "FastStartFailoverPmyShutdown";
    public static final String FSFO_AUTO_REINSTATE_PRMY_PROP    = "FastStartFailoverAutoReinstate";
    public static final String FSFO_FAILOVER_LAG_LIMIT_PROP     = "FastStartFailoverLagLimit";
    private String m_reinstatePrimary;
    private String m_shutdownPrimary;
    private String m_fsfoLagLimit;            
    private String m_fsfoLagLimitUnits;            
    /**
     * Null until the matching init method receives a non-null vector; names and statuses are
     * stored separately, so keeping their indexes aligned is left to the caller.
     */
    private Vector m_condName                                   = null;
    private Vector m_condStatus                                 = null;
    private Vector m_errName                                    = null;
    private Vector m_errDesc                                    = null;

    public void setShutdownPrimary(String val)      { m_shutdownPrimary = val; }
    public String getShutdownPrimary()              { return m_shutdownPrimary; }
    
    public void setReinstatePrimary(String val)     { m_reinstatePrimary = val; }
    public String getReinstatePrimary()             { return m_reinstatePrimary; }

    public String getFsfoLagLimit() {
	return m_fsfoLagLimit;
    }

    public void setFsfoLagLimit(String val) {
        m_fsfoLagLimit = val;
    }

    public String getFsfoLagLimitUnits() {
	return m_fsfoLagLimitUnits;
    }

    public void setFsfoLagLimitUnits(String val) {
        m_fsfoLagLimitUnits = val;
    }

    
    public void initFailoverCondName(Vector conds) { 
        if (conds != null)
            m_condName  = new Vector(conds); 
    }
    public Vector getFailoverCondName()            { return m_condName; }
        
    public void initFailoverCondStatus(Vector status) { 
        if (status != null)
            m_condStatus  = new Vector(status); 

    }
    public Vector getFailoverCondStatus()             { return m_condStatus; }


    public void initErrorName(Vector names) { 
	if (names != null)
	    m_errName = new Vector(names); 
    }
    public Vector getErrorName()            { return m_errName; }
        
    public void initErrorDesc(Vector desc) { 
	if (desc != null)
	    m_errDesc  = new Vector(desc); 
    }
    public Vector getErrorDesc()             { return m_errDesc; }

}
