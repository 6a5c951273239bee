package com.unicom.zwounipay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unicom.zwounipay.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCheckTest {

    @Test
    public void validPhoneIsElevenDigitsNotStartingWith10To12() {
        assertTrue(PhoneUtil.isValidPhone("18612345678"));
        assertFalse(PhoneUtil.isValidPhone("11012345678"));
        assertFalse(PhoneUtil.isValidPhone("1861234567"));
        assertFalse(PhoneUtil.isValidPhone(""));
    }
}
