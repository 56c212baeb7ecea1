// Stand-in for the installer host's SimpleRegistryManagerPlus, written from how this project's code
// uses it. The registry is a plain text file (system property registry.file, default
// registry.properties): a line [KEY PATH] opens a key, and each name=value line under it is one of
// its values ("@" is the default value). Key paths and value names match without regard to case.
package com.zerog.ia.customcode.win32.registry;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SimpleRegistryManagerPlus
{
    public SimpleRegistryManagerPlus(InstallerProxy proxy)
    {
    }

    public SimpleRegistryManagerPlus(UninstallerProxy proxy)
    {
    }

    public SimpleRegistryManagerPlus(CustomCodePanelProxy proxy)
    {
    }

    /**
     * The stand-in keeps no rollback, so there is nothing to disable.
     */
    public void disableRollback()
    {
    }

    /**
     * True when the key, or a key below it, is in the registry.
     */
    public boolean exists(String key)
    {
        for (String k : load().keySet())
            if (k.equalsIgnoreCase(key) || k.toLowerCase().startsWith(key.toLowerCase() + "\\"))
                return true;
        return false;
    }

    /**
     * The value's text, or null when the key or the value is missing.
     */
    public Object getRegistryKeyValue(String key, String valueName)
    {
        Map<String, String> values = load().get(key);
        // Every value comes back as the String it was saved as, whereas the real manager returns a
        // value by its registry type, such as an Integer for a DWORD.
        return (values == null) ? null : values.get(valueName);
    }

    public boolean setRegistryKeyValue(String key, String valueName, Object value)
    {
        Map<String, Map<String, String>> keys = load();
        if (!keys.containsKey(key))
            keys.put(key, new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER));
        // The value is stored as its text whatever its class, so the type is lost; the real
        // manager picks the registry type from the value's class.
        keys.get(key).put(valueName, String.valueOf(value));
        return save(keys);
    }

    /**
     * The new key's path, or null when it was there already or could not be written.
     */
    public String createRegistryKey(String key)
    {
        Map<String, Map<String, String>> keys = load();
        if (keys.containsKey(key))
            return null;
        keys.put(key, new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER));
        return save(keys) ? key : null;
    }

    /**
     * Deletes the key with the keys below it; false when there was none.
     */
    public boolean deleteRegistryKey(String key)
    {
        Map<String, Map<String, String>> keys = load();
        boolean found = false;
        for (Iterator<String> i = keys.keySet().iterator(); i.hasNext();)
        {
            String k = i.next();
            if (k.equalsIgnoreCase(key) || k.toLowerCase().startsWith(key.toLowerCase() + "\\"))
            {
                i.remove();
                found = true;
            }
        }
        return found && save(keys);
    }

    private static File file()
    {
        return new File(System.getProperty("registry.file", "registry.properties"));
    }

    private static Map<String, Map<String, String>> load()
    {
        Map<String, Map<String, String>> keys = new TreeMap<String, Map<String, String>>(String.CASE_INSENSITIVE_ORDER);
        Map<String, String> values = null;
        try
        {
            for (String line : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                    keys.put(line.substring(1, line.length() - 1), values);
                }
                else if (values != null && line.indexOf('=') > 0)
                    values.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
        }
        catch (IOException e)
        {
            // no registry file yet: an empty registry
        }
        return keys;
    }

    private static boolean save(Map<String, Map<String, String>> keys)
    {
        try (PrintWriter out = new PrintWriter(file(), "UTF-8"))
        {
            for (Map.Entry<String, Map<String, String>> key : keys.entrySet())
            {
                out.println("[" + key.getKey() + "]");
                for (Map.Entry<String, String> value : key.getValue().entrySet())
                    out.println(value.getKey() + "=" + value.getValue());
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
