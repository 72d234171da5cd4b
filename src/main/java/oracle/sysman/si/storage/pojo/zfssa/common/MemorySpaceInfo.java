/*
 * Keeps an appliance memory breakdown as byte amounts, with the total derived as the sum of its
 * parts and the used amount as total minus unused. Getters return each part as bytes, as megabytes
 * through convertBytesToMB, or as a share of the total through getPercentage, so every percentage
 * uses the same denominator.
 */
package oracle.sysman.si.storage.pojo.zfssa.common;

import static oracle.sysman.si.agent.utils.pojo.StorageConversionUtils.convertBytesToMB;
import static oracle.sysman.si.agent.utils.pojo.StorageConversionUtils.getPercentage;
import static oracle.sysman.si.agent.utils.pojo.StorageConversionUtils.readableSizeToBytes;

import java.text.ParseException;

import oracle.sysman.si.agent.utils.pojo.result.Result;

/*
 * This class holds memory size information which is read from the Storage Appliance.
 * All the sizes are in bytes.
 */
public final class MemorySpaceInfo {
	/**
	 * This is the denominator for every percentage getter, and it includes other memory only when
	 * the object is built from a Result.
	 */
	private double totalMemoryInBytes;
	private double usedMemoryInBytes; 
	private double unusedMemoryInBytes; 
	private double cacheMemoryInBytes; 
	private double mgmtMemoryInBytes; 
	private double kernelMemoryInBytes; 
	private double otherMemoryInBytes;
	
	/**
	 * Cache 4, unused 2, kernel 1 and management 1 give a total of 8 and a used amount of 6; other
	 * memory stays 0 here.
	 */
	public MemorySpaceInfo(double cacheMemoryInBytes,double unusedMemoryInBytes, double kernelMemoryInBytes, double mgmtMemoryInBytes) {
		this.cacheMemoryInBytes = cacheMemoryInBytes;
		this.unusedMemoryInBytes = unusedMemoryInBytes;
		this.kernelMemoryInBytes = kernelMemoryInBytes;
		this.mgmtMemoryInBytes = mgmtMemoryInBytes;
		this.totalMemoryInBytes = this.unusedMemoryInBytes + this.cacheMemoryInBytes + this.mgmtMemoryInBytes
				+ this.kernelMemoryInBytes;
		this.usedMemoryInBytes = this.totalMemoryInBytes - this.unusedMemoryInBytes;
	}
	/**
	 * Each column holds a readable size string that readableSizeToBytes converts. Each row
	 * overwrites every field, so the last row wins, and with no rows everything stays 0.
	 */
	public MemorySpaceInfo(Result memoryResult) {
		for (Result.Row memory : memoryResult) {
			this.unusedMemoryInBytes = readableSizeToBytes(memory
					.getColumnValue("unused"));
			this.cacheMemoryInBytes = readableSizeToBytes(memory
					.getColumnValue("cache"));
			this.mgmtMemoryInBytes = readableSizeToBytes(memory
					.getColumnValue("management"));
			this.kernelMemoryInBytes = readableSizeToBytes(memory
					.getColumnValue("kernel"));
			this.otherMemoryInBytes = readableSizeToBytes(memory
					.getColumnValue("other"));
			this.totalMemoryInBytes = this.unusedMemoryInBytes
					+ this.cacheMemoryInBytes + this.mgmtMemoryInBytes
					+ this.kernelMemoryInBytes + this.otherMemoryInBytes;
			// The used amount counts cache, management, kernel and other memory together.
			this.usedMemoryInBytes = this.totalMemoryInBytes
					- this.unusedMemoryInBytes;
		}
	}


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
		return convertBytesToMB(totalMemoryInBytes);
	}

	/**
	 * Returns megabytes even though the name lacks the suffix, unlike getUnusedMemory, which
	 * returns bytes.
	 */
	public double getUsedMemory() throws ParseException {
		return convertBytesToMB(usedMemoryInBytes);
	}

	public double getUnusedMemoryInMB() throws ParseException {
		return convertBytesToMB(unusedMemoryInBytes);
	}
	
	public double getCacheMemoryInMB() throws ParseException {
		return convertBytesToMB(cacheMemoryInBytes);
	}
	
	public double getManagementMemoryInMB() throws ParseException {
		return convertBytesToMB(mgmtMemoryInBytes);
	}
	
	public double getKernelMemoryInMB() throws ParseException {
		return convertBytesToMB(kernelMemoryInBytes);
	}
	
	public double getOtherMemoryInMB() throws ParseException {
		return convertBytesToMB(otherMemoryInBytes);
	}

	/**
	 * Both arguments are in bytes, so the units cancel; with the four-argument example the share
	 * is cache 4 out of a total of 8.
	 */
	public double getCacheMemoryPercentage() {
		return getPercentage(cacheMemoryInBytes, totalMemoryInBytes);
	}

	public double getUnusedMemoryPercentage() {
		return getPercentage(unusedMemoryInBytes, totalMemoryInBytes);
	}

	public double getUsedMemoryPercentage() {
		return getPercentage(usedMemoryInBytes, totalMemoryInBytes);
	}

	/**
	 * The numerator is 0 for objects from the four-argument constructor, which never sets other
	 * memory.
	 */
	public double getOtherMemoryPercentage() {
		return getPercentage(otherMemoryInBytes, totalMemoryInBytes);
	}
	
	public double getManagementMemoryPercentage() {
		return getPercentage(mgmtMemoryInBytes, totalMemoryInBytes);
	}

	public double getKernelMemoryPercentage() {
		return getPercentage(kernelMemoryInBytes, totalMemoryInBytes);
	}
}
