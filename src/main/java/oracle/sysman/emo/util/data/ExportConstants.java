package oracle.sysman.emo.util.data;

/**
 * Constants of the export wizard and its command generator; those of Data Pump come from
 * DatapumpConstants.
 */
public interface ExportConstants extends DatapumpConstants {
}
