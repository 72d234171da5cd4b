/*
 * Builds and holds the validation tree shown on a page. initializeData pulls the steps and any
 * existing group trees from the integration bean, merges each step's group and task results into
 * ValidationTreeBean groups, then sets each task's default action from the global action. The tree
 * model given to the UI is rebuilt from the groups passing the current view filter, and each
 * rebuild makes the first task of the first shown group current. setValidationIntgBean must be
 * called before initializeData or isModeReadonly, since both dereference it. The show methods
 * iterate the group list, so they expect it to be populated first.
 */
package oracle.sysman.db.config.ui.validation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backstore class for Validation Pages.It stores validation data in model
 */

public class ValidationPageModel {

  /**
   * Rebuilt by filterTreeModel whenever the tree or the view filter changes.
   */
  private TreeModel             m_treeModel = null;
  private ArrayList<ValidationTreeBean> m_groupTreeList = null;
  /**
   * Raw list whose elements are cast to ValidationStep in populateTreeData.
   */
  private ArrayList             m_validationSteps = null;
  /**
   * Current tree selection; getCurResultSet reads its reference object only when it is a task
   * node.
   */
  private ValidationTreeBean    m_curTreeBean = null;
  /**
   * With "init", applyGlobalAction gives the same defaults as "reset_all".
   */
  private String                m_globalAction="init";
  /**
   * Sticky: once a fixable task is seen it stays true, even across later repopulations.
   */
  private boolean               m_anyTaskFixable = false;
  private ValidationIntgBean    m_validationIntgBean = null;
  private boolean               m_showErrors = true;
  private boolean               m_showWarnings = true;
  private boolean               m_showInformation = true;
  /**
   * Read by getViewStatus to pick the label; changed only by the show methods.
   */
  private int                   m_viewOptionSelected = VIEW_ALL;
  private ResourceBundle m_configBundle = null;

  /**
   * Class constructor 
   */
  public ValidationPageModel()
  {
    // The bundle is loaded once for the client locale and later supplies the view status text.
    Locale clientLocale = NLSUtil.getClientLocale();
    m_configBundle  = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", clientLocale);
  }


  /**
   * Initializes the model 
   */
  public void initializeData()
  {
    // Summary mode reads every step and tree; otherwise only the current ones are read.
    if ( m_validationIntgBean.isSummaryMode() )
    {
      m_validationSteps = m_validationIntgBean.getAllValidationSteps();
      m_groupTreeList    = m_validationIntgBean.getAllValidationUserResponseTrees();   
    } else
    {
      m_validationSteps = m_validationIntgBean.getValidationSteps();
      m_groupTreeList   = m_validationIntgBean.getValidationUserResponseTree();
    }
    // Populate must come first so that applyGlobalAction sees the merged task beans.
    populateTreeData();  
    applyGlobalAction();
  }

  
  
  /**
   * Populates the tree model
   */
  private void populateTreeData()
  {
    // With no steps, the tree model and current selection are left as they were.
    if ( m_validationSteps == null ) {
      return;
    }

    if ( m_groupTreeList == null ) {
      m_groupTreeList = new ArrayList<ValidationTreeBean>();
    }

    for ( int gi =0; gi < m_validationSteps.size(); gi++ ) {
      ValidationStep step = (ValidationStep)m_validationSteps.get(gi);
      ValidationGroupResult group = step.getGroupResult();
      // An existing group bean is reused so that tasks keep their place and the group keeps its
      // identity in m_groupTreeList; its status and fixable flag follow the new group result.
      ValidationTreeBean groupBean = m_validationIntgBean.getValidationGroupTreeBean(group.getValidationName());

      if ( groupBean == null ) {
        groupBean = new ValidationTreeBean();
        groupBean.setName(group.getValidationName());
      } 
      // Set on reused beans too, so a group's status and fixable flag track the latest result.
      groupBean.setStatus(group.getStatus());
      groupBean.setFixable(group.isFixable());

      ArrayList results = group.getValidationTaskResults();

      // A group with no task results is skipped, so a new group bean for it never reaches the tree
      // list.
      if ( results == null || results.size() == 0 ) {
        continue;
      }
      ArrayList<ValidationTreeBean> resultList = groupBean.getChildTasks();

      // A new group bean gets a list sized to its results; a reused one keeps its old tasks.
      if ( resultList == null ) {
        resultList = new ArrayList<ValidationTreeBean>(results.size());
      }


      for ( int ri=0; ri < results.size(); ri++ ) {
        ValidationResultSet result = (ValidationResultSet)results.get(ri);
        // Each task gets a fresh bean with no action, so an earlier choice for that task is lost
        // until applyGlobalAction sets a default.
        ValidationTreeBean resultBean = new ValidationTreeBean();

        resultBean.setName(result.getTaskID());
        //set the message 
        ArrayList msgs = result.getValidationMsgs();

        // The message comes from the first validation message, else the description, else the
        // NOT_AVAILABLE text.
        if ( msgs != null && msgs.size() > 0 ) {
          Message msg = (Message)msgs.get(0);
          resultBean.setMessage(msg.getMessage());
        } else if ( result.getValidationDescription() != null ) {
          resultBean.setMessage(result.getValidationDescription());
        } else {
          resultBean.setMessage(m_validationIntgBean.getConfigBundle().getString("NOT_AVAILABLE"));
        }

        resultBean.setStatus(result.getStatus());
        resultBean.setFixable(result.isFixable());

        if ( !m_anyTaskFixable ) {
          m_anyTaskFixable =  result.isFixable();
        }

        resultBean.setReferenceObject(result);

        //set the default cur tree value
        if ( m_curTreeBean == null ) {
          m_curTreeBean = resultBean;
        }

        // equals compares names, so a task with the same ID replaces its old bean in place. For
        // [A, B] and a new B, the index is 1: B is removed and the new one is inserted at 1,
        // keeping the order.
        int index = resultList.indexOf(resultBean); // if the node already exists, replace it with the new bean

        if ( index == -1 ) {
          resultList.add(resultBean);
        } else {
         resultList.remove(index);
         resultList.add(index,resultBean);
        }
      }

      if ( resultList != null && resultList.size() > 0 ) {
        groupBean.setChildTasks(resultList);
        groupBean.setReferenceObject(step);

        // A reused group is already in the list (equal by name), so it is added only when new.
        if ( m_groupTreeList.indexOf(groupBean) == -1 ) {
          m_groupTreeList.add(groupBean);
        }
      }
    }
    
    // Cleared so the tree model is always the one filterTreeModel builds next.
    m_treeModel = null;
    filterTreeModel();
  }


  /**
   * Sets the tree model with filtered views
   * @param treeModel
   */
  public void setTreeModel(TreeModel treeModel)
  {
    this.m_treeModel = treeModel;
  }


  public TreeModel getTreeModel()
  {
    return m_treeModel;
  }


  public void setValidationSteps(ArrayList validationSteps)
  {
    this.m_validationSteps = validationSteps;
  }


  public ArrayList getValidationSteps()
  {
    return m_validationSteps;
  }


  /**
   * Gets ValidationResultSet if it's current tree node else null
   * @return ValidationResultSet
   */

  public ValidationResultSet getCurResultSet()
  {
    // Task beans built here never get child tasks, so isGroup is false and their reference object
    // is a ValidationResultSet.
    return ( m_curTreeBean != null &&  ! m_curTreeBean.isGroup() )? (ValidationResultSet)m_curTreeBean.getReferenceObject(): null;
  }


  public void setCurTreeBean(ValidationTreeBean curTreeBean)
  {
    this.m_curTreeBean = curTreeBean;
  }


  public ValidationTreeBean getCurTreeBean()
  {
    return m_curTreeBean;
  }


  /**
   * Set the global action to be applied to tree nodes according to: 
   *   Ignore All Warnings
   *   Revalidate All Errors
   *   Revalidate All
   *   Reset All
   * @param globalAction
   */

  public void setGlobalAction(String globalAction)
  {
    this.m_globalAction = globalAction;
  }


  public String getGlobalAction()
  {
    return m_globalAction;
  }

  public void setValidationUserResponseTree(ArrayList<ValidationTreeBean> groupTreeList)
  {
    this.m_groupTreeList = groupTreeList;
  }


  public ArrayList getValidationUserResponseTree()
  {
    return m_groupTreeList;
  }

  /**
   * Executes the global action listed above  
   */
  public void applyGlobalAction()
  {
    if ( m_groupTreeList == null ) {
      return;
    }

    for ( int gi =0; gi < m_groupTreeList.size(); gi++ ) {
      ValidationTreeBean groupBean = m_groupTreeList.get(gi);
      ArrayList resultsList = groupBean.getChildTasks();

      // Assumes every listed group has a non-null child list, which holds for groups added by
      // populateTreeData.
      for ( int ri=0; ri < resultsList.size(); ri++ ) {
        ValidationTreeBean resultBean = (ValidationTreeBean)resultsList.get(ri);

        // Only the first matching branch runs. A task that matches none keeps its previous action;
        // for example, ignore_warnings leaves an error task unchanged.
        if ( m_globalAction.equals("ignore_warnings") 
            && resultBean.isWarningStatus() ) {
          resultBean.setAction("ignore");
        } else if ( m_globalAction.equals("revalidate_errors")  
            && resultBean.isErrorStatus() ) {
          resultBean.setAction("reval");
        } else if ( m_globalAction.equals("revalidate_all")  
            && ! resultBean.isSuccessStatus() ) {
          resultBean.setAction("reval");
        } else if ( 
            m_globalAction.equals("reset_all") ||  (m_globalAction.equals("init"))) {

          if ( resultBean.isWarningStatus() ) {
            resultBean.setAction("ignore");
          } else if ( ! resultBean.isSuccessStatus() ) {
           resultBean.setAction("reval");
          } 
        }    
      }
    }
  } 

  /**
   * Check if any unsuccessful task in any group has no action set
   * @return <CODE>true</CODE> if at least one unsuccessful task has no action,
   *         <CODE>false</CODE> otherwise
   */
  public boolean isEmptyAction()
  {
    boolean isEmpty = false;

    // Expects the group list to be set; a null list is not checked here.
    for ( int gi =0; gi < m_groupTreeList.size(); gi++ ) {
      ValidationTreeBean groupBean = m_groupTreeList.get(gi);
      ArrayList resultsList = groupBean.getChildTasks();

      for ( int ri=0; ri < resultsList.size(); ri++ ) {
        ValidationTreeBean resultBean = (ValidationTreeBean)resultsList.get(ri);

        // The break leaves only the inner loop; the check below then returns at once.
        if ( ! resultBean.isSuccessStatus() && resultBean.getAction() == null ) {
          isEmpty = true;
          break;
        }
      }  

      if ( isEmpty ) {
        return isEmpty;
      }
    }

    return isEmpty;
  }


  /**
   * To check if task tree mode is readonly 
   * @return <CODE>true</CODE> if mode is summary, <CODE>false</CODE> otherwise
   */
  public boolean isModeReadonly()
  {
    // Summary mode shows results read-only.
    return m_validationIntgBean.isSummaryMode();
  }


  public boolean isAnyTaskFixable()
  {
    return m_anyTaskFixable;
  }


  public void setValidationIntgBean(ValidationIntgBean validationIntgBean)
  {
    this.m_validationIntgBean = validationIntgBean;
  }


  public ValidationIntgBean getValidationIntgBean()
  {
    return m_validationIntgBean;
  }

  
  
  public void setShowInformation(boolean m_showInformation)
  {
    this.m_showInformation = m_showInformation;
  }


  public boolean isShowInformation()
  {
    return m_showInformation;
  }

  /**
   * Tree model that treats a node as a non-container when
   * isContainer throws an exception.
   */
  private class ValidationChildPropertyTreeModel extends ChildPropertyTreeModel
  {
    public ValidationChildPropertyTreeModel(Object object, String childPropertyName)
    {
      super(object, childPropertyName);
    }
    
     @Override
     public boolean isContainer() 
     {
        // Any exception from the base check turns the node into a leaf instead of failing the
        // render.
        try 
        {
          return super.isContainer();
        }
        catch (Exception e)
        {
          return false; 
        }
      }    
  }
  
  /**
   * Rebuilds the tree model from the groups matching the current view options
   * and selects the first task of the first shown group
   */
  private void filterTreeModel()
  {
    ArrayList<ValidationTreeBean> filteredGroupTreeList = new ArrayList<ValidationTreeBean>();
    ValidationTreeBean selectedBean = null;
    
    for (ValidationTreeBean bean : m_groupTreeList)
    {
      // A group with children takes its status from its tasks. For example, one warning task plus
      // one success task gives warning true and success false, so the group shows under Warnings
      // but not under Information.
      boolean toBeShown = (m_showErrors && (bean.isErrorStatus() || bean.isFatalStatus())) ||
                          (m_showWarnings && (bean.isWarningStatus() || bean.isAlertStatus())) ||
                          (m_showInformation && bean.isSuccessStatus());
      
      if (toBeShown) 
      {
        filteredGroupTreeList.add(bean);
        
        // The selection is the first task of the first shown group that has tasks, or null if none
        // is shown.
        if ((selectedBean == null) && (bean.getChildTasks() != null) && (bean.getChildTasks().size() > 0))
          selectedBean = bean.getChildTasks().get(0);
      }
    }
    // "childTasks" makes the model call getChildTasks on each bean to find its children.
    m_treeModel = new ValidationChildPropertyTreeModel(filteredGroupTreeList, "childTasks");
    // Replaces whatever was current, including the default set in populateTreeData.
    setCurTreeBean(selectedBean);
  }
   
  /**
   * The flags must be set before filtering; the view option is recorded afterwards for
   * getViewStatus.
   */
  public void showErrors()
  {
    m_showErrors = true;
    m_showWarnings = false;
    m_showInformation = false;
    filterTreeModel();
    m_viewOptionSelected = VIEW_ERRORS ;
  }
  
  public void showWarnings()
  {
    m_showErrors = false;
    m_showWarnings = true;
    m_showInformation = false;
    filterTreeModel();
    m_viewOptionSelected = VIEW_WARNINGS;
  }
  
  public void showInfo()
  {
    m_showErrors = false;
    m_showWarnings = false;
    m_showInformation = true;
    filterTreeModel();
    m_viewOptionSelected = VIEW_INFO;
  }
  
  public void showAll()
  {
    m_showErrors = true;
    m_showWarnings = true;
    m_showInformation = true;
    filterTreeModel();
    m_viewOptionSelected = VIEW_ALL;
  }
  
  public int getViewOptionSelected()
  {
    return m_viewOptionSelected;
  }
  
  public String getViewStatus()
  {
    String text = null;
    // Maps the view option to a resource key. The constants below are the only values the show
    // methods assign.
    switch (m_viewOptionSelected)
    {
      case VIEW_ERRORS:
        text = "VALIDATIONS_WITH_ERRORS";
      break;
      
      case VIEW_WARNINGS:
        text = "VALIDATIONS_WITH_WARNINGS";
      break;
      
      case VIEW_INFO:
        text = "SUCCESSFUL_VALIDATIONS";
      break;
      
      case VIEW_ALL:
        text = "ALL_VALIDATIONS";
      break;
    }
    text = m_configBundle.getString(text);
    // The translated view name is passed as argument 0 to the VIEWING pattern.
    return MessageFormat.format(m_configBundle.getString("VIEWING"), text);

  }
  
  /**
   * View option codes stored in m_viewOptionSelected.
   */
  public static final int VIEW_ERRORS = 1;
  public static final int VIEW_WARNINGS = 2;
  public static final int VIEW_INFO = 3;
  public static final int VIEW_ALL = 4;
}
