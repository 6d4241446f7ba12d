/*
 * Wraps a single StatusCanvasPanel built from the given menu-bar controller. It also registers
 * that canvas as the inspector panel with the reciprocal-space controller of the TASController
 * singleton, and exposes it through a getter.
 */
package view.statusPanel;

import controller.TASController;
import controller.gui.MenuBarController;

import javax.swing.JPanel;

public class StatusPanel extends JPanel {
    private static final long serialVersionUID = -2342327813766904223L;
    StatusCanvasPanel         scp;

    public StatusPanel(MenuBarController mbc) {
        this.scp = new StatusCanvasPanel(mbc);
        this.add(this.scp);
        // The canvas is registered as the inspector panel only after it is created and added.
        TASController.getInstance().getReciprocalSpaceController().registerInspectorPanel(this.scp);
    }

    public StatusCanvasPanel getStatusCanvasPanel() {
        return this.scp;
    }

}
