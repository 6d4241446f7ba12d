package utils;

import javax.swing.JFormattedTextField;

/**
 * This task will select the content of the given JFormattedTextField.
 *
 */
class FormatterSelectAllTask implements Runnable {

    final FormatterSelectAllListener owner;
    private final JFormattedTextField jftf;

    FormatterSelectAllTask(FormatterSelectAllListener owner, JFormattedTextField field) {
        this.owner = owner;
        this.jftf = field;
    }

    public void run() {
        // Selects the whole current text. It runs on the event thread, queued by the listener's
        // invokeLater.
        jftf.select(0, jftf.getText().length());
    }
}
