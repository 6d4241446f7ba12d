/*
 * Selects all of a formatted text field's text each time the field gains focus, by queuing a
 * FormatSelectAllTask.
 */
package utils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * This listener will correctly select the value of a focused JFormattedTextField.
 */
class FormatSelectAllListener implements FocusListener {

    private final JFormattedTextField jftf;

    FormatSelectAllListener(JFormattedTextField field) {
        jftf = field;
    }

    public void focusGained(FocusEvent e) {
        // invokeLater makes the selection run after the events already queued on the Swing event
        // thread, so the focus handling finishes first.
        SwingUtilities.invokeLater(new FormatSelectAllTask(this, jftf));
    }

    public void focusLost(FocusEvent e) {
    }

}
