/*
 * Builds and submits a one-time job that creates an ASM instance on a host, taking every setting
 * from the ASMAttributes held by the bean. submit collects job parameters through
 * getJobParameters, attaches a post-creation SQL script for any extra disk groups, calls
 * doPreSubmit to stage files on the host, and then hands everything to a ConfigJobManager. The ASM
 * home version selects one of two paths. Below 11.2, an init parameter file is written locally,
 * copied to the host, and any old spfile is removed. From 11.2, an RCONFIG request XML is built
 * and two password key files are copied instead.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.config.ConfigJobManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.Credentials;

import org.apache.log4j.Category;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * All settings are read from instance fields when submit runs, so callers fill the attributes
 * (and, for 11.2 and above, the RCONFIG invoker and listener flag) before submitting.
 */
public class ASMBean 
{
  /**
   * Logger
   */
  private final static Category s_log = Category.getInstance(ASMBean.class);
  
  /*  Constants */
  
  protected static final String DB_COMMON_PL                    = "require \"db/db_common.pl\";\n";
  private static final String ASM_CONFIG_PL                     = "asmConfig.pl";
  private static final String CONFIG_COMMON_PL                  = "config_common.pl";
  
  
  private static final int    READ_FILE_BUFFERSIZE              = 32768;
  
  public static final String  CONFIG_TYPE_CREATE_CLUSTER_ASM_SHORT = "CFG-CR-ASM";
  
  
  /*   Instance member variables   */
  
  /** collection of all attributes needed to create ASM */
  private ASMAttributes   asmAttributes               = null;
  /**
   * When true, getJobParameters sends targetListenerIsCreate as "true"; otherwise it sends
   * "false".
   */
  private boolean         listenerCreate              = false; 
  /**
   * Passed to the job as rconfigInvoker only for ASM homes of version 11.2 and above, so it may
   * stay null for older homes.
   */
  private String          rconfigInvoker              = null;
  private Credentials     sysCredentials              = null;
  private Credentials     asmsnmpCredentials          = null;
  
  /**
   * This method creates an element in the  XML document
   * @param doc The document
   * @param element The name of the element to be created
   * @param Parent The parent node where the element will be created
   * @return elem Newly created node
   */
  private Element createElement( Document doc, String element, Element parent )
  {
    // The "n:" prefix makes every element name match the prefix declared as xmlns:n on the root
    // RConfig element in createRequestXML.
    Element elem = doc.createElement("n:"+element);
    
    // A null parent makes the element the document root; createRequestXML does this once, for
    // RConfig, since a DOM document accepts only one root element.
    if ( parent == null )
      doc.appendChild( elem );
    else
      parent.appendChild( elem );
    
    return elem;
  }


  /**
   * This method creates a text node in the xml document 
   * and appends it to parent node 
   */
  
  private Node createTextNode( Document doc, String text, Element parent )
  {
    // Null text is written as an empty string, so an unset attribute yields an empty element.
    Node txtNode = (Node)doc.createTextNode( replaceNullValue(text) );
    parent.appendChild(txtNode);
    return txtNode;
  }
  
  private String replaceNullValue( String val )
  {
    return ( val == null ? "" : val );
  }
  
  /**
   * Appends a credentials block under the step element, with User, Password and PasswordKeyFile
   * children in that order. The credsType string is both the element name and the user selector:
   * exactly "SysasmCredentials" gives sys, and any other value gives asmsnmp.
   */
  private void addCredsElement( Document doc, String credsType,
                               String password, String passwordKeyFile,
                               Element stepElement ) throws Exception
  {
    Element  credElem    = createElement( doc, credsType, stepElement );
    Element  userElem    = createElement( doc, "User", credElem       );
    
    if ( credsType.equals( "SysasmCredentials" ) )
      createTextNode( doc, "sys",         userElem      );
    else
      createTextNode( doc, "asmsnmp",     userElem      );
    
    Element  passwordElem = createElement( doc, "Password", credElem );
    // The password passed in here is the output of Credentials.getEncryptedPassword, and this
    // attribute marks it as encrypted.
    passwordElem.setAttribute("encrypted", "true");
    // CDATA stops XML-significant characters in the encrypted text from being parsed as markup.
    CDATASection  passwordText = doc.createCDATASection( password );
    passwordElem.appendChild( passwordText );
    
    
    Element  passKeyFileElem = createElement( doc, "PasswordKeyFile",
                                             credElem );
    // Holds the remote key file path from Credentials.getRemoteKeyFileForAsm, which is the same
    // path doPreSubmit later copies the key file to.
    createTextNode( doc, passwordKeyFile, passKeyFileElem );
  }


  /**
   * This method is to add Param element into InitParams element
   */
  private void addInitParamElement( Document doc, String name,
                                   String value, Element initParamsElem ) throws Exception
  {
    // Each init parameter becomes an empty Param element that carries name and value as
    // attributes, e.g. name=memory_target value=512M.
    Element paramElem = createElement( doc, "Param", initParamsElem );
    paramElem.setAttribute( "name",  name );
    paramElem.setAttribute( "value", value );
  }


  /**
   * method called to generate the XML
   * @param jobparams params associated with the job and this bean
   * @exception Exception
   */

  private void createRequestXML( HashMap jobParams ) throws Exception
  {
    // Runs only for ASM homes of version 11.2 and above, from getJobParameters. Besides the XML,
    // it writes four key-file paths into jobParams, and doPreSubmit reads them back to copy the
    // files, so this must run before doPreSubmit.
    try {
      String fileSeparator = null;
      // The separator is inferred from the ASM home: /u01/app/asm contains "/" and is treated as
      // Unix-style, while C:\app\asm has none and gets a backslash. The same choice gives the
      // platform name, Windows or Linux, passed to Credentials.
      if ( ( this.getAsmAttributes().getAsmHome() ).indexOf( "/" ) != -1) {
        fileSeparator = "/";     
      } else {
        fileSeparator = "\\";     
      }
      
      /* For RCONFIG encrypted passwords are needed 
       * sysasm is the role hardcoded here
       */
      Credentials sysCreds = new Credentials( "sys",
                                             this.getAsmAttributes().getSysPassword(),
                                             "sysasm",
                                             this.getAsmAttributes().getAsmHome(),
                                             "rconfig_asm_sys.key",
                                             ( fileSeparator.equals( "\\" ) ) ? "Windows" : "Linux" );

      // The local (LKey) and remote (RKey) key file paths are stored under these names so
      // doPreSubmit can copy the local file to the remote path.
      jobParams.put( "encrySysPasswordLKey",  sysCreds.getLocalKeyFile() );
      jobParams.put( "encrySysPasswordRKey",  sysCreds.getRemoteKeyFileForAsm() );
      
      // The asmsnmp account uses the sysdba role and its own key file name, so each encrypted
      // password has a separate key file.
      Credentials asmsnmpCreds = new Credentials( "asmsnmp",
                                                 this.getAsmAttributes().getAsmsnmpPassword(),
                                                 "sysdba",
                                                 this.getAsmAttributes().getAsmHome(),
                                                 "rconfig_asm_asmsnmp.key",
                                                 ( fileSeparator.equals( "\\" ) ) ? "Windows" : "Linux" );

      jobParams.put("encryAsmsnmpPasswordLKey",  asmsnmpCreds.getLocalKeyFile() );
      jobParams.put("encryAsmsnmpPasswordRKey",  asmsnmpCreds.getRemoteKeyFileForAsm() );
      
      // Variables passed to RCONFIG as an param
      String asmHomeStr       	          = this.getAsmAttributes().getAsmHome();
      // Only the encrypted passwords and remote key paths go into the XML; the plain passwords are
      // not written into it.
      String sysasmPassword   	      = sysCreds.getEncryptedPassword();
      String asmsnmpPassword  	      = asmsnmpCreds.getEncryptedPassword();
      String sysasmPasswordRKey      = sysCreds.getRemoteKeyFileForAsm();
      String asmsnmpPasswordRKey     = asmsnmpCreds.getRemoteKeyFileForAsm();
      
      // Hashtable iteration order is not defined, so the order of Param elements in the XML is not
      // fixed and a reader has to match parameters by name.
      Hashtable initParams = new Hashtable();
      /* Add common ASM parameters */
      if(this.getAsmAttributes().getDiskDiscoveryPath() != null && !this.getAsmAttributes().getDiskDiscoveryPath().trim().equals("")){
      	  initParams.put("asm_diskstring", this.getAsmAttributes().getDiskDiscoveryPath());
      }
      
      // diagnostic_dest is always added and wrapped in single quotes, e.g. '/u01/app/base'.
      initParams.put("diagnostic_dest", "'"+this.getAsmAttributes().getDiagnosticDest()+"'");
      
      // Like asm_diskstring above, optional sizes are skipped when null or blank. Sizes are taken
      // as megabytes and get an "M" suffix, so a memory target of 1024 becomes 1024M.
      if(this.getAsmAttributes().getMemoryTarget() != null && !this.getAsmAttributes().getMemoryTarget().trim().equals("")){
          initParams.put("memory_target", this.getAsmAttributes().getMemoryTarget()+"M");
      }
          
      if(this.getAsmAttributes().getLargePoolSize() != null && !this.getAsmAttributes().getLargePoolSize().trim().equals("")){
          initParams.put("large_pool_size", this.getAsmAttributes().getLargePoolSize()+"M");
      }

      if(this.getAsmAttributes().getSharedPoolSize() != null && !this.getAsmAttributes().getSharedPoolSize().trim().equals("")){
          initParams.put("shared_pool_size", this.getAsmAttributes().getSharedPoolSize()+"M");
      }
      
      /* Variables passed to RCONFIG as an param Ends*/
      
      
      String rconfStep = "ASMCreateOptions";
      
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance(); 
      DocumentBuilder builder;
      builder = dfactory.newDocumentBuilder();
      // The tree is RConfig, then CreateASM, then the ASMCreateOptions step. Under the step come
      // the ASM home, both credentials blocks, InitParams and one DiskGroup, in that order.
      Document doc = builder.newDocument();
      
      /* Create Document Structure */
      Element rconfig = createElement( doc, "RConfig", null );
      rconfig.setAttribute ( "xmlns:n",                 "http://www.oracle.com/rconfig" );
      rconfig.setAttribute ( "xmlns:xsi",               "http://www.w3.org/2001/XMLSchema-instance" );
      rconfig.setAttribute ( "xsi:schemaLocation",      "http://www.oracle.com/rconfig rconfig.xsd" );
      
      Element requestElem    = createElement( doc, "CreateASM",   rconfig );

      /* Add the ASMCreateOptions Element */
      Element stepElement    = createElement( doc, rconfStep, requestElem);
      Element asmHomeElem    = createElement( doc, "TargetASMHome", stepElement  );
      createTextNode( doc, asmHomeStr         , asmHomeElem );
      
      /* Add Sys crdentials to RCONFIG */
      addCredsElement( doc, "SysasmCredentials", sysasmPassword, sysasmPasswordRKey, stepElement );
      /* Add ASMSNMP crendetials to RCONFIG */
      addCredsElement( doc, "AsmsnmpCredentials", asmsnmpPassword, asmsnmpPasswordRKey, stepElement );
      
      /* Add init Parameters */
      Element initParams_Elem = createElement( doc, "InitParams", stepElement);
      
      Enumeration keys = initParams.keys();
      
      while ( keys.hasMoreElements() )
      {
        String key   = (String)( keys.nextElement() );
        String value = (String)( initParams.get( key ) );
        addInitParamElement( doc, key, value, initParams_Elem );
      }
      
      DiskGroupAttributes dgAttrs = null;
      
      // Scans for the disk group named by getDgForSpfile. The loop leaves dgAttrs on the match or,
      // if no name matches, on the last group in the list. Only this one group goes into the XML;
      // the others come from the post-creation script built by getCreateDGScript.
      for (int i = 0; i < this.asmAttributes.getDgAttributes().size(); i++) {
        dgAttrs = (DiskGroupAttributes)this.asmAttributes.getDgAttributes().get(i);
        
        // Search for the main dg
        if(dgAttrs.getDgName().equals(this.asmAttributes.getDgForSpfile())){
          break;
        }
        
      }
      
      /* Add the diskGroup Information */      
      Element requestElemDG        = createElement( doc, "DiskGroup", stepElement );
      
      Element dgNameElem           = createElement( doc, "DgName",     requestElemDG  );
      createTextNode( doc, dgAttrs.getDgName(), dgNameElem );
      
      Element redundancyElem       = createElement( doc, "Redundancy", requestElemDG  );
      createTextNode( doc, dgAttrs.getRedundancy(), redundancyElem );
      
      DiskAttributes diskAttrs     = null;
      
      // Each disk becomes a Disk element holding its path and a DiskParameters list. The force
      // flag is always written; disk name, failure group and size are written only when set.
      for (int i = 0; i < dgAttrs.getDisks().size(); i++){
        diskAttrs = (DiskAttributes)dgAttrs.getDisks().get(i);
        
        Element diskElem       = createElement(  doc, "Disk",             requestElemDG         );
        Element diskPathElem   = createElement(  doc, "DiskPath",         diskElem         );
        createTextNode( doc, diskAttrs.getPath(), diskPathElem);
        
        Element diskParamsElem = createElement(  doc, "DiskParameters",   diskElem         );
        
        // force
        Element forceElem      = createElement(  doc, "DiskParam", diskParamsElem  );
        // The flag is encoded in the parameter name with an empty value, so it reads either -force
        // or -noforce.
        forceElem.setAttribute("name", ((diskAttrs.isForce()==true) ? "-force":"-noforce") );
        forceElem.setAttribute("value","");
        
        // diskName
        if (diskAttrs.getAsmName()!=null && !diskAttrs.getAsmName().trim().equals("") ) {
          Element nameElem = createElement(  doc, "DiskParam", diskParamsElem  );
          nameElem.setAttribute("name", "-diskName" );
          nameElem.setAttribute("value", diskAttrs.getAsmName() );
        }
        
        // failure group
        if (diskAttrs.getFailGroup()!=null && !diskAttrs.getFailGroup().trim().equals("") ) {
          Element nameElem = createElement(  doc, "DiskParam", diskParamsElem  );
          nameElem.setAttribute("name", "-failuregroup" );
          nameElem.setAttribute("value", diskAttrs.getFailGroup() );
        }
        
        // disk size
        if (diskAttrs.getSize()!=null && !diskAttrs.getSize().trim().equals("") ) {
          Element nameElem = createElement(  doc, "DiskParam", diskParamsElem  );
          nameElem.setAttribute("name", "-diskSize" );
          nameElem.setAttribute("value", diskAttrs.getSize() );
        }
        
      }
      
      
      // A Transformer created without a stylesheet copies the DOM as it is, so this step
      // serializes the document into the StringWriter.
      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer = tfactory.newTransformer();

      DOMSource source = new DOMSource(doc);
      StringWriter writer = new StringWriter();
      
      StreamResult result = new StreamResult( writer );

      transformer.transform(source, result);

      writer = (StringWriter)result.getWriter();

      StringBuffer buf = writer.getBuffer();
      String outputXML = buf.toString();
      
      // Stored under rconfigCreateAsmXML; submit turns it into a job parameter like every other
      // String entry.
      jobParams.put( "rconfigCreateAsmXML", outputXML );

      if (s_log.isDebugEnabled()) {
        s_log.debug( "ASMBean.createRequestXML: Request type : " + rconfStep    + 
                             " \n The requestXML: \n"    + outputXML );
      }
    } catch (ParserConfigurationException pe) {
      // Each XML-building failure is logged at debug level and rethrown unchanged. Other
      // exceptions, such as those from Credentials, pass through without logging.
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception during creation of XML:", pe);
      }
      throw pe;
    } catch (TransformerConfigurationException pe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception during creation of XML:", pe);
      }
      throw pe;
    } catch (TransformerException pe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception during creation of XML:", pe);
      }
      throw pe;
    }
  }  

  /**
   * This method moves the file to the target using EMD APIs of caller
   */
  public String moveOMSFileToTarget(Connection repConn, String filespecOMS,
                                    String filespecTarget, String targetName, 
                                    String targetType,EMCredentialReference credsRef) 
  {
    // Returns null on success. On failure it returns the exception message, or the exception's
    // toString when there is no message. doPreSubmit tests for null and turns any text into an
    // IOException.
    InputStream    inputStream     = null;
  
    try {
      // The remote client is bound to the named target, and credsRef supplies the login used to
      // write filespecTarget there.
      RemoteCtrl  remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, 
                                                                          targetName, 
                                                                          targetType);
      /* Copy the file on the OMS to the file on the target */
      inputStream  = ConfigUtil.putRemoteFile(remoteCtrl, credsRef, 
                                              filespecOMS, filespecTarget);

    } catch (Exception e) {
      return ( e.getMessage() != null ) ? e.getMessage() : e.toString();
    } finally {
      try {
        // The stream returned by putRemoteFile is closed whatever the outcome, and any error while
        // closing is ignored.
        inputStream.close();
      } catch (Exception e) {
        // ignore
      }
    }
  
    return null;
  }
  
  

  /**
   * Starts with an empty ASMAttributes so callers can fill it through getAsmAttributes without
   * setting one first.
   */
  public ASMBean(){
    this.setAsmAttributes(new ASMAttributes());
    
  }
  /**
   * @return Returns the asmAttributes.
   */
  public ASMAttributes getAsmAttributes() {
    return asmAttributes;
  }
  
  
  /**
   * @param asmAttributes The asmAttributes to set.
   */
  public void setAsmAttributes(ASMAttributes asmAttributes) {
    this.asmAttributes = asmAttributes;
  }

  /**
   * This method writes the init parameters to the file specified
   * by caller
   */
  private void saveToFile( Hashtable initParams, String filePath ) throws IOException
  {
    // Converting the hashtable into a String to be appended to the file
    StringBuffer buffer = new StringBuffer();
    // Writes one key=value line per entry in Hashtable order, then one extra line break, encoded
    // as UTF-8. For example, memory_target with 512M gives memory_target=512M. Values are written
    // verbatim, so any quoting must already be part of the value.
    BufferedWriter bufFileWriter = null;
    Enumeration enums = initParams.keys();
    while ( enums.hasMoreElements() ) {
      String key = (String) enums.nextElement();
      String value = (String) initParams.get( key );
      buffer.append( key + "=" + value + "\n" );
    }
    if ( s_log.isDebugEnabled() ) {
      s_log.debug( "The initParams String is: " + buffer.toString() );
    }
    try {
      if ( s_log.isDebugEnabled() ) {
        s_log.debug( "Saving init.ora to file: " + filePath );
      }
      // FileOutputStream overwrites the temp file that doPreSubmit created.
      bufFileWriter = new BufferedWriter( new OutputStreamWriter( new FileOutputStream(filePath), "UTF-8" ) );
      String strWrite = buffer.toString();
      bufFileWriter.write( strWrite );
      bufFileWriter.newLine();
      bufFileWriter.flush();
      bufFileWriter.close();
    } catch (Exception e){
      // Any failure, including open or encoding errors, becomes an IOException with a fixed
      // message; the original exception is not attached.
      throw new IOException( "Error ocurred when writing to file" );
    } finally{
      // This second close covers a failure that happened before the close above ran; closing an
      // already closed BufferedWriter has no effect.
      try{
        if (bufFileWriter!=null){
          bufFileWriter.close();
        }
      } catch (Exception e){
        // do nothing
      }
    }
  }


  private ScheduleBean getScheduleBean()
  {
    ScheduleBean      scheduleBean      = new ScheduleBean();
    
    // The job is scheduled to run once, starting immediately; the remaining arguments leave the
    // minute, hour, day and weekday fields unset.
    scheduleBean.init(   "now"
                        ,"oneTimeOnly"
                        ,"indefinite"
                        ,-1
                        ,null   // by_minute
                        ,null   // by_hour
                        ,0      // by_day
                        ,0      // wkday
                        ,true   // standard_timezones
                      );

    return scheduleBean;
  }


	/**
	 * This method generates a "sql script" to create the disk groups.
	 * The relies in individual disk groups having their own create script
	 */
	private String getCreateDGScript(ConfigJobManager manager)
	{
		// Joins each disk group's own create SQL, one statement per line. The group named by
		// getDgForSpfile is skipped, as the comment in the loop explains.
		StringBuffer createDGScript = new StringBuffer();
    StringBuffer diskGroupsToMount = new StringBuffer();
    		
		for (int i = 0; i < this.asmAttributes.getDgAttributes().size(); i++) {
			DiskGroupAttributes dgAttrs = (DiskGroupAttributes)this.asmAttributes.getDgAttributes().get(i);
      
      /* Do not append the statement if it is a DG for spfile ( Will be created by Rconfig )*/
      if(!dgAttrs.getDgName().equals(this.asmAttributes.getDgForSpfile())){
        String sql = dgAttrs.getCreateSqlScript();
        createDGScript.append( sql + "\n");
        // Names are joined with a trailing comma, so DATA and FRA give "DATA,FRA,".
        diskGroupsToMount.append(dgAttrs.getDgName()+","); 
      }
    
		}
    
    // diskGroupsToMount is added to the manager only when at least one group was listed, so when
    // the spfile group is the only group the parameter is absent.
    if ( diskGroupsToMount.length() != 0 ) {
      JobVariable param = new  JobVariable( "diskGroupsToMount", diskGroupsToMount.toString() );
      manager.addJobParameter( param );
    }      

    
    // A final query on v$asm_diskgroup, listing name, state and total_mb, is appended whether or
    // not any create statement was added.
    createDGScript.append("select name,state, total_mb from v$asm_diskgroup;\n ");
    
    return createDGScript.toString();

	}
	
	
	/**
   * This methods returns the directories that need to be created
   * on the target ASM host
   */
  public String[] getTargetDirsToCreate()
  {
  	// Returns the diagnostic directories for the job to create on the host. For 11.0 and above
  	// this is just the diagnostic destination; below 11.0 it is bdump, cdump and udump under
  	// <dest>/admin/+ASM, e.g. /u01/app/admin/+ASM/bdump.
  	Vector dirs = new Vector();
    String fileSeparator = null;
    
    if ( ( this.getAsmAttributes().getAsmHome() ).indexOf( "/" ) != -1) {
      fileSeparator = "/";     
    } else {
      fileSeparator = "\\";     
    }
    
    if ( isVersion11AndAbove() ) {
      if (!dirs.contains(asmAttributes.getDiagnosticDest())) {
        dirs.add(asmAttributes.getDiagnosticDest());
      }   
   } else {
    String bDump = this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"bdump";
    String cDump = this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"cdump";
    String uDump = this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"udump";
    
    if ( !dirs.contains( bDump ) )  
      dirs.add( bDump );
    
    if ( !dirs.contains( cDump )  )  
      dirs.add( cDump );
    
    if ( !dirs.contains( uDump )  )  
      dirs.add( uDump );
   }
    
  	
  	
  	
   
  	// Converted to an array because submit passes this entry as a String[] job variable.
  	String array[] = new String[dirs.size()];
  	dirs.toArray( array  );
			
  	return array;

  }

  
  /**
   * Returns if the version of ASM is 11+ or not
   */
  private boolean isVersion11AndAbove()
  {
    if ( asmAttributes.getAsmHomeVersion().compareTo( "11.0" ) >= 0 )
      return true;
    else
      return false;
  }
 /**
   * Returns if the version of ASM is 11.2+ or not
   */
  private boolean isVersion112AndAbove()
  {
    // From 11.2 the bean switches to the RCONFIG path, the sysasm connect role and asmsnmp
    // monitoring credentials.
    if ( asmAttributes.getAsmHomeVersion().compareTo( "11.2" ) >= 0 )
      return true;
    else
      return false;
  }

  /**
   * Used by doPreSubmit to supply default pool sizes when none was given.
   */
  private boolean isVersionBelow11()
    {
      if ( asmAttributes.getAsmHomeVersion().compareTo( "11.0" ) < 0 )
        return true;
      else
        return false;
    }

  
  /**
   * Returns if the version of ASM is < 10.2 or not
   */
  private boolean isVersionBelow102()
  {
    if ( asmAttributes.getAsmHomeVersion().compareTo( "10.2" ) < 0 )
      return true;
    else
      return false;
  }

 /**
  * MAKE SURE THIS METHOD IS ONLY CALLED FOR PRE 11GR2
  * Removes the old spfile on the target system
  * if the file is not there, the method will NOT
  * report an error
  */
  private void deleteOldSpfile( Connection repConn )
  {    
    
    // Derives the default spfile path for SID +ASM in the ASM home, then runs a short Perl script
    // on the host that removes that file. Failures from the remote call or from a non-zero exit
    // are only logged at debug level, so submission continues either way.
    String oracleHome = this.getAsmAttributes().getAsmHome();
    String sid = "+ASM";


    String spfile = DBConfigHelper.getDefaultParamfile( oracleHome, sid, "SPFILE" );
    
    String  command      = "%perlbin%/perl";
    
    
    // Build the STDIN for the perl script
    
    String stdin   = "require \"db/db_common.pl\";\n" +
        "my $fileName     = $ARGV[0];\n" +
        "removeFile($fileName);\n" +
        "`$exit`;\n";
    

    // The "-" argument makes perl read its program from standard input, which is the stdin text
    // above; the spfile path then arrives as $ARGV[0].
    String args[] = { "-", spfile };
    
    RemoteOperationResult result = null;
    try{
      
      
    RemoteCtrl client = 
          DBVerifyRemoteOp.createRemoteEMDClient( repConn, asmAttributes.getHost(), "host" );

    // Runs with the host credentials stored in the attributes.
    result  = ConfigUtil.executeRemoteOp( client, asmAttributes.getHostCredsRef(),
                                          command, args, stdin );
    } catch ( Exception e ){
     if (s_log.isDebugEnabled()) {
       s_log.debug("ASMBean: deleteOldSpfile Error : " + e.toString() );
     }
    }
    
    // Remote operation failed before returning a result; already logged
    if ( result == null ) {
      return;
    }
    
    // A non-zero exit only logs the script's output; nothing is thrown.
    int     exitVal = result.getExitVal();
    
    if( exitVal != 0 ) {
   
      /*
       * ERROR: Something went wrong
       */
      
      String errMsg = result.getOutput();
      
      if (s_log.isDebugEnabled()) {
        s_log.debug("ASMBean: deleteOldSpfile: Error: " +  errMsg );
      }
    } else {

      if (s_log.isDebugEnabled()) {
        s_log.debug("ASMBean: deleteOldSpfile: Old spfile deleted successfully");
      }
    }
    
  }
  
  /**
   * Returns the job parameters for this job/bean
   */
  private HashMap getJobParameters( EMConnection reposConn, 
                                    Locale       locale    , 
                                    String       omsPerlPath   ) throws Exception
  {
    // Every value is a String except targetCreateDirs, which is a String[]. submit casts every
    // other value to String, so any new entry must be a String or that cast fails.
    HashMap params = new HashMap();
    
    params.put( "locale",                         locale.toString()                               );
    params.put( "JOB_PARAM_TARGET_DB_VERSION",    this.getAsmAttributes().getAsmHomeVersion()     );
    params.put( "omsPerlPath",                    omsPerlPath                                     );  
    params.put( "targetHost",                     this.getAsmAttributes().getHost()               );
    params.put( "targetOracleHome",               this.getAsmAttributes().getAsmHome()            );
    params.put( "targetDBPassword",               this.getAsmAttributes().getSysPassword()        );
    params.put( "targetDBUser",                   "sys"                                           );
    // The connecting user is always sys; its role is sysasm from 11.2 and sysdba before that.
    if ( isVersion112AndAbove() ) {
      params.put( "targetDBRole",                   "sysasm"                                     ); 
    } else {
      params.put( "targetDBRole",                   "sysdba"                                        );
    }
    if ( isListenerCreate() ) {
      params.put( "targetListenerIsCreate",         "true"                                           );
    } else {
      params.put( "targetListenerIsCreate",         "false"                                           );
    }
    params.put( "targetTnsAdmin",                 this.getAsmAttributes().getTnsAdmin()                );
    params.put( "targetPort",                     this.getAsmAttributes().getListenerPort()        );
    // The listener name is sent only for versions below 11.2.
    if ( !isVersion112AndAbove() ) {
      params.put( "targetListener",                 this.getAsmAttributes().getListenerName()         );  
    }
    params.put( "targetSID",                      "+ASM"                                          );
    
    params.put( "JOB_PARAM_NEW_EM_TARGET_TYPE",     "osm_instance"                    );
    // The new monitoring target is named after the host, e.g. host db1 gives +ASM_db1.
    params.put( "JOB_PARAM_NEW_EM_TARGET_NAME",     "+ASM_" + this.getAsmAttributes().getHost() );
    params.put( "JOB_PARAM_TARGET_MON_USERNAME",    "sys"                             );
    params.put( "JOB_PARAM_TARGET_MON_PASSWORD",    this.getAsmAttributes().getSysPassword() );
    params.put( "JOB_PARAM_TARGET_MON_ROLE",        "sysdba"                          );
    // From 11.2, these three puts replace the sys monitoring values set just above with the
    // asmsnmp account and password; the role stays sysdba.
    if ( isVersion112AndAbove() ) {
    params.put( "JOB_PARAM_TARGET_MON_USERNAME",    "asmsnmp"                             );
    params.put( "JOB_PARAM_TARGET_MON_PASSWORD",    this.getAsmAttributes().getAsmsnmpPassword() );
    params.put( "JOB_PARAM_TARGET_MON_ROLE",        "sysdba"                              );
    }

    

    if ( this.asmAttributes.isCluster() )
      params.put( "hostTargetType", "Cluster" );
    else
      params.put( "hostTargetType", "NonCluster" );   

    

    // This is the only array-valued entry, and submit checks for it by name.
    params.put( "targetCreateDirs"             , getTargetDirsToCreate()                         );  
    // createRequestXML adds rconfigCreateAsmXML and the four key-file path entries to this same
    // map.
    if ( isVersion112AndAbove() ) {
      params.put( "rconfigInvoker",               getRconfigInvoker() );
      this.createRequestXML( params );
    }

    return params;
  }
  
  /**
   * Invoking get target Job Name
   */
  public String getJobName(EMConnection repConn) {

      // With a cluster GUID for the host, the name is CFG-CR-ASM-<guid>-<millis>. If the lookup
      // throws or returns null or empty, it falls back to CREATE_ASM followed by the current time
      // in milliseconds. The time suffix makes names differ between calls made at different
      // moments.
      String clusterTargetGuid = null;
      String hostTargetName    = this.getAsmAttributes().getHost();

      try {
        clusterTargetGuid = ClusterUtil.getClusterGuid(repConn, hostTargetName);
      } catch (Exception e) {
        s_log.error("Exception invoking ClusterUtil.getClusterGuid with host name : "  + hostTargetName + " " + e.getMessage(), e);
      }

      String jobName = "CFG-CR-ASM-";

      if(clusterTargetGuid != null && !clusterTargetGuid.equals("")){
        return jobName + clusterTargetGuid + "-"  + Long.toString(System.currentTimeMillis());
      } else {
        return "CREATE_ASM" +  Long.toString(System.currentTimeMillis());
      }
  }

  
  public String getJobDesc(Locale locale)
  {
    // Looks up the description in the ASMConfigMsg bundle for the caller's locale; a missing key
    // throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(  ASMConfigMsg.class.getName(), 
                                                   locale                               );
    
    return rb.getString( "CREATE_ASM_JOB_DESC" );
  }
  
   /**
    * This method submits the ASM creation Job
    */
  public String[] submit(  EMConnection  repConn,
                           Locale    locale,
                           String    omsPerlPath
                        ) throws Exception
  {
  	// getJobParameters must run before doPreSubmit, because for 11.2 and above it writes the
  	// key-file paths that doPreSubmit copies. Files are staged on the host only after all
  	// parameters are on the manager, and the job is submitted last.
  	ConfigJobManager manager = new ConfigJobManager( "CONFIG_TYPE_CREATE_ASM",
  			                                             repConn, locale );
    
    manager.setJobName( getJobName(repConn) );
    manager.setJobDescription( getJobDesc(locale) );
    manager.setJobScheduleBean( getScheduleBean() );
    manager.setTargetName( this.getAsmAttributes().getHost() );
    manager.setTargetType( "host" );
    // The host credential reference is registered under target_host_creds for the host target.
    manager.addJobCredential( new Target( this.getAsmAttributes().getHost(), "host"), 
                              "target_host_creds", this.getAsmAttributes().getHostCredsRef() );

    HashMap   params   = getJobParameters( repConn, locale, omsPerlPath  );
    Iterator  iter     = params.keySet().iterator();
    
    
  	while ( iter.hasNext() )
  	{
  		JobVariable param = null;
  		String name  = (String)iter.next();


      // targetCreateDirs is the only array-valued entry; every other value is cast to String.
      if ( name.equals( "targetCreateDirs" ) ) {
  			
        String[]  value = (String[])params.get(name);
        param = new JobVariable( name, value );
  		} else {        
	  		String  value   = (String)params.get(name);
        param = new JobVariable( name, value );              
  		}

  		manager.addJobParameter( param );
  	}

    // Now set the post-creation script
    
  	if ( asmAttributes.getDgAttributes().size() > 0 )
  	{
  		// The post-creation script is attached only when disk groups exist, and it is passed as
  		// inline text rather than a file.
  		JobVariable param      = new JobVariable( "postCreateScriptExist", "yes" );
      manager.addJobParameter( param );

      param = new JobVariable( "postCreateIsScriptFile", "no" );
      manager.addJobParameter( param );
  		
  		// The variable is added without a value and its name is registered as the large parameter;
  		// the script text is supplied afterwards through setLargeJobParameterValue.
  		JobVariable largeParam = new JobVariable("postCreateScript");

      manager.addJobParameter( largeParam );
      manager.setLargeJobParameterName( "postCreateScript" );
      
      // As a side effect, this also adds diskGroupsToMount to the manager.
      String createDgScript = getCreateDGScript( manager );
       
      manager.setLargeJobParameterValue( createDgScript );

  	}
    
    // Runs after the job parameters are set and before submitJob; an IOException here stops
    // submission.
    doPreSubmit( params, repConn );

    // Of the manager's steps, only the config operations are enabled; file copy, config
    // preparation and prerequisites are turned off.
    manager.setNeedFileCopy( false);
    manager.setNeedPrepareConfig(false);
    manager.setNeedPreReq(false);
    manager.setNeedConfigOperations(true);

  	return manager.submitJob();
  }


  public void doPreSubmit( HashMap params, EMConnection repConn ) throws Exception
  {
    // Stages files on the host before the job runs, choosing by version. Below 11.2 it writes an
    // init parameter file, copies it to the host's default PFILE path for SID +ASM and removes any
    // old spfile. From 11.2 it copies the two key files named in params. Any copy failure is
    // thrown as an IOException carrying the copy error text.
    String fileSeparator = null;
    
    if ( ( this.getAsmAttributes().getAsmHome() ).indexOf( "/" ) != -1) {
      fileSeparator = "/";     
    } else {
      fileSeparator = "\\";     
    }
    
    if ( !isVersion112AndAbove() ) {
      // The temp file name starts with init+ASM and ends with .ora; createTempFile adds a unique
      // part in between.
      File file = File.createTempFile( "init" + "+ASM", ".ora" );
      String filePath = file.getAbsolutePath();
      
      Hashtable initParams = new Hashtable();
      // String values carry their own single quotes because saveToFile writes them verbatim.
      initParams.put("instance_type", "'asm'");
      initParams.put("remote_login_passwordfile", "'EXCLUSIVE'");
    
      /* Add common ASM parameters */
      if ( this.getAsmAttributes().getDiskDiscoveryPath() != null && 
           !this.getAsmAttributes().getDiskDiscoveryPath().trim().equals("") ) {
        // Unlike the RCONFIG XML, the discovery path is quoted here for the parameter file.
        initParams.put( "asm_diskstring", "'" +
                        this.getAsmAttributes().getDiskDiscoveryPath() + "'" );
      }
    
    
      // From 11.0, diagnostic_dest is used; older homes get the three dump destinations, which
      // match the directories returned by getTargetDirsToCreate.
      if ( isVersion11AndAbove() ) {
        initParams.put( "diagnostic_dest", "'"+this.getAsmAttributes().getDiagnosticDest()+"'" );
      } else {
        initParams.put("background_dump_dest", "'"+this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"bdump'");
        initParams.put("core_dump_dest", "'"+this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"cdump'");
        initParams.put("user_dump_dest", "'"+this.getAsmAttributes().getDiagnosticDest() + fileSeparator +"admin"+ fileSeparator +"+ASM"+ fileSeparator +"udump'");
      }

      if( this.getAsmAttributes().getMemoryTarget() != null && 
          !this.getAsmAttributes().getMemoryTarget().trim().equals("") ){
        initParams.put( "memory_target", this.getAsmAttributes().getMemoryTarget() + "M" );
      }

      // Below 11.0, an unset large pool defaults to 12M and an unset shared pool to 40M; from
      // 11.0, unset sizes are simply left out.
      if( this.getAsmAttributes().getLargePoolSize() != null && 
          !this.getAsmAttributes().getLargePoolSize().trim().equals("") ){
        initParams.put( "large_pool_size", this.getAsmAttributes().getLargePoolSize() + "M" );
      } else if ( isVersionBelow11() ) {
        initParams.put("large_pool_size", "12M");
      }
      
      if( this.getAsmAttributes().getSharedPoolSize() != null && 
          !this.getAsmAttributes().getSharedPoolSize().trim().equals("") ) {
        initParams.put( "shared_pool_size", this.getAsmAttributes().getSharedPoolSize() + "M" );
      } else if ( isVersionBelow11() ) {
        initParams.put("shared_pool_size", "40M");
      }
      
      // For non standard port specify the local listener name
      if ( this.getAsmAttributes().getListenerPort() != null && 
          !this.getAsmAttributes().getListenerPort().equals("1521") ) {
        // Set only when a port is given and it differs from 1521, e.g. host db1 and port 1522 give
        // '(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1522))'.
        initParams.put( "local_listener", "'(ADDRESS=(PROTOCOL=TCP)(HOST="
                        + this.getAsmAttributes().getHost() + ")(PORT="
                        + this.getAsmAttributes().getListenerPort() + "))'" );
      }
      
      
      saveToFile( initParams, filePath );
      
      if ( s_log.isDebugEnabled() ) {
        s_log.debug( "ASMBean.submit(): " + filePath + " created." );
      }
      
      
      
      
      // now copy the created file to the target system return if error
      String     destInitOra = DBConfigHelper.getDefaultParamfile( this.getAsmAttributes().getAsmHome(),
          "+ASM", "PFILE" );

      // The destination is the default PFILE location that DBConfigHelper derives for the ASM home
      // and SID +ASM.
      String error  = moveOMSFileToTarget( repConn, filePath, destInitOra,
          this.getAsmAttributes().getHost(), "host", this.getAsmAttributes().getHostCredsRef() );

      if( error != null ) {
        throw new IOException( error );
      }

      /* MAKE SURE THIS METHOD IS ONLY CALLED FOR PRE 11GR2 */
      /* Remove the old spfile if any exists */
      this.deleteOldSpfile( repConn );
    }
    
    if ( isVersion112AndAbove() )  {
    
      /* For 11gR2 we need to move the passkeyfiles to the target as well */
      String     sysLocalFile = (String)params.get( "encrySysPasswordLKey" );
      // Only createRequestXML puts these keys into params, and getJobParameters calls it for 11.2
      // and above, so this branch needs the params map that getJobParameters built.
      String     sysRemoteFile = (String)params.get( "encrySysPasswordRKey" );
      String error  = moveOMSFileToTarget( repConn, sysLocalFile, sysRemoteFile,
                                           this.getAsmAttributes().getHost(), "host", 
                                           this.getAsmAttributes().getHostCredsRef() );

      if( error != null ) {
        throw new IOException( error );
      }
    
      /* Asmsnmp key file */
      String     asmsnmpLocalFile = (String)params.get( "encryAsmsnmpPasswordLKey" );
      String     asmsnmpRemoteFile = (String)params.get( "encryAsmsnmpPasswordRKey" );
      // The asmsnmp key file is copied only after the sys copy succeeded, since a sys failure has
      // already thrown.
      error  = moveOMSFileToTarget( repConn, asmsnmpLocalFile, asmsnmpRemoteFile,
                                    this.getAsmAttributes().getHost(), "host",
                                    this.getAsmAttributes().getHostCredsRef() );
    
      if( error != null )
        throw new IOException( error );
    }

    
  }

/**
   * @return Returns the listenerCreate.
   */
  public boolean isListenerCreate() {
    return listenerCreate;
  }

  /**
   * @param listenerCreate The listenerCreate to set.
   */
  public void setListenerCreate(boolean listenerCreate) {
    this.listenerCreate = listenerCreate;
  }
  
  /**
   * @return Returns the rconfigInvoker.
   */
  public String getRconfigInvoker() {
    return rconfigInvoker;
  }
  /**
   * @param rconfigInvoker The rconfigInvoker to set.
   */
  public void setRconfigInvoker(String rconfigInvoker) {
    this.rconfigInvoker = rconfigInvoker;
  }

public String getHostJobUserName() throws EMCredentialException {
    // Resolves the user name from the host credentials held in the attributes; lookup errors
    // propagate as EMCredentialException.
    return ConfigUtil.getHostUsername(this.getAsmAttributes().getHostCredsRef());
}


}
