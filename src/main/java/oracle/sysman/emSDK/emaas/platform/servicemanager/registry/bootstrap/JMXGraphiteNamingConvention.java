package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import com.netflix.servo.Metric;
import com.netflix.servo.monitor.MonitorConfig;
import com.netflix.servo.publish.graphite.GraphiteNamingConvention;
import com.netflix.servo.tag.TagList;

/**
 * Graphite names for the metrics polled from JMX: the JMX domain, then the "type" and "name"
 * keys of the object name, then the attribute (the metric name), joined with dots. Characters
 * that Graphite treats specially become underscores. Metrics without a JMX domain keep their
 * plain name.
 */
public class JMXGraphiteNamingConvention implements GraphiteNamingConvention {

  public static final String JMX_DOMAIN_KEY = "JmxDomain";

  @Override
  public String getName(Metric metric) {
    MonitorConfig config = metric.getConfig();
    TagList tags = config.getTags();
    StringBuilder sb = new StringBuilder();
    append(sb, tags.getValue(JMX_DOMAIN_KEY));
    append(sb, tags.getValue("type"));
    append(sb, tags.getValue("name"));
    append(sb, config.getName());
    return sb.toString();
  }

  private static void append(StringBuilder sb, String part) {
    if (part == null || part.isEmpty()) {
      return;
    }
    if (sb.length() > 0) {
      sb.append('.');
    }
    sb.append(part.replaceAll("[^A-Za-z0-9_\\-]", "_"));
  }
}
