/*
 * Subclass of ApplyComponent that adds only a logger under the emo.streams category.
 */
package oracle.sysman.emo.dist.streams.apply;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.common.ApplyComponent;

public class GGXStreamReplicatComponent extends ApplyComponent 
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");
}
