package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;
import java.util.Vector;

public class AvdInterface
{
    /**
     * Generate create volume sql statements
     * @param volume (source)
     * @param bModifyRedundancy
     * @param diskGroup
     * @return Vector The vector contains create volume sql statements 
     */
    public static Vector createVolume(Volume volume, boolean bModifyRedundancy, DiskGroup diskGroup)
    {
        Vector vResult = new Vector();
        StringBuffer sb = new StringBuffer("ALTER DISKGROUP " + volume.getDiskGroup() + " ADD VOLUME " + volume.getVolume() + " SIZE "
                + util.getDoubleToIntValueUnit(volume.getTotalSize(), volume.getTotalSizeUnit()));
            // create volume
        if (bModifyRedundancy == true && volume.isRedundancyInitialized())
        {
            if ("MIRROR".equals(volume.getRedundancy()) && !diskGroup.isRedundancyNormal())
            {
                sb.append(" MIRROR");
            }
            if ("UNPROT".equals(volume.getRedundancy()))
            {
                sb.append(" UNPROTECTED");
            }
            else if ("HIGH".equals(volume.getRedundancy()) && !diskGroup.isRedundancyFlex())
            {
                sb.append(" HIGH");
            }
        }
        sb.append(makeZBR(volume, volume.isPrimaryZBRHot(), volume.isMirrorZBRHot()));
        vResult.add(sb.toString());
        return vResult;
    }
    
    /**
     * Generate delete volume sql statements
     * @param diskGroup
     * @param alVolume
     * @return Vector The vector contains delete volume sql statements 
     */
    public static Vector deleteVolume(String diskGroup, ArrayList alVolume)
    {
        Vector vResult = new Vector();
        if (!util.isValidString(diskGroup) || alVolume == null || alVolume.isEmpty())
        {
            return vResult;   
        }

        String sSQL = "ALTER DISKGROUP " + diskGroup + " DROP VOLUME ";
        for (int i = 0; i < alVolume.size(); i++)
        {
            vResult.add(sSQL + util.stringtoSqlValue((String) alVolume.get(i)));
        }
        return vResult;
    }
    
    /**
     * Generate modify volume sql statements
     * @param volume
     * @param volume_orig
     * @return Vector The vector contains modify volume sql statements 
     */
    public static Vector modifyVolume(Volume volume, Volume volume_orig)
    {
        Vector vResult = new Vector();
        
        // resize statement
        if (volume.getTotalSize() != volume_orig.getTotalSize() || !volume.getTotalSizeUnit().equalsIgnoreCase(volume_orig.getTotalSizeUnit()))
        {
            vResult.add(resizeVolume(volume));
        }
        
        // zbr statement
        if (volume.isPrimaryZBRHot() != volume_orig.isPrimaryZBRHot() || volume.isMirrorZBRHot() != volume_orig.isMirrorZBRHot())
        {
            vResult.add(modifyZBR(volume, volume_orig));
        }
        
        return vResult;
    }
    
    /**
     * Generate resize volume statement
     * @param volume
     * @return String  resize volume statement
     */
    public static String resizeVolume(Volume volume)
    {
        return "ALTER DISKGROUP " + volume.getDiskGroup() + " RESIZE VOLUME "
                + util.stringtoSqlValue(volume.getVolume()) + " SIZE " + util.getDoubleToIntValueUnit(volume.getTotalSize(), volume.getTotalSizeUnit());
    }
    
    /**
     * enable all the volumes statement
     * @param diskGroup
     * @return Vector  enable all volumes statement
     */
    public static Vector enableAllVolume(String diskGroup)
    {
        Vector vResult = new Vector();
        if (util.isValidString(diskGroup))
        {
            vResult.add("ALTER DISKGROUP " + diskGroup + " ENABLE VOLUME ALL");
        }
        return vResult;
    }
    
    /**
     * disable all the volumes statement
     * @param diskGroup
     * @return Vector  disable all volumes statement
     */
    public static Vector disableAllVolume(String diskGroup)
    {
        Vector vResult = new Vector();
        if (util.isValidString(diskGroup))
        {
            vResult.add("ALTER DISKGROUP " + diskGroup + " DISABLE VOLUME ALL");
        }
        return vResult;
    }

    /**
     * enable a set of the volumes statement
     * @param diskGroup, volumes list
     * @return Vector  statement
     */
    public static Vector enableVolume(String diskGroup, ArrayList alVolume)
    {
        Vector vResult = new Vector();
        if (!util.isValidString(diskGroup) || alVolume == null || alVolume.isEmpty())
        {
            return vResult;   
        }

        StringBuffer sb = new StringBuffer("ALTER DISKGROUP " + diskGroup + " ENABLE VOLUME " + util.stringtoSqlValue((String) alVolume.get(0)));
        for (int i = 1; i < alVolume.size(); i++)
        {
            sb.append("," + util.stringtoSqlValue((String) alVolume.get(i)));
        }
        vResult.add(sb.toString());
        return vResult;
    }

    /**
     * disable a set of the volumes statement
     * @param diskGroup, volumes list
     * @return Vector  statement
     */
    public static Vector disableVolume(String diskGroup, ArrayList alVolume)
    {
        Vector vResult = new Vector();
        if (!util.isValidString(diskGroup) || alVolume == null || alVolume.isEmpty())
        {
            return vResult;   
        }

        StringBuffer sb = new StringBuffer("ALTER DISKGROUP " + diskGroup + " DISABLE VOLUME " + util.stringtoSqlValue((String) alVolume.get(0)));
        for (int i = 1; i < alVolume.size(); i++)
        {
            sb.append("," + util.stringtoSqlValue((String) alVolume.get(i)));
        }
        vResult.add(sb.toString());
        return vResult;
    }
    
    /**
     * modify ZBR statement
     * @param volume
     * @param volume_orig
     * @return String  zbr statement
     */
    private static String modifyZBR(Volume volume, Volume volume_orig)
    {
        String sResult = "";
        if (volume != null)
        {
            sResult = "ALTER DISKGROUP " + volume.getDiskGroup() + " MODIFY VOLUME " + util.stringtoSqlValue(volume.getVolume()) 
                    + makeZBR(volume, (volume.isPrimaryZBRHot() != volume_orig.isPrimaryZBRHot()), (volume.isMirrorZBRHot() != volume_orig.isMirrorZBRHot()));
        }
        return sResult;
    }
    
    /**
     * Make attribute sql string
     * @param volume
     * @param bIncludePrimary
     * @param bIncludeMirror
     * @return String zbr including string
     */
    private static String makeZBR(Volume volume, boolean bIncludePrimary, boolean bIncludeMirror)
    {
        String sResult = "";
        String sPrimary = "";
        String sMirror = "";
        String sSpace = "";
        
        if (volume != null)
        {
            if (bIncludePrimary)
            {
                sPrimary = volume.isPrimaryZBRHot() ? "HOT" : "COLD";
            }
            if (bIncludeMirror && !volume.isRedundancyExternal())
            {
                sMirror = volume.isMirrorZBRHot() ? "MIRRORHOT" : "MIRRORCOLD";
            }
            if(util.isValidString(sPrimary) && util.isValidString(sMirror))
            {
                sSpace = " ";
            }
            if( util.isValidString(sPrimary) || util.isValidString(sMirror))
            {
                sResult = " ATTRIBUTE (" + sPrimary + sSpace + sMirror + ")";
            }
        }
        return sResult;
    }    
}
