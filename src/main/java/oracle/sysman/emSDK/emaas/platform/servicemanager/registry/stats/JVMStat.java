/*
 * Reports one row of JVM thread counts and heap/non-heap memory figures read from the platform
 * management beans. The display names, the internal names and the values given to addRow must line
 * up position by position. StatFactory pairs them by index.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.List;

/**
 * JVM stats, using JMX beans (no JVMTI). This might need to be an optional stat, depending on platform
 */
public class JVMStat implements Statistic, ColReferenceable
{
	/**
	 * Turns byte counts into megabytes as doubles. For example, 52428800 bytes becomes 50.0.
	 */
	private static final double BYTES_IN_MB = 1024.0*1024.0;

	@Override
	public String getDescription()
	{
		return "Thread/Memory statistics from the JVM";
	}

	@Override
	public List<String> getColumnNames()
	{
		return Arrays.asList(new String[] { "Thread Count", "Peak Thread Count", "Total Threads Started",
											"Heap Memory Used (MB)", "Heap Memory Committed (MB)",
											"NonHeap Memory Used (MB)", "NonHeap Memory Committed (MB)",});
	}

	@Override
	public List<String> getIntColumnNames()
	{
		return Arrays.asList(new String[] { "threadCount", "peakThreadCount", "totalThreadsStarted",
				"heapMemoryUsed", "heapMemoryCommitted", "nonHeapMemoryUsed", "nonHeapMemoryCommitted", });
	}

	@Override
	public int getNumKeyCols()
	{
		// Zero because getValues adds exactly one row, so no leading column is needed to tell rows
		// apart.
		return 0;
	}

	@Override
	public void getValues(StatFactory factory) throws StatsException
	{

		ThreadMXBean tbean = ManagementFactory.getThreadMXBean();
		MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();

		// Each MemoryUsage is read once, so its used and committed figures come from the same
		// snapshot.
		MemoryUsage hpusage = mbean.getHeapMemoryUsage();
		MemoryUsage nhpusage = mbean.getNonHeapMemoryUsage();

		// The thread figures go in as Integer, Integer and Long. The memory figures go in as
		// Double.
		factory.addRow(Arrays.asList(new Object[] { tbean.getThreadCount(), 
													tbean.getPeakThreadCount(), 
													tbean.getTotalStartedThreadCount(),
													hpusage.getUsed()/BYTES_IN_MB, 
													hpusage.getCommitted()/BYTES_IN_MB,
													nhpusage.getUsed()/BYTES_IN_MB, 
													nhpusage.getCommitted()/BYTES_IN_MB, }));

	}
}
