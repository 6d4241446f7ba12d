package fr.telnezo.ics.client.view.spy;

import fr.telnezo.ics.client.view.spy.swt.SWTSpyManagerPeer;

public abstract class SpyManagerPeer {

    protected static SpyManagerPeer instance = null;
    /**
     * Creates the SWT implementation lazily on first call. There is no synchronization.
     */
    public static SpyManagerPeer getInstance(){
        if (instance == null){
            instance = SWTSpyManagerPeer.getSWTInstance();
        }
        return instance;
    }
    
    protected SpyManagerPeer(){
        //To block instantiation
    }
    
    /**
     * Creates a new spy holder peer containing view elements.
     * @return a SpyHolderPeer
     */
    public abstract SpyHolderPeer createSpyHolderPeer();

}
