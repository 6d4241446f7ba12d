package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.NomadMenu;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT implementation of the Nomad menu.
 */
public class SWTNomadMenu extends NomadMenu {

    /** SWT menu. */
    private Menu menu;
        
    /**
     * Constructor.
     * @param shell the shell
     * @param style the style
     */
    public SWTNomadMenu(Shell shell, int style) {
    	super();
        // Built once on the given shell and style. getMenu always returns this same instance.
        menu = SWTWidgetFactory.getInstance().createMenu(shell, style);
    }
    
    public Menu getMenu() {
		return menu;
	}
}
