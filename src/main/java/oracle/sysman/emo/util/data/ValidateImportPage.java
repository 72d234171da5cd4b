package oracle.sysman.emo.util.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * <p>Title: ValidateImportPage </p>
 */
public class ValidateImportPage extends DBVerify
{

  /**
   * Used for missing directories and also for missing file names in validateFilesPage.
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
   * @param targetType The target type. ECM name for target type is passed as targetType
   * @param username The database username
   * @param password The database password
   * @param indexDirName The index file directory name
   * @param logDirName The log directory file name
   * @param locale The locale of the user
   * @return ArrayList The outputs of the commands in the script
   */
  public static ArrayList validateOptionsPage(Connection repConn, String targetName, String targetType,
                                   		String username, String password, String indexDirName,
                              			String logDirName, Locale locale)
  {
    // Each missing name becomes NO_DIR, so the script always prints two fields per directory: four
    // in total, index directory first, then log directory.
    if(indexDirName == null || indexDirName.equals(""))
      indexDirName = NO_DIR;
    if(logDirName == null || logDirName.equals(""))
      logDirName = NO_DIR;

    // The output order is the index directory's existence and permission, then the log directory's
    // existence and permission. An absent or missing directory still fills its two fields with
    // NOK.
    String script = "require \"db/db_common.pl\";\n"
                  +"$indexDirName = $ARGV[0];\n"
                  +" $logDirName = $ARGV[1];\n"
                  +" if ($indexDirName !~ /NO_DIR/){\n"
                  +"   $retVal = dirExists($indexDirName);\n"
                  +"   print \"$retVal:\";\n"
                  +"   if($retVal eq \"OK\"){\n"
                  +"     $retVal = dirPermission($indexDirName);\n"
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

    // The argument order must match ARGV[0] for the index directory and ARGV[1] for the log
    // directory.
    String[] arguments = {indexDirName, logDirName};

    // This class extends DBVerify, so the unqualified call resolves to the username and password
    // form.
    return  runPerlScript(repConn, targetName, targetType, username,
                          password, script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Validates the options page
   * @param repConn The repository connection object
   * @param targetName The target name
   * @param targetType The target type. ECM name for target type is passed as targetType
   * @param credRef The default credential set
   * @param indexDirName The index file directory name
   * @param logDirName The log directory file name
   * @param locale The locale of the user
   * @return ArrayList The outputs of the commands in the script
   */
  public static ArrayList validateOptionsPage(Connection repConn, String targetName, String targetType,
                                              EMCredentialReference credRef, String indexDirName,
                                              String logDirName, Locale locale)
  {
    // The same NO_DIR substitution as the password overload, which keeps the output at four
    // fields.
    if(indexDirName == null || indexDirName.equals(""))
      indexDirName = NO_DIR;
    if(logDirName == null || logDirName.equals(""))
      logDirName = NO_DIR;

    String script = "require \"db/db_common.pl\";\n"
            +"$indexDirName = $ARGV[0];\n"
            +" $logDirName = $ARGV[1];\n"
            +" if ($indexDirName !~ /NO_DIR/){\n"
            +"   $retVal = dirExists($indexDirName);\n"
            +"   print \"$retVal:\";\n"
            +"   if($retVal eq \"OK\"){\n"
            +"     $retVal = dirPermission($indexDirName);\n"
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

    String[] arguments = {indexDirName, logDirName};

    // Qualified with DBVerifyRemoteOp because this class inherits from DBVerify, not
    // DBVerifyRemoteOp.
    return  DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, credRef,
                          script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Validates the files page; with do10i the names are checked as directories
   * instead of files
   */
  public static ArrayList validateFilesPage(Connection repConn, String targetName,
                            String targetType, String username, String password, HashMap fileName,
                            Locale locale, boolean do10i)
  {
    // Keys must run from 0 to size()-1; an empty or missing value becomes NO_DIR, which the script
    // reports as NOK:NOK.
    StringBuffer filesBuffer = new StringBuffer();
    int fileCount = fileName.size();
    //The loop assumes unique keys from 0-n
    for (int i=0; i < fileCount; i++)
    {
      String value = (String)fileName.get(new Integer(i));
      if(value == null || value.equals(""))
        value = NO_DIR;
      filesBuffer.append(value);
      filesBuffer.append(":::");
    }
    String files = filesBuffer.toString();

    // Prints two fields per entry: file existence, then read permission. Both helper results are
    // printed as they are, so each helper must return a string that already ends in ':'.
    String script = "require \"db/db_common.pl\";\n"
            +" $files = $ARGV[0];\n"
            +" my @fileNames = split /:::/, $files;\n"
            +" foreach $fileNames (@fileNames) {\n"
            +" if ($fileNames =~ /NO_DIR/){\n"
            +"   print \"NOK:NOK:\";\n"
            +"   } \n"
            +"   else { \n"
            +"     $retVal = filesExist($fileNames);\n"
            +"     print \"$retVal\";\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:filesExist$fileNames:$retVal\");\n"
            +"     if($retVal eq \"OK:\"){\n"
            +"       $retVal = filesReadPermission($fileNames);\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:filesReadPermission$fileNames:$retVal\");\n"
            +"       print \"$retVal\";\n"
            +"     } \n"
            +"     else {\n"
            +"       print \"NOK:\";\n"
            +"     } \n"
            +"   } \n"
            +"  } \n"
            +"  exit 0;\n";

    // The do10i version checks each name as a directory. dirReadPermission's result gets a ':'
    // appended, unlike filesReadPermission in the other script, so each entry still yields two
    // fields.
    String script10i = "require \"db/db_common.pl\";\n"
                   +" $files = $ARGV[0];\n"
                   +" my @fileNames = split /:::/, $files;\n"
                   +" foreach $fileNames (@fileNames) {\n"
                   +" if ($fileNames =~ /NO_DIR/){\n"
                   +"   print \"NOK:NOK:\";\n"
                   +"   } \n"
                   +"   else { \n"
                   +"     $retVal = dirsExist($fileNames);\n"
                   +"     print \"$retVal\";\n"
                   +" EMD_PERL_DEBUG(\"validateFilePage:dirsExist$fileNames:$retVal\");\n"
                   +"     if($retVal eq \"OK:\"){\n"
                   +"       $retVal = dirReadPermission($fileNames);\n"
                   +" EMD_PERL_DEBUG(\"validateFilePage:dirReadPermission$fileNames:$retVal\");\n"
                   +"       print \"$retVal:\";\n"
                   +"     } \n"
                   +"     else {\n"
                   +"       print \"NOK:\";\n"
                   +"     } \n"
                   +"   } \n"
                   +"  } \n"
                   +"  exit 0;\n";

    String[] arguments = {files};

    // Only the script changes; the arguments and the delimiter are the same for both variants.
    if (do10i)
    {
      script = script10i;
    }

    return runPerlScript(repConn, targetName, targetType, username,
        password, script, arguments, OUTPUT_DELIMITER, locale);
  }

  /**
   * Validates the files page
   * @param repConn The repository connection object
   * @param targetName The target name
   * @param targetType The target type
   * @param credRef The credential reference of the default credential set
   * @param fileName The hashmap that has a unique key to a files name
   * @param locale The locale of the user
   * @param do10i If target version is 10i or not
   * @return The ArrayList of outputs of the agent command. Each elt in the list is
   * a concatenation of the outputs of the commands in the script delimited by ':'
   */
  public static ArrayList validateFilesPage(Connection repConn, String targetName,
                                            String targetType, EMCredentialReference credRef,
                                            HashMap fileName,
                                            Locale locale, boolean do10i)
  {
    // The same 0-to-n key rule as the password overload; empty entries become NO_DIR.
    StringBuffer filesBuffer = new StringBuffer();
    int fileCount = fileName.size();
    //The loop assumes unique keys from 0-n
    for(int i=0; i<fileCount; i++)
    {
      String value = (String)fileName.get(new Integer(i));
      if(value == null || value.equals(""))
        value = NO_DIR;
      filesBuffer.append(value);
      filesBuffer.append(":::");
    }
    String files = filesBuffer.toString();

    // Two fields per entry; keep this script identical to the one in the password overload.
    String script = "require \"db/db_common.pl\";\n"
            +" $files = $ARGV[0];\n"
            +" my @fileNames = split /:::/, $files;\n"
            +" foreach $fileNames (@fileNames) {\n"
            +" if ($fileNames =~ /NO_DIR/){\n"
            +"   print \"NOK:NOK:\";\n"
            +"   } \n"
            +"   else { \n"
            +"     $retVal = filesExist($fileNames);\n"
            +"     print \"$retVal\";\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:filesExist$fileNames:$retVal\");\n"
            +"     if($retVal eq \"OK:\"){\n"
            +"       $retVal = filesReadPermission($fileNames);\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:filesReadPermission$fileNames:$retVal\");\n"
            +"       print \"$retVal\";\n"
            +"     } \n"
            +"     else {\n"
            +"       print \"NOK:\";\n"
            +"     } \n"
            +"   } \n"
            +"  } \n"
            +"  exit 0;\n";

    // The directory variant selected by do10i; it still yields two fields per entry.
    String script10i = "require \"db/db_common.pl\";\n"
            +" $files = $ARGV[0];\n"
            +" my @fileNames = split /:::/, $files;\n"
            +" foreach $fileNames (@fileNames) {\n"
            +" if ($fileNames =~ /NO_DIR/){\n"
            +"   print \"NOK:NOK:\";\n"
            +"   } \n"
            +"   else { \n"
            +"     $retVal = dirsExist($fileNames);\n"
            +"     print \"$retVal\";\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:dirsExist$fileNames:$retVal\");\n"
            +"     if($retVal eq \"OK:\"){\n"
            +"       $retVal = dirReadPermission($fileNames);\n"
            +" EMD_PERL_DEBUG(\"validateFilePage:dirReadPermission$fileNames:$retVal\");\n"
            +"       print \"$retVal:\";\n"
            +"     } \n"
            +"     else {\n"
            +"       print \"NOK:\";\n"
            +"     } \n"
            +"   } \n"
            +"  } \n"
            +"  exit 0;\n";

    String[] arguments = {files};

    if (do10i)
    {
      script = script10i;
    }

    // Qualified because this class inherits the username and password runPerlScript from DBVerify.
    return DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, credRef,
                         script, arguments, OUTPUT_DELIMITER, locale);
  }
}
