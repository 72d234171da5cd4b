package oracle.sysman.db.provupgrade.model.func;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeReportUtil;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;

/**
 * Description:
 * This compute step is used to upload remote files to oms library directly
 * target host: sourceEMCredRef -> fileName -> file -> upload ->  EM lib
 */

public class UploadReport extends DbProvCommonComputeStep {

  private String  agentFileName    = null; 
  private String  difFileName      = null;
  private String  localFileName    = null;
  private String  localFileEntityName = null;
  private static final int BufferSize        = 4096; 
  private String  UPLOAD_INFO_FILE_NAME = "";
  private static final String report_dir = "UpgradeReportDir";
  private String workDir   = null;
  private String reportURN = null;
  private static final char sep = File.separatorChar;
  private String isNameCred = Boolean.TRUE.toString();
  private String score = "0";
  private String success = "0";
  private String warning = "0";
  private String fail = "0";
  private String info = "0";
  
	/**
	 * Fixed once per instance, so fetchAgentFile, execute and cleanLocalReportFile all resolve the
	 * same temp directory. A second instance created in the same millisecond would share it.
	 */
	private final String sessionTS = "REPORT-"+new Date().getTime();

  public UploadReport() {
    super();
  }

  /**
   * This function does the actual work
   * @return Object
   * @exception ProcedureException
   */
  public Object execute() throws ProcedureException {
    
    // parse procedure arguments
    Object[] args = getArguments();
    // Exactly five arguments are required, in the order host, workDir, credName, reportType,
    // targetName. writeToErrLogAndThrowException is expected to throw, since the array is indexed
    // right after.
    if (args == null || args.length != 5)
    {
      writeToErrLogAndThrowException(
          "Parameter length is wrong. Please input these 3 parameters correctly:\n host := agent host name, workDir := dir path of raccheck result, credName :=host cred name, reportType :report type, targetName: target name\n");
    }
    String host             = (String) args[0];
    workDir             = (String) args[1]; //path on agent side
    String credName         = (String) args[2];
    String reportType       = (String) args[3];
    String targetName       = (String) args[4]; //name of this target
    writeDebugMsgToJobLog("\nhost name is :"+host);
    writeDebugMsgToJobLog("\nwork dir is :"+workDir);
    writeDebugMsgToJobLog("\ncred name is :"+credName);
    writeDebugMsgToJobLog("\nreport type is :"+reportType);
    writeDebugMsgToJobLog("\ntarget name is :"+targetName);
    
    // Built from targetName, so each target reads its own info file inside workDir. For target
    // "db1" the file is "upload_report_namedb1.txt".
    UPLOAD_INFO_FILE_NAME = "upload_report_name" + targetName + ".txt";
    
    ExecutionContext excon = getExecutionContext();
    String executionGuid = excon.getExecutionGUID();
    writeDebugMsgToJobLog("\nexecution guid is :"+executionGuid);
    
		try
    {
		  // Only the exact string "true" selects the named credential. Any other value, including
		  // null, treats credName as the last argument of getEMCredRef instead.
		  isNameCred = getVariableValueAsString("USE_NAME_CRED");
		  EMCredentialReference dbCred = Boolean.toString(true).equals(isNameCred) ?
		      getEMCredRef(credName, host, "host", null) : getEMCredRef(null, host, "host", credName);
      // get target guid and update data
      String targetGuid =  DbUpgradeReportUtil.getTargetGuid(targetName, reportType);
      //fetch upload report file name
      getUploadFileName(host, dbCred);
      //Copy file from agent side
      String filePath = DbProvCommonUtil.isNullOrEmpty(localFileEntityName) ? null : fetchAgentFile(host, dbCred);
			// create the swlib directory and component
      //skip if no upload report is found
			if(!DbProvCommonUtil.isNullOrEmpty(localFileEntityName)) {
  			URN urnRoot = createSWLibDir(report_dir, null, true);
  			URN comURN  = createComponent(localFileEntityName, urnRoot);
  			reportURN = comURN.toString();
  			//update the component
  			File tempDir = new File(System.getProperty("java.io.tmpdir")+sep+sessionTS);
        File tempFile = new File(tempDir, localFileName);
        // The file was written by fetchAgentFile under the same sessionTS directory. Its absence
        // here means the copy from the agent produced nothing.
        if(tempFile.exists()) {
          if(comURN != null) {
          //update Swlib metadata
            Component comp = getComponent(comURN);
            // updateComponenBinary deletes filePath in its finally block, so the local copy is
            // gone after this call whether or not the upload succeeds.
            updateComponenBinary(comp, filePath);
          }
        } else {
          writeToErrLogAndThrowException("upload file doesn't exist on local host:"+tempFile.getAbsolutePath());
        }
			}
      // always update database no matter that file is found
			//write report guid/name to db
      DbUpgradeReportUtil.updateReport(getConn(), executionGuid, targetGuid, targetName, reportURN, reportType, 
        score, success, warning, fail, info);
      // Runs only after the database update succeeds. On any exception the temp directory is left
      // in place.
      cleanLocalReportFile();
    } catch(EMCredentialException e) {
      writeToErrLogAndThrowException("Error while try to fetch cred for host:"+host);
    } catch (SQLException e) {
      writeToErrLogAndThrowException("Failed to update database for record:"+executionGuid);
    }

    return null;
  }
 
  /**
   * This function helps to upload a file to Software library
   * @param cmp Component
   * @param fileName String
   * @return boolean true if upload completes, false if fail.
   * @exception ProcedureException
   */
  private boolean updateComponenBinary(Component cmp,String fileName) throws ProcedureException {
    FileInputStream fis = null;
    try {
      // get new ComponentManager
      ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager(); 
      writeDebugMsgToJobLog("\nupdateComponenBinary called with Component "+cm.getComponentInternalPath(cmp.getUrn())+" and file "+fileName);
      
      ComponentState cst  = cm.getComponentState(cmp.getUrn());
      FileSet fset        = cst.getFileSet();
      if (null  == fset){
        writeDebugMsgToJobLog("\ndetected a null Fileset\n");
      }
      
      Map<String, FileEntryStreamUploadInfo> map = new HashMap<String, FileEntryStreamUploadInfo>();
      FileTransferManager ftManager = FileTransferManagerFactory.getInstance().getFileTransferManager();
      File file  = new File(fileName);
      fis = new FileInputStream(file);
      // Assumes the report is HTML. The stream is handed to the transfer manager and is closed in
      // the finally block.
      FileEntryStreamUploadInfo  info = ftManager.createFileEntryStreamUploadInfo(file.getName(), fis, file.length(), null, "text/html");
      if (null == info) {
        writeDebugMsgToJobLog("\nAn Unknown error has occured while updating component binary");
        return false;
      }
      map.put(file.getName(), info);
      FileSetStreamUploadInfo  upInfo= ftManager.createFileSetStreamUploadInfo(cmp.getUrn(), map);
      Component comp = cm.uploadFiles(upInfo);
      if (null == comp) {
        return false;
      } 
      writeDebugMsgToJobLog("\nsucessfully uploaded files");
      //update the timestamp to the current time
      comp = updateCompoentTimeStamp(comp,new Date().getTime());
      writeDebugMsgToJobLog("\nupdated timestamp");
    
      writeDebugMsgToJobLog("\nSUCCESS: Updated Soffware Library Component "+ cm.getComponentPath(comp.getUrn()));
      // Promoted twice, so the component moves two lifecycle states past its state after upload.
      comp.promote();
      comp.promote();
    } catch (Exception ce){
      writeToErrLogAndThrowException("\nAn unexpected error has occured"+ce);
      return false;       
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ioe) {
          writeDebugMsgToJobLog("\nUnable to close report stream: " + ioe.getMessage());
        }
      }
      // Runs on every exit path, including the early false returns, so the fetched report is never
      // kept locally after an upload attempt.
      new File(fileName).delete();   
    } 
    return true;
  }

  /**
   * This function helps to update the component time stamp in Software Library

   * @param cp Component
   * @param timeStamp Long value of time stamp
   * @return Component The component
   * @exception PropertyException, ComponentException
   */
  private Component updateCompoentTimeStamp(Component cp,Long timeStamp) throws PropertyException, ComponentException  {
    writeDebugMsgToJobLog("\ninside updateCompoentTimeStamp");
    ComponentManager pm= ComponentManagerFactory.getInstance().getComponentManager(); 
    PropertyDictionary d = cp.getPropertyDictionary(); 
    PropertyType timeType = d.getType("TYPE_Long");
    writeDebugMsgToJobLog("\ntimeStamp is "+timeStamp);
    // upload_time is stored as a TYPE_Long property holding epoch milliseconds.
    timeType = d.setInitialValue(timeType, timeStamp);
    d.putType("upload_time", timeType, PropertyPurposeType.TOP_LEVEL_TYPE);
    ComponentState cs1= new ComponentState(cp);
    cs1.setPropertyDictionary(d);
    // Passes the whole dictionary with the new upload_time back, and the returned component
    // replaces the caller's reference.
    cp = pm.updateComponent(cs1, false);
    return cp;
  }

  /**
   * This function return the Component for the give urn
   * @param comURN URN
   * @return Component The component
   */
  private Component getComponent(URN comURN){
    // Returns null on any failure. execute passes the result straight to updateComponenBinary,
    // where a null would surface as a caught exception.
    Component retVal = null;
    try {
      ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager(); 
      retVal = cm.getComponent(comURN);
    } catch (Exception ce) {
      writeDebugMsgToJobLog("\nComponent exception occured: " + ce.getMessage());
    }   
    return retVal;
  }

  /**
   * This function helps to create a child category in Software library.
   * return null if fail to create category
   * @param name String The Name of the category
   * @param parent URN The parent URN
   * @param isRootDir boolean value true if the we are creating category under the root of software library   
   * @return URN The category URN
   * @exception ProcedureException
   */
  private URN createSWLibDir(String name, URN parent, boolean isRootDir) throws ProcedureException {
    ComponentCategory cat = null;
    try {
          ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager();
          String parentPath  ="";
          if(isRootDir) {
              ComponentCategory rootCat = pm.getRootCategory();
              writeDebugMsgToJobLog("\n root category is:"+(rootCat != null)+"\n");
              // Throws NullPointerException if there is no root category. That is not a
              // ComponentException, so it escapes this handler.
              parent = rootCat.getUrn();
              parentPath = "";
          } else {
              parentPath = pm.getCategoryInternalPath(parent);
          }
          // Paths are joined with no separator. For the root the parent path is empty, so the
          // internal path is just the name.
          String internalPath = parentPath + name;
          writeDebugMsgToJobLog("\n internal path inside createSWLibDir "+internalPath+"\n");
          URN child = pm.getURNForInternalPath(internalPath);
          if (null == child){
            writeDebugMsgToJobLog("\n Category does not exist\n");
          } else {
              //check if the category exists
              cat = pm.getCategory(child);
            }
          // Reuses an existing category, so repeated runs put every report under one
          // "UpgradeReportDir".
          if (null != cat) {
            writeDebugMsgToJobLog("\n Category already exist\n");
            return child;
          }
          ComponentDescriptionState compState = new ComponentDescriptionState();
          compState.setDescription("");
          //Set the display name of the category
          compState.setDisplayName(name); 
          //Set the internal name of the category. Internal name has to be unique. This will be the actual name of the category on disk
          compState.setInternalName(name); 
          //Set the parent category for the newly createdd category
          compState.setParentUrn(parent); 
          //Pass the ComponentDescriptionState to the ComponentManager to create new category in the software library
          cat = ComponentManagerFactory.getInstance().getComponentManager().newCategory(compState);
          return cat.getUrn();
    } catch (ComponentException ce){
          writeToErrLogAndThrowException("\nUnable to create directory for "+name);
          return null;
    }
  }

  /**
   * This function helps to create a component. This function returns null if component is not created
   * @param name Name of the component
   * @param parent Parent URN
   * @return URN The Component URN
   * @exception ProcedureException
   */
  private URN createComponent(String name, URN parent) throws ProcedureException {
    try {
      Component cp =null;
      ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager();
      String internalPath = pm.getCategoryInternalPath(parent)+name;
      writeDebugMsgToJobLog("\ninternal path inside createSWLibDir "+internalPath);
      URN child = pm.getURNForInternalPath(internalPath);
      // An existing component with this name is returned as is, and its binary is then uploaded
      // again by execute.
      if (child != null) {
        cp = pm.getComponent(child);
        if (null  != cp){
          return cp.getUrn();
        }
      }

      ComponentState cs = new ComponentState(ComponentType.COMPONENT);
      //set sub type as generic
      cs.setSubtype(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
      //set parent URN
      cs.setParentUrn(parent);
      //set COnfig status
      cs.setConfigured("STATUS_Complete");
      //set Upload status
      cs.setUploadStatus("STATUS_Pending");
      //set interanl name of the Component
      cs.setInternalName(name);
      //Set display name
      cs.setDisplayName(name);
      //create a file set and add the file to the filset
      cs.setFileSet(getFileSet(localFileName));
      // create new component
      cp = pm.newComponent(cs);
      return cp.getUrn();
    }
    catch (ComponentException ce){
          writeToErrLogAndThrowException("Unable to create Component for "+name+"\n"+ce.getMessage());
    }catch (StorageException se){
      writeToErrLogAndThrowException("Unable to create Component for "+name+"\n"+se.getMessage());
    }
    return null;
  }
 
  /**
   * This function helps to create a FileSet for the provided file name
   * @param name String Name of the file
   * @return FileSet FileSet associated with the file
   * @exception StorageException
   */
  public FileSet getFileSet(String name)throws StorageException  {
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    // Do not use a virtual path. Don't prepend any "/" to the File Entry name
    // Now get a WritableFileSet by calling newDefaultWritableFileSet()
    WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
    // Add the file name to the WritableFileSet
    wfs.addFileEntry(name);
    return wfs;
  }
 
	/**
   * Reads the upload info file on the host and stores the report name, diff name and result counts
   * @param host String
   * @param cred EMCredentialReference
   */ 
  private void getUploadFileName(String host, EMCredentialReference cred) throws ProcedureException {

    InputStream inputStream = null;
      
  	try {
  		// The perl output is re-read as a properties stream. If getFileName returns null, getBytes
  		// throws NullPointerException here rather than an error being logged.
  		inputStream = new ByteArrayInputStream(getFileName(cred,host).getBytes("UTF-8"));
  	} catch (UnsupportedEncodingException e) {
  		writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
  	}
     
    Properties props = new Properties();
    try {
      // Properties.load on an InputStream reads ISO-8859-1, so non-Latin-1 characters encoded as
      // UTF-8 above come back as several characters.
      props.load(inputStream);
      agentFileName = props.getProperty("REPORT_NAME");
      difFileName = props.getProperty("DIFF_NAME");
      // Each count keeps its "0" default when the key is absent or empty, so the database update
      // always receives a value for all five counts.
      if(!DbProvCommonUtil.isNullOrEmpty(props.getProperty("SCORE")))
        score = props.getProperty("SCORE");
      if(!DbProvCommonUtil.isNullOrEmpty(props.getProperty("SUCCESS")))
        success = props.getProperty("SUCCESS");
      if(!DbProvCommonUtil.isNullOrEmpty(props.getProperty("WARNING")))
        warning = props.getProperty("WARNING");
      if(!DbProvCommonUtil.isNullOrEmpty(props.getProperty("FAIL")))
        fail = props.getProperty("FAIL");
      if(!DbProvCommonUtil.isNullOrEmpty(props.getProperty("INFO")))
        info = props.getProperty("INFO");
      
      //local file name is the report file name, local file entity name is without the extension
      
      if (agentFileName != null) {
        // Only "/" is treated as a separator, so the name is taken after the last forward slash. A
        // name with no slash is used whole, because lastIndexOf returns -1 and the +1 makes it 0.
        localFileName = agentFileName.substring(agentFileName.lastIndexOf("/")+1);
        // The entity name drops everything from the last dot, so "/u01/out/report.html" gives
        // localFileName "report.html" and entity "report". A name with no dot makes lastIndexOf
        // return -1 and substring throws StringIndexOutOfBoundsException, which the IOException
        // handler does not catch.
        localFileEntityName = localFileName.substring(0,localFileName.lastIndexOf("."));
        writeDebugMsgToJobLog("\n Report name is:"+localFileName+"\n");
        writeDebugMsgToJobLog("\n Local file entity name is:"+localFileEntityName+"\n");
      }
      writeDebugMsgToJobLog("\nUpload report name is:"+agentFileName+"\n");
      writeDebugMsgToJobLog("\nUpload diff report name is:"+difFileName+"\n");
    } catch (IOException e) {
      writeToErrLogAndThrowException("Error while getting file name information.");
    }
  }

  /**
   * This function is used to read the upload info file from the work dir on the host
   */ 
	private String getFileName(EMCredentialReference credReference, String hostName) {

    String fileName = null;

  	// path is passed as a single-quoted perl literal so no shell is involved
  	String infoPath = (workDir + "/" + UPLOAD_INFO_FILE_NAME).replace("\\", "\\\\").replace("'", "\\'");
  	// Prints the whole info file in one read because local $/ turns on slurp mode. If the file
  	// cannot be opened nothing is printed and no error is raised, so the caller sees empty or
  	// missing output.
  	String perlScript = "open(my $fh, '<', '" + infoPath + "') and do { local $/; print <$fh>; close($fh); };";
  	RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference,hostName,perlScript);

  	if (result != null){
  		fileName = result.getOutput();
  	}

		return fileName;
	}
	
	
	/**
   * This function is used to copy file content from target host to OMS
   * @param host String
   * @param cred EMCredentialReference
   * @return String return absolute path/null if fails
   */ 
	private String fetchAgentFile(String host, EMCredentialReference cred) throws ProcedureException {

    File tempFile = null;
    try
		{
      RemoteCtrl remoteCtrl = new RemoteCtrl(host,"host");
	    // Get the agent and use it to fetch the file agent end.
	    String emdURL = remoteCtrl.getAgent().getEMDUrl();
	    TMAuthScheme authScheme = cred.getTMAuthScheme(emdURL);
	    TMClient client = TMClientFactory.getTMClient(emdURL);
	    TMOperationOutput output = new TMFileOutput();
	    //Over here path should be full path
	    client.getFile(agentFileName, authScheme, output);

	    //create local file if local dir doesn't exist
      tempFile = getLocalReportFile();
      // The stream is read fully and closed by persistFileFromStream. The local file is named
      // after localFileName, so getUploadFileName must run first.
      InputStream result = output.getStream();
      persistFileFromStream(result, tempFile);
		} catch(EMCredentialException e) {
			writeToErrLogAndThrowException("Error while getting credeitial"+e.getMessage()+"\n");
		} catch(Exception e) {
		  writeToErrLogAndThrowException("Error while getting file information."+e.getMessage()+"\n");
		}

		// Returns a path even if the copy wrote zero bytes. On an exception it throws before
		// reaching here.
		if (tempFile!=null){
			return tempFile.getAbsolutePath( ) ;
		}else{
			return null;
		}
	}
 
  /**
   * This function is used to generate tmp folder if doesn't exist
   * @return File
   */ 
 	private File getLocalReportFile() throws IOException {
 
    writeDebugMsgToJobLog("\n report will be copied to oms side:"+System.getProperty("java.io.tmpdir")+sep+sessionTS+"\n");
		File tempDir = new File(System.getProperty("java.io.tmpdir")+sep+sessionTS);
		tempDir.mkdirs();
		File tempFile = new File(tempDir, localFileName);
    // Removes any leftover file from an earlier attempt in the same session directory before the
    // fetch writes it again.
    if(tempFile.exists()) {
      tempFile.delete(); 
    }
		return tempFile;
	}
  /**
   * This function is used to clean local report file from oms side.
   */ 
  private void cleanLocalReportFile() {
 
    writeDebugMsgToJobLog("\n clean copied files from oms side:"+System.getProperty("java.io.tmpdir")+sep+sessionTS+"\n");
    File tempDir = new File(System.getProperty("java.io.tmpdir")+sep+sessionTS);
    if(tempDir.exists()) {
      File tempFile = new File(tempDir, localFileName);
      if(tempFile.exists()) {
        tempFile.delete(); 
  	  }
      // File.delete removes only an empty directory, so any other file left there keeps the
      // directory in place.
      tempDir.delete();
    }
  }
 
  /**
   * This function is used to copy file from remote host to oms.
   * @param is InputStream
   * @param file File 
   */
  public void persistFileFromStream(InputStream is, File file) throws FileNotFoundException, IOException {
  
        OutputStream oos = new FileOutputStream(file);
        try {
        byte[] buf = new byte[BufferSize];
        int len;
        // Stops on the first read returning 0 or -1. The streams are closed even if a read or write
        // throws.
        while ((len = is.read(buf)) > 0) {
            oos.write(buf, 0, len);
        }
        } finally {
          try {
            is.close();
          } finally {
            oos.close();
          }
        }
    }
  }
