/*
 * Tests whether a connection to a net service can be opened by generating a Perl script and
 * running it on a remote host through WebIOHandler.remoteOp. Callers set the service with
 * setNetService and may replace the user and password first. validate reports empty credentials,
 * and testConnection stores the result for wasLastTestSuccessful and getTestOutput. The header and
 * progress texts are built from ServiceMsg and NetMsg resources in the given locale. Both header
 * setters write the same m_header field, and getHeader builds the output header only when neither
 * has run.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.net.common.netObject.NetService;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.util.agent.OperationException;

/**
 * A connection tester is used to test if a connection can
 * be created to the specified net service.
 */
public class ConnectionTester implements Validation
{

  private static final Log4jLogger s_log = 
      Log4jLogger.getInstance("netadmin " + ConnectionTester.class.getName());
    
    
  private String[] m_hostCreds;

  /**
   * Used as-is until setUser or setPassword replaces it; either setter also clears m_bDefaultTry.
   */
  private String m_user = "dbsnmp";

  private String m_password = "dbsnmp";

  private String m_testOutput;

  private NetService m_service;

  /**
   * Stays true until setUser or setPassword is called; getTestedOnce returns its inverse.
   */
  private boolean m_bDefaultTry = true;
            
    /**
     * Written only by a testConnection run that reaches the script; false before any run.
     */
    private boolean m_bLastTestSucc;

    private Locale m_locale;

   private String m_progressingDesc;

   private String m_progressDesc;

   private String m_progressDetail;

   private String m_header;


    public ConnectionTester(Locale locale)
    {
        m_locale = locale;
    }    
    public boolean getTestedOnce(){
    	return !m_bDefaultTry;
    }
    
    public void setUser(String user)
    {
      m_user = user;
      m_bDefaultTry = false;
    }
    
    public String getUser()
    {
      return m_user;
    }
    
    public String getServiceName()
    {
      // Empty string when no service is set, so the header formats still get an argument.
      return m_service != null ? m_service.getName() : "";
    }

  @SuppressWarnings("unused")
  public String getSecretPassword()
  {
    return (m_password != null && !m_password.equals("")) ? "******" : "";
  }
  
  @SuppressWarnings("unused")
  public void setSecretPassword(String pwdSt)
    {
      // Skips null and the mask text that getSecretPassword returns. So submitting "******" back
      // keeps the stored password, while "abc" calls setPassword("abc").
      if(pwdSt != null && !pwdSt.equals("******"))
      {
        setPassword(pwdSt);
      }
    }

  public String getPassword()
  {
    return m_password;
  }

  public void setPassword(String password)
  {
    m_password = password;
    m_bDefaultTry = false;
  }
  
  public void setNetService(NetService service)
  {
    m_service = service;
  }

    /**
     * Escapes a value for use inside a double-quoted Perl string literal.
     */
    private static String escapePerlString(String value)
    {
        // Puts a backslash before each backslash, double quote, $ and @, so Perl interpolation
        // treats them as plain characters; for example a$b"c becomes a\$b\"c. A null value returns
        // null.
        if (value == null)
        {
            return null;
        }
        StringBuffer escaped = new StringBuffer(value.length());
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

    /**
     * Tests the connection to the net service.
     *
     * @param cred
     * @param webIOHandler
     * @param host
     * @param oracleHome
     * @param tnsAdminDir
     * @throws OperationException
     */
    public void testConnection(EMCredentialReference cred, WebIOHandler webIOHandler,
                               String host, String oracleHome, 
                               String tnsAdminDir)
        throws OperationException
    {
        ResourceBundle srvcRb  = ResourceBundle.getBundle ( ServiceMsg.class.getName(), m_locale);
	    StringBuffer output = new StringBuffer ();

        // The attempt message is added before the service check, but when the service is null the
        // method returns without touching m_testOutput or m_bLastTestSucc.
        Object[] args = {m_user};
        output.append (MessageFormat.format ( srvcRb.getString ("ATTEMPT_TEST"), args));    
        String resultmsg = null;
        if(m_service == null)
        {
            return;
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug ("ConnectionTester.testConnection IN");
            s_log.debug ("target host name: " + host);
            s_log.debug ("oracle home: " + oracleHome);
        }

        try
        {
            // The escaped password is kept in a variable so the debug log below can match and mask
            // exactly the text put into the script.
            String password = escapePerlString(m_password);
                                            
            StringBuffer command2 = new StringBuffer();
            command2.append("require \"db/net/netAdmin.pl\";\n");
            // The script takes the Oracle home from its first argument and has the other values
            // written into it as string literals.
            command2.append("my $oracleHome    = $ARGV[0];\n");
            command2.append("my $tnsAdmin    = \"" + escapePerlString(tnsAdminDir) + "\";\n");
            command2.append("eval\n");
            command2.append("{\n");
            // Runs the test inside eval on the first description's name-value string. Whatever the
            // Perl testConnection returns is printed, and the Java side reads that output as the
            // result.
            command2.append("my $retValue = testConnection($oracleHome,$tnsAdmin,\"" +escapePerlString(m_service.getFirstDescription().toNVString())+ 
                "\",\"" +escapePerlString(m_user)+"\",\"" +password+"\") ;\n");
            command2.append("print \"$retValue\";\n");
            command2.append("EMD_PERL_DEBUG(\"Printed return from testConnection = [$retValue]!!!\");\n");
            command2.append("};\n");
            command2.append("if($@)\n");
            command2.append("{\n");
            command2.append("EMD_PERL_DEBUG(\"Exception from testConnection = [$@]\");\n");
            // When the error text contains " at", only the part before it ($`) is printed, which
            // leaves out Perl's location suffix; otherwise the whole message is printed.
            command2.append("if($@ =~ / at/)\n");
            command2.append("{\n");
            command2.append("EMD_PERL_DEBUG(\"Printing Exception = [$`]!!!!\");\n");
            command2.append("print $`;\n");
            command2.append("}\n");
            command2.append("else\n");
            command2.append("{\n");
            command2.append("print $@;\n");
            command2.append("EMD_PERL_DEBUG(\"Printing  Exception= [$@]!!!!\");\n");
            command2.append("}\n");
            command2.append("}\n");
            command2.append("`$exit`;\n");

            if (s_log.isDebugEnabled()) {
                // The password is masked in the logged command.
                s_log.debug("\nCommand:\n" + command2.toString().replace(
                    "\",\"" + password + "\") ;", "\",\"******\") ;"));
            }
            
            String lOper = "%perlbin%/perl";
            // Perl's "-" argument reads the program from standard input, and oracleHome follows as
            // $ARGV[0].
            String[] params = {"-", oracleHome};

            resultmsg = webIOHandler.remoteOp(host, lOper, params, 
                         command2.toString() , cred);
        }
        catch(Exception ex)
        {
            // Any failure, including a service without a description, becomes an
            // OperationException that carries only the message; the stored result is left as it
            // was.
            throw new OperationException(ex.getMessage());
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("ConnectionTester.testConnection  : OUT");
            s_log.debug("\n\nOutput :" + resultmsg + "\n\n");
        }
        // Any output of the test script means the test failed.
        if((resultmsg == null) || (resultmsg.trim().length() == 0))
          {
	    output.append (srvcRb.getString ("TEST_SUCC"));
            m_bLastTestSucc = true;
          }
        else
          {
	    // The script's output is put into the TEST_FAIL pattern, and then the fixed reason text is
	    // appended.
	    args = new String[1];
	    args[0] = resultmsg;
	    output.append (MessageFormat.format ( srvcRb.getString ("TEST_FAIL"), args));  
	    output.append (srvcRb.getString ("TEST_FAIL_REASON"));
            m_bLastTestSucc = false;
          }
        // Replaces the output of any earlier run.
        m_testOutput = output.toString();
    }

    public boolean wasLastTestSuccessful()
    {
        return m_bLastTestSucc;
    }

    /**
     * Gets the test results output.
     *
     * @return  the string message result
     */
    public String getTestOutput()
    {
        return m_testOutput;
    }

    public String getHeader() 
    {
	// If setProgressHeader or setOutputHeader already ran, their header is returned unchanged.
	if (m_header == null) {
	    setOutputHeader();
	}

	return m_header;
    }

    public String getTitle() 
    {
      String lHeader = getHeader(); 

      String[] args = {lHeader};
      ResourceBundle lSdkRb  = ResourceBundle.getBundle ( SDKUIMsg.class.getName(), m_locale);
      return MessageFormat.format ( lSdkRb.getString ("TITLE"), args);
    }

    /**
     * Sets the progress texts and the header. The args array is used twice: first with the service
     * name for the description, then with the process name for the header.
     */
    public void setProgressHeader() 
    {
	ResourceBundle rb   = ResourceBundle.getBundle (ServiceMsg.class.getName(), m_locale);
	ResourceBundle netRb   = ResourceBundle.getBundle ( NetMsg.class.getName(), m_locale);

	String [] args= new String[1];
	args[0] = getServiceName();
	MessageFormat msgFmt = new MessageFormat(rb.getString("TEST_PROCESS_DESC"));
	m_progressDesc = msgFmt.format(args);
	m_progressingDesc = rb.getString("TEST_PROCESSING_DESC");
	msgFmt = new MessageFormat(netRb.getString("PROCESSING_HDR"));
	args[0] = rb.getString("TEST_PROCESS_NAME");
	m_header = msgFmt.format(args);
    }

    public String getProgressDescription()
    {
	return m_progressDesc;
    }

    public String getProgressDetail()
    {
	return m_progressDetail;
    }

    public String getProgressingDescription()
    {
	return m_progressingDesc;
    }


    /**
     * Overwrites any progress header; call it after setNetService, or the name is empty.
     */
    public void setOutputHeader() 
    {
	ResourceBundle rb   = ResourceBundle.getBundle ( ServiceMsg.class.getName(), m_locale);

	String [] args= new String[1];
	args[0] = getServiceName();
	MessageFormat msgFmt = new MessageFormat(rb.getString("CONN_TEST_HDR"));
	m_header = msgFmt.format(args);
    }

    /**
     * Whether username and password are specified or not.
     * @param errors
     */
    public void validate(Hashtable errors)
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug ("ConnectionTester.validate IN");
        }
        ResourceBundle rb   = ResourceBundle.getBundle ( NetMsg.class.getName(), m_locale);
        // Only adds entries to the caller's table and clears nothing, so an empty table afterwards
        // means both user and password are non-empty.
        if (m_user == null || m_user.equals(""))
        {
            errors.put("NET_LOGIN_USERNAME", rb.getString("NO_NET_LOGIN_USERNAME"));
        }

        if (m_password == null || m_password.equals(""))
        {
            errors.put("NET_LOGIN_PSWD", rb.getString("NO_NET_LOGIN_PSWD"));
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug ("ConnectionTester.validate OUT: errors.isEmpty()=" + errors.isEmpty());
        }
    }
}
