package fr.telnezo.ics.client.view.pluginpeer.setup;

/**
 * View-side callbacks that the controller calls when the diffractometer or monochromator property
 * changes.
 */
public interface IT13SettingControllerSetupPluginPeer {

    /**
     * Met à jour le label de la position du monochromateur.
     * @param position La valeur a afficher.
     */
    void updateOmegaMono(double position);

    /**
     * Met à jour l'affichage suite au changement de monochromateur.
     */
    void onMonochromatorChange();

}
