package fr.telnezo.ics.client.view.widget;

/**
 * <p><b>File:</b> DirSelector.java</p>
 * <p><b>Description:</b> allows to select a directory </p>  
 */
public abstract class DirSelector extends NomadWidget {
    /**
     * Holds the chosen directory; this class only stores it.
     */
    protected String selectedDir;

    protected DirSelector(PContainer parent) {
        super(parent);
    }    
}
