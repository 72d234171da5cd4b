package oracle.sysman.emo.util.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * <p>Title: ValidateExportPage </p>
 * <p>Description: This class executes scripts on remote machine to validate
 * the export job parameters provided by user
 * </p>
 */
public class ValidateExportPage extends DBVerifyRemoteOp
{

    /**
     * Marker sent to the remote script when a directory name is null or empty; the script matches
     * it with /NO_DIR/ and prints NOK for the checks it skips.
     */
    private static final String NO_DIR = "NO_DIR";
    /**
     * Marker for a missing file name; the files-page script matches it with /NO_FILE/ and prints
     * NOK instead of checking the file.
     */
    private static final String NO_FILE = "NO_FILE";

    /**
     * The delimeter used in the output stream
     */
    private static final String OUTPUT_DELIMITER=":";

    /**
     * Validates the options page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param targetType The target type
     * @param username The database username
     * @param password The database password
     * @param logDirName The log directory file name
     * @param locale The locale of the user
     * @return ArrayList The outputs of the commands in the script
     */

    public static ArrayList validateOptionsPage(Connection repConn, String targetName,
                                                String targetType, String username, String password,
                                                String logDirName, Locale locale)
    {
        // A null or empty name becomes NO_DIR, so the script always receives an argument and still
        // prints two fields. The match is a substring test, so any real path that contains NO_DIR
        // is also treated as missing.
        if (logDirName == null || logDirName.equals(""))
            logDirName = NO_DIR;

        // The script prints exactly two ':'-terminated fields: the existence result, then the
        // permission result. If the directory is absent the permission field is NOK, and if the
        // name is missing both fields are NOK. Callers read results by position, so this count
        // must not change.
        String script =     "require \"db/db_common.pl\";\n"
                            +" $logDirName = $ARGV[0];\n"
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

        // The directory is passed as a script argument rather than pasted into the script text.
        String[] arguments = {logDirName};

        // This overload authenticates with a username and password through DBVerify; the other
        // overload uses a credential reference.
        return  DBVerify.runPerlScript(repConn, targetName, targetType, username,
                     password, script, arguments, OUTPUT_DELIMITER, locale);
    }

    /**
     * Validates the options page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param targetType The target type
     * @param credRef The credential reference name of default credential
     * @param logDirName The log directory file name
     * @param locale The locale of the user
     * @return ArrayList The outputs of the commands in the script
     */
    public static ArrayList validateOptionsPage(Connection repConn, String targetName,
                                                String targetType,
                                                EMCredentialReference credRef,
                                                String logDirName, Locale locale)
    {
        // The same NO_DIR substitution as the password overload, so both overloads produce the
        // same two-field output.
        if (logDirName == null || logDirName.equals(""))
            logDirName = NO_DIR;

        // This script must stay identical to the one in the password overload; callers parse both
        // outputs the same way.
        String script =     "require \"db/db_common.pl\";\n"
                +" $logDirName = $ARGV[0];\n"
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

        String[] arguments = {logDirName};

        // Uses the inherited credential-reference runPerlScript instead of DBVerify's username and
        // password form.
        return  runPerlScript(repConn, targetName, targetType, credRef,
                              script, arguments, OUTPUT_DELIMITER, locale);
    }

    /**
     * Validates the files page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param targetType The target type
     * @param username The database username
     * @param password The database password
     * @param fileName The hashmap that has a unique key to a files name
     * @param dirName The hashmap that has a unique key to a dir name
     * @param locale The locale of the user
     * @return The ArrayList of outputs of the agent command. Each elt in the list is
     * a concatenation of the outputs of the commands in the script delimited by ':'
     */

    public static ArrayList validateFilesPage(Connection repConn, String targetName, String targetType,
                                              String username, String password, HashMap fileName,
                                              HashMap dirName, Locale locale)
    {
        // Entries are read by Integer keys 0 to size()-1. A missing key reads as null and becomes
        // NO_FILE, and any keys outside that range are ignored.
        StringBuffer filesBuffer = new StringBuffer();
        int fileCount = fileName.size();
        //The loop assumes unique keys from 0-n
        for (int i=0; i<fileCount; i++)
        {
            String value = (String)fileName.get(new Integer(i));
            if(value == null || value.equals(""))
                value = NO_FILE;
            filesBuffer.append(value);
            // ":::" separates entries because ':' is already the output delimiter. For example,
            // {0:"a.dmp", 1:""} becomes "a.dmp:::NO_FILE:::".
            filesBuffer.append(":::");
        }

        // Directory i is paired with file i by position, so both maps must use the same keys. The
        // script loops over directories, so files beyond the directory count are never checked.
        StringBuffer dirsBuffer = new StringBuffer();
        int dirCount = dirName.size();
        for(int i=0; i<dirCount; i++)
        {
            String value = (String)dirName.get(new Integer(i));
            if(value == null || value.equals(""))
                value = NO_DIR;
            dirsBuffer.append(value);
            dirsBuffer.append(":::");
        }
        String files = filesBuffer.toString();
        String dirs = dirsBuffer.toString();

        // Each directory prints three fields: existence, permission, then file existence.
        // dirsExist and filesExist are expected to return strings that already end in ':', which
        // is why their results are compared with "OK:" and printed without adding a delimiter. A
        // NO_DIR entry prints NOK three times, and a failed step prints NOK for every step after
        // it, so each directory always produces three fields.
        String script = "require \"db/db_common.pl\";\n"
                        +" $files = $ARGV[0];\n"
                        +" $dirs = $ARGV[1];\n"

                        +" my @dirNames = split /:::/, $dirs;\n"
                        +" my @fileNames = split /:::/, $files;\n"

                        +" my $count=0;\n"
                        +" foreach $dirNames (@dirNames) {\n"
                        +" if ($dirNames =~ /NO_DIR/){\n"
                        +"   print \"NOK:NOK:NOK:\";\n"
                        +"   } \n"
                        +"   else { \n"
                        +"     $retVal = dirsExist($dirNames);\n"
                        +"     print \"$retVal\";\n"
                        +" EMD_PERL_DEBUG(\"validateFilePage:dirExist $dirNames:$retVal\");\n"
                        +"     if($retVal eq \"OK:\"){\n"
                        +"       $retVal = dirPermission($dirNames);\n"
                        +" EMD_PERL_DEBUG(\"validateFilePage:dirPermission: $dirNames:$retVal\");\n"
                        +"       print \"$retVal:\";\n"
                        +"       if($retVal eq \"OK\"){\n"
                        +"         if($fileNames[$count] =~ /NO_FILE/) {"
                        +"           print \"NOK:\";\n"
                        +"         } \n"
                        +"         else { \n"
                        +"           $retVal = filesExist($fileNames[$count]);\n"
                        +"           print \"$retVal\";\n"
                        +"         } \n"
                        +"       } \n"
                        +"       else {\n"
                        +"         print \"NOK:\";\n"
                        +"       }\n"
                        +"     } \n"
                        +"     else {\n"
                        +"       print \"NOK:NOK:\";\n"
                        +"     } \n"
                        +"   } \n"
                        +"   $count++;\n"
                        +"  } \n"
                        +"  exit 0;\n";

        // files is passed first because the script reads ARGV[0] as files and ARGV[1] as dirs.
        String[] arguments = {files, dirs};

        return DBVerify.runPerlScript(repConn, targetName, targetType, username,
                                      password, script, arguments, OUTPUT_DELIMITER, locale);
    }

    /**
     * Validates the files page
     * @param repConn The repository connection object
     * @param targetName The target name
     * @param targetType The target type
     * @param credRef The credential reference of the default credential
     * @param fileName The hashmap that has a unique key to a files name
     * @param dirName The hashmap that has a unique key to a dir name
     * @param locale The locale of the user
     * @return The ArrayList of outputs of the agent command. Each elt in the list is
     * a concatenation of the outputs of the commands in the script delimited by ':'
     */
    public static ArrayList validateFilesPage(Connection repConn, String targetName, String targetType,
                                              EMCredentialReference credRef, HashMap fileName,
                                              HashMap dirName, Locale locale)
    {
        // The same 0-to-n key rule as the password overload; a null or empty value becomes
        // NO_FILE.
        StringBuffer filesBuffer = new StringBuffer();
        int fileCount = fileName.size();
        //The loop assumes unique keys from 0-n
        for (int i=0; i<fileCount; i++)
        {
            String value = (String)fileName.get(new Integer(i));
            if(value == null || value.equals(""))
                value = NO_FILE;
            filesBuffer.append(value);
            filesBuffer.append(":::");
        }

        // Must use the same key order as the file map, because the script pairs directory i with
        // file i.
        StringBuffer dirsBuffer = new StringBuffer();
        int dirCount = dirName.size();
        for(int i=0; i<dirCount; i++)
        {
            String value = (String)dirName.get(new Integer(i));
            if(value == null || value.equals(""))
                value = NO_DIR;
            dirsBuffer.append(value);
            dirsBuffer.append(":::");
        }
        String files = filesBuffer.toString();
        String dirs = dirsBuffer.toString();

        // Three fields per directory, exactly as in the password overload; keep the two scripts
        // identical.
        String script = "require \"db/db_common.pl\";\n"
                        +" $files = $ARGV[0];\n"
                        +" $dirs = $ARGV[1];\n"

                        +" my @dirNames = split /:::/, $dirs;\n"
                        +" my @fileNames = split /:::/, $files;\n"

                        +" my $count=0;\n"
                        +" foreach $dirNames (@dirNames) {\n"
                        +" if ($dirNames =~ /NO_DIR/){\n"
                        +"   print \"NOK:NOK:NOK:\";\n"
                        +"   } \n"
                        +"   else { \n"
                        +"     $retVal = dirsExist($dirNames);\n"
                        +"     print \"$retVal\";\n"
                        +" EMD_PERL_DEBUG(\"validateFilePage:dirExist $dirNames:$retVal\");\n"
                        +"     if($retVal eq \"OK:\"){\n"
                        +"       $retVal = dirPermission($dirNames);\n"
                        +" EMD_PERL_DEBUG(\"validateFilePage:dirPermission: $dirNames:$retVal\");\n"
                        +"       print \"$retVal:\";\n"
                        +"       if($retVal eq \"OK\"){\n"
                        +"         if($fileNames[$count] =~ /NO_FILE/) {"
                        +"           print \"NOK:\";\n"
                        +"         } \n"
                        +"         else { \n"
                        +"           $retVal = filesExist($fileNames[$count]);\n"
                        +"           print \"$retVal\";\n"
                        +"         } \n"
                        +"       } \n"
                        +"       else {\n"
                        +"         print \"NOK:\";\n"
                        +"       }\n"
                        +"     } \n"
                        +"     else {\n"
                        +"       print \"NOK:NOK:\";\n"
                        +"     } \n"
                        +"   } \n"
                        +"   $count++;\n"
                        +"  } \n"
                        +"  exit 0;\n";

        String[] arguments = {files, dirs};

        // The credential-reference path, inherited from DBVerifyRemoteOp.
        return runPerlScript(repConn, targetName, targetType, credRef,
                             script, arguments, OUTPUT_DELIMITER, locale);
    }

}
