package com.aldetra.cattle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
  @Test public void starts() { assertEquals("Cattle", RuntimeEnvironment.getApplication().getString(R.string.app_name)); }
}
