package com.ironsource.environment.token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds a device token with TokenReader and prints it.
 * Run: mvn -B -q test -Dtest=TokenReaderExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TokenReaderExample {
    @Test
    @SuppressWarnings("deprecation")
    public void run() throws Exception {
        System.out.println("token: " + new TokenReader().getToken2().toString(2));
    }
}
