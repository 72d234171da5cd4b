package oracle.sysman.db.provisioning.ui.rb.sidb;

/**
 * English Bundle for Single Instance Database Provisioning EM Pages.
 * Contains English textual messages that are used as page names, labels etc.
 */
public class DbProvisioningSIDBMsg_en
 extends DbProvisioningSIDBMsg {}
