/*
 * Writes a prerequisite zip, from a browser upload or fetched from a host's agent, to a fixed file
 * under a per-type folder in java.io.tmpdir and returns that file's absolute path. Each of the
 * cvu, kfod and raccheck types has a commit method for uploads and a fetch method for agent files.
 * The cvu and kfod targets are named after the platform read from the DownloadCVUTrainBean in view
 * scope, while the raccheck target has a fixed name; an existing file at the target is deleted
 * first. Fetch methods ask the agent through a TM client using the host's credentials and stream
 * the result to disk through persistFileFromStream. resetUploadedFile clears the state after a job
 * is submitted.
 */
package oracle.sysman.db.provisioning.ui.cvu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class FileProcessor {

    private final static char sep = File.separatorChar;

    /**
     * View-scope key of the DownloadCVUTrainBean whose platform names the target files; the value
     * is cast to that type.
     */
    private final static String cvuBean = "db_provisioning_cvu_bean";
    
    private UploadedFile uploadedFile;
    private String filename;
    private long filesize;
    private static final int BUFFER = 4096;
    private String filetype;


    /**
     * Name, size and content type are copied from the upload here, and doUpload's check on
     * getFilename depends on them being set.
     */
    public void setUploadedFile(UploadedFile uploadedFile) 
    {
    	this.uploadedFile = uploadedFile;
    	filename = uploadedFile.getFilename();
        filesize = uploadedFile.getLength();
        filetype = uploadedFile.getContentType();
    }

    /*
     * Clears the current upload state.
     */
    public void resetUploadedFile()
    {
    	uploadedFile = null;
    	filename = null;
    	filesize = 0;
    	filetype = null;
    }
    
    
    /**
     * Fetches a file from the agent on the given host and stores it locally.
     * @param host This represents the remote host to obtain the file from.
     * @param absPath This is the absolute path to the file on disk.
     * @param zipName This is the name of the file.
     * @param size This is the size of the file.
     * @return This contains the full path of the created file on the
     * OMS containing the data from the agent.
     */
    public String fetchAgentFile(
            RfbHostBean host, 
            String absPath, 
            String zipName,
            long size)
            	throws IOException, Exception
    {

        // Records the remote file's name and size in the same fields a browser upload fills.
        filesize = size;
        filename = zipName;

        EMCredentialReference hostCredsRef = host.getCredentialReference();

        // The agent for this host target supplies the EMD URL used both to pick the auth scheme
        // from the host's credentials and to create the TM client.
        RemoteCtrl remoteCtrl = new RemoteCtrl(host.getHost(), "host");
        
        String emdURL = remoteCtrl.getAgent().getEMDUrl();
        TMAuthScheme authScheme = hostCredsRef.getTMAuthScheme(emdURL);
       
        TMClient client = TMClientFactory.getTMClient(emdURL);
        TMOperationOutput output = new TMFileOutput(); 
        	
        client.getFile(
                absPath, 
                authScheme,
                output);

        // The local target is prepared only after getFile returns, so a failing remote read leaves
        // any earlier file at this path in place.
        File tempCVU = getLocalCVUFile();
            

        InputStream result = output.getStream();
        persistFileFromStream(result, tempCVU);

        return tempCVU.getAbsolutePath();
    }

	private File getLocalCVUFile() throws IOException 
	{
		// mkdirs creates the folder on first use and does nothing if it already exists.
		File tempCVUDir = new File ( System.getProperty("java.io.tmpdir") + sep + "cvuPrereq" );
		
        tempCVUDir.mkdirs();
        
		AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();		
		Object obj = ctx.getViewScope().get(cvuBean);
		// The name carries the platform, e.g. OS "X" gives "cvuprereq_X.zip"; each platform has
		// one slot, so a later upload for the same platform replaces the earlier file.
		String os = ((DownloadCVUTrainBean)obj).getOS();
		
        File tempCVU = childFile ( tempCVUDir, "cvuprereq_"+os+".zip" );  
        
        // Clean any CVU offline file.
        if (tempCVU.exists()) 
        {
        	tempCVU.delete();
        }
        
		return tempCVU;
	}

	/**
	 * Accepts only a bare file name: a name with a directory part, e.g. "a/b.zip" whose getName is
	 * "b.zip", is rejected with IllegalArgumentException.
	 */
	private static File childFile(File dir, String name)
	{
		if (!new File(name).getName().equals(name))
		{
			throw new IllegalArgumentException("Invalid file name: " + name);
		}
		return new File(dir, name);
	}

    /**
     * Needs a prior setUploadedFile; doUpload checks getFilename before calling this.
     */
    public String commitUploadedFile()
            throws IOException, FileNotFoundException
    {
       
       File tempCVU = getLocalCVUFile();

       persistFileFromStream(uploadedFile.getInputStream(), tempCVU);
 
       return tempCVU.getAbsolutePath();
    }

    public UploadedFile getUploadedFile()
    {
        return uploadedFile;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilesize(long filesize)
    {
        this.filesize = filesize;
    }

    public long getFilesize()
    {
        return filesize;
    }

    public void setFiletype(String filetype)
    {
        this.filetype = filetype;
    }

    public String getFiletype()
    {
        return filetype;
    }


    /**
     * Writes until read returns zero or less. Both streams are closed whether the copy
     * succeeds or fails.
     */
    public void persistFileFromStream(InputStream is, File f) throws FileNotFoundException, IOException {
        
        try
        {
    	// The output is opened inside the outer try, so if opening fails the outer finally still
    	// closes the input.
    	OutputStream oos = new FileOutputStream(f);
        try
        {

        // Write the file.
        byte[] buf = new byte[BUFFER];
        int len;
        // Copies in chunks of BUFFER bytes, writing only the len bytes each read filled.
        while ((len = is.read(buf)) > 0)
        {
            oos.write(buf, 0, len);
        }
    
        }
        finally
        {
        // Close output stream.
        oos.close();
        }
        }
        finally
        {
        // Close input stream.
        is.close();
        }
	
    }


    /**
     * Same as commitUploadedFile but writes to kfodprereq_<os>.zip under the kfodPrereq folder.
     */
    public String commitUploadedFileKfod() throws IOException, FileNotFoundException {

    	 File tempFile = getLocalKfodFile();
    	 
         persistFileFromStream(uploadedFile.getInputStream(), tempFile);
  
         return tempFile.getAbsolutePath();
    }


	private File getLocalKfodFile() {
		File tempKfodDir = new File ( System.getProperty("java.io.tmpdir") + sep + "kfodPrereq" );
		
        tempKfodDir.mkdirs();
        
		AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();		
		Object obj = ctx.getViewScope().get(cvuBean);
		String os = ((DownloadCVUTrainBean)obj).getOS();
		
        // Built through childFile, so a platform value with a directory part is rejected here as
        // for cvu.
        File tempKfod = childFile ( tempKfodDir, "kfodprereq_"+os+".zip" );
        if (tempKfod.exists()) 
        {
        	tempKfod.delete();
        }
		return tempKfod;
	}

	  /**
	   * Follows the same agent request as fetchAgentFile and differs only in the local target
	   * file.
	   */
	  public String fetchAgentFileKfod(
	            RfbHostBean host, 
	            String absPath, 
	            String zipName,
	            long size)
	            	throws IOException, Exception
	    {

	        filesize = size;
	        filename = zipName;

	        EMCredentialReference hostCredsRef = host.getCredentialReference();

	        RemoteCtrl remoteCtrl = new RemoteCtrl(host.getHost(), "host");
	        
	        String emdURL = remoteCtrl.getAgent().getEMDUrl();
	        TMAuthScheme authScheme = hostCredsRef.getTMAuthScheme(emdURL);
	       
	        TMClient client = TMClientFactory.getTMClient(emdURL);
	        TMOperationOutput output = new TMFileOutput(); 
	        	
	        client.getFile(
	                absPath, 
	                authScheme,
	                output);
	        
	            

	        InputStream result = output.getStream();
	        
	        // As for cvu, the old kfod file is deleted only after the remote read has completed.
	        File tempFile = getLocalKfodFile();
			persistFileFromStream(result, tempFile);

	        return tempFile.getAbsolutePath();
	    }

	  //Commit methods for RAC checklist
	  public String commitUploadedFileRaccheck() throws IOException, FileNotFoundException 
	  {

	    	 File tempFile = getLocalRaccheckFile();
	    	 
	         persistFileFromStream(uploadedFile.getInputStream(), tempFile);
	  
	         return tempFile.getAbsolutePath();
	    }


	/**
	 * The raccheck target always has the name cvuprereq_raccheck.zip in raccheckPrereq, so uploads
	 * for different platforms share one file.
	 */
	private File getLocalRaccheckFile() 
	{
		File tempKfodDir = new File ( System.getProperty("java.io.tmpdir") + sep + "raccheckPrereq" );
		
        tempKfodDir.mkdirs();
        
		AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();		
		Object obj = ctx.getViewScope().get(cvuBean);
		((DownloadCVUTrainBean)obj).getOS();
		
        File tempKfod = new File ( tempKfodDir, "cvuprereq_raccheck.zip" );
        if (tempKfod.exists()) 
        {
        	tempKfod.delete();
        }
		return tempKfod;
	}

	  /**
	   * Follows the same agent request as fetchAgentFile, writing to the fixed raccheck target.
	   */
	  public String fetchAgentFileRaccheck(
	            RfbHostBean host, 
	            String absPath, 
	            String zipName,
	            long size)
	            	throws IOException, Exception
	    {
	        filesize = size;
	        filename = zipName;

	        EMCredentialReference hostCredsRef = host.getCredentialReference();

	        RemoteCtrl remoteCtrl = new RemoteCtrl(host.getHost(), "host");
	        
	        String emdURL = remoteCtrl.getAgent().getEMDUrl();
	        TMAuthScheme authScheme = hostCredsRef.getTMAuthScheme(emdURL);
	       
	        TMClient client = TMClientFactory.getTMClient(emdURL);
	        TMOperationOutput output = new TMFileOutput(); 
	        	
	        client.getFile(
	                absPath, 
	                authScheme,
	                output);
	        
	            

	        InputStream result = output.getStream();
	        
	        File tempFile = getLocalRaccheckFile();
			persistFileFromStream(result, tempFile);

	        return tempFile.getAbsolutePath();
	    }

 
}
