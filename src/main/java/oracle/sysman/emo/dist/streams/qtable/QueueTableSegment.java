/*
 * Queue table segment that initializes at most once and lazily supplies a
 * QueueTableSegmentInitializer, which loads the segment's storage attributes.
 */
package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;

public class QueueTableSegment extends SchemaObjectSegment {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  public void initialize() throws AdminObjectException {
    // The guard keeps repeated initialize calls from reloading attributes once the segment is
    // initialized.
    if(!isInitialized()) {
      super.initialize();
    }
  }

  public EMObjectInitializer getInitializer() {
    // The initializer is installed only on first request, so one set earlier through
    // setInitializer is kept.
    if(super.getInitializer() == null) {
      setInitializer(new QueueTableSegmentInitializer());
    }

    return super.getInitializer();
  }
}
