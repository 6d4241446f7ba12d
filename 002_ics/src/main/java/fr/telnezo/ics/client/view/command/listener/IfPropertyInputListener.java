package fr.telnezo.ics.client.view.command.listener;

import fr.telnezo.ics.client.control.command.content.GenericCommandBox;

/**
 * Gives a variable box the expression typed in its value field.
 */
public abstract class IfPropertyInputListener {

    /**
     * The fields of the box.
     */
    public enum InputType {
        EXPRESSION_VALUE
    }

    protected GenericCommandBox genericCommandBox;
    protected InputType inputType;

    protected IfPropertyInputListener(GenericCommandBox genericCommandBox, InputType inputType) {
        this.genericCommandBox = genericCommandBox;
        this.inputType = inputType;
    }

    /**
     * The variable of the box takes the expression.
     */
    protected void onInput(String expression) {
        if (inputType == InputType.EXPRESSION_VALUE && genericCommandBox.isVariable()
                && genericCommandBox.getVariableName() != null) {
            genericCommandBox.setUserVariableNameExpression(genericCommandBox.getVariableName(), expression);
        }
    }
}
