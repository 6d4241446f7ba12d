package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

import fr.telnezo.ics.client.view.widget.PGroup;

/**
 * SWT titled container: a Group.
 */
public class SWTPGroup extends SWTPContainer implements PGroup {

    private Group group;

    public SWTPGroup(Group group) {
        super(group);
        this.group = group;
    }

    public Composite getGroup() {
        return group;
    }
}
