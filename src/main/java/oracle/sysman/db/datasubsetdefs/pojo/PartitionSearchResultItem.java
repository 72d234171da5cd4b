/*
 * Holds one partition search result: a partition name, a subpartition name, the subpartition count
 * as text, a selected subpartition value and an only-partition flag, with equality and hashing
 * based on the names.
 */
package oracle.sysman.db.datasubsetdefs.pojo;

public class PartitionSearchResultItem {
    
    private String partitionName;
    private String subPartition;
    private String   noOfSubPart;
    private int selectedSubPart;
    private boolean onlyPart;
    
    
    /**
     * A null argument leaves the previous value in place, which is 0 unless set earlier.
     */
    public void setSelectedSubPart(Integer selectedSubPart) {
        if (selectedSubPart != null) 
            this.selectedSubPart = selectedSubPart;
    }

    public int getSelecteSubdPart() {
        return selectedSubPart;
    }

    public void setNoOfSubPart(String noOfSubPart) {
        this.noOfSubPart = noOfSubPart;
    }

    public String getNoOfSubPart() {
        return noOfSubPart;
    }

   

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setOnlyPart(boolean onlyPart) {
        this.onlyPart = onlyPart;
    }

    public boolean isOnlyPart() {
        return onlyPart;
    }

    public void setSubPartition(String subPartition) {
        this.subPartition = subPartition;
    }

    public String getSubPartition() {
        return subPartition;
    }
    /**
     * Leaves selectedSubPart at its default of 0.
     */
    public PartitionSearchResultItem(String partitionName, String subPartition,String noOfSubPart, boolean onlyPart) {
        this.partitionName = partitionName;
        this.subPartition = subPartition;
        this.noOfSubPart=noOfSubPart;
        this.onlyPart = onlyPart;
    }
    
    public PartitionSearchResultItem() {
    }

    /**
     * Partition names are compared null-safely; subpartition names are compared, also null-safely,
     * only when the partition names match and both onlyPart flags agree.
     */
    public boolean equals(Object obj) {
        boolean ret = (obj != null && obj instanceof PartitionSearchResultItem);
        if (ret) {
            PartitionSearchResultItem other = (PartitionSearchResultItem)obj;
            if (this.partitionName != null && other.getPartitionName() != null) {
                ret = this.partitionName.equals(other.getPartitionName());
            } else {
                ret = (this.partitionName == other.getPartitionName());
            }
            if (ret && this.onlyPart == other.isOnlyPart()) {
                if (this.subPartition != null && other.getSubPartition() != null) {
                    ret = this.subPartition.equals(other.getSubPartition());
                } else {
                    ret = this.subPartition == other.getSubPartition();
                }
            }
        }
        return ret;
    }

    /**
     * Hashes only the partition name, so objects equal under equals share a hash; a null name
     * hashes as the string "null".
     */
    public int hashCode() {
        return ("" + this.partitionName).hashCode();
    }
}
