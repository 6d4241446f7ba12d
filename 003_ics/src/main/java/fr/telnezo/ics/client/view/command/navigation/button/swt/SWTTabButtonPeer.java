package fr.telnezo.ics.client.view.command.navigation.button.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;
import fr.telnezo.ics.client.view.command.navigation.button.menu.swt.SWTTabButtonPopupMenu;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** This class implements the SWT graphic part of the tabs displayed in the {@link NavigationBar}.*/
public class SWTTabButtonPeer extends TabButtonPeer {
	/**
	 * Also used as the parent of the popup menu.
	 */
	private Composite parent;
	
	/** Tab properties */
	protected Canvas canvas;
	protected Image image;
	
	/** Tab title properties (name of the file associated to the tab) */
	protected Label tabTitleLabel;
	private Text tabTitleText;
	protected Composite tabTitleComposite;
	private GridData tabTitleLabelGridData;
	private GridData tabTitleTextGridData;
	protected Point nameBounds;
	
	/** Close button properties */
	private GridData gridData;
	private Rectangle closeTabArea;
	private Image closeImage;
	
	private MouseListener mouseListener;
	private MouseListener closeListener;
	
	/** Width available to paint the name of a the tab title (must take into account the width of the close button.*/
	private int availableWidth;
	
	/** Constructor setting the parent of tab button.*/
	public SWTTabButtonPeer(Composite parent) {
		this.parent = parent;
	}
	
	/** Initialises the button graphic composite.*/
	@Override
	public void init() {
		// The tab image fixes the tab width, so it must be loaded before getTabWidth is called
		// below.
		image = SWTImageFactory.getImage(tabButton.getImageKey());
		closeImage = SWTImageFactory.getImage(getCloseImageKey());
		
		canvas = SWTWidgetFactory.getInstance().createCanvas(parent, SWT.NONE, true);
		gridData = SWTWidgetFactory.getInstance().getImageGridData(image.getBounds().width, image.getBounds().height, false);
		gridData.verticalAlignment = 3;
		canvas.setLayoutData(gridData);
		canvas.setLayout(new FormLayout());
		canvas.setBackground(SWTColorFactory.getNavigationBarBackgroundColor());
		
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				event.gc.drawImage(image, 0, 0);
			}
        });
		
		mouseListener = new MouseAdapter() {
			public void mouseDown(MouseEvent mouseEvent) {
				tabButton.becomeSelected();
			}
		};
		canvas.addMouseListener(mouseListener);
		
		tabTitleComposite = SWTWidgetFactory.getInstance().createComposite(canvas, SWT.NONE);
		tabTitleComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		// For example, a 200-pixel tab with a 16-pixel close image leaves 200 - 16 - 40 - 4 = 140
		// pixels. This must be computed before createEditableTitle and drawTitle, which both read
		// it.
		availableWidth = getTabWidth() - closeImage.getBounds().width - 40 - 4; //Margins (the extra offset keeps the text clear of the close button)
		
		PContainer container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(tabTitleComposite);
		// CURRENT_MODE is a static setting, so it is switched only for this label and restored
		// right after.
		int currentWidgetFactoryMode = WidgetFactory.CURRENT_MODE;
		WidgetFactory.CURRENT_MODE = 6;
		SWTSimpleLabel label = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(container, "", FontFactory.standardFontDataHeight, "BOLD");
		WidgetFactory.CURRENT_MODE = currentWidgetFactoryMode;
		tabTitleLabel = label.getLabel();
		// Detaches the label from magnify events; onMagnify only redraws the canvas.
		Magnifier.getInstance().removeWidgetMagnifyListener(label);
		tabTitleLabelGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		tabTitleLabelGridData.widthHint = availableWidth;
		tabTitleLabel.setLayoutData(tabTitleLabelGridData);
		tabTitleLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
		// The label covers part of the canvas, so a click on it must select the tab too.
		tabTitleLabel.addMouseListener(mouseListener);
        createEditableTitle();
    	//Title (defined before the place title method because the length of the title is used)
    	drawTitle();
        
        // Needs nameBounds, which drawTitle sets.
        placeTitle();
        
        initPopupMenu();
	}
	
	/** Initialises the popup menu displayed when the tab button is clicked.*/
	@Override
	protected void initPopupMenu() {
		popupMenu = new SWTTabButtonPopupMenu(parent, tabButton);
		popupMenu.init();
		
		Listener rightClickListener = new Listener() {
    		public void handleEvent(Event event) {
    			// MenuDetect gives display coordinates; they are converted to the parent, where the
    			// popup menu is shown.
    			Point location = parent.toControl(event.x, event.y);
    			popupMenu.showPopupMenu(location.x, location.y);
    		}
    	};
    	
    	//The SWT popup menu is displayed on the canvas or the title label (depends on the location of the click)
    	canvas.addMouseMoveListener(
    		new MouseMoveListener() {
		 		public void mouseMove(MouseEvent event) {
		 			// Adds the canvas offset to get a position in the parent, where the popup menu
		 			// is shown. It is updated only on canvas moves.
		 			currentMouseX = canvas.getBounds().x + event.x;
		 			currentMouseY = canvas.getBounds().y + event.y;
		 		}
		    });
    	canvas.addListener(SWT.MenuDetect, rightClickListener);
    	tabTitleLabel.addListener(SWT.MenuDetect, rightClickListener);
	}
	
	/** Creates a text zone where it possible to edit the presently displayed title.
	 */
	@Override
    public void createEditableTitle() {
    	// Simulation tabs get no text zone, so tabTitleText stays null for them.
    	if(!tabButton.isSimulationTab()) {
	        tabTitleText = SWTWidgetFactory.getInstance().createText(tabTitleComposite, "", 128, SWT.LEFT);
	        tabTitleTextGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
	        tabTitleTextGridData.widthHint = availableWidth - 7;
	        tabTitleText.setLayoutData(tabTitleTextGridData);
	        tabTitleText.setForeground(SWTColorFactory.getTextForegroundColor());
	        tabTitleText.addMouseListener(mouseListener);
	        
	        // The text zone starts hidden and excluded from layout, so the label takes its place.
	        // switchToEditableTitleState swaps the two.
	        tabTitleTextGridData.exclude = true;
	        tabTitleText.setVisible(false);
	        
	        tabTitleText.addVerifyListener(
	        	new VerifyListener() {
					public void verifyText(VerifyEvent event) {
						//Only one '/' is accepted in the title
						if(tabTitleText.getText().contains("/"))
							if(event.character=='/')
								event.doit = false;
					}
				}
	        );
	        
	        MouseListener titleMouseListener = new MouseAdapter() {
				public void mouseDoubleClick(MouseEvent event) {
					setTitleEditable();
				}
			};
			
			FocusAdapter titleFocusListener = new FocusAdapter() {
				public void focusGained(FocusEvent event) {
					tabTitleText.selectAll();
				}
			};
			
			KeyListener titleKeyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent event) {
					// Escape drops the edit. Enter stores the text as the name unchanged and
					// redraws the title.
					if(event.keyCode==SWT.ESC) {
						switchToEditableTitleState(false);
					} else if(event.keyCode==SWT.CR||event.keyCode==SWT.KEYPAD_CR) {
						tabButton.setName(tabTitleText.getText());
				    	switchToEditableTitleState(false);
				    	drawTitle();
					}
				}
			};
			
			tabTitleLabel.addMouseListener(titleMouseListener);
			tabTitleText.addFocusListener(titleFocusListener);
			tabTitleText.addKeyListener(titleKeyListener);
    	}
	}
    
    /** Hides the label displaying the title and displays the text one (called after a double click on the title).
	 * @param isEditable defines if the title is editable or not.
	 */
    protected void switchToEditableTitleState(boolean isEditable) {
    	// Guards against the null text zone of simulation tabs.
    	if(!tabButton.isSimulationTab()) {
	        tabTitleLabelGridData.exclude = isEditable;
	        tabTitleLabel.setVisible(!isEditable);
	        
	        tabTitleTextGridData.exclude = !isEditable;
	        tabTitleText.setVisible(isEditable);

	        // Both layouts must be redone for the exclude flags to take effect.
	        tabTitleComposite.layout();
	        canvas.layout();
    	}
    }
	
	/** Draws the title.*/
	@Override
	protected void drawTitle() {
		String title = tabButton.getName();
    	// An extension of "xxx" is not appended.
    	if(!tabButton.getExtension().equals("xxx"))
    		title = title + tabButton.getExtension();
    	// Only the part after the last separator is shown, e.g. "/d/scan" with ".xml" shows
    	// "scan.xml".
    	if(title.indexOf(ConfigManager.FILE_SEPARATOR)!=-1) {
    		title = title.substring(title.lastIndexOf(ConfigManager.FILE_SEPARATOR)+1);
    	}
    	
    	//If the title is too long, a truncated version is displayed
    	GC gc = SWTWidgetFactory.getInstance().createGC(image);
    	gc.setFont(SWTFontFactory.getTabButtonFont());
		gc.setForeground(SWTColorFactory.getTabButtonTextColor());
		
    	nameBounds = gc.textExtent(title);
		Point truncatedFlagBounds = gc.textExtent(truncatedFlag);
    	if(nameBounds.x > availableWidth) {
    		// Drops one trailing character at a time until the text plus the flag fits. For
    		// example, with 140 available and a 12-pixel flag, the text is cut to at most 128
    		// pixels.
    		while(nameBounds.x + truncatedFlagBounds.x > availableWidth) {
    			title = title.substring(0,title.length()-1);
    			nameBounds = gc.textExtent(title);
    		}
    		title = title + truncatedFlag;
    	}
		
		//Display the title in the label of the tab button
    	tabTitleLabel.setText(title);
    	
    	// The GC holds native resources and is created on each call.
    	gc.dispose();
	}
	
	/** Adjusts the position of the textual composite "tabTitleComposite" containing its label and text.*/
	protected void placeTitle() {
		int x = 20;
		int y;
		
		FormData formData = new FormData();
    	formData.left = new FormAttachment(0, x);
    	if(tabButton.isSimulationTab()) {
    		if(tabButton.getSelectionState().isSelected()) {
	    		tabTitleLabel.setBackground(SWTColorFactory.getSimulationTabColor());
    			// A selected simulation tab puts its title at a quarter of the free height; all
    			// others centre it. For example, with image height 40 and text height 16, y is 6
    			// rather than 12.
    			y = (image.getBounds().height - nameBounds.y)/4;
	    	} else {
	    		tabTitleLabel.setBackground(SWTColorFactory.getDeselectedSimulationTabColor());
	    		y = (image.getBounds().height - nameBounds.y)/2;
	    	}
    	} else {
    		y = (image.getBounds().height - nameBounds.y)/2;
    		if(tabButton.getSelectionState().isSelected())
    			tabTitleLabel.setBackground(SWTColorFactory.getSelectedTabColor());
    		else
    			tabTitleLabel.setBackground(SWTColorFactory.getDeselectedTabColor());
    	}
    	formData.top = new FormAttachment(0, y);
    	tabTitleComposite.setLayoutData(formData);
    	
    	canvas.layout();
	}
	
	/** Adds the image used to close a tab
	 */
	protected void addCloseImage() {
		GC gc = SWTWidgetFactory.getInstance().createGC(image);
		
		int x = getXForCloseImage();
		int y = getYForCloseImage();
		
		// The close image is painted into the tab image itself, and its area is kept for hit
		// testing.
		gc.drawImage(closeImage, x, y);
		closeTabArea = new Rectangle(x,y, closeImage.getBounds().width, closeImage.getBounds().height);
		closeListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent mouseEvent) {
				// Closes only when the click falls in the close area and the tab is selected.
				if(closeTabArea.contains(mouseEvent.x, mouseEvent.y) && tabButton.getSelectionState().isSelected())
					onClose();
			}
		};
		
		gc.dispose();
	}
	
	/** Returns the x position of the close image.
	 * @return integer representing the x position.
	 */
	@Override
	protected int getXForCloseImage() {
		// Right-aligned with a 12-pixel margin.
		return image.getBounds().width - closeImage.getBounds().width - 12;
	}
	
	/** Returns the y position of the close image.
	 * @return integer representing the y position.
	 */
	@Override
	protected int getYForCloseImage() {
		if(tabButton.isSimulationTab()) {
			if(tabButton.getSelectionState().isSelected())
				return 7; //Depends on the position of the title
			else
				return (image.getBounds().height - nameBounds.y)/2;
		} else
    		return (image.getBounds().height - closeImage.getBounds().height)/2;
	}
	
	/** Draws the tab button when its state changes (example: deselected to selected).
	 */
	@Override
	public void onStateChange() {
		image = SWTImageFactory.getImage(tabButton.getImageKey());
		// Nothing is laid out when the image is missing or init has not created the canvas yet.
		if((image!=null)&&(canvas!=null)) {
			gridData.heightHint = image.getBounds().height;
	    	gridData.verticalAlignment = 3;
			
			//We place again the title
			placeTitle();
			
	    	if(tabButton.getSelectionState().isSelected()) {
	    		// The close image is painted only once until isFirstTimeSelected is set again.
	    		if(isFirstTimeSelected) {
	    			addCloseImage();
	    			isFirstTimeSelected = false;
	    		}
	    		activateClose();
	    	} else {
	    		switchToEditableTitleState(false);
	    		// Deselection also ends any title edit and stops clicks on the close area from
	    		// closing the tab.
	    		inhibitClose();
	    	}
			canvas.getParent().layout();
		}
	}
	
	/** Returns the width of the tab button.
	 * @return integer representing the width.
	 */
	@Override
	public int getTabWidth() {
		return image.getBounds().width;
	}
	
	protected void inhibitClose() {
    	// closeListener stays null until addCloseImage has run.
    	if(closeListener!=null)
    		canvas.removeMouseListener(closeListener);
	}
    
	protected void activateClose() {
    	canvas.addMouseListener(closeListener);
	}
	
	/** Changes the visibility of the tab button.
	 * @param isVisible boolean used to set the visibility of the button.
	 */
	@Override
	public void setVisible(boolean isVisible) {
		canvas.setVisible(isVisible);
		// Excluded so that a hidden tab takes no space in the parent layout.
		gridData.exclude = !isVisible;
		canvas.getParent().layout();
	}
	
	/** Allows to edit the title (for example when the menu item rename is clicked).
	 */
	@Override
	public void setTitleEditable() {
		if(!tabButton.isSimulationTab()) {
			switchToEditableTitleState(true);
			tabTitleText.setText(tabButton.getName());
			tabTitleText.setFocus();
		}
	}
	
	/** Returns a NOMAD file name entry dialog used to save textual files.
	 * @return NomadFileNameEntryDialog object.
	 */
	@Override
	public NomadFileNameEntryDialog getSaveScanDialog() {
		SWTNomadFileNameEntryDialog userEntryDialog = new SWTNomadFileNameEntryDialog(canvas.getShell(), this);
		
		boolean isStaff = ExperimentData.getInstance().lastUserIsStaff();
		// Only staff may pick a directory, and nobody may create one here.
		userEntryDialog.setAllowDirectoryChoice(isStaff);
        userEntryDialog.setAllowDirectoryCreation(false);
        
        Set<String> extensions = new HashSet <String>();
		extensions.add(".xml");
		userEntryDialog.setExtensions(extensions);
        
        userEntryDialog.init();
        
        userEntryDialog.setMessage(ConfigManager.getInstance().getString("fileNamePrefix"));
		
		return userEntryDialog;
	}
	
	/** Deletes the button graphic composite.*/
	@Override
	public void delete() {
		popupMenu.dispose();
		canvas.dispose();
	}
	
	/** Draws the tab associated to simulations when their state changes (example: not visible to visible).
	 */
	@Override
	public void onSimulationStateChange() {
		// Rebuilds the whole canvas so that init reloads the images for the new state. This also
		// creates a new popup menu, so the previous one is disposed first.
		popupMenu.dispose();
		canvas.dispose();
		init();
	}
	
	@Override
	public void setFileModified(boolean fileModified) {
		// A modified file is marked by drawing its title in the progress bar colour.
		if(fileModified)
			tabTitleLabel.setForeground(SWTColorFactory.getNomadProgressBarColor());
		else
			tabTitleLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
	}

	@Override
	public void onMagnify() {
		canvas.redraw();
	}
}
