/*
 * Checks PhoneNumberManager.getNationalNumber: a +82 number comes back in dashed national form,
 * and a short number without a plus sign comes back unchanged.
 */
package com.ti2.okitoki.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The national form that names a number nobody is known by (PTTUtil.mdn2Name). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberManagerTest {

    @Test
    public void e164NumberGivesItsNationalForm() {
        PhoneNumberManager numbers = new PhoneNumberManager(RuntimeEnvironment.getApplication());
        // +821055500002 becomes 010-5550-0002: the country code gives way to a leading 0 and the
        // digits are grouped 3-4-4.
        assertEquals("010-5550-0002", numbers.getNationalNumber("+821055500002"));
        assertEquals("1002", numbers.getNationalNumber("1002"));
    }
}
