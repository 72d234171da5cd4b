/*
 * Holds a parsed credential zip: the tnsnames.ora view plus a map from entry name to content
 * bytes. Names are stored lower-cased, so entries such as TNSNAMES.ORA and tnsnames.ora share one
 * key and the later add wins.
 */
package oracle.sysman.emInternalSDK.db.security.clouddb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CloudCredZip
{

	private CloudDbTnsOra cloudDbTnsOra;
	private Map<String, byte[]> zipEntires = new HashMap<String, byte[]>();

	void addZipEntry(String entryName, byte[] content)
	{
		if (entryName != null)
		{
			zipEntires.put(entryName.toLowerCase(), content);
		}
	}

	public InputStream getZipEntry(String entryName)
	{
		// Lookup ignores case; an unknown name returns null.
		byte[] content = (entryName == null) ? null : zipEntires.get(entryName.toLowerCase());
		return (content == null) ? null : new ByteArrayInputStream(content);
	}

	public void setCloudDbTnsOra(CloudDbTnsOra cloudDbTnsOra)
	{
		this.cloudDbTnsOra = cloudDbTnsOra;
	}

	public CloudDbTnsOra getCloudDbTnsOra()
	{
		return cloudDbTnsOra;
	}

	/**
	 * Returns the map field itself, so changes made through it alter this object.
	 */
	public Map<String, byte[]> getZipEntires()
	{
		return zipEntires;
	}

}
