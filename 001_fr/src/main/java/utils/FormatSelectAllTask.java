package utils;

import javax.swing.JFormattedTextField;

/**
 * This task will select the content of the given JFormattedTextField.
 *
 */
class FormatSelectAllTask implements Runnable {

    final FormatSelectAllListener owner;
    private final JFormattedTextField jftf;

    FormatSelectAllTask(FormatSelectAllListener owner, JFormattedTextField field) {
        this.owner = owner;
        this.jftf = field;
    }

    public void run() {
        // Selects the whole current text. It runs on the event thread, queued by the listener's
        // invokeLater.
        jftf.select(0, jftf.getText().length());
    }
}
