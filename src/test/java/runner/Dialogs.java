/*
 * Presses Next through Runner.next while a background thread clicks away any dialog that shows. A
 * modal dialog's show blocks until it is closed, so without the presser next would not return. The
 * presser polls every 50 ms and queues each click on the event thread. next interrupts it in
 * finally, so it stops whether the panel went on, stayed or threw.
 */
package runner;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * Test help for panels that show a modal dialog on Next.
 */
public class Dialogs
{
    /**
     * Presses the button of each dialog that appears while the returned thread runs.
     */
    private static Thread pressButtons()
    {
        Thread presser = new Thread(() -> {
            try
            {
                while (true)
                {
                    // The sleep is where an interrupt ends the loop: the InterruptedException it
                    // throws leaves the while.
                    Thread.sleep(50);
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing())
                            EventQueue.invokeLater(() -> press(((JDialog) w).getContentPane()));
                }
            }
            catch (InterruptedException e)
            {
            }
        });
        // The thread is a daemon, so a presser that is never interrupted cannot keep the JVM
        // running.
        presser.setDaemon(true);
        presser.start();
        return presser;
    }

    /**
     * Presses Next on the runner's panel while pressing the button of each dialog that shows;
     * true when the panel went on.
     */
    public static boolean next(Runner runner) throws Exception
    {
        Thread presser = pressButtons();
        try
        {
            return runner.next();
        }
        finally
        {
            presser.interrupt();
        }
    }

    /**
     * Searches depth-first and clicks only the first AbstractButton found; true once it has
     * clicked. doClick(0) fires the action with no pressed-look delay.
     */
    private static boolean press(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof AbstractButton)
            {
                ((AbstractButton) child).doClick(0);
                return true;
            }
            if (child instanceof Container && press((Container) child))
                return true;
        }
        return false;
    }
}
