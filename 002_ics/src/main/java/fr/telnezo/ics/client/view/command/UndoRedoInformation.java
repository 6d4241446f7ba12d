/*
 * Records one text edit for undo and redo: where it started, the text it replaced and the text put
 * in its place. Only the new text can change after construction.
 */
package fr.telnezo.ics.client.view.command;

public class UndoRedoInformation {
    private int startPosition;
    private String replacedText;
    private String newText;


    public UndoRedoInformation(int startPosition, String replacedText,
                               String newText) {
        this.startPosition = startPosition;
        this.replacedText = replacedText;
        this.newText = newText;
    }


    public String getNewText() {
        return newText;
    }


    public void setNewText(String newText) {
        this.newText = newText;
    }


    public String getReplacedText() {
        return replacedText;
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public String toString() {
        // For (5, "a", "bc") this gives "START POS = 5 REPLACED a NEW bc".
        return "START POS = " + startPosition + " REPLACED " + replacedText
                + " NEW " + newText;
    }
}
