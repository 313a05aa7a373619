/* Stand-in for the rts server's exception for an unknown unit. */
package de.seldelia.wwt.logic.app.unit.exception;

public class UnitNotFoundException extends Exception {

    public UnitNotFoundException(long unitId) {
        super("no unit with id " + unitId);
    }
}
