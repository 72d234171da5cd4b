/*
 * Produces the PL/SQL that drops registered XML schemas, through one shared instance created
 * lazily under a class lock. Both delete paths read a "deleteOption" context attribute and hand
 * each schema name to one private builder. That builder wraps a DBMS_XMLSCHEMA.DELETESCHEMA call
 * in an anonymous BEGIN/END block.
 */
package oracle.sysman.emo.xdb.schema;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class XMLSchemaCommandHandler extends SchemaObjectCommandHandler {
	private static XMLSchemaCommandHandler instance = null;

	private static final Log4jLogger m_logger = Log4jLogger
			.getInstance("em.xdb");

	public static synchronized XMLSchemaCommandHandler getInstance() {
		if (instance == null) {
			instance = new XMLSchemaCommandHandler();
		}

		return instance;
	}

	protected String getDeleteSQL(AdminObjectContext context)
			throws DBObjectCommandException {
		String objName = getObjectName(context);
		String schName = getSchemaName(context);
		String deleteOption = (String) context
				.getContextAttribute("deleteOption");
		return getDeleteSQL(objName, schName, deleteOption);
	}

	/**
	 * Expects "onames" and "snames" as parallel vectors; one block is built per object name, so
	 * snames needs at least as many entries, and an empty onames gives an empty array.
	 */
	protected String[] getDeleteSQLs(AdminObjectContext context)
			throws DBObjectCommandException {
		Vector oNames = (Vector) context.getContextAttribute("onames");
		Vector sNames = (Vector) context.getContextAttribute("snames");
		String deleteOption = (String) context
				.getContextAttribute("deleteOption");
		String[] arrDeleteSQLs = new String[oNames.size()];
		for (int i = 0; i < arrDeleteSQLs.length; i++)
			arrDeleteSQLs[i] = getDeleteSQL(oNames.get(i).toString(),
					sNames.get(i).toString(), deleteOption);
		return arrDeleteSQLs;
	}

	private String getDeleteSQL(String objName, String schName,
			String deleteOption) {
		StringBuffer buff = new StringBuffer();
		buff.append("BEGIN\n");

		buff.append("\tDBMS_XMLSCHEMA.DELETESCHEMA('");
		// quotes are doubled so the name stays inside the PL/SQL literal
		buff.append(objName == null ? null : objName.replace("'", "''"));
		buff.append("', ");
		// Options "0" to "3" select restrict, invalidate, cascade and cascade-force; any other
		// value appends no option constant, and a null option throws NullPointerException at
		// equals.
		if (deleteOption.equals("0"))
			buff.append("DBMS_XMLSCHEMA.DELETE_RESTRICT");
		else if (deleteOption.equals("1"))
			buff.append("DBMS_XMLSCHEMA.DELETE_INVALIDATE");
		else if (deleteOption.equals("2"))
			buff.append("DBMS_XMLSCHEMA.DELETE_CASCADE");
		else if (deleteOption.equals("3")) {
			buff.append("DBMS_XMLSCHEMA.DELETE_CASCADE_FORCE");
		}
		buff.append(");\n");
		buff.append("END;\n");
		return buff.toString();
	}

	private XMLSchemaCommandHandler() {
	}
}
