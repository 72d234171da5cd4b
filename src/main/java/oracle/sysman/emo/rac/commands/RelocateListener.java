/*
 * Handles a relocate event for a listener target by moving its definition from a source agent to a
 * destination. validateParameters reads the source agent URL and host into fields that
 * initTargetInstance, doPostProcessing and the cleanup job later use, so it must run first. The
 * target instance comes from the source agent when it still has the target, otherwise it is
 * rebuilt from job parameters. In the repository, the relocation is delegated to the agents when
 * the source and destination agent targets are equal, and re-created otherwise. Post-processing
 * then removes the definition from the source agent and queues a retry job if that removal fails.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;

public class RelocateListener extends EventBasedTargetHandler
{
   /**
    * Agent URL read from the srcEmdUrl job parameter; the agent queried for the current definition
    * and the one the target is removed from afterwards.
    */
   private String m_srcEmdUrl;
   /**
    * Source host from the srcHost job parameter; used in the cleanup job's name and hostName
    * variable and as the host for config activity.
    */
   private String m_srcHost;
   /**
    * Job parameter names read in both processTargetToRepos and doPostProcessing, so both steps
    * compare the same agent targets.
    */
   private static String SRC_EMD_TGT_PARAM = "srcEmdTgt";
   private static String DEST_EMD_TGT_PARAM = "destEmdTgt";
   private static String DEST_HOST_PARAM = "destHost";

   @Override
   protected CRSEventUtils.CommandResult validateParameters()
   {
      // Base validation is reduced to a boolean through isContinue, so any continuing base result
      // counts as valid here.
      boolean retVal = (super.validateParameters().isContinue());

      // If the base validation fails, the short-circuit skips reading both parameters.
      // Both fields are assigned here as a side effect.
      retVal = (retVal
            && ((m_srcEmdUrl = this.getJobParamValue("srcEmdUrl")) != null))
            && ((m_srcHost = this.getJobParamValue("srcHost")) != null);
      if (s_log.isDebugEnabled())
      {
         s_log.debug("m_srcEmdUrl " + m_srcEmdUrl + " m_srcHost "
               + m_srcHost);
      }
      // INVALID_PARAM when base validation stops or either source parameter is absent; an empty
      // string still passes.
      return (retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM);
   }

   @Override
   protected String getConfigType()
   {
      return "relocate";
   }

   @Override
   protected TargetInstance initTargetInstance()
   {
      TargetInstance inst = null;
      String name = this.getTargetName();
      String type = this.getTargetType();

      // Prefers the definition as the source agent currently holds it.
      inst = getThisTargetFromThisAgent(name, type, m_srcEmdUrl);

      if (inst == null)
      {
         //get target data from job variables
         if (s_log.isDebugEnabled())
         {
            s_log.debug("Could not retrive target from source agent");
         }

         try
         {
            // Fallback: the type's metadata on the source agent lists the instance properties to
            // look up among the job parameters by the same names.
            TargetMetadata md = oracle.sysman.db.rac.util.Utils
                  .getTargetMetadata(type, m_srcEmdUrl);
            Vector<InstanceProperty> typeInstprops = (Vector<InstanceProperty>) md
                  .getInstanceProperties();

            // Without instance properties this returns null at once, skipping the
            // computed-property filter below.
            if (typeInstprops == null)
               return inst;

            String prop, val;
            TargetProperties tgtProps = new TargetProperties();

            for (InstanceProperty instProp : typeInstprops)
            {
               // Computed properties are skipped; parameters that are missing are skipped too, and
               // each kept value carries the property's credential flag.
               if (instProp.isComputed())
                  continue;

               prop = instProp.getName();

               //get each intance property from Job params
               val = getJobParamValue(prop);
               if (val == null)
                  continue;
               tgtProps.setValue(prop, val, instProp.isCredential());
            }

            // The rebuilt instance has only type, name and properties, with no agent URL or host
            // set.
            inst = new TargetInstance(type, name);
            inst.setProperties(tgtProps);
         }
         catch (Exception e)
         {
            if (s_log.isDebugEnabled())
            {
               s_log.debug("Exception occurred : " + e.getMessage());
            }

         }
      }
      // Computed properties are filtered against the agent returned by getEmdUrl before the
      // instance is used.
      this.filterComputedProperties(inst, this.getEmdUrl());
      return inst;
   }

   @Override
   protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
   {
      String srcAgent = getJobParamValue(SRC_EMD_TGT_PARAM);
      String destAgent = getJobParamValue(DEST_EMD_TGT_PARAM);
      String destHost = getJobParamValue(DEST_HOST_PARAM);

      boolean success = false;
      try
      {
         TargetInstance inst = getTargetInstance();

         TMTargetInstance mappedInst = null;
         // mappedInst stays null when no instance could be built; it is only used on the
         // same-agent branch.
         if (inst != null)
            mappedInst = inst.toTMTargetInstance();

         if (s_log.isDebugEnabled())
         {
            s_log.debug("Job params are " + dumpJobParams());

         }
         TargetRelocate relocate = new TargetRelocate();
         Vector<String> errors = null;

         // A null source agent target fails this test and takes the relocateTargetCreate branch.
         if (srcAgent != null && srcAgent.equals(destAgent)) {

            if (s_log.isDebugEnabled())
            {
               s_log.debug("Calling relocate on  " + srcAgent + " with destination host as " + destHost);
            }

        	//Let the EMDs handle the redoundant relocation 
            errors = relocate.relocateTarget(new TMTargetInstance[] { mappedInst}, srcAgent, destAgent,
            		destHost, this.getOwnerUserName(), getRespositoryConn(), Locale.getDefault());  
         }
         else {
            errors = relocate.relocateTargetCreate(this.getRespositoryConn(), new TargetInstance[] { inst },
                    true, this.getOwnerUserName(), srcAgent, destAgent, Locale.getDefault());
         }

         // Both relocation calls report failure through an error vector; null or empty means
         // success.
         success = (errors == null || errors.isEmpty());
      }
      catch (Throwable th)
      {
         // Any Throwable, including errors, is logged and turned into REPOS_PROC_FAIL instead of
         // propagating.
         s_log.error(th.getMessage());
         success = false;
         //do we need appropriate return code?
      }

      return (success ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);

     }

   @Override
   protected CRSEventUtils.CommandResult doPostProcessing(Connection conn)
   {

      String srcAgent = getJobParamValue(SRC_EMD_TGT_PARAM);
      String destAgent = getJobParamValue(DEST_EMD_TGT_PARAM);

      // When source and destination agent targets match, the agents handled the move, so nothing
      // is removed from the source.
      if (srcAgent.equals(destAgent)) {

         if (s_log.isDebugEnabled())
          {
             s_log.debug(" Not deleting tgt from srcAgent in doPostProcessing of RelocateListener from src to dest emd !!!" +
                    srcAgent + "----> " + destAgent);
          }

         return CRSEventUtils.CommandResult.SUCCESS;

      }


      boolean success;

      //first check if the scan listener has been removed from source, if yes, then no cleanup needed
      TargetInstance tgtInst = getThisTargetFromThisAgent(this
            .getTargetName(), this.getTargetType(), m_srcEmdUrl);

      if (null == tgtInst)
      {
         s_log.debug("scan listener target already removed from source agent : "
               + m_srcEmdUrl);
         return CRSEventUtils.CommandResult.SUCCESS;
      }

      // Direct removal from the source agent; on failure a retry job is submitted, yet this step
      // still reports REPOS_PROC_FAIL.
      success = removeThisTargetFromThisAgent(this.getTargetName(),
            this.getTargetType(), this.m_srcEmdUrl);

      if (success)
      {
         if (s_log.isDebugEnabled())
         {
            s_log
                  .debug("Removed listener target from source agent : "
                        + this.m_srcEmdUrl);
         }
      }
      else
      {
         if (s_log.isDebugEnabled())
         {
            s_log
                  .debug("Could not remove target def from sourdce agent preapring to submit cleanup job");
         }

         //submit a job to watch for agent availability and then removet he target
         this.submitTargetDefCleanUpJob(conn);
      }

      return (success ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);

   }

   private void submitTargetDefCleanUpJob(Connection conn)
   {
      // Job name joins target and source host, e.g. target LSNR1 on host nodeA gives
      // EVT_LSNR1_nodeA.
      String jobName = "EVT_" + this.getTargetName() + "_" + this.m_srcHost;
      Job job = Job.createForNew(jobName, "EventBasedProcessing",
            "EventBased Target processing");

      // The job runs against the source agent target named by srcEmdTgt, with type oracle_emd.
      Target target = new JobTarget(this
            .getJobParamValue("srcEmdTgt"), "oracle_emd");
      job.addTarget(target);

      List<Variable> jParams = new ArrayList<Variable>(11);

      //cloning all relocate job parms
      jParams.add(new JobVariable("target", this.getTargetName()));
      jParams.add(new JobVariable("type", this.getTargetType()));
      jParams.add(new JobVariable("clusterName",this.getJobParamValue("clusterName")));

      jParams.add(new JobVariable("hostName", this.m_srcHost));
      jParams.add(new JobVariable("nodeName", this.getJobParamValue("srcNodeName")));
      jParams.add(new JobVariable("crsHome", this.getJobParamValue("crsHome")));
      jParams.add(new JobVariable("eventTime", this.getJobParamValue("eventTime")));
      // The cloned parameters describe a remove action aimed at the source agent URL and host,
      // flagged as a scan listener.
      jParams.add(new JobVariable("action", "remove"));
      jParams.add(new JobVariable("emdUrl", this.m_srcEmdUrl));

      jParams.add(new JobVariable("LsnrName", this.getJobParamValue("LsnrName")));
      jParams.add(new JobVariable("isScanLsnr", "true"));

      job.addVariables(jParams);
      // RETRY system job type with a default Schedule, so the removal is reattempted by the job
      // system.
      job.setSystemJobType(Job.SystemJobType.RETRY);

      Schedule dbTimeSchedule = new Schedule(); //for db time scheduling
      job.setSchedule(dbTimeSchedule);

      try
      {
         // A failed submission is only logged at debug level; doPostProcessing still returns
         // REPOS_PROC_FAIL either way.
         JobManager.instance().submitJob(conn, job);
      }
      catch (SQLException e)
      {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("Exception occurred : " + e.getMessage());
         }
      }
   }

   @Override
   protected CRSEventUtils.CommandResult updateConfigActivityTable()
   {
      // Config activity is recorded against the source host instead of the handler's own host.
      return updateConfigActivityTable(this.m_srcHost);
   }

}
