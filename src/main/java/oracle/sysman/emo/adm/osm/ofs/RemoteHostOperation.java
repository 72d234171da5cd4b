/*
 * Builds a Perl script from a list of shell commands and runs it through a management agent on a
 * remote host, using host credentials held in credential references. Three references are kept:
 * the main one that runs the script, a test one built from a user and password and promoted to
 * main once DBVerify accepts it, and a sudo or PowerBroker one that is looked up by GUID or built
 * from OFSbean settings and stored. runRemoteScript needs the command list, agent URL and main
 * reference set first. It keeps the agent output, and the result accessors split that output at
 * the marker the script prints last.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.osm.util.RemoteOperationObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * The remote operations are executed on host where ACFS file system has been created.
 *
 */
public class RemoteHostOperation extends RemoteOperationObject implements
        Cloneable
{
    /**
     * Set through setWindowsPlatform. When true, createPerlScript prefixes each plain command with
     * a BIN path under ORACLE_HOME and uses the Windows directory helper.
     */
    private boolean m_bWindowsPlatform = false;
    
    // various Keys and comment
    private static String key                = "Host Username and Password";
    /**
     * Marker the generated script prints just before exiting 0. isCompleteSuccessfully,
     * isCompleteWithMessage, getResultMessage and getResultData all search the output for it.
     */
    private static String COMPLETE_SUCCESSFUL= "RemoteHostOperation_Complete_Succesfully";
    /**
     * Commands that start with this five-character prefix are rewritten by createPerlScript and
     * make it add the sudo cleanup and password lines.
     */
    private static String SUDO               = "sudo ";
    /**
     * Perl expression for the ORACLE_HOME environment entry. On Windows the script assigns it
     * first, then prefixes commands with its BIN folder, so Perl resolves the path when the script
     * runs.
     */
    private static String ORACLE_HOME_WINDOWS= "$ENV{\'ORACLE_HOME\'}"; 
    /**
     * Opening of a Perl assignment. createPerlScript completes it with the escaped password and a
     * closing quote when any sudo command is present.
     */
    private static String HOST_PWD_PERL      = "my $magicKey=\"";
    private static String SUDO_COMMAND       = "";
    /**
     * Perl script used for creating directories with sudo.
     */
    private static String MAKEDIRS_PERL = "" +
    		"use File::Path;\n" + 
    		"sub makeDirs($)\n" + 
    		"{\n" + 
    		"  my $x;\n" + 
    		"  $x .= \"$_/\", -d $x or &sudo_mkdir($x) for grep {$_ ne ''} split '/', shift;\n" + 
    		"}\n" + 
    		"sub sudo_mkdir($)\n" + 
    		"{\n" + 
    		"  my ($dirName) = @_;\n" + 
    		"  $dirName =~ s/^\\s+|\\s+$//g;\n" + 
    		"  if (! -e \"$dirName\")\n" + 
    		"  {\n" + 
    		"    system(\""+SUDO_COMMAND+"mkdir \".quotemeta($dirName))==0 or exit 1;\n" + 
    		"  }\n" + 
    		"}\n";
    
    /**
     * Windows counterpart of the directory helper. It trims the name and, if the path is missing,
     * creates the whole path with mkpath; on failure it prints the error and exits 1. Command
     * lines containing makeDirs call these subs.
     */
    private static String MAKEDIRS_PERL_WIN = "" +
    		"use File::Path;\n" + 
    		"sub makeDirsWin($)\n" + 
    		"{\n" + 
    		"  my ($dirName) = @_;\n" + 
    		"  $dirName =~ s/^\\s+|\\s+$//g;\n" + 
    		"  if (! -e \"$dirName\")\n" + 
    		"  {\n" + 
    		"    eval { mkpath($dirName) };\n" + 
    		"    if ($@) {\n" + 
    		"      print \"Couldn't create $dirName: $@\";\n" + 
    		"      exit 1;\n" + 
    		"    }\n" + 
    		"  }\n" + 
    		"}\n";
    		
        
    /**
     * PageInfo variable used for accessing various connection context
     */
    private PageInfo                 m_pageInfo;
    
    /**
     * Vector of String commands that createPerlScript turns into the script body. It must be
     * non-null before a script is built, because its size is read directly.
     */
    private Vector m_commandList   = null;
    private String m_backURL       = null;
    private String m_backPageName  = null;
    
    /**
     * Holds the agent output or an error message from the last operation. Credential-creation
     * failures also write here, so getResult reflects whichever step ran last.
     */
    private String m_sRemoteOpResult = "";
    private String m_srcDbName       = "";
    private String m_targetName      = null;
    private String m_targetType      = null;
    private String m_sUsername       = null;
    private String m_sPassword       = null;
    private boolean m_bJob           = false;
    private boolean m_bSudo          = false;
    /**
     * Set by testHostCredentials when verification returns no error message.
     */
    private boolean m_bValidHostCreds= false;
    private long lMaxLength          = 50000;
    
    // OfsBean
    private OFSbean m_ofsBean        = null;
    
    // Credential Reference for host operations
    private EMCredentialReference m_emCredRef      = null;
    /**
     * Privilege-delegation credential reference, looked up by m_sRefguid or built from OFSbean
     * settings.
     */
    private EMCredentialReference m_emCredRefPDP   = null;
    /**
     * Reference built from a user and password under test. testHostCredentials promotes it to
     * m_emCredRef when it is accepted.
     */
    private EMCredentialReference m_emCredRef_Test = null;
    /**
     * GUID of the stored privilege-delegation credential. An empty value means none has been
     * saved, which makes getEMCredentialReferencePDP build one.
     */
    private String                m_sRefguid       = "";
    
    /**
     * Filled lazily by getEMSecurityContext when not set.
     */
    EMSecurityContext m_secCtx = null;
    private EMConnection m_repConn = null;
    
    public RemoteHostOperation()
    {
    } 
    public RemoteHostOperation(HttpServletRequest commRequest, Locale locale)
    {
        super(commRequest, locale);
    } 
    	
    public void setTargetName(String sTargetName) { m_targetName = sTargetName; }
    public String getTargetName() { return m_targetName; } 
    public void setTargetType(String sTargetType) { m_targetType = sTargetType; }
    public String getTargetType() { return m_targetType; }
    public boolean isHostCredentialsValid()
    {
    	// True after a successful testHostCredentials, or whenever both a non-blank user and
    	// password are stored, even if they were never verified.
    	return m_bValidHostCreds || (util.isValidString(getValidUser()) && util.isValidString(getValidPassword()));
    }
    public void setRefguid(String sRefguid) { m_sRefguid = sRefguid; }
	public String getRefguid() { return m_sRefguid; } 
	public void setEMSecurityContext(EMSecurityContext secCtx) { m_secCtx = secCtx; }
	public EMSecurityContext getEMSecurityContext()
	{ 
		// Fetched once, lazily. Any exception is swallowed and leaves it null, so callers must
		// handle a null context.
		if (m_secCtx == null)
		{
			try { m_secCtx = EMSecurityContext.getSecurityContext(); } catch (Exception e) {}
		}
		return m_secCtx;
	}
	public void setRepositoryConnectin(EMConnection repConn) { m_repConn = repConn; }
	public EMConnection getRepositoryConnectin() { return m_repConn; }
	public void setEMCredentialReference(EMCredentialReference emCredRef) { m_emCredRef = emCredRef; }
    public EMCredentialReference getEMCredentialReference() { return m_emCredRef; }
    public void setEMCredentialReferencePDP(EMCredentialReference emCredRefPDP) { m_emCredRefPDP = emCredRefPDP; }
    public EMCredentialReference getEMCredentialReferencePDP()
    { 
    	// With a GUID, the lookup runs only when nothing is cached. Failures are swallowed and
    	// leave the reference null.
    	if (m_emCredRefPDP == null && util.isValidString(getRefguid()))
    	{
			try
			{
				EMSecurityContext sc = getEMSecurityContext();
				if(sc != null)
	            {
					EMCredentialService cs = EMSecurityContext.getCredentialService(); 
		    		m_emCredRefPDP = cs.getCredentialReference(getRefguid());
	            }
			}
			catch (Exception e) {} 
    	}
    	// Without a GUID, a new credential is built on every call. That may store one and set the
    	// GUID, so later calls take the lookup path instead.
    	if (!util.isValidString(getRefguid()))
    		m_emCredRefPDP = createEMCredentialReferencePDP();
    	return m_emCredRefPDP;
    }
    
    public EMCredentialReference createEMCredentialReferencePDP()
    {
        // Cleared first so that any failure below returns null. Exceptions also copy their text
        // into the result string.
        m_emCredRefPDP = null;
        String pdptype = "";
        String runas   = "";
        String profile = "";
        try
        {
        	if (m_ofsBean != null)
        	{
	            //Create new credential List
	            Vector<EMCredentialAttribute> listAttr = new Vector<EMCredentialAttribute>();
	            // Sudo adds no profile, while PowerBroker adds a PROFILE attribute. Any other bean
	            // setting leaves the PDP type empty.
	            if (m_ofsBean.isPdpTypeSudo())
                {
	            	pdptype = "SUDO";
                } 
	            else if (m_ofsBean.isPdpTypePowerBroker())
                {
	            	pdptype = "POWERBROKER";
	            	profile = m_ofsBean.getPdpProfile();
	                listAttr.addElement(EMCredentialObjectFactory.createCredentialAttribute("PROFILE", profile.toCharArray() ));
                }
                runas = m_ofsBean.getPdpRunAsSudo();
	            //Add them to vector
	            listAttr.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostUserName", getEMCredentialUsername(). toCharArray()));
	            listAttr.addElement(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", getEMCredentialPassword().toCharArray()));
	            listAttr.addElement(EMCredentialObjectFactory.createCredentialAttribute("PDPTYPE",      pdptype.toCharArray()));
	            listAttr.addElement(EMCredentialObjectFactory.createCredentialAttribute("RUNAS",        runas.toCharArray()));
	 		
	            //Create credential object, credential info, default activity and credential reference
	            EMCredential ec = new HostCreds(listAttr);
	            HashMap<String, String> map = new HashMap<String, String>();
	            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
	            
	            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
	            
	            EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
	            // The name gets a date-time ID so that repeated calls produce distinct credential
	            // names.
	            eci.setCredName("ASM_Host_Credential_" + util.getDateTimeID());
	            eci.setCredDescription("Remote Host Operation ASM Host Credentials");
	            eci.setTargetName(getTargetName());
	            eci.setTargetType(getTargetType());
	            m_emCredRefPDP = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
	
	            // A reference without a GUID exists only in memory. In that case the credential is
	            // saved through the credential service and committed, and the new GUID is used to
	            // reload the stored reference.
	            if (!util.isValidString(m_emCredRefPDP.getReferenceGuid()))
	            {
	                EMSecurityContext sc = getEMSecurityContext();
	                if(sc != null)
	                {
	            		EMCredentialService cs = EMSecurityContext.getCredentialService(); 
	            		Connection conn = EMSecurityContext.getConnection();
	            		setRefguid(cs.createCredential( conn, eci, ec));
		                conn.commit();
		                if (util.isValidString(getRefguid()))
		                	m_emCredRefPDP = cs.getCredentialReference(getRefguid());
	                }
	            }
        	}
        }
        catch (EMCredentialException e) { m_emCredRefPDP = null; m_sRemoteOpResult = e.toString(); }
        catch (Exception e) { m_emCredRefPDP = null; m_sRemoteOpResult = e.toString(); }
        return m_emCredRefPDP;
    }
    
    /**
     * Returns the EM credential reference for testing username and password, may be null if no credential exists.
     * 
     * @return      EM credential reference for testing username and password.
     * @see         #createTestEMCredentialReference
     */
    public EMCredentialReference getTestEMCredentialReference() { return m_emCredRef_Test; }
    
    /**
     * Create the EM credential reference for testing the provided user and password.
     * 
     * @param sUsername   the user name
     * @param sPassword   the password
     * @return            EM credential reference
     * 
     * @see               #getTestEMCredentialReference
     */
    public EMCredentialReference createTestEMCredentialReference(String sUsername, String sPassword)
    {
        // Reset so that a skipped or failed creation returns null, and
        // getTestEMCredentialReference then also yields null.
        m_emCredRef_Test = null;
        try
        {
            // A blank user or password returns null without touching the result string.
            if (util.isValidString(sUsername) && util.isValidString(sPassword))
            {
                EMCredential ec = HostCreds.createHostCreds(sUsername, sPassword);
                HashMap<String, String> map = new HashMap<String, String>();
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
    
                m_emCredRef_Test = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
            }
        }
        catch (EMCredentialException e) { m_sRemoteOpResult = e.toString(); }
        catch (Exception e) { m_sRemoteOpResult = e.toString(); }
        
        return m_emCredRef_Test;
    }
    
    public String getEMCredentialUsername()
    {
    	// Reads from the main reference. createEMCredentialReferencePDP copies these same values
    	// into the PDP credential.
    	return util.getEMCredentialReferenceAttributeValue(getEMCredentialReference(), "HostUserName");
    }
    public String getEMCredentialPassword()
    {
    	return util.getEMCredentialReferenceAttributeValue(getEMCredentialReference(), "HostPassword");
    }
    
    public String getEMCredentialPdpType()
    {
    	// These getters go through getEMCredentialReferencePDP, so they may look up or even create
    	// and store a credential as a side effect.
    	return util.getEMCredentialReferenceAttributeValue(getEMCredentialReferencePDP(), "PDPTYPE");
    }
    public String getEMCredentialRunAs()
    {
    	return util.getEMCredentialReferenceAttributeValue(getEMCredentialReferencePDP(), "RUNAS");
    }
    public String getEMCredentialProfile()
    {
    	return util.getEMCredentialReferenceAttributeValue(getEMCredentialReferencePDP(), "PROFILE");
    }
    /**
     * Returns true if pdp type and/or profiles are the same from previous ones 
     */
    public boolean isSamePdpAttributes()
    {
    	boolean bResult = false;
    	// Compares only when a stored GUID, a main reference and a bean all exist. Otherwise it
    	// returns false, which tells callers to treat the attributes as changed.
    	if (util.isValidString(getRefguid()) && getEMCredentialReference() != null && m_ofsBean != null)
        {
            // Any non-sudo bean setting is compared as POWERBROKER, and run-as must be non-blank
            // and equal. Example: the bean says sudo with run-as root, the stored PDPTYPE is SUDO
            // and RUNAS is root, so the result is true. PowerBroker also needs an equal, non-blank
            // profile.
            String pdptype = m_ofsBean.isPdpTypeSudo() ? "SUDO" : "POWERBROKER";
            String runas   = m_ofsBean.getPdpRunAsSudo();
			bResult =       (pdptype.equals(getEMCredentialPdpType()) && util.isValidString(runas) && runas.equals(getEMCredentialRunAs()));
        	if (bResult && m_ofsBean.isPdpTypePowerBroker())
        	{
	            String profile = m_ofsBean.getPdpProfile();
	            bResult = util.isValidString(profile) && profile.equals(getEMCredentialProfile());
        	}
        } 
    	return bResult;
    }
    
    public void   setBackURL(String sBackURL)    { m_backURL = sBackURL; }
    public String getBackURL()                         { return m_backURL; }
    public void   setBackPageName(String sBackPageName) { m_backPageName = sBackPageName;}
	public String getBackPageName()                    { return m_backPageName; }
    public void   setRemoteOsJob(boolean bJob) { m_bJob = bJob; }
    public boolean isRemoteOsJob()                  { return m_bJob; }
    public void   setSudo(boolean bSudo) { m_bSudo = bSudo; }
    public boolean isSudo()                  { return m_bSudo; }
    
    public void setOfsBean(OFSbean ofsBean) { m_ofsBean = ofsBean;}
    
    /**
     * Creates and returns Perl script to execute on remote machine
     * @return the Perl script
     */
    protected String createPerlScript()
    {
        boolean bSudo = false;
        boolean bMakeDirs = false;
        StringBuffer scriptPerl = new StringBuffer();
        StringBuffer script     = new StringBuffer();
        String sCommandPath = "";
        // If this is windows platform, compose the ORACLE_HOME comment && path string
        if (m_bWindowsPlatform && util.isValidString(getOracleHome()))
        {
        	sCommandPath = OfsInterface.makeAcfsCommandPathWindows(getOracleHome(), false);
        	scriptPerl.append(ORACLE_HOME_WINDOWS + "=\"" + sCommandPath + "\";\n");
        	sCommandPath = ORACLE_HOME_WINDOWS + "/BIN/";
        }
        Vector cmds = getCommandList();
        for (int i=0; i<cmds.size(); i++)
        {
            String sCommand = (String)cmds.elementAt(i);
            // Lines that mention makeDirs are emitted as raw Perl calls. Backslashes become
            // forward slashes so Windows paths survive Perl string parsing and mkpath.
            if (util.isValidString(sCommand) && sCommand.indexOf("makeDirs")>= 0)
            {
            	sCommand = sCommand.replace('\\', '/');
            	script.append(sCommand + "\n");
            	bMakeDirs = true;
            }
            else if (util.isValidString(sCommand))
            {
                // Plain commands are wrapped in system("..."), so backslashes are escaped before
                // quotes. Example: echo "a\b" becomes system("echo \"a\\b\"")==0 or exit 1;
                sCommand = util.stringSubstitute(sCommand, "\\", "\\\\");
                sCommand = util.stringSubstitute(sCommand, "\"", "\\\"");
                script.append("system(\"");
                // Prefix sudo to command if needed
                if (sCommand.indexOf(SUDO) == 0 && sCommand.length() > 5)
                {
                    sCommand = SUDO_COMMAND + sCommand.substring(5);
                    bSudo = true;
                }
                if (m_bWindowsPlatform)
                	sCommand = sCommandPath + sCommand;
                script.append(sCommand);
                // Every command must exit 0; otherwise the script exits 1, skipping later commands
                // and the completion marker.
                script.append("\")==0 or exit 1;\n");
            }
        }
        // If Runing sudo cmds, need change mode back to user mode, clean sudo cache
        if (bSudo)
        {
            // The cleanup line follows all commands. The password line goes into the header
            // buffer, so it precedes the helper subs and the commands.
            script.append("system(\"sudo -k\");\n");
            scriptPerl.append(HOST_PWD_PERL + escapePerlString(getValidPassword()) + "\";\n");
        }
        // Need create directories
        if (bMakeDirs)
        {
        	// The helper subs are added only when some makeDirs line occurs, and they go ahead of
        	// the command body that calls them.
        	scriptPerl.append(m_bWindowsPlatform ? MAKEDIRS_PERL_WIN : MAKEDIRS_PERL);
        }
        // The marker is reached only when every command before it exited 0.
        script.append("print \"" + COMPLETE_SUCCESSFUL + "\";\n");
        script.append("exit 0;\n");
        scriptPerl.append(script.toString());
        return scriptPerl.toString();
    }
    
    private String escapePerlString(String s)
    {
        // Backslashes are escaped first so that backslashes added by later steps are not doubled.
        // Dollar and at signs are escaped so Perl does not interpolate them; for example a$b@c
        // becomes a\$b\@c.
        if (s == null)
            return s;
        s = util.stringSubstitute(s, "\\", "\\\\");
        s = util.stringSubstitute(s, "\"", "\\\"");
        s = util.stringSubstitute(s, "$", "\\$");
        s = util.stringSubstitute(s, "@", "\\@");
        return s;
    }
    
    public void setCommandList(Vector commandList) { m_commandList = commandList; }
    public Vector getCommandList()                 { return m_commandList; }
       
   /**
    * -- Override from parent class:
    */
    public Vector getCmdList()
    {
    	// Returns an empty list. This class builds its script from the vector given to
    	// setCommandList instead.
    	return new Vector();
    }
    
    public void setWindowsPlatform(boolean bWindowsPlatform) { m_bWindowsPlatform = bWindowsPlatform; }
    
    public boolean runRemoteScript()
    {
        boolean bResult = false;
        m_sRemoteOpResult = "";
        try
        {
            EMCredentialReference ref = getEMCredentialReference();
            String sEMDurl = getEMDUrl();
            // Needs both a non-blank agent URL and a main credential reference. If either is
            // missing, a message for each missing one is appended to the result.
            if (util.isValidString(sEMDurl) && ref !=null)
            {
                RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(sEMDurl);
                if (remoteCtrl != null && remoteCtrl.getAgent() != null)
                {
                    String[] args = { "" };
                    // Runs the agent's perl with a single empty argument, passing the generated
                    // script. A null result is reported as an unknown connection error.
                    RemoteOperationResult result = DBVerifyRemoteOp.remoteOp( remoteCtrl, ref, "%perlbin%/perl",
                            args, createPerlScript(), getLocale() );
                    if (result == null)
                    {
                    	m_sRemoteOpResult = DBVerifyRemoteOp.getMessage(getLocale(), "ERR_CONNUNKNOWN");
                    }else
                    {
                        // Success means perl exited 0. The output is kept so the marker-based
                        // accessors can parse it.
                        bResult = (result.getExitVal()==0);
                        m_sRemoteOpResult = result.getOutput();
                    }
                }else
                  m_sRemoteOpResult = DBVerifyRemoteOp.getMessage(getLocale(), "ERR_NOCLIENT");
            }else
            {
            	if (!util.isValidString(sEMDurl))
            		m_sRemoteOpResult += DBVerifyRemoteOp.getMessage(getLocale(), "ERR_NOURL");
            	if (ref == null)
            		m_sRemoteOpResult += Message.getString(getPageInfo(), "NO_TARGET_HOST_CREDENTIALS");
            }
        }
        catch (Exception e)
        {
            Object[]  msg = {e.toString()};
            // Any exception becomes a localized message, and bResult stays false.
            m_sRemoteOpResult = Message.getString(getPageInfo(), "EXCEPTION_ERROR_WITH", msg);
        }
        return bResult;
    }
    
	/**
	 * @param pageInfo the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo)
	{
		this.m_pageInfo = pageInfo;
	}
	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo()
	{
		return m_pageInfo;
	}
    
    /**
     * Override public method in RemoteOperatoinObject
     */
    public void init(PageInfo pageInfo, 
    					  Hashtable errors, 
                          Hashtable msgTypes)
    {
    	// The target name and type come from the page properties "target" and "type", so init must
    	// run before credential work that needs them.
    	super.init(pageInfo, errors, msgTypes);
    	setPageInfo(pageInfo);
        setTargetName ((String)pageInfo.getProperties().get("target"));
        setTargetType ((String)pageInfo.getProperties().get("type"));        
    }
   
    /**
     * Returns remote operation results
     * @return remote operation results
     */
    public String getResult() { return m_sRemoteOpResult; }
    /**
     * Checks if remote operation completed successfully
     * @return true if remote opraration didn't produce any errors
     */
    public boolean isCompleteSuccessfully() 
    {
    	String sOpResult = getResult();
        // True if the marker appears anywhere in the output.
        return ( util.isValidString(sOpResult) && sOpResult.indexOf(COMPLETE_SUCCESSFUL)>=0);
    }
    /**
     * Checks if remote operation completed successfully and additional message is present.
     * The additional message always comes before COMPLETE_SUCCESSFUL in OpResult
     * @return true if remote opraration didn't produce any erros and we have additional message; 
     * Otherwise, returns false
     */
    public boolean isCompleteWithMessage() 
    {
    	String sOpResult = getResult();
        // An index above 0 means some output came before the marker. Example: "done\n" followed by
        // the marker gives true, while output that starts with the marker gives false.
        return ( util.isValidString(sOpResult) && sOpResult.indexOf(COMPLETE_SUCCESSFUL) >0);
    }
    /**
     * Retrieves additional Message we replied if completed successfully with message
     * @return additional message if any
     */
    public String getResultMessage() 
    {
    	String sOpResult = getResult();
    	int iIndex;
    	if (util.isValidString(sOpResult) &&  (iIndex = sOpResult.indexOf(COMPLETE_SUCCESSFUL)) >= 0 )
    	{
    		// Keeps the text before the marker. Without a marker the whole output, such as an
    		// error, is returned unchanged.
    		sOpResult = sOpResult.substring(0, iIndex);
    	}
        return sOpResult;
    }
    /**
     * Retrieves output Data we replied if completed successfully with data
     * @return output data
     */
    public String getResultData() 
    {
    	String sOpResult = getResult();
    	int i;
    	if (util.isValidString(sOpResult) && (i = sOpResult.indexOf(COMPLETE_SUCCESSFUL)) >= 0)
    	{
    		// Same split, but trimmed. Example: "  42\n" followed by the marker gives "42".
    		sOpResult = sOpResult.substring(0, i).trim();
    	}
        return sOpResult;
    }
    
    public String getJobType()
    {
    	return "BADBLCK_RCVRY";
    }
    
    public boolean testHostCredentials(String sUsername, String sPassword, Hashtable errors)
	{
		// Reset first so that any failure below leaves it false.
		m_bValidHostCreds = false;
		try {
			EMCredentialReference ref = createTestEMCredentialReference(sUsername, sPassword);
			if (ref != null)
			{ 
		    	ArrayList paramsResult = DBVerify.verifyCredentials( getTargetName(),
		    							 getTargetType(), ref, getLocale());
		        // The verification result lists the exit value, severity and error message in that
		        // order. Only the message decides validity.
		        String exitVal = (String)paramsResult.get(0);
		        String severity = (String)paramsResult.get(1);
		        String errMsg = (String)paramsResult.get(2);
		        // With a null errors table, the user, password and test reference are stored even
		        // when verification reported an error. With a table, the error is put under the
		        // shared key instead.
		        if ( (m_bValidHostCreds = !util.isValidString(errMsg)) || errors == null)
		        {
		        	setValidUser(sUsername);
		        	setValidPassword(sPassword);
		        	setEMCredentialReference(getTestEMCredentialReference());
		        }
		        else
		        	errors.put(key, errMsg);
			}
			else if (errors != null && util.isValidString(sUsername) && util.isValidString(sPassword) && util.isValidString(getResult()))
				errors.put(key, getResult());
		}
		catch (Exception e){ if (errors != null) errors.put(key, e.toString()); }
		return m_bValidHostCreds;
	}

    /**
     * From Interface, not implemented here
     */
    public EMObjectSQLGenerator getSQLGenerator() { return null; }
    public EMObjectInitializer  getInitializer() { return null; }
    /**
     * Does nothing. Initialization for this class happens in init.
     */
    public void initializeAll() throws AdminObjectException {}

    //Cloning time
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the command vector and credential references with the
        // original. Calling getEMCredentialReferencePDP here may build and store a credential when
        // no GUID is set.
        RemoteHostOperation remoteHostOperation = (RemoteHostOperation)super.clone();
        remoteHostOperation.setCommandList(getCommandList());
        remoteHostOperation.setBackURL(getBackURL());
        remoteHostOperation.setBackPageName(getBackPageName());
        remoteHostOperation.setRemoteOsJob(isRemoteOsJob());
        remoteHostOperation.setEMCredentialReference(getEMCredentialReference());
        remoteHostOperation.setEMCredentialReferencePDP(getEMCredentialReferencePDP());
        remoteHostOperation.setValidUser(getValidUser());
        remoteHostOperation.setValidPassword(getValidPassword());
        remoteHostOperation.setEMSecurityContext(getEMSecurityContext());
        
        return remoteHostOperation;
    }
}
