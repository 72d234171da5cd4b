package oracle.sysman.db.util.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Locale;

import console.host.Host;
import console.host.PageRequest;

import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.WorkloadTransferBean;

import org.junit.jupiter.api.Test;

/** The refresh of the workload directory copy's progress page. */
class CaptureReplayBaseControllerTest
{
  @Test
  void copyThatEndedWithoutJobsGoesToTheSuccessPage() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      var controller = new CaptureReplayBaseController()
      {
        String refresh(PageInfo page, WorkloadTransferBean.ProcessBean process)
        {
          setCachedObject(page, "defaultBean", new CaptureReplayBaseBean());
          ((Hashtable) getProcessTable(page)).put(process.getProcessId(), process);
          handleRefreshCopyWorkloadDirectory(page);
          return getPageForward(page).getPath();
        }
      };
      Constructor<?> copy = Class.forName(CaptureReplayBaseController.class.getName() + "$CopyWorkloadDirectoryThread")
                                 .getDeclaredConstructor(CaptureReplayBaseController.class);
      copy.setAccessible(true);
      // no bean or capture was handed to the copy, so it ends at once with no error and no job
      WorkloadTransferBean.ProcessBean process =
        new WorkloadTransferBean.ProcessBean(Locale.US, (SimpleProcessThread) copy.newInstance(controller));
      process.setSuccessURL("/em/console/database/workload/capture");
      process.startProcessing();
      for (int i = 0; i < 100 && !process.processingDone(); i++)
        Thread.sleep(50);
      PageInfo page = PageRequest.page(PageRequest.request(PageRequest.parse("processId=" + process.getProcessId())));
      assertEquals("/em/console/database/workload/capture", controller.refresh(page, process));
    }
    finally
    {
      host.close();
    }
  }
}
