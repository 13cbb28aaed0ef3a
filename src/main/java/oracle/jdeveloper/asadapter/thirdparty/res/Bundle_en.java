/*
 * English variant of Bundle that adds no entries of its own.
 */
package oracle.jdeveloper.asadapter.thirdparty.res;

public class Bundle_en extends Bundle
{
}
