/*
 * Builds the SWT side of the navigation bar under the parent's composite. It creates two panels: a
 * tab strip whose grid starts at one column, and a 50-pixel-wide info panel that may hold a label
 * with the box count. Tab button peers are created inside the tab strip, and the chevrons peer
 * inside the info panel. Each addColumn call widens the tab grid by one column. Resize events on
 * the tab strip are passed to onTabsContainerResize.
 */
package fr.telnezo.ics.client.view.command.navigation.swt;

import fr.telnezo.ics.client.view.command.navigation.NavigationBarPeer;
import fr.telnezo.ics.client.view.command.navigation.NavigationChevronsPeer;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;
import fr.telnezo.ics.client.view.command.navigation.button.swt.SWTServerTabButtonPeer;
import fr.telnezo.ics.client.view.command.navigation.button.swt.SWTTabButtonPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class SWTNavigationBarPeer extends NavigationBarPeer
{
	// SWT specific attributes
	private Composite tabsComposite;
	private Composite infoComposite;
	private Label nbBoxesLabel;
	private GridLayout tabsLayout;
	
	/**
	 * Constructor for SWTNavigationBarPeer.
	 * @param parent the navigationBar's parent widget in SWT
	 */
	public SWTNavigationBarPeer(PContainer parent)
	{
		super(parent);
	}
	
	protected void init()
	{
		// create the container of the tabs (boxesType)
		tabsComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)parent).getComposite(), SWT.NONE);
		tabsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		tabsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		tabsComposite.setBackground(SWTColorFactory.getNavigationBarBackgroundColor());
		// Each resize of the tab strip calls the inherited onTabsContainerResize, so the bar can
		// react to a change in the room available for tabs.
		tabsComposite.addListener(SWT.Resize, new Listener()
		{
			public void handleEvent(Event event)
			{
				onTabsContainerResize();
			}
		});
		// create abstract container for the tabs
		tabsContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(tabsComposite);

		// get the tabs layout to be able to add columns
		tabsLayout = (GridLayout)tabsComposite.getLayout();

		// create a new composite for the navigation infos
		infoComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)parent).getComposite(), SWT.NONE);
		infoComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		GridData gridData = SWTWidgetFactory.getInstance().getVerticalGridData();
		// The info panel gets a fixed width hint of 50 pixels, and the tab strip gets the rest of
		// the horizontal space.
		gridData.widthHint = 50;
		infoComposite.setLayoutData(gridData);
		infoComposite.setBackground(SWTColorFactory.getNavigationBarBackgroundColor());

		// text for the number of boxes
		if (displayNbBoxes)
		{
			// The label starts with the text "0" in a bold, size-10 font until setNbBoxes is first
			// called.
			nbBoxesLabel = SWTWidgetFactory.getInstance().createLabel(infoComposite, "0", 10, "BOLD");
			nbBoxesLabel.setForeground(SWTColorFactory.getDarkGrayColor());
			nbBoxesLabel.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
			nbBoxesLabel.setToolTipText(ConfigManager.getInstance().getString("nbBoxesLabel"));
		}
	}
	
	public TabButtonPeer createTabButtonPeer()
	{
		// Tab buttons are children of tabsComposite, so each one fills the next grid cell; adding
		// a column per button keeps all buttons on one row.
		return new SWTTabButtonPeer(tabsComposite);
	}
	
	public TabButtonPeer createServerTabButtonPeer()
	{
		return new SWTServerTabButtonPeer(tabsComposite);
	}
	
	public NavigationChevronsPeer createChevrons()
	{
		return new SWTNavigationChevronsPeer(infoComposite);
	}
	
	public void addColumn()
	{
		// For example, when a fourth button joins three columns, numColumns goes from 3 to 4, and
		// the layout call places the new button beside the others.
		tabsLayout.numColumns ++;
		tabsComposite.layout();
	}
	
	public void refresh()
	{
		tabsComposite.layout();
	}
	
	public void setNbBoxes(int nbBoxes)
	{
		if (displayNbBoxes)
		{
			// The count is turned into text, so 12 becomes "12".
			nbBoxesLabel.setText(nbBoxes+"");
			// needed to resize the label appropriately according to the 
			// number of caracters it displays
			nbBoxesLabel.getParent().layout();
		}
	}
}
