/*
 * Supplies the default display text for the screens that set up real-time redo transport, as a
 * ListResourceBundle. Each row pairs a key from ConfigureNzdlMsgID with its text.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * This is the base bundle, used when no locale-specific subclass such as ConfigureNzdlMsg_en
 * matches the requested locale.
 */
public class ConfigureNzdlMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key-to-text map. The shared static table is
   * returned as is, so editing a row would change it for every lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Messages used when configuring the Recovery Appliance for
   * real-time redo transport.
   */
  static final  Object[][] contents =
{
    {ConfigureNzdlMsgID.NZDL_NAME, "Configure Recovery Appliance for Real-Time Redo Transport"},
    {ConfigureNzdlMsgID.NZDL_DESC, "Configure the Recovery Appliance to support real-time redo transport for protected databases."},


    {ConfigureNzdlMsgID.DB_CREDS, "Database Credentials"},
    {ConfigureNzdlMsgID.DB_CREDS_DESC, "Recovery Appliance database credentials."},

    {ConfigureNzdlMsgID.HOST_CREDS, "Host Credentials"},
    {ConfigureNzdlMsgID.HOST_CREDS_DESC, "Recovery Appliance host credentials."},

    {ConfigureNzdlMsgID.NZDL_PHASE_CONFIGURE_AM_NAME, "Configure Recovery Appliance for Real-Time Redo Transport"},
    {ConfigureNzdlMsgID.NZDL_PHASE_CONFIGURE_AM_DESC, "Configure the Recovery Appliance to support real-time redo transport for protected databases."},

    {ConfigureNzdlMsgID.NZDL_INIT_PARAMS_NAME, "Set Database Initialization Parameters"},
    {ConfigureNzdlMsgID.NZDL_INIT_PARAMS_DESC, "Set initialization parameters to receive redo data from protected databases."},

    {ConfigureNzdlMsgID.NZDL_SHUTDOWN_DB_NAME, "Stop Recovery Appliance Database"},
    {ConfigureNzdlMsgID.NZDL_SHUTDOWN_DB_NAME_DESC, "Stop the Recovery Appliance database."},

    {ConfigureNzdlMsgID.NZDL_STARTUP_DB_NAME, "Start Recovery Appliance Database"},
    {ConfigureNzdlMsgID.NZDL_STARTUP_DB_NAME_DESC, "Start the Recovery Appliance database."},

};
}
