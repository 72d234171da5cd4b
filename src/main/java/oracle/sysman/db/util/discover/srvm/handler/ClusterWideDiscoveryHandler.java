/*
 * Top-level handler that runs five child handlers and merges their results. The children run in
 * list order, and their targets and warnings are appended to this handler's output in that order.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;

public class ClusterWideDiscoveryHandler extends DiscoveryHandler {
	private final Logger logger = Logger.getLogger("global");

	public ClusterWideDiscoveryHandler(DiscoveryInput input) {
		super(input);
	}

	/**
	 * Called from the base constructor, so it may use only its argument and not this class's own
	 * fields. Building each child also runs that child's constructor.
	 */
	@Override
	public void initHandlers(DiscoveryInput input) {
		m_handlers = new ArrayList<DiscoveryHandler>();
		m_handlers.add(new RacDiscoveryHandler(input));
		m_handlers.add(new ScanListenerDiscoveryHandler(input));
		m_handlers.add(new ListenerDiscoveryHandler(input));
		m_handlers.add(new SihaDiscoveryHandler(input));
		m_handlers.add(new ClusterASMDiscoveryHandler(input));
	}

	@Override
	public DiscoveryOutput discover() {
	logger.info(getClass().getName() + " class" + " : discover method" + " : entering");
		
		// ----- invoke the handlers
		addHandlersOutput(m_handlers);
		
		// Counts only targets merged from children, because this handler adds none of its own.
		logger.info("No. of target instances being returned : " + m_output.getTargetInstances().size());
	logger.info(getClass().getName() + " class" + " : discover method" + " : exiting");
		return m_output;
	}
}
