package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * A date and time of birth. In the chat profile _mMonth is 1-based and a month below 1 means
 * "no date chosen yet"; the shop's stored birth details (BeanHoroPersonalInfo) keep it 0-based.
 */
public class BeanDateTime implements Serializable {
    private static final long serialVersionUID = 1L;

    public int _mDay;
    public int _mMonth;
    public int _mYear;
    public int _mHour;
    public int _mMin;
    public int _mSecond;
}
