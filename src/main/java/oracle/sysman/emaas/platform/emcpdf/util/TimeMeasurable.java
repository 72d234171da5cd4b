package oracle.sysman.emaas.platform.emcpdf.util;

/**
 * A piece of work whose duration {@link TimeLogger} measures.
 */
public interface TimeMeasurable<T> {
    T run();
}
