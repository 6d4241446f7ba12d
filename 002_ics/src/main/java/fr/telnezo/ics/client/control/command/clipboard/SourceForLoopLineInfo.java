/*
 * Value copy of one for-loop line: its line and step types, variable name, from, to and step
 * values, point count and value list. They are read once from the ForLoopLine, so the clipboard
 * entry no longer depends on the live line.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;

public class SourceForLoopLineInfo {
    /**
     * Callers never see these field initialisers, because the constructor assigns every field from
     * the line.
     */
    private int forLoopLineType = 0;
    private int forLoopStepType = 1;

    private String variableName;
    private double fromValue = 0;
    private double toValue = 0;
    private double stepValue = 1;
    private int nbPointsValue = 0;
    private String values = "";


    /**
     * Values the line returns are stored as they are, including a null variable name or values
     * string.
     */
    public SourceForLoopLineInfo(ForLoopLine forLoopLine) {
        forLoopLineType = forLoopLine.getForLoopLineType();
        forLoopStepType = forLoopLine.getForLoopStepType();
        variableName = forLoopLine.getVariableName();
        fromValue = forLoopLine.getFromValue();
        toValue = forLoopLine.getToValue();
        stepValue = forLoopLine.getStepValue();
        nbPointsValue = forLoopLine.getNbPointsValue();
        values = forLoopLine.getValues();
    }


    public int getForLoopLineType() {
        return forLoopLineType;
    }


    public double getFromValue() {
        return fromValue;
    }


    public double getToValue() {
        return toValue;
    }


    public int getForLoopStepType() {
        return forLoopStepType;
    }


    public int getNbPointsValue() {
        return nbPointsValue;
    }


    public double getStepValue() {
        return stepValue;
    }


    public String getValues() {
        return values;
    }


    public String getVariableName() {
        return variableName;
    }
}
