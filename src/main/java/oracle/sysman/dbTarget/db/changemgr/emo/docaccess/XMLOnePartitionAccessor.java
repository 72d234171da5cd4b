package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

/**
 * Provides access to one partition element in a list of partitions.
 */
public class XMLOnePartitionAccessor extends XMLAccessor
{
	/**
	 * Constructor to create a non-occupied instance of this class. Should be
	 * followed by a call to SetXMLNode()
	 */
	protected XMLOnePartitionAccessor()
	{
		super();
	}

	/**
	 * Constructor to create and occupy an instance of this class.
	 */
	protected XMLOnePartitionAccessor(XMLNode xmlNode, XMLAccessorClient client)
							throws XMLAccessorException
	{
		super(xmlNode, client);
	}

	/**
	 * Updates this accessor so it uses a different XMLNode.
	 * @param partItemNode The new XMLNode to use.
	 */
	public void setXmlDoc(XMLNode partItemNode) throws XMLAccessorException
	{
		setXmlNode(partItemNode);
	}

	protected String getTypePathElement()
	{
		return "PARTITION";
	}

	/** XPath string to the list of subpartitions (a list of nodes).*/
	private final static String X_SUBPARTITION_LIST_ITEM =
		s_schemaPrefix+"SUBPARTITION_LIST"+'/'+s_schemaPrefix+"SUBPARTITION_LIST_ITEM";

	/**
	 * @return The number of subpartitions.
	 *   This method will always return zero if the parent(s) is (are) a simple
	 *   partition table.
	 */
	public int getNumberSubpartitions()
	{
		int result = 0;
		// If the list is missing, or this is a simple partition, the count is zero.
		NodeList subParts = selectNodes(X_SUBPARTITION_LIST_ITEM);
		if(subParts != null)
		{
			result = subParts.getLength();
		}
		return result;
	}

	/**
	 * Get the name of this partition.
	 *
	 * @return the partition name.
	 */
	public String getPartitionName()
	{
		// The name is read by the partitions accessor's static helper, so both accessors parse a
		// partition node the same way.
		return XMLPartitionsAccessor.getOnePartName(this.getXmlNode());
	}

	/**
	 * Get the name of the etablespace associated with this partition.
	 *
	 * @return the partition tablespace.
	 */
	public String getTablespace()
	{
		return XMLPartitionsAccessor.getOnePartTbsp(this.getXmlNode());
	}

	/**
	 * Create and return an accessor that points to the subpartition at the specified index.
	 * @param index the index of the subpartition to describe.
	 * @return An OnePartitionAccessor that points to the subpartition at the specified index.
	 *
	 */
	public XMLOnePartitionAccessor getSubpartitionAt(int index)
								throws XMLAccessorException
	{
		XMLOnePartitionAccessor subPartAcc = null;
		NodeList subParts = selectNodes(X_SUBPARTITION_LIST_ITEM);
		// An index past the end gives null instead of an exception; a negative index is passed
		// straight to NodeList.item.
		if((subParts != null) && (subParts.getLength() > index))
		{
			XMLNode partNode = (XMLNode)(subParts.item(index));
			// A new accessor is built on each call over the same client, so repeated calls don't
			// share state.
			subPartAcc = new XMLOnePartitionAccessor(partNode, this.getAccessorClient());
		}
		return subPartAcc;
	}

	/**
	 * Get the name of the overflow tablespace associated with this partition.
	 *
	 * @return the overflow partition tablespace name or <code>null</code> if no overflow is defined.
	 */
	public String getOverflowTablespace()
	{
		return XMLPartitionsAccessor.getOnePartOverflowTbsp(this.getXmlNode());
	}
}
