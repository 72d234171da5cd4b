package oracle.sysman.db.util.discover.srvm;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Sends the "global" logger to a file in the JVM temp directory and stops root-logger output to
 * the console.
 */
public class SRVMLogger {
	
	private static FileHandler fileTxt;
	private static SimpleFormatter formatterTxt;

	 public static void setup() throws IOException {
		 // get the global logger to configure it
		 Logger logger = Logger.getLogger("global");
  
		 // suppress the logging output to the console
		 Logger rootLogger = Logger.getLogger("");
		 Handler[] handlers = rootLogger.getHandlers();
		 // Only the first root handler is checked and removed, and only when it is a
		 // ConsoleHandler.
		 if(handlers.length > 0 && handlers[0] instanceof ConsoleHandler) {
			 rootLogger.removeHandler(handlers[0]);
		 }

		 String logFileLoc = System.getProperty("java.io.tmpdir");
	 
		// this block configure the logger with handler and formatter
		 logger.setLevel(Level.ALL);
		 // Without the append flag, each run overwrites the log from the previous run.
		 fileTxt = new FileHandler(logFileLoc + "/srvm_discovery.log");
		 formatterTxt = new SimpleFormatter();
		 fileTxt.setFormatter(formatterTxt);
		 logger.addHandler(fileTxt);
	 }
}
