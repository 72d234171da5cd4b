package oracle.sysman.emaas.platform.emcpdf.oob.constant;

/**
 * MetadataType
 *                 kinds of metadata: out-of-box resources and resource bundles
 *
 */

public enum MetadataType {
    /**
     * Matches the two refresh calls: OOB for dashboards and widgets, NLS for resource bundles.
     */
    OOB,
    NLS;
}
