/*
 * Holds the filter and selection state for a backup maintenance page: four content-type flags, a
 * status filter, an obsolete filter, a page header, three table data sources and a few flags. The
 * content-type flags sit in one four-slot array addressed by the *_INDEX constants. How they count
 * depends on the backup type kept by the superclass: with "backup" all four count, otherwise the
 * spfile slot is ignored, and choosing "copy" clears the redo-log slot. The is*Applicable methods
 * work out which actions the page offers from the status filter alone.
 */
package oracle.sysman.db.util.rec;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.MaintenanceObject;

public class MntBean extends MaintenanceObject
{
  /**
   * Loaded in the constructor for the locale passed in, and handed out by getMntBundle.
   */
  private ResourceBundle mntBundle;
  /**
   * One flag per content type, addressed by the *_INDEX constants; the constructor allocates it
   * and sets every slot to true.
   */
  private boolean contentTypeSelections[] = null;
  private String obsoleteSelected = "all";
  private String pageHeader = null;
  private SimpleTableUIDataSource contentsDS = null;
  private SimpleTableUIDataSource piecesDS = null;
  private SimpleTableUIDataSource detDS = null;
  private String recoveryCatalogLink = null;
  private boolean crschkBeforeDelAllExp = false;

  /**
   * Positions in contentTypeSelections; each must stay in 0..3 because the array is built with
   * length 4.
   */
  public static final int DATAFILE_INDEX                = 0;
  public static final int REDO_LOG_INDEX                = 1;
  public static final int SPFILE_INDEX                  = 2;
  public static final int CONTROL_FILE_INDEX            = 3;

  public MntBean(Locale l)
  {
    // The length 4 matches the four index constants, so each getter and setter below lands inside
    // the array.
    contentTypeSelections = new boolean[4];
    setLocale(l);
    mntBundle = ResourceBundle.getBundle(MaintenanceMsg.class.getName(),
                                         l);

    // A new bean starts with every content type selected.
    for ( int i = 0; i < contentTypeSelections.length; i++ )
      contentTypeSelections[i] = true;

  }

  @Override
  public Object clone()
  {
    // Giving the clone a fresh array means later setters on either bean change only that bean's
    // flags.
    MntBean obj = (MntBean)super.clone();
    obj.contentTypeSelections = new boolean[contentTypeSelections.length];

    for ( int i = 0; i < contentTypeSelections.length; i++ )
      obj.contentTypeSelections[i] = contentTypeSelections[i];

    return obj;
  }
  @Override
  public ResourceBundle getMntBundle()
   {
      return mntBundle;
   }

  public String getDestination()
  {
    return "/console/database/rec/mnt";
  }

  @Override
  public boolean isBackupTypeSelected()
  {
    // Calling equals on the literal gives false rather than an exception when no backup type has
    // been set; the other type checks below work the same way.
    return "backup".equals(getFilterBackupType());
  }
  public boolean isCopyTypeSelected()
  {
    return "copy".equals(getFilterBackupType());
  }

  public boolean isDatafileSelected() 	
  {
    return contentTypeSelections[DATAFILE_INDEX];
  }	

  public boolean isRedoLogSelected()	
  {
    return contentTypeSelections[REDO_LOG_INDEX];
  }	

  public boolean isSpfileSelected() 	
  {
    return contentTypeSelections[SPFILE_INDEX];
  }	

  public boolean isControlFileSelected()
  {
    return contentTypeSelections[CONTROL_FILE_INDEX];
  }


  public void setDatafileSelected(boolean b)  
  {	
    contentTypeSelections[DATAFILE_INDEX] = b;
  }

  public void setRedoLogSelected(boolean b)  
  {	
    contentTypeSelections[REDO_LOG_INDEX] = b;
  }

  public void setSpfileSelected(boolean b)  
  {	
    contentTypeSelections[SPFILE_INDEX] = b;
  }

  public void setControlFileSelected(boolean b)  
  {
    contentTypeSelections[CONTROL_FILE_INDEX] = b;
  }

  /**
   * With a non-backup type the spfile flag survives. For example, with "copy" and the spfile flag
   * true, this clears the other three, and isAnyContentSelected then returns false because it
   * ignores the spfile slot for that type.
   */
  public void clearContentTypeSelection()
  {
    contentTypeSelections[DATAFILE_INDEX]      = false;
    contentTypeSelections[CONTROL_FILE_INDEX] = false;
    contentTypeSelections[REDO_LOG_INDEX] = false;
    
    // the spfile selection is only cleared for backups
    if(isBackupTypeSelected())
    contentTypeSelections[SPFILE_INDEX] = false;
       
  }

  /**
   * For "backup", any of the four flags counts; for any other type, only datafile, redo log or
   * control file do. So a lone spfile selection returns true for backups and false for copies.
   */
  public boolean isAnyContentSelected()
  {
    if ( isBackupTypeSelected() )
    {
      for ( int i = 0; i < contentTypeSelections.length; i++ )
        if ( contentTypeSelections[i] )
          return true;

      return false;
    }
    else
    {
      return  contentTypeSelections[DATAFILE_INDEX]
              || contentTypeSelections[REDO_LOG_INDEX] 
              || contentTypeSelections[CONTROL_FILE_INDEX]; 
              
    }
  }

  /**
   * Same split as isAnyContentSelected: four flags must be set for backups, three (without spfile)
   * for other types.
   */
  public boolean areAllContentSelected()
  {
    if ( isBackupTypeSelected() )
      return
      contentTypeSelections[DATAFILE_INDEX]       &&
      contentTypeSelections[REDO_LOG_INDEX]  &&
      contentTypeSelections[SPFILE_INDEX]    &&
      contentTypeSelections[CONTROL_FILE_INDEX];
    else
      return   contentTypeSelections[DATAFILE_INDEX]       &&
      contentTypeSelections[REDO_LOG_INDEX]  &&
      contentTypeSelections[CONTROL_FILE_INDEX];
  }

  /**
   * Compared against "AVAILABLE", "EXPIRED", "UNAVAILABLE" and "all" below; any other value,
   * including null, matches none of them, so every status-based check returns false.
   */
  private String filterStatus = "all";
    
  public String getFilterStatus()
  { return filterStatus; }
    
  public void setFilterStatus(String s)
  { filterStatus = s; }
    
  public boolean isAvailableSelected()
  {
    return "AVAILABLE".equals(filterStatus);
  }
    
  public boolean isExpiredSelected()
  {
    return "EXPIRED".equals(filterStatus);
  }

  public boolean isUnavailableSelected()
  {
    return "UNAVAILABLE".equals(filterStatus);
  }

  public boolean isAllSelected()
  {
    return "all".equals(filterStatus);
  }

  public String getObsoleteSelected()
  { return obsoleteSelected; }

  public void setObsoleteSelected(String b)
  { obsoleteSelected = b; }
    
  public boolean isTimeSelectionApplicable()
  { return true; }

  public String getPageHeader()
  {
    return pageHeader;
  }

  public void setPageHeader(String s)
  {
    pageHeader = s;
  }

  /**
   * Offered for every status filter except "UNAVAILABLE".
   */
  public boolean isCrosscheckApplicable()
  {
    return isAvailableSelected() || isExpiredSelected() ||
      isAllSelected();
  }

  public boolean isChangeToAvailableApplicable()
  {
     return isUnavailableSelected()|| isAllSelected();
  }

  public boolean isChangeToUnavailableApplicable()
  {
	return  isAvailableSelected() || isAllSelected();
    	
  }

  public boolean isDeleteApplicable()
  {
	  return true;
    	
  }

  public boolean isValidateApplicable()
  {
   return isAvailableSelected() || isAllSelected();
    	
  }

  /**
   * isDeleteApplicable returns true, so this returns true whatever the filter is.
   */
  public boolean isTableSelectionApplicable()
  {
    return  isCrosscheckApplicable() || isChangeToAvailableApplicable()
      || isAvailableSelected() || isDeleteApplicable();
  }


  public void setBSDetailsDS(SimpleTableUIDataSource ds)
  {
    detDS = ds;
  }

  public SimpleTableUIDataSource getBSDetailsDS()
  {
    return detDS;
  }


  public void setBSContentsDS(SimpleTableUIDataSource ds)
  {
    contentsDS = ds;
  }

  public SimpleTableUIDataSource getBSContentsDS()
  {
    return contentsDS;
  }

  public void setBSPiecesDS(SimpleTableUIDataSource ds)
  {
    piecesDS = ds;
  }

  public SimpleTableUIDataSource getBSPiecesDS()
  {
    return piecesDS;
  }

  public boolean isCrschkBeforeDelAllExpSelected()
  { return crschkBeforeDelAllExp; }

  public void setCrschkBeforeDelAllExp(boolean b)
  {crschkBeforeDelAllExp = b;}

  public String getRecoveryCatalogLink()
  {
    return recoveryCatalogLink;
  }

  public void setRecoveryCatalogLink(String l)
  {
    recoveryCatalogLink = l;
  }

  /**
   * Boxed so it can hold null, which is its starting value.
   */
  protected Boolean validCredential = null;
  public Boolean getValidCredential()
  { return validCredential; }

  /**
   * Stores the given value as the valid-credential flag.
   */
  public void setValidCredential(Boolean b)
  { validCredential = b; }

  @Override
  public void setFilterBackupType(String value) {
    // The superclass stores the new type first so that isCopyTypeSelected sees it; only then can
    // the redo-log slot be cleared for copies.
    super.setFilterBackupType(value);
    if(isCopyTypeSelected()){
      contentTypeSelections[REDO_LOG_INDEX] = false; //redo logs are not applicable for image copies
    }
  }
  public boolean getShowArchivedRedoLogsinImageCopyTab(){
    // Only when isDB102orHigher() is true is the filter type read, and equals is called on it
    // directly, so the type must be set by then. The redo-log slot is cleared as a side effect
    // before returning false.
    if (isDB102orHigher() && (getFilterBackupType()).equals("copy")){
      contentTypeSelections[REDO_LOG_INDEX] = false; //redo logs are not applicable for image copies
      return false;
    }
    return true;

  }    
}
