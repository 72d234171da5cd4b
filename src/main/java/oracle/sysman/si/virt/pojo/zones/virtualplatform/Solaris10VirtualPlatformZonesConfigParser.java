/*
 * Builds a zone-virtualization PlatformConfig for a Solaris 10 host from command output gathered
 * through the request environment. getVCpuAndCoreDetails runs kstat once over the cpu_info chip_id
 * and core_id statistics and reads the same tokenized output twice: the first pass counts virtual
 * CPUs and distinct chips, and the second pass counts distinct cores. getPlatformConfigDetails
 * combines those counts with the CPU count of the default processor set from poolstat and with
 * total memory. It reports all memory as free.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.HashSet;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.PoolstatParser;
import oracle.sysman.si.core.os.common.Solaris10OSMemoryHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

public class Solaris10VirtualPlatformZonesConfigParser {
	static Logger logger =
			LoggerFactory.getLogger(Solaris10VirtualPlatformZonesConfigParser.class);
	
	/**
	 * Passed unchanged to every command and helper call; the Solaris 11 subclass reads it too.
	 */
	protected final Properties requestEnv;

	private static final int MB_TO_KB = 1024;

	/**
	 * kstat -p prints one line per statistic, with the statistic key in field 1 and its value in
	 * field 2; the pattern keeps only statistic names starting with core_id or chip_id.
	 */
	private static final String LIST_CPU_CMD = "/usr/bin/kstat -p  cpu_info:::/^core_id\\|^chip_id/";

	public Solaris10VirtualPlatformZonesConfigParser(Properties env) {
		requestEnv = env;
	}

	public String getBootTime() throws FetchletException{
		return UnixOperatingSystemUtils.getBootTime(requestEnv);
	}

	/**
	 * @return { number of physical CPUs, number of cores, number of virtual CPUs }
	 * @throws FetchletException
	 */
	public Integer[] getVCpuAndCoreDetails() throws FetchletException
	{
		// Example output: cpu_info0 has chip_id 0 and core_id 0, and cpu_info1 has chip_id 0 and
		// core_id 1. This gives 2 chip_id lines, chip set {0} and core set {0,1}, so the result is
		// {1, 2, 2}.
		String output = Exec.exec(requestEnv,LIST_CPU_CMD);
		MultiLineTokenizer tokenizer = new MultiLineTokenizer(output);
		int numberOfVCpu = 0;
		Integer[] result = new Integer[3];
		HashSet<String> coreIDs = new HashSet<String>(10);
		HashSet<String> pCpuIDs = new HashSet<String>(10);
		while (tokenizer.hasNext()) {
			// Reads chip_id and core_id lines in any order and counts only the chip_id lines.
			MultiLineTokenizer.TokenizedLine line = tokenizer.nextIfMatch(1, ":(chip_id|core_id)$");
			// A null line ends the pass early, and any later lines are not read.
			if (line == null) {
				break;
			}
			else if (!line.getField(1).endsWith(":chip_id")) {
				continue;
			}
			else {
				numberOfVCpu++;
				// Each CPU instance has one chip_id line, so counting these lines counts virtual
				// CPUs. The set keeps distinct chip values, uppercased so values that differ only
				// in case count once.
				pCpuIDs.add(line.getField(2).toUpperCase());
			}
		}
		// Now parse coreIDs
		tokenizer.seek(0);
		while (tokenizer.hasNext()) {
			// Same rule as the chip_id pass: both kinds of line are read and only core_id lines
			// are counted.
			MultiLineTokenizer.TokenizedLine line = tokenizer.nextIfMatch(1, ":(chip_id|core_id)$");
			if (line == null) {
				break;
			}
			else if (!line.getField(1).endsWith(":core_id")) {
				continue;
			}
			else {                
				coreIDs.add(line.getField(2).toUpperCase());
			}
		}
		// Callers depend on this order: index 1 is cores and index 2 is virtual CPUs.
		result[0] = Integer.valueOf(pCpuIDs.size());
		result[1] = Integer.valueOf(coreIDs.size());
		result[2] = Integer.valueOf(numberOfVCpu);
		return result;
	}

	public PlatformConfig getPlatformConfigDetails() throws FetchletException { 
		Integer[] cinfo = getVCpuAndCoreDetails();
		PoolstatParser poolstatParser = new PoolstatParser(requestEnv);
		Integer nbFreeCPUs = null;
		Integer nbAllocatedCPUs = null;
		// Pool level infos
		Integer nbCPUs = poolstatParser.parseNumberOfCPUsInDefaultPset();
		// When poolstat yields no count for the default set, the kstat virtual CPU count is used
		// instead, which makes the allocated count 0.
		if (nbCPUs == null) {
			nbCPUs = cinfo[2];
		}
		// Example: 8 virtual CPUs with 6 in the default set gives 6 free and 2 allocated. If the
		// count is zero or negative, both values stay null.
		if (nbCPUs!=null && nbCPUs > 0) {
			nbFreeCPUs = nbCPUs;
			nbAllocatedCPUs = cinfo[2] - nbFreeCPUs;
		}
		// Memory details
		Long totalMemoryMB = Solaris10OSMemoryHelper.getTotalMemory(requestEnv);
		// Free memory : no memory allocated to guests.
		Long freeMemoryMB = totalMemoryMB;
		// Allocated memory is 0 by definition.
		Long allocatedMemoryMB = 0L;
		// CPU shares and cap are not reported for this platform.
		return new PlatformConfig(PlatformConfig.VirtualizationType.ZONE,
                VirtualPlatformZonesProperties.getOsRelease(requestEnv),
                Integer.valueOf(cinfo[2]), nbAllocatedCPUs, nbFreeCPUs,
                                                      Integer.valueOf(cinfo[1]), //cores
                                                      null, // cpu shares
                                                      null, // cpu cap
                                                      totalMemoryMB, allocatedMemoryMB, freeMemoryMB);
	}

}
