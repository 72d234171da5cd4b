/*
 * Table data source for editing the program environment variables of a StaticService, with name,
 * value and delete columns. setOtherServiceEnvs reads the column headers from ListenerMsg in the
 * given locale, stores the service and calls populate, which builds one row per environment name.
 * After that, cell edits and row removals write straight through to the service, so the rows and
 * the service's environment stay in step. The delete column shows m_imageSrc and links to
 * m_imageLink followed by the row index.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emo.net.common.CommonDataSource;

import org.apache.log4j.Category;

public class OtherServiceEnvsUI extends CommonDataSource
{

    private static final Category s_log = Category.getInstance("emo.net");

    // UI Column Headers
    private static String[] m_columnNameIDs = {"ENV_NAME_COL",
                                               "ENV_VALUE_COL", "ENV_ROW_DELETE"
    };
    /**
     * These indexes match both the header order in m_columnNameIDs and the cell positions inside
     * each row array.
     */
    private int             ENV_NAME        = 0;
    private int             ENV_VALUE       = 1;
    private int             ENV_DELETE      = 2;

    private String m_imageSrc = null;
    private String m_imageLink = null;

    // Reference to other services model
    protected StaticService m_otherService;

    // Lists column type: two string columns and a delete column
    private static final int[] m_columnTypes = {0, 0,
                                                102};

    public OtherServiceEnvsUI()
    {
        super(m_columnTypes);
    }

    public void setOtherServiceEnvs(StaticService otherService, Locale locale)
    {
        // Initialize column headers value
        // using resource bundle
        m_columnNames = new String[m_columnNameIDs.length];
        ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                                     locale);

        for (int i = 0; i < m_columnNameIDs.length; i++)
        {
            m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
        }

        this.m_otherService = otherService;
        populate();
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("OtherServiceEnvsUI.setDataAt Setting row=" + rowIndex +
                        " col=" + columnIndex +
                        " Data=[" + obj + "]");
        Object[] row = (Object[])m_rows.get(rowIndex);
        if (columnIndex == ENV_NAME)
        {
            // A name edit is trimmed, and if it is not blank, the old name's entry is dropped and
            // the new name is stored with the row's current value. For example, row {A, 1} edited
            // to " B " leaves the service with B=1 and the row holding "B". A blank name leaves
            // the service untouched.
            String env = ((String)obj).trim();
            if ( env.length() > 0)
            {
              m_otherService.remProgramEnv((String)row[columnIndex]);
              m_otherService.setProgramEnv(env, (String)row[ENV_VALUE]);
              obj = env;
            }
        }
        else if (columnIndex == ENV_VALUE)
        {
            // A value reaches the service only when the row's name is not blank. Otherwise it
            // stays in the row until a name is entered, at which point the name branch above
            // copies it across.
            String env = ((String)row[ENV_NAME]).trim();
            if ( env.length() > 0)
            {
              m_otherService.setProgramEnv(env, (String)obj);
            }        
        }
        // The row cell is updated in every case, including blank names that the service never saw.
        row[columnIndex] = obj;
    }

    public void addAnotherRow()
    {
        // A new row starts with an empty name and value and does not enter the service until a
        // non-blank name is set through setDataAt.
        m_rows.add(new Object[]{"",""});
        if (s_log.isDebugEnabled())
            s_log.debug("addAnotherRow new Size: " + m_rows.size());
    }

    public void removeRowAt(int rowIndex)
    {
        Object[] row = (Object[])m_rows.get(rowIndex);
        // The service entry is removed by the row's name before the row is dropped; the rows after
        // it then shift down one index, which changes their delete links.
        m_otherService.remProgramEnv((String)row[ENV_NAME]);
        if (s_log.isDebugEnabled())
            s_log.debug("Removing the environment entry " + row[ENV_NAME]);
        m_rows.remove(rowIndex);
    }

    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        //Only setting URL at delete column
        if (columnIndex == ENV_DELETE)
        {
            //Using the passing rowIndex as part of URL
            return m_imageLink + rowIndex;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getImageAt(int rowIndex, int columnIndex)
    {
        // only getting image for the delete column
        if (columnIndex == ENV_DELETE)
        {
            return m_imageSrc;
        }
        else
        {
            return null;
        }
    }

    /**
     * Image source returned by getImageAt for the delete column.
     *
     * @param imageSrc
     */
    public void setImageSrc(String imageSrc)
    {
        this.m_imageSrc = imageSrc;
    }

    /**
     * Link prefix returned by getUrlAt for the delete column;
     * the row index is appended to it.
     *
     * @param imageLink
     */
    public void setImageLink(String imageLink)
    {
        this.m_imageLink = imageLink;
    }


    /**
     * populate in the UI data source component with the other service env data
     *
     */
    public void populate()
    {
        ArrayList list = new ArrayList();
        String[] envs = m_otherService.getProgramEnvs();
        if (s_log.isDebugEnabled())
            s_log.debug("Other Service Envs count : " + envs.length);
        for (int i = 0; i < envs.length; i++)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("Added row for Env At:  " + i + " : " +
                            envs[i]);
            // Rows follow the order that getProgramEnvs returns, each holding the name and its
            // value as read from the service.
            list.add(i, new Object[]{envs[i],  m_otherService.getProgramEnvValue(envs[i])});
        }
        // The row list is replaced first, then the base class sort setup is run against the new
        // rows.
        m_rows = list;
        initializeColumnSortStatus();
        setColumnComparators();
    }


    @Override
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        // Every cell, in every column, is editable.
        return false;
    }
    
    public int getMaximumLength(int columnIndex) 
    {
       // The name is limited to 20 characters and the value to 50; the delete column uses the base
       // class limit.
       if(columnIndex ==ENV_NAME )
       return 20;
       if(columnIndex == ENV_VALUE)
       return 50;
       return super.getMaximumLength(columnIndex);
    }

}
