/*
 * Holds the fields of one entry for display and editing, with two lists, resources and content
 * types, that grow by one value per set call. Because setRes and setContentTypes append rather
 * than replace, callers reset a list before refilling it. getResList and getContentTypesList join
 * the current contents with ", ".
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

/* This class holds values associated to an eObject */
public class OconfItem {
	private String m_name = null;
	private ArrayList m_res = new ArrayList();

	private String m_mf = null;
 	private String m_host = null;
 	private ArrayList m_contentTypes = new ArrayList();
	/**
	 * Both flags default to false until set.
	 */
	private boolean m_selected;
  	private boolean m_global;
	private String m_copyNum = null;
	private String m_encryption = null;
	private String m_resourceWaitTime = null;
	private String m_db_id_list = null;
	private String m_db_name_list = null;


	public void setName(String name) { m_name = name;}
	public String getName() { return m_name;}

	/**
	 * The placeholder "[none]" is skipped and a null res throws. For example setRes("a"),
	 * setRes("[none]"), setRes("b") gives getResList "a, b".
	 */
	public void setRes(String res) { if (!res.equals("[none]")) m_res.add(res);}

	public void resetRes() { m_res.clear(); }

	public ArrayList getRes() { return m_res; }
	/**
	 * An empty list gives an empty string, and the separator goes before every entry but the
	 * first.
	 */
	public String getResList() {
  		StringBuffer resDisplay = new StringBuffer();
  		for (int i = 0; i < m_res.size(); i++) {
  			if (i > 0) resDisplay.append(", ");
	    		resDisplay.append(m_res.get(i));
	    	}
  		return resDisplay.toString();
    	}

	public void setSelected(boolean selected) { m_selected = selected;}
	public boolean getSelected() { return m_selected;}

	public void setMF(String mf) { m_mf = mf;}
	public String getMF() { return m_mf;}

	public void setHost(String host) { m_host = host;}
	public String getHost() { return m_host;}

 	/**
 	 * No filtering here, so a null entry is appended and shows as "null" in getContentTypesList.
 	 */
 	public void setContentTypes(String e) { m_contentTypes.add(e); }
	public void resetContentTypes() {m_contentTypes.clear(); }
	public ArrayList getContentTypes() { return m_contentTypes; }
	public String getContentTypesList() {
 	    StringBuffer contentTypesDisplay = new StringBuffer();
 	    for (int i = 0; i < m_contentTypes.size(); i++) {
 	    	if (i > 0) contentTypesDisplay.append(", ");
	    	contentTypesDisplay.append(m_contentTypes.get(i));
	    }
 	    return contentTypesDisplay.toString();
    	}

	public void setGlobal(boolean global) { m_global = global;}
	public boolean getGlobal() { return m_global;}

	public void setCopyNum(String copyNum) { m_copyNum = copyNum;}

	public String getEncryption() { return m_encryption;}
	public void setEncryption(String e) { m_encryption = e; }

	public String getCopyNum() { return m_copyNum;}

	public void setResourceWaitTime(String resourceWaitTime) { m_resourceWaitTime = resourceWaitTime;}
	public String getResourceWaitTime() { return m_resourceWaitTime;}

	public String getDatabaseNameList() { return m_db_name_list; }
	public void setDatabaseIdList(String s) { m_db_id_list = s; }

	public String getDatabaseIdList() { return m_db_id_list; }
	public void setDatabaseNameList(String s) { m_db_name_list = s; }
}
