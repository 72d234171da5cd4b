/*
 * Carries one transfer record. It holds ids for a source, analytic, EM entry and extract, the
 * file's name, size and size unit, a status, a retry count and error text, location, destination
 * filename, host and file location, eleven free-form custom text columns, and creation and update
 * timestamps. It only stores and returns values. It is filled either through the
 * twenty-eight-argument constructor or field by field through the setters. The numeric fields
 * default to 0 and every reference field defaults to null, so a partly filled bean reports those
 * defaults instead of failing.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefTransfer
{
  private String     transferId             = null;      
  private String     sourceId               = null; 
  private String     analyticId             = null; 
  private String     emId                   = null; 
  private String     transferFileName       = null; 
  /**
   * Held as a long, and the setter accepts the full long range. The full constructor takes an int,
   * however, so a size passed through it cannot exceed 2147483647. A size of 3000000000 has to be
   * set through setTransferFileSize after construction.
   */
  private long       transferFileSize       = 0; 
  /**
   * The unit is separate free text. Nothing converts transferFileSize or checks it against this
   * unit, so readers must pair the two themselves.
   */
  private String     transferFileSizeUom    = null; 
  /**
   * Status and retry count are plain ints defaulting to 0, so an unset status reads the same as a
   * stored 0. Nothing here increments the retry count; callers set it explicitly.
   */
  private int        transferStatus         = 0;  
  private String     transferLocation       = null; 
  private int        transferRetryCount     = 0;   
  private String     transferError          = null; 
  
  /**
   * The category and the ten custom columns are untyped Strings with no meaning enforced here.
   * Whatever a caller stores in column 3 comes back only from column 3.
   */
  private String     transferCustCategory   = null; 
  private String     transferCustCol1       = null; 
  private String     transferCustCol2       = null; 
  private String     transferCustCol3       = null; 
  private String     transferCustCol4       = null; 
  private String     transferCustCol5       = null; 
  private String     transferCustCol6       = null; 
  private String     transferCustCol7       = null; 
  private String     transferCustCol8       = null; 
  private String     transferCustCol9       = null; 
  private String     transferCustCol10      = null; 
  /**
   * The timestamps are stored as the caller's objects. Because java.sql.Timestamp is mutable,
   * later changes to a passed-in instance show through the getters.
   */
  private Timestamp  creationTimestamp      = null; 
  private Timestamp  updateTimestamp        = null; 

  /**
   * These four fields come last in the constructor, after the two timestamps, rather than next to
   * the other file fields. Keep that in mind when lining up arguments.
   */
  private String     extractId              = null; 
  private String     transferDestFilename   = null; 
  private String     transferFileHost       = null; 
  private String     transferFileLocation   = null; 



  public GefTransfer()
  {

  }

  /**
   * Parameters bind by position, and most of them are adjacent Strings. Swapping two of them, for
   * instance transferFileHost and transferFileLocation, still compiles and simply stores each
   * value in the other field. The int transferFileSize is widened to long on assignment.
   */
  public GefTransfer(String transferId, String sourceId, String analyticId, String emId, String transferFileName, 
                     int transferFileSize, String transferFileSizeUom, int transferStatus, String transferLocation,
                     int transferRetryCount, String transferError, String transferCustCategory, String transferCustCol1,
                     String transferCustCol2, String transferCustCol3, String transferCustCol4, String transferCustCol5,
                     String transferCustCol6, String transferCustCol7, String transferCustCol8, String transferCustCol9,
                     String transferCustCol10, Timestamp creationTimestamp, Timestamp updateTimestamp, String extractId,
                     String transferDestFilename, String transferFileHost, String transferFileLocation
                    )
  {
    this.transferId	          = transferId;
    this.sourceId		  = sourceId;
    this.analyticId               = analyticId;
    this.emId                     = emId;
    this.transferFileName	  = transferFileName;
    this.transferFileSize         = transferFileSize;
    this.transferFileSizeUom      = transferFileSizeUom;
    this.transferStatus		  = transferStatus;
    this.transferLocation	  = transferLocation;
    this.transferRetryCount       = transferRetryCount;
    this.transferError         	  = transferError;
    
    this.transferCustCategory     = transferCustCategory;
    this.transferCustCol1         = transferCustCol1;
    this.transferCustCol2      	  = transferCustCol2;
    this.transferCustCol3         = transferCustCol3;
    this.transferCustCol4		  = transferCustCol4;
    this.transferCustCol5		  = transferCustCol5;
    this.transferCustCol6		  = transferCustCol6;
    this.transferCustCol7		  = transferCustCol7;
    this.transferCustCol8		  = transferCustCol8;
    this.transferCustCol9         = transferCustCol9;        
    this.transferCustCol10        = transferCustCol10;        
    this.creationTimestamp        = creationTimestamp;        
    this.updateTimestamp          = updateTimestamp;        
    this.extractId                = extractId;              
    this.transferDestFilename     = transferDestFilename;   
    this.transferFileHost         = transferFileHost;       
    this.transferFileLocation     = transferFileLocation;   

  }

  public void     setTransferId(String transferId)
	{
		this.transferId = transferId;
	}

	public String   getTransferId()
	{
		return transferId;
	}

  public void     setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public String   getSourceId()
	{
		return sourceId;
	}

  public void     setAnalyticId(String analyticId)
	{
		this.analyticId = analyticId;
	}

	public String   getAnalyticId()
	{
		return analyticId;
	}

  public void     setEmId(String emId)
	{
		this.emId = emId;
	}

	public String   getEmId()
	{
		return emId;
	}

  public void     setTransferFileName(String transferFileName)
	{
		this.transferFileName = transferFileName;
	}

	public String   getTransferFileName()
	{
		return transferFileName;
	}

  /**
   * Use this instead of the constructor when the size can exceed the int range.
   */
  public void            setTransferFileSize(long transferFileSize)
	{
		this.transferFileSize = transferFileSize;
	}

	public long  getTransferFileSize()
	{
		return transferFileSize;
	}

  public void     setTransferFileSizeUom(String transferFileSizeUom)
	{
		this.transferFileSizeUom = transferFileSizeUom;
	}

	public String   getTransferFileSizeUom()
	{
		return transferFileSizeUom;
	}

  public void     setTransferStatus(int transferStatus)
	{
		this.transferStatus = transferStatus;
	}

	public int   getTransferStatus()
	{
		return transferStatus;
	}

  public void     setTransferLocation(String transferLocation)
	{
		this.transferLocation = transferLocation;
	}

	public String   getTransferLocation()
	{
		return transferLocation;
	}

  /**
   * Overwrites the count outright; there is no increment helper, so a retry loop must read, add
   * one and set the value back.
   */
  public void     setTransferRetryCount(int transferRetryCount)
	{
		this.transferRetryCount = transferRetryCount;
	}

	public int      getTransferRetryCount()
	{
		return transferRetryCount;
	}

  /**
   * Accepts null and replaces any earlier text, so a previous error message is lost when this is
   * called again.
   */
  public void     setTransferError(String transferError)
	{
		this.transferError = transferError;
	}

	public String   getTransferError()
	{
		return transferError;
	}

  public void     setTransferCustCategory(String transferCustCategory)
	{
		this.transferCustCategory = transferCustCategory;
	}

	public String   getTransferCustCategory()
	{
		return transferCustCategory;
	}

  public void     setTransferCustCol1(String transferCustCol1)
	{
		this.transferCustCol1 = transferCustCol1;
	}

	public String  getTransferCustCol1()
	{
		return transferCustCol1;
	}

   public void     setTransferCustCol2(String transferCustCol2)
	{
		this.transferCustCol2 = transferCustCol2;
	}

	public String   getTransferCustCol2()
	{
		return transferCustCol2;
	}

   public void     setTransferCustCol3(String transferCustCol3)
	{
		this.transferCustCol3 = transferCustCol3;
	}

	public String   getTransferCustCol3()
	{
		return transferCustCol3;
	}

  public void     setTransferCustCol4(String transferCustCol4)
	{
		this.transferCustCol4 = transferCustCol4;
	}

	public String   getTransferCustCol4()
	{
		return transferCustCol4;
	}

  public void     setTransferCustCol5(String transferCustCol5)
	{
		this.transferCustCol5 = transferCustCol5;
	}

	public String   getTransferCustCol5()
	{
		return transferCustCol5;
	}

  public void     setTransferCustCol6(String transferCustCol6)
	{
		this.transferCustCol6 = transferCustCol6;
	}

	public String   getTransferCustCol6()
	{
		return transferCustCol6;
	}

  public void     setTransferCustCol7(String transferCustCol7)
	{
		this.transferCustCol7 = transferCustCol7;
	}

	public String   getTransferCustCol7()
	{
		return transferCustCol7;
	}

  public void     setTransferCustCol8(String transferCustCol8)
	{
		this.transferCustCol8 = transferCustCol8;
	}

	public String   getTransferCustCol8()
	{
		return transferCustCol8;
	}

  public void     setTransferCustCol9(String transferCustCol9)
	{
		this.transferCustCol9 = transferCustCol9;
	}

	public String   getTransferCustCol9()
	{
		return transferCustCol9;
	}

  public void     setTransferCustCol10(String transferCustCol10)
	{
		this.transferCustCol10 = transferCustCol10;
	}

	public String   getTransferCustCol10()
	{
		return transferCustCol10;
	}

  public void     setCreationTimestamp(Timestamp creationTimestamp)
	{
		this.creationTimestamp = creationTimestamp;
	}

	public Timestamp  getCreationTimestamp()
	{
		return creationTimestamp;
	}

  
  /**
   * No other setter touches this field, so the caller must set it whenever it should change.
   */
  public void     setUpdateTimestamp(Timestamp updateTimestamp)
	{
		this.updateTimestamp = updateTimestamp;
	}

	public Timestamp  getUpdateTimestamp()
	{
		return updateTimestamp;
	}

  public void     setExtractId(String extractId)
	{
		this.extractId = extractId;
	}

	public String   getExtractId()
	{
		return extractId;
	}

  public void     setTransferDestFilename(String transferDestFilename)
	{
		this.transferDestFilename = transferDestFilename;
	}

	public String   getTransferDestFilename()
	{
		return transferDestFilename;
	}

  public void     setTransferFileHost(String transferFileHost)
	{
		this.transferFileHost = transferFileHost;
	}

	public String   getTransferFileHost()
	{
		return transferFileHost;
	}

  /**
   * Kept apart from transferLocation and never synchronised with it, so setting one leaves the
   * other unchanged.
   */
  public void     setTransferFileLocation(String transferFileLocation)
	{
		this.transferFileLocation = transferFileLocation;
	}

	public String   getTransferFileLocation()
	{
		return transferFileLocation;
	}


}
