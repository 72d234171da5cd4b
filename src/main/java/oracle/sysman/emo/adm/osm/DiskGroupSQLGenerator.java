/*
 * Turns a DiskGroup object into the SQL text for creating a disk group, changing its attributes
 * and running maintenance operations such as add, drop, resize, check, online, offline, replace
 * and scrub. getCreateSQLs and getEditSQLs return vectors of statements. getEditSQL builds one
 * statement, picking the operation from the first isShowSql flag the group reports. Each statement
 * is assembled by appending fixed keywords and values read from the group, its data sources and
 * its context to a StringBuffer. The shared static helpers trim names, join selected items, double
 * single quotes and resolve paths. getStartupSQL is the only method that runs a query; the rest
 * only build strings.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * This class takes an {@link oracle.sysman.emSDK.admObj.BaseAdminObject} 
 * and gets the appropriate SQL of the requested type. <B>Not thread safe</B>
 */
public class DiskGroupSQLGenerator
extends EMObjectSQLGenerator
{
  /** Singleton instance */
  private static DiskGroupSQLGenerator s_instance = null;

    /** log4j logging category */
    private static Category s_log = Category.getInstance("osm.DiskGroupSQLGenerator");

  /** @return an instance of {@link DiskGroupSQLGenerator} */
  public static DiskGroupSQLGenerator getInstance()
  {
    // The generator keeps no per-call state in fields, so one lazily created instance is handed to
    // every caller.
    if (s_instance == null)
      s_instance = new DiskGroupSQLGenerator();
      
    return s_instance;
  }

  /**
   * Get the sql required to create a new disk group object 
   * @param object the object to generate the create statement for
   * @return the create sql necessary to create this object 
   */
  public Vector getCreateSQLs(
    BaseAdminObject object)
  {   
    Vector stmts;
   
    // Casting a null object gives null, and the null check below then sends it to the superclass
    // path.
    DiskGroup dg = (DiskGroup) object;
    
    // A group marked for startup gets exactly two statements, the CREATE DISKGROUP text followed
    // by the ALTER SYSTEM text from getStartupSQL. That second element is an empty string when
    // there is no connection or the parameter query fails.
    if ((dg != null) && (dg.isStartup()))
    {
      stmts = new Vector(2);      
      stmts.addElement(getCreateSQL(object));
      stmts.addElement(getStartupSQL(object));
    }
    else
      stmts = super.getCreateSQLs(object);

    return stmts;
  }

  /**
   * Builds a comma-joined list of name = 'value' pairs for the newer attributes. Each pair is
   * written only when the group reports it changed, and the method returns null when none apply,
   * so callers can leave out the ATTRIBUTE keyword. Example: content type X and thin provisioning
   * true changed give "'content.type' = 'X' ,'thin_provisioned' = 'true'".
   */
  public String get12gAttributes(DiskGroup dg)
  {
    StringBuffer   sb      = new StringBuffer();
    // changed tells each later pair whether a comma must come first, and it also decides whether
    // the result is the text or null.
    boolean        changed = false;
    
    // The failgroup repair time is written when the value changed, or when only its unit changed
    // and a non-blank value exists. Value and unit are joined with no space, so "10" and "h" give
    // '10h'.
    if ( dg.isFgRepairTimeChanged() || ((dg.getFgRepairTime() != null) && (dg.getFgRepairTime().trim().length()>0) && dg.isFgRepairTimeOptionChanged()))
    {
      
      sb.append("'failgroup_repair_time' = '");
      sb.append(dg.getFgRepairTime());
      sb.append(dg.getFgRepairTimeOption());
      sb.append("'");
      changed = true;
    }
    // The content.type value is followed by a trailing space, which stays inside the list when
    // later pairs are added.
    if (dg.isContentTypeChanged())
    {
      if (changed )
        sb.append(",");
      else
        changed = true;
      
      sb.append("'content.type' = '");
      sb.append(dg.getContentType());
      sb.append("' ");
            
    }    
    if (dg.isThinProvisioningChanged())
    {
      if (changed ) 
        sb.append(",");
      else
        changed = true;
      
      sb.append("'thin_provisioned' = '");
      sb.append(dg.getThinProvisioning());
      sb.append("'");     
      
    } 
    if (dg.isContentCheckingChanged())
    {
      if (changed ) 
        sb.append(",");
      else
        changed = true;
      
      sb.append("'content.check' = '");
      sb.append(dg.getContentChecking());
      sb.append("'");
      
      
    }
    // The sparse pair depends only on every selected disk being sparse, not on any changed flag.
    // It is written with its own leading and trailing spaces.
    if (dg.isAllSelectedDiskSparse())
    {
      if(changed)
        sb.append(",");
      else
        changed = true;
      
      sb.append(" 'cell.sparse_dg' = 'allsparse' ");
    } 
    
    return ( changed ? sb.toString() : null); 
  }
  
  /**
   * Get the sql required to create a new disk group object 
   * @param object the object to generate the create statement for
   * @return the create sql necessary to create this object 
   */
  public String getCreateSQL(
    BaseAdminObject object)
  {   
    // Starts as "CREATE DISKGROUP name redundancy REDUNDANCY disks" and then adds at most one
    // ATTRIBUTE clause. attributesAdded records whether the keyword has been written, so each
    // later pair either opens the clause or is preceded by a comma.
    DiskGroup group = (DiskGroup)object;
    DiskGroupAttributes current = (DiskGroupAttributes)group.getCurrentAttributes();
    StringBuffer sql = new StringBuffer(
      "CREATE DISKGROUP ");

    sql.append(group.getDiskGroupName());
    sql.append(" ");
    sql.append(group.getRedundancy());
    sql.append(" ");    
    sql.append("REDUNDANCY ");
    // The disk clause is inserted exactly as the selected-disk data source returns it.
    sql.append(group.getSelectDiskDataSource().getSelectedDiskSql());

    boolean attributesAdded = false;

    // if version gte 11gR1, we can add advanced attributes 
    // we only want to add the attributes to the string if they have been set
    // to something different from the default
    if (group.isVersionGte11g())
    {
      // compatible.rdbms is the first candidate, so when it is present it always opens the
      // ATTRIBUTE clause.
      if (dbCompChanged(group))
      {
        sql.append(" ATTRIBUTE");

        sql.append(" 'compatible.rdbms' = '");
        sql.append(group.getDatabaseCompatibility());
         sql.append("'");
        attributesAdded = true;
      }
      
      if (asmCompChanged(group))
      {
          if(!attributesAdded)
          {
              sql.append(" ATTRIBUTE");
              attributesAdded = true;
          }
          else
              sql.append(",");

          sql.append(" 'compatible.asm' = '");
          sql.append(group.getAsmCompatibility());
          sql.append("'");              
      }
      
      // Adds cell.smart_scan_capable when the smart-scan version check holds and the data source
      // reports disk type 0. If no pair came earlier, it also sets both compatibility values to
      // the literal 11.1.0.7.0 on the group object itself, then writes them with trailing commas.
      // The output is then " ATTRIBUTE 'compatible.rdbms' = '11.1.0.7.0', 'compatible.asm' =
      // '11.1.0.7.0', 'cell.smart_scan_capable' = 'true'".
      if(group.isVersionGte11gSmartScan() && (group.getSelectDiskDataSource().getTypeOfDisks(true)==0) )     
      {       
          if(!attributesAdded)
          {
              group.setDatabaseCompatibility("11.1.0.7.0");
              group.setAsmCompatibility("11.1.0.7.0");
              
              sql.append(" ATTRIBUTE");
                  sql.append(" 'compatible.rdbms' = '11.1.0.7.0',");
                  sql.append(" 'compatible.asm' = '11.1.0.7.0',");
                  attributesAdded = true;
          }
          else
              sql.append(",");

          sql.append(" 'cell.smart_scan_capable' = 'true'"); 
      }      
    }

    // if version gte 11gTB, we can add advanced attributes 
    // we only want to add the attributes to the string if they have been set
    // to something different from the default
    if (group.isVersionGte11gTB())
    {      
      // Check to see if ADVM compatibility option chosen
      String sValue = group.getAdvmCompatibility();
      // compatible.advm is written only when it is non-blank and asmCompChanged holds. It has no
      // change test of its own here.
      if (!(sValue == null || sValue.trim().length() <= 0))
      {
        // Check to see if ASM compatibility changed
        if (asmCompChanged(group))
        {
            if(!attributesAdded)
          {
            sql.append(" ATTRIBUTE");
            attributesAdded = true;
          }
          else
            sql.append(",");
  
          sql.append(" 'compatible.advm' = '");
          sql.append(group.getAdvmCompatibility());
          sql.append("'");
        }
      }
    }

    // only add the allocation unit size if it differs from the default of 1M
    if (!group.getAllocationUnitSize().equals("1" ))
    {
        // Reached only when the allocation unit size is not the string "1". The value gets an M
        // suffix, so "4" gives 'au_size' = '4M'.
        if(!attributesAdded)
      {
        sql.append(" ATTRIBUTE");
        attributesAdded = true;
      }
      else
        sql.append(",");

      sql.append(" 'au_size' = '");
      sql.append(group.getAllocationUnitSize());
      sql.append("M'");
    }
    // The newer attribute pairs go last. They open the clause with " ATTRIBUTE " or follow earlier
    // pairs after ", ".
    String _12gAttributes = get12gAttributes(group);
    if (_12gAttributes!=null)
    {
      if(attributesAdded==false)
      {
        sql.append(" ATTRIBUTE " );       
      }
      else
      {
        sql.append(", ");       
      }
      sql.append(_12gAttributes);
    }
    return sql.toString();
  }

  /**
   * A blank but non-null original value is treated as unset, and the method reports no change.
   * Otherwise it compares the current value to the original with equals, so a null original makes
   * any current value count as changed.
   */
  private boolean dbCompChanged(DiskGroup dg)
  {
    String origComp = dg.getOrigDatabaseCompatibility();
    if (origComp != null && origComp.trim().length() == 0)
      return false;

    return (!(dg.getDatabaseCompatibility().equals(origComp)));
  }

  /**
   * Uses the same rule as dbCompChanged, applied to the compatible.asm value.
   */
  private boolean asmCompChanged(DiskGroup dg)
  {
    String origComp = dg.getOrigAsmCompatibility();
    if (origComp != null && origComp.trim().length() == 0)
      return false;

    return (!(dg.getAsmCompatibility().equals(origComp)));
  }

  /**
   * Reports no change only for the value "3.6" with unit "h", matched case-insensitively. Any
   * other pair counts as changed.
   */
  private boolean repairTimeChanged(DiskGroup dg)
  {
    // the default disk repair time is 3.6h
    String timeValue  = dg.getDiskRepairTime();
    String timeOption = dg.getDiskRepairTimeOption();

    if ( 
       (timeValue.equals("3.6"))  &&  (timeOption.equalsIgnoreCase("h")) )
      return false;
    else
      return true;

  }

  /**
   * Get the list of SQLs required to edit the current object. It parses 
   * the currentAttributes from the specified object and evaluates the difference
   * @param object must be an object of type {@link DiskGroup}
   * @return a vector of SQL statements necessary to make all of the changes 
   *         for this object
   */
  public Vector getEditSQLs(
    BaseAdminObject object)
  { 
    // Three dedicated paths are tried in order: file extent zone edit, the advanced-attribute
    // dialog, and online disks under the newer version flag. The first flag that holds wins, and
    // anything else goes to the superclass.
    DiskGroup dg = (DiskGroup)object;
    
    if ((dg != null) && dg.isShowSqlEditFile ())
    {
      // The extent-zone edit always yields a one-element vector.
      Vector stmts = new Vector(2);
      stmts.addElement(getSqlEditFileExtentZone(dg));
      return stmts;
    }
    // the new dialog only supports the changing of a few attributes, and thus requires a separate path
    if ((dg != null) && dg.isShowSqlEditAdvancedAttributes())
    {
      // Each changed attribute becomes its own SET ATTRIBUTE statement. The fixed order is asm,
      // rdbms and advm compatibility, repair time, smart scan, access control, umask, then the
      // newer attributes. The compatibility statements also need a non-blank value.
      Vector stmts = new Vector(4);
      
      if((dg.getAsmCompatibility() != null) && dg.getAsmCompatibility().trim().length() >0 && dg.isAsmCompatibilityChanged())
      {
        stmts.addElement(getSqlAsmCompatibility(dg));
      }
      
      if ((dg.getDatabaseCompatibility() != null) && (dg.getDatabaseCompatibility().trim().length() > 0) && dg.isDatabaseCompatibilityChanged())
      {
        stmts.addElement(getSqlDatabaseCompatibility(dg));
      }
      // since it's a 11gTB feature, we can be sure that it's gte 11gR1
      if ((dg.getAdvmCompatibility() != null) && (dg.getAdvmCompatibility().trim().length() > 0) && dg.isAdvmCompatibilityChanged())
      {
        stmts.addElement(getSqlAdvmCompatibility(dg));
      }

      // disk_repair_time is a 11.1 attribute
      if( dg.isDiskRepairTimeChanged() || dg.isDiskRepairTimeUnitChanged())
      {
        // A change to the repair time value or to its unit alone produces the same statement,
        // because getSqlDiskRepairTime writes the combined string.
        stmts.addElement(getSqlDiskRepairTime(dg));
      }     
      // if version gte 11gR1, we can change the smart scan capability attribute
      if (dg.isVersionGte11gSmartScan() && dg.isSmartScanCapabilityChanged())
      {
        stmts.addElement(getSqlSmartScanCapability(dg));
      }
      
      if(dg.isAccessControlChanged())
      {
    	    stmts.addElement(getSqlEnableAccessControl(dg));
    	    
      }
      
      if (dg.isUmaskChanged())
      {
  	    stmts.addElement(getUmask(dg));
	    
      }
      // The failgroup repair time test here matches the one in get12gAttributes, so create and
      // edit treat a unit-only change the same way.
      if(dg.getVersionGte12gR1())
      {
    	  if ( dg.isFgRepairTimeChanged() || ((dg.getFgRepairTime() != null) && (dg.getFgRepairTime().trim().length()>0) && dg.isFgRepairTimeOptionChanged()))
    	  {
    		  stmts.addElement(getFgRepairTime(dg));
    	  }
    	  if (dg.isThinProvisioningChanged())
    	  {
    		stmts.addElement(getThinProvisioning(dg));
    	  }
    	  if (dg.isContentTypeChanged())
    	  {
    		stmts.addElement(getContentType(dg));
    		  
    	  }    	  
    	  if (dg.isContentCheckingChanged())
    	  {
    		  stmts.addElement(getContentChecking(dg));
    		  
    	  }    	  
      }

      return stmts;      
    }
    
    // 12c online disks produce one statement per disk
    if ((dg != null) && dg.isShowSqlOnlineDisks() && dg.getVersionGte12gR1())
    {
    	// For a DISK selection the vector holds one statement per disk, each with its own power.
    	Vector stmts = new Vector(5);
    	stmts.addAll(getSqlOnlineDisks12gR1(dg));
    	return stmts;
    }
    
    // call the base class getEditSQLs()
    return super.getEditSQLs(object);
  }
   
  //////////////////////////////////////////////
  // begin getEditSQL() section

  /**
   * Get the sql used to execute the operation requested 
   * in the add/remove/etc wizard.
   * @inheritDoc
   */
  public String getEditSQL( BaseAdminObject object)
  {
    // Null group gives an empty string. Otherwise the first true isShowSql flag in the chain picks
    // the operation, and when none is set the text becomes an ADD of the selected disks.
    StringBuffer sql = new StringBuffer();
    DiskGroup group = (DiskGroup)object;
    
    if(group!=null)
    {
	 if ((group != null) && group.isShowSqlDiskRemove())
    	sql.append( getSqlDropDisk(group) );
	 else if ((group != null) && group.isShowSqlResize())
		 sql.append( getSqlResize(group) );
	 else if ((group != null) && group.isShowSqlCheck())
		 sql.append( getSqlCheck(group) );
	 else if ((group != null) && group.isShowSqlCreateAlias())
		 sql.append(getSqlCreateAlias(object));
	 else if ((group != null) && group.isShowSqlCreateDirectory())
		 sql.append(getSqlCreateDirectory(object));
	 else if ((group != null) && group.isShowSqlRenameDirectory())
		 sql.append(getSqlRenameDirectory(object));
	 else if ((group != null) && group.isShowSqlRenameAlias())
		 sql.append(getSqlRenameAlias(object));
	 else if ((group != null) && group.isShowSqlOnlineDisks() && !group.getVersionGte12gR1())
	 {
		 sql.append( getSqlOnlineDisks11g( object ) );
	 }

    	else if ((group != null) && group.isShowSqlOnlineDisks()&& group.getVersionGte12gR1())
		 {
	    	// Each online statement ends with a newline so that several per-disk statements stay
	    	// separate inside one string.
	    	for (Object strSql : getSqlOnlineDisks12gR1(group))
	    	{
	    		sql.append((String)strSql);
	    		sql.append("\n");
	    	}
		 }    
    	else if ((group != null) && group.isShowSqlOfflineDisks())
    		sql.append( getSqlOfflineDisks( group ) );
        else if ((group != null) && group.isShowSqlReplaceDisks())
              sql.append( getSqlReplaceDisks( group ) );
    else if ((group != null) && group.isShowSqlScrubDisks())
              sql.append( getSqlScrubDisks( group ) );
    else {
    	DiskGroupAttributes current = (DiskGroupAttributes)group.getCurrentAttributes();
    // The fallback replaces the buffer with a fresh ADD statement; the disk clause is trimmed
    // before it is appended.
    sql = new StringBuffer(
            "ALTER DISKGROUP ");
          
          sql.append(group.getDiskGroupName());
          sql.append(" ADD ");
          sql.append(group.getSelectDiskDataSource().getSelectedDiskSql().trim());
      }   
    
    	// The rebalance power suffix is added only for the operations not excluded here, such as
    	// add, drop and resize. s is assigned only after every other test passes, and nothing is
    	// added when getRebalancePower returns "" because the default power is in use.
    	String s;
    	//Show rebalance Power
    	if (!group.isShowSqlReplaceDisks() && !group.isShowSqlCheck()
    			&& !group.isShowSqlCreateAlias()
    			&& !group.isShowSqlCreateDirectory()
    			&& !group.isShowSqlRenameDirectory() && !group.isShowSqlRenameAlias()
    			&& !group.isShowSqlOnlineDisks()&& !group.isShowSqlOfflineDisks()
    			&& !group.isShowSqlScrubDisks() && (s = getRebalancePower(group)).length() > 0) {
          sql.append(s);
      }
    }
    
    return sql.toString();
  }
  /**
   * mname is the existing file path and newValue the alias. The alias is resolved against mname's
   * parent unless it starts with "+", and both are quoted by doubling single quotes. Example:
   * mname "+DATA/db/file1" with newValue "a1" gives alias '+DATA/db/a1'.
   */
  private static String getSqlCreateAlias(BaseAdminObject object)
  {
    DiskGroup diskGroup = (DiskGroup)object;
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" ADD ALIAS "); 
    sql.append("'");
    sql.append(quoteLiteral(validateParentPath(newValue,mname)));
    sql.append("'");
    sql.append(" FOR ");   
    sql.append("'");    
    sql.append(quoteLiteral(mname));
    sql.append("'");    
    
    return sql.toString();    
  }
  /**
   * Here mname is the parent directory and newValue the new child name. They are joined with a
   * slash without parent resolution, so "+DATA/db" and "logs" give '+DATA/db/logs'.
   */
  private static String getSqlCreateDirectory(BaseAdminObject object)
  {
      DiskGroup diskGroup = (DiskGroup)object;
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");    
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" ADD DIRECTORY ");         
    sql.append("'");    
    sql.append(quoteLiteral(mname));
    sql.append("/");    
    sql.append(quoteLiteral(newValue));
    sql.append("'");    
   
    return sql.toString();       
  }
  /**
   * A bare new name renames the directory inside its current parent, because the target is
   * resolved through validateParentPath against the old path.
   */
  private static String getSqlRenameDirectory(BaseAdminObject object)
  {
      DiskGroup diskGroup = (DiskGroup)object;
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");   
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" RENAME DIRECTORY "); 
    sql.append("'");
    sql.append(quoteLiteral(mname));
    sql.append("'");
    sql.append(" TO ");
    sql.append("'");
    sql.append(quoteLiteral(validateParentPath(newValue,mname)));
    sql.append("'");
      
    return sql.toString();   

  }
  /**
   * Follows the same rule as the directory rename: the new alias name lands beside the old one
   * unless it is a full path starting with "+".
   */
  private static String getSqlRenameAlias(BaseAdminObject object)
  {
      DiskGroup diskGroup = (DiskGroup)object;
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");   
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" RENAME ALIAS "); 
    sql.append("'");
    sql.append(quoteLiteral(mname));
    sql.append("'");
    sql.append(" TO ");
    sql.append("'");
    sql.append(quoteLiteral(validateParentPath(newValue,mname)));
    sql.append("'");
      
    return sql.toString();   

  }
  /**
   * Builds an ALTER FILE statement whose ATTRIBUTES list holds the primary extent zone from the
   * file details. The mirror zone part is left out for groups reported as external redundancy.
   */
  private static String getSqlEditFileExtentZone(DiskGroup diskGroup)
  {
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");
    
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" ALTER FILE ");
    sql.append("'");
    sql.append(quoteLiteral(mname));
    sql.append("' ");    
    
    sql.append("ATTRIBUTES (");
    sql.append(diskGroup.getFileDetails().getPrimaryExtentZone());
    
    // check that mirror != none
    if (!(diskGroup.isExternal()))
    {
      sql.append(" ");
      sql.append(" MIRROR");
      sql.append(diskGroup.getFileDetails().getMirrorExtentZone().trim());
    }
    sql.append(")");
    
    return sql.toString();
  }

  /**
   * Builds PERMISSION SET with owner, group and other values, then OWNERSHIP SET with owner and
   * group, all taken from the file details. The quoted file path follows FOR.
   */
  private static String getSqlEditFilePermission(DiskGroup diskGroup)
  {
    AdminObjectContext context = diskGroup.getContext();

    String mname = (String)context.getContextAttribute("mname");
    String newValue = (String)context.getContextAttribute("newValue");
    StringBuffer sql=new StringBuffer("ALTER DISKGROUP ");
    
    sql.append(diskGroup.getDiskGroupName());
    sql.append(" PERMISSION SET ");      
      sql.append("OWNER=");
      sql.append(diskGroup.getFileDetails().getOwnerPermission());
      sql.append(", ");
      sql.append("GROUP=");
      sql.append(diskGroup.getFileDetails().getGroupPermission());
      sql.append(", ");
      sql.append("OTHER=");
      sql.append(diskGroup.getFileDetails().getOtherPermission());
      sql.append(", ");
    sql.append("OWNERSHIP SET ");
      sql.append("OWNER=");
      sql.append(diskGroup.getFileDetails().getOwner());
      sql.append(", ");
      sql.append("GROUP=");
      sql.append(diskGroup.getFileDetails().getGroup());
 
    sql.append(" FOR");
    sql.append("'");
    sql.append(quoteLiteral(mname));
    sql.append("' ");

    return sql.toString();
  }

 
   /**
    * Each single-attribute builder in this group yields "ALTER DISKGROUP name SET ATTRIBUTE
    * 'attribute' = 'value'", with the value inserted without quote doubling.
    */
   private String getSqlDatabaseCompatibility(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer(
        "ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'compatible.rdbms' = '");
    sql.append(dg.getDatabaseCompatibility());
    sql.append("'");
    
    return sql.toString();
  }   

   private String getSqlAsmCompatibility(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer(
        "ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'compatible.asm' = '");
    sql.append(dg.getAsmCompatibility());
    sql.append("'");
    
    return sql.toString();
  }  

  private String getSqlAdvmCompatibility(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer(
        "ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'compatible.advm' = '");
    sql.append(dg.getAdvmCompatibility());
    sql.append("'");
    
    return sql.toString();
  }
  /**
   * The access-control value is written exactly as the group returns it.
   */
  private String getSqlEnableAccessControl(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer(
        "ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'access_control.enabled' = '");
    sql.append(dg.getEnableAccessControl());
    
    sql.append("'");
    
    return sql.toString();
  }
  private String getUmask(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer(
        "ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'access_control.umask' = '");
    sql.append(dg.getUmask());
    sql.append("'");
    
    return sql.toString();
  }

  /**
   * Uses the preformatted repair time string, which holds value and unit together, rather than the
   * two parts.
   */
  private String getSqlDiskRepairTime(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE 'disk_repair_time' = '");
    
    sql.append(dg.getDiskRepairTimeString());
    sql.append("'");
    
    return sql.toString();
  }
    
  private String getSqlSmartScanCapability(DiskGroup dg)
  {
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
    sql.append(dg.getDiskGroupName());
    sql.append(" SET ATTRIBUTE ");
    sql.append(" 'cell.smart_scan_capable' = '");
    sql.append(dg.getSmartScanCapability());
    sql.append("'");

    return sql.toString();
  }
    
  /**
   * Generate the SQL needed to create the startup "injection" which will add 
   * the new object to the startup
   * @param object the disk group to generate the startup sql for
   * @return the startup sql, or an empty string if no connection is available
   */
  private String getStartupSQL(
    BaseAdminObject object)
  {
    // Reads the current asm_diskgroups parameter over the group's connection and builds an ALTER
    // SYSTEM statement that keeps the existing list and adds this group. Returns "" when the group
    // or connection is null, or when the query throws SQLException, which is logged.
    DiskGroup group = (DiskGroup)object;
    EMConnection conn;

    if ((group != null) && ((conn = group.getEMConnection()) != null))
    {
      String sql = 
        "SELECT VALUE FROM V$PARAMETER WHERE NAME='asm_diskgroups'";
      String prevDgs = "";

      try
      {
        List dgString = conn.executeQuery(sql, 1);
        // Only the first column of the first returned row is used.
        String[] row = (String[])dgString.get(0);

        prevDgs = row[0];
      }
      catch (SQLException e)
      {
        s_log.error("GETSTARTUPSQL", e);
        return "";
      }

      StringBuffer startupSql = new StringBuffer("ALTER SYSTEM SET ASM_DISKGROUPS = ");

      // The existing entry is kept only when it is non-blank and not the literal text "null". It
      // passes through OsmConfig.parseParameter before the comma that precedes the new name.
      if (prevDgs != null && // existing diskgroups entry
        prevDgs.trim().length() > 0 &&
        !prevDgs.trim().equals("null") &&
        !prevDgs.trim().equals(""))  
      {
        startupSql.append(OsmConfig.parseParameter(prevDgs)).append(",");
      }
      // The new entry uses getName(), quoted, rather than getDiskGroupName().
      startupSql.append("'").append(group.getName()).append("'");
      return startupSql.toString();
    }
    return "";
  }
  
  /**
   * Generate the SQL for the check disk group/failgroup/disk command
   * @param group the disk group
   * @return a String containing the sql
   */  
  public static String getSqlCheck(DiskGroup group)
  {
     // The operation depends on the object type: DISK gives CHECK, DISKGROUP or FAILGROUP gives
     // CHECK DISKS IN, and any other type gives ALL. The selection list follows. A null group
     // returns just "ALTER DISKGROUP ".
     StringBuffer sb = new StringBuffer(
        "ALTER DISKGROUP ");

    if (group != null)
    {
      String sOperation = " ALL ";
      if (group.isEqualOType("DISK"))
        sOperation = " CHECK ";
      else if (group.isEqualOType("DISKGROUP") ||
               group.isEqualOType("FAILGROUP"))
        sOperation = " CHECK DISKS IN ";

      sb.append(stringToString(group.getDiskGroupName()));
      sb.append(sOperation);
      sb.append(getSelectedList(group, ""));
    }
    
    return sb.toString();  
  }

  /**
   * Generate the SQL for the resize disk/failgroup/disk group command
   * @param group the disk group
   * @return a String containing the sql
   */  
  public static String getSqlResize(DiskGroup group)
  {
     StringBuffer sb = new StringBuffer(
        "ALTER DISKGROUP ");

    if (group != null)
    {
      // The size clause exists only when a size was specified. Size 10 with unit G gives " SIZE 10
      // G"; otherwise it is empty.
      String sSize = (group.isResizeSpecifiedOption()) ? 
        (" SIZE " + group.getSize() + 
         " " + group.getUnit()):
        "";
      
      String sOperation = null;
      if (group.isEqualOType("DISK"))
        sOperation = " RESIZE ";
      else if (group.isEqualOType("FAILGROUP"))
        sOperation = " RESIZE DISKS IN ";
      if (sOperation != null)
      {
        sb.append(stringToString(group.getDiskGroupName()));
        sb.append(sOperation);
        // Disk selections are split on spaces so the size follows each disk name. Failgroup
        // selections are split on commas by getSelectedList.
        if(sOperation.equalsIgnoreCase(" RESIZE "))
      	  sb.append(getSelectedListDisk(group, sSize));
        else
          sb.append(getSelectedList(group, sSize));	
      }
      else
      {
        // For other object types the selected list comes first, then RESIZE ALL with the optional
        // size.
        sb.append(getSelectedList(group, ""));
        sb.append(" RESIZE ALL");
        sb.append(sSize);
      }
    }

    return sb.toString();  
  }
  
  /**
   * Generate the SQL for the online disk/failgroup/disk group command
   * @param object the disk group
   * @return a String containing the sql
   */  
  public static String getSqlOnlineDisks11g( BaseAdminObject object)
  {
     // Same dispatch as getSqlOfflineDisks, without the repair-time clause: DISK and FAILGROUP
     // name the selected items, and any other type becomes ONLINE ALL after the selected list.
     StringBuffer sb = new StringBuffer(
        "ALTER DISKGROUP ");

      DiskGroup group = (DiskGroup)object;
      
      if (group != null) {
      	String sOperation = null;
      	if (group.isEqualOType("DISK"))
      		sOperation = " ONLINE ";
      	else if (group.isEqualOType("FAILGROUP"))
      		sOperation = " ONLINE DISKS IN ";
      	
      	if (sOperation != null)
      	{
      		sb.append( stringToString( group.getDiskGroupName() ) );
      		sb.append( sOperation );
      		sb.append( group.getQualifiedSelectedItem() );
      	}
      	else
      	{
      		sb.append( getSelectedList( group, "" ) );
      		sb.append( " ONLINE ALL" );
      	}
      }

    return sb.toString();  
  }

  // Builds the online statements for 12c; disks get one statement each with their own power
  public static Vector getSqlOnlineDisks12gR1(BaseAdminObject object)
  {
	  // The online power falls back to the default power when unset, and a POWER clause is added
	  // only when it differs from the default. FAILGROUP and DISKGROUP each yield one statement,
	  // DISK yields one per disk, and any other type yields an empty vector.
	  Vector stmts = new Vector(2);
	  StringBuffer sb = null;
	  String sOperation = null;
	  String alter_dg = "ALTER DISKGROUP ";

	  DiskGroup group = (DiskGroup)object;
	  String power = null;
	  String defaultPower = null;


	  if(group != null)
	  {
		  power          = group.getOnlineRebalancePower();
		  defaultPower = group.getDefaultRebalancePower();
		  if(power == null)
		  {
			  power = defaultPower;
		  }	
		  
		  
		  if(group.isEqualOType("FAILGROUP"))
		  {
			  sb = new StringBuffer(alter_dg);
			  if(group.isEqualOType("FAILGROUP"))
			  {
				  sOperation = " ONLINE DISKS IN ";
			  }
			  sb.append(stringToString(group.getDiskGroupName()));
			  sb.append(sOperation);
			  sb.append(group.getQualifiedSelectedItem());
			  if(power != null && !power.equals(defaultPower))
			  {
			  	//append power OPTION
			  	sb.append(" POWER ");
			  	sb.append(power);  
			  }
			  stmts.addElement(sb.toString());            
		  }
		  else if(group.isEqualOType("DISKGROUP"))
		  {
			  sOperation = " ONLINE ALL";
			  sb = new StringBuffer(alter_dg);			 
			  sb.append(stringToString(group.getDiskGroupName()));
			  sb.append(sOperation);
			  stmts.addElement(sb.toString());
		  }	
		  else if(group.isEqualOType("DISK"))
		  {

			  sOperation = " ONLINE ";			  

			  boolean forValidate = false;

			  // Each entry is "disk,power" and is split on the comma. Index 1 is read directly, so
			  // every entry must contain a comma. Example: "D1,4" with default "1" gives "ALTER
			  // DISKGROUP DG ONLINE  DISK D1 POWER 4".
			  ArrayList<String> diskRPower = group.getDiskResyncDataSource().getAllDisksRebalancePower();

			  if(diskRPower != null)
			  {
				  for(String str : diskRPower)
				  {
					  sb = new StringBuffer();
					  String[] dskrp = str.split(",");
					  String dsk = dskrp[0];
					  String rp = dskrp[1];

					  sb.append(alter_dg);
					  sb.append(stringToString(group.getDiskGroupName()));
					  sb.append(sOperation);
					  sb.append(" DISK ");
					  sb.append(dsk);		
					  // specify POWER for each disk
					  if(!rp.equals(group.getDefaultRebalancePower()))
					  {
						  sb.append(" POWER ");
						  sb.append(rp);   			
					  }
					  stmts.addElement(sb.toString());
				  }
			  }
			  else
			  {
				  // Without per-disk power data, it falls back to a single ONLINE ALL statement
				  // built from the selected list.
				  sb = new StringBuffer(alter_dg);
				  sb.append(getSelectedList(group, "")); 
				  sb.append(" ONLINE ALL");
				  stmts.addElement(sb.toString());
			  }

		  }
	  }	  
	  return stmts;
  }

  /**
   * Generate the SQL for the offline  disk/failgroup/disk group command
   * @param group the disk group
   * @return a String containing the sql
   */  
  public static String getSqlOfflineDisks(DiskGroup group)
  {
     // Builds OFFLINE for a disk, OFFLINE DISKS IN for a failgroup, or the selected list followed
     // by OFFLINE ALL. A DROP AFTER clause is appended when an offline repair value is set.
     StringBuffer sb = new StringBuffer(
        "ALTER DISKGROUP ");

    if (group != null)
    {
      String sOperation = null;
      if (group.isEqualOType("DISK"))
        sOperation = " OFFLINE ";
      else if (group.isEqualOType("FAILGROUP"))
        sOperation = " OFFLINE DISKS IN ";

      if (sOperation != null)
      {
        sb.append(stringToString(group.getDiskGroupName()));
        sb.append(sOperation);
        sb.append(group.getQualifiedSelectedItem());
      }
      else
      {
        sb.append(getSelectedList(group, ""));
        sb.append(" OFFLINE ALL");
      }
      // Value "2" with unit "h" yields " DROP AFTER 2 h"; a blank value adds nothing.
      String repairTimeClause = getOfflineSqlDiskRepairTimeClause (group);      
      if (!repairTimeClause.equals(""))
	  {
        sb.append(" DROP AFTER"); 
	    sb.append(" " + repairTimeClause); 
	  }
    }

    return sb.toString();  
  }
  
  /**
   * Generate the SQL for the ScrubDisks command
   * @param group the disk group
   * @return a String containing the sql
   */  
  private static String getSqlScrubDisks(DiskGroup group)
  {
	  // The repair and FORCE words appear only when their option is exactly "true". Power appears
	  // only when non-blank. Options that are off still leave their separating spaces.
	  StringBuffer sb = new StringBuffer("ALTER DISKGROUP ");

	    if (group != null)
        {
	      sb.append(stringToString(group.getDiskGroupName()));

	      sb.append(" SCRUB DISK ");
	      sb.append(group.getDisks());
	      sb.append(" ");
	      sb.append("true".equals(group.getScrubReportRepairOption())? "repair" :"");
	      sb.append(" ");
	      sb.append("true".equals(group.getScrubForceOption())?"FORCE":"");
	      sb.append(" ");
	      sb.append((group.getScrubPowerOption() != null && group.getScrubPowerOption().trim().length()>0) ? "power "+group.getScrubPowerOption():"");
        }    
	    return sb.toString();
}

  /**
   * A low level disk repair time value 
   * for use in offline sql command
   * @return disk repair time value 
   */  
  private static String getOfflineSqlDiskRepairTimeClause (DiskGroup group)
  {
	  // The value comes from the offline-specific getter, but the unit comes from the general disk
	  // repair time option.
	  String value = group.getOfflineSqlDiskRepairTimeValue();
	  String unit  = group.getDiskRepairTimeOption();
	  
	  if ((value == null) || (value.trim().length() == 0))
	  {
		  return "";
	  }
	  else
	  {
		  return (value + " " + unit);
	  }
  }

    /**
     * Generate the SQL for the replace disk command
     * @param group the disk group
     * @return a String containing the sql
     */  
    public static String getSqlReplaceDisks(DiskGroup group)
    {
        StringBuffer sb = null;
    	ArrayList pathList = new ArrayList();
    	boolean forValidate = false;

    	if (group != null)
        {
        	// Each path entry is "disk,newPath,force". Entries are joined with " , ", and a force
        	// field of "true" or "on", in any case, adds FORCE. Example: "D1,/dev/x,on" gives "D1
        	// WITH '/dev/x' FORCE ".
        	pathList = group.getReplaceDisksDataSource().getSelectedDiskPaths(forValidate);
        	sb = new StringBuffer("ALTER DISKGROUP ");
        	sb.append(stringToString(group.getDiskGroupName()));
        	sb.append(" REPLACE DISK ");

        	for(int i=0 ; i < pathList.size() ; i++)
        	{
        		String[] data = pathList.get(i).toString().split(",");
        		sb.append(data[0].trim());
                sb.append(" WITH ");
                sb.append("'");
        		sb.append(data[1].trim());
        		sb.append("'");
        		if(data[2].equalsIgnoreCase("true") || data[2].equalsIgnoreCase("on"))
        		{
        			sb.append(" FORCE ");
        		}
        		if( i < pathList.size() - 1)
        		{
        			sb.append(" , ");        			
        		}    		

        	}

        	// POWER is appended once, after all entries, and only when the replace power differs
        	// from the default.
        	if (!group.getReplaceDisksRebalancePower().equals(
                    group.getDefaultRebalancePower()))
        	{
                sb.append(" POWER ");
                sb.append(group.getReplaceDisksRebalancePower());
        	}
        }    
        return sb.toString();
    }

  /**
   * Generate the SQL for the drop disk/failgroup/disk group command
   * @param group the disk group
   * @return a String containing the sql
   */  
  public static String getSqlDropDisk(DiskGroup group)
  {
     StringBuffer sb = new StringBuffer(
        "ALTER DISKGROUP ");

    if (group != null)
    {
      sb.append(stringToString(group.getDiskGroupName()));
      // DISKGROUP and FAILGROUP selections use DROP DISKS IN; anything else uses DROP. With force
      // set, FORCE follows every item, so "A,B" gives "A FORCE,B FORCE".
      sb.append((group.isEqualOType("DISKGROUP") ||
                 group.isEqualOType("FAILGROUP")) ?
                " DROP DISKS IN " : " DROP ");      
      sb.append(getSelectedList(group, (group.isDropDiskForce() ? " FORCE": "")));
    }
    
    return sb.toString();  
  }

  /**
   * A blank parameter returns the qualified selection unchanged. Otherwise the selection is split
   * on commas, each item is trimmed, the parameter is appended, and the items are rejoined with
   * bare commas. Example: " A , B" with " SIZE 5 G" gives "A SIZE 5 G,B SIZE 5 G".
   */
  public static String getSelectedList(DiskGroup group, String sParameter)
  {
    StringBuffer sb = new StringBuffer();

    if (group != null)
    {
      String sList = group.getQualifiedSelectedItem();

      if (sParameter == null || sParameter.trim().length() < 1)
        sb.append(sList);
      else
      {
        String separator = "";
        StringTokenizer st = new StringTokenizer(stringToString(sList), ",");

        // Append parameter to all tokens
        while (st.hasMoreTokens())
        {
          sb.append(separator + stringToString(st.nextToken()) + sParameter);
          separator = ",";
        }
      }
    }
    
    return sb.toString();  
  }

  /**
   * Splits the selection on single spaces. The keyword DISK passes through unchanged, and every
   * other token gets the parameter appended; each token is followed by a space. Example: "DISK D1"
   * with " SIZE 5 G" gives "DISK D1 SIZE 5 G ".
   */
  public static String getSelectedListDisk(DiskGroup group, String sParameter)
  {
    StringBuffer sb = new StringBuffer();

    if (group != null)
    {
      String sList = group.getQualifiedSelectedItem();

      if (sParameter == null || sParameter.trim().length() < 1)
        sb.append(sList);
      else
      {
        String[] retval = sList.split(" ");
    	for(String str : retval)
    	{
    		sb.append((str.equalsIgnoreCase("DISK")) ? ((str+" ")) :(str+sParameter + " "));
    	}
      }
    }
    
    return sb.toString();  
  }
  
  public static String getRebalancePower(DiskGroup group)
  {
    if (group == null)
      return "";

    // Replace and online operations use the bare POWER keyword, and all others use REBALANCE
    // POWER. Power 5 on an add therefore gives " REBALANCE POWER 5".
    String powerPrefix = (group.isShowSqlReplaceDisks() || group.isShowSqlOnlineDisks())?
      " POWER " : " REBALANCE POWER ";
    String power = powerPrefix + group.getRebalancePower();

    // The default power suppresses the suffix entirely, so callers can test the result for an
    // empty string.
    return (group.isUsingDefaultRebalancePower()) ? "" : power;
  }

    /////////////////////////////////////////
  // 12c section
      
      public static String getFgRepairTime(DiskGroup group)
      {
          // The newer-attribute builders name the group with getName(), not the trimmed
          // getDiskGroupName(). Each produces a standalone statement, unlike the inline pairs from
          // get12gAttributes.
          StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
          sql.append(group.getName());
          sql.append(" SET ATTRIBUTE ");
          sql.append(" 'failgroup_repair_time' = '");
          sql.append(group.getFgRepairTime());  
          sql.append(group.getFgRepairTimeOption());  
          sql.append("'");
          
          return sql.toString();
       
      }
      public static String getContentType(DiskGroup group)
      {
          StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
          sql.append(group.getName());
          sql.append(" SET ATTRIBUTE ");
          sql.append(" 'content.type' = '");
          sql.append(group.getContentType()); 
          sql.append("'");
          
          return sql.toString();
       
      }
      public static String getThinProvisioning(DiskGroup group)
      {
          StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
          sql.append(group.getName());
          sql.append(" SET ATTRIBUTE ");
          sql.append(" 'thin_provisioned' = '");
          sql.append(group.getThinProvisioning());
          sql.append("'");
          
          return sql.toString();
       
      }
      public static String getContentChecking(DiskGroup group)
      {
          StringBuffer sql = new StringBuffer("ALTER DISKGROUP ");
          sql.append(group.getName());
          sql.append(" SET ATTRIBUTE ");
          sql.append(" 'content.check' = '");
          sql.append(group.getContentChecking());
          sql.append("'");
          
          return sql.toString();         
      }

  /////////////////////////////////////////
  // helper methods
  
  /**
   * Strip whitespace from the string, handle null case
   * @param sValue the value to strip whitespace from
   * @return the stripped String
   */
  public static String stringToString(
    String sValue)
  {
    // Null becomes the empty string; any other value is trimmed.
    return ((sValue != null) ? sValue.trim() : "");  
  }
  
  /**
   * Double embedded single quotes so the value can be placed inside a
   * quoted SQL string literal
   * @param value the value to quote, may be null
   * @return the value with single quotes doubled
   */
  private static String quoteLiteral(String value)
  {
    // "a'b" becomes "a''b" so the value stays inside one SQL literal. Null is returned as null,
    // and StringBuffer.append writes it as the text "null".
    return (value == null) ? null : value.replace("'", "''");
  }

  private static String validateParentPath(String newValue,String oldValue)
  {
      // An empty or null input on either side returns newValue unchanged.
      if (newValue == null || oldValue == null || 
              newValue.length() == 0 || oldValue.length() == 0 )
             return newValue;
      
      // A name starting with "+" is taken as a full path and kept as is.
      if (newValue.startsWith("+"))
          return newValue;
      else
      {
          // Otherwise the last path segment of oldValue is replaced by newValue: "+D/x/old" with
          // "new" gives "+D/x/new". An oldValue without a slash gives index 0, so newValue is
          // returned alone.
          return oldValue.substring(0,oldValue.lastIndexOf("/")+1)+newValue;
      }
      
  }

  // end helper section
  /////////////////////////////////////////
}
