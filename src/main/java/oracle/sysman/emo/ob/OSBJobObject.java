/*
 * Lists, runs, cancels, removes and answers Oracle Secure Backup jobs by building obcli command
 * lines, running them through the inherited runObCommand, and parsing the text they print into
 * JobItem objects. Every command runner reads element 0 of the result as the exit code and passes
 * the list to handleRemoteOpError when it is not "0", or to handleOBError otherwise. getJobs is
 * the main path: getJob fetches the raw listing, getWaitingJob marks jobs waiting for input, and
 * populateEMJobInfo can then add Enterprise Manager execution ids and job names read from the
 * repository connection.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class OSBJobObject extends ObObject
{
  /**
   * Kept so that getTranscript can pass the same logger to the helper object it builds, and so
   * that repository query failures can be logged.
   */
  private HALogger        m_logger = null;

  // When specifying GUI options, these are the valid
  // parameters.
  
  public static final String PENDING             = "pending";
  public static final String ACTIVE              = "active";
  public static final String COMPLETE            = "complete";
  public static final String INPUT_REQUESTED     = "inputrequested";
  public static final String FAILED              = "failed";
  public static final String ALL                 = "all";
  public static final String ALLJOBS             = "alljobs";
  public static final String DEFAULT_LEVEL       = "4";
  /**
   * Job type codes passed as jType; getJob turns each into the obcli --type value, and the
   * duplicate values mean TYPE_DUPLICATION picks the same branch as TYPE_PIECE, and
   * TYPE_MEDIA_MOVEMENT the same as TYPE_DATABASE.
   */
  public static final int    TYPE_PIECE          = 0;
  public static final int    TYPE_DATABASE       = 1;
  public static final int    TYPE_DUPLICATION    = 0; // same value as TYPE_PIECE
  public static final int    TYPE_MEDIA_MOVEMENT = 1; // same value as TYPE_DATABASE
  public static final int    TYPE_BKP_RST        = 2;
  public static final int    TYPE_MM_AND_DUP     = 3;
  public static final int    TYPE_BKP            = 4;
  public static final int    TYPE_RST            = 5;
  public static final int    TYPE_DB             = 6;
  public static final int    TYPE_DB_RST         = 7;
  public static final int    TYPE_DB_BKP_RST     = 8;  

  /**
   * These three are set only by the credential constructor and stay null when the repository
   * constructor is used.
   */
  private String          m_osb_username = null;
  private String          m_osb_password = null;
  private String          m_real_path    = null;
  
  /**
   * Off by default; while false, getJobs never queries the repository.
   */
  private boolean         m_populateEMJobInfo            = false;  
   
  /**
   * Used where a repository connection is available, which populateEMJobInfo needs for its query.
   */
  public OSBJobObject( Connection repConn,
                       ResourceBundle obBundle, 
                       String target, 
                       EMCredentialReference ec, 
                       EMCredentialReference osb_ec,
                       String abPath,
                       HALogger logger )
  {
    super( repConn, obBundle, target, ec, osb_ec, abPath, logger );
    setAbPath( abPath );    
    m_logger = logger; 
  }
  
  /**
   * Builds the object from obcli credentials and a path, with no repository connection passed in.
   */
  public OSBJobObject( String OSBUsername, String OSBPassword, String RealPath, HALogger logger )
  {
    super( OSBUsername, OSBPassword, RealPath, logger );    
    
    m_osb_username = OSBUsername;
    m_osb_password = OSBPassword;
    m_real_path    = RealPath;
    m_logger = logger;
  }
  
  // set whether EM job info must be populated
  public void setPopulateEMJobInfo(boolean val){
    m_populateEMJobInfo = val;
  }

  /**
   * Passes null dates, so getJob adds no --from filter.
   */
  public ArrayList getJobs( String option, int jType )
  {
    return this.getJobs( option, jType, null, null );
  }
  
  /**
   * Get job information using obcli
   * 
   * @param option the list options
   * @param jType type of job e.g Backup Jobs, Restore Jobs, Database Backup Jobs, Media Movement Jobs, or duplication jobs
   * @param fromDate show jobs from a specific date, if null then do not use it
   * @return      ArrayList that contains parsed out information from each job returned
   **/
  public ArrayList getJobs( String option, int jType, String fromDate, String toDate )
  {
    // An empty job id makes getJob list every matching job rather than one.
    return this.getJobs("", option, jType, fromDate, toDate);
  }

  /**
   * Parses getJob output line by line: a "name:" line with an empty value opens a new JobItem with
   * that name as id, and later "Field: value" lines fill it until the next header. The previous
   * item is added only when the next header arrives, and the final item after the loop. With
   * option FAILED, only items whose state contains "failed" in any case are kept. Returns null
   * only when getJob returns null.
   */
  public ArrayList getJobs( String jobId, String option, int jType, String fromDate, String toDate )
  {
    JobItem item = null;
    ArrayList commandOutput = this.getJob( jobId, option, jType, fromDate, toDate );
    if( commandOutput == null )
      {
        return null;
      }
    
    // Stays null unless the option lists all jobs, and then holds the ids of jobs that are waiting
    // for input.
    ArrayList lWaiting = null;

    // look up waiting jobs as well
    if( option.equals( ALL ) || option.equals( ALLJOBS ) )
    {
      lWaiting = getWaitingJob( jType );
    }

    // Now we need to loop through the list of jobs
      
    ArrayList vJobs    = new ArrayList();
    
    String sTmp        = "";
    String sName       = "";
    String sValue      = "";
    
    // False until the first header, so nothing is added before a job has been opened.
    boolean f_in = false;
    String wTmp;

    StringBuffer tBuf = null;
    
    for( int i = 0; i < commandOutput.size(); i++ )
    {
      sTmp = (String) commandOutput.get(i);
      
      // Blank lines, single-character lines and lines with no colon are skipped before the split.
      if( sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1 ) 
        continue;
      
      // Splits on the first colon only, so a value that contains colons, such as a time, keeps
      // them.
      sName = sTmp.substring( 0, sTmp.indexOf(":")).trim();
      sValue = sTmp.substring( sTmp.indexOf(":") + 1 ).trim();
      
      if( sName == null || sValue == null )
      {
        continue;
      }
      
      // a line with a name but no value starts a new job
      if( sValue.length() == 0 && sName.length() > 0 )
      {
        if( f_in  )
        {
          // The FAILED filter is applied as each job closes; other options keep every job.
          if( ! option.equals( FAILED ) || ( option.equals( FAILED ) && item.getState().toLowerCase().indexOf("failed") > -1 )) 
          {
            vJobs.add(item);
          }
        }
        else
        {
          f_in = true;
        }
        
        item = new JobItem();
        // NOT_SPECIFIED acts as a marker that no volume has been seen yet; the Volume ID branch
        // compares against it.
        item.setVolumes( this.obBundle.getString("NOT_SPECIFIED") );
        item.setEnc( this.obBundle.getString("LC_NO") );
        item.setId(sName);
        
        // The waiting flag is set here, at the header, so it is already known when this job's
        // State line arrives and replaces the state text.
        if( lWaiting != null )
        {
          for( int j = 0; j < lWaiting.size(); j++ )
          {
            wTmp = (String) lWaiting.get(j);
            
            if( sName.equals(wTmp) )
              item.setWaiting( true );
          }
        }
        else if( option.equals( INPUT_REQUESTED ) )
          item.setWaiting( true );
      }
      else if( sName.equals("Type") )
      {
        item.setType( sValue );
      }
      else if( sName.equals("Restore to host") )
        item.setType( item.getType() + " to " + sValue );
      else if( sName.equals("Backup piece") )
        item.setPieceName( sValue );
      else if( sName.equals("Encryption") )
      {
        // Only "off" and the awaiting text get their own labels; any other value is shown as yes.
        if( sValue.equals("off") )
          item.setEnc( this.obBundle.getString("LC_NO") );
        else if( sValue.equals("awaiting job completion") )
          item.setEnc( this.obBundle.getString("ENCRYPTION_WAITING") );
        else 
          item.setEnc( this.obBundle.getString("LC_YES") );
      }
      else if( sName.equals("Volume ID") )
      {
        tBuf = null;
        VolumesItem vItem = new VolumesItem();
        vItem.setVolumeID(sValue); 
        
        // The first volume replaces the marker and starts a new volume list; later ones are
        // appended, so volumes VOL1 then VOL2 give "VOL1, VOL2" and a list of two VolumesItem
        // entries.
        if( item.getVolumes().equals( this.obBundle.getString("NOT_SPECIFIED") ) )
        {
          tBuf = new StringBuffer();
          item.setVolumeList( new ArrayList() );
          tBuf.append(sValue);
        }
        else
        {
          tBuf = new StringBuffer( item.getVolumes() );
          tBuf.append(",");
          tBuf.append(' ');
          tBuf.append(sValue);
        }
        
        item.setVolumes( tBuf.toString()  );
        ArrayList tl = item.getVolumeList();
        tl.add(vItem);
        item.setVolumeList(tl);
      }
      // identify waiting jobs
      else if( sName.equals("State") )
      {
        // A waiting job shows the localized waiting label instead of the obcli state.
        if( item.getWaiting() )
        {
          item.setState(this.obBundle.getString("WAITING_JOB"));
        }
        else
        {  
          item.setState(sValue);
        }
      }   
    }
    
    // Adds the last job, which no following header closed; item is null only when no header was
    // seen.
    if( item != null )
    {
      if( ! option.equals( FAILED ) || ( option.equals( FAILED ) && item.getState().toLowerCase().indexOf("failed") > -1 )) 
      {
        vJobs.add(item);
      }
    }

    // populate job info from EM if flag is set
    if(m_populateEMJobInfo && vJobs != null && vJobs.size() > 0){
      vJobs = populateEMJobInfo(vJobs);
    }
    
    return vJobs;
  }
  
  /**
   * Get job information using obcli, only for a database job
   * 
   * @param op either pass in a value or a name for retrieval, it depends on if backup (id),
   * or db recovery (name) was launched
   * @param value what to use for retrieval, name or id
   * 
   * @return      ArrayList that contains parsed out information from each job returned
   **/
  public ArrayList getDatabaseJobReport( int op, String value )
  {
    ArrayList         results = null;
    ArrayList   vJobs   = new ArrayList();
    
    JobItem item = null;
    
    String sTmp   = "";
    String sName  = "";
    String sValue = "";
    
    ArrayList pieces = null;

    // -gui ls job -complete -results -long -dbid
    StringBuffer obCommand = new StringBuffer( this.obCLIPath );
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");

    // For value "a,b" this yields two listings; op 1 filters each by --dbid and any other op by
    // --piecename.
    pieces = OBUtil.explode(",", value);
    
    if( pieces != null && pieces.size() > 0 )
    {
      for( int i = 0; pieces != null && i < pieces.size(); i++ )
      {
        if( i != 0 )
        {
          obCommand.append(" ");
          obCommand.append(this.getObCommandSep());
          obCommand.append(" ");
        }
        
        obCommand.append("ls");
        obCommand.append("job");
        obCommand.append(" ");
        obCommand.append("--complete");
        obCommand.append(" ");
        obCommand.append("--results");
        obCommand.append(" ");
        obCommand.append("--long");
        obCommand.append(" ");
        if( op == 1 )
          obCommand.append("--dbid");
        else
          obCommand.append("--piecename");
        obCommand.append(" ");
        obCommand.append( this.escapeShellArg( (String) pieces.get(i) ) );
        obCommand.append(" ");
      }
    }
    else
    {
      obCommand.append("ls");
      obCommand.append("job");
      obCommand.append(" ");
      obCommand.append("--complete");
      obCommand.append(" ");
      obCommand.append("--results");
      obCommand.append(" ");
      obCommand.append("--long");
      obCommand.append(" ");
      obCommand.append("--dbid");
      obCommand.append(" ");
      obCommand.append(this.escapeShellArg(value));
      obCommand.append(" ");
    }
    
    results = runObCommand( obCommand.toString() );

    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return vJobs; 
    }
    
    ArrayList commandOutput = handleOBError(results); 
    
    if( commandOutput == null )
      return vJobs;
        
    boolean f_in = false;
    // Starts with a placeholder item so fields before the first header have somewhere to go; it is
    // dropped at the first header because f_in is still false then.
    item = new JobItem();
    
    for( int i = 0; i < commandOutput.size(); i++ )
    {
      sTmp = (String) commandOutput.get(i);
      if( sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1 ) 
        continue;
      
      sName = sTmp.substring( 0, sTmp.indexOf(":")).trim();
      sValue = sTmp.substring( sTmp.indexOf(":") + 1 ).trim();
      if( sName == null || sValue == null )
        continue;
      
      // a line with a name but no value starts a new job
      if( sValue.length() == 0 && sName.length() > 0 )
      {
        if( f_in  )
          vJobs.add(item);
        else
          f_in = true;
        
        item = new JobItem();
        item.setId(sName);
      }
      else if( sName.equals("Type") )
        item.setType( sValue );
      else if( sName.equals("Encryption") )
      {
        if( sValue.equals("off") )
          item.setEnc( this.obBundle.getString("LC_NO") );
        else if( sValue.equals("awaiting job completion") )
          item.setEnc( this.obBundle.getString("ENCRYPTION_WAITING") );
       
        else 
          item.setEnc( this.obBundle.getString("LC_YES") );
      }
      else if( sName.equals("State") )
      {
        if( item.getWaiting() )
          item.setState( this.obBundle.getString("WAITING_JOB") );
        else  
          item.setState( sValue );
      }
      else if( sName.equals("Volume ID") )
      {
        StringBuffer tBuf = null;
        VolumesItem vItem = new VolumesItem();
        vItem.setVolumeID(sValue); 
        // Unlike getJobs, no marker is set here, so a null volume string marks the first volume,
        // and later ids are appended with no separator.
        if( item.getVolumes() == null )
        {
          tBuf = new StringBuffer();
          item.setVolumeList( new ArrayList() );
        }
        else
        {
          tBuf = new StringBuffer( item.getVolumes() );
        }
        tBuf.append(sValue);
        item.setVolumes( tBuf.toString()  );
        ArrayList t = item.getVolumeList();
        t.add(vItem);
        item.setVolumeList(t);
      }
    }
    
    // f_in is true only if a header was seen, so a listing with no jobs returns an empty list.
    if( f_in )
      vJobs.add(item);
    
    return vJobs;
  }

  
  /**
   * Passes null dates, so no --from filter is added.
   */
  public ArrayList getJob( String job, String option, int jType )
  {
    return this.getJob(job, option, jType, null, null);
  }
  
  /**
   * Builds "ls job" with --type from jType, --results and --long, an optional --from date, and
   * state flags from option, then runs it. ALL and ALLJOBS set --active, --pending and --complete;
   * FAILED sets only --complete, since failed jobs are filtered later by getJobs. A jType matching
   * no branch leaves --type with no value.
   */
  public ArrayList getJob( String job, String option, int jType, String fromDate, String toDate )
  {
    ArrayList         results = null;
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    
    obCommand.append("ls");
    obCommand.append("job");
    obCommand.append(" ");
    
    obCommand.append("--type");
    obCommand.append(" ");
    
    if( jType == TYPE_MM_AND_DUP )
    {
      obCommand.append("mediamovement");
      obCommand.append(",");
      obCommand.append("duplication");
    }
    else if( jType == TYPE_DATABASE ) // media movement
      obCommand.append("mediamovement");
    else if( jType == TYPE_PIECE ) // duplication
      obCommand.append("duplication");
    else if( jType == TYPE_BKP_RST )
    {
      obCommand.append("backup");
      obCommand.append(",");
      obCommand.append("restore");
    }
    else if( jType == TYPE_BKP )
    {
      obCommand.append("backup");
    }
    else if( jType == TYPE_RST )
    {
      obCommand.append("restore");
    }
    else if( jType == TYPE_DB_BKP_RST )
    {
      obCommand.append("orabackup");
      obCommand.append(",");
      obCommand.append("orarestore");
    }
    else if( jType == TYPE_DB )
    {
      obCommand.append("orabackup");
    }
    else if( jType == TYPE_DB_RST )
    {
      obCommand.append("orarestore");
    }
    
    obCommand.append(" ");
    
    obCommand.append("--results");
    obCommand.append(" ");
    obCommand.append("--long");
    obCommand.append(" ");
    
    if( fromDate != null )
    {
       obCommand.append("--from");
       obCommand.append(" ");
       obCommand.append(this.escapeShellArg(fromDate));
       obCommand.append(" ");
    }
    
    if( option.equals(ACTIVE) || option.equals(ALL) || option.equals(ALLJOBS) )
    {
      obCommand.append("--active");
      obCommand.append(" ");
    }
    
    if( option.equals(PENDING)  || option.equals(ALL) || option.equals(ALLJOBS))
    {
      obCommand.append("--pending");
      obCommand.append(" ");
    }
    
    if( option.equals(INPUT_REQUESTED) )
    {
      obCommand.append("--inputrequest");
      obCommand.append(" ");
    }
    
    if( option.equals(COMPLETE) || option.equals(FAILED) || option.equals(ALL) || option.equals(ALLJOBS))
      obCommand.append("--complete");
    
    // A non-empty job id limits the listing to that job; otherwise all matching jobs are listed.
    if ( job != null && job.length() > 0 )
    {
      obCommand.append(" ");
      obCommand.append(this.escapeShellArg(job));
      obCommand.append(" ");
    }
    results = runObCommand( obCommand.toString() );

    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return handleRemoteOpError(results); 
    }
    
    return handleOBError(results);
  }
  
  /**
   * Type 1 is not TYPE_BKP_RST, so this lists media movement and duplication jobs.
   */
  public ArrayList getWaitingJob()
  {
    return getWaitingJob( 1 );
  }
  
  /**
   * Lists in short form the jobs waiting for input: backup and restore jobs for TYPE_BKP_RST, and
   * media movement and duplication jobs for any other jType. getJobs compares each returned line
   * with job ids.
   */
  public ArrayList getWaitingJob( int jType )
  {
    ArrayList         results = null;
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    obCommand.append("ls");
    obCommand.append("job");
    obCommand.append(" ");
    obCommand.append("--type");
    obCommand.append(" ");
    if( jType == TYPE_BKP_RST )
      obCommand.append("backup" + "," + "restore");
    else
      obCommand.append("mediamovement" + "," + "duplication");
    
    obCommand.append(" ");
    obCommand.append("--short");
    obCommand.append(" ");
    obCommand.append("--inputrequest");
    obCommand.append(" ");
    
    results = runObCommand( obCommand.toString() );

    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return handleRemoteOpError(results); 
    }
    
    return handleOBError(results);
  }


  /**
   * Removes the given job; the --nq option is always passed, and an empty id adds no job argument.
   */
  public ArrayList removeJob(  String job )
  {
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    
    obCommand.append("rm");
    obCommand.append("job");
    obCommand.append(" ");
    obCommand.append("--nq");
    
    if ( job != null && job.length() > 0 )
    {
      obCommand.append(" ");
      obCommand.append(escapeShellArg(job));
      obCommand.append(" ");
    }
    
    ArrayList results = runObCommand( obCommand.toString() );

    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return handleRemoteOpError(results); 
    }

    return handleOBError(results);
  }
  
  /**
   * Chooses scheduling from runjob: null or "now" adds --asap, "asap" adds --now, and "priority"
   * adds --priority only when priority is non-empty; any other value adds no scheduling flag.
   * Device and job id are added only when non-empty.
   */
  public ArrayList runJob( String job,  
      String device, 
      String priority, 
      String runjob, 
      String mediamovement )
  {
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    obCommand.append("run");
    obCommand.append("job");
    obCommand.append(" ");
    if( runjob != null && ! runjob.equals("now") )
    {
      if( runjob.equals("asap") )
      {
        obCommand.append("--now");
        obCommand.append(" ");
      }
      else if( runjob.equals("priority") )
      {
        if( priority != null && priority.length() > 0 )
        {
          obCommand.append("--priority");
          obCommand.append(" ");
          obCommand.append(this.escapeShellArg(priority));
          obCommand.append(" ");
        }
      }
    }
    else
    {
      obCommand.append("--asap");
      obCommand.append(" ");
    }
      
    if( device != null && device.length() > 0 )
    {
      obCommand.append("--device");
      obCommand.append(" ");
      obCommand.append(this.escapeShellArg(device));
      obCommand.append(" ");
    }
    
    if ( job != null && job.length() > 0 )
    {
      obCommand.append(" ");
      obCommand.append(this.escapeShellArg(job));
      obCommand.append(" ");
    }
    
    ArrayList results = runObCommand( obCommand.toString() );
    
    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return handleRemoteOpError(results); 
    }

    return handleOBError(results);
  }

  /**
   * Cancels the given job; an empty id adds no job argument.
   */
  public ArrayList cancelJob( String job )
  {
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    obCommand.append("cancel");
    obCommand.append("job");
    obCommand.append(" ");
    if ( job != null && job.length() > 0 )
    {
      obCommand.append(" ");
      obCommand.append(this.escapeShellArg(job));
      obCommand.append(" ");
    }
    
    ArrayList results = runObCommand( obCommand.toString() );
    String errorCode = (String) results.get(0);
    if( ! errorCode.equals("0"))
    {
      return this.handleRemoteOpError(results); 
    }

    return this.handleOBError(results);
  }

  /**
   * Returns the ids of input-requesting subjobs of a job as one space-separated string, e.g. lines
   * "12.1" and "12.2" give "12.1 12.2". It falls back to the parent id when obcli fails, when
   * getErrors is non-empty, or when nothing is listed, so callers always get a usable id for a
   * non-null parent. A null parent returns null.
   */
  public String getInputRequestingSubjobId( String parentJobId )
  {
    if(parentJobId == null)
      return null;

    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    obCommand.append("ls");
    obCommand.append("job");
    obCommand.append(" ");
    obCommand.append("--short");
    obCommand.append(" ");
    obCommand.append("--inputrequest");
    obCommand.append(" ");
    obCommand.append("--subjobs");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(parentJobId));
    obCommand.append(" ");

    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String) results.get(0);
    if(!errorCode.equals("0")){
      results = handleRemoteOpError(results);
      return parentJobId;
    }
    results = this.handleOBError(results);
    // handleOBError may record errors rather than throw, so the error list is checked after it.
    if(getErrors() != null && getErrors().size() > 0)
      return parentJobId;
    // Concatenate all the sub job ids
    StringBuffer text = new StringBuffer();
    String line;
    for(int i = 0; i < results.size(); i++){
      line = (String)results.get(i);
      text.append(line);
      text.append(" ");
    }
    // if no sub job ids are returned, return the parent job id
    if(text.length() == 0)
      return parentJobId;
    // return the job ids separated by " "
    return text.toString().trim();
  }

  /**
   * Sends the reply text to the given job; either argument being null returns null and runs
   * nothing.
   */
  public ArrayList replyJob(String job, String reply)
  {
    if(job == null || reply == null)
      return null;
    StringBuffer obCommand = new StringBuffer(this.obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(this.obUsername));
    obCommand.append(" ");
    obCommand.append("rpy");
    obCommand.append("job");
    obCommand.append(" ");
    obCommand.append("--reply");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(reply));
    obCommand.append(" ");
    obCommand.append(" ");
    obCommand.append(this.escapeShellArg(job));
    obCommand.append(" ");
    ArrayList results = runObCommand( obCommand.toString() );
    String errorCode = (String) results.get(0);

    if( ! errorCode.equals("0"))
    {
      return this.handleRemoteOpError(results); 
    }
    return this.handleOBError(results);
  }

  /**
   * Gets the transcript command for a job at the given level from a helper object built with this
   * object's user, password, path, platform and CLI path, then runs it here. On a non-zero exit
   * code the result goes through handleRemoteOpError first, and handleOBError is then called with
   * true in both cases.
   */
  public String getTranscript(String job, String level)
  {
    OSBBaseJobObject obj = new OSBBaseJobObject( this.getOBUsername(), this.getOBPassword(), this.getAbPath(), m_logger );
    obj.setPlatform( this.getTargetOS() );
    obj.setCLIPath( this.getCLIPath() );
    
    String obCommand = obj.getJobTranscriptCommand( job, level );
    
    ArrayList results = runObCommand( obCommand );
    String errorCode = (String) results.get(0);
    
    if( ! errorCode.equals("0"))
    {
      results = this.handleRemoteOpError(results); 
    }

    results = this.handleOBError(results,true);

    String line;
    StringBuffer text = new StringBuffer();
    for(int i = 0; i < results.size(); i++){
      line = (String)results.get(i);
      // Lines containing this marker string are dropped from the transcript.
      if(line.indexOf("heypaul") == -1){
        text.append(line);
        text.append("\n");
      }
    }

    // An empty transcript is replaced by the localized NO_MM_TRANS message, so the result is never
    // empty.
    if(text.length() == 0){
      text.append(this.obBundle.getString("NO_MM_TRANS"));
    }

    return text.toString();
  }
  
  /**
   * The method queries the repository to obtain information about the EM job corresponding to
   *  the OSB job
   * 
   * @param osbJobItems osb job items
   * @return      ArrayList of JobItems containing EM job info
   **/
  public ArrayList populateEMJobInfo(ArrayList osbJobItems){
    HashMap mapping = getOsbJobIdEMJobMapping(osbJobItems);
    
    // set job execution id and em job name 
    for(int i=0;i<osbJobItems.size();i++){
      JobItem jobItem = (JobItem) osbJobItems.get(i);
      String parentJobId = getParentJobId(jobItem.getId());
      jobItem.setJobExecId((String) mapping.get(parentJobId+"jobexecid"));
      jobItem.setJobName((String) mapping.get(parentJobId+"jobname"));
    }
    return osbJobItems;
  }
  
  // for obtool job ids like 707195.1, the GC$JOB_EXECUTION_PARAMETERS table
  // does not store 707195.1, it stores 707195.
  // getParentJobId give parent job id from this form
  private String getParentJobId(String jobId){
    // An id without a dot is returned unchanged; with several dots, everything from the first dot
    // on is dropped.
    String parentJobId = jobId;
    int indexOfDot = jobId.indexOf(".");
    if(indexOfDot > -1){
      parentJobId = jobId.substring(0,indexOfDot);
    }
    return parentJobId;
  }

  // get job exec id and em job name given obcli job id
  private HashMap getOsbJobIdEMJobMapping(ArrayList osbJobItems){
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap mapping = new HashMap();
	StringBuffer jobIds = new StringBuffer("");
    for(int i=0;i<osbJobItems.size();i++){
      JobItem jobItem = (JobItem) osbJobItems.get(i);
      String parentJobId = getParentJobId(jobItem.getId());
      // Doubling single quotes keeps an id that contains a quote as one SQL string literal, e.g.
      // a'b becomes 'a''b'.
      jobIds.append("'"+parentJobId.replace("'", "''")+"'");
	  if(i<osbJobItems.size()-1)
	    jobIds.append(",");
    }
    try{
	  // Only placeholder {0} appears in the pattern, so both halves of the UNION get the same id
	  // list.
	  Object targs[] = {jobIds.toString(),jobIds.toString()};
      // The first half matches jobs of type FileSystemBackup directly; the second matches nested
      // jobs named FileSystemRestoreSerial and takes the job name from their parent job.
      String sqlQuery = MessageFormat.format("SELECT DISTINCT scalar_value AS obtool_job_id, execution_id, job_name " +
          "FROM "+
          " GC$JOB_EXECUTION_PARAMETERS p, MGMT$JOBS j "+
          "WHERE p.job_id = j.job_id "+
          "AND   p.scalar_value IN ({0}) "+
          "AND   p.parameter_name = ? "+
          "AND   j.job_type = ? "+
          " UNION "+
          "SELECT DISTINCT scalar_value AS obtool_job_id, execution_id, tj.job_name "+ 
          "FROM  GC$JOB_EXECUTION_PARAMETERS p, GC$JOB_NESTED_JOBS j, MGMT$JOBS tj "+
          "WHERE tj.job_id = j.PARENT_JOB_ID "+
          "AND   p.job_id = j.job_id "+
          "AND   p.scalar_value IN ({0}) "+
          "AND   p.parameter_name = ? "+
          "AND   j.job_name = ? " 
         , targs);

      stmt = repConn.prepareStatement(sqlQuery);
      // The four bind values follow the order of the question marks: parameter name and job type
      // for the first half, parameter name and nested job name for the second.
      stmt.setString(1, "obtool_job_id");
      stmt.setString(2, "FileSystemBackup");
      stmt.setString(3, "obtool_job_id");
      stmt.setString(4, "FileSystemRestoreSerial");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // put in map
        String osb_job_id = rs.getString(1);
        String job_exec_id = rs.getString(2);
        String job_name = rs.getString(3);
        // If several rows share an id, the last one read overwrites the earlier values.
        mapping.put(osb_job_id+"jobexecid", job_exec_id);
        mapping.put(osb_job_id+"jobname", job_name);
      }
    }
    catch(SQLException e){
      m_logger.error("OSBJobObject.getOsbJobIdEMJobIDMapping(): SQLException: "+e.getMessage());
      return mapping;
    }
    catch(Exception e){
      m_logger.error("OSBJobObject.getOsbJobIdEMJobIDMapping(): Exception: "+e.getMessage());
      return mapping;
    }finally{
      // Runs on success and on both exception paths, so the statement and result set are always
      // passed to close.
      EmoJDBCUtil.close(stmt, rs);
    }
    return mapping;
  }

}
