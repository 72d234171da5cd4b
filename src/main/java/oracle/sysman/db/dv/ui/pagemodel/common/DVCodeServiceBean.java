package oracle.sysman.db.dv.ui.pagemodel.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.common.DVCodeService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Keeps the Database Vault code lists the pages read, per target and code group, so a page that
 * asks for the same list again (each list-of-values popup does) does not query it again. The
 * lists are read through DVCodeService on the first request.
 */
public class DVCodeServiceBean
{
  private static final DVCodeServiceBean s_instance = new DVCodeServiceBean();

  private final Map<String, List<DVCodeModel>> m_codeLists = new ConcurrentHashMap<String, List<DVCodeModel>>();

  private DVCodeServiceBean()
  {
  }

  public static DVCodeServiceBean getInstance()
  {
    return s_instance;
  }

  private static String key(String targetName, String targetType, String codeGroup)
  {
    return targetType + "\u0000" + targetName + "\u0000" + codeGroup;
  }

  /**
   * The codes of the group on the target, read on conn the first time. A copy is returned, so a
   * caller may change its list freely.
   */
  public List<DVCodeModel> getCodeList(String targetName, String targetType, EMConnection conn, String codeGroup)
    throws Exception
  {
    String key = key(targetName, targetType, codeGroup);
    List<DVCodeModel> list = m_codeLists.get(key);
    if (list == null)
    {
      list = DVCodeService.getCodeList(conn, codeGroup);
      m_codeLists.put(key, list);
    }
    return new ArrayList<DVCodeModel>(list);
  }

  /** Forgets the lists kept for the target, so they are read again. */
  public void clear(String targetName, String targetType)
  {
    String prefix = targetType + "\u0000" + targetName + "\u0000";
    for (String key : new ArrayList<String>(m_codeLists.keySet()))
    {
      if (key.startsWith(prefix))
      {
        m_codeLists.remove(key);
      }
    }
  }
}
