/*
 * Config bean used for every consolidation type other than OFFLINE and ONLINE_TTS; it adds nothing
 * to ConfigData.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class OnlineConfigData extends ConfigData {

}
