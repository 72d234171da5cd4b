package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wraps the result stream; close() only closes the underlying stream after closeStream(),
 * and reaching the end of an entry checks for the truncation marker entry.
 */
public class EphemZipInputStream extends InputStream
{
	/**
	 * Loger object
	 */
	private static final Logger LOGGER = LogManager.getLogger(EphemZipInputStream.class);
	public static final String RESPONSE_TRUNCATION_MSG = "Rest call response body was truncated.";
	private final InputStream zis;
	private boolean throwExceptionForTruncatedResponseBody;

	public EphemZipInputStream(ZipInputStream is)
	{
		zis = is;
	}
	public EphemZipInputStream(InputStream is, boolean throwExceptionForTruncatedResponseBody)
	{
		zis = is;
		this.throwExceptionForTruncatedResponseBody = throwExceptionForTruncatedResponseBody;
	}
	/**
	 * Stays false until closeStream(), so close() from callers reading a single entry leaves the
	 * shared stream open.
	 */
	private boolean _canBeClosed = false;

	/**
	 * Entry read ahead by the truncation check that is not the marker; returned by the next
	 * getNextEntry() call.
	 */
	private ZipEntry _pendingEntry = null;

	@Override
	public void close() throws IOException
	{
		if (_canBeClosed) {
			zis.close();
		}
	}

	/**
	 * The only way to actually close the wrapped stream.
	 */
	public void closeStream() throws IOException
	{
		_canBeClosed = true;
		close();
	}

	/**
	 * Reading the marker check consumes the next zip entry, so it runs only once an entry reaches
	 * end of stream.
	 */
	private void processTruncatedMarkerEntry() throws IOException
	{
		boolean resultsTruncated = isResultsTruncated();
		if (throwExceptionForTruncatedResponseBody && resultsTruncated) {
			throw new IOException(RESPONSE_TRUNCATION_MSG);
		}
	}

	@Override
	public int read() throws IOException
	{
		int len = zis.read();
		// End of the current entry: look for a truncation marker that follows it.
		if (len == -1) {
			processTruncatedMarkerEntry();
		}
		return len;
	}

	@Override
	public int read(byte[] b) throws IOException
	{
		int len = zis.read(b);
		if (len == -1) {
			processTruncatedMarkerEntry();
		}
		return len;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		int len2 = zis.read(b, off, len);
		if (len2 == -1) {
			processTruncatedMarkerEntry();
		}
		return len2;
	}

	/**
	 * Gets next zip entry
	 *
	 * @return ZipEntry  zip entry object
	 * @throws java.io.IOException io exception
	 **/
	public ZipEntry getNextEntry() throws IOException
	{
		// A plain stream has no entries, so null is returned and the truncation check always sees
		// false.
		if (_pendingEntry != null) {
			ZipEntry pending = _pendingEntry;
			_pendingEntry = null;
			return pending;
		}
		if (zis instanceof ZipInputStream) {
			return ((ZipInputStream) zis).getNextEntry();
		}
		else {
			return null;
		}
	}

	/**
	 * Reads to the end of the current zip entry directly, bypassing the truncation check in
	 * read().
	 */
	public byte[] getBytesFromStream() throws IOException
	{
		return IOUtils.toByteArray(zis);
	}

	public boolean isThrowExceptionForTruncatedResponseBody()
	{
		return throwExceptionForTruncatedResponseBody;
	}

	public void setThrowExceptionForTruncatedResponseBody(boolean throwExceptionForTruncatedResponseBody)
	{
		this.throwExceptionForTruncatedResponseBody = throwExceptionForTruncatedResponseBody;
	}

	/**
	 * Check if there is any rest entry truncated result marker entry.
	 * Advances the stream to the next zip entry.
	 *
	 * @return true if the next entry is the truncation marker
	 */
	private boolean isResultsTruncated()
	{
		boolean truncated = false;
		try {
			ZipEntry ze = getNextEntry();
			if (ze != null && ze.getName().contains("rest_result_truncated")) {
				truncated = true;
			}
			else {
				_pendingEntry = ze;
			}
		}
		catch (Exception e) {
			// Failures here are logged and treated as not truncated rather than aborting the read.
			LOGGER.warn("Error when reading zip for threshold marker entry.", e);
		}
		return truncated;
	}
}
