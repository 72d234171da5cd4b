/*
 * Holds the naming settings of a network profile: the ordered list of naming methods, the default
 * domain, the NIS meta map and the DCE prefix. They are loaded from a Profile built from the
 * context's Config and written back by save. initialize stores the context and loads at once, and
 * each setter marks the object modified; save writes nothing to the profile unless a setter has
 * run. getAvailableMethods derives the choices still open by removing the selected methods from a
 * fixed list.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

public class Naming extends NetworkObjectAttributes implements Cloneable
{
    private static final Category s_log                = Category.getInstance("emo.net");

    /**
     * Fixed list of selectable naming methods; getAvailableMethods copies it into a new list, so
     * it is never changed here.
     */
    private static String[]       m_availableMethods = { "LDAP", "TNSNAMES", "HOSTNAME", "CDS", "NIS", "EZCONNECT" };

    private String                m_cellName       = null;
    private String                m_metaMap        = null;
    private String[]              m_namingMethods  = null;
    private String                m_defaultDomain  = null;
    private Profile               m_profile        = null;
    private String                m_separator      = null;
    private ConfigContext         m_context        = null;

    /**
     * Set by every setter and never cleared in this class; save skips all profile writes while it
     * is false.
     */
    private boolean               m_isModified     = false;

    public void initialize(ConfigContext ctx)
    {

        m_context = ctx;
        loadNamingInfo();
    }

    /**
     * Removes the four naming parameters, then sets again only those with non-blank values, so a
     * field cleared to blank ends up absent from the profile. The directory path is written as a
     * parenthesized comma list, e.g. {"TNSNAMES","LDAP"} becomes "(TNSNAMES,LDAP)"; a null method
     * list leaves NAMES.DIRECTORY_PATH removed. A ProfileException during save is rethrown as an
     * AdminObjectException with the edited message.
     */
    public void save(Config config) throws AdminObjectException
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Naming : save IN");
            s_log.debug("Naming Methods :" + arrayToString(m_namingMethods));
            s_log.debug("Default Domain :" + m_defaultDomain);
            s_log.debug("Cell Name :" + m_cellName);
            s_log.debug("Meta Map :" + m_metaMap);
        }

        if (m_isModified)
        {

            //Clear the naming parameters before writing the new values

            try
            {
                m_profile.remParameter("NAMES.DEFAULT_DOMAIN");
                m_profile.remParameter("NAMES.DIRECTORY_PATH");
                m_profile.remParameter("NAMES.NIS.META_MAP");
                m_profile.remParameter("NAMES.DCE.PREFIX");
            }
            catch (NullPointerException ne)
            {
                ne.printStackTrace();
            }

            if (m_namingMethods != null)
            {
                if (m_namingMethods.length > 0)
                {
                    StringBuffer buffer = new StringBuffer();

                    buffer.append("(");

                    for (int i = 0; i < m_namingMethods.length; i++)
                    {
                        buffer = buffer.append(m_namingMethods[i]).append(",");

                    }

                    // Drops the comma appended after the last method; the length check above
                    // guarantees at least one comma was appended.
                    buffer.deleteCharAt(buffer.length() - 1);
                    buffer.append(")");
                    m_profile.setParameter("NAMES.DIRECTORY_PATH", buffer.toString());
                }
            }

            if (m_defaultDomain != null && m_defaultDomain.trim().length() > 0)
            {
                m_profile.setParameter("NAMES.DEFAULT_DOMAIN", m_defaultDomain);
            }

            if (m_metaMap != null && m_metaMap.trim().length() > 0)
            {
                m_profile.setParameter("NAMES.NIS.META_MAP", m_metaMap);
            }

            if (m_cellName != null && m_cellName.trim().length() > 0)
            {
                m_profile.setParameter("NAMES.DCE.PREFIX", m_cellName);
            }

            try
            {
                m_profile.save(config, true);
            }
            catch (ProfileException pe)
            {
                String excpMesg = pe.getMessage();
                int    idx      = -1;

                //Strip the exception class name from the message
                if (excpMesg != null && (idx = excpMesg.indexOf("java.io.FileNotFoundException")) >= 0)
                {
                    if (idx > 0)
                    {
                        --idx;
                    }

                    // The class name is 29 characters long. With idx moved back one, the cut
                    // removes the character before the name, the name itself and the one character
                    // after it: "x java.io.FileNotFoundException: y" becomes "x y". When the name
                    // starts the message, it and the two following characters are removed.
                    // Math.min keeps the start index within the message when the name sits near
                    // its end.
                    excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx + 31, excpMesg.length()));
                }

                throw new AdminObjectException(excpMesg);
            }
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Naming : save OUT");
        }
    }

    /**
     * If the profile cannot be built, m_profile stays null and the naming fields are left unloaded.
     */
    public void loadNamingInfo()
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Naming : loadNamingInfo IN");
        }

        // Reads config and host from the context stored by initialize, so this needs initialize
        // (or an equivalent assignment) to have run first.
        Config config = m_context.getConfig();
        Host   host   = m_context.getHost();

        m_separator = host.getFileSeparator();

        try
        {
            m_profile = new Profile(config);
        }
        catch (ProfileException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ProfileException error num = " + e.errno);
            }
            e.printStackTrace();
            return;
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Profile created : " + m_profile);
        }

        m_defaultDomain = m_profile.getParameter("NAMES.DEFAULT_DOMAIN");

        String namingMethods = m_profile.getParameter("NAMES.DIRECTORY_PATH");

        if (namingMethods != null)
        {
            StringBuffer strBuff = new StringBuffer(namingMethods.trim());

            // The value is usually wrapped in parentheses, for example "(TNSNAMES,LDAP)". The
            // parentheses are removed when present; a single method may be stored without them.
            namingMethods = (strBuff.length() >= 2 && strBuff.charAt(0) == '(' && strBuff.charAt(strBuff.length() - 1) == ')') ? strBuff.substring(1, strBuff.length() - 1) : strBuff.toString();

            // Splits on commas only and does not trim, so "(TNSNAMES, LDAP)" yields "TNSNAMES" and
            // " LDAP"; getAvailableMethods trims before matching.
            StringTokenizer tokenizer = new StringTokenizer(namingMethods, ",");

            // StringTokenizer skips empty tokens, so adjacent commas add no blank entries, and
            // "()" gives a zero-length array rather than null.
            m_namingMethods = new String[tokenizer.countTokens()];

            int i = 0;

            while (tokenizer.hasMoreTokens())
            {
                m_namingMethods[i] = tokenizer.nextToken();

                i++;
            }
        }

        m_metaMap  = m_profile.getParameter("NAMES.NIS.META_MAP");
        m_cellName = m_profile.getParameter("NAMES.DCE.PREFIX");

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Naming Methods :" + arrayToString(m_namingMethods));
            s_log.debug("Default Domain :" + m_defaultDomain);
            s_log.debug("Cell Name :" + m_cellName);
            s_log.debug("Meta Map :" + m_metaMap);
            s_log.debug("Naming : loadNamingInfo OUT");
        }
    }

    public String getCellName()
    {

        return m_cellName;
    }

    public void setCellName(String cellName)
    {
        m_isModified = true;
        m_cellName   = cellName;
    }

    public String getMetaMap()
    {

        return m_metaMap;
    }

    public void setDefaultDomain(String domain)
    {
        m_isModified    = true;
        this.m_defaultDomain = domain;
    }

    public String getDefaultDomain()
    {

        return m_defaultDomain;
    }

    public void setMetaMap(String metaMap)
    {
        m_isModified   = true;
        this.m_metaMap = metaMap;
    }

    /**
     * Returns an empty array instead of null so callers can read length directly; otherwise it
     * returns the stored array itself, not a copy.
     */
    public String[] getNamingMethods()
    {

        if (m_namingMethods == null)
        {
            return new String[] {};
        }
        else
        {
            return m_namingMethods;
        }
    }

    /**
     * Marks the object modified even when the value is unchanged. A null or empty array is stored
     * as null, which save treats as having no directory path.
     */
    public void setNamingMethods(String[] methods)
    {
        m_isModified = true;

        boolean hasMethods = ((null != methods) && (methods.length > 0));

        if (hasMethods)
        {
            m_namingMethods = methods;
        }
        else
        {
            m_namingMethods = null;
        }
    }

    /**
     * Starts from the fixed list and removes each selected method that matches after trimming;
     * matching is case-sensitive. For example, the selection {"LDAP"," TNSNAMES"} leaves HOSTNAME,
     * CDS, NIS and EZCONNECT. Selected methods that are not in the fixed list are ignored.
     */
    public String[] getAvailableMethods()
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Naming.getAvailableMethods : IN");
        }

        ArrayList returnList = new ArrayList();

        for (int i = 0; i < m_availableMethods.length; i++)
        {
            returnList.add(m_availableMethods[i]);
        }

        if (m_namingMethods != null)
        {
            for (int j = 0; j < m_namingMethods.length; j++)
            {
                int index = returnList.indexOf((m_namingMethods[j]).trim());

                if (index != -1)
                {
                    returnList.remove(index);
                }
            }
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("The return list length is " + returnList.size());
            s_log.debug("Naming.getAvailableMethods : IN");
        }

        return (String[])returnList.toArray(new String[returnList.size()]);
    }

    /**
     * Each element is followed by a comma, so {"A","B"} prints "[A,B,]"; null and empty arrays
     * both print "[]".
     */
    private String arrayToString(String[] array)
    {

        StringBuffer buff = new StringBuffer();

        buff.append("[");

        if (array != null)
        {
            if (array.length > 0)
            {
                for (int i = 0; i < array.length; i++)
                {
                    buff.append(array[i]);
                    buff.append(",");
                }
            }
        }

        buff.append("]");

        return buff.toString();
    }

    /**
     * Appends the labelled fields with no separator between them; NamingAdminObject uses this text
     * for its original and current value strings.
     */
    public String toString()
    {

        StringBuffer buf = new StringBuffer();

        buf.append("********Naming*****************");
        buf.append("Naming Methods :" + arrayToString(m_namingMethods));
        buf.append("Default Domain :" + m_defaultDomain);
        buf.append("Cell Name :" + m_cellName);
        buf.append("Meta Map :" + m_metaMap);

        return buf.toString();
    }
}
