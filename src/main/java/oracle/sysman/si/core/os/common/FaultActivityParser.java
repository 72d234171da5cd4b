package oracle.sysman.si.core.os.common;

import oracle.sysman.si.storage.pojo.sesdiskshelf.DsFaultActivityParser;

/**
 * Parses the "fmadm faulty" output of a Solaris host into FMA fault activity rows. The fault
 * records are those of the disk shelf parser: one row per suspect of each fault, with fmdump
 * consulted for the fields that the faulty output lacks.
 */
public class FaultActivityParser extends DsFaultActivityParser
{
  public FaultActivityParser()
  {
    super();
  }

  public FaultActivityParser(FmdumpExecutor fmdumpExecutor)
  {
    super(fmdumpExecutor);
  }
}
