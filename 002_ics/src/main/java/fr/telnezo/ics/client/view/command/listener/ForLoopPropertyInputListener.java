package fr.telnezo.ics.client.view.command.listener;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;

/**
 * Gives a for-loop line the value typed in one of its fields. A number that cannot be read puts
 * the previous value back and the focus on the field.
 */
public abstract class ForLoopPropertyInputListener {

    /**
     * The fields of a for-loop line.
     */
    public enum InputType {
        VARIABLE_NAME, FROM_VALUE, TO_VALUE, STEP_VALUE, NB_POINTS_VALUE, VALUES
    }

    protected ForLoopLine forLoopLine;
    protected InputType inputType;

    protected ForLoopPropertyInputListener(ForLoopLine forLoopLine, InputType inputType) {
        this.forLoopLine = forLoopLine;
        this.inputType = inputType;
    }

    /**
     * The field holds the text.
     */
    protected void onInput(String text) {
        try {
            switch (inputType) {
            case VARIABLE_NAME:
                forLoopLine.setVariableName(text);
                break;
            case FROM_VALUE:
                forLoopLine.setFromValue(Double.parseDouble(text));
                break;
            case TO_VALUE:
                forLoopLine.setToValue(Double.parseDouble(text));
                break;
            case STEP_VALUE:
                forLoopLine.setStepValue(Double.parseDouble(text));
                break;
            case NB_POINTS_VALUE:
                forLoopLine.setNbPointsValue(Integer.parseInt(text));
                break;
            case VALUES:
                forLoopLine.setValues(text);
                break;
            default:
                break;
            }
        } catch (NumberFormatException e) {
            forLoopLine.restorePreviousValue(inputType);
            forLoopLine.setFocusTo(inputType);
        }
    }
}
