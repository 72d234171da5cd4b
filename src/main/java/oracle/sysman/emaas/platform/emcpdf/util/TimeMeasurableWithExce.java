package oracle.sysman.emaas.platform.emcpdf.util;

/**
 * A piece of work that may throw, whose duration {@link TimeLogger} measures.
 */
public interface TimeMeasurableWithExce<T> {
    T run() throws Exception;
}
