package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * The <code>UcdSnmpMibSupport</code> represents a POJO that supports SNMP requests using the
 * UCD-SNMP MIB
 */
public class UcdSnmpMibSupport
{
	/**
	 * Agent <code>Logger</code> instance
	 */
	private static Logger logger = LoggerFactory.getLogger(UcdSnmpMibSupport.class);

	/**
	 * Class that represents the Switch PE statistics
	 * 
	 */
	public static class SwitchCPUInfo
	{
		/** OIDs array */
		private static final String[] OIDS = {
			// User CPU OID
			"1.3.6.1.4.1.2021.11.50.0",
			// Kernel CPU OID
			"1.3.6.1.4.1.2021.11.55.0",
			// Idle CPU OID
			"1.3.6.1.4.1.2021.11.53.0",
			// Nice CPU OID
			"1.3.6.1.4.1.2021.11.51.0",
			// IO Wait CPU OID
			"1.3.6.1.4.1.2021.11.54.0",
			// HW Interrupt CPU OID
			"1.3.6.1.4.1.2021.11.56.0",
			// SW Interrupt CPU OID
			"1.3.6.1.4.1.2021.11.61.0" };

		/**
		 * The CPU_* constants are column indexes into the row and must match the position of each
		 * OID in OIDS. If an OID is added, removed or reordered, these indexes must change with
		 * it, or values go to the wrong field without any error.
		 */
		private static final int CPU_USER = 0;

		private static final int CPU_KERNEL = 1;

		private static final int CPU_IDLE = 2;

		private static final int CPU_NICE = 3;

		private static final int CPU_IOWAIT = 4;

		private static final int CPU_HW_INTERRUPT = 5;

		private static final int CPU_SW_INTERRUPT = 6;

		/** User CPU */
		public final double userCPU;

		/** Kernel CPU */
		public final double kernelCPU;

		/** IDle CPU */
		public final double idleCPU;

		/** Nice CPU */
		public final double niceCPU;

		/** IO Wait CPU */
		public final double ioWaitCPU;

		/** HW Interrupt CPU <br> */
		public final double hwInterruptCPU;

		/** SW Interrupt CPU */
		public final double swInterruptCPU;

		/**
		 * Constructor
		 * 
		 * @param user
		 *            User CPU
		 * @param kernel
		 *            Kernel CPU
		 * @param idle
		 *            Idle CPU
		 * @param nice
		 *            Nice CPU
		 * @param ioWait
		 *            IO Wait CPU
		 * @param hwInterrupt
		 *            HW Interrupt CPU
		 * @param swInterrupt
		 *            SW Interrupt CPU
		 */
		private SwitchCPUInfo(double user, double kernel, double idle, double nice,
				double ioWait, double hwInterrupt, double swInterrupt)
		{
			// The fields are copied in the same order as the constructor parameters. Both private
			// factory methods pass arguments in this order, so swapping any two parameters would
			// mislabel the data.
			this.userCPU = user;
			this.kernelCPU = kernel;
			this.idleCPU = idle;
			this.niceCPU = nice;
			this.ioWaitCPU = ioWait;
			this.hwInterruptCPU = hwInterrupt;
			this.swInterruptCPU = swInterrupt;
		}

		/**
		 * Gets the Switch SNMP Information from the host
		 * 
		 * @param requestEnv
		 *            requestParameters constructed from the metric request
		 * @return Switch SNMP Information from the node
		 * @throws FetchletException
		 *             - if the data cannot be collected
		 */
		public static SwitchCPUInfo getSwitchCPUInfo(Properties requestEnv)
				throws FetchletException
		{
			// One getMIBRow call fetches all seven OIDS together as a single row; the string names
			// the MIB for this request.
			CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS,
					"UCD-SNMP mib support");
			// The raw row is turned into a value object with final fields, so callers can't change
			// a reading after it is collected.
			return getSwitchCPUUtilizationInfo(row);
		}

		/**
		 * Extract the Switch PE SNMP CPU Utilization information
		 * 
		 * @param row
		 *            row that includes SNMP information
		 * @return extracted CPU Utilization information
		 */
		private static SwitchCPUInfo getSwitchCPUUtilizationInfo(CollectionRow row)
		{
			// Each value is read as an Integer and widened to double, so it never has a fractional
			// part. Each index is the position of its OID in OIDS, so the row's columns are
			// assumed to follow that array's order.
			double usercpu = SnmpHelper.getIntegerValue(row, CPU_USER).intValue();
			double kernelcpu = SnmpHelper.getIntegerValue(row, CPU_KERNEL).intValue();
			double idlecpu = SnmpHelper.getIntegerValue(row, CPU_IDLE).intValue();
			double nicecpu = SnmpHelper.getIntegerValue(row, CPU_NICE).intValue();
			double ioWait = SnmpHelper.getIntegerValue(row, CPU_IOWAIT).intValue();
			double hwInterrupt = SnmpHelper.getIntegerValue(row, CPU_HW_INTERRUPT)
					.intValue();
			double swInterrupt = SnmpHelper.getIntegerValue(row, CPU_SW_INTERRUPT)
					.intValue();
			return new SwitchCPUInfo(usercpu, kernelcpu, idlecpu, nicecpu, ioWait,
					hwInterrupt, swInterrupt);
		}
	}

	/**
	 * Class that represents the Switch PE memory usage statistics.
	 */
	public static class SwitchMemoryInfo
	{
		/** OIDs array */
		private static final String[] OIDS_MEMORY =
		{
		// Total memory OID
				"1.3.6.1.4.1.2021.4.5.0",
				// Available memory OID
				"1.3.6.1.4.1.2021.4.6.0",
				// Buffered memory OID
				"1.3.6.1.4.1.2021.4.14.0",
				// Cached memory OID
				"1.3.6.1.4.1.2021.4.15.0" };

		/**
		 * The MEMORY_* constants are column indexes matching the order of OIDS_MEMORY, so the two
		 * must be kept aligned when either one changes.
		 */
		private static final int MEMORY_TOTAL_REAL = 0;

		private static final int MEMORY_AVAILABLE_REAL = 1;

		private static final int MEMORY_BUFFER = 2;

		private static final int MEMORY_CACHED = 3;

		/** Total memory */
		public final double totalMemory;

		/** Available memory */
		public final double availableMemory;

		/** Buffer memory */
		public final double bufferMemory;

		/** Cached memory */
		public final double cachedMemory;

		/**
		 * Constructor
		 * 
		 * @param totalMemory
		 *            Total memory
		 * @param availableMemory
		 *            Available memory
		 * @param bufferMemory
		 *            Buffered memory
		 * @param cachedMemory
		 *            Cached memory
		 */
		private SwitchMemoryInfo(double totalMemory, double availableMemory,
				double bufferMemory, double cachedMemory)
		{
			this.totalMemory = totalMemory;
			this.availableMemory = availableMemory;
			this.bufferMemory = bufferMemory;
			this.cachedMemory = cachedMemory;
		}

		/**
		 * Gets the Switch Memory Information from the host
		 * 
		 * @param requestEnv
		 *            requestParameters constructed from the metric request
		 * @return Switch Memory Information from the node
		 * @throws FetchletException
		 *             - if the data cannot be collected
		 */
		public static SwitchMemoryInfo getSwitchMemoryInfo(Properties requestEnv)
				throws FetchletException
		{
			// The four memory OIDs are requested together, so all the fields come from one row of
			// the same request.
			CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS_MEMORY,
					"UCD-SNMP mib support");

			return getSwitchMemoryUtilizationInfo(row);
		}

		/**
		 * Extract the Switch PE SNMP Memory Usage information
		 * 
		 * @param row
		 *            row that includes SNMP information
		 * @return extracted Memory Utilization information
		 */
		private static SwitchMemoryInfo getSwitchMemoryUtilizationInfo(CollectionRow row)
		{
			// The intValue() call cuts each reading to an int before it is stored as a double. If
			// a memory counter is larger than Integer.MAX_VALUE, the result depends on how
			// getIntegerValue built the Integer.
			double totalMemory = SnmpHelper.getIntegerValue(row, MEMORY_TOTAL_REAL)
					.intValue();
			double availableMemory = SnmpHelper.getIntegerValue(row, MEMORY_AVAILABLE_REAL)
					.intValue();
			double bufferMemory = SnmpHelper.getIntegerValue(row, MEMORY_BUFFER)
					.intValue();
			double cachedMemory = SnmpHelper.getIntegerValue(row, MEMORY_CACHED)
					.intValue();
			return new SwitchMemoryInfo(totalMemory, availableMemory, bufferMemory,
					cachedMemory);
		}
	}
}
