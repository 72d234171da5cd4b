package oracle.sysman.db.provisioning.model.dp.func;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;

/**
 * Job step that checks, on every host of the procedure's host target list, that the backup
 * location exists and holds every backup piece of the backup being restored, each at least as
 * large as recorded. The backup pieces are given as "path;size" entries separated by commas (only
 * the file name of each path is looked for in the location). The step fails on the first host
 * where a piece is missing.
 * <p>
 * Subclasses name the procedure variables the step reads.
 */
public abstract class ValidateBackupLocationAbstract extends DbProvCommonComputeStep
{
  private static final String PERL_COMMAND = "%perlbin%/perl";

  /** @return the name of the target list of the hosts to check */
  protected abstract String getTargetListVarNameString();

  /** @return the credential usage of the host credentials on the targets of the list */
  protected abstract String getHostNormaCredsVarNameString();

  /** @return the name of the variable holding the backup location */
  protected abstract String getBackupLocationVarNameString();

  /** @return the name of the variable holding the backup pieces ("path;size,path;size") */
  protected abstract String getBackupPiecesInfoVarNameString();

  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n====== Validate backup location : Start =========");
    String location = getVariableValueAsString(getBackupLocationVarNameString());
    if (DbProvCommonUtil.isNullOrEmpty(location))
    {
      writeToErrLogAndThrowException("No backup location specified (" + getBackupLocationVarNameString() + ").");
    }
    List<String[]> pieces = parseBackupPieces(getVariableValueAsString(getBackupPiecesInfoVarNameString()));
    writeDebugMsgToJobLog("\n\tBackup location: " + location + "\n\tBackup pieces: " + pieces.size());

    TargetList targetList = getTargetList(getTargetListVarNameString());
    if (targetList == null || targetList.size() == 0)
    {
      writeToErrLogAndThrowException("No host to validate the backup location on (" + getTargetListVarNameString() + ").");
    }
    String script = buildScript(location, pieces);
    for (Target tgt : targetList.getValues())
    {
      validateOnHost(tgt, script, location);
    }
    writeDebugMsgToJobLog("\n====== Validate backup location : End =========");
    return null;
  }

  private void validateOnHost(Target tgt, String script, String location) throws ProcedureException
  {
    String hostName = tgt.getName();
    EMCredentialReference credRef = null;
    if (tgt.getCredentials() != null)
    {
      credRef = tgt.getCredentials().get(getHostNormaCredsVarNameString());
    }
    if (credRef == null)
    {
      writeToErrLogAndThrowException("No host credential (" + getHostNormaCredsVarNameString() + ") for host " + hostName + ".");
    }
    writeDebugMsgToJobLog("\n\tValidating backup location " + location + " on host " + hostName);
    String[] output = new String[1];
    try
    {
      int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0],
                                                            new JobTarget(hostName, "host"),
                                                            credRef, script, output);
      if (code != 0)
      {
        writeToErrLogAndThrowException("The backup location " + location + " is not valid on host " +
                                       hostName + ":\n" + output[0]);
      }
      writeDebugMsgToJobLog("\n\t" + (output[0] == null ? "" : output[0]));
    }
    catch (RemoteOperationException e)
    {
      writeToErrLogAndThrowException("Unable to validate the backup location on host " + hostName + ": " + e.getMessage());
    }
    catch (CommException e)
    {
      writeToErrLogAndThrowException("Unable to reach host " + hostName + ": " + e.getMessage());
    }
  }

  // Each entry is {file name, size in bytes or null}.
  private static List<String[]> parseBackupPieces(String piecesInfo)
  {
    List<String[]> pieces = new ArrayList<String[]>();
    if (DbProvCommonUtil.isNullOrEmpty(piecesInfo))
    {
      return pieces;
    }
    for (String entry : piecesInfo.split(","))
    {
      if (entry.trim().isEmpty())
      {
        continue;
      }
      String[] parts = entry.split(";");
      String path = parts[0].trim();
      int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
      String name = (slash >= 0) ? path.substring(slash + 1) : path;
      String size = (parts.length > 1) ? parts[1].trim() : null;
      pieces.add(new String[] { name, size });
    }
    return pieces;
  }

  // The script exits with 1 and names what is wrong when the location or a piece is missing.
  private static String buildScript(String location, List<String[]> pieces)
  {
    StringBuilder s = new StringBuilder();
    s.append("#!/usr/bin/perl\n");
    s.append("use strict;\n");
    s.append("use File::Spec;\n");
    s.append("my $exitcode = 0;\n");
    s.append("my $loc = ").append(perlQuote(location)).append(";\n");
    s.append("if (! -d $loc) { print \"The backup location $loc does not exist.\\n\"; exit 1; }\n");
    s.append("if (! -r $loc) { print \"The backup location $loc is not readable.\\n\"; exit 1; }\n");
    s.append("my %pieces = (\n");
    for (String[] piece : pieces)
    {
      s.append("  ").append(perlQuote(piece[0])).append(" => ")
       .append(piece[1] == null || !piece[1].matches("\\d+") ? "-1" : piece[1]).append(",\n");
    }
    s.append(");\n");
    s.append("foreach my $name (sort keys %pieces) {\n");
    s.append("  my $file = File::Spec->catfile($loc, $name);\n");
    s.append("  if (! -f $file) { print \"The backup piece $name is not in $loc.\\n\"; $exitcode = 1; next; }\n");
    s.append("  my $size = -s $file;\n");
    s.append("  if ($pieces{$name} >= 0 && $size < $pieces{$name}) {\n");
    s.append("    print \"The backup piece $name is smaller ($size bytes) than the backup's piece ($pieces{$name} bytes).\\n\";\n");
    s.append("    $exitcode = 1;\n");
    s.append("  }\n");
    s.append("}\n");
    s.append("print \"The backup location $loc holds all backup pieces.\\n\" if $exitcode == 0;\n");
    s.append("exit $exitcode;\n");
    return s.toString();
  }

  private static String perlQuote(String value)
  {
    return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }
}
