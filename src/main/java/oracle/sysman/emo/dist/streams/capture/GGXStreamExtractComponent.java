/*
 * Extract-specific capture component that adds only a logger to its CaptureComponent base.
 */
package oracle.sysman.emo.dist.streams.capture;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.common.CaptureComponent;

public class GGXStreamExtractComponent extends CaptureComponent {
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
}
