/*
 * Builds the PL/SQL block that registers an XML schema through DBMS_XMLSCHEMA.REGISTERSCHEMA. It
 * picks one of four templates by where the schema document comes from and whether binary XML is
 * requested. For URL and XML DB resource sources the document goes into the SQL text; for user and
 * file sources it stays a ? bind. The bean's flags become unquoted TRUE/FALSE literals filling the
 * %s markers in order, and the schema URL and owner stay ? binds for the caller.
 */
package oracle.sysman.emo.xdb.schema;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBConstants;

public class XMLSchemaSQLGenerator extends DBObjectSQLGenerator implements XMLSchemaSQLList, XDBConstants
{
	private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

	/**
	 * Filled into the OPTIONS argument of the binary templates as raw text, not as a quoted
	 * literal.
	 */
	private static final String REGISTER_BINARYXML = "DBMS_XMLSCHEMA.REGISTER_BINARYXML";

	public XMLSchemaSQLGenerator()
	{
	}

	@Override
	public Vector getDropSQLs(DBObject object)
	{
		return null;
	}

	//
	// register uses PLSQL only; the SQL depends on the schema source
	//
	@Override
	public String getCreateSQL(BaseAdminObject object)
	{
		// The object must be an XMLSchemaObject with a non-null source, because equalsIgnoreCase
		// is called on that source.
		XMLSchemaObject schemaBean = (XMLSchemaObject) object;

		String schemaSource = schemaBean.getResSource();

		logDebugMessage("####### XMLSchemaSQLGenerator.getCreateSQL() called for source: " + schemaSource);

		// Sources are compared case-insensitively; any other value matches no branch, so the
		// method returns this empty string.
		String createSQL = "";

		if (schemaSource.equalsIgnoreCase("URLSOURCE") || schemaSource.equalsIgnoreCase("XMLDBSOURCE"))
		{
			createSQL = this.getRegSchemaCreateSQLUsingURI(schemaBean);
		}
		else if (schemaSource.equalsIgnoreCase("USERSOURCE") || schemaSource.equalsIgnoreCase("FILESOURCE"))
		{
			createSQL = this.getRegSchemaCreateSQLUsingCLOB(schemaBean);
		}

		return createSQL;
	}

	/**
	 * DEBUG messages go through logDebugMessage, which writes only when debug is enabled; every
	 * other level goes straight to m_logger.
	 */
	protected void logMessage(String msg, Level priority)
	{
		if (priority.equals(Log4jLevel.DEBUG))
		{
			logDebugMessage(msg); // log through wrapper method that uses the correct Logger
		}
		else
		{
			m_logger.log(priority, msg);
		}
	}

	protected void logException(String msg, Throwable th, Level priority)
	{
		if (priority.equals(Log4jLevel.DEBUG))
		{
			logDebugMessage(msg, th); // log through wrapper method that uses the correct Logger
		}
		else
		{
			m_logger.log(priority, msg, th);
		}
	}

	protected void logDebugMessage(String msg)
	{
		if (m_logger.isDebugEnabled())
		{
			m_logger.log(Log4jLevel.DEBUG, msg);
		}
	}

	protected void logDebugMessage(String msg, Throwable th)
	{
		if (m_logger.isDebugEnabled())
		{
			m_logger.log(Log4jLevel.DEBUG, msg, th);
		}
	}

	private String getRegSchemaCreateSQLUsingURI(XMLSchemaObject schemaBean)
	{
		String sql = "";
		// Six values fill schemadoc, local, gentypes, genbean, gentables and force; binary XML
		// adds a seventh for OPTIONS.
		String bindings[] = null;

		if (schemaBean.isBinaryXML())
		{
			bindings = new String[7];
		}
		else
		{
			bindings = new String[6];
		}

		StringBuffer buff = new StringBuffer();

		// An XML DB resource is referenced by name through sys.UriFactory.getUri. A URL source is
		// fetched here, and its whole text is embedded as a quoted literal with its quotes
		// escaped.
		if (schemaBean.getResSource().equalsIgnoreCase("XMLDBSOURCE"))
		{
			buff.append("sys.UriFactory.getUri('");
			buff.append(BeanUtils.escapeQuote(schemaBean.getXmlDBResName()));
			buff.append("')");
		}
		else if (schemaBean.getResSource().equalsIgnoreCase("URLSOURCE"))
		{
			buff.append("'");
			buff.append(BeanUtils.escapeQuote(XMLSchemaObject.getContentsFromURL(schemaBean.getResURL())));
			buff.append("'");
		}
		bindings[0] = buff.toString();
		bindings[1] = getBooleanString(schemaBean.isSchemaLocal());
		bindings[2] = getBooleanString(schemaBean.isGenObjTypes());
		// genbean is always passed FALSE.
		bindings[3] = getBooleanString(false);
		bindings[4] = getBooleanString(schemaBean.isGenObjTables());
		bindings[5] = getBooleanString(schemaBean.isIgnoreRegErrors());

		if (schemaBean.isBinaryXML())
		{
			bindings[6] = REGISTER_BINARYXML;
			sql = EMObjectSQLGenerator.doSubs(XMLSchemaSQLList.REGISTERXMLSCHEMA_USINGURI_BINARY, bindings);
		}
		else
		{
			sql = EMObjectSQLGenerator.doSubs(XMLSchemaSQLList.REGISTERXMLSCHEMA_USINGURI, bindings);
		}

		return sql;
	}

	private String getRegSchemaCreateSQLUsingCLOB(XMLSchemaObject schemaBean)
	{
		String sql = "";
		String bindings[] = null;

		if (schemaBean.isBinaryXML())
		{
			// schemadoc is a ? bind in the CLOB templates, so only the five flags are substituted,
			// plus OPTIONS for binary XML.
			bindings = new String[6];
		}
		else
		{
			bindings = new String[5];
		}

		bindings[0] = getBooleanString(schemaBean.isSchemaLocal());
		bindings[1] = getBooleanString(schemaBean.isGenObjTypes());
		bindings[2] = getBooleanString(false);
		bindings[3] = getBooleanString(schemaBean.isGenObjTables());
		bindings[4] = getBooleanString(schemaBean.isIgnoreRegErrors());

		if (schemaBean.isBinaryXML())
		{
			bindings[5] = REGISTER_BINARYXML;
			sql = doSubs(XMLSchemaSQLList.REGISTERXMLSCHEMA_USINGCLOB_BINARY, bindings);
		}
		else
		{
			sql = doSubs(XMLSchemaSQLList.REGISTERXMLSCHEMA_USINGCLOB, bindings);
		}

		return sql;
	}

	private String getBooleanString(boolean val)
	{
		// Gives the PL/SQL boolean literal text, e.g. true becomes TRUE, which is placed unquoted
		// in the template.
		String str = "FALSE";

		if (val)
		{
			str = "TRUE";
		}
		return str;
	}
}
