/*
 * Checks that the quote step strips every double quote, inner ones too, so a value made only of
 * quotes becomes empty.
 */
package com.adobe.ia.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runner.Runner;

class InputQuotesTest
{
    @Test
    void removesEveryQuote() throws Exception
    {
        Runner r = Runner.run("", "com.adobe.ia.action.InputQuotes", "JETTY_USERNAME=\"ad\"min\"", "JETTY_PASSWORD=\"\"");
        assertEquals("admin", r.var("JETTY_USERNAME"));
        assertEquals("", r.var("JETTY_PASSWORD"));
    }
}
