/*
 * Config bean used for OFFLINE and ONLINE_TTS consolidation; it adds nothing to ConfigData.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class OfflineConfigData extends ConfigData {

}
