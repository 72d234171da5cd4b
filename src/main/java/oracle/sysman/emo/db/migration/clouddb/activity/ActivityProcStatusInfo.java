/*
 * Holds an activity status as a numeric code, a name and display text; the display-name accessors
 * read and write the field m_stringVal.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

public class ActivityProcStatusInfo {
	/**
	 * An int, so a code that was never set reads as 0 rather than as absent.
	 */
	private int m_code;
	private String m_name;
	private String m_stringVal;
	
	public ActivityProcStatusInfo() {}

	public void setCode(int m_code) {
		this.m_code = m_code;
	}

	public int getCode() {
		return m_code;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setDisplayName(String m_stringVal) {
		this.m_stringVal = m_stringVal;
	}

	public String getDisplayName() {
		return m_stringVal;
	}

}
