package oracle.sysman.emo.xdb.schema;

public interface XMLSchemaSQLList
{
	//
	// sql metadata
	//
	public static final String XMLSCH_COL_OWNER = "Owner";

	public static final String XMLSCH_COL_SCHURL = "SchemaURL";

	public static final String XMLSCH_COL_SCOPE = "Scope";

	public static final String XMLSCH_COL_SCHTEXT = "SchemaText";

	// query param 1: owner, 2: unique schemaURL
	// bind 1 owner for where clause
	// bind 2 schemaURL for where clause
	public static final String GETXMLSCHDETAILS = "SELECT s.owner \"" + XMLSCH_COL_OWNER + "\", "
			+ " s.schema_url \"" + XMLSCH_COL_SCHURL + "\", " + " decode( s.local, 'NO', 'PUBLIC', 'PRIVATE') \"" + XMLSCH_COL_SCOPE
			+ "\", " + " s.schema.getClobVal() \"" + XMLSCH_COL_SCHTEXT + "\" " + " FROM SYS.DBA_XML_SCHEMAS s" +
			" WHERE owner LIKE ? and schema_url LIKE ?";

	/**
	 * This block is left open, with no END;. It creates a session-duration temporary CLOB and
	 * returns it through the ? bind.
	 */
	public static final String CREATETEMPCLOB = new StringBuffer("DECLARE").append("\n").append("\txclob CLOB;").append("\n")
			.append("BEGIN").append("\n").append("\tDBMS_LOB.CREATETEMPORARY(xclob, FALSE, dbms_lob.SESSION);").append("\n")
			.append("\t? := xclob;").append("\n").toString();

	//
	// SQL methods for Register
	// schema registration can be done from a URL, db file or user schema char
	//

	//
	// bind ?: schema url, owner
	// %s: schemadoc, local, gentypes, genbean, gentables, force
	//
	public static final String REGISTERXMLSCHEMA_USINGURI = new StringBuffer("BEGIN").append("\n")
			.append("\tDBMS_XMLSCHEMA.REGISTERSCHEMA(").append("\n").append("\t\tschemaurl => ?,").append("\n")
			.append("\t\tschemadoc => %s,").append("\n").append("\t\tlocal => %s,").append("\n")
			.append("\t\tgentypes => %s,").append("\n").append("\t\tgenbean => %s,").append("\n") // boolean, false for now
			.append("\t\tgentables => %s,").append("\n").append("\t\tforce => %s,").append("\n").append("\t\towner => ?);")
			.append("\n").append("END;").append("\n").toString();

	//
	// as REGISTERXMLSCHEMA_USINGURI, with a trailing %s for OPTIONS
	//
	public static final String REGISTERXMLSCHEMA_USINGURI_BINARY = new StringBuffer("BEGIN").append("\n")
			.append("\tDBMS_XMLSCHEMA.REGISTERSCHEMA(").append("\n").append("\t\tschemaurl => ?,").append("\n")
			.append("\t\tschemadoc => %s,").append("\n").append("\t\tlocal => %s,").append("\n")
			.append("\t\tgentypes => %s,").append("\n").append("\t\tgenbean => %s,").append("\n") // boolean, false for now
			.append("\t\tgentables => %s,").append("\n").append("\t\tforce => %s,").append("\n").append("\t\towner => ?,").append("\n")
			.append("\t\tOPTIONS => %s);").append("\n").append("END;").append("\n").toString();

	/**
	 * Same as REGISTERXMLSCHEMA_USINGURI, except schemadoc is a ? bind. This gives three ? binds,
	 * schemaurl, schemadoc and owner, and five %s slots.
	 */
	public static final String REGISTERXMLSCHEMA_USINGCLOB = new StringBuffer("BEGIN").append("\n")
			.append("\tDBMS_XMLSCHEMA.REGISTERSCHEMA(").append("\n").append("\t\tschemaurl => ?,").append("\n")
			.append("\t\tschemadoc => ?,").append("\n").append("\t\tlocal => %s,").append("\n")
			.append("\t\tgentypes => %s,").append("\n").append("\t\tgenbean => %s,").append("\n") // boolean, false for now
			.append("\t\tgentables => %s,").append("\n").append("\t\tforce => %s,").append("\n").append("\t\towner => ?);")
			.append("\n").append("END;").append("\n").toString();

	/**
	 * As REGISTERXMLSCHEMA_USINGCLOB, plus a sixth %s for OPTIONS.
	 */
	public static final String REGISTERXMLSCHEMA_USINGCLOB_BINARY = new StringBuffer("BEGIN").append("\n")
			.append("\tDBMS_XMLSCHEMA.REGISTERSCHEMA(").append("\n").append("\t\tschemaurl => ?,").append("\n")
			.append("\t\tschemadoc => ?,").append("\n").append("\t\tlocal => %s,").append("\n")
			.append("\t\tgentypes => %s,").append("\n").append("\t\tgenbean => %s,").append("\n") // boolean, false for now
			.append("\t\tgentables => %s,").append("\n").append("\t\tforce => %s,").append("\n").append("\t\towner => ?,").append("\n")
			.append("\t\tOPTIONS => %s);").append("\n").append("END;").append("\n").toString();
}
