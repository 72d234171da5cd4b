package oracle.sysman.emaas.cos.mq;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emSDK.emaas.cos.message.MessageEnvelope;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The Message is the vessel used to send data into Kafka.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonPropertyOrder({"id","messageType","message","timestamp"})
public class Message extends MessageEnvelope {

	// Kept out of the JSON body; these fields are only filled when a message is built from an
	// object.
	@JsonIgnore
	private Map partitionProfile;
	@JsonIgnore
	private String sliceName;

	// One mapper is shared by all messages, and the static block changes its visibility for
	// everyone using JSONReader's mapper.
	static final private ObjectMapper objectMapper = JSONReader.getCosJacksonMapper();

	static {
		// Lets fields be serialized directly, including private ones with no getters.
		objectMapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
	}

	public Message() {
		// An empty String body with a generated id and type java.lang.String.
		this("");
	}


	/**
	 *
	 * @param message
	 */
	public Message(String message) {
		this(UUIDGenerator.generateUUID(), message, String.class.getName());
	}

	/**
	 * @param id
	 * The id of this message; a new one is generated when null.
	 * @param message
	 * The actual message to be sent
	 * @param messageType
	 * The message type is used to identify the type of message that will be received and hence how to process it
	 */
	public Message(String id, String message, String messageType) {
		// A null id is replaced with a fresh UUID.
		super(id == null ? UUIDGenerator.generateUUID() : id, message, messageType);
	}

	/**
	 * @param messageObject The actual message object to be sent
	 * @throws IOException
	 */
	public Message(Object messageObject) throws IOException {
		this(UUIDGenerator.generateUUID(), messageObject);
	}

	public Message(String id, Object messageObject) throws IOException {
		// requireNonNull throws before getClass is called, so a null object fails with
		// NullPointerException; the class name becomes the message type.
		this(id, objectMapper.writeValueAsString(Objects.requireNonNull(messageObject)),
				messageObject.getClass().getName());
		setAttribute(messageObject);
	}
    /**
     * @param messageObject The actual message object to be sent
     * @param messageType The message type is used to identify the type of message that will be received and hence how to process it
     * @throws IOException
     */
	public Message (Object messageObject, String messageType) throws IOException {
		// A null id here makes the delegate generate one.
		this(null, objectMapper.writeValueAsString(Objects.requireNonNull(messageObject)), messageType);
		setAttribute(messageObject);
    }

	// The first matching interface wins, in the order ExecutionContextual, StepContextual,
	// PartitionProfileAware.
	private void setAttribute (Object messageObject) throws IOException {
		String pp = null;
		if (messageObject instanceof ExecutionContextual) {
			pp = ((ExecutionContextual)messageObject).getExecutionContext().getPartitionInfo();
		} else if (messageObject instanceof StepContextual) {
			pp = ((StepContextual)messageObject).getStepContext().getPartitionInfo();
		} else if (messageObject instanceof PartitionProfileAware) {
			pp = ((PartitionProfileAware)messageObject).getPartitionInfo();
		}
		// The partition info is JSON text; it is parsed into a Map, and IOException is thrown if
		// it cannot be parsed.
		partitionProfile = pp != null ? objectMapper.readValue(pp, Map.class) : null;
		assignSliceName(messageObject);
	}

	// Checks StepContextual before ExecutionContextual before SliceContext, and keeps the first
	// non-null name.
	private void assignSliceName(Object messageObject) {
		if (sliceName == null && messageObject instanceof StepContextual) {
			sliceName = ((StepContextual)messageObject).getStepContext().getSliceName();
		}
		if(sliceName ==null && messageObject instanceof ExecutionContextual) {
			sliceName = ((ExecutionContextual)messageObject).getExecutionContext().getSliceName();
		}
		if (sliceName == null && messageObject instanceof SliceContext) {
			sliceName = ((SliceContext)messageObject).getSliceName();
		}
	}

	public Map getPartitionProfile() {
		return partitionProfile;
	}

	public String getSliceName() {
		return sliceName;
	}
}
