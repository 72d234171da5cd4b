package oracle.sysman.emo.util.data;

/**
 * Constants of the import wizard and its command generator; those of Data Pump come from
 * DatapumpConstants.
 */
public interface ImportConstants extends DatapumpConstants {
}
