package oracle.omc.db.service.cos.v2;

import com.sun.jersey.api.client.WebResource;

import oracle.omc.db.util.RuntimeEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility methods to execute CoS Caller
 * 
 */
public class CosUtil{
	private static final Logger LOGGER = LogManager.getLogger(CosUtil.class);
	
	private static final String X_HDR_EMBEDDED_USAGE = "X-ORCL-OMC-ORCH-EMBEDDED-USAGE";
	private static final String X_HDR_SRC_SERVICE = "X-ORCL-OMC-ORCH-SRC-SERVICE";

	private static final String PROP_SERVICE_NAME="serviceName";

	// The dbcs service name is sent as the alternate ITAS service name
	private static final String SVC_EMCDMBS_DBCSPERF = "emcdbms-dbcsperf";
	private static final String LONG_TIMEOUT_SVCNAME = "emcitats-dbcsperf";

	private CosUtil() {}

	/**
	 * Always sets the embedded-usage header to "true" and the source-service header to a name,
	 * defaulting to LONG_TIMEOUT_SVCNAME when no runtime environment or serviceName property
	 * exists.
	 */
	public static WebResource.Builder addHeadersForEmbeddedUsage(WebResource.Builder builder) {
		String svcName = LONG_TIMEOUT_SVCNAME;
		//Source service name
		RuntimeEnvironment refInstance = RuntimeEnvironment.getInstance();
		if(refInstance != null && refInstance.getValue(PROP_SERVICE_NAME) != null){
			svcName = refInstance.getValue(PROP_SERVICE_NAME);
			//Handling for ITAS alone
			if(SVC_EMCDMBS_DBCSPERF.equalsIgnoreCase(svcName)) {
				svcName = LONG_TIMEOUT_SVCNAME;
			}
		}
		LOGGER.info("cos embedded header, source service {}", svcName);
		//embedded usage headers
		builder = builder
			.header(X_HDR_EMBEDDED_USAGE, "true")
			.header(X_HDR_SRC_SERVICE, svcName);
		
		return builder;
	}
}
