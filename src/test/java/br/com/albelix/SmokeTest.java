package br.com.albelix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void versao() { assertEquals("1.0", RuntimeEnvironment.getApplication().getString(R.string.versao)); }
}
