package oracle.sysman.emo.db.datamigration;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Produces the data migration script for SCP transfer: the shared config_common Perl script
 * followed by a generated caller block that runs the copy.
 */
public class SCPDataMigrationStep extends DataMigrationStep {

  private static final Logger s_log = Logger.getLogger(SCPDataMigrationStep.class);

  /**
   * This method populates the migration script where data is copied using the scp command.
   */
  @Override
  public String getDataMigrationScript() throws Exception {
    s_log.fine("Method of transfer: SCP");

    writeOutput("Transfer Mode: SCP", getContext().getCommandManager());

    s_log.fine("Is destination OPC? " + isDestOPC());

    String config_common = ConfigUtil.getOmsPerlConfigCommonPath(getOmsPerlPath());
    // The shared Perl code goes first so that executeSCP is defined before the caller block that
    // calls it.
    StringBuffer script = new StringBuffer(DBVerifyRemoteOp.getFileContent(config_common));

    StringBuffer callerScript = new StringBuffer();
    callerScript.append("\n");
    // The destination gets a "host:" prefix so scp treats it as remote; the source prefix is
    // empty, so the source is a local path.
    String destLocSuffix = getDestHost() + ":";

    // Paths are written as quoted Perl literals, so a quote or backslash in a path cannot end the
    // string early.
    callerScript.append("my $dest = " + toPerlLiteral(destLocSuffix + getDestLoc()) + ";");
    callerScript.append("\n");

    String srcLocSuffix = "";

    callerScript.append("my $src = " + toPerlLiteral(srcLocSuffix + getSrcLocation()) + ";");
    callerScript.append("\n");

    // the SSH key comes from whichever side is OPC, destination first
    EMCredentialReference credRef = null;
    if (isDestOPC()) {
      credRef = getDestCredRef();
    }
    else if (isSrcOPC()) {
      credRef = getSrcCredRef();
    }

    // Inside the backticks, \Q and \E make Perl backslash-escape the non-word characters of $src
    // before the shell sees them. The archives are unpacked and the .gz files removed before the
    // copy.
    callerScript.append("my $op = `cd \\Q$src\\E && for f in *.gz; do tar -xvzf \"\\$f\"; done && rm -rf *.gz`;");

    String privateKey = null;
    // When neither side is OPC, no $privateKey line is emitted and executeSCP receives it
    // undefined.
    if (credRef != null) {
      privateKey = getPrivateKey(credRef);
      callerScript.append("my $privateKey = " + toPerlLiteral(privateKey) + ";");
      callerScript.append("\n");
    }

    callerScript.append("my $retVal .= executeSCP($src, $dest, $privateKey);");
    callerScript.append("\n");

    callerScript.append("print \"$retVal\";");
    callerScript.append("\n");

    callerScript.append("exit 0;");
    callerScript.append("\n");

    // keep the private key out of the log
    String loggedScript = callerScript.toString();
    // The search text is the same toPerlLiteral form written into the script, so both places must
    // quote the key the same way or the key reaches the log.
    if (privateKey != null && !privateKey.isEmpty()) {
      loggedScript = loggedScript.replace(toPerlLiteral(privateKey), toPerlLiteral("<private key hidden>"));
    }
    s_log.fine("Caller script: <to be appended to config_common.pl\n" + loggedScript);

    script.append(callerScript.toString());
    return script.toString();
  }

  /**
   * This method fetches the private key from SSH host credentials.
   * 
   * @param credRef
   *          The credential reference holding the SSH host credentials.
   * @return The private key.
   * @throws Exception
   *           If the credential is not of type HostSSHCreds.
   */
  private String getPrivateKey(EMCredentialReference credRef) throws Exception {
    // Only HostSSHCreds carry a private key. Any other credential type raises an exception naming
    // the credential.
    EMCredential cred = credRef.getCredential();
    if (cred instanceof HostSSHCreds) {
      HostSSHCreds sshCreds = (HostSSHCreds)cred;
      return sshCreds.getPrivateKey();
    }
    throw new Exception(ConfigUtil.getCredName(credRef) + " is not HostSSHCreds.");
  }

  /**
   * Renders a value as a single-quoted Perl string literal.
   */
  private static String toPerlLiteral(String value) {
    // String.valueOf turns null into the text "null". Backslashes are doubled before quotes are
    // escaped; in the other order the backslash added for each quote would be doubled too.
    // Example: it's becomes 'it\'s'.
    String text = String.valueOf(value);
    return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }

}
