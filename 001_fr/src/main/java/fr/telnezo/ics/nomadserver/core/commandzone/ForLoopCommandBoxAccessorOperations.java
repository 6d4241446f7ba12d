package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopType;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorException;

/** 
 * The ForLoopCommandBoxAccessor are used to read/change loop properties (name, variable... ) of a ForLoopCommandBox
*/
public interface ForLoopCommandBoxAccessorOperations {
    /** 
     * Allows to change the variable name of a loop line
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param variableName : new name of the variable
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setVariableName(final int boxID, final int lineIndex, final String variableName) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Return the name of the variable of a loop line
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this 
     * forLoopCommandBox to get the information
     * @return the current name of the variable of this forLoopCommandBox
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    String getVariableName(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Set the initial value of the variable of a loop line. This
     * value makes sense only when the type of this loop line may
     * iterate, ie is of type FOR_LOOP_ITERATING.
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param startValue : initial value of the variable
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setStartValue(final int boxID, final int lineIndex, final double startValue) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Set the final value of the variable of a loop line. This
     * value makes sense only when the type of this loop line may
     * iterate, ie is of type FOR_LOOP_ITERATING.
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param endValue : final value of the variable
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setEndValue(final int boxID, final int lineIndex, final double endValue) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Set the size of the step of the loop. 
     * value makes sense only when the type of this loop is FOR_LOOP_ITERATING
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param stepSize : new value for the stepSize, could be 
     * positive or negative
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setStepSize(final int boxID, final int lineIndex, final double stepSize) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Return the initial value of the variable. 
     * value makes sense only when the type of this loop is FOR_LOOP_ITERATING
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return initial value of the variable of the loop. 
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    double getStartValue(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Return the final value of the variable. 
     * value makes sense only when the type of this loop is FOR_LOOP_ITERATING
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return final value of the variable of the loop. 
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    double getEndValue(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Return the size of the step of this loop.
     * value makes sense only when the type of this loop is FOR_LOOP_ITERATING
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return the step size of the loop.
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    double getStepSize(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Gets the current value of the variable.
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return the current value of the variable.
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    double getCurrentValue(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Set the type of the loop (fixed or iterating). 
     * In case of fixed loop, iteration is specified by 
     * giving a list of values separated by a ‘,’ (see setValues)
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop.
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param type : type of iteration
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setType(final int boxID, final int lineIndex, final ForLoopType type) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Get the type of iteration of this loop
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return the type of the iteration
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    ForLoopType getType(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Sets possible values of the variable under the form of 
     * a list of values separated by a ‘,’ or (format 
     * “startvalue:endvalue:stepsize”).
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @param values : List of the values of the variable of this 
     * loop separated by a ‘,’, or startValue:endValue:stepSize
     * @throws ValuesSyntaxErrorException -If the format of the entry 
     * List of the values is not correct 
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    void setValues(final int boxID, final int lineIndex, final String values) throws ValuesSyntaxErrorException, BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Get the possible values of this variable (see setValues for format)
     * @param boxID : ID of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineIndex : index of line of this forLoopCommandBox to 
     * get the information
     * @return List of the values of the variable of this loop 
     * (single numerical values 
     * separated by a ‘,’ or of form startValue:endValue:stepSize)
     * @throws BadCommandBoxTypeException 
     * @throws CommandBoxNotFoundException 
    */
    String getValues(final int boxID, final int lineIndex) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a loop line
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineNumber - position (first line number is '0') where to add the loop line
     * @return true if addition is done correctly
     * @throws BadCommandBoxTypeException, CommandBoxNotFoundException if
     * the ID of the box is not found. 
    */
    boolean addForLoopLine(final int boxID, final int lineNumber) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Remove a loop line
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param lineNumber - position (first line number is '0') of the loop line to be removed
     * @throws BadCommandBoxTypeException, CommandBoxNotFoundException if
     * the ID of the box is not found. 
    */
    void removeForLoopLine(final int boxID, final int lineNumber) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Get the number of the loop lines in this box
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @return Number of loop lines in this box
     * @throws BadCommandBoxTypeException, CommandBoxNotFoundException if
     * the ID of the box is not found. 
    */
    int getNumberOfLines(final int boxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Return a CommandListIterator with all commands inside this 
     * ForLoopCommandBox,
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @return reference to the CommandListIterator
     * @throws CommandListCreationException - if command list can not
     * be created. 
     * @throws BadCommandBoxTypeException, CommandBoxNotFoundException if
     * the ID of the box is not found. 
    */
    ListIterator getCommandListIterator(final int boxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException, CommandListCreationException;

    /** 
     * Add a new atomic command box at a end of a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
     * @throws NoSuchCommandException 
    */
    int addNewAtomicCommandBoxAtEnd(final int boxID, final int commandID, final boolean isSettings) throws BadCommandBoxTypeException, CommandBoxNotFoundException, NoSuchCommandException;

    /** 
     * Add a new atomic command box inside a ForLoopCommandBox. 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
     * @throws NoSuchCommandException 
    */
    int addNewAtomicCommandBox(final int boxID, final int commandID, final boolean isSettings, final int ID, final boolean isCommand) throws BadCommandBoxTypeException, CommandBoxNotFoundException, NoSuchCommandException;

    /** 
     * Add a new scan command box at a end of a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
    */
    int addNewScanCommandBoxAtEnd(final int boxID, final String scanName) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new scan command box inside a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param isCommand If true, the new instance has to be added
     * above the passed CommandBox reference, otherwise below. 
    */
    int addNewScanCommandBox(final int boxID, final String scanName, final int ID, final boolean isCommand) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new for_loop command box at a end of a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
    */
    int addNewForLoopCommandBoxAtEnd(final int boxID, final String scanName) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new for_loop command box inside a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param isCommand If true, the new instance has to be added
     * above the passed CommandBox reference, otherwise below. 
    */
    int addNewForLoopCommandBox(final int boxID, final String scanName, final int ID, final boolean isCommand) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new generic command box at a end of a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param box_type - type of the command box
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
    */
    int addNewGenericCommandBoxAtEnd(final int boxID, final int box_type) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new generic command box inside a ForLoopCommandBox
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param box_type - type of the command box 
     * @param isCommand If true, the new instance has to be added
     * above the passed CommandBox reference, otherwise below. 
    */
    int addNewGenericCommandBox(final int boxID, int box_type, final int ID, final boolean isCommand) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new control command box at a end of a ForLoopCommandBox 
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param box_type - type of the command box
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
    */
    int addNewControlCommandBoxAtEnd(final int boxID, final int box_type) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Add a new control command box inside this ForLoopCommandBox
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param box_type - type of the command box 
     * @param isCommand If true, the new instance has to be added
     * above the passed CommandBox reference, otherwise below. 
    */
    int addNewControlCommandBox(final int boxID, int box_type, final int ID, final boolean isCommand) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Move a CommandBox above or below another CommandBox
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @param commandBoxIDToShift The CommandBox is to be moved above (below)
     * @param above If true, the CommandBox has to be moved
     * above the passed CommandBox reference, otherwise below. 
    */
    void moveCommandBox(final int boxID, final int commandBoxID, final int commandBoxIDToShift, final boolean above) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Move a CommandBox to the end of the current BoxChain.
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
     * @throws CommandBoxNotFoundException 
     * @throws BadCommandBoxTypeException 
    */
    void moveCommandBoxToEnd(final int boxID, final int commandBoxIDToMove) throws BadCommandBoxTypeException, CommandBoxNotFoundException;

    /** 
     * Delete a CommandBox from the current BoxChain
     * @param boxID - identification number of the ForLoopCommandBox which allows
     * to change the properties of this loop. 
    */
    void deleteCommandBox(final int boxID, final int commandBoxIDToDelete) throws BadCommandBoxTypeException, CommandBoxNotFoundException;
}
