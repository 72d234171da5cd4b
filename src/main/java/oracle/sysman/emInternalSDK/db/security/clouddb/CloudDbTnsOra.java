/*
 * Answers queries over a parsed tnsnames.ora: listing net service entries by name prefix, by
 * protocol or all of them, and choosing the service and connect descriptor used for monitoring.
 * Listing methods build new Parameter objects carrying the entry name and, as value, the first
 * child parameter's text wrapped in parentheses, and return null instead of an empty list when
 * their input is absent. Names carrying level suffixes such as _low, _tp or _high are treated as
 * per-level services of one database.
 */
package oracle.sysman.emInternalSDK.db.security.clouddb;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.security.tnsparser.Parameter;
import oracle.sysman.emInternalSDK.db.security.tnsparser.TnsNamesOra;

public class CloudDbTnsOra
{

	// Static -- Class used for Logging
	private static final Log4jLogger s_log = Log4jLogger.getInstance(CloudDbTnsOra.class);
	/**
	 * Suffixes are matched with a leading underscore and case-sensitively by contains in
	 * listServiceNames and getMonitoringService, but against the lower-cased name in
	 * getMonitoringServiceForATPD.
	 */
	public static String TP = "tp";
	public static String TP_TLS = "tp_tls";
	public static String TCP = "TCP";
	public static String TCPS = "TCPS";
	public static String MEDIUM = "medium";
	public static String LOW = "low";
	public static String HIGH = "high";
	public static String TPURGENT = "tpurgent";
	public static String LOW_TLS = "low_tls";

	private TnsNamesOra tnsOra;

	public CloudDbTnsOra(TnsNamesOra tnsOra)
	{
		super();
		this.tnsOra = tnsOra;
	}

	public TnsNamesOra getTnsOra()
	{
		return tnsOra;
	}

	/**
	 * Returns copies of entries whose name starts with serviceName ignoring case, e.g. mydb
	 * matches mydb_low and mydb_high; null when the file has no net services or serviceName is
	 * null or empty.
	 */
	public List<Parameter> listServiceNames(String serviceName)
	{
		s_log.debug("listServiceNames start, serviceName = " + serviceName);
		List<Parameter> serviceNames = null;
		if (tnsOra.getNetServices() != null && serviceName != null && !serviceName.isEmpty())
		{
			serviceNames = new ArrayList<Parameter>();
			for (Parameter param : tnsOra.getNetServices())
			{
				if (param.getName().toLowerCase().startsWith(serviceName.toLowerCase()))
				{
					Parameter prmtr = new Parameter(param.getName());
					if (param.getParameters() != null && param.getParameters().size() > 0)
					{
						// If the first child prints as X, the value becomes (X); entries with no
						// children keep no value.
						String description = ((Parameter)param.getParameters().get(0)).toString(); // DESCRIPTION (value here)
						description = "(" + description + ")"; // encapsulate with ( & )
						prmtr.setValue(description);
					}
					serviceNames.add(prmtr);
				}
			}
		}
		s_log.debug("listServiceNames end, serviceNames = " + serviceNames);
		return serviceNames;
	}

	public List<Parameter> listServiceNames(String serviceName, String protocol)
	{
		s_log.debug("listServiceNames start, serviceName = " + serviceName + " protocol = " + protocol);
		List<Parameter> serviceNames = null;
		List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
		if (serviceNamesWithProtocols != null && serviceName != null && !serviceName.isEmpty())
		{
			// A name with a level suffix is cut at its first underscore, so mydb_low becomes mydb
			// and every level of that database matches; my_db_low becomes my, which also matches
			// other names starting with my.
			if (serviceName.contains("_" + LOW) || serviceName.contains("_" + TP) || serviceName.contains("_" + HIGH) || serviceName.contains("_" + CloudDbTnsOra.MEDIUM) || serviceName.contains("_" + TPURGENT))
			{
				serviceName = serviceName.substring(0, serviceName.indexOf("_"));
			}
			serviceNames = new ArrayList<Parameter>();
			for (Parameter param : serviceNamesWithProtocols)
			{
				if (param.getName().toLowerCase().startsWith(serviceName.toLowerCase()))
				{
					Parameter prmtr = new Parameter(param.getName());
					if (param.getParameters() != null && param.getParameters().size() > 0)
					{
						String description = ((Parameter)param.getParameters().get(0)).toString(); // DESCRIPTION (value here)
						description = "(" + description + ")"; // encapsulate with ( & )
						prmtr.setValue(description);
					}
					serviceNames.add(prmtr);
				}
			}
		}
		s_log.debug("listServiceNames end, serviceNames = " + serviceNames);
		return serviceNames;
	}

	/**
	 * Lists every entry the protocol filter returns, with no name test; null when the filter
	 * returns null.
	 */
	public List<Parameter> listServiceNamesByProtocol(String protocol)
	{
		List<Parameter> serviceNames = null;
		List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
		if (serviceNamesWithProtocols != null)
		{
			serviceNames = new ArrayList<Parameter>();
			for (Parameter param : serviceNamesWithProtocols)
			{
				Parameter prmtr = new Parameter(param.getName());
				if (param.getParameters() != null && param.getParameters().size() > 0)
				{
					String description = ((Parameter)param.getParameters().get(0)).toString(); // DESCRIPTION (value here)
					description = "(" + description + ")"; // encapsulate with ( & )
					prmtr.setValue(description);
				}
				serviceNames.add(prmtr);
			}
		}
		return serviceNames;
	}

	/**
	 * Same copy step as the other lists, applied to all net services.
	 */
	public List<Parameter> listAllServices()
	{
		List<Parameter> allServices = null;
		List<Parameter> netServices = tnsOra.getNetServices();
		if (netServices != null)
		{
			allServices = new ArrayList<Parameter>();
			for (Parameter param : netServices)
			{
				Parameter prmtr = new Parameter(param.getName());
				if (param.getParameters() != null && param.getParameters().size() > 0)
				{
					String description = ((Parameter)param.getParameters().get(0)).toString(); // DESCRIPTION (value here)
					description = "(" + description + ")"; // encapsulate with ( & )
					prmtr.setValue(description);
				}
				allServices.add(prmtr);
			}
		}
		return allServices;
	}

	/*
	 * ATP-D specific
	 */
	public String getMonitoringConnectDescriptorForATPD(String protocol) throws Exception
	{
		// Resolves the monitoring service for the protocol, then its descriptor, and throws when
		// no descriptor comes back.
		String result = null;
		String monSrvcName = getMonitoringServiceForATPD(protocol);
		result = tnsOra.getDescription(monSrvcName);
		if (result == null)
		{ // if entry is missing in service file, throw error
			throw new Exception("No matching connect descriptor for protocol " + protocol);
		}
		return result;
	}

	/*
	 * ATP-D specific
	 */
	public String getMonitoringServiceForATPD(String protocol)
	{
		String result = null, resourceUtil = null;
		// A null protocol is handled as TCP and picks names ending in low; TCPS picks low_tls.
		// Since endsWith is used, TCP selects mydb_low but not mydb_low_tls, and the first
		// matching name in filter order wins.
		if (protocol == null || CloudDbTnsOra.TCP.equalsIgnoreCase(protocol))
		{
			resourceUtil = CloudDbTnsOra.LOW;
		}
		else if (CloudDbTnsOra.TCPS.equalsIgnoreCase(protocol))
		{
			resourceUtil = CloudDbTnsOra.LOW_TLS;
		}
		List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
		if (serviceNamesWithProtocols != null)
		{
			for (Parameter param : serviceNamesWithProtocols)
			{
				String name = param.getName();
				if (name != null && name.toLowerCase().endsWith(resourceUtil))
				{
					result = name;
					break;
				}
			}
		}
		return result;
	}

	public String getMonitoringConnectDescriptor(String service) throws Exception
	{
		// Throws when service is null or has no descriptor in the file, so a returned value is a
		// descriptor.
		String result = null;
		if (service == null)
		{
			;
		}
		else
		{
			result = tnsOra.getDescription(service);
		}
		if (result == null)
		{
			throw new Exception("Service name " + service + " does not exist in tnsnames.ora");
		}
		return result;
	}

	public String getMonitoringService(String dbName)
	{
		// Returns dbName unchanged when null, empty or already carrying a level suffix, else
		// appends _low: mydb gives mydb_low, mydb_high stays, and mydb_tp_tls stays because it
		// contains _tp.
		String result = dbName;
		if (dbName == null || "".equals(dbName))
		{
			;
		}
		else
		{
			if (dbName.contains("_" + CloudDbTnsOra.LOW) || dbName.contains("_" + CloudDbTnsOra.TP) || dbName.contains("_" + CloudDbTnsOra.HIGH) || dbName.contains("_" + CloudDbTnsOra.MEDIUM) || dbName.contains("_" + CloudDbTnsOra.TPURGENT))
			{
				result = dbName;
			}
			else
			{
				result = dbName + "_" + CloudDbTnsOra.LOW;
			}
		}
		return result;
	}
}
