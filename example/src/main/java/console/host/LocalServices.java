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
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import kafka.utils.SystemTime$;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * Starts, in this process, the servers that the console's messaging code connects to, when the
 * setting console.local.services (system property or environment variable CONSOLE_LOCAL_SERVICES)
 * names them: {@code zookeeper} (a ZooKeeper server) or {@code kafka} (a Kafka broker, with the
 * ZooKeeper server it registers in). Each listens on a free port of localhost and keeps its data in
 * a temporary folder that is removed when the process ends. As the server's bootstrap does, the
 * host then hands their addresses to the cloud object store services through their runtime
 * environment (zookeeper.connect, metadata.broker.list).
 * <p>
 * The setting console.local.kafka.data names the user's messages (a comma-separated list of
 * files): each line {@code TOPIC KEY MESSAGE} (the message is the rest of the line; blank lines and
 * lines starting with # are skipped) is published to the local broker before the class runs.
 */
public final class LocalServices
{
  private static LocalServices running;

  private final List<Path> dirs = new ArrayList<>();
  private ServerCnxnFactory zookeeper;
  private KafkaServer kafka;
  private String zookeeperConnect;
  private String brokerList;

  private LocalServices()
  {
  }

  /** Starts the services that the setting names, once a process; returns them, or null if none. */
  public static synchronized LocalServices startIfSet() throws Exception
  {
    String wanted = Host.setting("console.local.services", "").toLowerCase();
    if (running != null || wanted.isBlank())
      return running;
    LocalServices services = new LocalServices();
    Runtime.getRuntime().addShutdownHook(new Thread(services::stop, "local services stop"));
    running = services;
    services.startZookeeper();
    if (wanted.contains("kafka"))
    {
      services.startKafka();
      services.publish(Host.setting("console.local.kafka.data", ""));
    }
    new Environment(services.endpoints());
    return services;
  }

  /** The running services of this process, or null. */
  public static synchronized LocalServices running()
  {
    return running;
  }

  /** host:port of the local ZooKeeper server. */
  public String zookeeperConnect()
  {
    return zookeeperConnect;
  }

  /** host:port of the local Kafka broker, or null when none runs. */
  public String brokerList()
  {
    return brokerList;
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
      if (file.isBlank())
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
    Properties p = new Properties();
    p.setProperty("metadata.broker.list", brokerList);
    p.setProperty("serializer.class", "kafka.serializer.StringEncoder");
    p.setProperty("key.serializer.class", "kafka.serializer.StringEncoder");
    p.setProperty("request.required.acks", "1");
    // A topic is created on its first message, and has a leader only a moment later.
    p.setProperty("message.send.max.retries", "20");
    p.setProperty("retry.backoff.ms", "250");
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

  private void stop()
  {
    if (kafka != null)
    {
      kafka.shutdown();
      kafka.awaitShutdown();
    }
    if (zookeeper != null)
      zookeeper.shutdown();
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
  }

  /** The runtime environment the server's bootstrap gives the cloud object store services. */
  private static final class Environment extends RuntimeEnvironment
  {
    Environment(Properties values)
    {
      super(PropertiesSource.from(values), null, new String[0]);
      RuntimeEnvironment.init(this, false);
    }
  }
}
