package oracle.sysman.sbrm.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.HATask;
import oracle.sysman.emo.hamanager.HATaskResolver;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.sbrm.impl.common.SBRMLogger;

import org.junit.jupiter.api.Test;

/**
 * The phases a request runs through a provider that runs its tasks one phase at a time.
 */
class RequestTest
{
  @Test
  void aFailedInitRunsTheFailureScriptEvenAfterASuccessfulRefresh() throws Exception
  {
    Vector<Object> tasks = new Vector<Object>();
    for (String type : new String[] { "InitCallback", "TopologyRefresh", "PostSuccessScript", "PostFailureScript" })
    {
      tasks.add(Proxy.newProxyInstance(HATask.class.getClassLoader(), new Class<?>[] { HATask.class },
                                       (proxy, method, args) -> "getTaskType".equals(method.getName()) ? type : null));
    }
    List<String> ran = new ArrayList<String>();
    Provider provider = new Provider()
    {
      public Vector createTasks() { return tasks; }
      public boolean isStopOnError() { return false; }
      public Vector executeTasks(Vector list)
      {
        Vector<HAStatus> statuses = new Vector<HAStatus>();
        for (Object task : list)
        {
          String type = ((HATask) task).getTaskType();
          ran.add(type);
          HAStatus status = new HAStatus();
          status.setSuccessful(!"InitCallback".equals(type));
          status.setReturnValue(tasks);
          statuses.add(status);
        }
        return statuses;
      }
      public int executeScript(String script, String host, boolean isFilePath) { return 0; }
      public int executeScript(String script, String host, boolean isFilePath, String params) { return 0; }
      public String getOutputLog() { return ""; }
      public void setTaskResolver(HATaskResolver resolver) { }
    };
    provider.setLogger(new SBRMLogger("oracle.sysman.sbrm.impl.RequestTest"));

    new BackupRequest("", provider, Locale.US).execute();

    assertEquals(List.of("InitCallback", "TopologyRefresh", "PostFailureScript"), ran);
  }
}
