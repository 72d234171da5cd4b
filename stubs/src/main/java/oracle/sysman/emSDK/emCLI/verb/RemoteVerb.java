// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.RemoteVerb (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emCLI.verb;

public class RemoteVerb {
    public static String ConsolidateDbClientSideMsgID;
    public static String ConsolidationUtils;
    public static String EMCLIUtils;
    public RemoteVerb() {}
    public int execute(oracle.sysman.emSDK.emCLI.Command a0, java.io.PrintStream a1, java.io.PrintStream a2) { return 0; }

    public static class ADMClientSideMsg {
        public ADMClientSideMsg() {}
    }

    public static class ADMFileStream {
        public ADMFileStream() {}
        public ADMFileStream(java.io.PrintStream a0, java.io.PrintStream a1) {}
    }

    public static class MaskingClientSideMsg {
        public MaskingClientSideMsg() {}
    }

    public static class MaskingFileStream {
        public MaskingFileStream() {}
        public MaskingFileStream(java.io.PrintStream a0, java.io.PrintStream a1) {}
        public Object close() { return null; }
    }

    public static class MigrationFileWritePrintStream {
        public MigrationFileWritePrintStream() {}
        public MigrationFileWritePrintStream(oracle.sysman.emSDK.emCLI.VerbPrintStream a0, java.io.PrintStream a1) {}
    }

    public static class SubsetClientSideMsg {
        public SubsetClientSideMsg() {}
    }

    public static class SubsetFileWritePrintStream {
        public SubsetFileWritePrintStream() {}
        public SubsetFileWritePrintStream(java.io.PrintStream a0, java.io.PrintStream a1) {}
    }
}
