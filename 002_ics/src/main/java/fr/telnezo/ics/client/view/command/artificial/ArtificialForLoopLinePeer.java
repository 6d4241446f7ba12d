/*
 * Line peer for a for-loop line that displays and edits nothing. Every override, from init and
 * refresh through rescale and focus to the update methods used for synchronisation, has an empty
 * body. Values pushed here for synchronisation (variable name, from, to, step size, values, type
 * and step type) are therefore dropped, and no previous value is restored. The class declares no
 * fields of its own.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.listener.ForLoopPropertyInputListener;

public class ArtificialForLoopLinePeer extends ForLoopLinePeer {



    @Override
    public void delete() {

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {

    }

    /**
     * The count of values and the increment received by the two refresh methods are not read.
     */
    @Override
    public void refreshNbPointsValue(int nbValues) {

    }

    @Override
    public void refreshStepValue(double incrementValue) {

    }

    @Override
    protected void showForLoopTypeWidgets() {

    }

    @Override
    protected void showIncrementTypeWidgets() {

    }

    @Override
    public void allowModifications(boolean allow) {

    }

    @Override
    public void refreshMainContainer() {

    }

    /**
     * The input type passed in is ignored, and no field value is put back.
     */
    @Override
    public void restorePreviousValue(ForLoopPropertyInputListener.InputType field) {

    }

    @Override
    public void rescale() {

    }

    @Override
    public void setFocusTo(ForLoopPropertyInputListener.InputType field) {

    }

    /**
     * The six synchronisation updates that start here take a new value or event and keep nothing.
     */
    @Override
    public void updateVariableNameForSynchronisation(String variableNameValue) {

    }

    @Override
    public void updateFromForSynchronisation(double fromValue) {

    }

    @Override
    public void updateToForSynchronisation(double toValue) {

    }

    @Override
    public void updateStepSizeForSynchronisation(double stepSizeValue) {

    }

    @Override
    public void updateValuesForSynchronisation(String values) {

    }

    @Override
    public void updateTypeForSynchronisation() {

    }

    @Override
    public void updateStepTypeForSynchronisation() {

    }

    @Override
    public void refreshCurrentStepValue() {

    }
}
