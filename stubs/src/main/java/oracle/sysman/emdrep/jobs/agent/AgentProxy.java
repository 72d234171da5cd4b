// Stand-in for the management server class oracle.sysman.emdrep.jobs.agent.AgentProxy (the server is not available here).
package oracle.sysman.emdrep.jobs.agent;

/** The job system's handle on a management agent. */
public class AgentProxy extends oracle.sysman.emSDK.job.agent.AgentProxy {
}
