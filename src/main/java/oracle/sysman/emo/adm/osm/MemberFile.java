/*
 * Represents one file as a DBObject whose getters and setters read and write fields of the
 * FileAttributes object installed as the current attributes. A second FileAttributes instance
 * serves as the original attributes, and the is*Changed methods compare the two field by field to
 * detect edits. Display helpers turn an empty owner or group into a localized NONE text and fill
 * localized headers with the file name. Plain fields hold page choices: the SQL preview option,
 * the new value, the force option and the scrub options, whose getters translate the raw values.
 * Loading and SQL generation are handed to the FilesInitializer and FileSQLGenerator instances.
 */
package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class MemberFile
  extends DBObject
  implements OsmConst, JspConstants 
{

  public static final int FILE_COLUMN_COUNT   = 7;
  public static final int ALIAS_COLUMN_COUNT   = 1;
  /**
   * Each isShowSql* method compares this value to its own literal, so at most one of them is true
   * at a time. The comparison is case-sensitive, and the empty start value makes all of them false
   * until setSqlOption is called.
   */
  private String          m_sqlOption         = "";
  private String          newValue            = "";
  private String          forceOption         = "";
  /**
   * Filled on first use by getSQLGenerator and reused after that.
   */
  private FileSQLGenerator m_fileSQLGenerator  = null;
  private boolean         bShowHideOption     = false;
  /**
   * The three scrub values are kept as they arrive from the page; their getters turn them into the
   * forms used later.
   */
  private String          scrubPowerOption = "";
  private String scrubReportRepairOption = "";
  private String scrubForceOption = "";

  /**
   * Current and original get separate FileAttributes instances, so setters change only the current
   * one and the original stays as the baseline for the is*Changed comparisons.
   */
  public
  MemberFile()
  {
    // Set the attributes.
    setCurrentAttributes(new FileAttributes());
    setOriginalAttributes(new FileAttributes());

  }

  public void
  setFileName(String name)
  {
    ( (FileAttributes)getCurrentAttributes()).fileName = name;
  }

  public String
  getFileName()
  {
    return ( (FileAttributes)getCurrentAttributes()).fileName;
  }

  /**
   * Returns the file name without its directory part.
   */
  public String
  getShortFileName()
  {
    // The backslash is the default separator; it switches to '/' as soon as the name contains any
    // '/', so a name with both kinds is cut only at its last '/'. A null file name throws at
    // length().
    String file_separator = "\\";
    if (getFileName().length() > 0)
    {
      if (getFileName().indexOf("/") != -1)
      {
        // If file delimeter is '/'(for unix), then search for the last occurrence
        // of '/' instead of '\';
        file_separator = "/";
      }
    }

    // For "+DATA/db/f1.dbf" the last '/' is at index 8, so the result is "f1.dbf". With no
    // separator, lastIndexOf gives -1 and the whole name is returned; an empty name yields "".
    return getFileName().substring(getFileName().lastIndexOf(file_separator) +
                                   1, getFileName().length());
  }

  public void
  setFileNum(String num)
  {
    ( (FileAttributes)getCurrentAttributes()).fileNum = num;
  }

  public String
  getFileNum()
  {
    return ( (FileAttributes)getCurrentAttributes()).fileNum;
  }

  public void
  setSystemName(String name)
  {
    ( (FileAttributes)getCurrentAttributes()).systemName = name;
  }

  public String
  getSystemName()
  {
    return ( (FileAttributes)getCurrentAttributes()).systemName;
  }

  public void
  setFileType(String type)
  {
    ( (FileAttributes)getCurrentAttributes()).type = type;
  }

  public String
  getFileType()
  {
    return ( (FileAttributes)getCurrentAttributes()).type;
  }

  public void
  setRedundancy(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).redundancy = val;
  }

  public String
  getRedundancy()
  {
    return ( (FileAttributes)getCurrentAttributes()).redundancy;
  }

  public void
  setBlockSize(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).blockSize = val;
  }

  public String
  getBlockSize()
  {
    return ( (FileAttributes)getCurrentAttributes()).blockSize;
  }

  public void
  setBlocks(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).blocks = val;
  }

  public String
  getBlocks()
  {
    return ( (FileAttributes)getCurrentAttributes()).blocks;
  }

  public void
  setSize(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).size = val;
  }

  public String
  getSize()
  {
    return ( (FileAttributes)getCurrentAttributes()).size;
  }

  public void
  setStriped(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).striped = val;
  }

  public String
  getStriped()
  {
    return ( (FileAttributes)getCurrentAttributes()).striped;
  }

  public void
  setCreationDate(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).creationDate = val;
  }

  public String
  getCreationDate()
  {
    return ( (FileAttributes)getCurrentAttributes()).creationDate;
  }

  public void
  setModificationDate(String val)
  {
    ( (FileAttributes)getCurrentAttributes()).modificationDate = val;
  }

  public String
  getModificationDate()
  {
    return ( (FileAttributes)getCurrentAttributes()).modificationDate;
  }

  public void
  setSystemLink(String link)
  {
    ( (FileAttributes)getCurrentAttributes()).systemLink = link;
  }

  public String
  getSystemLink()
  {
    return ( (FileAttributes)getCurrentAttributes()).systemLink;
  }

  public void
  setPrimaryExtentZone(String zone)
  {
    ( (FileAttributes)getCurrentAttributes()).primaryExtentZone = zone;
  }

  public String
  getPrimaryExtentZone()
  {
    return ( (FileAttributes)getCurrentAttributes()).primaryExtentZone;
  }

  public void
  setMirrorExtentZone(String zone)
  {
    ( (FileAttributes)getCurrentAttributes()).mirrorExtentZone = zone;
  }

  public String
  getMirrorExtentZone()
  {
    return ( (FileAttributes)getCurrentAttributes()).mirrorExtentZone;
  }

  // file owner
  public void
  setOwner(String owner)
  {
    ( (FileAttributes)getCurrentAttributes()).owner = owner;
  }

  public String
  getOwner()
  {
    return ( (FileAttributes)getCurrentAttributes()).owner;
  }

  public String getOwnerForDisplay()
  {
    // A null or empty owner is replaced by the NONE text from the OsmObjectMsg bundle for this
    // object's locale.
    if ((((FileAttributes)getCurrentAttributes()).owner != null) && (!((FileAttributes)getCurrentAttributes()).owner.equals("")))
      return ((FileAttributes)getCurrentAttributes()).owner;
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
      return rb.getString("NONE");
    }
  }

  // user group of the file
  public void
  setGroup(String group)
  {
    ( (FileAttributes)getCurrentAttributes()).group = group;
  }

  public String
  getGroup()
  {
    return ( (FileAttributes)getCurrentAttributes()).group;
  }

  public String getGroupForDisplay()
  {
    // Same fallback as getOwnerForDisplay, applied to the group.
    if ((((FileAttributes)getCurrentAttributes()).group != null) && (!((FileAttributes)getCurrentAttributes()).group.equals("")))
      return ((FileAttributes)getCurrentAttributes()).group;
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
      return rb.getString("NONE");
    }
  }

  // file group
  public void
  setFileGroup(String fileGroup)
  {
    ( (FileAttributes)getCurrentAttributes()).fileGroup = fileGroup;
  }

  public String
  getFileGroup()
  {
    return ( (FileAttributes)getCurrentAttributes()).fileGroup;
  }

  public boolean isFileGroupAvailable()
  {
    String thisFileGroup = ((FileAttributes)getCurrentAttributes()).fileGroup;
    // True only when the file group is neither null nor empty.
    if ((thisFileGroup != null) && (!thisFileGroup.equals("")))
      return true;
    else
      return false; 
  }
  
  // permissions of file owner, group and others
  public void
  setOwnerPermission(String permission)
  {
    ( (FileAttributes)getCurrentAttributes()).ownerPermission = permission;
  }

  public String
  getOwnerPermission()
  {
    return ( (FileAttributes)getCurrentAttributes()).ownerPermission;
  }

  public void
  setGroupPermission(String permission)
  {
    ( (FileAttributes)getCurrentAttributes()).groupPermission = permission;
  }

  public String
  getGroupPermission()
  {
    return ( (FileAttributes)getCurrentAttributes()).groupPermission;
  }

  public void
  setOtherPermission(String permission)
  {
    ( (FileAttributes)getCurrentAttributes()).otherPermission = permission;
  }

  public String
  getOtherPermission()
  {
    return ( (FileAttributes)getCurrentAttributes()).otherPermission;
  }

  public boolean isShowFileMirrorExtInfo()
  {    
    // A redundancy value starting with "UNPROT" hides the mirror extent information; any other
    // value shows it. This is the inverse of isDisableMirrorExtZone, and a null redundancy throws
    // here.
    if ( getRedundancy().startsWith("UNPROT")  )
      return false;
    else
    {
      return true;
    }
    
  }
  // isSystem
  public void
  setIsSystem(String system)
  {
    ( (FileAttributes)getCurrentAttributes()).isSystem = system;
  }

  public String
  getIsSystem()
  {
    return ( (FileAttributes)getCurrentAttributes()).isSystem;
  }

  // isDir
  public void
  setIsDir(String dir)
  {
    ( (FileAttributes)getCurrentAttributes()).isDir = dir;
  }

  public String
  getIsDir()
  {
    return ( (FileAttributes)getCurrentAttributes()).isDir;
  }

  public EMObjectInitializer
  getInitializer()
  {
    return FilesInitializer.getInstance();
  }

  public void initializeAll()
  throws AdminObjectException
  {
    // Just calls the inherited initialize(), which uses the initializer returned by
    // getInitializer.
    initialize();
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    // The instance is fetched once and then cached in the field for later calls.
    if (m_fileSQLGenerator == null)
      m_fileSQLGenerator = FileSQLGenerator.getInstance();
    return m_fileSQLGenerator;
  }

  public String
  getEditFileHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
    // The bundle pattern gets the short name as argument {0}. For "+DATA/db/f1.dbf" it receives
    // "f1.dbf", while getFileHeader passes the full path.
    MessageFormat msg = new MessageFormat(rb.getString("EDIT_FILE_HEADER"));
    String param[] = new String[1];
    param[0] = this.getShortFileName();
    return msg.format(param);
  }

  public String
  getFileHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
    MessageFormat msg = new MessageFormat(rb.getString("PROPERTIES_HEADER"));
    String param[] = new String[1];
    param[0] = this.getFileName();
    return msg.format(param);

  }
  
  public void setSqlOption(String optionChoice)
  {   
    m_sqlOption = optionChoice; 
  }
  
  public boolean isShowSqlCreateAlias()
  {
    return m_sqlOption.equals("createAlias");
  }

  public boolean isShowSqlCreateDirectory()
  {
    return m_sqlOption.equals("createFolder");
  }

  public boolean isShowSqlRenameDirectory()
  {
    return m_sqlOption.equals("renameFolder");
  }

  public boolean isShowSqlDelete()
  {
    return m_sqlOption.equals("delete");
  }

  public boolean isShowSqlRenameAlias()
  {
    return m_sqlOption.equals("renameAlias");
  }

  public boolean isShowSqlEditFile()
  {
    return m_sqlOption.equals("editFile");
  }
   public boolean isShowSqlScrubFile()
  {
    return m_sqlOption.equals("scrubFile");
  }
  
  public void setNewValue(String newValue)
  {    
    this.newValue = newValue;
  }

  public String getNewValue()
  {    
    return this.newValue;
  }
  
  public boolean getShowHideOption()
  {
    return bShowHideOption;        
  }
  
  public void setShowHideOption(boolean bShowHide)
  {
    bShowHideOption = bShowHide;        
  }

  public void setForceOption(String option)
  {
    forceOption = option;          
  }

  public String getForceOption()
  {
    return forceOption;          
  }
 
  //returns true if owner or group are changed
  public boolean isOwnershipChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    // True when either owner or group differs from the original. A null current field throws; a
    // null original field counts as a change, because equals(null) is false.
    return !( fileAttr.owner.equals(origfileAttr.owner)  &&
              fileAttr.group.equals(origfileAttr.group) );
  }

  public boolean isOwnerChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    // Unlike isOwnershipChanged, this checks the owner alone.
    return !fileAttr.owner.equals(origfileAttr.owner);
  }

  public boolean isGroupChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    return !fileAttr.group.equals(origfileAttr.group);
  }

  public boolean isPermissionChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    // True if any of the three permission fields differs. The same null rules apply: the current
    // values must be non-null.
    return  !( fileAttr.ownerPermission.equals(origfileAttr.ownerPermission)  &&
               fileAttr.groupPermission.equals(origfileAttr.groupPermission)  &&
               fileAttr.otherPermission.equals(origfileAttr.otherPermission) );

  }

  public boolean isExtentZonesChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    // True when either the primary or the mirror extent zone differs from the original.
    return  !( fileAttr.primaryExtentZone.equals(origfileAttr.primaryExtentZone)  &&
               fileAttr.mirrorExtentZone.equals(origfileAttr.mirrorExtentZone) );
  }

  public boolean isFileGroupChanged()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    FileAttributes origfileAttr = ( (FileAttributes)getOriginalAttributes());
    // Compares the file group only; a null current file group throws.
    return  !( fileAttr.fileGroup.equals(origfileAttr.fileGroup) );
  }

  public boolean isVersionGte11gTB()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    if  ( VersionUtil.compareVersion(fileAttr.asmVersion,  "11.2.0.0") >= 0 )
    {
      return true;
    }
    else
      return false;
   }
  
  public boolean isVersionGte11g()
  {
    FileAttributes fileAttr    = ( (FileAttributes)getCurrentAttributes());
    if  ( VersionUtil.compareVersion(fileAttr.asmVersion,  "11.1.0.0") >= 0 )
    {
      return true;
    }
    else
      return false;
  }
  
  public boolean isDisableMirrorExtZone()
  {
    //the Mirror Zone is disabled for unprotected redundancy
    if ( getRedundancy().startsWith("UNPROT")  )
      return true;
    else
      return false;
  }
  
  public String getScrubReportRepairOption()
  {
    // Only the exact value "on" maps to "true". Any other value, including null or "ON", gives
    // "false"; putting the literal first avoids a null dereference.
    return ("on".equals(scrubReportRepairOption) )? "true" : "false" ;
  }
  
  public void setScrubReportRepairOption(String repairOption)
  {
    scrubReportRepairOption = repairOption;
  }

  public String getScrubForceOption()
  {
    // Same "on" to "true" mapping as the report/repair option.
    return ("on".equals(scrubForceOption) )? "true" : "false" ;
  }
  
  public void setScrubForceOption(String scrubForceOption)
  {
    this.scrubForceOption = scrubForceOption;
  }

  public String getScrubPowerOption()
  {
    // "LOW" becomes an empty string. Any other value, including the initial "" or null, is
    // returned unchanged.
    if ("LOW".equals(scrubPowerOption)) 
      return "";
    return scrubPowerOption;
  }

  public void setScrubPowerOption(String powerOption) 
  {
    scrubPowerOption = powerOption;
  }

  public void
  setPhysicalSize(String phySize)
  {
    ( (FileAttributes)getCurrentAttributes()).physicalSize = phySize;
  }

  public String
  getPhysicalSize()
  {
    return ( (FileAttributes)getCurrentAttributes()).physicalSize;
  }

  public void setSparseSupported(boolean supported)
  {
    ( (FileAttributes)getCurrentAttributes()).sparseSupported = supported;
  }

  public boolean isSparseSupported()
  {
    return ( (FileAttributes)getCurrentAttributes()).sparseSupported;
  }
  
  /**
   * No setter is shown for sparseType here, so this only reports the value the attributes object
   * already holds.
   */
  public boolean isSparseType()
  {
    return ( (FileAttributes)getCurrentAttributes()).sparseType;
  }

}
