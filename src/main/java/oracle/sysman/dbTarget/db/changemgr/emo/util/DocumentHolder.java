package oracle.sysman.dbTarget.db.changemgr.emo.util;

import oracle.xml.parser.v2.XMLDocument;

class DocumentHolder
{
	XMLDocument theDocument = null;
	String theDDL = null, theUnmappedDDL = null;
	public DocumentHolder()
	{
	}

	void clear()
	{
		theDocument = null;
		theDDL = null;
		theUnmappedDDL = null;
	}

	String getUnmappedDDL()
	{
		// When no unmapped DDL is kept, the mapped DDL serves for both. clear() resets
		// theUnmappedDDL as well.
		return theUnmappedDDL == null ? theDDL : theUnmappedDDL;
	}
}
