/*
 * Prepares and streams the download of a remote file whose work is done by an injected
 * FileDownloaderBean. prepareForDownloadFile resolves the file's absolute path, either already on
 * the bean or taken once from the HTTP session, and then asks the bean to measure the file on the
 * host. A file within the size limit triggers the client-side download script at once, while a
 * larger one opens a confirmation popup whose "yes" outcome in handleDialog triggers the same
 * script. downloadFile then streams the bytes, relying on the absolute path set earlier.
 */
package oracle.sysman.db.config.ui.regions;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.util.config.CustomJobResultsHandler;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.io.FileUtils;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Class to view/download any file from any target.
 * 
 *
 */

public class FileDownloaderView {
	private FileDownloaderBean m_fileDownloaderBean = null;
	private ResourceBundle m_configBundle = null;
	/**
	 * 500*1024*1024 = 524,288,000 bytes, which still fits in int before it is widened to long.
	 */
	private static final long FILE_SIZE_LIMIT = 500*1024*1024; //Max limit allowed to download in bytes
	private static final Log4jLogger s_log = Log4jLogger.getInstance(FileDownloaderView.class);	
	private RichPopup m_popup = null;
	private String m_fileDownloadWarning = null;
	

	public FileDownloaderView() {		
    Locale locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",locale);
	}

	/**
	 * The Remote File downloader bean which needs to injected to this
	 * class for this view to work. 
	 */
	public void setFileDownloaderBean(FileDownloaderBean fileDownloaderBean){
		m_fileDownloaderBean = fileDownloaderBean;
	}

	public FileDownloaderBean getFileDownloaderBean(){
		return m_fileDownloaderBean;
	}	

	/**
	 * Writes the contents of the remote file to the given output stream.
	 * 
	 */

	public void downloadFile (FacesContext context, OutputStream out) throws IOException{
		try{			
			m_fileDownloaderBean.getRemoteFile(out);
		}catch(Exception e){
			// Any failure is rethrown as an IOException that carries only the localized message,
			// so the original cause is not chained.
			throw new IOException(e.getLocalizedMessage());
		}
	}

	/**
	 * The action method to be called to view or download the logfile.
	 * 
	 * @param act
	 * @throws Exception 
	 */

	public void prepareForDownloadFile(ActionEvent act) throws Exception {	
		FacesContext context = FacesContext.getCurrentInstance();
		String absFileName = null;		
		// A path already on the bean skips the session lookup, so a repeat call for the same bean
		// reuses it.
		if( m_fileDownloaderBean.getAbsoluteFileName() == null){
			HttpSession session = (HttpSession) context.getExternalContext().getSession(false);
			String hashKey = CustomJobResultsHandler.getFileHashKey(m_fileDownloaderBean.getTargetName(), 
					m_fileDownloaderBean.getTargetType(),
					m_fileDownloaderBean.getFileSessionKey());
			// The session holds the absolute path under a key built from target name, type and
			// file session key.
			absFileName = (String)session.getAttribute(hashKey);
			s_log.debug("Attempting to dwonload "+absFileName );
			if(absFileName != null && absFileName.length() !=  0){
				m_fileDownloaderBean.setAbsoluteFileName(absFileName);			
				// The attribute is removed once read, so this key resolves only once; later calls
				// depend on the path now kept on the bean.
				session.removeAttribute(hashKey);
			}else{
				// A missing or empty session entry aborts with the localized FILE_NOT_FOUND text.
				throw new IOException(m_fileDownloaderBean.getConfigBundle().getString("FILE_NOT_FOUND"));
			}
		}else{
			absFileName = m_fileDownloaderBean.getAbsoluteFileName();

		}

		// Both catch branches show the message in an error dialog and return, so no popup or
		// download script follows a failed size lookup.
		try{
			m_fileDownloaderBean.setFileSize();
			s_log.debug("File fize = "+m_fileDownloaderBean.getFileSize());
		}catch(EMCredentialException emce){
			s_log.debug("Credential exception, ", emce);				 
			String errMsg = emce.getMessage();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
			return;			
		}catch(Exception e){
			s_log.debug("Credential exception, ", e);				 
			String errMsg = e.getMessage();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
			return;			
		}		

		// The comparison is strict, so a file of exactly 524,288,000 bytes downloads without
		// confirmation.
		if(m_fileDownloaderBean.getFileSizeInNumbers() > FILE_SIZE_LIMIT){
			s_log.debug("File size exceeds limit, throwing a warning.");
			// The warning is filled with the path and a display size; for example, 629,145,600
			// bytes formats as "600 MB".
			m_fileDownloadWarning = MessageFormat.format(m_configBundle.getString("FILE_DOWNLOADER_SIZE_WARNING"), 
					absFileName, FileUtils.byteCountToDisplaySize(m_fileDownloaderBean.getFileSizeInNumbers()));
			//Ask the user to confirm before downloading a large file
			RichPopup popup = getPopup();
			UIComponent source = (UIComponent)act.getSource();

			// The popup is launched from and aligned after the end of the component that fired the
			// action.
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source).
			add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source).
			add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
					RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);

			popup.show(hints);
		}else{
			generateFileDownloadEvent();	
		}
	}

	public void setPopup(RichPopup pPopup){
		m_popup = pPopup;
	}

	/**
	 * Creates an unbound popup when none was injected, so a popup is always returned.
	 */
	public RichPopup getPopup(){

		if(m_popup == null){
			m_popup = new RichPopup();
		}

		return m_popup;		
	}

	public void handleDialog(DialogEvent event){
		// Any outcome other than yes closes the dialog without downloading.
		if(event.getOutcome().equals(DialogEvent.Outcome.yes)){
			generateFileDownloadEvent();
		}  
	}

	public String getFileDownloadWarning(){
		return m_fileDownloadWarning;
	}

	/**
	 * Queues a call to the page's customHandler() script, which runs in the browser when this
	 * response is rendered.
	 */
	private void generateFileDownloadEvent(){
		FacesContext context = FacesContext.getCurrentInstance();
		ExtendedRenderKitService erks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);																																													
		erks.addScript( context, "customHandler();");
	}
}
