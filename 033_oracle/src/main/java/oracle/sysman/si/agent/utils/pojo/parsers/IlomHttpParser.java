package oracle.sysman.si.agent.utils.pojo.parsers;

// SKELETON
public class IlomHttpParser
{
}
