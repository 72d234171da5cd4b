/*
 * Collects character-set, memory and shared-memory details for the host as one XML fragment.
 * extractInformation lists the default and national default character sets and every supported set
 * with localized display names. It then adds the ammFeasible flag from isUnifiedMemoryFeasible,
 * total memory, the kernel shmmax where known and free /dev/shm space on Linux.
 * isUnifiedMemoryFeasible is static and can be called on its own, while the fragment goes into a
 * per-instance buffer, so repeated calls on one instance accumulate output.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import java.util.Locale;

import oracle.i18n.util.OraDisplayLocaleInfo;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

public class GetInitParamInfoTask extends InformationTask
{
	
        private ConfigContext m_context;
        private StringBuffer resultXML = new StringBuffer();
    	
        /**
         * On Linux the result is true only when /dev/shm appears in the volume list; AIX, HP-UX,
         * Solaris and Windows always give true, and any other platform gives false.
         */
        public static boolean isUnifiedMemoryFeasible()
        {
            boolean isDevShmFeasible = true;
            if(OsUtilsBase.isLinux())
            {
            	isDevShmFeasible = false;
            	String[] volumes   = OsUtilsBase.getOsUtils().getVolumeList();
            	for (int i = 0; i < volumes.length; i++)
            	{
                 String vol = volumes[i];
                 //Filter the "/" at the end
                 if (vol.length() > 1 && vol.endsWith("/"))
                     vol = vol.substring(0, vol.length()-1);
                 // Matching is exact after the trailing slash is trimmed, so "/dev/shm/" matches,
                 // "/" alone is kept unchanged by the length guard, and "/dev/shm/x" does not
                 // match.
                 if(SHMDEV_PATH.equals(vol))
                 {
                 	isDevShmFeasible = true;
                 	break;
                 	
                 }
            	}
            }
    		return (OsUtilsBase.isLinux() && isDevShmFeasible  || 
		                    OsUtilsBase.isAIX() || 
		                    OsUtilsBase.isHPUX()|| 
		                    OsUtilsBase.isSolaris() || OsUtilsBase.isWindows());
        }
        
        public String extractInformation(ConfigContext context)
        {
            resultXML.append("<GetInitParamInfo>\n");
            m_context = context;
            InitParamAttributes attribs = new InitParamAttributes();
		        OraDisplayLocaleInfo od = OraDisplayLocaleInfo.getInstance(Locale.getDefault());
            resultXML.append("<CharsetInfo>\n");
            String defaultCharSet = attribs.getDefaultCharset();
            String defaultNCharset = attribs.getDefaultNationalCharset();
            // Display names are localized for the default locale, and & is replaced by &amp; so
            // the name can sit inside the description attribute.
            resultXML.append("<DefaultCharset id=\""+ defaultCharSet +"\"" + " description=\""+ od.getDisplayCharacterSet(defaultCharSet).replaceAll("&","&amp;") +"\" />");
            resultXML.append("<DefaultNCharset id=\""+ defaultNCharset +"\"" + " description=\""+ od.getDisplayCharacterSet(defaultNCharset).replaceAll("&","&amp;") +"\" />");
            String[] nationalCharSet = attribs.getNationalCharacterSetList();
            String[] charSets = attribs.getCharacterSetList();
            resultXML.append("\n<SupportedCharSets>\n");
            for (int i=0; i< charSets.length; i++)
            {
                    resultXML.append("<CharSet id=\""+ charSets[i] +"\"" + " description=\""+ od.getDisplayCharacterSet(charSets[i]).replaceAll("&","&amp;") +"\" />");
            }
            resultXML.append("\n</SupportedCharSets>\n");
            resultXML.append("<SupportedNCharSets>\n");
            for (int j=0; j< nationalCharSet.length; j++)
            {
                    resultXML.append("<NCharSet id=\""+ nationalCharSet[j] +"\"" + " description=\""+ od.getDisplayCharacterSet(nationalCharSet[j]).replaceAll("&","&amp;") +"\""+ "/>");
            }
            resultXML.append("</SupportedNCharSets>\n");
            resultXML.append("</CharsetInfo>\n");
    		OsUtils utils = OsUtilsBase.getOsUtils();
            // Total memory goes through integer division by 1024, e.g. 8388608 becomes 8192; the
            // feasibility check rescans the volume list on each call.
            resultXML.append("<MemoryInfo ammFeasible=\""+ isUnifiedMemoryFeasible() +"\" "+"totalMemoryMB=\"" + (utils.getTotalPhysicalMemory()/1024) +"\"/>");
            resultXML.append("<KernelInfo ");
            // shmmax is written only when the kernel parameter is known; its value must parse as a
            // long, or NumberFormatException escapes, and it is divided by 1024*1024, e.g.
            // 4294967296 becomes 4096.
            if(utils.getKernelParam(OsUtilsBase.SHMMAX_NAME) != null) 
            {
	            String shmmaxVal = utils.getKernelParam(OsUtilsBase.SHMMAX_NAME).toString();
	            long shmmaxInt = (Long.parseLong(shmmaxVal)/(1024*1024));
	            resultXML.append("shmmax =\""+shmmaxInt+"\"");
            }
            
            // Free space under /dev/shm is reported only on Linux; the value from
            // getFreeDiskSpaceInKB is divided by 1024, e.g. 2097152 gives 2048.
            if (OsUtilsBase.isLinux())
            {
            long shmfree=0;
            shmfree = (utils.getFreeDiskSpaceInKB(SHMDEV_PATH))/1024;
            resultXML.append(" shmfree=\""+shmfree+"\"");
            }
            resultXML.append("/>");
            resultXML.append("</GetInitParamInfo>");
            return resultXML.toString();
        }
        public String getInfoDescription()
        {
          return "InitParameter Information";
        }
      /**
       * Mount point checked for feasibility and queried for free space on Linux.
       */
      public static final String SHMDEV_PATH = "/dev/shm";
}
