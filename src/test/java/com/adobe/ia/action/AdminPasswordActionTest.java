/*
 * Runs the admin password step in the test runner with a plain password and checks the stored
 * JETTY_PASSWORD_1 against a fixed digest.
 */
package com.adobe.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class AdminPasswordActionTest
{
    @Test
    void storesSha256OfHexSha256() throws Exception
    {
        // sha256(uppercase hex of sha256("secret")), uppercase hex
        Runner r = Runner.run("", "com.adobe.ia.action.AdminPasswordAction", "JETTY_PASSWORD=secret");
        assertEquals("04CDD9F25FD57C0243BB910DBAF68CDCB2E1A64E7D19006BE1F6EA5C214921E5", r.var("JETTY_PASSWORD_1"));
    }
}
