// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.LogConfigurator (the server is not available here).
package oracle.sysman.emSDK.util.logging;

public class LogConfigurator {

    /**
     * A handler that writes to the file, rotating files of limit bytes up to count bytes in all (through
     * java.util.logging.FileHandler); the formatter and level given (a java.util.logging Formatter and Level) or the defaults.
     */
    public static oracle.sysman.emSDK.util.logging.Handler getFileHandler(String fileName, long limit, int count, Object a, Object b, boolean append) throws java.io.IOException {
        final java.util.logging.FileHandler file = new java.util.logging.FileHandler(fileName, (int) Math.min(Integer.MAX_VALUE, limit),
            (int) Math.max(1, limit > 0 ? count / limit : 1), append);
        if (a instanceof java.util.logging.Formatter) {
            file.setFormatter((java.util.logging.Formatter) a);
        }
        if (b instanceof java.util.logging.Level) {
            file.setLevel((java.util.logging.Level) b);
        }
        return new Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                file.publish(record);
            }

            @Override
            public void flush() {
                file.flush();
            }

            @Override
            public void close() {
                file.close();
            }
        };
    }
}
