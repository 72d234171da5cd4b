package oracle.sysman.emo.config.dbconfig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility class to hold DiskGroupAttributes
 */
public class DiskGroupAttributes implements Cloneable
{
  private static String DEF_FAIL_GROUP = "defFailGroupForDg"; 
	// Disk Group Name
	private String dgName = null;
	
	// total disk group size (in MB)
	private String size = null;
	
	// free space available in diskgroup (in MB)
	private String freeSize = null;
	
	// Redundancy
	private String redundancy = REDUNDANCY_NORMAL;
	public static final String REDUNDANCY_HIGH = "HIGH";
  public static final String REDUNDANCY_NORMAL = "NORMAL";
  public static final String REDUNDANCY_EXTERNAL = "EXTERNAL";
	
	
	// compatibility flags
	private String dbCompVersion = null;
	private String asmCompVersion = null;
	
	// disks that belong to the diskgroup
	private ArrayList disks = new ArrayList(); //{DiskAttributes}
	
	// True if the diskgroup is being created.
	private boolean create = false; 
	
	/**
	 * Gets the disk group name
	 *@return returns diskgroup name
	 */
	public String getDgName() {
		return dgName;
	}

	/**
	 * Sets the diskgroup name
	 *@param group name
	 */
	public void setDgName(String dgName) {
		this.dgName = dgName;
	}

	/**
	 * Gets the disk group size
	 *@return returns the total disk group size in MB
	 */
	public String getSize() {
		return size;
	}

	/**
	 * Sets the size
	 *@param total disk group size in MB
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Gets the free size available in the diskgroup.
	 *@return free disksize.
	 */
	public String getFreeSize() {
		return freeSize;
	}

	/**
	 * Sets the freesize in the diskgroup.
	 *@param free space available in diskgroup in MB.
	 */
	public void setFreeSize(String freeSize) {
		this.freeSize = freeSize;
	}

	/**
	 * Gets the redundancy of the diskgroup.
	 *@return redundancy
	 */
	public String getRedundancy() {
		return redundancy;
	}

	/**
	 * Sets the redundancy of the diskgroup
	 *@param redundancy HIGH, NORMAL, EXTERNAL
	 */
	public void setRedundancy(String redundancy) {
		this.redundancy = redundancy;
	}

	/**
	 * gets the DB compatibility version of the diskgroup
	 *@return database compatibility version .
	 */ 
	public String getDbCompVersion() {
		return dbCompVersion;
	}

	/**
  Sets the database compatibility version of the diskgroup.
  @param dbCompVersion database compatibility version.
	 */
	public void setDbCompVersion(String dbCompVersion) {
		this.dbCompVersion = dbCompVersion;
	}

	/**
	 Gets the asmcompability version
   @return asm compatibility version.
	 */
	public String getAsmCompVersion() {
		return asmCompVersion;
	}

	/**
	 * Sets the asm compatibility version
	 * @param asmCompVersion asm compatibility version.
	 */
	public void setAsmCompVersion(String asmCompVersion) {
		this.asmCompVersion = asmCompVersion;
	}

	/**
	 * Gets the list of DiskAttributes associated with the diskgroup
	 *@return ArrayList of {DiskAttributes.
	 */
	public ArrayList getDisks() {
		return disks;
	}

	/**
	 * Sets the DiskAttributes associated with the diskgroup
	 *@param disks ArrayList of {DiskAttributes}
	 */
	public void setDisks(ArrayList disks) {
		this.disks = disks;
	}
	
	/**
	 * Gets the create flag
   @return true if the diskgroup has to be created.
	 */
	public boolean isCreate() {
		return create;
	}

	/**
	 * Sets the create flag of the disk group.
	 *@param create boolean true if the create flag is to be set.
	 */
	public void setCreate(boolean create) {
		this.create = create;
	}
	
	/**
	 * CLone the DiskGroupAttributes object
	 */
	public Object clone()
  {
    DiskGroupAttributes obj = null;
    try
    {
      obj = (DiskGroupAttributes)super.clone();
      
      ArrayList disks = new ArrayList();
      obj.setDisks(disks);
      
      for(int i = 0; i < getDisks().size(); i++)
      {
        DiskAttributes diskAttrs = (DiskAttributes)getDisks().get(i);
        disks.add(diskAttrs.clone());
      }
    }
    catch(CloneNotSupportedException ce)
    {}
    
    return obj;
  }
	
	/**
	 * This method returns the constrused create sql script
	 * @return create sql script.
	 */
	public String getCreateSqlScript()
  {
	  StringBuffer buffer = new StringBuffer();
	  Hashtable failureGroupHash = new Hashtable();
	  
    for(int i = 0; i < getDisks().size(); i++)
    {
      DiskAttributes attrs = (DiskAttributes)getDisks().get(i);
      
      if(attrs.getFailGroup() != null && !attrs.getFailGroup().trim().equals(""))
      {
        ArrayList list = (ArrayList)failureGroupHash.get(attrs.getFailGroup());
        if(list == null)
        {
          list = new ArrayList();
          failureGroupHash.put(attrs.getFailGroup(), list);
        }
        
        list.add(attrs);
      }
      else
      {
        ArrayList list = (ArrayList)failureGroupHash.get(DEF_FAIL_GROUP);
        if(list == null)
        {
          list = new ArrayList();
          failureGroupHash.put(DEF_FAIL_GROUP, list);
        }
        
        list.add(attrs);
      }
    }
    
    buffer.append("create diskgroup " + getDgName() + " ");
    
    if(getRedundancy().equals(DiskGroupAttributes.REDUNDANCY_EXTERNAL))
      buffer.append("EXTERNAL ");
    else if(getRedundancy().equals(DiskGroupAttributes.REDUNDANCY_HIGH))
      buffer.append("HIGH ");
    else
      buffer.append("NORMAL ");
    
    buffer.append(" redundancy ");
   
    Enumeration keys = failureGroupHash.keys();
    while(keys.hasMoreElements())
    {
      DiskAttributes attrs = null;
      String failGroup = (String)keys.nextElement();
      
      if(!failGroup.equals(DEF_FAIL_GROUP))
        buffer.append(" failgroup " + failGroup + " ");
        
      buffer.append(" DISK ");
      ArrayList diskList = (ArrayList)failureGroupHash.get(failGroup);
      for(int i = 0; i < diskList.size(); i++)
      {
        attrs = (DiskAttributes)diskList.get(i);
        
        buffer.append("'" + attrs.getPath() + "' ");
        
        if(attrs.getAsmName() != null && !attrs.getAsmName().trim().equals(""))
          buffer.append(" name " + attrs.getAsmName() + " ");
        
        buffer.append(" size " + attrs.getSize() + "M " );
        
        if(attrs.isForce())
          buffer.append(" force ");
        
        if(i < diskList.size() - 1)
          buffer.append(",");
      }
    }

    buffer.append(";");
    return buffer.toString(); 
  }
}
