/*
 * Holds the configuration of one cluster database instance. postInitRacProps records where host,
 * port, SID, protocol and the credential entries sit in the current property list and sets which
 * of them are read-only. The getters then read values directly at those positions. setPropValue
 * writes a value both into the form list and into the target instance properties, leaving a masked
 * secret untouched in the target. updateProps keeps the monitoring credentials across the
 * superclass update, and clone gives the copy its own attribute sets.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

import org.xml.sax.SAXException;

public class RACInstConfigObject extends DBConfigObject implements Cloneable
{

	private static final String 	CLS_DB_INST_DISPLAY_TYPE = "Cluster Database Instance"; 
	/**
	 * Each index is a position in m_current.m_cPropsList as found by the last postInitRacProps
	 * call, or -1 when that property was not present.
	 */
	protected int hostIndex = -1;
	protected int portIndex = -1;
	protected int sidIndex = -1;
	protected int protocolIndex = -1;
	protected int userNameIndex = -1;
	protected int passwordIndex = -1;
	protected int roleIndex = -1;


	public RACInstConfigObject()
	{
		super();
	}

	public RACInstConfigObject(String target, String emdURL)
	{
		super(target, emdURL);
		m_displayType = CLS_DB_INST_DISPLAY_TYPE;
	}

	public RACInstConfigObject(Vector hosts, List<String> emdUrls) throws Exception
	{
		// Takes the first agent URL for the superclass, and locates the property positions before
		// the cluster hosts and URLs are recorded.
		super((String)emdUrls.iterator().next());
		m_displayType = CLS_DB_INST_DISPLAY_TYPE;
		postInitRacProps();
		setClusterHostsEmdUrls(hosts, emdUrls);
	}

	public RACInstConfigObject(Vector hosts, List<String> emdUrls, TargetInstance tgtInst, String mainEmdUrl) throws Exception
	{
		super(mainEmdUrl, tgtInst);

		m_displayType = CLS_DB_INST_DISPLAY_TYPE;

		postInitRacProps();

		setClusterHostsEmdUrls(hosts, emdUrls);
	}


	/**
	 * Get the property value
	 * @param prop property name
	 * @return property value
	 */
	public String getPropValue(String prop)
	{
		// Returns an empty string when there is no target instance; otherwise the value comes
		// straight from the target properties rather than from the form list.
		if (m_current.m_targetInst == null)
			return "";
		TargetProperties props = m_current.m_targetInst.getProperties();
		return props.getValue(prop);
	}

	/**
	 * Set the property value. This method can be only called at UI level,
	 * when the value passed in is null or cancel has been hit, nothing needs
	 * to be done.
	 * @param prop property name
	 * @param val property value
	 */
	protected void setPropValue(String prop, String val) throws org.xml.sax.SAXException
	{
		// A null value changes nothing, so callers can pass an unset field without clearing
		// anything.
		if (m_current.m_cPropsList == null || val == null)
			return;

		// Stays false when no entry of that name is in the list, so such a value is stored in the
		// target as plain text.
		boolean isSecret = false;
		for (int i = 0; i < m_current.m_cPropsList.getLength(); i++)
		{
			DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(i);
			String pn = (String) clist.selectValue(null, "propName");
			if (!prop.equals(pn))
				continue;

			clist.put("propValue", val);

			Boolean secretVal = (Boolean) clist.selectValue(null, "isSecret");

			if (secretVal != null)
				isSecret = secretVal.booleanValue();
			break;
		}
		if (m_current.m_targetInst != null)
		{
			TargetProperties props = m_current.m_targetInst.getProperties();
			if (props != null)
			{
				// a masked secret value is left unchanged
				if (isSecret && !"******".equals(val))
					props.setValue(prop, val, true);
				if (!isSecret)
					props.setValue(prop, val);
			}
		}
	}

	public void setOracleHome(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("OracleHome", oh);
	}

	public void setMonUserName(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("UserName", oh);
	}

	public void setMonPassword(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("password", oh);
	}

	public void setConnectRole(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("Role", oh);
	}


	public void setHost(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("MachineName", oh);
	}

	public void setSid(String s) throws org.xml.sax.SAXException
	{
		setPropValue("SID", s);
	}

	public void setPort(String p) throws org.xml.sax.SAXException
	{
		setPropValue("Port", p);
	}

	/**
	 * Relies on the positions found by postInitRacProps; if that has not run, every index is -1
	 * and no entry is changed.
	 */
	public void setDBCredReadOnly(boolean b)
	{
		if (m_current.m_cPropsList == null)
			return;
		DictionaryData clist = null;
		Boolean readOnly = new Boolean(b);

		if (userNameIndex >= 0)
		{
			clist = (DictionaryData) m_current.m_cPropsList.getItem(userNameIndex);
			clist.put("isReadOnly", readOnly);
		}
		if (passwordIndex >= 0)
		{
			clist = (DictionaryData) m_current.m_cPropsList.getItem(passwordIndex);
			clist.put("isReadOnly", readOnly);
		}
		if (roleIndex >= 0)
		{
			clist = (DictionaryData) m_current.m_cPropsList.getItem(roleIndex);
			clist.put("isReadOnly", readOnly);
		}
	}

	public void setMonUserNameReadOnly(boolean b)
	{
		if (m_current.m_cPropsList == null)
			return;
		if (userNameIndex >= 0)
		{
			DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(userNameIndex);
			clist.put("isReadOnly", new Boolean(b));
		}
	}

	/**
	 * Overrides the superclass hook with an empty body, so no system name is read from the
	 * connection.
	 */
	protected void initSystemName(Connection conn)
	{
	}


	/**
	 * Unlike the cluster database version, nothing is removed here; if a name appears twice, the
	 * later position wins, and only MachineName is made editable while Oracle home and the
	 * credentials are locked.
	 */
	public void postInitRacProps()
	{
		if (m_current.m_cPropsList == null)
			return;

		for (int i = 0; i < m_current.m_cPropsList.getLength(); i++)
		{

			DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(i);
			String pn = (String) clist.selectValue(null, "propName");
			if ("Port".equals(pn))
				portIndex = i;
			else if ("SID".equals(pn))
				sidIndex = i;
			else if ("MachineName".equals(pn))
			{
				hostIndex = i;
				clist.put("isReadOnly", Boolean.FALSE);
			}
			else if ("OracleHome".equals(pn))
				clist.put("isReadOnly", Boolean.TRUE);
			else if ("UserName".equals(pn))
			{
				userNameIndex = i;
				clist.put("isReadOnly", Boolean.TRUE);
			}
			else if ("password".equals(pn))
			{
				passwordIndex = i;
				clist.put("isReadOnly", Boolean.TRUE);
			}
			else if ("Role".equals(pn))
			{
				roleIndex = i;
				clist.put("isReadOnly", Boolean.TRUE);
			}
			else if ("Protocol".equals(pn))
				protocolIndex = i;
		}
	}

	public String getPort()
	{
		// Returns null when no Port entry was located, and likewise for SID and host.
		if (portIndex == -1)
			return null;
		DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(portIndex);
		return (String) clist.selectValue(null, "propValue");
	}

	public String getSid()
	{
		if (sidIndex == -1)
			return null;
		DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(sidIndex);
		return (String) clist.selectValue(null, "propValue");
	}


	public String getProtocol()
	{
		// Falls back to TCP when there is no Protocol entry or its value is null or empty.
		if (protocolIndex == -1)
			return "TCP";

		DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(protocolIndex);

		String protocol = (String) clist.selectValue(null, "propValue");

		if (protocol == null || protocol.isEmpty())
			protocol = "TCP";

		return protocol;

	}

	public String getPreferredConnectString()
	{
		return m_current.m_preferredConnStr;
	}

	public String getHost()
	{
		if (hostIndex == -1)
			return null;
		DictionaryData clist = (DictionaryData) m_current.m_cPropsList.getItem(hostIndex);
		return (String) clist.selectValue(null, "propValue");
	}

	public String getMonUserName()
	{
		return getPropValue("UserName");
	}

	public String getMonPassword()
	{
		return getPropValue("password");
	}

	public String getConnectRole()
	{
		return getPropValue("Role");
	}

	public void onCancel()
	{
		// Discards every edit since the baseline by replacing the current attributes with a clone
		// of m_original.
		m_current = (DBConfigAttributes) m_original.clone();
	}

	/**
	 * updateProps
	 * Intended to be called by rac dialog only
	 * @param list contains the DictionaryData for each property
	 */
	public void updateProps(ArrayList list) throws org.xml.sax.SAXException
	{
		// The credentials are read before the superclass update and written back afterwards, so
		// values in the incoming list cannot replace them; a credential that was null is skipped
		// by setPropValue and keeps whatever the update set.
		String monUserName = getMonUserName();
		String password = getMonPassword();
		String role = getConnectRole();
		super.updateProps(list);
		setMonUserName(monUserName);
		setMonPassword(password);
		setConnectRole(role);
		setDBCredReadOnly(true);
		synchronizeEmdUrl();
	}

	/**
	 * Return a copy of this object with its own copies of the current and original attributes
	 * @return copy of this object
	 */
	public Object clone()
	{
		// The copy's current and original attribute sets are replaced with clones, so edits made
		// through the copy do not reach this object's attributes.
		RACInstConfigObject obj = (RACInstConfigObject) super.clone();
		obj.setCurrentAttribute((DBConfigAttributes) m_current.clone());
		obj.setOriginalAttribute((DBConfigAttributes) m_original.clone());
		return obj;
	}

}
