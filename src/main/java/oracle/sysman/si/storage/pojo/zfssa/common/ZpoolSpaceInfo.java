package oracle.sysman.si.storage.pojo.zfssa.common;

/*
 * This class holds zpool size information which is read from the Storage Appliance.
 */
public final class ZpoolSpaceInfo {
	private final double availableSize;
	private final double allocatedSize;
	private final double usedSize;
	
	
	public ZpoolSpaceInfo(double availableSize, double allocatedSize, double usedSize) {	
		this.availableSize = availableSize;
		this.allocatedSize = allocatedSize;
		this.usedSize = usedSize;
	}
	public double getAvailableSize() {
		return availableSize;
	}
	public double getAllocatedSize() {
		return allocatedSize;
	}
	public double getUsedSize() {
		return usedSize;
	}	
}
