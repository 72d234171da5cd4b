/*
 * Builds service-processor configuration metrics (alert rules, services, SSH keys, client user
 * domains, DNS locators, client groups and certificates) and looks up the SP hostname. Each public
 * method creates its own IlomHttpParser from requestEnv, reads either a Result of rows or a map of
 * per-node Properties, and maps each entry to one metric object. Parent names come from matching
 * the component path against regexes in IlomSDMConstants.SPRegularExp, with the full path used
 * when nothing matches. A null fetch throws FetchletException for alerts, services and keys,
 * returns an empty list for the client and certificate metrics, and returns null for the hostname.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientDNSLocConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientGroupsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientUserDomainConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicesConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMConstants;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Helper class for constructing managed server metrics
 */
public class IlomHttpSpHelper
{

	/**
	 * Maps alert rule level strings to the numbers stored in SPAlertConfig: unknown -1, minor 0,
	 * major 1, critical 2, disable 3.
	 */
	public static enum AlertMgmtRulesLevel
	{
		UNKNOWN("unknown", -1),
		MINOR("minor", 0),
		MAJOR("major", 1),
		CRITICAL("critical", 2),
		DISABLE("disable", 3);

		public final String level;
		public final Integer value;

		AlertMgmtRulesLevel(String level, int val)
		{
			this.level = level;
			this.value = val;
		}

		/**
		 * Returns null for a null string; otherwise the lookup goes through
		 * NetworkUtils.getEnumItem with UNKNOWN passed as the default item.
		 */
		public static AlertMgmtRulesLevel getAlertMgmtRulesLevel (String lev)
		{
			if (null != lev)
				{
					return (AlertMgmtRulesLevel)NetworkUtils.getEnumItem(lev, AlertMgmtRulesLevel.class, AlertMgmtRulesLevel.UNKNOWN);
				}
			return null;
		}
	}

	/**
	 * Public keys of up to and including this many characters are reported; the check uses <= in
	 * getSPSecurityKeysConfig.
	 */
	private static final int MAX_STRING_DB_LENGTH = 4000;

	/**
	 * Metric: SPAlertConfig
	 */
	public static List<SPAlertConfig> getSPAlertConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPAlertConfig> spAlertList = new ArrayList<SPAlertConfig>();
		final String targetPath = "/SP/alertmgmt/rules";

		String componentName = null;
		String type = null;
		Integer level = null;
		String destination = null;
		Integer destination_port = null;
		String snmp_version = null;
		String community_or_username = null;

		IlomHttpParser parser = new IlomHttpParser(requestEnv);
		Result result = parser.getSPAlerts();
		if (result == null) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Unable to parse output of cmd /rest/v1/SP/alertmgmt/rules/collection");
		}

		// Every column variable is reset per row so that a value from the previous rule never
		// carries into the next.
		for (final Result.Row row : result) {
			componentName = null;
			type = null;
			level = null;
			destination = null;
			destination_port = null;
			snmp_version = null;
			community_or_username = null; 

			// The name is the Target value from its last "/SP" onward; for example, a Target
			// ending in ".../SP/alertmgmt/rules/1" gives "/SP/alertmgmt/rules/1".
			componentName = row.getColumnValue("Target").substring(row.getColumnValue("Target").lastIndexOf("/SP"));
			if (componentName == null)
				continue;

			// The rules container itself is skipped so that only individual rules are reported.
			if (componentName.trim().equals(targetPath)) // skip the top
				// id
				continue;

			type = row.getColumnValue("type"); // string

			String levelStr = row.getColumnValue("level");
			// A null level string gives a null alertLevel, which leaves level null in the row.
			AlertMgmtRulesLevel alertLevel = AlertMgmtRulesLevel.getAlertMgmtRulesLevel(levelStr);
			if (alertLevel != null) {
				level = alertLevel.value;
			}

			destination = row.getColumnValue("destination"); // string
			// A non-numeric destination_port aborts the whole collection rather than skipping just
			// that rule.
			try {
				destination_port = row.getColumnValueAsInt("destination_port"); // int
			} catch (NumberFormatException nfe) {
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
						"Unable to parse output of show " + componentName + " " + "destination_port");
			}
			snmp_version = row.getColumnValue("snmp_version"); // string
			community_or_username = row.getColumnValue("community_or_username"); // string

			spAlertList.add(new SPAlertConfig(componentName, type, level, destination, destination_port, snmp_version,
					community_or_username));

		}
		return spAlertList;
	}

	/**
	 * Metric: SPServicesConfig
	 */
	public static List<SPServicesConfig> getSPServicesConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPServicesConfig> spServiceList = new ArrayList<SPServicesConfig>();

		String serviceName = null;
		Integer servicestatus = null;
		Integer port = null;
		Integer sessiontimeout = null;

		IlomHttpParser parser = new IlomHttpParser(requestEnv);
		final Map<String, Properties> spServicesMap = parser.getSPServices();
		if (spServicesMap == null) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Unable to parse output of /SP/services");
		}

		for (final Properties p : spServicesMap.values()) {
			serviceName = p.getProperty("component_path_name").trim();
			if (serviceName == null)
				continue;

			port = ParserUtils.getIntProperty(p, "port");

			sessiontimeout = ParserUtils.getIntProperty(p, "sessiontimeout");

			// servicestate is tried first, and state is used only when servicestate yields null,
			// which covers services that report either property.
			servicestatus = IlomHttpParser.getOptionToIntegerProperty(p.getProperty("servicestate"));
			
			if (servicestatus == null) {
				 servicestatus = IlomHttpParser.getOptionToIntegerProperty(p.getProperty("state"));
			}

			// Entries with none of status, port or timeout produce no row, so nodes that carry
			// none of these settings are left out.
			if ((servicestatus == null) && (port == null) && (sessiontimeout == null)) {
				continue;
			}

			spServiceList.add(new SPServicesConfig(serviceName, servicestatus, port, sessiontimeout));
		}
		return spServiceList;

	}
	
	/**
	 * Metric: SPSecurityKeysConfig
	 */
	public static List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv) throws FetchletException
    {
        final List<SPSecurityKeysConfig> SecurityKeyslist = new ArrayList<SPSecurityKeysConfig>();
    	IlomHttpParser parser = new IlomHttpParser(requestEnv);
        
        
    	final Map<String, Properties> spMap = parser.getSPServiceSSHKeys();
    	String fingerPrint = null; 
    	Integer length = null;
    	String publicKey = null;
    	
        if (spMap == null){
        	throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -l all -d properties /SP/services");
        }
        
        for (final Properties p : spMap.values()) {
        	String serviceName = p.getProperty("component_path_name").trim();
        	
        	// fingerprint is not collected
            fingerPrint = "-";
            
            // A non-numeric length fails the whole metric rather than a single key.
            try {
            	length = ParserUtils.getIntProperty(p, "length");
            }catch (NumberFormatException nfe) {
    			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
    					"Unable to parse output of /SP/services/ssh/keys length");
             }
            
			publicKey = "-"; // public key only when it fits the database column
			// Keys whose text is longer than 4000 are reported with publicKey "-" so the value fits the database
			// column.
			String keyText = ParserUtils.getStringProperty(p, "publickey"); // string
			// A missing key stays null, and only text longer than the limit is reported as "-";
			// for example, a 4000-character key is kept and a 4001-character key becomes "-".
			if (keyText == null || keyText.length() <= MAX_STRING_DB_LENGTH) {
				publicKey = keyText;
			}

            // Every key row uses "/SP/services/ssh" as its first argument and its own component
            // path as its identifier.
            SecurityKeyslist.add(new SPSecurityKeysConfig("/SP/services/ssh", serviceName, fingerPrint, length, publicKey));
        }                  
        return SecurityKeyslist;
       
    }    

	/**
	 * Metric: SPClientUserDomainConfig
	 */	
	public static List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPClientUserDomainConfig> domainList = new ArrayList<SPClientUserDomainConfig>();
		IlomHttpParser parser = new IlomHttpParser(requestEnv);
		String parentName = null ;
		String gpName = null;
		String domain = null;
		
		// obtain client user domain properties
		final Map<String, Properties> spClientMap = parser.getSPClientsUserDomain();
		if (spClientMap == null)
			return Collections.emptyList();
		
		for (final Properties p : spClientMap.values()) {
			gpName = p.getProperty("component_path_name").trim();
			if (gpName == null) continue;
			
			domain = ParserUtils.getStringProperty(p, "domain");
			parentName = gpName; 
            
			// When the path matches SP_DOMAIN_PARENT_REGEX, the named group domainParent becomes
			// the parent; otherwise the path is its own parent.
			final Matcher m = IlomSDMConstants.SPRegularExp.SP_DOMAIN_PARENT_REGEX.matcher(gpName);
			final boolean found = m.find();
			if (found) {
				parentName = m.group("domainParent");
			}
						 
			domainList.add(new SPClientUserDomainConfig(parentName, gpName, domain));
		}
				
		return domainList;
	}	
	
	/**
	 * Metric: SPClientDNSLocConfig
	 */    
	
	public static List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPClientDNSLocConfig> dnslocList = new ArrayList<SPClientDNSLocConfig>();
		final IlomHttpParser parser = new IlomHttpParser(requestEnv);
		String parentName = null;
		String gpName = null;
		String service = null;
		
		final Map<String, Properties> spClientMap = parser.getSPClientsDNSLoc();
		if (spClientMap == null)
			return Collections.emptyList();

		for (final Properties p : spClientMap.values()) {
			gpName = p.getProperty("component_path_name").trim();
			if (gpName == null) continue;
			
			service = ParserUtils.getStringProperty(p, "service");
			parentName = gpName; 
			
			// The same parent fallback applies, using the dnslocParent group.
			final Matcher m = IlomSDMConstants.SPRegularExp.SP_DNSLOCPARENT_REGEX.matcher(gpName);
			final boolean found = m.find();
			if (found) {
				parentName = m.group("dnslocParent");
			}
			
			dnslocList.add(new SPClientDNSLocConfig(parentName, gpName, service));
		}

		return dnslocList;
	}
	/**
	 * Metric: SPClientGroupsConfig
	 * Client groups and roles query.	
	 */	
	public static List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPClientGroupsConfig> gpList = new ArrayList<SPClientGroupsConfig>();
		final IlomHttpParser parser = new IlomHttpParser(requestEnv);
		String parentName = null;
		String gpId = null;
		String gpName = null;
		String roles = null;
		String expandedRoles = null;
		String profile = null;
		Integer isCustom = null;
		
		final Map<String, Properties> spClientMap = parser.getSPClientGroups();
		if (spClientMap == null)
			return Collections.emptyList();

		for (final Properties p : spClientMap.values()) {
			gpId = p.getProperty("component_path_name").trim();
			if (gpId == null) continue;
			
			gpName = ParserUtils.getStringProperty (p, "name");
			roles = ParserUtils.getStringProperty (p, "roles");
			// The custom-group marker is derived from the group's component path alone, not from
			// its name or roles.
			isCustom = ILOMSpHelper.getIsCustomGroup(gpId);
			
			profile = "-";
			expandedRoles ="-";
            // The profile and expanded roles are derived only for groups with a non-empty name,
            // and other groups report "-" for both. The profile is computed first because getRoles
            // takes it as input.
            if (gpName != null && !gpName.equals("")) {
				profile = ILOMSpHelper.getProfile(roles, gpId);			
				expandedRoles = ILOMSpHelper.getRoles(roles, profile);
            }
			parentName = gpId; 
			final Matcher m = IlomSDMConstants.SPRegularExp.SP_CLIENTGP_PARENT_REGEX.matcher(gpId);
			final boolean found = m.find();
			if (found) {
				parentName = m.group("clientgpParent");
			}
			
			gpList.add(new SPClientGroupsConfig(parentName, gpId, gpName, expandedRoles, profile, isCustom));
		}

		return gpList;
	}
	
	/**
	 * Metric: SPSecurityCertConfig 
	 * Certificates under /SP/clients and /SP/services.
	 */	
	public static List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv) throws FetchletException
	{
		final List<SPSecurityCertConfig> certList = new ArrayList<SPSecurityCertConfig>();
		final IlomHttpParser parser = new IlomHttpParser(requestEnv);

		// Client certificates are listed before service certificates. Each path's map is converted
		// in a separate call, so an ssl status captured for one path never reaches the other.
		certList.addAll(getSecureCertConfig(parser.getSPSecurityCert("/SP/clients")));
		certList.addAll(getSecureCertConfig(parser.getSPSecurityCert("/SP/services")));

		return certList;
	}

	private static List<SPSecurityCertConfig> getSecureCertConfig(Map<String, Properties> spClientMap) throws FetchletException
	{	
		final List<SPSecurityCertConfig> certList = new ArrayList<SPSecurityCertConfig>();
		String parentName = null;
		String clientName = null;
		String certStatus = null;
		String cert_status = null;
		String issuer = null;
		String subject = null;
		String validFrom = null;
		String validUntil = null; 
		String serialNumber = null; 
		String version = null; 
		
		if (spClientMap == null)
			return Collections.emptyList();
		
		for (final Properties p : spClientMap.values()) {
			clientName = p.getProperty("component_path_name").trim();
			// The ssl node, listed before its certificates, holds the status of the https ones.
			if (clientName.endsWith("/https/ssl")) {
				cert_status = ParserUtils.getStringProperty(p, "cert_status");
				continue;
			}
			
			// certstatus is read for every certificate but replaced below for https paths.
			// cert_status keeps the most recent ssl value across iterations, or null if no ssl
			// node has appeared yet.
			certStatus = ParserUtils.getStringProperty(p, "certstatus");
			issuer = ParserUtils.getStringProperty(p, "issuer");
			subject = ParserUtils.getStringProperty(p, "subject");
			validFrom = ParserUtils.getStringProperty(p, "valid_from");
			validUntil = ParserUtils.getStringProperty(p, "valid_until");
			serialNumber = ParserUtils.getStringProperty(p, "serial_number");
			version = ParserUtils.getStringProperty(p, "version");
			
			// https entries get the status of the ssl node
			if (clientName.trim().contains("https"))
				certStatus = cert_status;
			
			parentName = clientName;
			
			// When the path matches SP_CERT_PARENT_REGEX, the certParent group becomes the parent;
			// otherwise the full path is used.
			final Matcher m = IlomSDMConstants.SPRegularExp.SP_CERT_PARENT_REGEX.matcher(clientName);
			final boolean found = m.find();
			if (found) {
				parentName = m.group("certParent");
			}
			
			certList.add(new SPSecurityCertConfig(parentName, clientName, certStatus, issuer, subject, validFrom, validUntil, serialNumber, version ));
			
		}
		return certList;
	}
	/**
	 * current_hostname is preferred, and hostname is returned only when current_hostname is null.
	 */
	public static String getSPHostName(Properties requestEnv) throws FetchletException
	{
		final IlomHttpParser parser = new IlomHttpParser(requestEnv);
		String currentHostName = null;
		String spHostName = null;
		final Result spResponse = parser.getSPDetails();
        if (null == spResponse)
          {
            return null;
          }
        	
		// Each row overwrites both values, so when there are several rows the last one decides the
		// result.
		for (final Result.Row row : spResponse) {	
			currentHostName = row.getColumnValue("current_hostname");
			spHostName = row.getColumnValue("hostname");
		}		
		return (currentHostName == null ? spHostName : currentHostName);
	}	
}
