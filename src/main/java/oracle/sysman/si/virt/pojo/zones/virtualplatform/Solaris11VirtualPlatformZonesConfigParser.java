/*
 * Builds the platform configuration for Solaris 11 zones hosts. CPU counts and memory come from a
 * single zonestat parse instead of poolstat and the memory helper; only the core count still comes
 * from the inherited kstat pass. Allocated memory is the sum of the memory caps of running kernel
 * zones from the zone list. Free CPUs are the online CPUs of the pset_default processor set.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.zones.CpuPsetData;
import oracle.sysman.si.core.os.common.zones.ZonestatData;
import oracle.sysman.si.core.os.common.zones.ZonestatParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

public class Solaris11VirtualPlatformZonesConfigParser extends
		Solaris10VirtualPlatformZonesConfigParser {

	/**
	 * Declares a separate logger for this class, which hides the parent's static field of the same
	 * name.
	 */
	static Logger logger =
			LoggerFactory.getLogger(Solaris11VirtualPlatformZonesConfigParser.class);

	public Solaris11VirtualPlatformZonesConfigParser(Properties env) {
		super(env);
	}
	@Override
	public PlatformConfig getPlatformConfigDetails() throws FetchletException {
		// Only the core count at index 1 is used below.
		Integer[] cinfo = getVCpuAndCoreDetails();
		ZonestatData zonestatData = new ZonestatParser(requestEnv).parseZonestat();
		int totalCPUNumber = zonestatData.getCpuData().getNCpu();
		int freeCPUNumber = getFreeCPUNumber(zonestatData);
		// sum memory caps of all running Kernel Zones
		long allocatedMemoryBytes = 0;
		ZoneParser zoneParser = new ZoneParser(requestEnv);
		List<ZoneInfo> zonesInfo= zoneParser.getZones();
		// A null zone list leaves allocated memory at 0.
		if (zonesInfo!=null) {
		    Iterator<ZoneInfo> iterator = zonesInfo.iterator();
		    while (iterator.hasNext()) {
		        ZoneInfo zoneInfo = (ZoneInfo) iterator.next();
		        if (zoneInfo.isKernelZone() && zoneInfo.isRunning()) {
		            // Caps are in bytes. A running kernel zone with no cap adds nothing.
		            Long cap = zonestatData.getMemoryData().getPhysicalMemoryUtilisation().getZoneMemoryUsage(zoneInfo.getName()).getCap();
		            if (cap != null) {
		                allocatedMemoryBytes += cap.longValue();
		            }
		        }
		    }
		}
		
		// Integer division drops any remainder. Example: caps of 2147483648 and 1073741824 bytes
		// sum to 3221225472 bytes, which is 3072 MB.
		long allocatedMemoryMB = allocatedMemoryBytes / (1024 * 1024);
		Long totalMemoryMB = zonestatData.getMemoryData().getPhysicalMemoryUtilisation().getTotalMemory().getMBytes();
		// Free memory stays null when zonestat gives no total. Example: 16384 MB total minus 3072
		// MB allocated leaves 13312 MB free.
		Long freeMemoryMB = null;
		if (totalMemoryMB!=null) {
		    freeMemoryMB = totalMemoryMB - allocatedMemoryMB;
		}
		// Allocated CPUs are total minus free. Example: 16 CPUs with 12 online in pset_default
		// gives 4 allocated.
		return new PlatformConfig(PlatformConfig.VirtualizationType.ZONE,
				VirtualPlatformZonesProperties.getOsRelease(requestEnv),
				Integer.valueOf(totalCPUNumber), // Total number of CPUs
				totalCPUNumber-freeCPUNumber,
				freeCPUNumber,
				Integer.valueOf(cinfo[1]), //cores
				null, // cpu shares
				null, // cpu cap
				totalMemoryMB, allocatedMemoryMB, freeMemoryMB);
	}
	
    /**
     * Returns the online CPU count of the first pset named pset_default. Returns 0 when the
     * collection is null or has no such pset.
     */
    private static int getFreeCPUNumber(ZonestatData zonestatData)
    {
        int nbFreeCpu = 0;
        Collection<CpuPsetData> cpuPSetDataCollection = zonestatData.getPSetData();
        if (cpuPSetDataCollection != null)
        {
            Iterator<CpuPsetData> iterator = cpuPSetDataCollection.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                CpuPsetData cpuPsetData = (CpuPsetData)iterator.next();
                if (!"pset_default".equals(cpuPsetData.getPsetName()))
                    continue;
                nbFreeCpu = cpuPsetData.getNCpuOnline();
                break;
            } while (true);
        }
        return nbFreeCpu;
    }

}
