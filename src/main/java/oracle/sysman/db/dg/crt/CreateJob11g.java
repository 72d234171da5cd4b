/*
 * Create-standby job for 11g. It builds the standby connect descriptor from the clone
 * destination's listener, port, protocol, DB unique name and domain. It also disables the standby
 * archive location choice for DUPLICATE clones or when isPrmyRecArea is set.
 */
package oracle.sysman.db.dg.crt;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;

public class CreateJob11g extends CreateJob102
{
  public CreateJob11g(CreateBean bean)
  {
    super(bean);
  }
  
  public String getStbyConnectDescriptor()
  {
    StandbyTargetInfo info = new StandbyTargetInfo();
    // Uses the listener host when one is set, otherwise the destination host.
    info.machineName = cloneAttr.getListenerHost() != null ? 
                       cloneAttr.getListenerHost() : cloneAttr.getDestHostName();
    info.port = cloneAttr.getDestPort();
    info.protocol = cloneAttr.getDestProtocol();
    info.DBUniqueName = createBean.getSpName();
    info.DBDomain = cloneAttr.getDomainName();
    
    String ret = StandbyTargetService.buildTNSAddressWithService(info, privRepConn);
    
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("CreateJob11g.getStbyConnectDescriptor(): returning " + ret);
    }
    String jobval = ret;
    // A Data Guard address entered by the user replaces the built one unless EM_CONNECT_IDENTIFIER
    // is selected; only cloneAttr gets this value, and the returned value comes from the parent.
    if(!StandbyUtil.checkEmpty(createBean.getDGAddress()) && 
       !createBean.getStbyDGAddressSelection().equals("EM_CONNECT_IDENTIFIER"))
    {
      jobval = createBean.getDGAddress();
    }
    cloneAttr.setDestTNSAddrWithService(jobval);
    return super.getStbyConnectDescriptor();
  }
  
  public boolean getDisableSALChoice()
  {
    // True for DUPLICATE clones or when isPrmyRecArea is set; in CreateJob102 this turns on
    // replacing primary recovery area OMF files with the marker.
    return createBean.getNewCloneType().equals("DUPLICATE") || this.isPrmyRecArea; 
  }
  
  /**
   * The connect descriptor to use when a standby site.
   */
  protected String getConnectDescriptor(StandbyTargetInfo stbyinfo)
  {
    return getConnectDescriptor11g(stbyinfo);
  }
}
