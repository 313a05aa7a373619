/*
 * Direction kinds of a path edge, sent and read by their names.
 */
package de.seldelia.domain.values.path;

public enum EdgeType {
    ONEWAY, TWOWAY, WAYBACK
}
