package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * Accesses one column in a list of columns.
 * This class is called XMLIndexColumnsAccessor because it is used by the Index
 *   Accessor to access the columns in a list of index colums *only*. Using the
 *   wrong variant of XMLColumnAccessor will lead to errors.
 */
public class XMLIndexColumnsAccessor extends XMLColumnAccessor
{
	/**
	 * Constructror to  create a non-occupied instance of this class.
	 * <p> Should be followed by a call to SetXMLNode()
	 */
	public XMLIndexColumnsAccessor()
	{
		super();
	}

	/**
	 * Constructor to create and occupy an insatnce of this class
	 * @param xmlNode The node to occupy this instance with.
	 * @param client The client that will be using this instance
	 * @throws XMLAccessorException The construcotr has failed because the supplied node is not
	 * appropriate or other required aspects of the supplied XMLNodeobject are not as required
	 * by this class.
	 */
	public XMLIndexColumnsAccessor(XMLNode xmlNode, XMLAccessorClient client)
							throws XMLAccessorException
	{
		super(xmlNode, client);
	}

	private static String COL_LIST = "COL_LIST";
	private static String COL_LIST_ITEM = "COL_LIST_ITEM";

	/**
	 * Returns the XPath that selects the column list items of an index.
	 * @return The XPath to the column list items of an index.
	 */
	public static String getColumnItemsPath()
	{
		// The middle wildcard step matches any child of INDEX, so column lists under any index
		// sub-element are selected, not just one fixed kind.
		return "/sxml:INDEX/*/sxml:" + COL_LIST + "/sxml:" + COL_LIST_ITEM;
	}

	/**
	 * Indexedd columsn don't have a type because we generate their definitions
	 */
	public String getDataType()
	{
		// The placeholder is returned for every column, whatever the node holds, so callers can't
		// tell index columns apart by type.
		return "UNKNOWN";
	}

	/**
	 * Indexed columns don't have annain column position.
	 */
	public String getPosition()
	{
		// Always null, so callers that print or compare positions must handle a missing value for
		// index columns.
		return null;
	}

	public boolean getIsDesc()
	{
		// Descending order is marked only by a DESC child being present; an absent node means
		// ascending.
		return this.nodeExists(X_DESC);
	}

	protected String getTypePathElement()
	{
		// Returning COL_LIST makes inherited path lookups start at the column list rather than a
		// table column element.
		return COL_LIST;
	}

	/**
	 * Built from the shared schema prefix, so it is resolved relative to the current column list
	 * item node.
	 */
	private static String X_DESC = s_schemaPrefix + "DESC";

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("   Name: ").append(getColumnName()).append("\n");
		sb.append("    Descending: ").append(YorN(getIsDesc())).append("\n");
		return sb.toString();
 	}
}
