package com.lc.linetrip.model;

/**
 * One phone number of a contact, read from the phone book by PhoneUtil.
 */
public class PhoneDto {
    public String name;
    public String number;

    public PhoneDto(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public String toString() {
        return name + " " + number;
    }
}
