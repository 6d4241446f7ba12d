package fr.telnezo.ics.client.view.command.navigation.swt;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.NavigationMenuPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT popup menu listing tabs: a borderless shell, with invisible tabs in bold above the visible
 * ones, which scrolls when the list is too tall for the screen.
 */
public class SWTNavigationMenuPeer extends NavigationMenuPeer
{
	// SWT specific attributes
	private Shell menuShell;
	private Composite parentComposite;
	private ScrolledComposite scroller;
	private Composite tabsComposite;
	private Composite visibleTabsComposite;
	private Composite invisibleTabsComposite;
	private Composite dontLoseYourHead;
	
	
	/**
	 * Constructor for SWTNavigationMenuPeer.
	 * @param parent the parent of the view
	 */
	public SWTNavigationMenuPeer(PContainer parent)
	{
		super(parent);
	}
	
	/**
	 * Initialize the view.
	 */
	public void init()
	{
		// the parent is the panel that contains
		// the chevrons for this menu
		parentComposite = ((SWTPContainer)parent).getComposite();
		// create the shell that becomes the menu
		menuShell = SWTWidgetFactory.getInstance().createShell(parentComposite.getShell(), SWT.NO_TRIM|SWT.ON_TOP);
		menuShell.setBackground(SWTColorFactory.getNomadColor());
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
		// The 2 pixel margins let the shell color show as a border; showMenu adds these 2+2 pixels
		// back when it sets the height.
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		menuShell.setLayout(gridLayout);
		// set the mouse track adapter
		MouseTrackAdapter mouseTrackAdapter = new MouseTrackAdapter()
		{
			public void mouseExit(MouseEvent e)
			{
				// Closing disposes the shell, so events arriving later must check first.
				if ( !menuShell.isDisposed() )
				{
					Rectangle shellRegion = menuShell.getBounds();
					// Exit also fires when the pointer moves from the shell onto a child, so the
					// shell closes only if the pointer is outside its bounds, compared in display
					// coordinates.
					Point posInPixels = menuShell.getDisplay().map(menuShell, null, e.x, e.y);
					if ( !shellRegion.contains(posInPixels))
					{
						menuShell.close();
					}
				}
			}
		};
		// composite that prevents the menu from trying to draw outside
		// the screen when the list of servers is too long
		// the mouse track exit event is launched when
		// we clic on the scroll bar and the menu always closes
		// then. To avoid this, we remove the scrollbar of the client
		// composite: the mouse track exit event does not work anymore
		// but when the menu shell closes, this composite is disposed
		// and no problem occures
		dontLoseYourHead = SWTWidgetFactory.getInstance().createComposite(menuShell, SWT.NONE);
		dontLoseYourHead.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		dontLoseYourHead.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// the scrolled composite to let the user scroll the menu if necessary
		scroller = SWTWidgetFactory.getInstance().createScrolledComposite(dontLoseYourHead, SWT.V_SCROLL);
		scroller.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// the composite that contains all the items
		tabsComposite = SWTWidgetFactory.getInstance().createComposite(scroller, SWT.NONE);
		tabsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		tabsComposite.setBackground(SWTColorFactory.getBackgroundColor());
		tabsComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		// Created first, so invisible tabs are listed above visible ones.
		invisibleTabsComposite = SWTWidgetFactory.getInstance().createComposite(tabsComposite, SWT.NONE);
		invisibleTabsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		invisibleTabsComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		visibleTabsComposite = SWTWidgetFactory.getInstance().createComposite(tabsComposite, SWT.NONE);
		visibleTabsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		visibleTabsComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// if the mouse leaves the shell, close it
		// this must be added to the shell and
		// NOT to the scroller or the mouse is not
		// tracked anymore when the mouse is on the scrollbar
		menuShell.addMouseTrackListener(mouseTrackAdapter);
		scroller.setContent(tabsComposite);
	}
	
	public void addVisibleItem(TabButton tabButton)
	{
		Label item = SWTWidgetFactory.getInstance().createMenuItemLabel(visibleTabsComposite, tabButton.getName());
		item.addListener(SWT.MouseDown, new ItemClickListener(tabButton));
	}
	
	public void addInvisibleItem(TabButton tabButton)
	{
		Label item = SWTWidgetFactory.getInstance().createMenuItemLabel(invisibleTabsComposite, tabButton.getName(), FontFactory.standardFontDataHeight, "BOLD");
		item.addListener(SWT.MouseDown, new ItemClickListener(tabButton));
	}
	
	/**
	 * Show the menu.
	 */
	public void showMenu()
	{
		//Compute the size of the shell according to the number
		//of entries and the position of the shell. The total
		//height of the shell should be no more than 90% of the
		//height of the screen. When there are too many servers,
		//we do not want the bottom of the menu to be displayed
		//outside of the screen so we make the menu scrollable
		int screenHeight = menuShell.getDisplay().getBounds().height;
		Point pt = menuShell.getDisplay().map(parentComposite, null,
			menuShell.getBounds().x, menuShell.getBounds().y);
		// Keeps the menu within 90% of the space below its top, e.g. screen 1080 and top at 80
		// give 0.9*1000 = 900.
		int availableHeight = (int)(0.9*(screenHeight - pt.y));
		int compositeSize = tabsComposite.getBounds().height;
		if ( compositeSize > availableHeight )
		{
			// we resize the client composite height to fit the height
			// of the entries
			Point size = tabsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			scroller.setMinSize(size);
			dontLoseYourHead.setSize(dontLoseYourHead.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, availableHeight);
			// The extra 4 pixels are the top and bottom shell margins of 2 each.
			menuShell.setSize(menuShell.getBounds().width, dontLoseYourHead.getBounds().height+4);
			scroller.setContent(tabsComposite);
		}
		else
		{
			// Short lists need no scrolling; the shell just fits its content.
			menuShell.pack();
		}
		// on affiche le menu a gauche du centre du composite contenant l'image
		Point p = menuShell.getDisplay().map(parentComposite.getParent(),
			SWTMainWindowPeer.getSWTInstance().getShell().getParent(),
			parentComposite.getLocation().x+parentComposite.getBounds().width/2,
			parentComposite.getLocation().y+parentComposite.getBounds().height/2);
		// Subtracting the width puts the menu's right edge at the center of the chevrons.
		menuShell.setLocation(p.x-menuShell.getBounds().width, p.y);
		menuShell.setVisible(true);
		// Moves the pointer 5 pixels inside the top-right corner so it starts over the menu;
		// leaving it then runs the exit handler and closes it.
		menuShell.getDisplay().setCursorLocation(menuShell.getBounds().x+menuShell.getBounds().width-5,
								menuShell.getBounds().y+5);
	}
	
	/**
	 * hide the menu.
	 */
	protected void hideMenu()
	{
		menuShell.close();
	}
	
	/**
	 * Listener for a click on the menu item.
	 */
	private class ItemClickListener implements Listener
	{
		private TabButton tabButton;
		
		public ItemClickListener(TabButton tabButton)
		{
			this.tabButton = tabButton;
		}
		
		/**
		 * Switches the tab first, then closes the menu, checking first that the shell has not
		 * already been disposed.
		 */
		public void handleEvent(Event event)
		{
			// changer d'onglet
			navigationMenu.getNavigationBar().tabChanged(tabButton);
			// fermer le menu
			if ( ! menuShell.isDisposed() )
			{
				menuShell.close();
			}
		}
	}
}
