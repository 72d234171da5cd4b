/*
 * Builds, once at construction, the localized texts for a progress page about importing into a
 * directory. The header fills the NetMsg PROCESSING_HDR pattern with the import process name. The
 * detail fills IMPORT_PROCESS_DETAIL with the admin directory, the context and the directory
 * server. The getters return these stored strings, except getTitle, which wraps the header in the
 * SDKUIMsg TITLE pattern on every call.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class ImportToDSBean {
	private String m_progressingDesc;
	private String m_progressDesc;
	private String m_progressDetail;
	private String m_header;
	/**
	 * Kept only so getTitle can load its bundle after construction.
	 */
	private Locale m_locale;

	public  ImportToDSBean(Locale locale,String tnsadminDir,String oracleContext, String directoryServer) {		
		m_locale = locale;
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(),locale);
		ResourceBundle netRb = ResourceBundle.getBundle(NetMsg.class.getName(),locale);	
		m_progressDesc = rb.getString("IMPORT_PROCESS_DESC");
		m_progressingDesc = rb.getString("IMPORT_PROCESSING_DESC");
		MessageFormat msgFmt = new MessageFormat(netRb.getString("PROCESSING_HDR"));
		String[] args = new String[1];
		args[0] = rb.getString("IMPORT_PROCESS_NAME");
		m_header= msgFmt.format(args);
		// A new three-element array; the pattern's placeholders {0}, {1} and {2} receive
		// tnsadminDir, oracleContext and directoryServer in that order.
		args = new String[3];
		args[0] = tnsadminDir;
		args[1] = oracleContext;
		args[2] = directoryServer;
		msgFmt=new MessageFormat(rb.getString("IMPORT_PROCESS_DETAIL"));
		m_progressDetail = msgFmt.format(args);
	}
	public String getHeader(){
		return m_header;
	}
	public String getTitle() {		
		String[] args = new String[1];
		args[0] = getHeader();
		// The title bundle is looked up with the locale passed to the constructor.
		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"),args);		
	}
	public String getProgressDescription() {
		return m_progressDesc;
	}
	public String getProgressDetail() {
		return m_progressDetail;
	}
	public String getProgressingDescription(){
		return m_progressingDesc;
	}

}
