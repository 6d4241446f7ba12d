package fr.telnezo.ics.client.view.util.swt;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.view.util.SwitcherUtilities;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

/**
 * SWT switch of containers: a container that leaves is hidden and takes no room in its parent's
 * layout, one that comes is shown again.
 */
public class SWTSwitcherUtilities extends SwitcherUtilities {

    private SWTSwitcherUtilities() {
    }

    public static SwitcherUtilities getSWTInstance() {
        if (instance == null) {
            instance = new SWTSwitcherUtilities();
        }
        return instance;
    }

    public void setSwitchableLayoutData(PContainer container, boolean current) {
        Composite composite = ((SWTPContainer) container).getComposite();
        if (composite.isDisposed()) {
            return;
        }
        Object layoutData = composite.getLayoutData();
        if (layoutData instanceof GridData) {
            ((GridData) layoutData).exclude = current;
        } else if (layoutData instanceof RowData) {
            ((RowData) layoutData).exclude = current;
        }
        composite.setVisible(!current);
    }
}
