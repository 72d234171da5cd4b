/*
 * Serializable key for a PDU page: its name, the command that fetches it, and whether a password
 * is needed.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import java.io.Serializable;

import oracle.sysman.si.pdu.pojo.fwk.http.cmd.GetPageCommand;

public interface PduPageId extends Serializable {

  public static enum PageAccess {
    PUBLIC, PASSWORD_PROTECTED
  }

  String getPageName();

  GetPageCommand getPageAddress();

  PageAccess getPageAccess();
}
