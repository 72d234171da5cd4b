/*
 * Builds small Perl scripts that check the directories and files named on a data-load wizard's
 * pages, and runs each one on the target host through the inherited runPerlScript with a database
 * user name and password. Each method maps its arguments to ARGV slots in a fixed order, and the
 * script prints OK or NOK results separated by ':'. For missing names, the options and data file
 * checks substitute the NO_DIR marker, which the scripts test for instead of probing the path. The
 * class holds no state besides its two constants, so the methods can be called in any order.
 */
package oracle.sysman.emo.util.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emo.util.DBVerify;

/**
 * <p>Title: ValidateLoadPage </p>
 */
public class ValidateLoadPage extends DBVerify
{

    /**
     * Marker sent in place of an absent name; the scripts test for it with /NO_DIR/ and then skip
     * the file system checks for that slot.
     */
    private static final String NO_DIR = "NO_DIR";

    /**
     * The delimeter used in the output stream
     */
    private static final String OUTPUT_DELIMITER=":";

    /**
     * Validates the options page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param username The database username
     * @param password The database password
     * @param targetType The target type
     * @param badDirName The bad file directory name
     * @param discardDirName The discard file directory name
     * @param logDirName The log directory file name
     * @param locale The locale of the user
     * @return ArrayList The outputs of the commands in the script
     */

    public static ArrayList validateOptionsPage(Connection repConn, String targetName,
                                                String targetType, String username, String password,
                                                String badDirName, String discardDirName,
                                                String logDirName, Locale locale)
    {
        // Each of the three directories must become a non-empty ARGV entry, so that the script's
        // positional $ARGV[0..2] stays aligned with bad, discard and log.
        if(badDirName == null || badDirName.equals(""))
            badDirName = NO_DIR;
        if(discardDirName == null || discardDirName.equals(""))
            discardDirName = NO_DIR;
        if(logDirName == null || logDirName.equals(""))
            logDirName = NO_DIR;

        // Each directory always yields exactly two tokens: the existence result, then either the
        // permission result or NOK. A missing name prints NOK:NOK:. For example, an empty bad
        // directory plus existing, permitted discard and log directories print
        // NOK:NOK:OK:OK:OK:OK:. The caller can therefore read tokens 0-1, 2-3 and 4-5 as the three
        // directories.
        String script = "require \"db/db_common.pl\";\n"
                        +"$badDirName = $ARGV[0];\n"
                        +" $discardDirName = $ARGV[1];\n"
                        +" $logDirName = $ARGV[2];\n"
                        +" if ($badDirName !~ /NO_DIR/){\n"
                        +"   $retVal = dirExists($badDirName);\n"
                        +"   print \"$retVal:\";\n"
                        +"   if($retVal eq \"OK\"){\n"
                        +"     $retVal = dirPermission($badDirName);\n"
                        +"     print \"$retVal:\";\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +" } \n"
                        +"else {\n"
                        +"print \"NOK:NOK:\";\n"
                        +" } \n"
                        +" if ($discardDirName !~ /NO_DIR/){\n"
                        +"   $retVal = dirExists($discardDirName);\n"
                        +"   print \"$retVal:\";\n"
                        +"   if($retVal eq \"OK\"){\n"
                        +"     $retVal = dirPermission($discardDirName);\n"
                        +"     print \"$retVal:\";\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +" } \n"
                        +"else {\n"
                        +"print \"NOK:NOK:\";\n"
                        +" } \n"
                        +" if ($logDirName !~ /NO_DIR/){\n"
                        +"   $retVal = dirExists($logDirName);\n"
                        +"   print \"$retVal:\";\n"
                        +"   if($retVal eq \"OK\"){\n"
                        +"     $retVal = dirPermission($logDirName);\n"
                        +"     print \"$retVal:\";\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +" } \n"
                        +"else {\n"
                        +"  print \"NOK:NOK:\";\n"
                        +" } \n"
                        +"  exit 0;\n";
        // The order must match the $ARGV indexes read at the top of the script.
        String[] arguments = {badDirName, discardDirName, logDirName};

        // Calls the inherited DBVerify.runPerlScript. OUTPUT_DELIMITER tells it to split the
        // printed text on ':'.
        return  runPerlScript(repConn, targetName, targetType, username,
                              password, script, arguments, OUTPUT_DELIMITER, locale);
    }

    /**
     * Validates the data file page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param username The database username
     * @param targetType The target type
     * @param password The database password
     * @param dataFileName The data file name
     * @param defaultTargetDir The default target directory name
     * @param locale The locale of the user
     * @return ArrayList of the outputs of the agent command
     */

    public static ArrayList validateDataFilePage(Connection repConn, String targetName,
                                                 String targetType, String username, String password,
                                                 String dataFileName, String defaultTargetDir, Locale locale)
    {
        // The data file shares the NO_DIR marker with directories. The script treats it only as
        // "no name given".
        if(dataFileName == null || dataFileName.equals(""))
            dataFileName = NO_DIR;
        if (defaultTargetDir == null || defaultTargetDir.equals(""))
            defaultTargetDir = NO_DIR;

        // The file checks print their results with no ':' added, unlike the directory checks.
        // filesExist's result is compared with "OK:", so it already carries its delimiter. When a
        // name is NO_DIR, its whole block prints nothing. The number of tokens therefore depends
        // on which names were supplied: up to two for the file, then up to two for the directory.
        String script = "require \"db/db_common.pl\";\n"
                        +"$dataFileName = $ARGV[0];\n"
                        +"$defaultTargetDir = $ARGV[1];\n"
                        +" if ($dataFileName !~ /NO_DIR/){\n"
                        +"   $retVal = filesExist($dataFileName);\n"
                        +"   print \"$retVal\";\n"
                        +" EMD_PERL_DEBUG(\"validateDataFilePage:filesExist:$retVal\");\n"
                        +"   if($retVal eq \"OK:\"){\n"
                        +"     $retVal = filesReadPermission($dataFileName);\n"
                        +" EMD_PERL_DEBUG(\"validateDataFilePage:filesReadPermission:$retVal\");\n"
                        +"     print \"$retVal\";\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +" } \n"
                        +" if ($defaultTargetDir !~ /NO_DIR/){\n"
                        +"   $retVal = dirExists($defaultTargetDir);\n"
                        +"   print \"$retVal:\";\n"
                        +" EMD_PERL_DEBUG(\"validateDataFilePage:dirExists:$retVal\");\n"
                        +"   if($retVal eq \"OK\"){\n"
                        +"     $retVal = dirPermission($defaultTargetDir);\n"
                        +"     print \"$retVal:\";\n"
                        +" EMD_PERL_DEBUG(\"validateDataFilePage:dirPermission:$retVal\");\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +" } \n"
                        +"  exit 0;\n";

        // Data file first, then default directory, matching $ARGV[0] and $ARGV[1].
        String[] arguments = {dataFileName, defaultTargetDir};

        // The debug lines in the script only log through EMD_PERL_DEBUG. They add nothing to the
        // returned output.
        return runPerlScript(repConn, targetName, targetType, username, password,
                             script, arguments, OUTPUT_DELIMITER, locale);
    }

    /**
     * Validates the control file page: the control file's existence and read
     * permission, the loader executable's execute permission and whether the
     * host runs Windows
     */
    public static ArrayList validateControlFilePage(Connection repConn, String targetName, String targetType,
                                                    String username, String password, String controlFileName,
                                                    String loadExeFile, String oracleHome, String oracleSid,
                                                    Locale locale)
    {
        // None of the four arguments is replaced with a marker here, and the script has no NO_DIR
        // test. The control file is therefore always checked. The output is, in order: the file
        // existence result, then the read permission result or NOK, then the loader's execute
        // permission from fileExecutePermission (which also receives the home and SID), and last
        // the isWinOS result.
        String script = "require \"db/db_common.pl\";\n"
                        +"$controlFileName = $ARGV[0];\n"
                        +"$loadExeFile = $ARGV[1];\n"
                        +"$oracleHome = $ARGV[2];\n"
                        +"$oracleSid = $ARGV[3];\n"
                        +"   $retVal = filesExist($controlFileName);\n"
                        +"   print \"$retVal\";\n"
                        +" EMD_PERL_DEBUG(\"validateControlFilePage:filesExist:$retVal\");\n"
                        +"   if($retVal eq \"OK:\"){\n"
                        +"     $retVal = filesReadPermission($controlFileName);\n"
                        +"     print \"$retVal\";\n"
                        +" EMD_PERL_DEBUG(\"validateControlFilePage:filesReadPermission:$retVal\");\n"
                        +"   } \n"
                        +"   else {\n"
                        +"     print \"NOK:\";\n"
                        +"   } \n"
                        +"  $retVal = fileExecutePermission($loadExeFile, $oracleHome, $oracleSid);\n"
                        +" EMD_PERL_DEBUG(\"validateControlFilePage:fileExecutePermission:$loadExeFile:$retVal\");\n"
                        +"  print \"$retVal:\";\n"
                        +"  $retVal = isWinOS();\n"
                        +"  print \"$retVal:\";\n"
                        +"  exit 0;\n";

        // Positions 0 to 3 must match the $ARGV reads for the control file, loader executable,
        // home and SID.
        String[] arguments = {controlFileName, loadExeFile, oracleHome, oracleSid};

        // The result tokens follow the print order in the script, so a caller reads the Windows
        // flag as the last token.
        return runPerlScript(repConn, targetName, targetType, username, password,
                             script, arguments, OUTPUT_DELIMITER, locale);
    }
}
