/*
 * Implements an editable list with no ties to a widget toolkit. Create, modify and delete buttons
 * report their listener id to onCanvasClick, a text-entry dialog collects the name, and onSave or
 * onCancel handles the result. Every change is first checked with the IModifiableListContainer
 * through its okFor calls. It is then applied to the widget and reported back through
 * onItemCreation, onItemModification or onItemDeletion, followed by onListContentChange.
 * currentMode must be set before the dialog opens, because onSave uses it to choose between
 * creating and renaming. Subclasses supply the actual widgets through the abstract methods.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Collection;
import java.util.Iterator;

public abstract class ModifiableList implements ICanvasClickListener, NomadFileNameEntryListener
{
	protected static final int NUMBER_OF_VISIBLE_ITEMS = 5;
	protected static final int LIST_WIDTH = 200;
	
	/**
	 * Confirmation text for deletion, built on the first delete click and reused afterwards. It
	 * joins the localized message, the localized item word and " ?".
	 */
	private String deleteMessage;
	/**
	 * Listener ids that onCanvasClick parses from the button id. MODIFY_ID and CREATE_ID are also
	 * the values stored in currentMode.
	 */
	protected static final int DELETE_ID = -1;
	protected static final int MODIFY_ID = 0;
	protected static final int CREATE_ID = 1;
	
	private IModifiableListContainer modifiableListContainer;
	/**
	 * Trimmed name from the last save. It is reset to an empty string after a successful save or a
	 * cancel.
	 */
	private String itemName;
	protected String itemLabel;
	/**
	 * ConfigManager key for the kind of item, used in dialog titles and in the delete message.
	 */
	protected String item;
	
	protected int maxItemLength;
	
	private int listId;
	protected boolean isModifiable;
	
	/**
	 * Replaced on every initDialog call. onSave and onCancel act on the most recently created
	 * dialog, so one must have been opened first.
	 */
	private NomadFileNameEntryDialog dialog;
	
	// 0 modify, 1 create
	private int currentMode;
	
	/**
	 * Name of the item being renamed, stored by onMouseDoubleClick. onSave compares the entered
	 * name against it.
	 */
	private String previousItemName;
	
	protected int labelWidth;
	
	public ModifiableList(IModifiableListContainer modifiableListContainer, String item, String itemLabel, int maxItemLength, 
			int listId, boolean isModifiable)
	{
		this.modifiableListContainer = modifiableListContainer;
		this.item = item;
		this.itemLabel = itemLabel;
		this.maxItemLength = maxItemLength;
		this.listId = listId;
		this.isModifiable = isModifiable;
	}
	
	
	/**
	 * Gets a fresh dialog and sets its title and first button text according to currentMode. For
	 * any other mode, only the message and the cancel text are set.
	 */
	private void initDialog()
	{
		dialog = getOneTextEntryNomadDialog();
		
		if (currentMode == MODIFY_ID)
		{
			dialog.setTitle(ConfigManager.getInstance().getString("modifiableListModifyItemLabel") + " "
					+ ConfigManager.getInstance().getString(item));
			dialog.setButtonText1(ConfigManager.getInstance().getString("renameButtonLabel"));
		}
		else if (currentMode == CREATE_ID)
		{
			dialog.setTitle(ConfigManager.getInstance().getString("modifiableListNewItemLabel") + " "
					+ ConfigManager.getInstance().getString(item));
			dialog.setButtonText1(ConfigManager.getInstance().getString("createButtonLabel"));
		}
		
		dialog.setMessage(ConfigManager.getInstance().getString(itemLabel));
		dialog.setButtonText2(ConfigManager.getInstance().getString("cancelButtonLabel"));
	}
	
	
	/**
	 * Clears the list and adds each item; a null collection leaves it empty. It then selects the
	 * first entry before refreshing the buttons, so button state reflects the new selection, and
	 * notifies the container last.
	 */
	public void fillList(Collection<String> items)
	{
		clearList();
		if (items != null)
		{
			Iterator<String> it = items.iterator();
			while (it.hasNext()) 
			{
				addItem(it.next());
			}
		}
		selectItemIfAny();
		manageButtonsEnability();
		modifiableListContainer.onListContentChange(listId);
	}
	
	
	@Override
	public void onCanvasClick(String listenerId) 
	{
		// Integer.valueOf throws NumberFormatException for a non-numeric id. A numeric id that
		// matches no case reaches default and does nothing.
		int id = Integer.valueOf(listenerId);
		switch (id) 
		{
		case MODIFY_ID:
			currentMode = MODIFY_ID;
			// Without its own dialog the list opens its rename dialog, as a double click does.
			if (modifiableListContainer.hasItsOwnCreateDialog())
				modifiableListContainer.beforeModify();
			else
				onMouseDoubleClick(getSelectedItem());
			
			break;
		case CREATE_ID:	
			currentMode = CREATE_ID;
			if (modifiableListContainer.hasItsOwnCreateDialog())
				modifiableListContainer.beforeAdd();
			else
			{
				initDialog();
				dialog.open();
			}
			break;
		case DELETE_ID:
			
			if (deleteMessage == null)
				deleteMessage = ConfigManager.getInstance().getString("modifiableListConfirmItemDeletionMessage") + " " 
						+ ConfigManager.getInstance().getString(this.item) + " ?";
			
			// The && chain stops at the first false, so the yes/no question appears only after the
			// container allows deletion and an item is selected.
			if(modifiableListContainer.okForDeletion(listId, getSelectedItem()) &&
				itemSelected() && 
				DialogManager.getInstance().nomadYesNoMessageDialog(deleteMessage, "modifiableListDeleteItemLabel"))
			{
				String item = getSelectedItem();
				// The row is removed only when the container reports that the deletion succeeded.
				// Afterwards the first remaining item is selected and focus returns to the list.
				if (modifiableListContainer.onItemDeletion(listId, item))
				{
					removeItem(getSelectedItemIndex());
					modifiableListContainer.onListContentChange(listId);
					selectItemIfAny();
					forceFocusOnList();
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Selects index 0 when the list has rows. The container's fields are enabled only when this
	 * client owns the token and the list has at least one item. The list's own widgets depend on
	 * token ownership alone.
	 */
	public void selectItemIfAny()
	{
		if (getNumberOfItems() > 0)
			selectItem(0);
		
		modifiableListContainer.setFieldsEnabled((listId),
				TokenManager.getInstance().tokenIsOwnedByMe() && 
				getNumberOfItems() > 0);
		
		setWidgetsEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
	}
	
	
	/**
	 * Refreshes the buttons before telling the container which item is now selected.
	 */
	protected void onItemSelection()
	{
		manageButtonsEnability();
		modifiableListContainer.onItemSelection(listId, getSelectedItem());
	}
	
	
	@Override
	public void onSave()
	{
		String name = dialog.getEnteredValue(); 

		// A blank or whitespace-only entry shows the mandatory-name message and refocuses the text
		// field, leaving the dialog open.
		if(name.trim().length() > 0)
		{
			itemName = name.trim();
			
			if(currentMode == MODIFY_ID)
			{
				// In modify mode, an unchanged name does nothing and the dialog stays open. A name
				// already in the list shows a warning and refocuses the field.
				if (!previousItemName.equals(itemName))
				{
				    if (alreadyInList(itemName))
				    { 
				    	DialogManager.getInstance().nomadMessageDialog("modifiableListItemAlreadyExistMessage", "");
				    	dialog.setTextFocus();
				    }
				    else if (modifiableListContainer.okForCreation(listId, itemName))
				    {
				    	// The container is told before the row is renamed. The dialog closes only
				    	// on this path, so if okForCreation refuses, the dialog stays open for
				    	// another attempt.
				    	modifiableListContainer.onItemModification(listId, previousItemName, itemName);
				    	renameItem(previousItemName, itemName);
				    	
				    	dialog.close();
				    	itemName = "";
				    	
				    	modifiableListContainer.onListContentChange(listId);
				    }
				}
			}
			else if(currentMode == CREATE_ID)
			{
				if (alreadyInList(itemName))
				{
			    	DialogManager.getInstance().nomadMessageDialog("modifiableListItemAlreadyExistMessage", "");
			    	dialog.setTextFocus();
			    }
				else if (modifiableListContainer.okForCreation(listId, itemName))
				{
					// Same order as a rename: notify the container, add the row, close the dialog,
					// then report the content change and refocus the list.
					modifiableListContainer.onItemCreation(listId, itemName);
					addItem(itemName);
					
					dialog.close();
					itemName = "";
					
					modifiableListContainer.onListContentChange(listId);
					forceFocusOnList();
				}
			}
		}
		else
		{
			DialogManager.getInstance().nomadMessageDialog(ConfigManager.getInstance().getString("modifiableListMandatoryNameMessagePrefix") 
					+ " \"" + ConfigManager.getInstance().getString(itemLabel) + "\" " 
					+ ConfigManager.getInstance().getString("modifiableListMandatoryNameMessageSuffix"), 
					"modifiableListAddItemTitle");
			dialog.setTextFocus();
		}
	}
	
	
	@Override
	public void onCancel()
	{
		// Discards the pending name and closes the dialog without informing the container.
		itemName = "";
		dialog.close();
	}
	
	
	public boolean isEmpty()
	{
		if (getNumberOfItems() == 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Called on a list double click, and by the modify button when the container has no dialog of
	 * its own. If the container allows modification, the selection is stored as the name to
	 * replace and the rename dialog opens prefilled with it.
	 */
	protected void onMouseDoubleClick(String selectedItem)
	{
		currentMode = MODIFY_ID;
		if (modifiableListContainer.okForModification(listId, getSelectedItem()))
		{
			previousItemName = selectedItem;
			initDialog();
			dialog.setTextValue(getSelectedItem());
			dialog.open();
		}
	}
	
	/**
	 * These listener methods return fixed answers: no directories, and every entry accepted. All
	 * name checks therefore happen in onSave.
	 */
	@Override
	public String[] getDirectories() 
	{
		return null;
	}
	
	@Override
	public boolean verifyUserEntry() 
	{
		return true;
	}
	
	@Override
	public boolean verifyEntry(String entry) 
	{
		return true;
	}
	

	/**
	 * alreadyInList is the duplicate check that onSave runs for both create and rename.
	 */
	protected abstract boolean alreadyInList(String doubleItem);
	
	public abstract void manageButtonsEnability();
	
	protected abstract void addItem(String item);
	
	protected abstract void removeItem(int index);
	
	protected abstract void removeItem(String item);
	
	public abstract void clearList();
	
	protected abstract int getNumberOfItems();
	
	protected abstract void selectItem(int index);
	
	public abstract void selectItem(String item);
	
	protected abstract boolean itemSelected();
	
	protected abstract int getSelectedItemIndex();
	
	public abstract String getSelectedItem();
	
	protected abstract NomadFileNameEntryDialog getOneTextEntryNomadDialog();
	
	public abstract String[] getItems();
	
	public abstract void setEnabled(boolean activation);
	
	public abstract void disableAddButton();
	
	public abstract void enableAddButton();
	
	public abstract void setFocus();
	
	public abstract void setSelection(String item);
	
	public abstract void setFontForLabel(String fontName);
	
	protected abstract void renameItem(String oldName, String newName);
	
	protected abstract void forceFocusOnList();
	
	public abstract void onMagnify();
	
	public abstract void setListWidth(int width);
	
	public abstract void setNumberOfVisibleLines(int numberOfLines);
	
	public abstract void disableAll(boolean disablemodification);
	
	public abstract void setWidgetsEnabled(boolean enable);
	
}
