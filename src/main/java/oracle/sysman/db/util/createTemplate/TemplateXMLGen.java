/*
 * Builds the XML request for creating a database template from a source database and returns it as
 * a string. Callers set the properties through the setters and then call toXML. toXML builds a DOM
 * tree, RConfig > ConfigureDB > CreateTemplate, which holds the source home, the source instance
 * details with sys credentials, and the TemplateInfo attributes. It then serializes that tree with
 * a default Transformer. Parser and transformer failures are logged and rethrown as
 * StepExecutionException.
 */
package oracle.sysman.db.util.createTemplate;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generates the Template XML.
 *
 */
public class TemplateXMLGen extends BaseStep {

	private String m_templateLocation;
	private String m_templateType;
	private String m_templateName;
	private String m_dataFileLocation;
	/**
	 * Used as the password of the "sys" credentials, in the "sysdba" role, that toXML places in
	 * SourceDBInfo.
	 */
	private String m_sysPassword;
	private String m_dbSid;
	private String m_sourceDBHome;
	private String m_dbType;
	private String m_gdbName;

	private String m_dbName;

	public boolean isMaintainLocation() {
		return this.m_maintainLocation;
	}

	/**
	 * Written into TemplateInfo as the text "true" or "false"; it is false until
	 * setMaintainLocation is called.
	 */
	private boolean m_maintainLocation;

	public void setMaintainLocation(boolean maintain) {
		this.m_maintainLocation = maintain;
	}

	public String getDBType() {
		return this.m_dbType;
	}

	public void setDBType(String type) {
		this.m_dbType = type;
	}

	public String getService() {
		return this.m_service;
	}

	public void setService(String service) {
		this.m_service = service;
	}

	public String getSourceDBHome() {
		return m_sourceDBHome;
	}

	public void setSourceDBHome(String home) {
		m_sourceDBHome = home;
	}

	public String getDbSid() {
		return m_dbSid;
	}

	public void setDbSid(String sid) {
		m_dbSid = sid;
	}

	public String getSysPassword() {
		return this.m_sysPassword;
	}

	public void setSysPassword(String password) {
		this.m_sysPassword = password;
	}

	public String getDataFileLocation() {
		return m_dataFileLocation;
	}

	public void setDataFileLocation(String location) {
		m_dataFileLocation = location;
	}

	public String getTemplateName() {
		return m_templateName;
	}

	public void setTemplateName(String name) {
		m_templateName = name;
	}

	public String getTemplateType() {
		return m_templateType;
	}

	public void setTemplateType(String type) {
		m_templateType = type;
	}

	public String getTemplateLocation() {
		return m_templateLocation;
	}

	public void setTemplateLocation(String location) {
		m_templateLocation = location;
	}

	/**
	 * Emitted only when the template type is "Structure", ignoring case and surrounding spaces.
	 */
	private String m_service;

	/**
	 * Left empty because toXML builds the whole document itself.
	 */
	protected void createChildren(Document document, Element step)
			throws StepExecutionException {
	}

	/**
	 * Implementation of toXML. Creates and returns the template xml.
	 */
	public String toXML() throws StepExecutionException {
		try {
			DocumentBuilderFactory dfactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = dfactory.newDocumentBuilder();
			Document document = builder.newDocument();

			// RConfig is created with no parent, and each later element names its parent element.
			Element rconfig = XMLHelper
					.createElement(document, "RConfig", null);
			rconfig.setAttribute("xmlns", "http://www.oracle.com/rconfig");
			rconfig.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			rconfig
					.setAttribute("xsi:schemaLocation",
							"http://www.oracle.com/rconfig /oracle/sysman/assistants/dbca/dbcx/dbcx.xsd");

			Element configureDB = XMLHelper.createElement(document,
					"ConfigureDB", rconfig);
			configureDB.setAttribute("className",
					"oracle.sysman.assistants.dbca.dbcx.ConfigureDatabase");

			Element createTemplate = XMLHelper.createElement(document,
					"CreateTemplate", configureDB);
			Element sourceDBHome = XMLHelper.createElement(document,
					"SourceDBHome", createTemplate);
			XMLHelper.createTextNode(document, this.getSourceDBHome(),
					sourceDBHome);
			// Builds credentials for user "sys" in role "sysdba" against the source home, with the
			// last two arguments null.
			Credentials sysCreds = new Credentials("sys", getSysPassword(),
					"sysdba", getSourceDBHome(), null, null);
			createInstanceElement(document, "SourceDBInfo", getDBType(),
					getDbSid(), getGdbName(), getDbName(), sysCreds, null, false,
					createTemplate);

			Element templateInfo = XMLHelper.createElement(document,
					"TemplateInfo", createTemplate);
			templateInfo.setAttribute("name", getTemplateName());
			templateInfo.setAttribute("type", getTemplateType());

			// The template type must be set before toXML runs, because it is trimmed here; for
			// example, " structure " matches and adds the service attribute.
			if (getTemplateType().trim().equalsIgnoreCase("Structure")) {
				templateInfo.setAttribute("service", getService());
			}

			// A null or blank location leaves templateLocation out; for example, "  " trims to ""
			// and is skipped.
			if ((getDataFileLocation() != null)
					&& !getDataFileLocation().trim().equals("")) {
				templateInfo.setAttribute("templateLocation",
						getDataFileLocation());
			}

			// Concatenating with "" turns the boolean into the text "true" or "false".
			templateInfo.setAttribute("maintainLocation", ""
					+ isMaintainLocation());

			TransformerFactory tfactory = TransformerFactory.newInstance();
			Transformer transformer;

			// A transformer made with no stylesheet copies the tree unchanged into the writer.
			transformer = tfactory.newTransformer();
			DOMSource source = new DOMSource(document);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			transformer.transform(source, result);

			// The writer read back from the result is the StringWriter passed in, so its buffer
			// holds the serialized XML.
			writer = (StringWriter) result.getWriter();
			StringBuffer buf = writer.getBuffer();
			return buf.toString();
		} catch (ParserConfigurationException pe) {
			s_log.severe("Exception during creation of db template XML:", pe);
			throw new StepExecutionException(pe);
		} catch (TransformerConfigurationException pe) {
			s_log.severe("Exception during creation of db template XML:", pe);
			throw new StepExecutionException(pe);
		} catch (TransformerException pe) {
			s_log.severe("Exception during creation of db template XML:", pe);
			throw new StepExecutionException(pe);
		}
	}

	/**
	 * Left empty, so this step reads nothing back from a source document.
	 */
	public void parseDocument(Document source) throws StepExecutionException {
	}

	private static final Logger s_log = Logger
	.getLogger(TemplateXMLGen.class);

	public TemplateXMLGen(String requestName) {
		super(requestName);
	}

	public void setDbName(String m_dbName) {
		this.m_dbName = m_dbName;
	}

	public String getDbName() {
		return m_dbName;
	}

	public void setGdbName(String m_gdbName) {
		this.m_gdbName = m_gdbName;
	}

	public String getGdbName() {
		return m_gdbName;
	}
}
