/*
 * Checks that a path on a remote target exists with the requested access, or that a missing
 * directory could be created, by building a Perl program and running it there through
 * ConfigUtil.executePerlScript. validate reads the target, credential, path and boolean flags from
 * the ValidationContext, passes them to constructRemotePathCheckPerl, and treats any nonzero exit
 * value as a failure. The exit value is a bit code shared by the generated script and
 * getOutputMessage. Low values mark missing or wrong-kind paths, bits 16, 32 and 64 mark missing
 * execute, write and read access, and bit 128 marks the creation check for a missing path.
 * getOutputMessage turns that code into a localized message, and RemotePathValidationException
 * carries the message together with the code.
 */
package oracle.sysman.emo.config.util.validation;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

/**
 * Validates a path on a remote target by running a Perl check script there.
 */

public class RemotePathValidator implements IValidator
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RemotePathValidator.class);
  private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", NLSUtil.getClientLocale());

  /**
   * Keys read from the ValidationContext: TARGET_PATH must hold a String, and the other four are
   * read as booleans.
   */
  public static final String TARGET_PATH = "TARGET_PATH";
  public static final String CHECK_TARGET_AS_FILE = "CHECK_TARGET_AS_FILE";
  public static final String PERMISSION_CHECK_READ = "PERMISSION_CHECK_READ";
  public static final String PERMISSION_CHECK_WRITE = "PERMISSION_CHECK_WRITE";
  public static final String PERMISSION_CHECK_EXECUTE = "PERMISSION_CHECK_EXECUTE";

  public static final int SUCCESS = 0;
  // ERROR_NON_EXIST_*
  public static final int ERROR_NON_EXIST = 3;
  public static final int ERROR_FILE_NON_EXIST = ERROR_NON_EXIST - 2;
  public static final int ERROR_DIRECTORY_NON_EXIST = ERROR_NON_EXIST - 1;
  /**
   * 4 and 8 are separate bits; here 8 is raised only by checkNullParameter, never by the script.
   */
  public static final int ERROR_INVALID_PATH = 1 << 2;
  public static final int ERROR_INVALID_INPUT = 1 << 3;
  // ERROR_PERMISSION_*
  public static final int ERROR_PERMISSION_READ = 1 << 6;
  public static final int ERROR_PERMISSION_WRITE = 1 << 5;
  public static final int ERROR_PERMISSION_EXECUTE = 1 << 4;
  private static final int ERROR_PERMISSION_FULL = ERROR_PERMISSION_READ | ERROR_PERMISSION_WRITE | ERROR_PERMISSION_EXECUTE;
  // used in <code>RemotePathValidator.getOutputMessage()</code>
  private static final int ERROR_CREATION_CHECK = 1 << 7;
  /**
   * 130 = 128 | 2 means the path is missing but its nearest existing ancestor directory is
   * writable; 162 = 130 | 32 means that ancestor is not writable. Both stay below 256 and so fit a
   * process exit status.
   */
  public static final int ERROR_NON_EXIST_BUT_CAN_CREATE = ERROR_CREATION_CHECK | ERROR_DIRECTORY_NON_EXIST;
  public static final int ERROR_NON_EXIST_AND_NO_PERMISSION = ERROR_NON_EXIST_BUT_CAN_CREATE | ERROR_PERMISSION_WRITE;
  
  private Locale locale;

  public RemotePathValidator()
  {
    this(Locale.getDefault());
  }

  public RemotePathValidator(Locale locale)
  {
    this.locale = locale;
  }

  @Override
  public void validate(ValidationContext context) throws RemotePathValidationException, ValidationException
  {
    String targetName = context.getTargetName();
    // These checks run before the try block, so a missing parameter escapes directly with code 8
    // and is not wrapped.
    checkNullParameter(targetName, "TARGET_NAME");
    String targetType = context.getTargetType();
    checkNullParameter(targetType, "TARGET_TYPE");

    EMCredentialReference credRef = context.getEMCredentialReference();
    checkNullParameter(credRef, "EM_CRED_REF");

    String targetPath = (String)context.get(TARGET_PATH);
    checkNullParameter(targetPath, TARGET_PATH);
    // These four flags select which branch of the generated script is used.
    boolean checkTargetAsFile = context.getBooleanContextParam(CHECK_TARGET_AS_FILE);
    boolean permissionRead = context.getBooleanContextParam(PERMISSION_CHECK_READ);
    boolean permissionWrite = context.getBooleanContextParam(PERMISSION_CHECK_WRITE);
    boolean permissionExcute = context.getBooleanContextParam(PERMISSION_CHECK_EXECUTE);

    try
    {

      RemoteOperationResult r = ConfigUtil.executePerlScript(targetName, targetType, credRef,
                                          constructRemotePathCheckPerl(targetPath, checkTargetAsFile, permissionRead, permissionWrite, permissionExcute), null);

      // Any nonzero exit raises the exception with the raw code, even a code getOutputMessage does
      // not map, in which case errMsg is null.
      if (r.getExitVal() != SUCCESS)
      {
        String errMsg = getOutputMessage(targetPath, r.getExitVal(), targetName);
        s_log.error("Error while validating remote path using remote op: " +
                errMsg + " error code: " + r.getExitVal() + ".");

        throw new RemotePathValidationException(errMsg, r.getExitVal());

      }
    }
    catch (RemotePathValidationException rpe)
    {
      // Rethrown unchanged so the generic handler below does not wrap it and drop the exit code.
      throw rpe;
    }
    catch (Exception e)
    {
      // Any other failure, such as one from the remote call, becomes a plain ValidationException
      // that keeps only the message.
      throw new ValidationException(e.getMessage());

    }

  }

  /**
   * Builds the localized message for the exit code returned by the check script.
   */
  private String getOutputMessage(String targetPath, int errorCode, String targetHost)
  {


    String msg = null;

    // Takes the permission message only when bit 128 is clear and some permission bit is set; 162
    // has write bit 32 but also 128, so it falls through to the switch and gets the
    // non-exist-and-no-permission text.
    if (((errorCode & ERROR_CREATION_CHECK) == 0) && ((errorCode & ERROR_PERMISSION_FULL) > 0))
    {

      msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_PERMISSION_ERROR"),
                                 targetPath,
                                 getAccessString(errorCode),
                                 targetHost);

    }
    else
    {
      // The remaining codes must match exactly; any other value leaves msg null.
      switch (errorCode)
      {
      case ERROR_FILE_NON_EXIST :
        msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_FILE_NON_EXIST"),
                                   targetPath, targetHost);
      break;
      case ERROR_DIRECTORY_NON_EXIST :
        msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_DIRECTORY_NON_EXIST"),
                                   targetPath, targetHost);
      break;
      case ERROR_INVALID_PATH :
        msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_INVALID_PATH"),
                                   targetPath, targetHost);
      break;
      case ERROR_NON_EXIST_AND_NO_PERMISSION :
        msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_NON_EXIST_AND_NO_PERMISSION"),
                                   targetPath, targetHost);
      break;
      case ERROR_NON_EXIST_BUT_CAN_CREATE :
        msg = MessageFormat.format(m_configBundle.getString("REMOTE_PATH_VALIDATOR_NON_EXIST_BUT_CAN_CREATE"),
                                   targetPath, targetHost);
      break;
      default:
      }

    }

    return msg;
  }

  private String getAccessString(int errorCode)
  {
    String access_str = null;

    // Matches exact combinations of the three permission bits, and all seven nonzero ones are
    // listed; e.g. 96 (64 | 32) gives "read and write". A code with any other bit set returns
    // null.
    switch (errorCode)
    {
    case ERROR_PERMISSION_EXECUTE:
      access_str = "execute";
    break;

    case ERROR_PERMISSION_FULL:
      access_str = "read, write and execute";
    break;

    // 112 & ~16 = 96, that is read plus write.
    case ERROR_PERMISSION_FULL & ~ERROR_PERMISSION_EXECUTE:
      access_str = "read and write";
    break;

    case ERROR_PERMISSION_READ:
      access_str = "read";
    break;

    case ERROR_PERMISSION_READ | ERROR_PERMISSION_EXECUTE:
      access_str = "read and execute";
    break;


    case ERROR_PERMISSION_WRITE:
      access_str = "write";
    break;

    case ERROR_PERMISSION_WRITE | ERROR_PERMISSION_EXECUTE:
      access_str = "write and execute";
    break;

    default:
    }

    return access_str;

  }

  /**
   * Returns Perl source whose exit value is the bit code above. With any permission flag, the path
   * must already exist as the chosen kind, and only the requested access is tested. With no flags,
   * an existing path gets a fixed access test, and for a missing path the script walks up to the
   * nearest existing ancestor.
   */
  private String constructRemotePathCheckPerl(String targetPath, boolean checkTargetAsFile,
                                              boolean permissionRead, boolean permissionWrite,
                                              boolean permissionExecute)
  {
    StringBuffer script = new StringBuffer();

    // Escaping keeps the path literal inside the double-quoted Perl string.
    script.append("my $path = \"").append(escapePerlString(targetPath)).append("\";\n");

    if (permissionRead || permissionWrite || permissionExecute)
    {
      // A missing path, or one of the other kind, exits 1 in file mode or 2 in directory mode
      // before any access test.
      script.append("unless (").append(checkTargetAsFile ? "-f" : "-d").append(" $path)");
      script.append("{ exit ").append(checkTargetAsFile ? ERROR_FILE_NON_EXIST : ERROR_DIRECTORY_NON_EXIST).append(";}\n");


      // A single stat is made by -r, and the _ filehandle reuses its result for -w and -x.
      script.append("($r,$w,$x) = (-r $path, -w _, -x _);\n");

      script.append("$err = ");
      boolean needAdd = false;
      String errorCode = "";
      String condition = "";

      // The sum expression and the matching condition contain only the requested checks; read plus
      // execute yields $err = ($r ? 0 : 64)+($x ? 0 : 16); with unless ($r&$x), so a readable but
      // not executable path exits 16.
      if (permissionRead)
      {
        errorCode = errorCode + "($r ? 0 : ";
        errorCode = errorCode + ERROR_PERMISSION_READ + ")";
        condition = condition + "$r";
        needAdd = true;

      }

      if (permissionWrite)
      {
        if (needAdd)
        {
          errorCode = errorCode + "+";
          condition = condition + "&";
        }
        errorCode = errorCode + "($w ? 0 : ";
        errorCode = errorCode + ERROR_PERMISSION_WRITE + ")";
        condition = condition + "$w";
        needAdd = true;
      }

      if (permissionExecute)
      {
        if (needAdd)
        {

          errorCode = errorCode + "+";
          condition = condition + "&";
        }

        errorCode = errorCode + "($x ? 0 : ";
        errorCode = errorCode + ERROR_PERMISSION_EXECUTE + ")";
        condition = condition + "$x";
        needAdd = true;
      }

      script.append(errorCode).append(";\n");
      script.append("unless (");
      script.append(condition);
      script.append(") { exit $err; }\n");

      // Reached when every requested access is present.
      script.append("exit ").append(SUCCESS).append("\n");
    }
    else
    {
      // no permission flags: check the existing path, or whether it can be created
      script.append("if (-e $path) {\n");
      // In file mode a directory exits 4; otherwise read and execute are both required, and the
      // missing ones add up, e.g. neither present gives 80.
      if (checkTargetAsFile)
      {
        script.append("if (-d $path) { exit ").append(ERROR_INVALID_PATH).append(";}\n");
        script.append("($r, $x) = (-r $path, -x _);\n");
        script.append("if ($r&$x){ exit ").append(SUCCESS).append(";} \nelse{ my $error = ")
              .append("($r ? 0 : ").append(ERROR_PERMISSION_READ).append(")")
              .append(" + ($x ? 0 : ").append(ERROR_PERMISSION_EXECUTE).append(");")
              .append("exit $error;}");
      }
      else
      {
        // In directory mode a plain file exits 4, and only write access is tested, failing with
        // 32.
        script.append("if (-f $path) { exit ").append(ERROR_INVALID_PATH).append(";}\n");
        script.append("if (-w $path){ exit ").append(SUCCESS).append(";}\nelse{ exit ").append(ERROR_PERMISSION_WRITE).append(";}");
      }
      script.append("}\n");
      // For a missing path, e.g. /u01/app/new where /u01/app exists and is writable, the loop
      // below exits 130; a non-writable ancestor gives 162, and an ancestor that is a file gives
      // 4.
      script.append("else {\n");
      // traversal path
      {
        // Removes the last "/" segment on each pass until an existing ancestor is found. A path
        // directly under the root is tested against the root directory, and a relative path
        // without "/" against the current directory.
        script.append("$char = '/';\n")
              .append("while(1){\n")
              .append("my $lastIndex = rindex($path, $char);\n")
              .append("$path = ($lastIndex < 0) ? '.' : ($lastIndex == 0) ? $char : substr($path, 0, $lastIndex);\n")
              .append("if (-f $path){ exit ").append(ERROR_INVALID_PATH).append(";}\n")
              .append("if (-d $path){\n")
              .append("if (-w $path){ exit ").append(ERROR_NON_EXIST_BUT_CAN_CREATE).append(";}\n")
              .append("else{ exit ").append(ERROR_NON_EXIST_AND_NO_PERMISSION).append(";}\n")
              .append("}\n")
              .append("}\n");
      }
      script.append("}\n");

    }
    return script.toString();
  }

  // escape characters that are special inside a double-quoted Perl string
  private static String escapePerlString(String value)
  {
    // Each backslash, double quote, $ and @ gets a backslash in front, so /tmp/$x becomes /tmp/\$x
    // and Perl neither ends the string nor interpolates.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '$' || c == '@')
      {
        escaped.append('\\');
      }
      escaped.append(c);
    }
    return escaped.toString();
  }

  private void checkNullParameter(Object param, String description) throws RemotePathValidationException
  {
    if (param == null)
    {
      // The description, a context key name, fills the placeholder of the bundle pattern, and the
      // exception carries code 8.
      String errorDescCommon = m_configBundle.getString("REMOTE_PATH_VALIDATOR_PARAM_MISSING"); //$NON-NLS-1$

      throw new RemotePathValidationException(MessageFormat.format(errorDescCommon, description), ERROR_INVALID_INPUT);
    }
  }
}
