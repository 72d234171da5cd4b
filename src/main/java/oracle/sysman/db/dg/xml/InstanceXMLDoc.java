package oracle.sysman.db.dg.xml;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An XML DOM utility class to convert between Java Info Objects & XML representations.
 * This class represents the XML element of type 'RESOURCE'.
 * A sample XML is provided below for reference:
 * <BR>This element is valid at one of the following locations:
 * <DL>
 *  <DD>- as a peer element of RESULT/ERROR in request-response XML
 *  <DD>- as a child of GET_XXX elements in request-response XML
 * </DL>
 *
 * <pre>
 *	Here is a RESOURCE element:
 *	<font color=blue><b>&lt;RESOURCE</b></font>
 *		<BR><font color=red><b>object_id="256=1" </b></font>
 *		<BR><font color=red>name="Instance 'stan_db1_1'" </font>
 *		<BR><font color=red>default_state="ONLINE" </font>
 *		<BR><font color=red>intended_state="OFFLINE" </font>
 * 		<BR><font color=red><b>physical_parent_id="264" </b></font>
 * 		<font color="blue"><b>></b></font>
 *		<BR>	<font color=blue>&lt;VALID_STATES</font>>
 *		<BR>		&lt;<font color=blue>INTERNAL_STATE</font>> state="ONLINE" &lt;/<font color=blue>INTERNAL_STATE</font>>
 *		<BR>		&lt;<font color=blue>INTERNAL_STATE</font>> state="OFFLINE" &lt;/<font color=blue>INTERNAL_STATE</font>>
 *		<BR>		&lt;<font color=blue>INTERNAL_STATE</font>> state="APPL-OFFLINE" &lt;/<font color=blue>INTERNAL_STATE</font>>
 *		<BR>	&lt;/<font color=blue>VALID_STATES</font>>
 *		<BR>	&lt;<font color=blue>THREADED_PROPERTIES</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="recv_err_resolution" value="PAUSE" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="common_user" value="" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="sql_file" value="ora_recovery_apply_lcm_ORADB_01143427_archive_start.sql" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="sql_file" value="ora_recovery_apply_lcm_ORADB_01143427_archive_stop.sql" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>	&lt;/<font color=blue>THREADED_PROPERTIES</font>>
 *		<BR>	&lt;<font color=blue>INTERNAL_PROPERTIES</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="dest" value="" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="peer_res_id" value="380" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>		&lt;<font color=blue>PROPERTY</font>> name="db_name"  value="STAN" /> &lt;/<font color=blue>PROPERTY</font>>
 *		<BR>	&lt;/<font color=blue>INTERNAL_PROPERTIES</font>>
 *		<BR>&lt;</font>/<font color=blue>RESOURCE</font>>
 * </pre>
 */
public class InstanceXMLDoc extends StandbyXMLDoc
{
	Element m_element;
	InstanceInfo m_instanceInfo;
	Vector children;
	boolean bError = false;
	Vector m_configProperties = null;
  	Vector m_monitorableProperties = new Vector();

	Hashtable m_standbyProperties = new Hashtable();

	static final int MON_COLS = 4;
 	/**
	 * 	Initialize Instance XML object from InstanceInfo object
	 */
	public InstanceXMLDoc(InstanceInfo instanceInfo)
	{
		super("RESOURCE");
		m_instanceInfo = instanceInfo;
	}

 	/**
	 * 	Initialize Instance XML object from an element in the XML DOM
	 */
	public InstanceXMLDoc (Element elem)
	{
		super(elem);
		m_element = elem;
		m_instanceInfo = new InstanceInfo();
		convertElementToInfo();
	}

	/**
	* 	Accessor for internal data object
	*/
	public InstanceInfo getInfoObject() {
		return m_instanceInfo;
	}

	/**
	*	Setter for Properties list
	*/
	public void setProperties(Vector prop)
	{
		m_configProperties = prop;
	}

	private void convertElementToInfo()
	{
		NamedNodeMap resAttrMap = m_element.getAttributes();

		// The name, object id and enabled flag are read again for every element child, with the
		// same result each time; an element that has no element children leaves them unset.
		for (Node child = m_element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				String objName = child.getNodeName();
				if ( objName.equals("VALID_STATES") )

				{
					Element element = (Element) child;
					// section not used at this time
				}

				m_instanceInfo.setName( getNamedItem("name", resAttrMap) );
				// The object id is read from res_id, although the sample RESOURCE above carries
				// object_id.
				m_instanceInfo.setObjectID( getNamedItem("res_id", resAttrMap) );
				// The attribute name is looked up in upper case, and DOM attribute lookup is
				// case-sensitive.
				m_instanceInfo.setEnabled( getNamedItem("ENABLED", resAttrMap) );
			}
		}
	}

	/**
	*	Build a request to create an Instance DB Resource
	*/
	public Element buildAddDBResourceRequest(XMLDocument doc, String parentID)
	{
		Element site = doc.createElement("DO_CONFIGURE_SITE");
		Element add = doc.createElement( "ADD" );
		Element site_res = doc.createElement("SITE_RESOURCE");
		Element site_id = doc.createElement( "SITE_ID" );
		site_id.setAttribute("site_id", parentID);
		Element tmpl = doc.createElement( "RESOURCE_TMPL_ID");
		// Every instance resource is created from template id 256.
		tmpl.setAttribute("res_tmpl_id", "256");
		Element primary = doc.createElement("THREADED_PROPERTIES");
		Element standby = doc.createElement("THREADED_PROPERTIES");

		// These attributes are added to this object's own attribute list, so a second call appends
		// them again.
		addAttribute("name", m_instanceInfo.getName() );
		addAttribute("parent_id", parentID );
		Element resource = super.XMLOut(doc);

		doc.appendChild(site);
		site.appendChild(add);
		add.appendChild(site_res);
		site_res.appendChild(site_id);
		site_res.appendChild(resource);

		resource.appendChild(tmpl);
		// The PRIMARY threaded properties always default to READ-WRITE-XPTON; only the STANDBY
		// default comes from the info object.
		primary.setAttribute("parent_state", "PRIMARY");
		primary.setAttribute("default_state", "READ-WRITE-XPTON");
		resource.appendChild(primary);
		standby.setAttribute("parent_state", "STANDBY");
		standby.setAttribute("default_state", m_instanceInfo.getDefaultState());
		resource.appendChild(standby);

		// The request root is appended to doc, and the nested RESOURCE element is returned so the
		// caller can add more children to it.
		return resource;
	}

	/**
	*	Build a request to configure a database Resource
	*/
	public Element buildResourceRequest(XMLDocument doc)
	{
		addAttrs();
		return super.XMLOut(doc);
	}


	private void addAttrs()
	{
		addAttribute("name", m_instanceInfo.getName() );
		addAttribute("default_state", m_instanceInfo.getDefaultState() );
		addAttribute("intended_state", m_instanceInfo.getState() );
	}
 	/**
	 * 	Output the XML based on values in the object
	 */
	@Override
	public Element buildDoc(XMLDocument doc)
	{
		return buildResourceRequest(doc);
	}

	/**
	 * Lookup order is the DOM attribute first, then m_standbyProperties; a value taken from that
	 * table is removed, so a second lookup of the same item returns "". A miss returns "" and
	 * never null.
	 */
	@Override
	protected String getNamedItem(String item, NamedNodeMap map)
	{
		Node node = map.getNamedItem(item);
		if(node != null)
		{
			return node.getNodeValue();
		}
		else if( m_standbyProperties.containsKey(item) )
		{
			String value = (String)m_standbyProperties.get(item);
			m_standbyProperties.remove(item);
			return value;
		}
		else
		{
			if(StandbyUtil.logger.isInfoEnabled())
			   StandbyUtil.logger.info("InstanceXMLDoc::getNamedItem: Did not find item " + item);
			return "";
		}
	}

 	/**
	 * 	Overriding StandbyXMLDoc::XMLOut
	 */
	@Override
	public Element XMLOut(XMLDocument doc)
	{
		return XMLInternalOut(doc);
	}

	/**
	 * Create the Standby XML doc from whatever is in the info object
	 */
	public Element XMLInternalOut(XMLDocument doc)
	{
		return super.XMLOut(doc);
	}
}
