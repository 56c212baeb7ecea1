/*
 * Adds an enable checkbox ahead of the IP inputs inherited from the base Jetty panel and ties the
 * IP field's enablement and background to it. The checkbox is created in beforeAdminIPInsert, its
 * listener is attached in afterAdminIPInsert, and setupUI re-syncs the field on each display.
 * ExtraContinueCheck turns the checkbox into $JETTY_REMOTE_ACCESS$ and decides which IP, if any,
 * is saved.
 */
package com.lanvadex.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;

public class JettyRemoteAccessPanel extends BaseJettyAccessPanel {

    private String remoteIPEnable = "JettyRemoteAccess.Enable";
    String adminIPTooltip = "JettyRemoteAccess.Tooltip";
    private JCheckBox jettyRemoteEnable = null;
    String invalidIP = "JettyRemoteAccess.InvalidIP";

    public JettyRemoteAccessPanel() {
        GeneralPrompt = "JettyRemoteAccess.Message";
        GeneralTitle = "JettyRemoteAccess.Title";
        AdminIPResultVariable = "JETTY_IP";
        DefaultHeight = 100;
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy) {
        super.setupUI(panelProxy);
        // jettyRemoteEnable is created in beforeAdminIPInsert. Until it exists, the sync below is
        // skipped.
        if (jettyRemoteEnable != null) {
            jettyRemoteEnable.setEnabled(true);
            if( !jettyRemoteEnable.isEnabled() ) jettyRemoteEnable.setSelected(false);
            // Unticked disables the field and label and greys the background; ticked re-enables
            // them and whitens it, the same rule the listener applies.
            ipField1.setEnabled(jettyRemoteEnable.isSelected());
            adminipLabel1.setEnabled(jettyRemoteEnable.isSelected());
            if (jettyRemoteEnable.isSelected()) {
                ipField1.setBackground(Color.white);
            } else {
                ipField1.setBackground(Color.lightGray);
            }
            jettyRemoteEnable.grabFocus();
        }
        return true;
    }

    public int beforeAdminIPInsert(int y) {
        // Only vertical scrolling is allowed in the top area, and its bar is shown only when
        // needed.
        topScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        topScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Starts unticked, so the IP field begins disabled once setupUI syncs it.
        jettyRemoteEnable = getCheckBox(remoteIPEnable, "Access PDFG Remotely", false);
        placeStuff(jettyRemoteEnable,  y);
        // Returns the next free row so that later rows follow the checkbox.
        y++;
        jettyRemoteEnable.grabFocus();
        return y;
    }

    public void afterAdminIPInsert(int y) {

        AddListeners();
    }

    private void AddListeners() {
        jettyRemoteEnable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                ipField1.setEnabled(jettyRemoteEnable.isSelected());
                adminipLabel1.setEnabled(jettyRemoteEnable.isSelected());

                if (jettyRemoteEnable.isSelected()) {
                    ipField1.setBackground(Color.white);
                } else {
                    ipField1.setBackground(Color.lightGray);
                }
                // Each toggle also moves focus to the IP field and refreshes its tooltip from the
                // JettyRemoteAccess.Tooltip key.
                ipField1.grabFocus();
                ipField1.setToolTipText(customCodePanelProxy.getValue(adminIPTooltip));
            }
        });
    }

    public boolean ExtraContinueCheck() {
        // Unticked stores an empty $JETTY_IP$ and leaves $JETTY_IP_1$ untouched; ticked copies the
        // field text into both $JETTY_IP$ and $JETTY_IP_1$.
        if (!jettyRemoteEnable.isSelected()) {
            customCodePanelProxy.setVariable("$JETTY_REMOTE_ACCESS$", "false");
            customCodePanelProxy.setVariable("$JETTY_IP$", "");
        } else {
            customCodePanelProxy.setVariable("$JETTY_REMOTE_ACCESS$", "true");
            customCodePanelProxy.setVariable("$JETTY_IP$", ipField1.getText());
            customCodePanelProxy.setVariable("$JETTY_IP_1$", ipField1.getText());
        }
        return true;
    }
}
