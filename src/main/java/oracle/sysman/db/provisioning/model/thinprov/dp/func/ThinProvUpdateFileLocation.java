/*
 * Rewrites archive.lst in the job's work directory on the source database's host so that it lists
 * only redo log files the repository knows for that database. execute resolves the source target,
 * its host and a host credential, then the host platform, and then runs the update. When live
 * cloning is enabled, the existing archive.lst is fetched from the host. Each of its lines is
 * matched against file names in the mgmt$db_redologs_all view, and the sorted matches are written
 * back by a generated Perl script run on that host. When live cloning is off, the file cannot be
 * fetched or nothing matches, the step ends without writing to the host.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.xml.sax.SAXException;

public class ThinProvUpdateFileLocation extends DbProvCommonComputeStep
{

  private String dbTargetHostName;

  /**
   * Name of the source database's instance target on refHost, set only for rac_database sources
   * and used as the repository lookup name.
   */
  private String tgtNameOnHost;

  private String targetType = null;

  /**
   * Host credential used both to fetch and to rewrite archive.lst; intialize keeps the last value
   * read from the current target's credential map.
   */
  private EMCredentialReference emCrdeRef;

  private TargetInstance m_targetInstance = null;

  /**
   * Host target named refHost, on which the Perl script runs; handleLiveClone copies its name and
   * type for the file fetch.
   */
  private Target target;

  /**
   * Separator used to build the archive file path for writing; setWindowsFlag switches it to a
   * backslash on Windows hosts.
   */
  private String m_pathSep = "/";

  /**
   * Host of the source database target, resolved by intialize and read by setWindowsFlag and the
   * cluster instance lookup.
   */
  private String refHost = null;

  /**
   * Remote command for the generated script, passed unchanged to executeRemoteCommand.
   */
  private final String PERL_COMMAND = "%perlbin%/perl";

  private String dbTargetName = null;

  private String dbTargetType = null;

  /**
   * True when the first platform record for refHost is a Windows platform, as decided in
   * setWindowsFlag.
   */
  private boolean m_windows = false;


  @Override
  public Object execute() throws ProcedureException
  {
    this.writeDebugMsgToJobLog("\n======= Start to update Archive List File Step ======\n");
    // Order matters: setWindowsFlag needs refHost, and updateArchiveFile needs target, emCrdeRef
    // and m_pathSep, all set by the two calls before it.
    this.intialize();
    this.setWindowsFlag();
    this.updateArchiveFile();
    this.writeDebugMsgToJobLog("\n======= End of Updating ArchiveList Step ======\n");
  return null;
  }

/**
 * Returns the repository's redo log file names that also appear as whole lines in the stream,
 * sorted in natural String order. The reader is closed on every exit. An empty stream gives an
 * empty list without running the query. For example, lines "/u01/a.log" and "/u01/x.log" against
 * repository rows "/u01/a.log" and "/u01/b.log" give ["/u01/a.log"]. Matching is exact, so a line
 * with trailing blanks matches nothing.
 */
private List<String> processArchiveList(final InputStream is) throws ProcedureException, UnsupportedEncodingException
{

 final BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
 final Map<String,String> redoList = new HashMap<String,String>();
 final List<String> redoListFromRepos = new ArrayList<String>();

 String returnString = null;
 String line = null;

 PreparedStatement prepStmt = null;
 ResultSet rs = null;


  try
  {
      while ( (line = br.readLine()) != null )
      {
        // The map serves as a set of the file's lines, with key and value equal, so repeated lines
        // collapse to one entry.
        redoList.put(line,line);
      }
      String tgtType = this.dbTargetType;
      if ( null !=redoList && redoList.size()>0  )
      {

       String tgtName = this.dbTargetName;
       // For a cluster database the lookup switches to the instance target on the reference host,
       // using its name and the oracle_database type.
       if ( dbTargetType.equals("rac_database") )
        {

          dbTargetHostName = this.getVariableValueAsString("REF_NODE_SELECTED");
          tgtNameOnHost  = RMANModelUtil.getTargetNameForHostInRAC(refHost, this.dbTargetName);
          tgtName = tgtNameOnHost;
          tgtType = "oracle_database";

        }

      final String query = "select file_name, os_storage_entity, thread_num from mgmt$db_redologs_all " +
                           " where target_type=?"+
                           " and target_name=?"+
                           " group by os_storage_entity, thread_num,file_name"+
                           " order by os_storage_entity, thread_num desc, file_name";

      final Connection conn = EMSecurityContext.getConnection();
      prepStmt = conn.prepareStatement(query);
      prepStmt.clearParameters();
      prepStmt.setString(1, tgtType);
      prepStmt.setString(2, tgtName);
      rs = prepStmt.executeQuery();

      while (rs.next())
      {
        String rfname = rs.getString("file_name");

        // Only repository files that the host's list already names are kept, and list lines absent
        // from the repository are dropped. A file name returned in more than one row is added once
        // per row.
        if ( redoList.containsKey(rfname) )
        {
          this.writeDebugMsgToJobLog("\nAdding the redo file "+rfname+"\n");
          redoListFromRepos.add(rfname);
        }
      }
      // The sort replaces the query's storage entity and thread ordering with plain alphabetical
      // order of the names.
      Collections.sort(redoListFromRepos);
     }
  }
  catch ( final IOException e)
  {
    throw new ProcedureException(e.getMessage());
  }
  catch(final SQLException e )
  {
    throw new ProcedureException(e.getMessage());
  }
  finally
  {
    // Statement, result set and reader are released on both normal and error exits.
    JDBCUtil.close(prepStmt, rs);
    try { br.close(); } catch ( final IOException e ) { }
  }
  return redoListFromRepos; 
 }

  /**
   * Reads the source target name and type from job variables and resolves that target to find its
   * host. It then prepares the host target and credential used for every remote call.
   */
  private void intialize() throws ProcedureException
  {
    this.dbTargetName = this.getVariableValueAsString("SRC_DB_TARGET_NAME");
    this.writeDebugMsgToJobLog("\n\n Source Target Name : "+this.dbTargetName+"\n");
    this.dbTargetType = this.getVariableValueAsString("SRC_DB_TARGET_TYPE");
    final TargetManager tgtMgr = TargetManager.getInstance();
    TargetInstance tgtInstance = null;
    try
    {
    tgtInstance  = tgtMgr.getTargetInstance(this.dbTargetName, this.dbTargetType);
    }
    catch ( TargetException e) { throw new ProcedureException(e.getMessage()); }
    // A failed lookup of the source target stops the step with the lookup error.
    this.refHost       = tgtInstance.getHost();

    final oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTarget1 =  this.getExecutionContext().getCurrentTarget();
    this.writeDebugMsgToJobLog("\n\t Accessing creds for host:" +hostTarget1);
    final Map<String,EMCredentialReference> em = hostTarget1.getCredentials();
    final Iterator<Map.Entry<String,EMCredentialReference>> iterator = em.entrySet().iterator();
        
    // Every entry is visited, so the credential kept is the value of the last entry read without
    // an exception; an empty map leaves emCrdeRef null.
    while ( iterator.hasNext() )
    {
      try
      {
       this.emCrdeRef = iterator.next().getValue();
      }
      catch ( Exception e )
      {
        // continue
      }
    }
    this.target = new JobTarget(refHost, "host");
 }




  /**
   * Builds the new archive.lst content from handleLiveClone and writes it to the host. It returns
   * early, writing nothing, when that list is null or empty. Every checked exception from the
   * live-clone path becomes a ProcedureException with the same message.
   */
  private void updateArchiveFile() throws ProcedureException
  {
     List<String> archiveList = null;
     String workDir = null;
     String archiveFile = null;
     workDir = this.getVariableValueAsString("WORK_DIR_LOC");
     archiveFile = workDir+m_pathSep+"archive.lst";

     try
     {
      final List<String> liveCloneArchiveList = this.handleLiveClone();
      archiveList = new ArrayList<String>();
      if (null != liveCloneArchiveList  && liveCloneArchiveList.size()>0  )
        {
          archiveList.addAll(liveCloneArchiveList);
        }
     }
     catch ( TargetException e )
       {
        throw new ProcedureException(e.getMessage());
       }
     catch (ParserConfigurationException e)
       {
        throw new ProcedureException(e.getMessage());
       }
     catch (FileNotFoundException e)
       {
        throw new ProcedureException(e.getMessage());
       }
     catch (SAXException e)
       {
        throw new ProcedureException(e.getMessage());
       }
     catch (IOException e)
       {
        throw new ProcedureException(e.getMessage());
       }
     catch (SQLException e)
       {
        throw new ProcedureException(e.getMessage());
       }

    if ( archiveList == null || archiveList.isEmpty()  )
      {
        return ;
      }
    
    // Each name goes on its own line with a trailing newline, so two names a and b give "a\nb\n".
    StringBuffer out = new StringBuffer();
    // Write the archive list to the file

    for ( String param: archiveList )
      {
         out.append(param);
         out.append("\n");
      }
    if ( m_windows )
      {
          writeDebugMsgToJobLog("\nWork Dir for windows:"+workDir+"\tArchive File :"+archiveFile+"\n");
      }

    writeDebugMsgToJobLog("\nWriting to the file : "+archiveFile+"\n");
    writeDebugMsgToJobLog("\nContents written to the are as follows\n");
    writeDebugMsgToJobLog("\n--------------------------------------\n");
    writeDebugMsgToJobLog(out.toString());
    writeDebugMsgToJobLog("\n--------------------------------------\n");

    //  Write the archive list to the file archive.lst

    String script = "#!/usr/local/bin/perl\n"+
                    "use Getopt::Long;\n" +
                     "use File::Path;\n" +
                     "use File::Spec;\n\n" +

                      "mkpath \"" + escapePerlString(workDir)+ "\", 0777 unless -d \"" + escapePerlString(workDir)+ "\";\n"+
                      "local $PFILE = \"" + escapePerlString(archiveFile)+ "\";\n"+
                      "open OUTPFILE, \">$PFILE\" or die \"Can not open file $PFILE.\";\n" +
                      "print OUTPFILE \"" + escapePerlString(out.toString())  + "\";\n" +
                      "close OUTPFILE or die $!;" ;

    // The script creates the work directory if it is absent, then opens archive.lst for writing,
    // replacing any old content, and prints the whole list. Each interpolated value passes through
    // escapePerlString so it stays literal inside Perl double quotes. The one-slot array receives
    // the command's output.
    String[] output = new String[1];
    writeDebugMsgToJobLog("\n***** Starting to update archive log list file  on the host *******");

    try
    {
      // The script runs on the host target with emCrdeRef and no command arguments; only exit code
      // zero counts as success.
      int code = this.getExecutionContext().executeRemoteCommand(PERL_COMMAND,
                                                                 new String[0], target,
                                                                 emCrdeRef, script, output);

      // A non-zero exit from perl fails the step; remote and communication errors below are logged
      // and also fail the step.
      if (code != 0)
      {
        this.writeErrMsgToJobLog("Error: Unable to update archive list file"+archiveFile);
        throw new ProcedureException("Unable to run script on remote machine");
      }
      writeDebugMsgToJobLog("\nGot result" + output[0]);

    }
    catch (RemoteOperationException e)
    {
     this.logError(e.getMessage());
    }
    catch (CommException e)
    {
      this.logError(e.getMessage());
    }

  }

  /**
   * Fetches the existing archive.lst from the host and filters it through processArchiveList. This
   * happens only when ENABLE_LIVE_CLONE is non-empty and not "false" in any letter case, so "true"
   * or "Y" both enable it. Returns null when live cloning is off or the fetch yields no stream.
   * Communication and remote errors from the fetch are ignored, so a missing file also ends in
   * null.
   */
  private List<String> handleLiveClone() throws TargetException, ProcedureException, ParserConfigurationException, FileNotFoundException, SAXException, IOException, SQLException
  {
    String workDir = this.getVariableValueAsString("WORK_DIR_LOC");
    List<String> returnList = null;
    String strLiveCloneEnabled = this.getVariableValueAsString("ENABLE_LIVE_CLONE");
    if ( ! DbProvCommonUtil.isNullOrEmpty(strLiveCloneEnabled) && !strLiveCloneEnabled.equalsIgnoreCase("false") )
    {
      String origArchiveFile = workDir+"/archive.lst";
      InputStream inStream = null;
      Target tgt = new JobTarget(target.getName(),target.getType());
      try
      {
        inStream = this.getExecutionContext().getFile(tgt, origArchiveFile, this.emCrdeRef);

      }
      catch (CommException e)
      {
        // Do nothing
      }
      catch (RemoteOperationException e)
      {
       // Do nothing
      }
      if ( inStream != null )
      {
        returnList = this.processArchiveList(inStream);
      }
      return returnList;
    }
    return returnList;
  }

  /**
   * Backslash-escapes the four characters Perl treats specially in a double-quoted string
   * (backslash, double quote, dollar and at sign) so the value prints literally. For example,
   * C:\work$1 becomes C:\\work\$1. The value must not be null.
   */
  private static String escapePerlString(final String value)
  {
    final StringBuilder sb = new StringBuilder(value.length());
    for ( final char c : value.toCharArray() )
    {
      if ( c == '\\' || c == '"' || c == '$' || c == '@' )
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  private void logError(final String msg) throws ProcedureException
  {
   this.writeDebugMsgToJobLog("\n"+msg+"\n");
   // The message is logged and then thrown as a ProcedureException.
   throw new ProcedureException(msg);
  }

  /**
   * Looks up platform details for refHost and uses only the first record. Its ARU id decides
   * whether the host is Windows and therefore which path separator updateArchiveFile uses.
   */
  private void setWindowsFlag() throws ProcedureException
  {
    List<String> host  = new ArrayList<String>();
    host.add(this.refHost);
    List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
    // When no platform is found the step fails with a ProcedureException.
    if ( platform == null || platform.isEmpty() )
    {
      this.writeDebugMsgToJobLog("Unable to find the platform details for the host :"+this.refHost);
      throw new ProcedureException("Unable to find the platform details for the host :"+this.refHost);
    }
    this.writeDebugMsgToJobLog("\nPlatform details of the database\n");
    this.writeDebugMsgToJobLog("\t\t Platform name : "+platform.get(0).getName()+"\n");
    this.writeDebugMsgToJobLog("\t\t ARU ID : "+platform.get(0).getAruId()+"\n");
    m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
    this.writeDebugMsgToJobLog("\t\t Windows ? :"+m_windows+"\n");
    m_pathSep = m_windows ? "\\" : "/";
  }
}
