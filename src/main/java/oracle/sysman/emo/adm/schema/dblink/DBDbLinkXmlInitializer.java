/*
 * Fills DbLinkAttributes from an XML description of a database link instead of a live connection.
 * instance() lazily creates the one object, since the constructor is private. initialize rejects a
 * null node, obtains a type-specific accessor, and passes it to initializeGeneral.
 * initializeGeneral copies the schema, name, public flag, connect mode and host into the
 * attributes.
 */
package oracle.sysman.emo.adm.schema.dblink;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLDbLinkAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBDbLinkXmlInitializer extends EMObjectXmlInitializer
{
	static private DBDbLinkXmlInitializer s_instance = null;

	static public DBDbLinkXmlInitializer instance()
	{
		if(s_instance == null)
			s_instance = new DBDbLinkXmlInitializer();
		return s_instance;
	}


	private DBDbLinkXmlInitializer()
	{
	}

	public void initialize(Attributes attributes, Node xml) throws AdminObjectException
	{
		// A null node is rejected before the accessor factory is called.
		if(xml == null)
			throw new AdminObjectException("Invalid (null) xml for dblink initialization.");
		// Create XML Accessor for dblink
		XMLAccessor accessor = null;
		try
		{
			// The node must be an XMLNode; any other Node implementation fails this cast.
			accessor = XMLAccessor.getXMLAccessorForType(10,(XMLNode)xml);
		}
		catch (XMLAccessorException xae)
		{
			throw new AdminObjectException("Invalid (null) DbLink Accessor: " + xae.getMessage());
		}

		DbLinkAttributes dblinkAttr = (DbLinkAttributes)attributes;
		initializeGeneral(dblinkAttr, accessor);
	}

	private void initializeGeneral(DbLinkAttributes dblinkAttr, XMLAccessor accessor) throws AdminObjectException
	{
		// The cast requires the accessor returned for this type to be an XMLDbLinkAccessor.
		XMLDbLinkAccessor dblinkAcc = (XMLDbLinkAccessor)accessor;

		dblinkAttr.m_schemaName = dblinkAcc.getSchemaName();

		dblinkAttr.name = dblinkAcc.getObjectName();

		// A PUBLIC schema forces the link public; otherwise the flag read from the document is
		// used, and the schema name must not be null.
		if ( dblinkAttr.m_schemaName.equals("PUBLIC") )
			dblinkAttr.m_isPublic = true;
		else
			dblinkAttr.m_isPublic = dblinkAcc.getPublic();

		// get property from xml file.
		String theUser = dblinkAcc.getUserName();
		// Unlike the dictionary path, an explicit CONNECTED_USER value also maps to connectedUser,
		// while any other name becomes fixedUser and is kept as the user name.
		if(theUser == null || theUser.equals("") || theUser.equals("CONNECTED_USER"))
			dblinkAttr.m_linkUserName = "connectedUser";
		else if ( theUser.equals("CURRENT_USER"))
			dblinkAttr.m_linkUserName = "currentUser";
		else
		{
			dblinkAttr.m_linkUserName = "fixedUser";
			dblinkAttr.m_fixedUserUsername = theUser;
		}
		dblinkAttr.m_linkServiceName = dblinkAcc.getHost();

		// A missing host is stored as an empty string.
		if ( ( dblinkAttr.m_linkServiceName) == null )
			dblinkAttr.m_linkServiceName = "";
	}
}
