/*
 * Builds the SWT form of a modifiable list: a three-column composite holding a label, a
 * single-selection bordered list in its own composite, and a column of image buttons for create,
 * modify (only when isModifiable) and delete. The inherited ModifiableList drives it through the
 * overridden hooks for adding, removing, selecting and renaming items. Button enablement depends
 * on TokenManager.tokenIsOwnedByMe and on whether an item is selected. modifyCanvas is created
 * only for modifiable lists, so every use of it is guarded by isModifiable. List selection and
 * double click are passed to the inherited onItemSelection and onMouseDoubleClick, and onMagnify
 * rescales the list width and the label width.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.IModifiableListContainer;
import fr.telnezo.ics.client.view.widget.ModifiableList;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class SWTModifiableList extends ModifiableList {
	
	// SWT List
	private List list;
	// Delete button
	private SWTAsyncExecCanvas deleteCanvas;
	// Modify button
	private SWTAsyncExecCanvas modifyCanvas;
	// Create button
	private SWTAsyncExecCanvas createCanvas;
	// Main Label on the left of the list
	private Label mainLabel;
	private Composite composite;
	// Layout data of the main label
	private GridData mainLabelGridData;
	// Layout data of the list
	private GridData listGridData;
		
	/**
	 * Constructor.
	 */
	public SWTModifiableList(
		IModifiableListContainer modifiableListContainer, 
		String item, 
		String itemLabel, 
		int maxItemLength,
		int ListId,
		Composite parentComposite, 
		boolean isModifiable,
		int labelWidth) {
		
		super(modifiableListContainer, item, itemLabel, maxItemLength, ListId, isModifiable);
		
		// New composite
		composite = SWTWidgetFactory.getInstance().createComposite(parentComposite,SWT.NONE);
		// Three columns: label, list, buttons; 4-pixel spacing between cells, with an 8-pixel top
		// margin to separate the block from what sits above it.
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3);
		gridLayout.horizontalSpacing = 4;
		gridLayout.verticalSpacing = 4;
		gridLayout.marginTop = 8;
		composite.setLayout(gridLayout);
		composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// New Label
		mainLabel = SWTWidgetFactory.getInstance().createRightLabel(composite, itemLabel);
		mainLabelGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		mainLabelGridData.verticalAlignment = SWT.BEGINNING;
		// A non-positive labelWidth keeps the inherited field value and leaves the label free to
		// size itself; a positive one is stored so onMagnify can scale it again.
		if (labelWidth > 0) {
			this.labelWidth = labelWidth;
			mainLabelGridData.widthHint = Magnifier.getScaledValue(labelWidth);
		}
		mainLabel.setLayoutData(mainLabelGridData);

		// New composite for SWT List only
		Composite listComposite = SWTWidgetFactory.getInstance().createComposite(composite, SWT.NONE);
		listComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		// The list's own composite gets the command box progress bar active color as its
		// background.
		listComposite.setBackground(SWTColorFactory.getCommandBoxProgressBarActiveColor());
		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		listComposite.setLayoutData(gridData);
		
		// SWT list
		list = SWTWidgetFactory.getInstance().createList(listComposite, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
		listGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		// Five visible items
		listGridData.heightHint = 5 * list.getItemHeight();
		// The width is 200 scaled by the Magnifier, and onMagnify applies the same value again.
		listGridData.widthHint = Magnifier.getScaledValue(200);
		listGridData.horizontalAlignment = SWT.BEGINNING;
		list.setLayoutData(listGridData);
		
		// New composite for buttons only
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(composite, SWT.NONE);
		gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(1);
		gridLayout.verticalSpacing = 4;
		buttonsComposite.setLayout(gridLayout);
		gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		gridData.verticalAlignment = SWT.BEGINNING;
		gridData.horizontalAlignment = SWT.BEGINNING;
		buttonsComposite.setLayoutData(gridData);

		// Buttons creation
		// Create canvas
		createCanvas = new SWTAsyncExecCanvas(
			this,			
			"1",
			buttonsComposite,
			SWT.NONE,
			ImageFactory.ADD_ITEM, 
			ImageFactory.ADD_ITEM_ON,
			-1,			
			ConfigManager.getInstance().getString("modifiableListCreateItemToolTip") + " " + ConfigManager.getInstance().getString(item));
			// Modify canvas only if the list is modifiable
			if (isModifiable) {
				// Each canvas gets this list and its own id string: "1" for create, "0" for
				// modify, "-1" for delete. Each tooltip joins two translated strings with a space.
				modifyCanvas = new SWTAsyncExecCanvas(
						this,
						"0",
						buttonsComposite,
						SWT.NONE,
						ImageFactory.MODIFY_ITEM, 
						ImageFactory.MODIFY_ITEM_ON,
						-1,					
						ConfigManager.getInstance().getString("modifiableListModifyItemToolTip") + " " + ConfigManager.getInstance().getString(item));
					modifyCanvas.setDisabledImage(ImageFactory.MODIFY_ITEM_DISABLED);
					// Modify starts disabled until an item is selected.
					modifyCanvas.setEnabled(false);
			}
			// Delete canvas
			deleteCanvas = new SWTAsyncExecCanvas(
				this,
				"-1",
				buttonsComposite, 
				SWT.NONE,
				ImageFactory.DELETE_ITEM, 
				ImageFactory.DELETE_ITEM_ON,
				-1,				
				ConfigManager.getInstance().getString("modifiableListRemoveItemToolTip") + " " + ConfigManager.getInstance().getString(item));
			
			deleteCanvas.setDisabledImage(ImageFactory.DELETE_ITEM_DISABLED);
			createCanvas.setDisabledImage(ImageFactory.ADD_ITEM_DISABLED);
			
	        // Delete also starts disabled, while create stays enabled until manageButtonsEnability
	        // runs.
	        deleteCanvas.setEnabled(false);
	        // Add listener for single selection
	        list.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					onItemSelection();
				}
	        });
	  		// Add listener for double left click
	  		list.addMouseListener(new MouseAdapter() {
				public void mouseDoubleClick(MouseEvent e) {
					// Passes the selected text, or "" when no row is selected.
					onMouseDoubleClick(getSelectedItem());
				}
			});
	}
	
	@Override
	protected void addItem(String item) {
		list.add(item);
		// The new item is selected right away, so the buttons and label reflect it.
		list.setSelection(new String[] {item});
		// Manage buttons and update label
		onItemSelection();
	}
	
	@Override
	public void clearList() {
		list.removeAll();
		// After clearing, no row is selected, so modify and delete turn off.
		manageButtonsEnability();
	}

	@Override
	protected int getNumberOfItems() {
		return list.getItemCount();
	}

	@Override
	protected void selectItem(int index) {
		// Negative indexes, such as -1 for "not found", are ignored.
		if (index > -1) {
			list.setSelection(index);
			// Manage buttons and update label
			onItemSelection();
		}
	}

	public void selectItem(String text) {
		for (int i = 0 ; i < list.getItemCount() ; i++) {
			// Selects the first row whose text matches exactly; if none matches, the selection is
			// unchanged.
			if (list.getItems()[i].equals(text)) {
				selectItem(i);
				break;
			}
		}
	}

	@Override
	protected boolean itemSelected() {
		if (list.getSelectionCount() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void manageButtonsEnability() {
		if (isModifiable) {
			// Modify and delete need both the token and a selected row; create needs only the
			// token.
			modifyCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe() && itemSelected());
		}
		createCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		deleteCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe() && itemSelected());
	}
	
	@Override
	protected boolean alreadyInList(String item) {
		if (list.indexOf(item)!= -1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected int getSelectedItemIndex() {
		return list.getSelectionIndex();
	}

	@Override
	protected void removeItem(int index) {
		list.remove(index);
		manageButtonsEnability();
	}
	
	@Override
	protected void removeItem(String name) {
		list.remove(name);
		manageButtonsEnability();
	}
	
	@Override
	public String getSelectedItem() {
		// Returns "" rather than null when nothing is selected.
		if (getSelectedItemIndex() >= 0) {
			return list.getItem(getSelectedItemIndex());
		} else {
			return "";
		}
	}

	@Override
	public String[] getItems() {
		return list.getItems();
	}
	
	protected NomadFileNameEntryDialog getOneTextEntryNomadDialog() {
		// The dialog is parented to this list's shell, limited to maxItemLength, and initialized
		// before it is returned.
		SWTNomadFileNameEntryDialog userEntryDialog = new SWTNomadFileNameEntryDialog(composite.getShell(), this);
		userEntryDialog.setMaxItemLength(maxItemLength);
		userEntryDialog.init();
		return userEntryDialog;
	}
	
	public void setEnabled(boolean enable) {
		list.setEnabled(enable);
		// The buttons are recomputed from the token and the selection, not from enable;
		// setWidgetsEnabled(false) is the path that turns every control off.
		manageButtonsEnability();
	}
	
	@Override
	public void disableAddButton() {
		createCanvas.setEnabled(false);
		
	}

	@Override
	public void enableAddButton() {
		// Re-enabling the add button still requires owning the token.
		createCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
	}

	public void setFocus() {
		list.setFocus();
	}

	@Override
	public void setSelection(String name) {
		list.setSelection(new String[] {name});
		// Manage buttons and update label
		onItemSelection();
	}

	@Override
	public void setFontForLabel(String fontStyle) {
		// Any style other than "BOLD" falls back to the standard font.
		if (fontStyle.equals("BOLD")) {
			mainLabel.setFont(SWTFontFactory.getStandardBoldFont());
		} else {
			mainLabel.setFont(SWTFontFactory.getStandardFont());
		}
		SWTMagnifier.getInstance().magnifyControl(mainLabel);
		// Magnifies the label again and lays out its parent, so the new font size takes effect.
		mainLabel.getParent().layout();
	}

	@Override
	protected void renameItem(String previousItemName, String newItemName) {
		// Renames the selected row; previousItemName is not used, so a row must be selected.
		list.setItem(list.getSelectionIndex(), newItemName);
	}
	
	protected void forceFocusOnList() {
		list.forceFocus();
	}
	
	@Override
	public void onMagnify() {
		SWTMagnifier.getInstance().magnifyControl(list);
		// Reapplies the scaled default width, which replaces any width set earlier through
		// setListWidth.
		listGridData.widthHint = Magnifier.getScaledValue(200);
		SWTMagnifier.getInstance().magnifyControl(mainLabel);
		if (labelWidth > 0) {
			mainLabelGridData.widthHint = Magnifier.getScaledValue(labelWidth);
		}
	}

	@Override
	public void setListWidth(int width) {
		// Uses the raw width, without Magnifier scaling.
		listGridData.widthHint = width;
	}
	
	@Override
	public void setNumberOfVisibleLines(int nb) {
		// For example, nb 3 gives three times the row height.
		listGridData.heightHint = nb * list.getItemHeight();
	}

	@Override
	public void disableAll(boolean disable) {
		// Ignores the token, so disableAll(false) can enable create and delete even without
		// ownership.
		list.setEnabled(!disable);
		deleteCanvas.setEnabled(!disable);
		if (isModifiable) {
			modifyCanvas.setEnabled(!disable);
		}
		createCanvas.setEnabled(!disable);
	}

	@Override
	public void setWidgetsEnabled(boolean enable) {
		if (enable) {
			// Enabling goes through setEnabled, so the buttons follow the token and selection
			// rules again.
			setEnabled(enable);
		} else {
			list.setEnabled(false);
			if (isModifiable) {
				modifyCanvas.setEnabled(false);
			}
			createCanvas.setEnabled(false);
			deleteCanvas.setEnabled(false);
		}
	}

}
