package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Converts the raw NAS IO output into IOStats objects.
 * 
 */
public class SolarisNasIOParser
{

	private static final String PROP_NFS = "NFS";
	/**
	 * Runs fsstat -F with a 5 second interval and 2 reports.
	 */
	private static final String FSSTAT_F_CMD = "/usr/bin/fsstat -F 5 2";

	/**
	 * Return a list of IOStats objects, filled with the statistics
	 * retrieved from a fsstat -F command
	 * 
	 * @param requestEnv
	 * @return List of IOStats objects whose attributes are filled by NFS version
	 * @throws FetchletException
	 * @notes the method variable namings are derived from the NAS IO output
	 */
	public List<IOStats> getParsedOutpuOfNASIO(Properties requestEnv) throws FetchletException
	{

		String output = Exec.exec(requestEnv, FSSTAT_F_CMD);

		// Define the regex expression for parsing the IO NAS
		Pattern nfsProtocolPattern = Pattern.compile("(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)([\\d\\w.]+)(\\s+)(nfs)(\\d)");
		Map<String, IOStats> nfsStatMap = new HashMap<String, IOStats>();
		String outputLines[] = output.split("\n");

		for (String line : outputLines)
		{
			Matcher m = nfsProtocolPattern.matcher(line);
			if (m.matches())
			{
				{
					// Keys are "NFS" plus the digit, so "nfs3" is stored as NFS3.
					String nfsVersion = PROP_NFS.concat(m.group(25));
					IOStats nfsMetrics = nfsStatMap.get(nfsVersion);

					// fsstat -F output fields
					if (nfsMetrics == null)
					{
						nfsMetrics = new IOStats(nfsVersion);
						nfsStatMap.put(nfsVersion, nfsMetrics);
						continue;
					}

					// Convert the specific stats metrics to the corresponding
					// ones required by IOStats
					long readOps = computeAverageForOpsValue(nfsMetrics.getReadOps(), StorageConversionUtils.readableSizeToBytes(m.group(16)));
					long readIO = computeAverageForIOValues(nfsMetrics.getReadIO(), StorageConversionUtils.readableSizeToBytes(m.group(18)));

					long writeOps = computeAverageForOpsValue(nfsMetrics.getWriteOps(), StorageConversionUtils.readableSizeToBytes(m.group(20)));
					long writeIO = computeAverageForIOValues(nfsMetrics.getWriteIO(), StorageConversionUtils.readableSizeToBytes(m.group(22)));

					// Totals are taken from the averaged read and write values, not from the raw
					// columns.
					long totalOps = readOps + writeOps;
					long totalIO = readIO + writeIO;

					// Set the appropriate IOStats fields with the values
					// mentioned above
					nfsMetrics.setReadOps(readOps);
					nfsMetrics.setReadIO(readIO);
					nfsMetrics.setWriteOps(writeOps);
					nfsMetrics.setWriteIO(writeIO);
					nfsMetrics.setTotalIO(totalIO);
					nfsMetrics.setTotalOps(totalOps);
				}
			}
		}

		return new ArrayList<IOStats>(nfsStatMap.values());

	}

	/*
	 * Computes the avearge of values that belong to ops metrics 
	 * 
	 * @param old The value that has been previously registered for an ops metric
	 * @param newValue The new value that must be appended to the average
	 * @return The average value of the two values
	 */
	private long computeAverageForOpsValue(Long old, Long newValue)
	{
		if (old == null) { return newValue; }
		return (old + newValue) / 2;
	}

	/*
	* Computes the average of a value that belongs to an IO metric
	* 
	* @param old The value that has been previously registered for an IO metric
	* @param newValue The new value that must be appended to the average
	* @return The average value of the two values
	*/
	private long computeAverageForIOValues(Long old, Long newValue)
	{
		// The new reading is divided by 5 before averaging, e.g. 1000 becomes 200 with no earlier
		// value.
		if (old == null) { return newValue / 5; }
		return (old + (newValue / 5)) / 2;
	}
}
