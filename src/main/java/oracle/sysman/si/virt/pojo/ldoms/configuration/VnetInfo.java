/*
 * Holds the settings of one virtual network device of a logical domain, filled once from a single
 * tokenized line of key=value fields. The constructor stores the consumer domain name and hands
 * the line to parseLdomItems, which routes each recognised key into a typed field. The getters
 * then return those fields unchanged, and any key never seen on the line leaves its field null.
 * The service type is fixed at VSW whatever the line holds.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Scanner;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

public class VnetInfo
{
  /**
   * Constant for every instance; no parsed field changes it.
   */
  private final ServiceConfig.ServiceType serviceType = ServiceConfig.ServiceType.VSW;
  private String serviceName = null;
  private String consumerDomainName = null;
  private String vnetName = null;
  private String MACAddress = null;
  private String linkProperty = null;
  private Integer mtu = null;
  private Integer portVLANID = null;
  private Integer vnetID = null;
  private String mode = null;
  private String[] altMACAddresses;
  private Long[] VLANIDs;
  private String serviceDomainName = null;
  private Float maxBw;

  /**
   * Numeric fields are parsed during construction, so a non-numeric mtu, pvid, id, vid or maxbw
   * value lets the NumberFormatException escape the constructor.
   */
  public VnetInfo(String domainName, MultiLineTokenizer.TokenizedLine infos)
  {
    this.consumerDomainName = domainName;

       /*
        * vnet info comes on one line
        */
		   
        parseLdomItems(infos, true);
  }

  public ServiceConfig.ServiceType getServiceType()
  {
   return serviceType;
  }
 
  public String getConsumerDomainName()
  {
    return consumerDomainName;
  }
    
  public String getServiceDomainName()
  {
     return serviceDomainName;
  }

  public String getServiceName()
  {
    return serviceName;
  }
  public String getVnetName()
  {
    return vnetName;
  }
	
	
  public String getMACAddress()
  {
    return MACAddress;
  }
	
	
  public String getLinkProperty()
  {
      return linkProperty;
  }
	
	
  public Integer getMTU()
  {
      return mtu;
  }
	
	
  public Integer getPortVLANID()
  {
      return portVLANID;
  }
	
  public Integer getVnetID()
  {
    return vnetID;
  }
	
  public String getVnetMode()
  {
      return mode;
  }

  public String[] getAltMACAddresses()
  {
    return altMACAddresses;
  }

  public Long[] getVLANIDs()
  {
    return VLANIDs;
  }
    
  public Float getMaxBw()
  {
      return maxBw;
  }
	
	
  /*
   * Parses the key=value fields of one ldm output line.
   */
  private void parseLdomItems(MultiLineTokenizer.TokenizedLine infos, boolean isVNET)
  {
   
     // Fields are read at indexes 1 through getNumberOfFields() inclusive, and a key that repeats
     // later on the line overwrites the earlier value.
     for(int i = 1; i < infos.getNumberOfFields() + 1; i++)
     {
       String ldomField = infos.getField(i);
       Scanner tScanner = new Scanner(ldomField);
       // Splitting on '=' turns "mtu=1500" into key "mtu" and value "1500"; a field with no text
       // after an '=' leaves cfgValue null and is skipped, and for "a=b=c" only "b" is kept as the
       // value.
       tScanner.useDelimiter("=");
  
       if(tScanner.hasNext())
       {
         String cfgItem = tScanner.next();
         String cfgValue = null;

         if(tScanner.hasNext())
	 {
           cfgValue = tScanner.next();
         }	
           
	 if(cfgValue != null)
	 {
          if("name".equals(cfgItem))
	  {
            // The constructor always passes true, so a name key sets vnetName and the consumer
            // domain name given to the constructor stays in place.
            if(isVNET)
	    {
              this.vnetName = cfgValue;
            }
	    else
	    {
              this.consumerDomainName = cfgValue;
            }
	  } 
          else if("service".equals(cfgItem))
	  {
	      // For "vsw0@primary" the service name is "vsw0" and the service domain is "primary";
	      // without '@' the whole value is the service name and the service domain stays null.
	      String [] items = cfgValue.split("@"); 
	      if(items != null && items.length > 1) {
		  this.serviceName = items[0];
		  this.serviceDomainName = items[1];
	      } else {
		  this.serviceName = cfgValue;
	      }	 
	  } 
          else if("mac-addr".equals(cfgItem))
	  {
            // Normalize the incoming value.
            this.MACAddress = NetworkUtils.normalizePhysicalAddress(cfgValue);
	  } 
          else if("VNET".equals(cfgItem))
	  {
            this.vnetName = cfgValue;
	  } 
          else if("linkprop".equals(cfgItem))
	  {
            this.linkProperty = cfgValue;
	  } 
          else if("mtu".equals(cfgItem))
	  {
            this.mtu = Integer.parseInt(cfgValue);
	  } 
          else if("alt-mac-addrs".equals(cfgItem))
	  {
            // For "a,b" the array gets two entries, each normalized; a later alt-mac-addrs field
            // replaces the whole array.
            String [] ldomMac = cfgValue.split(",");
	    if(ldomMac != null)
	    {
              altMACAddresses = new String[ldomMac.length];
	      for(int idx = 0; idx < ldomMac.length; idx++)
	      {
                // Normalize the incoming value.
                altMACAddresses[idx] = NetworkUtils.normalizePhysicalAddress(ldomMac[idx]);
	      }
	    }
	  } 
          else if("pvid".equals(cfgItem))
	  {
            this.portVLANID = Integer.parseInt(cfgValue);
		 
	  } 
          else if("vid".equals(cfgItem))
	  {
            // For "10,20" VLANIDs becomes {10, 20}; each entry must parse as a long.
            String [] vlanIDList = cfgValue.split(",");
	    if(vlanIDList != null && vlanIDList.length >= 1)
	    {
              VLANIDs = new Long[vlanIDList.length];
	      for(int idx = 0; idx < vlanIDList.length; idx++)
	      {
                VLANIDs[idx] = Long.parseLong(vlanIDList[idx]);
	      }
	    }
		 
	  } 
          else if("id".equals(cfgItem))
	  {
            this.vnetID = Integer.parseInt(cfgValue);
	  } 
          else if("maxbw".equals(cfgItem))
	  {
            this.maxBw = Float.parseFloat(cfgValue);
	  } 
		    
	 } 
       } 
      }  // for    
  }
}
