package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * Birth details attached to a shop product ("kdetail" JSON, Gson): name, gender, date and time
 * (month 0-based), place and daylight saving offset in hours.
 */
public class BeanHoroPersonalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String _name;
    public String _sGender;
    public float _sDst;
    public BeanDateTime _cDateTime;
    public BeanPlace _cPlace;
}
