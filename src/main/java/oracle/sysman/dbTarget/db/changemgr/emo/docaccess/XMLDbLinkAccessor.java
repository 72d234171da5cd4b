package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

public
class XMLDbLinkAccessor
  extends XMLSchemaObjAccessor
{

	protected XMLDbLinkAccessor()
	{}
	
	protected XMLDbLinkAccessor(
		XMLNode                  xmlNode,
		XMLAccessorClient        xmlAccessorClient)
	  throws XMLAccessorException
	{
		super(xmlNode, xmlAccessorClient);
	}

	protected String
	getTypePathElement()
	{
		return "DB_LINK";
	}


	/**
	 * @return Returns the user's schema name
	 */
	public String
	getSchemaName()
	{
		return getSchema();
	}
  

	/**
	 * @return Returns the object's name 
	 */
	public String
	getObjectName()
	{
		return getName();
	}
	
	
	/**
	 * @return Returns true if the link is public
	 */
	public boolean
	getPublic()
	{
		// A link is public when its schema is the literal PUBLIC. This fails with an exception if
		// getSchema returns null.
		return getSchema().equals("PUBLIC");
	}
	

	/**
	 * @return Returns the database link type
	 */
	public String
	getLinkType()
	{
		return selectTextValue(X_TYPE);
	}
	

	/**
	 * @return Returns the database link user name for the fixed-user type
	 */
	public String
	getUserName()
	{
		return selectTextValue(X_USERID);
	}
	

	/**
	 * @return Returns the database link host name
	 */
	public String
	getHost()
	{
		return selectTextValue(X_HOST);
	}
	

	/**
	 * @return Returns the "DROP DATABASE LINK" SQL statement
	 */
	public String
	getDropDDL()
	{
		// Builds, for example, DROP PUBLIC DATABASE LINK "L1"; for a public link. The name is
		// quoted, so its case is kept as it is.
		StringBuffer  sb  =  new StringBuffer();
		if (getSchema().equals("PUBLIC"))
			sb.append("DROP PUBLIC DATABASE LINK ");
		else
			sb.append("DROP DATABASE LINK ");
		sb.append("\"").append(getName()).append("\";");
		return new String(sb);
	}
	

   	public String
   	toString()
   	{
		// Adds the link details to the base description, one indented line each. The user name and
		// host go through nin.
		return super.toString() + 
				"  Public: " + YorN(getPublic()) + "\n" +
				"  Type: " + getLinkType() + "\n" +
				"  User name: " + nin(getUserName()) + "\n" +
				"  Host: " + nin(getHost()) + "\n";
   	}

	private static final String   X_TYPE    =   "sxml:TYPE";
	/**
	 * The user name is read only from the FIXED_USER element, so other link types have no user
	 * name here.
	 */
	private static final String   X_USERID  =   "sxml:FIXED_USER/sxml:NAME";
	private static final String   X_HOST    =   "sxml:REMOTE_HOST";

}
