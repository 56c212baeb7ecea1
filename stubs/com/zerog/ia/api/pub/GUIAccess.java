// Stand-in for the installer host's GUIAccess, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import runner.Runner;

public class GUIAccess
{
    public void setNextButtonEnabled(boolean enabled)
    {
        Runner.setNextEnabled(enabled);
    }
}
