/*
 * Resolves a list of TNS alias names to connect descriptors by running a generated Perl script on
 * a monitored host. getConnectStringFromTNSALias checks the host and Oracle home, then builds the
 * script, passing every interpolated value through escapePerl. It runs the script with
 * ConfigUtil.executePerlScript and hands the printed text to parseTNSPerlOutput. The script prints
 * one "[{alias}{descriptor}{details}]" group per alias, and the parser splits those groups back
 * into three-slot arrays that the caller turns into an alias-to-descriptor map.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MapNetAlias
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("MapNetAlias");

    /**
     * Returns a map from each alias to the descriptor tnsping reported for it on hostName. It
     * throws with a bundle message when the host is unknown to the repository or no Oracle home is
     * given, and returns an empty map when the remote run gives no result.
     */
    public static HashMap<String, String> getConnectStringFromTNSALias(EMConnection reposConn, ArrayList<String> tnsAdminList, String hostName, EMCredentialReference credRef, String oraHome, String oraSid, String tnsLoc, ResourceBundle rb) throws Exception
    {
        ScnViewerCommandHandler.getInstance();

        // Both checks run before anything is sent to the host, so a bad request fails without a
        // remote call.
        boolean isValidHost = ScnViewerCommandHandler.isValidHostTarget(reposConn, hostName);
        if (isValidHost)
        {
            if (oraHome == null || oraHome.equals(""))
            {
                throw new Exception(rb.getString("HOST_OH_REQ"));
            }
        }
        else
        {
            throw new Exception(rb.getString("UNK_HOST") + " " + hostName);
        }

        String tnsperl = "#!/usr/bin/perl\n$ENV{'ORACLE_HOME'} = \"" + escapePerl(oraHome) + "\";\n$ENV{'ORACLE_SID'} = \"" + escapePerl(oraSid) + "\";\n$ENV{'LD_LIBRARY_PATH'} = $ENV{'ORACLE_HOME'}.\"/lib\";\n";

        // TNS_ADMIN is exported only for a non-empty tnsLoc; otherwise the script later defaults
        // it to ORACLE_HOME/network/admin.
        if (tnsLoc != null && !tnsLoc.equals(""))
        {
            tnsperl += "$ENV{'TNS_ADMIN'} = \"" + escapePerl(tnsLoc) + "\";\n";
        }

        String args = "my @aliases = (";

        // Builds a Perl list literal, e.g. aliases A and B give my @aliases = ("A","B"); an empty
        // list gives (), so the script prints nothing and the map ends up empty.
        for (int i = 0; i < tnsAdminList.size(); i++)
        {
            String als = tnsAdminList.get(i);
            args = args + "\"" + escapePerl(als) + "\"";
            if (i < tnsAdminList.size() - 1)
            {
                args = args + ",";
            }
        }
        args = args + ");\n";

        tnsperl = tnsperl + args + "if(not defined $ENV{'TNS_ADMIN'})\n{\n\t$ENV{'TNS_ADMIN'} = $ENV{'ORACLE_HOME'}.\"/network/admin\";\n}\n";

        // For each alias the script runs tnsping and takes the text after "Attempting to contact
        // ", skipping one more character. The text is kept only if it contains "OK (...)";
        // newlines and that OK part are then removed and "(" is put back in front. The details
        // field is always left empty here.
        tnsperl = tnsperl + "my $noaliases = scalar(@aliases);\nmy $returnValue = \"\";\nmy $count;\nfor ($count=0;$count<$noaliases;$count++) {\n\t\n\tmy $tnsalias = $aliases[$count];\n\tmy $pingdetails;\n\t$pingdetails = getTnsPingString($tnsalias);\n\tchomp($pingdetails);\n\tmy $dbdetails=\"\";\n\t#$dbdetails =  getdbdetails($tnsalias,$destusername ,$destpasswd);\n\tchomp($dbdetails);\n\t$returnValue .= \"[{$tnsalias}{$pingdetails}{$dbdetails}]\";\n}\nprint $returnValue;\n\nsub getTnsPingString (){\n        my($t_name) = @_;\n        my $str = \"\";\n        my $tnsPingOP = `\\Q$ENV{'ORACLE_HOME'}\\E/bin/tnsping \\Q$t_name\\E`;\n        my $lookFor = \"Attempting to contact \";\n        my $t_ind = index($tnsPingOP, $lookFor);\n        if($t_ind != -1)\n        {\n                my $tnsStr = substr($tnsPingOP, $t_ind + length ($lookFor) + 1);\n                if($tnsStr =~ m/OK \\(.*\\)/)\n                {\n                        $tnsStr =~ s/\\n//g ;\n                        $tnsStr =~ s/OK \\(.*\\)//g;\n                        $str =\"(\". $tnsStr;\n                }\n        }\n        return $str;\n}\nsub getdbdetails(){\n\tmy($t_name,$destusername ,$destpasswd) = @_;\n\tmy $dbdetails;\n\t$dbdetails =`\\Q$ENV{'ORACLE_HOME'}\\E/bin/sqlplus -s $destusername/$destpasswd\\@$t_name <<END\n\tset heading off\n\tset echo off\n\tset feedback off\n\tset pagesize 0\n\n\tselect global_name from global_name;\t\n\t`;\n\treturn $dbdetails;\n}";

        RemoteOperationResult result = null;
        result = ConfigUtil.executePerlScript(reposConn, hostName, credRef, null, tnsperl);

        if (result == null)
        {
            return new HashMap<String, String>();
        }

        String tnsOutput = result.getOutput();
        if (s_log.isDebugEnabled())
        {
            s_log.debug("--MapNetAlias.getTargetDetailsUsingNetAlias RemoteOperationPerlresult-" + tnsOutput);
        }
        ArrayList<String[]> parsedList = parseTNSPerlOutput(tnsOutput);
        HashMap<String, String> tnsMap = new HashMap<String, String>();
        for (int i = 0; i < parsedList.size(); i++)
        {
            String[] dbarray = parsedList.get(i);
            // Every parsed array has three slots, though some may be null; a repeated alias
            // overwrites the earlier entry.
            if (dbarray != null && dbarray.length >= 3)
            {
                String tnsalias = dbarray[0];
                String conndesc = dbarray[1];
                String global_name = dbarray[2];
                tnsMap.put(tnsalias, conndesc);
            }
        }
        return tnsMap;
    }

    // Escapes a value for use inside a double-quoted Perl string literal
    private static String escapePerl(String value)
    {
        // A null value is passed through unchanged.
        if (value == null)
        {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes, $ and @ are not
        // doubled; $ and @ are escaped to stop Perl interpolation, e.g. a"b$c becomes a\"b\$c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    }

    public static ArrayList<String[]> parseTNSPerlOutput(String tnsOutput)
    {
        ArrayList<String[]> dbDetails = new ArrayList<String[]>();
        String mainDelim = "[]";
        String subDelim = "{}";

        // StringTokenizer treats each bracket or brace character as a delimiter and skips empty
        // tokens. So "[{A}{(D)}{}]" yields the group "{A}{(D)}{}" and then the fields "A" and
        // "(D)", leaving the third slot null. An empty middle field shifts later ones left:
        // "{A}{}{G}" gives A, G, null.
        StringTokenizer mainTk = new StringTokenizer(tnsOutput, mainDelim);
        while (mainTk.hasMoreTokens())
        {
            String mainToken = mainTk.nextToken();
            if (s_log.isDebugEnabled())
            {
                s_log.debug(mainToken);
            }
            StringTokenizer subTk = new StringTokenizer(mainToken, subDelim);
            String[] parsedDB = new String[3];

            String aliasName = "";
            String connDesc = "";
            String globalName = "";
            if (subTk.hasMoreTokens())
            {
                aliasName = subTk.nextToken();
                parsedDB[0] = aliasName;
            }

            if (subTk.hasMoreTokens())
            {
                connDesc = subTk.nextToken();
                parsedDB[1] = connDesc;
            }

            if (subTk.hasMoreTokens())
            {
                globalName = subTk.nextToken();
                parsedDB[2] = globalName;
            }

            dbDetails.add(parsedDB);
        }
        return dbDetails;
    }
}
