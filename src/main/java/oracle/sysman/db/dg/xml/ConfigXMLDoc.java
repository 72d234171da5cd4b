package oracle.sysman.db.dg.xml;

import java.util.Vector;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.EnumInfo;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * An XML DOM utility class to convert between Java Info Objects & XML representations.
 * This class represents the XML element of type 'DRC'.
 * A sample XML is provided below for reference:
 * <BR>This element is valid at one of the following locations:
 * <DL>
 *  <DD>- as a peer element of RESULT/ERROR in request-response XML
 *  <DD>- as a child of GET_XXX elements in request-response XML
 * </DL>
 *
 * <pre>
 * <font color=blue><b>&lt;DRC</b></font>
 *        <font color="red">name="New Config" </font>
 *           <BR><BR><font color="red">intended_state="ONLINE"</font>
 *           <BR><BR><font color="red">default_state="ONLINE"</font>
 *           <BR><BR><font color="red">enabled="YES"</font>
 *           <BR><BR><font color="red">protect_mode="MAXAVAILABILITY"</font>
 *           <BR><BR><font color="red">fast_start_failover="DISABLED"</font>
 *           <BR><BR><font color="red">fsfo_target="NONE"</font>
 *           <BR><BR><font color="red">observer_info="NONE"</font>
 *	<font color="blue"><b>&gt;</b></font>
 *
 *	&lt;<font color=blue>NOTIFICATION_EVENTS</font>&gt;
 *	&lt;/<font color=blue>NOTIFICATION_EVENTS</font>&gt;
 *	&lt;<font color=blue>PROPERTIES</font>&gt;
 *	&lt;/<font color=blue>PROPERTIES</font>&gt;
 *	&lt;<font color=blue>SITES</font>&gt;
 *		&lt;<font color=blue>DATABASE</font>&gt;
 *		&lt;/<font color=blue>DATABASE</font>&gt;
 *		&lt;<font color=blue>SITE</font>&gt;
 *		&lt;/<font color=blue>SITE</font>&gt;
 *	&lt;/<font color=blue>SITES</font>&gt;
 *	&lt;<font color=blue>INSTANCES</font>&gt;
 *	&lt;/<font color=blue>INSTANCES</font>&gt;
 * &lt;/<font color="blue">DRC</font>&gt;
 *
 * </pre>
 */

public class ConfigXMLDoc extends StandbyXMLDoc
{
	Element m_element;
	ConfigInfo m_configInfo;
	Vector children;

 	/**
	 * 	Initialize Config XML object from ConfigInfo object
	 */
	public ConfigXMLDoc(ConfigInfo configInfo)
	{
		super("DRC");
		m_configInfo = configInfo;
	}

 	/**
	 * 	Initialize Config XML object from an XML DOM DRC element
	 */
	public ConfigXMLDoc(Element elem)
	{
		super(elem);
		m_element = elem;
		m_configInfo = new ConfigInfo();
		convertElementToInfo();
	}

	/**
	* 	Accessor for internal data object
	*/
	public ConfigInfo getInfoObject() {
		return m_configInfo;
	}

	/**
	 * Edit DRC protection mode
	 */
	public Element buildEditDRCProtModeRequest(XMLDocument doc, ConfigInfo origInfo)
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element func = doc.createElement("EDIT_DRC");
		// Only the protection mode taken from origInfo is sent; the other fields of origInfo are
		// ignored.
		func.setAttribute("protect_mode", origInfo.getProtectionMode());
		// Each builder appends its root element directly to doc, so doc must not already have a
		// document element or the DOM rejects the second root.
		doc.appendChild(drc);
		drc.appendChild(func);

		return drc;
	}

	/**
	 * Edit DRC fast-start-failover mode
	 */
	public Element buildEditDRCAfoModeRequest(XMLDocument doc, ConfigInfo origInfo)
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element func = doc.createElement("EDIT_DRC");
		func.setAttribute("fast_start_failover", origInfo.getAfoMode());
		doc.appendChild(drc);
		drc.appendChild(func);

		return drc;
	}

	/**
	 * edit a DRC property
	 */
	public static Element buildEditConfigRequest (XMLDocument doc, String propname, String propval )
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element func = doc.createElement("EDIT_DRC");
		Element property = doc.createElement("PROPERTY");
		property.setAttribute("name", propname);
		property.setAttribute("value", propval);
		doc.appendChild(drc);
		drc.appendChild(func);
		func.appendChild(property);

		return drc;
	}

	/**
	 * stop observer
	 */
	public Element buildStopObserverRequest( XMLDocument doc, boolean is122AndAbove)
	{
		Element drc  = doc.createElement("DO_CONFIGURE_DRC");
		Element request;
		// On 12.2 and later STOP_ALLOB is sent instead of STOP_OBSERVER.
		if(is122AndAbove)
		{
			request = doc.createElement("STOP_ALLOB");
		}
		else
		{
			request = doc.createElement("STOP_OBSERVER");
		}
		doc.appendChild(drc);
		drc.appendChild(request);

		return drc;
	}

	/**
	 * add a DRC
	 */
	public Element buildAddDRCRequest( XMLDocument doc )
	{
		Element drc  = doc.createElement("DO_CONFIGURE_DRC");
		Element request = doc.createElement("ADD");

		// These attributes are added to this object before super.XMLOut runs, so they appear on
		// the emitted DRC element; calling this twice adds them again.
		addAttribute("name", m_configInfo.getName() );
		addAttribute("default_state", m_configInfo.getDefaultState() );
		Element elem = super.XMLOut(doc);

		doc.appendChild(drc);
		drc.appendChild(request);
		request.appendChild(elem);

		return drc;
	}
	
	/**
	 * remove DRC
	 */
	public void buildRemoveConfigRequest( XMLDocument doc, boolean removeDest )
	{
		Element request  = doc.createElement("DO_CONFIGURE_DRC");
		Element func = doc.createElement("REMOVE_DRC");
		doc.appendChild(request);
		// remove_dest is written only when true; when false the attribute is left out entirely
		// instead of being set to "no".
		if(removeDest)
			func.setAttribute("remove_dest", "yes");
		// The configuration name travels as the text content of REMOVE_DRC, not as an attribute.
		Text configName  = doc.createTextNode(m_configInfo.getName() );	
		request.appendChild(func);
		func.appendChild(configName);
	}

	/**
	 * add a DB to the config
	 */
	public Element buildAddDBRequest(XMLDocument doc, DBInfo dbInfo)
	{
		Element drc = doc.createElement("DO_CONFIGURE_DRC");
		Element request = doc.createElement("ADD");
		Element drc_sites = doc.createElement("DRC_SITES");

		// The tree built here is never attached to doc, and dbInfo is not used; the caller gets a
		// detached ADD/DRC_SITES skeleton.
		drc.appendChild(request);
		request.appendChild(drc_sites);
		return drc;
	}


	private void convertElementToInfo()
	{
		NamedNodeMap nnm = m_element.getAttributes();
		if(nnm != null)
		{
			m_configInfo.setName( getNamedItem("name", nnm) );
			m_configInfo.setState( getNamedItem("intended_state", nnm) );
			// Nothing in the DRC element carries a default state, so the intended state read above
			// is copied in as the default; it is "" when intended_state is absent.
			m_configInfo.setDefaultState(m_configInfo.getState()); // use intended state as default value
			m_configInfo.setEnabled( getNamedItem("enabled", nnm) );
			m_configInfo.setProtectionMode( getNamedItem("protect_mode", nnm) );
			m_configInfo.setAfoMode( getNamedItem("fast_start_failover", nnm) );
			m_configInfo.setAfoTarget( getNamedItem("fsfo_target", nnm) );
			m_configInfo.setAfoObserver( getNamedItem("observer_info", nnm) );

		}

		// getElementsByTagName searches all descendants, not just direct children, so every SITE
		// anywhere under this DRC is counted.
		NodeList databaseList = m_element.getElementsByTagName("SITE");
		int numDBs = databaseList.getLength();
		// The array is sized to the full match count, so a slot whose node is not an element stays
		// null; readers of dbEnum must allow for null entries.
		m_configInfo.dbEnum = new EnumInfo[numDBs] ;
		for (int i=0; i<numDBs; i++)
		{
			Node databaseNode = databaseList.item(i);
			if (databaseNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element dbElement = (Element) databaseNode;
				// Besides filling this slot, the conversion adds each DATABASE child of the site
				// to m_configInfo as a side effect.
				m_configInfo.dbEnum[i] = convertXMLToDatabaseEnum(dbElement);
			}
		}
	}

	private EnumInfo convertXMLToDatabaseEnum( Element element )
	{
		// If the element has no attribute map, name and id are left at whatever EnumInfo defaults
		// to.
		EnumInfo enumInfo = new EnumInfo();
		NamedNodeMap nnm = element.getAttributes();
		if(nnm != null)
		{
			enumInfo.name = getNamedItem("name", nnm);
			enumInfo.id =  getNamedItem("site_id", nnm);
		}

		for (Node dbChild = element.getFirstChild(); dbChild != null; dbChild = dbChild.getNextSibling())
		{
			if (dbChild.getNodeType() == Node.ELEMENT_NODE)
			{
				String objName = dbChild.getNodeName();
				if ( objName.equals( "DATABASE" ) )

				{
					DBXMLDoc DBXMLDoc1 = new DBXMLDoc( (Element)dbChild );
					DBInfo dbInfo = DBXMLDoc1.getInfoObject();
					m_configInfo.addDB( dbInfo );
					// The site id is set after addDB, so it reaches the stored DBInfo only if
					// addDB keeps that same object rather than a copy.
					dbInfo.setSiteID(enumInfo.id);
				}
			}
		}

		return enumInfo;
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

	/**
	 * enable or disable the fsfo conditions
	 */
	public static Element buildEditFSFOConditionRequest (XMLDocument doc, String propvalue,
																		boolean enable )
	{
		Element drc = doc.createElement( "DO_CONFIGURE_DRC");
		Element func = doc.createElement( "EDIT_FSFO");
		Element property = null;
		if( enable )
			property = doc.createElement( "ENABLE_CONDITION");
		else
			property = doc.createElement( "DISABLE_CONDITION");
		property.setAttribute("condition", propvalue);

		doc.appendChild(drc);
		drc.appendChild(func);
		func.appendChild(property);

		return drc;
	}

	/*
	 * convert between snapshot and physical standby
	 */
	public Element buildConvertStandby(XMLDocument doc,ConfigInfo configInfo,String objectId,String dBType,boolean isFailover)
	{
	
	Element conPToS = doc.createElement("DO_CONTROL");
	Element request  = doc.createElement("DO_COMMAND");
	request.setAttribute("object_id", objectId );
	if(!isFailover)
	{
    request.setAttribute("type", "Convert" );
	if(dBType.equalsIgnoreCase("snapshot"))
	request.setAttribute("args", "snapshot_to_physical");
    else 
	request.setAttribute("args", "physical_to_snapshot");
	}
	else
	{
	request.setAttribute("type", "Convert For Failover" );
	request.setAttribute("args", "snapshot_to_physical");
	}
	doc.appendChild(conPToS);
	conPToS.appendChild(request);

	return conPToS;
	}


}
