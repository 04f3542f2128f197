/*
 * Adds no members, so task farming is reached only through its XML object.
 */
package nl.ralnotia.vle.wfd;

public interface TaskFarmingI extends VLEXMLObject
{
}
