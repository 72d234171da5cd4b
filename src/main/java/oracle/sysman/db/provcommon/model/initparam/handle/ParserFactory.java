/*
 * Writes an InitParameters tree to a file in one of two XML forms: marshalXMLObject uses JAXB with
 * indented output, and savetoFile uses the JavaBeans XMLEncoder format. Both replace any existing
 * contents of the target file rather than appending.
 */
package oracle.sysman.db.provcommon.model.initparam.handle;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.db.provcommon.model.initparam.schema.InitParameters;

public class ParserFactory {
	public ParserFactory() {
	}

	public void marshalXMLObject(InitParameters xmlObj, File xmlfile)
			throws JAXBException, FileNotFoundException {
		// A new JAXBContext is built on every call.
		JAXBContext jaxbContext = JAXBContext
				.newInstance(InitParameters.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		FileOutputStream out = new FileOutputStream(xmlfile, false);
		try {
			marshaller.marshal(xmlObj, out);
		} finally {
			try {
				// Closing in finally releases the file even when marshal throws; a failed close is
				// rethrown as a JAXBException, which replaces any exception marshal had already
				// raised.
				out.close();
			} catch (IOException e) {
				throw new JAXBException(e);
			}
		}
	}

	public void savetoFile(InitParameters xmlObj, File xmlfile)
			throws FileNotFoundException {
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(
				new FileOutputStream(xmlfile)));
		encoder.writeObject(xmlObj);
		// Closing the encoder flushes the buffered stream and closes the file; without it the
		// written XML can be left incomplete.
		encoder.close();
	}
}
