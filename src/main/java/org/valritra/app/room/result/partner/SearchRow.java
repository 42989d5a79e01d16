/*
 * Row of the paged search list, where one type carries both category headers and location entries
 * and rowType tells which fields hold data. The category fields carry the label, the icon, the
 * display order and the visible, collapsed and partners-visible flags. The location fields carry
 * the id, the address and the exchange-office, display and visibility flags, along with the
 * partner's name and headquarters flag.
 */
package org.valritra.app.room.result.partner;

import org.valritra.app.room.embedded.Address;

/**
 * One row of the search list: 1 a category, 2 a location in it, 3 the category's end, 4 a location
 * without a category. Fields that do not apply to the row type hold padding.
 */
public class SearchRow {

    /**
     * Check this value before using the other fields, since fields outside the row's type hold
     * padding.
     */
    public final int rowType;

    public final long categoryId;

    public final String categoryLabel;

    public final String categoryIcon;

    public final int categoryDisplayOrder;

    public final boolean categoryIsVisible;

    public final boolean categoryIsCollapsed;

    public final boolean categoryIsPartnersVisible;

    public final long locationId;

    public final Address locationAddress;

    public final boolean locationIsExchangeOffice;

    public final boolean locationDisplayLocation;

    public final boolean locationIsVisible;

    public final boolean partnerIsGonetteHeadquarter;

    public final String partnerName;

    /**
     * Parameters come in field order: category fields first, then location and partner fields.
     */
    public SearchRow(int rowType, long categoryId, String categoryLabel, String categoryIcon,
                     int categoryDisplayOrder, boolean categoryIsVisible, boolean categoryIsCollapsed,
                     boolean categoryIsPartnersVisible, long locationId, Address locationAddress,
                     boolean locationIsExchangeOffice, boolean locationDisplayLocation,
                     boolean locationIsVisible, boolean partnerIsGonetteHeadquarter,
                     String partnerName) {
        this.rowType = rowType;
        this.categoryId = categoryId;
        this.categoryLabel = categoryLabel;
        this.categoryIcon = categoryIcon;
        this.categoryDisplayOrder = categoryDisplayOrder;
        this.categoryIsVisible = categoryIsVisible;
        this.categoryIsCollapsed = categoryIsCollapsed;
        this.categoryIsPartnersVisible = categoryIsPartnersVisible;
        this.locationId = locationId;
        this.locationAddress = locationAddress;
        this.locationIsExchangeOffice = locationIsExchangeOffice;
        this.locationDisplayLocation = locationDisplayLocation;
        this.locationIsVisible = locationIsVisible;
        this.partnerIsGonetteHeadquarter = partnerIsGonetteHeadquarter;
        this.partnerName = partnerName;
    }
}
