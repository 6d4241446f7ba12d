package fr.telnezo.ics.client.view.command.navigation.button.menu.swt;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.button.menu.TabButtonMenuItem;
import fr.telnezo.ics.client.view.command.navigation.button.menu.TabButtonPopupMenu;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Popup menu of a tab, as a borderless on-top shell over the navigation bar, like the popup menu
 * of the selection trees. It is built once and hidden between uses; leaving it hides it.
 */
public class SWTTabButtonPopupMenu extends TabButtonPopupMenu {

	private final Composite parentComposite;
	private Shell menuShell;
	private Composite menuItemsComposite;

	public SWTTabButtonPopupMenu(Composite parent, TabButton tabButton) {
		super(tabButton);
		parentComposite = parent;
	}

	@Override
	public void init() {
		menuShell = SWTWidgetFactory.getInstance().createShell(parentComposite.getShell(), SWT.MODELESS | SWT.NO_TRIM | SWT.ON_TOP);
		menuShell.setBackground(SWTColorFactory.getNomadColor());
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		menuShell.setLayout(gridLayout);

		menuItemsComposite = SWTWidgetFactory.getInstance().createComposite(menuShell, SWT.NONE);
		menuItemsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		menuItemsComposite.setBackground(SWTColorFactory.getBackgroundColor());
		menuItemsComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);

		MouseTrackAdapter mouseTrackAdapter = new MouseTrackAdapter() {
			@Override
			public void mouseExit(MouseEvent event) {
				if (!menuShell.isDisposed()) {
					Point mouseLocation = menuShell.getDisplay().map((Composite) event.widget, null, event.x, event.y);
					// leaving an item for the margin of the shell keeps the menu
					if (!menuShell.getBounds().contains(mouseLocation)) {
						hidePopupMenu();
					}
				}
			}
		};
		menuShell.addMouseTrackListener(mouseTrackAdapter);
		menuItemsComposite.addMouseTrackListener(mouseTrackAdapter);

		addMenuItems();
	}

	/**
	 * @param x the position in the navigation bar
	 * @param y the position in the navigation bar
	 */
	@Override
	public void showPopupMenu(int x, int y) {
		if (menuShell == null || menuShell.isDisposed()) {
			return;
		}
		Point point = menuShell.getDisplay().map(parentComposite, null, x, y);
		menuShell.setLocation(point.x, point.y);
		menuShell.pack();
		menuShell.setVisible(true);
		menuShell.getDisplay().setCursorLocation(menuShell.getBounds().x + 15, menuShell.getBounds().y + 15);
	}

	@Override
	public void hidePopupMenu() {
		if (menuShell != null && !menuShell.isDisposed()) {
			menuShell.setVisible(false);
		}
	}

	@Override
	public void dispose() {
		if (menuShell != null && !menuShell.isDisposed()) {
			menuShell.dispose();
		}
	}

	@Override
	protected TabButtonMenuItem getMenuItem(TabButtonPopupMenu popupMenu, int menuItemAction) {
		return new SWTTabButtonMenuItem(popupMenu, menuItemAction);
	}

	/**
	 * An entry of the menu: a label that runs its action when clicked.
	 */
	private class SWTTabButtonMenuItem extends TabButtonMenuItem {

		SWTTabButtonMenuItem(TabButtonPopupMenu popupMenu, int menuItemAction) {
			super(popupMenu, menuItemAction);
			Label item = SWTWidgetFactory.getInstance().createMenuItemLabel(menuItemsComposite, getMenuItemPrefix());
			item.addListener(SWT.MouseDown, new Listener() {
				public void handleEvent(Event event) {
					onMenuItemClick();
				}
			});
		}
	}
}
