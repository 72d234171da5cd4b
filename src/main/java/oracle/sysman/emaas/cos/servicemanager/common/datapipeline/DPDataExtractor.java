/*
 * Reads entries from data pipeline persist store streams and turns each one into an object through
 * the subclass's extract(ObjectInfo, int, PersistStoreEntry). The public extract and extractData
 * methods fetch a stream from dataPipeline and hand it to extractDataFromStream, which numbers
 * entries from 0. When the requested index is negative it keeps every non-null result; otherwise
 * it keeps only the first non-null result at that position. Errors are recorded through the static
 * ExceptionsTracker rather than thrown per entry; the public extract methods clear it first and
 * getExceptions reads it back. setup must have run, directly or through the two-argument
 * constructor, before extraction, since dataPipeline is otherwise null.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ExceptionsTracker;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream.PersistStoreEntry;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.AttachedData;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.ObjectInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class DPDataExtractor {

	private static final Logger LOG = LogManager.getLogger(DPDataExtractor.class);

	protected DataPipelineReaderServiceClient dataPipeline;
	protected JSONReader parser;

	public DPDataExtractor() {
	}

	public DPDataExtractor(DataPipelineReaderServiceClient dataPipeline, JSONReader parser) {
		setup(dataPipeline, parser);
	}

	public void setup(DataPipelineReaderServiceClient dataPipeline, JSONReader parser) {
		this.dataPipeline = dataPipeline;
		// A null parser is replaced by a default JSONReader, so parser is non-null after setup.
		this.parser = (parser == null) ? new JSONReader() : parser;
		ExceptionsTracker.clear();
	}

	public Map<PersistStoreEntry, Object> extract(List<ObjectInfo> objectInfos) throws Exception {
		ExceptionsTracker.clear();
		Map<PersistStoreEntry, Object> data = new HashMap<>();
		for (ObjectInfo objInfo : objectInfos) {
			try {
				// Each object is read with index -1, so all its entries are collected; a failing
				// object is recorded and the loop goes on, and putAll lets a later equal key
				// overwrite an earlier one.
				data.putAll(extractData("EM01_EMCS_GLOBAL_INTER_SERVICE_APPID", objInfo, -1));
			} catch (Exception e) {
				ExceptionsTracker.add(e);
			}
		}
		return data;
	}

	public Object extract(String tenantId, ObjectInfo objectInfo, int index) {
		ExceptionsTracker.clear();
		Object entryData = null;
		try {
			Map<PersistStoreEntry, Object> data = extractData(tenantId, objectInfo, index);
			// If no entry matched, the map is empty and next() throws NoSuchElementException,
			// which is recorded, so null is returned.
			entryData = data.values().iterator().next();
		} catch (Exception e) {
			ExceptionsTracker.add(e);
		}
		return entryData;
	}

	public Map<PersistStoreEntry, Object> extractData(String tenantId, ObjectInfo objInfo, int index) throws Exception {
		PersistStoreInputStream pis = dataPipeline.getData(tenantId, objInfo);

		return extractDataFromStream(pis, objInfo, tenantId, index);
	}


	public Map<PersistStoreEntry, Object> extractData(final String tenantId, final String path, final Map<String, String> additionalHeaders) throws Exception {
		Map<PersistStoreEntry, Object> data = new HashMap<>();
		// The attached data is keyed by path, which is the key extractEntry looks up with
		// getObjectPath; headers that are absent give null GUID or time.
		AttachedData attachedData = new AttachedData(additionalHeaders.get("X-ORCL-OMC-APIGW-REQGUID"), additionalHeaders.get("X-ORCL-OMC-APIGW-REQTIME"), path, tenantId, "application/octet-stream");
		ObjectInfo objectInfo = new ObjectInfo(path, null, Collections.singletonMap(path, attachedData), null);
		PersistStoreInputStream pis = dataPipeline.getData(tenantId, objectInfo);

		// A missing stream yields an empty map rather than an error.
		if (pis == null) {
			return data;
		}

		return extractDataFromStream(pis, objectInfo, tenantId, -1);
	}


	private Map<PersistStoreEntry, Object> extractDataFromStream(final PersistStoreInputStream pis, final ObjectInfo objInfo, final String tenantId, int index) throws IOException {

		// Starting at -1 makes the first entry position 0.
		int i = -1;
		Map<PersistStoreEntry, Object> data = new HashMap<>();
		PersistStoreEntry entry;
		try {
		while ((entry = pis.getNextEntry()) != null) {
			i++;
			try {

				Object d = extract(objInfo, i, entry);

				boolean matchingIndex = (index < 0) || (index == i);

				LOG.info("Searching for a matching index for {}: {}", index, i, d);

				// Skipped entries are still counted, so index counts every entry in the stream,
				// including ones whose result is null. The subclass extract is also called for
				// entries that do not match.
				if (d == null || !matchingIndex) {
					continue;
				}

				data.put(entry, d);

				// With a specific index the code falls through to the break below after storing
				// the first match. Example: index 2 skips entries 0 and 1 and stores entry 2; if
				// entry 2 gives null, no later entry can match.
				if (index < 0) {
					continue;
				}

				LOG.info("Found matching index {}", i);

			} catch (Exception e) {
				// A failure in one entry is recorded and the scan moves on to the next entry.
				ExceptionsTracker.add(e);
				continue;
			}

			break;
		}
		} finally {
		try {
			// The stream is closed on every path, and a close failure is recorded instead of
			// thrown.
			pis.close();
		} catch (Exception e) {
			ExceptionsTracker.add(e);
		}
		}

		return data;
	}

	/**
	 * Subclasses return the object for one entry, or null to have it skipped.
	 */
	public abstract Object extract(ObjectInfo objInfo, int index, PersistStoreEntry entry) throws Exception;

	public List<Exception> getExceptions() {
		return ExceptionsTracker.getExceptions();
	}

	protected InputStream extractEntry(ObjectInfo objInfo, PersistStoreEntry entry) throws Exception {
		try {
			// Request GUID to verify which specific entry it matches from the opaque message. To make sure that the DP snapshot operation returns the correct message
			final String entryRequestGuid = entry.getRequestIdentifier().toLowerCase();
			// The GUIDs are compared case-insensitively; on a mismatch this returns null, which
			// the stream walk skips if the subclass passes it on.
			final String requestGuid = objInfo.getAttachedData().get(objInfo.getObjectPath()).getRequestGuid().toLowerCase();
			if (!requestGuid.equalsIgnoreCase(entryRequestGuid)) {
				return null;
			}
			LOG.debug("Request GUID {} available in entry matches GUID {} provided during snapshot creation", entryRequestGuid, requestGuid);
			// return all the content from the entry
			return entry.getInputStream();

		} catch (Exception e) {
			// The error is logged here and rethrown to the caller.
			LOG.error("Error while trying to extract from persistent store", e);
			throw e;
		}
	}
}
