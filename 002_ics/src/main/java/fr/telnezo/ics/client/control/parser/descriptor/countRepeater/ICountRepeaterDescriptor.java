/*
 * Common type for count-repeater descriptors, whose one member is their text form.
 */
package fr.telnezo.ics.client.control.parser.descriptor.countRepeater;

public interface ICountRepeaterDescriptor {
    @Override
    public abstract String toString();
}
