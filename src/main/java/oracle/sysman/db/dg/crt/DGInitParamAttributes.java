/*
 * Builds the initialization-parameter overrides for creating a standby database from a clone of a
 * primary, on top of the inherited InitParamAttributes machinery. The constructor removes
 * parameters listed in FILTERED_INIT_PARAMETERS and fills parallel name/value arrays whose length
 * depends on the release and on whether an oracle base is set. Later setters such as set9iOnly,
 * set10iOnly, set102AndHigherOnly, setPhysicalOnly and modifyBrokerMetadataLocs each push single
 * overrides through modify into modifyMoreInitParameters. getDbFileList turns primary/standby file
 * pairs into a quoted, '#'-separated conversion list.
 */
package oracle.sysman.db.dg.crt;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.DatabaseFileAttributes;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;

public abstract class DGInitParamAttributes extends InitParamAttributes
{
  public static final String LOCDEST = "dgarc";
  public static final String LOCK_NAME_SPACE = "lock_name_space";
  public static final String STANDBY_FILE_MANAGEMENT = "standby_file_management";
  
  public static final String DG_BROKER_START = "dg_broker_start";
  public static final String REMOTE_LOGIN_PW_FILE = "remote_login_passwordfile";
  public static final String GC_ROLLBACK_LOCKS = "gc_rollback_locks";
  public static final String LOG_ARCHIVE_FORMAT = "log_archive_format";
  public static final String AUDIT_TRAIL = "audit_trail";
  public static final String CONNECTION_BROKERS = "connection_brokers";
  
  /**
   * Used in the broker config file names built by modifyBrokerMetadataLocs; nothing here assigns
   * it, so it must be set before that method runs.
   */
  protected String m_dbUniqueName; 
  
  public static String[]	FILTERED_INIT_PARAMETERS ={STANDBY_FILE_MANAGEMENT, LOCK_NAME_SPACE,
                                                   DG_BROKER_START,REMOTE_LOGIN_PW_FILE,GC_ROLLBACK_LOCKS,
                                                   LOG_ARCHIVE_FORMAT, AUDIT_TRAIL, CONNECTION_BROKERS};
  /**
   * Static, so every construction replaces the array that all instances share; each instance keeps
   * a reference to the array built by its own constructor.
   */
  private static String[] MODIFIED_INIT_PARAMETERS = null;
  public DGInitParamAttributes(DBCloneAttributes cloneAttr)
  {
    super(cloneAttr);
    // The argument must be a DGCloneAttributes, otherwise this cast throws ClassCastException.
    DGCloneAttributes dgAttr = (DGCloneAttributes)cloneAttr;
    //remove these init parameters
    filterMoreInitParameters(FILTERED_INIT_PARAMETERS);

    
    // Array length picks the layout: 5 slots for 11g-or-higher with an oracle base
    // (diagnostic_dest last), 4 without one, and 7 for older releases (three dump destinations in
    // slots 4 to 6).
    if (cloneAttr.is11gOrHigher()) 
    {
      if (cloneAttr.getOracleBase() != null) 
      {
        MODIFIED_INIT_PARAMETERS = new String[5];
        MODIFIED_INIT_PARAMETERS[4] = "diagnostic_dest";
      }
      else 
      {
        MODIFIED_INIT_PARAMETERS = new String[4];
      }
    }
    else 
    {
      MODIFIED_INIT_PARAMETERS = new String[7];
      MODIFIED_INIT_PARAMETERS[4] = "background_dump_dest";
      MODIFIED_INIT_PARAMETERS[5] = "core_dump_dest";
      MODIFIED_INIT_PARAMETERS[6] = "user_dump_dest";
    }
    MODIFIED_INIT_PARAMETERS[0] = "control_files";
    MODIFIED_INIT_PARAMETERS[1] = "db_name";
    MODIFIED_INIT_PARAMETERS[2] = "dg_broker_start";
    MODIFIED_INIT_PARAMETERS[3] = "remote_login_passwordfile";
    m_modifiedInitParamNames = MODIFIED_INIT_PARAMETERS;
    // Values are filled below in the same order as the names, with i tracking the next slot, so
    // the two arrays must stay aligned index for index.
    m_modifiedInitParamValues = new String[MODIFIED_INIT_PARAMETERS.length];
    int i=0;
    m_modifiedInitParamValues[i++] = dgAttr.getDestStandbyCtlFileName();
    m_modifiedInitParamValues[i++] = dgAttr.getInitDBName();
    m_modifiedInitParamValues[i++] = "true";
    m_modifiedInitParamValues[i++] = "exclusive";
    if (cloneAttr.is11gOrHigher()) 
    {
      if (cloneAttr.getOracleBase() != null) 
      {
        m_modifiedInitParamValues[i++] = cloneAttr.getOracleBase();
      }
    }
    else 
    {
      // Needs at least three entries, mapped in order to background, core and user dump
      // destinations.
      String[] dumpDirs = m_cloneAttr.getAdminDumpDirs();
      m_modifiedInitParamValues[i++] = dumpDirs[0];
      m_modifiedInitParamValues[i++] = dumpDirs[1];
      m_modifiedInitParamValues[i++] = dumpDirs[2];
    }
  }
  
  public void set9iOnly()
  {
    DGCloneAttributes dgAttr = (DGCloneAttributes)m_cloneAttr;
    modify("standby_archive_dest", dgAttr.getStbyArchDest());
    modify("log_archive_dest_1","'LOCATION=" 
            + StandbyUtil.addTerminator(dgAttr.getStbyArchDest()) + DGInitParamAttributes.LOCDEST
            + "'");
  }
  
  public void set10iOnly()
  {
    DGCloneAttributes dgAttr = (DGCloneAttributes)m_cloneAttr;
    
    // Without a recovery area, archive destinations come from the standby archive path; with one,
    // both destinations point at the recovery area.
    if (dgAttr.getUseRecArea() == false)
    {	
      String locdest = DGInitParamAttributes.LOCDEST;
      // A destination starting with "+" is used as given, and only log_archive_dest_1 is set.
      if (dgAttr.getStbyArchDest().startsWith("+"))
      {
        modify("log_archive_dest_1",
               "'LOCATION=" 
                    + dgAttr.getStbyArchDest() + "'");
      }
      else
      {
        // Otherwise dest_1 gets the path with a terminator and "dgarc" appended, e.g. "/arch"
        // becomes LOCATION='/arch' plus terminator plus dgarc for online logs, while dest_2 uses
        // the bare path for standby logs.
        modify("log_archive_dest_1",
               "'LOCATION=" 
               + StandbyUtil.addTerminator(dgAttr.getStbyArchDest()) + locdest
               + "'" + "#'valid_for=(ALL_ROLES#ONLINE_LOGFILE)'");
        
        modify("log_archive_dest_2", "'LOCATION=" + 
               dgAttr.getStbyArchDest() + "'" + "#'valid_for=(STANDBY_ROLE#STANDBY_LOGFILE)'");
      }
    }
    else
    {
      // The recovery file destination and its size are only overridden when neither OMF nor ASM is
      // selected; the archive destinations are redirected either way.
      if (!(dgAttr.getUseOmf().equals("Y") || dgAttr.getUseAsm().equals("Y")))
      {
        // only modify if user not using omf or asm storage
        modify("db_recovery_file_dest",
            "'" + dgAttr.getStbyArchDest() + "'");
        modify("db_recovery_file_dest_size",
            dgAttr.getRecAreaSize());        
      }
      modifyForRecArea();
    }
  }
  
  protected void modifyForRecArea()
  {
    modify("log_archive_dest_1",
           "'LOCATION=use_db_recovery_file_dest'" + "#'valid_for=(ALL_ROLES#ONLINE_LOGFILE)'");
  
    modify("log_archive_dest_2",
           "'LOCATION=use_db_recovery_file_dest'" + "#'valid_for=(STANDBY_ROLE#STANDBY_LOGFILE)'");
  }
  
  protected void modifyBrokerMetadataLocs()
  {
    DGCloneAttributes dgAttr = (DGCloneAttributes)m_cloneAttr;
    // From 10.2 on, the broker files always go to the chosen metadata location as dr1<unique
    // name>.dat and dr2<unique name>.dat; before 10.2 they are only moved for RAC with a recovery
    // area, and otherwise left untouched.
    if (dgAttr.is102OrHigher()) // 10g r2
    {
      modify("dg_broker_config_file1", "'" + StandbyUtil.addTerminatorDefault(dgAttr.getStbyBrokerMetadataFilesLocation()) 
              + "dr1" +  this.m_dbUniqueName + ".dat'");
      modify("dg_broker_config_file2","'" + StandbyUtil.addTerminatorDefault(dgAttr.getStbyBrokerMetadataFilesLocation()) 
              + "dr2" + this.m_dbUniqueName + ".dat'"); 
    }
    else 
    {
      if (dgAttr.getIsRac() && dgAttr.getUseRecArea())
      {
        modify("dg_broker_config_file1", "'" + StandbyUtil.addTerminatorDefault(dgAttr.getRecoveryArea()) 
                + "dr1" +  this.m_dbUniqueName + ".dat'");
        modify("dg_broker_config_file2","'" + StandbyUtil.addTerminatorDefault(dgAttr.getRecoveryArea())
                + "dr2" + this.m_dbUniqueName + ".dat'");    
      }
    }
    
  }
  
  public void set102AndHigherOnly()
  {
    // Applies all of set10iOnly first, then sets db_domain only when a domain name is present.
    set10iOnly();
    DGCloneAttributes dgAttr = (DGCloneAttributes)m_cloneAttr;
    if (!StandbyUtil.checkEmpty(dgAttr.getDomainName()))
    {
      modify("db_domain",dgAttr.getDomainName());
    }
  }
  
  public void setLogDeletionPolicy()
  {
    modify("_log_deletion_policy","'all'");
  }
  
  public void setSpName(String val)
  {
    String [] names = new String[1];
    String [] values = new String[1];
    names[0] = "db_unique_name";
    values[0] = val;
    modifyMoreInitParameters(names,values);
  }
  
  /**
   * Wraps one name/value pair in one-element arrays because the inherited modifyMoreInitParameters
   * takes parallel arrays.
   */
  public void modify(String param, String value)
  {
    String [] names = new String[1];
    String [] values = new String[1];
    names[0] = param;
    values[0] = value;
    modifyMoreInitParameters(names,values);
  }
  
  protected void setPhysicalOnly()
  {
    String[] fromfiles;
    String[] tofiles;
    String dbfnc;
    String lfnc;
    
    DGCloneAttributes dgAttr = (DGCloneAttributes)m_cloneAttr;
    // File name conversion is skipped for OMF, ASM and raw devices, and when no file attributes
    // exist; standby_file_management is set to auto in every case.
    if (!(dgAttr.getUseOmf().equals("Y") || dgAttr.getUseAsm().equals("Y") || dgAttr.getUseRawDevices()))
    {
      DatabaseFileAttributes fileAttr = dgAttr.getDatabaseFileAttr();
      if (fileAttr != null)
      {
        
        //create db_file_name_convert=
        fromfiles = fileAttr.getOrigFileNamesArray(fileAttr.getDatafiles());
        tofiles = fileAttr.getFileNamesArray(fileAttr.getDatafiles());
        dbfnc = getDbFileList(fromfiles, tofiles);
            
        // A null list means no file changes path, so the conversion parameter is left unset.
        if (dbfnc != null)
        {
          modify("db_file_name_convert",dbfnc);
        }
        //create log_file_name_convert=
        fromfiles = fileAttr.getOrigFileNamesArray(fileAttr.getLogfiles());
        tofiles = fileAttr.getFileNamesArray(fileAttr.getLogfiles());
        lfnc = getDbFileList(fromfiles, tofiles);
        if (lfnc != null)
        {
          modify("log_file_name_convert",lfnc);
        }
      }
    }
    modify(DGInitParamAttributes.STANDBY_FILE_MANAGEMENT,"auto");
  }

  
  /**
   * Pairs fromfiles[i] with tofiles[i], so tofiles must be at least as long as fromfiles.
   * Unchanged files are ignored; changed ones contribute their path parts, deduplicated.
   */
  protected String getDbFileList(String [] fromfiles, String[] tofiles)
  {
    if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("AddDRWiz.setDbFileList()");
    String to;
    String from;
    String fpath;
    String tpath;
    String afpath;
    String atpath;  
    String terminator = "'\n";
    Vector namevec = new Vector();
    // Entries are joined as quoted items separated by '#', e.g. pairs (A,B),(C,D) give
    // 'A'#'B'#'C'#'D' followed by a quote and newline.
    String delimiter = "'#'";
      
    for (int i=0; i<fromfiles.length; i++)
    {
      from = fromfiles[i];
      to = tofiles[i];
      if (!from.equals(to)) 
      {
        if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\tprocessing " + from);
        fpath = StandbyUtil.getPathNameFromPath(from);
        tpath = StandbyUtil.getPathNameFromPath(to);
        // The first changed pair seeds the list; later pairs are compared against the stored pairs.
        if (namevec.isEmpty())
        {
          if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\tseed pair " + fpath + ", " + tpath);
          namevec.addElement(fpath);
          namevec.addElement(tpath);
        }
        else if (i>0)
        {
//          compare the primary path with the pairs already stored in namevec;
//          skip it if it is already there, otherwise store the new pair

          int count = 0;
          // Walks stored entries two at a time, as primary path then standby path.
          for (Enumeration e = namevec.elements() ; e.hasMoreElements(); count +=2) 
          {
            // primary path entry
            afpath = (String)e.nextElement(); 
            
            // standby path entry
            atpath = (String)e.nextElement();
            if (afpath.equals(fpath) && atpath.equals(tpath)) 
            {
              if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\talready processed pair " + fpath + ", " + tpath);
              break;
            }

            // A primary path already mapped to a different standby path is not added again, so the
            // first mapping seen wins.
            if (afpath.equals(fpath)) 
            {
              if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\t\thave prmy path " + fpath + ", but NOT stby path " + tpath);
              break;
            }
            // Reached only after the last stored pair failed both checks, so the new pair is
            // appended once, then the loop stops because the vector has grown.
            if (e.hasMoreElements() == false)
            {
//              store whole path
              if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("\tnew pair " + fpath + ", " + tpath);
              namevec.addElement(fpath);
              namevec.addElement(tpath);
              break;
            }
          }
        }

      }
    }
    
    // Returns null when every file keeps its name, so callers can skip the parameter.
    if (namevec.isEmpty()) 
    {
      return null;
    }
    
    StringBuffer entry = new StringBuffer();
    Enumeration e = namevec.elements();
    // Each entry is trimmed; the first gets only an opening quote, and later ones get the
    // delimiter in front.
    entry.append("'" + ((String)e.nextElement()).trim());
    while (e.hasMoreElements()) 
    {
      entry.append(delimiter + ((String)e.nextElement()).trim());
    }
    entry.append(terminator);
    
    return entry.toString();
  }
  
}
