package oracle.sysman.emo.adm.osm;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Holds one member disk's attributes and I/O statistics and formats them for display in the page's
 * locale. The is11g flag and the 11gTB and sparse flags set which array slots populate reads and
 * how stored times are scaled.
 */
public class MemberDisk
{
	//- Constants------------------------------------------------------------- 
	
	public static final int DISKDETAIL_COLUMN_COUNT = 12;
	public static final int DISKDETAIL_COLUMN_COUNT_11G = 14;
	public static final int DISKDETAIL_COLUMN_COUNT_11GTB = 18;
	public static final int READWRITE_COLUMN_COUNT = 6; 
	public static final int READWRITE_COLUMN_COUNT_TB = 10;
	public static final int OTHER_COLUMN_COUNT_10G = 5;
	public static final int OTHER_COLUMN_COUNT_11G = 8;
	public static final int OTHER_COLUMN_COUNT_sparse = 11;
	
	//- Fields----------------------------------------------------------------
	
	private String   name;
	private String   label;
	private String   path;
	private String   fail_group;
	private String   mount_status;
	private String   header_status;
	private String   mode_status;
	private String   state;
	private String   redundancy;
	private double   repair_timer;
	private String   mount_date;
        private String   create_date;
	private String   grid_disk;
    private String   grid_disk_config_url;
    private String   grid_disk_perf_url;

    private long     reads;
	private long     writes;
	private long     read_errs;
	private long     write_errs;
	private long     bytes_read;
	private long     bytes_written;
	private double   read_time;
	private double   write_time; 
	private double   os_mb;
	private double   total_mb;
	private double   free_mb;
	private double   sparse;
	private double   physical_size;
	private double   physical_free;
	private double   avg_resp;
	private double   throughput;
 
	private Locale   m_locale = Locale.getDefault();
	private boolean  m_b11g = false;
	private boolean  m_b11gTB = false;
	private boolean  m_isSparseSupported = false;	
	private double   seconds;
	private long     hreads;
	private long     hwrites;
	private long     creads;
	private long     cwrites;
	
	/**
	 * The 11gTB and sparse flags default to false and must be set through their setters before
	 * populate, because populate reads them to choose array offsets.
	 */
	public MemberDisk(boolean   is11g)
	{
		m_b11g = is11g;
	} 

	//- Public Interface------------------------------------------------------

	/**
	 * Return true when repair time and os write should be shown
	 * @return true when repair time and os write should be shown
	 */
	public boolean getShowRepairTime()
	{
		// Throws NullPointerException if populate has not run, because mode_status is still null
		// then.
		return m_b11g && getModeStatus().equalsIgnoreCase("offline");
	}

	/**
	 * Populate MemberDisk fields based on values from given arrays.
	 * @param pageInfo    not used
	 * @param diskDetail  array containing fields from rs of type String
	 * @param diskReadWriteDetail array containing fields from rs of type long
	 * @param diskOtherDetailvalue array containing fields from rs of type double
	 * @param locale  Locale used by number formatting routines
	 */
	public void populate(	PageInfo pageInfo,
	                      	String[] diskDetail,
	                      	long[]   diskReadWriteDetail,
	                      	double[] diskOtherDetailvalue, 
	                      	Locale   locale)
	{
		// Slots 0 to 10 of diskDetail are always read, so the array needs at least 11 entries.
		// When the 11g flag is set, slot 11 is read as well.
		name            = diskDetail[0];
		label           = diskDetail[1];
		path            = diskDetail[2];
		fail_group      = diskDetail[3];
		mount_status    = diskDetail[4];
		header_status   = diskDetail[5];
		mode_status     = diskDetail[6];
		state           = diskDetail[7];
		redundancy      = diskDetail[8];
		mount_date      = diskDetail[9];
		create_date     = diskDetail[10];
		if (isVersionGte11g())
		     grid_disk     =  diskDetail[11];
		reads           = diskReadWriteDetail[0];
		writes          = diskReadWriteDetail[1];
		read_errs       = diskReadWriteDetail[2];
		write_errs      = diskReadWriteDetail[3];
		bytes_read      = diskReadWriteDetail[4]; 
		bytes_written   = diskReadWriteDetail[5];
		// The index i walks diskOtherDetailvalue in order. Reordering these reads shifts every
		// later field onto the wrong slot.
		int i = 0;
		// With the 11g flag, slot 0 is skipped, repair_timer and os_mb take slots 1 and 2, and the
		// common fields start at 3. Without it they start at 0.
		if (m_b11g)
		{
			// 11g values start at index 1
			i=1;
			repair_timer    =  diskOtherDetailvalue[i++];
			os_mb            =  diskOtherDetailvalue[i++];
		}
		read_time       =  diskOtherDetailvalue[i++];
		write_time      =  diskOtherDetailvalue[i++];
		total_mb        =  diskOtherDetailvalue[i++];
		free_mb         =  diskOtherDetailvalue[i++];
		// Before 11g the common block ends at slot 4, so five values are needed. With 11g it ends
		// at slot 7, so eight are needed.
		seconds          = diskOtherDetailvalue[i++];
		// The sparse fields take the next three slots after seconds. With 11g that is slots 8 to
		// 10, giving 11 values in all.
		if(isSparseSupported())
        {
            sparse           = diskOtherDetailvalue[i++];
            physical_size    = diskOtherDetailvalue[i++];
            physical_free    = diskOtherDetailvalue[i++];
        }
		// Only this path reads diskReadWriteDetail slots 6 to 9. Without the flag, six values are
		// enough and the hit and cache counters stay 0.
		if (isVersionGte11gTB())
		{
		   hreads = diskReadWriteDetail[6];
		   hwrites = diskReadWriteDetail[7];
		   creads = diskReadWriteDetail[8];
		   cwrites = diskReadWriteDetail[9];
		}
		// Getters called before populate format with the JVM default locale.
		m_locale = locale;
	}
	
	/**
	 * Return NAME attribute.
	 * @return NAME attribute
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Return LABEL attribute.
	 * @return LABEL attribute
	 */
	public String getLabel()
	{
		return label;
	}
	
	/**
	 * Return PATH attribute.
	 * @return PATH attribute
	 */
	public String getPath()
	{
		return path;
	}
        /**
	 * Return FAILGROUP attribute.
	 * @return FAILGROUP attribute
	 */
    public String getFailGroup(){
        return fail_group;
    }

	/**
	 * Return reads count formatted using Locale.
	 * @return reads formatted using Locale
	 */
	public String getReads()
	{
		return getFormattedLong(reads);
	}
	
	/**
	 * Return writes count formatted using Locale.
	 * @return writes count formatted using Locale
	 */
	public String getWrites()
	{
		return getFormattedLong(writes);
	}
	
	/**
	 * Return read error count formatted using Locale.
	 * @return read error count formatted using Locale
	 */
	public String getReadErrors()
	{
		return getFormattedLong(read_errs);
	}
	
	/**
	 * Return write error count formatted using Locale.
	 * @return write error count formatted using Locale
	 */
	public String getWriteErrors()
	{
		return getFormattedLong(write_errs);
	}
		
	
	/**
	 * Return read time (in milliseconds) formatted using Locale.
	 * @return read time (in milliseconds) formatted using Locale
	 */
	public String getReadTime()
	{
		
		// Stored times are scaled by 1000 with the 11g flag and by 10 without it. For example, 0.5
		// shows as 500 with 11g and as 5 before it.
		if (m_b11g)
		{
			return getFormattedDouble(read_time*1000);
		}
		return getFormattedDouble(read_time*10);
	}

	/**
	 * Return write time (in milliseconds) formatted using Locale.
	 * @return write time (in milliseconds) formatted using Locale
	 */
	public String getWriteTime()
	{
		
		if ( m_b11g )
		{
			return getFormattedDouble(write_time*1000);
		}
		return getFormattedDouble(write_time*10);
	}
	
	/**
	 * Return mount status attribute.
	 * @return mount status atribute
	 */
	public String getMountStatus()
	{
		return mount_status;
	}
	/**
	 * Return header status attribute.
	 * @return header status attribute
	 */
	public String getHeaderStatus()
	{
		return header_status;
	}
	/**
	 * Return mode status attribute.
	 * @return mode status attribute
	 */
	public String getModeStatus()
	{
		return mode_status;
	}
	/**
	 * Return state attribute.
	 * @return state attribute
	 */ 
	public String getState()
	{
		return state;
	}
	/**
	 * Return redundancy attribute.
	 * @return redundancy attribute
	 */
	public String getRedundancy()
	{
		return redundancy;
	}
	
	/**
	 * Return OS size in GB formatted using Locale.
	 * @return OS size in GB formatted using Locale
	 */
	public String getOSMB()
	{
	    // Divides by 1024, so 2048 MB shows as 2.
	    return getFormattedDouble(os_mb / 1024);
	}
	
    /**
     * Return repair timer attribute. 
     * @return repair timer attribute
     */
    public String getRepairTimer()
    {
        // Shows at most one decimal place, unlike the two used by the other formatted values.
        return getFormattedDouble(repair_timer,1);
    }	
	/**
	 * Return MOUNT_DATE value.
	 * @return MOUNT_DATE value
	 */
	public String getMountDate()
	{
		return mount_date;
	}
	
     /**
     * Return CREATE_DATE value.
     * @return CREATE_DATE value
     */
        public String getCreateDate()
        {
                return create_date;
        }
	
    public String getGridDisk()
    {
       return grid_disk;
    }

    public String getGridDiskConfigUrl()
    {
       return grid_disk_config_url;
    }

    public String getGridDiskPerfUrl()
    {
       return grid_disk_perf_url;
    }

    /**
     * Return true if A grid disk exists
     * @return true if A grid disk exists
     */
    public boolean getShowGridDisk()
    {
       // A null or empty grid disk name both count as no grid disk.
       return (grid_disk != null && !grid_disk.equals(""));
    }

	/**
	 * Return total space in GB formatted using Locale.
	 * @return total space in GB formatted using Locale
	 */
	public String getTotalGB()
	{
		return getFormattedDouble(total_mb / 1024);
	}
	
	/**
	 * Return free space not used in GB formatted using Locale.
	 * @return free space in GB formatted using Locale
	 */
	public String getFreeGB()
	{
		return getFormattedDouble(free_mb / 1024);
	}

	/**
	 * Returns false when sparse is not supported, whatever value sparse holds. isNotSparse is
	 * therefore not simply the negation of this method.
	 */
	public boolean isSparse()
	{
	    // Uses an exact comparison, so only a stored 1.0 counts as sparse.
	    if (isSparseSupported() && sparse==1)
            return true;
        else
            return false;
	}
    public boolean isNotSparse()
    {
        if (isSparseSupported() && sparse==0)
            return true;
        else
            return false;
    }

	/**
	 * Return physical size in GB formatted using Locale.
	 * @return physical size in GB formatted using Locale
	 */
	public String getPhysicalGB()
	{
		return getFormattedDouble(physical_size / 1024);
	}
	
	/**
	 * Return physical free space in GB formatted using Locale.
	 * @return physical free space in GB formatted using Locale
	 */
	public String getPhysicalFreeGB()
	{
		return getFormattedDouble(physical_free / 1024);
	}
	
	//put N/A if number of I/O is 0 , as ratio going to be inifinity
	/**
	 * Return average read and write response time, formatted using Locale. or
	 * return N/A if number of I/O equals zero.
	 * @return Return average read and write response time, formatted using Locale. or
	 * return N/A if number of I/O equals zero.
	 */
	public String getAvgRespTime()
	{
		// The sum of reads and writes can overflow long for extreme counts.
		long totalIO  = reads+writes;
		if (totalIO == 0)
		{
			// A zero I/O count shows the localized "N_A" text instead of dividing by zero.
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		if (m_b11g)
		{
			// For example, read_time 2 plus write_time 2 over 400 I/Os, times 1000, gives 10.
			return  getFormattedDouble(((read_time + write_time) / totalIO)*1000);
		}
		else
			return  getFormattedDouble((((read_time + write_time) / totalIO))*10);
	}
	
	
	
	//put N/A if number of reads is 0 , as ratio going to be inifinity
	/**
	 * Return average read response time, formatted using Locale. or
	 * return N/A if number of reads equals zero.
	 * @return Return average read response time, formatted using Locale. or
	 * return N/A if number of reads equals zero.
	 */
	public String getAvgReadRespTime()
	{
		
		if (reads == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		if (m_b11g)
		{
			return getFormattedDouble((read_time / reads)*1000);
		}
		else
		    return getFormattedDouble((read_time / reads)*10);
	}
	
	//put N/A if number of writes is 0 , as ratio going to be inifinity
	/**
	 * Return average Write response time, formatted using Locale. or
	 * return N/A if number of writes equals zero.
	 * @return Return average Write response time, formatted using Locale. or
	 * return N/A if number of writes equals zero.
	 */
	public String getAvgWriteRespTime()
	{
		if (writes == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		if (m_b11g)
		{
			return getFormattedDouble((write_time / writes)*1000);
		}
		else	
		    return getFormattedDouble((write_time / writes)*10);
		
	}

	/**
	 * Return average read and write throughput (MB per second) formatted using Locale.
	 * @return average read and write throughput (MB per second) formatted using Locale
	 */
	public String getAvgThroughput()
	{
		if (seconds == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		// bytes_read plus bytes_written is a long, so the divisions use 1024.0 to keep the fraction
		// before the division by seconds. For example, 3,000,000 bytes is about 2.86 MB, and over
		// 4 seconds that shows 0.72.
		return getFormattedDouble(((bytes_read+bytes_written)/1024.0/1024.0) / seconds);
	}
	
	/**
	 * Return average read throughput (MB per second) formatted using Locale.
	 * @return average read throughput (MB per second) formatted using Locale
	 */
	public String getAvgReadThroughput()
	{
		if (seconds == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		// The MB count keeps its fraction before it is divided by seconds, so a few reads under
		// 1 MB show a value below 1.
		return getFormattedDouble((bytes_read/1024.0/1024.0) / seconds);
	}
	
	/**
	 * Return average Write throughput (MB per second) formatted using Locale.
	 * @return average Write throughput (MB per second) formatted using Locale
	 */
	public String getAvgWriteThroughput()
	{
		if (seconds == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),m_locale);
			return rb.getString("N_A");
		}
		return getFormattedDouble((bytes_written/1024.0/1024.0) / seconds);
	}
	

	// total number of IOs
	public String getTotalIO()
	{
		return getFormattedLong(reads + writes);
	}
	//- Local Methods---------------------------------------------------------
	
	/**
	 * Format given Double as a String using Locale. The maximum number
	 * of decimal places can be set by caller.
	 */
	public String getFormattedDouble(double value, int decimalCount)
	{
		// A new NumberFormat is made on every call, so shared instances are never used across
		// threads.
		NumberFormat fmt = NumberFormat.getInstance(m_locale);
		// Only the maximum fraction digits is set, so trailing zeros are dropped. For example,
		// 1.50 shows as 1.5.
		fmt.setMaximumFractionDigits(decimalCount);
		return fmt.format(value);
	}
	
	/**
	 * Format given Double as a String using Locale. Dispaly a maximun of
	 * two decimal places.
	 */
	public String getFormattedDouble(double value)
	{
		return getFormattedDouble(value, 2);
	}
	
	/**
	 * Format given long as a String using Locale.
	 */
	public String getFormattedLong(long value)
	{
		NumberFormat fmt = NumberFormat.getInstance(m_locale);
		return fmt.format(value);
	}
	
  /**
   * Shows 0 unless the 11gTB flag was set before populate.
   */
  public String getHreads()
  {
    return getFormattedLong(hreads);
  }

  public String getHwrites()
  {
    return getFormattedLong(hwrites);
  }

  public String getCreads()
  {
    return getFormattedLong(creads);
  }

  public String getCwrites()
  {
    return getFormattedLong(cwrites);
  }

  public void setVersionGte11gTB(boolean isGteTB)
  {
    m_b11gTB = isGteTB;
  }
  
  public boolean isVersionGte11gTB()
  {
    return m_b11gTB;
  }
  
  public boolean isVersionGte11g()
  {
    return m_b11g;
  }
  
  public void setSparseSupported(boolean sparseSupported)
  {
      m_isSparseSupported = sparseSupported;
  }
  
  public boolean isSparseSupported()
  {
      return m_isSparseSupported;
  }
	
	
}
