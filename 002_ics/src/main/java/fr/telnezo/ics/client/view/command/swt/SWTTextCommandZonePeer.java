/*
 * SWT view of a text command zone: one composite in the parent grid holds a command-line shell
 * that createCommandEditor builds. The shell is set to direct execution, with the zone's
 * simulation flag, when the zone uses the command line, and to edition otherwise. Showing or
 * hiding the zone also toggles its grid exclusion and gives focus to the shell.
 */
package fr.telnezo.ics.client.view.command.swt;

import fr.telnezo.ics.client.view.command.TextCommandZonePeer;
import fr.telnezo.ics.client.view.command.commandline.swt.SWTCommandLineShell;
import fr.telnezo.ics.client.view.command.commandline.swt.SWTOutputWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class SWTTextCommandZonePeer extends TextCommandZonePeer {

    private Composite textCommandZoneComposite;

    private GridData mainGridData;

    public SWTTextCommandZonePeer(Composite constructionComposite) {
        textCommandZoneComposite = SWTWidgetFactory.getInstance().createComposite(constructionComposite, SWT.NONE);
        textCommandZoneComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        mainGridData = SWTWidgetFactory.getInstance().getGridData();
        textCommandZoneComposite.setLayoutData(mainGridData);
    }

    public Composite getTextCommandZoneComposite() {
        return textCommandZoneComposite;
    }

    /**
     * Fills the textCommandZoneComposite with the commandLine shell
     */
    @Override
    protected void createCommandEditor(String serverId) {
        // The state and simulation mode are set before init(), so the shell starts up in the
        // chosen state.
        commandLineShell = new SWTCommandLineShell(textCommandZoneComposite, serverId);
        if (textCommandZone.usesCommandLine()) {
            commandLineShell.setDirectExecutionState();
            commandLineShell.setSimulationMode(textCommandZone.isSimulation());
        } else {
            commandLineShell.setEditionState();
        }
        commandLineShell.init();
    }

    @Override
    public void delete() {
        super.delete();
        textCommandZoneComposite.dispose();
    }

    /**
     * Changes visibility of the textCommandZonePeer graph object
     */
    @Override
    public void setVisible(boolean visible) {
        // commandLineShell is assigned only in createCommandEditor, so this and setFocus need that
        // method to have run.
        mainGridData.exclude = !visible;
        textCommandZoneComposite.setVisible(visible);
        commandLineShell.setFocus();
    }

    /**
     * The output window is one shared instance, so showing or hiding it here affects every zone
     * that uses it.
     */
    protected void showOutputWindow() {
        SWTOutputWindow.getInstance().show();
    }

    protected void hideOutputWindow() {
        SWTOutputWindow.getInstance().hide();
    }

    @Override
    public void setFocus() {
        commandLineShell.setFocus();
    }
}
