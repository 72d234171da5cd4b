/*
 * Builds Perl scripts that drive the obtool command-line program, and holds the settings those
 * scripts need. A constructor finds the install directory, either from a given path or from the
 * value after the first colon in /etc/obconfig, and derives obCLIPath as that directory plus
 * bin/obtool; getStatus reports whether this worked. The script builders join helper Perl files
 * under m_ab_path through RecUtils.concatScripts. They then append Perl assignments for the
 * command, the stdin password and the optional poll and transcript commands, each escaped by
 * getEscapedOutputForPerl, and end with exit($results). Whether setJobStatusCommand was called
 * before building decides if the script polls the job.
 */
package oracle.sysman.emo.ob;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Class <code>OsbBaseObject</code>, Encapsulates common Perl functions
 * needed for the perl scripts for the Oracle Secure Backup.
 * <p>
 */
public class OsbBaseObject{

    /**
     * Supplied by each constructor and used for warnings and errors while reading the config file.
     */
    protected HALogger m_logger;
    protected String  obUsername        = null;
    protected String  obPassword        = null;
    protected String  obPath            = null;  // path to ob base dir
    /**
     * Stays empty unless an install path is resolved, so callers should check getStatus before
     * building obtool commands from it.
     */
    protected String  obCLIPath         = "" ; // path to ob client prog (obtool)
    /**
     * Static, so it is shared by every instance; while false, formatStr4Perl stops at the first
     * character at or above 128.
     */
    protected static boolean m_obNLSSupported = false;
    /**
     * Set to true by formatStr4Perl when it meets a character at or above 128 while NLS support is
     * off; nothing in this class clears it again.
     */
    protected boolean _disallow4MBCS = false;
    protected String  m_ab_path         = null;
    /**
     * True only when a constructor resolved a non-empty install path and built obCLIPath from it.
     */
    protected boolean m_status          = false;
    /**
     * Written into generated scripts as $sd_password when non-empty; the script builders turn null
     * into an empty string.
     */
    protected String  stdinPassword     = null;
    protected String  m_platform        = null;
    /**
     * A non-empty value switches the generated scripts from a single OBrunOb call to OBrunOb
     * followed by OBpollJob.
     */
    protected String  m_poll_command    = null;
    protected String  m_trans_command   = null;

    /**
     * Size of the character chunk read from /etc/obconfig on each read call.
     */
    final public static int READ_FILE_BUFFERSIZE = 32768;
    final protected static String OB_O_PL           = "ob_o.pl";
    final protected static String EMD_COMMON_PL       = "emd_common.pl";
    final protected static String DB_COMMON_PL        = "db_common.pl";

    public static final String MBCS_ERROR_CODE = "1";
    public static final char[]  HEX_DIGITS = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    private static final String HEXINDEX = "0123456789abcdef          ABCDEF";

    public OsbBaseObject(String OSBUsername, String OSBPassword, String realPath, HALogger logger) {

        m_logger = logger;

        obUsername = OSBUsername;
        obPassword = OSBPassword;

        // Set before the Perl script builders run, because they read helper files relative to this
        // directory.
        setAbPath(realPath);

        try {
            // remove leading and trailing white spaces...obPath is used to create
            // obCLIPath so needs to be spaces free
            obPath = getOSBPath();
            if (obPath != null) {
                obPath = obPath.trim();
            }
        }
        catch (FileNotFoundException fnfe) {
            m_logger.warn("OsbBaseObject.OsbBaseObject() FileNotFoundException: open failed" + fnfe);
        }

        // Example: "/opt/ob" and "/opt/ob/" both yield "/opt/ob/bin/obtool"; a null or empty path
        // leaves obCLIPath as "" and m_status false.
        if (obPath != null && obPath.length() > 0) {
            StringBuffer cli;
            cli = new StringBuffer(obPath);
            String sep = "/";
            // A path ending in "/" gets no second separator before "bin".
            if (obPath.endsWith(sep)) {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else{
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            obCLIPath   = cli.toString();
            m_status  = true;
        }
        else {
            m_status = false;
        }
    }


    /**
     * Same as the first constructor, except that a non-null path is used (trimmed) instead of
     * reading /etc/obconfig.
     */
    public OsbBaseObject(String OSBUsername, String OSBPassword, String realPath, String path, HALogger logger) {

        m_logger = logger;

        obUsername = OSBUsername;
        obPassword = OSBPassword;

        setAbPath(realPath);

        if (path == null) {
            try {
                // remove leading and trailing white spaces...obPath is used to create
                // obCLIPath so needs to be spaces free
                obPath = getOSBPath();
                if (obPath != null) {
                    obPath = obPath.trim();
                }
            }
            catch (FileNotFoundException fnfe) {
                m_logger.warn("OsbBaseObject.OsbBaseObject() FileNotFoundException: open failed" + fnfe);
            }
        }
        else {
            obPath = path;
            if (obPath != null) {
                obPath = obPath.trim();
            }
        }

        if (obPath != null && obPath.length() > 0) {
            StringBuffer cli;
            cli = new StringBuffer(obPath);
            String sep = "/";
            if (obPath.endsWith(sep)) {
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            else{
                cli.append(sep);
                cli.append("bin");
                cli.append(sep);
                cli.append("obtool");
            }
            obCLIPath   = cli.toString();
            m_status  = true;
        }
        else {
            m_status = false;
        }
    }

    /**
     * Sets only the logger; obPath stays null, obCLIPath stays "" and m_status stays false until
     * the setters are used.
     */
    public OsbBaseObject(HALogger logger) {
        m_logger = logger;
    }

    /**
     * Backslashes are doubled first, so the backslashes added before $, @ and " are not doubled
     * again. Example: a"$b becomes a\"\$b. inputString must not be null, because formatStr4Perl
     * reads its length.
     */
    public String getEscapedOutputForPerl(String inputString) {
        final String ESC = "\\";
        final String BACKSLASH = "\\";
        final String DOLLAR_SIGN = "$";
        final String AT_SIGN = "@";
        final String DOUBLE_QUOTE = "\"";
        String outputString = replace(inputString, BACKSLASH, BACKSLASH+BACKSLASH);
        outputString = replace(outputString, DOLLAR_SIGN, ESC+DOLLAR_SIGN);
        outputString = replace(outputString, AT_SIGN, ESC+AT_SIGN);
        outputString = replace(outputString, DOUBLE_QUOTE, ESC+DOUBLE_QUOTE);
        outputString = formatStr4Perl(outputString);
        return outputString;
    }

    /**
     * StringTokenizer treats oldString as a set of single-character delimiters and returns each
     * delimiter as its own token. Every call here passes a one-character oldString, so each token
     * equal to it is one occurrence to replace. Example: a$$b with "$" gives a, $, $, b, so both
     * dollar signs are replaced. Empty input gives an empty result.
     */
    private String replace(String inputString,
                                  String oldString,
                                  String newString) {
        if (inputString == null || oldString == null || newString == null)
            return inputString;
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(inputString, oldString, true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            if (token.equals(oldString))
                sb.append(newString);
            else
                sb.append(token);
        }
        return sb.toString();
    }


    /**
     * This method returns the OSB base directory
     * @return String the OSB base directory path
     */
    public String getOSBPath() throws FileNotFoundException {

        StringBuffer    buffer    = new StringBuffer();
        FileReader     fileReader = null;

        try {
            // A missing file is logged and reported as null rather than thrown, even though the
            // method declares FileNotFoundException.
            fileReader = new FileReader("/etc/obconfig");
        }
        catch (FileNotFoundException fnfe) {
            m_logger.warn("ObObject.getOSBPath() FileNotFoundException: open failed" + fnfe);
            return null;
        }
        char[]  array = new char[READ_FILE_BUFFERSIZE];
        int    len = 0;
        int    total = 0;
        try {
            // read returns -1 at end of file, which ends the loop; total counts only the
            // characters actually read, while append adds the whole array each time.
            while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0) {
                buffer.append(array);
                total += len;
            }
        }
        catch (IOException ioe) {
            m_logger.error("ObObject.getOSBPath() IOException: read failed " + ioe);
            return null;
        }
        finally {
            try {
                fileReader.close();
            }
            catch (IOException ioe) {
                m_logger.warn("ObObject.getOSBPath() IOException: close failed " + ioe);
            }
        }

        // trim the buffer to the characters actually read
        buffer.setLength(total);

        // Takes the text after the first colon; with no colon, indexOf gives -1, so the whole
        // content is used. Example: "obdir: /opt/ob\nmore" becomes "/opt/ob".
        String osbPath = buffer.toString().substring(buffer.indexOf(":") + 1).trim();
        if (osbPath != null && osbPath.indexOf("\n") >= 0) {
            // When there is no newline after the value, the value is used as it is.
            osbPath = osbPath.substring(0,osbPath.indexOf("\n")).trim();
        }
        return osbPath;
    }



    /**
    * getOSBJobPerlScript returns the complete perl script as a string.
    * This will concatenate the perl file contents with the passed in
    * obtool command.
    * @param obtoolCommand the obtool command to run via a perl script
    *
    * @return String the perl script to be run
    * @throws IOException This method may throw a IOException;
    *         the caller needs to gracefully handle the exception.
    */
     public String getOSBJobPerlScript(String obtoolCommand) throws IOException {

        // contains all the scripts to be concatenated
        ArrayList scriptList = new ArrayList();
        // Uses only ob_o.pl joined with "/", and unlike getOSBPerlScript(String) adds no
        // EMHA_SKIP_LOCAL_IMPORTS line and no common helper files.
        StringBuffer osbPerlPath = new StringBuffer();
        osbPerlPath.append(m_ab_path);
        osbPerlPath.append('/');
        osbPerlPath.append(OB_O_PL);

        if ( osbPerlPath != null ) {
            scriptList.add(osbPerlPath.toString());
        }

        StringBuffer stdin = new StringBuffer();

        // concatenate all the scripts in scriptList
        if ( scriptList != null ) {
            stdin.append(RecUtils.concatScripts(scriptList));
        }

        // now concatenate the obtool command to the string

        return getOSBPerlScript(obtoolCommand, stdin.toString());

    }


    /**
    * getOSBPerlScript returns the complete perl script as a string.
    * This will concatenate the perl file contents with the passed in
    * obtool command.
    * @param obtoolCommand the obtool command to run via a perl script
    *
    * @return String the perl script to be run
    * @throws IOException This method may throw a IOException;
    *         the caller needs to gracefully handle the exception.
    */
     public String getOSBPerlScript(String obtoolCommand) throws IOException {

        // contains all the scripts to be concatenated
        ArrayList scriptList = new ArrayList();

        // Helper files are joined in this order: emd_common.pl, db_common.pl, then ob_o.pl, using
        // the platform's file separator.
        String emdCommonPerlPath = m_ab_path + System.getProperty("file.separator")+ EMD_COMMON_PL;
        if ( emdCommonPerlPath != null ) {
            scriptList.add(emdCommonPerlPath);
        }

        String dbCommonPerlPath = m_ab_path + System.getProperty("file.separator")+ DB_COMMON_PL;
        if ( dbCommonPerlPath != null ) {
            scriptList.add(dbCommonPerlPath);
        }

        String osbPerlPath = m_ab_path + System.getProperty("file.separator")+ OB_O_PL;
        if ( osbPerlPath != null ) {
            scriptList.add(osbPerlPath);
        }

        StringBuffer stdin = new StringBuffer();

        // concatenate all the scripts in scriptList
        stdin.append("$ENV{EMHA_SKIP_LOCAL_IMPORTS} = '1';\n");
        if (scriptList != null) {
            stdin.append(RecUtils.concatScripts(scriptList));
        }

        // now concatenate the obtool command to the string
        return getOSBPerlScript(obtoolCommand, stdin.toString());
    }

    public String getOSBPerlScript(String command, String perlScript)
            throws IOException {
        StringBuffer stdin = new StringBuffer();

        if (perlScript != null) {
            stdin.append(perlScript);
        }

        // Side effect: an empty or null obPassword is replaced in the field by a single newline,
        // which later getOBPassword calls will see.
        if ((obPassword == null) || (obPassword.length() == 0)) {
            obPassword = (new StringBuilder()).append("\n").toString();
        }
        if (stdinPassword == null) {
            stdinPassword = "";
        }
        // Example: the command ls "x" is emitted as $ob_command = "ls \"x\""; and an empty command
        // emits no $ob_command line.
        if ((command != null) && (command.length() > 0)) {
            stdin.append("$ob_command = \"");
            stdin.append(getEscapedOutputForPerl(command));
            stdin.append("\";\n");
        }
        if ((stdinPassword != null) && (stdinPassword.length() > 0)) {
            stdin.append("$sd_password = \"");
            stdin.append(getEscapedOutputForPerl(stdinPassword));
            stdin.append("\";\n");
        }
        // In poll mode, m_trans_command must also be set, because a null value reaches
        // formatStr4Perl's length call through getEscapedOutputForPerl.
        if ((m_poll_command != null) && (m_poll_command.length() > 0)) {
            stdin.append("$fpoll = \"yes\";\n");
            // OBrunOb is called before polling only when there is a command to start; otherwise
            // the script polls an existing job.
            if ((command != null) && (command.length() > 0)) {
                stdin.append("$results     = OBrunOb();\n");
            }
            stdin.append("$poll_command = \"");
            stdin.append(getEscapedOutputForPerl(m_poll_command));
            stdin.append("\";\n");
            stdin.append("$trans_command = \"");
            stdin.append(getEscapedOutputForPerl(m_trans_command));
            stdin.append("\";\n");
            stdin.append("$results     = OBpollJob();\n");
        } else {
            stdin.append("$results     = OBrunOb();\n");
            stdin.append("printStepOutput($rbug, $ob_command) ;\n");
        }
        // Every script ends by exiting with $results, whichever branch assigned it.
        stdin.append("exit($results);\n");

        return stdin.toString();
    }

    /**
     * Restore counterpart of getOSBJobPerlScript: only ob_o.pl, with no import-skipping line.
     */
    public String getOSBRestoreJobPerlScript(String obtoolCommand)
            throws IOException {
        ArrayList scriptList = new ArrayList();
        String osbPerlPath = m_ab_path + System.getProperty("file.separator")
                + OB_O_PL;
        if (osbPerlPath != null) {
            scriptList.add(osbPerlPath);
        }

        StringBuffer stdin = new StringBuffer();

        if (scriptList != null) {
            stdin.append(RecUtils.concatScripts(scriptList));
        }

        return getOSBRestorePerlScript(obtoolCommand, stdin.toString());
    }

    public String getOSBRestorePerlScript(String obtoolCommand)
            throws IOException {
        ArrayList scriptList = new ArrayList();
        String emdCommonPerlPath = m_ab_path + System.getProperty("file.separator")
                + EMD_COMMON_PL;
        if (emdCommonPerlPath != null) {
            scriptList.add(emdCommonPerlPath);
        }
        String dbCommonPerlPath = m_ab_path + System.getProperty("file.separator")
                + DB_COMMON_PL;
        if (dbCommonPerlPath != null) {
            scriptList.add(dbCommonPerlPath);
        }
        String osbPerlPath = m_ab_path + System.getProperty("file.separator")
                + OB_O_PL;
        if (osbPerlPath != null) {
            scriptList.add(osbPerlPath);
        }

        StringBuffer stdin = new StringBuffer();
        stdin.append("$ENV{EMHA_SKIP_LOCAL_IMPORTS} = '1';\n");
        if (scriptList != null) {
            stdin.append(RecUtils.concatScripts(scriptList));
        }

        return getOSBRestorePerlScript(obtoolCommand, stdin.toString());
    }

    /**
     * Unlike getOSBPerlScript, $sd_password is emitted before any command, and a command string
     * can hold several obtool commands.
     */
    public String getOSBRestorePerlScript(String command, String perlScript)
            throws IOException {
        StringBuffer stdin = new StringBuffer();

        if (perlScript != null) {
            stdin.append(perlScript);
        }

        if ((obPassword == null) || (obPassword.length() == 0)) {
            obPassword = (new StringBuilder()).append("\n").toString();
        }
        if (stdinPassword == null) {
            stdinPassword = "";
        }
        if ((stdinPassword != null) && (stdinPassword.length() > 0)) {
            stdin.append("$sd_password = \"");
            stdin.append(getEscapedOutputForPerl(stdinPassword));
            stdin.append("\";\n");
        }

        // If command is null or empty, no block assigns $results, and the script still ends with
        // exit($results).
        if ((command != null) && (command.length() > 0)) {
            StringBuffer sep = new StringBuffer();
            sep.append(";");
            sep.append(";");

            // Splits the command on ";;" through OBUtil.explode. Each resulting piece gets its own
            // $ob_command assignment and run-or-poll block, so $results ends up holding the
            // outcome of the last piece.
            ArrayList cmds = OBUtil.explode(sep.toString(), command);
            for (int j = 0; (cmds != null) && (j < cmds.size()); j++) {
                String cmd = (String) cmds.get(j);
                // Pieces equal to ";" are skipped, and every piece after the first has its first
                // character dropped before it is written out.
                if ((cmd == null) || (cmd.equals(";"))) {
                    continue;
                }

                if (j > 0) {
                    cmd = cmd.substring(1);
                }

                stdin.append("$ob_command = \"");
                stdin.append(getEscapedOutputForPerl(cmd));
                stdin.append("\";\n");


                // Each piece repeats the same poll and transcript commands, so polling follows
                // every command in turn.
                if ((m_poll_command != null) && (m_poll_command.length() > 0)) {
                    stdin.append("$fpoll = \"yes\";\n");

                    if ((cmd != null) && (cmd.length() > 0)) {
                        stdin.append("$results     = OBrunOb();\n");
                    }
                    stdin.append("$poll_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_poll_command));
                    stdin.append("\";\n");
                    stdin.append("$trans_command = \"");
                    stdin.append(getEscapedOutputForPerl(m_trans_command));
                    stdin.append("\";\n");
                    stdin.append("$results     = OBpollJob();\n");
                } else {
                    stdin.append("$results     = OBrunOb();\n");
                    stdin.append("printStepOutput($rbug, $ob_command) ;\n");
                }
            }
        }

        stdin.append("exit($results);\n");

        return stdin.toString();
    }

    public void setAbPath(String abPath) {
            m_ab_path = abPath;
    }

    public String getAbPath() {
        return m_ab_path;
    }


    public static String getBackupDateTime() {
        Date        now     = new Date();
        // Hour and minute are not zero-padded, so 9 hours 5 minutes formats as "9:5" after the
        // date part.
        SimpleDateFormat   format  = new SimpleDateFormat("yyyy/MM/dd.H:m");
        return format.format(now);
    }

    public void setJobStatusCommand(String command) {
        m_poll_command = command;
    }

    public void setJobTranscriptCommand(String command) {
        m_trans_command = command;
    }

  /**
   * Characters below 128 are copied as they are; others become \x{XXXX}, for example 'é' (0xE9)
   * becomes \x{00E9}. When NLS is not supported, the loop stops at the first such character,
   * returns only the text before it and sets _disallow4MBCS.
   */
  public String formatStr4Perl(String inputString) {
    StringBuffer work = new StringBuffer();
    int len = inputString.length();
    for (int x=0; x<len; x++) {
      int          intVal  = (int) inputString.charAt(x);
      char         charVal = inputString.charAt(x);
      // convert anything >= 128 to unicode char
      if (intVal >= 128) {
        if (!m_obNLSSupported) {
           _disallow4MBCS = true;
           break;
        }
        work.append(formatUnicodeChar4Perl(charVal));
      }
      else {
        work.append(charVal);
      }
    }

    return (work.toString());
  }

  /**
   * Wraps the four hex digits from charToHex in Perl's \x{...} form.
   */
  public static String formatUnicodeChar4Perl(char c) {
    return UNICODE_ESCAPE_START + charToHex(c) + UNICODE_ESCAPE_END;
  }

  public static boolean allowMBCSObCommands() {
    return m_obNLSSupported;
  }

  public static final String UNICODE_ESCAPE_START = "\\x{";
  public static final String UNICODE_ESCAPE_END   = "}";

  public static final String USE_STRICT = "use strict;";
  public static final int     MASK_LOW_ORDER_NYBLE   = 0x0F;
  public static final int     MASK_LOW_ORDER_BYTE    = 0xFF;

  /**
   ***********************************************************
   * Produces hexadecimal representation of a byte.
   *
   * @param  b       byte
   * @return hex string
   ***********************************************************
   */
  public static String byteToHex( byte b ) {
    StringBuffer buff = new StringBuffer();
      // The shift sign-extends negative bytes, but masking with 0x0F keeps only the high nybble;
      // for example, (byte)0xE9 gives "E9".
      buff.append( HEX_DIGITS[( b >> 4 ) & MASK_LOW_ORDER_NYBLE] );
      buff.append( HEX_DIGITS[b & MASK_LOW_ORDER_NYBLE] );
    return (buff + "");
  }

  /**
   ***********************************************************
   * Produces hexadecimal representation of an array of bytes.
   *
   * @param  b       byte array
   * @return hex string
   ***********************************************************
   */
  public static String byteToHex( byte[] b ) {
    StringBuffer s = new StringBuffer();
    for ( int i = 0; i < b.length; i++ ) {
      s.append( byteToHex( b[i]) );
    }
    return s.toString();
  }

  /**
   ***********************************************************
   * Produces hexadecimal representation of an char.
   *
   * @param  c       char
   * @return hex string
   ***********************************************************
   */
  public static String charToHex( char c ) {
    // The high byte comes first, so 'A' (0x0041) gives "0041"; the result always has four digits.
    byte hob = (byte) (c >>> 8);
    byte lob = (byte) (c & 0x00FF);
    return byteToHex(hob) + byteToHex(lob);
  }

  /**
   * Reflects only the constructor's outcome; setInstallPath and setCLIPath do not change it.
   */
  public boolean getStatus() { return m_status; }
  public void setOBPassword(String password) { obPassword = password;}
  public void setOBUsername(String username) { obUsername = username;}
  public String getOBPassword() { return obPassword;}
  public String getOBUsername() { return obUsername;}
  public String getStdinPassword() { return stdinPassword;}
  public void setStdinPassword(String password) { stdinPassword = password;}
  /**
   * Trims the path but does not rebuild obCLIPath or change m_status; call setCLIPath as well if
   * the tool path must follow.
   */
  public void setInstallPath(String path) { obPath = path;
     if (obPath != null) {
        obPath = obPath.trim();
     }
  }
  public String getInstallPath() { return obPath; }
  public void setCLIPath(String cliPath) { obCLIPath = cliPath;}
  public String getCLIPath() { return obCLIPath; }
  public void setPlatform(String platform) { m_platform = platform;}
  public String getPlatform() { return m_platform;}

  /**
   * Uses the platform set by setPlatform; while it is null, the non-Windows quoting applies.
   */
  protected String escapeShellArg( String arg ) {
      return escapeShellArg(arg, m_platform);
  }

  protected String escapeShellArg( String arg,  String platform ) {
      // Null and empty arguments are returned unquoted, so an empty value adds no argument to the
      // command line.
      if(arg == null || arg.length() == 0) {
          return arg;
      }
      StringBuffer escaped_arg = new StringBuffer();

      char term = ObConstants.TB_SQ;

      // The comparison is exact and case-sensitive: only "Windows" selects double-quote quoting.
      if(platform != null && platform.equals("Windows")){
          term = '"';
      }
      escaped_arg.append(term);

      boolean windows = platform != null && platform.equals("Windows");

      for(int i = 0; arg != null && i < arg.length(); ++i) {
          char character = arg.charAt(i);
          // On Windows, an embedded double quote becomes \", so "a"b is emitted as "a\"b" inside
          // the outer quotes.
          if(windows && character == '"')
          {
              escaped_arg.append('\\');
              escaped_arg.append(character);
          }
          else if(!windows && character == ObConstants.TB_SQ)
          {
              // close the quoted string, add an escaped quote, reopen it
              escaped_arg.append(term);
              escaped_arg.append('\\');
              escaped_arg.append(character);
              escaped_arg.append(term);
          }
          else
          {
              // All other characters, including spaces and the other quote character, stay literal
              // inside the quotes.
              escaped_arg.append(character);
          }
      }
      escaped_arg.append(term);
      return escaped_arg.toString();
  }

}
