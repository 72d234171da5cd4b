package oracle.sysman.db.datasubsetdefs.importExport;

import java.io.File;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;

/**
 * Reads a SubsetDefinition once, at construction, from either a stream or a file.
 */
public class SubsetImport {
	private InputStream m_is = null;
	private File m_file = null;
	private SubsetDefinition m_definition = null;

	/**
	   * constructor
	   * @param is
	 * @throws JAXBException
	   */
	public SubsetImport(InputStream is) throws JAXBException {
		m_is = is;
		// Only m_is is set at this point, so the stream branch is the one taken.
		initSubsetDefinition();
	}

	/**
	   * constructor
	   * @param file
	 * @throws JAXBException
	   */
	public SubsetImport(File file) throws JAXBException {
		m_file = file;
		initSubsetDefinition();

	}

	/**
	 * for creating SubsetDefinition object
	 * for given xml file or InputStream
	 * @throws JAXBException
	 */
	public void initSubsetDefinition() throws JAXBException {
		// Uses the same package-wide context as export, so both sides bind the same set of
		// classes.
		JAXBContext jc = JAXBContext.newInstance("oracle.sysman.db.datasubsetdefs.importExport.xmlhandler");

		// create an Unmarshaller
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		// The stream takes precedence over the file. If both are null, m_definition stays null and
		// no exception is thrown.
		if (m_is != null) {
			// The cast throws ClassCastException if the document's root element maps to a
			// different bound class, such as COLUMN_RULES.
			m_definition = (SubsetDefinition) unmarshaller.unmarshal(m_is);
		} else if (m_file != null) {
			m_definition = (SubsetDefinition) unmarshaller.unmarshal(m_file);
		}

	}

	/**
	 * @param definition
	 * SubsetDefinition object for given input stream or file
	 */
	public void setDefinition(SubsetDefinition definition) {
		// Replaces the parsed definition. Nothing is parsed again afterwards.
		m_definition = definition;
	}

	/**
	 * @return
	 * SubsetDefinition object for given input stream or file
	 */
	public SubsetDefinition getDefinition() {
		return m_definition;
	}

}
