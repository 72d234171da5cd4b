/*
 * Runs one discovery pass as a command-line program and writes the result as XML to standard
 * output. Main sets up file logging through SRVMLogger, builds the input from the environment,
 * gets a handler from the factory and prints whatever output results. Any Throwable is turned into
 * an ERROR warning in that output, so the XML is still printed. Progress and timing go to standard
 * error, and the process always exits with status 0.
 */
package oracle.sysman.db.util.discover.srvm;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.sysman.db.util.discover.srvm.handler.DiscoveryHandler;
import oracle.sysman.db.util.discover.srvm.handler.DiscoveryHandlerFactory;
import oracle.sysman.db.util.discover.srvm.xml.TargetsXmlWriter;

public class Discovery {

	/**
	 * Eager singleton: the constructor is private, so this is the only instance.
	 */
	private static Discovery instance = new Discovery();
	private static final Logger logger = Logger.getLogger("global");
	private static FileHandler fh = null;

	private Discovery() {
	}

	public static Discovery instance() {
		return instance;
	}

	/**
	 * Exceptions from the factory or the handler are not caught here; they go up to main, which
	 * reports them as a warning.
	 */
	private DiscoveryOutput discover(DiscoveryInput input) {
		System.err.println("Starting discovery");
		DiscoveryHandler dhandler = DiscoveryHandlerFactory.getHandler(input);
		DiscoveryOutput o = dhandler.discover();
		System.err.println("Discovery successful");
		return o;
	}

	private static void initLogger() {
		String dir = "/tmp";
		try {
			fh = new FileHandler(dir + "/log_discovery.log", true);
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("logging failure");
		}

		SimpleFormatter formatter = new SimpleFormatter();
		fh.setFormatter(formatter);
		logger.addHandler(fh);
		logger.setLevel(Level.ALL);
	}

	public static void main(String[] args) {
		// A failed log setup is only printed, and discovery goes on without the file log.
		try {
			SRVMLogger.setup();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		logger.entering(Discovery.class.getName(), "main");
		long startTime = System.currentTimeMillis();
		System.err.println("Discovery main - entering");

		// Both start as null so the finally block can tell which of them were built before a
		// failure.
		TargetsXmlWriter targetsXmlWriter = null;
		DiscoveryOutput output = null;
		try {
			targetsXmlWriter = new TargetsXmlWriter(System.out);
			// Built before the input and discovery steps so the catch block has an object to add
			// the error to if either step throws.
			output = new DiscoveryOutput();
			final DiscoveryInput dinput = DiscoveryInput.create(args);
			output = Discovery.instance().discover(dinput);
			logger.info("done with discovery - now wat is left is to print the xml");
		} catch (Throwable exception) {
			logger.log(Level.FINE, "Exception in Discovery main method: "
					+ exception.getMessage());
			System.err.println(exception.getMessage());

			if (output == null) {
				output = new DiscoveryOutput();
			}
			
			output.addWarning("ERROR", exception.getMessage());
		} finally {
			if (output != null) {
				// If building the writer in the try block threw, it is built once more here so the
				// output can still be printed.
				if (targetsXmlWriter == null) {
					targetsXmlWriter = new TargetsXmlWriter(System.out);
				}
				output.printXml(targetsXmlWriter);
				targetsXmlWriter.flush();
				targetsXmlWriter.close();
			}

			// Integer division truncates the seconds, so 2500 ms prints as "2500 milliseconds (2
			// seconds)".
			final long totalTimeTaken = System.currentTimeMillis() - startTime;
			System.err.println("Total time taken: " + totalTimeTaken
					+ " milliseconds (" + totalTimeTaken / 1000 + " seconds)");
		}

		System.err.println("Discovery main - exiting");
		logger.exiting(Discovery.class.getName(), "main");
		// The exit status is 0 even after an error, so callers must look for the ERROR warning in
		// the XML.
		System.exit(0);
	}
}
