/*
 * Adds no members, so a range is reached only through getXMLObject and setXMLObject.
 */
package nl.ralnotia.vle.wfd;

public interface RangeI extends VLEXMLObject
{
}
