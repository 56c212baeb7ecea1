// Stand-in for the installer host's CustomCodePanelProxy, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import runner.Host;

public class CustomCodePanelProxy extends Host
{
}
