/*
 * Writes an InitParameters tree to a file in one of two formats. marshalXMLObject produces
 * indented JAXB XML, and savetoFile produces a java.beans XMLEncoder archive. Both truncate an
 * existing file. The two outputs differ, so a file should be read back by the matching mechanism.
 */
package oracle.sysman.db.provisioning.model.initparam.handle;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.db.provisioning.model.initparam.schema.InitParameters;
import oracle.sysman.emSDK.util.logging.Logger;

public class ParserFactory {

	private final static Logger s_log = Logger
			.getLogger("db.provcommon.model.initparam.handle.ParserFactory");

	/**
	 * 
	 * @param xmlObj
	 * @param xmlfile
	 * @throws JAXBException 
	 * @throws FileNotFoundException 
	 */
	public void marshalXMLObject(InitParameters xmlObj,
			File xmlfile) throws JAXBException, FileNotFoundException {
		// A new JAXBContext is built on every call, and it is bound only to InitParameters and the
		// classes it refers to.
		JAXBContext jaxbContext = JAXBContext
				.newInstance(InitParameters.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		// Passing false truncates any existing file; the stream opened here is closed before returning.
		FileOutputStream out = new FileOutputStream(xmlfile, false);
		try {
			marshaller.marshal(xmlObj, out);
			out.close();
		} catch (IOException e) {
			// An IOException from close is rethrown as JAXBException, so callers handle a single
			// checked type besides FileNotFoundException.
			throw new JAXBException(e.getMessage(), e);
		} finally {
			try {
				// Closing a FileOutputStream that is already closed has no effect, so this second
				// close matters only when marshal throws.
				out.close();
			} catch (IOException ignored) {
			}
		}
	}

	
	/**
	 * 
	 * @param xmlObj
	 * @param xmlfile
	 * @throws FileNotFoundException
	 */
	public void savetoFile(InitParameters xmlObj,
						   File xmlfile)throws FileNotFoundException{
		// Closing the encoder flushes the buffered stream and closes the file.
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(xmlfile)));
		encoder.writeObject(xmlObj);
		encoder.close();
	}
}
