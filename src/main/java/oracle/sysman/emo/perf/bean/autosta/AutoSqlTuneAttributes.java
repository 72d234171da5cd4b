/*
 * Package-private string fields hold the tuning settings; only acceptProfile starts non-empty, as
 * TRUE.
 */
package oracle.sysman.emo.perf.bean.autosta;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class AutoSqlTuneAttributes extends SchemaAttributes implements Cloneable
{
  String m_localTimeLimit = "";
  String m_maxProfileExec = "";
  String m_maxProfileAll = "";  
  String m_acceptProfile = "TRUE";
}
