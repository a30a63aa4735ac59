package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * A chart owner's birth details, as stored in a product's kdetail JSON (field names are the JSON
 * keys). The month in _cDateTime counts from 0; _sDst is the daylight-saving hours added to the
 * place's time zone.
 */
public class BeanHoroPersonalInfo implements Serializable {
    public String _name;
    public String _sGender;
    public float _sDst;
    public BeanDateTime _cDateTime;
    public BeanPlace _cPlace;
}
