/*
 * Shows plot images from the multiplot directory in an SWT shell, sixteen per page in columns of
 * four, with arrow buttons to change page and a label showing the current page and the page total.
 * The constructor reads the image list, builds the widgets, fills the current page, and queues
 * checkImages on the display thread. checkImages redraws images whose file times changed, or
 * rebuilds the page when the number of images changes. The shared maps plotItemByImageNames and
 * imageNamesAndTimes are keyed by image name plus ".png" and hold only the items of the page on
 * screen. Closing hides the shell instead of disposing it.
 */
package fr.telnezo.ics.client.view.widget.plot.multiplotwindow.swt;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementation of the Multiplot window for the SWT library.
 */
public class SWTMultiplotWindow extends MultiplotWindow implements ICanvasClickListener {

	/** The main shell. */
	private Shell multiplotShell = SWTWidgetFactory.getInstance().createShell(SWTMultiplotWindow.SHELL_TRIM);

	/** The array containing all the plot item canvas. */
	private SWTPlotImageItem[] canvasArray;

	/** The composite containing all image canvas.  */
	private Composite multiCanvasComposite;

	/** The array containing all columns composite of the multiplot window. */
	private Composite[] compositeColumns;

	/** The array containing all itemComposite of the multiplot window. */
	private Composite[] itemComposite;

	/** The composite for the page spinner for the multiplot window. */
	private Composite spinnerComposite;

	/**
	 * Holds the current page label, a "/" label and the total label; makeSpinnerVisible hides it
	 * and excludes it from the layout through pagesCompositeGridData.
	 */
	private Composite pagesComposite;

	/** The left button of the spinner for the multiplot window. */
	private Button leftButton;

	/** The right button of the spinner for the multiplot window. */
	private Button rightButton;

	/** The label showing the page number for the multiplot window. */
	private Label pageNumberLabel;

	/**
	 * Rewritten by every call to getNumberOfPages, so the total stays current whenever the page
	 * count is recomputed.
	 */
	private Label totalPageNumberLabel;

	/**
	 * Kept as a field so makeSpinnerVisible can toggle its exclude flag without reading the layout
	 * data back.
	 */
	private GridData pagesCompositeGridData;

	/** The style of the multiplot shell. */
	public static final int SHELL_TRIM = SWT.CLOSE | SWT.TITLE | SWT.MAX | SWT.MIN;
	
	/**
	 * getImages runs before init and fillColumns because both use the image list and count.
	 * checkImages only queues work, so that work runs after fillColumns has built the first page.
	 */
	protected SWTMultiplotWindow() {
		this.multiplotShell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
		this.multiplotShell.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		this.multiplotShell.addListener(SWT.Close, new Listener() {
			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
			 */
			public void handleEvent (Event event) {
				// Cancelling the close event keeps the shell from being disposed; close() hides it
				// instead, so the single instance can be shown again.
				event.doit = false;
				close();
			}
		});
		getImages();
		init();
		checkImages();
		fillColumns(super.actualImagesPage);
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#getInstance()
	 */
	public static MultiplotWindow getInstance() {
		// Created on the first call and reused afterwards, since closing only hides the shell.
		if (MultiplotWindow.instance == null) {
			MultiplotWindow.instance = new SWTMultiplotWindow();
		}
		return MultiplotWindow.instance;
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#init()
	 */
	public void init() {
		super.init();
		// One slot per image of a page; both arrays are indexed by the position within the page.
		this.canvasArray = new SWTPlotImageItem[16];
		this.itemComposite = new Composite[16];
		// getActualColumnComposite reads indices 0 to 3 of this array, so it relies on at least
		// four columns.
		this.compositeColumns = new Composite[numberOfColumns];
		this.multiCanvasComposite = SWTWidgetFactory.getInstance().createComposite(this.multiplotShell, SWT.NONE);
		this.multiCanvasComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(numberOfColumns));
		this.multiCanvasComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		for (int i=0; i<numberOfColumns; i++) {
			Composite column = SWTWidgetFactory.getInstance().createComposite(this.multiCanvasComposite, SWT.NONE);
			column.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
			column.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			this.compositeColumns[i] = column;
		}
		this.spinnerComposite = SWTWidgetFactory.getInstance().createComposite(this.multiplotShell, SWT.NONE);
		this.spinnerComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
		GridData spinnerGridData = SWTWidgetFactory.getInstance().getGridData();
		spinnerGridData.horizontalAlignment = GridData.CENTER;
		spinnerGridData.horizontalSpan = numberOfColumns;
		this.spinnerComposite.setLayoutData(spinnerGridData);
		this.leftButton = SWTWidgetFactory.getInstance().createArrowButton(this.spinnerComposite, null, SWT.LEFT);
		this.rightButton = SWTWidgetFactory.getInstance().createArrowButton(this.spinnerComposite, null, SWT.RIGHT);
		this.leftButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onLeftButtonClick();
			}
		});
		this.rightButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onRightButtonClick();
			}
		});
		
		this.pagesComposite = SWTWidgetFactory.getInstance().createComposite(this.multiplotShell, SWT.NONE);
		this.pagesComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
		this.pagesCompositeGridData = SWTWidgetFactory.getInstance().getRightLabelGridData();
		this.pagesComposite.setLayoutData(this.pagesCompositeGridData);
		this.pageNumberLabel = SWTWidgetFactory.getInstance().createRightLabel(this.pagesComposite, "");
		// Pages are stored from zero but shown from one.
		this.pageNumberLabel.setText(String.valueOf(super.actualImagesPage+1));
		this.pageNumberLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		Label label = SWTWidgetFactory.getInstance().createRightLabel(this.pagesComposite, "/");
		label.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		this.totalPageNumberLabel = SWTWidgetFactory.getInstance().createLabel(this.pagesComposite, "");
		// Must come after totalPageNumberLabel is created, because the overridden getNumberOfPages
		// writes into that label.
		this.totalPageNumberLabel.setText(String.valueOf(getNumberOfPages()));
		this.totalPageNumberLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		
	}
	
	/**
	 * Creates the plot items of the given page and lays out the visible columns.
	 * @param pageNumber The page to display.
	 */
	public void fillColumns(int pageNumber) {
		String imageName;
		// Page p covers image indices 16p to 16p+15; for page 1 that is 16 to 31. Indices past the
		// last image are skipped, so the last page may be partial.
		for(int i=16*pageNumber; i<16*(pageNumber+1); i++) {
			if(i <= super.numberOfImages-1) {

				imageName = super.images[i];
				Composite columnComposite = getActualColumnComposite(getActualImageNumber(i));
				Composite plotImageComposite = SWTWidgetFactory.getInstance().createComposite(columnComposite, SWT.BORDER);
				plotImageComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
				plotImageComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	
				this.itemComposite[getActualImageNumber(i)] = plotImageComposite;
				SWTPlotImageItem item = new SWTPlotImageItem(this, plotImageComposite, imageName, getActualImageNumber(i));
				// The ".png" suffix makes the key equal to File.getName(), which checkImages uses
				// for lookups.
				super.plotItemByImageNames.put(imageName+".png", item);
				// A stored time of zero differs from the time of any existing file, so the next
				// check reloads the image and records its real time.
				super.imageNamesAndTimes.put(imageName+".png", Long.valueOf(0));
				this.canvasArray[i-16*pageNumber] = item;
			}
		}
		// The button states here ignore pageNumber. Callers that fill a later page must correct
		// them afterwards, as checkImages does.
		this.leftButton.setEnabled(false);
		this.rightButton.setEnabled(super.numberOfImages > 16);

		// One column per four images, rounded up: 10 images give 3 visible columns, 0 images give
		// none. The count uses all images, not only those on the page.
		int numberOfVisibleColumns = (int) Math.ceil(super.numberOfImages / 4.0);
		for (int i = 0; i < this.compositeColumns.length; i++) {
			Composite column = this.compositeColumns[i];
			GridData gridData = (GridData) column.getLayoutData();
			// Excluded columns take no space in the grid; hiding them alone would leave gaps.
			gridData.exclude = i >= numberOfVisibleColumns;
			column.setVisible(i < numberOfVisibleColumns);
			column.getParent().layout(true, true);
		}
	}
	
	/**
	 * Shows the next page of images.
	 */
	protected void onRightButtonClick() {
		this.leftButton.setEnabled(true);
		// The page moves before the loop so the range below covers the new page.
		super.actualImagesPage++;
		// Cleared so checkImages only tracks the items of the new page.
		super.plotItemByImageNames.clear();
		super.imageNamesAndTimes.clear();
		String imageName;
		for(int i=16*super.actualImagesPage; i<16*(super.actualImagesPage+1); i++) {
			SWTPlotImageItem item = this.canvasArray[getActualImageNumber(i)];
			if (i < super.numberOfImages) {
				SWTPlotImageCanvas canvas = item.getCanvas();
				// The title is the text after the last '#'. With no '#', lastIndexOf gives -1 and
				// the whole name is kept.
				imageName = super.images[i].substring(super.images[i].lastIndexOf("#")+1);
				try {
					// A failed load is only logged; the label and both maps are still updated.
					canvas.setImage(super.images[i]);
					canvas.redraw();
				}
				catch (SWTException e) {
					System.err.println("onRightButtonClick, Exception when setting image "+super.images[i]);
				}
				item.updateLabel(imageName);
				super.plotItemByImageNames.put(super.images[i]+".png", item);
				super.imageNamesAndTimes.put(super.images[i]+".png", Long.valueOf(0));
				
			}
			else {
				// Slots beyond the last image are disposed, and the item's dispose hides its
				// parent composite. onLeftButtonClick rebuilds them.
				item.dispose();
			}
		}
		if (super.actualImagesPage == getNumberOfPages()-1) {
			this.rightButton.setEnabled(false);
		}
		updatePageNumberLabel();
	}
	
	/**
	 * Shows the previous page of images, recreating the items that were disposed.
	 */
	protected void onLeftButtonClick() {
		this.rightButton.setEnabled(true);
		super.actualImagesPage--;
		super.plotItemByImageNames.clear();
		super.imageNamesAndTimes.clear();
		String imageName;
		SWTPlotImageItem item;
		for(int i=16*super.actualImagesPage; i<16*(super.actualImagesPage+1); i++) {
			// Slots that were never created or were disposed on a partial last page get a new
			// item.
			if (this.canvasArray[getActualImageNumber(i)] != null && ! this.canvasArray[getActualImageNumber(i)].isDisposed()) {
				item = this.canvasArray[getActualImageNumber(i)];
				SWTPlotImageCanvas canvas = item.getCanvas();
				imageName = super.images[i].substring(super.images[i].lastIndexOf("#")+1);
				try {
					canvas.setImage(super.images[i]);
					canvas.redraw();
				}
				catch (SWTException e) {
					System.err.println("onLeftButtonClick, Exception when setting image "+super.images[i]);
				}
				item.updateLabel(imageName);
			}
			else {
				Composite columnComposite = getActualColumnComposite(getActualImageNumber(i));
				Composite testComposite = this.itemComposite[getActualImageNumber(i)];
				// An item's dispose only hides its parent composite, so the composite is reused. A
				// new one is built only if clear() disposed it or none existed.
				if (testComposite == null || testComposite.isDisposed()) {
					testComposite = SWTWidgetFactory.getInstance().createComposite(columnComposite, SWT.BORDER);
					testComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
					testComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
					this.itemComposite[getActualImageNumber(i)] = testComposite;
				}
				testComposite.setVisible(true);
				// The item's canvas loads the image in its own constructor, so setImage is not
				// called here.
				item = new SWTPlotImageItem(this, testComposite, super.images[i], getActualImageNumber(i));
				SWTPlotImageCanvas canvas = item.getCanvas();
				canvas.redraw();
				imageName = super.images[i].substring(super.images[i].lastIndexOf("#")+1);
				item.updateLabel(imageName);
				this.canvasArray[getActualImageNumber(i)] = item;
			}
			super.plotItemByImageNames.put(super.images[i]+".png", item);
			super.imageNamesAndTimes.put(super.images[i]+".png", Long.valueOf(0));
			this.multiCanvasComposite.layout(true, true);
		}
		if (super.actualImagesPage == 0) {
			this.leftButton.setEnabled(false);
		}
		updatePageNumberLabel();
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#open()
	 */
	public void open() {
		this.multiplotShell.setVisible(true);
		this.multiplotShell.setFocus();
		startRefreshLoop();
		initializeStatusListeners();
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#close()
	 */
	public void close() {
		super.close();
		// Unchecks the menu item so the menu matches the hidden window.
		MainWindowPeer.getInstance().setMenuItemChecked("menu.view.multiplot", false);
		this.multiplotShell.setVisible(false);
	}
	
	/**
	 * Returns the column composite in which the plot at the given position is put.
	 * 
	 * @param imagePosition The position of the plot in the list of the images.
	 * @return The column in wich the plot will be put.
	 */
	public Composite getActualColumnComposite(int imagePosition) {
		// Positions 0 to 3 go to column 0, 4 to 7 to column 1, and 8 to 11 to column 2. Any other
		// value, including negatives and 12 or more, goes to column 3; for example, 9 goes to
		// column 2.
		if ((imagePosition > -1) && (imagePosition < 4)) {
			return this.compositeColumns[0];
		}
		else if ((imagePosition >= 4) && (imagePosition < 8)) {
			return this.compositeColumns[1];
		}
		else if ((imagePosition >= 8) && (imagePosition < 12)) {
			return this.compositeColumns[2];
		}
		else {
			return this.compositeColumns[3];
		}
	}

	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#checkImages()
	 */
	protected void checkImages() {
		// Queued on the display thread because it reads and changes widgets; it runs after the
		// caller returns.
		this.multiplotShell.getDisplay().asyncExec(new Runnable() {
			public void run () {
				getImages();
				if (images != null) {
					// The page controls show only when there is at least one image; otherwise the
					// wait cursor is set.
					makeSpinnerVisible(images.length != 0);
					// With an unchanged count the items are updated in place; with any other count
					// the page is rebuilt.
					if (images.length == numberOfImages) {
						for (int i=0; i<images.length; i++) {
							File image = new File(MultiplotWindow.PLOT_MULTIPLOT_DIR+images[i]+".png");
							long time = image.lastModified();
							// Only images on the current page are tracked, and only those whose
							// modification time differs from the stored one are reloaded.
							if(imageNamesAndTimes.containsKey(image.getName()) && (time != imageNamesAndTimes.get(image.getName()).longValue())) {
								boolean imageOk = true;
								SWTPlotImageCanvas canvas = ((SWTPlotImageItem)plotItemByImageNames.get(image.getName())).getCanvas();
								// Strips ".png", because setImage adds the directory and the
								// extension itself.
								String imageName = image.getName().substring(0, image.getName().lastIndexOf("."));
								try {
									canvas.setImage(imageName);
								}
								catch (SWTException e) {
									// On failure the time is not stored, so the next check tries
									// the image again.
									imageOk = false;
								}
								if (imageOk) {
									canvas.redraw();
									imageNamesAndTimes.put(image.getName(), Long.valueOf(time));
								}
							}
						}
					}
					else {
						// The refresh loop is paused while widgets are disposed and rebuilt, then
						// restarted once the page is filled.
						pauseRefreshLoop();
						numberOfImages = images.length;
						// Kept before clear() so the page can be restored after the rebuild.
						int previousPageNumber = actualImagesPage;
						clear();
						
						// The old page is kept only if it still exists and is not the first. For
						// example, page index 2 with the count falling to 20 gives 2 pages, so it
						// resets to 0.
						if ((previousPageNumber < getNumberOfPages()) && (previousPageNumber != 0)) {
							actualImagesPage = previousPageNumber;
						}
						else {
							actualImagesPage = 0;
						}

						updatePageNumberLabel();
						
						// fillColumns always disables the left button, so the next lines set both
						// buttons for the restored page.
						fillColumns(actualImagesPage);
						leftButton.setEnabled(actualImagesPage > 0);
						if (actualImagesPage == getNumberOfPages() - 1) {
							rightButton.setEnabled(false);
						}
						multiplotShell.layout(true, true);
						// Packing resizes the shell to fit the new number of columns.
						multiplotShell.pack(true);
						startRefreshLoop();
					}
				}
				else {
					makeSpinnerVisible(false);
				}
			}
		});
	}
	
	/**
	 * Updates only the current page; the total label is set through getNumberOfPages.
	 */
	private void updatePageNumberLabel() {
		this.pageNumberLabel.setText(String.valueOf(actualImagesPage+1));	
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#clear()
	 */
	protected void clear() {
		super.clear();
		// Covers all sixteen slots. The array entries stay set after disposal, which is why the
		// paging code checks isDisposed before reusing them.
		for(int i=0; i<16; i++) {
			SWTPlotImageItem imageItem = this.canvasArray[i];
			if (imageItem != null) {
				imageItem.dispose();
			}
			Composite item = this.itemComposite[i];
			if (item != null) {
				item.dispose();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.multiplotwindow.MultiplotWindow#updateTitle()
	 */
	protected void updateTitle() {
		// The title is the configured text, a space and numor.
		this.multiplotShell.setText(ConfigManager.getInstance().getString("multiplotWindowTitle")+" "+numor);
	}
	
	private void makeSpinnerVisible(boolean visible) {
		this.pagesComposite.setVisible(visible);
		// Excluding the composite from the layout removes its space while it is hidden.
		this.pagesCompositeGridData.exclude = !visible;
		this.leftButton.setVisible(visible);
		this.rightButton.setVisible(visible);
		
		if (visible) {
			// The arrow cursor signals that images are shown; the wait cursor signals that none
			// are available yet.
			this.multiplotShell.setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
		}
		else {
			this.multiplotShell.setCursor(SWTWidgetFactory.getInstance().getWaitCursor());
		}
		this.multiplotShell.layout(true, true);
	}
	
	/**
	 * Overridden so that every page count computation also updates the total label.
	 */
	protected int getNumberOfPages() {
		int numberOfPages = super.getNumberOfPages();
		this.totalPageNumberLabel.setText(String.valueOf(numberOfPages));
		
		return numberOfPages;
	}

}
