/*
 * Holds a host with its files and excludes values as plain strings, each null until set, with no
 * checks or parsing.
 */
package oracle.sysman.emo.ob;

public class FileSystemObject {
	private String m_host = null;
	private String m_files = null;
	private String m_excludes = null;

	public void setHost(String h) {
		m_host = h;
	}

	public String getHost() {
		return m_host;
	}

	public void setFiles(String h) {
		m_files = h;
	}

	public String getFiles() {
		return m_files;
	}

	public void setExcludes(String h) {
		m_excludes = h;
	}

	public String getExcludes() {
		return m_excludes;
	}
}
