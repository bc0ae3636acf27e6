/*
 * Checks that TLMain.encrypt changes the text and that decrypt with the same key returns it
 * unchanged.
 */
package com.mycompany.tl_utility_final1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class TLMainTest {

    @Test
    void decryptGivesBackTheEncryptedText() throws Exception {
        String encrypted = TLMain.encrypt("secret text", "key12345");
        assertNotEquals("secret text", encrypted);
        assertEquals("secret text", TLMain.decrypt(encrypted, "key12345"));
    }
}
