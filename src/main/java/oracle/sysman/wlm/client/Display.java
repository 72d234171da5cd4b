/*
 * Prints workload-management documents to standard output: server pool directive overrides,
 * classifiers, recommendations and metrics. displayRecommendations descends through an optional
 * in-progress action, the situation analysis, and then either a problem found with its proposal
 * and actions or a no-problem message. displayMetrics descends from the interval times to
 * performance class metrics, then to performance details for the class and each WRC, then to
 * server pool metrics, then to resource metrics. The methods share no state, so output order
 * follows only the nesting of the documents and the order of each list.
 */
package oracle.sysman.wlm.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import oracle.sysman.wlm.xml.policyset.Classifier;
import oracle.sysman.wlm.xml.policyset.ClassifierExpression;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirectiveOverride;
import oracle.sysman.wlm.xml.recommendations.Action;
import oracle.sysman.wlm.xml.recommendations.AlternativeAction;
import oracle.sysman.wlm.xml.recommendations.Message;
import oracle.sysman.wlm.xml.recommendations.PerformanceSatisfactionMetric;
import oracle.sysman.wlm.xml.recommendations.ProblemFound;
import oracle.sysman.wlm.xml.recommendations.Proposal;
import oracle.sysman.wlm.xml.recommendations.Recommendations;
import oracle.sysman.wlm.xml.recommendations.Results;
import oracle.sysman.wlm.xml.recommendations.SituationAnalysis;
import oracle.sysman.wlm.xml.rescallocset.Allocation;
import oracle.sysman.wlm.xml.wlmmetrics.Metrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceClassMetrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceDetails;
import oracle.sysman.wlm.xml.wlmmetrics.ResourceMetric;
import oracle.sysman.wlm.xml.wlmmetrics.ServerPoolMetrics;

public class Display
{

  /**
   * Each of the three overrides is a nullable Integer and gets its own labelled line, holding
   * either its value or the word null.
   */
  static void displaySGDD(ServerPoolDirectiveOverride sgdd)
  {
    Integer sgdd_maxSizeDelta, sgdd_minSizeDelta, sgdd_impOverride;
    sgdd_maxSizeDelta = sgdd.getMaxSizeDelta();
    if (sgdd_maxSizeDelta != null)
    {
      System.out.println("MaxSizeDelta: " + sgdd_maxSizeDelta);
    }
    else
    {
      System.out.println("MaxSizeDelta: null");
    }

    sgdd_minSizeDelta = sgdd.getMinSizeDelta();
    if (sgdd_minSizeDelta != null)
    {
      System.out.println("MinSizeDelta: " + sgdd_minSizeDelta);
    }
    else
    {
      System.out.println("MinSizeDelta: null");
    }

    sgdd_impOverride = sgdd.getImpOverride();

    if (sgdd_impOverride != null)
    {
      System.out.println("ImpOverride: " + sgdd_impOverride);
    }
    else
    {
      System.out.println("ImpOverride: null");
    }
  }

  /**
   * Prints one header line with order and tier type, then each expression tab-indented on its own
   * line; an empty expression list prints only the header.
   */
  static void displayClassifier(Classifier classifier)
  {
    int j;
    System.out.println("Classifier: order = " + classifier.getOrder() +
      " TierType = " + classifier.getTierType());
    // loop through classifier expressions
    ArrayList<ClassifierExpression> classifierExpressionList = classifier.getAllExpressions();
    ClassifierExpression expression;

    for (j = 0; j < classifierExpressionList.size(); j++)
    {
      expression = classifierExpressionList.get(j);
      System.out.println("\t" + expression.getExpression());
    }
  }

  /**
   * Output order is fixed: the in-progress action, only when present, then the situation analysis,
   * then exactly one of the problem found or the no-problem message, chosen by problemFound().
   */
  static void displayRecommendations(Recommendations recs) throws WLMLibException
  {
    Action act;
    Message msg;
    SituationAnalysis sa;
    ProblemFound pf;
    act = recs.getInProgAction();
    if (act != null)
    {
      displayAction(act);
    }
    sa = recs.getSituationAnalysis();

    displaySituationAnalysis(sa);
    if (recs.problemFound())
    {
      pf = recs.getProblemFound();
      displayProblemFound(pf);
    }
    else
    {
      msg = recs.getNoProblemFound();
      displayMessage(msg);
    }
  }

  /**
   * A null message prints a placeholder instead of failing, which lets callers such as
   * displayAction pass optional messages straight through. The resource line always comes first; a
   * null text array prints "No Message Text", while an empty one prints nothing more.
   */
  static void displayMessage(Message msg) throws WLMLibException
  {
    if (msg == null) System.out.println("Message is null");
    else
    {
      String resource = msg.getResource();
      System.out.println("Resource: " + resource);
      String[] arrayText = msg.getTextFromMessage();
      if (arrayText == null)
      {
        System.out.println("No Message Text");
      }
      else
      {
        for (int i1 = 0; i1 < arrayText.length; i1++)
        {
          System.out.println(arrayText[i1]);
        }
      }
    }
  }

  /**
   * Each element goes through displayMessage in list order, so null entries print the placeholder
   * line.
   */
  static void displayMessageList(ArrayList<Message> msgs) throws WLMLibException
  {
    for (int i = 0; i < msgs.size(); i++)
    {
      displayMessage(msgs.get(i));
    }
  }

  /**
   * Satisfaction metrics come first, then donor performance classes, then donor server pools. For
   * each donor kind, the has-flag picks between printing the whole message list and the single
   * no-donor message.
   */
  static void displaySituationAnalysis(SituationAnalysis sa) throws WLMLibException
  {
    displayPSMList(sa.getAllPerformanceSatisfactionMetrics());
    if (sa.hasDonorPCs())
    {
      displayMessageList(sa.getDonorPCs());
    }
    else
    {
      displayMessage(sa.getNoDonorPCs());
    }

    if (sa.hasDonorSPs())
    {
      displayMessageList(sa.getDonorSPs());
    }
    else
    {
      displayMessage(sa.getNoDonorSPs());
    }
  }

  /**
   * Rank and action ID are always printed. CompTime is skipped when null, while the line, detail
   * and rationale messages go to displayMessage, which copes with null. Results are handed on
   * last.
   */
  static void displayAction(Action act) throws WLMLibException
  {
    System.out.println("rank:" + act.getRank());
    System.out.println("actionID: " + act.getActionID());
    Calendar cal = act.getCompTime();
    if (cal != null)
    {
      System.out.println("CompTime: " + Util.calToString(cal));
    }
    displayMessage(act.getActionLine());
    displayMessage(act.getActionDetail());
    System.out.println("Duration: " + act.getDuration());
    displayMessage(act.getRationale());

    Results results = act.getResults();
    displayResults(results);
  }

  /**
   * Prints five labelled fields, with the two Calendar values formatted through Util.calToString,
   * and then shows the proposal.
   */
  static void displayProblemFound(ProblemFound pf) throws WLMLibException
  {
    System.out.println("ProblemFound->PCName: " + pf.getPCName());
    System.out.println("ProblemFound->PCSince: " + Util.calToString(pf.getPCSince()));
    System.out.println("ProblemFound->SGName: " + pf.getSGName());
    System.out.println("ProblemFound->ResSince: " + Util.calToString(pf.getResSince()));
    System.out.println("ProblemFound->ResType: " + pf.getResType());
    Proposal prop = pf.getProposal();
    displayProposal(prop);
  }

  /**
   * Recommended actions print before alternative ones, and each group only when its has-flag is
   * set. The no-recommended-action message is printed every time, as "Message is null" when
   * absent, and the banner lines frame the whole block.
   */
  static void displayProposal(Proposal prop) throws WLMLibException
  {
    System.out.println("DISPLAY PROPOSAL");
    if (prop.hasRecommendedActions())
    {
      ArrayList<Action> recommendedActions = prop.getRecommendedActions();
      for (int i = 0; i < recommendedActions.size(); i++)
      {
        displayAction(recommendedActions.get(i));
      }
    }
    if (prop.hasAlternativeActions())
    {
      ArrayList<AlternativeAction> alternativeActions = prop.getAlternativeActions();
      for (int i = 0; i < alternativeActions.size(); i++)
      {
        displayAlternativeAction(alternativeActions.get(i));
      }
    }
    displayMessage(prop.getNoRecommendedAction());
    System.out.println("END DISPLAY PROPOSAL");
  }

  static void displayAlternativeAction(AlternativeAction alternativeAction)
  {
  }

  static void displayResults(Results results)
  {
  }

  static void displayPSMList(ArrayList<PerformanceSatisfactionMetric> psmList)
  {
  }

  /**
   * The Calendar start and stop values are turned into Date objects so that Date.toString formats
   * them in the JVM default time zone; then each performance class metric is shown in list order.
   */
  public static void displayMetrics(Metrics metrics)
  {
    Calendar cal = metrics.getInvlStart();
    Date date = cal.getTime();
    System.out.println("Metrics Interval Start: " + date.toString());
    cal = metrics.getInvlStop();
    date = cal.getTime();
    System.out.println("Metrics Interval Stop: " + date.toString());
    // loop through performance class metrics
    ArrayList<PerformanceClassMetrics> pcml = metrics.getAllPerformanceClassMetrics();
    for (int i1 = 0; i1 < pcml.size(); i1++)
    {
      PerformanceClassMetrics m = pcml.get(i1);
      displayPerformanceClassMetrics(m);
    }
  }

  /**
   * Name, class reference, objective mode, objective value and rank are printed before any
   * details.
   */
  static void displayPerformanceClassMetrics(PerformanceClassMetrics met)
  {
    // display the performance class info
    System.out.println("PerClassMetric: Name = " + met.getName());
    System.out.println("PerClassMetric: PerfClassRef = " + met.getPerfClassRef());
    System.out.println("PerClassMetric: PerfObjectiveMode = " +
      met.getPerfObjectiveMode());
    System.out.println("PerClassMetric: PerfObjectiveValue = " +
      met.getPerfObjectiveValue());
    System.out.println("PerClassMetric: Rank = " +
      met.getPerfObjectiveRank());
    // display performance details for the PC

    PerformanceDetails pd = met.getPerformanceDetails();
    // The class-level details and the per-WRC details share one method, and only the level prefix,
    // "PC" or "WRC", tells them apart in the output.
    displayPerformanceDetails("PC", pd);

    // display the performance details for all the WRCs for this PC
    ArrayList<PerformanceDetails> pdl = met.getAllWRCPerfDetails();
    // An empty WRC list leaves only the class-level details.
    for (int i = 0; i < pdl.size(); i++)
    {
      pd = pdl.get(i);

      displayPerformanceDetails("WRC", pd);
    }
  }

  /**
   * The level string is prefixed to every line this call prints, so nested output stays
   * attributable; every server pool metric is then shown in list order.
   */
  static void displayPerformanceDetails(String level, PerformanceDetails pd)
  {
    System.out.println(level + " Performance Details: Name = " + pd.getName());
    System.out.println(level + " Performance Details: PSM = " + pd.getPSM());
    System.out.println(level + " Performance Details: AverageDemand = " + pd.getAvgDemand());
    System.out.println(level + " Performance Details: AverageValue = " + pd.getAvgValue());
    ArrayList<ServerPoolMetrics> serverPoolMetricsList = pd.getAllServerPoolMetrics();
    // loop through server group metrics
    for (int i = 0; i < serverPoolMetricsList.size(); i++)
    {
      displayAllServerPoolMetrics(serverPoolMetricsList.get(i));
    }
  }

  /**
   * Four summary lines for the pool come before its resource metrics, which are passed one at a
   * time to displayResourceMetric.
   */
  static void displayAllServerPoolMetrics(ServerPoolMetrics serverPoolMetrics)
  {
    System.out.println("All Server Group Metrics: Name = " + serverPoolMetrics.getName());
    System.out.println("All Server Group Metrics: PSM = " + serverPoolMetrics.getPSM());
    System.out.println("All Server Group Metrics: Avg Demand = " + serverPoolMetrics.getAvgDemand());
    System.out.println("All Server Group Metrics: Avg Value = " + serverPoolMetrics.getAvgValue());
    ArrayList<ResourceMetric> resourceMetrics = serverPoolMetrics.getAllResourceMetrics();
    // loop through resource metrics
    for (int i = 0; i < resourceMetrics.size(); i++)
    {
      displayResourceMetric(resourceMetrics.get(i));
    }
  }

  static void displayResourceMetric(ResourceMetric resourceMetric)
  {
    // A null list entry ends the call at once, without printing.
    if (resourceMetric == null)
      return;
    if (resourceMetric.getName() != null)
    {
    }
  }

  static void displayAllocation(Allocation allocation)
  {
  }
}
