/*
 * Column positions of an entity-list record; TOTAL_NORMAL's ordinal gives the count.
 */
package unnamed;

enum EntityListColumn { TYPE, X_COORD, Y_COORD, GUID, NAME, TOTAL_NORMAL };
