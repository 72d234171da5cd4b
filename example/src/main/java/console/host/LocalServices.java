// The short host example: runs on this machine the servers the console's messaging code talks to.
package console.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

import kafka.admin.AdminUtils;
import kafka.javaapi.TopicMetadata;
import kafka.javaapi.TopicMetadataRequest;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import kafka.utils.SystemTime$;
import kafka.utils.ZKStringSerializer$;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

import org.I0Itec.zkclient.ZkClient;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * Starts, in this process, the servers that the console's messaging code connects to, when the
 * setting console.local.services (system property or environment variable CONSOLE_LOCAL_SERVICES)
 * names them: {@code zookeeper} (a ZooKeeper server) or {@code kafka} (a Kafka broker, with the
 * ZooKeeper server it registers in). Each listens on a free port of localhost and keeps its data in
 * a temporary folder; they stop, and the folders go, when the caller's thread or the process ends.
 * As the server's bootstrap does, the host hands their addresses to the cloud object store
 * services through their runtime environment (zookeeper.connect, metadata.broker.list), and to a
 * web app the start publishes as its context's parameters.
 * <p>
 * The setting console.local.kafka.data names the user's messages (a comma-separated list of
 * files): each line {@code TOPIC KEY MESSAGE} (the message is the rest of the line; blank lines and
 * lines starting with # are skipped) is published to the local broker before the class runs.
 */
public final class LocalServices
{
  private static LocalServices running;

  private final List<Path> dirs = new ArrayList<>();
  private final Set<String> published = new HashSet<>();
  private ServerCnxnFactory zookeeper;
  private KafkaServer kafka;
  private String zookeeperConnect;
  private String brokerList;

  private LocalServices()
  {
  }

  /**
   * Starts the services that the setting names, once a process (a broker asked for later is added
   * then), and publishes the messages of the data files not published yet.
   */
  public static synchronized void startIfSet() throws Exception
  {
    String wanted = Host.setting("console.local.services", "").toLowerCase();
    if (wanted.isBlank())
      return;
    if (running == null)
      running = start();
    LocalServices services = running;
    try
    {
      if (wanted.contains("kafka") && services.kafka == null)
        services.startKafka();
      // a service's own environment that ended (its web app stopped) leaves the host's in place again
      Environment.install(services.endpoints());
      if (services.kafka != null)
        services.publish(Host.setting("console.local.kafka.data", ""));
    }
    catch (Exception e)
    {
      services.stop();
      throw e;
    }
  }

  /** The addresses of the services running (zookeeper.connect, metadata.broker.list); none when none runs. */
  static synchronized Properties addresses()
  {
    return running == null ? new Properties() : running.endpoints();
  }

  private static LocalServices start() throws Exception
  {
    quietServerLog();
    LocalServices services = new LocalServices();
    Runtime.getRuntime().addShutdownHook(new Thread(services::stop, "local services stop"));
    // The servers' threads would keep the process alive: they stop when the caller's thread ends.
    Thread caller = Thread.currentThread();
    Thread watch = new Thread(() -> {
      try
      {
        caller.join();
        services.stop();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
    }, "local services watch");
    watch.setDaemon(true);
    watch.start();
    try
    {
      services.startZookeeper();
    }
    catch (Exception e)
    {
      services.stop();
      throw e;
    }
    return services;
  }

  /** The servers log through log4j 1: unless it is configured, only their errors go to the error stream. */
  private static void quietServerLog()
  {
    org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();
    if (!root.getAllAppenders().hasMoreElements())
    {
      root.addAppender(new org.apache.log4j.ConsoleAppender(new org.apache.log4j.PatternLayout("%p %c: %m%n"),
                                                            org.apache.log4j.ConsoleAppender.SYSTEM_ERR));
      root.setLevel(org.apache.log4j.Level.ERROR);
      // The controller reports the requests it loses when the broker stops with the process.
      org.apache.log4j.Logger.getLogger("kafka.controller").setLevel(org.apache.log4j.Level.FATAL);
    }
  }

  private void startZookeeper() throws Exception
  {
    File dir = tempDir("zookeeper").toFile();
    ZooKeeperServer server = new ZooKeeperServer(dir, dir, 2000);
    zookeeper = ServerCnxnFactory.createFactory(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 60);
    zookeeper.startup(server);
    zookeeperConnect = "localhost:" + zookeeper.getLocalPort();
  }

  private void startKafka() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      port = s.getLocalPort();
    }
    Properties p = new Properties();
    p.setProperty("broker.id", "0");
    p.setProperty("host.name", "localhost");
    p.setProperty("port", String.valueOf(port));
    p.setProperty("zookeeper.connect", zookeeperConnect);
    p.setProperty("log.dirs", tempDir("kafka").toString());
    p.setProperty("num.partitions", "1");
    p.setProperty("offsets.topic.replication.factor", "1");
    p.setProperty("controlled.shutdown.enable", "false");
    kafka = new KafkaServer(new KafkaConfig(p), SystemTime$.MODULE$);
    kafka.startup();
    brokerList = "localhost:" + port;
  }

  /** Publishes the user's messages (see above) to the local broker. */
  private void publish(String files) throws IOException
  {
    List<KeyedMessage<String, String>> messages = new ArrayList<>();
    for (String file : files.split(","))
    {
      if (file.isBlank() || !published.add(file.trim()))
        continue;
      try (BufferedReader r = Files.newBufferedReader(Path.of(file.trim()), StandardCharsets.UTF_8))
      {
        for (String line = r.readLine(); line != null; line = r.readLine())
        {
          String[] parts = line.trim().split("\\s+", 3);
          if (parts[0].isEmpty() || parts[0].startsWith("#"))
            continue;
          if (parts.length < 3)
            throw new IOException(file + ": a message line is TOPIC KEY MESSAGE, not '" + line + "'");
          messages.add(new KeyedMessage<>(parts[0], parts[1], parts[2]));
        }
      }
    }
    if (messages.isEmpty())
      return;
    createTopics(messages);
    Properties p = new Properties();
    p.setProperty("metadata.broker.list", brokerList);
    p.setProperty("serializer.class", "kafka.serializer.StringEncoder");
    p.setProperty("key.serializer.class", "kafka.serializer.StringEncoder");
    p.setProperty("request.required.acks", "1");
    Producer<String, String> producer = new Producer<>(new ProducerConfig(p));
    try
    {
      for (KeyedMessage<String, String> m : messages)
        producer.send(m);
    }
    finally
    {
      producer.close();
    }
  }

  /** Creates the messages' topics (one partition each) and waits until the broker knows their leaders. */
  private void createTopics(List<KeyedMessage<String, String>> messages) throws IOException
  {
    List<String> topics = new ArrayList<>();
    for (KeyedMessage<String, String> m : messages)
      if (!topics.contains(m.topic()))
        topics.add(m.topic());
    ZkClient zk = new ZkClient(zookeeperConnect, 10000, 10000, ZKStringSerializer$.MODULE$);
    try
    {
      for (String topic : topics)
        if (!AdminUtils.topicExists(zk, topic))
          AdminUtils.createTopic(zk, topic, 1, 1, new Properties());
    }
    finally
    {
      zk.close();
    }
    SimpleConsumer broker = new SimpleConsumer("localhost", kafka.config().port(), 10000, 64 * 1024, "local-services");
    try
    {
      long end = System.currentTimeMillis() + 30000;
      while (!haveLeaders(broker.send(new TopicMetadataRequest(topics)).topicsMetadata()))
      {
        if (System.currentTimeMillis() > end)
          throw new IOException("the local broker has no leader for the topics " + topics);
        Thread.sleep(100);
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new IOException("interrupted while creating topics", e);
    }
    finally
    {
      broker.close();
    }
  }

  private static boolean haveLeaders(List<TopicMetadata> topics)
  {
    for (TopicMetadata t : topics)
      if (t.partitionsMetadata().isEmpty() || t.partitionsMetadata().stream().anyMatch(p -> p.leader() == null))
        return false;
    return true;
  }

  private Properties endpoints()
  {
    Properties p = new Properties();
    p.setProperty("zookeeper.connect", zookeeperConnect);
    if (brokerList != null)
      p.setProperty("metadata.broker.list", brokerList);
    return p;
  }

  private Path tempDir(String name) throws IOException
  {
    Path dir = Files.createTempDirectory("console-" + name);
    dirs.add(dir);
    return dir;
  }

  private synchronized void stop()
  {
    synchronized (LocalServices.class)
    {
      if (running == this)
        running = null;
    }
    try
    {
      if (kafka != null)
      {
        kafka.shutdown();
        kafka.awaitShutdown();
      }
      if (zookeeper != null)
        zookeeper.shutdown();
    }
    catch (Throwable e)
    {
      // At the process's end the servers' classes may be gone (a test runner closes its class
      // loader): their threads end with the process.
    }
    kafka = null;
    zookeeper = null;
    for (Path dir : dirs)
    {
      try (Stream<Path> files = Files.walk(dir))
      {
        files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
      }
      catch (IOException e)
      {
        // a temporary folder left behind is harmless
      }
    }
    dirs.clear();
  }

  /** The runtime environment the server's bootstrap gives the cloud object store services. */
  private static final class Environment extends RuntimeEnvironment
  {
    private final Properties values;

    private Environment(Properties values)
    {
      super(PropertiesSource.from(values), null, new String[0]);
      this.values = values;
    }

    /** Hands the services' addresses over, unless another environment than the host's is in place. */
    static void install(Properties values)
    {
      RuntimeEnvironment current = RuntimeEnvironment.getInstance();
      if (current != null && (!(current instanceof Environment) || ((Environment) current).values.equals(values)))
        return;
      if (current != null)
        ((Environment) current).destroy();
      RuntimeEnvironment.init(new Environment(values), false);
    }
  }
}
