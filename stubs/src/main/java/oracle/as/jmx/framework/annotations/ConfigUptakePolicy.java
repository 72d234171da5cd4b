// Stand-in for the vendor JMX framework enum oracle.as.jmx.framework.annotations.ConfigUptakePolicy.
package oracle.as.jmx.framework.annotations;

public enum ConfigUptakePolicy {
    None, ApplicationRestart, ServerRestart
}
