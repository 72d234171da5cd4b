package oracle.sysman.db.config.ui.regions;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.commons.io.FileUtils;

/**
 * 
 * The generic Remote File download bean, used to view/download a file from a host.
 * 
 *
 */

public class FileDownloaderBean {
	/**
	 * Read size of each chunk pulled from the remote stream; it is static and not final, so
	 * changing it affects every instance.
	 */
	private static int BUFFER_SIZE = 1024;
	private String m_targetName =null;
	private String m_targetType = null;
	private String m_file = null;
	private String m_absoluteFileName=null;
	private String m_fileSessionKey = null;
	private String returnUrl = null;
	private ResourceBundle m_configBundle = null;
	private EMCredsSegmentBean m_hostCredsSegBean = null;
	private String m_titleString = null;
	private String m_fileSize;
	private long m_fileSizeInNumbers;
	private boolean m_showFileSize = false;

	public FileDownloaderBean() {
		m_hostCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("fileDownloaderHostCreds");			   
		Locale locale = NLSUtil.getClientLocale();
		m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",locale);
	}

	/**
	 * This is the name of the target from which the user has selected a file for viewing/download
	 * 
	 * @param pTargetName
	 */

	public void setTargetName(String pTargetName){
		m_targetName = pTargetName;
	}

	public String getTargetName(){
		return m_targetName;
	}

	/**
	 * This is the name of the target type of the target from which the user has selected a file for viewing/download
	 * 
	 * @param pTargetType
	 */

	public void setTargetType(String pTargetType){
		m_targetType = pTargetType;
	}

	public String getTargetType(){
		return m_targetType;
	}

	/**
	 * This is the name of the file which the user has selected for viewing/download.
	 * The absolute location of the file on the host should be found by getAbsoluteFileName().
	 * 
	 * @param pFile
	 */

	public void setFile(String pFile){
		m_file = pFile;
	}

	public String getFile(){
		return m_file;
	}

	/**
	 * This is the title in the FileDownloader popup, showing the file name.
	 * It can be overriden in subclasses to get a different title.
	 * 
	 * @return String
	 */

	public String getTitleString(){
		// Built once and cached, so a later setFile() call leaves the title showing the old file
		// name.
		if(m_titleString == null){
			Object[] arg = {m_file};
			m_titleString = 
					new MessageFormat(m_configBundle.getString("LOG_FILE_DOWNLOAD")).format(arg);
		}				
		return m_titleString;
	}

	/**
	 * This is the host credentials segment bean that has to be initialized.
	 * The strip name created for the EMCredsSegmentBean passed here should be "TARGETS"
	 * 
	 * @param hostCredsSegBean
	 */

	public void setHostCredsSegBean(EMCredsSegmentBean hostCredsSegBean){
		m_hostCredsSegBean = hostCredsSegBean;
	}

	public EMCredsSegmentBean getHostCredsSegBean(){
		return m_hostCredsSegBean;
	}

	/**
	 * Initialize all the variables here in the Post constructor.
	 * 
	 */

	@PostConstruct
	public void initializeData(){
		try {
			m_hostCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			m_hostCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			m_hostCredsSegBean.setStripeName("TARGETS");

			m_hostCredsSegBean.setInstruction(m_configBundle.getString("FILE_DOWNLOAD_HOST_CREDS_INSTR"));
			m_hostCredsSegBean.setNewCredAllowed(true);
			m_hostCredsSegBean.setPasswordVerificationAllowed(false);

			m_hostCredsSegBean.setAuthenticatingTargetType("host");		
			// Target name and type must already be set before this runs, since the credential
			// segment is bound to them here.
			m_hostCredsSegBean.setTarget(getTargetName(), getTargetType());		

			// Applies the settings above to the segment; setTitle(null) comes after it so that
			// clearing the title is not undone.
			m_hostCredsSegBean.applyInputSettings();
			m_hostCredsSegBean.setTitle(null); //Remove the title

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is the return URI.
	 * @param pUrl
	 */

	public void setReturnUrl(String pUrl){
		returnUrl = pUrl;
	}

	public String getReturnUrl(){
		return returnUrl;
	}

	/**
	 * This is the identifier to the file which needs to be downloaded from the target.
	 * It is used as a key to find out the absolute location of the file in the HTTP session.
	 * 
	 * @param pFileSessionKey 
	 */

	public void setFileSessionKey(String pFileSessionKey){
		m_fileSessionKey = pFileSessionKey;
	}

	public String getFileSessionKey(){
		return m_fileSessionKey;
	}

	/**
	 * This method does the actual downloading of the requested file from the target.
	 * It uses remoteGet() to make the request.
	 */

	public void getRemoteFile(OutputStream out)  throws Exception {

		// Each chunk is written to the output stream as raw bytes, so the content is copied byte
		// for byte.
		EMCredentialReference hostCredsRef= getHostCredsSegBean().getCredentialReference();
		RemoteCtrl remoteCtrl = new RemoteCtrl(m_targetName, m_targetType);
		RemoteOperationInputStream resultStream =
				remoteCtrl.remoteGet(hostCredsRef,
						m_absoluteFileName, false);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int nread=0;
			// A read of 0 or -1 ends the loop, so the copy stops at the first empty read.
			while ((nread = resultStream.read(buffer, 0, buffer.length)) > 0){
				out.write(buffer, 0, nread);
			}
			// The stream is flushed and left open for the caller to close.
			out.flush();
		} finally {
			resultStream.close();
		}

	}


	public ResourceBundle getConfigBundle(){
		return m_configBundle;
	}

	/**
	 * Sets the absolute location of the file on the host.
	 * 
	 * @param pAbsoluteFileName
	 */
	public void setAbsoluteFileName(String pAbsoluteFileName){
		m_absoluteFileName = pAbsoluteFileName;
	}

	public String getAbsoluteFileName(){
		return m_absoluteFileName;		
	}		

	/**
	 * Calls remote perl to find out the file size of the file which needs to be downloaded.
	 * 
	 * @throws EMCredentialException 
	 * @throws Exception
	 */
	public void setFileSize() throws EMCredentialException, Exception{
		EMCredentialReference hostCredsRef= getHostCredsSegBean().getCredentialReference();
		// Escape the name for use inside a Perl single-quoted string
		String quotedFileName = String.valueOf(m_absoluteFileName).replace("\\", "\\\\").replace("'", "\\'");
		String perlCommand ="$filesize = -s '"+quotedFileName +"';\n"+
				"print $filesize;";
		// Runs on the target host with the same host credentials that are later used for the
		// download.
		RemoteOperationResult result = ConfigUtil.executePerlScript( getTargetName(), getTargetType(), hostCredsRef, 
				perlCommand,  null);
		String size = result.getOutput();
		// The script's output must be a plain decimal number. Output that is empty or not numeric,
		// such as when the file is missing, throws NumberFormatException, and the size fields keep
		// their old values.
		m_fileSizeInNumbers = Long.parseLong(size);
		// Rounds down to whole units, for example 1536 bytes shows as "1 KB".
		m_fileSize = FileUtils.byteCountToDisplaySize(m_fileSizeInNumbers);
		// Set only after parsing succeeds, so a failed lookup never turns the size display on.
		m_showFileSize = true;
	}	

	/**
	 * This method returns a human readable version of the filesize.
	 * e.g 200 MB, 25 KB
	 */
	public String getFileSize(){
		return m_fileSize;
	}

	/**
	 * This method returns whether file size should be shown or not.  File size should only show once credentials
	 * are specified and the method setFileSize is called.
	 */
	public boolean isShowFileSize(){
		return m_showFileSize;
	}
	
	public long getFileSizeInNumbers(){
		return m_fileSizeInNumbers;
	}
}
