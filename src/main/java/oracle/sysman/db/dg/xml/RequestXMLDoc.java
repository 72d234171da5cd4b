/*
 * Static builders that each create a new XMLDocument holding one request: a root element naming
 * the request family (DO_CONTROL, DO_MONITOR, DO_CONFIGURE_DRC or DO_CONFIGURE_SITE) with a single
 * child element whose attributes carry the target object id and parameters. No state is shared
 * between calls and no call order is required. Callers get back the whole document rather than an
 * element, so each request is independent of any other.
 */
package oracle.sysman.db.dg.xml;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class RequestXMLDoc
{
	// Get the detailed status of the specified node
	public static XMLDocument buildGetStatusDetails(String objectID)
	{
		// A fresh document per call means nodes from one request are never attached to another
		// request's tree.
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_CONTROL");
		Element func = doc.createElement("DO_COMMAND");
		func.setAttribute("type", "GetStatus");
		func.setAttribute("object_id", objectID);
		// The args value "details" is the only difference from buildGetStatusRequest, which writes
		// no args attribute at all.
		func.setAttribute("args", "details");
		doc.appendChild(req);
		req.appendChild(func);
		return doc;
	}

	// Get the status of the specified node
	public static XMLDocument buildGetStatusRequest(String objectID)
	{
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_CONTROL");
		Element func = doc.createElement("DO_COMMAND");
		func.setAttribute("type", "GetStatus");
		func.setAttribute("object_id", objectID);
		doc.appendChild(req);
		req.appendChild(func);

		return doc;
	}

	// Set the state of the specified node
	public static XMLDocument buildSetStateRequest(String objectID, String state, String args)
	{
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_CONTROL");
		Element func = doc.createElement("DO_COMMAND");
		String funcStr;
		// Only "OFFLINE", matched in any case, selects GoOffline; any other value, for example
		// "ONLINE" or "offline-x", selects GoOnline, while intended_state below keeps the caller's
		// text and case as given.
		if(state.equalsIgnoreCase("OFFLINE"))
			funcStr = "GoOffline";
		else
			funcStr = "GoOnline";
		func.setAttribute("type", funcStr);
		func.setAttribute("object_id", objectID);
		func.setAttribute("intended_state", state);
		func.setAttribute("args", args);
		doc.appendChild(req);
		req.appendChild(func);

		return doc;
	}

	// Set the monitoring interval
	public static XMLDocument buildSetIntervalRequest(String objectID, String units, String interval)
	{
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_MONITOR");
		Element func = doc.createElement("INTERVAL");
		func.setAttribute("object_id", objectID);
		func.setAttribute("length", interval);
		// Units are lowercased before being written, so "Seconds" becomes "seconds"; the interval
		// string itself is passed through with no parsing or range check.
		String loUnits = units.toLowerCase();
		func.setAttribute("length_units", loUnits);
		doc.appendChild(req);
		req.appendChild(func);

		return doc;
	}

	// Build a request to verify the specified object
	public static XMLDocument buildVerifyRequest(String objectID)
	{
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_MONITOR");
		Element func = doc.createElement("VERIFY");
		func.setAttribute("object_id", objectID);
		
		// verify level is fixed to minor
		func.setAttribute("level", "minor");     
		doc.appendChild(req);
		req.appendChild(func);

		return doc;
	}

	// Build a Request to get DRC object
	public static XMLDocument buildDRCRequest( String configName )	
	{
		XMLDocument doc = new XMLDocument();
		Element configDRC = doc.createElement("DO_CONFIGURE_DRC");
		Element getDRC = doc.createElement("GET_DRC");

		doc.appendChild(configDRC);
		configDRC.appendChild(getDRC);

		return doc;
	}

	// Build a Request to get a specific property
	public static XMLDocument buildPropertyRequest(String propName, String object_id ){

		XMLDocument doc = new XMLDocument();
		Element table = doc.createElement("DO_MONITOR");
		Element prop = doc.createElement("PROPERTY");
		prop.setAttribute("name", propName);
		prop.setAttribute("object_id", object_id);

		doc.appendChild(table);
		table.appendChild(prop);

		return doc;

	}

    public static XMLDocument buildDoCommandRequest( String funcStr, String objectID )
    {
		// Passing null makes the three-argument form skip the args attribute, so the command
		// carries only type and object_id.
		return buildDoCommandRequest( funcStr, objectID, null );
	}

    public static XMLDocument buildDoCommandRequest( String funcStr, String objectID, String args )
    {
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_CONTROL");
		Element command = doc.createElement("DO_COMMAND");

		command.setAttribute("type", funcStr);
		command.setAttribute("object_id", objectID);
		// The args attribute is written only when non-null; an empty string still produces
		// args="".
		if( args != null)
			command.setAttribute("args", args);
		doc.appendChild(req);
		req.appendChild(command);

		return doc;
	}

	// Build a Request to get a site object
	public static XMLDocument buildGetSiteRequest( String siteID )
	{
		XMLDocument doc = new XMLDocument();
		Element req = doc.createElement("DO_CONFIGURE_SITE");
		Element command = doc.createElement("GET_SITE");
		command.setAttribute("site_id", siteID);

		doc.appendChild(req);
		req.appendChild(command);

		return doc;
	}

	public static XMLDocument buildEnumDRCRequest( String configName )	
	{
		XMLDocument doc = new XMLDocument();
		Element configDRC = doc.createElement("DO_CONFIGURE_DRC");
		Element enumDRC = doc.createElement("ENUM_DRC");

		// ENUM_DRC is added with no attributes, so the request is just the root and this one
		// child.
		doc.appendChild(configDRC);
		configDRC.appendChild(enumDRC);

		return doc;
	}
}
