/*
 * Snapshot of a break-if box for the clipboard: the shared base fields plus the box's condition
 * expression text.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;

public class SourceBreakIfCommandBoxInfo extends SourceCommandBoxInfo {
    private String expressionValue;

    public SourceBreakIfCommandBoxInfo(CommandBox commandBox) {
        super(commandBox);
        // The cast assumes the caller passed a BreakIfCommandBox, and any other box type throws
        // ClassCastException here.
        expressionValue = ((BreakIfCommandBox) commandBox).getExpressionValue();
    }

    public String getExpressionValue() {
        return expressionValue;
    }
}
