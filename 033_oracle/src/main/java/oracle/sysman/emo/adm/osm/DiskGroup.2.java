package oracle.sysman.emo.adm.osm;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

/**
 * DiskGroup class that encapsulates data and operation on disk group.
 */
public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate
{
  // data: vector for select disks
  private SelectDiskDataSource             m_selectDiskDataSource            = null;
  private SelectDiskUIDataSource           m_selectDiskUIDataSource          = null;

  // data source for disks in membership page
  private MemberDisksDataSource             m_disksDS        = null;
  // Data source for replace disk page
 private ReplaceDisksDataSource           m_replaceDisksDataSource          = null;

  // the current page info object
  private PageInfo m_pageInfo = null;

  
  /**
   * Checks the replace-disks page: at least one candidate disk exists, no destination path is
   * chosen twice, and the rebalance power is in range.
   */
  public void validateReplaceDisks(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), getLocale());    
    boolean forValidate=true; 
    ArrayList pathList = null, destPaths = null;   
    
    try
    {   
      if(m_replaceDisksDataSource == null)
         m_replaceDisksDataSource =  getReplaceDisksDataSource();                  
      destPaths = m_replaceDisksDataSource.getDiskPaths();     
      pathList = m_replaceDisksDataSource.getSelectedDiskPaths(forValidate);
      Set selectedPaths = new HashSet();
      // Copying the selected paths into a set drops repeats, so a set smaller than the list means
      // the same disk was picked more than once.
      selectedPaths.addAll(pathList);
        
      // A missing, empty or placeholder candidate list is reported; the first entry equal to the
      // NO_CANDIDATE_DISKS text means the data source found nothing to offer.
      if(destPaths == null || destPaths.size() == 0 || destPaths.get(0).toString().equals(rb.getString("NO_CANDIDATE_DISKS")))
       {       
         errors.put(rb.getString("NO_CANDIDATE_DISKS"), rb.getString("NO_CANDIDATE_DISKS_ERROR"));    
       }   
      // duplicate paths among the selected replacement disks
      if(selectedPaths.size() < pathList.size()){
           errors.put(rb.getString("REPLACE"), rb.getString("REPLACE_DISKS_ERROR"));
         }  
          // Rebalance power is checked even when disk errors were already recorded, so every
          // problem is reported in one pass.
          validateDGRebalancePower(errors);
     }
      catch (Exception ex)
      {
        s_log.error("VALIDATEREPLACEDISK",ex);
      }    

  }
  
  
  
  /**
   * Method that validate selected disks in create
   */
  private void validateSelectedDisks(Hashtable errors, ResourceBundle rb)
  {
    SelectDiskDataSource sDiskDS = getSelectDiskDataSource();
    String redundancy = getRedundancy();
    if (errors == null)
    {
      errors = new Hashtable();
    }
    if (rb == null)
    {
      rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    }
    // Any redundancy value outside these four gets no disk-count check at all.
    if ("EXTERNAL".equals(redundancy))
    {
      // must have at lease one disk
      if (sDiskDS == null || !sDiskDS.isAnySelected())
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_EXTERNAL"));
      }
    }
    else if ("NORMAL".equals(redundancy))
    {
      // must have at least two different failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(2))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS"));
      }
    }
    else if ("HIGH".equals(redundancy))
    {
      // must have at least three failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(3))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_HIGH"));
      }
    }
    else if ("FLEX".equals(redundancy))
    {
      // must have at least three failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(3))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_FLEX"));
      }
    }

    // The sparse check runs only when the redundancy checks passed, so its messages never
    // overwrite the selectDiskUIDataSource entry set above.
    if (errors.isEmpty() && isSparseSupported())
    {
      boolean isFirst = true;
      String isSparse = "";
      boolean isAllselectedDisksOfSameType = true;
      // This map is keyed by disk path; each value is a list whose IS_SPARSE_DISK slot holds that
      // disk's sparse flag.
      HashMap disksDetails = getSelectDiskDataSource().getSelectedDiskDetails();

      // Get the paths of the selected disks
      Set key = disksDetails.keySet();
      Iterator it = key.iterator();

      // Check that all selected disks have the same sparsity
      while(it.hasNext())
      {
        String path = (String) (it.next());
        List<String> aList = (ArrayList) (disksDetails.get(path));
        String diskIsSparse = aList.get(SelectDiskDataSource.IS_SPARSE_DISK);

        if(isFirst)
        {
          isSparse = diskIsSparse;
          isFirst  = false;
        }
        else
        {
          if (!(isSparse.equals(diskIsSparse)))
          {
            isAllselectedDisksOfSameType = false;
            break;
          }
        }
      }

      if(isAllselectedDisksOfSameType)
      {
        if("YES".equalsIgnoreCase(isSparse))
        {
          if(isCreatingSparseDg())
          {
            String currAsmComp = getAsmCompatibility();
            String currDbComp = getDatabaseCompatibility();

            // A sparse disk group needs both ASM and database compatibility of at least
            // 12.1.0.2.0; each shortfall is reported under its own key.
            if (VersionUtil.compareVersion(currAsmComp, 
                                           "12.1.0.2.0") < 0)
              errors.put(rb.getString("ASM_COMPATIBILITY"),
                         rb.getString("ASM_SPARSE_NOT_COMPATIBILITY"));
            if (VersionUtil.compareVersion(currDbComp,
                                           "12.1.0.2.0") < 0)
              errors.put(rb.getString("DATABASE_COMPATIBILITY"),
                         rb.getString("DB_SPARSE_NOT_COMPATIBLE"));
            // This return only skips the remaining else branches; reaching the end of the method
            // would have the same effect.
            return;
          }
          else
          {
            errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_CREATE_NON_SRARSE_SELECTED_SPARSE"));
          }
        }
        else //All selected disks are non sparse
        {
          if(isCreatingSparseDg())
          {
            errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_CREATE_SRARSE_SELECTED_NON_SPARSE"));
          }
        }
      }
      else // Mixed selected disks
      {
        errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_ALL_SRARSE_OR_NON_SPARSE"));
      }
    }
  }

  /**
   * Validates a SPECIFIED resize size and builds the size string. Fractional values are moved down
   * one unit and rounded, e.g. 1.5 G becomes 1536 M and 2.25 T becomes 2304 G.
   */
  public void validateDisk(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    // if specified size chosen
    if (getResizeSpecifiedOption().equals("SPECIFIED"))
    {
      try
      {
        // A value that does not parse lands in the catch below and gets the same message as a
        // negative size.
        double s = new Double(getSize()).doubleValue();
        if (s < 0)
        {
          errors.put(rb.getString("SPECIFIED_SIZE"),rb.getString("ERROR_POSITIVE_DISK_SIZE"));
        }

        // check to see if useable size is an integer number of bytes
        if (s - Math.floor(s) == 0.)
        {
          setSizeString(getSize() + " " + getUnit());
        }
        else if (getUnit().equals("T"))
        {
          // change unit from TB to GB
          s = s*1024;
          setSizeString(Math.round(s)+" G");
        }
        else if (getUnit().equals("G"))
        {
          // change unit from GB to MB
          s = s*1024;
          setSizeString(Math.round(s)+" M");
        }
        else if (getUnit().equals("M"))
        {
          // change unit from MB to KB
          s = s*1024;
          setSizeString(Math.round(s)+" K");
        }
        else if (getUnit().equals("K"))
        {
          // round KB to integer value
          setSizeString(Math.round(s)+" K");
        }
      }
      catch (Exception e)
      {
        errors.put(rb.getString("SPECIFIED_SIZE"),rb.getString("ERROR_POSITIVE_DISK_SIZE"));
      }
    }
  }

  public void validateTemplate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    if (getTemplateDetails().getName() == null ||
        getTemplateDetails().getName().equals(""))
    {
      errors.put("templateName", rb.getString("ERROR_NEED_TEMPLATE_NAME"));
    }
  }

  /**
   * Tells the page when every template attribute is back at its original value. A null info table
   * is replaced locally, so that message is then lost.
   */
  public void validateTemplateAttrChanged(Hashtable info)
  {
    ResourceBundle rb;

    if (info == null)
    {
      info = new Hashtable();
    }

    rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());

    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    if (template.getRedundancy().equals(template.getOriRedundancy()) &&
        template.getStriped().equals(template.getOriStriped()) &&
        template.getPrimaryExtentZone().equals(template.getOrigPrimaryExtentZone()) &&
        template.getMirrorExtentZone().equals(template.getOrigMirrorExtentZone()))
    {
      info.put("mainText", rb.getString("RESTORED_ORIGINAL"));
    }
  }

  /**
   * Validates compatibility settings. Format errors are reported first; the ordering rules run
   * only once every value parses, since compareVersion needs well-formed input.
   */
  public void validateAdvancedAttributes(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    String origDbComp  = ((DiskGroupAttributes)getOriginalAttributes()).database_compatibility;
    String origAsmComp = ((DiskGroupAttributes)getOriginalAttributes()).asm_compatibility;
    String currDbComp  = getDatabaseCompatibility();
    String currAsmComp = getAsmCompatibility();
    String currAdvmComp= getAdvmCompatibility();

    if (currDbComp.trim().length() == 0 || !isValidVersionNumber(currDbComp))
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("NEED_DATABASE_COMPATIBILITY"));
    }

    if (currAsmComp.trim().length() == 0 || !isValidVersionNumber(currAsmComp))
    {
      errors.put(rb.getString("ASM_COMPATIBILITY"),rb.getString("NEED_ASM_COMPATIBILITY"));
    }

    // ADVM compatibility is optional: an empty value is accepted, and it is only checked on ASM
    // versions where isVersionGte11gTB holds.
    if (isVersionGte11gTB() && currAdvmComp.trim().length() > 0 && !isValidVersionNumber(currAdvmComp))
    {
      errors.put(rb.getString("ADVM_COMPATIBILITY"),rb.getString("NEED_ADVM_COMPATIBILITY"));
    }

    if (errors != null && !errors.isEmpty()) return;

    // database compatibility must not be greater than asm compatibility
    if (VersionUtil.compareVersion(currDbComp, currAsmComp) > 0)
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("DATABASE_COMPATIBILITY_GREATER"));
    }

    // current database compatibility should be >= existing database compatibility
    if (VersionUtil.compareVersion(currDbComp, origDbComp) < 0)
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("CURRENT_VERSION_LESS_THAN_EXISTING"));
    }

    // current ASM compatibility should be >= existing ASM compatibility
    if (VersionUtil.compareVersion(currAsmComp, origAsmComp) < 0)
    {
      errors.put(rb.getString("ASM_COMPATIBILITY"),rb.getString("CURRENT_VERSION_LESS_THAN_EXISTING"));
    }

    if (isVersionGte11gTB() && currAdvmComp.trim().length() > 0 &&
        ((VersionUtil.compareVersion(currAdvmComp, currAsmComp) > 0) ||
        (VersionUtil.compareVersion(currAdvmComp, "11.2") < 0)))
    {
      // ADVM compatibility must lie between 11.2 and the ASM compatibility
      errors.put(rb.getString("ADVM_COMPATIBILITY"),rb.getString("ADVM_COMPATIBILITY_GREATER"));
    }
  }

  /**
   * Rebalance power must be an integer from 0 to 1024 inclusive; text that is not an integer gets
   * the same range message.
   */
  public void validateRebalancePower(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    try
    {
      int i = new Integer(getRebalancePower()).intValue();
      if (i < 0 || i > 1024)
        errors.put(rb.getString("REBALANCE_POWER"),rb.getString("REBALANCE_RANGE_INFO"));
    }
    catch (Exception e)
    {
      errors.put(rb.getString("REBALANCE_POWER"),rb.getString("REBALANCE_RANGE_INFO"));
    }
  }

  /**
   * A version needs at least two dot-separated parts, each a whole number. For example, 11.2
   * passes, while 11 and 11.x fail. Empty parts are dropped by the tokenizer, so 11..2 still
   * passes.
   */
  public boolean isValidVersionNumber(String versionStr)
  {
    boolean isValid = true;
    String separator = new String(".");
    StringTokenizer version = new StringTokenizer(versionStr.trim(), separator);

    if (version.countTokens() <= 1)
      isValid = false;

    while (version.hasMoreTokens())
    {
      try
      {
        Integer.parseInt(version.nextToken());
      }
      catch (NumberFormatException e)
      {
        isValid = false;
        break;
      }
    }
    return isValid;
  }

  /************************************************************************************************
   *  Method to see if a global attribute is changed
   ************************************************************************************************/
  public boolean isDatabaseCompatibilityChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).database_compatibility.equals(getDatabaseCompatibility());
  }

  public boolean isAsmCompatibilityChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).asm_compatibility.equals(getAsmCompatibility());
  }

  public boolean isAdvmCompatibilityChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).advm_compatibility.equals(getAdvmCompatibility());
  }

  public boolean isDiskRepairTimeChanged()
  {
    DiskGroupAttributes orig = (DiskGroupAttributes)getOriginalAttributes();
    return !orig.disk_repair_time.equals(getDiskRepairTime());
  }

  public boolean isDiskRepairTimeUnitChanged()
  {
    DiskGroupAttributes orig = (DiskGroupAttributes)getOriginalAttributes();
    return !orig.disk_repair_time_option.equals(getDiskRepairTimeOption());
  }

  public boolean isAccessControlChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).enable_access_control.equals(getEnableAccessControl());
  }

  public boolean isUmaskChanged()
  {
    DiskGroupAttributes origAttr = (DiskGroupAttributes)getOriginalAttributes();
    // Any one of the user, group or other masks differing counts as a change.
    return !origAttr.user_mask.equals(getUserMask()) ||
           !origAttr.group_mask.equals(getGroupMask()) ||
           !origAttr.other_mask.equals(getOtherMask());
  }

  public boolean isContentCheckingChanged()
  {
   return !((DiskGroupAttributes)getOriginalAttributes()).contentChecking.equals(getContentChecking());
 }

 public boolean isThinProvisioningChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).thinProvisioning.equals(getThinProvisioning());
 }

  public boolean isContentTypeChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).content_type.equals(getContentType());
 }

public boolean isFgRepairTimeChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).fgRepair_time.equals(getFgRepairTime());
 }

public boolean isFgRepairTimeOptionChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).fgRepair_timeOption.equals(getFgRepairTimeOption());
 }

  public void validateDiskRepairTime(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    String repairTime = getDiskRepairTime().trim();

    if (repairTime.length() == 0)
    {
      return;
    }

    try
    {
      float  time = Float.parseFloat(repairTime);
      if (time < 0)
      {
        errors.put("diskRepairTime", rb.getString("ERROR_POSITIVE_DISK_REPAIR_TIME"));
      }
    }
    catch (Exception e)
    {
      errors.put("diskRepairTime", rb.getString("ERROR_POSITIVE_DISK_REPAIR_TIME"));
    }
  }

  public void revertToOriTemplateAttr()
  {
    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    template.revert();
  }

  public void syncTemplateAttr()
  {
    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    template.sync();
  }

  /**
   * Gets the SQL text that will be executed for creating or editing the disk group,
   * one statement per line.
   */
   public String getSQLText()
  {
    String sql = "";
    Vector SQLs;
    if (isCreating())
    {
      SQLs = getCreateSQLs();
    }
    else
    {
      SQLs = getEditSQLs();
    }
    if (SQLs != null)
    {
      for (int i = 0; i < SQLs.size(); i++)
      {
        sql +=  (String)SQLs.elementAt(i) + "\n";
      }
    }
    return sql;
  }

  public SelectDiskDataSource getSelectDiskDataSource()
  {
    return m_selectDiskDataSource;
  }

  /**
   * Built lazily over the current select-disk data source; later replacement of
   * m_selectDiskDataSource is not picked up once this exists.
   */
  public SelectDiskUIDataSource getSelectDiskUIDataSource()
  {
    if (m_selectDiskUIDataSource == null)
    {
      m_selectDiskUIDataSource = new SelectDiskUIDataSource(m_selectDiskDataSource);
    }
    return m_selectDiskUIDataSource;
  }
  
  
  /**
   * get the ReplaceDisksDataSource for this object
   * @return the ReplaceDisksDataSource object containing significant info
   */
  public ReplaceDisksDataSource getReplaceDisksDataSource()
  {   
    // Selected member disks are read on every call but used only the first time; later calls
    // return the cached source unchanged.
    MemberDisksDataSource memberDisks =getMemberDisksDataSource();
    ArrayList repalcedDisks =memberDisks.getSelectedDiskandSize();
    if (m_replaceDisksDataSource == null)
    {
      m_replaceDisksDataSource = new ReplaceDisksDataSource(repalcedDisks,getDefaultRebalancePower());
    }          
    
    return m_replaceDisksDataSource;
  }
  
  /**
   * method that initializes the instance after creation
   */
  @Override
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  /**
   * method that initializes the performance chart
   */
  public void initializePerfChart(DiskGroup dgBean, EMConnection conn)
  {
    DiskGroupInitializer.loadChartData(dgBean, conn);
  }

  /**
   * Called after instance created
   */
  @Override
  protected void initCreating()
  {
    // Sets defaults for a new disk group: ASM version, candidate disks, instances and advanced
    // attributes. The original-attributes snapshot is taken before the cell and 12.2 defaults are
    // applied.
    PreparedStatement sqlStmt = null;
    ResultSet resultSet       = null;
    EMConnection conn         = getEMConnection();
    try
    {
      // initialize advanced attributes page
      DiskGroupInitializer initializer = (DiskGroupInitializer)getInitializer();
      initializer.initAsmVersion(getCurrentAttributes(),getEMConnection());

      // initialize disks in membership page
      if (isSparseSupported())
      {
        // When sparse disks are supported, the list starts with non-sparse disks only.
        refreshSelectDisks("NON_SPARSE");
      }
      else
      {
        refreshSelectDisks();
      }
      populateInstances();
      initializer.initializeAdvancedAttributes(getCurrentAttributes(),getEMConnection());
      DiskGroupAttributes curr = (DiskGroupAttributes)getCurrentAttributes();
      // The snapshot is a clone, so later edits to the current attributes show up as changes
      // against it.
      setOriginalAttributes((DiskGroupAttributes)curr.clone());

      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }

      // check library to see if LIBRARY = 'CELL' which means its from cells
      String cellSQL = "SELECT library FROM V$ASM_DISK WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";

      // From version 10.2 the query uses V$ASM_DISK_STAT instead of V$ASM_DISK.
      if (isVersionGte102())
      {
        cellSQL = "SELECT library FROM V$ASM_DISK_STAT WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";
      }

      sqlStmt = conn.prepareStatement(cellSQL);
      resultSet = sqlStmt.executeQuery();
      // One CELL disk found is enough to switch the defaults.
      if (resultSet.next())
      { // update default compatibility values to 11.1.0.7 for
        // cell's asm
        curr.database_compatibility = "11.1.0.7.0";
        curr.asm_compatibility = "11.1.0.7.0";
        curr.asm_ausize = "4";
      }

      // Runs after the cell check, so on 12.2 these values replace the cell defaults.
      if (isVersionGte122g())
      {// Default redundancy and AU set to flex and 4 for 12.2 ASM.
        setRedundancy("FLEX");
        curr.database_compatibility = "12.2.0.0.0";
        curr.asm_compatibility = "12.2.0.0.0";
        curr.asm_ausize = "4";
      }
    }
    catch (AdminObjectException e)
    {
      s_log.error("INITCREATING", e);
    }
    catch (SQLException e)
    {
      s_log.error("INITCREATING", e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
    // The member-disks source gets the same page info when it already exists.
    if (m_disksDS != null) m_disksDS.setPageInfo(pageInfo);
  }

  /**
   * To get the request
   */
  public HttpServletRequest getRequest()
  {
    // Throws NullPointerException if setPageInfo has not been called yet.
    return m_pageInfo.getServletRequest();
  }

  /**
   * Refresh disk in member page membership
   */
  public void refreshSelectDisks() throws AdminObjectException
  {
     refreshSelectDisks("CANDIDATES");
  }

  private static Category s_log = Category.getInstance("emo.osm.DiskGroup");
}
