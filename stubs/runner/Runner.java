// Part of the stand-in for the installer host (see README): the runner, the one start for every
// action, console step and panel. Like the host it sets the static proxies, loads the step by
// class name and drives it; then it prints each variable the step set, and the abort code if any.
//   mvn -q compile exec:java -Dexec.args="CLASS [--uninstall] [NAME=value ...]"
package runner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.output.TeeOutputStream;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.api.pub.UninstallerProxy;

public class Runner
{
    private static JButton nextButton;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final CountDownLatch finished = new CountDownLatch(1);
    private final PrintStream systemOut = System.out;
    private final PrintStream systemErr = System.err;
    private Object step;
    private JFrame frame;
    private boolean continued;

    public static void main(String[] args) throws Exception
    {
        start(System.in, args).finished.await();
        System.exit((Host.abortCode == null) ? 0 : Host.abortCode);
    }

    /**
     * Runs an action or console step with input as the console's answers.
     */
    public static Runner run(String input, String... args) throws Exception
    {
        return start(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), args);
    }

    /**
     * Starts the step args[0] with the variables NAME=value of the other arguments. An action or
     * console step has ended on return; a panel is open until next() continues or close().
     */
    public static Runner start(InputStream in, String... args) throws Exception
    {
        Runner runner = new Runner();
        System.setOut(IASys.out = new PrintStream(new TeeOutputStream(runner.systemOut, runner.output), true));
        System.setErr(IASys.err = new PrintStream(new TeeOutputStream(runner.systemErr, runner.output), true));
        IASys.in = in;
        Host.reset();
        nextButton = null;
        boolean uninstall = false;
        for (int i = 1; i < args.length; i++)
        {
            if (args[i].equals("--uninstall"))
                uninstall = true;
            else
                Host.variables.put(Host.name(args[i].substring(0, args[i].indexOf('='))), args[i].substring(args[i].indexOf('=') + 1));
        }
        CustomCodeAction.installerProxy = new InstallerProxy();
        CustomCodeAction.uninstallerProxy = new UninstallerProxy();
        CustomCodePanel.customCodePanelProxy = new CustomCodePanelProxy();
        CustomCodeConsoleAction.cccp = CustomCodeConsoleAction.consoleProxy = new CustomCodeConsoleProxy();
        try
        {
            runner.step = Class.forName(args[0]).newInstance();
            if (runner.step instanceof CustomCodePanel)
            {
                SwingUtilities.invokeAndWait(runner::show);
                return runner;
            }
            runner.run(uninstall);
        }
        catch (Throwable t)
        {
            runner.close();
            throw t;
        }
        runner.finish();
        return runner;
    }

    private void run(boolean uninstall)
    {
        try
        {
            if (step instanceof CustomCodeAction)
            {
                CustomCodeAction action = (CustomCodeAction) step;
                String status;
                if (uninstall)
                {
                    action.uninstall(CustomCodeAction.uninstallerProxy);
                    status = action.getUninstallStatusMessage();
                }
                else
                {
                    action.install(CustomCodeAction.installerProxy);
                    status = action.getInstallStatusMessage();
                }
                if (status != null && !status.equals(""))
                    IASys.out.println(status);
            }
            else
            {
                CustomCodeConsoleAction console = (CustomCodeConsoleAction) step;
                IASys.out.println(console.getTitle());
                console.executeConsoleAction();
            }
        }
        catch (InstallException e)
        {
            IASys.out.println("install exception: " + e);
        }
        catch (PreviousRequestException e)
        {
            IASys.out.println("previous requested");
        }
    }

    /**
     * The panel's window: setupUI, Next enabled, the window shown, panelIsDisplayed.
     */
    private void show()
    {
        final CustomCodePanel panel = (CustomCodePanel) step;
        frame = new JFrame();
        nextButton = new JButton("Next");
        JButton previous = new JButton("Previous");
        nextButton.addActionListener(e -> {
            if (panel.okToContinue())
            {
                continued = true;
                close();
            }
        });
        // Previous only prints and closes the window in this stub; the panel's okToGoPrevious is
        // never asked, as the host's wizard asks it before going back.
        previous.addActionListener(e -> {
            IASys.out.println("previous requested");
            close();
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
        if (!panel.setupUI(CustomCodePanel.customCodePanelProxy))
        {
            close();
            return;
        }
        setNextEnabled(true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(previous);
        buttons.add(nextButton);
        frame.add(panel, BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setTitle(panel.getTitle());
        frame.setSize(640, 480);
        frame.setVisible(true);
        panel.panelIsDisplayed();
    }

    public static void setNextEnabled(boolean enabled)
    {
        if (nextButton != null)
            nextButton.setEnabled(enabled);
    }

    public static boolean isNextEnabled()
    {
        return nextButton != null && nextButton.isEnabled();
    }

    /**
     * Presses Next; true when okToContinue let the panel go on.
     */
    public boolean next() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> nextButton.doClick(0));
        return continued;
    }

    /**
     * Closes the panel's window, if any, and reports what the step set.
     */
    public synchronized void close()
    {
        if (frame != null)
            frame.dispose();
        if (finished.getCount() == 0)
            return;
        finish();
    }

    private void finish()
    {
        for (String name : Host.changed)
            IASys.out.println("$" + name + "$=" + Host.variables.get(name));
        if (Host.abortCode != null)
            IASys.out.println("aborted: " + Host.abortCode);
        System.setOut(IASys.out = systemOut);
        System.setErr(IASys.err = systemErr);
        finished.countDown();
    }

    public Object step()
    {
        return step;
    }

    /**
     * The text of a variable, "null" when unset.
     */
    public String var(String name)
    {
        return String.valueOf(Host.variables.get(Host.name(name)));
    }

    /**
     * All that the step and the runner printed.
     */
    public String output()
    {
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }
}
