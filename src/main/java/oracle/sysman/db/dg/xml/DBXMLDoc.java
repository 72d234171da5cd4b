package oracle.sysman.db.dg.xml;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An XML DOM utility class to convert between Java Info Objects & XML representations.
 * This class represents the XML elements of type 'SITE' and 'DATABASE'.
 * <BR>A SITE element is the reply to a GET_SITE request, and a child of the SITES of a DRC; it
 * carries the DATABASE of the site (10i and later) or its instance RESOURCEs (9i).
 * <BR>A DATABASE element carries the database resource with its instances.
 *
 * <pre>
 *	&lt;SITE site_id="..." name="..." intended_state="..." default_state="..." enabled="YES"&gt;
 *		&lt;DATABASE object_id="..." name="..." role="PHYSICAL" intended_state="..."
 *		          enabled="YES" status="SUCCESS" connect="..."&gt;
 *			&lt;INSTANCE res_id="..." name="..." ENABLED="YES"/&gt;
 *		&lt;/DATABASE&gt;
 *	&lt;/SITE&gt;
 * </pre>
 */
public class DBXMLDoc extends StandbyXMLDoc
{
	Element m_element;
	DBInfo m_dbInfo;

 	/**
	 * 	Initialize a SITE XML object from a DBInfo object
	 */
	public DBXMLDoc(DBInfo dbInfo)
	{
		super("SITE");
		m_dbInfo = dbInfo;
	}

 	/**
	 * 	Initialize an XML object of the given element name (e.g. DATABASE) from a DBInfo object
	 */
	public DBXMLDoc(DBInfo dbInfo, String elementName)
	{
		super(elementName);
		m_dbInfo = dbInfo;
	}

 	/**
	 * 	Initialize the XML object from a SITE or DATABASE element in the XML DOM
	 */
	public DBXMLDoc(Element elem)
	{
		super(elem);
		m_element = elem;
		m_dbInfo = new DBInfo();
		convertElementToInfo();
	}

	/**
	* 	Accessor for internal data object
	*/
	public DBInfo getInfoObject() {
		return m_dbInfo;
	}

	/**
	 *	Build a request to add the site to the configuration (9i)
	 */
	public Element buildAddSiteRequest(XMLDocument doc)
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element request = doc.createElement("ADD");
		Element drcSites = doc.createElement("DRC_SITES");

		addAttribute("name", m_dbInfo.getName());
		addAttribute("default_state", nvl(m_dbInfo.getDefaultState(), DBInfo.DEFAULT_STATE));
		addAttribute("connect", nvl(m_dbInfo.getConnectDescriptor(), ""));
		Element site = super.XMLOut(doc);

		doc.appendChild(drc);
		drc.appendChild(request);
		request.appendChild(drcSites);
		drcSites.appendChild(site);

		return drc;
	}

	/**
	 *	Build a request to add the database to the configuration (10i and later); the database is
	 *	added disabled when asked, and enabled otherwise
	 */
	public Element buildAddDBRequest(XMLDocument doc, boolean disabled)
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element request = doc.createElement("ADD");

		addAttribute("name", m_dbInfo.getName());
		addAttribute("connect", nvl(m_dbInfo.getConnectDescriptor(), ""));
		addAttribute("role", m_dbInfo.isPrimary() ? DBInfo.PRIMARY
		                                          : m_dbInfo.getStandbyType().toUpperCase());
		addAttribute("enabled", disabled ? "NO" : "YES");
		Element database = super.XMLOut(doc);

		doc.appendChild(drc);
		drc.appendChild(request);
		request.appendChild(database);

		return drc;
	}

	/**
	 *	Build a request to remove the site; with cascade the redo destinations pointing to it are
	 *	removed too
	 */
	public Element buildRemoveSiteRequest(XMLDocument doc, boolean cascade)
	{
		Element request = doc.createElement("DO_CONFIGURE_SITE");
		Element func = doc.createElement("REMOVE_SITE");
		func.setAttribute("site_id", siteID());
		if (cascade)
			func.setAttribute("remove_dest", "yes");

		doc.appendChild(request);
		request.appendChild(func);

		return request;
	}

	/**
	 *	Build a request to move the primary role to this site: type is Switchover or Failover,
	 *	level graceful or forced
	 */
	public Element buildDoMoveRequest(XMLDocument doc, String type, String level)
	{
		Element request = doc.createElement("DO_CONTROL");
		Element func = doc.createElement("DO_MOVE");
		func.setAttribute("type", type);
		func.setAttribute("site_id", siteID());
		func.setAttribute("level", level);

		doc.appendChild(request);
		request.appendChild(func);

		return request;
	}

	/**
	 *	Build a request to set a property of the resource (database or instance) resID
	 */
	public static Element buildEditResourcePropertiesRequest(XMLDocument doc, PropertyInfo prop,
	                                                         String resID)
	{
		Element request = doc.createElement("DO_CONFIGURE_SITE");
		Element func = doc.createElement("EDIT_RESOURCE");
		Element property = doc.createElement("PROPERTY");
		func.setAttribute("res_id", resID);
		property.setAttribute("name", prop.name);
		property.setAttribute("value", prop.value);

		doc.appendChild(request);
		request.appendChild(func);
		func.appendChild(property);

		return request;
	}

 	/**
	 * 	Output the XML based on values in the object
	 */
	@Override
	public Element buildDoc(XMLDocument doc)
	{
		return super.XMLOut(doc);
	}

	/** The site id, or the database object id where the site has none (10i). */
	private String siteID()
	{
		String id = m_dbInfo.getSiteID();
		if (id == null || id.length() == 0)
			id = nvl(m_dbInfo.getObjectID(), "");
		return id;
	}

	private void convertElementToInfo()
	{
		if (m_element.getNodeName().equals("SITE"))
			convertSite(m_element);
		else
			convertDatabase(m_element);
	}

	/** Reads a SITE element: its attributes, its DATABASE (10i) or its instance RESOURCEs (9i). */
	private void convertSite(Element site)
	{
		NamedNodeMap nnm = site.getAttributes();
		if (nnm != null)
		{
			m_dbInfo.setName(getNamedItem("name", nnm));
			m_dbInfo.setSiteID(getNamedItem("site_id", nnm));
			m_dbInfo.setState(getNamedItem("intended_state", nnm));
			m_dbInfo.setDefaultState(getNamedItem("default_state", nnm));
			m_dbInfo.setEnabled(getNamedItem("enabled", nnm));
			m_dbInfo.setObjectID(getNamedItem("site_id", nnm));
		}

		for (Node child = site.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String objName = child.getNodeName();
			if (objName.equals("DATABASE"))
			{
				convertDatabase((Element) child);
			}
			else if (objName.equals("RESOURCE"))
			{
				InstanceInfo inst = new InstanceXMLDoc((Element) child).getInfoObject();
				m_dbInfo.addInstance(inst);
				readRole((Element) child);
			}
		}
	}

	/** Reads a DATABASE element and its instances (10i and later). */
	private void convertDatabase(Element database)
	{
		m_dbInfo.set10iVer(true);
		NamedNodeMap nnm = database.getAttributes();
		if (nnm != null)
		{
			m_dbInfo.setName(getNamedItem("name", nnm));
			String id = getNamedItem("object_id", nnm);
			if (id.length() == 0)
				id = getNamedItem("res_id", nnm);
			if (id.length() == 0)
				id = getNamedItem("id", nnm);
			m_dbInfo.setObjectID(id);
			String state = getNamedItem("intended_state", nnm);
			if (state.length() > 0)
				m_dbInfo.setState(state);
			String enabled = getNamedItem("enabled", nnm);
			if (enabled.length() > 0)
				m_dbInfo.setEnabled(enabled);
			String status = getNamedItem("status", nnm);
			if (status.length() > 0)
				m_dbInfo.setStatus(status);
			String connect = getNamedItem("connect", nnm);
			if (connect.length() > 0)
				m_dbInfo.setConnectDescriptor(connect);
			setRole(getNamedItem("role", nnm));
		}

		for (Node child = database.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String objName = child.getNodeName();
			if (objName.equals("INSTANCE") || objName.equals("RESOURCE"))
			{
				m_dbInfo.addInstance(new InstanceXMLDoc((Element) child).getInfoObject());
			}
		}
	}

	/**
	 * 9i: the role of the site is carried by the role attribute of its instance resource.
	 */
	private void readRole(Element resource)
	{
		NamedNodeMap nnm = resource.getAttributes();
		if (nnm == null)
			return;
		String role = getNamedItem("role", nnm);
		if (role.length() > 0)
			setRole(role);
	}

	/** PRIMARY, or the standby type (physical, logical, snapshot, far sync...). */
	private void setRole(String role)
	{
		if (role == null || role.length() == 0)
			return;
		if (role.equalsIgnoreCase(DBInfo.PRIMARY))
		{
			// as the broker property view is read: the primary keeps its role as type
			m_dbInfo.setPrimary(true);
			m_dbInfo.setStandbyType(role);
			return;
		}
		m_dbInfo.setPrimary(false);
		String type = role.toLowerCase();
		if (type.startsWith("physical"))
			type = DBInfo.PHYSICAL;
		else if (type.startsWith("logical"))
			type = DBInfo.LOGICAL;
		else if (type.startsWith("snapshot"))
			type = DBInfo.SNAPSHOT;
		else if (type.startsWith("far"))
			type = DBInfo.FAR_SYNC_INSTANCE;
		if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("DBXMLDoc: database " + m_dbInfo.getName() + " role " + role);
		m_dbInfo.setStandbyType(type);
	}

	private static String nvl(String value, String def)
	{
		return (value == null) ? def : value;
	}
}
