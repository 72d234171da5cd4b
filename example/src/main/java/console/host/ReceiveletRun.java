// The short host example: runs a receivelet the way the management agent does.
package console.host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.alert.AlertDescription;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet.ColumnDesc;
import oracle.sysman.emSDK.agent.receivelet.Receivelet;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;

/**
 * A receivelet ({@code receivelet CLASS NAME,TYPE METRIC [PROPERTY=VALUE ...]}): the agent hands
 * {@code init} its callbacks, a collection factory, its environment (AGENT_UNIQUEID and
 * AGENT_HOST_NAME: settings console.agent.id and console.agent.host) and an executor, then
 * {@code addMetric} the target, the metric and its push properties (the PROPERTY=VALUE arguments),
 * then {@code start()}. The rows, events, errors and target status changes the receivelet pushes
 * through the callbacks are printed as they come, for console.receivelet.wait seconds (default 5);
 * then the agent stops it.
 */
final class ReceiveletRun extends ReceiveletCallbacks
{
  private final PrintStream out;
  private final List<String> pushed = new ArrayList<>();

  private ReceiveletRun(PrintStream out)
  {
    this.out = out;
  }

  static List<String> run(PrintStream out, Class<?> cls, String... args) throws Exception
  {
    if (args.length < 2 || args[0].indexOf(',') <= 0)
      throw new IllegalArgumentException("a receivelet needs its target NAME,TYPE and a metric");
    TargetID target = TargetID.generateID(args[0].substring(args[0].indexOf(',') + 1), args[0].substring(0, args[0].indexOf(',')));
    Properties push = new Properties();
    for (int i = 2; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq <= 0)
        throw new IllegalArgumentException("a push property is NAME=VALUE, not " + args[i]);
      push.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    Properties environment = new Properties();
    environment.setProperty("AGENT_UNIQUEID", Host.setting("console.agent.id", "console-host"));
    environment.setProperty("AGENT_HOST_NAME", Host.setting("console.agent.host", "localhost"));
    ReceiveletRun callbacks = new ReceiveletRun(out);
    ExecutorService executor = Executors.newCachedThreadPool(r ->
    {
      Thread t = new Thread(r, "receivelet");
      t.setDaemon(true);
      return t;
    });
    Receivelet receivelet = (Receivelet) cls.getConstructor().newInstance();
    try
    {
      receivelet.init(callbacks, new CollectionFactory(), environment, executor);
      receivelet.addMetric(target, args[1], push, new ArrayList<ColumnDesc>(), new HashMap<>());
      receivelet.start();
      executor.awaitTermination(Long.parseLong(Host.setting("console.receivelet.wait", "5")), TimeUnit.SECONDS);
    }
    finally
    {
      receivelet.deinit();
      executor.shutdownNow();
    }
    synchronized (callbacks.pushed)
    {
      return new ArrayList<>(callbacks.pushed);
    }
  }

  private void push(String line)
  {
    synchronized (pushed)
    {
      pushed.add(line);
    }
  }

  @Override
  public void reportDataWithThresholding(Object receivelet, TargetID target, String metric, CollectionResult rows, String time,
                                         List keys) throws ReceiveletException
  {
    push("rows\t" + target + "\t" + metric + "\t" + time + "\t" + rows.printCollectionResult());
  }

  @Override
  public Object reportError(Object receivelet, TargetID target, String metric, String time, String message, boolean stopped)
  {
    push("error\t" + target + "\t" + metric + "\t" + message);
    return null;
  }

  @Override
  public Object reportEvent(Object receivelet, TargetID target, String metric, String time, AlertDescription event, boolean clear)
  {
    push("event\t" + target + "\t" + metric + "\t" + time + "\t" + event);
    return null;
  }

  @Override
  public void reportTargetStatusChange(Receivelet receivelet, TargetID target, java.sql.SQLException error)
  {
    push("status\t" + target + "\t" + (error == null ? "up" : error.getMessage()));
  }
}
