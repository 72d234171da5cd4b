package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableIOTAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Fills the IOT overflow attributes from a table XML document rather than from the database.
 */
public class DBTableIOTXmlInitializer extends EMObjectXmlInitializer
{
	private static DBTableIOTXmlInitializer s_instance = null;

	/**
	 * XPath expression for overflow segment attributes.
	 */
	private static final String X_OVERFLOW = "/TABLE/PHYSICAL_PROPERTIES/OVERFLOW";

	public static DBTableIOTXmlInitializer instance()
	{
		// The lazy singleton has no synchronization, so concurrent first calls can each create an
		// instance.
		if (s_instance == null)
		{
			s_instance = new DBTableIOTXmlInitializer();
		}
		return s_instance;
	}

	private DBTableIOTXmlInitializer()
	{
	}

	/**
	 * Initialize the attributes of a table from the given xml.
	 *
	 * @param attributes  The SchemaAttributes object to initialize.
	 * @param xml         The xml doc (Node) describing the table.
	 *
	 */
	@Override
	public void initialize(Attributes attributes, Node xml) throws AdminObjectException
	{
		if (xml == null)
		{
			throw new AdminObjectException("Invalid (null) xml for table initialization.");
		}

		XMLAccessor accessor = null;
		try
		{
			// The accessor type 103 is cast to XMLTableIOTAccessor later, and the node must be an
			// XMLNode or this cast fails.
			accessor = XMLAccessor.getXMLAccessorForType(103, (XMLNode)xml);
		}
		catch (XMLAccessorException xae)
		{
			throw new AdminObjectException("Invalid (null) Table IOT Accessor: " + xae.getMessage());
		}

		initSegmentAttributes((SchemaAttributes)attributes, accessor, xml);
	}

	/**
	 * Initialize the segment attributes of the table.
	 *
	 * @param objectAttrs  The attributes to initialize.
	 * @param accessor     The XMLAccessor for this object.
	 * @param xml          The xml doc (Node) describing the Schemaobject.
	 *
	 * @throws AdminObjectException
	 */
	protected void initSegmentAttributes(SchemaAttributes objectAttrs, XMLAccessor accessor, Node xml) throws AdminObjectException
	{
		TableAttributes tableAttr = (TableAttributes) objectAttrs;
		IOTAttributes iotAttr = tableAttr.getTableIOTAttr();
		SchemaObjectSegmentAttributes curr = iotAttr.getOverflowAttrs();
		XMLTableIOTAccessor tabIOTAccessor = (XMLTableIOTAccessor)accessor;

		boolean hasOverflow;
		Node iovNode=null;
		try
		{
			// Init overflow segment attributes.
			hasOverflow = tabIOTAccessor.hasOverflowSegment();

			// An absent or non-numeric element leaves only that setting at its earlier value, as
			// the table segment initializer does; any other failure is reported to the caller.
			if (hasOverflow) {
				iotAttr.setOverflow(true);
				curr.setTblspcName(tabIOTAccessor.getTblspcName());
				curr.setPctFree(parseInt(tabIOTAccessor.getPctFree(), curr.getPctFree()));
				curr.setPctUsed(parseInt(tabIOTAccessor.getPctUsed(), curr.getPctUsed()));
				curr.setInitTrans(parseInt(tabIOTAccessor.getInitTrans(), curr.getInitTrans()));
				curr.setMaxTrans(parseInt(tabIOTAccessor.getMaxTrans(), curr.getMaxTrans()));
				curr.setInitExtentSize(parseInt(tabIOTAccessor.getInitExt(), curr.getInitExtentSize()));
				curr.setNextExtentSize(parseInt(tabIOTAccessor.getNextExt(), curr.getNextExtentSize()));
				curr.setMinExtents(parseInt(tabIOTAccessor.getMinExt(), curr.getMinExtents()));
				curr.setMaxExtents(parseInt(tabIOTAccessor.getMaxExt(), curr.getMaxExtents()));
				curr.setPctIncrease(parseInt(tabIOTAccessor.getPctInc(), curr.getPctIncrease()));
				curr.setFreeLists(parseInt(tabIOTAccessor.getLists(), curr.getFreeLists()));
				curr.setFreeListGroups(parseInt(tabIOTAccessor.getGroups(), curr.getFreeListGroups()));
				curr.setBufferPool(tabIOTAccessor.getBufferPool());
				curr.setLogging(tabIOTAccessor.getLogging());
				if (tableAttr.isPartitioned())
				{
					// The following call may throw a parse exception when the
					// compress flag at Segment level is absent
					
					try
					{
						// A missing segment-level compress value leaves the compression setting
						// unchanged instead of failing.
						curr.setCompress(Integer.parseInt(tabIOTAccessor.getCompress()));
					}
					catch(NumberFormatException  e)
					{
						// do nothing
					}
				}
			} else {
				iotAttr.setOverflow(false);
				curr.setNew(true);
				curr.setDefaultInitUsed(true);
			}
			
		}
		catch (Exception t)
		{
			throw new AdminObjectException("Invalid Table IOT overflow attributes: " + t.getMessage());
		}
		// Mapping code 0 means the XML gives no mapping information.
		iotAttr.setMapping((byte) 0);
		iotAttr.setIncludingCol(tabIOTAccessor.getIncluding());
	}

	private static int parseInt(String value, int earlier)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return earlier;
		}
	}
}
