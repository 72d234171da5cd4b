package oracle.sysman.si.pdu.pojo.impl.http;

import java.io.Serializable;

import oracle.sysman.si.pdu.pojo.impl.http.cmd.GetPageCommand;

/**
 * A page of the PDU's web interface: the command that gets it and whether it needs a login.
 */
public interface PduPageId extends Serializable
{
  public static enum PageAccess
  {
    PUBLIC, PASSWORD_PROTECTED
  }

  String getPageName();

  GetPageCommand getPageAddress();

  PageAccess getPageAccess();
}
