/*
 * Collects appliance memory figures by running one of two scripts through ZfssaScriptExecutor and
 * turning the returned rows into metric objects. Each public fetch method runs its script and
 * loads the size strings of the last row into the private MemorySpaceInfo holder. It then reads
 * totals, MB values and percentages back out of that holder. The holder derives the total as the
 * sum of its parts and the used amount as total minus unused, so every percentage is relative to
 * that derived sum. Script failures propagate as FetchletException, and the ParseException that
 * the holder getters declare is rewrapped as an internal FetchletException.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ZfsArcCacheUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper Class for Memory Usage Fetchlets Available in <b>akCli</b>
 * collections
 * 
 */
public final class MemoryUsageHelper {
	/**
	 * Environment handed to every script run; it is fixed at construction and shared by all fetch
	 * methods of this instance.
	 */
	private final Properties requestEnv;

	public MemoryUsageHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * Builds the summary metric from the five-category status script, so this total also includes
	 * "other" memory. Sizes go out in MB, alongside three percentages. For example, sizes of
	 * unused 2 GB, cache 4 GB, management 1 GB, kernel 1 GB and other 0 give a total of 8 GB and
	 * used 6 GB, with cache 4 of those 8. A result with no rows leaves every holder field at zero.
	 */
	public MemoryUsage getMemoryUsageInfo() throws FetchletException {

		Result result = executeMemoryUsageScript();
		// this will give memory usage value
		MemorySpaceInfo memoryHelper = new MemorySpaceInfo(result);
		// The try wraps only the getter calls, because each holder getter declares ParseException;
		// errors from running the script already surface as FetchletException.
		try {
			return new MemoryUsage(
					memoryHelper.getTotalMemoryInMB(),
					memoryHelper.getUnusedMemoryInMB(),
					memoryHelper.getUsedMemory(),
					memoryHelper.getUsedMemoryPercentage(),
					memoryHelper.getUnusedMemoryPercentage(),
					memoryHelper.getCacheMemoryInMB(),
					memoryHelper.getCacheMemoryPercentage());
		} catch (ParseException e) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Error while parsing data in getMemoryUsage ", e);
		}

	}

	/**
	 * Builds one breakdown entry per category in the fixed order Cache, Management, Kernel,
	 * Unused. Unlike getMemoryUsageInfo, "other" is neither requested nor counted here, so the
	 * four percentages are shares of unused + cache + management + kernel.
	 */
	public List<MemoryUsageDetails> getMemoryUsageDetailsInfo()
			throws FetchletException {
		List<MemoryUsageDetails> memoryUsageConfigList = new ArrayList<MemoryUsageDetails>();
		// These values are overwritten, not summed, on each row, so only the last row's sizes
		// reach the holder.
		double cache = 0, unused = 0, kernel = 0, mgmt = 0;
		Result result = executeMemoryUsageDetailsScript();
		// A null or empty result returns an immutable empty list without building a holder or any
		// entries.
		if (result == null || result.isEmpty()) {
			return Collections.emptyList();
		}
		for (Result.Row memory : result) {
			unused = StorageConversionUtils.readableSizeToBytes(memory
					.getColumnValue("unused"));
			cache = StorageConversionUtils.readableSizeToBytes(memory
					.getColumnValue("cache"));
			mgmt = StorageConversionUtils.readableSizeToBytes(memory
					.getColumnValue("management"));

			kernel = StorageConversionUtils.readableSizeToBytes(memory
					.getColumnValue("kernel"));
		}

		MemorySpaceInfo memoryHelper = new MemorySpaceInfo(cache, unused,
				kernel, mgmt);
		try {
			// Sizes in these entries are the holder's raw byte values, not MB, and the last two
			// constructor arguments are null for every category.
			memoryUsageConfigList.add(new MemoryUsageDetails(
					"Cache", memoryHelper
							.getCacheMemory(), memoryHelper
							.getCacheMemoryPercentage(), null, null));

			memoryUsageConfigList
					.add(new MemoryUsageDetails("Management",
							memoryHelper.getManagementMemory(),
							memoryHelper.getManagementMemoryPercentage(), null,
							null));
			memoryUsageConfigList.add(new MemoryUsageDetails(
					"Kernel", memoryHelper
							.getKernelMemory(), memoryHelper
							.getKernelMemoryPercentage(), null, null));
			memoryUsageConfigList.add(new MemoryUsageDetails(
					"Unused", memoryHelper
							.getUnusedMemory(), memoryHelper
							.getUnusedMemoryPercentage(), null, null));
			return memoryUsageConfigList;
		} catch (ParseException e) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Error while parsing data in getMemoryUsageDetails ", e);
		}
	}

	/**
	 * Runs the same status script as getMemoryUsageInfo but keeps only the cache size in MB, so
	 * calling both methods runs the script twice.
	 */
	public ZfsArcCacheUsage getZfsArcCacheUsageInfo()
			throws FetchletException {
		Result result = executeMemoryUsageScript();
		// this will give memory usage value
		MemorySpaceInfo memoryHelper = new MemorySpaceInfo(result);
		try {
			return new ZfsArcCacheUsage(memoryHelper.getCacheMemoryInMB());
		} catch (ParseException e) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Error while parsing data in getZfsArcCacheUsage ", e);
		}
	}

	/**
	 * Execute script required to fetch MemoryUsage details and return result
	 * containing the relevant information
	 * 
	 */
	public Result executeMemoryUsageScript() throws FetchletException {

		// "cache" goes in as the first column and the other four as the remaining ones; "other" is
		// requested so the summary total can include it.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv,
				"fetch_memory_status.js", Columns
						.createColumn("cache"), Columns
						.from("unused",
								"management",
								"other",
								"kernel"));
	}

	/**
	 * Execute script required to fetch MemoryUsageDetails details and return the
	 * result containing the relevant information
	 * 
	 */
	public Result executeMemoryUsageDetailsScript() throws FetchletException {
		// Same call shape as the status script but without "other", matching the four-category
		// total that the details method builds.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv,
				"fetch_memory_usage_details.js", Columns
						.createColumn("cache"), Columns
						.from("kernel",
								"unused",
								"management"));
	}

	/**
	 * Helper Class for ease of Processing the Data
	 */
	private static final class MemorySpaceInfo {
		/**
		 * Every field starts at zero. The four-argument constructor never sets otherMemoryInBytes,
		 * so the "other" MB and percentage getters report zero on that path.
		 */
		private double totalMemoryInBytes;
		private double usedMemoryInBytes;
		private double unusedMemoryInBytes;
		private double mgmtMemoryInBytes;
		private double kernelMemoryInBytes;
		private double cacheMemoryInBytes;
		private double otherMemoryInBytes;

		private MemorySpaceInfo(double cacheMemoryInBytes,
				double unusedMemoryInBytes, double kernelMemoryInBytes,
				double mgmtMemoryInBytes) {
			// The total memory is calculated as sum of ( unused + mgmt+cache +
			// kernel type memory)
			this.cacheMemoryInBytes = cacheMemoryInBytes;
			this.unusedMemoryInBytes = unusedMemoryInBytes;
			this.kernelMemoryInBytes = kernelMemoryInBytes;
			this.mgmtMemoryInBytes = mgmtMemoryInBytes;

			// Example: unused 2 GB, cache 4 GB, management 1 GB and kernel 1 GB give a total of 8
			// GB and used memory of 6 GB.
			this.totalMemoryInBytes = unusedMemoryInBytes + cacheMemoryInBytes
					+ mgmtMemoryInBytes + kernelMemoryInBytes;

			// used Mem
			this.usedMemoryInBytes = this.totalMemoryInBytes - unusedMemoryInBytes;

		}

		private MemorySpaceInfo(Result memoryResult) {

			// The total memory is the sum of unused, mgmt, cache, kernel and
			// other memory; the last row wins.
			for (Result.Row memory : memoryResult) {
				this.unusedMemoryInBytes = StorageConversionUtils
						.readableSizeToBytes(memory
								.getColumnValue("unused"));
				this.cacheMemoryInBytes = StorageConversionUtils
						.readableSizeToBytes(memory
								.getColumnValue("cache"));

				this.mgmtMemoryInBytes = StorageConversionUtils
						.readableSizeToBytes(memory
								.getColumnValue("management"));

				this.kernelMemoryInBytes = StorageConversionUtils
						.readableSizeToBytes(memory
								.getColumnValue("kernel"));

				this.otherMemoryInBytes = StorageConversionUtils
						.readableSizeToBytes(memory
								.getColumnValue("other"));

				// Total and used are recomputed on each row from that row's values alone, so sizes
				// never mix across rows.
				this.totalMemoryInBytes = unusedMemoryInBytes + cacheMemoryInBytes
						+ mgmtMemoryInBytes + kernelMemoryInBytes
						+ otherMemoryInBytes;

				// Used memory counts cache, management, kernel and other together; for example, a
				// total of 9 GB with 2 GB unused gives 7 GB used.
				this.usedMemoryInBytes = this.totalMemoryInBytes
						- unusedMemoryInBytes;
			}

		}

		/**
		 * These four getters return bytes, while the InMB getters below pass the same fields
		 * through StorageConversionUtils.convertBytesToMB.
		 */
		public double getUnusedMemory() throws ParseException {
			return unusedMemoryInBytes;
		}

		public double getCacheMemory() throws ParseException {
			return cacheMemoryInBytes;
		}

		public double getManagementMemory() throws ParseException {
			return mgmtMemoryInBytes;
		}

		public double getKernelMemory() throws ParseException {
			return kernelMemoryInBytes;
		}

		public double getTotalMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(totalMemoryInBytes);
		}

		public double getUsedMemory() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(usedMemoryInBytes);
		}

		public double getUnusedMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(unusedMemoryInBytes);
		}

		public double getCacheMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(cacheMemoryInBytes);
		}

		public double getManagementMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(mgmtMemoryInBytes);
		}

		public double getKernelMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(kernelMemoryInBytes);
		}

		public double getOtherMemoryInMB() throws ParseException {
			return StorageConversionUtils
					.convertBytesToMB(otherMemoryInBytes);
		}

		/*
		 * Methods for fetching Memory Information in Percentage
		 */

		/**
		 * Returns % of Cache memory
		 */
		public double getCacheMemoryPercentage() {
			// Each percentage divides by this holder's derived total, so which categories count
			// toward it depends on the constructor that built the holder.
			return StorageConversionUtils.getPercentage(cacheMemoryInBytes,
					this.totalMemoryInBytes);
		}

		/**
		 * Returns % of Unused memory
		 */
		public double getUnusedMemoryPercentage() {
			return StorageConversionUtils.getPercentage(unusedMemoryInBytes,
					this.totalMemoryInBytes);
		}

		/**
		 * Returns % of Used memory
		 */
		public double getUsedMemoryPercentage() {
			return StorageConversionUtils.getPercentage(usedMemoryInBytes,
					this.totalMemoryInBytes);

		}

		/**
		 * Returns % of Other memory
		 */
		public double getOtherMemoryPercentage() {
			return StorageConversionUtils.getPercentage(otherMemoryInBytes,
					this.totalMemoryInBytes);
		}

		/**
		 * Returns % of Management memory
		 */
		public double getManagementMemoryPercentage() {
			return StorageConversionUtils.getPercentage(mgmtMemoryInBytes,
					this.totalMemoryInBytes);
		}

		/**
		 * Returns % of Kernel memory
		 */
		public double getKernelMemoryPercentage() {
			return StorageConversionUtils.getPercentage(kernelMemoryInBytes,
					this.totalMemoryInBytes);

		}

	}
}
