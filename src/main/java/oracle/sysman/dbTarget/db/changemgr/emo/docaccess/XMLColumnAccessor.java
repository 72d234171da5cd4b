/*
 * Base for accessors wrapping a single column node: the node is bound through the constructor or
 * replaced later by setXmlDoc, and both name getters read the same X_NAME path from it.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * Common code for all xml nodes that represent columns.
 *
 */
public
abstract class XMLColumnAccessor
  extends XMLAccessor
{

	protected XMLColumnAccessor()
	{}


	protected XMLColumnAccessor(
		XMLNode                  xmlNode,
		XMLAccessorClient  xmlAccessorClient)
	  throws XMLAccessorException
	{
		super(xmlNode, xmlAccessorClient);
	}


	/**
	 * @exception XMLAccessorException
	 */
	public void
	setXmlDoc(
		XMLNode  colItemNode) 
	  throws XMLAccessorException
	{
		// Rebinds this accessor to another column item node, so later getters read from that node
		// instead.
		setXmlNode(colItemNode);
	}


	/**
	 * @return Returns the column name
	 */
	public String
    getColumnName()
    {
        return selectTextValue(X_NAME);
    }


	/**
	 * Same lookup as getColumnName; both return whatever selectTextValue yields for X_NAME.
	 */
	public String
	getName()
	{
		return selectTextValue(X_NAME);
	}


    private static String   COL_LIST        =   "COL_LIST";
	private static String   COL_LIST_ITEM   =   "COL_LIST_ITEM";

}
