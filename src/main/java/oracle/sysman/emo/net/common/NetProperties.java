/*
 * Loads a properties stream once and answers lookups from it, including whether a component
 * appears in the comma-separated INSTALLEDCOMPONENTS list.
 */
package oracle.sysman.emo.net.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class NetProperties
{
	private Properties m_netProperties;

	public static final String SERVER_COMP = "SERVER";
	public static final String CLIENT_COMP = "CLIENT";


	/**
	 * Reads the whole stream at construction; the caller keeps ownership of the stream, since
	 * Properties.load does not close it.
	 */
	public NetProperties(InputStream netPropFileStream) throws IOException
	{
		m_netProperties = new Properties();
		m_netProperties.load(netPropFileStream);
	}

	public String getProperty(String propName)
	{
		return m_netProperties.getProperty(propName);
	}

	/**
	 * Matching is case-insensitive on whole tokens: with INSTALLEDCOMPONENTS=SERVER,CLIENT,
	 * "client" counts as installed but "SERV" does not.
	 */
	public boolean isComponentInstalled(String compName)
	{
		String token = null;
		boolean isInstalled = false;
		String installedCompsList = getProperty("INSTALLEDCOMPONENTS");
		if (installedCompsList == null)
		{//If the installed component list is missing, every component counts as installed.
			isInstalled = true;
		}
		else
		{
			StringTokenizer st = new StringTokenizer(getProperty("INSTALLEDCOMPONENTS"), ",");

			while (st.hasMoreTokens()) {
				token = st.nextToken();
				if (token.equalsIgnoreCase(compName))
				{
					isInstalled = true;
					break;
				}

			}
		}
		return isInstalled;
	}
}
