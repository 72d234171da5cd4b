// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class OriginalObservationType {
    @XmlElement(name = "OBSGUID")
    protected String obsguid;
    @XmlElement(name = "OBSETYPEINAME")
    protected String obsetypeiname;
    @XmlElement(name = "ORIGINALOBSERVATIONTIME")
    protected Long originalobservationtime;
    @XmlElement(name = "OBSOBSERVATIONTIMEFINEGRAIN")
    protected Long obsobservationtimefinegrain;
    @XmlElement(name = "OBSUSERTYPE")
    protected String obsusertype;
    @XmlElement(name = "OBSUSERNAME")
    protected String obsusername;
    @XmlElement(name = "OBSENTITYNAME")
    protected String obsentityname;
    @XmlElement(name = "OBSENTITYOWNER")
    protected String obsentityowner;
    @XmlElement(name = "OBSACTION")
    protected String obsaction;
    @XmlElement(name = "ORIGINALACTIONTIME")
    protected Long originalactiontime;
    @XmlElement(name = "OBSACTIONTIMEFINEGRAIN")
    protected Long obsactiontimefinegrain;
    @XmlElement(name = "OBSACTIONSOURCEHOSTNAME")
    protected String obsactionsourcehostname;
    @XmlElement(name = "OBSACTIONSESSION")
    protected String obsactionsession;
    @XmlElement(name = "OBSACTIONSUCCESSFUL")
    protected Integer obsactionsuccessful;
    @XmlElement(name = "OBSOLDVALUE")
    protected String obsoldvalue;
    @XmlElement(name = "OBSNEWVALUE")
    protected String obsnewvalue;
    @XmlElement(name = "OBSHASOBSDETAILS")
    protected Integer obshasobsdetails;
    @XmlElement(name = "OBSDETAILS")
    protected String obsdetails;
    @XmlElement(name = "OBSRELATEDGROUPCOUNT")
    protected Integer obsrelatedgroupcount;
    @XmlElement(name = "ORIGINALOBSERVATIONGROUPS")
    protected OriginalObservationGroupsType originalobservationgroups;

    public String getOBSGUID() { return obsguid; }
    public void setOBSGUID(String value) { this.obsguid = value; }
    public String getOBSETYPEINAME() { return obsetypeiname; }
    public void setOBSETYPEINAME(String value) { this.obsetypeiname = value; }
    public Long getORIGINALOBSERVATIONTIME() { return originalobservationtime; }
    public void setORIGINALOBSERVATIONTIME(long value) { this.originalobservationtime = value; }
    public Long getOBSOBSERVATIONTIMEFINEGRAIN() { return obsobservationtimefinegrain; }
    public void setOBSOBSERVATIONTIMEFINEGRAIN(long value) { this.obsobservationtimefinegrain = value; }
    public String getOBSUSERTYPE() { return obsusertype; }
    public void setOBSUSERTYPE(String value) { this.obsusertype = value; }
    public String getOBSUSERNAME() { return obsusername; }
    public void setOBSUSERNAME(String value) { this.obsusername = value; }
    public String getOBSENTITYNAME() { return obsentityname; }
    public void setOBSENTITYNAME(String value) { this.obsentityname = value; }
    public String getOBSENTITYOWNER() { return obsentityowner; }
    public void setOBSENTITYOWNER(String value) { this.obsentityowner = value; }
    public String getOBSACTION() { return obsaction; }
    public void setOBSACTION(String value) { this.obsaction = value; }
    public Long getORIGINALACTIONTIME() { return originalactiontime; }
    public void setORIGINALACTIONTIME(long value) { this.originalactiontime = value; }
    public Long getOBSACTIONTIMEFINEGRAIN() { return obsactiontimefinegrain; }
    public void setOBSACTIONTIMEFINEGRAIN(long value) { this.obsactiontimefinegrain = value; }
    public String getOBSACTIONSOURCEHOSTNAME() { return obsactionsourcehostname; }
    public void setOBSACTIONSOURCEHOSTNAME(String value) { this.obsactionsourcehostname = value; }
    public String getOBSACTIONSESSION() { return obsactionsession; }
    public void setOBSACTIONSESSION(String value) { this.obsactionsession = value; }
    public Integer getOBSACTIONSUCCESSFUL() { return obsactionsuccessful; }
    public void setOBSACTIONSUCCESSFUL(int value) { this.obsactionsuccessful = value; }
    public String getOBSOLDVALUE() { return obsoldvalue; }
    public void setOBSOLDVALUE(String value) { this.obsoldvalue = value; }
    public String getOBSNEWVALUE() { return obsnewvalue; }
    public void setOBSNEWVALUE(String value) { this.obsnewvalue = value; }
    public Integer getOBSHASOBSDETAILS() { return obshasobsdetails; }
    public void setOBSHASOBSDETAILS(int value) { this.obshasobsdetails = value; }
    public String getOBSDETAILS() { return obsdetails; }
    public void setOBSDETAILS(String value) { this.obsdetails = value; }
    public Integer getOBSRELATEDGROUPCOUNT() { return obsrelatedgroupcount; }
    public void setOBSRELATEDGROUPCOUNT(int value) { this.obsrelatedgroupcount = value; }
    public OriginalObservationGroupsType getORIGINALOBSERVATIONGROUPS() { return originalobservationgroups; }
    public void setORIGINALOBSERVATIONGROUPS(OriginalObservationGroupsType value) { this.originalobservationgroups = value; }
}
