/*
 * Holds the attributes of one ASM disk group as read from the database: redundancy type, total and
 * free size, and allocation unit. Each field starts at a sentinel, null or -1, and has an
 * is...Initialized check, so callers can tell an unset value from a real one. Redundancy is
 * limited to the five known type codes, and any other value resets it to the unset state.
 */
package oracle.sysman.emo.adm.osm.ofs;

public class DiskGroup
{
    public static final String UNINITIALIZED_STRING = null;
    
    public static final String REDUNDANCY_NORMAL = "NORMAL";
    public static final String REDUNDANCY_HIGH = "HIGH";
    public static final String REDUNDANCY_FLEX = "FLEX";
    public static final String REDUNDANCY_EXTENDED = "EXTEND";
    public static final String REDUNDANCY_EXTERNAL = "EXTERN";
    
    public static final String[] LIST_UNIT_REDUNDANCY = {REDUNDANCY_NORMAL, REDUNDANCY_HIGH, REDUNDANCY_EXTERNAL, REDUNDANCY_FLEX, REDUNDANCY_EXTENDED};
    /**
     * The is...Initialized checks compare against these values, so a stored -1 reads as unset.
     */
    public static final double UNINITIALIZED_DOUBLE = -1;
    public static final int UNINITIALIZED_INT = -1;

    private String sRedundancy = UNINITIALIZED_STRING;
    
    private double dTotalSize = UNINITIALIZED_DOUBLE;
    private double dTotalFreeSize = UNINITIALIZED_DOUBLE;
    
    private int iAllocationUnit = UNINITIALIZED_INT;
    
    public DiskGroup(){}
    
    public double getTotalSize()
	{
		return dTotalSize;
	}
	public void setTotalSize(double totalSize)
	{
		// The value is stored after util.round with 4, the same as the free size.
		dTotalSize = util.round(totalSize, 4);
	}
    public boolean isTotalSizeInitialized()
	{
		return dTotalSize != UNINITIALIZED_DOUBLE;
	}
    
    public double getTotalFreeSize()
	{
		return dTotalFreeSize;
	}
	public void setTotalFreeSize(double totalFreeSize)
	{
		dTotalFreeSize = util.round(totalFreeSize, 4);
	}
    public boolean isTotalFreeSizeInitialized()
	{
		return dTotalFreeSize != UNINITIALIZED_DOUBLE;
	}
    
    public String getRedundancy()
	{
		return sRedundancy;
	}
	/**
	 * Accepts only an exact, case-sensitive match with an entry of LIST_UNIT_REDUNDANCY. For
	 * example, "normal" or null fails, sets the redundancy back to null and returns false.
	 */
	public boolean setRedundancy(String redundancy)
	{
	    for (int i=0; i<LIST_UNIT_REDUNDANCY.length; i++) {
	    	if (LIST_UNIT_REDUNDANCY[i].equals(redundancy) ) {
	    		setRedundancySelection(redundancy);
	    		return true;
	    	}
	    }

	    setRedundancySelection(UNINITIALIZED_STRING);
	    return false;
	}
    private void setRedundancySelection(String selection)
	{
    	sRedundancy = selection;
	}
    public void setRedundancyNormal()
	{
    	setRedundancySelection(REDUNDANCY_NORMAL);
	}
    public void setRedundancyHigh()
	{
    	setRedundancySelection(REDUNDANCY_HIGH);
	}
    public void setRedundancyExternal()
	{
    	setRedundancySelection(REDUNDANCY_EXTERNAL);
	}
    public boolean isRedundancyInitialized()
	{
		// A reference comparison is enough here because the unset value is null.
		return sRedundancy != UNINITIALIZED_STRING;
	}
    public boolean isRedundancyNormal()
	{
		return isRedundancyInitialized() && sRedundancy.equals(REDUNDANCY_NORMAL);
	}
    public boolean isRedundancyHigh()
	{
		return isRedundancyInitialized() && sRedundancy.equals(REDUNDANCY_HIGH);
	}
    public boolean isRedundancyFlex()
	{
		// Both FLEX and EXTEND count as flex, so a group typed EXTEND answers true to this check.
		return isRedundancyInitialized() && (sRedundancy.equals(REDUNDANCY_FLEX) || sRedundancy.equals(REDUNDANCY_EXTENDED));
	}
    public boolean isRedundancyExternal()
	{
		return isRedundancyInitialized() && sRedundancy.equals(REDUNDANCY_EXTERNAL);
	}
    
    public int getAllocationUnit()
	{
		return iAllocationUnit;
	}
    public void setAllocationUnit(int allocUnit)
	{
		iAllocationUnit = allocUnit;
	}
    public boolean isAllocationUnitInitialized()
	{
		return iAllocationUnit != UNINITIALIZED_INT;
	}
}
