/*
 * Gathers per-instance report text for a database target, either a single instance or a cluster
 * whose member instances are read from the management repository. Subclasses supply
 * getDataFromInstance, and getReports calls it once per instance with one shared timestamp,
 * joining the non-null results. Instances are cached in m_instances, keyed by instance number.
 * m_exceptions uses the same keys, and the two exception-formatting methods use them to label each
 * failure with its instance's target name. The SYSDBA user and password passed to the constructor
 * are attached to metric queries by setCredentialForQuery.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public abstract class PrelimBean {
	
	
	private static Log4jLogger s_log = Log4jLogger
			.getInstance(PrelimBean.class.getName());

	
	/**
	 * Property name bound as the third parameter of both member queries; the property_value column
	 * it selects becomes each instance's number.
	 */
	private static final String RAC_INST_NUM_PROP="RACInstNum";

	// query to get instances of a database
	private static final String RAC_MEMBER_TARGETS_BY_COMPOSITE_NAME = "SELECT mem.target_name,mem.target_type,mem.emd_url,instprops.property_value " +
	"FROM mgmt$target_members racdb,gc$target mem,mgmt$target_properties instprops " +
	"WHERE racdb.aggregate_target_type = ? AND racdb.aggregate_target_name = ? AND mem.target_guid = racdb.member_target_guid " +
	"AND instprops.target_guid = mem.target_guid AND instprops.property_name = ?";
	
	
	// query to get the master instances of a database
	private static final String RAC_MASTER_MEMBER_TARGETS_BY_COMPOSITE_NAME = "SELECT mem.target_name,mem.target_type,mem.emd_url,instprops.property_value " +
	"FROM mgmt$target_members racdb,gc$target mem, gc$target rac, mgmt$target_properties instprops " +
	"WHERE racdb.aggregate_target_type = ? AND racdb.aggregate_target_name = ? AND " +
	"racdb.aggregate_target_guid = rac.target_guid AND " +
	"rac.emd_url = mem.emd_url AND mem.target_guid = racdb.member_target_guid " +
	"AND instprops.target_guid = mem.target_guid AND instprops.property_name = ?";

	protected static final String _DUMP_REQUEST_PROP_NAME = "MetricReqEpochTime";

	protected String m_targetName;
	
	protected String m_targetType;
	
	protected String m_dbVersion;

	protected String m_dbVerCategory;
	
	protected String m_sysUser;
	
	protected String m_sysPass;
	
	/**
	 * Both formatting methods read m_instances.get(key).m_instanceName for every key here, so each
	 * key is expected to be present in m_instances.
	 */
	protected Map<String/*instNumberStr*/, Exception> m_exceptions = 
		new HashMap<String, Exception>();
	
	/**
	 * Filled only by getInstances and only for cluster targets; a repeated instance number keeps
	 * the row read last.
	 */
	protected Map<String/*instNumberStr*/, InstanceInfo> m_instances = 
		new HashMap<String, InstanceInfo>();


	public PrelimBean(String name, String type, String dbVersion, 
			String dbVerCategory, String sysUser, String sysPass) {
		m_targetName = name;
		m_targetType = type;
		m_dbVersion = dbVersion;
		m_dbVerCategory = dbVerCategory;
		m_sysUser = sysUser;
		m_sysPass = sysPass;
	}
	
	/**
	 * Cluster detection is an exact, case-sensitive match against InstanceInfo.RAC_TYPE;
	 * m_targetType must be non-null.
	 */
	protected final boolean isRac(){
		return m_targetType.equals(InstanceInfo.RAC_TYPE);
	}
	
	/**
	 * For a single instance, builds the info from the located agent URL with instance number "1".
	 * For a cluster, picks the member reached through the cluster's own agent URL. Throws when no
	 * instance is found.
	 */
	protected final InstanceInfo getMasterInstance() throws Exception {
		InstanceInfo instRet = null;
        ConnectionService connSvc = ConnectionService.getInstance();
        if (!isRac()){               	
        	String emdURL = EMDLocator.locateEMD(connSvc, m_targetName, 
        			m_targetType);
        	instRet = new InstanceInfo(m_targetName, m_targetType, emdURL,
        			"1");
        }
        else{
        	Connection conn = null;
        	PreparedStatement stmt = null;
        	ResultSet rs = null;
          try {
            // The private connection, statement and result set are all released in the finally
            // block, even when the query throws.
            conn = ConnectionService.getInstance()
            .getPrivateConnection();
            stmt = conn.prepareStatement(
            		RAC_MASTER_MEMBER_TARGETS_BY_COMPOSITE_NAME);
            stmt.clearParameters();
            stmt.setString(1, m_targetType);
            stmt.setString(2, m_targetName);
            stmt.setString(3, RAC_INST_NUM_PROP);
            rs = stmt.executeQuery();
            // Only the first row is used; if several members share the cluster's agent URL, which
            // one is chosen depends on row order.
            if (rs.next()) {
            	String instName = rs.getString(1);
            	String instType = rs.getString(2);
            	String instEmdUrl = rs.getString(3);
            	String instNum = rs.getString(4);
            	instRet = new InstanceInfo(instName, instType, 
            			instEmdUrl, instNum);
                if (s_log.isInfoEnabled()) {
                    s_log.info("got master instance name:" + instName 
                    		+ " emdUrl " + instEmdUrl 
                    		+ " instance number " + instNum);
                	
                }
            }
          } finally {
          		JDBCUtil.close(conn, stmt, rs);
          }
        }
        // In the single-instance branch instRet is always set, so this only fires for a cluster
        // whose query returned no row.
        if (instRet == null){
        	throw new Exception(
        			"Did not find master instance for rac " + m_targetName);
        }
        return instRet;
	}

    /**
     * Get all cluster instances for the cluster (RAC) database.
     * @throws Exception
     */
    protected final void getInstances() throws Exception {
    	if (!isRac()) {
    		return;
    	}
        if (s_log.isInfoEnabled()) {
            s_log.info(
            		"get instances for rac " + m_targetName + "  " + m_targetType);
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = ConnectionService.getInstance().getPrivateConnection();
            stmt = conn.prepareStatement(
            		RAC_MEMBER_TARGETS_BY_COMPOSITE_NAME);
            stmt.clearParameters();
            stmt.setString(1, m_targetType);
            stmt.setString(2, m_targetName);
            stmt.setString(3, RAC_INST_NUM_PROP);
            rs = stmt.executeQuery();
            while (rs.next()) {
              String instName = rs.getString(1);
              String instType = rs.getString(2);
              String instEmdUrl = rs.getString(3);
              String instNum = rs.getString(4);
              InstanceInfo instInfo = new InstanceInfo(instName, instType, instEmdUrl,
            		  			instNum);
              // Because entries are keyed by instance number, calling this again overwrites
              // existing entries instead of adding duplicates.
              m_instances.put(instNum, instInfo); 
              if (s_log.isInfoEnabled()) {
                  s_log.info("got instance name:" + instName 
                		  	+ " emdUrl " + instEmdUrl +
                		  " instance number " + instNum);
              }
            }
        } finally {
        	JDBCUtil.close(conn, stmt, rs);
        }
        
    }        

    /**
     * For each failing instance, appends a header line and the bare exception message with no
     * separator after it; returns an empty string when there are no exceptions.
     */
    public String getExceptionMessages(){
    	StringBuffer ret = new StringBuffer();
    	for(String instNum: m_exceptions.keySet()){
    		InstanceInfo inst = m_instances.get(instNum);
    		ret.append("Got Exception for instance  " + instNum 
    				+ " target name " + inst.m_instanceName + "\n");
    		ret.append(m_exceptions.get(instNum).getMessage());
    	}
    	return ret.toString();
    }
    
    /**
     * Like getExceptionMessages but uses DataSource.getMessageFromException for each entry and
     * returns null instead of an empty string, so callers can test for null to skip recording.
     */
    public String getExceptionStacks(){
    	StringBuffer ret = new StringBuffer();
    	for(String instNum: m_exceptions.keySet()){
    		InstanceInfo inst = m_instances.get(instNum);
    		ret.append("Exception for instance  " + instNum 
    				+ " target name " + inst.m_instanceName + "\n");
    		ret.append(DataSource.getMessageFromException(m_exceptions.get(instNum)));
    	}
    	if(ret.length() > 0){
    		return ret.toString();
    	}
    	return null;
    }
    
    /**
     * Adds the SYSDBA user name and password as two separate properties, each flagged as
     * encrypted.
     */
    protected void setCredentialForQuery(MetricQuery metQuery){
    	String propName = "SYSDBAUserName";
    	NVProperty prop = new NVProperty(propName, m_sysUser);
    	prop.setEncrypted(true);
    	metQuery.addNVProperty(prop);
    	propName = "SYSDBAPassword";
    	prop = new NVProperty(propName, m_sysPass);
    	prop.setEncrypted(true);
    	metQuery.addNVProperty(prop);
    }
    
    /**
     * Takes one timestamp up front so every instance is asked with the same request time. For a
     * three-instance cluster where all three calls return null, the buffer stays empty and null is
     * returned; callers then fall back to getExceptionMessages.
     */
    public String getReports() throws Exception{
		String doc = null;
		long now = System.currentTimeMillis();
		if (!isRac()){
			ConnectionService connSvc = ConnectionService.getInstance();
			String emdURL = EMDLocator.locateEMD(connSvc, m_targetName, 
					m_targetType);
			doc = getDataFromInstance(new InstanceInfo(m_targetName, m_targetType, emdURL,
					"1"), now);
		}
		else{
			// The repository is queried only while the cache is empty, so a cluster with no member
			// rows is re-queried on every call.
			if(m_instances.size() == 0){
				getInstances();
			}
			StringBuffer docBuf = new StringBuffer();
			
			for(InstanceInfo inst : m_instances.values()){
				String tmpDoc = getDataFromInstance(inst, now);

				if (tmpDoc != null){
					docBuf.append(tmpDoc);
				}
			}
			if(docBuf.length() > 0){
		    	doc = docBuf.toString();
			}else{
		    	doc = null;
		    }
		}
		return doc;    	
    }

    /**
     * Returns one instance's report fragment, or null when it has none; now is the timestamp
     * shared by all instances in one getReports call.
     */
    protected abstract String getDataFromInstance(InstanceInfo inst, long now)
			throws Exception;

}
