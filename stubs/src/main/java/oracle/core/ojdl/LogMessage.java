// Stand-in for the vendor library class oracle.core.ojdl.LogMessage (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl;

public class LogMessage {

    public boolean getComponentId() {
        throw new UnsupportedOperationException("LogMessage.getComponentId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getDetailLocation() {
        throw new UnsupportedOperationException("LogMessage.getDetailLocation needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getDownstreamCompId() {
        throw new UnsupportedOperationException("LogMessage.getDownstreamCompId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public Object getErrorInstanceId() {
        throw new UnsupportedOperationException("LogMessage.getErrorInstanceId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public Object getExecContextId() {
        throw new UnsupportedOperationException("LogMessage.getExecContextId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getHostId() {
        throw new UnsupportedOperationException("LogMessage.getHostId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getHostNwAddr() {
        throw new UnsupportedOperationException("LogMessage.getHostNwAddr needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getHostingClientId() {
        throw new UnsupportedOperationException("LogMessage.getHostingClientId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getInstanceId() {
        throw new UnsupportedOperationException("LogMessage.getInstanceId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public MessageArgument[] getMessageArgs() {
        throw new UnsupportedOperationException("LogMessage.getMessageArgs needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getMessageGroup() {
        throw new UnsupportedOperationException("LogMessage.getMessageGroup needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getMessageId() {
        throw new UnsupportedOperationException("LogMessage.getMessageId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public int getMessageLevel() {
        throw new UnsupportedOperationException("LogMessage.getMessageLevel needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getMessageText() {
        throw new UnsupportedOperationException("LogMessage.getMessageText needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public Object getMessageType() {
        throw new UnsupportedOperationException("LogMessage.getMessageType needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getModuleId() {
        throw new UnsupportedOperationException("LogMessage.getModuleId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getOrganizationId() {
        throw new UnsupportedOperationException("LogMessage.getOrganizationId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getProcessId() {
        throw new UnsupportedOperationException("LogMessage.getProcessId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public java.util.Map getSupplAttrs() {
        throw new UnsupportedOperationException("LogMessage.getSupplAttrs needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getSupplDetail() {
        throw new UnsupportedOperationException("LogMessage.getSupplDetail needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getThreadId() {
        throw new UnsupportedOperationException("LogMessage.getThreadId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public int getTimestamp() {
        throw new UnsupportedOperationException("LogMessage.getTimestamp needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getUpstreamCompId() {
        throw new UnsupportedOperationException("LogMessage.getUpstreamCompId needs the vendor library oracle.core.ojdl, which is not available here");
    }

    public boolean getUserId() {
        throw new UnsupportedOperationException("LogMessage.getUserId needs the vendor library oracle.core.ojdl, which is not available here");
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
}
