/*
 * Flat query result that mixes partner columns, one location's coordinates, hours and exchange
 * flag, the main category's label and icon, and the postal address as one object that may be null.
 */
package org.valritra.app.room.result.partner;

import org.valritra.app.room.embedded.Address;

/**
 * A partner with one of its locations and its main category.
 */
public class PartnerDetail {

    public long id;

    public String clientCode;

    public String logo;

    public String name;

    public String shortDescription;

    public String description;

    public String phone;

    public String website;

    public String email;

    public long mainCategoryId;

    public boolean isGonetteHeadquarter;

    public double latitude;

    public double longitude;

    public String openingHours;

    public boolean isExchangeOffice;

    public String mainCategoryLabel;

    public String mainCategoryIcon;

    public Address address;
}
