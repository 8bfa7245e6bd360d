package com.dradanor.osportplus.function.weathersetting.Ben;

/**
 * A reverse-geocoding reply (Nominatim, format jsonv2); only the readable place name is kept.
 */
public class AddressEntity {

    private String display_name;

    public String getDisplay_name() {
        return display_name;
    }

    @Override
    public String toString() {
        return "AddressEntity{display_name='" + display_name + "'}";
    }
}
