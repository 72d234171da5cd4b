package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * A step that reads the common elements of an RConfig step into the configuration context: the
 * source and target Oracle homes, the source database (SourceDBInfo) and its ASM instance
 * (ASMInfo), the cluster nodes (NodeList), the server pools (ServerPoolList) and the RAC One Node
 * service. Elements it handles set _isParsed.
 */
public abstract class RConfigStep extends Step
{
  protected ConfigContext configContext;
  protected DatabaseInfo sourceDbInfo;
  protected DatabaseInfo asmInfo;
  protected String srcHome;
  protected String targetHome;
  protected String srcASMHome;
  protected String targetASMHome;

  protected RConfigStep(String requestName)
  {
    super(requestName);
    configContext = ConfigContext.getInstance();
  }

  public ConfigContext getConfigContext()
  {
    return configContext;
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("SourceDBHome") || localName.equals("TargetDBHome") || localName.equals("SourceASMHome")
        || localName.equals("TargetASMHome"))
    {
      _isParsed = true;
      return this;
    }
    if (localName.equals("SourceDBInfo"))
    {
      _isParsed = true;
      sourceDbInfo = new DatabaseInfo(srcHome, DatabaseInfo.DB_INFO_TYPE_DATABASE, attributes);
      configContext.setSourceDbInfo(sourceDbInfo);
      return sourceDbInfo;
    }
    if (localName.equals("ASMInfo"))
    {
      _isParsed = true;
      asmInfo = new DatabaseInfo(srcASMHome != null ? srcASMHome : srcHome, DatabaseInfo.DB_INFO_TYPE_ASM, attributes);
      configContext.setAsmInfo(asmInfo);
      return asmInfo;
    }
    if (localName.equals("NodeList"))
    {
      _isParsed = true;
      configContext.setNodeList(new ArrayList());
      return this;
    }
    if (localName.equals("Node"))
    {
      _isParsed = true;
      ArrayList nodes = configContext.getNodeList();
      if (nodes == null)
      {
        nodes = new ArrayList();
        configContext.setNodeList(nodes);
      }
      nodes.add(new Node(attributes.getValue("name"), attributes.getValue("instance")));
      return this;
    }
    if (localName.equals("ServerPoolList"))
    {
      _isParsed = true;
      configContext.setServerpoolList(new ArrayList());
      if (sourceDbInfo != null)
      {
        sourceDbInfo.setServiceCentric(true);
      }
      return this;
    }
    if (localName.equals("ExistingServerPool") || localName.equals("NewServerPool"))
    {
      _isParsed = true;
      ArrayList pools = configContext.getServerpoolList();
      if (pools == null)
      {
        pools = new ArrayList();
        configContext.setServerpoolList(pools);
      }
      boolean isNew = localName.equals("NewServerPool");
      int cardinality = 0;
      String card = attributes.getValue("cardinality");
      if (card != null && card.trim().length() > 0)
      {
        try
        {
          cardinality = Integer.parseInt(card.trim());
        }
        catch (NumberFormatException e)
        {
          Trace.out("RConfigStep: bad cardinality " + card);
        }
      }
      pools.add(new ServerPool(attributes.getValue("name"), isNew, cardinality, attributes.getValue("category")));
      return this;
    }
    if (localName.equals("RacOneNode"))
    {
      _isParsed = true;
      if (sourceDbInfo != null)
      {
        sourceDbInfo.setRacOne(true);
        sourceDbInfo.setRacOneServiceName(attributes.getValue("servicename"));
      }
      return this;
    }
    return super.startChild(uri, localName, qName, attributes, chData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("SourceDBHome"))
    {
      srcHome = chData;
      configContext.setSourceHome(chData);
    }
    else if (localName.equals("TargetDBHome"))
    {
      targetHome = chData;
      configContext.setTargetHome(chData);
    }
    else if (localName.equals("SourceASMHome"))
    {
      srcASMHome = chData;
    }
    else if (localName.equals("TargetASMHome"))
    {
      targetASMHome = chData;
    }
  }
}
