package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

/**
 * This class provides methods to access the details of a LOB column.
 * The class extends XMLSegmentAccessor.
 */
public class XMLLOBColumnAccessor extends XMLSegmentAccessor
{
	protected XMLLOBColumnAccessor()
	{
		super();
	}

	protected XMLLOBColumnAccessor(XMLNode xmlNode, XMLAccessorClient client)
							throws XMLAccessorException
	{
		super(xmlNode, client);
	}

	public void setXmlDoc(XMLNode xmlDoc)
	{
		this.setXmlNode(xmlDoc);
	}


	/**
	 * Sets the lob table name to the specified value.
	 * @param name the lob table name to set
	 */
	public void setLobTableName(String name)
	{
		/*
		 *  The LOB table name is stored under the NAME element & is the only
		 *  name stored (i.e. the user cannot change the segment name) so we
		 *  use this as the setter for the LOB table name.
		 */
		this.setTextValue(X_NAME, name);
	}

	/**
	 * Returns the lob table name
	 * @return the lob table name
	 */
	public String getLobTableName()
	{
		/*
		 *  The LOB table name is stored under the NAME element so we can use
 		 *  this as the getter for the segment name.
		 */
		return this.getName();
	}

	/**
	 * Sets the chunk size to the specified value.
	 * @param chunkSize the chunk size to the set
	 */
	public void setChunkSize(int chunkSize)
	{
		// If the node doesn't exist then create a new node
		if(this.nodeExists(X_CHUNK))
		{
			// The value is written in decimal via Integer.toString, so a chunk size of 8192 is
			// stored as the text "8192".
			this.setTextValue(X_CHUNK, Integer.toString(chunkSize));
		}
		else
		{
			// Only reached when no CHUNK element exists, so an update never adds a second CHUNK
			// node.
			this.createTextNode(null, "CHUNK", Integer.toString(chunkSize));
		}
	}

	/**
	* Sets if storage in row is enabled or not
	 * @param enable whether to enable storage in row or not
	 */
	public void setEnableStorageInRow(boolean enable)
	{
		boolean isSet = this.nodeExists(X_STORAGE_IN_ROW);
		// Presence of the element is the flag itself; the node is only touched when the wanted
		// state differs from the current one.
		if((isSet) && (enable == false))
		{
			this.removeNode(X_STORAGE_IN_ROW);
		}
		else if((isSet == false) && (enable == true))
		{
			// An empty element is enough, since readers test for existence rather than content.
			this.createNode(null, "STORAGE_IN_ROW");
		}
	}

	/**
	 * Sets the PCT version  to the specified value.
	 * @param pctVersion the pct version to the set
	 */
	public void setPctVersion(int pctVersion)
	{
		// If the node doesn't exist then create a new node
		if(this.nodeExists(X_PCTVERSION))
		{
			this.setTextValue(X_PCTVERSION, Integer.toString(pctVersion));
		}
		else
		{
			// Only reached when PCTVERSION is absent, which keeps a single element per segment.
			this.createTextNode(null, "PCTVERSION", Integer.toString(pctVersion));
		}
	}

	// Constants relevant to LOB Columns
	private static String X_CHUNK = s_schemaPrefix + "CHUNK";
	private static String X_STORAGE_IN_ROW = s_schemaPrefix + "STORAGE_IN_ROW";
	private static String X_PCTVERSION = s_schemaPrefix + "PCTVERSION";

}
