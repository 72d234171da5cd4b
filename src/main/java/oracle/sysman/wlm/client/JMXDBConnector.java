/*
 * Opens a JMX connection to a cluster's workload management server, choosing the protocol from the
 * cluster version. getDBConnector hands versions that VersionUtil.compareVersion places at or
 * above 12.2.0.0.0 to JMXWLMConnector, adding an SSL RMI socket factory built from the certificate
 * path when TLS is on. Null, empty or older versions get an ORMI connector built and connected
 * here. Every failure is logged with its stack trace and rethrown as WLMLibException; close
 * releases a connector and only prints a close failure.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

import org.apache.log4j.Category;

/**
 * JMXDBConnector class 
 * This is used to connect to the DB using JMX Connection.
 *
 */
public class JMXDBConnector
{
	private static Category s_log = Category.getInstance("wlm.client");
	private static String CLUSTER_VERSION_12_2 = "12.2.0.0.0";
	
	static JMXConnector getDBConnector(String dnsName, int port, String userID, String password, Locale locale, String crsVersion, boolean isTLSEnabled, String certPath) throws WLMLibException 
	{
		
		try
		{
			JMXConnector jmxc = null;
			if(s_log.isDebugEnabled())
			{
			    s_log.info("dnsName:" + dnsName);
			    s_log.info("port:" + port);
			    s_log.info("crsVersion:" + crsVersion);
			    s_log.info("isTLSEnabled:" + isTLSEnabled);
			    s_log.info("certificateFilePath:" + certPath);
			}
			// A null or empty version skips the comparison and takes the ORMI path; for versions
			// that pass, JMXWLMConnector picks its Tomcat-style RMI URL.
			if(crsVersion!=null && !crsVersion.isEmpty() && VersionUtil.compareVersion(crsVersion, CLUSTER_VERSION_12_2) >= 0)
			{
			    if(isTLSEnabled)
			    {
				// A null password fails at toCharArray with a NullPointerException, which the
				// catch below wraps like any other failure.
				jmxc = new JMXWLMConnector("wlm.client").getConnector(dnsName, port, userID, password.toCharArray(), locale, crsVersion, isTLSEnabled, new EMRMISSLClientSocketFactory(certPath));
			    }
			    else
			    {
				jmxc = new JMXWLMConnector("wlm.client").getConnector(dnsName, port, userID, password.toCharArray(), locale, crsVersion);
			    	
			    }
			    
			}
			else
			{
	            HashMap environment = new HashMap();
	            // The ORMI provider is given credentials as a String pair, user first, unlike the
	            // char arrays the Tomcat path sends.
	            String credentials[] = {userID, password};
	            environment.put("jmx.remote.credentials", credentials);
	            // Names the package in which JMXConnectorFactory looks for the "ormi" protocol
	            // provider; without it the protocol is unknown.
	            environment.put("jmx.remote.protocol.provider.pkgs", "oracle.oc4j.admin.jmx.remote");
	            JMXServiceURL url = new JMXServiceURL("ormi", dnsName, port, "/oc4j");
	            if(s_log.isDebugEnabled())
	            {
	            	s_log.info("After jmx url");
	            }
	            jmxc = JMXConnectorFactory.newJMXConnector(url, environment);
	            if(s_log.isDebugEnabled())
	            {
	            	s_log.info("After jmx connector");
	            }
	            // newJMXConnector only builds the client, so connect is needed before the
	            // connector can be used.
	            jmxc.connect();
	            if(s_log.isDebugEnabled())
	            {
	            	s_log.info("After establing jmx connection");
	            }
			}
			
        	return jmxc;
		}
		catch ( Exception e )
		{
			// The catch takes runtime exceptions too, so callers see only WLMLibException with the
			// original kept as its cause.
			ClusterUtil.logStackTrace(s_log, "JMXDBConnector.getDBConnector()", e);
			throw new WLMLibException( e.getMessage(), e);
		}
		
	}
	
	/**
	 * A null connector is ignored, and an IOException from close is printed rather than thrown, so
	 * callers can call this in cleanup without handling errors.
	 */
	static void close(JMXConnector jmxc)
	{
		if (jmxc != null)
		{
			try {
				jmxc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
