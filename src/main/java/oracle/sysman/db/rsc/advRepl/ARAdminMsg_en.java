/*
 * Gives English locales a bundle by inheriting every ARAdminMsg entry unchanged.
 */
package oracle.sysman.db.rsc.advRepl;

public class ARAdminMsg_en extends ARAdminMsg{}
