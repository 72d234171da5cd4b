/*
 * Builds one CpuExtendedConfig per physical CPU id reported by kstat's cpu_info module on Solaris
 * 10. Clock speeds, family, model, hyperthreading and threads per core come from kstat for every
 * CPU. Cache sizes come from prtpicl on SPARC, shared by all CPUs, and from smbios per CPU id on
 * x86. The vendor name is a fixed string on SPARC and is read from kstat per CPU elsewhere.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.KstatParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.os.common.SmbiosParser;
import oracle.sysman.si.core.os.common.Solaris10EcmHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/*
 * CPU utility parsing methods for Solaris 10
 */
public class Solaris10CpuHelper {

	static Logger logger = LoggerFactory.getLogger(Solaris10CpuHelper.class);

	/**
	 * Returns list of cpus on this node
	 *
	 * @param requestEnv Env properties passed to fetchlets
	 */
	public static List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv) throws FetchletException {

		List<CpuExtendedConfig>  cpuList = new ArrayList<CpuExtendedConfig>();
		// -p prints parseable name/value lines and -m limits them to the cpu_info module; a
		// failure here is not caught and ends the method.
		String kstatOutput =  Exec.exec(requestEnv, "/usr/bin/kstat -p -m cpu_info");
		KstatParser kstatInfo = new KstatParser(kstatOutput);
		UnixOperatingSystemUtils.getProcType(requestEnv);

		SmbiosParser smbiosInfo = null;
		Properties props= null;
		boolean isSparc = SolarisOperatingSystemUtils.isSparc(requestEnv);
		String vendorName = null;
		//On SPARC, cache info comes from prtpicl
		if (isSparc) {
			//Should only be used for SPARC
			props = Solaris10EcmHelper.getPrtpiclCpuCache(requestEnv);
			// The same fixed vendor string is used for every SPARC CPU.
			vendorName = "Oracle Corporation";
		}
		else { // smbios code should only be executed for x86 systems
			try {
				String smbiosOutput = Exec.exec(requestEnv, "/usr/sbin/smbios");
				smbiosInfo = new SmbiosParser(smbiosOutput);
			} catch (FetchletException ex) {
				 // If smbios fails, smbiosInfo stays null and every x86 CPU gets null cache sizes.
				 logger.debug("No smbios info on this system");
			}
		}

		for(Integer id : kstatInfo.getPhysicalCpuIds()) {
			Integer l1Cache = null;
			Integer l2Cache = null;
			Integer l3Cache = null;
			if (isSparc) {
				// The prtpicl properties are not keyed by CPU id, so every SPARC CPU gets the same
				// cache sizes; an empty property set leaves them null.
				if (!props.isEmpty()) {
					l1Cache = ParserUtils.getIntProperty(props, "l1-icache-size");
					l2Cache = ParserUtils.getIntProperty(props, "l2-cache-size");
					l3Cache = ParserUtils.getIntProperty(props, "l3-cache-size");
					// prtpicl gives the sizes in bytes; smbios below gives them in KB.
					if (l1Cache != null) l1Cache = l1Cache / ParserUtils.KB_TO_MB;
					if (l2Cache != null) l2Cache = l2Cache / ParserUtils.KB_TO_MB;
					if (l3Cache != null) l3Cache = l3Cache / ParserUtils.KB_TO_MB;
				}
			}
			else {
				if (smbiosInfo != null) {
					// Cache sizes are looked up per physical CPU id, so CPUs can differ.
					l1Cache  = smbiosInfo.getCacheInfoKB(id, "L1 Cache", true);
					l2Cache  = smbiosInfo.getCacheInfoKB(id, "L2 Cache", true);
					l3Cache  = smbiosInfo.getCacheInfoKB(id, "L3 Cache", true);
				}
				vendorName = kstatInfo.getCpuVendorId(id);
			}

			// The Integer id is widened to long for the config.
			CpuExtendedConfig cpuConfig = new CpuExtendedConfig(
					(long) id.intValue(),
					kstatInfo.getCpuClockSpeedMhz(id),
					kstatInfo.getCpuCurrentClockSpeedMhz(id),
					l1Cache,
					l2Cache,
					l3Cache,
					kstatInfo.isHyperThreaded(id),
					kstatInfo.getCpuFamily(id),
					kstatInfo.getThreadsPerCpuCore(id),
					kstatInfo.getCpuModelNumber(id),
					kstatInfo.getCpuModelName(id),
					vendorName
					);
			cpuList.add(cpuConfig);
		}
		return cpuList;
	}

}
