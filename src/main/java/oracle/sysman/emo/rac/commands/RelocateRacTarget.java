/*
 * Relocates a RAC member target to a new agent when a CRS event reports it has moved.
 * validateParameters stores the source agent URL, source host, parent target and MachineName from
 * job parameters, and initTargetInstance relies on those fields being set first.
 * initTargetInstance reuses the definition still held by the source agent, or starts from a bare
 * instance, then stamps SID and MachineName from the job or from discovery. processTargetToRepos
 * hands that instance to TargetRelocate to create it under the destination agent, and
 * configuration activity is recorded against the source host.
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
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;

import org.xml.sax.SAXException;

public class RelocateRacTarget extends EventBasedTargetHandler
{
      /**
       * Source agent URL, read in validateParameters; used to fetch the existing definition and as
       * emdUrl in the cleanup job.
       */
      private String m_srcEmdUrl;
      /**
       * Source host; names the cleanup job and is the host passed to updateConfigActivityTable.
       */
      private String m_srcHost;
      private String parentEmdUrl;
      /**
       * Optional; when still null at initTargetInstance, discovery is used to fill it.
       */
      private String machineName;
      /**
       * Passed as compositeTargetName in the cleanup job, with rac_database as its type.
       */
      private String parentTgtName;

      @Override
      protected CRSEventUtils.CommandResult validateParameters()
      {

         // Base validation counts as passing only when its result says to continue.
         boolean retVal = (super.validateParameters().isContinue());

         // Base validation must pass; srcEmdUrl, srcHost, parentTargetName and parentEmdUrl
         // are all required.
         retVal = (retVal
         && ((m_srcEmdUrl = this.getJobParamValue("srcEmdUrl")) != null))
         && ((m_srcHost = this.getJobParamValue("srcHost")) != null)
         && ((parentTgtName = this.getJobParamValue("parentTargetName")) != null)
         && ((parentEmdUrl = this.getJobParamValue("parentEmdUrl")) != null);

         // Read even when validation has already failed, and its absence never fails validation.
         machineName = this.getJobParamValue("MachineName");
         if (s_log.isDebugEnabled())
         {
            s_log.debug("m_srcEmdUrl " + m_srcEmdUrl + " m_srcHost "
                        + m_srcHost + " parentTgtName " + parentTgtName + " parentEmdUrl " + parentEmdUrl + " machineName " + machineName);
         }

         // A missing value for any of the four required parameters gives INVALID_PARAM.
         return (retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM);
      }

      @Override
      protected TargetInstance initTargetInstance()
      {
         TargetInstance inst = null;
         // Without MachineName from the job, discovery supplies it; the boolean result is ignored,
         // so it may stay null.
         if (isMissingInfo()) {
            evaluateMissingInfo();
         }
         String name = this.getTargetName();
         String type = this.getTargetType();

         // Uses m_srcEmdUrl, so validateParameters must have run; a null result means the source
         // agent no longer reports the target.
         inst = getThisTargetFromThisAgent(name, type, m_srcEmdUrl);

         if (inst == null)
         {
            // Falls back to a bare instance; only SID and MachineName are then set below.
            inst = new TargetInstance(type, name);
         }
         else {
            // Only an instance fetched from the source agent is filtered; the bare instance has
            // nothing to filter.
            this.filterComputedProperties(inst, this.getEmdUrl());
         }

         TargetProperties props = inst.getProperties();

         try
         {
		   // SID may be null when the job omits it; any exception here is only logged, so
		   // MachineName is still set below.
		   String sid = this.getJobParamValue("SID") ;
		   if (s_log.isDebugEnabled())
		   {
		   		s_log.debug("Setting sid " + sid);
		   }
		   // Overwritten again at 533 only for the RAC One Node SID change.
		   props.setValue("SID", sid);
         }
         catch (Exception e)
         {
            if (s_log.isDebugEnabled())
            {
               s_log.debug("Exception occurred : " + e.getMessage());
            }

         }

         try
         {
            if (s_log.isDebugEnabled())
            {
               s_log.debug("Setting machine name " + machineName);
            }
            // Can set a null MachineName when neither the job nor discovery supplied one.
            inst.getProperties().setValue("MachineName", machineName);

            String sid =  this.getJobParamValue("SID") ;
            // Boolean.parseBoolean gives false for null or any text other than "true" in any case,
            // so the second SID write is skipped by default.
            boolean racOneNodeModifySid = Boolean.parseBoolean(this.getJobParamValue("racOneNodeModifySid"));
            
            // This happens only in Racone node change use case
            if(racOneNodeModifySid && Utils.isValidStringValue(sid))
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Updating the sid for racone node use case with :" + sid);
				}
				inst.getProperties().setValue("SID", sid);
		    }
         }
         catch (SAXException e)
         {
             // Only SAXException is caught here; other runtime failures propagate to the caller.
             s_log.error("Error during setting property :" + e.getMessage());
         }
         return inst;
      }



	@Override
	protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
	{
		String srcAgent = this.getJobParamValue("srcEmdTgt");
		String destAgent = this.getJobParamValue("destEmdTgt");
		boolean success = false;
		try
		{
			TargetInstance inst = getTargetInstance();
			TargetRelocate relocate = new TargetRelocate();

		  	// Unlike the listener relocation, this always recreates the target under the
		  	// destination agent, even when source and destination agents are equal.
		  	Vector<String> errors = relocate.relocateTargetCreate(this
				.getRespositoryConn(), new TargetInstance[]
			{ inst }, true, this.getOwnerUserName(),
		  	srcAgent, destAgent,Locale.getDefault());

			// A null or empty error list both count as success.
			success = (errors == null || errors.isEmpty());
		}
		catch (Throwable th)
		{
		  // Any Throwable, including errors from building the instance, becomes REPOS_PROC_FAIL.
		  s_log.error(th.getMessage());
		  success = false;
		  //do we need appropriate return code?
		}

		return (success ? CRSEventUtils.CommandResult.SUCCESS
			  : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);

    }

      private boolean evaluateMissingInfo() {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("About to invoke target discovery");
         }

         // Discovery runs with a null argument; the loop below picks from everything it returns.
         ArrayList<TargetInstance> tgts = doTargetsDiscovery(null);

         TargetInstance inst = null;

         // Takes the first discovered target whose type matches, case-insensitively.
         for (TargetInstance tgt : tgts)
         {
            // Type comparison ignores case, so "RAC_DATABASE" matches "rac_database"; the first
            // match wins.
            if (!this.getTargetType().equalsIgnoreCase(tgt.getType()))
            {
               continue;
            }
            else
            {
               if (s_log.isDebugEnabled())
               {
                  s_log.debug("Got instance target from discovery");
               }

               inst = tgt;
               break;
            }
         }

         if (inst == null)
         {
            // No discovered target of this type leaves machineName null.
            return false;
         }

         TargetProperties props = inst.getProperties();
         // Overwrites machineName, which may still be null if the discovered target lacks
         // MachineName.
         this.machineName = props.getValue("MachineName");

         return true;
      }

      @Override
      protected CRSEventUtils.CommandResult updateConfigActivityTable()
      {
         // Activity is recorded against the source host, not the destination.
         return updateConfigActivityTable(this.m_srcHost);
      }

      /**
       * Not called in this class; it mirrors the listener cleanup with the parent rac_database
       * added as composite target.
       */
      private void submitTargetDefCleanUpJob(Connection conn)
      {
         // Target "db1" on source host "nodeA" gives job name "EVT_db1_nodeA", so repeats for the
         // same pair reuse that name.
         String jobName = "EVT_" + this.getTargetName() + "_" + this.m_srcHost;
         Job job = Job.createForNew(jobName, "EventBasedProcessing",
                 "EventBased Target processing");

         Target target = new JobTarget(this
                 .getJobParamValue("srcEmdTgt"), "oracle_emd");
         job.addTarget(target);

         // Capacity twelve matches the twelve variables added below.
         List<Variable> jParams = new ArrayList<Variable>(12);

         //cloning all relocate job parms
         jParams.add(new JobVariable("compositeTargetName", this.parentTgtName));
         jParams.add(new JobVariable("compositeTargetType","rac_database"));
         jParams.add(new JobVariable("target", this.getTargetName()));
         jParams.add(new JobVariable("type", this.getTargetType()));
         jParams.add(new JobVariable("clusterName",this.getJobParamValue("clusterName")));

         jParams.add(new JobVariable("hostName", this.m_srcHost));
         jParams.add(new JobVariable("nodeName", this.getJobParamValue("srcNodeName")));
         jParams.add(new JobVariable("crsHome", this.getJobParamValue("crsHome")));
         jParams.add(new JobVariable("eventTime", this.getJobParamValue("eventTime")));
         jParams.add(new JobVariable("action", "remove"));
         jParams.add(new JobVariable("emdUrl", this.m_srcEmdUrl));
         jParams.add(new JobVariable("SID", this.getJobParamValue("SID")));

         job.addVariables(jParams);
         // Submitted as a RETRY system job with a default schedule.
         job.setSystemJobType(Job.SystemJobType.RETRY);

         Schedule dbTimeSchedule = new Schedule(); //for db time scheduling
         job.setSchedule(dbTimeSchedule);

         try
         {
            // A SQLException is logged at debug only, and the void return gives the caller no
            // failure signal.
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
      protected String getConfigType() {
         // Same configuration type as the listener relocation.
         return "relocate";
      }

      private boolean isMissingInfo() {
         // Only null counts as missing; an empty MachineName does not trigger discovery.
         boolean retval = machineName == null;
         if (s_log.isDebugEnabled())
         {
            s_log.debug("Is missing properties ? " + retval);
         }
         return retval;
      }
}
