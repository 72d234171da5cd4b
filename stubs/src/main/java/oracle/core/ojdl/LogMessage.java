// Stand-in for the vendor diagnostic-log class oracle.core.ojdl.LogMessage: one log entry's standard fields.
package oracle.core.ojdl;

import java.util.Map;

public class LogMessage {
    /** An execution-context or error-instance id: a unique id and a sequence number. */
    public static class InstanceId {
        private final String uniqueId;
        private final int sequenceNumber;

        public InstanceId(String uniqueId, int sequenceNumber) {
            this.uniqueId = uniqueId;
            this.sequenceNumber = sequenceNumber;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public int getSequenceNumber() {
            return sequenceNumber;
        }
    }

    /** One argument of a log message. */
    public static class MessageArgument {
        private final String name;
        private final String value;

        public MessageArgument(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    private final Map<String, Object> fields;
    private final Map<String, String> supplAttrs;
    private final MessageArgument[] args;

    public LogMessage(Map<String, Object> fields, Map<String, String> supplAttrs, MessageArgument[] args) {
        this.fields = fields;
        this.supplAttrs = supplAttrs;
        this.args = args;
    }

    private String s(String field) {
        Object v = fields.get(field);
        return v == null ? null : v.toString();
    }

    private InstanceId id(String field) {
        String v = s(field);
        if (v == null) {
            return null;
        }
        int c = v.lastIndexOf(',');
        if (c > 0) {
            try {
                return new InstanceId(v.substring(0, c), Integer.parseInt(v.substring(c + 1).trim()));
            } catch (NumberFormatException e) {
                return new InstanceId(v, 0);
            }
        }
        return new InstanceId(v, 0);
    }

    public String getComponentId() { return s("COMPONENT_ID"); }
    public String getDetailLocation() { return s("DETAIL_LOCATION"); }
    public String getDownstreamCompId() { return s("DOWNSTREAM_COMPONENT_ID"); }
    public InstanceId getErrorInstanceId() { return id("ERROR_INSTANCE_ID"); }
    public InstanceId getExecContextId() { return id("EXEC_CONTEXT_ID"); }
    public String getHostId() { return s("HOST_ID"); }
    public String getHostNwAddr() { return s("HOST_NWADDR"); }
    public String getHostingClientId() { return s("HOSTING_CLIENT_ID"); }
    public String getInstanceId() { return s("INSTANCE_ID"); }
    public String getMessageGroup() { return s("MSG_GROUP"); }
    public String getMessageId() { return s("MSG_ID"); }
    public String getMessageText() { return s("MSG_TEXT"); }
    public String getMessageType() { return s("MSG_TYPE"); }
    public String getModuleId() { return s("MODULE_ID"); }
    public String getOrganizationId() { return s("ORG_ID"); }
    public String getProcessId() { return s("PROCESS_ID"); }
    public String getSupplDetail() { return s("SUPPL_DETAIL"); }
    public String getThreadId() { return s("THREAD_ID"); }
    public String getUpstreamCompId() { return s("UPSTREAM_COMPONENT_ID"); }
    public String getUserId() { return s("USER_ID"); }

    public int getMessageLevel() {
        Object v = fields.get("MSG_LEVEL");
        try {
            return v == null ? 0 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getTimestamp() {
        Object v = fields.get("TIME");
        return v instanceof Long ? (Long) v : 0L;
    }

    public Map getSupplAttrs() {
        return supplAttrs;
    }

    public MessageArgument[] getMessageArgs() {
        return args;
    }
}
