package oracle.sysman.emo.adm.schema.table;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Singleton object to initialize table column information from xml.
 * 
 */

public class DBTableColumnsXmlInitializer
		extends EMObjectXmlInitializer implements XmlTypeConstants
{

	/**
	 * Returns an instance of this class.
	 * @return instance of this class.
	 */
	public static DBTableColumnsXmlInitializer instance()
	{
		// The check and assignment are not synchronized, so two threads calling first at once can
		// each build an instance.
		if (s_instance == null)
		{
			s_instance = new DBTableColumnsXmlInitializer();
		}
		return s_instance;
	}

	/**
	 * Default Constructor
	 */
	private DBTableColumnsXmlInitializer()
	{
	}

	/**
	 * Initialize the data for the Columns Collection.
	 * It is passed in an Attributes object that needs to
	 * be initialized from the xml document.
	 *
	 * @param attributes The Attributes object to initialize
	 * @param xml The element that we need to parse for this initialization.
	 * @exception AdminObjectException
	 */
	@Override
	public synchronized void initialize( Attributes attributes, Node xml )
			throws AdminObjectException
	{
		if ( xml == null )
		{
			throw new AdminObjectException( "Invalid xml initialize for table columns" );
		}
		int i;
		int len = 0;
		NodeList cols = null;
		// Throws ClassCastException unless the caller passes TableAttributes.
		TableAttributes tableAttr = (TableAttributes) attributes;
		TableColumnsAttributes current =tableAttr.getTableColumnsAttr();

		// Column numbering restarts at 1 on every call; the counter is instance state on a shared
		// singleton, so calls are synchronized to keep their numbers apart.
		m_colID = 1;
		try
		{
			// Any failure here, including a node that is not an XMLNode, is printed and replaced
			// by AdminObjectException, so the cause's type is lost.
			cols = ((XMLNode) xml).selectNodes(XMLTableColumnsAccessor.getColumnItemsPath(), CMXMLUtils.getSXMLResolver());
		}
		catch(Throwable t)
		{
			System.out.println(t.toString());
			//Throw an exception here since we were not able to get column list from xml
			throw new AdminObjectException("Unable to obtain column list from xml.");
		}
		// initialize each element of the column collection
		if ( cols != null && (len = cols.getLength()) > 0 )
		{
			// Columns are added in document order, which is also the order of the IDs assigned in
			// initializeGeneral.
			for ( i = 0; i < len; i++ )
			{
				current.addColumn(
					initializeColumnAttributes( cols.item( i ) ) );
			}
		}
	}


	/**
	 * Initialize table column attribute <i>OneTableColumnAttributes</i>
	 * For the specified xml element.
	 * @param node The xml element to use in the initialization.
	 * @return An initialized <i>OneTableColumnAttributes</i> object.
	 */
	private OneTableColumnAttributes initializeColumnAttributes(Node node)
				throws AdminObjectException
	{

		OneTableColumnAttributes o = new OneTableColumnAttributes();
		XMLAccessor accessor = null;
		try
		{
			// 100: table columns accessor type
			accessor = XMLAccessor.getXMLAccessorForType(100, (XMLNode)node);
		}
		catch (XMLAccessorException xae)
		{
			throw new AdminObjectException("Invalid Table Column Accessor: " + xae.getMessage());
		}

		initializeGeneral(o, accessor);
		return o;
	}

	/**
	 * Initialize the general attributes
	 * @param attribute The destination attribute object
	 * @param accessor The accessor object with the xml data to parse.
	 */

	private void initializeGeneral( OneTableColumnAttributes attribute, XMLAccessor accessor )
		throws AdminObjectException
	{
		XMLTableColumnsAccessor tabColAccessor = (XMLTableColumnsAccessor)accessor;
		OneTableColumnAttributes colAttr =attribute;
		colAttr.setColumnName(tabColAccessor.getColumnName());
		colAttr.setDatatype(tabColAccessor.getColumnDataType());
		// Post-increment: the first column gets 1, the second 2. The counter is a short, so it
		// wraps negative after 32767 columns.
		colAttr.setColID(m_colID++);
		short length = 0;
		short precision = 0;
		short scale = 0;

		// Each parse failure, including an empty or missing value or one above 32767, leaves that
		// field at 0 instead of failing the column.
		try
		{
			length = Short.parseShort(tabColAccessor.getColumnLength());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			precision = Short.parseShort(tabColAccessor.getColumnPrecision());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			scale = Short.parseShort(tabColAccessor.getColumnScale());
		}
		catch(NumberFormatException nfe)
		{
		}

		// Length and precision are mapped per type. For NUMBER, precision becomes the length and
		// scale becomes the precision; e.g. precision 10, scale 2 gives length 10, precision 2.
		// Zero values are not stored, so the attribute's own defaults remain.
		if (colAttr.getDatatype().equals("NUMBER"))
		{
			if (precision > 0)
				colAttr.setLength(precision);
			if (scale > 0)
				colAttr.setPrecision(scale);
		}
		else if (colAttr.getDatatype().equals("FLOAT"))
		{
			// FLOAT stores precision even when it is 0.
			colAttr.setLength(precision);
		}
		else if (colAttr.getDatatype().equals("VARCHAR2") || colAttr.getDatatype().equals("CHAR"))
		{
			colAttr.setLength(length);
		}
		else if (colAttr.getDatatype().startsWith("TIMESTAMP"))
		{
			// Any type starting with TIMESTAMP, including the time-zone variants, stores the
			// parsed scale as its length.
			colAttr.setLength(scale);
		}
		else if (colAttr.getDatatype().equals("BLOB")   ||
			   colAttr.getDatatype().equals("CLOB")     ||
			   colAttr.getDatatype().equals("NCLOB")    ||
			   colAttr.getDatatype().equals("LONG_RAW") ||
			   colAttr.getDatatype().equals("ROWID")    ||
			   colAttr.getDatatype().equals("LONG")     ||
			   colAttr.getDatatype().equals("DATE")     ||
			   colAttr.getDatatype().equals("BFILE")    ||
			   colAttr.getColumnType() == 5)
		{
			//do nothing
		}
		else
		{
			//SPECIAL INSTALLABLE TYPES WILL GET HERE
			colAttr.setLength(length);
			// Types that reach this branch store length unconditionally but precision only when
			// positive.
			if (precision > 0)
			{
				colAttr.setPrecision(precision);
			}
		}


		colAttr.setDefaultValue(tabColAccessor.getColumnDefault());
		colAttr.setAllowNull(tabColAccessor.getColumnAllowNull());
		// A NOT NULL column read from the document is marked as not a new constraint; nullable
		// columns keep whatever the attribute defaults to.
		if (colAttr.getAllowNull() == false)
			colAttr.setNewConstraint(false);
		// Marks the column as existing, not newly added.
		colAttr.setNew(false);
		colAttr.setSchemaName(tabColAccessor.getColumnTypeSchema());

	}


	/**
	 * Initialize the xmlType of the table
	 *
	 * @param xml the xml node to initialize from
	 * @returns an object representing the xmlType of the table.
	 */
	public XmlTypeTableAttributes initialize( Node xml, String schemaName, String tableName )
			throws AdminObjectException
	{
		XmlTypeTableAttributes attribs = null;
		List[]  detailList = getXmlTypeDetails(xml, schemaName, tableName, false);
		// Only the first list is filled here because xmlColumn is false; the list is non-null
		// after any successful call, so the null branch is reached only if processing adds
		// nothing.
		if ( detailList[0] != null )
		{
			attribs = (XmlTypeTableAttributes) detailList[0].get( 0 );
			return attribs;
		}
		else
			return null;
	}


	/**
	 * Collects the XMLType details of the table from the xml node.
	 * @param xml the xml node to initialize from
	 * @param xmlColumn whether a column entry is also recorded
	 * @return a two element array of lists holding the results
	 */
	private List[]  getXmlTypeDetails(
			Node xml,
		String schemaName, String tableName, boolean xmlColumn )
			throws AdminObjectException
	{
		// Both slots start null; callers must null-check each slot, and slot 1 stays null unless
		// xmlColumn is true.
		List[]  returnedList = new ArrayList[2];

		processXmlTypeDetailResult( xml, returnedList, xmlColumn);

		return returnedList;
	}

	/**
	 * Handles processing of a single xmlType details result
	 * for a specified table.
	 * The result is placed in the returned value, which is a two element
	 * array of <i>ArrayList</i>s. The first list receives the
	 * <i>XmlTypeTableAttributes</i> built from:
	 *
	 *  	- schemaURL,
	 *  	- schemaOwner
	 *  	- schemaElement
	 *
	 * @param resultObj the xml node to read the details from
	 * @param returnedList the two element array to fill
	 * @param xmlColumn whether a column entry is also added to the second list
	 */
	private void processXmlTypeDetailResult( Node resultObj,
			List[]  returnedList,
		boolean xmlColumn )
			throws AdminObjectException
	{

		XmlTypeTableAttributes xmlAttribs = new XmlTypeTableAttributes();

		//use the result to initialize the XmlTypeTableAttributes object

		XMLAccessor accessor = null;
		try
		{
			// 0: table accessor type
			accessor = XMLAccessor.getXMLAccessorForType(0, (XMLNode)resultObj);
		}
		catch (XMLAccessorException xae)
		{
			throw new AdminObjectException("Invalid Table Accessor: " + xae.getMessage());
		}

		XMLTableAccessor tabAccessor = null;
		tabAccessor = (XMLTableAccessor)accessor;
		xmlAttribs.setSchemaURL(tabAccessor.getSchemaURL());
		xmlAttribs.setSchemaOwner(tabAccessor.getSchemaOwner());
		xmlAttribs.setSchemaElement(tabAccessor.getSchemaElement());
		// This is never set true here, so a non-empty schema URL always yields storage type NONE.
		boolean isClob = false;


		//Now assign the 'xmlSchemaType' field, the 'storageType' field and based
		//on what these contain assign the 'showStorageOptionsToggle' field

		String url = xmlAttribs.getSchemaURL();
		// A null, empty or all-blank URL counts as no schema.
		if(!(url == null || url.trim().equals("")))
		{
			xmlAttribs.setXmlSchemaType("one");
			xmlAttribs.setShowStorageOptionsToggle("yes");
			if (isClob)
				xmlAttribs.setStorageType("CLOB");
			else
				xmlAttribs.setStorageType("NONE");
		}
		else
		{
			xmlAttribs.setXmlSchemaType("none");
		}


		// mark as initialized
		xmlAttribs.setInitialized( true );

		// add to return list

			if (returnedList[0] == null)
				returnedList[0] = new ArrayList();

			returnedList[0].add( xmlAttribs );

			// also add a 'signature' element representing the type of element list
			// being processed

			if (xmlColumn)
			{
				if (returnedList[1] == null)
					returnedList[1] = new ArrayList();

				// A column entry adds only the marker "col", not the attributes object.
				returnedList[1].add( "col");
			}

	}

	/** Next column number to assign to a column. */
	private short m_colID;

	private static DBTableColumnsXmlInitializer s_instance = null;
}
