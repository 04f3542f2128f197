/*
 * Adds no members, so a farming list is reached only through its XML object.
 */
package nl.ralnotia.vle.wfd;

public interface TaskFarmingListI extends VLEXMLObject
{
}
