// Part of the stand-in for the installer host (see README), written from how this project's code
// calls it: the one variable store behind the four proxies, and the members they share.
package runner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;

public class Host
{
    private static final Pattern REFERENCE = Pattern.compile("\\$([^$\\s]+)\\$");

    /** Variables by bare name: NAME and $NAME$ name the same one. */
    static final Map<String, Object> variables = new HashMap<String, Object>();

    /** The names the step set, sorted. */
    static final Set<String> changed = new TreeSet<String>();

    static Integer abortCode;

    private static Properties resources;
    private static InputStream readerSource;
    private static BufferedReader reader;

    static void reset()
    {
        variables.clear();
        changed.clear();
        abortCode = null;
    }

    static String name(String variable)
    {
        String name = variable.startsWith("$") ? variable.substring(1) : variable;
        return name.endsWith("$") ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * The variable's value, or what substitute gives for the built-in names; null when unset.
     */
    public Object getVariable(String variable)
    {
        return lookUp(name(variable));
    }

    /**
     * Stores any object and returns the earlier value.
     */
    public Object setVariable(String variable, Object value)
    {
        changed.add(name(variable));
        return variables.put(name(variable), value);
    }

    /**
     * Replaces each $NAME$ by its value's text, again while references remain; an unset name
     * gives "". $lax.nl.env.X$ is the environment variable X unless a variable of that name is set.
     */
    public String substitute(String text)
    {
        for (int pass = 0; text != null && pass < 100; pass++)
        {
            Matcher m = REFERENCE.matcher(text);
            if (!m.find())
                break;
            StringBuffer result = new StringBuffer();
            do
                m.appendReplacement(result, Matcher.quoteReplacement(text(lookUp(m.group(1)))));
            while (m.find());
            text = m.appendTail(result).toString();
        }
        return text;
    }

    private static String text(Object value)
    {
        return (value == null) ? "" : value.toString();
    }

    private static Object lookUp(String name)
    {
        if (name.equals("/"))
            return File.separator;
        if (name.equals(";"))
            return File.pathSeparator;
        if (name.startsWith("prop."))
            return System.getProperty(name.substring(5));
        if (name.startsWith("lax.nl.env.") && !variables.containsKey(name))
            return System.getenv(name.substring(11));
        return variables.get(name);
    }

    /**
     * The string for key in custom_code.properties on the class path; null when absent.
     */
    public String getValue(String key)
    {
        if (resources == null)
        {
            resources = new Properties();
            try (Reader in = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("custom_code.properties"), StandardCharsets.UTF_8))
            {
                resources.load(in);
            }
            catch (IOException | NullPointerException e)
            {
                // no resource file: every key is absent
            }
        }
        return resources.getProperty(key);
    }

    public String getValue(String key, Locale locale)
    {
        // The locale is ignored in this stub, so every locale gets the same string; the host's own
        // lookup returns the string localized for that locale.
        return getValue(key);
    }

    public Object getService(Class service)
    {
        if (service == ConsoleUtils.class)
            return new ConsoleUtils();
        if (service == CustomError.class)
            return new CustomError();
        if (service == GUIAccess.class)
            return new GUIAccess();
        if (service == InstallerResources.class)
            return new InstallerResources();
        // Any other service class gives null in this stub, though the host offers more services
        // than these four.
        return null;
    }

    /**
     * A class-path resource, else a file at that path; null when neither, for an empty path and
     * for a folder.
     */
    public URL getResource(String path)
    {
        URL url = Host.class.getClassLoader().getResource(path);
        try
        {
            if (url != null && url.getProtocol().equals("file") && new File(url.toURI()).isDirectory())
                url = null;
            if (url == null && new File(path).isFile())
                url = new File(path).toURI().toURL();
        }
        catch (IOException | URISyntaxException e)
        {
        }
        return url;
    }

    public File saveURLContentToFile(URL url) throws IOException
    {
        File file = File.createTempFile("host", "-" + new File(url.getPath()).getName());
        file.deleteOnExit();
        FileUtils.copyURLToFile(url, file);
        return file;
    }

    protected void abort(int exitCode)
    {
        // This stub only records the code: the step runs on to its end, and the runner then prints
        // the code and uses it as the exit status. The host ends the installation instead.
        abortCode = exitCode;
    }

    /**
     * The next line of IASys.in.
     */
    public static String readLine()
    {
        try
        {
            if (readerSource != IASys.in)
            {
                readerSource = IASys.in;
                reader = new BufferedReader(new InputStreamReader(IASys.in, StandardCharsets.UTF_8));
            }
            String line = reader.readLine();
            if (line == null)
                throw new IllegalStateException("no more input");
            return line;
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
