package fr.telnezo.ics.client.view.spy;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.spy.listener.ICloseableSpy;
import fr.telnezo.ics.client.view.spy.listener.dnd.SpyFamilyDropTargetListener;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;

/**
 * View-side counterpart of a SpyFamily, built as header, body and footer. A drop listener is added
 * later for closeable families.
 */
public abstract class SpyFamilyPeer implements ICloseableSpy {
    
    // For the Spy Title TP : image occupying width 
    public static int TITLE_IMAGE_WIDTH = 35;
    
    /**
     * Control-side representative of the SpyFamily
     */
    protected SpyFamily spyFamily;

    /**
     * Pure view widget-based container, used to store all other components.
     */
    protected PContainer spyFamilyContainer;
    
    /**
     * View container used to store all elements in the body.
     */
    protected PContainer bodyContainer;

    /**
     * Listener linked to the drop target container.
     */
    protected SpyFamilyDropTargetListener spyFamilyDropTarget;

    /**
     * Title label of the spy family.
     */
    protected SimpleLabel titleLabel;

    public SpyFamilyPeer(SpyFamily spyFamily) {
        this.spyFamily = spyFamily;
    }

    public void init() {
        // The global factory mode is saved and put back so widgets built elsewhere keep their own
        // mode.
        int previousMode = WidgetFactory.CURRENT_MODE;
        // Spy families are always built in widget mode 3
        WidgetFactory.CURRENT_MODE = 3;
        // Let's build the interface :
        // Proposal spy families have no header.
        if (!spyFamily.getSpyFamilyId().equals(SpyLine.PROPOSAL)){
            initHeader();
        }
        initBody();
        initFooter();
        // Reset the current mode
        WidgetFactory.CURRENT_MODE = previousMode;
    }

    public PContainer getBodyContainer() {
        return bodyContainer;
    }
    /**
     * This method is called from the SpyFamily after all spies have been added to the body.
     */
    public void initAfterAddingContent() {
        // The drop listener exists only for closeable families, and only after this method has
        // run.
        if (spyFamily.canBeClosed()) {
            spyFamilyDropTarget = new SpyFamilyDropTargetListener(spyFamily, spyFamilyContainer);
        }
    }

    /**
     * Removes all listeners linked to the spy family.
     */
    public void removeListeners() {
        // Must use the same condition as initAfterAddingContent, since the listener is only
        // created there.
        if (spyFamily.canBeClosed()) {
            spyFamilyDropTarget.deactivate();
        }
    }

    /**
     * Removes the listeners and the spy family from its peer.
     */
    public void delete() {
        // Listeners are removed before the family is detached from its peer.
        removeListeners();
        spyFamily.removeSpyFamilyFromPeer();
    }
    
    /**
     * This method is called after closing the spy in the contextual menu.
     */
    @Override
    public void closeSpy() {
        // Closing from the contextual menu does exactly what delete does.
        delete();
    }

    public void refresh() {
        spyFamily.refresh();
    }

    /**
     * Inits the spy family header.
     */
    public abstract void initHeader();

    /**
     * Inits the spy family body.
     */
    public abstract void initBody();

    /**
     * Inits the spy family footer.
     */
    public abstract void initFooter();

    /**
     * Changes the title of the spy family.
     * @param newTitle the new title
     */
    public abstract void changeTitle(String newTitle);

    /**
     * A spy has been moved into this spy family.<br>
     * The content is moved from the former spy to the new one.
     * @param formerSpyLinePeer the former spy.
     * @param newSpyLinePeer the new spy containing the old one's content.
     */
    public abstract void moveSpyLinePeer(SpyLine formerSpyLinePeer, SpyLine newSpyLinePeer);

    /**
     * Closes the spy family.
     */
    public abstract void dispose();

    /**
     * Constructs the name of the spy family to be displayed in the contextual menu.
     * @return the String to be displayed
     */
    @Override
    public abstract String getCloseMenuItemText();

    /**
     * Updates the spy family when its driver gets disconnected or reconnected.
     * @param newStatus
     */
    public abstract void onDriverDisconnected(boolean newStatus);

    /**
     * Switch to disabled mode.
     * @param disabled
     */
    public abstract void onSpyDisabled(boolean disabled);

    /**
     * Reset the status of the Spy.
     */
    public abstract void resetStatus();
}
