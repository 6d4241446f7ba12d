/*
 * Builds and runs a borderless, always-on-top SWT shell that holds spy families and sits over the
 * main window's plugin area. init creates the shell and its root composite, places it, and starts
 * a 500 ms timer that keeps putting the shell back at currentX/currentY. initHeader, initBody and
 * initFooter add their parts to spyHolderComposite and hook moveListener, so init must run before
 * them. Mouse down, up and move events on those parts go to the one shared move listener.
 * setLocation updates the stored position, and setLocation and keepLocation are the only code here
 * that move the shell.
 */
package fr.telnezo.ics.client.view.spy.swt;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.client.view.spy.listener.swt.SWTSpyHolderCloseListener;
import fr.telnezo.ics.client.view.spy.listener.swt.SWTSpyHolderMoveListener;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SWTSpyHolderPeer extends SpyHolderPeer {

	private Shell spyShell;
	private Composite spyHolderComposite;
	/**
	 * One listener instance is shared by every composite passed to addMoveListener, so all drag
	 * areas move the same shell.
	 */
	private SWTSpyHolderMoveListener moveListener;
	/**
	 * The placeholder in the body stays until deleteEmptyComposite disposes it.
	 */
	private Canvas emptyCanvas;
	
	@Override
	public void init() {
		Shell parentShell = SWTMainWindowPeer.getSWTInstance().getShell();
		// The shell is owned by the main window's shell. NO_TRIM removes the title bar, so the
		// shell can only be moved through moveListener or setLocation.
		spyShell = new Shell(parentShell,
				SWT.ON_TOP | SWT.NO_TRIM);
		spyShell.setBackground(SWTColorFactory.getSpyBackgroundColor());
		spyShell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(
				1));
		// Children that set no background draw with the spy background set on the shell.
		spyShell.setBackgroundMode(SWT.INHERIT_DEFAULT);
		spyHolderComposite = SWTWidgetFactory.getInstance().createComposite(spyShell, SWT.NONE);
		spyHolderComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		GridData headerGridData = SWTWidgetFactory.getInstance().getGridData();
		// Fixes the content width to SPY_SHELL_WIDTH. The separator stretch and the placeholder
		// centring use the same constant.
		headerGridData.widthHint = SPY_SHELL_WIDTH;
		spyHolderComposite.setLayoutData(headerGridData);
		//set spy Shell location
		Point openingLocation = parentShell.getDisplay().map(SWTMainWindowPeer.getSWTInstance().getPluginArea().getParent(),
				parentShell.getParent(), SWTMainWindowPeer.getSWTInstance().getPluginArea().getLocation()); 
		// Display.map converts the plugin area's location from its parent's coordinates into those
		// of parentShell's parent. A null target there means display coordinates. Storing the
		// result gives keepLocation a target before setLocation is ever called.
		currentX = openingLocation.x;
		currentY = openingLocation.y;
		spyShell.setLocation(openingLocation);
		// This must exist before the first addMoveListener call. The header, body and footer
		// builders also register it.
		moveListener = new SWTSpyHolderMoveListener(this);
		addMoveListener(spyHolderComposite);
		//periodically restores the stored location in case the spy shell was moved unexpectedly
		parentShell.getDisplay().timerExec(500, new Runnable() {
			public void run() {
				// The timer re-arms itself only while the shell is alive, so dispose ends the loop
				// at the next tick. Touching a disposed shell would throw.
				if (!spyShell.isDisposed()) {
					keepLocation();
					parentShell.getDisplay().timerExec(500, this);
				}
			}
		});
		super.init();
	}
	
	private void keepLocation() {
		// The shell is moved only when it differs from the stored position, so an unmoved shell is
		// left alone on each tick.
		if (spyShell.getLocation().x != currentX || spyShell.getLocation().y != currentY) {
			spyShell.setLocation(currentX, currentY);
		}
	}

	@Override
	public void initHeader() {
		Composite header = SWTWidgetFactory.getInstance().createComposite(spyHolderComposite, SWT.NONE);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout(
				1);
		gridLayout.verticalSpacing = 0;
		header.setLayout(gridLayout);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		header.setLayoutData(gridData);
		addMoveListener(header);
		// The holder decides whether the header shows a close cross or only a drag strip.
		if (spyHolder.canBeClosed()) {
			//add the delete canvas
			final Image crossImage = SWTImageFactory
					.getControlImage(ImageFactory.DELETE_ITEM);
			Canvas crossCanvas = SWTWidgetFactory.getInstance().createCanvas(header,
					SWT.NONE, true);
			crossCanvas.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent event) {
					event.gc.drawImage(crossImage, 0, 0);
				}
			});
			gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
			gridData.horizontalAlignment = SWT.END;
			// The canvas is sized exactly to the cross image and pushed to the right edge. It gets
			// no move listener, so a click on it reaches only the close listener.
			gridData.widthHint = crossImage.getBounds().width;
			gridData.heightHint = crossImage.getBounds().height;
			crossCanvas.setLayoutData(gridData);
			crossCanvas.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(
					1));
			crossCanvas.addMouseListener(new SWTSpyHolderCloseListener(this));
		}
		else {
			//just add a composite to move correctly
			Composite emptyComposite = SWTWidgetFactory.getInstance().createComposite(header, SWT.NONE);
			emptyComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
			GridData emptyGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
			// The 10-pixel strip gives a non-closable holder a drag area where the cross would be.
			emptyGridData.heightHint = 10;
			emptyComposite.setLayoutData(emptyGridData);
			addMoveListener(emptyComposite);
		}
		Composite separatorComposite = SWTWidgetFactory.getInstance().createComposite(header, SWT.NONE);
		separatorComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		separatorComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		addMoveListener(separatorComposite);
		final Image separatorImage = SWTImageFactory.getImage(ImageFactory.SPY_SEPARATOR);
		// The separator is drawn stretched to the shell width at its own image height.
		final int imageWidth = SPY_SHELL_WIDTH;
		Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(separatorComposite, SWT.NONE, false);
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				SWTImageUtils.drawResizedImage(event.gc, separatorImage, imageWidth, separatorImage.getBounds().height);
			}
		});
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(imageWidth, separatorImage.getBounds().height, false));
	}

	@Override
	public void initBody() {
		Composite bodyComposite = SWTWidgetFactory.getInstance().createComposite(spyHolderComposite, SWT.NONE);
		bodyComposite.setBackground(SWTColorFactory.getSpyBackgroundColor());
		bodyComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		GridData emptyGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		bodyComposite.setLayoutData(emptyGridData);
		// The wrapped body is kept in spyHolderBodyContainer and returned by
		// getDropTargetContainer.
		spyHolderBodyContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(bodyComposite);
		
		emptyGridData = SWTWidgetFactory.getInstance().getImageGridData(SPY_SHELL_WIDTH, 40, false);
		emptyGridData.horizontalAlignment = SWT.CENTER;
		final Image emptyImage = SWTImageFactory.getImage(ImageFactory.SPY_EMPTY);
		emptyCanvas = SWTWidgetFactory.getInstance().createCanvas(bodyComposite, SWT.NONE, false);
		emptyCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				// This centres a 40-pixel-wide draw area. For example, a width of 200 gives (200 -
				// 40) / 2 = 80.
				int centerOfComposite = (SPY_SHELL_WIDTH - 40) / 2;
				event.gc.drawImage(emptyImage, centerOfComposite, 0);
			}
		});
		emptyCanvas.setLayoutData(emptyGridData);
		addMoveListener(emptyCanvas);
	}

	@Override
	public void initFooter() {
		Composite footerComposite = SWTWidgetFactory.getInstance().createComposite(spyHolderComposite, SWT.NONE);
		footerComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		footerComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		final Image footerImage = SWTImageFactory.getImage(ImageFactory.SPY_FOOTER);
		Canvas footerCanvas = SWTWidgetFactory.getInstance().createCanvas(footerComposite, SWT.NONE, true);
		footerCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				event.gc.drawImage(footerImage, 0, 0);
			}
		});
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.widthHint = footerImage.getBounds().width;
		gridData.heightHint = footerImage.getBounds().height;
		gridData.horizontalAlignment = SWT.END;
		footerCanvas.setLayoutData(gridData);
		// The listener is put on the footer composite only, not on footerCanvas.
		addMoveListener(footerComposite);
	}
	
	private void addMoveListener(Composite composite) {
		// The listener sees all three events, so it can track a press, the drags that follow, and
		// the release.
		composite.addListener(SWT.MouseDown, moveListener);
		composite.addListener(SWT.MouseUp, moveListener);
		composite.addListener(SWT.MouseMove, moveListener);
	}

	@Override
	public void show() {
		// refresh packs only when MainWindowPeer.refresh() allows it. The pack after it makes sure
		// a shown shell is sized to its content either way.
		refresh();
		spyShell.pack();
		spyShell.setVisible(true);
	}

	@Override
	public void dispose() {
		// Disposing the shell also stops the position timer, which checks isDisposed before it
		// re-arms.
		super.dispose();
		spyShell.dispose();
	}

	@Override
	public void refresh() {
		if (MainWindowPeer.refresh()) {
			// The pack sets the shell size first, and then layout(true, true) lays out every
			// descendant inside that size.
			spyShell.pack();
			spyShell.layout(true, true);
		}
	}

	@Override
	public int getX() {
		// This reads the real shell position, which can differ from currentX until the next timer
		// tick restores it.
		return spyShell.getLocation().x;
	}

	@Override
	public int getY() {
		return spyShell.getLocation().y;
	}
	
	@Override
	public void setLocation(int x, int y) {
		// Clamping runs only on the first call. Later positions, such as those set while dragging,
		// are stored as given. For example, with a screen 1920 wide and a shell 200 wide, x = 1800
		// becomes 1720, and y = -5 becomes 0.
		if (firstTime) {
			//we check the x position in order not to exceed the right limit of the window (screen)
			int screenWidth = spyShell.getDisplay().getBounds().width;
			if (x < 0) {
				x = 0;
			}
			else if (x + SPY_SHELL_WIDTH > screenWidth) {
				x = screenWidth - SPY_SHELL_WIDTH;
			}
			//we check if the y is not bigger than the height of the system
			int screenHeight = spyShell.getDisplay().getBounds().height;
			if (y < 0 || y > screenHeight) {
				y = 0;
			}
			firstTime = false;
		}
		// Storing the position here stops keepLocation from moving the shell back.
		currentX = x;
		currentY = y;
		spyShell.setLocation(x, y);
	}
	
	@Override
	public PContainer getDropTargetContainer() {
		return spyHolderBodyContainer;
	}
	
	@Override
	public void deleteEmptyComposite() {
		// The guard lets this be called more than once. Only the first call disposes the
		// placeholder.
		if (!emptyCanvas.isDisposed()) {
			emptyCanvas.dispose();
		}
	}
	
	public Shell getShell() {
		return spyShell;
	}
	
	@Override
	public boolean isOpened() {
		// isDisposed is checked first because calling getVisible on a disposed shell throws.
		if (!spyShell.isDisposed() && spyShell.getVisible()) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void moveSpyFamilyPeer(SpyFamily movingSpyFamily, SpyFamily spyFamilyToShift) {
		Composite compositeToMove = ((SWTSpyFamilyPeer) movingSpyFamily.getSpyFamilyPeer()).getSpyContentComposite();
		Composite compositeToShift = ((SWTSpyFamilyPeer) spyFamilyToShift.getSpyFamilyPeer()).getSpyContentComposite();
		// The sibling order changes only when both families have a content composite. Otherwise
		// nothing happens. moveAbove changes the child order, which GridLayout uses at the next
		// layout.
		if (compositeToMove != null && compositeToShift != null) {
			compositeToMove.moveAbove(compositeToShift);
		}
	}
	
}
