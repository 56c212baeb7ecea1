// Stand-in for the installer host's ZGStandardDialog, written from how this project's code uses it.
package com.zerog.awt;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import com.zerog.ia.api.pub.IASys;

/**
 * A dialog with a message and one button; it also prints the message to IASys.err.
 */
public class ZGStandardDialog extends JDialog
{
    private final String message;
    private final JButton button = new JButton("OK");
    private int lastButtonPressed = 0;

    public ZGStandardDialog(String message, String detail)
    {
        this.message = message;
        getContentPane().add(new JLabel(message + (detail.equals("") ? "" : " " + detail)), BorderLayout.CENTER);
        getContentPane().add(button, BorderLayout.SOUTH);
        button.addActionListener(e -> {
            lastButtonPressed = 1;
            setVisible(false);
        });
    }

    public void setDefaultButtonLabel(String label)
    {
        button.setText(label);
    }

    public void show()
    {
        IASys.err.println(message);
        pack();
        setLocationRelativeTo(null);
        super.show();
    }

    /**
     * 1 once the button was pressed, else 0.
     */
    public int getLastButtonPressed()
    {
        return lastButtonPressed;
    }
}
