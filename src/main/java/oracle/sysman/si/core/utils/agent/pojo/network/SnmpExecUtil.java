package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Runs the net-snmp command line tools on the monitored host against its own SNMP agent.
 */
public final class SnmpExecUtil
{
	private static Logger logger = LoggerFactory.getLogger(SnmpExecUtil.class);

	/** The places of the net-snmp tools on the supported platforms. */
	static final String NET_SNMP_PATH = "PATH=/usr/bin:/usr/sfw/bin:/usr/local/bin:$PATH ; export PATH ; ";

	/** The number of table rows requested per column. */
	static final int MAX_REPETITIONS = 512;

	private SnmpExecUtil()
	{
	}

	/**
	 * Reads the given columns (MIB object names such as ifName, or numeric OIDs) from the local
	 * agent with one SNMPv2c GETBULK request using the "public" community. Each line of the
	 * output holds the numeric OID of an instance, a space and its value.
	 */
	public static String getSnmpBulkGetV2cPublicOutput(Properties requestEnv, String[] oids) throws FetchletException
	{
		if (null == oids || oids.length == 0)
		{
			throw new IllegalArgumentException("no OIDs passed");
		}
		StringBuilder cmd = new StringBuilder(NET_SNMP_PATH);
		cmd.append("snmpbulkget -v2c -c public -Oqn -Cn0 -Cr").append(MAX_REPETITIONS).append(" localhost");
		for (String oid : oids)
		{
			if (null == oid || !oid.matches("[A-Za-z0-9:.\\-]+"))
			{
				throw new IllegalArgumentException("invalid OID: " + oid);
			}
			cmd.append(' ').append(oid);
		}
		String out = Exec.exec(requestEnv, cmd.toString());
		if (logger.isTraceEnabled())
		{
			logger.trace(cmd + "\n" + out);
		}
		return out;
	}
}
