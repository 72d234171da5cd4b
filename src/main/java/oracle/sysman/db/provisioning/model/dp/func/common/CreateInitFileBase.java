/*
 * Builds a database init parameter file on a remote host as one job step. execute reads the host
 * name and provisioning type from the step arguments, then resolves the matching host target, its
 * credential and its platform. It turns the init parameter list variable into a key/value map and
 * overrides that map with the target SID and domain. The subclass hook may then change the map,
 * after which it is cut down to the names in paramsSet. A generated Perl script, run on the host
 * with the host credential, writes the file, and the file path is stored back into a job variable.
 * Subclasses supply the variable and property names through the abstract getters, and the private
 * steps share state through instance fields, so they depend on the order in which execute calls
 * them.
 */
package oracle.sysman.db.provisioning.model.dp.func.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Generates the init file on the target host.
 */
public abstract class CreateInitFileBase extends DbProvCommonComputeStep

{
  /**
   * Command passed to executeRemoteCommand in runRemoteScript with an empty argument array; the
   * generated script text is handed over alongside it.
   */
  private final String       PERL_COMMAND         = "%perlbin%/perl";

  /**
   * Resolved in intializeRemoteTarget; setWindowsFlag reads its host for the platform lookup, and
   * the host JobTarget is built from it.
   */
  private TargetInstance     m_targetInstance     = null;

  /**
   * Set by setWindowsFlag from the platform ARU ID; it decides the path separator.
   */
  private boolean            m_windows            = false;

  private String                                          targetHostName;

  private String                                          provType;

  private Target                                          target;

  /**
   * Host credential taken from the matched target under the subclass-supplied key and used to run
   * the remote script.
   */
  private EMCredentialReference                         emCrdeRef;

  protected String tgtSid            = null;

  protected String dbDomain          = null;

  protected String targetType        = null;

  /**
   * Set by setWindowsFlag to a backslash on Windows and a slash otherwise; updateMap uses it to
   * build the init file path, so setWindowsFlag must run first.
   */
  protected String m_pathSep         = null;

  protected oracle.sysman.emSDK.core.job.procedure.configuration.Target currentHostTarget = null;

  /**
   * Insertion-ordered, so the file lists parameters in the order they were first put; a later put
   * for the same key replaces the value but keeps its position.
   */
  protected Map<String, String> paramMap                  = null;

  /**
   * Names that survive removeExtraKeys; any other key in paramMap is dropped before the script is
   * written.
   */
  protected Set<String> paramsSet                 = null;

  /**
   * Full path of the generated file, built in updateMap and published to the job variable at the
   * end.
   */
  private String initFile          = null;

  private String workDir           = null;

  private String srcDbSid          = null;

  /**
   * Perl source built by createRemoteScript and executed by runRemoteScript.
   */
  private String script;
  

  /**
   * Each abstract getter returns the name of a job variable or target property that this step
   * reads or writes, so subclasses can bind the same flow to their own procedure variables.
   */
  protected abstract String getHostTargetListVarNameString();

  protected abstract String getTargetTypeVarNameString();

  protected abstract String getHostTargetPropSIDVarNameString();

  protected abstract String getDomainNaneVarNameString();

  protected abstract String getHostNormalCredVarNameString();

  protected abstract String getInitParamsVarNameString();

  protected abstract String getInitOraFileLocationVarNameString();

  protected abstract String getWorkDirLocationVarNameString();

  protected abstract void updateMapHookMethod();

  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n======= Start of Create Init File Step ======\n");

    // A new map on each run, so entries from an earlier execution on the same instance do not
    // carry over.
    paramMap = new LinkedHashMap<String, String>();

    readParams();

    intializeRemoteTarget();
    
    setWindowsFlag();
    
    createParamMap();

    // updateMap runs before the hook, so a subclass sees the forced SID, domain and memory values
    // and may change them; both run before filtering, so keys they add survive only if paramsSet
    // contains them.
    updateMap();
    
    updateMapHookMethod();

    printMap();

    // Filtering happens after all updates; initializeParamSet is protected, so a subclass can
    // change the kept names by overriding it.
    initializeParamSet();

    removeExtraKeys();

    printMap();

    createRemoteScript();

    runRemoteScript();

    setNewInitParamValueInDP();
    
    writeDebugMsgToJobLog("\n======= End of Create Init File Step ======\n");
    return null;
  }

  private void removeExtraKeys()
  {
    writeDebugMsgToJobLog("\nRemoving extra keys from param map...");

    // retainAll on the key view removes entries from paramMap itself; for example use_large_pages
    // and memory_max_target are dropped here because paramsSet does not list them.
    this.paramMap.keySet().retainAll(paramsSet);

    writeDebugMsgToJobLog("\nRemoving extra keys from param map...Completed\n");
  }

  protected void initializeParamSet()
  {
    writeDebugMsgToJobLog("\nInitializing Param keys set...");

    // A new set on each call; unless a subclass overrides this method, the thirteen names below
    // are the only keys removeExtraKeys keeps.
    paramsSet = new HashSet<String>();

    paramsSet.add("db_block_size");
    paramsSet.add("pga_aggregate_target");
    paramsSet.add("sga_target");
    paramsSet.add("compatible");
    paramsSet.add("db_domain");
    paramsSet.add("db_name");
    paramsSet.add("db_unique_name");
    paramsSet.add("memory_target");
    paramsSet.add("open_cursors");
    paramsSet.add("processes");
    paramsSet.add("remote_login_passwordfile");
    paramsSet.add("undo_tablespace");
    paramsSet.add("undo_management");

  }

  private void readParams()
  {
    writeDebugMsgToJobLog("\nReading Parameter...");

    int i = 0;

    // Argument order is fixed: index 0 is the host target name and index 1 is the provisioning
    // type.
    this.targetHostName = (String) this.getArguments()[i++];
    writeDebugMsgToJobLog("\n\tHost target Name :" + targetHostName);

    this.provType = (String) this.getArguments()[i++];
    writeDebugMsgToJobLog("\n\tProvisioning Type :" + provType);

    writeDebugMsgToJobLog("\nReading Parameter...Completed\n");
  }

  private void intializeRemoteTarget() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nInitializing remote target...");

    TargetList dbTarget = getTargetList(getHostTargetListVarNameString());
    targetType = getVariableValueAsString(getTargetTypeVarNameString());

    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetList = dbTarget.getValues();
    // Only the first target whose name equals the host argument is used; if none matches,
    // the step fails with a ProcedureException naming the host.
    if (dbTargetList != null && dbTargetList.size() >= 1)
    {
      for (oracle.sysman.emSDK.core.job.procedure.configuration.Target tmpTgt : dbTargetList)
      {
        if (targetHostName.equals(tmpTgt.getName()))
        {
          currentHostTarget = tmpTgt;
          // The SID comes from a property of the matched target, while the domain comes from a job
          // variable.
          tgtSid = getStringTargetProperty(currentHostTarget, getHostTargetPropSIDVarNameString());
          dbDomain = getVariableValueAsString(getDomainNaneVarNameString());
          break;
        }
      }
      
      writeDebugMsgToJobLog("\n\tTarget Type :" + targetType + "\n\tDB SID : " + tgtSid + " \n\tDomain : " + dbDomain);

      if (currentHostTarget == null)
      {
        // logError always throws, so the credential lookup below never runs with a null target.
        logError("Unable to find host target " + targetHostName);
      }

      emCrdeRef = (EMCredentialReference) currentHostTarget.getCredentials().get(getHostNormalCredVarNameString());
      try
      {
        m_targetInstance = TargetManager.getInstance().getTargetInstance(currentHostTarget.getName(), currentHostTarget.getType());
      }
      catch (TargetException e)
      {
        writeErrMsgToJobLog("Unable to get taget instance");
        throw new ProcedureException("Unable to get taget instance", e);
      }
      // If getTargetInstance failed, the error is logged and the step fails before this line.
      target = new JobTarget(m_targetInstance.getHost(), "host");
    }

    writeDebugMsgToJobLog("\nInitializing remote target...Completed\n");

  }

  private void createParamMap()
  {
    writeDebugMsgToJobLog("\nCreating parameter map from original paramters...");

    // Each entry is expected in name=value form; for example '*.processes=300' becomes processes
    // mapped to 300.
    List<String> initList = getVariableValueAsList(getInitParamsVarNameString(), null);

    for (String param : initList)
    {
      // The split is on every '=', so only the text between the first and second '=' becomes the
      // value, and an entry with no '=' is skipped.
      String[] params = param.split("=");
      if (params.length >= 2)
      {
        {
          // Keys are normalized first, so '*.processes=300' followed by 'orcl.processes=400'
          // leaves processes at 400, in the position of the first entry.
          paramMap.put(getKeyNameFromParam(params[0]), params[1]);
        }
      }
    }
    writeDebugMsgToJobLog("\nCreating parameter map from original paramters...Completed\n");
  }

  /**
   * Strips instance prefixes ("*.", "sid.") and leading "__" from a parameter name.
   */
  private String getKeyNameFromParam(final String param)
  {
    String returnParam = param;

    if (returnParam.matches("^\\*.*"))
    {
      // Keeps the segment after the first dot: '*.open_cursors' becomes 'open_cursors'.
      returnParam = returnParam.split("\\.")[1];
    }
    if (returnParam.matches("^.*\\..*"))
    {
      // Strips a SID prefix: 'orcl.__db_cache_size' becomes '__db_cache_size'; a name that still
      // holds a dot keeps only its second segment.
      returnParam = returnParam.split("\\.")[1];
    }
    if (returnParam.matches("^__.*"))
    {
      // Splitting on '__' leaves an empty first element, so index 1 is the name: '__db_cache_size'
      // becomes 'db_cache_size'.
      returnParam = returnParam.split("__")[1];
    }

    return returnParam;

  }

  private void printMap()
  {
    writeDebugMsgToJobLog("\nPrinting parameter map...");
    for (Map.Entry<String, String> entry : paramMap.entrySet()) //NOPMD
    {
      writeDebugMsgToJobLog("\n\t" + entry.getKey() + "\t= " + entry.getValue());
    }
    writeDebugMsgToJobLog("\nPrinting parameter map...Completed\n");
  }

  /**
   * @throws ProcedureException
   */
  private void updateMap() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nUpdating param map with new values...");

    this.workDir = getVariableValueAsString(getWorkDirLocationVarNameString());
    // For example, work dir /u01/stage and SID orcl give /u01/stage/orcl.ora; this relies on
    // m_pathSep already being set by setWindowsFlag.
    this.initFile = this.workDir + this.m_pathSep + this.tgtSid + ".ora";

    // The database name and the unique name are both forced to the target SID, whatever the source
    // list held.
    paramMap.put("db_unique_name", this.tgtSid);

    if (!DbProvCommonUtil.isNullOrEmpty(this.dbDomain))
    {
    	paramMap.put("db_domain", this.dbDomain);
    }
    else
    {
         // An empty domain is written as two single quotes, so the file gets db_domain='' rather
         // than a blank value.
         paramMap.put("db_domain", "''");   
    }

    paramMap.put("db_name", this.tgtSid);

    String largePageVal = null;
    String memoryTargetStr = null;

    if (paramMap.containsKey("use_large_pages"))
    {
      largePageVal = paramMap.get("use_large_pages");
      // The comparison includes the single quotes because values arrive verbatim from the list;
      // case is ignored, so a quoted ONLY also matches.
      if (!DbProvCommonUtil.isNullOrEmpty(largePageVal) && largePageVal.equalsIgnoreCase("'only'"))
      {

        long memoryTarget = 0;
          writeDebugMsgToJobLog("\nUse Large Pages: " + largePageVal);

        // When large pages are set to only, both memory targets are written as 0.
        paramMap.put("memory_target", String.valueOf(memoryTarget));
        paramMap.put("memory_max_target", String.valueOf(memoryTarget));

      }
    }
    writeDebugMsgToJobLog("\nUpdating param map with new values...Completed\n");

  }

  private void createRemoteScript()
  {
    writeDebugMsgToJobLog("\nCreating remote script...");
    StringBuffer out = new StringBuffer();
    for (Map.Entry<String, String> entry : paramMap.entrySet())
    {

      // Every line gets the '*.' prefix; keys and values are escaped because the whole block is
      // placed inside one double-quoted Perl print.
      out.append("*." + quotePerl(entry.getKey()) + "=" + quotePerl(entry.getValue()));
     
      out.append("\n");

    }

    String workDirLiteral = quotePerl(workDir);
    String initFileLiteral = quotePerl(initFile);
 
    if (m_windows)
    {
      workDir = workDir.replaceAll("\\\\", "\\\\\\\\");
      initFile = initFile.replaceAll("\\\\", "\\\\\\\\");

      writeDebugMsgToJobLog("\nWork Dir for windows:" + workDir + "\tInit File :" + initFile + "\n");
    }

    // The script creates the work directory with mkpath if it is missing, then writes the
    // parameter block to the init file, and it dies if the file cannot be opened or closed, which
    // makes the command exit non-zero.
    this.script = "#!/usr/local/bin/perl" + "\n" + "use Getopt::Long;" + "\n" + "use File::Path;" + "\n" + "use File::Spec;" + "\n\n"
                  + "mkpath \"" + workDirLiteral + "\", 0777 unless -d \"" + workDirLiteral + "\";" + "\n" + "local $PFILE = \"" + initFileLiteral + "\";"
                  + "\n" + "open OUTPFILE, \">" + "$" + "PFILE" + "\" or die \"Can not open file $PFILE.\";" + "\n"
                  + "print OUTPFILE \"" + out + "\";" + "\n" + "close OUTPFILE or die $!;";


    writeDebugMsgToJobLog("\nCreating remote script...Completed");

  }

  /**
   * Escapes a value for use inside a double-quoted Perl string literal.
   */
  private static String quotePerl(final String value)
  {
    // String.valueOf turns a null into the text null instead of failing.
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (char c : s.toCharArray())
    {
      // Backslash, double quote, dollar and at sign are special inside double-quoted Perl strings,
      // so each gets a backslash; for example pa$s becomes pa\$s.
      if (c == '\\' || c == '"' || c == '$' || c == '@')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * @throws ProcedureException
   * 
   */
  private void runRemoteScript() throws ProcedureException
  {

    writeDebugMsgToJobLog("\nRunning remote script...");
    String output[] = new String[1];
    try
    {

      // Exit code 0 means the script succeeded; output[0] receives the command output, which is
      // then logged.
      int code = this.getExecutionContext().executeRemoteCommand(this.PERL_COMMAND, new String[]
      {}, target, emCrdeRef, script, output);

      if (code != 0)
      {
        writeErrMsgToJobLog("Error: Unable to create init ora file" + this.initFile);
        throw new ProcedureException("Unable to run script on remote machine");
      }
      writeDebugMsgToJobLog("\n\tGot result" + output[0]);

    }
    catch (RemoteOperationException e)
    {
      // Remote and communication failures are logged and rethrown as ProcedureException through
      // logError.
      logError(e.getMessage());
    }
    catch (CommException e)
    {
      logError(e.getMessage());

    }
    writeDebugMsgToJobLog("\nRunning remote script...Completed\n");

  }

  /**
   * @throws ProcedureException
   * 
   */
  private void setNewInitParamValueInDP() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nSetting new param file name in DP...");

    try
    {
      // Publishes the new file path under the subclass-named variable; a locked variable fails the
      // step through logError.
      setVariableValue(getInitOraFileLocationVarNameString(), this.initFile);
      writeDebugMsgToJobLog("\n\tInit Ora Location:" + getVariableValueAsString(getInitOraFileLocationVarNameString()));

    }
    catch (LockedVariableException e)
    {
      logError(e.getMessage());

    }
    writeDebugMsgToJobLog("\nSetting new param file name in DP...Completed");

  }

  /**
   * Always throws after logging, so a call to it ends the caller's flow.
   */
  private void logError(final String msg) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n" + msg + "\n");
    throw new ProcedureException(msg);
  }

  /**
   * To set if the operating system is windows
   */
  private void setWindowsFlag() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nFetching plaform details for target host...");
    List<String> host = new ArrayList<String>();
    host.add(m_targetInstance.getHost());
    // The platform is looked up through the repository connection by host name, and only the first
    // result is used.
    List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

    // An empty or null platform result is logged and fails the step with a ProcedureException.
    if (platform == null || platform.isEmpty())
    {
      logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
    }

    writeDebugMsgToJobLog("\n\tPlatform details of the host");
    writeDebugMsgToJobLog("\n\tPlatform name : " + platform.get(0).getName());
    writeDebugMsgToJobLog("\n\tARU ID : " + platform.get(0).getAruId());
    m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
    // The separator is chosen here once and reused by updateMap when it joins the work dir and the
    // file name.
    m_pathSep = (m_windows ? "\\" : "/");

    writeDebugMsgToJobLog("\nFetching plaform details for target host...Completed\n");

  }
}
