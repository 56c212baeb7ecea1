// Stand-in for the licence library's CFMXInstallSupport, written from how this project's code
// calls it. It refuses every serial: none is valid, current, enterprise, trial or upgrade, no pair
// of serials is valid and the edition is empty. The licence check stays in force.
package coldfusion.license;

/**
 * A serial number as the licence library reads it; this stand-in accepts none.
 */
public class CFMXInstallSupport
{
    public CFMXInstallSupport(String serial)
    {
    }

    /**
     * Always false: no serial is valid.
     */
    public boolean isValid()
    {
        return false;
    }

    /**
     * Always false: no serial is for the current version.
     */
    public boolean isCFCurrentVer()
    {
        return false;
    }

    public boolean isEnterprise()
    {
        return false;
    }

    public boolean isTrial()
    {
        return false;
    }

    public boolean isUpgrade()
    {
        return false;
    }

    /**
     * Always empty: no serial names an edition.
     */
    public String getEdition()
    {
        return "";
    }

    /**
     * Always false: no previous serial pairs with a new one.
     */
    public static boolean isValidKeyPair(CFMXInstallSupport previous, CFMXInstallSupport current)
    {
        return false;
    }
}
