package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * Accessor for a cluster's SXML. Its type path element is CLUSTER.
 */
public class XMLClusterAccessor extends XMLSchemaObjAccessor
{
	protected static String CLUSTER = "CLUSTER";

	protected XMLClusterAccessor ()
	{
	}

	protected XMLClusterAccessor (XMLNode xmlDoc, XMLAccessorClient xmlAccessorClient) 
			throws XMLAccessorException
	{
		super (xmlDoc, xmlAccessorClient);
	}

	protected String 
	getTypePathElement ()
	{
		return CLUSTER;
	}

	/**
	* Interface to retrieve the table space values of sxml
	*/
	public String getTablespace ()
	{
		// The tablespace is read from the sxml:TABLESPACE element under this node.
		return (selectTextValue (X_TABLESPACE));
	}

	/**
	* Interface to set the table space values to new input
	*/
	public void setTablespace (String tablespace)
	{
		setTextValue (X_TABLESPACE, tablespace);
	}

	/**
	 * The path uses the sxml namespace prefix, so the node must come from SXML that binds that
	 * prefix.
	 */
	private static String X_TABLESPACE = "sxml:TABLESPACE";
}
