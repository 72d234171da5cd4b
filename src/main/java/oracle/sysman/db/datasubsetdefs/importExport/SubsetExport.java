package oracle.sysman.db.datasubsetdefs.importExport;

import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;

public class SubsetExport {
	private SubsetDefinition m_definition = null;
	private OutputStream m_out = null;

	public SubsetExport(SubsetDefinition subsetDefinition, OutputStream out) {
		m_definition = subsetDefinition;
		m_out = out;
	}

	/**
	 * writes the given SubsetDefinition object as xml to the output stream
	 * and closes the stream
	 * @return the output stream the xml was written to
	 * @throws JAXBException
	 */
	public OutputStream getStreamFromModel() throws JAXBException {
		try {
			// Builds the JAXB context from the whole xmlhandler package, so every class there,
			// ObjectFactory included, must stay bound or marshalling fails.
			JAXBContext jc = JAXBContext.newInstance("oracle.sysman.db.datasubsetdefs.importExport.xmlhandler");

			// create a Marshaller
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			m.marshal(m_definition, m_out);
			return m_out;

		} finally {
			try {
				m_out.close();
			} catch (Exception e) {
				// A close failure comes out as JAXBException, and it replaces any exception thrown
				// by marshal.
				throw new JAXBException(e);
			}
		}
	}

}
