/*
 * Checks that MyClass.DarKnight round-trips a string through getEncrypted and getDecrypted, and
 * that the encrypted text differs from the input. It also checks that getDecrypted returns null
 * for text it cannot decrypt and for null.
 */
package xyz.lorvotec.startgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

    @Test
    public void darKnightEncryptsAndDecryptsWithTheKey() {
        String encrypted = MyClass.DarKnight.getEncrypted("canal secreto");
        assertNotEquals("canal secreto", encrypted);
        assertEquals("canal secreto", MyClass.DarKnight.getDecrypted(encrypted));
        assertNull(MyClass.DarKnight.getDecrypted("no es un texto cifrado"));
        assertNull(MyClass.DarKnight.getDecrypted(null));
    }
}
