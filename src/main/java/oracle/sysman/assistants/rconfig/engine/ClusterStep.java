package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * A step of a conversion to a cluster database (or cluster ASM): before it runs, the parsed
 * elements become the objects it works with: the nodes, the local node, the source and target
 * homes, the database and ASM instances and the server pools.
 */
public abstract class ClusterStep extends RConfigStep
{
  /** getDataBaseType: administrator-managed. */
  public static final int ADMIN_MANAGED_DB = 0;
  /** getDataBaseType: policy-managed. */
  public static final int POLICY_MANAGED_DB = 1;
  /** getDataBaseType: RAC One Node. */
  public static final int RAC_ONE_NODE_DB = 2;

  protected List _nodes = new ArrayList();
  protected String[] _nodeList = new String[0];
  protected String _localNode;
  protected OraHome _oldOrahome;
  protected OraHome _newOrahome;
  protected DBInstance _dbinstance;
  protected ASMInstance _asminstance;
  protected List<ServerPool> _serverPools = new ArrayList<ServerPool>();

  protected ClusterStep(String requestName)
  {
    super(requestName);
  }

  /**
   * Builds the working objects from what was parsed.
   */
  protected void initialize() throws InvalidConfigurationException
  {
    List nodes = configContext.getNodeList();
    _nodes = nodes == null ? new ArrayList() : nodes;
    _nodeList = new String[_nodes.size()];
    for (int i = 0; i < _nodes.size(); i++)
    {
      _nodeList[i] = ((Node) _nodes.get(i)).getNonQualifiedName();
    }
    try
    {
      _localNode = ClusterUtils.getInstance().getLocalNode();
    }
    catch (RuntimeException e)
    {
      throw new InvalidConfigurationException(e);
    }
    String oldHome = srcASMHome != null ? srcASMHome : srcHome;
    String newHome = targetASMHome != null ? targetASMHome : (targetHome != null ? targetHome : oldHome);
    _oldOrahome = oldHome == null ? null : new OraHome(oldHome);
    _newOrahome = newHome == null ? null : new OraHome(newHome);
    if (sourceDbInfo != null && _oldOrahome != null)
    {
      _dbinstance = DBInstance.create(sourceDbInfo, _oldOrahome);
    }
    if (asmInfo != null)
    {
      _asminstance = ASMInstance.create(asmInfo, _oldOrahome);
    }
    _serverPools = new ArrayList<ServerPool>();
    List pools = configContext.getServerpoolList();
    if (pools != null)
    {
      for (Object p : pools)
      {
        _serverPools.add((ServerPool) p);
      }
    }
    Trace.out("ClusterStep: nodes=" + _nodes + " local=" + _localNode + " old home=" + _oldOrahome + " new home="
      + _newOrahome);
  }

  public String execute(boolean bAsyncJob) throws RConfigException
  {
    try
    {
      initialize();
    }
    catch (InvalidConfigurationException e)
    {
      if (bAsyncJob)
      {
        throw new RConfigException(e.getMessage(), e);
      }
      _response = new Response(EXCEPTION, e.getMessage(), null, _executionDetails);
      return _response.getResult();
    }
    return super.execute(bAsyncJob);
  }

  /**
   * ADMIN_MANAGED_DB, POLICY_MANAGED_DB or RAC_ONE_NODE_DB.
   */
  public int getDataBaseType()
  {
    if (sourceDbInfo != null && sourceDbInfo.isRacOne())
    {
      return RAC_ONE_NODE_DB;
    }
    return _serverPools != null && !_serverPools.isEmpty() ? POLICY_MANAGED_DB : ADMIN_MANAGED_DB;
  }

  public String getRacOneNodeServiceName()
  {
    return sourceDbInfo == null ? null : sourceDbInfo.getRacOneServiceName();
  }

  /**
   * Whether the conversion keeps the Oracle home (source and target are the same).
   */
  public boolean inPlaceConv()
  {
    if (_oldOrahome == null || _newOrahome == null)
    {
      return true;
    }
    return OsUtilsBase.getOsUtils().isSamePath(_oldOrahome.getHome(), _newOrahome.getHome());
  }
}
