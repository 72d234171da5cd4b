package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.LinuxEcmHelper;
import oracle.sysman.si.core.os.common.ProcCpuParser;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Builds the extended CPU configuration from /proc/cpuinfo for each physical CPU id.
 */
public class LinuxCpuHelper {
    static Logger logger = LoggerFactory.getLogger(LinuxCpuHelper.class);

	/**
	 * Get the extended CPU configuration info for all the available CPU(s)
	 */
	public static List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
			throws FetchletException {
		List<CpuExtendedConfig> cpuList = new ArrayList<CpuExtendedConfig>();

		ProcCpuParser procCpuInfo = new ProcCpuParser(Exec.exec(requestEnv, "/bin/cat /proc/cpuinfo"));
		Double maxClockSpeed = null;

		for (Integer id : procCpuInfo.getPhysicalCpuIds()) {
			Double currentClockSpeed = procCpuInfo.getCpuCurrentClockSpeedMhz(id);
			
			//Retrieve the CPU clock speed only once.
			//Note this function will return the same clock speed to all CPUs (i.e. does not 
			//distinguish between Pcpus for the purpose of CPU clock speed). 
			if(maxClockSpeed==null){
				// The clock speed looked up for the first CPU is reused for all later ones; if the
				// lookup returns null, the next CPU triggers another lookup.
				maxClockSpeed = LinuxEcmHelper.getCpuClockSpeedMhz(requestEnv, id, currentClockSpeed);
			}
			// The double cast unboxes the Integer id before widening it to long.
			CpuExtendedConfig cpuConfig = new CpuExtendedConfig((long) (int) id,
					maxClockSpeed,
					currentClockSpeed,					//current CPU clock speed
					null,
					null,
					procCpuInfo.getCpuL3Cache(id),		//L3 cache
					procCpuInfo.isHyperThreaded(id),
					procCpuInfo.getCpuFamily(id),
					procCpuInfo.getCpuThreadsPerCore(id),
					procCpuInfo.getCpuModelNumber(id),
					procCpuInfo.getCpuModelName(id),
					procCpuInfo.getCpuVendorId(id));

			cpuList.add(cpuConfig);
		}

		return cpuList;
	}
}
