/*
 * Key constants, implicitly public static final as interface fields, that name the rconfig
 * bundle's three texts.
 */
package oracle.sysman.emo.util.rconfig.emcli;

public interface RconfigClientSideMsgID
{
   String RCONFIG_HELP_GROUP = "RCONFIG_HELP_GROUP";
   String RCONFIG_SUMMARY = "RCONFIG_SUMMARY";
   String RCONFIG_USAGE = "RCONFIG_USAGE";
}
