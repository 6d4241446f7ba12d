/*
 * Demonstrates an SWT child shell with no trim that stays on top, shows a counter and can be
 * dragged by its content. Each press of the main button creates a new child shell and starts two
 * timer chains for it: one advances the shared counter every 500 ms, the other puts the shell back
 * at currentLocation every 100 ms. MoveListener updates currentLocation while dragging, which lets
 * a drag stick instead of being undone by the position timer.
 */
package fr.telnezo.ics.client.test;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MovingShell {
    private Display display;
    private Shell mainShell;
    private Label label;
    /**
     * Shared by all child shells and never reset when a new one opens, so a new shell continues
     * the count where the last one stopped.
     */
    private int i = 0;
    private Shell childShell;
    private static final int MAX_I = 100;
    /**
     * Written by openShell and MoveListener and read by keepLocation; it is the position the child
     * shell is held at.
     */
    private Point currentLocation;

    private void run() {
        display = new Display();
        mainShell = new Shell(display);
        mainShell.setLayout(new FillLayout());
        Button button = new Button(mainShell, SWT.PUSH);
        button.setText("Open shell");
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                openShell();
            }
        });

        mainShell.pack();
        mainShell.open();

        while (!mainShell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }

    public static void main(String[] args) {
        new MovingShell().run();
    }

    /**
     * Every button press builds a new child shell and overwrites childShell and label. Each timer
     * chain stops once a newer child shell replaces the one it was started for.
     */
    private void openShell() {
        childShell = new Shell(mainShell, SWT.ON_TOP | SWT.NO_TRIM);
        childShell.setLayout(new GridLayout());

        Composite composite = new Composite(childShell, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        composite.setLayout(new GridLayout(2, false));

        Label prefix = new Label(composite, SWT.NONE);
        prefix.setText("Count is:");
        prefix.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));

        label = new Label(composite, SWT.NONE);
        label.setText(i + "  ");
        label.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));

        childShell.setSize(150, 150);

        // Every new child shell starts at (200, 200), which also discards any position dragged for
        // an earlier shell.
        currentLocation = new Point(200, 200);
        childShell.setLocation(currentLocation);

        // drag the shell by its content
        MoveListener moveListener = new MoveListener(childShell);
        composite.addListener(SWT.MouseDown, moveListener);
        composite.addListener(SWT.MouseUp, moveListener);
        composite.addListener(SWT.MouseMove, moveListener);

        childShell.open();
        // Captured by the timer runnables and compared with the field, so a chain started for this
        // shell stops once a newer shell is stored there.
        final Shell shell = childShell;

        // Reschedules itself every 500 ms and stops once the child shell is disposed or replaced.
        display.timerExec(500, new Runnable() {
            @Override
            public void run() {
                if (!shell.isDisposed() && shell == childShell) {
                    updateCounter();
                    display.timerExec(500, this);
                }
            }
        });

        // Same stop rule as the counter chain, but every 100 ms, reapplying the held position.
        display.timerExec(100, new Runnable() {
            @Override
            public void run() {
                if (!shell.isDisposed() && shell == childShell) {
                    keepLocation();
                    display.timerExec(100, this);
                }
            }
        });
    }

    /**
     * Puts the child shell back at currentLocation, so a move not made through MoveListener is
     * undone within one 100 ms tick.
     */
    private void keepLocation() {
        if (childShell.getLocation() != currentLocation)
            childShell.setLocation(currentLocation);
    }

    /**
     * Counts from 0 up to MAX_I and then wraps: 99 becomes 100 and 100 goes back to 0, so 101
     * values appear in turn.
     */
    private void updateCounter() {
        if (i < MAX_I)
            i++;
        else
            i = 0;
        label.setText(i + "");
    }

    /**
     * Drags a shell with the mouse: the press point is kept as the grab offset, and each later
     * move places the shell so that this point stays under the cursor.
     */
    public class MoveListener implements Listener {
        private Shell shell;
        private Point origin;

        public MoveListener(Shell shell) {
            this.shell = shell;
        }

        public void handleEvent(Event event) {
            switch (event.type) {
                case SWT.MouseDown:
                    // Coordinates are relative to the control that got the press.
                    origin = new Point(event.x, event.y);
                    break;
                case SWT.MouseUp:
                    // Clearing origin makes moves without a held button do nothing.
                    origin = null;
                    break;
                case SWT.MouseMove:
                    if (origin != null) {
                        // Converts the pointer to display coordinates; for example a grab at (10,
                        // 5) with the pointer at (310, 205) on screen gives the location (300,
                        // 200).
                        Point p = shell.getDisplay().map(shell, null, event.x, event.y);
                        currentLocation = new Point(p.x - origin.x, p.y - origin.y);
                        shell.setLocation(currentLocation);
                    }
                    break;
            }
        }
    }
}
