/*
 * Shows a command's progress in an SWT progress bar and turns the bar on and off. The constructor
 * fixes the range to 0..100 and shows the command's current progress. Later updates and enabling
 * go through asyncExec, so they run on the display thread whichever thread calls them. Each one is
 * skipped if the bar is gone by the time it runs.
 */
package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

import fr.telnezo.ics.client.view.widget.CProgressBar;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.command.CommandAction;

/**
 * SWT progress bar of a command. The command's events may come from any thread.
 */
public class SWTCProgressBar extends CProgressBar {

    private Composite composite;
    private ProgressBar progressBar;

    public SWTCProgressBar(PContainer parent, CommandAction commandAction, Composite composite, ProgressBar progressBar) {
        super(parent, commandAction);
        this.composite = composite;
        this.progressBar = progressBar;
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        init();
        setProgress(commandAction.getProgress());
    }

    protected void setProgress(final int progress) {
        // getDisplay cannot be used on a disposed bar, so the update stops here.
        if (progressBar.isDisposed()) {
            return;
        }
        progressBar.getDisplay().asyncExec(new Runnable() {
            public void run() {
                if (!progressBar.isDisposed()) {
                    // Progress outside 0..100 is clamped: 130 shows as 100 and -5 as 0.
                    progressBar.setSelection(Math.max(0, Math.min(100, progress)));
                }
            }
        });
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    private void setEnabled(final boolean enabled) {
        if (progressBar.isDisposed()) {
            return;
        }
        progressBar.getDisplay().asyncExec(new Runnable() {
            public void run() {
                if (!progressBar.isDisposed()) {
                    progressBar.setEnabled(enabled);
                }
            }
        });
    }

    public void dispose() {
        super.dispose();
        composite.dispose();
    }

    public void onMagnify() {
        // The bar keeps its height.
    }
}
