package fr.telnezo.ics.client.view.spy.swt;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.spy.SpyFamilyPeer;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.client.view.spy.listener.dnd.swt.SWTSpyFamilyDragSourceHandler;
import fr.telnezo.ics.client.view.spy.listener.swt.SWTSpyRightClickListener;
import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;

import java.awt.image.BufferedImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The SWT peer of the SpyFamily class, which is an abstraction of the peer for 
 * both the simple and the special SpyFamilies. Note that this class also provides
 * the implementation for the simple SpyFamilies (in which the content is directly
 * inserted via the SpyLines). 
 * Special SpyFamilies must extend 
 * this class and provide their own specific initializations of header items
 */
public class SWTSpyFamilyPeer extends SpyFamilyPeer {


	/** The spy content composite */
	protected Composite spyFamilyComposite;

	/** The title composite of the controller */
	protected Composite titleComposite;
	
	/** The body composite of the controller */
	private Composite bodyComposite;

   /** The right click listener of the spy title */
    protected SWTSpyRightClickListener rightClickListener;

	/** 
	 * A container to keep the PWidget to display the title of this SpyFamily in. Thanks to this  
	 * SpyFamily is not allowed to access directly the PWidgets it contains 
	 */
	protected PContainer titleContainer;
	
	/**
	 * titleImage is the colour image and anotherImage its grayscale copy. imageToDraw points at
	 * one of them and is what the title canvas paints.
	 */
	private Image titleImage;
	private Image anotherImage;
	private Image imageToDraw;
	/**
	 * The class constructor
	 */
	public SWTSpyFamilyPeer(SpyFamily spyFamily) {
		super(spyFamily);
	}
	
	/**
	 * spyFamilyComposite must exist before super.init(), because initHeader, initBody and
	 * initFooter all use it as their parent. initAfterAddingContent() runs last so that listener
	 * propagation reaches every child composite already created.
	 */
	@Override
	public void init() {
		// get the spy holder peer composite for the body container composite
		Composite parentComposite = ((SWTPContainer) spyFamily.getSpyHolder().getSpyHolderPeer().getBodyContainer()).getComposite();

		// initialize the main spy composite that will contain header, body and footer by putting into a content composite
		spyFamilyComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
		spyFamilyComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
		// 4 pixel side margins inside an otherwise margin-free single-column grid.
		gridLayout.marginLeft = 4;
		gridLayout.marginRight = 4;
		spyFamilyComposite.setLayout(gridLayout);
		
		// create also the container of this composite
		spyFamilyContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(spyFamilyComposite);
		
		// finally create all the spy peer content
		super.init();
		
		//initialize all listeners and propagate them among all the composites of the spy to have a consistent response
		this.initAfterAddingContent();
				
    }

	@Override
	public void initHeader() {
		// create the title composite and set the right layout to it
		titleComposite = SWTWidgetFactory.getInstance().createComposite(spyFamilyComposite, SWT.NONE);
		
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
		titleComposite.setLayout(gridLayout);
		titleComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		
		// get the image
		String imageName = spyFamily.getImageName();
		
		// The grayscale copy is built once here, through an AWT round trip. Switching state later
		// only swaps the reference and never rebuilds either image.
		titleImage = SWTImageFactory.getControllerImage(imageName);
		// build a grayscale copy of the title image, shown when the spy is disabled
		ImageData imageData = titleImage.getImageData();
		BufferedImage bufferedImage = SWTImageUtils.convertToAWT(imageData);
		BufferedImage grayTitleImage = SWTImageUtils.drawImageInGrayscale(bufferedImage);
		ImageData imagedata = SWTImageUtils.convertToSWT(grayTitleImage);
		anotherImage = new Image(titleComposite.getDisplay(), imagedata);
		imageToDraw = titleImage;
		// add the title image in a canvas
		Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(titleComposite, SWT.NONE, false);
		// The image is read from the field at paint time, so a change to imageToDraw shows on the
		// canvas's next paint.
		canvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				SWTImageUtils.drawResizedImage(event.gc, imageToDraw, TITLE_IMAGE_WIDTH, TITLE_IMAGE_WIDTH);
			}
		});	
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(TITLE_IMAGE_WIDTH, TITLE_IMAGE_WIDTH, false));
		
		// create the composite that will contain the title
		Composite textComposite = SWTWidgetFactory.getInstance().createComposite(titleComposite, SWT.NONE);
		textComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		
		GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
		// The text column takes all width left over after the fixed-size image column in the
		// 2-column grid.
		gridData.grabExcessHorizontalSpace = true;
		textComposite.setLayoutData(gridData);

		// create a container to store the label
		titleContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getInstance()).convertToPContainer(textComposite);
		int defaultFontSize = 14;
		String defaultFontStyle = "BOLD";
		String prefix = "";
		int defaultHoritzontalSpan = 1; 
		int defaultAlignment = SWT.CENTER;
		    
		titleLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(titleContainer, 
		    	prefix, defaultFontSize, defaultFontStyle, defaultHoritzontalSpan, defaultAlignment);
		((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getSpyTextForegroundColor());
		// The title starts empty; changeTitle() fills it in later.
		titleLabel.setText("");
	}

	@Override
	public void initBody() {
		bodyComposite = SWTWidgetFactory.getInstance().createComposite(spyFamilyComposite, SWT.NONE);
		bodyComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		bodyComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		bodyContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(bodyComposite);
	}

	@Override
	public void initFooter() {
		// create the footer composite
		Composite footerComposite = SWTWidgetFactory.getInstance().createComposite(spyFamilyComposite, SWT.NONE);
		footerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		footerComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		// get the separator image
		String imageName = ImageFactory.SPY_SEPARATOR;
		final Image separatorImage = SWTImageFactory.getImage(imageName);
		// The separator is stretched to the spy shell width and keeps its own pixel height.
		final int imageWidth = SpyHolderPeer.SPY_SHELL_WIDTH;

		// create the canvas and draw the image
		Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(footerComposite, SWT.NONE, false);
		canvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				SWTImageUtils.drawResizedImage(event.gc, separatorImage, imageWidth, separatorImage.getBounds().height);
			}
		});
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(imageWidth, 
					separatorImage.getBounds().height, false));
	}

	@Override
	public void changeTitle(String newTitle) {
		titleLabel.setText(newTitle);
		// relayout the title composite so that the new label is shown properly
		titleComposite.layout();
		// The listener is null when the family cannot be closed.
		if(rightClickListener != null)
		    rightClickListener.changeLabelText(newTitle);
	}
	
	@Override
	public String getCloseMenuItemText(){
		return titleLabel.getText();
	}

	@Override
	public void initAfterAddingContent() {
		super.initAfterAddingContent();
		if(spyFamily.canBeClosed()) // if it is possible to close this SpyTab, add the corresponding listeners
		{
			// create the right click listener
			this.rightClickListener = new SWTSpyRightClickListener(this, getShell());
			// The listener goes on the shell as well as on every composite of the family.
			getShell().addListener(SWT.MouseDown, rightClickListener);
		    	 // propagate the right click listener creates and the dragsource listener to all composites of the spy tab so that the 
		    	 // same behaviour happens no matter which part of the spy tab is pressed
	         SWTGraphicalUtilities.propagateListener(spyFamilyComposite, this.rightClickListener, SWT.MouseDown);
	         
	         // Dragging is enabled only for families that can be closed.
	         SWTGraphicalUtilities.propagateDragListener(spyFamilyComposite, new SWTSpyFamilyDragSourceHandler(this.spyFamily));
		}
	}
	
	/**
	 * Returns the composite containing a SpyFamily
	 * 
	 * @return a Composite
	 */
	public Composite getSpyContentComposite(){
		return spyFamilyComposite;
	}
	
	public Composite getTitleComposite(){
		return titleComposite;
	}

	/** Returns the main SWT shell that this SpyTab's composite is attached to */
	public Shell getShell(){
          return this.spyFamilyComposite.getShell();
	}
	
	@Override
	public void delete(){
		// The composite is disposed after super.delete() and before refresh(), so the refresh no
		// longer includes this family's widgets.
		if (rightClickListener != null)
			getShell().removeListener(SWT.MouseDown, rightClickListener);
		super.delete();
		spyFamilyComposite.dispose();
		if (anotherImage != null)
			anotherImage.dispose();
		refresh();
	}
	
	@Override
	public void dispose() {		
		spyFamilyComposite.dispose();
		anotherImage.dispose();
	}
	
	@Override
	public void moveSpyLinePeer(SpyLine spyLine, SpyLine spyLineToMoveOnTop) {
		
		// Both peers are assumed to be SWT peers. If either line has no composite yet, nothing
		// moves.
		Composite compositeThatDoesNotMove = ((SWTSpyLinePeer) spyLine.getSpyLinePeer()).getSpyLineComposite();
		Composite compositeToMoveOnTop = ((SWTSpyLinePeer) spyLineToMoveOnTop.getSpyLinePeer()).getSpyLineComposite();
		if (compositeThatDoesNotMove != null && compositeToMoveOnTop != null) {
			// In a GridLayout, sibling order sets position, so the moved line is laid out just
			// before the other one.
			compositeToMoveOnTop.moveAbove(compositeThatDoesNotMove);
		}	
	}	
	
	public PContainer getTitleContainer(){
		return titleContainer;
	}
	
	@Override
	public void onDriverDisconnected(boolean disconnected) {
		// On reconnect the text returns to the colour used in resetStatus() and
		// onSpyDisabled(false).
		if (disconnected) {
			((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getSpyDisconnectedStatusColor());
		} else {
			((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getTextBackgroundColor());
		}
	}
	
	@Override
	public void onSpyDisabled(boolean greyed) {
		if(greyed){
			((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getMediumGrayColor());
			// Switches the canvas to the grayscale copy. The change is visible once the canvas
			// repaints.
			imageToDraw = anotherImage;
		} else{
			((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getTextBackgroundColor());	
			imageToDraw = titleImage;
		}
	}
	@Override
	public void resetStatus() {
		((SWTSimpleLabel)titleLabel).setForeground(SWTColorFactory.getTextBackgroundColor());
		// Restores both the normal text colour and the colour image, clearing any disabled or
		// disconnected look.
		imageToDraw = titleImage;
	}
}
