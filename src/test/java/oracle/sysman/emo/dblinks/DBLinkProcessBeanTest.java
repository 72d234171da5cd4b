package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.Test;

class DBLinkProcessBeanTest
{
  @Test
  void aFailingPoolTaskClearsTheContextItBoundToThePoolThread()
  {
    DBLinkViewerBean viewer = DBLinksListTest.viewer();
    EMSecurityContext user = new EMSecurityContext();
    DBLinkProcessBean.UpdateScnDataThread task = new DBLinkProcessBean(viewer, user).new UpdateScnDataThread();
    task.init(null, null, viewer, user);  // no database: the metrics update throws
    assertThrows(RuntimeException.class, task::run);
    assertNotSame(user, EMSecurityContext.getSecurityContext());
  }
}
