/*
 * Lets a context hold a partition info string that can be set and read back.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step;

public interface PartitionProfileAware {
	public String getPartitionInfo();
	public void setPartitionInfo(String partitionInfo);
}
