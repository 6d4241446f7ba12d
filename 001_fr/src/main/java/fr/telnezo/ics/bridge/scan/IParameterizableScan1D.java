package fr.telnezo.ics.bridge.scan;

import fr.telnezo.ics.core.property.Property;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This interface proposes to manage the variables and the parameters of a
 * server-side 1D scan.
 * 
 */
public interface IParameterizableScan1D {

	// optimization parameters
	static final String NO_OPTIMIZATION = "none";

	/**
	 * Optimization types are compared as text, so spelling, case and spaces must match exactly.
	 */
	static final String MULTI_GAUSSIAN_FIT = "multi gaussian fit";

	static final String POLYNOMIAL_FIT = "polynomial fit";

	static final String CENTER_OF_MASS = "center of mass";

	static final String GAUSSIAN_FIT = "gaussian fit";

	static final String BEST_FIT = "best fit";

	/**
	 * Same text as NO_OPTIMIZATION, so a bare "none" cannot show whether it is an action or an
	 * optimization; only the field or setter it goes through tells.
	 */
	static final String NO_ACTION = "none";

	/**
	 * Action types, kept apart from the optimization types above.
	 */
	static final String GOTO_ACTION = "goto";

	static final String OFFSET_ACTION = "offset";

	/**
	 * Describes in a simplified way the characteristics of a variable
	 */
	static class Variable {
		
		// ----------------------------------
		// Mode

		public static final int MODE_INTERVAL = 0; // always used for a variable

		/**
		 * Mode constants run 0 to 4 and are stored in modeType, which starts as MODE_INTERVAL.
		 */
		public static final int MODE_DELTA = 1; // similar to interval mode, but

		// values are the starting values

		public static final int MODE_FLIP = 2; // similar to MODE_INTERVAL, but

		// the scan is executed
		// forwards and backwards

		public static final int MODE_EXPLICIT_VALUES = 3; // used to explicitly

		// state values

		public static final int MODE_DELTA_INTERVAL = 4; // used for +scanadd,

		// compute interval from
		// current value +/-
		// interval
		
		public int modeType = MODE_INTERVAL;

		// --------------------------------
		// Delta start
				
		public static final int DELTA_MIN = 0; // state "min" as starting value
		
		/**
		 * Delta constants reuse the numbers 0 to 2 that the mode constants also use, so an equal
		 * deltaType and modeType mean different things.
		 */
		public static final int DELTA_MAX = 1; // state "max" as starting value
		
		public static final int DELTA_CENTER = 2; // state "center" as starting value
		
		public int deltaType = DELTA_MIN;
		
		/**
		 * Constructor
		 */
		public Variable() {}

		// --------------------------------
		// Attributes

		public String controllerName;

		public String wantedPropertyName;

		/**
		 * The interval bounds and step count are kept as text, each "0" by default, rather than as
		 * numbers.
		 */
		public String value1 = "0"; // min interval

		public String value2 = "0"; // max interval

		public String value3 = "0"; // number of steps

		/**
		 * Unlike the text fields, this is a double and starts at 0.0.
		 */
		public double currentValue; // current value for the property

		/**
		 * Starts as an empty string, not null.
		 */
		public String values = "";

		@Override
		public String toString(){
			// A field that was never set prints as "null".
			return "Variable controller = " + controllerName + ", property = "
					+ wantedPropertyName + ", mode = " + modeType + ", delta = "
					+ deltaType + ", value1 = " + value1 + ", value2 = " + value2
					+ ", nb steps = " + value3 + ", current = " + currentValue + ", values = " + values;
		}
	}
	
	/**
	 * Describes in a simplified way the remote scan parameters
	 */
	static class OptimizationParameters{
		/** type of optimization **/
		public String optimizationType;
		/** type of action **/
		public String actionType;
		/** if fitalgo then fitorder**/
		public String fitOrder;
		
		@Override
		public String toString(){
			// Unset fields print as "null"; fitOrder is printed even when the optimization is not
			// a fit.
			return "Optimization parameters type = " + optimizationType + ", fit order = " + fitOrder + 
			", action = " + actionType;
		}
	}
      
	/** List of steps **/
    static class ActualProperties {
    	/** The list of steps as properties. */
        public LinkedList<Property> steps = new LinkedList<Property>();
        /** The list actual values as properties. */
        public LinkedList<Property> values = new LinkedList<Property>();
    }
      
	/**
	 * Get the actual steps and actual positions
	 * 
	 * @param startingProperties 
	 * @param endingProperties
	 * @param variables
	 * @param optimizationParameters
	 * @param productScan
	 * @return ActualSteps a structure containing actual steps and actual values
	 */
	public ActualProperties getServerVariables(Map<String, Property> startingProperties,
			Map<String, Property> endingProperties, List<Variable> variables, 
			OptimizationParameters optimizationParameters, boolean productScan);
	
	/**
	 * Set variables with a list of values
	 * 
	 * @param startingProperties
	 * @param endingProperties
	 * @param variables
	 * @param optimizationParameters
	 * @param productScan
	 * @return ActualSteps a structure containing actual steps and actual values
	 */
	public ActualProperties setServerVariables(Map<String, Property> startingProperties, 
			Map<String, Property> endingProperties, List<Variable> variables, 
			OptimizationParameters optimizationParameters, boolean productScan);
	
	/**
	 * Get optimization
	 * @return the optimization
	 */
	public String getOptimization(Map<String, Property> properties);

	/**
	 * Set optimization
	 * @param optimization
	 */
	public void setOptimization(Map<String, Property> properties, String optimization);

	/**
	 * Get action
	 * @return the action
	 */
	public String getAction(Map<String, Property> properties);

	/**
	 * Set action
	 * @param action
	 */
	public void setAction(Map<String, Property> properties, String action);

	/**
	 * Get the fit type
	 * @return the fit type such as polynomial or gaussian
	 */
	public String getFitOrder(Map<String, Property> properties);
	
	/**
	 * Sets the fit type
	 * @param fitOrder the fit type such as polynomial or gaussian
	 */
	public void setFitOrder(Map<String, Property> properties, String fitOrder);
	
	/**
	 * Get the moment
	 * @return the moment
	 */
	public String getMoment(Map<String, Property> properties);
	
	/**
	 * Sets the moment
	 * @param moment
	 */
	public void setMoment(Map<String, Property> properties, String moment);

	/**
	 * Sets one variable represented by a controller name and a property name
	 * 
	 * @param controllerName the controller name
	 * @param propertyName the property name
	 * @param cursor
	 */
	public void loadVariable(String controllerName, String propertyName, String cursor,List<Variable> variables,
			OptimizationParameters parameters);

}
