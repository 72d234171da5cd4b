/*
 * Every external entity the SAX parser asks for is resolved to the one stream given at
 * construction, whatever its ids. With a null stream it returns null, so the parser falls back to
 * its default resolution.
 */
package oracle.wlm.util;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * This class implements EntityResolver for XML parsing
 */
class AnalysisEntityResolver implements EntityResolver {
	
	private InputStream m_is = null;
	public AnalysisEntityResolver(InputStream is) {
		m_is = is;
	}

	// {@inheritDoc}
	public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException {
		InputSource retSource = null;
		if( m_is != null)
		 retSource = new InputSource(m_is);
		return retSource;
    }

}
