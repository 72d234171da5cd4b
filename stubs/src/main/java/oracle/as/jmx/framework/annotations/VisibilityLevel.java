// Stand-in for the vendor JMX framework enum oracle.as.jmx.framework.annotations.VisibilityLevel.
package oracle.as.jmx.framework.annotations;

public enum VisibilityLevel {
    Basic, Advanced
}
