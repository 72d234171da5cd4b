/*
 * Reports, as an XML fragment, which database options exist on this platform and whether each can
 * be installed. extractInformation walks the platform's option step list and loads each step's
 * class by reflection as a DatabaseOption. For each option it writes one DBOption element with the
 * id, the name, the comma-separated dependents and the result of feasible() for the source Oracle
 * home. An option whose class fails to load, instantiate or answer is traced and left out, so the
 * fragment can hold fewer entries than the list.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import java.util.HashMap;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;

public class DBOptionsInfoTask extends InformationTask
{

     private HashMap m_options = new HashMap();
     /**
      * Source Oracle home taken from the context; each option's feasibility is checked against it.
      */
     private String m_oraHome = null;
     private ConfigContext m_context;
     /**
      * Output buffer kept across calls: a second extractInformation on the same instance returns
      * the earlier fragment followed by a new one.
      */
     private StringBuffer resultXML = new StringBuffer();
     /**
      * Element and attribute names used in the generated XML.
      */
     public static final String NAME = "name";
     public static final String ID = "id";
     public static final String DEPENDENTS = "depends_on";
     public static final String DBOPTIONS = "DBOptions";
     public static final String DBOPTION = "DBOption";
     public static final String FEASIBLE = "feasible";
     private static final StepID[] OPTION_IDS =  {StepID.JSERVER, StepID.ORACLE_TEXT, StepID.XDB_PROTOCOLS, StepID.IMEDIA,
			         StepID.CWMLITE, StepID.SPATIAL, StepID.ISEARCH, StepID.OMS, StepID.SAMPLE_SCHEMA, StepID.EM_REPOSITORY, StepID.APEX, StepID.OWB, StepID.DV};
     /**
      * Windows list: the Unix list plus NET_EXTENSIONS.
      */
     private static final StepID[] OPTION_IDS_WINDOWS =  {StepID.JSERVER,StepID.ORACLE_TEXT, StepID.XDB_PROTOCOLS, StepID.IMEDIA,
			         StepID.CWMLITE, StepID.SPATIAL, StepID.ISEARCH, StepID.OMS, StepID.SAMPLE_SCHEMA, StepID.EM_REPOSITORY, StepID.APEX, StepID.OWB, StepID.DV, StepID.NET_EXTENSIONS};

     
     public String extractInformation(ConfigContext context)
     {
          m_context = context;
          DatabaseOption option = null;
          m_oraHome = context.getSourceHome();
          resultXML.append(" <"+DBOPTIONS+">\n");
          StepID[] steps = getOptionsList();
          for (int i = 0; i < steps.length; i++)
          {
                  StepID stepId = null;
                  Class optionClass = null;
                  String className= null;
                  stepId = steps[i];
                  try
                  {
                              // The step names its implementing class, which needs an accessible
                              // no-argument constructor and must be a DatabaseOption; otherwise
                              // the catch below traces the exception and skips the option.
                              className=stepId.getStepClass();
                              optionClass = Class.forName(className);
                              option = (DatabaseOption)optionClass.newInstance();
                              resultXML.append("<"+DBOPTION+" "+ID+"=\""+stepId.toString()+"\" "+NAME+"=\""+option.getName()+"\" "+DEPENDENTS+"=\""+ getCSVList(option.getDependents())+"\" "+FEASIBLE+"=\""+ option.feasible(m_oraHome)+"\" />");
                  }
                  catch (Exception e)
                  {
                          Trace.out("DBOptions info task failed "+e);
                  }
          }
          Trace.out("DBOptions info tak succeeded ");
          resultXML.append("\n </"+DBOPTIONS+">");
          return resultXML.toString();
     }
     
    /**
     * Chooses the option list by platform, testing Unix first and then Windows; on any other
     * platform it returns null.
     */
    private StepID[] getOptionsList()    
    {
    	StepID[] options = null;
    	if(OsUtilsBase.isUnix())
    		options = OPTION_IDS;
    	else if(OsUtilsBase.isWindows())
    		options = OPTION_IDS_WINDOWS;
	    return options;
    }
    
     public String getInfoDescription()
     {
          return "DBOptions Information";
     }
     /**
      * Joins the dependents' ids by prefixing each with a comma and then dropping the leading one,
      * e.g. [A, B] gives ",A,B" and then "A,B"; null or empty input gives an empty string.
      */
     private String getCSVList(StepID[] input)
     {
          String csvList = "";
          String option = null;
          if (input != null && input.length > 0)
          {
               for (int i = 0; i < input.length; i++)
               {
                         option = (input[i]).toString();
                         if (option != null)
                              csvList = csvList + "," + option;
               }
               if (csvList != null && csvList.endsWith(","))
                    csvList = csvList.substring(0, csvList.length() - 2);
               if (csvList != null && csvList.startsWith(","))
                    csvList = csvList.substring(1);
          }
          if (csvList == null)
               csvList = "";
          return csvList;
     }

}
