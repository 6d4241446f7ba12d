package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.variable.ExpressionCaptureOpener;

/**
 * Represents the notion of NomadText widget
 */
public abstract class SimpleText extends NomadWidget implements ExpressionCaptureOpener{
	
	/* The parent CommandZone of this widget, if any */
	private AbstractCommandZone parentCommandZone;

	protected SimpleText(PContainer parentComposite) {
		super(parentComposite);
		// Text widgets always start at the standard font height, unlike labels and combos, which
		// take a size as a constructor argument.
		initialFontSize = FontFactory.standardFontDataHeight;
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#setParentCommandZone(fr.telnezo.ics.client.control.command.AbstractCommandZone)
	 */
	public void setParentCommandZone(AbstractCommandZone abstractCommandZone) {
		// getParentCommandZone returns null until this is called.
		parentCommandZone = abstractCommandZone;
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#getParentCommandZone()
	 */
	public AbstractCommandZone getParentCommandZone() {
		return parentCommandZone;
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#enableVerifyListener()
	 */
	public void enableVerifyListener() {
		//The behavior is specific to each type of widget, so by default does nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#disableVerifyListener()
	 */
	public void disableVerifyListener() {
		//The behavior is specific to each type of widget, so by default does nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#setExpressionState()
	 */
	public void setExpressionState() {
		//The behavior is specific to each type of widget, so by default does nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#onFocusLost()
	 */
	public void onFocusLost() {
		//The behavior is specific to each type of widget, so by default does nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#isStringProperty()
	 */
	public boolean isStringProperty() {
		//The behavior is specific to each type of widget, so by default returns false
		return false;
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#restoreState()
	 */
	public void restoreState() {
		//The behavior is specific to each type of widget, so by default does nothing
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#dispose()
	 */
	public void dispose() {
		// This only unregisters the magnify listener; subclasses overriding dispose must call it
		// to keep that.
		Magnifier.getInstance().removeWidgetMagnifyListener(this);
	}
	
	/**
	 * Sets the value of this widget
	 * @param string the value to set
	 */
	public abstract void setValue(String string);
	
	/**
	 * Retrieves the value of this widget
	 * @return the inner value of this widget
	 */
	public abstract String getValue();
	
	/**
	 * Sets the focus to this widget 
	 */
	public abstract void setFocus();

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.pluginpeer.pdo.UIPart#enable()
	 */
	public abstract void enable();

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.pluginpeer.pdo.UIPart#disable()
	 */
	public abstract void disable();
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.NomadWidget#onMagnify()
	 */
	public abstract void onMagnify();
	
	/**
	 * Sets the editable state of this widget 
	 * @param isEditable specifying if this Widget should be editable or not
	 */
	public abstract void setEditable(boolean isEditable);
	
	/**
	 * Sets the ToolTip Text for this Widget
	 * @param toolTip the tooltip text to set
	 */
	public abstract void setToolTipText(String toolTip);
	

}
