package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.core.property.Property;

/**
 * What holds a horizontal spinner (a plot viewer whose data are pages of a property): the value
 * of the spinner, its property and its maximum; the title follows the page typed.
 */
public interface IHorizontalSpinnerContainer {

    public int getContentOfSpinner();

    public Property getSpinnerProperty();

    public String getMaximumValueOfProperty();

    public boolean updatePropertyWhenChangingSpinner(String content);

    public void updateTitleWhenFocusLostInSpinnerText(String content);
}
