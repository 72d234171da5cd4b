/*
 * Collects preliminary diagnostic data for one database target and streams it into a DataSource as
 * XML fragments with progress markers. resolveCredential must run first to fill the SYSDBA user
 * and password; when it returns false it has already recorded an error and finished the
 * DataSource. run then locates the agent, reads the database version, and in a fixed order gathers
 * ASH wait-class, hang analysis, database I/O and host data, each through a bean's getReports.
 * Each section returns a version_not_match fragment when the database is too old, and an error
 * fragment in place of data when its bean fails. An exception escaping into run cancels the
 * DataSource instead of completing it.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfHangAnalyzeBean;
import oracle.sysman.emo.perf.metric.rt.DbPrelimHangAnalysis;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * This class collectes data used for prelim analysis. 
 */
class PrelimCollector implements Runnable {

    private static Log4jLogger s_log = Log4jLogger
            .getInstance(PrelimCollector.class.getName());
    private DataSource m_ds;

    private String m_targetName;

    private String m_targetType;

    private String m_dbVersion;
    
    private String m_dbVersionCategory;

    /**
     * Its SYSDBA credential reference takes precedence over the current login in
     * resolveCredential.
     */
    private EmergencyCredentialsBean m_credCache = null;

    /**
     * Set only by resolveCredential; still null afterwards means no usable SYSDBA credential was
     * found.
     */
    private String m_sysUser = null;

    private String m_sysPass = null;

    /**
     * Used only when the cache has no SYSDBA credential, and only if its DBRole is sysdba.
     */
    private EMCredential m_currLogin = null;

    PrelimCollector(DataSource ds, String targetName, String targetType, EmergencyCredentialsBean credCache, EMCredential currLogin) {
        m_ds = ds;
        m_targetName = targetName;
        m_targetType = targetType;
        m_credCache = credCache;
        m_currLogin = currLogin;
    }

    /**
     * Resolves the agent URL for this target through the connection service; run hands the
     * client's connection back in its finally block.
     */
    private EMDClient createEMDClient() {
        ConnectionService connSvc = ConnectionService.getInstance();
        String m_emdURL = EMDLocator.locateEMD(connSvc, m_targetName, m_targetType);
        if(s_log.isInfoEnabled()) {
        	s_log.info("emdUrl for target " + m_targetName + " is " + m_emdURL);
        }
        return EMDClient.createRemoteEMDClient(m_emdURL);
    }

	/**
	 * Checks the cached SYSDBA credential first. Failing that, it uses the current login, but only
	 * when its DBRole equals "sysdba" ignoring case. Returns true only when a user name was
	 * obtained.
	 */
	boolean resolveCredential() {
		try {
			if (m_credCache != null && m_credCache.getSysdbaCred() != null) {
				EMCredentialReference credRef = m_credCache.getSysdbaCred();
				// A credential-set reference resolves per target, so it is pointed at this target
				// before getCredential is called.
				if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
					EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
					refset.setTargetName(m_targetName);
				}
				EMCredential cred = credRef.getCredential();
				m_sysUser = new String(cred.getAttributeValue("DBUserName"));
				m_sysPass = new String(cred.getAttributeValue("DBPassword"));
			} else if (m_currLogin != null) {
				// fall back to the current login if it is a sysdba login
				String role = new String(m_currLogin.getAttributeValue("DBRole"));
				if (role != null && role.toLowerCase().equals("sysdba")) {
					m_sysUser = new String(m_currLogin.getAttributeValue("DBUserName"));
					m_sysPass = new String(m_currLogin.getAttributeValue("DBPassword"));
				}
			}
		} catch (Exception e) {
			// Records the failure inside a cred fragment and falls through, so the null check
			// below still decides the return value.
			s_log.warn("Failed to get sysdbs credential " + e.getMessage(), e);
			m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
			m_ds.addData("<cred><runtime_error><![CDATA[" + e.getMessage() + "]]></runtime_error></cred>");

		}
        
        // On false, the DataSource already holds the no_sysdba error and has been marked done.
        if ( m_sysUser == null) {
        	if (s_log.isInfoEnabled()) {
        		s_log.info("No sysdba credential for prelim mode.");
        	}
        	m_ds.addError("<no_sysdba/>");
        	m_ds.done();
        	return false;
        }
        return true;
		
	}
	
	
	
	@Override
	public void run() {
        // A progress marker goes out first, then an empty cred fragment marking that credentials
        // were resolved.
        m_ds.addProgress("cred", "oms");
        
        EMDClient emdClient = null;
        try {
            m_ds.addData("<cred/>");
            emdClient = createEMDClient();
            // The constructor never sets m_dbVersion, so the version is fetched on each run; it
            // gates every section below.
            if (m_dbVersion == null) {
                getDBVersion(emdClient);
            }

            // Each section catches its own bean failures and returns an error fragment, so one
            // failing section does not skip the later ones.
            String ashData = getASHWaitClassData();
            if (ashData != null) {
                m_ds.addData(ashData);
            }

            String haData = getHangAnalysisData();
            if(haData != null){
                m_ds.addData(haData);
            }
            
            String dbIOData = getDBIOData();
            if(dbIOData != null){
                m_ds.addData(dbIOData);
            }
            
            String hostData = getHostData();
            if(hostData != null){
                m_ds.addData(hostData);
            }
            
            m_ds.done();
        } catch (Exception e) {
            // Cancelling, not done, leaves any fragments already added in a cancelled DataSource.
            s_log.warn("PrelimCollector encounters exception.", e);
            m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
            m_ds.cancel();
            return;
        }finally{
        	// Runs on success and failure alike, so the agent connection is always handed back
        	// once a client was created.
        	if(emdClient != null){
        		emdClient.returnConnection();
        	}
        }

    }

    /**
     * Both properties come from the agent's description of the target; they also fill the
     * version_not_match fragments.
     */
    private void getDBVersion(EMDClient emdClient)
            throws Exception {
        TargetInstance dbTarget = emdClient.getTarget(m_targetType, m_targetName);
        m_dbVersion = dbTarget.getProperty("DBVersion");
        m_dbVersionCategory = dbTarget.getProperty("VersionCategory");
    }

    private String getASHWaitClassData() throws NoSuchTargetException, NoSuchMetricException, 
    			CommException, MetricGetException	 {
    	// Requires 10.2.0.4.0 or later. For example, "10.2.0.3.0" compares below it and returns a
    	// version_not_match fragment for ashwaitclass, with no progress marker and no query.
    	if(VersionUtil.compareVersion(m_dbVersion, "10.2.0.4.0" ) < 0){
    		return versionNotMatch("ashwaitclass");
    	}
          m_ds.addProgress("report", "prelim");
          String histDoc = null; 
    	try {
    		PrelimAshBean ashBean = new PrelimAshBean(m_targetName, m_targetType,
					m_dbVersion, m_dbVersionCategory, m_sysUser, m_sysPass);
    		histDoc = ashBean.getReports();
    		// Null means no instance produced data, so the report carries the concatenated
    		// per-instance messages instead.
    		if(histDoc == null){
    			histDoc = "<report><runtime_error><![CDATA[" 
    						+ ashBean.getExceptionMessages() + "]]></runtime_error></report>";
    		}
    		// Per-instance stacks are recorded even when other instances succeeded and a report
    		// exists.
    		String instanceExceptions = ashBean.getExceptionStacks();
    		if(instanceExceptions != null){
    			m_ds.addRuntimeExceptionStack(instanceExceptions);
    		}
    	} catch (Exception e) {
				s_log
				.warn(
						"PrelimCollector encounters exception when getting ash data."
								, e);
				s_log
				.warn(
						"ash data got so far is "
								+ histDoc);
				m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
    			histDoc = "<report><runtime_error><![CDATA[" + e.getMessage() + "]]></runtime_error></report>";
		}
            
        return histDoc;

    }

	/**
	 * Names the skipped metric together with the version category and version read from the agent,
	 * so the consumer can tell why the section is empty.
	 */
	private String versionNotMatch(String metricName) {

		return "<version_not_match>\n" + "  <metric_name>" + metricName
					+ "</metric_name>\n" + "  <version_category>"
					+ m_dbVersionCategory + "</version_category>\n"
					+ "  <database_version>" + m_dbVersion
					+ "</database_version>\n" + "</version_not_match>\n";

	}

    private String getHangAnalysisData() throws NoSuchTargetException,
	    NoSuchMetricException, CommException, Exception {
    	// Uses the same 10.2.0.4.0 threshold as the ASH section.
    	if(VersionUtil.compareVersion(m_dbVersion, "10.2.0.4.0" ) < 0){
    		return versionNotMatch("hanganalysis");
    	}
		m_ds.addProgress("hanganalysis_data", "prelim");
		String hanganalysisDoc = null;
		
		try {
			PrelimHangBean hangBean = new PrelimHangBean(m_targetName, m_targetType,
					m_dbVersion, m_dbVersionCategory, m_sysUser, m_sysPass);
			hanganalysisDoc = hangBean.getReports();
    		if(hanganalysisDoc == null){
    			hanganalysisDoc = "<hanganalysis_data><runtime_error><![CDATA[" 
    						+ hangBean.getExceptionMessages() + "]]></runtime_error></hanganalysis_data>";
    		}
    		String instanceExceptions = hangBean.getExceptionStacks();
    		if(instanceExceptions != null){
    			m_ds.addRuntimeExceptionStack(instanceExceptions);
    		}
    		
			// decode the delimiters before parsing the document
			if (hanganalysisDoc != null) {
				hanganalysisDoc = DbPrelimHangAnalysis
						.decodeDelimiters(hanganalysisDoc);

				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// Both features stop the parser from resolving external entities referenced in the
				// report text.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder parser = factory.newDocumentBuilder();
				Document doc = parser.parse(new InputSource(new StringReader(
						hanganalysisDoc)));

				StringBuffer buffer = new StringBuffer();
				// Rewrites the parsed report into the output format, and the metadata is appended
				// only after the data.
				EmergPerfHangAnalyzeBean.outputXMLData(buffer, doc);
				// the metadata follows the data
				EmergPerfHangAnalyzeBean.outputXMLMetadata(buffer);
				hanganalysisDoc = buffer.toString();
			}
		} catch (Exception e) {
				s_log
				.warn(
						"PrelimCollector encounters exception when getting hang data."
								, e);
				s_log
				.warn(
						"The hang analysis doc is \n" + hanganalysisDoc);
				m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
				hanganalysisDoc = "<hanganalysis_data><runtime_error><![CDATA[" 
				+ e.getMessage() + "]]></runtime_error></hanganalysis_data>";
				
		}
		return hanganalysisDoc;
    }
    
    private String getDBIOData() throws NoSuchTargetException,
	    NoSuchMetricException, CommException, MetricGetException {
    	// The I/O section needs 11.2.0.2.0 or later; for example, "11.2.0.1.0" yields a
    	// version_not_match fragment for dbio.
    	if(VersionUtil.compareVersion(m_dbVersion, "11.2.0.2.0" ) < 0){
    		return versionNotMatch("dbio");
    	}
		m_ds.addProgress("sysmetric_io", "prelim");
		String dbIODoc = null;
		
		try {
			PrelimIOBean ioBean = new PrelimIOBean(m_targetName, m_targetType,
					m_dbVersion, m_dbVersionCategory, m_sysUser, m_sysPass);
			dbIODoc = ioBean.getReports();
    		// Null means no instance returned I/O data, so the element carries the per-instance
    		// exception messages.
    		if(dbIODoc == null){
    			dbIODoc = "<sysmetric_io><runtime_error><![CDATA[" 
    						+ ioBean.getExceptionMessages() + "]]></runtime_error></sysmetric_io>";
    		}
    		String instanceExceptions = ioBean.getExceptionStacks();
    		if(instanceExceptions != null){
    			m_ds.addRuntimeExceptionStack(instanceExceptions);
    		}
		} catch (Exception e) {
				s_log
				.warn(
						"PrelimCollector encounters exception when getting db io data."
								, e);
			m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
			dbIODoc = "<sysmetric_io><runtime_error><![CDATA[" + e.getMessage() + "]]></runtime_error></sysmetric_io>";
		}
		return dbIODoc;
    }

	private String getHostData() throws NoSuchTargetException, NoSuchMetricException, 
    			CommException, MetricGetException {
    	// Uses the same 11.2.0.2.0 threshold as the I/O section; older versions get a
    	// version_not_match fragment for dbhost.
    	if(VersionUtil.compareVersion(m_dbVersion, "11.2.0.2.0" ) < 0){
    		return versionNotMatch("dbhost");
    	}
          m_ds.addProgress("sysmetric_host", "prelim");
          String hostDoc = null; 
    	try {
    		PrelimHostBean hangBean = new PrelimHostBean(m_targetName, m_targetType,
					m_dbVersion, m_dbVersionCategory, m_sysUser, m_sysPass);
    		hostDoc = hangBean.getReports();
    		// Null means no instance returned host data, so the element carries the per-instance
    		// exception messages.
    		if(hostDoc == null){
    			hostDoc = "<sysmetric_host><runtime_error><![CDATA[" 
    				+ hangBean.getExceptionMessages() + "]]></runtime_error></sysmetric_host>";
    		}
    		String instanceExceptions = hangBean.getExceptionStacks();
    		if(instanceExceptions != null){
    			m_ds.addRuntimeExceptionStack(instanceExceptions);
    		}
		} catch (Exception e) {
				s_log
				.warn(
						"PrelimCollector encounters exception when getting host stat data."
								, e);
				m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
			// The message goes into the sysmetric_host element, so the consumer still gets this
			// section even on failure.
			hostDoc = "<sysmetric_host><runtime_error><![CDATA[" + e.getMessage() + "]]></runtime_error></sysmetric_host>";
		}
		return hostDoc;
    }

}
