/*
 * Draws the chevrons image on a canvas at the right end of the navigation bar's info panel. The
 * canvas is shown only when chevronsEnable is true. A mouse press on it calls onChevronsClick.
 * init reads the image key and the menu from navigationChevrons, so that field must be set first.
 * init then creates the drop-down menu peer with the canvas as its parent.
 */
package fr.telnezo.ics.client.view.command.navigation.swt;

import fr.telnezo.ics.client.view.command.navigation.NavigationChevronsPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SWTNavigationChevronsPeer extends NavigationChevronsPeer
{
	private Canvas chevronsCanvas;
	private Image chevronsImage;
	private Composite parent;
	
	public SWTNavigationChevronsPeer(Composite parent)
	{
		this.parent = parent;
	}
	
	public void init()
	{
		// get the image
		chevronsImage = SWTImageFactory.getImage(navigationChevrons.getChevronsImageKey());		
		// create a SWT canvas
		chevronsCanvas = SWTWidgetFactory.getInstance().createCanvas(parent, SWT.NONE, true);
		// The canvas takes the image's width and height; grabbing the extra space with END
		// alignment pushes it to the right edge.
		GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(chevronsImage.getBounds().width, chevronsImage.getBounds().height, false);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.END;
		chevronsCanvas.setLayoutData(gridData);
		chevronsCanvas.setBackground(SWTColorFactory.getNavigationBarBackgroundColor());
		chevronsCanvas.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent event)
			{
				// Every repaint draws the whole image from the canvas's top-left corner.
				event.gc.drawImage(chevronsImage, 0, 0);
			}
		});
		chevronsCanvas.addMouseListener(new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				onChevronsClick();
			}
		});
		// The menu peer takes the canvas as its parent so it can place its pop-up relative to the
		// chevrons.
		navigationMenuPeer = new SWTNavigationMenuPeer(((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(chevronsCanvas));
		navigationMenuPeer.setNavigationMenu(navigationChevrons.getNavigationMenu());
		// Applies the starting enabled state straight away, so the canvas is hidden from the start
		// if chevrons are disabled.
		refreshChevrons();
	}
	
	public void refreshChevrons()
	{
		chevronsCanvas.setVisible(chevronsEnable);
		chevronsCanvas.redraw();
	}
}
