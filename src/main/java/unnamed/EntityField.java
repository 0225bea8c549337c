/*
 * Field positions, by ordinal, in each comma-separated entity-list entry; TOTAL_ELEMENTS's ordinal
 * gives the count.
 */
package unnamed;

enum EntityField
{
    X_COORD,
    Y_COORD,
    ID,
    NAME,
    DISTANCE,
    TOTAL_ELEMENTS
}
