/*
 * Base for the discovery handlers. Each handler holds the shared input, an output of its own, and
 * a list of child handlers. The constructor fills the child list through initHandlers, and a
 * parent calls addHandlersOutput to run each child and merge the child's targets and warnings into
 * the parent's output.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;

public abstract class DiscoveryHandler {

	protected DiscoveryInput m_input;
	protected DiscoveryOutput m_output;
	protected List<DiscoveryHandler> m_handlers;
	private final Logger logger = Logger.getLogger("global");

	public abstract DiscoveryOutput discover();

	/**
	 * initHandlers runs inside this constructor, so an override runs before the subclass's field
	 * initializers and constructor body.
	 */
	protected DiscoveryHandler(DiscoveryInput input) {
		m_input = input;
		m_output = new DiscoveryOutput();
		initHandlers(input);
	}

	protected void initHandlers(DiscoveryInput input) {
		m_handlers = new ArrayList<DiscoveryHandler>();
	}

	/**
	 * Children run in list order, and an output of null is skipped. Empty target or warning lists
	 * are only reported on standard error. An unchecked exception thrown by a child ends the loop
	 * and goes up to the caller.
	 */
	protected void addHandlersOutput(List<DiscoveryHandler> handlers) {
		System.err.println(getClass().getName() + " class" + " : "
				+ "addHandlersOutput method" + " : entering");
	logger.log(Level.FINE, "entry addHandlersOutput");
	if (handlers != null) {
			Iterator it = handlers.iterator();
			DiscoveryHandler dhandler;
			DiscoveryOutput output;
			while (it.hasNext()) {
				dhandler = (DiscoveryHandler) it.next();
				logger.info("******** START OF HANDLER ********");
				output = dhandler.discover();
				if (output != null) {
					List tgtInstances = output.getTargetInstances();
					if (tgtInstances != null && tgtInstances.size() > 0) {
						// Copies the child's elements into this handler's own list, so the
						// parent's output keeps a separate list from the child's.
						this.m_output.addTargetInstances(tgtInstances);
					} else {
						System.err
								.println("No valid target instances returned by child handler -"
										+ dhandler.getClass().getName());
					}

					List warnings = output.getWarnings();
					if (warnings != null && warnings.size() > 0) {
						this.m_output.addWarnings(warnings);
					} else {
						System.err.println("No warnings returned by child handler -"
								+ dhandler.getClass().getName());
					}
				}
			}
		}
		System.err.println(getClass().getName() + " class" + " : "
				+ "addHandlersOutput method" + " : exiting");
		logger.log(Level.FINE, "Exiting addHandlersOutput()  ");
	}

	public DiscoveryInput getDiscoveryInput() {
		return m_input;
	}

	public DiscoveryOutput getDiscoveryOutput() {
		return m_output;
	}
}
