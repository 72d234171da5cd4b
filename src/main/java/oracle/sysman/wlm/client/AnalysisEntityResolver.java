package oracle.sysman.wlm.client;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

//
// An entity resolver to allow the XSD builder to find all the schemas
// which are part of WLM project
//
class AnalysisEntityResolver implements EntityResolver
{
    /**
     * The one stream returned for every entity, whatever public or system ID is asked for.
     */
    private InputStream m_is = null;
	
	public AnalysisEntityResolver(InputStream is)
	{
		m_is = is;
	}	

	/**
	 * Returning null lets the parser fall back to its default resolution when no stream was given.
	 */
	@Override
	public InputSource resolveEntity(String unused1, String unused2) throws SAXException
	{
		InputSource retSource = null;
		
		if (m_is != null)
		{
			retSource = new InputSource(m_is);
		}
		
		return retSource;
	}
}
