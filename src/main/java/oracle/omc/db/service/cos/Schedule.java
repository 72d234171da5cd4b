/*
 * Empty class with no fields or methods of its own.
 */
package oracle.omc.db.service.cos;

public class Schedule
{
}
