/*
 * Adds password access to the shared accessor base; subclasses inherit getPassword and the
 * extended toString.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

// Base accessor for db objects that can be granted privileges or roles

public
abstract class XMLGranteeAccessor
  extends XMLAccessor
{
	protected XMLGranteeAccessor()
	{}

	
	protected XMLGranteeAccessor(XMLNode  xmlDoc, XMLAccessorClient  xmlAccessorClient)
	  throws XMLAccessorException
	{
		super(xmlDoc, xmlAccessorClient);
	}
	

	public String
	getPassword()
	{
		return selectTextValue(X_PASSWORD);
	}
	
   	public String
   	toString()
   	{
		// Appends the password line to the parent's description; the result ends with a newline
		// followed by two spaces.
		return super.toString() +
				"  Password/authentication: " + nin(getPassword()) + "\n  ";
	}


	private static String   X_PASSWORD = "sxml:PASSWORD";
	
}
