/*
 * Base for widgets bound to one Property: it listens for value changes, which it pushes into
 * setValue, and for lock changes, which disable or enable the widget. setProperty moves both
 * listeners, refreshes the shown value and access, and passes the property on to an attached
 * PLock, while removeListener and removePropertyListener unhook them. modifiable starts false and
 * subclasses set it when they accept edits.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.AbstractDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.core.property.ILockChangedListener;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.event.LockEvent;

public abstract class PWidget extends NomadWidget implements IPropertyChangeListener, ILockChangedListener {
    protected Property property;
    protected AbstractDescriptor abstractDescriptor;
    private PLock lock;
    protected boolean modifiable;
    protected boolean isLocked;

    public PWidget(PContainer parent, Property property, AbstractDescriptor abstractDescriptor) {
        super(parent);
        this.modifiable = false;
        this.isLocked = false;
        // The font size is taken only from widget descriptors; other descriptors leave
        // initialFontSize unchanged.
        if (abstractDescriptor.isWidgetDescriptor())
            initialFontSize = ((WidgetDescriptor) abstractDescriptor).getFontSize();
        this.property = property;
        this.abstractDescriptor = abstractDescriptor;
        if (property != null) {
            property.addPropertyChangeListener(this);
            property.addLockListener(this);
        }
    }

    /**
     * Called when a property or a lock is attached, so the enabled state matches the property's
     * current lock; without a property nothing changes.
     */
    private void initialiseAccess() {
        if (property != null) {
            if (property.isLocked()) {
                disable();
            } else {
                enable();
            }
        }
    }

    public Property getProperty() {
        return property;
    }

    /**
     * Passing null unhooks the old property, clears the field and passes null to the lock, without
     * refreshing the shown value.
     */
    public void setProperty(Property property) {
        if (this.property != null) {
            this.property.removePropertyChangeListener(this);
            this.property.removeLockListener(this);
            this.property = property;
        }
        if (property != null) {
            this.property = property;
            property.addPropertyChangeListener(this);
            property.addLockListener(this);
            // The new value is shown and access is set before updateVerifyListener, which is empty
            // here and left for subclasses.
            setValue(property.getValue());
            initialiseAccess();
            updateVerifyListener(property);
        }
        if (lock != null) {
            lock.setProperty(property);
        }
    }

    public void removeListener() {
        super.removeListener();
        if (property != null) {
            property.removePropertyChangeListener(this);
            property.removeLockListener(this);
        }
        if (lock != null)
            lock.removeListener();
    }

    public abstract void setValue(String value);

    public abstract String getValue();

    /**
     * A missing property shows the text "NULL PROPERTY" and a property without a value shows an
     * empty string, so callers never get null.
     */
    protected String getPropertyValue() {
        if (property == null)
            return "NULL PROPERTY";
        else {
            String value = property.getValue();
            if (value == null)
                return "";
            return value;
        }
    }

    protected void updateVerifyListener(Property property) {
    }

    /**
     * Uses the value of the property that fired the event rather than the bound field.
     */
    public void propertyChanged(Property property) {
        setValue(property.getValue());
    }

    /**
     * e.g. "PText (property = scan.value, 123 HC widget 456)", where the numbers are the property
     * and widget hash codes.
     */
    public String toString() {
        String string = getClass().getSimpleName().toString();
        if (property != null) {
            string += " (property = " + property.getName() + ", " + property.hashCode() + " HC widget " + hashCode() + ")";
        }
        return string;
    }

    /**
     * isLocked keeps the last lock event, while initialiseAccess reads the lock state from the
     * property instead.
     */
    public void lockChanged(LockEvent event) {
        isLocked = event.isLocked();
        if (isLocked)
            disable();
        else
            enable();
    }

    public void setLock(PLock lock) {
        this.lock = lock;
        initialiseAccess();
    }

    public boolean isModifiable() {
        return modifiable;
    }

    /**
     * An attached lock widget follows the same allowed or forbidden state as this widget.
     */
    public void allowModifications(boolean allowModifications) {
        super.allowModifications(allowModifications);
        if (lock != null) {
            if (allowModifications)
                lock.enable();
            else
                lock.disable();
        }
    }

    /**
     * Unhooks the same listeners as removeListener but skips the base class call.
     */
    public void removePropertyListener() {
        if (property != null) {
            property.removePropertyChangeListener(this);
            property.removeLockListener(this);
        }
        if (lock != null)
            lock.removeListener();
    }

    public boolean isPWidget() {
        return true;
    }

}
