package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.EphemJobResultMessage;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/** Ephemeral job result read lazily from a zip result stream. */
public class StreamEphemJobResult implements EphemJobResult
{
	/**
	 * Loger object
	 */
	private static final Logger LOGGER = LogManager.getLogger(StreamEphemJobResult.class);
	private EphemZipInputStream is;
	private ZipEntry ze = null;
	private EphemJobResultMessage msg;
	private int restCallsCount = 0;
	private static final ObjectMapper om = new ObjectMapper();
	private TupleArrayListIterator tupleArrayListIterator;

	public StreamEphemJobResult(EphemZipInputStream zis)
	{
		is = zis;
	}

	/**
	 * @param fstString    - first pattern string
	 * @param patternBeg   - starting pattern
	 * @param patternEnd - ending pattern
	 * @return - string in between starting pattern and ending pattern
	 * @description - returns the string in between patternBeg and patternEnd
	 */
	private String matchPatterns(String fstString, String patternBeg, String patternEnd)
	{
		// Non-greedy match, so only the text up to the first end pattern is returned; for
		// {"count":3} this gives 3.
		Pattern p = Pattern.compile(Pattern.quote(patternBeg) + "(.*?)" + Pattern.quote(patternEnd));
		Matcher m = p.matcher(fstString);
		// Returns on the first match; no loop ever repeats.
		while (m.find()) {
			return m.group(1);
		}
		return null;
	}

	@Override
	public String getTenantId()
	{
		readZipFileMetaInfo();
		return msg.getTenantId();
	}

	@Override
	public String getSubmissionId()
	{
		readZipFileMetaInfo();
		return msg.getSubmissionId();
	}

	@Override
	public String getHandle()
	{
		readZipFileMetaInfo();
		return msg.getHandle();
	}

	@Override
	public Iterator<Tuple<String, RestStepResult>> getStepResults()
	{
		readZipFileMetaInfo();
		return tupleArrayListIterator;
	}

	private void readZipFileMetaInfo()
	{
		if (!isMetaInfoInitialized()) {
			try {
				//first zip entry is the zip file metadata, containing the rest calls count
				ze = is.getNextEntry();
				// Throws NullPointerException instead if the zip has no entries.
				if (!ze.getName().contains("zip_file_metadata")) {
					throw new IllegalArgumentException("Invalid zip input.");
				}
				String zipMetadata = new String(is.getBytesFromStream());
				// Throws NumberFormatException if no ':' ... '}' span exists or it is not an
				// integer.
				restCallsCount = Integer.parseInt(matchPatterns(zipMetadata, ":", "}"));
				ze = is.getNextEntry();
				// If the second entry is not job metadata, msg stays null and callers of the
				// getters hit a NullPointerException.
				if (ze.getName().contains("ephem_job_metadata")) {
					{
						byte[] byteArr = is.getBytesFromStream();
						msg = om.readValue(byteArr, EphemJobResultMessage.class);
						tupleArrayListIterator = new TupleArrayListIterator(restCallsCount, is);
					}
				}
			}
			catch (IOException e) {
				LOGGER.warn("ERROR: reading ephemeral job metainfo from zip file", e);
			}
		}
	}

	/**
	 * Metadata counts as initialized once the job message has been read, even with blank ids.
	 */
	private boolean isMetaInfoInitialized() {
		return msg != null;
	}

}
