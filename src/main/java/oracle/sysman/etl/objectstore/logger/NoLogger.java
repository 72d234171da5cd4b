package oracle.sysman.etl.objectstore.logger;

/**
 * The default logger implementation of {@link LoggerFactory}: drops every message.
 */
public class NoLogger {

    private static final Logger INSTANCE = new Logger() {
        @Override
        public void trace(String s, Object... args) {
        }

        @Override
        public void debug(String s, Object... args) {
        }

        @Override
        public void info(String s, Object... args) {
        }

        @Override
        public void warn(String s, Object... args) {
        }

        @Override
        public void error(String s, Object... args) {
        }

        @Override
        public void trace(String s, Throwable e) {
        }

        @Override
        public void info(String s, Throwable e) {
        }

        @Override
        public void warn(String s, Throwable e) {
        }

        @Override
        public void error(String s, Throwable e) {
        }
    };

    private NoLogger() {
    }

    /**
     * @return a logger that drops everything, the same one for every class
     */
    public static Logger getLogger(Class clazz) {
        return INSTANCE;
    }
}
