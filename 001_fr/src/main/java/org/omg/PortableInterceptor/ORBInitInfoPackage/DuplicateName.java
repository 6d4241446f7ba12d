/*
 * CORBA user exception carrying a name, empty by default; each constructor hands
 * DuplicateNameHelper.id() to the superclass.
 */
package org.omg.PortableInterceptor.ORBInitInfoPackage;

import org.omg.CORBA.UserException;

public final class DuplicateName extends UserException {
    public String name = "";

    public DuplicateName() {
        super(DuplicateNameHelper.id());
    }

    public DuplicateName(String $reason, String _name) {
        // The reason follows the id after a single space.
        super(DuplicateNameHelper.id() + " " + $reason);
        name = _name;
    }

    public DuplicateName(String _name) {
        super(DuplicateNameHelper.id());
        name = _name;
    }
} // class DuplicateName
