package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generic class to handle implementing lifecycle methods: start/suspend/resume/shutdown.
 */
public abstract class LifecycleChanges
  implements Pausable, Terminable
{
  /**
   * State of the entity being tracked.
   */
  public static enum State
  {
    /** indeterminantly initialized */
    INDETERMINATE,
    /** fully initialized */
    INITIALIZED,
    /** Running - Active */
    RUNNING,
    /** Suspended */
    SUSPENDED,
    /** Dead - terminated */
    DEAD;

    /**
     * Allowed moves from each state; DEAD maps to an empty set, so a dead entity can never leave
     * DEAD and every other request from it is refused.
     */
    private static final EnumMap<State, EnumSet<State>> VALID_TRANSITIONS;
    static
    {
      VALID_TRANSITIONS = new EnumMap<State, EnumSet<State>>(State.class);
      VALID_TRANSITIONS.put(INDETERMINATE, EnumSet.of(INITIALIZED));
      VALID_TRANSITIONS.put(INITIALIZED  , EnumSet.of(SUSPENDED, RUNNING));
      VALID_TRANSITIONS.put(RUNNING      , EnumSet.of(SUSPENDED, DEAD));
      VALID_TRANSITIONS.put(SUSPENDED    , EnumSet.of(RUNNING, DEAD));
      VALID_TRANSITIONS.put(DEAD         , EnumSet.noneOf(State.class));
    }

    /**
     * @return true if this state is an active state.
     */
    public boolean isActive()
    {
      return this == RUNNING || this == SUSPENDED;
    }

    /**
     * Checks if a transition is possible from this state to a given state
     * @param toState to go to
     * @return true if possible, false otherwise
     */
    public boolean canTransitionTo(final State toState)
    {
      // Every state has an entry in the map, so get never returns null here.
      return VALID_TRANSITIONS.get(this).contains(toState);
    }
  }

  private static final Logger LOG = LogManager.getLogger(LifecycleChanges.class);

  private final Lock stateChangeLock       = new ReentrantLock();
  private final Condition anyStateChanged  = stateChangeLock.newCondition();
  private final Map<State, Condition> stateChanged;
  /**
   * Volatile so getCurrentState can read it without the lock; all writes except initialize happen
   * under stateChangeLock.
   */
  private volatile State currentState = State.INDETERMINATE;
  /**
   * A state accepted by setState but not yet applied; it becomes current only when
   * transitionNoLock runs, and is guarded by stateChangeLock.
   */
  private State nextState = null;
  /**
   * When true, suspend only records SUSPENDED as pending and the worker applies it on its next
   * active() call; resume is always applied at once so a suspended worker wakes up.
   */
  private final boolean autonomous;

  /**
   * Constructs an autonomous entity: will transition to correct state when suspend/resume state is called
   */
  public LifecycleChanges()
  {
    this(true);
  }

  /**
   * Constructs entity in autonomous or non-autnomous mode.
   * @param isAutonomous true if autonomous, false if not
   */
  public LifecycleChanges(final boolean isAutonomous)
  {
    this.autonomous = isAutonomous;
    // One condition per state so waiters can block for a specific state, for example SUSPENDED,
    // without waking on every change.
    stateChanged = new EnumMap<>(State.class);
    for (final State s : State.values())
    {
      stateChanged.put(s, stateChangeLock.newCondition());
    }
  }

  /**
   * Start the entity: Makes the entity ready to proceed.
   *
   * We invoke the handle*() methods as callbacks from this implementation.
   */
  public final void start()
  {
    LOG.debug("Starting entity");
    stateChangeLock.lock();
    try
    {
      // The transition is applied at once, so handleStart runs with the state already RUNNING and
      // still under the lock.
      if (setState(State.RUNNING, true))
        handleStart();
    }
    finally
    {
      stateChangeLock.unlock();
    }

    LOG.debug("Exiting start entity");
  }

  /**
   * Handle start notification
   */
  protected abstract void handleStart();

  /**
   * Suspend the entity
   */
  @Override
  public void suspend()
  {
    stateChangeLock.lock();
    try
    {
      suspendNoLock();
    }
    catch (final IllegalStateException ise)
    {
      throw ise;
    }
    catch (final Exception e)
    {
      throw e;
    }
    finally
    {
      stateChangeLock.unlock();
    }
  }

  private void suspendNoLock()
  {
    LOG.debug("Suspending entity");

    try
    {
      if (requestActiveStateChange(State.RUNNING, State.SUSPENDED))
        handleSuspend();
    }
    catch (final IllegalStateException ise)
    {
      LOG.error("IllegalStateException suspending the entity : {}", ise);
      throw ise;
    }
    catch (final Exception e)
    {
      LOG.error("Exception suspending the entity : {}", e);
      throw e;
    }
    LOG.debug("Exiting suspend entity");
  }

  /**
   *  Handle suspend notification
   */
  protected abstract void handleSuspend();

  /**
   * Resume a suspended entity
   */
  @Override
  public void resume()
  {
    stateChangeLock.lock();
    try
    {
      resumeNoLock();
    }
    catch (final IllegalStateException ise)
    {
      throw ise;
    }
    catch (final Exception e)
    {
      throw e;
    }
    finally
    {
      stateChangeLock.unlock();
    }
  }

  private void resumeNoLock()
  {
    LOG.debug("Resuming entity");
    try
    {
      if (requestActiveStateChange(State.SUSPENDED, State.RUNNING))
        handleResume();
    }
    catch (final IllegalStateException ise)
    {
      LOG.error("IllegalStateException resuming the entity : {}", ise);
      throw ise;
    }
    catch (final Exception e)
    {
      LOG.error("Exception resuming the entity : {}", e);
      throw e;
    }
    LOG.debug("Exiting resume entity");
  }

  /**
   *  Handle resume notification
   */
  protected abstract void handleResume();

  /**
   * @see Terminable#shutdown(boolean)
   *
   * @param  immediate if set to true, forces shutdown without waiting for current work to be done
   * @return true, if shutdown happened, false otherwise
   */
  @Override
  public final boolean shutdown(final boolean immediate)
  {
    // Only records DEAD as pending, which is refused from INDETERMINATE or INITIALIZED;
    // handleShutdown runs only when the request is accepted.
    if (setState(State.DEAD))
      return handleShutdown(immediate);
    return false;
  }


  /**
   *  Handle shutdown notification
   *  @param immediate if set to true, indicates shutdown that is not wanting graceful hand off.
   *  @return true if shutdown will eventually complete.
   */
  protected abstract boolean handleShutdown(boolean immediate);

  /**
   * Initialize the lifecycle changes
   * @return true if initialized in this call, false otherwise
   */
  protected final boolean initialize()
  {
    // Not under the lock, so this relies on being called before other threads use the entity.
    if (currentState == State.INDETERMINATE)
    {
      currentState = State.INITIALIZED;
      return true;
    }
    return false;
  }

  /**
   * Active state of the entity: An entity is normally only in a single active state.
   * @return true if the current state was handled as an active state, false otherwise
   * @throws Exception On failure.
   */
  protected final boolean active() throws Exception
  {
    // Applies any pending state first, then runs doRun or doSuspend for the resulting state.
    return handleActiveState(transition());
  }

  /**
   * Forces the entity into the dead state immediately.
   */
  protected final void forceDeath()
  {
    // Always refused from INDETERMINATE and INITIALIZED because neither may move straight to DEAD.
    setState(State.DEAD, true);
  }

  /**
   * @return Current state of the entity
   */
  public final State getCurrentState()
  {
    return currentState;
  }

  /**
   * Set the state of the entity: This is used when engine should
   * take action at a later point in time as opposed to immediately.
   * @param newState state to move to
   * @return true if the state change was accepted, false otherwise.
   */
  protected final boolean setState(final State newState)
  {
    return setState(newState, false);
  }

  /**
   * Suspends the entity and waits until it is in the suspended state.
   * @return true if the entity got suspended, false otherwise
   */
  @SuppressWarnings("unused")
  protected boolean waitForSuspend()
  {
    LOG.trace("Entering waitForSuspend");
    final boolean suspended = runAfterSuspend(null, false);
    LOG.trace("Exiting waitForSuspend with suspended={}", suspended);
    return suspended;
  }

  /**
   * Suspends the entity, waits until it is suspended and then runs the given runnable.
   *
   * @param runnable Code to run in suspended state
   * @param resumeAfterRun If true, issue a resume right before returning.
   * @return true if the entity was suspended and the runnable was run, false otherwise
   */
  @SuppressWarnings("unused")
  protected boolean runAfterSuspend(final Runnable runnable, final boolean resumeAfterRun)
  {
    LOG.trace("Entering runAfterSuspend with Runnable={} and resumeAfterRun={}", runnable, resumeAfterRun);

    // Takes and releases the lock; another thread may change the state before the lock is taken
    // again below.
    suspend();

    stateChangeLock.lock();
    try
    {
      // Waits on the SUSPENDED condition, which releases the lock; with an autonomous entity this
      // returns only after the worker applies the pending suspend.
      waitForStateChangeNoLock(true);
      if (currentState != State.SUSPENDED) return false;
      if (runnable != null) runnable.run();
      return true;
    }
    catch (final InterruptedException e)
    {
      return false;
    }
    finally
    {
      // Runs on every exit path, including interruption and the early return when the entity did
      // not reach SUSPENDED. A suspend still pending is applied first so the resume takes effect;
      // a dead entity is not resumed.
      if (resumeAfterRun && currentState == State.RUNNING && nextState == State.SUSPENDED) transitionNoLock();
      if (resumeAfterRun && currentState != State.DEAD) resumeNoLock();
      stateChangeLock.unlock();
    }
  }
  /**
   * Run a runnable on a suspended entity and resume it.
   * If the entity was not already suspended (or about to be suspended) when this method was called,
   * it is resumed after the runnable has run.
   * @param runnable What to run on the suspended state of the entity.
   * @return true on success, false otherwise: could fail if the entity state changes underneath or is in dead state.
   */
  protected boolean runAfterSuspendAndResume(final Runnable runnable)
  {
    LOG.trace("Entering runAfterSuspend with Runnable={} and resumeAfterRun={}", runnable);
    stateChangeLock.lock();
    //assume that we might need to resume
    boolean resumeAfterRun = true;
    // Checked under the lock before suspending, so a caller that finds the entity already
    // suspended or about to be suspended leaves it suspended afterwards.
    if (this.currentState == State.SUSPENDED || nextState == State.SUSPENDED) {
      LOG.debug("Current/next state is already SUSPENDED even before I tried suspending. I have not suspended hence I will not resume");
      resumeAfterRun = false;
    }
    try
    {
      suspendNoLock();
    }
    catch (final RuntimeException e)
    {
      // Without the finally below, the lock has to be released here by hand before rethrowing.
      stateChangeLock.unlock();
      throw e;
    }
    try
    {
      // Wait until the entity has actually reached the suspended state
      waitForStateChangeNoLock(true);
      if (currentState != State.SUSPENDED) return false;
      if (runnable != null) runnable.run();
      return true;
    }
    catch (final InterruptedException e)
    {
      //If we got  interrupted thats a valid reason for us to bail out.
      return false;
    }
    finally
    {
      // A suspend still pending (caller interrupted) is applied first so the resume takes effect.
      if (resumeAfterRun && currentState == State.RUNNING && nextState == State.SUSPENDED) transitionNoLock();
      if (resumeAfterRun && currentState != State.DEAD)
        resumeNoLock();
      stateChangeLock.unlock();
    }

  }

  /**
   * Sets the state of the engine to another state, optionally forcing a transition from current state in the process
   * @param newState state to move to
   * @param transition if true, perform the transition immediately
   * @return true if the transition occured, false otherwise
   */
  private boolean setState(final State newState, final boolean transition)
  {
    stateChangeLock.lock();
    try
    {
      LOG.debug("setState({}, {})", newState, transition);
      // A request for the current state, or one not in VALID_TRANSITIONS, is logged and ignored;
      // an accepted request replaces any earlier pending state.
      if (currentState != newState && currentState.canTransitionTo(newState))
      {
        nextState = newState;
        if (transition) transitionNoLock();
        return true;
      }
      else
        LOG.warn("Ignored bad state transition requested from {} to  {}", currentState, newState);
    }
    finally
    {
      stateChangeLock.unlock();
    }
    return false;
  }

  private State transition()
  {
    stateChangeLock.lock();
    try
    {
      return transitionNoLock();
    }
    finally
    {
      stateChangeLock.unlock();
    }
  }

  private State transitionNoLock()
  {
    if (nextState != null)
    {
      LOG.debug("Transitioning from {} to {}", currentState, nextState);
      currentState = nextState;
      nextState = null;
      // Both the catch-all condition and the condition for the new state are signalled, so both
      // kinds of waiter wake up.
      anyStateChanged.signalAll();
      stateChanged.get(currentState).signalAll();
      if (currentState == State.DEAD) stateChanged.get(State.SUSPENDED).signalAll();
    }
    return currentState;
  }

  /*
   * Handle any active state execution, return true if handled, false if not handled.
   */
  private boolean handleActiveState(final State state) throws Exception
  {
    LOG.trace("Entering handleActiveState({})", state);
    boolean handled = true;
    switch (state)
    {
    case RUNNING:
    {
      if (currentState == State.RUNNING)
      {
        doRun();
      }
      break;
    }
    case SUSPENDED:
    {
      if (currentState == State.SUSPENDED)
      {
        doSuspend();
      }
      break;
    }
    default: handled = false;
    }
    LOG.trace("Exiting handleActiveState, returning {}", handled);
    return handled;
  }

  /**
   * run as long as we are running
   * @throws Exception on failure.
   */
  protected abstract void doRun() throws Exception;


  /**
   * Suspend asynchronously for wakeup
   */
  protected void doSuspend()
  {
    /* Wait for state change, but don't wait till we get
     * suspended, we are already in the suspended state!
     */
    waitForStateChange(false);
  }

  /*
   * Wait for state change
   */
  private void waitForStateChange(final boolean waitToSuspend)
  {
    LOG.trace("Entering waitForStateChange(waitToSuspend={})", waitToSuspend);
    stateChangeLock.lock();
    try
    {
      waitForStateChangeNoLock(waitToSuspend);
      LOG.trace("Exiting waitForStateChange with state {}", currentState);
    }
    catch (final InterruptedException e)
    {
      LOG.trace("Exiting waitForStateChange, Interrupted");
    }
    finally
    {
      stateChangeLock.unlock();
    }
  }

  private void waitForStateChangeNoLock(final boolean waitToSuspend) throws InterruptedException
  {
    LOG.trace("Entering waitForStateChangeNoLock(waitToSuspend={})", waitToSuspend);

    try
    {
      final Condition waitCondition = waitToSuspend ? stateChanged.get(State.SUSPENDED) : anyStateChanged;
      // With waitToSuspend, waits until the state is SUSPENDED or DEAD; otherwise waits while it stays
      // SUSPENDED. The loop re-checks after each wakeup.
      while (waitToSuspend ? currentState != State.SUSPENDED && currentState != State.DEAD : currentState == State.SUSPENDED)
      {
        LOG.trace("Awaiting waitToSuspend: {}, currentState: {}", waitToSuspend, currentState);
        waitCondition.await();
      }
      LOG.trace("Exiting waitForStateChangeNoLock with state {}", currentState);
    }
    catch (final InterruptedException e)
    {
      LOG.trace("Exiting waitForStateChangeNoLock, Interrupted");
      throw e;
    }
  }

  private boolean requestActiveStateChange(final State fromState, final State toState)
  {
    // Read once so the check and the comparison below use the same value.
    final State state = currentState;
    // Only RUNNING and SUSPENDED accept suspend or resume; any other state throws, and DEAD does
    // too.
    if (!state.isActive())
      throw new IllegalStateException("Entity currently in state " + state + "; Cannot transition to " + toState);
    // Returns false without change when the entity is not in fromState, for example suspending an
    // entity that is already suspended.
    return (state == fromState && setState(toState, !autonomous || fromState == State.SUSPENDED));
  }
}
