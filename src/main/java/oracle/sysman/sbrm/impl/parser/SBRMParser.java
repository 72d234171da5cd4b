package oracle.sysman.sbrm.impl.parser;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;

public class SBRMParser {
	public final static String instancePath = "oracle.sysman.sbrm.impl.parser.generated";

	private JAXBContext m_jaxbCtx = null;
	
		// SBRMParser constructor.	
	public SBRMParser()
	{
		// The JAXB context is built once per parser and shared by every call; each call creates
		// its own marshaller or unmarshaller from it.
		m_jaxbCtx  = initContext();
	}
	

	private synchronized JAXBContext initContext()
	{
		try {
			return JAXBContext.newInstance(instancePath);
		} catch (JAXBException jaxbe) {
			// A context that cannot be built is wrapped unchecked, so constructing the parser
			// fails outright instead of leaving a null context.
			throw new RuntimeException(jaxbe);
		}
	}
	
	
/** <p> Unmarshals the SBRM XML and returns a root element for the XML. </p>
 * 
 * @param worklistXml -- Worklist XML string passed in by the client.
 * 
 * @return returns a SBRM object corresponding to the SBRM XML worklist.
 * @exception SBRMParserException
 * @exception IllegalArgumentException
 */
	public SBRM getSBRMObject(String worklistXml, HALogger logger) throws SBRMParserException
	{
		logger.debug("SBRMParser: getSBRMObject() called");  
		SBRM sbrm = null;
		// Null and empty input are rejected with IllegalArgumentException, not
		// SBRMParserException; whitespace-only input passes here and fails later in parsing.
		if( worklistXml == null || worklistXml.isEmpty() )
		{
			String msg = "Worklist XML is null or a empty string: " + worklistXml;
			logger.error(msg);
			throw new IllegalArgumentException(msg);
		}
		
		// A fresh handler per call keeps validation messages from one document out of the report
		// for another.
		SBRMValidationEventHandler handler = new SBRMValidationEventHandler();

		try
		{
			Unmarshaller unmar =  m_jaxbCtx.createUnmarshaller();
			unmar.setValidating(true);
			unmar.setEventHandler(handler);

			logger.debug("NOTE: XML will be validated against the schema");

			// Leading and trailing whitespace is trimmed because an XML declaration must be the
			// first thing in the document; the text is read as characters, so no charset applies.
			StringReader sr = new StringReader(worklistXml.trim());

			// parse with external entities disabled
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// External general and parameter entities are turned off so the worklist cannot pull
			// in outside files or URLs while it is parsed.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader reader = spf.newSAXParser().getXMLReader();

			// Going through a SAXSource makes the unmarshaller use the reader configured above
			// instead of building its own default parser.
			sbrm = (SBRM) unmar.unmarshal(new SAXSource(reader, new InputSource(sr)));
		}
		catch(UnmarshalException  ue)
		{
			logger.debug("SBRMParser Caught UnmarshalException");				
			// The handler returns false on every warning or error, so the first one aborts
			// unmarshalling; the list normally holds that one message.
			ArrayList errors = handler.getErrors();			
			if ( !errors.isEmpty() )
			{
				logger.error("SBRMParser: UnmarshalException: Details: " + errors.toString());
			}
			
			// UnmarshalException must be caught before JAXBException because it is a subclass;
			// swapping the catches would make this branch unreachable.
			throw new SBRMParserException(ue);
		}
		catch(JAXBException je)
		{
			logger.error("JAXBException: " + je.toString());
			je.printStackTrace();
			throw new SBRMParserException(je);
		}
		catch(ParserConfigurationException | SAXException pe)
		{
			logger.error("XML parser setup failed: " + pe.toString());
			throw new SBRMParserException(pe);
		}
		return sbrm;
			
	}
	
	/**
	 * 
	 * <p> getSBRMXML() --  marshals the SBRM object into SBRM XML. </p>
	 * 
	 * @param sbrm SBRM object to be converted to SBRM XML .
	 * 
	 * @return worklistXml -- Worklist XML string generated from the SBRM Object
	 * @exception IllegalArgumentException
	 */
	public String getSBRMXML(SBRM sbrm, HALogger logger) throws SBRMParserException
	{
		logger.debug("SBRMParser: getSBRMXML() called");  
		
		if( sbrm == null ) {
			String msg = "SBRM object is null: " + sbrm;
			logger.error(msg);
			throw new IllegalArgumentException(msg);
		}
		
		SBRMValidationEventHandler handler = new SBRMValidationEventHandler();

		String worklistXml = null;
		// The parameter is already declared as SBRM and is not null here, so this test always
		// passes.
		if ( sbrm instanceof SBRM )
		{
			// Creating a marshaller
			try
			{
				Marshaller mar =  m_jaxbCtx.createMarshaller();
	            mar.setEventHandler(handler);
				// storing the marshalled data into stream
				CharArrayWriter caw  = new CharArrayWriter();
				// Output is indented, so the returned string contains line breaks and indentation,
				// not a single line.
				mar.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);			
				mar.marshal(sbrm, new PrintWriter(caw));
				worklistXml = caw.toString();
			}
			catch(MarshalException  ue)
			{
				logger.debug("SBRMParser Caught MarshalException");				
				ArrayList errors = handler.getErrors();			
				if ( !errors.isEmpty() )		
				{
					logger.error("SBRMParser: MarshalException: Details: " + errors.toString());
				}
				
				throw new SBRMParserException(ue);
			}
			catch(JAXBException je)
			{
				logger.error("JAXBException: " + je.toString());
				je.printStackTrace();
				throw new SBRMParserException(je);
			}		
		}
		
		// Null is returned only if marshalling is skipped; every failure throws instead.
		return worklistXml;

	}
	
}
