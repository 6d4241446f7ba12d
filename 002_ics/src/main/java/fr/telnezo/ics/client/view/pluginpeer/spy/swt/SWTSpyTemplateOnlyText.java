/*
 * Builds an SWT spy panel with one row per spied entry, each row showing the entry's alias in bold
 * next to its actual property value. createStructure creates a text column and a switchable value
 * container for each entry and stores them in two parallel lists by index. createContent walks the
 * entries in the same order and fills the i-th pair, so it relies on createStructure having built
 * one pair per entry. The title, driver-disconnect and disabled hooks do nothing in this template.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.SpyTemplate;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The Class SWTSpyTemplateOnlyText.
 */
public class SWTSpyTemplateOnlyText extends SpyTemplate {

  // Contains all the containers of the actual property
	/** The actual property containers. */
	private List<PContainer> actualPropertyContainers;

	/** The text composites. */
	private List<Composite> textComposite;

	
	/**
	 * Expects getSpyPropertiesParts() to return a list here, since its size sets how many rows are
	 * built.
	 */
	@Override
	protected void createStructure() {
    // We create the spy composite
    Composite contentComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)mainContainer).getComposite(), SWT.NONE);
    // With two columns, each loop pass fills exactly one row: the alias cell, then the value cell.
    contentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
    contentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
    int size = spyPlugin.getSpyPropertiesParts().size();
    actualPropertyContainers = new ArrayList<PContainer>();
    textComposite = new ArrayList<Composite>();

    // With three entries, contentComposite gets six children in the order text, switcher, text,
    // switcher, text, switcher. Index i in both lists then refers to row i.
    for (int i = 0; i < size; i++) {

      // We create the column for the alias
      Composite textColumn = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
      GridData textColumnGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
      textColumnGridData.widthHint = TEXT_COLUMN_WIDTH;
      textColumn.setLayoutData(textColumnGridData);
      textColumn.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
      textComposite.add(textColumn);
      
      Composite switcherComposite = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
      GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
      // MARGIN keeps the value from touching the alias column on its left.
      gridLayout.marginLeft = MARGIN;
      switcherComposite.setLayout(gridLayout);
      switcherComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
      
      PContainer switcherContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(switcherComposite);

      // We set the composite of the next PSwitchableContainers
      PContainer actualPropertyContainer = PWidgetFactory.getInstance().createSwitchableContainer(switcherContainer, 0);
      
      actualPropertyContainers.add(actualPropertyContainer);

  
    }
	}

	@Override
	protected void createContent() {

		// Retrieve the plugin content
    List<AutomaticSpyPlugin.SpyPropertiesParts> spyContent = spyPlugin.getSpyPropertiesParts();
    Property statusProperty = spyPlugin.getCommandStatusProperty();
    
    // Create the alias label
    if (spyContent != null) {
      // The iterator gives no index, so i counts the rows by hand to pick the matching text column
      // and value container.
      int i = 0;
    	AutomaticSpyPlugin.SpyPropertiesParts spyProperties;
      Property actualProperty;
      String alias;
    	for (Iterator<AutomaticSpyPlugin.SpyPropertiesParts> itSpyContent = spyContent.iterator() ; itSpyContent.hasNext() ; ) {
    		spyProperties = itSpyContent.next();
        actualProperty = spyProperties.getActualProperty();
        alias = spyProperties.getAlias();
    		
    		// Create the label
    		Label aliasLabel = SWTWidgetFactory.getInstance().createRightLabel(textComposite.get(i), alias, 12, "BOLD");
    		aliasLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
    		
        WidgetDescriptor widgetDescriptor = createOnlyTextWidgetDescriptor();
        PChangingColorLabel propertyLabel = SWTPWidgetFactory.getInstance().createPChangingColorLabel(actualPropertyContainers.get(i), actualProperty, statusProperty, widgetDescriptor, spyPlugin);
        // Incremented after both lookups, so the next entry goes into the next row's pair.
        i++;
        addInAllWidgets(propertyLabel);
    	}
    }
	}

	/**
	 * Title, disconnect and disabled events leave this template unchanged.
	 */
	@Override
	public void addTitle(String title) {}

	@Override
	public void removeTitle() {}
  

  @Override
  public void onDriverDisconnected(boolean disconnected) {}

  /**
   * Reset disconnected status.
   */
  @Override
  public void resetDisconnectedStatus() {}
  
  @Override
  public void onSpyDisabled(boolean disabled) {}
}
