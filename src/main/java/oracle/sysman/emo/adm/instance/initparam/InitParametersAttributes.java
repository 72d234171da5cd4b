package oracle.sysman.emo.adm.instance.initparam;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * State of the initialization parameters of a database: the running (memory) values, the server
 * parameter file entries, and which of the two the user works on.
 */
public class InitParametersAttributes extends Attributes
{
  /** True when the changes go to the server parameter file rather than to memory. */
  public boolean useSPFile = false;

  /** Parameters in effect in the running instance(s). */
  public InitParametersAttributesList allParameterList = new InitParametersAttributesList();

  /** Parameters recorded in the server parameter file. */
  public InitParametersAttributesList allSPParameterList = new InitParametersAttributesList();

  /** When set, log_archive_dest is left out when the parameters are written to a file. */
  public boolean m_bSupressLogArchiveDest = false;

  /** When set, log_archive_duplex_dest is left out when the parameters are written to a file. */
  public boolean m_bSupressLogArchiveDuplexDest = false;

  public InitParametersAttributes()
  {
  }

  /**
   * Takes over the state of other; the lists are copied element by element, so later edits of
   * one do not reach the other.
   */
  public void copy(Attributes from)
  {
    if (!(from instanceof InitParametersAttributes))
      return;
    InitParametersAttributes other = (InitParametersAttributes) from;
    name = other.name;
    useSPFile = other.useSPFile;
    allParameterList = (other.allParameterList == null) ? new InitParametersAttributesList()
                                                       : other.allParameterList.deepCopy();
    allSPParameterList = (other.allSPParameterList == null) ? new InitParametersAttributesList()
                                                           : other.allSPParameterList.deepCopy();
    m_bSupressLogArchiveDest = other.m_bSupressLogArchiveDest;
    m_bSupressLogArchiveDuplexDest = other.m_bSupressLogArchiveDuplexDest;
  }

  /** A copy whose parameter lists are copies too. */
  public Object clone()
  {
    InitParametersAttributes copy = (InitParametersAttributes) super.clone();
    copy.copy(this);
    return copy;
  }
}
