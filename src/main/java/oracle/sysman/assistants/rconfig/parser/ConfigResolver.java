/*
 * Resolves schema and entity references during SAX parsing by loading the system ID as a classpath
 * resource relative to ConfigurationHandler's package, and falls back to the bundled rconfig.xsd
 * when the ID is null, blank or not found.
 */
package oracle.sysman.assistants.rconfig.parser;

import java.io.InputStream;

import oracle.ops.mgmt.trace.Trace;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class ConfigResolver implements EntityResolver

{
    public ConfigResolver()
    {
    }

    public InputSource resolveEntity(String publicId, String systemId)
    {
        InputStream is = null;
        if(systemId != null && !systemId.trim().equals(""))
            is = ConfigurationHandler.class.getResourceAsStream(systemId);
        if(is == null)
        {
            Trace.out("Defaulting to rconfig.xsd");
            is = ConfigurationHandler.class.getResourceAsStream("rconfig.xsd");
        }
        return new InputSource(is);
    }
}
