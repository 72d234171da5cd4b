/*
 * Holds the values and destination for a value picker and hands out a single
 * SelectValueUIDataSource. The first getValueDataSource call builds it around the current values
 * and locale. Each later call passes the latest values into the same underlying data source, which
 * applies any earlier sort again.
 */
package oracle.sysman.emo.adm;

import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;

// An object (in the MVC sense) that represents data used by the SelectValue page.
public class SelectValueObject
   extends AdminObject
{
   private String m_destination = null;
   /**
    * Stays null until setValues is called, and must be set before getValueDataSource if the table
    * is to report rows without throwing.
    */
   private Vector m_values = null;

   private Locale m_locale = Locale.getDefault();

   private SelectValueDataSource m_valueDataSource = null;
   private SelectValueUIDataSource m_valueUIDataSource = null;

   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }

   public void setValues(Vector values)
   {
      m_values = values;
   }

   public String getDestination()
   {
      return m_destination;
   }

   public void setDestination(String destination)
   {
      m_destination = destination;
   }

   public void setPageName(String name)
   {
   }
   
   public SelectValueUIDataSource getValueDataSource()
   {
      if(m_valueUIDataSource == null)
      {
         m_valueDataSource = new SelectValueDataSource(m_values, m_locale);
         m_valueUIDataSource = new SelectValueUIDataSource(m_valueDataSource);
      }
      else
      {
         // Update the underlying data source.
         m_valueDataSource.setValues(m_values);
      }
      return m_valueUIDataSource;
   }
}
