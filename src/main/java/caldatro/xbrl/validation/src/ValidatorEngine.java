/*
 * Runs the registered validations over a DTS, walking each validation tree down to its validators
 * and running each validator's patterns as pooled PatternJob objects. The constructors copy the
 * validations from the ValidationState singleton and record the logical URIs of enabled
 * validators. A validator is processed only if its URI is in that set and its run condition holds
 * for the DTS. With more than one pattern slot, patterns go to a JobQueue and the engine waits on
 * its own monitor until onProgress has put every job back in the pool; with one slot, each job
 * runs inline on the calling thread. Progress goes to the memo registry, and observers attach by
 * cookie to receive finish notices.
 */
package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.AbstractMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.pooling.src.AbstractJob;
import caldatro.xbrl.common.pooling.src.IJob;
import caldatro.xbrl.common.pooling.src.JobQueue;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

/**
 * Serves as a runnable job whose execute validates the DTS given to setDTS. It is also the
 * observer of its own JobQueue, which calls onProgress as pattern jobs finish.
 */
public class ValidatorEngine extends AbstractJob implements Runnable, IValidatorEngine, ISimpleProgressNotify,
        IPublisher, Serializable {
    /**
     * Read once when the class loads; every trace check in this class uses this copy, so later
     * configuration changes have no effect.
     */
    protected static boolean s_shouldTrace;

    static {
        s_shouldTrace = Configuration.getInstance().getTraceFlag();
    }

    /**
     * Default memo threshold, copied into m_memoThreshhold by each constructor.
     */
    protected final int c_memoThreadhold;
    /**
     * Pattern slot count used by the no-argument constructor; a value of 1 selects the
     * single-threaded path in processValidator.
     */
    protected final int c_concurrentPatterns;
    /**
     * Milliseconds the queued path waits for its jobs before reclaiming the rest.
     */
    protected final int c_waitoneTimeout;
    /**
     * The only notify code for which notifyObserver calls onStop.
     */
    protected final int c_notifyFinish;
    /**
     * Top-level validations as held by ValidationState; only the map values are used.
     */
    protected HashMap m_validations;
    protected IMemoRegistry m_memoRegistry;
    protected int m_memoThreshhold;
    protected int m_currentMemoCount;
    /**
     * Holds the reusable PatternJob objects. One job is taken per pattern and must be returned
     * after it finishes or is reclaimed.
     */
    protected PatternPool m_patternPool;
    /**
     * Maps a job ID (as a Long) to its PatternJob for jobs queued but not yet reported done. The
     * engine thread and the queue's callback threads both update it, so updates lock on the map.
     */
    protected HashMap m_activePatterns;
    /**
     * DTS validated by execute; it stays null until setDTS is called.
     */
    protected IDTS m_dts;
    /**
     * Maps each cookie to its listener. The map is wrapped as synchronized, yet iteration still
     * locks it explicitly, as a synchronized map requires.
     */
    protected Map m_observers;
    /**
     * Pool size and queue concurrency; any value above 1 selects the queued path.
     */
    protected int m_numberOfPatterns;
    // Observer Implementation
    private long m_nextCookie;
    private boolean m_cancelled;
    private boolean m_paused;
    /**
     * Jobs still outstanding in the current queued run; onProgress counts it down and wakes the
     * engine at zero.
     */
    protected long m_asyncCount;
    /**
     * Used as a set of enabled validator logical URIs; every value stored is null.
     */
    protected HashMap m_activeValidators;

    /** Manages the pool of validation pattern jobs with multithreaded support.
     */
    public ValidatorEngine() {
        c_memoThreadhold = 3000;
        c_concurrentPatterns = 1;
        c_waitoneTimeout = 720000; //12 minutes
        c_notifyFinish = 0;
        ValidationState validationState = ValidationState.getInstance();
        m_validations = validationState.getValidations();
        m_memoThreshhold = c_memoThreadhold;
        m_currentMemoCount = 0;
        m_observers = Collections.synchronizedMap(new HashMap());
        m_cancelled = false;
        m_paused = false;
        m_dts = null;
        m_activePatterns = new HashMap();
        m_numberOfPatterns = c_concurrentPatterns;
        m_patternPool = new PatternPool(m_numberOfPatterns);
        m_patternPool.fillPool();
        m_activeValidators = new HashMap();
        // Must run after m_activeValidators exists, since it fills that map.
        addRegisteredValidations();
        // Hook called last so a subclass override sees a fully set-up engine. Java runs it before
        // the subclass's own field initializers, so those fields still hold their defaults.
        onInitialize();
    }

    /**
     * Same setup as the other constructors, plus a job ID passed to AbstractJob; the other two
     * rely on its no-argument constructor.
     */
    public ValidatorEngine(int numberOfPatterns, long lIID) {
        super(lIID);
        c_memoThreadhold = 3000;
        c_concurrentPatterns = 1;
        c_waitoneTimeout = 720000; //12 minutes
        c_notifyFinish = 0;
        ValidationState validationState = ValidationState.getInstance();
        m_validations = validationState.getValidations();
        m_memoThreshhold = c_memoThreadhold;
        m_currentMemoCount = 0;
        m_observers = Collections.synchronizedMap(new HashMap());
        m_cancelled = false;
        m_paused = false;
        m_dts = null;
        m_activePatterns = new HashMap();
        m_numberOfPatterns = numberOfPatterns;
        m_patternPool = new PatternPool(m_numberOfPatterns);
        m_patternPool.fillPool();
        m_activeValidators = new HashMap();
        addRegisteredValidations();
        onInitialize();
    }

    /**
     * Uses the given pattern slot count; values of 1 or less keep all processing on the calling
     * thread.
     */
    public ValidatorEngine(int numberOfPatterns) {
        c_memoThreadhold = 3000;
        c_concurrentPatterns = 1;
        c_waitoneTimeout = 720000; //12 minutes
        c_notifyFinish = 0;
        ValidationState validationState = ValidationState.getInstance();
        m_validations = validationState.getValidations();
        m_memoThreshhold = c_memoThreadhold;
        m_currentMemoCount = 0;
        m_observers = Collections.synchronizedMap(new HashMap());
        m_cancelled = false;
        m_paused = false;
        m_dts = null;
        m_activePatterns = new HashMap();
        m_numberOfPatterns = numberOfPatterns;
        m_patternPool = new PatternPool(m_numberOfPatterns);
        m_patternPool.fillPool();
        m_activeValidators = new HashMap();
        addRegisteredValidations();
        onInitialize();
    }

    protected void finalize() {
    }

    /**
     * Re-reads the validations, adds newly enabled validators and removes newly disabled ones. The
     * active set is not cleared first, so URIs whose validators have left the state stay active.
     */
    public void update() {
        ValidationState validationState = ValidationState.getInstance();
        m_validations = validationState.getValidations();
        addRegisteredValidations();
    }

    /**
     * Visits every top-level validation and its descendants, so each validator in the tree updates
     * the active set.
     */
    protected void addRegisteredValidations() {
        if (m_validations == null || m_validations.size() == 0) {
            return;
        }
        Iterator validations = m_validations.entrySet().iterator();
        while (validations.hasNext()) {
            IValidation validation = (IValidation)((java.util.Map.Entry)validations
                    .next()).getValue();
            addValidations(validation);
        }

    }

    /**
     * Depth-first: the validation's own validators first, then each child validation's subtree.
     */
    protected void addValidations(IValidation validation) {
        Iterator childrenValidations;
        if (validation == null) {
            return;
        }
        addValidation(validation);
        childrenValidations = validation.getChildren();
        if (childrenValidations == null) {
            return;
        }
        while (childrenValidations.hasNext()) {
            IValidation childValidation = (IValidation)childrenValidations
                    .next();
            addValidations(childValidation);
        }
        return;
    }

    /**
     * Registers only the validators directly on this validation; addValidator descends into their
     * children.
     */
    protected void addValidation(IValidation validation) {
        Iterator validators;
        if (validation == null) {
            return;
        }
        validators = validation.getValidators();
        if (validators == null) {
            return;
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator validator = (IValidator)validators.next();
            addValidator(validator);
        } while (true);
    }

    /**
     * An enabled validator whose URI is absent is added, and a disabled one whose URI is present
     * is removed; this is how update drops validators turned off since the last scan. Children are
     * visited whatever the parent's state, so an enabled child under a disabled parent stays
     * active.
     */
    protected void addValidator(IValidator validator) {
        Iterator validators;
        if (validator == null) {
            return;
        }
        if (validator.getEnabled() && !m_activeValidators.containsKey(validator.getLogicalUri()))
            m_activeValidators.put(validator.getLogicalUri(), null);
        else
        if (!validator.getEnabled() && m_activeValidators.containsKey(validator.getLogicalUri()))
            m_activeValidators.remove(validator.getLogicalUri());
        validators = validator.getChildren();
        if (validators == null) {
            return;
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator childValidator = (IValidator)validators.next();
            addValidator(childValidator);
        } while (true);
    }

    /**
     * Subclass hook; the constructors ignore the result.
     */
    protected boolean onInitialize() {
        return false;
    }

    public int getMemoThreshhold() {
        return m_memoThreshhold;
    }

    public void setMemoThreshhold(int val) {
        m_memoThreshhold = val;
    }

    public void setDTS(IDTS dts) {
        m_dts = dts;
    }

    public IDTS getDTS() {
        return m_dts;
    }

    public void validate(IDTS dts, IXbrlDomain doObject) {
        try
        {
            throw new NotImplementedException(" Needs To Write Code Yet, For This Exception ...");
        }
        catch(NotImplementedException nie)
        {
            nie.printStackTrace();
        }
    }

    /**
     * Entry point for a full run. Holding this monitor is what lets processValidator call wait on
     * the queued path. It also serialises runs with each other and with shouldValidate(IDTS),
     * except while a queued wait has released the monitor.
     */
    public void validate(IDTS dts)
            throws CoreException {
        synchronized (this) {
            if (dts == null) {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
            }
            if (m_validations == null || m_validations.size() == 0) {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            }
            Iterator validations = m_validations.entrySet().iterator();
            // The registry set through setMemoRegistry must be an AbstractMemoRegistry, or this
            // cast throws. It then serves as the progress listener for every validator.
            AbstractMemoRegistry memoRegistry = (AbstractMemoRegistry)getMemoRegistry();
            ISimpleProgressNotify progress = memoRegistry;
            while (validations.hasNext()) {
                IValidation validation = (IValidation)((java.util.Map.Entry)validations
                        .next()).getValue();
                processValidations(dts, validation, progress);
            }
        }
    }

    /**
     * Same depth-first order as addValidations, but a null validation anywhere in the tree throws
     * instead of being skipped.
     */
    protected void processValidations(IDTS dts, IValidation validation,
                                      ISimpleProgressNotify progress)
            throws CoreException {
        Iterator childrenValidations;
        if (dts == null || validation == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        processValidation(dts, validation, progress);
        childrenValidations = validation.getChildren();
        if (childrenValidations == null) {
            return;
        }
        while (childrenValidations.hasNext()) {
            IValidation childValidation = (IValidation)childrenValidations
                    .next();
            processValidations(dts, childValidation, progress);
        }
        return;
    }

    protected void processValidation(IDTS dts, IValidation validation,
                                     ISimpleProgressNotify progress)
            throws ValidationException, CoreException {
        if (dts == null || validation == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        // Unlike addValidation, a validation with no validator iterator is treated as an internal
        // error.
        Iterator validators = validation.getValidators();
        if (validators == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator validator = (IValidator)validators.next();
            // A validator runs only if its run condition holds for this DTS and its URI is in the
            // active set. A validator's own children are not visited here.
            if (shouldValidate(dts, validator) && m_activeValidators.containsKey(validator.getLogicalUri()))
                processValidator(dts, validator, progress);
        } while (true);
    }

    protected void processValidator(IDTS dts, IValidator validator, ISimpleProgressNotify progress)
            throws ValidationException, CoreException {
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputDTSNotDefined");
        }
        if (validator == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#ValidatorNotDefined");
        }
        String classUri = validator.getClassUri();
        if (s_shouldTrace) {
            Tracer.printLine((new StringBuilder()).append("Temporary local registration of ").append(classUri).append("functions until production DLLs are enabled.").toString());
        }
        ValidationState validationState = ValidationState.getInstance();
        // The resolver is looked up by class URI on every call and set on the validator before its
        // patterns are read.
        IFunctionUriResolver resolver = validationState.getFunctionUriResolver(classUri);
        validator.setFunctionUriResolver(resolver);
        try
        {
            validator.getOptions();
            Iterator patterns = validator.getPatterns();
            if (patterns == null) {
                return;
            }
            // Builds the start message from the text after '#' in the classification URI. For
            // example, '...#Xbrl' gives 'XBRL' and the message 'Validating against XBRL rule
            // set.'; '#Custom' stays 'Custom'; a URI with no '#' gives 'Unknown'. The maximum is
            // the number of patterns counted.
            if (progress != null) {
                int minimum = 0;
                int current = minimum;
                int maximum = Utility.getEnumerationCount(patterns);
                String classificationUri = validator.getClassificationUri();
                int pos = classificationUri.indexOf("#");
                String ruleSet = "Unknown";
                if (pos != -1)
                    ruleSet = classificationUri.substring(pos + 1, classificationUri.length());
                if (ruleSet.equals("Frta") || ruleSet.equals("Xml") || ruleSet.equals("Xbrl"))
                    ruleSet = ruleSet.toUpperCase();
                String message = (new StringBuilder()).append("Validating against ").append(ruleSet).append(" rule set.").toString();
                progress.onStart(null, minimum, maximum, false, message);
            }
            // Queued path: each pattern becomes a pooled job on a JobQueue that reports
            // completions back to onProgress.
            if (m_numberOfPatterns > 1) {
                if (s_shouldTrace)
                    Tracer.printLine("Engine is in multithreaded state");
                JobQueue jobQueue = new JobQueue();
                jobQueue.setMaxConcurrency(m_numberOfPatterns);
                // Registers this engine as a queue observer so finished jobs reach onProgress; it
                // is detached after the wait.
                long cookie = jobQueue.attach(this);
                // Must equal the number of jobs queued below. Only reaching zero wakes the wait
                // early; otherwise the wait ends on cancel or after c_waitoneTimeout.
                m_asyncCount = validator.getPatternCount();
                // A fresh iterator, so the loop starts at the first pattern whatever the count
                // above did with the earlier one.
                patterns = validator.getPatterns();
                for (int progressCounter = 0; patterns.hasNext(); progressCounter++) {
                    Object args[] = new Object[2];
                    args[1] = "Progress";
                    progress.onProgress(null, progressCounter, args);
                    ITokenizerDataNode rootNode = (ITokenizerDataNode)patterns.next();
                    // Takes a free job without waiting, and only if none is free retries with a
                    // 600000 timeout. A second null aborts the whole validator.
                    PatternJob job = (PatternJob)m_patternPool.getObject();
                    if (job == null) {
                        int availableObjectTimeout = 600000;
                        job = (PatternJob)m_patternPool.getObject(availableObjectTimeout);
                        if (job == null)
                            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#EngineExecutionError");
                    }
                    job.setInputData(rootNode, m_memoRegistry, rootNode.getFailure(), dts, validator);
                    // The job is recorded before it is queued, so a completion report can always
                    // find and remove it.
                    synchronized (m_activePatterns) {
                        m_activePatterns.put(new Long(job.getID()), job);
                    }
                    jobQueue.addJob(job);
                }

                // Needs this monitor, which validate(IDTS) holds; any other caller gets
                // IllegalMonitorStateException, which the catch below wraps as an internal error.
                // The wait releases the monitor so cancel and the notifyAll in onProgress can run.
                wait(c_waitoneTimeout);
                // Jobs not reported by the timeout or cancel are taken off the active map and put
                // back in the pool.
                if (m_activePatterns.size() > 0)
                    returnActiveJobsToPool();
                jobQueue.detach(cookie);
                jobQueue.stop();
                // Returns normally when cancelled, so the caller cannot tell a cancelled validator
                // from a finished one.
                if (m_cancelled)
                    return;
            } else {
                // Inline path: jobs run one at a time on this thread and go back to the pool even
                // when execute throws.
                if (s_shouldTrace)
                    Tracer.printLine("Engine is in single threaded state");
                patterns = validator.getPatterns();
                int progressCounter = 0;
                do {
                    if (!patterns.hasNext())
                        break;
                    Object args[] = new Object[2];
                    args[1] = "Progress";
                    progress.onProgress(null, progressCounter, args);
                    progressCounter++;
                    ITokenizerDataNode rootNode = (ITokenizerDataNode)patterns.next();
                    PatternJob job = (PatternJob)m_patternPool.getObject();
                    if (job == null) {
                        int availableObjectTimeout = 600000;
                        job = (PatternJob)m_patternPool.getObject(availableObjectTimeout);
                        if (job == null)
                            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#EngineExecutionError");
                    }
                    job.setInputData(rootNode, m_memoRegistry, rootNode.getFailure(), dts, validator);
                    try {
                        job.execute();
                    } finally {
                        m_patternPool.returnObject(job);
                    }
                } while (!m_cancelled);
            }
        }catch(CoreException ce){
            if (s_shouldTrace) {
                Tracer.printLine((new StringBuilder()).append("Internal error: ").append(ce.getMessage()).toString());
            }
            throw ce;
        }catch(Exception e) {
            if (s_shouldTrace)
                Tracer.printLine((new StringBuilder()).append("Internal error: ").append(e.getMessage()).toString());
            ValidationException ve = new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            ve.setInnerException(e);
            throw ve;
        }
    }

    /**
     * Adds the pattern counts of every validator in the validation tree to patternCount[0], the
     * one-element array acting as an in-out total.
     */
    protected void countValidations(int patternCount[], IValidation validation)
            throws ValidationException {
        Iterator childrenValidations;
        if (validation == null) {
            return;
        }
        countValidators(patternCount, validation);
        childrenValidations = validation.getChildren();
        if (childrenValidations == null) {
            return;
        }
        while (childrenValidations.hasNext()) {
            IValidation childValidation = (IValidation)childrenValidations
                    .next();
            countValidations(patternCount, childValidation);
        }
        return;
    }

    protected void countValidators(int patternCount[], IValidation validation)
            throws ValidationException {
        Iterator validators;
        if (validation == null) {
            return;
        }
        validators = validation.getValidators();
        if (validators == null) {
            return;
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator validator = (IValidator)validators.next();
            countPatterns(patternCount, validator);
        } while (true);
    }

    /**
     * For example, a validator with 3 patterns and children holding 2 and 4 adds 9. Unlike the
     * other walks, a null validator here throws.
     */
    protected void countPatterns(int patternCount[], IValidator validator)
            throws ValidationException {
        Iterator validators;
        if (validator == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#ValidatorNotDefined");
        }
        patternCount[0] += validator.getPatternCount();
        validators = validator.getChildren();
        if (validators == null) {
            return;
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator childValidator = (IValidator)validators.next();
            countPatterns(patternCount, childValidator);
        } while (true);
    }

    /**
     * Entries are copied to an array first, because removing from a HashMap while iterating its
     * entry set would make the iterator throw ConcurrentModificationException.
     */
    protected void returnActiveJobsToPool() {
        Object keys[] = new Object[m_activePatterns.size()];
        int start = 0;
        java.util.Iterator itr;
        for (itr = m_activePatterns.entrySet().iterator(); itr.hasNext();)
            keys[start++] = itr.next();

        for (int i = 0; i < keys.length; i++) {
            java.util.Map.Entry me;
            me = (java.util.Map.Entry)keys[i];
            PatternJob patternJob;
            patternJob = (PatternJob)m_activePatterns.get(me.getKey());
            m_activePatterns.remove(me.getKey());
            m_patternPool.returnObject(patternJob);
        }

    }

    public void validate(IDTS dts, IXbrlDomain doObject, IValidator validator) {
        try
        {
            throw new NotImplementedException(" Needs To Write Code Yet, For This Exception ...");
        }
        catch(NotImplementedException nie)
        {
            nie.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one top-level validation has a validator whose run condition holds.
     * When this engine's map is empty it falls back to the ValidationState validations, where
     * validate(IDTS) would throw instead.
     */
    public boolean shouldValidate(IDTS dts)
            throws ValidationException {
        synchronized (this) {
            boolean shouldValidate = false;
            if (dts == null) {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
            }
            HashMap validationDictionary = m_validations;
            if (validationDictionary == null || validationDictionary.size() == 0) {
                ValidationState validationState = ValidationState.getInstance();
                validationDictionary = validationState.getValidations();
            }
            if (validationDictionary == null || validationDictionary.size() == 0) {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            }
            Iterator validations = validationDictionary.entrySet().iterator();
            do {
                if (!validations.hasNext()) {
                    break;
                }
                IValidation validation = (IValidation)((java.util.Map.Entry)validations
                        .next()).getValue();
                shouldValidate = shouldValidate(dts, validation);
            } while (!shouldValidate);
            return shouldValidate;
        }
    }

    /**
     * Checks only the validation's direct validators, not child validations or the active set, and
     * stops at the first whose run condition holds; no validators gives false.
     */
    protected boolean shouldValidate(IDTS dts, IValidation validation)
            throws ValidationException {
        boolean shouldValidate = false;
        if (dts == null || validation == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        Iterator validators = validation.getValidators();
        if (validators == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }
        do {
            if (!validators.hasNext()) {
                break;
            }
            IValidator validator = (IValidator)validators.next();
            shouldValidate = shouldValidate(dts, validator);
        } while (!shouldValidate);
        return shouldValidate;
    }

    /**
     * A null run condition means the validator always applies. Otherwise the condition is parsed
     * as a DTSPath and holds when the query finds at least one item. A parse or query failure
     * counts as false rather than propagating.
     */
    protected boolean shouldValidate(IDTS dts, IValidator validator) {
        boolean shouldValidate = false;
        if (dts == null) {
            return false;
        }
        if (validator == null) {
            return false;
        }
        String runCondition = validator.getRunCondition();
        if (runCondition == null) {
            return true;
        }
        if (s_shouldTrace) {
            Tracer.printLine((new StringBuilder()).append("Verifying that DTS should be validated against: ").append(runCondition).toString());
        }
        try
        {
            DTSPath path = new DTSPath(runCondition);
            Iterator e = dts.find(path).getEnumerator();
            if (e == null) {
                shouldValidate = false;
            } else {
                shouldValidate = e.hasNext();
            }
        }catch(Exception ex)
        {
            shouldValidate = false;
            ex.printStackTrace();
        }
        if (s_shouldTrace) {
            if (shouldValidate)
                Tracer.printLine("Validator Run condition is true");
            else
                Tracer.printLine("Validator Run condition is false");
        }
        return shouldValidate;
    }

    public boolean shouldValidate(IDTS dts, IXbrlDomain domainObject) {
        try
        {
            throw new NotImplementedException(" Needs To Write Code Yet, For This Exception ...");
        }
        catch(NotImplementedException nie)
        {
            nie.printStackTrace();
        }
        return false;
    }


    /**
     * Sets the memo registry
     */
    public void setMemoRegistry(IMemoRegistry memoRegistry)
            throws ValidationException {
        // A null registry is refused and the previous one stays in place.
        if (memoRegistry == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        } else {
            m_memoRegistry = memoRegistry;
            return;
        }
    }

    /**
     * Gets the memo registry
     */
    public IMemoRegistry getMemoRegistry() {
        return m_memoRegistry;
    }

    // Observer Implementation
    protected void notifyObserver(int notify, String message)
            throws FormatterException {
        // Locked explicitly because iterating a synchronized map is not atomic; notify codes other
        // than c_notifyFinish reach no observer.
        synchronized (m_observers) {
            java.util.Iterator itr = m_observers.entrySet().iterator();
            while (itr.hasNext()) {
                ISimpleProgressNotify observer = (ISimpleProgressNotify)((java.util.Map.Entry)itr.next()).getValue();
                if (notify == c_notifyFinish)
                    observer.onStop(null, message);
            }
        }
    }

    /**
     * Adds the URI to this engine's active set, also one that the registered validations left out.
     */
    public void enableValidator(String logicalName) {
        // An entry added here lasts only until update scans a registered validator with the same
        // URI while it is disabled.
        if (!m_activeValidators.containsKey(logicalName))
            m_activeValidators.put(logicalName, null);
    }

    public void disableValidator(String logicalName) {
        // The URI stays out until a later update finds its registered validator enabled again.
        if (m_activeValidators.containsKey(logicalName))
            m_activeValidators.remove(logicalName);
    }

    /**
     * Only traces the message; the engine keeps nothing from start notices.
     */
    public void onStart(Object type, long start, long stop, boolean cancelAllowed, String message) {
        if (s_shouldTrace) {
            Tracer.printLine(message);
        }
    }

    public boolean onProgress(Object type, long rate, Object parameters[]) {
        // Only callbacks from a JobQueue count. parameters[0] must be the job ID as a Long equal
        // to the key stored in processValidator. An unknown ID is ignored, so a job already
        // reclaimed after a timeout is not returned again.
        if (type instanceof JobQueue) {
            IJob job;
            // The engine thread records jobs while executer threads report them here.
            synchronized (m_activePatterns) {
                job = (IJob)m_activePatterns.remove(parameters[0]);
            }
            if (job != null) {
                m_patternPool.returnObject(job);
                // The queue reports finished jobs one at a time. Only the last one takes the engine
                // monitor, which the engine holds while it queues jobs and waits for free ones.
                if (--m_asyncCount == 0L)
                    synchronized (this) {
                        notifyAll();
                    }
            }
        }
        // Always true; the result never asks the queue to stop.
        return true;
    }

    public void onStop(Object type, String message) {
        if (s_shouldTrace) {
            Tracer.printLine(message);
        }
    }

    /**
     * The flag is set before the monitor is taken because validate(IDTS) holds that monitor for
     * its whole run except while waiting; notifyAll then ends a queued wait early.
     */
    public void cancel() {
        m_cancelled = true;
        synchronized (this) {
            notifyAll();
        }
    }

    public void pause(boolean flag) {
        m_paused = flag;
    }

    /**
     * Cookies count up from 1, because m_nextCookie starts at 0 and is incremented before use.
     * Attaching a listener that is already present returns its existing cookie instead of adding
     * it twice.
     */
    public long attach(ISimpleProgressNotify listener) {
        long cookie = 0L;
        synchronized (m_observers) {
            if (m_observers.containsValue(listener)) {
                java.util.Iterator dictionaryItr = m_observers.entrySet().iterator();
                do {
                    if (!dictionaryItr.hasNext())
                        break;
                    java.util.Map.Entry me;
                    me = (java.util.Map.Entry)dictionaryItr.next();
                    if ((ISimpleProgressNotify)me.getValue() == listener) {
                        cookie = Long.parseLong(me.getKey().toString());
                        break;
                    }
                } while (true);
            } else {
                long arrLongNextCookie[] = new long[1];
                arrLongNextCookie[0] = m_nextCookie;
                synchronized (arrLongNextCookie) {
                    arrLongNextCookie[0]++;
                    m_nextCookie = arrLongNextCookie[0];
                }
                cookie = m_nextCookie;
                m_observers.put(new Long(cookie), listener);
            }
        }
        return cookie;
    }

    /**
     * An unknown cookie leaves the observers unchanged and reports nothing to the caller.
     */
    public void detach(long cookie) {
        synchronized (m_observers) {
            if (m_observers.containsKey(new Long(cookie)))
                m_observers.remove(new Long(cookie));
            else
                try {
                    throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
                }catch(ValidationException ve) {}
        }
    }

    /**
     * Validates the DTS set through setDTS; with none set it fails with the NullParameter error.
     */
    public void execute()
            throws CoreException {
        validate(m_dts);
    }

    /**
     * Runnable entry for a worker thread; a CoreException is printed rather than propagated, so
     * the thread's caller sees no failure.
     */
    public void run() {
        try
        {
            execute();
        }
        catch(CoreException e)
        {
            e.printStackTrace();
        }
    }
}
