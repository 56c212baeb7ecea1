/*
 * Uses the shared password panel for an RDS username and password and adds a checkbox that enables
 * them. beforePasswordInsert places the checkbox at the row it receives and returns the next free
 * row, and afterPasswordInsert attaches the checkbox listener. setupUI then applies
 * $ENABLE_DEV_PROFILE$ and makes the password fields follow the checkbox. ExtraContinueCheck turns
 * the checkbox state into $ENABLE_RDS$.
 */
package com.lanvadex.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.ScrollPaneConstants;

public class RDSPasswordPanel extends BasePasswordPanel
{
	private String RDSPasswordEnable = "RDSPassword.Enable";
	private JCheckBox RDSEnable = null;

	public RDSPasswordPanel() 
	{
		GeneralPrompt = "RDSPassword.Prompt";
		GeneralTitle = "RDSPassword.Title";
		PasswordResultVariable = "RDS_PASSWORD";
		UsernameResultVariable = "RDS_USERNAME";		
		DefaultHeight = 172;
	}	

	public boolean setupUI(CustomCodePanelProxy panelProxy)
	{
		super.setupUI(panelProxy);
		// RDSEnable stays null until beforePasswordInsert has run during the base setup.
		if(RDSEnable!=null)
		{
			// A developer profile enables and checks the box; a box that is still disabled is
			// forced to unchecked, so its fields end up disabled.
			if(panelProxy.substitute("$ENABLE_DEV_PROFILE$").equals("true"))
			{
				RDSEnable.setEnabled(true);
				RDSEnable.setSelected(true);
			}
			if(RDSEnable.isEnabled()==false)
			{
				RDSEnable.setSelected(false);
			}
			passwordField1.setEnabled(RDSEnable.isSelected());
			passwordField2.setEnabled(RDSEnable.isSelected());
			passwordLabel1.setEnabled(RDSEnable.isSelected());
			passwordLabel2.setEnabled(RDSEnable.isSelected());
			if(RDSEnable.isSelected())
			{
				passwordField1.setBackground(Color.white);
			}
			else
			{
				passwordField1.setBackground(Color.lightGray);
			}
			// The second field copies the first field's background: white when enabled, light gray
			// when disabled.
			passwordField2.setBackground(passwordField1.getBackground());
			RDSEnable.grabFocus();
		}
		return true;
	}

	public int beforePasswordInsert(int y)
	{
		topScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		topScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		RDSEnable = getCheckBox(RDSPasswordEnable, "Enable RDS",false);
		placeStuff(RDSEnable,y);

		y++;
		RDSEnable.grabFocus();
		return y;
	}

	public void afterPasswordInsert(int y)
	{
		AddListeners();
	}

	private void AddListeners()
	{
		// Repeats the enable and colour logic from setupUI on every toggle, then focuses the first
		// password field.
		RDSEnable.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					passwordField1.setEnabled(RDSEnable.isSelected());
					passwordField2.setEnabled(RDSEnable.isSelected());
					passwordLabel1.setEnabled(RDSEnable.isSelected());
					passwordLabel2.setEnabled(RDSEnable.isSelected());
					if(RDSEnable.isSelected())
					{
						passwordField1.setBackground(Color.white);
					}
					else
					{
						passwordField1.setBackground(Color.lightGray);
					}
					passwordField2.setBackground(passwordField1.getBackground());
					passwordField1.grabFocus();
				}
			}
		);
	}

	/**
	 * Never blocks: an unchecked box sets $ENABLE_RDS$ to "false" and clears $RDS_PASSWORD$, and a
	 * checked box sets it to "true".
	 */
	public boolean ExtraContinueCheck()
	{
		if(RDSEnable.isSelected()==false)
		{
			customCodePanelProxy.setVariable("$ENABLE_RDS$","false");
			customCodePanelProxy.setVariable("$RDS_PASSWORD$","");
		}
		else
		{
			customCodePanelProxy.setVariable("$ENABLE_RDS$","true");
		}
		return true;
	}

}
