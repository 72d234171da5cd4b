/*
 * Turns message-queue consumer records into WorkSourceRecords that carry each record's topic
 * partition, offset and list of ObjectInfos. Each value is first read as a JSON envelope whose
 * "message" text holds a data pipeline opaque message. If that fails for any reason, including a
 * missing field or an empty content location or tenant, the raw bytes are read as a data pipeline
 * notification Message and its objects are used instead. A record that fails both ways is recorded
 * through ExceptionsTracker and dropped while the others go on; the tracker is cleared at
 * construction and at each extract call.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ExceptionsTracker;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.AttachedData;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.ObjectInfo;
import oracle.sysman.emaas.cos.internal.model.step.DatapipelineOpaqueMessage;
import oracle.sysman.emaas.cos.kafka.common.WorkSourceRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class DPObjectInfoExtractor {
	private static final Logger LOG = LogManager.getLogger(DPObjectInfoExtractor.class);

	public static final String OCS_ZDT_ENTRY = "OCS_ZDT_ENTRY";

	// Injected
	private JSONReader msgReader;
	private final ObjectMapper objectMapper;

	public DPObjectInfoExtractor(JSONReader msgReader) {
		this.msgReader = msgReader;
		this.objectMapper = new ObjectMapper();
		ExceptionsTracker.clear();
	}

	public DPObjectInfoExtractor(){
		this(new JSONReader(true));
	}


	public List<WorkSourceRecord<List<ObjectInfo>>> extract(List<ConsumerRecord> consumerRecords) {
		ExceptionsTracker.clear();
		List<WorkSourceRecord<List<ObjectInfo>>> listObjInfos = new ArrayList<>();
		for (ConsumerRecord record : consumerRecords) {
			try {
				byte[] rawMessage = record.getValue().toString().getBytes(StandardCharsets.UTF_8);
				listObjInfos.add(new WorkSourceRecord<List<ObjectInfo>>(record.getTopicAndPartition(), record.getOffset(),getObjectInfos(rawMessage)));
				// This logs once per record that succeeds, with the running count so far, not the
				// final total.
				LOG.info("Extracted {} object infos out of {} consumerRecords", listObjInfos.size(), consumerRecords.size());
			} catch (Exception e) {
				ExceptionsTracker.add(e);
			}
		}
		return listObjInfos;
	}

	public List<Exception> getExceptions() {
		return ExceptionsTracker.getExceptions();
	}

	List<ObjectInfo> getObjectInfos(byte[] rawMessage) throws IOException {

		try {

			// Try to read as OCS Gateway ZDT Opaque message
			JsonNode envelope = objectMapper.readValue(rawMessage, JsonNode.class);
			// The opaque message is carried as text in the envelope's "message" field
			byte[] opaqueBytes = envelope.get("message").asText().getBytes(StandardCharsets.UTF_8);
			DatapipelineOpaqueMessage opaqueMsg = msgReader.read(new ByteArrayInputStream(opaqueBytes), DatapipelineOpaqueMessage.class);

			// Forcing an exception here makes messages without content location or tenant take the
			// fallback path.
			if (StringUtils.isEmpty(opaqueMsg.getContentLocation()) || StringUtils.isEmpty(opaqueMsg.getTenantId())) {
				throw new IllegalArgumentException("This does not look like a DP opaque msg");
			}

			// Embed the ZDT GUID in the attached data so that it is forwarded with the object info
			final AttachedData attachedData = new AttachedData(opaqueMsg.getZdtGUID(), null, null, opaqueMsg.getTenantId(), "application/octet-stream");
			final ObjectInfo objectInfo = new ObjectInfo(opaqueMsg.getContentLocation(), null, Collections.singletonMap(OCS_ZDT_ENTRY, attachedData), Message.MergeMethod.NONE);

			LOG.info("Got opaque message from Gateway (ZDT): " + new String(rawMessage, StandardCharsets.UTF_8));
			return Collections.singletonList(objectInfo);
		} catch (Exception e) {
			LOG.warn("Failed to read opaque message (ZDT), will try old style (DP notification)", e);
			// Try to read as DP notif
			Message msg = msgReader.read(new ByteArrayInputStream(rawMessage), Message.class);
			LOG.info("Got non-ZDT style message (DP notification)");
			return msg.getObjects();
		}
	}
}
