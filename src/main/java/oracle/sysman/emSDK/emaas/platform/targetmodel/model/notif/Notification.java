/*
 * Frames a tenant-scoped message as a Java properties header and a JSON body joined by the bytes
 * "--\n", and parses that frame back. Senders build it from a body object, message type and tenant
 * id and then call serialize; receivers pass the bytes to a byte-array constructor, which loads
 * the header and keeps the body as text. The body object and the body text are each produced from
 * the other on demand and cached, with Jackson converting through whichever of a Class or a
 * TypeReference the constructor was given. Subclasses add their own header keys through props.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Properties;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Class providing services only for Kafka messages.
 *
 */
public class Notification<B> implements Serializable {
    /**
     * message type for this notification
     */
    public enum Type {
        DELETED,
        EXISTS,
        CERTAINLY_NEW,
        REFRESH
    }

    public enum InternalType {
        NEW,
        UPDATED,
        DELETED
    }

    /**
     * Unknown JSON fields are ignored when reading, so a body that carries fields the target class
     * lacks still parses.
     */
    private static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String KEY_TENANT_ID = "tenantId";
    /**
     * Marks the end of the header; the byte-array constructors split the message at its first
     * occurrence.
     */
    private final static byte[] separator = {'-', '-', '\n'};
    /**
     * Every constructor sets at least one of these two fields; the getters fill in the other on
     * demand and keep it.
     */
    private B bodyObject;
    private String bodyObjectSerialized;
    protected Properties props = new Properties();
    /**
     * Exactly one of bodyClass and typeRef is non-null, depending on the constructor used;
     * getBodyObject reads with bodyClass and getTypedBodyObject reads with typeRef.
     */
    private final Class<B> bodyClass;
    private final TypeReference<B> typeRef;

    /**
     * constructor for generic notification.
     *
     * @param typeRef
     * @param msgType
     * @param bodyObject object to be sent
     */
    protected Notification(TypeReference<B> typeRef, Type msgType, final String tenantId, B bodyObject) {
        if (typeRef == null) {
            throw new IllegalArgumentException("typeRef must not be null");
        }
        if (msgType == null) {
            throw new IllegalArgumentException("msgType must not be null");
        }
        if (tenantId == null) {
            throw new IllegalArgumentException("tenantId must not be null");
        }
        if (bodyObject == null) {
            throw new IllegalArgumentException("bodyObject must not be null");
        }
        this.typeRef = typeRef;
        // Stored by enum name, so getType can turn it back with Type.valueOf.
        this.props.setProperty(KEY_MSG_TYPE, msgType.name());
        this.props.setProperty(KEY_TENANT_ID, tenantId);
        this.bodyObject = bodyObject;
        this.bodyClass = null;
    }

    /**
     * constructor for generic notification.
     *
     * @param bodyClass
     * @param msgType
     * @param bodyObject object to be sent
     */
    protected Notification(Class<B> bodyClass, Type msgType, final String tenantId, B bodyObject) {
        if (bodyClass == null) {
            throw new IllegalArgumentException("bodyClass must not be null");
        }
        if (msgType == null) {
            throw new IllegalArgumentException("msgType must not be null");
        }
        if (tenantId == null) {
            throw new IllegalArgumentException("tenantId must not be null");
        }
        if (bodyObject == null) {
            throw new IllegalArgumentException("bodyObject must not be null");
        }
        this.bodyClass = bodyClass;
        this.props.setProperty(KEY_MSG_TYPE, msgType.name());
        this.props.setProperty(KEY_TENANT_ID, tenantId);
        this.bodyObject = bodyObject;
        this.typeRef = null;
    }
    
    protected Notification(TypeReference<B> typeRef, byte[] kafkaMsg) throws IOException {
        this.typeRef = typeRef;
        this.bodyClass = null;
        // split the serialized form into props and body object
        int separatorIndex = indexOf(kafkaMsg, separator);
        if (separatorIndex == -1) {
            throw new IllegalArgumentException("separator is missing from serialized form");
        }
        this.props.load(new ByteArrayInputStream(kafkaMsg, 0, separatorIndex));
        // Example: the bytes "a=1\n--\n{}" put the separator at index 4, so the header is bytes 0
        // to 3, and the body is the two characters "{}" starting at 4 + 3 = 7.
        this.bodyObjectSerialized = new String(kafkaMsg, separatorIndex + separator.length, kafkaMsg.length - (separatorIndex + separator.length));
        // Only the tenant id is checked; a missing msgType surfaces later, when getType is called.
        if (props.getProperty(KEY_TENANT_ID)==null) {
            throw new IllegalArgumentException("tenant id is missing from serialized form");
        }
    }

    /**
     * Parses the same way as the TypeReference form; the only difference is which of bodyClass and
     * typeRef is kept.
     */
    protected Notification(Class<B> bodyClass, byte[] kafkaMsg) throws IOException {
        this.bodyClass = bodyClass;
        this.typeRef = null;
        // split the serialized form into props and body object
        int separatorIndex = indexOf(kafkaMsg, separator);
        if (separatorIndex == -1) {
            throw new IllegalArgumentException("separator is missing from serialized form");
        }
        this.props.load(new ByteArrayInputStream(kafkaMsg, 0, separatorIndex));
        this.bodyObjectSerialized = new String(kafkaMsg, separatorIndex + separator.length, kafkaMsg.length - (separatorIndex + separator.length));
        if (props.getProperty(KEY_TENANT_ID)==null) {
            throw new IllegalArgumentException("tenant id is missing from serialized form");
        }
    }

    public String serialize() throws IOException {
        StringBuilder sb = new StringBuilder();
        StringWriter writer = new StringWriter();
        // Properties.store ends every line it writes with a line break, so the separator appended
        // next starts on its own line.
        this.props.store(writer, null);
        sb.append(writer.getBuffer().toString());
        sb.append(new String(separator));
        // For a message rebuilt from bytes, this reuses the received body text unchanged rather
        // than encoding the object again.
        sb.append(this.getBodyObjectSerialized());
        return sb.toString();
    }
    // FIXME : this method must be for testing only
    public Object getBodyObjectForTesting() throws IOException {
        if (this.bodyObject == null) {
            if (this.bodyObjectSerialized == null) {
                throw new IllegalStateException();
            }
            this.bodyObject = mapper.readValue(this.bodyObjectSerialized, this.bodyClass);
        }
        return this.bodyObject;
    }

    /**
     * Parses with bodyClass and caches the result; it throws IllegalStateException only when
     * neither form of the body is present.
     */
    protected B getBodyObject() throws IOException {
        if (this.bodyObject == null) {
            if (this.bodyObjectSerialized == null) {
                throw new IllegalStateException();
            }
            this.bodyObject = mapper.readValue(this.bodyObjectSerialized, this.bodyClass);
        }
        return this.bodyObject;
    }
    
    /**
     * Same lazy parse, but through typeRef, for subclasses whose body is a generic type such as a
     * map.
     */
    protected B getTypedBodyObject() throws IOException {
        if (this.bodyObject == null) {
            if (this.bodyObjectSerialized == null) {
                throw new IllegalStateException();
            }
            this.bodyObject = mapper.readValue(this.bodyObjectSerialized, this.typeRef);
        }
        return this.bodyObject;
    }
    

    /**
     * Works in the reverse direction: it encodes the body object to JSON once and keeps the text
     * for later calls and for serialize.
     */
    public String getBodyObjectSerialized() throws IOException {
        if (this.bodyObjectSerialized == null) {
            if (this.bodyObject == null) {
                throw new IllegalStateException();
            }
            this.bodyObjectSerialized = mapper.writeValueAsString(this.bodyObject);
        }
        return this.bodyObjectSerialized;
    }

    public Type getType() {
        // Type.valueOf throws IllegalArgumentException for a name not in Type, and
        // NullPointerException when the header has no msgType.
        return Type.valueOf(this.props.getProperty(KEY_MSG_TYPE));
    }

    public String getTenantId() {
        return this.props.getProperty(KEY_TENANT_ID);
    }

    /**
     * Searches for the first index at which sub occurs in master, returning -1 when either array
     * is null, when master is shorter, or when there is no match. Each mismatch restarts the
     * comparison one byte after the previous start, and the loop stops once fewer than sub.length
     * bytes remain from startIndex. Example: for master "ab--\n" and sub "--\n", starts 0 and 1
     * fail at their first byte, and start 2 matches all three bytes, so it returns 2.
     */
    private static int indexOf(byte[] master, byte[] sub) {
        if (master != null && sub != null && master.length >= sub.length) {
            int startIndex = 0;
            int masterIndex = startIndex;
            int subIndex = 0;
            while (subIndex < sub.length && sub.length <= master.length - startIndex) {
                if (master[masterIndex] == sub[subIndex]) {
                    masterIndex++;
                    subIndex++;
                    continue;
                }
                startIndex++;
                masterIndex = startIndex;
                subIndex = 0;
            }
            // subIndex reaching sub.length means the whole pattern matched, starting at
            // startIndex.
            if (subIndex >= sub.length) {
                return startIndex;
            }
            return -1;
        } else {
            return -1;
        }
    }
}
