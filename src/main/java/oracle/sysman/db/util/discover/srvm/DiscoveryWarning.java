/*
 * Holds one warning as a script name and a message, and prints it as a DiscoveryWarning element.
 * The name goes into the DISCOVERY_SCRIPT attribute, and the message goes into the element body as
 * character data.
 */
package oracle.sysman.db.util.discover.srvm;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class DiscoveryWarning {
	private String m_name;
	private String m_warning;
	private static final String ATTR_DISCOVERY_SCRIPT = "DISCOVERY_SCRIPT";
	private static final String TAG_DISCOVERY_WARNING = "DiscoveryWarning";

	public DiscoveryWarning(String name, String msg) {
		m_name = name;
		m_warning = msg;
	}

	public String getName() {
		return m_name;
	}

	public String getMessage() {
		return m_warning;
	}

	/**
	 * Writes the opening tag with its attribute, then the message, then the closing tag, with each
	 * of the three on its own line.
	 */
	public void printXml(XmlPrintWriter writer) {
		writer.print("<");
		writer.print(TAG_DISCOVERY_WARNING);
		writer.printAttr(ATTR_DISCOVERY_SCRIPT, getName());
		writer.println(">");
		writer.printPCData(getMessage());
		writer.println("");
		writer.print("</");
		writer.print(TAG_DISCOVERY_WARNING);
		writer.println(">");
	}

}
