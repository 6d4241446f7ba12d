/*
 * Builds the workspace of one tab as a composite in the stacked construction area of the command
 * window. The graphical command zone and, on demand, the text command zone are placed in it as
 * one-column children. setCommandEditorVisible shows one of the two and hides the other. refresh
 * lays the composite out again, and delete disposes it after the base cleanup.
 */
package fr.telnezo.ics.client.view.command.swt;

import fr.telnezo.ics.client.view.command.CommandWorkspacePeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.TextCommandZonePeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT view of the workspace of a tab: its graphical command zone and its text zone, one of them
 * shown.
 */
public class SWTCommandWorkspacePeer extends CommandWorkspacePeer {

    private final Composite composite;
    private TextCommandZonePeer textCommandZonePeer;

    public SWTCommandWorkspacePeer(Composite parent) {
        // The parent is the stacked composite of SWTCommandWindowPeer, which makes this composite
        // one of the StackLayout's controls.
        composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
        composite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
    }

    public Composite getComposite() {
        return composite;
    }

    @Override
    public CommandZonePeer createCommandZonePeer() {
        // commandZonePeer is the base class field; each call replaces the peer held there.
        commandZonePeer = new SWTCommandZonePeer(composite);
        return commandZonePeer;
    }

    @Override
    public TextCommandZonePeer createTextCommandZonePeer() {
        textCommandZonePeer = new SWTTextCommandZonePeer(composite);
        // hidden until the tab goes to text mode; its editor is not made yet
        Composite textComposite = ((SWTTextCommandZonePeer) textCommandZonePeer).getTextCommandZoneComposite();
        // Hiding alone would still reserve grid space for the zone. Setting exclude=true on its
        // GridData also takes it out of the layout. This relies on the text zone composite
        // carrying GridData.
        textComposite.setVisible(false);
        ((GridData) textComposite.getLayoutData()).exclude = true;
        return textCommandZonePeer;
    }

    /**
     * The text editor takes the place of the boxes, or gives it back.
     */
    @Override
    public void setCommandEditorVisible(boolean visible) {
        // The null checks let this run before either zone exists. Passing visible=true hides the
        // boxes and shows the text zone.
        if (commandZonePeer != null) {
            commandZonePeer.setVisible(!visible);
        }
        if (textCommandZonePeer != null) {
            textCommandZonePeer.setVisible(visible);
        }
    }

    @Override
    public void refresh() {
        if (!composite.isDisposed()) {
            composite.layout(true, true);
        }
    }

    @Override
    public void createTextEditorZone() {
        // The text zone is created on the first call only; later calls keep the existing peer and
        // its widgets.
        if (textCommandZonePeer == null) {
            createTextCommandZonePeer();
        }
    }

    @Override
    public NomadFileNameEntryDialog getSaveXBUOrPALDialog() {
        return new SWTNomadFileNameEntryDialog(composite.getShell(), this);
    }

    @Override
    public void delete() {
        // The base cleanup runs first, while the composite and its children are still alive.
        super.delete();
        // The check lets delete be called more than once without acting on a disposed composite.
        if (!composite.isDisposed()) {
            composite.dispose();
        }
    }
}
