package oracle.sysman.emo.hamanager.parser;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

import org.xml.sax.InputSource;

import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.jaxb.status.Status;
import oracle.sysman.sbrm.impl.parser.SBRMValidationEventHandler;

/**
 * this class parses the statusReport XML object
 * 
 */
public class StatusParser
{
	public final static String instancePath = "oracle.sysman.emo.hamanager.jaxb.status";

	private static JAXBContext jaxbCtx = null;
	private static Marshaller mar = null;
	private static Unmarshaller unmar = null;
	/**
	 * If building the context fails, the trace is printed and all three fields stay null, so every
	 * later call here fails with a NullPointerException.
	 */
	static
	{
		try
		{
			jaxbCtx = JAXBContext.newInstance(instancePath);
			unmar = jaxbCtx.createUnmarshaller();
			mar = jaxbCtx.createMarshaller();
		} catch (JAXBException jaxbe)
		{
			jaxbe.printStackTrace();
		}
	}

	/**
	 * generate the statusReport document
	 * 
	 * @return an XML statusReport document
	 * @throws HAException
	 */
	public static String getStatusXML(Status status, HALogger logger) throws HAException
	{
		String worklistXml = null;
		// This is false only when status is null, and then null is returned without marshalling.
		if (status instanceof Status)
		{
			try
			{
				CharArrayWriter caw = new CharArrayWriter();
				// The shared marshaller is changed on every call, so callers take turns using it.
				synchronized (mar)
				{
					mar.setProperty("jaxb.formatted.output", true);
					mar.marshal(status, new PrintWriter(caw));
				}
				worklistXml = caw.toString();
			} catch (Exception e)
			{
				logger.error("StatusParser.getStatusXML(): " + e);
				throw new HAException(e);
			}
		}
		return worklistXml;
	}

	/**
	 * Get the Status object from the XML representation.
	 * 
	 * @return Status
	 */
	public static Status getStatusObject(String statusXml, HALogger logger) throws HAException
	{
		logger.debug("StatusParser: getStatusObject() called");
		Status status = null;
		SBRMValidationEventHandler handler = new SBRMValidationEventHandler();
		try
		{
			// Validation and the event handler are set on the shared unmarshaller, so callers
			// take turns using it.
			logger.debug("NOTE: XML will be validated against the schema");
			// The XML is read as characters, so no byte encoding is involved.
			InputSource input = new InputSource(new StringReader(statusXml));
			Object obj;

			synchronized (unmar)
			{
				unmar.setValidating(true);
				unmar.setEventHandler(handler);
				obj = unmar.unmarshal(input);
			}
			status = (Status) obj;

		} catch (UnmarshalException ue)
		{
			// Schema errors gathered by the handler are logged only when it recorded some; the
			// exception is always rethrown.
			ArrayList errors = handler.getErrors();
			if (!errors.isEmpty())
			{
				logger.error("StatusParser.getStatusObject(): UnmarshalException: Details: " + errors.toString());
			}
			throw new HAException(ue);
		}

		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("StatusParser.getStatusObject(): " + e);
			throw new HAException(e);
		}
		return status;
	}

}
