package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * A birth place: city, region, latitude/longitude as degree/minute/direction text, and its time
 * zone. _lat/_lng hold the signed decimal coordinates as text (CUtils.computeCoordinates).
 * Serializable, since it is handed to the place search screen as an extra.
 */
public class BeanPlace implements Serializable {
    private static final long serialVersionUID = 1L;

    public int _iCityId;
    public int _iCountryId;
    public int _iTimeZoneId;
    public String _sCityName;
    public String _sStateName;
    public String _sCountryName;
    public String _sLatDeg;
    public String _sLatMin;
    public String _latSec;
    public String _sLatDir;
    public String _sLongDeg;
    public String _sLongMin;
    public String _longSec;
    public String _sLongDir;
    public String _sTimeZoneName;
    public float _fTimeZoneValue;
    public String _lat;
    public String _lng;
    public String _timeZone;
    public String _timeZoneString;
}
