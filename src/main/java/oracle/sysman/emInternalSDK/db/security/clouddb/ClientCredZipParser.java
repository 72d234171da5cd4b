package oracle.sysman.emInternalSDK.db.security.clouddb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.security.tnsparser.TnsNamesOra;
import oracle.sysman.emInternalSDK.db.security.tnsparser.TnsOraParser;

/**
 * Reads a cloud credential zip into a CloudCredZip holding every entry's bytes plus the parsed
 * tnsnames.ora; a zip without tnsnames.ora is rejected.
 */
public class ClientCredZipParser
{
	// Static -- Class used for Logging
	private static final Log4jLogger s_log = Log4jLogger.getInstance(ClientCredZipParser.class);

	// tnsnames.ora name needs to have this name always and constrainted in creation.
	public static final String TNS_ORA = "tnsnames.ora";

	/**
	 * Parse cloud credential zip file
	 * @param czip the credential zip file
	 * @return the parsed credential zip
	 * @throws Exception
	 */
	public static CloudCredZip parseCredZip(File czip) throws Exception {
		s_log.debug("parseTnsOraInClientCredZip start for czip = " + czip);
		ZipFile zipFile = null;
		TnsNamesOra tnora = null;
		CloudCredZip cloudCredZip = new CloudCredZip();
		try {
			zipFile = new ZipFile(czip);
			// Lookup here is exact and case-sensitive, unlike the stream overload, which matches
			// tnsnames.ora ignoring case.
			ZipEntry ze = zipFile.getEntry(TNS_ORA);
			if (ze != null) {
				TnsOraParser tnsOraParser = new TnsOraParser();
				tnora = tnsOraParser.parse(zipFile.getInputStream(ze));
				cloudCredZip.setCloudDbTnsOra(new CloudDbTnsOra(tnora));
			}
			else {
				// Thrown inside try so the finally block still closes the zip file.
				throw new IllegalArgumentException(TNS_ORA + " is not found as expected in " + czip.getName());
			}
			Enumeration zes = zipFile.entries();
			ByteArrayOutputStream out = null;
			while (zes.hasMoreElements())
			{
				ZipEntry zipEntry = (ZipEntry)zes.nextElement();
				// Every entry, tnsnames.ora included, is read fully into memory, so the whole
				// zip's uncompressed size must fit in the heap.
				out = convertIsToBytes(zipFile.getInputStream(zipEntry));
				cloudCredZip.addZipEntry(zipEntry.getName(), out.toByteArray());
			}
		}
		finally
		{
			if(zipFile!=null)
				zipFile.close();
		}
		s_log.debug("parseTnsOraInClientCredZip end");
		return cloudCredZip;
	}

	/**
	 * Parse cloud credential zip file
	 * @param is stream of the credential zip
	 * @return the parsed credential zip
	 * @throws Exception
	 */
	public static CloudCredZip parseCredZip(InputStream is) throws Exception {
		s_log.debug("parseTnsOraInClientCredZip start for czip = " + is);
		TnsNamesOra tnora = null;
		boolean tnsOraFound = false;
		ZipInputStream zis = new ZipInputStream(is);
		ByteArrayOutputStream out = null;
		ZipEntry ze = null;
		CloudCredZip cloudCredZip = new CloudCredZip();
		// Entries can only be read in stream order, so tnsnames.ora is detected while walking them
		// and the check for it comes after the loop.
		do{
			ze = zis.getNextEntry();
			if(ze!=null){
				out = new ByteArrayOutputStream();
				// read the file from zip and write into byte array stream
				byte[] buffer = new byte[1];
				// The copy stops as soon as available() is not 1, so content is kept only while
				// the stream reports more data; this loop decides how much of each entry is
				// stored.
				while (zis.available() == 1) {
					if (zis.read(buffer) == 1) {
						out.write(buffer, 0, 1);
					}
				}
				out.close();
				cloudCredZip.addZipEntry(ze.getName(), out.toByteArray());
				if (ze.getName().equalsIgnoreCase(TNS_ORA)) {
					tnsOraFound = true;
					TnsOraParser tnsOraParser = new TnsOraParser();
					// Parsed from the copied bytes because the zip stream has already moved past
					// this entry.
					tnora = tnsOraParser.parse(new ByteArrayInputStream(out.toByteArray()));
					cloudCredZip.setCloudDbTnsOra(new CloudDbTnsOra(tnora));
				}
			}
		} while(ze!=null);
		if (!tnsOraFound) {
			throw new IllegalArgumentException(TNS_ORA + " is not found as expected in the input zip provided.");
		}
		s_log.debug("parseTnsOraInClientCredZip end");
		return cloudCredZip;
	}

	// Takes an InputStream and returns a ByteOutputStream.
	public static ByteArrayOutputStream convertIsToBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1)
			out.write(buffer, 0, len);
		out.close();
		return out;
	}
}
