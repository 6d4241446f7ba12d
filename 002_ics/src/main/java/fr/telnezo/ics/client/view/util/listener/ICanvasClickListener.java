package fr.telnezo.ics.client.view.util.listener;

/**
 * Told when one of its image buttons is clicked.
 */
public interface ICanvasClickListener {

    /**
     * @param id the id given to the clicked button
     */
    public void onCanvasClick(String id);
}
