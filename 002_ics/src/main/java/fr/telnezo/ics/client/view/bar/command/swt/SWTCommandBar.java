package fr.telnezo.ics.client.view.bar.command.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.bar.command.CommandBar;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

/**
 * SWT command bar: start, pause and stop images, the progress of the command zone and its
 * estimated time, and the image switching the selected tab to its other view.
 */
public class SWTCommandBar extends CommandBar {

    private static final int BUTTON_SIZE = 32;

    private Composite composite;
    private Canvas startCanvas;
    private Canvas pauseCanvas;
    private Canvas stopCanvas;
    private Canvas switchCanvas;
    /** The button under the mouse, if any */
    private Canvas mouseOverCanvas;
    /** The image of the view the selected tab switches to, once a tab is selected */
    private String switchImageKey;
    /** The images of pause and stop that the command line forces, until the tab or its view changes */
    private String forcedPauseImageKey;
    private String forcedStopImageKey;
    private ProgressBar progressBar;
    private Label estimatedTimeLabel;
    private boolean enabled = true;

    public SWTCommandBar(Composite parent) {
        composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
        composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(6));
        composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        startCanvas = createButton(0);
        pauseCanvas = createButton(1);
        stopCanvas = createButton(2);
        // its image is the one of the view the selected tab goes to
        switchCanvas = createButton(3);
        progressBar = SWTWidgetFactory.getInstance().createProgressBar(composite, SWT.HORIZONTAL | SWT.SMOOTH);
        progressBar.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
    }

    private Canvas createButton(final int action) {
        final Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(composite, SWT.NONE, true);
        canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(BUTTON_SIZE, BUTTON_SIZE, true));
        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                String imageKey = getImageKey(action, canvas == mouseOverCanvas);
                if (imageKey == null) {
                    return;
                }
                Image image = SWTImageFactory.getControlImage(imageKey);
                e.gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height,
                        0, 0, canvas.getSize().x, canvas.getSize().y);
            }
        });
        canvas.addMouseTrackListener(new MouseTrackAdapter() {
            public void mouseEnter(MouseEvent e) {
                mouseOverCanvas = canvas;
                canvas.redraw();
            }

            public void mouseExit(MouseEvent e) {
                mouseOverCanvas = null;
                canvas.redraw();
            }
        });
        canvas.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                if (!canvas.getEnabled()) {
                    return;
                }
                if (action == 0) {
                    onStartClick();
                } else if (action == 1) {
                    onPauseClick();
                } else if (action == 2) {
                    onStopClick();
                } else {
                    onSwitchClick();
                }
            }
        });
        return canvas;
    }

    /**
     * The image of a button: the one of the view the selected tab switches to, or the one that the
     * execution state of the selected tab gives (start, pause or continue, stop; under the mouse for
     * pause and stop), or for pause and stop the one the command line forces while the client holds
     * the token; none before a tab is selected (and has given its switch image).
     */
    private String getImageKey(int action, boolean mouseOver) {
        if (action == 3 || switchImageKey == null) {
            return switchImageKey;
        }
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab == null) {
            return null;
        }
        if (action == 0) {
            return tab.getStartButtonImage();
        }
        if (action == 1) {
            return enabled && forcedPauseImageKey != null ? forcedPauseImageKey : mouseOver ? tab.getMouseOverPauseButtonImage() : tab.getPauseButtonImage();
        }
        return enabled && forcedStopImageKey != null ? forcedStopImageKey : mouseOver ? tab.getMouseOverStopButtonImage() : tab.getStopButtonImage();
    }

    public void createEstimatedTimeLabel() {
        if (estimatedTimeLabel == null && !composite.isDisposed()) {
            estimatedTimeLabel = SWTWidgetFactory.getInstance().createLabel(composite, "");
            estimatedTimeLabel.setForeground(SWTColorFactory.getDarkGrayColor());
            composite.layout();
        }
    }

    /**
     * In text mode the commands are run from the command line, so start and the progress go.
     */
    public void manageButtonsVisibility(boolean textMode) {
        if (composite.isDisposed()) {
            return;
        }
        forcedPauseImageKey = null;
        forcedStopImageKey = null;
        setVisible(startCanvas, !textMode);
        setVisible(progressBar, !textMode);
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab != null) {
            switchImageKey = tab.getSwitchButtonImageKey();
            switchCanvas.setToolTipText(tab.getSwitchButtonToolTip());
        }
        switchCanvas.redraw();
        composite.layout();
    }

    private void setVisible(org.eclipse.swt.widgets.Control control, boolean visible) {
        control.setVisible(visible);
        ((GridData) control.getLayoutData()).exclude = !visible;
    }

    public void onTokenChangeEvent() {
        refreshButtons();
    }

    public void updateCommandLineButtonsState() {
        refreshButtons();
    }

    /**
     * Pause shows continue while the commands of the command line are paused, and stop is active
     * while they can be stopped.
     */
    public void forceCommandLineButtonsState(boolean pause, boolean stop) {
        forcedPauseImageKey = pause ? ImageFactory.CONTINUE : ImageFactory.PAUSE;
        forcedStopImageKey = stop ? ImageFactory.STOP : ImageFactory.STOP_DISABLED;
        refreshButtons();
    }

    /**
     * The buttons are enabled only while the client holds the token.
     */
    public void refreshButtons() {
        if (composite.isDisposed()) {
            return;
        }
        enabled = TokenManager.getInstance().tokenIsOwnedByMe();
        startCanvas.setEnabled(enabled);
        pauseCanvas.setEnabled(enabled);
        stopCanvas.setEnabled(enabled);
        startCanvas.redraw();
        pauseCanvas.redraw();
        stopCanvas.redraw();
    }

    public void setProgress(int progress) {
        if (!progressBar.isDisposed()) {
            progressBar.setSelection(Math.max(0, Math.min(100, progress)));
        }
    }

}
