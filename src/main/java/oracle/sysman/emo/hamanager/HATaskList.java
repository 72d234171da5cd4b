package oracle.sysman.emo.hamanager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A tree of work: nested lists run first, then this list's own tasks, either in order or each on
 * its own thread.
 */
public class HATaskList {
    private ArrayList<HATask> _tasks = null;
    private ArrayList<HATaskList> _taskList = null;
    private boolean _isSequential = true;
    private HashMap<String, Object> _runtimeParams ;

    public HATaskList(ArrayList<HATask> taskList, ArrayList<HATaskList> tl, boolean isSequential) {
        this._taskList = tl;
        this._tasks = taskList;
        this._isSequential = isSequential;
    }

    public ArrayList<HATask> getTasks() {
        return this._tasks;
    }

    public ArrayList<HATaskList> getTaskList() {
        return this._taskList;
    }
    public boolean getIsSequential() {
        return _isSequential;
    }

    public void setIsSequential(boolean isSequential) {
        _isSequential = isSequential;
    }
    public void setRuntimeParams(HashMap<String, Object> params) {
        _runtimeParams = params;
    }

    /**
     * In parallel mode threads are started and never joined, so this returns before the work
     * finishes, and a task's failure is not reported back.
     */
    public void executeTaskList(Provider provider) {
        if(this._taskList != null && this._taskList.size() != 0) {
            for(int taskListIndex = 0; taskListIndex < this._taskList.size(); taskListIndex ++) {
                // Nested lists and tasks share one runtime-params map across threads, so
                // concurrent writes to it are not synchronized.
                if (!_isSequential) {
                    new HATaskListThread(this._taskList.get(taskListIndex), provider,
                                         _runtimeParams).start();
                } else {
                    // Params are passed down just before each child runs, so a later change to the
                    // map reaches only the children not yet run.
                    this._taskList.get(taskListIndex).setRuntimeParams(_runtimeParams);
                    this._taskList.get(taskListIndex).executeTaskList(provider);
                }
            }
        }
        // In sequential mode tasks start only after all nested lists have finished; in parallel
        // mode both groups overlap.
        if(this._tasks != null && this._tasks.size() != 0) {
             for(int taskIndex = 0; taskIndex < this._tasks.size(); taskIndex++) {
             if (!_isSequential) {
                 new HATaskThread(this._tasks.get(taskIndex), provider, _runtimeParams).start();
             } else { //Run task on the current thread
                 this._tasks.get(taskIndex).setRuntimeParams(_runtimeParams);
                 // The returned HAStatus is discarded, so a failed task does not stop the tasks
                 // after it.
                 this._tasks.get(taskIndex).executeTask(provider);
             }
         }
        }
    }
    /**
     * Runs a nested list on its own thread; the nested list still follows its own sequential flag.
     */
    class HATaskListThread extends Thread {

        private HATaskList _taskList = null;
        private Provider _provider;
        private HashMap<String, Object> _runtimeParams ;

        public HATaskListThread(HATaskList taskList, Provider provider, HashMap<String, Object> params) {
            _taskList = taskList;
            _provider = provider;
            _runtimeParams = params;
        }

        public void run() {

            _taskList.setRuntimeParams(_runtimeParams);

            //Run tasklist on separate thread
            _taskList.executeTaskList(_provider);
        }
    }

    /**
     * Runs one task on its own thread, and the task's result is discarded.
     */
    class HATaskThread extends Thread {

        private HATask _task = null;
        private Provider _provider;
        private HashMap<String, Object> _runtimeParams ;

        public HATaskThread(HATask task, Provider provider, HashMap<String, Object> params) {
            _task = task;
            _provider = provider;
            _runtimeParams = params;
        }

        public void run() {
            _task.setRuntimeParams(_runtimeParams);
            _task.executeTask(_provider);
        }
    }

}
