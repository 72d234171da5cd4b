package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Converts the raw fsstat output into IOStats objects.
 * 
 */
public class SolarisFsstatParser
{
	/**
	 * Runs fsstat with a 3 second interval and 2 reports; %s takes the space-separated mount
	 * points.
	 */
	private static final String FSSTAT_CMD = "fsstat -i %s 3 2";
	private static final String SPACE_SEPARATOR = " ";

	/**
	 * Return a map of IOStats objects, filled with the statistics retrieved from an fsstat -i command
	 * 
	 * @param fsSet set of the mount point directories that will be executed against
	 * @param requestEnv
	 * @return Map of IOStats objects whose attributes are filled by mount point 
	 * @throws FetchletException
	 * @notes the method variable namings are derived from the fsstat output 
	 */
	public Map<String, IOStats> getFsstat(Set<String> fsSet, Properties requestEnv) throws FetchletException
	{
		List<String> fsList = new ArrayList<String>(fsSet);

		// Define the regex expression for parsing the fsstat command output
		Pattern statsPattern = Pattern.compile("(\\s*)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)([0-9A-Z.]+)(\\s+)(\\S*)");
		Pattern nonStatsPattern = Pattern.compile("(No)(\\s*)(statistics)(\\s*)(available)(\\s*)(for)(\\s*)(\\S*)");
		Map<String, IOStats> fsMap = new HashMap<String, IOStats>();
		int prevIndex = 0;
		// Mount points are handed out in batches of at most 100 per fsstat call until the list is
		// used up.
		while (prevIndex < fsList.size()) {
			Object[] params = prepareFsstatCommand(fsList, prevIndex);
			// Element 0 is the index where the next batch starts, so the loop ends once it reaches
			// the list size.
			prevIndex = Integer.parseInt(params[0].toString());
			String output = Exec.exec(requestEnv, params[1].toString());
			output = output.replaceAll("[\r]", "");
			String outputLines[] = output.split("\n");

			for (String line : outputLines) {
				Matcher m = statsPattern.matcher(line);
				if (m.matches()) {
					{

						// fsstat output fields
						String fsStr = m.group(18);

						// The first matching line for a mount point only creates its entry and
						// skips its numbers, so only later reports feed the averages.
						IOStats fs = fsMap.get(fsStr);
						if (fs == null) {
							fs = new IOStats (fsStr);
							fsMap.put(fsStr, fs);
							continue;
						}
						// Groups 2, 4, 6 and 8 are the first, second, third and fourth numeric
						// columns, each run through readableSizeToBytes.
						fs.setReadOps(computeAverageForOpsValue(fs.getReadOps(), StorageConversionUtils.readableSizeToBytes(m.group(2))));
						fs.setReadIO(computeAverageForIOValues(fs.getReadIO(), StorageConversionUtils.readableSizeToBytes(m.group(4))));

						fs.setWriteOps(computeAverageForOpsValue(fs.getWriteOps(), StorageConversionUtils.readableSizeToBytes(m.group(6))));
						fs.setWriteIO(computeAverageForIOValues(fs.getWriteIO(), StorageConversionUtils.readableSizeToBytes(m.group(8))));

					}
				}

				Matcher nonStatMatcher = nonStatsPattern.matcher(line);
				// A mount point with no statistics still gets an entry, with nothing set, so it
				// appears in the result.
				if (nonStatMatcher.matches()) {

					String fsStr = nonStatMatcher.group(9);
					IOStats fs = new IOStats (fsStr);
					fsMap.put(fsStr, fs);
					continue;

				}

			}

		}
		return fsMap;

	}

	/**
	 * Prepare the fsstat command to be executed based on the array of mount point directories and the previous index that will be used for the list
	 * 
	 * @param fsList that contains all mount point directories
	 * @param prevIndex the index that represents the last index used in the list
	 * @return index 0 will return the index that will be used the next time for the suplied fsList
	 */
	private Object[] prepareFsstatCommand(List<String> fsList, int prevIndex)
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Caps one command at 100 mount points; for 250 entries the calls start at 0, 100 and 200.
		while (prevIndex < fsList.size() && i < 100) {
			String fs = fsList.get(prevIndex);
			sb.append(fs).append(SPACE_SEPARATOR);
			prevIndex++;
			i++;
		}
		return new Object[] { prevIndex, String.format(FSSTAT_CMD, sb.toString()) };
	}

	private long computeAverageForOpsValue(Long old, Long newValue)
	{
		// With no earlier value the new value is kept as it is; otherwise the two are halved with
		// integer division, e.g. 7 and 10 give 8.
		if (old == null) { return newValue; }
		return (old + newValue) / 2;
	}

	private long computeAverageForIOValues(Long old, Long newValue)
	{
		// The new reading is divided by 5 before averaging, e.g. no earlier value and 1000 gives
		// 200; 200 then 500 gives (200 + 100) / 2 = 150.
		if (old == null) { return newValue / 5; }
		return (old + (newValue / 5)) / 2;
	}

}
