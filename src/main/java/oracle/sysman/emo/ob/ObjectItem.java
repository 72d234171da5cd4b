package oracle.sysman.emo.ob;

/* This class holds values associated to an eObject */
public class ObjectItem {
	private String m_name = null;

	/**
	 * Name and value are both null until set.
	 */
	private String m_value = null;

	public void setName(String s) { m_name = s;}
	public String getName() { return m_name;}

	public void setValue(String s) { m_value = s;}
	public String getValue() { return m_value;}
}
