/*
 * Holds the fields of one backup section as plain strings. SectionObject fills them from the lssec
 * listing: the volume id comes from the "Containing volume" line, and the attributes are set to ""
 * when each record starts.
 */
package oracle.sysman.emo.ob;

public class SectionsItem {

	private String m_File;
	private String m_Section;
	private String m_BackupLevel;
	private String m_Client;
	private String m_Created;
	private String m_Attributes;
	/**
	 * Volume id, set from the "Containing volume" value.
	 */
	private String m_vid;
	/**
	 * Value of the "Encryption" line.
	 */
	private String m_enc;
	
	public void setFile(String file) {
		m_File = file;
	}
	
	public String getFile() {
		return m_File;
	}
	
	
	public void setSection(String section) {
		m_Section = section;
	}
	
	public String getSection() {
		return m_Section;
	}
	
	public void setBackupLevel(String bl) {
		m_BackupLevel = bl;
	}
	
	public String getBackupLevel() {
		return m_BackupLevel;
	}

	public void setClient(String client) {
		m_Client = client;
	}
	
	public String getClient() {
		return m_Client;
	}
	
	public void setCreated(String created) {
		m_Created = created;
	}
	
	public String getCreated() {
		return m_Created;
	}

	public void setAtt(String att) {
		m_Attributes = att;
	}
	
	public String getAtt() {
		return m_Attributes;
	}

	public void setVid(String f) {
		m_vid = f;
	}
	
	public String getVid() {
		return m_vid;
	}

	public void setEncryption(String e) {
		m_enc = e;
	}
	
	public String getEncryption() {
		return m_enc;
	}

}
