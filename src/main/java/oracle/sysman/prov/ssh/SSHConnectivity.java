package oracle.sysman.prov.ssh;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Platform;
import oracle.sysman.prov.remoteinterfaces.nativesystem.SystemFactory;

/**
 * This class is the driver that run the ssh setup to make the
 * user equivalent across the nodes.
 */

public class SSHConnectivity
{

	/**
	 * Resource Bundle 
	 */
	public static final String S_RESOURCE_BUNDLE = "oracle.sysman.prov.ssh.resources.RuntimeRes";

	// Remote hosts to set up
    private String[] m_saRemoteHosts = null;
	// User to do ssh as
	private String m_sUser = null;
	// User specified log file
	private String m_sLogFile = null;
	// user specified to decide if passphrase is needed for the keys
	private boolean m_bUsePassPhrase = false;
	// set it if user specifies -shared
	private boolean m_bSharedHome = false;
	// If Advanced flag is set
	private boolean m_bAdvanced = false;
	// Are nodes alive
	private boolean m_bAreNodesAlive = false;
	// flag different remotePlatform
	private boolean diffremotePlat = false;
	// User's password
	private String m_sPassword = null;
	// user's obfuscated password
	private String m_sObfuscatedPassword = null;
	// User specified home directory for all hosts
	private String homeDir = null;
	//as user
	private String m_sAsUser = null;
	//as user group
	private String m_sAsUserGrp = null;
	//SSH local dir
	private String m_sSshLocalDir = null;
	//silent mode
	private boolean m_silentMode = false;
	//noDelete remote directory and files
	private boolean m_noDelete = false;
	private String m_sPassphrase = null;
	// Reader shared by all console prompts, so input buffered by one prompt stays available to the next
	private final BufferedReader m_stdin = new BufferedReader(new InputStreamReader(System.in));
	
	//Paths and Platform objects
	Paths m_localPaths = null;
	Paths m_remotePaths = null;
	int m_localPlatId = SystemFactory.s_localPlatId;
	/**
	 * This defaults to the local platform id and differs only when -remotePlatform supplies a
	 * numeric id, which also sets diffremotePlat.
	 */
	int m_remotePlatId = m_localPlatId;
	Platform m_platform = null;
	/**
	 * This is cleared either by -noRegenerateKeys or by answering "no" at the interactive prompt.
	 */
	boolean m_bRerunKeygen = true;
	boolean m_bVerify = false;
	
	// display name used in help, usage messages 
	private static final String  DISPLAY_NAME = "java SSHConnectivity";
	
	//Constructor
	/**
	 * Default Constructor
	 */
	public SSHConnectivity(){};


    /**
	 *It drives the setup process 
	 */

  private void startSetup(){

	SSHSetup sshSetup=null;

	if(m_bAreNodesAlive){
		try{
			if(!areNodesAlive(m_saRemoteHosts))
				System.exit(1);
		}catch(NodesAliveException nae){
			System.exit(1);
		}
	}
	else if (m_bVerify)
    {
        try
        {
            if (!validateSSHEquivalence(m_saRemoteHosts, m_sUser))
                System.exit(1);
        }
        catch (UserEquivalenceException e)
        {
            System.exit(1);
        }
    }
	else if(m_sObfuscatedPassword != null){
		
		// The remote platform id must be pushed into SSHSetup before any SSHSetup is constructed,
		// so it is set first in both setup branches.
		if(diffremotePlat)
			SSHSetup.setRemotePlatformId(m_remotePlatId);

		  try{
			   if(!m_bUsePassPhrase){
			       sshSetup=new SSHSetup(m_sObfuscatedPassword,true,m_sLogFile);
			   }
			   else{
			       // An empty passphrase, or none at end of input, falls back to the constructor
			       // without one.
			       m_sPassphrase = promptUser("Enter the passphrase: ");
			       if (m_sPassphrase == null || m_sPassphrase.length() == 0)  
			       {
			           OiiolTextLogger.appendText("Creating SSHSetup object without passphrase,obfuscated password");
			           sshSetup=new SSHSetup(m_sObfuscatedPassword,true,m_sLogFile);
			       }
			       else
			       {
			           sshSetup=new SSHSetup(m_sObfuscatedPassword,m_sPassphrase,true,m_sLogFile);
			       }
			   }
		  }catch(IOException ioe){ 
			  OiiolTextLogger.appendException(ioe); 
			  System.exit(1); 
		  }
		  catch(FatalException fe){ 
			  OiiolTextLogger.appendException(fe); 
			  System.exit(1); 
	    }

		  try{
			   // The home directory is set on SSHSetup as a whole, not on this instance. It must
			   // be set before setupConnectivity runs, and the two branches do this at different
			   // points.
			   if(homeDir != null)
			       SSHSetup.setHomeDir(homeDir);
			    //don't want any particular format to display
			    OiiolTextLogger.writeToLogAndConsole("Checking binaries on remote hosts...");
			    OiiolTextLogger.writeToLogAndConsole("Doing SSHSetup...");
			    OiiolTextLogger.writeToLogAndConsole("Please be patient, this operation might take sometime...Dont press Ctrl+C...");
			    if (m_noDelete)
			    	sshSetup.setnoDelete();
			      sshSetup.setupConnectivity(m_bRerunKeygen, m_saRemoteHosts,m_sUser,m_bSharedHome,m_bAdvanced,
			                                 m_sAsUser,m_sAsUserGrp,m_sSshLocalDir);
		  }catch(SSHSetupException se){ 
			  OiiolTextLogger.writeMessageToConsole(se.getMessage());
			  OiiolTextLogger.appendException(se);
			   OiiolTextLogger.writeToLogAndConsole("Error in setting up ssh equivalence. Please check the log for the details.");
			   System.exit(1); 
		  } catch(ClusterException ce){
			  OiiolTextLogger.appendException(ce);
			  System.exit(1);
		  }
		  catch(FatalException fe){ 
			OiiolTextLogger.appendException(fe);
			System.exit(1); 
		  }
	}
	else{
	   
		if(diffremotePlat)
			SSHSetup.setRemotePlatformId(m_remotePlatId);

	   // The keygen-rerun question is asked only in interactive, non-silent runs. Any answer other
	   // than "no", ignoring case, keeps regeneration on. End of input makes readLine return null,
	   // which also keeps regeneration on.
	   if(!m_silentMode && m_bRerunKeygen){
        OiiolTextLogger.writeToLogAndConsole("");
        OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE, "RERUN_KEYGEN"));
		    BufferedReader in= m_stdin;
		    String line=null;
		    try{
			    line=in.readLine();
			    if(line != null)
			        line=line.trim();
			    if(line != null && line.equalsIgnoreCase("no"))
				    m_bRerunKeygen = false;
		    }catch(IOException e){
			    OiiolTextLogger.appendException(e);
		    }
	   }
	
		  //if the password is not supplied, prompt for it here
		   if(m_sPassword==null){
			   m_sPassword=promptUser("Enter the password: ");
		   }
	
		   if(m_bUsePassPhrase){
			   // Need the user to enter passphrase
		       m_sPassphrase = promptUser("Enter the passphrase: ");
		   }
		   else {
		       // Without -usePassphrase the passphrase is the empty string, so the length check
		       // below selects the password-only constructor.
		       m_sPassphrase = "";
			}
		   try{
			if(m_sPassphrase == null || m_sPassphrase.length() == 0){
			       OiiolTextLogger.appendText("SSHConnectivity :Creating SSHSetup object with m_sPassword");
				   sshSetup=new SSHSetup(m_sPassword,false,m_sLogFile);
			}
			 else{
				 OiiolTextLogger.appendText("Creating SSHSetup object with m_sPassword,m_sPassphrase");
				 sshSetup=new SSHSetup(m_sPassword,m_sPassphrase,false,m_sLogFile);
			}
		   }catch(IOException ioe){ 
			OiiolTextLogger.appendException(ioe);
			System.exit(1); 
		   }
		   catch(FatalException fe){ 
			OiiolTextLogger.appendException(fe); 
			System.exit(1);
		   }
	
		   try{
	      OiiolTextLogger.writeToLogAndConsole("Checking binaries on remote hosts...");
		    OiiolTextLogger.writeToLogAndConsole("Doing SSHSetup...");
		    OiiolTextLogger.writeToLogAndConsole("Please be patient, this operation might take sometime...Dont press Ctrl+C...");
	
		    if(homeDir != null)
			SSHSetup.setHomeDir(homeDir); //sets homedir across all nodes
		    if (m_noDelete)
		    	sshSetup.setnoDelete();
		    sshSetup.setupConnectivity(m_bRerunKeygen, m_saRemoteHosts,m_sUser,m_bSharedHome,m_bAdvanced,
		                               m_sAsUser,m_sAsUserGrp,m_sSshLocalDir);
		}catch(SSHSetupException se){
		    OiiolTextLogger.writeMessageToConsole(se.getMessage());
			OiiolTextLogger.appendException(se);
			OiiolTextLogger.writeToLogAndConsole("Error in setting up ssh equivalence. Please check the log for the details.");
			System.exit(1); 
		}
		catch(FatalException fe){ 
			OiiolTextLogger.appendException(fe);
			System.exit(1); 
		}catch(ClusterException ce){
			OiiolTextLogger.appendException(ce);
			System.exit(1);
		}
	 }
 }//startSetup ends
	
  /**
   *Entry point of the program
   *@param args command Line params
   */
  public static void main(String[] args){
	   SSHConnectivity sh=new SSHConnectivity();
	   // Parse the command line
	   try
	   {
	       sh.parseCmdLine(args);
	   } catch (NumberFormatException ne)  {
	   	OiiolTextLogger.writeToLogAndConsole("Remote Platform id is impoperly supplied");
	   	System.exit(1);
	   } catch (ArrayIndexOutOfBoundsException ae)  {
	   	OiiolTextLogger.writeToLogAndConsole("Missing value for the last command line option");
	   	System.exit(1);
	   }
	   //start the main logic
	   sh.startSetup();
		   
	   // An explicit exit 0 is used because every failure path inside startSetup has already
	   // called System.exit(1). Reaching this line means no handled error occurred.
	   System.exit(0);
	} //end of main()
	
	
	boolean areNodesAlive(String[] nodes ) throws NodesAliveException{
		OiiolTextLogger.writeToLogAndConsole("");
        OiiolTextLogger.writeToLogAndConsole("Checking if the remote hosts are reachable.");
		ClusterBaseOps baseops=null;

		try{
			baseops = ClusterBaseOps.getInstance();
			// The FatalException path returns false, and startSetup exits with code 1 on that
			// value, as it does for a NodesAliveException.
			baseops.areNodesAliveEx(nodes, 5, true,true,true);
		}catch(FatalException fe){
			OiiolTextLogger.writeToLogAndConsole("Failed Nodes" + " : " + OiixFunctionOps.implodeList(nodes, " ") );
			return false;
	    }catch(NodesAliveException nae){
			// The failed nodes are joined with a trailing space for the log line, and the
			// exception is then rethrown so the caller can exit with status 1.
			Iterator iter=nae.getFailedNodes();
			String failed="";
			while(iter.hasNext())
				failed+=(String)iter.next()+ " ";
			OiiolTextLogger.writeToLogAndConsole("Failed Nodes" + " : " + failed);
			OiiolTextLogger.appendException(nae);
			throw(nae);
		}
		return true;
  }
  boolean validateSSHEquivalence(String[] nodes, String user) throws UserEquivalenceException{
      OiiolTextLogger.writeToLogAndConsole("");
      OiiolTextLogger.writeToLogAndConsole("Checking if the remote hosts are reachable.");
      // nodes is null when -verify runs without -hosts, and its length is then logged as 0.
      OiiolTextLogger.writeToLogAndConsole("validateSSHEquivalence - remote nodes length: " + (nodes == null ? 0 : nodes.length));
      ClusterBaseOps baseops=null;

      try{
          baseops = ClusterBaseOps.getInstance();
          baseops.validateSSHEquivalence(nodes, user);
      }catch(FatalException fe){
          OiiolTextLogger.writeToLogAndConsole("Failed Nodes" + " : " + OiixFunctionOps.implodeList(nodes, " ") );
          // As in areNodesAlive, a false return makes startSetup exit with 1, as a
          // UserEquivalenceException does.
          return false;
      }catch(UserEquivalenceException nae){
          Iterator iter=nae.getFailedNodes();
          String failed="";
          while(iter.hasNext())
              failed+=(String)iter.next()+ " ";
          OiiolTextLogger.writeToLogAndConsole("Failed Nodes" + " : " + failed);
          OiiolTextLogger.appendException(nae);
          throw(nae);
      }finally{
          try{
              // Shutdown runs on every path. If getInstance itself threw, baseops is still null,
              // and the resulting NullPointerException is caught and logged here.
              baseops.shutdown();
          }catch(Exception e){
              OiiolTextLogger.appendException(e);
          }
      }
      return true;
  }

  void parseCmdLine(String[] args) throws NumberFormatException
  {
	   int len = args.length;

	   //iterate through all the params
	   for(int i=0; i < len ; i++){
	
		    if(args[i].equals("-hosts")){
			     // Every value-taking option reads args[i+1] without a bounds check. A
			     // value-taking option given as the last argument throws
			     // ArrayIndexOutOfBoundsException, which main turns into exit code 1.
			     m_saRemoteHosts=OiixFunctionOps.splitString(args[i+1]," ");i++;
		    }
		    else if(args[i].equals("-user")){
			     m_sUser = (args[i+1]); i++; 
		    }
		    else if(args[i].equals("-asUser")){
			     m_sAsUser = (args[i+1]); i++; 
		    }
		    else if(args[i].equals("-asUserGrp")){
			     m_sAsUserGrp = (args[i+1]); i++; 
		    }
		    else if(args[i].equals("-sshLocalDir")){
			     m_sSshLocalDir = (args[i+1]); i++; 
		    }
		    else if(args[i].equals("-logfile")){
			     m_sLogFile = (args[i+1]); i++; 
		    }

		    // This chain continues the else-if chain above, so a value already consumed by a
		    // value-taking option is never checked as a flag.
		    else if(args[i].equals("-usePassphrase")){
			     m_bUsePassPhrase=true;
		    }
		    else if(args[i].equals("-shared")){
			     m_bSharedHome=true;
		    }
		    else if(args[i].equals("-areNodesAlive")){
			     m_bAreNodesAlive=true;
		    }
		    else if(args[i].equals("-silent")){
			     m_silentMode=true;
		    }
		    else if(args[i].equals("-noDelete")){
		    	m_noDelete=true;
		    }
		    else if(args[i].equals("-advanced")){
			     m_bAdvanced=true;
		    }
		    else if(args[i].equals("-remotePlatform")){
            try
            {
                // i is advanced only after the parse succeeds. A non-numeric value is logged and
                // rethrown, and main turns it into exit code 1.
                int val = Integer.parseInt(args[i+1]); 
                m_remotePlatId = val;
                diffremotePlat=true;
                i++;
            } catch (NumberFormatException e)
            {
               OiiolTextLogger.appendException(e);
               throw e;
            }
       }else if(args[i].equals("-help")){
			     // The token after -help, -detail or -usage is used as the script name in the
			     // output. The process exits right after, so options later on the line are never
			     // applied.
			     if(i+1 < len)
				      displayHelp(args[i+1]);
			     else
				      displayHelp();
			     System.exit(0);
		    }
		    else if(args[i].equals("-detail")){
			     if(i+1 < len)
				      displayDetailedHelp(args[i+1]);
			     else
				      displayDetailedHelp(DISPLAY_NAME);
			     System.exit(0);
		    }
		    else if(args[i].equals("-usage")){
			      // As with -detail, -usage with no following token uses the default display name.
			      if(i+1 < len)
				       displayUsage(args[i+1]);
			      else
				       displayUsage(DISPLAY_NAME);
			      System.exit(0);
		    }
		    else if(args[i].equals("-obPasswordfile")){
		    	    loadObfuscatedPassword(args[i+1]);i++;
		    }
		    else if(args[i].equals("-homeDir")){
				  homeDir = (args[i+1]); //get the homedir for all hosts from user
				  i++;
		    }
		    else if(args[i].equals("-noRegenerateKeys")){
				  m_bRerunKeygen = false;
			}
		    else if (args[i].equals("-verify"))
		    {
		        m_bVerify = true;
		    }
	   }//for ends  
  }

  private void loadObfuscatedPassword(String absPath){
    	  FileInputStream fs = null;
    	  Properties temp = null;
    	  String propName  = null;
    	  String propVal  = null;
    	  
    	  try
          { fs = new FileInputStream(absPath);
    	  	temp = new Properties();
	
    	  	temp.load(fs);
	
    	  	// close is reached only when load succeeds. If load throws, the stream stays open.
    	  	fs.close();
    	} catch (IOException e2)
        {};
    	
    	if (temp !=null && !temp.isEmpty()){
    		Enumeration propNames=temp.propertyNames();
			propName= (String)propNames.nextElement();
			propVal =(String) temp.get(propName);
			//Its this value that is to be used as the obfuscated password.
			this.m_sObfuscatedPassword=propVal;
		}
  }

    /**
     * Prompts for a line of input while masking the typed characters.
     */
    private String promptUser(String prompt)
    {
        // The MaskingThread constructor prints the prompt immediately, and the thread then
        // overwrites echoed characters until readLine returns. Masking is stopped even when the
        // read fails, but null is returned in that case.
        MaskingThread maskingthread = new MaskingThread(prompt); 
        // MaskingThread is itself a Thread, but here it is run as the Runnable of a separate
        // Thread, so the new thread runs its run method.
        Thread mask=new Thread(maskingthread); mask.start();
        BufferedReader in = null; 
		in = m_stdin;
		String line=null;
		try{
			line = in.readLine();
		}catch(IOException e){ OiiolTextLogger.appendException(e); }
		maskingthread.stopMasking();
		return line;
    }

  void displayHelp()
  {
	  displayHelp(DISPLAY_NAME);
  }
  private void displayHelp(String scriptName)
  {
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HELP1", new String[]{scriptName}));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"DESCRIPTION_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USER_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOSTS_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOSTFILE_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USEPASSPHRASE_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ASUSER_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ASUSERGRP_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"SSHLOCALDIR_SHORT_HELP"));

	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOMEDIR_SHORT_HELP"));

	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"SHARED_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"REMOTEPLATFORM_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"LOCALPLATFORMGRP_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ADVANCED_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"CONFIRM_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"VERIFY_SHORT_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"EXVERIFY_SHORT_HELP"));
	
	  displayUsage(scriptName);
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"SEEALSO", new String[]{scriptName}));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"COPYRIGHT"));
  }
  private void displayDetailedHelp(String scriptName)
  {
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HELP1", new String[]{scriptName}));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"DESCRIPTION_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USER_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOSTS_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOSTFILE_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USEPASSPHRASE_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ASUSER_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ASUSERGRP_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"SSHLOCALDIR_HELP"));

	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"HOMEDIR_HELP"));

	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"SHARED_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"REMOTEPLATFORM_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"LOCALPLATFORMGRP_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"ADVANCED_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"CONFIRM_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"VERIFY_HELP"));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"EXVERIFY_HELP", new String[]{scriptName}));

	  displayUsage(scriptName);

	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"COPYRIGHT"));
  }
  private void displayUsage(String scriptName)
  {
	  // The arguments fill the USAGE template's placeholders in this order, so reordering or
	  // removing entries shifts what every later placeholder shows.
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USAGE",
	                                                          new String[]{scriptName, "-user", "-hosts",
		                                                               "-hostfile","-asUser", "SYSTEM","-asUserGrp",
		                                                               "-sshLocalDir","-advanced",
		                                                               "-usePassphrase","-logfile",
		                                                               "-confirm", "-shared", "-verify",
		                                                               "-exverify", "-remotePlatform",
  	   	                                                              "46", "453", "912", "-obPasswordfile",
  	   	                                                              "-silent", "-localPlatformGrp", "-help" }));
	  OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(S_RESOURCE_BUNDLE,"USAGE_EXAMPLE", new String[]{scriptName}));
  }


  class MaskingThread extends Thread
  {
	   private volatile boolean stop = true; // Masking flag
	   private char echochar = ' ';
	
	   /**
	    *@param prompt The prompt displayed to the user
	    */
	   public MaskingThread(String prompt)
	    {
		System.out.println();
		System.out.print(prompt);
	    }
	
	    /**
	     * Begin masking until asked to stop.
	     */
	    public void run()
	    {
		int priority = Thread.currentThread().getPriority();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	
		try
	    	{
		    // The flag starts true at construction, so a stopMasking call that lands before the
		    // thread starts still ends masking.
		    while(stop)
		    {
			// A backspace followed by a space overwrites each character right after it is echoed.
			// Typed input is hidden only as long as this loop keeps up with the terminal echo,
			// which is why it sleeps for just one millisecond and runs at maximum priority.
			System.out.print("\b" + echochar); 
			// attempt masking at this rate
			Thread.currentThread().sleep(1); 
		    }
	    	}
		catch(InterruptedException iex)
	    	{
		    // The interrupt status is set again so that code that checks it can still see that the
		    // thread was interrupted.
		    Thread.currentThread().interrupt();
		    return;
		}
		finally
	    	{
		    // The thread's priority is restored on every exit path, including after an interrupt.
		    Thread.currentThread().setPriority(priority);
		}
	    }

	    /**
	     * Instruct the thread to stop masking.
	     */
	    public void stopMasking()
	    { this.stop = false; }
  }

}//Driver Class ends
