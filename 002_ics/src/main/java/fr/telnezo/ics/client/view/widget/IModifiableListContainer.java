package fr.telnezo.ics.client.view.widget;

/**
 * The panel of a modifiable list: it accepts or refuses each change of the list and is told of
 * each one.
 */
public interface IModifiableListContainer {

    public void beforeAdd();

    public void beforeModify();

    /**
     * True when the panel opens its own dialog to create an item.
     */
    public boolean hasItsOwnCreateDialog();

    public boolean okForCreation(int listId, String item);

    public boolean okForDeletion(int listId, String item);

    public boolean okForModification(int listId, String item);

    public void onItemCreation(int listId, String item);

    public boolean onItemDeletion(int listId, String item);

    public void onItemModification(int listId, String oldItem, String newItem);

    public void onItemSelection(int listId, String item);

    public void onListContentChange(int listId);

    public void setFieldsEnabled(int listId, boolean enabled);
}
