package org.valritra.app.room.embedded;

/**
 * A location's postal address. Any part may be null.
 */
public class Address {

    public String street;

    public String zipCode;

    public String city;
}
