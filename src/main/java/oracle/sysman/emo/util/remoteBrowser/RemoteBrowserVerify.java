/*
 * Builds small Perl scripts and runs them on a target host through DBVerifyRemoteOp.runPerlScript.
 * It lists a directory or reports the host OS. Each script prints fields ended by
 * OUTPUT_DELIMITER, and runPerlScript returns the output as an ArrayList. The status tokens and
 * column indexes here describe that output. The password overload of currentPlatform wraps plain
 * host credentials in a credential reference and delegates to the reference overload.
 */
package oracle.sysman.emo.util.remoteBrowser;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class RemoteBrowserVerify extends DBVerifyRemoteOp
{

  //perl delimiter : The delimiter sent into the perl scripts
  public static final String PERL_DELIMITER = ":::";

  //output delimitor : the delimitor returned by the perl scripts
  public static final String OUTPUT_DELIMITER = "###";

  //directory indexes
  public static final byte ITEM_NAME = 0;
  /**
   * Column positions within one listing row, and NUM_ITEM_COLS is the column count; the script
   * separates columns with PERL_DELIMITER and rows with OUTPUT_DELIMITER.
   */
  public static final byte ITEM_TYPE = 1;
  public static final byte ITEM_OWNER = 2;
  public static final byte ITEM_GROUP = 3;
  public static final byte ITEM_SIZE = 4;
  public static final byte ITEM_DATE = 5;
  public static final byte NUM_ITEM_COLS = 6;

  public static final int MAX_ITEMS = 2000;

  /**
   * Status tokens printed by the scripts; NOT_OK is what the listing script compares against to
   * stop early.
   */
  public static final String OK = "OK";
  public static final String NOT_OK = "NOK";
  public static final String DIR = "DIR";
  public static final String FILE = "FILE";

  public static final String MSWIN32 = "MSWin32";
  public static final String LINUX = "linux";
  public static final String SOLARIS = "solaris";
  public static final String AIX = "aix";
  public static final String HPUX = "hpux";

  //perl include files
  private static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
  /**
   * Prepended to each script here so the Perl helper functions it calls, such as dirExists and
   * getHostOS, are defined.
   */
  private static final String REMOTE_BROWSER_PL = "require \"db/remoteBrowser/remoteBrowser.pl\";\n";



  public static ArrayList directoryListing(Connection repConn, EMCredentialReference ec, 
                String targName, String targType,
                Locale locale, String dir, String searchCriteria)
  {
    // Null or blank criteria become an empty string, so $ARGV[3] is always defined when passed to
    // directoryListing.
    if(searchCriteria == null || searchCriteria.trim().length() == 0)
      searchCriteria = "";

    // The order must match $ARGV[0] to $ARGV[3] in the script: directory, column delimiter, row
    // delimiter, match pattern.
    String[] arguments = new String[] {dir, PERL_DELIMITER, OUTPUT_DELIMITER, searchCriteria};
    
    //verify whether or not the dir exists. 
    //If the dir is valid, then load return the directory listing into the retValue
    String script =
      REMOTE_BROWSER_PL+
      "$directory = $ARGV[0];\n"+
      "$col_delimiter = $ARGV[1];\n"+
      "$row_delimiter = $ARGV[2];\n"+
      "$item_match = $ARGV[3];\n"+
      "$retVal = dirExists($directory);\n"+
      "$retVal .= \""+OUTPUT_DELIMITER+"\";\n"+
      "if($retVal eq \""+NOT_OK+OUTPUT_DELIMITER+"\"){\n"+
      "  print \"$retVal\";\n"+
      "  exit 0;\n"+
      "}\n"+
      "$readPerm = dirReadPermission($directory);\n"+
      "$readPerm .= \""+OUTPUT_DELIMITER+"\";\n"+
      "$retVal .= $readPerm;\n"+
      "if($readPerm eq \""+NOT_OK+OUTPUT_DELIMITER+"\"){\n"+
      "  print \"$retVal\";\n"+
      "  exit 0;\n"+
      "}\n"+
      "$retVal .= directoryListing($directory,$col_delimiter,$row_delimiter,$item_match);\n"+
      "$retVal .= \""+OUTPUT_DELIMITER+"\";\n"+
      "print \"$retVal\";\n"+
      "exit 0;\n";
    // Output by case: a missing directory prints "NOK###" and stops; an unreadable one prints
    // "OK###NOK###"; otherwise it prints "OK###OK###" followed by the listing and a closing "###".
    return runPerlScript(repConn, targName, targType, ec, script, 
                                     arguments, OUTPUT_DELIMITER, locale);
  }

  public static ArrayList currentPlatform(Connection repConn, EMCredentialReference ec, 
                String targName, String targType, Locale locale)
  {
    ArrayList params = new ArrayList();
    // Returns an empty list without running anything when there is no credential or the target is
    // unnamed, so callers must handle an empty result.
    if(ec == null || !isValidString(targName)|| !isValidString(targType)){
      return params;
    }
    
    String[] arguments = new String[]{};    
    String script = 
      REMOTE_BROWSER_PL+
      "$retVal = getHostOS();\n"+
      "$retVal .= \""+OUTPUT_DELIMITER+"\";\n"+
      "print \"$retVal\";\n"+
      "exit 0;\n";
    
    params = runPerlScript(repConn, targName, targType, ec, script, 
                                     arguments, OUTPUT_DELIMITER, locale);

    return params;
  }

  public static ArrayList currentPlatform(Connection repConn, String hUser, 
                String hPassword, String targName, String targType, Locale locale)
  {
    ArrayList params = new ArrayList();
    // Any blank input gives an empty list, the same as a failure below, so callers cannot tell the
    // two apart.
    if(!isValidString(hUser) || !isValidString(hPassword) || !isValidString(targName)||
       !isValidString(targType))
      return params;

    EMCredential ec;
    EMCredentialReference ecr;
    
    try
    {
      //create the EMCredential
      ec = HostCreds.createHostCreds(hUser, hPassword);
      // An empty map gives the credential reference no extra information.
      HashMap<String, String> map = new HashMap<String, String>();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      
      //get the credential info object
      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
      
      //create the EMCredentialReference from the EMCredential
      ecr =  EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec
                                                                             , eci
                                                                             , extraInfo
                                                                             , activity);

      // Delegates to the reference overload, which repeats the target-name checks.
      params = currentPlatform(repConn, ecr, targName, targType, locale);
    }
    catch(Exception e){}

    return params;

  }

  /**
   * True only for non-null text with a non-space character, e.g. null and "  " give false, while "
   * a " gives true.
   */
  public static boolean isValidString(String sValue)
  {
    return(sValue != null && sValue.trim().length() > 0);
  }


}
