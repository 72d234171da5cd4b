/*
 * Registers a listener target for a database host in the repository. It reads the required
 * parameters, asks the host through a remote Perl one-liner for TNS_ADMIN and falls back to
 * <oracle home>/network/admin when that is blank. It then runs the OMS copy of netconfig.pl on the
 * host to find the listener name for the port in listener.ora. Paths use "/" or "\" depending on
 * whether the repository reports the host as Unix. The target is added as
 * <listener>_<host>_<port>.
 */
package oracle.sysman.emo.util.targetdiscovery;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class ListenerTargetProvider implements TargetProvider {
    private static final String NETCONFIG_PL = "netconfig.pl";
    private static final String CONFIG_COMMON_PL = "config_common.pl";

    @Override
    public void createTarget(Connection reposConnection, Map<String, Object> params)
        throws Exception
    {
        String dbHost = (String)getParamValue(params, "hosts");
        String targetName = (String)getParamValue(params, "DB_TARGET_NAME");
        String dbOracleHome = (String)getParamValue(params, "DB_ORACLE_HOME");
        String dbPort = (String)getParamValue(params, "DB_PORT");
        String omsPerlPath = (String)getParamValue(params, "OMS_PERL_PATH");
        EMCredentialReference credRef = 
            (EMCredentialReference) getParamValue(params, "host_cred_name");
        // verify TNS admin is set in environment properly
        String lsnrOraDir = validateTnsAdmin(dbHost, credRef);

        String separator="/";
        // Paths are built for the remote host's OS, not the OMS's, since listener.ora is read on
        // the host.
        boolean isNIX=ConfigUtil.isTargetOSUnix(reposConnection, dbHost, "host");
        if(isNIX==false)
          separator="\\";

        // default the listener.ora location to the Oracle Home
        if(lsnrOraDir == null || lsnrOraDir.trim().equals(""))
          lsnrOraDir = dbOracleHome + separator + "network" + separator + "admin";           

        // save listener target name, tnsadmin
        String lsnrOraFile = lsnrOraDir + separator + "listener.ora";
        String lsnrName = ListenerTargetProvider.getListenerName(dbHost,dbPort,lsnrOraFile,omsPerlPath,credRef);
        // The incoming DB_TARGET_NAME is replaced; for listener LISTENER on host h1 and port 1521
        // the target is named "LISTENER_h1_1521".
        targetName = lsnrName + "_" + dbHost + "_" + dbPort;
        TargetUtil.addListenerTarget(reposConnection, targetName, dbHost, lsnrName, dbPort, dbOracleHome, lsnrOraDir);
    }

    /**
     * A missing key and a key mapped to null both throw the same exception, so every parameter
     * read through here is mandatory.
     */
    private Object getParamValue(Map<String, Object> params, String paramName)
        throws Exception
    {
        Object v = null;
        if (params.containsKey(paramName))
            v = params.get(paramName);

        if (v == null)
            throw new Exception("Parameter '"+paramName+"' cannot be null.");
        return v;
    }

    private String validateTnsAdmin(String hostTargetName,
                                    EMCredentialReference hostCredRef)
        throws Exception
    {
        // Prints the host's TNS_ADMIN environment variable; trimmed empty output means it is
        // unset, which the caller answers with the Oracle Home default.
        RemoteOperationResult res =
            ConfigUtil.executePerlScript(hostTargetName, 
                                         "host",
                                         hostCredRef, 
                        "print $ENV{\"TNS_ADMIN\"};", null);        

        if (res == null)
            throw new Exception("For the given host target("+hostTargetName+"), tns_admin is not set");
        return res.getOutput().trim();
    }
    /**
     * Only when an OMS Perl path is given does this run anything remotely; otherwise it returns
     * null.
     */
    private static String getListenerName(String targetHost, String port, String lsnrOraFile, String omsPerlPath,
                                   EMCredentialReference credRef) throws Exception
    {
      StringBuffer script = new StringBuffer("");

      if(omsPerlPath != null)
      {
        // This path uses the local JVM's file separator because netconfig.pl is read from the OMS
        // file system, not from the target host.
        String omsNetConfigPerlPath = omsPerlPath + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + NETCONFIG_PL;

        if(omsNetConfigPerlPath != null)
        {
          String netconfig_pl = DBVerifyRemoteOp.getFileContent(omsNetConfigPerlPath);
          if(netconfig_pl != null)
            script.append(netconfig_pl);
        }

        // The stub appended after the netconfig.pl text calls its getListenerNames with the port
        // and listener file and prints the result.
        String perlCaller = " my $lsnrFile = $ARGV[0];\n"+
                                   "my $port = $ARGV[1];\n" +
                                   "my $retVal .= getListenerNames($port, $lsnrFile);\n" +
                                   "print \"$retVal\";\n" +
                                   "exit 0;\n";                                 
        script.append(perlCaller);

        // The stub reads the listener file from $ARGV[0] and the port from $ARGV[1]; this array
        // passes "-" ahead of them in that order.
        String[] arguments = {"-", lsnrOraFile, port};

        RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost,
                                                                      "host",
                                                                      credRef,
                                                                      script.toString(),
                                                                      arguments);
        int exitVal = opResult.getExitVal();
        // A non-zero exit becomes a ValidationException whose message is the script output.
        if (exitVal != 0) {
          String errMsg = opResult.getOutput();
          throw new ValidationException(errMsg);
        }
        return opResult.getOutput();
      }
      return null;
    }
  }
