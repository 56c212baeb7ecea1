// Stand-in for the server's ConfigMap (part of the WDDX reader stand-in), written from how this
// project's code uses it: the Hashtable that a WDDX struct is read into.
package coldfusion.server;

import java.util.Hashtable;

public class ConfigMap extends Hashtable<String, Object>
{
}
