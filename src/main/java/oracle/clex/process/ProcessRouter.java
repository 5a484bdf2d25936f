package oracle.clex.process;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.Service;
import oracle.cle.util.statemachine.TransitionCondition;

/**
 * The base of Routing capability within the CLE Server.
 * <p>  
 * Depending on the information present in the antecedent ProcessInfos,
 * routes user to the associated returning process
 * 
 */
public class ProcessRouter extends GenericProcess {

	/**
	 * Only the no-argument and Service constructors keep this default of 10, and neither of them
	 * adds the tc conditions.
	 */
	int numberOfParameters = 10;
	Boolean removeAllInfoFlag = Boolean.FALSE;
	/**
	 * With this default of TRUE and an empty infos list, a chosen info is removed only when
	 * removeAllInfoFlag is TRUE.
	 */
	Boolean removeInfosFlag = Boolean.TRUE;
	Boolean useGlobalName = Boolean.FALSE;
	Vector infosVector = new Vector();
	private final String CONDITION_NAME_PREFIX = "tc";
	private final String PARAMETER_NAME_PREFIX = "pp";
    /**
     * Stays null unless a constructor takes defaultCondition. start falls back to it when no
     * parameter is ready.
     */
    private TransitionCondition mDefaultCondition;

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     */
    public ProcessRouter(Integer numberOfParameters) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param removeAllInfoFlag
     */
    public ProcessRouter(Integer numberOfParameters, Boolean removeAllInfoFlag) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		this.removeAllInfoFlag = removeAllInfoFlag;
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		// Resolved after addConditions, so defaultCondition may name one of the tc conditions.
		mDefaultCondition = getCondition(defaultCondition);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param removeAllInfoFlag
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, Boolean removeAllInfoFlag, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		mDefaultCondition = getCondition(defaultCondition);
		this.removeAllInfoFlag = removeAllInfoFlag;
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param infos
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, String infos, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		mDefaultCondition = getCondition(defaultCondition);
		setProcessInfosVector(infos);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param useGlobalName
     * @param infos
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, Boolean useGlobalName, String infos, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		this.useGlobalName = useGlobalName;
		addConditions(this.numberOfParameters);
		mDefaultCondition = getCondition(defaultCondition);
		setProcessInfosVector(infos);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param infos
     * @param removeInfosFlag
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, String infos, Boolean removeInfosFlag, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		mDefaultCondition = getCondition(defaultCondition);
		this.removeInfosFlag = removeInfosFlag;
		setProcessInfosVector(infos);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     * @param numberOfParameters
     * @param useGlobalName
     * @param infos
     * @param removeInfosFlag
     * @param defaultCondition
     */
    public ProcessRouter(Integer numberOfParameters, Boolean useGlobalName, String infos, Boolean removeInfosFlag, String defaultCondition) {
		DEBUG = false;
		this.numberOfParameters = numberOfParameters.intValue();
		addConditions(this.numberOfParameters);
		mDefaultCondition = getCondition(defaultCondition);
		this.useGlobalName = useGlobalName;
		this.removeInfosFlag = removeInfosFlag;
		setProcessInfosVector(infos);
	}

    /**
     * Constructs a <code>ProcessRouter</code> instance.
     *
     */
    public ProcessRouter() {
         DEBUG = false;
    }

	public ProcessRouter(Service aService, String defaultCondition) {
		super(aService);
		mDefaultCondition = getCondition(defaultCondition);
		DEBUG = false;
	}

    /**
     * Takes a comma seperated string of ProcessInfos - infos - and sets 
     * infosVector attribute with it
     * 
     * @param infos
     */
	private void setProcessInfosVector(String infos) {
		// infos must not be null, because StringTokenizer rejects it. Empty tokens, such as the
		// gap in "a,,b", are skipped, which gives "a" and "b".
		StringTokenizer tokenizer = new StringTokenizer(infos, ",");
		String infoKey = null;
		while (tokenizer.hasMoreTokens()) {
			try {
				// Entries are trimmed, so " 2 , 3" gives "2" and "3".
				infoKey = tokenizer.nextToken().trim();
				infosVector.addElement(infoKey);
			} catch (Exception ex) {
				reportException(ex,true);
			}
		}
	}

    /**
     * creates numberOfConditions of TransitionCondition orientated by their 
     * number prefixed - with CONDITION_NAME_PREFIX - and adds them.
     *  
     * @param numberOfConditions
     */
    private void addConditions(int numberOfConditions) {
		String conditionName = "";
		for (int i = 1; i <= numberOfConditions; i++) {
			conditionName = CONDITION_NAME_PREFIX + i;
			// Condition tcN gets number N + 1, so tc1 is 2 and tc3 is 4.
			TransitionCondition tc = new TransitionCondition(conditionName, i + 1);
			addCondition(tc);
		}
		// registerInfo ran from the super constructor, before the number of parameters was known.
		registerInfo();
	}

	/**************************************************
	 *  Register Valid Conditions, Transitions, Info
	 **************************************************/
	protected void registerInfo() {
		// add a processParameter for each number of parameters
		for (int i = 1; i <= this.numberOfParameters; i++) {
			try {
				// Registers pp1 through ppN, the ones start reads. With N = 3 that is pp1, pp2 and pp3.
				this.registerParameter(new ProcessParameter(PARAMETER_NAME_PREFIX + i, "Object", "a parameter", null));
			} catch (ProcessInfoException pie) {
				reportException(pie,DEBUG);
			}
		}
	}

	/**************************************************
	 *  Start
	 **************************************************/
	public void start() {
		// Starts from the default so that it remains when no parameter is ready.
		condition = mDefaultCondition;
		// for each parameter see if it was ready; the first ready one picks the condition
		String globalName = null;

		// Checks pp1 through ppN in order. The first ready one decides the condition and ends the
		// search.
		for (int i = 1; i <= this.numberOfParameters; i++) {
				if (getInfo(PARAMETER_NAME_PREFIX + i) != null && ((ProcessInfo) getInfo(PARAMETER_NAME_PREFIX + i)).isReady()) {
				condition = getCondition(CONDITION_NAME_PREFIX + i);
				// The removal below always uses this global name. Only the list lookup depends on
				// useGlobalName.
				globalName = service.findGlobalName(this, PARAMETER_NAME_PREFIX + i);
	
				// removes the info when all are to be removed, when it is listed and listed ones
				// are removed, or when it is not listed and unlisted ones are removed
				if (useGlobalName.equals(Boolean.TRUE)) {
					// Here the list holds global names. Listed infos are removed when
					// removeInfosFlag is TRUE, unlisted ones when it is FALSE, and every chosen
					// info when removeAllInfoFlag is TRUE.
					if ((removeAllInfoFlag.equals(Boolean.TRUE))
						|| ((infosVector.contains(globalName) && removeInfosFlag.equals(Boolean.TRUE))
							|| ((!infosVector.contains(globalName)) && removeInfosFlag.equals(Boolean.FALSE))))
						{
						service.removeInfo(globalName, this);
					}
				} else {
					// Here the list holds parameter numbers, so "2" matches pp2.
					if ( (removeAllInfoFlag.equals(Boolean.TRUE)) 
					 || ((infosVector.contains(new Integer(i).toString()) && removeInfosFlag.equals(Boolean.TRUE))
						 || ((!infosVector.contains(new Integer(i).toString())) && removeInfosFlag.equals(Boolean.FALSE)))
						)
						{
						service.removeInfo(globalName, this);
					}
				}
				// Only one parameter is handled per call.
				return;
			}
		}
	}
}
