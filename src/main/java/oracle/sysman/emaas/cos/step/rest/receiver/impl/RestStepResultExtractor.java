/*
 * Turns one data pipeline entry into a ConsolidatedStepResultImpl: it deserializes the entry's
 * input stream with the parser inherited from DPDataExtractor, then stamps the result with the
 * sent time that DPPerfUtil reads from the same entry.
 */
package oracle.sysman.emaas.cos.step.rest.receiver.impl;

import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.ConsolidatedStepResultImpl;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DPDataExtractor;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DPPerfUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of Step Results Extractor.
 * This extractor parses each data pipeline entry
 * into a {@link ConsolidatedStepResultImpl}.
 */
public class RestStepResultExtractor extends DPDataExtractor {

	private static final Logger LOG = LogManager.getLogger(RestStepResultExtractor.class);

	@Override
	public Object extract(final Message.ObjectInfo objInfo, final int index, final PersistStoreStream.PersistStoreEntry entry) throws Exception {
		ConsolidatedStepResultImpl result = null;
		// Parse or timestamp errors are logged and rethrown unchanged, so the caller sees the
		// failure and no partial result is returned.
		try {
			result = parser.read(entry.getInputStream(), ConsolidatedStepResultImpl.class);

			result.setSentTime(DPPerfUtil.getSentTime(entry));
			return result;
		} catch (Exception e) {
			LOG.error("Error while trying to parse a BundleStepResult",e);
			throw e;
		}

	}
}
