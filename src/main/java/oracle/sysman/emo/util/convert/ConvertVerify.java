package oracle.sysman.emo.util.convert;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * ConvertVerify class. Runs conversion checks on the target host through
 * perl scripts executed by DBVerifyRemoteOp.
 */
public class ConvertVerify extends DBVerifyRemoteOp
{
  private static final Category m_logger = Category.getInstance("em.jobs.convert");
  private static final String   DB_COMMON_PL = "require \"db/db_common.pl\";\n";
  private static final String   CONVERT_PL =   "require \"db/convert/convert.pl\";\n";

    /**
     * Check on the target host whether the files of the passed in path exist.
     * The script prints "OK###" if they do, "NOK###" otherwise.
     */
    public static ArrayList verifyMigrationPage(Connection repConn,
                                       String targetName,
                                       String targetType,
                                       EMCredentialReference ec,
                                       String filePath,
                                       Locale locale)
  {
       // The script's output is split on "###"; a success gives a single "OK" element, and any
       // other result gives "NOK".
       String script = 
           CONVERT_PL + "$filePath = $ARGV[0];\n" +
                        "$retVal = \"\";\n" +
                        "$fileExist = filesExist($filePath);\n" +
                        "if($fileExist eq \"OK:\"){\n" +
                        "  $retVal .= \"OK###\";\n" +
                        "}\n" +
                        "else{\n" +
                        "  $retVal .= \"NOK###\";\n" +
                        "}\n" + 
                        "print \"$retVal\";\n" +
                        "exit 0;\n";

      // The path is passed as a script argument and read as $ARGV[0], not written into the script
      // text.
      String[] arguments = {filePath};
      String outputDelimeter = "###";
      return DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec,
                                            script, arguments, outputDelimeter, locale);
  }
}
